package com.vmware.core;

/**
 * Stand-in for the virtualisation manager's client API: a property collector query, made of
 * the objects to start from and the properties to report.
 */
public class PropertyFilterSpec {

    private ObjectSpec[] objectSet;
    private PropertySpec[] propSet;

    /**
     * Returns the objects to start from.
     */
    public ObjectSpec[] getObjectSet() {
        return objectSet;
    }

    /**
     * Sets the objects to start from.
     */
    public void setObjectSet(ObjectSpec[] objectSet) {
        this.objectSet = objectSet;
    }

    /**
     * Returns the properties to report.
     */
    public PropertySpec[] getPropSet() {
        return propSet;
    }

    /**
     * Sets the properties to report.
     */
    public void setPropSet(PropertySpec[] propSet) {
        this.propSet = propSet;
    }
}
