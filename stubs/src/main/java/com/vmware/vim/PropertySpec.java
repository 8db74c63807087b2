package com.vmware.vim;

/**
 * Stand-in for the virtualisation manager's client API: the type of object and the properties
 * asked from the property collector.
 */
public class PropertySpec {

    /**
     * Has no "all" flag, unlike the real PropertySpec, so every property must be named in the path
     * set.
     */
    private String type;
    private String[] pathSet;

    /**
     * Returns the type of object.
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the type of object.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the properties asked.
     */
    public String[] getPathSet() {
        return pathSet;
    }

    /**
     * Sets the properties asked.
     */
    public void setPathSet(String[] pathSet) {
        this.pathSet = pathSet;
    }
}
