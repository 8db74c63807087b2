package com.vmware.vim;

/**
 * Stand-in for the virtualisation manager's client API: a named text value.
 */
public class KeyValue {

    private String key;
    private String value;

    /**
     * Sets the name.
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Sets the value.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
