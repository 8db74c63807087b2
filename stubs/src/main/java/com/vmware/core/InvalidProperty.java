package com.vmware.core;

/**
 * Stand-in for the virtualisation manager's client API: the fault raised when an object has no
 * property of the asked name.
 */
public class InvalidProperty extends RuntimeFault {

    private static final long serialVersionUID = 1L;

    /**
     * Creates the fault with the given message.
     */
    public InvalidProperty(String message) {
        super(message);
    }
}
