/*
 * Serves notification-rule reads and writes by running each one as an Action or VoidAction through
 * DBUtils, where a new EmailRulesServiceImpl is built on the Hibernate session of the DAO handed
 * to that action. Every failure leaves the service as a RuntimeException shaped by
 * preventHibernateExceptionPropogation. The methods that change rules then call
 * configureAlertPlugin for the affected plugin id only after the database action has returned, so
 * a failed action skips the reconfiguration.
 */
package com.galvarex.alive.vm;

import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.rmi.VcopsControlClient;
import com.galvarex.alive.util.Action;
import com.galvarex.alive.util.DBUtils;
import com.galvarex.alive.util.VoidAction;
import com.vmware.vcops.alerts.notifications.EmailRulesService;
import com.vmware.vcops.alerts.notifications.NotificationRule;
import com.vmware.vcops.alerts.notifications.impl.EmailRulesServiceImpl;

import java.util.List;

import org.apache.commons.lang.mutable.MutableInt;
import org.hibernate.HibernateException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultEmailRulesService implements EmailRulesService
{
    private static final Logger logger = LoggerFactory.getLogger(DefaultEmailRulesService.class);

    @Override
    public List<NotificationRule> rulesOfInstance(final int pluginInstance)
    {
        return executeAction(new Action<List<NotificationRule>>()
        {
            @Override
            public List<NotificationRule> execute(CommonBaseDAO dao) throws Exception
            {
                logger.debug("rules of instance {} to be retrieved", pluginInstance);
                // A fresh implementation is bound to the session of the DAO passed into this
                // action instead of being held in a field.
                List<NotificationRule> result = new EmailRulesServiceImpl(dao.getHbSession())
                        .rulesOfInstance(pluginInstance);
                return result;
            }
        });
    }

    @Override
    public NotificationRule rule(final int ruleId)
    {
        return executeAction(new Action<NotificationRule>()
        {
            @Override
            public NotificationRule execute(CommonBaseDAO dao) throws Exception
            {
                logger.debug("rule {} to be retrieved", ruleId);
                NotificationRule result = new EmailRulesServiceImpl(dao.getHbSession())
                        .rule(ruleId);
                return result;
            }
        });
    }

    /**
     * Runs the action through DBUtils and converts any exception, checked or not, so callers of
     * the interface methods receive only a RuntimeException.
     */
    private <T> T executeAction(Action<T> action)
    {
        try
        {
            return DBUtils.executeAction(action);
        }
        catch (Exception e)
        {
            throw preventHibernateExceptionPropogation(e);
        }
    }

    private void executeAction(VoidAction action)
    {
        try
        {
            DBUtils.executeVoid(action);
        }
        catch (Exception e)
        {
            throw preventHibernateExceptionPropogation(e);
        }
    }

    /**
     * A HibernateException thrown directly or as the immediate cause is logged and replaced by a
     * RuntimeException carrying only its message, so the Hibernate exception is not kept as a
     * cause. Any other exception is wrapped whole, including one whose Hibernate cause is nested
     * deeper.
     */
    protected RuntimeException preventHibernateExceptionPropogation(Exception e)
    {

        if ((e instanceof HibernateException) || (e.getCause() instanceof HibernateException))
        {
            logger.error("Hibernate error while trying to execute action", e);
            return new RuntimeException(e.getMessage());
        }
        return new RuntimeException(e);
    }

    /**
     * Reconfigures the alert plugin of the given id.
     */
    protected void configureAlertPlugin(int instanceId)
    {
        logger.debug("Reconfiguring plugin #{}", instanceId);
        // Any exception from this call reaches the caller after the database action has already
        // returned.
        VcopsControlClient.configureAlertPlugin(instanceId);
        logger
                .debug("configureAlertPlugin invoked successfully on instance: {}",
                       instanceId);
    }

    @Override
    public void saveRules(final List<NotificationRule> rules, final int pluginId)
    {
        executeAction(new VoidAction()
        {
            @Override
            public void executeVoid(CommonBaseDAO dao) throws Exception
            {
                logger.debug("deleteRule({}) invoked", rules);
                new EmailRulesServiceImpl(dao.getHbSession()).saveRules(rules, pluginId);
            }
        });
        configureAlertPlugin(pluginId);
    }

    @Override
    public int deleteRules(final List<NotificationRule> rules, final int pluginId)
    {

        int rowsAffected = executeAction(new Action<Integer>()
        {

            @Override
            public Integer execute(CommonBaseDAO dao) throws Exception
            {
                logger.debug("deleteRule({}) invoked", rules);
                int rowsAffected = new EmailRulesServiceImpl(dao.getHbSession()).deleteRules(rules, pluginId);
                return rowsAffected;
            }
        }).intValue();
        configureAlertPlugin(pluginId);
        return rowsAffected;

    }

    @Override
    public int deleteRule(final int ruleId)
    {
        // The anonymous class cannot assign a captured local, so the plugin id found inside the
        // action is passed out through this holder, which starts at 0.
        final MutableInt mPluginId = new MutableInt();

        int rowsAffected = executeAction(new Action<Integer>()
        {
            @Override
            public Integer execute(CommonBaseDAO dao) throws Exception
            {
                logger.debug("deleteRule({}) invoked", ruleId);
                Integer pluginId = dao.getRulePluginId(ruleId);

                // When no plugin id is found for the rule, nothing is deleted and 0 is returned.
                // mPluginId then keeps its initial 0, which is the id later passed to
                // configureAlertPlugin.
                if (pluginId != null)
                {
                    mPluginId.setValue(pluginId);
                    int deleted = new EmailRulesServiceImpl(dao.getHbSession()).deleteRule(ruleId);
                    return deleted;
                }

                return 0;
            }
        }).intValue();
        configureAlertPlugin(mPluginId.intValue());
        return rowsAffected;
    }
}
