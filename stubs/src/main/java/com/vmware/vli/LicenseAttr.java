package com.vmware.vli;

/**
 * Stand-in for the licence-check library (vli): what a licence key that passed the check
 * grants. This stand-in lets no key pass, so it never hands one out.
 */
public class LicenseAttr {

    private final String licenseEdition;

    /**
     * Creates the attributes of a licence of the given edition.
     */
    public LicenseAttr(String licenseEdition) {
        this.licenseEdition = licenseEdition;
    }

    /**
     * Returns the edition of the licence, e.g. "vco.enterprise".
     */
    public String getLicenseEdition() {
        return licenseEdition;
    }
}
