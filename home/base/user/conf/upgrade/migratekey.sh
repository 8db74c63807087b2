#!/bin/sh
# Stand-in for the appliance script that migrates the encryption key of an older installation (the
# VCOps 5.0 user interface VM): its /data/conf/encrypt.key, fetched over SSH as root, becomes this
# server's key file.
# Argument: HOST.
key="$(dirname "$0")/../encrypt.key"
ssh -F "$(dirname "$0")/ssh_config" "root@$1" 'cat data/conf/encrypt.key' > "$key.new" && mv "$key.new" "$key"
