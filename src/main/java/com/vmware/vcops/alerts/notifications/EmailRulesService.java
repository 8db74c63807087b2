package com.vmware.vcops.alerts.notifications;

import java.util.List;

/**
 * Stores the notification rules of the email plugin instances.
 */
public interface EmailRulesService {

    /**
     * @return the rules of the plugin instance, ordered by id.
     */
    List<NotificationRule> rulesOfInstance(int pluginInstance);

    /**
     * @return the rule of the given id, or null when there is none.
     */
    NotificationRule rule(int ruleId);

    /**
     * Stores the rules under the plugin instance: rules without an id are added (and get their
     * id), the others are updated.
     */
    void saveRules(List<NotificationRule> rules, int pluginId);

    /**
     * Deletes the given rules of the plugin instance.
     *
     * @return the number of rules deleted
     */
    int deleteRules(List<NotificationRule> rules, int pluginId);

    /**
     * Deletes one rule.
     *
     * @return the number of rules deleted (0 or 1)
     */
    int deleteRule(int ruleId);
}
