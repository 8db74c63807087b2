package com.vmware.vim;

/**
 * Stand-in for the virtualisation manager's client API: the fault raised for an unknown user, a
 * wrong password or an unusable session ticket.
 */
public class InvalidLogin extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Creates the fault with the given message.
     */
    public InvalidLogin(String message) {
        super(message);
    }
}
