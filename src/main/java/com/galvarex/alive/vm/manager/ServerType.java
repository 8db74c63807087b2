/*
 * Lists the server kinds known to this package.
 */
package com.galvarex.alive.vm.manager;

public enum ServerType {
    /**
     * Each of the four constants overrides toString with a display name, so name() and toString()
     * differ for all of them.
     */
    CIQ {
        public String toString() { return "CapacityIQ 1.5.1"; }
    },
    VCOps10Std {
        public String toString() { return "vCenter Operations 1.0.x Standard"; }
    },
    VCOps_UI_VM {
        public String toString() { return "vCenter Operations Manager 5.x UI VM"; }
    },
    VCOps_ANALYTICS_VM {
        public String toString() { return "vCenter Operations Manager 5.x Analytics VM"; }
    }
}
