#!/bin/bash
# Stand-in for the appliance script that copies the database of an older CIQ installation: its
# database content (/data/db/ciq.sql), fetched over SSH, is kept in /data/upgrade/TYPE/db and loaded
# into the CIQ database here.
# Arguments: USER HOST TYPE.
set -o pipefail
dump="/data/upgrade/$3/db/ciq.sql"
mkdir -p "$(dirname "$dump")" && ssh -F "$(dirname "$0")/../../upgrade/ssh_config" "$1@$2" 'cat data/db/ciq.sql' > "$dump" \
  && runuser -u postgres -- psql -q -v ON_ERROR_STOP=1 -d ciq -f "$dump"
