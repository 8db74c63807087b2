package com.vmware.vim;

/**
 * Stand-in for the virtualisation manager's client API: the value of a custom field on one object
 * (the base of CustomFieldStringValue).
 */
public class CustomFieldValue {

    private final int key;

    /**
     * Creates the value.
     */
    public CustomFieldValue(int key) {
        this.key = key;
    }

    /**
     * Returns the key of the field this value belongs to.
     */
    public int getKey() {
        return key;
    }
}
