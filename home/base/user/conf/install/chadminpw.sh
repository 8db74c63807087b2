#!/bin/sh
# Stand-in for the appliance script that changes the operating system admin password: keeps the
# new password (the argument) in admin.pw beside this script.
printf '%s' "$1" > "$(dirname "$0")/admin.pw"
