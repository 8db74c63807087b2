#!/usr/bin/env bash
# Host setup of the appliance stand-ins: the folders an appliance has and the code uses at fixed
# paths. Run as root; running it again changes nothing.
set -euo pipefail

# support bundles (WebConstants.ALIVE_SUPPORT_BUNDLE_FOLDER_PATH)
mkdir -p /data/vcops/support
