package com.vmware.core;

/**
 * Stand-in for the virtualisation manager's client API: the fault raised for an argument the
 * manager cannot use.
 */
public class InvalidArgument extends RuntimeFault {

    private static final long serialVersionUID = 1L;

    /**
     * Creates the fault with the given message.
     */
    public InvalidArgument(String message) {
        super(message);
    }
}
