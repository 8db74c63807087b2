/*
 * Stores and reads the default email (SMTP) and SNMP alert-plugin settings as key/value identifier
 * rows attached to a named AlertHandlerInstance, using Hibernate sessions handed out by DBUtils
 * actions. Most public methods wrap their session work in such an action and turn any exception
 * into a RemoteException. Save, enable and disable paths capture the instance id inside the action
 * and, after it returns, call VcopsControlClient.configureAlertPlugin with that id. A default
 * instance is found by instance name plus plugin handler key, and it is created only when the
 * caller passes create=true. The enabled state is a separate "is_plugin_enabled" identifier row,
 * which the config readers ignore when it is the only row; email notification rules go through
 * EmailRulesService and require a stored email config.
 */
package com.vmware.vcops.api.plugins.impl;

import com.galvarex.alive.common.hibernate.AlertHandlerIdentifierDescriptions;
import com.galvarex.alive.common.hibernate.AlertHandlerIentifier;
import com.galvarex.alive.common.hibernate.AlertHandlerInstance;
import com.galvarex.alive.common.hibernate.AlertHandlerPlugin;
import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.common.security.Encrypt;
import com.galvarex.alive.rmi.VcopsControlClient;
import com.galvarex.alive.util.Action;
import com.galvarex.alive.util.DBUtils;
import com.galvarex.alive.util.VoidAction;
import com.vmware.vcops.alerts.AlertUtils;
import com.vmware.vcops.alerts.notifications.EmailRulesService;
import com.vmware.vcops.alerts.notifications.NotificationRule;
import com.vmware.vcops.api.plugins.DefaultPluginService;
import com.vmware.vcops.api.plugins.EmailPluginConfig;
import com.vmware.vcops.api.plugins.SnmpPluginConfig;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.mutable.MutableInt;
import org.hibernate.Query;
import org.hibernate.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Impl. for plugin config
 */
public class DefaultPluginServiceImpl implements DefaultPluginService {
    /**
     * Handler key of the email AlertHandlerPlugin; paired with the instance name it selects the
     * default instance, and it limits which identifier descriptions are loaded when saving.
     */
    private static final String EMAIL_PLUGIN_KEY = "StandardEmailPlugin";
    private static final String DEFAULT_EMAIL_PLUGIN_INSTANCE_NAME = "DefaultSmtpPluginInstance";

    private static final String SNMP_PLUGIN_KEY = "SNMP";
    private static final String DEFAULT_SNMP_PLUGIN_INSTANCE_NAME =
            "DefaultSnmpPluginInstance";

    /**
     * Receives and returns notification rules keyed by the email instance's id.
     */
    private final EmailRulesService emailRulesService;

    private static final Logger logger = LoggerFactory.getLogger(DefaultPluginServiceImpl.class);

    public DefaultPluginServiceImpl(final EmailRulesService rulesService) {
        this.emailRulesService = rulesService;
    }

    @Override
    public EmailPluginConfig getDefaultEmailConfig() throws RemoteException {
        try {
            // The result is null when the default instance does not exist or holds nothing but the
            // enabled flag; the lookup inside never creates the instance.
            return DBUtils.executeAction(new Action<EmailPluginConfig>() {
                @Override
                public EmailPluginConfig execute(CommonBaseDAO commonBaseDAO) throws Exception {
                    return getDefaultEmailPluginConfig(commonBaseDAO.getHbSession());
                }
            });
        } catch (Exception e) {
            throw new RemoteException("Error while trying to load default emailConfig", e);
        }
    }

    @Override
    public void saveDefaultEmailConfig(final EmailPluginConfig config)
            throws RemoteException {
        try {
            // MutableInt carries the instance id out of the anonymous action, whose captured
            // locals must be final; the plugin is reconfigured only after executeVoid has
            // returned.
            final MutableInt mInt = new MutableInt();
            DBUtils.executeVoid(new VoidAction() {
                @Override
                public void executeVoid(CommonBaseDAO commonBaseDAO) throws Exception {
                    // The public lookup passes create=true, so the default instance is created
                    // here if it is missing.
                    mInt.setValue(getDefaultEmailInstance().getAlertHanlderInstanceId());
                    saveDefaultEmailPluginConfig(commonBaseDAO.getHbSession(), config);
                }
            });

            configureAlertPlugin(mInt.intValue());
        } catch (Exception e) {
            throw new RemoteException("Error while trying to save default emailConfig", e);
        }
    }

