#!/bin/sh
# Stand-in for the appliance script that the upgrade runs on an older installation before copying
# its database: checks that the database (the installation's data/db/alive.sql, the working
# directory being its root) is there and prints the rows it holds of each table that checkdb.sql
# beside this script counts.
db=data/db/alive.sql
[ -r "$db" ] || { echo "no database at $db" >&2; exit 1; }
for t in $(sed -n 's/.* FROM \([A-Za-z_]*\).*/\1/p' "$(dirname "$0")/checkdb.sql"); do
  echo "$t: $(grep -ci "^INSERT INTO $t\b" "$db") rows"
done
