package com.vmware.core;

/**
 * Stand-in for the virtualisation manager's client API: a step of a property collector query
 * that follows a property (path) of objects of one type to further objects.
 */
public class TraversalSpec extends SelectionSpec {

    private String type;
    private String path;
    private boolean skip;
    private SelectionSpec[] selectSet;

    /**
     * Returns the type of object this step starts from.
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the type of object this step starts from.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the property followed by this step.
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the property followed by this step.
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Tells whether the objects reached are left out of the result.
     */
    public boolean isSkip() {
        return skip;
    }

    /**
     * Sets whether the objects reached are left out of the result.
     */
    public void setSkip(boolean skip) {
        this.skip = skip;
    }

    /**
     * Sets the steps taken from the objects reached.
     */
    public void setSelectSet(SelectionSpec[] selectSet) {
        this.selectSet = selectSet;
    }
}
