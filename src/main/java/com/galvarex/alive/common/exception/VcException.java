package com.galvarex.alive.common.exception;

/**
 * A failure while working with a virtualisation manager (VC): not connected, login or privilege
 * problems, registration errors. It may carry the URL of the VC concerned.
 */
public class VcException extends Exception {

    private static final long serialVersionUID = 3384160233917265021L;

    /**
     * The URL is null for every constructor except the three-argument one, which subclasses about
     * a specific VC use.
     */
    private final String url;

    /** Creates the exception. */
    public VcException() {
        super();
        this.url = null;
    }

    /** Creates the exception with cause. */
    public VcException(Throwable cause) {
        super(cause);
        this.url = null;
    }

    /** Creates the exception with message. */
    public VcException(String message) {
        super(message);
        this.url = null;
    }

    /** Creates the exception with message, cause. */
    public VcException(String message, Throwable cause) {
        super(message, cause);
        this.url = null;
    }

    /**
     * Creates an exception about the VC at the given URL.
     */
    public VcException(String message, String url, Throwable cause) {
        super(message, cause);
        this.url = url;
    }
}
