package com.galvarex.alive.vm.manager;

/**
 * The edition the product is licensed for, as read from the license assigned in the virtualisation
 * manager. {@link #getType()} is the text stored in the "licenseType" global setting and in the
 * web properties.
 */
public enum LicenseType {
    /**
     * The stored text comes from the constructor argument, not from the constant's name, so a
     * renamed constant keeps its stored text only while its argument stays the same.
     */
    UNLICENSED("UNLICENSED"),
    STANDARD("STANDARD"),
    ADVANCED("ADVANCED"),
    ENTERPRISE("ENTERPRISE");

    private final String type;

    private LicenseType(String type) {
        this.type = type;
    }

    /**
     * Returns the stored text of the license type.
     *
     * @return the type text, e.g. "ENTERPRISE"
     */
    public String getType() {
        return type;
    }
}
