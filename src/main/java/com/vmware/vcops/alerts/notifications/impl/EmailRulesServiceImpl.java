/*
 * Stores and loads notification rules with native SQL on the NotificationRule table, through a
 * session the caller supplies. The private select helper builds every read: it fixes the seven
 * result columns and maps each row to a NotificationRule by position. Inserts and updates share
 * bindRule, which fills the first six placeholders, so the SQL of both must keep that column
 * order. Writes run in the caller's transaction, so a failure part-way through saveRules leaves
 * earlier rules written until the caller rolls back.
 */
package com.vmware.vcops.alerts.notifications.impl;

import com.vmware.vcops.alerts.dao.DAOUtils;
import com.vmware.vcops.alerts.notifications.EmailRulesService;
import com.vmware.vcops.alerts.notifications.NotificationRule;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.transform.BasicTransformerAdapter;

/**
 * Keeps the notification rules in the NotificationRule table of the main database, through the
 * given Hibernate session; the caller owns the session and its transaction.
 */
public class EmailRulesServiceImpl implements EmailRulesService {

    private static final Logger logger = Logger.getLogger(EmailRulesServiceImpl.class);

    /**
     * The order here must match the scalar registration in select and the tuple indices 0 to 6
     * read by its transformer.
     */
    private static final String COLUMNS =
            "RuleId, PluginInstanceId, Name, Recipients, ResourceId, AlertType, MinCriticality";

    private final Session session;

    /**
     * @param session the open session the rules are read and written through
     */
    public EmailRulesServiceImpl(Session session) {
        if (session == null) {
            throw new IllegalArgumentException("session cannot be null");
        }
        this.session = session;
    }

    @Override
    public List<NotificationRule> rulesOfInstance(int pluginInstance) {
        // Ordering by RuleId gives the id order promised by the interface.
        final SQLQuery query = select("PluginInstanceId = ? ORDER BY RuleId");
        query.setInteger(0, pluginInstance);
        @SuppressWarnings("unchecked")
        final List<NotificationRule> rules = query.list();
        return rules;
    }

    @Override
    public NotificationRule rule(int ruleId) {
        final SQLQuery query = select("RuleId = ?");
        query.setInteger(0, ruleId);
        // With no matching row the query returns null, which is passed on unchanged.
        return (NotificationRule) query.uniqueResult();
    }

    @Override
    public void saveRules(List<NotificationRule> rules, int pluginId) {
        // Each rule is written on its own, in list order.
        for (NotificationRule rule : rules) {
            if (rule.getRuleId() == null) {
                // RETURNING hands back the id the database generated, so the new rule learns its
                // id without a second query.
                final SQLQuery insert = session.createSQLQuery("INSERT INTO NotificationRule "
                        + "(PluginInstanceId, Name, Recipients, ResourceId, AlertType, MinCriticality) "
                        + "VALUES (?, ?, ?, ?, ?, ?) RETURNING RuleId");
                bindRule(insert, pluginId, rule);
                insert.addScalar("RuleId", Hibernate.INTEGER);
                // The returned id is stored in the caller's object, so saving the same object
                // again takes the update path.
                rule.setRuleId((Integer) insert.uniqueResult());
                logger.debug("Added notification rule #" + rule.getRuleId() + " to plugin instance #" + pluginId);
            } else {
                // PluginInstanceId is rewritten too, so saving an existing rule under another
                // plugin id moves it to that instance.
                final SQLQuery update = session.createSQLQuery("UPDATE NotificationRule SET "
                        + "PluginInstanceId = ?, Name = ?, Recipients = ?, ResourceId = ?, AlertType = ?, "
                        + "MinCriticality = ? WHERE RuleId = ?");
                bindRule(update, pluginId, rule);
                // bindRule fills positions 0 to 5, so the WHERE id goes at position 6.
                update.setInteger(6, rule.getRuleId().intValue());
                // A rule whose id no longer exists fails the whole call, leaving earlier rules in
                // the list already written.
                if (update.executeUpdate() == 0) {
                    throw new IllegalArgumentException("No notification rule #" + rule.getRuleId() + " to update");
                }
                logger.debug("Updated notification rule #" + rule.getRuleId());
            }
            // Runs for both paths, so each saved rule reports the instance it was stored under.
            rule.setPluginInstanceId(Integer.valueOf(pluginId));
        }
    }

