/*
 * Each test gets a random prefix, so its account names and UI state keys cannot meet existing rows
 * or other runs. Before each test a default UI state is saved under the prefix. After each test,
 * one DBUtils unit deletes every recorded account still present and then that default state.
 * create makes accounts through addUpdateUserAccount with a null id and records each id, so
 * cleanup covers it. Accounts a test has already removed are skipped.
 */
package com.galvarex.alive.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvarex.alive.common.hibernate.UistateDefault;
import com.galvarex.alive.common.hibernate.UserAccount;
import com.galvarex.alive.common.hibernate.UserAccountSetting;
import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.common.hibernate.dao.UserAccountDAO;
import com.galvarex.alive.common.security.Encrypt;
import com.galvarex.alive.util.DBUtils;
import com.galvarex.alive.util.VoidAction;
import com.galvarex.alive.vm.ConfigurationManager.UserAccountUpdateResult;
import com.galvarex.alive.vm.ConfigurationManager.UserAccountUpdateStatusEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * User accounts and their settings through the ConfigurationManager of the Spring context: a new
 * account with its encrypted password, its default UI states and setting, UI states saved and
 * removed, the account removed, and a rename onto a taken name refused. The accounts and the
 * default UI state it makes are removed after each test (needs the schema: bash .ci/db).
 */
public class ConfigurationManagerUsersTest {

    /**
     * One context is shared by every test in the class, opened in start and closed in stop.
     */
    private static ClassPathXmlApplicationContext context;

    private ConfigurationManager manager;
    private String prefix;
    private UistateDefault defaultState;
    /**
     * This holds the ids of accounts made through create. The list is per instance, so each test
     * starts empty.
     */
    private final List<Integer> createdIds = new ArrayList<Integer>();

    @BeforeClass
    public static void start() {
        context = new ClassPathXmlApplicationContext("applicationContext.xml");
    }

    @AfterClass
    public static void stop() {
        context.close();
    }

    @Before
    public void addDefaultState() throws Exception {
        manager = ConfigurationManagerClient.getConfigurationManager();
        // A fresh UUID per test keeps names and keys unique, even if an earlier run's cleanup
        // failed.
        prefix = "users-" + UUID.randomUUID() + "-";
        defaultState = new UistateDefault();
        defaultState.setStateKey(prefix + "grid");
        defaultState.setState("{\"grid_cols\":\"5\"}");
        // removeRows later deletes this row by getUistateDefaultId.
        manager.saveHbObject(defaultState);
    }

    @After
    public void removeRows() throws Exception {
        DBUtils.executeVoid(new VoidAction() {
            @Override
            public void executeVoid(CommonBaseDAO dao) {
                UserAccountDAO accounts = new UserAccountDAO(dao.getHbSession());
                for (Integer id : createdIds) {
                    UserAccount account = accounts.findByPK(UserAccount.class, id);
                    // The account may already be gone if the test removed it itself.
                    if (account != null) {
                        accounts.removeUserAccount(account);
                    }
                }
                dao.getHbSession().delete(dao.findByPK(UistateDefault.class, defaultState.getUistateDefaultId()));
            }
        });
    }

    private UserAccount create(String name, String password) throws Exception {
        // A null first argument makes a new account. Any status other than SUCCESS fails the test
        // at once.
        UserAccountUpdateResult result = manager.addUpdateUserAccount(null, prefix + name, password, "Ann", "Lee",
                "test account", Boolean.TRUE, Boolean.FALSE, Boolean.FALSE, Boolean.TRUE);
        assertEquals(UserAccountUpdateStatusEnum.SUCCESS, result.getStatus());
        // The id is recorded before the account is returned, so cleanup removes the account even
        // if a later assertion fails.
        createdIds.add(result.getUserAccount().getUserId());
        return result.getUserAccount();
    }

    @Test
    public void newAccountSignsInWithItsPasswordKeepsItsSettingsAndIsRemoved() throws Exception {
        UserAccount account = create("ann", "Pa55word");

        UserAccount signedIn = manager.getUserAccount(prefix + "ann", "Pa55word");
        assertEquals(account.getUserId(), signedIn.getUserId());
        // The stored password equals Encrypt.encrypt applied to the plain one and does not contain
        // the plain text.
        assertEquals(Encrypt.encrypt("Pa55word"), signedIn.getPassword());
        assertFalse(signedIn.getPassword().contains("Pa55word"));
        assertEquals("Ann", manager.getUserAccount(prefix + "ann").getFirstName());
        // A wrong password gives null rather than an exception.
        assertNull(manager.getUserAccount(prefix + "ann", "wrong"));

        UserAccountSetting setting = manager.getUserAccountSetting(signedIn);
        assertEquals("light", setting.getColorScheme());
        assertEquals("Browser", setting.getTimePreference());

        // the default UI state is copied, then changed per element
        assertEquals("{\"grid_cols\":\"5\"}", manager.getUIState(signedIn, prefix + "grid").getState());
        manager.saveUiState(signedIn, prefix + "grid", "sort", "name");
        manager.saveUiState(signedIn, prefix + "tree", "open", "yes");
        // Each saved value lands inside the state's JSON under the state key and element joined by
        // an underscore. For example, prefix + grid and sort become prefix + grid_sort.
        assertTrue(manager.getUIState(signedIn, prefix + "grid").getState().contains("\"" + prefix + "grid_sort\":\"name\""));
        assertEquals("{\"" + prefix + "tree_open\":\"yes\"}", manager.getUIState(signedIn, prefix + "tree").getState());
        manager.removeUiState(signedIn, prefix + "tree", "open");
        // Removing the only element leaves an empty JSON object, not a missing state.
        assertEquals("{}", manager.getUIState(signedIn, prefix + "tree").getState());

        // nobody removes the account they are signed in with
        assertEquals("{\"result\":\"\",\"msg\":\"Not allowed to remove active account.\"}",
                manager.removeUserAccount(account.getUserId(), account.getUserId()));
        assertEquals("{\"result\":\"ok\",\"msg\":\"\"}", manager.removeUserAccount(account.getUserId(), null));
        assertNull(manager.getUserAccount(prefix + "ann"));
    }

    @Test
    public void renamingOntoATakenNameIsRefused() throws Exception {
        create("ann", "one");
        UserAccount bob = create("bob", "two");

        // bob is renamed to ANN in upper case. The NOT_UNIQUE status shows the name check ignores
        // case.
        UserAccountUpdateResult result = manager.addUpdateUserAccount(bob.getUserId().toString(), prefix + "ANN", null,
                "Bob", "Lee", null, Boolean.TRUE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE);
        assertEquals(UserAccountUpdateStatusEnum.NOT_UNIQUE, result.getStatus());
        // bob is read fresh from the store: the refused update left his name unchanged.
        assertEquals(prefix + "bob", manager.getHbObject(UserAccount.class, bob.getUserId()).getUserName());
        // the password is kept when not changed
        assertEquals(bob.getUserId(), manager.getUserAccount(prefix + "bob", "two").getUserId());
    }
}
