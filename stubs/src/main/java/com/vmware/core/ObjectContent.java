package com.vmware.core;

/**
 * Stand-in for the virtualisation manager's client API: one object found by a property
 * collector query.
 */
public class ObjectContent {

    private final ManagedObjectReference obj;

    /**
     * Creates the result entry for the given object.
     */
    public ObjectContent(ManagedObjectReference obj) {
        this.obj = obj;
    }

    /**
     * Returns the object found.
     */
    public ManagedObjectReference getObj() {
        return obj;
    }
}
