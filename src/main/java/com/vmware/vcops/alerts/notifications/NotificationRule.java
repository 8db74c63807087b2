package com.vmware.vcops.alerts.notifications;

import java.io.Serializable;

/**
 * A rule of an email notification plugin instance: which alerts are mailed, and to whom. An
 * alert matches when it is on the rule's resource (any resource when none is set), of the rule's
 * alert type (any type when none is set) and at least of the rule's criticality (any when none
 * is set).
 */
public class NotificationRule implements Serializable {

    /**
     * Changing this value makes instances serialized under the old value unreadable.
     */
    private static final long serialVersionUID = -8652880117307271533L;

    /**
     * A null id marks an unsaved rule: saveRules inserts these and updates the others.
     */
    private Integer ruleId;
    private Integer pluginInstanceId;
    private String name;
    /**
     * One string for all addresses; nothing here splits or checks them.
     */
    private String recipients;
    private Integer resourceId;
    private Integer alertType;
    /**
     * A rule matches alerts at this level or above; null leaves criticality unfiltered.
     */
    private Integer minCriticality;

    /**
     * @return the id of the stored rule, or null for a rule not saved yet.
     */
    public Integer getRuleId() {
        return ruleId;
    }

    /**
     * Sets the id of the stored rule.
     */
    public void setRuleId(Integer ruleId) {
        this.ruleId = ruleId;
    }

    /**
     * @return the plugin instance the rule belongs to, once stored.
     */
    public Integer getPluginInstanceId() {
        return pluginInstanceId;
    }

    /**
     * Sets the plugin instance the rule belongs to.
     */
    public void setPluginInstanceId(Integer pluginInstanceId) {
        this.pluginInstanceId = pluginInstanceId;
    }

    /**
     * @return the rule's name.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the rule's name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the email addresses to notify, separated by commas.
     */
    public String getRecipients() {
        return recipients;
    }

    /**
     * Sets the email addresses to notify, separated by commas.
     */
    public void setRecipients(String recipients) {
        this.recipients = recipients;
    }

    /**
     * @return the resource whose alerts are mailed, or null for all resources.
     */
    public Integer getResourceId() {
        return resourceId;
    }

    /**
     * Sets the resource whose alerts are mailed, or null for all resources.
     */
    public void setResourceId(Integer resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * @return the alert type mailed, or null for all types.
     */
    public Integer getAlertType() {
        return alertType;
    }

    /**
     * Sets the alert type mailed, or null for all types.
     */
    public void setAlertType(Integer alertType) {
        this.alertType = alertType;
    }

    /**
     * @return the lowest criticality level mailed, or null for all levels.
     */
    public Integer getMinCriticality() {
        return minCriticality;
    }

    /**
     * Sets the lowest criticality level mailed, or null for all levels.
     */
    public void setMinCriticality(Integer minCriticality) {
        this.minCriticality = minCriticality;
    }

    @Override
    public String toString() {
        // The output includes the recipients' addresses.
        return "NotificationRule [ruleId=" + ruleId + ", pluginInstanceId=" + pluginInstanceId + ", name=" + name
                + ", recipients=" + recipients + ", resourceId=" + resourceId + ", alertType=" + alertType
                + ", minCriticality=" + minCriticality + "]";
    }
}
