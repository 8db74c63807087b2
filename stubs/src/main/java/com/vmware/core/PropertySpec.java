package com.vmware.core;

/**
 * Stand-in for the virtualisation manager's client API: the type of object a property collector
 * query reports, and which of its properties.
 */
public class PropertySpec {

    private boolean all;
    private String type;
    private String[] pathSet;

    /**
     * Sets whether every property is asked for.
     */
    public void setAll(boolean all) {
        this.all = all;
    }

    /**
     * Returns the type of object reported.
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the type of object reported.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sets the properties asked for.
     */
    public void setPathSet(String[] pathSet) {
        this.pathSet = pathSet;
    }
}
