/*
 * Exercises the default e-mail and SNMP alert plugins through the DataRetriever of the application
 * context, reading raw rows through DBUtils actions. Every default instance is deleted with its
 * notification rules and identifier rows both before and after each test. The recording controller
 * is cleared after that first cleanup, so calls() holds only what the test caused. Each test saves
 * a configuration, reads it back through the retriever and checks the stored rows. The e-mail test
 * checks that the password is kept encrypted and that a second save reuses the rows. The rules
 * test checks that rules need a saved configuration, and the SNMP test follows the enabled flag
 * through disable and enable.
 */
package com.vmware.vcops.api.plugins.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.common.security.Encrypt;
import com.galvarex.alive.rmi.ContextWithRecordingController;
import com.galvarex.alive.util.Action;
import com.galvarex.alive.util.DBUtils;
import com.galvarex.alive.vm.DataRetriever;
import com.galvarex.alive.vm.DataRetrieverClient;
import com.vmware.vcops.alerts.notifications.NotificationRule;
import com.vmware.vcops.api.plugins.DefaultPluginService.PluginType;
import com.vmware.vcops.api.plugins.EmailPluginConfig;
import com.vmware.vcops.api.plugins.SnmpPluginConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.hibernate.SQLQuery;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * The default e-mail and SNMP alert plugins through the DataRetriever of the Spring context:
 * their settings kept as identifiers of the default instances (the SMTP password encrypted), the
 * plugin reconfigured at the controller (a recording one) after a save, rules only for a
 * configured plugin, and the enabled flag, on the shipped plugins and their identifier
 * descriptions. The test removes the default instances it made (needs the schema: bash .ci/db).
 */
public class DefaultPluginServiceImplTest {

    /**
     * Selects the ids of both default instances by their fixed names, whichever test created them.
     */
    private static final String INSTANCES = "select alerthanlderinstance_id from alerthandlerinstance"
            + " where name in ('DefaultSmtpPluginInstance', 'DefaultSnmpPluginInstance')";

    /** The application's context, with a controller that records the calls it gets. */
    @ClassRule
    public static final ContextWithRecordingController controller = new ContextWithRecordingController();

    private DataRetriever dataRetriever;

    @Before
    public void start() throws Exception {
        dataRetriever = DataRetrieverClient.getDataRetriever();
        // Clearing first means each test starts with no default instance, so both configurations
        // read as null.
        removeDefaultInstances();
        // Cleared after the cleanup so its deletes leave no controller calls behind.
        controller.clear();
    }

    @After
    public void removeRows() throws Exception {
        removeDefaultInstances();
    }

    /** Removes the default instances, their identifiers and rules (also those a broken run left). */
    private static void removeDefaultInstances() throws Exception {
        // Rules and identifier rows are deleted before the instance they refer to. Each delete
        // runs in its own transaction through ids.
        for (Integer instance : ids(INSTANCES)) {
            // The returning clause gives each delete a result set, which ids needs because it
            // reads rows through list().
            ids("delete from NotificationRule where PluginInstanceId = ? returning RuleId", instance);
            ids("delete from alerthandlerientifier where alerthanlderinstance_id = ? returning 1", instance);
            ids("delete from alerthandlerinstance where alerthanlderinstance_id = ? returning 1", instance);
        }
    }

    /** Runs the sql in its own transaction and returns the integers of its first column. */
    private static List<Integer> ids(final String sql, final Object... values) throws Exception {
        // Values are bound by position from 0, and each first-column value is read as a Number.
        // The SQL must therefore return a single numeric column.
        return DBUtils.executeAction(new Action<List<Integer>>() {
            @Override
            public List<Integer> execute(CommonBaseDAO dao) {
                SQLQuery query = dao.getHbSession().createSQLQuery(sql);
                for (int i = 0; i < values.length; i++) {
                    query.setParameter(i, values[i]);
                }
                List<Integer> result = new ArrayList<Integer>();
                for (Object value : query.list()) {
                    result.add(Integer.valueOf(((Number) value).intValue()));
                }
                return result;
            }
        });
    }

    private static String storedPassword(int instance) throws Exception {
        return DBUtils.executeAction(new Action<String>() {
            @Override
            public String execute(CommonBaseDAO dao) {
                // Joins the identifier rows to their descriptions to pick the row keyed PASSWORD
                // for the instance. uniqueResult expects at most one such row.
                return (String) dao.getHbSession().createSQLQuery("select i.stringval from alerthandlerientifier i"
                        + " join alerthandleridentifierdescrip d on d.alerthandident_id = i.alerthandident_id"
                        + " where d.ahi_key = 'PASSWORD' and i.alerthanlderinstance_id = ?").setInteger(0, instance).uniqueResult();
            }
        });
    }

