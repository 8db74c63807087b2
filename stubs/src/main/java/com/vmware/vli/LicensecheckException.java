package com.vmware.vli;

/**
 * Stand-in for the licence-check library (vli): raised when a licence key does not pass the
 * check, with the reason.
 */
public class LicensecheckException extends Exception {

    private static final long serialVersionUID = 1L;

    /** Why the key did not pass. */
    public final Licensecheck.Result result;

    /**
     * Creates the exception for the given reason.
     */
    public LicensecheckException(Licensecheck.Result result) {
        super(String.valueOf(result));
        this.result = result;
    }
}
