package com.vmware.vim.managedobject;

import com.vmware.core.RuntimeFault;
import com.vmware.vim.ServiceEndpoint;
import com.vmware.vim.service.ServiceConnection;

/**
 * Stand-in for the virtualisation manager's client API: the directory of the managers linked
 * with this one.
 */
public class ServiceDirectory extends ManagedObject {

    /**
     * Creates the directory reached through the connection.
     */
    public ServiceDirectory(ServiceConnection connection) {
        super(connection, "ServiceDirectory", "ServiceDirectory");
    }

    /**
     * Lists this manager and the managers linked with it.
     * @throws RuntimeFault no open session
     */
    public ServiceEndpoint[] queryServiceEndpointList() throws RuntimeFault {
        return getConnection().getServer().queryServiceEndpointList(getConnection());
    }
}
