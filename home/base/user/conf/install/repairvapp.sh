#!/bin/sh
# Stand-in for the appliance script that repairs the vApp after the analytics VM got a new
# address (the argument): points the analytics server and the controller hosts of rmi.properties,
# beside this folder, at that address.
[ -n "$1" ] || { echo "usage: $0 ANALYTICS_VM_IP" >&2; exit 1; }
props="$(dirname "$0")/../rmi.properties"
sed -i -e "s/^analytics\.rmi\.host=.*/analytics.rmi.host=$1/" -e "s/^controller\.rmi\.host=.*/controller.rmi.host=$1/" "$props"
echo "Analytics server and controller now reached at $1"
