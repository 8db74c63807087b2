package com.vmware.licensecheck;

/**
 * Stand-in for the licence-check library: raised for a serial number (licence key) that does
 * not pass the check, which with this stand-in is every serial number.
 */
public class SerialNumException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception with the given message.
     */
    public SerialNumException(String message) {
        super(message);
    }
}
