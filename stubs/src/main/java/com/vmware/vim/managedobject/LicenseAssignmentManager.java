package com.vmware.vim.managedobject;

import com.vmware.core.RuntimeFault;
import com.vmware.vim.AlreadyExists;
import com.vmware.vim.LicenseAssignmentManagerLicenseAssignment;
import com.vmware.vim.LicenseAssignmentManagerLicenseFileDescriptor;
import com.vmware.vim.LicenseEntityAlreadyExists;
import com.vmware.vim.LicenseEntityNotFound;
import com.vmware.vim.service.ServiceConnection;

import java.rmi.RemoteException;
import java.util.Calendar;

/**
 * Stand-in for the virtualisation manager's client API: the manager's licence assignment
 * manager. It keeps licensable entities, their reported usage and the uploaded licence files;
 * it never holds an assigned licence, so every entity reports an empty licence key.
 */
public class LicenseAssignmentManager extends ManagedObject {

    /**
     * Creates the licence assignment manager reached through the connection.
     */
    public LicenseAssignmentManager(ServiceConnection connection) {
        super(connection, "LicenseAssignmentManager", "LicenseAssignmentManager");
    }

    /**
     * Registers a licensable entity; a licence key given is not assigned.
     * @throws LicenseEntityAlreadyExists the entity is registered already
     * @throws RuntimeFault no open session, or NoPermission without Global.Licenses
     */
    public void registerEntity(String entityId, String productName, String productVersion, String displayName,
            int cost, Calendar expireTime, String licenseKey) throws LicenseEntityAlreadyExists, RuntimeFault {
        getConnection().getServer().registerEntity(getConnection(), entityId, displayName, licenseKey);
    }

    /**
     * Removes a licensable entity.
     * @throws LicenseEntityNotFound the entity is not registered
     * @throws RuntimeFault no open session, or NoPermission without Global.Licenses
     */
    public void unregisterEntity(String entityId) throws LicenseEntityNotFound, RuntimeFault {
        getConnection().getServer().unregisterEntity(getConnection(), entityId);
    }

    /**
     * Returns the licence assignment of the entity, none when it is not registered.
     * @throws RuntimeFault no open session
     */
    public LicenseAssignmentManagerLicenseAssignment[] queryAssignedLicenses(String entityId) throws RuntimeFault {
        // A null entity id gives no assignments here; the real manager then returns the
        // assignments of all entities.
        return getConnection().getServer().queryAssignedLicenses(getConnection(), entityId);
    }

    /**
     * Records the usage reported for the entity.
     * @throws RuntimeFault no open session, LicenseEntityNotFound, or NoPermission without
     *         Global.Licenses
     * @throws RemoteException the call did not reach the manager
     */
    public void updateUsage(String entityId, int usage) throws RuntimeFault, RemoteException {
        getConnection().getServer().updateUsage(getConnection(), entityId, usage);
    }

    /**
     * Stores a licence definition file.
     * @throws RuntimeFault AlreadyExists when a file of that name is there, no open session, or
     *         NoPermission without Global.Licenses
     */
    public void uploadLicenseFile(LicenseAssignmentManagerLicenseFileDescriptor file)
            throws AlreadyExists, RuntimeFault {
        getConnection().getServer().uploadLicenseFile(getConnection(), file.getName(), file.getContent());
    }
}
