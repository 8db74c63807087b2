package com.vmware.vim.service;

import com.vmware.vim.AuthorizationRole;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the virtualisation manager's client API: the stand-in managers' shared state,
 * loaded once from a JSON data file (system property {@value #DATA_PROPERTY}, by default
 * {@value #DEFAULT_DATA} below the working directory). It holds the users with their passwords
 * and roles, the roles with their privileges (shared by linked managers, as one directory
 * serves them), the session tickets handed out, and one {@link ManagerServer} per manager.
 */
public final class StandInData {

    private static final Logger logger = Logger.getLogger(StandInData.class);

    /** System property naming the data file. */
    public static final String DATA_PROPERTY = "vim.stub.data";

    /** Data file used when the system property is not set. */
    public static final String DEFAULT_DATA = "stubs/data/manager.json";

    /** Id of the administrator role, which holds every privilege. */
    static final int ADMIN_ROLE = -1;

    private static StandInData instance;

    private final Map<String, String> passwords = new HashMap<String, String>();
    private final Map<String, int[]> userRoles = new HashMap<String, int[]>();
    private final Map<Integer, AuthorizationRole> roles = new LinkedHashMap<Integer, AuthorizationRole>();
    private final List<ManagerServer> managers = new ArrayList<ManagerServer>();
    /** Session tickets not used yet: ticket to {user name, service key}. */
    private final Map<String, String[]> tickets = new HashMap<String, String[]>();

    private StandInData(JSONObject json) {
        JSONArray roleArray = json.getJSONArray("roles");
        for (int i = 0; i < roleArray.length(); i++) {
            JSONObject role = roleArray.getJSONObject(i);
            JSONArray privs = role.optJSONArray("privileges");
            String[] privileges = new String[privs == null ? 0 : privs.length()];
            for (int j = 0; j < privileges.length; j++) {
                privileges[j] = privs.getString(j);
            }
            roles.put(role.getInt("id"), new AuthorizationRole(role.getInt("id"), privileges));
        }
        JSONArray users = json.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            String name = user.getString("name").toLowerCase();
            passwords.put(name, user.getString("password"));
            JSONArray ids = user.optJSONArray("roles");
            int[] roleIds = new int[ids == null ? 0 : ids.length()];
            for (int j = 0; j < roleIds.length; j++) {
                roleIds[j] = ids.getInt(j);
            }
            userRoles.put(name, roleIds);
        }
        JSONArray servers = json.getJSONArray("managers");
        for (int i = 0; i < servers.length(); i++) {
            managers.add(new ManagerServer(this, servers.getJSONObject(i)));
        }
    }

    /**
     * Returns the shared state, loading the data file on first use; the managers then listen at
     * their URLs.
     */
    public static synchronized StandInData get() throws IOException {
        if (instance == null) {
            File file = new File(System.getProperty(DATA_PROPERTY, DEFAULT_DATA));
            logger.info("Loading the stand-in manager data from " + file.getAbsolutePath());
            instance = new StandInData(new JSONObject(FileUtils.readFileToString(file, "UTF-8")));
            for (ManagerServer manager : instance.managers) {
                manager.listen();
            }
        }
        return instance;
    }

    /**
     * Returns the manager that answers at the given URL (same host and port).
     */
    public ManagerServer find(URL url) throws ConnectException {
        for (ManagerServer manager : managers) {
            if (manager.answersAt(url)) {
                return manager;
            }
        }
        throw new ConnectException("No manager answers at " + url);
    }

    /**
     * Returns the manager whose API has the given URL, or null.
     */
    ManagerServer findByUrl(String url) {
        try {
            return find(new URL(url));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Tells whether the user exists.
     */
    synchronized boolean hasUser(String user) {
        return user != null && passwords.containsKey(user.toLowerCase());
    }

    /**
     * Tells whether the user exists and has the given password.
     */
    synchronized boolean checkPassword(String user, String password) {
        return hasUser(user) && passwords.get(user.toLowerCase()).equals(password);
    }

    /**
     * Returns the ids of the roles of the user, none for an unknown user.
     */
    synchronized int[] rolesOf(String user) {
        int[] ids = user == null ? null : userRoles.get(user.toLowerCase());
        return ids == null ? new int[0] : ids.clone();
    }

    /**
     * Tells whether one of the user's roles grants the privilege.
     */
    synchronized boolean hasPrivilege(String user, String privilege) {
        for (int id : rolesOf(user)) {
            if (id == ADMIN_ROLE) {
                return true;
            }
            AuthorizationRole role = roles.get(id);
            if (role != null) {
                for (String granted : role.getPrivilege()) {
                    if (granted.equals(privilege)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns every role.
     */
    synchronized AuthorizationRole[] roleList() {
        return roles.values().toArray(new AuthorizationRole[roles.size()]);
    }

    /**
     * Hands out a one-time ticket that logs the user in to the service with the given key.
     */
    synchronized String issueTicket(String user, String serviceKey) {
        String ticket = UUID.randomUUID().toString();
        tickets.put(ticket, new String[] {user, serviceKey});
        return ticket;
    }

    /**
     * Uses up a ticket handed out for a service of the manager with the given instance id and
     * returns its user, or null when there is no such ticket.
     */
    synchronized String redeemTicket(String ticket, String instanceUuid) {
        String[] entry = tickets.get(ticket);
        if (entry == null || entry[1] == null || !entry[1].startsWith(instanceUuid + "/")) {
            return null;
        }
        tickets.remove(ticket);
        return entry[0];
    }
}
