package com.vmware.vim;

import com.vmware.core.RuntimeFault;

/**
 * Stand-in for the virtualisation manager's client API: the fault raised when a licensable
 * entity is registered twice.
 */
public class LicenseEntityAlreadyExists extends RuntimeFault {

    private static final long serialVersionUID = 1L;

    /**
     * Creates the fault with the given message.
     */
    public LicenseEntityAlreadyExists(String message) {
        super(message);
    }
}
