#!/bin/sh
# Stand-in for the appliance script that migrates the settings of the email notification plugins of
# the database copied from an older installation: the content copied here (see copied.sh) holds
# none, so it reports there was nothing to do; it fails on content that holds some, which this
# stand-in does not handle.
n=$("$(dirname "$0")/copied.sh" 'smtp|email')
[ "$n" -eq 0 ] || { echo "Email plugin settings: $n lines of copied content not handled by this stand-in" >&2; exit 1; }
echo "Email plugin settings: none in the copied content, nothing to do"
