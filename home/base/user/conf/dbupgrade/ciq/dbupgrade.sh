#!/bin/sh
# Stand-in for the appliance script that upgrades the schema and data of the CIQ database after the
# copy: the copied content was loaded into this version's schema, so it only checks the database
# answers and reports there was nothing to upgrade.
runuser -u postgres -- psql -qAt -d ciq -c 'SELECT count(*) FROM cm_admin_settings' >/dev/null \
  && echo "CIQ database: schema current, nothing to upgrade"
