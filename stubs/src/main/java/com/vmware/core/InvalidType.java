package com.vmware.core;

/**
 * Stand-in for the virtualisation manager's client API: the fault raised for a reference of a
 * type the manager does not know.
 */
public class InvalidType extends RuntimeFault {

    private static final long serialVersionUID = 1L;

    /**
     * Creates the fault with the given message.
     */
    public InvalidType(String message) {
        super(message);
    }
}
