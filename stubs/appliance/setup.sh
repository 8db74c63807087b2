#!/bin/bash
# Puts in place, on this machine, the parts of the appliance host that the code uses (run as root;
# running it again changes nothing). One section per part.
set -euo pipefail
cd "$(dirname "$0")"
export DEBIAN_FRONTEND=noninteractive

# --- The admin tool: sudo, the account admin, the stand-in tool at /usr/local/bin/vcops-admin
# (run as "sudo -u admin /usr/local/bin/vcops-admin COMMAND"), its state folder and the web
# server certificate it reports.
command -v sudo >/dev/null && command -v openssl >/dev/null \
  || { apt-get update -q && apt-get install -y -q sudo openssl; }
id admin >/dev/null 2>&1 || useradd --system --create-home --shell /bin/bash admin
install -m 755 vcops-admin /usr/local/bin/vcops-admin
printf '%s\n' 'ALL ALL=(admin) NOPASSWD: /usr/local/bin/vcops-admin' > /etc/sudoers.d/vcops-admin
chmod 440 /etc/sudoers.d/vcops-admin
install -d -o admin -g admin /var/lib/vcops-admin
install -d /etc/vcops-admin
[ -f /etc/vcops-admin/server.pem ] || openssl req -x509 -newkey rsa:2048 -nodes -days 3650 \
  -subj "/CN=$(hostname -f 2>/dev/null || hostname)" -keyout /etc/vcops-admin/server.key \
  -out /etc/vcops-admin/server.pem 2>/dev/null
chmod 644 /etc/vcops-admin/server.pem
echo "vcops-admin stand-in installed at /usr/local/bin/vcops-admin"
