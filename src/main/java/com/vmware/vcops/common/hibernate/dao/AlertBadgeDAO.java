package com.vmware.vcops.common.hibernate.dao;

import com.galvarex.alive.common.hibernate.GlobalSettings;
import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.common.hibernate.dao.GlobalSettingsDAO;
import com.vmware.vcops.alerts.badges.AlertGenerationSettings;
import com.vmware.vcops.alerts.badges.Badge;
import com.vmware.vcops.alerts.badges.BadgeThresholdSettings;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;
import org.hibernate.Session;

/**
 * Keeps the badge settings: the badge threshold settings and the alert generation settings as
 * text in GlobalSettings, and the hard thresholds of the badge metrics in the "All Attributes"
 * packages (AttributeHardThreshold rows, one per attribute and criticality level).
 */
public class AlertBadgeDAO extends CommonBaseDAO {

    private static final Logger logger = Logger.getLogger(AlertBadgeDAO.class);

    /** GlobalSettings name of the threshold settings of virtual machines. */
    public static final String VM_THRESHOLDS_SETTING = "badgeThresholdSettings.vm";

    /** GlobalSettings name of the threshold settings of the other resources. */
    public static final String OTHER_THRESHOLDS_SETTING = "badgeThresholdSettings.other";

    /** GlobalSettings name of the alert generation settings (the enabled badges). */
    public static final String ALERT_GENERATION_SETTING = "alertGenerationSettings";

    /** Name of the attribute packages whose thresholds follow the badge settings. */
    public static final String ALL_ATTRIBUTES_PACKAGE = "All Attributes";

    /** Resource kind key of virtual machines. */
    public static final String VM_RESOURCE_KIND = "VirtualMachine";

    /** Badges for which a lower value is worse. */
    private static final Set<Badge> LESS_IS_BAD = EnumSet.of(Badge.HEALTH, Badge.EFFICIENCY, Badge.TIME_REMAINING,
            Badge.CAPACITY_REMAINING, Badge.DENSITY);

    /** Creates a DAO working in the given session. */
    public AlertBadgeDAO(Session hbSession) {
        super(hbSession);
    }

    /**
     * Returns the default threshold settings: 75/50/25 (warning/immediate/critical) for badges
     * where less is bad, 75/85/95 for the others, all enabled.
     */
    public static BadgeThresholdSettings getDefaultBadgeThresholdSettings(boolean isVm) {
        // The argument order is warning, disabled, immediate, disabled, critical, disabled; false
        // means the level is enabled.
        BadgeThresholdSettings settings = new BadgeThresholdSettings(isVm);
        for (Badge badge : Badge.values()) {
            if (LESS_IS_BAD.contains(badge)) {
                settings.setValuesOfBadge(badge, 75, false, 50, false, 25, false);
            } else {
                settings.setValuesOfBadge(badge, 75, false, 85, false, 95, false);
            }
        }
        return settings;
    }

    /**
     * Returns the stored threshold settings of virtual machines or of the other resources, or null
     * when none are stored.
     */
    public BadgeThresholdSettings loadThresholdSettings(boolean isVm) {
        GlobalSettings setting = new GlobalSettingsDAO(getHbSession()).getGlobalSettingByName(isVm ? VM_THRESHOLDS_SETTING : OTHER_THRESHOLDS_SETTING);
        // Blank text means nothing is stored, and the caller gets null rather than the defaults.
        if (setting == null || setting.getFieldValue() == null || setting.getFieldValue().trim().length() == 0) {
            return null;
        }
        BadgeThresholdSettings settings = new BadgeThresholdSettings(isVm);
        // Text form: BADGE:warning,disabled,immediate,disabled,critical,disabled;...
        for (String entry : setting.getFieldValue().split(";")) {
            String[] nameAndValues = entry.split(":");
            String[] v = nameAndValues[1].split(",");
            settings.setValuesOfBadge(Badge.valueOf(nameAndValues[0].trim()), Integer.parseInt(v[0]), Boolean.parseBoolean(v[1]),
                    Integer.parseInt(v[2]), Boolean.parseBoolean(v[3]), Integer.parseInt(v[4]), Boolean.parseBoolean(v[5]));
        }
        return settings;
    }

