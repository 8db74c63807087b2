#!/bin/bash
# Stand-in for the appliance script that copies the file store of metric data (FSDB) of an older
# installation: its /data/fsdb, fetched over SSH, arrives in /data/upgrade/TYPE/fsdb here.
# Arguments: USER HOST TYPE.
set -o pipefail
mkdir -p "/data/upgrade/$3" && ssh -F "$(dirname "$0")/../../upgrade/ssh_config" "$1@$2" 'tar -cf - -C data fsdb' | tar -xf - -C "/data/upgrade/$3"
