package com.vmware.vim;

/**
 * Stand-in for the virtualisation manager's client API: an object whose properties are asked from
 * the property collector.
 */
public class ObjectSpec {

    /**
     * Lacks the real ObjectSpec's skip flag and selection specs, so no traversal is possible.
     */
    private ManagedObjectReference obj;

    /**
     * Returns the object.
     */
    public ManagedObjectReference getObj() {
        return obj;
    }

    /**
     * Sets the object.
     */
    public void setObj(ManagedObjectReference obj) {
        this.obj = obj;
    }
}
