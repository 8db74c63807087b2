package com.galvarex.alive.common.exception;

/**
 * The user given for collecting data from a VC could not log in to it.
 */
public class InvalidCollectorLoginException extends VcException {

    private static final long serialVersionUID = 6029071165513347750L;

    private final String userName;

    /**
     * Creates the exception for the VC at url and the user that failed to log in.
     */
    public InvalidCollectorLoginException(String message, String url, String userName, Throwable cause) {
        // This has the same shape as the administrator login failure. The user name is kept apart
        // from the message text.
        super(message, url, cause);
        this.userName = userName;
    }
}
