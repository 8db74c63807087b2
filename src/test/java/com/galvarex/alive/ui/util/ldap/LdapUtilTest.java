/*
 * Runs LdapUtil and LdapSyncThread against an UnboundID in-memory directory holding three people,
 * two groupOfNames groups and one posixGroup. It then reads back the user accounts the sync stored
 * for the test's host. Each test registers a host whose only mapped group is ops (ann and bob), so
 * carl in other is never imported. Directory names and database names share a random
 * eight-character id, which keeps runs apart. The after-step deletes what it can find by host id,
 * group id and the local ids list, then shuts the directory down.
 */
package com.galvarex.alive.ui.util.ldap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galvarex.alive.common.hibernate.HibernateUtil;
import com.galvarex.alive.common.hibernate.Ldaphost;
import com.galvarex.alive.common.hibernate.LdaphostGroup;
import com.galvarex.alive.common.hibernate.UserAccount;
import com.galvarex.alive.common.hibernate.UserAccountGroup;
import com.galvarex.alive.common.hibernate.UserGroup;
import com.galvarex.alive.common.hibernate.dao.UserAccountDAO;
import com.galvarex.alive.common.hibernate.dao.VoidAction;
import com.galvarex.alive.common.security.Encrypt;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.hibernate.Session;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Imports the members of an LDAP host's mapped groups as user accounts, as the synchroniser thread
 * that the application context starts does, against an in-memory directory on a free loopback
 * port (needs the schema: bash .ci/db). Each test removes the host, group and accounts it made.
 */
public class LdapUtilTest {

    private static final String BASE = "dc=example,dc=com";
    /**
     * Bind DN the directory accepts with the password "secret" through its extra bind credentials.
     */
    private static final String ADMIN = "cn=admin," + BASE;

    private InMemoryDirectoryServer server;
    /**
     * Random suffix on every cn, uid and database group name, so names from different runs never
     * meet.
     */
    private String id;
    /**
     * Stays null when a test registers no host, and cleanup then skips that host's rows.
     */
    private Integer hostId;
    private Integer groupId;
    /**
     * Ids of accounts made outside the LDAP sync, which the after-step also removes.
     */
    private final List<Integer> localUserIds = new ArrayList<Integer>();

