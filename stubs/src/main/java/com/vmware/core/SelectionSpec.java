package com.vmware.core;

/**
 * Stand-in for the virtualisation manager's client API: a named step of a property collector
 * query (the base of {@link TraversalSpec}).
 */
public class SelectionSpec {

    private String name;

    /**
     * Sets the name of this step.
     */
    public void setName(String name) {
        this.name = name;
    }
}
