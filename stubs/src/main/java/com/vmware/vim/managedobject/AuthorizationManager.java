package com.vmware.vim.managedobject;

import com.vmware.vim.service.ServiceConnection;

/**
 * Stand-in for the virtualisation manager's client API: the manager's authorisation manager
 * (its roles are read as the property "roleList").
 */
public class AuthorizationManager extends ManagedObject {

    /**
     * Creates the authorisation manager reached through the connection.
     */
    public AuthorizationManager(ServiceConnection connection) {
        super(connection, "AuthorizationManager", "AuthorizationManager");
    }
}
