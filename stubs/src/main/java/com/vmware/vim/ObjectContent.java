package com.vmware.vim;

/**
 * Stand-in for the virtualisation manager's client API: the properties reported for one object by
 * the property collector.
 */
public class ObjectContent {

    /**
     * Unlike the real ObjectContent, this carries no reference to the object the properties belong
     * to.
     */
    private final DynamicProperty[] propSet;

    /**
     * Creates the value.
     */
    public ObjectContent(DynamicProperty[] propSet) {
        this.propSet = propSet;
    }

    /**
     * Returns the properties reported.
     */
    public DynamicProperty[] getPropSet() {
        return propSet;
    }
}
