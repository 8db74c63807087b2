#!/bin/sh
# Stand-in for the appliance script that keeps the password of the super-administrator account
# "admin" of the main database across the database copy: "get" prints the stored password, "set
# PASSWORD" stores it again (nothing to store when it is empty).
# Arguments: get | set PASSWORD.
case "$1" in
  get) runuser -u postgres -- psql -qAt -d alive -c "SELECT password FROM UserAccount WHERE userName = 'admin'" ;;
  set) [ -z "$2" ] || echo "UPDATE UserAccount SET password = :'pw' WHERE userName = 'admin'" \
         | runuser -u postgres -- psql -q -v ON_ERROR_STOP=1 -d alive -v pw="$2" ;;
  *) echo "usage: $0 get | set PASSWORD" >&2; exit 1 ;;
esac