    @Override
    public SnmpPluginConfig getDefaultSnmpConfig() throws RemoteException {
        try {
            return DBUtils.executeAction(new Action<SnmpPluginConfig>() {
                @Override
                public SnmpPluginConfig execute(CommonBaseDAO commonBaseDAO) throws Exception {
                    Session session = commonBaseDAO.getHbSession();
                    return getDefaultSnmpPluginConfig(session);
                }
            });
        } catch (Exception e) {
            throw new RemoteException("Error while trying to load default snmpConfig", e);
        }
    }

    /**
     * Asks the control service to reload the given plugin instance; anything it throws ends up in
     * the calling public method's catch block and is rethrown as RemoteException.
     */
    protected void configureAlertPlugin(final int instanceId) {
        logger.info("Reconfiguring plugin #{}", instanceId);

        VcopsControlClient.configureAlertPlugin(instanceId);

        logger.info("configureAlertPlugin invoked successfully on instance: {}", instanceId);
    }

    @Override
    public void saveDefaultSnmpConfig(final SnmpPluginConfig config)
            throws RemoteException {
        try {

            final MutableInt mInt = new MutableInt();
            DBUtils.executeVoid(new VoidAction() {
                @Override
                public void executeVoid(CommonBaseDAO commonBaseDAO) throws Exception {
                    mInt.setValue(
                            getDefaultSnmpInstance().getAlertHanlderInstanceId());
                    saveDefaultSnmpPluginConfig(commonBaseDAO.getHbSession(), config);
                }
            });
            configureAlertPlugin(mInt.intValue());
        } catch (Exception e) {
            throw new RemoteException("Error while trying to store default snmpConfig", e);
        }
    }

    /**
     * Shared action: a non-null config implies that the instance exists, so the create=false
     * lookup below can rely on it after the assertion passes.
     */
    private final Action<List<NotificationRule>> getRulesAction = new Action<List<NotificationRule>>() {
        @Override
        public List<NotificationRule> execute(CommonBaseDAO commonBaseDAO) {
            Session hbSession = commonBaseDAO.getHbSession();
            AlertUtils.StateValidations.assertNotNull(
                    getDefaultEmailPluginConfig(hbSession),
                    "Plugin has not been configured!!!");
            return emailRulesService.rulesOfInstance(
                    getDefaultEmailInstance(hbSession, false)
                            .getAlertHanlderInstanceId()
            );
        }
    };

    @Override
    public List<NotificationRule> getRulesOfDefaultEmailPlugin() throws RemoteException {
        return DBUtils.evaluate(getRulesAction);
    }

    @Override
    public AlertHandlerInstance getDefaultEmailInstance() throws RemoteException {
        try {
            return DBUtils.executeAction(new Action<AlertHandlerInstance>() {
                @Override
                public AlertHandlerInstance execute(CommonBaseDAO commonBaseDAO) throws Exception {
                    // create=true means this read inserts the default instance when none exists
                    // yet.
                    return getDefaultEmailInstance(commonBaseDAO.getHbSession(), true);
                }
            });
        } catch (Exception e) {
            throw new RemoteException("Error while trying to load default email instance", e);
        }
    }

    @Override
    public AlertHandlerInstance getDefaultSnmpInstance() throws RemoteException {
        try {
            return DBUtils.executeAction(new Action<AlertHandlerInstance>() {
                @Override
                public AlertHandlerInstance execute(CommonBaseDAO commonBaseDAO) throws Exception {
                    // As with email, this read creates the SNMP instance if it is missing.
                    return getDefaultSnmpInstance(commonBaseDAO.getHbSession(), true);
                }
            });
        } catch (Exception e) {
            throw new RemoteException("Error while trying to load default snmp instance", e);
        }
    }

