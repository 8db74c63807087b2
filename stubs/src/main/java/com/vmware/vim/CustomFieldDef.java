package com.vmware.vim;

/**
 * Stand-in for the virtualisation manager's client API: the definition of a custom field that the
 * manager keeps on its objects.
 */
public class CustomFieldDef {

    private final int key;
    private final String name;

    /**
     * Creates the value.
     */
    public CustomFieldDef(int key, String name) {
        this.key = key;
        this.name = name;
    }

    /**
     * Returns the key of the field.
     */
    public int getKey() {
        return key;
    }

    /**
     * Returns the name of the field.
     */
    public String getName() {
        return name;
    }
}
