package com.vmware.vim;

import com.vmware.core.RuntimeFault;

/**
 * Stand-in for the virtualisation manager's client API: the fault raised for a locale the
 * manager does not know.
 */
public class InvalidLocale extends RuntimeFault {

    private static final long serialVersionUID = 1L;

    /**
     * Creates the fault with the given message.
     */
    public InvalidLocale(String message) {
        super(message);
    }
}
