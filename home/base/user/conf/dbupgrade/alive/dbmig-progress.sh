#!/bin/sh
# Stand-in for the appliance script that reports the progress of a copy from an upgrade source: the
# percentage of the source's data size (SIZE_MB) that has arrived in /data/upgrade/TYPE so far.
# Arguments: TYPE SIZE_MB.
[ "$2" -gt 0 ] || { echo 100; exit 0; }
done=$(du -sm "/data/upgrade/$1" 2>/dev/null | cut -f1)
echo $(( ${done:-0} * 100 / $2 > 100 ? 100 : ${done:-0} * 100 / $2 ))
