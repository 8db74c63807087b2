package com.vmware.vim;

/**
 * Stand-in for the virtualisation manager's client API: one property of an object as reported by
 * the property collector.
 */
public class DynamicProperty {

    private final String name;
    private final Object val;

    /**
     * Creates the value.
     */
    public DynamicProperty(String name, Object val) {
        this.name = name;
        this.val = val;
    }

    /**
     * Returns the name (path) of the property.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the value of the property.
     */
    public Object getVal() {
        return val;
    }
}
