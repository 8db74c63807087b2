package com.galvarex.alive.common.hibernate.dao;

import com.galvarex.alive.common.dataobject.SupportBundleMetricManager;
import com.galvarex.alive.common.hibernate.AdapterKind;
import com.galvarex.alive.common.hibernate.Collector;
import com.galvarex.alive.common.hibernate.Language;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;
import org.hibernate.Session;

/**
 * The DAO that every part of the application uses for its own queries: the generic operations of
 * {@link BaseDAO} plus the lookups many callers share (languages, the local collector, adapter
 * and resource kinds, notification rules, support bundle metrics) and the formatting of
 * durations.
 */
public class CommonBaseDAO extends BaseDAO {
    private static final Logger logger = Logger.getLogger(CommonBaseDAO.class);

    /** Code of the language the localized names are always written in. */
    public static final String DEFAULT_LANGUAGE_CODE = "en";
    /** Collector type of the collector that runs on this machine. */
    public static final int LOCAL_COLLECTOR_TYPE = 3;
    /** Resource type of the product's own application resources. */
    public static final int APPLICATION_RESOURCE_TYPE = 2;

    /**
     * Millisecond units for getDuration; DAY is 86,400,000 ms.
     */
    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Creates a DAO without a session; executeInTransaction opens one.
     */
    public CommonBaseDAO() {
        super();
    }

    /**
     * Creates a DAO on the given session.
     */
    public CommonBaseDAO(Session hbSession) {
        super(hbSession);
    }

    /**
     * Returns the default language (code {@value #DEFAULT_LANGUAGE_CODE}); when there is no such
     * row, the language with the lowest id; null when there is no language at all.
     */
    public Language getDefaultLanguage() {
        Language language = findLanguage(DEFAULT_LANGUAGE_CODE);
        if (language == null) {
            // Only reached when no row has the default code. Ordering by langId makes the choice
            // repeatable.
            List<?> languages = execute("select a from Language a order by a.langId", null, 0, 1);
            language = languages.isEmpty() ? null : (Language) languages.get(0);
        }
        return language;
    }

    /**
     * Returns the language with the given code; the default language when there is none with
     * that code.
     */
    public Language getLanguageByCode(String code) {
        // A null code skips the query and goes straight to the default language.
        Language language = code != null ? findLanguage(code) : null;
        if (language == null) {
            logger.debug("No language with code " + code + ", using the default language");
            language = getDefaultLanguage();
        }
        return language;
    }

    private Language findLanguage(String code) {
        // Ordering by langId means that, when several rows share a code, the lowest id wins.
        List<?> languages = execute("select a from Language a where a.langCode = ? order by a.langId", new Object[] {code}, 0, 1);
        return languages.isEmpty() ? null : (Language) languages.get(0);
    }

    /**
     * Returns the collector running on this machine (type {@value #LOCAL_COLLECTOR_TYPE}), the one
     * with the lowest id if there are several; null when none is registered.
     */
    public Collector getLocalCollector() {
        List<?> collectors = execute("select a from Collector a where a.type = ? order by a.collId",
                new Object[] {Integer.valueOf(LOCAL_COLLECTOR_TYPE)}, 0, 1);
        return collectors.isEmpty() ? null : (Collector) collectors.get(0);
    }

    /**
     * Returns the adapter kind with the given key, or null.
     */
    public AdapterKind getAdapterKindByKey(String adapterKey) {
        return (AdapterKind) executeSingle("select a from AdapterKind a where a.adapterKey = ?", new Object[] {adapterKey});
    }

    /**
     * Returns the resource kinds of the adapter kind with the given key, one row each: resource
     * kind key (String), resource kind id (Integer), name in the default language (String, null
     * when it has none).
     */
    public List<Object[]> getResourceKindsByAdapterKey(String adapterKey) {
        Language language = getDefaultLanguage();
        String sql = "select b.RESKND_KEY as reskndKey, b.RESKND_ID as reskndId, c.NAME as reskndName"
                + " from AdapterKind a"
                + " inner join ResourceKind b on b.ADAPTER_KIND_ID = a.ADAPTER_KIND_ID"
                + " left join Localized_Name c on (c.ADAPTER_KIND_ID = b.ADAPTER_KIND_ID and c.NAME_ID = b.NAME_ID and c.LANG_ID = ?)"
                + " where a.ADAPTER_KEY = ? order by b.RESKND_ID";
        SQLQuery query = getHbSession().createSQLQuery(sql);
        // The placeholder must always be bound. Without a default language, -1 is bound instead;
        // because the join is a left join, the kinds are still returned, only their names may be
        // null.
        query.setInteger(0, language != null ? language.getLangId().intValue() : -1);
        query.setString(1, adapterKey);
        query.addScalar("reskndKey", Hibernate.STRING);
        query.addScalar("reskndId", Hibernate.INTEGER);
        query.addScalar("reskndName", Hibernate.STRING);
        return getQueryArrayResults(query);
    }

