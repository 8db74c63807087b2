#!/bin/sh
# Stand-in for the appliance script that copies the configuration of an older CIQ installation: its
# /data/conf, fetched over SSH, arrives in /data/upgrade/TYPE/conf here.
# Arguments: USER HOST TYPE.
mkdir -p "/data/upgrade/$3" && ssh -F "$(dirname "$0")/ssh_config" "$1@$2" 'tar -cf - -C data conf' | tar -xf - -C "/data/upgrade/$3"