    @Test
    public void emailSettingsRoundTripWithTheirPasswordEncrypted() throws Exception {
        // The default instances were removed in start, so there is no e-mail configuration to
        // read.
        assertNull(dataRetriever.getDefaultEmailConfig());
        EmailPluginConfig config = new EmailPluginConfig();
        config.setHost("smtp.example.com");
        config.setPort("465");
        config.setSecureConnection(true);
        config.setRequiresAuth(true);
        config.setSsl(true);
        config.setSmtpUsername("mailer");
        config.setSmtpPassword("s3cret");
        config.setSenderName("Monitoring");
        config.setSenderEmail("monitoring@example.com");
        dataRetriever.saveDefaultEmailConfig(config);

        // The instance exists only after the save, and its id is the one the controller's
        // configureAlertPlugin call names.
        int instance = dataRetriever.getDefaultEmailInstance().getAlertHanlderInstanceId().intValue();
        assertEquals(Arrays.asList("configureAlertPlugin[" + instance + "]"), controller.calls());
        EmailPluginConfig read = dataRetriever.getDefaultEmailConfig();
        assertEquals("smtp.example.com", read.getHost());
        assertEquals("465", read.getPort());
        assertTrue(read.isSecureConnection() && read.isRequiresAuth() && read.isSsl());
        assertEquals("mailer", read.getSmtpUsername());
        // The retriever hands the password back in plain text; the raw row check below shows how
        // it is stored.
        assertEquals("s3cret", read.getSmtpPassword());
        assertEquals("Monitoring", read.getSenderName());
        assertEquals("monitoring@example.com", read.getSenderEmail());
        String stored = storedPassword(instance);
        // The raw value does not contain the password, yet Encrypt.decrypt turns it back into the
        // password.
        assertFalse(stored.contains("s3cret"));
        assertEquals("s3cret", Encrypt.decrypt(stored));

        // a second save updates the same rows; no password clears it
        config.setSsl(false);
        config.setSmtpPassword(null);
        dataRetriever.saveDefaultEmailConfig(config);
        read = dataRetriever.getDefaultEmailConfig();
        assertFalse(read.isSsl());
        assertNull(read.getSmtpPassword());
        assertEquals(9, ids("select alerthandlerientifier_id from alerthandlerientifier where alerthanlderinstance_id = ?",
                Integer.valueOf(instance)).size());
    }

    @Test
    public void rulesOfTheDefaultEmailPluginNeedItConfigured() throws Exception {
        NotificationRule rule = new NotificationRule();
        rule.setName("all");
        rule.setRecipients("ops@example.com");
        try {
            // Refused with a runtime exception while the default e-mail plugin has no saved
            // configuration.
            dataRetriever.saveRulesOfDefaultPlugin(Arrays.asList(rule));
            fail("rules saved for a plugin that is not configured");
        } catch (RuntimeException expected) {
            // refused
        }
        // enabling alone does not configure it
        dataRetriever.enableDefaultPlugin(PluginType.SMTP);
        assertNull(dataRetriever.getDefaultEmailConfig());

        EmailPluginConfig config = new EmailPluginConfig();
        config.setHost("smtp.example.com");
        // Only the host is set, and that is enough for the rules to be accepted afterwards.
        dataRetriever.saveDefaultEmailConfig(config);
        dataRetriever.saveRulesOfDefaultPlugin(Arrays.asList(rule));
        List<NotificationRule> rules = dataRetriever.getRulesOfDefaultEmailPlugin();
        assertEquals(1, rules.size());
        // The saved rule is tied to the default e-mail instance through its plugin instance id.
        assertEquals(dataRetriever.getDefaultEmailInstance().getAlertHanlderInstanceId(), rules.get(0).getPluginInstanceId());
    }

    @Test
    public void snmpSettingsRoundTripAndTheEnabledFlagFollowsEnableAndDisable() throws Exception {
        // Reads as disabled while no SNMP instance exists at all.
        assertFalse(dataRetriever.isDefaultPluginEnabled(PluginType.SNMP));
        SnmpPluginConfig config = new SnmpPluginConfig();
        config.setHost("trap.example.com");
        config.setCommunity("public");
        config.setPort(162);
        dataRetriever.saveDefaultSnmpConfig(config);

        SnmpPluginConfig read = dataRetriever.getDefaultSnmpConfig();
        assertEquals("trap.example.com", read.getHost());
        assertEquals("public", read.getCommunity());
        assertEquals(162, read.getPort());
        // an instance that was never switched is on
        assertTrue(dataRetriever.isDefaultPluginEnabled(PluginType.SNMP));

        dataRetriever.disableDefaultPlugin(PluginType.SNMP);
        assertFalse(dataRetriever.isDefaultPluginEnabled(PluginType.SNMP));
        dataRetriever.enableDefaultPlugin(PluginType.SNMP);
        assertTrue(dataRetriever.isDefaultPluginEnabled(PluginType.SNMP));
        int instance = dataRetriever.getDefaultSnmpInstance().getAlertHanlderInstanceId().intValue();
        // The save, the disable and the enable leave three controller calls, and the last one
        // reconfigures the SNMP instance.
        assertEquals(3, controller.calls().size());
        assertEquals("configureAlertPlugin[" + instance + "]", controller.calls().get(2));
    }
}
