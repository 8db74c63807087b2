#!/bin/sh
# Stand-in for the appliance script that removes the metrics of the older version (AttributeKey
# rows) of the database copied from an older installation: the content copied here (see copied.sh)
# holds none, so it reports there was nothing to do; it fails on content that holds some, which this
# stand-in does not handle.
n=$("$(dirname "$0")/copied.sh" '^INSERT INTO AttributeKey\b')
[ "$n" -eq 0 ] || { echo "Metrics of the older version: $n lines of copied content not handled by this stand-in" >&2; exit 1; }
echo "Metrics of the older version: none in the copied content, nothing to do"
