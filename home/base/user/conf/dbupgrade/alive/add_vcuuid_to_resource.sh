#!/bin/sh
# Stand-in for the appliance script that adds the UUID of the manager (argument) to the resources of
# the database copied from an older installation: the content copied here (see copied.sh) holds no
# resources, so it reports there was nothing to do; it fails on content that holds some, which this
# stand-in does not handle.
# Argument: UUID.
n=$("$(dirname "$0")/copied.sh" '^INSERT INTO AliveResource\b')
[ "$n" -eq 0 ] || { echo "Manager UUID $1: $n copied resources not handled by this stand-in" >&2; exit 1; }
echo "Manager UUID $1: no copied resources, nothing to do"
