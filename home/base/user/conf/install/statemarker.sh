#!/bin/sh
# Stand-in for the appliance script that keeps the registration state marker:
# "set STATE" writes STATE to $ALIVE_BASE/install/statemarker, "get" prints it.
marker="$(dirname "$0")/../../../install/statemarker"
case "$1" in
  set) printf '%s\n' "$2" > "$marker" ;;
  get) cat "$marker" 2>/dev/null ;;
  *) echo "usage: $0 set STATE | get" >&2; exit 1 ;;
esac
