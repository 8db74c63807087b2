package com.vmware.core;

/**
 * Stand-in for the virtualisation manager's client API: the fault raised for a reference to an
 * object the manager does not hold.
 */
public class ManagedObjectNotFound extends RuntimeFault {

    private static final long serialVersionUID = 1L;

    /**
     * Creates the fault with the given message.
     */
    public ManagedObjectNotFound(String message) {
        super(message);
    }
}
