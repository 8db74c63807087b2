package com.vmware.licensecheck;

/**
 * Stand-in for the licence-check library: raised for a problem with a licence definition
 * file, with an error code (4 for an expired one).
 */
public class DLFException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int errorCode;

    /**
     * Creates the exception with the given message and error code.
     */
    public DLFException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * Returns the error code.
     */
    public int getErrorCode() {
        return errorCode;
    }
}
