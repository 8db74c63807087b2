package com.vmware.vim;

/**
 * Stand-in for the virtualisation manager's client API: the reference to a server-side object
 * of the manager's own API (the managed objects of com.vmware.vim.managedobject extend it).
 */
public class ManagedObjectReference extends com.vmware.core.ManagedObjectReference {

    /**
     * Creates a reference to the object of the given type and id.
     */
    public ManagedObjectReference(String type, String value) {
        super(type, value);
    }
}
