#!/bin/sh
# Stand-in for the appliance script that sets up trust with an upgrade source: makes the key pair of
# the public key file PUBKEY when there is none yet, and appends that key to root's authorized_keys
# on HOST, signing in once with the root password (given to ssh through this script as SSH_ASKPASS).
# Arguments: HOST ROOTPASSWORD PUBKEY.
[ -n "$TRUST_PASSWORD" ] && { printf '%s\n' "$TRUST_PASSWORD"; exit 0; }
[ -f "$3" ] || { mkdir -p "$(dirname "$3")" && ssh-keygen -q -t rsa -N '' -f "${3%.pub}"; } || exit 1
TRUST_PASSWORD="$2" SSH_ASKPASS="$0" SSH_ASKPASS_REQUIRE=force ssh -F "$(dirname "$0")/../upgrade/ssh_config" \
  -o BatchMode=no -o PubkeyAuthentication=no "root@$1" 'mkdir -p .ssh && cat >> .ssh/authorized_keys' < "$3"
