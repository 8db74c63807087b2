package com.vmware.licensecheck;

import java.util.Calendar;

/**
 * Stand-in for the licence-check library: what a licence key that passed the check grants.
 * This stand-in lets no key pass, so it never hands one out.
 */
public class LicenseAttributes {

    private final int count;
    private final Calendar expirationDate;

    /**
     * Creates the attributes of a licence.
     */
    public LicenseAttributes(int count, Calendar expirationDate) {
        this.count = count;
        this.expirationDate = expirationDate;
    }

    /**
     * Returns the capacity the licence grants.
     */
    public int getCount() {
        return count;
    }

    /**
     * Returns when the licence expires.
     */
    public Calendar getExpirationDate() {
        return expirationDate;
    }
}
