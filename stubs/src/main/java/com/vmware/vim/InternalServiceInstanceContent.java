package com.vmware.vim;

/**
 * Stand-in for the virtualisation manager's client API: the manager's internal services, here the
 * directory of linked managers.
 */
public class InternalServiceInstanceContent {

    private final ManagedObjectReference serviceDirectory;

    /**
     * Creates the value.
     */
    public InternalServiceInstanceContent(ManagedObjectReference serviceDirectory) {
        this.serviceDirectory = serviceDirectory;
    }

    /**
     * Returns the directory of linked managers.
     */
    public ManagedObjectReference getServiceDirectory() {
        return serviceDirectory;
    }
}
