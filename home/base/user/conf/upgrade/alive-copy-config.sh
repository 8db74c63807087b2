#!/bin/sh
# Stand-in for the appliance script that copies the configuration of an older installation: its
# /data/conf, fetched over SSH, arrives in /data/upgrade/TYPE/conf here, and its vc_uuid (the
# manager it was registered with) becomes this server's, with the manager URL given.
# Arguments: USER HOST URL TYPE.
dest="/data/upgrade/$4"
mkdir -p "$dest" && ssh -F "$(dirname "$0")/ssh_config" "$1@$2" 'tar -cf - -C data conf' | tar -xf - -C "$dest" || exit 1
[ ! -f "$dest/conf/vc_uuid" ] || sed "s|^https*://.*|$3|" "$dest/conf/vc_uuid" > "$(dirname "$0")/../vc_uuid"
