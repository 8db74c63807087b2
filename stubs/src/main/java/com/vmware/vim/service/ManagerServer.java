package com.vmware.vim.service;

import com.vmware.core.InvalidArgument;
import com.vmware.core.InvalidProperty;
import com.vmware.core.ManagedObjectNotFound;
import com.vmware.core.ManagedObjectReference;
import com.vmware.core.RuntimeFault;
import com.vmware.vim.AboutInfo;
import com.vmware.vim.AlreadyExists;
import com.vmware.vim.CustomFieldDef;
import com.vmware.vim.CustomFieldStringValue;
import com.vmware.vim.DynamicProperty;
import com.vmware.vim.Extension;
import com.vmware.vim.ExtensionServerInfo;
import com.vmware.vim.InvalidLocale;
import com.vmware.vim.InvalidLogin;
import com.vmware.vim.KeyAnyValue;
import com.vmware.vim.LicenseAssignmentManagerLicenseAssignment;
import com.vmware.vim.LicenseEntityAlreadyExists;
import com.vmware.vim.LicenseEntityNotFound;
import com.vmware.vim.LicenseManagerLicenseInfo;
import com.vmware.vim.NoPermission;
import com.vmware.vim.ServiceEndpoint;
import com.vmware.vim.UserSession;
import com.vmware.vim.managedobject.ContainerView;
import com.vmware.vim.managedobject.LicenseAssignmentManager;
import com.vmware.vim.managedobject.ManagedEntity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the virtualisation manager's client API: one manager server, held in memory.
 * It keeps the manager's inventory (entities with their parent, UUIDs, guest IP address and
 * custom field values), its custom fields, registered extensions, linked managers, open
 * sessions, licensable entities with their usage and uploaded licence files. Calls check the
 * caller's session and privileges; what they change stays for the later calls. No licence is
 * ever assigned: every entity reports an empty licence key.
 */
public class ManagerServer {

    private static final Logger logger = Logger.getLogger(ManagerServer.class);

    private static final String NOT_AUTHENTICATED = "vim.fault.NotAuthenticated";

    /** One object of the inventory. */
    private static class Entity {
        private String moid;
        private String type;
        private String parent;
        private String uuid;
        private String instanceUuid;
        private String ipAddress;
        private final Map<Integer, String> customValues = new LinkedHashMap<Integer, String>();
    }

    private final StandInData data;
    private final URL url;
    private final AboutInfo about;
    private final List<String> linked = new ArrayList<String>();
    private final CustomFieldDef[] fields;
    private final Map<String, Entity> inventory = new LinkedHashMap<String, Entity>();
    private String rootFolder;
    private final Map<String, Extension> extensions = new LinkedHashMap<String, Extension>();
    /** Open sessions: session key to user name. */
    private final Map<String, String> sessions = new HashMap<String, String>();
    /** Licensable entities: entity id to reported usage. */
    private final Map<String, Integer> licensedEntities = new HashMap<String, Integer>();
    /** Uploaded licence files: name to content. */
    private final Map<String, String> licenseFiles = new HashMap<String, String>();
    private int viewCount;

    ManagerServer(StandInData data, JSONObject json) {
        this.data = data;
        try {
            this.url = new URL(json.getString("url"));
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Bad manager URL in the stand-in data", e);
        }
        this.about = new AboutInfo(json.getString("apiVersion"), json.getString("instanceUuid"));
        JSONArray links = json.optJSONArray("linked");
        for (int i = 0; links != null && i < links.length(); i++) {
            linked.add(links.getString(i));
        }
        JSONArray defs = json.optJSONArray("customFields");
        fields = new CustomFieldDef[defs == null ? 0 : defs.length()];
        for (int i = 0; i < fields.length; i++) {
            JSONObject def = defs.getJSONObject(i);
            fields[i] = new CustomFieldDef(def.getInt("key"), def.getString("name"));
        }
        JSONArray entities = json.getJSONArray("inventory");
        for (int i = 0; i < entities.length(); i++) {
            JSONObject o = entities.getJSONObject(i);
            Entity e = new Entity();
            e.moid = o.getString("moid");
            e.type = o.getString("type");
            e.parent = o.optString("parent", null);
            e.uuid = o.optString("uuid", null);
            e.instanceUuid = o.optString("instanceUuid", null);
            e.ipAddress = o.optString("ipAddress", null);
            JSONObject values = o.optJSONObject("customValues");
            if (values != null) {
                for (String key : values.keySet()) {
                    e.customValues.put(Integer.valueOf(key), values.getString(key));
                }
            }
            if (e.parent == null && rootFolder == null) {
                rootFolder = e.moid;
            }
            inventory.put(e.moid, e);
        }
        JSONArray exts = json.optJSONArray("extensions");
        for (int i = 0; exts != null && i < exts.length(); i++) {
            JSONObject o = exts.getJSONObject(i);
            Extension ext = new Extension();
            ext.setKey(o.getString("key"));
            ext.setVersion(o.getString("version"));
            String company = o.optString("company", null);
            ext.setCompany(company);
            ext.setSubjectName(o.optString("subjectName", null));
            ext.setServer(new ExtensionServerInfo[] {new ExtensionServerInfo("", new DynamicProperty[0],
                    o.getString("serverUrl"), null, company, null, new String[0], null)});
            extensions.put(ext.getKey(), ext);
        }
    }