    /**
     * Stores the threshold settings (of virtual machines or of the other resources, as the
     * settings say).
     */
    public void saveBadgeThresholdSettings(BadgeThresholdSettings settings) {
        // Must write exactly the layout that loadThresholdSettings reads back.
        StringBuilder sb = new StringBuilder();
        for (BadgeThresholdSettings.Values values : settings.getAllBadgeValues()) {
            if (sb.length() > 0) {
                sb.append(";");
            }
            sb.append(values.getBadge().name()).append(":")
                .append(values.getValueForWarning()).append(",").append(values.isDisabledValueForWarning()).append(",")
                .append(values.getValueForImmediate()).append(",").append(values.isDisabledValueForImmediate()).append(",")
                .append(values.getValueForCritical()).append(",").append(values.isDisabledValueForCritical());
        }
        // Replaces the whole stored value for this resource group.
        new GlobalSettingsDAO(getHbSession()).setGlobalSettingByName(
                settings.isVm() ? VM_THRESHOLDS_SETTING : OTHER_THRESHOLDS_SETTING, sb.toString());
    }

    /**
     * Returns the stored alert generation settings; without stored ones every badge generates
     * alerts.
     */
    public AlertGenerationSettings loadAlertGenerationSettings() {
        AlertGenerationSettings settings = new AlertGenerationSettings();
        GlobalSettings setting = new GlobalSettingsDAO(getHbSession()).getGlobalSettingByName(ALERT_GENERATION_SETTING);
        // A stored empty value splits into a single "", so every badge is disabled. That matches
        // what saving no enabled badges writes, while a missing row or null value leaves the
        // defaults.
        if (setting != null && setting.getFieldValue() != null) {
            Set<String> enabled = new HashSet<String>();
            for (String name : setting.getFieldValue().split(",")) {
                enabled.add(name.trim());
            }
            for (Badge badge : Badge.values()) {
                // A stored name that matches no badge is ignored.
                settings.setAlertGenerationEnabled(badge, enabled.contains(badge.name()));
            }
        }
        return settings;
    }

