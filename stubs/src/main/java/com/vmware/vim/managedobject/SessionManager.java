package com.vmware.vim.managedobject;

import com.vmware.core.RuntimeFault;
import com.vmware.vim.InvalidLocale;
import com.vmware.vim.InvalidLogin;
import com.vmware.vim.service.ServiceConnection;

/**
 * Stand-in for the virtualisation manager's client API: the manager's session manager
 * (impersonation and session tickets; the current session is read as the property
 * "currentSession").
 */
public class SessionManager extends ManagedObject {

    /**
     * Creates the session manager reached through the connection.
     */
    public SessionManager(ServiceConnection connection) {
        super(connection, "SessionManager", "SessionManager");
    }

    /**
     * Makes the connection's session act as another user.
     * @throws InvalidLocale the locale is not of the form "en" or "en_US"
     * @throws InvalidLogin the user is unknown
     * @throws RuntimeFault no open session, or NoPermission without Sessions.ImpersonateUser
     */
    public void impersonateUser(String userName, String locale) throws InvalidLocale, InvalidLogin, RuntimeFault {
        getConnection().getServer().impersonateUser(getConnection(), userName, locale);
    }

    /**
     * Hands out a one-time ticket that logs the session's user in to the service with the
     * given key ("instance UUID/endpoint"), e.g. on a linked manager.
     * @throws RuntimeFault no open session
     */
    public String acquireSessionTicket(String serviceKey) throws RuntimeFault {
        return getConnection().getServer().acquireSessionTicket(getConnection(), serviceKey);
    }

    /**
     * Opens a session on the connection with a ticket handed out for this manager.
     * @throws InvalidLogin the ticket is unknown, used or for another manager
     */
    public void loginBySessionTicket(String ticket) throws InvalidLogin {
        getConnection().getServer().loginBySessionTicket(getConnection(), ticket);
    }
}