    /**
     * SMTP keys are trimmed and compared case-insensitively, while the two sender keys must match
     * exactly; values are trimmed with the null-tolerant StringUtils.trim, and unknown keys,
     * including a co-existing "is_plugin_enabled", are skipped.
     */
    protected final EmailPluginConfig getDefaultEmailPluginConfig(final Session session) {
        AlertHandlerInstance emailInstance = getDefaultEmailInstance(session, false);

        if (emailInstance == null) {
            return null;
        }

        Set<AlertHandlerIentifier> identifiers = emailInstance.getAlertHandlerIentifiers();
        EmailPluginConfig config = null;
        // Zero rows, or a single "is_plugin_enabled" row (enabled but never configured), both
        // yield null rather than an empty config.
        if (identifiers.size() > 0 && !onlyEnabledFlagIsPresent(identifiers)) {
            config = new EmailPluginConfig();
            for (AlertHandlerIentifier identifier : identifiers) {
                String key = identifier.getAlertHandlerIdentifierDescriptions().getAhiKey().trim();
                String value = StringUtils.trim(identifier.getStringval());

                if (key.equalsIgnoreCase("SMTP_HOST")) {
                    config.setHost(value);
                } else if (key.equalsIgnoreCase("SMTP_PORT")) {
                    config.setPort(value);
                } else if (key.equalsIgnoreCase("IS_SECURE_CONNECTION")) {
                    // The save side writes "true"/"false"; this comparison is case-sensitive, so
                    // any other text reads as false.
                    config.setSecureConnection("true".equals(value));
                } else if (key.equalsIgnoreCase("IS_REQUIRES_AUTHETICATION")) {
                    config.setRequiresAuth("true".equals(value));
                } else if (key.equalsIgnoreCase("SECURE_CONNECTION_TYPE")) {
                    // The save side writes "SSL" or "TLS"; the case-insensitive match makes "SSL"
                    // read back as true and "TLS" as false.
                    config.setSsl("ssl".equalsIgnoreCase(value));
                } else if (key.equalsIgnoreCase("USERNAME")) {
                    config.setSmtpUsername(value);
                } else if (key.equalsIgnoreCase("PASSWORD")) {
                    // A null or empty stored password becomes null instead of being passed to
                    // Encrypt.decrypt.
                    if (value != null && value.length() > 0) {
                        config.setSmtpPassword(Encrypt.decrypt(value));
                    } else {
                        config.setSmtpPassword(null);
                    }
                } else if ("senderEmailAddress".equals(key)) {
                    config.setSenderEmail(value);
                } else if ("senderName".equals(key)) {
                    config.setSenderName(value);
                }
            }
        }

        return config;
    }

    /**
     * True only for exactly one identifier whose trimmed key is "is_plugin_enabled"; two or more
     * rows always return false.
     */
    private boolean onlyEnabledFlagIsPresent(final Set<AlertHandlerIentifier> identifiers) {
        if (identifiers.size() == 1) {
            return "is_plugin_enabled".equals(StringUtils.trim(identifiers.iterator()
                    .next()
                    .getAlertHandlerIdentifierDescriptions()
                    .getAhiKey()));
        }
        return false;
    }

    /**
     * Unlike the email reader, keys here are matched exactly without trimming, and the port comes
     * from the numeric val column rather than the string value.
     */
    protected final SnmpPluginConfig getDefaultSnmpPluginConfig(final Session session) {
        AlertHandlerInstance snmpInstance = getDefaultSnmpInstance(session, false);

        if (snmpInstance == null) {
            return null;
        }

        Set<AlertHandlerIentifier> identifiers =
                snmpInstance.getAlertHandlerIentifiers();
        SnmpPluginConfig config = null;
        if (identifiers.size() > 0 && !onlyEnabledFlagIsPresent(identifiers)) {
            config = new SnmpPluginConfig();
            for (AlertHandlerIentifier identifier : identifiers) {
                String key = identifier.getAlertHandlerIdentifierDescriptions()
                        .getAhiKey();
                if ("community".equals(key)) {
                    config.setCommunity(identifier.getStringval());
                } else if ("destination_host".equals(key)) {
                    config.setHost(identifier.getStringval());
                } else if ("port".equals(key)) {
                    Double port = identifier.getVal();
                    // When val is null the port setter is not called, so the config keeps whatever
                    // port SnmpPluginConfig starts with.
                    if (port != null) {
                        // intValue truncates the stored double, e.g. 162.0 becomes 162.
                        config.setPort(port.intValue());
                    }
                }
            }
        }

        return config;
    }

