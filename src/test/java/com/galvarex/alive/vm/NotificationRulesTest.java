/*
 * Each test saves, reads or deletes notification rules through the DataRetriever, then checks both
 * the stored rows and the configureAlertPlugin calls the shared recording controller saw. Before
 * every test a fresh pair of plugin ids is drawn and the recorded calls are cleared. After every
 * test the rows of both ids are deleted in a committed DBUtils transaction, so one test's rules
 * never count in another's.
 */
package com.galvarex.alive.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.rmi.ContextWithRecordingController;
import com.galvarex.alive.util.DBUtils;
import com.galvarex.alive.util.VoidAction;
import com.vmware.vcops.alerts.notifications.NotificationRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * The notification rules of the alert plugin instances through the DataRetriever of the Spring
 * context: stored in NotificationRule, and each successful write reconfigures the plugin at the
 * controller (a recording one). The rules are made under two unused plugin ids and removed after
 * each test (needs the schema: bash .ci/db).
 */
public class NotificationRulesTest {

    /** The application's context, with a controller that records the calls it gets. */
    @ClassRule
    public static final ContextWithRecordingController controller = new ContextWithRecordingController();

    private DataRetriever dataRetriever;
    private int plugin;
    private int otherPlugin;

    @Before
    public void choosePlugins() {
        dataRetriever = DataRetrieverClient.getDataRetriever();
        // nextInt gives 0 to 99999, and doubling it gives an even offset. So plugin is even in
        // 800000..999998 and otherPlugin is the odd id after it, and pairs from two draws never
        // overlap; 12345 gives 824690 and 824691.
        plugin = 800000 + new Random().nextInt(100000) * 2;
        otherPlugin = plugin + 1;
        // The controller is a static class rule shared by all tests, so calls recorded by an
        // earlier test would otherwise show up in this test's calls() assertions.
        controller.clear();
    }

    @After
    public void removeRules() throws Exception {
        DBUtils.executeVoid(new VoidAction() {
            @Override
            public void executeVoid(CommonBaseDAO dao) {
                // Both ids are deleted because the deletion test also stores a rule under
                // otherPlugin; Hibernate's positional parameters count from 0.
                dao.getHbSession().createSQLQuery("DELETE FROM NotificationRule WHERE PluginInstanceId IN (?, ?)")
                        .setInteger(0, plugin).setInteger(1, otherPlugin).executeUpdate();
            }
        });
    }

    private static NotificationRule rule(String name, Integer resourceId, Integer minCriticality) {
        NotificationRule rule = new NotificationRule();
        rule.setName(name);
        rule.setRecipients(name + "@example.com");
        rule.setResourceId(resourceId);
        rule.setAlertType(Integer.valueOf(15));
        rule.setMinCriticality(minCriticality);
        return rule;
    }

    @Test
    public void savedRulesAreAddedOrUpdatedByIdAndReconfigureThePlugin() throws Exception {
        NotificationRule first = rule("first", Integer.valueOf(7), Integer.valueOf(3));
        NotificationRule second = rule("second", null, null);
        // One save of two new rules is expected to fill in each rule's id and plugin instance id
        // on the passed objects and to reconfigure the plugin exactly once.
        dataRetriever.saveRules(Arrays.asList(first, second), plugin);

        assertNotNull(first.getRuleId());
        assertEquals(Integer.valueOf(plugin), second.getPluginInstanceId());
        assertEquals(Arrays.asList("configureAlertPlugin[" + plugin + "]"), controller.calls());

        // a rule with an id is updated, not added
        second.setName("renamed");
        second.setMinCriticality(Integer.valueOf(4));
        // second now carries the id the first save gave it, and the size of 2 below shows that no
        // third row was added.
        dataRetriever.saveRules(Arrays.asList(second), plugin);

        // The index checks assume rulesOfInstance lists first before second.
        List<NotificationRule> rules = dataRetriever.rulesOfInstance(plugin);
        assertEquals(2, rules.size());
        assertEquals(first.getRuleId(), rules.get(0).getRuleId());
        assertEquals("first@example.com", rules.get(0).getRecipients());
        assertEquals(Integer.valueOf(7), rules.get(0).getResourceId());
        assertEquals(Integer.valueOf(15), rules.get(0).getAlertType());
        assertEquals("renamed", rules.get(1).getName());
        assertNull(rules.get(1).getResourceId());
        assertEquals(Integer.valueOf(4), dataRetriever.rule(second.getRuleId().intValue()).getMinCriticality());
    }

    @Test
    public void failedSaveStoresNothingAndLeavesThePluginAlone() throws Exception {
        NotificationRule missing = rule("missing", null, null);
        // Integer.MAX_VALUE is an id no stored row is expected to have; putting this rule after a
        // new one shows that the new rule is not kept either when the save fails.
        missing.setRuleId(Integer.valueOf(Integer.MAX_VALUE));
        try {
            dataRetriever.saveRules(Arrays.asList(rule("new", null, null), missing), plugin);
            fail("a rule id that is not stored must not be saved");
        } catch (RuntimeException expected) {
            // the whole save is refused
        }
        assertEquals(0, dataRetriever.rulesOfInstance(plugin).size());
        assertEquals(new ArrayList<String>(), controller.calls());
    }

    @Test
    public void deletionsTakeOnlyRulesOfTheirPluginAndReconfigureIt() throws Exception {
        NotificationRule kept = rule("kept", null, null);
        NotificationRule gone = rule("gone", null, null);
        NotificationRule other = rule("other", null, null);
        dataRetriever.saveRules(Arrays.asList(kept, gone), plugin);
        dataRetriever.saveRules(Arrays.asList(other), otherPlugin);
        // Cleared after the setup saves so that the last assertion sees only the calls made by the
        // deletions.
        controller.clear();

        // the other plugin's rule is named but not deleted
        assertEquals(1, dataRetriever.deleteRules(Arrays.asList(gone, other), plugin));
        assertEquals(Arrays.asList(kept.getRuleId()), ruleIds(dataRetriever.rulesOfInstance(plugin)));
        assertEquals(Arrays.asList(other.getRuleId()), ruleIds(dataRetriever.rulesOfInstance(otherPlugin)));

        // deleteRule finds the plugin of the rule itself
        assertEquals(1, dataRetriever.deleteRule(other.getRuleId().intValue()));
        assertNull(dataRetriever.rule(other.getRuleId().intValue()));
        // A second delete of the same id removes nothing and returns 0.
        assertEquals(0, dataRetriever.deleteRule(other.getRuleId().intValue()));
        // Expected in order: plugin from deleteRules, otherPlugin from the deleteRule that found
        // the rule, and plugin id 0 from the deleteRule that found nothing.
        assertEquals(Arrays.asList("configureAlertPlugin[" + plugin + "]", "configureAlertPlugin[" + otherPlugin + "]",
                "configureAlertPlugin[0]"), controller.calls());
    }

    /**
     * Keeps the rules' order, so the list comparisons above also check order.
     */
    private static List<Integer> ruleIds(List<NotificationRule> rules) {
        List<Integer> ids = new ArrayList<Integer>();
        for (NotificationRule rule : rules) {
            ids.add(rule.getRuleId());
        }
        return ids;
    }
}