    /**
     * Stores the alert generation settings (the names of the enabled badges).
     */
    public void saveAlertGenerationSettings(AlertGenerationSettings settings) {
        StringBuilder sb = new StringBuilder();
        for (Badge badge : settings.getEnabledBadges()) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(badge.name());
        }
        new GlobalSettingsDAO(getHbSession()).setGlobalSettingByName(ALERT_GENERATION_SETTING, sb.toString());
    }

    /**
     * Returns the CriticalLevel id of a criticality (found by its message, such as "Critical").
     */
    public int idOfCriticality(BadgeThresholdSettings.Criticality criticality) {
        SQLQuery query = getHbSession().createSQLQuery(
                "select CriticalLevelId as id from CriticalLevel where upper(Message) = ?");
        // The constant name, such as CRITICAL, is compared against the upper-cased Message. If
        // several rows match, the first one is used.
        query.setString(0, criticality.name());
        query.addScalar("id", Hibernate.INTEGER);
        List<?> ids = query.list();
        if (ids.isEmpty()) {
            throw new IllegalStateException("No critical level " + criticality);
        }
        return ((Integer) ids.get(0)).intValue();
    }

    /**
     * Removes the thresholds of the given criticality level from the badge metric in the
     * "All Attributes" packages of virtual machines (isVm) or of the other kinds; returns the
     * number of rows removed.
     */
    public int removeThresholds(int criticalLevelId, String metricKey, boolean isVm) {
        // The subquery and this statement share named parameters, which
        // setBadgeAttributeParameters binds.
        SQLQuery query = getHbSession().createSQLQuery(
                "delete from AttributeHardThreshold where CriticalLevelId = :level and ATTRIB_ID in (" + BADGE_ATTRIBUTES + ")");
        query.setInteger("level", criticalLevelId);
        setBadgeAttributeParameters(query, metricKey, isVm);
        return query.executeUpdate();
    }

    /**
     * Creates a threshold of the given value and criticality level for the badge's metric in the
     * "All Attributes" packages that have none of that level yet.
     */
    public void createThresholds(int value, int criticalLevelId, Badge badge, boolean isVm) {
        // The "not exists" check leaves at most one new row per attribute and level, so running
        // this again inserts nothing. :level appears twice and is bound once.
        SQLQuery query = getHbSession().createSQLQuery(
                "insert into AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue)"
                + " select x.ATTRIB_ID, :level, :value from Attribute x where x.ATTRIB_ID in (" + BADGE_ATTRIBUTES + ")"
                + " and not exists (select 1 from AttributeHardThreshold t where t.ATTRIB_ID = x.ATTRIB_ID and t.CriticalLevelId = :level)");
        query.setInteger("level", criticalLevelId);
        query.setInteger("value", value);
        setBadgeAttributeParameters(query, badge.getMetricKey(), isVm);
        int rows = query.executeUpdate();
        logger.info("Created " + rows + " thresholds of level " + criticalLevelId + " for " + badge);
    }

    /**
     * Sets the value of the thresholds of the given criticality level of the badge metric;
     * returns the number of rows changed.
     */
    public int updateThresholds(int value, int criticalLevelId, String metricKey, boolean isVm) {
        // Changes only rows that already exist; createThresholds adds the missing ones.
        SQLQuery query = getHbSession().createSQLQuery(
                "update AttributeHardThreshold set CompareValue = :value where CriticalLevelId = :level and ATTRIB_ID in ("
                + BADGE_ATTRIBUTES + ")");
        query.setInteger("value", value);
        query.setInteger("level", criticalLevelId);
        setBadgeAttributeParameters(query, metricKey, isVm);
        return query.executeUpdate();
    }

    /**
     * Returns the resources using an "All Attributes" package, by package id.
     */
    @SuppressWarnings("unchecked")
    public Map<Integer, Set<Integer>> getResourcesUsingAllAttributePackage() {
        SQLQuery query = getHbSession().createSQLQuery(
                "select p.ATTRPKG_ID as packageId, r.RESOURCE_ID as resourceId from AttributePackage p"
                + " inner join AliveResource r on (r.ATTRPKG_ID = p.ATTRPKG_ID) where p.NAME = ? order by p.ATTRPKG_ID, r.RESOURCE_ID");
        query.setString(0, ALL_ATTRIBUTES_PACKAGE);
        query.addScalar("packageId", Hibernate.INTEGER);
        query.addScalar("resourceId", Hibernate.INTEGER);
        // With the ORDER BY, insertion order keeps packages in ascending id order.
        Map<Integer, Set<Integer>> map = new LinkedHashMap<Integer, Set<Integer>>();
        for (Object[] row : (List<Object[]>) query.list()) {
            Set<Integer> resources = map.get(row[0]);
            if (resources == null) {
                resources = new HashSet<Integer>();
                map.put((Integer) row[0], resources);
            }
            resources.add((Integer) row[1]);
        }
        return map;
    }

    /** The attributes of the badge metric (group key|attribute key) in the "All Attributes" packages. */
    private static final String BADGE_ATTRIBUTES =
            "select a.ATTRIB_ID from Attribute a inner join AttributePackage p on (p.ATTRPKG_ID = a.ATTRPKG_ID)"
            + " inner join ResourceKind k on (k.RESKND_ID = p.RESKND_ID)"
            + " inner join ResourceKindAttribute b on (b.RKATTRIB_ID = a.RKATTRIB_ID)"
            + " left join ResourceKindAttributeGroup g on (g.RESKINDATTRGRP_ID = b.RESKINDATTRGRP_ID)"
            + " where p.NAME = :packageName and (case when g.RESKINDATTRGRP_ID is null then b.RKATTRIB_KEY"
            + " else g.RKATTRIBGROUP_KEY || '|' || b.RKATTRIB_KEY end) = :metricKey"
            + " and ((:vm = 1 and k.RESKND_KEY = :vmKind) or (:vm = 0 and k.RESKND_KEY <> :vmKind))";

    /**
     * Every query that embeds BADGE_ATTRIBUTES must call this to bind all four of its parameters.
     */
    private static void setBadgeAttributeParameters(SQLQuery query, String metricKey, boolean isVm) {
        query.setString("packageName", ALL_ATTRIBUTES_PACKAGE);
        query.setString("metricKey", metricKey);
        query.setInteger("vm", isVm ? 1 : 0);
        query.setString("vmKind", VM_RESOURCE_KIND);
    }
}