    /**
     * Reuses the instance's existing row for the key, so saveOrUpdate updates it instead of adding
     * a second row; a new row is linked to the instance and to the description for the key, which
     * is null when descMap has no entry for that key.
     */
    private AlertHandlerIentifier makeIdentifier(
            AlertHandlerInstance instance,
            Map<String, AlertHandlerIdentifierDescriptions> descMap,
            Map<String, AlertHandlerIentifier> instanceMap,
            String key, String value) {
        AlertHandlerIentifier identifer =
                instanceMap.get(key);
        if (identifer == null) {
            identifer = new AlertHandlerIentifier();
            identifer.setAlertHandlerInstance(instance);
            identifer.setAlertHandlerIdentifierDescriptions(descMap.get(key));
        }
        // Overwritten even with null, so a null config field clears the stored value.
        identifer.setStringval(value);
        return identifer;
    }

    /**
     * Loads all identifier descriptions of the email plugin and all existing rows of the instance,
     * indexes both by ahiKey, then upserts one row per config field; every field is rewritten on
     * each call.
     */
    protected final void saveDefaultEmailPluginConfig(final Session session,
            final EmailPluginConfig config) {
        AlertHandlerInstance emailInstance =
                getDefaultEmailInstance(session, true);

        List<AlertHandlerIdentifierDescriptions> descriptions =
                list(
                        session,
                        "from AlertHandlerIdentifierDescriptions where alertHandlerPlugin.handlerKey = ?",
                        EMAIL_PLUGIN_KEY
                );

        List<AlertHandlerIentifier> identifiers =
                list(
                        session,
                        "from AlertHandlerIentifier where alertHandlerInstance = ?",
                        emailInstance
                );

        Map<String, AlertHandlerIdentifierDescriptions> descMap =
                new HashMap<String, AlertHandlerIdentifierDescriptions>();
        Map<String, AlertHandlerIentifier> instanceMap =
                new HashMap<String, AlertHandlerIentifier>(descMap.size());

        for (AlertHandlerIdentifierDescriptions desc : descriptions) {
            descMap.put(desc.getAhiKey(), desc);
        }

        for (AlertHandlerIentifier inst : identifiers) {
            instanceMap.put(inst.getAlertHandlerIdentifierDescriptions().getAhiKey(), inst);
        }


        session.saveOrUpdate(
                makeIdentifier(emailInstance, descMap, instanceMap, "SMTP_HOST",
                        config.getHost())
        );
        session.saveOrUpdate(
                makeIdentifier(emailInstance, descMap, instanceMap, "SMTP_PORT",
                        config.getPort())
        );
        // Stored as "true"/"false" text, which is what the reader's "true".equals check expects.
        session.saveOrUpdate(
                makeIdentifier(emailInstance, descMap, instanceMap, "IS_SECURE_CONNECTION",
                        Boolean.valueOf(config.isSecureConnection()).toString())
        );
        session.saveOrUpdate(
                makeIdentifier(emailInstance, descMap, instanceMap, "IS_REQUIRES_AUTHETICATION",
                        Boolean.valueOf(config.isRequiresAuth()).toString())
        );
        // Only the ssl flag is kept; any non-SSL setting is stored as "TLS".
        session.saveOrUpdate(
                makeIdentifier(emailInstance, descMap, instanceMap, "SECURE_CONNECTION_TYPE",
                        config.isSsl() ? "SSL" : "TLS")
        );
        session.saveOrUpdate(
                makeIdentifier(emailInstance, descMap, instanceMap, "USERNAME",
                        config.getSmtpUsername())
        );

        // The password row is first reset to null and only gets an encrypted value when a password
        // is supplied, so a null password clears the stored one and reads back as null.
        AlertHandlerIentifier passwd =
                makeIdentifier(emailInstance, descMap, instanceMap, "PASSWORD",
                        null);
        if (config.getSmtpPassword() != null) {
            passwd.setStringval(Encrypt.encrypt(config.getSmtpPassword()));
        }
        session.saveOrUpdate(passwd);
        session.saveOrUpdate(
                makeIdentifier(emailInstance, descMap, instanceMap, "senderName",
                        config.getSenderName()));
        session.saveOrUpdate(
                makeIdentifier(emailInstance, descMap, instanceMap, "senderEmailAddress",
                        config.getSenderEmail()));
    }

