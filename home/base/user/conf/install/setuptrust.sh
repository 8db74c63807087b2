#!/bin/sh
# Stand-in for the appliance script that sets up trust with an upgrade source: appends the public key
# in the file PUBKEY (root's, which stubs/appliance/setup.sh makes) to root's authorized_keys on HOST,
# signing in once with the root password (given to ssh through this script as SSH_ASKPASS).
# Arguments: HOST ROOTPASSWORD PUBKEY.
[ -n "$TRUST_PASSWORD" ] && { printf '%s\n' "$TRUST_PASSWORD"; exit 0; }
TRUST_PASSWORD="$2" SSH_ASKPASS="$0" SSH_ASKPASS_REQUIRE=force ssh -F "$(dirname "$0")/../upgrade/ssh_config" \
  -o BatchMode=no -o PubkeyAuthentication=no "root@$1" 'mkdir -p .ssh && cat >> .ssh/authorized_keys' < "$3"
