package com.galvarex.alive.common.exception;

/**
 * The administrator user given for a VC could not log in to it.
 */
public class InvalidAdminLoginException extends VcException {

    private static final long serialVersionUID = -1497224350652312306L;

    private final String userName;

    /**
     * Creates the exception for the VC at url and the user that failed to log in.
     */
    public InvalidAdminLoginException(String message, String url, String userName, Throwable cause) {
        // The URL goes to VcException, and the message and cause go to Exception. Only the user
        // name is kept here.
        super(message, url, cause);
        this.userName = userName;
    }

    /** Returns the user name. */
    public String getUserName() {
        return userName;
    }
}