    /**
     * Same load-index-upsert sequence as the email save, over the SNMP plugin's descriptions and
     * the SNMP instance's rows.
     */
    protected final void saveDefaultSnmpPluginConfig(final Session session,
            final SnmpPluginConfig config) {
        AlertHandlerInstance snmpInstance =
                getDefaultSnmpInstance(session, true);

        List<AlertHandlerIdentifierDescriptions> descriptions =
                list(
                        session,
                        "from AlertHandlerIdentifierDescriptions where alertHandlerPlugin.handlerKey = ?",
                        SNMP_PLUGIN_KEY
                );

        List<AlertHandlerIentifier> identifiers =
                list(
                        session,
                        "from AlertHandlerIentifier where alertHandlerInstance = ?",
                        snmpInstance
                );

        Map<String, AlertHandlerIdentifierDescriptions> descMap =
                new HashMap<String, AlertHandlerIdentifierDescriptions>();
        Map<String, AlertHandlerIentifier> instanceMap =
                new HashMap<String, AlertHandlerIentifier>(identifiers.size());

        for (AlertHandlerIdentifierDescriptions desc : descriptions) {
            descMap.put(desc.getAhiKey(), desc);
        }

        for (AlertHandlerIentifier inst : identifiers) {
            instanceMap.put(inst.getAlertHandlerIdentifierDescriptions().getAhiKey(), inst);
        }

        session.saveOrUpdate(
                makeIdentifier(snmpInstance, descMap, instanceMap, "destination_host", config.getHost())
        );
        session.saveOrUpdate(
                makeIdentifier(snmpInstance, descMap, instanceMap, "community", config.getCommunity())
        );
        // The port is written both as text and as the numeric val, e.g. 162 gives stringval "162"
        // and val 162.0; the reader uses only val.
        AlertHandlerIentifier portIdentifer =
                makeIdentifier(snmpInstance, descMap, instanceMap, "port", String.valueOf(config.getPort()));
        portIdentifer.setVal(Double.valueOf(config.getPort()));

        session.saveOrUpdate(portIdentifer);
    }

    protected final AlertHandlerInstance getDefaultSnmpInstance(Session session, boolean create) {
        return getDefaultInstance(session, DEFAULT_SNMP_PLUGIN_INSTANCE_NAME, SNMP_PLUGIN_KEY,
                create);
    }

    protected final AlertHandlerInstance getDefaultEmailInstance(Session session, boolean create) {
        return getDefaultInstance(session, DEFAULT_EMAIL_PLUGIN_INSTANCE_NAME,
                EMAIL_PLUGIN_KEY, create);
    }

    /**
     * Matches on both instance name and plugin handler key; uniqueResult expects at most one such
     * row. With create=false a missing instance yields null, which the config readers treat as
     * "not configured".
     */
    private AlertHandlerInstance getDefaultInstance(Session session, String pluginName, String key,
            boolean create) {
        AlertHandlerInstance alertHandlerInstance =
                uniqueResult(
                        session,
                        "select a from AlertHandlerInstance as a where a.name=? and a.alertHandlerPlugin.handlerKey=?",
                        pluginName,
                        key
                );

        if (alertHandlerInstance == null && create) {

            // A newly created instance is attached to the plugin row with the same handler key and
            // starts with status true; session.save makes it part of the current session before
            // its id is read by callers.
            AlertHandlerPlugin handlerPlugin =
                    uniqueResult(
                            session,
                            "select a from AlertHandlerPlugin as a where a.handlerKey=?",
                            key
                    );

            alertHandlerInstance =
                    new AlertHandlerInstance();
            alertHandlerInstance.setAlertHandlerPlugin(handlerPlugin);
            alertHandlerInstance.setName(pluginName);
            alertHandlerInstance.setStatus(true);

            session.save(alertHandlerInstance);
        }

        return alertHandlerInstance;
    }

