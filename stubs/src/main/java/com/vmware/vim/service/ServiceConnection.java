package com.vmware.vim.service;

import com.vmware.core.RuntimeFault;
import com.vmware.vim.InvalidLogin;
import com.vmware.vim.ManagedObjectReference;
import com.vmware.vim.NoPermission;
import com.vmware.vim.ServiceContent;
import com.vmware.vim.VimPortType;
import com.vmware.vim.managedobject.AuthorizationManager;
import com.vmware.vim.managedobject.LicenseManager;
import com.vmware.vim.managedobject.ManagedEntity;
import com.vmware.vim.managedobject.ManagedObject;
import com.vmware.vim.managedobject.SearchIndex;
import com.vmware.vim.managedobject.ServiceInstance;
import com.vmware.vim.managedobject.SessionManager;
import com.vmware.vim.managedobject.ViewManager;

import java.io.IOException;
import java.net.URL;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Stand-in for the virtualisation manager's client API: a connection to a manager and the
 * session open on it. Calls do not go over the network: the URL's host and port pick one of the
 * managers of the stand-in data ({@link StandInData}), whose in-memory state
 * ({@link ManagerServer}) answers every call. The session is carried as a cookie named
 * {@value #SESSION_COOKIE}.
 */
public class ServiceConnection {

    private static final Logger logger = Logger.getLogger(ServiceConnection.class);

    /** Name of the session cookie. */
    static final String SESSION_COOKIE = "vmware_soap_session";

    private final String url;
    private final ManagerServer server;
    private final PropertyCollectorUpdatesErrorHandler errorHandler;
    /** Key of the session open on this connection, null when none. */
    String sessionKey;

    /**
     * Connects to the manager at the URL, with no session yet.
     * @param url URL of the manager's API, e.g. https://localhost/sdk
     * @param sessionTimeout session timeout (sessions of the stand-in do not time out)
     * @param socketFactoryClassName socket factory of the transport (the stand-in has none)
     * @param errorHandler receives the errors of the property collector
     * @throws IOException the URL is malformed or no manager answers there
     */
    public ServiceConnection(String url, int sessionTimeout, String socketFactoryClassName,
            PropertyCollectorUpdatesErrorHandler errorHandler) throws IOException {
        this(url, null, sessionTimeout, socketFactoryClassName, errorHandler);
    }

    /**
     * Connects to the manager at the URL, using the session of the cookie (as returned by
     * {@link #getCookieString()}).
     */
    public ServiceConnection(String url, String cookie, int sessionTimeout, String socketFactoryClassName,
            PropertyCollectorUpdatesErrorHandler errorHandler) throws IOException {
        this.url = url;
        this.server = StandInData.get().find(new URL(url));
        this.errorHandler = errorHandler;
        if (cookie != null && cookie.startsWith(SESSION_COOKIE + "=")) {
            this.sessionKey = cookie.substring(SESSION_COOKIE.length() + 1).replace("\"", "");
        }
        if (logger.isDebugEnabled()) {
            logger.debug("Stand-in connection to " + url + " (" + socketFactoryClassName + ")");
        }
    }

    private ServiceConnection(ServiceConnection other, String sessionKey) {
        this.url = other.url;
        this.server = other.server;
        this.errorHandler = other.errorHandler;
        this.sessionKey = sessionKey;
    }

    /**
     * Returns the manager this connection talks to.
     */
    public ManagerServer getServer() {
        return server;
    }

    /**
     * Logs in and opens a session on this connection.
     * @throws InvalidLogin unknown user or wrong password
     * @throws NoPermission the user may not log in
     */
    public void login(String userName, String password, Locale locale) throws InvalidLogin, NoPermission {
        // The locale is ignored here, while vSphere's Login uses it to set the session's locale.
        server.login(this, userName, password);
    }

    /**
     * Closes the session of this connection, if any.
     */
    public void logout() {
        server.logout(this);
        sessionKey = null;
    }

    /**
     * Returns a new connection to the same manager with a new session of the same user.
     * @throws RuntimeFault this connection has no open session
     */
    public ServiceConnection cloneSession() throws RuntimeFault {
        return new ServiceConnection(this, server.cloneSession(this));
    }

    /**
     * Returns the session cookie, or null when no session is open.
     */
    public String getCookieString() {
        return sessionKey == null ? null : SESSION_COOKIE + "=\"" + sessionKey + "\"";
    }

    /**
     * Returns the references to the manager's root folder and services.
     */
    public ServiceContent getServiceContent() {
        return new ServiceContent(server.getAbout(), new ManagedEntity(this, "Folder", server.getRootFolder()),
                new ManagedObjectReference("PropertyCollector", "propertyCollector"),
                new ManagedObjectReference("CustomFieldsManager", "CustomFieldsManager"),
                new ManagedObjectReference("ExtensionManager", "ExtensionManager"), new SessionManager(this),
                new AuthorizationManager(this), new LicenseManager(this), new ViewManager(this),
                new SearchIndex(this));
    }

    /**
     * Returns the manager's service instance.
     */
    public ServiceInstance getServiceInstance() {
        return new ServiceInstance(this);
    }

    /**
     * Returns the port through which the manager's methods are called.
     */
    public VimPortType getService() {
        return new VimPortType(this);
    }

    /**
     * Returns the factory of the property collector's query objects.
     */
    public VimService getVimService() {
        return new VimService();
    }

    /**
     * Returns the property collector of this connection.
     */
    public PropertyCollectorAdapterImpl getPropCollectorAdapter() {
        return new PropertyCollectorAdapterImpl(errorHandler);
    }

    /**
     * Returns the managed object a reference stands for.
     */
    public ManagedObject getManagedObject(ManagedObjectReference mor) {
        if (mor instanceof ManagedObject) {
            return (ManagedObject) mor;
        }
        return new ManagedEntity(this, mor.getType(), mor.get_value());
    }

    /**
     * Returns the value of a property of an object.
     * @throws RuntimeFault no open session, unknown object or property
     */
    public Object getValue(ManagedObjectReference mor, String property) throws RuntimeFault {
        return server.getProperty(this, mor, property);
    }

    /**
     * Returns the value of an array-valued property of an object.
     * @throws RuntimeFault no open session, unknown object or property
     */
    public Object getValues(ManagedObjectReference mor, String property) throws RuntimeFault {
        return server.getProperty(this, mor, property);
    }
}
