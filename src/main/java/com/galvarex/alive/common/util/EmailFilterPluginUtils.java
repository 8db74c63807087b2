package com.galvarex.alive.common.util;

import com.galvarex.alive.common.hibernate.AlertHandlerIdentifierDescriptions;
import com.galvarex.alive.common.hibernate.AlertHandlerIentifier;
import com.galvarex.alive.common.hibernate.AlertHandlerInstance;
import com.galvarex.alive.common.hibernate.AlertHandlerPlugin;
import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.common.security.Encrypt;
import com.galvarex.alive.util.Action;
import com.galvarex.alive.util.DBUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Reads and saves the configuration of the e-mail filter alert plugin: the alert handler plugin
 * with the key "EmailFilterPlugin", configured through its one instance
 * "DefaultEmailFilterPluginInstance". The settings are the instance's identifiers, one per
 * identifier description (setting key) the plugin defines. Settings whose key contains
 * "PASSWORD" are stored encrypted.
 */
public class EmailFilterPluginUtils {

    private static final Logger logger = Logger.getLogger(EmailFilterPluginUtils.class);

    /** Handler key of the e-mail filter alert plugin. */
    public static final String EMAIL_FILTER_PLUGIN_KEY = "EmailFilterPlugin";
    /** Name of the instance that holds its configuration. */
    public static final String EMAIL_FILTER_INSTANCE_NAME = "DefaultEmailFilterPluginInstance";

    /**
     * Creates the helper.
     */
    public EmailFilterPluginUtils() {
    }

    /**
     * Returns the plugin's configuration, with passwords decrypted; null when the plugin has not
     * been configured yet.
     */
    public EmailFilterAlertPluginConfig getAlertPluginConfig() throws Exception {
        // Read-only: nothing is created here, so an unconfigured plugin gives null rather than an
        // empty configuration.
        return DBUtils.executeReadOnlyAction(new Action<EmailFilterAlertPluginConfig>() {
            public EmailFilterAlertPluginConfig execute(CommonBaseDAO dao) throws Exception {
                AlertHandlerInstance instance = findInstance(dao);
                if (instance == null) {
                    return null;
                }
                EmailFilterAlertPluginConfig config = new EmailFilterAlertPluginConfig();
                config.setInstanceId(instance.getAlertHanlderInstanceId());
                // A null status reads as disabled.
                config.setEnabled(Boolean.TRUE.equals(instance.getStatus()));
                for (AlertHandlerIentifier identifier : listIdentifiers(dao, instance)) {
                    String key = identifier.getAlertHandlerIdentifierDescriptions().getAhiKey();
                    String value = identifier.getStringval();
                    // Null values stay null, whatever the key.
                    if (value != null && isSecret(key)) {
                        value = Encrypt.decrypt(value);
                    }
                    // Settings keep the order in which the query returns the identifiers.
                    config.getSettings().put(key, value);
                }
                return config;
            }
        });
    }