    /**
     * Listens at the host and port of the manager's URL, as the manager does, on a daemon thread
     * that accepts connections and closes them (callers only learn their own address from
     * them). When the port is taken, whatever holds it answers instead.
     */
    void listen() {
        final ServerSocket socket;
        try {
            socket = new ServerSocket(effectivePort(url), 50, InetAddress.getByName(url.getHost()));
        } catch (IOException e) {
            logger.warn("Cannot listen at " + url + ": " + e.getMessage());
            return;
        }
        Thread thread = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        Socket s = socket.accept();
                        s.close();
                    } catch (IOException e) {
                        logger.warn("Listener at " + url + ": " + e.getMessage());
                    }
                }
            }
        }, "manager stand-in " + url);
        thread.setDaemon(true);
        thread.start();
        logger.info("Stand-in manager listening at " + url);
    }

    /**
     * Tells whether this manager answers at the given URL (same host and port).
     */
    boolean answersAt(URL other) {
        return url.getHost().equalsIgnoreCase(other.getHost()) && effectivePort(url) == effectivePort(other);
    }

    private static int effectivePort(URL u) {
        return u.getPort() != -1 ? u.getPort() : u.getDefaultPort();
    }

    /**
     * Returns what the manager tells about itself.
     */
    AboutInfo getAbout() {
        return about;
    }

    /**
     * Returns the id of the inventory's root folder.
     */
    String getRootFolder() {
        return rootFolder;
    }

    // ---- sessions

    /**
     * Logs the user in and opens a session on the connection.
     */
    synchronized void login(ServiceConnection conn, String user, String password) throws InvalidLogin, NoPermission {
        if (!data.checkPassword(user, password)) {
            throw new InvalidLogin("Cannot complete login due to an incorrect user name or password.");
        }
        if (!data.hasPrivilege(user, "System.View")) {
            throw new NoPermission("System.View");
        }
        conn.sessionKey = openSession(user);
    }

    /**
     * Logs in with a session ticket handed out for this manager and opens a session on the
     * connection.
     */
    public synchronized void loginBySessionTicket(ServiceConnection conn, String ticket) throws InvalidLogin {
        String user = data.redeemTicket(ticket, about.getInstanceUuid());
        if (user == null) {
            throw new InvalidLogin("The session ticket is not valid for this manager.");
        }
        conn.sessionKey = openSession(user);
    }

    /**
     * Opens a new session for the user of the connection's session and returns its key.
     */
    synchronized String cloneSession(ServiceConnection conn) throws RuntimeFault {
        return openSession(userOf(conn));
    }

    /**
     * Closes the connection's session.
     */
    synchronized void logout(ServiceConnection conn) {
        if (conn.sessionKey != null) {
            sessions.remove(conn.sessionKey);
        }
    }

    private String openSession(String user) {
        String key = UUID.randomUUID().toString();
        sessions.put(key, user);
        return key;
    }

    /**
     * Returns the user of the connection's session.
     * @throws RuntimeFault the connection has no open session
     */
    public synchronized String userOf(ServiceConnection conn) throws RuntimeFault {
        String user = conn.sessionKey == null ? null : sessions.get(conn.sessionKey);
        if (user == null) {
            throw new RuntimeFault(NOT_AUTHENTICATED);
        }
        return user;
    }

    private void requirePrivilege(ServiceConnection conn, String privilege) throws RuntimeFault {
        if (!data.hasPrivilege(userOf(conn), privilege)) {
            throw new NoPermission(privilege);
        }
    }

    /**
     * Makes the connection's session act as another user.
     */
    public synchronized void impersonateUser(ServiceConnection conn, String user, String locale)
            throws InvalidLocale, InvalidLogin, RuntimeFault {
        requirePrivilege(conn, "Sessions.ImpersonateUser");
        if (locale != null && !locale.matches("[a-zA-Z]{2,3}([_-][a-zA-Z]{2})?")) {
            throw new InvalidLocale(locale);
        }
        if (!data.hasUser(user)) {
            throw new InvalidLogin("Unknown user " + user);
        }
        sessions.put(conn.sessionKey, user);
    }

    /**
     * Hands out a one-time ticket for the user of the connection's session, for the service
     * with the given key ("instance UUID/endpoint").
     */
    public synchronized String acquireSessionTicket(ServiceConnection conn, String serviceKey) throws RuntimeFault {
        return data.issueTicket(userOf(conn), serviceKey);
    }

    // ---- properties and inventory

    /**
     * Returns the value of a property of an object, seen from the connection's session.
     */
    synchronized Object getProperty(ServiceConnection conn, ManagedObjectReference mor, String path)
            throws RuntimeFault {
        String user = userOf(conn);
        String type = mor.getType();
        if ("SessionManager".equals(type) && "currentSession".equals(path)) {
            return new UserSession(user);
        }
        if ("AuthorizationManager".equals(type) && "roleList".equals(path)) {
            return data.roleList();
        }
        if ("CustomFieldsManager".equals(type) && "field".equals(path)) {
            return fields.clone();
        }
        if ("LicenseManager".equals(type) && "licenseAssignmentManager".equals(path)) {
            return new LicenseAssignmentManager(conn);
        }
        Entity e = inventory.get(mor.get_value());
        if (e == null) {
            if (type.endsWith("Manager")) {
                throw new InvalidProperty(path);
            }
            throw new ManagedObjectNotFound(mor.toString());
        }
        if ("customValue".equals(path)) {
            List<CustomFieldStringValue> values = new ArrayList<CustomFieldStringValue>();
            for (Map.Entry<Integer, String> v : e.customValues.entrySet()) {
                values.add(new CustomFieldStringValue(v.getKey(), v.getValue()));
            }
            return values.toArray(new CustomFieldStringValue[values.size()]);
        }
        if ("effectiveRole".equals(path)) {
            return data.rolesOf(user);
        }
        // The slash form is accepted as well as the dotted one; the real manager takes only dotted
        // property paths.
        if ("summary/guest/ipAddress".equals(path) || "summary.guest.ipAddress".equals(path)) {
            if (!"VirtualMachine".equals(e.type)) {
                throw new InvalidProperty(path);
            }
            return e.ipAddress;
        }
        throw new InvalidProperty(path);
    }

    /**
     * Creates a view of the entities of the given types below the container.
     */
    public synchronized ContainerView createContainerView(ServiceConnection conn, ManagedObjectReference container,
            String[] types, boolean recursive) throws RuntimeFault {
        userOf(conn);
        if (container == null || !inventory.containsKey(container.get_value())) {
            throw new ManagedObjectNotFound(String.valueOf(container));
        }
        viewCount++;
        return new ContainerView(conn, "session[" + conn.sessionKey + "]view-" + viewCount,
                container.get_value(), types, recursive);
    }

    /**
     * Returns the entities of the given types below the container: its children, or all its
     * descendants when recursive.
     */
    public synchronized ManagedEntity[] members(ServiceConnection conn, String container, String[] types,
            boolean recursive) throws RuntimeFault {
        userOf(conn);
        if (!inventory.containsKey(container)) {
            throw new ManagedObjectNotFound(container);
        }
        List<String> wanted = Arrays.asList(types);
        List<ManagedEntity> found = new ArrayList<ManagedEntity>();
        for (Entity e : inventory.values()) {
            if (wanted.contains(e.type) && isBelow(e, container, recursive)) {
                found.add(new ManagedEntity(conn, e.type, e.moid));
            }
        }
        return found.toArray(new ManagedEntity[found.size()]);
    }

    private boolean isBelow(Entity e, String container, boolean recursive) {
        String parent = e.parent;
        while (parent != null) {
            if (parent.equals(container)) {
                return true;
            }
            if (!recursive) {
                return false;
            }
            Entity p = inventory.get(parent);
            parent = p == null ? null : p.parent;
        }
        return false;
    }

    /**
     * Finds a virtual machine (or a host when vmSearch is false) by its BIOS UUID, or by its
     * instance UUID, below the datacenter or anywhere when it is null.
     */
    public synchronized ManagedEntity findByUuid(ServiceConnection conn, ManagedObjectReference datacenter,
            String uuid, boolean vmSearch, boolean instanceUuid) throws RuntimeFault {
        String type = vmSearch ? "VirtualMachine" : "HostSystem";
        String top = datacenter == null ? rootFolder : datacenter.get_value();
        for (ManagedEntity m : members(conn, top, new String[] {type}, true)) {
            Entity e = inventory.get(m.get_value());
            String id = instanceUuid ? e.instanceUuid : e.uuid;
            if (uuid != null && uuid.equalsIgnoreCase(id)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Lists this manager and the managers linked with it.
     */
    public synchronized ServiceEndpoint[] queryServiceEndpointList(ServiceConnection conn) throws RuntimeFault {
        userOf(conn);
        List<ServiceEndpoint> list = new ArrayList<ServiceEndpoint>();
        list.add(new ServiceEndpoint(url.toString(), about.getInstanceUuid()));
        for (String link : linked) {
            ManagerServer other = data.findByUrl(link);
            if (other == null) {
                logger.warn("Linked manager " + link + " is not in the stand-in data; left out");
            } else {
                list.add(new ServiceEndpoint(link, other.getAbout().getInstanceUuid()));
            }
        }
        return list.toArray(new ServiceEndpoint[list.size()]);
    }

    // ---- extensions

    /**
     * Returns the extension registered under the key, or null.
     */
    public synchronized Extension findExtension(ServiceConnection conn, String key) throws RuntimeFault {
        userOf(conn);
        return extensions.get(key);
    }

    /**
     * Registers an extension.
     */
    public synchronized void registerExtension(ServiceConnection conn, Extension ext) throws RuntimeFault {
        requirePrivilege(conn, "Extension.Register");
        if (extensions.containsKey(ext.getKey())) {
            throw new AlreadyExists("vim.fault.AlreadyExists");
        }
        extensions.put(ext.getKey(), ext);
    }

    /**
     * Replaces a registered extension.
     */
    public synchronized void updateExtension(ServiceConnection conn, Extension ext) throws RuntimeFault {
        requirePrivilege(conn, "Extension.Update");
        if (!extensions.containsKey(ext.getKey())) {
            // Here and in unregisterExtension, an unregistered key gives InvalidArgument; the real
            // extension manager reports NotFound.
            throw new InvalidArgument("Extension " + ext.getKey() + " is not registered");
        }
        extensions.put(ext.getKey(), ext);
    }

    /**
     * Removes a registered extension.
     */
    public synchronized void unregisterExtension(ServiceConnection conn, String key) throws RuntimeFault {
        requirePrivilege(conn, "Extension.Unregister");
        if (extensions.remove(key) == null) {
            throw new InvalidArgument("Extension " + key + " is not registered");
        }
    }

    // ---- licences

    /**
     * Registers a licensable entity. A licence key given with it is not assigned: this
     * stand-in holds no licence.
     */
    public synchronized void registerEntity(ServiceConnection conn, String entityId, String displayName,
            String licenseKey) throws RuntimeFault {
        requirePrivilege(conn, "Global.Licenses");
        if (licensedEntities.containsKey(entityId)) {
            throw new LicenseEntityAlreadyExists(entityId);
        }
        licensedEntities.put(entityId, 0);
        if (licenseKey != null && licenseKey.length() > 0) {
            logger.warn("Licence key for " + displayName + " refused: the stand-in manager assigns no licence");
        }
    }

    /**
     * Removes a licensable entity.
     */
    public synchronized void unregisterEntity(ServiceConnection conn, String entityId) throws RuntimeFault {
        requirePrivilege(conn, "Global.Licenses");
        if (licensedEntities.remove(entityId) == null) {
            throw new LicenseEntityNotFound(entityId);
        }
    }

    /**
     * Returns the licence assignment of a registered entity (with an empty licence key), or
     * none for an unknown entity.
     */
    public synchronized LicenseAssignmentManagerLicenseAssignment[] queryAssignedLicenses(ServiceConnection conn,
            String entityId) throws RuntimeFault {
        userOf(conn);
        Integer used = licensedEntities.get(entityId);
        if (used == null) {
            return new LicenseAssignmentManagerLicenseAssignment[0];
        }
        LicenseManagerLicenseInfo none = new LicenseManagerLicenseInfo("", "", 0, used, new KeyAnyValue[0]);
        return new LicenseAssignmentManagerLicenseAssignment[] {new LicenseAssignmentManagerLicenseAssignment(none)};
    }

    /**
     * Records the usage reported for a registered entity.
     */
    public synchronized void updateUsage(ServiceConnection conn, String entityId, int usage) throws RuntimeFault {
        requirePrivilege(conn, "Global.Licenses");
        if (!licensedEntities.containsKey(entityId)) {
            throw new LicenseEntityNotFound(entityId);
        }
        licensedEntities.put(entityId, usage);
    }

    /**
     * Stores an uploaded licence definition file.
     */
    public synchronized void uploadLicenseFile(ServiceConnection conn, String name, String content)
            throws RuntimeFault {
        requirePrivilege(conn, "Global.Licenses");
        if (licenseFiles.containsKey(name)) {
            throw new AlreadyExists("vim.fault.AlreadyExists");
        }
        licenseFiles.put(name, content);
    }
}
