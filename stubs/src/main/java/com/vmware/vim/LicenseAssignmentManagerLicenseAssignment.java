package com.vmware.vim;

/**
 * Stand-in for the virtualisation manager's client API: the licence assigned to one licensable
 * entity.
 */
public class LicenseAssignmentManagerLicenseAssignment {

    private final LicenseManagerLicenseInfo assignedLicense;

    /**
     * Creates the value.
     */
    public LicenseAssignmentManagerLicenseAssignment(LicenseManagerLicenseInfo assignedLicense) {
        this.assignedLicense = assignedLicense;
    }

    /**
     * Returns the licence assigned.
     */
    public LicenseManagerLicenseInfo getAssignedLicense() {
        return assignedLicense;
    }
}
