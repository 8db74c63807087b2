package com.vmware.vim.managedobject;

import com.vmware.vim.service.ServiceConnection;

/**
 * Stand-in for the virtualisation manager's client API: an entity of the manager's inventory
 * (folder, datacenter, cluster, host, virtual machine, datastore, ...).
 */
public class ManagedEntity extends ManagedObject {

    /**
     * Creates the entity of the given type and id, reached through the connection.
     */
    public ManagedEntity(ServiceConnection connection, String type, String value) {
        super(connection, type, value);
    }
}
