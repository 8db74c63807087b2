#!/bin/bash
# Stand-in for the appliance script that copies the database of an older installation: its database
# content (/data/db/alive.sql), fetched over SSH, is kept in /data/upgrade/TYPE/db and loaded into
# the main database here.
# Arguments: USER HOST URL TYPE.
set -o pipefail
dump="/data/upgrade/$4/db/alive.sql"
mkdir -p "$(dirname "$dump")" && ssh -F "$(dirname "$0")/../../upgrade/ssh_config" "$1@$2" 'cat data/db/alive.sql' > "$dump" \
  && runuser -u postgres -- psql -q -v ON_ERROR_STOP=1 -d alive -f "$dump"
