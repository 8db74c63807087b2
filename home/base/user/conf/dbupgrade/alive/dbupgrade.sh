#!/bin/sh
# Stand-in for the appliance script that upgrades the schema and data of the main database after the
# copy: the copied content was loaded into this version's schema, so it only checks the database
# answers and reports there was nothing to upgrade.
runuser -u postgres -- psql -qAt -d alive -c 'SELECT count(*) FROM Version' >/dev/null \
  && echo "Main database: schema current, nothing to upgrade"
