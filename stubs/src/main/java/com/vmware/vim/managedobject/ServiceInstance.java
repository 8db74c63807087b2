package com.vmware.vim.managedobject;

import com.vmware.core.RuntimeFault;
import com.vmware.vim.InternalServiceInstanceContent;
import com.vmware.vim.service.ServiceConnection;

import java.util.Calendar;

/**
 * Stand-in for the virtualisation manager's client API: the manager's service instance, the
 * entry to its internal services and its clock.
 */
public class ServiceInstance extends ManagedObject {

    /**
     * Creates the service instance reached through the connection.
     */
    public ServiceInstance(ServiceConnection connection) {
        super(connection, "ServiceInstance", "ServiceInstance");
    }

    /**
     * Returns the manager's internal services (the directory of linked managers).
     * @throws RuntimeFault no open session
     */
    public InternalServiceInstanceContent retrieveInternalContent() throws RuntimeFault {
        getConnection().getServer().userOf(getConnection());
        return new InternalServiceInstanceContent(new ServiceDirectory(getConnection()));
    }

    /**
     * Returns the manager's current time (the stand-in runs on this machine's clock).
     */
    public Calendar currentTime() {
        return Calendar.getInstance();
    }
}
