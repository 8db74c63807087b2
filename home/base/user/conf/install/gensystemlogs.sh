#!/bin/sh
# Stand-in for the appliance script that dumps the system's facts for a support bundle: writes this
# machine's name and kernel, uptime, memory, disks, addresses and processes into the folder it is
# given, a file each.
[ -d "$1" ] || { echo "usage: $0 FOLDER" >&2; exit 1; }
{ hostname; uname -a; } > "$1/system.txt"
uptime > "$1/uptime.txt"
cat /proc/meminfo > "$1/memory.txt"
df -Pk > "$1/disks.txt"
ip addr > "$1/addresses.txt" 2>&1 || hostname -I > "$1/addresses.txt"
ps -ef > "$1/processes.txt"
