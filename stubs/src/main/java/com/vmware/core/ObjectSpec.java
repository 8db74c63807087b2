package com.vmware.core;

/**
 * Stand-in for the virtualisation manager's client API: the starting object of a property
 * collector query and the steps taken from it.
 */
public class ObjectSpec {

    private ManagedObjectReference obj;
    private boolean skip;
    private SelectionSpec[] selectSet;

    /**
     * Returns the starting object.
     */
    public ManagedObjectReference getObj() {
        return obj;
    }

    /**
     * Sets the starting object.
     */
    public void setObj(ManagedObjectReference obj) {
        this.obj = obj;
    }

    /**
     * Tells whether the starting object itself is left out of the result.
     */
    public boolean isSkip() {
        return skip;
    }

    /**
     * Sets whether the starting object itself is left out of the result.
     */
    public void setSkip(boolean skip) {
        this.skip = skip;
    }

    /**
     * Returns the steps taken from the starting object.
     */
    public SelectionSpec[] getSelectSet() {
        return selectSet;
    }

    /**
     * Sets the steps taken from the starting object.
     */
    public void setSelectSet(SelectionSpec[] selectSet) {
        this.selectSet = selectSet;
    }
}
