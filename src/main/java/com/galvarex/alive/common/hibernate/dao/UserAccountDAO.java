package com.galvarex.alive.common.hibernate.dao;

import com.galvarex.alive.common.hibernate.UserAccount;
import com.galvarex.alive.common.hibernate.UserAccountGroup;
import com.galvarex.alive.common.hibernate.UserGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hibernate.Session;

/**
 * Reads and changes user accounts and their group memberships.
 */
@SuppressWarnings("unchecked")
public class UserAccountDAO extends CommonBaseDAO {
    private static final Logger logger = Logger.getLogger(UserAccountDAO.class);

    /** Properties of UserAccount that a list of accounts may be sorted by. */
    private static final Set<String> SORT_COLUMNS = new HashSet<String>(Arrays.asList(
            "userId", "userName", "firstName", "lastName", "description", "domainName", "isEnabled", "isLocked"));

    /**
     * Creates a DAO without a session; executeInTransaction opens one.
     */
    public UserAccountDAO() {
        super();
    }

    /**
     * Creates a DAO on the given session.
     */
    public UserAccountDAO(Session hbSession) {
        super(hbSession);
    }

    /**
     * Returns the account with the given user name, or null.
     */
    public UserAccount getUserAccount(String userName) {
        return executeSingle(UserAccount.class, "select a from UserAccount a where a.userName = ?", new Object[] {userName});
    }

    /**
     * Returns a page of the accounts: members of the group with the given id (all accounts when
     * groupId is null), without the superadmin accounts when skipSuperAdmin is set, sorted by
     * the given property ("asc" or "desc"; by user name when no known property is given),
     * starting at row start and at most limit rows (all rows when limit is 0 or less).
     */
    public List<UserAccount> getUserAccounts(Integer groupId, int start, int limit, String sortColumnName,
            String sortColumnDir, boolean skipSuperAdmin) {
        List<Object> params = new ArrayList<Object>();
        String hql = "select a from UserAccount a" + whereClause(groupId, skipSuperAdmin, params);
        // The property name is pasted into the query text, so only names in SORT_COLUMNS get
        // through; null or any other name sorts by userName.
        String sortColumn = sortColumnName != null && SORT_COLUMNS.contains(sortColumnName) ? sortColumnName : "userName";
        // Any direction other than "desc", including null, sorts ascending.
        String sortDir = "desc".equalsIgnoreCase(sortColumnDir) ? "desc" : "asc";
        // Ordering by userId after the chosen property gives rows with equal values a fixed order,
        // so pages neither overlap nor skip rows.
        hql += " order by a." + sortColumn + " " + sortDir + ", a.userId asc";
        if (limit > 0) {
            // A negative start is read as 0.
            return execute(hql, params.toArray(), Math.max(start, 0), limit);
        }
        return execute(hql, params.toArray());
    }

    /**
     * Returns the number of accounts that {@link #getUserAccounts} would list without paging.
     */
    public Integer getUserAccountsCount(Integer groupId, boolean skipSuperAdmin) {
        List<Object> params = new ArrayList<Object>();
        String hql = "select count(a) from UserAccount a" + whereClause(groupId, skipSuperAdmin, params);
        Number count = (Number) executeSingle(hql, params.toArray());
        // A missing count result is reported as 0.
        return count != null ? Integer.valueOf(count.intValue()) : Integer.valueOf(0);
    }

    private String whereClause(Integer groupId, boolean skipSuperAdmin, List<Object> params) {
        // "1 = 1" lets every condition below start with " and", whichever of them are added.
        StringBuilder where = new StringBuilder(" where 1 = 1");
        if (groupId != null) {
            where.append(" and exists (select b from UserAccountGroup b where b.userAccount = a and b.userGroup.groupId = ?)");
            // Parameters are added in the order of their "?" in the clause, because they are bound
            // by position.
            params.add(groupId);
        }
        if (skipSuperAdmin) {
            where.append(" and (a.isSuperAdmin is null or a.isSuperAdmin = ?)");
            params.add(Boolean.FALSE);
        }
        return where.toString();
    }

    /**
     * Tells whether no account other than the one with id userId has the given user name (names
     * compared ignoring case). A null or non-numeric userId stands for a new account.
     */
    public boolean isUniqueUserName(String userName, String userId) {
        Integer id = null;
        if (userId != null) {
            try {
                id = Integer.valueOf(userId.trim());
            } catch (NumberFormatException e) {
                // A non-numeric id is treated like a new account, so every account with the name
                // counts against it.
                logger.debug("Not an account id: " + userId);
            }
        }
        String hql = "select count(a) from UserAccount a where lower(a.userName) = lower(?)";
        Object[] params = new Object[] {userName};
        if (id != null) {
            // Leaving the account itself out lets an account keep its own name.
            hql += " and a.userId <> ?";
            params = new Object[] {userName, id};
        }
        Number count = (Number) executeSingle(hql, params);
        // "Bob" and "bob" clash, since both sides are lower-cased.
        return count == null || count.intValue() == 0;
    }

    /**
     * Deletes the account with its group memberships, its settings and its UI states.
     */
    public void removeUserAccount(UserAccount userAccount) {
        Session session = getHbSession();
        // Memberships point at the account, so they are deleted before it.
        List<UserAccountGroup> memberships = execute("select b from UserAccountGroup b where b.userAccount = ?",
                new Object[] {userAccount});
        for (UserAccountGroup membership : memberships) {
            session.delete(membership);
        }
        if (userAccount.getUserAccountGroups() != null) {
            // The loaded account no longer lists the memberships just deleted.
            userAccount.getUserAccountGroups().clear();
        }
        Object[] params = new Object[] {userAccount};
        // These bulk deletes go straight to the database, not through the session, and run before
        // the account is deleted.
        createQuery("delete from UserAccountSetting where userAccount = ?", params).executeUpdate();
        createQuery("delete from Uistate where userAccount = ?", params).executeUpdate();
        session.delete(userAccount);
        logger.info("Removed user account " + userAccount.getUserName());
    }

    /**
     * Takes the account out of the group; returns the number of memberships removed.
     */
    public int removeUserFromGroup(UserAccount userAccount, UserGroup userGroup) {
        List<UserAccountGroup> memberships = execute("select b from UserAccountGroup b where b.userAccount = ? and b.userGroup = ?",
                new Object[] {userAccount, userGroup});
        for (UserAccountGroup membership : memberships) {
            if (userAccount.getUserAccountGroups() != null) {
                userAccount.getUserAccountGroups().remove(membership);
            }
            getHbSession().delete(membership);
        }
        // 0 when the account was not in the group.
        return memberships.size();
    }
}