    @Before
    public void startDirectory() throws Exception {
        id = UUID.randomUUID().toString().substring(0, 8);
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE);
        config.addAdditionalBindCredentials(ADMIN, "secret");
        // With no schema set, the in-memory server accepts entries without checking them against
        // one.
        config.setSchema(null);
        // Port 0 lets the listener take any free port; the tests ask getListenPort for it.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
                InetAddress.getLoopbackAddress(), 0, null));
        server = new InMemoryDirectoryServer(config);
        server.add("dn: " + BASE, "objectClass: domain", "dc: example");
        server.add("dn: ou=people," + BASE, "objectClass: organizationalUnit", "ou: people");
        server.add("dn: ou=groups," + BASE, "objectClass: organizationalUnit", "ou: groups");
        for (String name : new String[] {"ann", "bob", "carl"}) {
            server.add("dn: " + userDn(name), "objectClass: inetOrgPerson", "cn: " + name + "-" + id,
                    "sn: " + name, "uid: " + name + "-" + id);
        }
        // Members here are full DNs, unlike the posix group below, which names its member by uid.
        server.add("dn: " + groupDn("ops"), "objectClass: groupOfNames", "cn: ops",
                "member: " + userDn("ann"), "member: " + userDn("bob"));
        server.add("dn: " + groupDn("other"), "objectClass: groupOfNames", "cn: other",
                "member: " + userDn("carl"));
        // memberUid holds ann's uid value rather than a DN, and the uid test expects it to be
        // resolved back to ann's entry.
        server.add("dn: cn=posix," + BASE, "objectClass: posixGroup", "cn: posix", "gidNumber: 7",
                "memberUid: ann-" + id);
        server.startListening();
    }

    @After
    public void removeRowsAndStop() throws Exception {
        // Accounts go first, and mappings go before the group and host they point at; the host row
        // is deleted last.
        final UserAccountDAO dao = new UserAccountDAO();
        dao.executeInTransaction(new VoidAction() {
            @Override
            public void executeVoid() throws Exception {
                List<UserAccount> accounts = new ArrayList<UserAccount>();
                if (hostId != null) {
                    accounts.addAll(dao.execute("select a from UserAccount a where a.ldaphost.ldaphostId = ?",
                            new Object[] {hostId}));
                    // Mappings are removed by host id because the test keeps no mapping id.
                    for (Object row : dao.execute("select g from LdaphostGroup g where g.ldaphost.ldaphostId = ?",
                            new Object[] {hostId})) {
                        dao.delete(row);
                    }
                }
                for (Integer userId : localUserIds) {
                    accounts.add(dao.findByPK(UserAccount.class, userId));
                }
                for (UserAccount account : accounts) {
                    dao.removeUserAccount(account);
                }
                if (groupId != null) {
                    dao.delete(dao.findByPK(UserGroup.class, groupId));
                }
                if (hostId != null) {
                    dao.delete(dao.findByPK(Ldaphost.class, hostId));
                }
            }
        });
        // true also closes any connections still open.
        server.shutDown(true);
    }

    private String userDn(String name) {
        return "cn=" + name + "-" + id + ",ou=people," + BASE;
    }

    private String groupDn(String name) {
        return "cn=" + name + ",ou=groups," + BASE;
    }

    /** Stores an auto-synchronised host, as the LDAP settings page does, with "ops" mapped. */
    private void registerHost(final String password) throws Exception {
        final UserAccountDAO dao = new UserAccountDAO();
        dao.executeInTransaction(new VoidAction() {
            @Override
            public void executeVoid() throws Exception {
                Ldaphost host = new Ldaphost();
                host.setHost("127.0.0.1");
                // The port the listener picked in the before-step.
                host.setPort(server.getListenPort());
                host.setBaseDn(BASE);
                host.setUserName(ADMIN);
                // Stored encrypted, so the sync is expected to decrypt it before binding;
                // registering "wrong" makes the bind fail.
                host.setPassword(Encrypt.encrypt(password));
                host.setAutoSync(true);
                dao.save(host);
                UserGroup group = new UserGroup();
                group.setName("ldap-ops-" + id);
                dao.save(group);
                LdaphostGroup mapping = new LdaphostGroup();
                mapping.setLdaphost(host);
                mapping.setUserGroup(group);
                // The DN is upper-cased, so the tests depend on the mapped group being matched to
                // the directory's group without regard to case.
                mapping.setLdapGroup(groupDn("ops").toUpperCase());
                dao.save(mapping);
                // Read after save so the ids are set; cleanup needs them even if the test fails
                // later.
                hostId = host.getLdaphostId();
                groupId = group.getGroupId();
            }
        });
    }

    /** The host's accounts by user name, with the names of their groups. */
    private Map<String, UserAccount> importedAccounts() {
        // A new session per call, so each poll reads the rows the sync committed in its own
        // transactions rather than cached ones.
        Session session = HibernateUtil.openSession();
        try {
            Map<String, UserAccount> accounts = new HashMap<String, UserAccount>();
            for (Object row : session.createQuery("select a from UserAccount a where a.ldaphost.ldaphostId = ?")
                    .setInteger(0, hostId).list()) {
                UserAccount account = (UserAccount) row;
                accounts.put(account.getUserName(), account);
            }
            return accounts;
        } finally {
            session.close();
        }
    }

    private static boolean inGroup(UserAccount account, Integer groupId) {
        for (UserAccountGroup membership : account.getUserAccountGroups()) {
            if (membership.getUserGroup().getGroupId().equals(groupId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void syncThreadImportsTheMembersOfMappedGroups() throws Exception {
        registerHost("secret");
        LdapSyncThread thread = new LdapSyncThread(100);
        thread.start();
        try {
            // Polls for up to twenty seconds until both ops members appear, then stops the thread
            // whether or not they did.
            long deadline = System.currentTimeMillis() + 20000;
            while (importedAccounts().size() < 2 && System.currentTimeMillis() < deadline) {
                Thread.sleep(100);
            }
        } finally {
            // The stop is signalled in finally, so a failed wait still leaves no running thread;
            // isAlive then checks that the thread ended.
            thread.signalStopEvent();
            thread.join(20000);
        }
        assertFalse(thread.isAlive());

        Map<String, UserAccount> accounts = importedAccounts();
        // Exactly two, because carl belongs only to the unmapped group.
        assertEquals(2, accounts.size());
        UserAccount ann = accounts.get("ann-" + id);
        assertEquals(userDn("ann"), ann.getDomainName());
        assertTrue(ann.getIsEnabled());
        assertFalse(ann.getIsSuperAdmin());
        assertTrue(inGroup(ann, groupId));
        assertTrue(inGroup(accounts.get("bob-" + id), groupId));
        // Only the mapped group, with no other membership.
        assertEquals(1, ann.getUserAccountGroups().size());
    }

    @Test
    public void memberLeavingTheGroupIsRemovedAndDisabled() throws Exception {
        registerHost("secret");
        LdapUtil.synchronizeUserGroups();
        // Bob is dropped from ops between two syncs. The second sync must remove his membership
        // and disable him while ann stays.
        server.modify(groupDn("ops"), new Modification(ModificationType.DELETE, "member", userDn("bob")));
        LdapUtil.synchronizeUserGroups();

        Map<String, UserAccount> accounts = importedAccounts();
        UserAccount bob = accounts.get("bob-" + id);
        assertTrue(bob.getUserAccountGroups().isEmpty());
        assertFalse(bob.getIsEnabled());
        UserAccount ann = accounts.get("ann-" + id);
        assertTrue(ann.getIsEnabled());
        assertTrue(inGroup(ann, groupId));
    }

    @Test
    public void localAccountWithTheSameNameIsLeftAlone() throws Exception {
        final UserAccountDAO dao = new UserAccountDAO();
        dao.executeInTransaction(new VoidAction() {
            @Override
            public void executeVoid() throws Exception {
                UserAccount local = new UserAccount();
                // Same name as ann's uid in a different case; the sync is expected to skip ann
                // rather than take over or duplicate this account.
                local.setUserName("ANN-" + id);
                local.setIsSuperAdmin(false);
                dao.save(local);
                localUserIds.add(local.getUserId());
            }
        });
        registerHost("secret");
        LdapUtil.synchronizeUserGroups();

        Map<String, UserAccount> accounts = importedAccounts();
        // Only bob is imported, because ann's name is held by the local account.
        assertEquals(1, accounts.size());
        assertTrue(accounts.containsKey("bob-" + id));
        Session session = HibernateUtil.openSession();
        try {
            UserAccount local = (UserAccount) session.get(UserAccount.class, localUserIds.get(0));
            assertNull(local.getLdaphost());
            assertTrue(local.getUserAccountGroups().isEmpty());
        } finally {
            session.close();
        }
    }

    @Test
    public void membersGivenByUidAreResolvedThroughTheMatchAttribute() throws Exception {
        // Runs with no user search filter and with one, and both must give the same result.
        for (String userSearch : new String[] {null, "(objectClass=inetOrgPerson)"}) {
            LdapConfig config = new LdapConfig("127.0.0.1", server.getListenPort(), BASE, ADMIN, "secret", false,
                    "uid", "(objectClass=posixGroup)", "memberUid", userSearch, "uid", null, null);
            Collection<LdapUserGroup> groups = LdapUtil.getUserGroups(config);
            assertEquals(1, groups.size());
            LdapUserGroup group = groups.iterator().next();
            // The group is reported by its DN, and its one member by DN and by uid as principal.
            assertEquals("cn=posix," + BASE, group.getGroupName());
            assertEquals(1, group.getUsers().size());
            LdapUser user = group.getUsers().iterator().next();
            assertEquals(userDn("ann"), user.getUserDn());
            assertEquals("ann-" + id, user.getUserPrincipal());
        }
    }

    @Test
    public void wrongBindPasswordImportsNothing() throws Exception {
        // A host whose stored password the directory refuses.
        registerHost("wrong");
        LdapUtil.synchronizeUserGroups();
        assertTrue(importedAccounts().isEmpty());
        try {
            LdapUtil.getUserGroups(new LdapConfig("127.0.0.1", server.getListenPort(), BASE, ADMIN, "wrong", false,
                    null, null, null, null, null, null, null));
            fail("a refused bind must fail the listing");
        } catch (Exception expected) {
            // The failure surfaces as an exception whose cause is JNDI's AuthenticationException.
            assertTrue(expected.getCause() instanceof javax.naming.AuthenticationException);
        }
    }
}
