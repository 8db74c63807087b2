/*
 * Checks that ManageWeb's user count moves with accounts added to and removed from the database.
 * Accounts are created and deleted through DBUtils.executeVoid, whose callback gets a DAO. Every
 * created id is kept so the after-step can remove the accounts even when an assertion fails.
 */
package com.galvarex.alive.manage;

import static org.junit.Assert.assertEquals;

import com.galvarex.alive.common.hibernate.UserAccount;
import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.common.hibernate.dao.UserAccountDAO;
import com.galvarex.alive.util.DBUtils;
import com.galvarex.alive.util.VoidAction;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;

/**
 * The registered-users count that the JMX bean reports (needs the schema: bash .ci/db).
 */
public class ManageWebTest {

    private final List<Integer> createdIds = new ArrayList<Integer>();

    @After
    public void removeCreatedAccounts() throws Exception {
        DBUtils.executeVoid(new VoidAction() {
            @Override
            public void executeVoid(CommonBaseDAO dao) throws Exception {
                UserAccountDAO userAccountDAO = new UserAccountDAO(dao.getHbSession());
                for (Integer id : createdIds) {
                    UserAccount account = userAccountDAO.findByPK(UserAccount.class, id);
                    // The test calls this method itself and the list is never cleared, so the
                    // after-step finds those accounts already gone and this check skips them.
                    if (account != null) {
                        userAccountDAO.removeUserAccount(account);
                    }
                }
            }
        });
    }

    private void createAccounts(final int count) throws Exception {
        DBUtils.executeVoid(new VoidAction() {
            @Override
            public void executeVoid(CommonBaseDAO dao) throws Exception {
                for (int i = 0; i < count; i++) {
                    UserAccount account = new UserAccount();
                    // Random, so repeated runs do not reuse a user name.
                    account.setUserName("manageweb-" + UUID.randomUUID());
                    account.setIsEnabled(true);
                    dao.save(account);
                    // Recorded inside the callback, so the ids are known even if a later step
                    // fails.
                    createdIds.add(account.getUserId());
                }
            }
        });
    }

    @Test
    public void usersCountFollowsTheAccounts() throws Exception {
        ManageWeb manageWeb = new ManageWeb();
        // Counted first because other accounts may already exist; only the difference is asserted.
        long before = manageWeb.getUsersCount();
        createAccounts(2);
        assertEquals(before + 2, manageWeb.getUsersCount());
        removeCreatedAccounts();
        assertEquals(before, manageWeb.getUsersCount());
    }
}
