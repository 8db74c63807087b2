package com.vmware.vim;

/**
 * Stand-in for the virtualisation manager's client API: a named value of any type.
 */
public class KeyAnyValue {

    private final String key;
    private final Object value;

    /**
     * Creates the value.
     */
    public KeyAnyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Returns the name.
     */
    public String getKey() {
        return key;
    }

    /**
     * Returns the value.
     */
    public Object getValue() {
        return value;
    }
}
