#!/usr/bin/env bash
# Host setup of the appliance stand-ins: the parts of the appliance host the code uses at fixed
# paths. Run as root; running it again changes nothing. One section per part.
set -euo pipefail
cd "$(dirname "$0")"
export DEBIAN_FRONTEND=noninteractive

# the data partition /data, whose free space the upgrade checks and where the support bundles and
# the data copied from older installations land: the folder /var/lib/alive-data/files mounted there
# as an overlay, so that df lists it with the free space of the file system under that folder (df
# leaves out a bind mount of the root file system as a duplicate); the ssh client of the upgrade
# scripts and root's key pair, which they put on the older installations to reach them; the log
# folder of the upgrade's checkdb.log
command -v ssh >/dev/null || { apt-get update -q && apt-get install -y -q openssh-client; }
[ -f /root/.ssh/id_rsa.pub ] || { install -d -m 700 /root/.ssh && ssh-keygen -q -t rsa -N '' -f /root/.ssh/id_rsa; }
if ! mountpoint -q /data; then
  install -d /data /var/lib/alive-data/files /var/lib/alive-data/work /var/lib/alive-data/empty
  mount -t overlay overlay -o lowerdir=/var/lib/alive-data/empty,upperdir=/var/lib/alive-data/files,workdir=/var/lib/alive-data/work /data
fi
install -d /var/log/vmware

# support bundles (WebConstants.ALIVE_SUPPORT_BUNDLE_FOLDER_PATH)
mkdir -p /data/vcops/support

# the admin tool: sudo, the account admin, the stand-in tool at /usr/local/bin/vcops-admin (run as
# "sudo -u admin /usr/local/bin/vcops-admin COMMAND"), its state folder and the web server
# certificate it reports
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
