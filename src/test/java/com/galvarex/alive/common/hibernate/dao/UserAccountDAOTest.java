/*
 * Checks UserAccountDAO's user-name uniqueness check and its group listing against the real
 * database. Each test gets a fresh DAO whose session holds one open transaction. The helpers save
 * through that transaction, and the after-step rolls it back and closes the session, so nothing
 * persists. A random per-test prefix on every name keeps the tests apart from rows already in the
 * tables.
 */
package com.galvarex.alive.common.hibernate.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvarex.alive.common.hibernate.UserAccount;
import com.galvarex.alive.common.hibernate.UserAccountGroup;
import com.galvarex.alive.common.hibernate.UserGroup;

import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The account rules that saving and listing user accounts rest on (needs the schema: bash
 * .ci/db). Each test works inside one transaction that is rolled back, so it leaves no rows.
 */
public class UserAccountDAOTest {

    private UserAccountDAO dao;
    private String prefix;

    @Before
    public void openTransaction() {
        dao = new UserAccountDAO(com.galvarex.alive.common.hibernate.HibernateUtil.openSession());
        dao.getHbSession().beginTransaction();
        // Random, so the names made here cannot clash with existing user or group names, which the
        // uniqueness and count assertions depend on.
        prefix = "dao-" + UUID.randomUUID() + "-";
    }

    @After
    public void rollBack() {
        dao.getHbSession().getTransaction().rollback();
        dao.getHbSession().close();
    }

    /**
     * Saves within the open transaction; the tests rely on save setting the id they read
     * afterwards.
     */
    private UserAccount account(String name, boolean superAdmin) {
        UserAccount account = new UserAccount();
        account.setUserName(prefix + name);
        account.setIsSuperAdmin(superAdmin);
        dao.save(account);
        return account;
    }

    @Test
    public void userNameIsUniqueIgnoringCaseExceptForTheAccountItself() {
        UserAccount alice = account("Alice", false);
        String aliceId = alice.getUserId().toString();
        assertFalse(dao.isUniqueUserName(prefix + "ALICE", null));
        // An id other than Alice's, so her own row still counts as a clash.
        assertFalse(dao.isUniqueUserName(prefix + "alice", String.valueOf(alice.getUserId() + 1)));
        assertTrue(dao.isUniqueUserName(prefix + "alice", aliceId));
        assertTrue(dao.isUniqueUserName(prefix + "bob", null));
    }

    @Test
    public void groupListingSkipsSuperAdminsAndPages() {
        UserGroup group = new UserGroup();
        group.setName(prefix + "group");
        dao.save(group);
        for (UserAccount member : new UserAccount[] {account("c", false), account("a", false), account("b", true)}) {
            UserAccountGroup membership = new UserAccountGroup();
            membership.setUserAccount(member);
            membership.setUserGroup(group);
            dao.save(membership);
        }
        account("outsider", false);

        assertEquals(Integer.valueOf(3), dao.getUserAccountsCount(group.getGroupId(), false));
        assertEquals(Integer.valueOf(2), dao.getUserAccountsCount(group.getGroupId(), true));
        // Without super admin b, the members sorted by name descending are c then a; starting at 1
        // skips c and leaves only a.
        List<UserAccount> page = dao.getUserAccounts(group.getGroupId(), 1, 5, "userName", "desc", true);
        assertEquals(1, page.size());
        assertEquals(prefix + "a", page.get(0).getUserName());
    }
}