    /**
     * Returns the id of the alert handler instance that the notification rule with the given id
     * belongs to, or null when there is no such rule.
     */
    public Integer getRulePluginId(int ruleId) {
        SQLQuery query = getHbSession().createSQLQuery("select PluginInstanceId as pluginId from NotificationRule where RuleId = ?");
        query.setInteger(0, ruleId);
        query.addScalar("pluginId", Hibernate.INTEGER);
        // uniqueResult returns null for no row and throws when more than one row comes back, so
        // RuleId is expected to identify one rule.
        return (Integer) query.uniqueResult();
    }

    /**
     * Returns the metrics whose graphs go into a support bundle: every attribute key recorded for
     * the product's own application resources (resource type {@value #APPLICATION_RESOURCE_TYPE}).
     */
    public Collection<SupportBundleMetricManager.SupportBundleMetric> getSupportBundleMetrics() {
        String sql = "select b.RESOURCE_ID as resourceId, b.ATTRKEY_ID as attrKeyId"
                + " from AliveResource a inner join ResourceAttributeKey b on b.RESOURCE_ID = a.RESOURCE_ID"
                + " where a.TYPE = ? order by b.RESOURCE_ID, b.ATTRKEY_ID";
        SQLQuery query = getHbSession().createSQLQuery(sql);
        query.setInteger(0, APPLICATION_RESOURCE_TYPE);
        query.addScalar("resourceId", Hibernate.INTEGER);
        query.addScalar("attrKeyId", Hibernate.INTEGER);
        List<SupportBundleMetricManager.SupportBundleMetric> metrics = new ArrayList<SupportBundleMetricManager.SupportBundleMetric>();
        // The query orders rows by resource and then attribute key, so the returned collection
        // keeps that order.
        for (Object[] row : getQueryArrayResults(query)) {
            metrics.add(new SupportBundleMetricManager.SupportBundleMetric((Integer) row[0], (Integer) row[1]));
        }
        return metrics;
    }

    /**
     * Formats a duration for display, e.g. "2d 3h 15m", "5h 0m", "42s". The duration in
     * milliseconds is taken as given when not null; otherwise it runs from startTime to endTime,
     * or to now while there is no end time (an alert that is still active). updateTime, the time
     * of the last change, does not end the duration. Negative durations count as zero.
     *
     * @throws IllegalArgumentException if both duration and startTime are null
     */
    public static String getDuration(Long duration, Long startTime, Long updateTime, Long endTime) {
        long millis;
        if (duration != null) {
            millis = duration.longValue();
        } else if (startTime != null) {
            // For an alert that is still active the end is the current time, so repeated calls
            // give growing results.
            long end = endTime != null ? endTime.longValue() : System.currentTimeMillis();
            millis = end - startTime.longValue();
        } else {
            throw new IllegalArgumentException("Neither a duration nor a start time is given");
        }
        // An end before the start, such as from clock differences, would give a negative duration.
        // It shows as "0s" instead.
        if (millis < 0) {
            millis = 0;
        }
        // Under a minute only whole seconds are shown, truncated: 42,999 ms gives "42s".
        if (millis < MINUTE) {
            return (millis / SECOND) + "s";
        }
        // Seconds are dropped from here on. Example: 184,500,000 ms = 2 × 86,400,000 + 3 ×
        // 3,600,000 + 15 × 60,000 gives "2d 3h 15m".
        long days = millis / DAY;
        long hours = (millis % DAY) / HOUR;
        long minutes = (millis % HOUR) / MINUTE;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("d ");
        }
        // Once days are shown, the hours are shown even when zero ("1d 0h 5m"). Under an hour only
        // minutes are shown ("5m").
        if (days > 0 || hours > 0) {
            sb.append(hours).append("h ");
        }
        sb.append(minutes).append("m");
        return sb.toString();
    }
}