    // Utility methods:

    protected <T> List<T> list(Session hbSession, String sql, Object param, Object... params) {
        // The returned list is unchecked; T is whatever the caller assigns the result to.
        final Query query = createQuery(hbSession, sql, param, params);
        return query.list();
    }

    /**
     * Binds param to position 0 and each vararg to the following positions, matching the "?"
     * placeholders in order; the signature forces at least one parameter per query.
     */
    private Query createQuery(Session hbSession, String sql, Object param, Object... params) {
        final Query query = hbSession.createQuery(sql);
        query.setParameter(0, param);
        for (int i = 0; i < params.length; i++) {
            Object o = params[i];
            query.setParameter(i + 1, o);
        }

        return query;
    }

    protected <T> T uniqueResult(Session hbSession, String sql, Object param,
            Object... params) {
        // Unchecked cast: a T that does not match the query's result type fails with
        // ClassCastException where the caller assigns the result.
        return (T) createQuery(hbSession, sql, param, params).uniqueResult();
    }

    @Override
    public void saveRulesOfDefaultPlugin(final List<NotificationRule> rules) throws RemoteException {
        DBUtils.execute(new VoidAction() {
            @Override
            public void executeVoid(CommonBaseDAO commonBaseDAO) throws Exception {
                Session hbSession = commonBaseDAO.getHbSession();
                // Rules can only be saved after the email config has been stored; the config check
                // also guarantees that the create=false lookup below finds the instance.
                AlertUtils.StateValidations.assertNotNull(
                        getDefaultEmailPluginConfig(hbSession),
                        "Cannot save rules. Please configure plugin first!!!");
                emailRulesService.saveRules(rules,
                        getDefaultEmailInstance(hbSession, false).getAlertHanlderInstanceId());
            }
        });

    }

    @Override
    public void enableDefaultPlugin(final PluginType pluginType) throws RemoteException {
        try {
            final MutableInt instance = new MutableInt(0);
            DBUtils.executeVoid(new VoidAction() {
                @Override
                public void executeVoid(CommonBaseDAO commonBaseDAO) throws Exception {
                    // Shares the flag-writing helper with disableDefaultPlugin, differing only in
                    // the last argument.
                    instance.setValue(enableDefaultPlugin(pluginType, commonBaseDAO.getHbSession(), true));
                }
            });

            configureAlertPlugin(instance.intValue());
        } catch (Exception e) {
            throw new RemoteException("Error while trying to enable plugin", e);
        }
    }

    /**
     * Any pluginType other than SNMP, including null, is treated as email; the instance is created
     * if missing so the flag always has an owner. The returned id lets the public caller
     * reconfigure that instance.
     */
    int enableDefaultPlugin(PluginType pluginType, Session hbSession, final boolean shouldEnable) {
        String pluginKey;
        AlertHandlerInstance instance;
        if (pluginType == PluginType.SNMP) {
            pluginKey = SNMP_PLUGIN_KEY;
            instance = getDefaultSnmpInstance(hbSession, true);
        } else {
            pluginKey = EMAIL_PLUGIN_KEY;
            instance = getDefaultEmailInstance(hbSession, true);
        }

        // The flag's description is looked up per plugin, since each plugin has its own
        // "is_plugin_enabled" description row.
        AlertHandlerIdentifierDescriptions key = uniqueResult(hbSession, "from AlertHandlerIdentifierDescriptions aid where aid.ahiKey = ? and aid.alertHandlerPlugin.handlerKey = ?", "is_plugin_enabled", pluginKey);
        AlertHandlerIentifier flag = uniqueResult(hbSession, "from AlertHandlerIentifier where alertHandlerIdentifierDescriptions = ? and alertHandlerInstance = ?", key, instance);
        // First enable or disable on an instance creates the flag row; later calls update it in
        // place.
        if (flag == null) {
            flag = new AlertHandlerIentifier(instance, key);
        }
        // Stored as "true" or "false", which BooleanUtils.toBoolean in isDefaultPluginEnabled
        // parses back.
        flag.setStringval(Boolean.toString(shouldEnable));
        hbSession.saveOrUpdate(flag);

        return instance.getAlertHanlderInstanceId();
    }

