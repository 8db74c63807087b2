package com.vmware.vim;

/**
 * Stand-in for the virtualisation manager's client API: a query of the property collector: objects
 * and the properties asked of them.
 */
public class PropertyFilterSpec {

    private PropertySpec[] propSet;
    private ObjectSpec[] objectSet;

    /**
     * Returns the properties asked.
     */
    public PropertySpec[] getPropSet() {
        return propSet;
    }

    /**
     * Sets the properties asked.
     */
    public void setPropSet(PropertySpec[] propSet) {
        this.propSet = propSet;
    }

    /**
     * Returns the objects asked.
     */
    public ObjectSpec[] getObjectSet() {
        return objectSet;
    }

    /**
     * Sets the objects asked.
     */
    public void setObjectSet(ObjectSpec[] objectSet) {
        this.objectSet = objectSet;
    }
}
