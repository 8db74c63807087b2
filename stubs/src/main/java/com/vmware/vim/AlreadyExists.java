package com.vmware.vim;

import com.vmware.core.RuntimeFault;

/**
 * Stand-in for the virtualisation manager's client API: the fault raised when an object of that
 * name or key is already there.
 */
public class AlreadyExists extends RuntimeFault {

    private static final long serialVersionUID = 1L;

    /**
     * Creates the fault with the given message.
     */
    public AlreadyExists(String message) {
        super(message);
    }
}
