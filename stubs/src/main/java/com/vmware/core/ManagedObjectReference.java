package com.vmware.core;

/**
 * Stand-in for the virtualisation manager's client API: the reference to a server-side object,
 * made of the object's type and its identifier (managed object id).
 */
public class ManagedObjectReference {

    private final String type;
    private final String value;

    /**
     * Creates a reference to the object of the given type and id.
     */
    public ManagedObjectReference(String type, String value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Returns the type of the referenced object, e.g. "VirtualMachine".
     */
    public String getType() {
        return type;
    }

    /**
     * Returns the managed object id, e.g. "vm-42".
     */
    public String get_value() {
        return value;
    }

    @Override
    public String toString() {
        return type + ":" + value;
    }
}
