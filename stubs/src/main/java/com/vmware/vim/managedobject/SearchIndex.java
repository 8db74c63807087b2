package com.vmware.vim.managedobject;

import com.vmware.core.RuntimeFault;
import com.vmware.vim.service.ServiceConnection;

/**
 * Stand-in for the virtualisation manager's client API: the manager's search index, which
 * finds inventory entities by their identifiers.
 */
public class SearchIndex extends ManagedObject {

    /**
     * Creates the search index reached through the connection.
     */
    public SearchIndex(ServiceConnection connection) {
        super(connection, "SearchIndex", "SearchIndex");
    }

    /**
     * Finds a virtual machine (a host when vmSearch is false) by its BIOS UUID, or by its
     * instance UUID when instanceUuid is true, below the datacenter (anywhere when null).
     * @return the entity found, or null
     * @throws RuntimeFault no open session, or the datacenter is unknown
     */
    public ManagedEntity findByUuid(ManagedEntity datacenter, String uuid, boolean vmSearch, boolean instanceUuid)
            throws RuntimeFault {
        return getConnection().getServer().findByUuid(getConnection(), datacenter, uuid, vmSearch, instanceUuid);
    }
}