    /**
     * Saves the configuration: creates the plugin's instance when it does not exist yet, sets its
     * enabled flag and writes each setting (encrypting passwords); settings not in the
     * configuration keep their stored values. Returns the id of the instance.
     *
     * @throws IllegalArgumentException when a setting key is not one the plugin defines
     * @throws IllegalStateException when the plugin is not installed
     */
    public Integer saveEmailFilterAlert(final EmailFilterAlertPluginConfig config) throws Exception {
        if (config == null) {
            throw new IllegalArgumentException("No configuration to save");
        }
        Integer id = DBUtils.executeAction(new Action<Integer>() {
            public Integer execute(CommonBaseDAO dao) throws Exception {
                AlertHandlerInstance instance = findInstance(dao);
                // The plugin row must already exist; only the instance is created on the first
                // save.
                if (instance == null) {
                    AlertHandlerPlugin plugin = dao.executeSingle(AlertHandlerPlugin.class,
                            "select a from AlertHandlerPlugin as a where a.handlerKey = ?",
                            new Object[] {EMAIL_FILTER_PLUGIN_KEY});
                    if (plugin == null) {
                        throw new IllegalStateException("The alert plugin " + EMAIL_FILTER_PLUGIN_KEY + " is not installed");
                    }
                    instance = new AlertHandlerInstance();
                    instance.setAlertHandlerPlugin(plugin);
                    instance.setName(EMAIL_FILTER_INSTANCE_NAME);
                }
                instance.setStatus(Boolean.valueOf(config.isEnabled()));
                // Saved before the identifiers, so the new ones below refer to a persisted
                // instance.
                dao.saveOrUpdate(instance);

                // The allowed keys are the plugin's identifier descriptions, looked up by key.
                Map<String, AlertHandlerIdentifierDescriptions> descriptions = new HashMap<String, AlertHandlerIdentifierDescriptions>();
                for (Object o : dao.execute(
                        "select a from AlertHandlerIdentifierDescriptions as a where a.alertHandlerPlugin.handlerKey = ?",
                        new Object[] {EMAIL_FILTER_PLUGIN_KEY})) {
                    AlertHandlerIdentifierDescriptions description = (AlertHandlerIdentifierDescriptions) o;
                    descriptions.put(description.getAhiKey(), description);
                }
                // Existing identifiers by key, so a setting updates its row instead of adding a
                // second one.
                Map<String, AlertHandlerIentifier> stored = new HashMap<String, AlertHandlerIentifier>();
                for (AlertHandlerIentifier identifier : listIdentifiers(dao, instance)) {
                    stored.put(identifier.getAlertHandlerIdentifierDescriptions().getAhiKey(), identifier);
                }

                for (Map.Entry<String, String> setting : config.getSettings().entrySet()) {
                    String key = setting.getKey();
                    AlertHandlerIdentifierDescriptions description = descriptions.get(key);
                    // Checked per setting: when this throws, the settings earlier in the map have
                    // already been passed to saveOrUpdate in this action.
                    if (description == null) {
                        throw new IllegalArgumentException("The alert plugin " + EMAIL_FILTER_PLUGIN_KEY
                                + " has no setting " + key);
                    }
                    AlertHandlerIentifier identifier = stored.get(key);
                    if (identifier == null) {
                        identifier = new AlertHandlerIentifier(instance, description);
                    }
                    String value = setting.getValue();
                    // A null value is stored as null, never encrypted.
                    if (value != null && isSecret(key)) {
                        value = Encrypt.encrypt(value);
                    }
                    identifier.setStringval(value);
                    dao.saveOrUpdate(identifier);
                }
                // For a new instance, the id comes from the save above.
                return instance.getAlertHanlderInstanceId();
            }
        });
        // Logged only when the action returns without an exception.
        logger.info("E-mail filter alert plugin configuration saved, instance " + id);
        return id;
    }

    private static AlertHandlerInstance findInstance(CommonBaseDAO dao) {
        // Matched on both the instance name and the plugin key, so an instance of the same name
        // under another plugin is not picked.
        return dao.executeSingle(AlertHandlerInstance.class,
                "select a from AlertHandlerInstance as a where a.name = ? and a.alertHandlerPlugin.handlerKey = ?",
                new Object[] {EMAIL_FILTER_INSTANCE_NAME, EMAIL_FILTER_PLUGIN_KEY});
    }

    @SuppressWarnings("unchecked")
    private static List<AlertHandlerIentifier> listIdentifiers(CommonBaseDAO dao, AlertHandlerInstance instance) {
        return dao.execute("select a from AlertHandlerIentifier as a where a.alertHandlerInstance = ?", new Object[] {instance});
    }

    private static boolean isSecret(String key) {
        // Case-insensitive: SmtpPassword and PASSWORD_2 are both secret; a null key is not.
        return key != null && key.toUpperCase().contains("PASSWORD");
    }

    /**
     * The configuration of the e-mail filter alert plugin: whether it is enabled and its
     * settings by key, in clear text. The instance id is set when read from the database.
     */
    public static class EmailFilterAlertPluginConfig implements Serializable {

        private static final long serialVersionUID = -1650453733286045393L;

        private Integer instanceId;
        private boolean enabled = true;
        /**
         * Insertion order is kept, which is also the order the settings are saved in.
         */
        private Map<String, String> settings = new LinkedHashMap<String, String>();

        /**
         * Creates an enabled configuration with no settings.
         */
        public EmailFilterAlertPluginConfig() {
        }

        public void setInstanceId(Integer instanceId) {
            this.instanceId = instanceId;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * Returns the settings by key; the map may be changed.
         */
        public Map<String, String> getSettings() {
            return settings;
        }
    }
}
