#!/bin/sh
# Stand-in for the appliance script that removes duplicate VM entities and their tags (AliveResource
# and ResourceTag rows) of the database copied from an older installation: the content copied here
# (see copied.sh) holds none, so it reports there was nothing to do; it fails on content that holds
# some, which this stand-in does not handle.
n=$("$(dirname "$0")/copied.sh" '^INSERT INTO (AliveResource|ResourceTag)\b')
[ "$n" -eq 0 ] || { echo "VM entities and tags: $n lines of copied content not handled by this stand-in" >&2; exit 1; }
echo "VM entities and tags: none in the copied content, nothing to do"
