package com.vmware.vim;

import com.vmware.core.RuntimeFault;

/**
 * Stand-in for the virtualisation manager's client API: the fault raised when the session's
 * user lacks a privilege the call needs.
 */
public class NoPermission extends RuntimeFault {

    /**
     * Holds only a message; the real NoPermission fault also carries the object and the privilege
     * id that were refused.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates the fault with the given message.
     */
    public NoPermission(String message) {
        super(message);
    }
}
