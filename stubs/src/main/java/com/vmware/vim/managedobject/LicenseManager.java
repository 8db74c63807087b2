package com.vmware.vim.managedobject;

import com.vmware.vim.service.ServiceConnection;

/**
 * Stand-in for the virtualisation manager's client API: the manager's licence manager (its licence
 * assignment manager is read as the property "licenseAssignmentManager").
 */
public class LicenseManager extends ManagedObject {

    /**
     * Creates the licence manager reached through the connection.
     */
    public LicenseManager(ServiceConnection connection) {
        super(connection, "LicenseManager", "LicenseManager");
    }
}
