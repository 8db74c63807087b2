package com.vmware.vim;

/**
 * Stand-in for the virtualisation manager's client API: a licence known to the manager; an empty
 * licence key means that no licence is assigned.
 */
public class LicenseManagerLicenseInfo {

    private final String licenseKey;
    private final String editionKey;
    private final int total;
    private final int used;
    private final KeyAnyValue[] properties;

    /**
     * Creates the value.
     */
    public LicenseManagerLicenseInfo(String licenseKey,
            String editionKey,
            int total,
            int used,
            KeyAnyValue[] properties) {
        this.licenseKey = licenseKey;
        this.editionKey = editionKey;
        this.total = total;
        this.used = used;
        this.properties = properties;
    }

    /**
     * Returns the licence key, empty when no licence is assigned.
     */
    public String getLicenseKey() {
        return licenseKey;
    }

    /**
     * Returns the edition of the licence, empty when no licence is assigned.
     */
    public String getEditionKey() {
        return editionKey;
    }

    /**
     * Returns the capacity of the licence.
     */
    public int getTotal() {
        return total;
    }

    /**
     * Returns the capacity in use.
     */
    public int getUsed() {
        return used;
    }

    /**
     * Returns further properties of the licence.
     */
    public KeyAnyValue[] getProperties() {
        return properties;
    }
}
