/*
 * Declares the operations on one VC server connection: opening it from credentials or a session
 * id, reading server identity and session details, impersonating a user, registering extensions
 * and entities, and querying licenses and linked servers. The factory in this package builds a
 * VcConnection and calls one of the init overloads before returning it, so callers receive a
 * connection that is already initialized. Failures are declared as VcException, with InvalidLogin
 * and NoPermission added on the init, impersonateUser and reconnect calls.
 */
package com.galvarex.alive.vm.manager;

import com.galvarex.alive.common.exception.VcException;
import com.galvarex.alive.common.security.Classified;
import com.vmware.vim.Extension;
import com.vmware.vim.InvalidLogin;
import com.vmware.vim.NoPermission;

import java.util.Calendar;
import java.util.Map;
import java.util.Set;

public interface VcConnectionIntf {
    /**
     * Logs in with a user name and password; the other overload reuses an existing session id.
     */
    public void init(String vcUrl, String userName,
                     @Classified String passwd)
    throws VcException, InvalidLogin, NoPermission;

    public void init(String vcUrl, String sessionId)
    throws VcException, InvalidLogin, NoPermission;

    public String getVcVersion() throws VcException;
    public String getVcUUID() throws VcException;
    public String getCiqUUID() throws VcException;
    public String getVcURL();
    public boolean vcConnectionStatus();
    public void logout();
    public String getSessionUser() throws VcException;
    /**
     * Marked Classified, like the password parameters of init.
     */
    public @Classified String getPassword();
    public String getSessionId();
    public String acquireSessionTicket(String vcUrl);
    public void impersonateUser(String impersonatedUser, String locale)
    throws VcException, InvalidLogin, NoPermission;
    /**
     * Returns the nested VcConnection.ImpersonatedUser type, which ties this interface to the
     * concrete class.
     */
    public VcConnection.ImpersonatedUser getImpersonatedUser();
    public boolean registerExtension(String aliveServerExtUrl, boolean force)
            throws VcException;
    public boolean unregisterExtension();
    public void checkAdminPrivilege()
            throws VcException;

    public boolean isExtensionRegistered();
    public void reconnect()
    throws VcException, InvalidLogin, NoPermission;

    public Set<String> getInventory()
    throws VcException;

    public void registerEntity(String description, String url, String guid,
                               String capiProvider,
                               int publicKey,
                               Calendar registeredAt, String monitoringAppUserName)
    throws VcException;
    public void reportVMUsage(String licenseKey, int licensedCpuUsage) throws VcException;
    public void unregisterEntity(String monitoringAppUserName)
    throws VcException;

    public void uploadLicenseFile()
    throws VcException, Exception;

    public LicenseConstants.LicenseState getLicenseState(String licenseKey)
    throws VcException;

    public LicenseType getLicenseType(String licenseKey)
    throws VcException;

    public int getLicenseCapacity(String licenseKey)
    throws VcException;

    public Set<String> getLinkedVCIds();

    public Set<String> getLinkedVCUrls();
    /**
     * Unlike the other linked-VC getters, this one declares a plain Exception.
     */
    public Map<String,String> getLinkedVCs()
            throws Exception;
    public Set<String> getVCOpsPrivileges();

    public Extension getExtension(String extensionKey)
            throws VcException;
}
