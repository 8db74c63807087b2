package com.vmware.core;

/**
 * Stand-in for the virtualisation manager's client API: the general fault of a call to the
 * manager (also the base of the more precise faults).
 */
public class RuntimeFault extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Creates the fault with the given message.
     */
    public RuntimeFault(String message) {
        super(message);
    }
}
