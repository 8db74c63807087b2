package com.vmware.vim.managedobject;

import com.vmware.vim.ManagedObjectReference;
import com.vmware.vim.service.ServiceConnection;

/**
 * Stand-in for the virtualisation manager's client API: a server-side object of the manager,
 * bound to the connection (and its session) through which its methods are called.
 */
public class ManagedObject extends ManagedObjectReference {

    private final ServiceConnection connection;

    /**
     * Creates the object of the given type and id, reached through the connection.
     */
    public ManagedObject(ServiceConnection connection, String type, String value) {
        super(type, value);
        this.connection = connection;
    }

    /**
     * Returns the connection through which this object is reached.
     */
    protected ServiceConnection getConnection() {
        return connection;
    }
}