    @Override
    public boolean isDefaultPluginEnabled(final PluginType pType) throws RemoteException {
        try {
            return DBUtils.executeAction(new Action<Boolean>() {
                @Override
                public Boolean execute(CommonBaseDAO commonBaseDAO) throws Exception {
                    return isDefaultPluginEnabled(pType, commonBaseDAO.getHbSession());
                }
            });
        } catch (Exception e) {
            throw new RemoteException("Error while trying to determine whether plugin is enabled", e);
        }
    }

    @Override
    public void disableDefaultPlugin(final PluginType pluginType) throws RemoteException {
        try {
            final MutableInt instance = new MutableInt(0);
            DBUtils.executeVoid(new VoidAction() {
                @Override
                public void executeVoid(CommonBaseDAO commonBaseDAO) throws Exception {
                    // Passing false reuses the enable path to write "false" into the same flag
                    // row.
                    instance.setValue(enableDefaultPlugin(pluginType, commonBaseDAO.getHbSession(), false));
                }
            });
            configureAlertPlugin(instance.intValue());

        } catch (Exception e) {
            throw new RemoteException("Error while trying to disable plugin", e);

        }
    }

    /**
     * Native query returning (instance id, flag text); the left outer join keeps the instance row
     * when it has no flag for this plugin, giving a null flag value. Instance name filters the
     * outer rows, while handler key and ahi_key filter only the joined flag subquery.
     */
    private static final String SELECT_ENABLED_FLAG_SQL =
            "select instance.alerthanlderinstance_id, identifier.stringval from alerthandlerinstance instance left outer join "
                    + "(select identifier1.stringval, identifier1.alerthanlderinstance_id from alerthandlerplugin ahp, alerthandlerientifier identifier1 inner join alerthandleridentifierdescrip ahid "
                    + "on (ahid.ahi_key = :ahi_key and ahid.alerthandident_id = identifier1.alerthandident_id) where ahid.alerthander_id = ahp.alerthander_id "
                    + "and ahp.handlerkey = :handler_key) identifier ON ( instance.alerthanlderinstance_id = identifier.alerthanlderinstance_id) where instance.name = :instance_name";

    /**
     * Email is the default; only SNMP switches to the SNMP instance name and handler key.
     */
    boolean isDefaultPluginEnabled(final PluginType pType, final Session session) {
        String pluginName;
        String handlerKey;
        pluginName = DEFAULT_EMAIL_PLUGIN_INSTANCE_NAME;
        handlerKey = EMAIL_PLUGIN_KEY;
        if (pType == PluginType.SNMP) {
            pluginName = DEFAULT_SNMP_PLUGIN_INSTANCE_NAME;
            handlerKey = SNMP_PLUGIN_KEY;
        }

        Object[] result = (Object[])
                session.createSQLQuery(SELECT_ENABLED_FLAG_SQL)
                        .setParameter("handler_key", handlerKey)
                        .setParameter("instance_name", pluginName)
                        .setParameter("ahi_key", "is_plugin_enabled")
                        .uniqueResult();
        // No matching instance row means the plugin counts as disabled.
        if (result == null || result.length == 0) {
            return false;
        }
        // A missing or empty flag defaults to "true", so an existing instance without a flag
        // counts as enabled; e.g. null gives true, "false" gives false, and toBoolean also accepts
        // "yes" or "on" as true.
        return BooleanUtils.toBoolean(StringUtils.defaultIfEmpty((String) result[1], "true"));
    }
}
