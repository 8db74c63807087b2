package com.galvarex.alive.common.exception;

/**
 * A VC is being registered under a name that another, different VC already uses.
 */
public class SameVcNameException extends VcException {

    private static final long serialVersionUID = -8396390511367140281L;

    private final String existingUrl;
    private final String vcName;

    /**
     * Creates the exception.
     *
     * @param message the error text
     * @param url the URL of the VC being registered
     * @param existingUrl the URL of the VC that already has the name
     * @param vcName the name used twice
     * @param cause the cause, may be null
     */
    public SameVcNameException(String message, String url, String existingUrl, String vcName, Throwable cause) {
        // The URL given to the base class is the new VC's. The URL of the VC that already holds
        // the name is kept separately in existingUrl.
        super(message, url, cause);
        this.existingUrl = existingUrl;
        this.vcName = vcName;
    }
}
