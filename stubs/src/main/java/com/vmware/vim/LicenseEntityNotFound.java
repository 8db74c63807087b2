package com.vmware.vim;

import com.vmware.core.RuntimeFault;

/**
 * Stand-in for the virtualisation manager's client API: the fault raised for a licensable
 * entity that is not registered.
 */
public class LicenseEntityNotFound extends RuntimeFault {

    private static final long serialVersionUID = 1L;

    /**
     * Creates the fault with the given message.
     */
    public LicenseEntityNotFound(String message) {
        super(message);
    }
}