    @Override
    public int deleteRules(List<NotificationRule> rules, int pluginId) {
        // Rules without an id were never stored, so they are skipped.
        final List<Integer> ids = new ArrayList<Integer>(rules.size());
        for (NotificationRule rule : rules) {
            if (rule.getRuleId() != null) {
                ids.add(rule.getRuleId());
            }
        }
        // Returning early avoids running a delete whose IN list would have no values.
        if (ids.isEmpty()) {
            return 0;
        }
        final StringBuilder sql = new StringBuilder("DELETE FROM NotificationRule WHERE PluginInstanceId = ? AND RuleId IN (");
        // One placeholder per id, e.g. ids 4 and 9 give two placeholders, bound at positions 1 and
        // 2.
        DAOUtils.StringQueryBuilderUtils.appendParameterHolders(sql, ids.size()).append(")");
        final SQLQuery delete = session.createSQLQuery(sql.toString());
        // Position 0 is the instance filter, so rules of another instance are left alone even if
        // their ids are listed.
        delete.setInteger(0, pluginId);
        for (int i = 0; i < ids.size(); i++) {
            delete.setInteger(i + 1, ids.get(i).intValue());
        }
        final int deleted = delete.executeUpdate();
        logger.debug("Deleted " + deleted + " notification rules of plugin instance #" + pluginId);
        return deleted;
    }

    @Override
    public int deleteRule(int ruleId) {
        // Unlike deleteRules this ignores the instance, and returns 0 when the id is absent.
        final SQLQuery delete = session.createSQLQuery("DELETE FROM NotificationRule WHERE RuleId = ?");
        delete.setInteger(0, ruleId);
        return delete.executeUpdate();
    }

    private SQLQuery select(String condition) {
        final SQLQuery query = session.createSQLQuery("SELECT " + COLUMNS + " FROM NotificationRule WHERE " + condition);
        DAOUtils.addIntScalars(query, "RuleId", "PluginInstanceId");
        DAOUtils.addStringScalars(query, "Name", "Recipients");
        DAOUtils.addIntScalars(query, "ResourceId", "AlertType", "MinCriticality");
        // The transformer reads by position, not by alias.
        query.setResultTransformer(new BasicTransformerAdapter() {
            private static final long serialVersionUID = 1L;

            @Override
            public Object transformTuple(Object[] tuple, String[] aliases) {
                final NotificationRule rule = new NotificationRule();
                rule.setRuleId((Integer) tuple[0]);
                rule.setPluginInstanceId((Integer) tuple[1]);
                rule.setName((String) tuple[2]);
                rule.setRecipients((String) tuple[3]);
                rule.setResourceId((Integer) tuple[4]);
                rule.setAlertType((Integer) tuple[5]);
                rule.setMinCriticality((Integer) tuple[6]);
                return rule;
            }
        });
        return query;
    }

    /**
     * Binds the first six positions: plugin instance, name, recipients, resource, alert type and
     * criticality; nulls keep their type.
     */
    private static void bindRule(SQLQuery query, int pluginId, NotificationRule rule) {
        // Passing the Hibernate type with each value lets a null field still bind as a typed SQL
        // null.
        query.setInteger(0, pluginId);
        query.setParameter(1, rule.getName(), Hibernate.STRING);
        query.setParameter(2, rule.getRecipients(), Hibernate.STRING);
        query.setParameter(3, rule.getResourceId(), Hibernate.INTEGER);
        query.setParameter(4, rule.getAlertType(), Hibernate.INTEGER);
        query.setParameter(5, rule.getMinCriticality(), Hibernate.INTEGER);
    }
}
