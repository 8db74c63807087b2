#!/bin/sh
# Stand-in for the appliance script that copies the configuration of an older installation: its
# /data/conf, fetched over SSH, arrives in /data/upgrade/TYPE/conf here, and the manager its vc_uuid
# names (URL, UUID, status) becomes this server's, at the manager URL given and not yet registered.
# Arguments: USER HOST URL TYPE.
dest="/data/upgrade/$4"
mkdir -p "$dest" && ssh -F "$(dirname "$0")/ssh_config" "$1@$2" 'tar -cf - -C data conf' | tar -xf - -C "$dest" || exit 1
[ ! -f "$dest/conf/vc_uuid" ] \
  || printf '%s\n%s\nNOT_REGISTERED\n' "$3" "$(sed -n 2p "$dest/conf/vc_uuid")" > "$(dirname "$0")/../vc_uuid"
