package com.galvarex.alive.common.controller;

/**
 * The support bundle of a collector as the bytes of a zip file, or a failure, or a time out when
 * the collector did not answer in time.
 */
public class SupportBundle extends ControllerResultBase {

    private static final long serialVersionUID = 5730164911728113458L;

    private final byte[] zipBytes;
    /**
     * This is true only through the two-argument failure constructor. A bundle holding bytes never
     * counts as timed out.
     */
    private final boolean timedOut;

    /**
     * Creates the answer holding the zip bytes.
     */
    public SupportBundle(byte[] zipBytes) {
        super();
        // The array is kept as given, not copied. getZipBytes hands out this same array.
        this.zipBytes = zipBytes;
        this.timedOut = false;
    }

    /**
     * Creates the answer for a failed request.
     */
    public SupportBundle(String errorMsg) {
        this(errorMsg, false);
    }

    /**
     * Creates the answer for a failed request, timedOut telling whether the wait timed out.
     */
    public SupportBundle(String errorMsg, boolean timedOut) {
        super(errorMsg);
        // A failure never holds bytes, so null zip bytes always go with an error message.
        this.zipBytes = null;
        this.timedOut = timedOut;
    }

    /**
     * Returns the bytes of the zip file, null for a failed request.
     */
    public byte[] getZipBytes() {
        return zipBytes;
    }

    /** Returns whether timed out. */
    public boolean isTimedOut() {
        return timedOut;
    }
}
