#!/bin/sh
# Stand-in for the appliance script that checks the operating system admin password: exit 0 when
# the argument equals the password kept in admin.pw beside this script.
[ "$1" = "$(cat "$(dirname "$0")/admin.pw")" ]
