package com.vmware.vim;

/**
 * Stand-in for the virtualisation manager's client API: the text value of a custom field on one
 * object.
 */
public class CustomFieldStringValue extends CustomFieldValue {

    private final String value;

    /**
     * Creates the value of the field with the given key.
     */
    public CustomFieldStringValue(int key, String value) {
        super(key);
        this.value = value;
    }

    /**
     * Returns the text value.
     */
    public String getValue() {
        return value;
    }
}
