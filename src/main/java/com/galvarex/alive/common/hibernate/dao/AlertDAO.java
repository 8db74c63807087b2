/*
 * Builds native SQL for the alert and alarm lists and runs it through the inherited Hibernate
 * session. getAlerts and getAlertsCount share alertsWhere, and getAlarms and getAlarmsCount share
 * alarmsWhere, so a page and its count apply identical filters. Each where builder returns
 * condition text and fills a name-to-value map that setParameters then binds. Column aliases,
 * scalar names and scalar types are kept in parallel arrays, so a given row index always means the
 * same column. The other methods read trigger alarms, violated metrics, root causes and symptom
 * types, hand root-cause rows to TagDAO for extra detail, and update an alert's control state.
 */
package com.galvarex.alive.common.hibernate.dao;

import com.galvarex.alive.common.hibernate.AdapterKind;
import com.galvarex.alive.common.hibernate.Alert;
import com.galvarex.alive.common.hibernate.LocalizedName;
import com.galvarex.alive.common.util.CommonConstants;
import com.galvarex.alive.common.util.Pair;
import com.galvarex.alive.common.util.emc.ReasonInfoRow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.type.Type;

/**
 * Reads alerts and alarms (anomalies) with the rows the alert and anomaly lists show. Every
 * query returns its columns in a fixed order that the retrievers read by index; the order is
 * written at each method.
 */
public class AlertDAO extends ResourceAttributeKeyDAO {

    /** Columns of getAlerts, in the order of the row. */
    private static final String ALERT_COLUMNS =
            "a.AlertID as alertId, a.StartTimeUTC as startTimeUtc, a.UpdateTimeUTC as updateTimeUtc, a.CancelTimeUTC as cancelTimeUtc,"
            + " (case when a.CancelTimeUTC is not null then a.CancelTimeUTC - a.StartTimeUTC else :now - a.StartTimeUTC end) as duration,"
            + " a.AlertLevel as alertLevel, a.RESOURCE_ID as resourceId, a.CurrentHandler_UserId as currentHandlerUserId,"
            + " a.StatusID as statusId, j.Status as alertStatusName, a.ControlState as controlState, a.Type as alertType,"
            + " a.Info as info, a.SuspendUntilUTC as suspendUntilUtc, b.Message as criticalLevelMsg,"
            + " c.RESOURCE_ID as entityResourceId, c.NAME as entityResourceName, c.RESKND_ID as entityResourceKindId,"
            + " e.NAME as entityResourceKindName, i.userName as userName, a.ATTRKEY_ID as attrkeyId, a.SubType as subType,"
            + " attrK.ATTR_KEY as attrKey, h.userId as userId";

    /**
     * Lists the aliases of ALERT_COLUMNS in the same order, 24 in all, and is handed with
     * ALERT_TYPES to addScalars as a parallel array. Adding, dropping or moving a column means
     * editing all three together, or callers that read rows by index get the wrong cells. The
     * static block also turns these names into the sort whitelist.
     */
    private static final String[] ALERT_SCALARS = {"alertId", "startTimeUtc", "updateTimeUtc", "cancelTimeUtc", "duration",
        "alertLevel", "resourceId", "currentHandlerUserId", "statusId", "alertStatusName", "controlState", "alertType", "info",
        "suspendUntilUtc", "criticalLevelMsg", "entityResourceId", "entityResourceName", "entityResourceKindId",
        "entityResourceKindName", "userName", "attrkeyId", "subType", "attrKey", "userId"};

    /**
     * Holds one Hibernate type for each entry of ALERT_SCALARS, at the same index. Times and
     * durations are LONG, texts are STRING, and ids, levels and states are INTEGER, which decides
     * whether a row cell is a Long, a String or an Integer.
     */
    private static final Type[] ALERT_TYPES = {Hibernate.INTEGER, Hibernate.LONG, Hibernate.LONG, Hibernate.LONG, Hibernate.LONG,
        Hibernate.INTEGER, Hibernate.INTEGER, Hibernate.INTEGER, Hibernate.INTEGER, Hibernate.STRING, Hibernate.INTEGER,
        Hibernate.INTEGER, Hibernate.STRING, Hibernate.LONG, Hibernate.STRING, Hibernate.INTEGER, Hibernate.STRING,
        Hibernate.INTEGER, Hibernate.STRING, Hibernate.STRING, Hibernate.INTEGER, Hibernate.INTEGER, Hibernate.STRING,
        Hibernate.INTEGER};

    /**
     * Shared by the page query and the count query so both see the same rows. The inner joins on
     * AliveResource and ResourceKind leave out alerts whose resource or kind row is missing. The
     * other joins are left joins, so a missing name, status, attribute key or handler only yields
     * nulls. The AlertControl join takes only the row with no end time, and the :langId it needs
     * is always bound by alertsWhere.
     */
    private static final String ALERT_FROM =
            " from Alert a"
            + " left join CriticalLevel b on (b.CriticalLevelId = a.AlertLevel)"
            + " inner join AliveResource c on (c.RESOURCE_ID = a.RESOURCE_ID)"
            + " inner join ResourceKind d on (d.RESKND_ID = c.RESKND_ID)"
            + " left join Localized_Name e on (e.ADAPTER_KIND_ID = d.ADAPTER_KIND_ID and e.NAME_ID = d.NAME_ID and e.LANG_ID = :langId)"
            + " left join AlertControl h on (h.AlertID = a.AlertID and h.endTime is null)"
            + " left join UserAccount i on (i.userId = h.userId)"
            + " left join AlertStatus j on (j.AlertStatusId = a.StatusID)"
            + " left join AttributeKey attrK on (attrK.ATTRKEY_ID = a.ATTRKEY_ID)";

    /** Sortable alert columns: the names a caller may give, and the column each sorts on. */
    private static final Map<String, String> ALERT_SORT_COLUMNS = new HashMap<String, String>();

    /** Columns of getAlarms, in the order of the row. */
    private static final String ALARM_COLUMNS =
            "al.AlarmID as alarmId, al.RESOURCE_ID as resourceId, al.ATTRKEY_ID as attrkeyId, ak.ATTR_KEY as attrKey,"
            + " al.SymtomID as symtomId, al.StartTimeUTC as startTimeUtc, al.UpdateTimeUTC as updateTimeUtc,"
            + " al.CancelTimeUTC as cancelTimeUtc, al.MessageInfo as messageInfo, al.AlarmLevel as alarmLevel,"
            + " r.NAME as resourceName, rka.RKATTRIB_KEY as symptomAttributeName, coalesce(ln.NAME, sm.NAME, ak.ATTR_KEY) as metricName,"
            + " w.Reason as reason, rka.RKATTRIB_ID as rkattrId, rgk.SuperMetricId as superMetricId,"
            + " (case when al.CancelTimeUTC is not null then al.CancelTimeUTC - al.StartTimeUTC else :now - al.StartTimeUTC end) as alarmDuration,"
            + " (case when ((att.ATTRIB_ID is not null and ((att.UseDTLow is not null and att.UseDTLow = 1) or (att.UseDTHigh is not null and att.UseDTHigh = 1)"
            + " or (att.UseHardThreshold is not null and att.UseHardThreshold = 1))) or (sme.Id is not null and ((sme.UseDTLow is not null and sme.UseDTLow = 1)"
            + " or (sme.UseDTHigh is not null and sme.UseDTHigh = 1) or (sme.UseHardThreshold is not null and sme.UseHardThreshold = 1)))) then 1 else 0 end) as isKI,"
            + " coalesce(ln.NAME, rka.RKATTRIB_KEY, sm.NAME) as attributeName, coalesce(al.IsFalsePositive, 0) as isFPAlarm,"
            + " r.RESKND_ID as resourceKindId, rk.RESKND_KEY as resourceKindKey, rkn.NAME as resourceKindName";

    /**
     * Lists the aliases of ALARM_COLUMNS in order, 23 in all, and is handed with ALARM_TYPES to
     * addScalars. getAlarms sorts on these aliases in its outer query, and the static block turns
     * them into the alarm sort whitelist.
     */
    private static final String[] ALARM_SCALARS = {"alarmId", "resourceId", "attrkeyId", "attrKey", "symtomId", "startTimeUtc",
        "updateTimeUtc", "cancelTimeUtc", "messageInfo", "alarmLevel", "resourceName", "symptomAttributeName", "metricName",
        "reason", "rkattrId", "superMetricId", "alarmDuration", "isKI", "attributeName", "isFPAlarm", "resourceKindId",
        "resourceKindKey", "resourceKindName"};

    /**
     * Matches ALARM_SCALARS by index. alarmDuration and the three times are LONG, and the isKI and
     * isFPAlarm flags come back as INTEGER 0 or 1.
     */
    private static final Type[] ALARM_TYPES = {Hibernate.INTEGER, Hibernate.INTEGER, Hibernate.INTEGER, Hibernate.STRING,
        Hibernate.INTEGER, Hibernate.LONG, Hibernate.LONG, Hibernate.LONG, Hibernate.STRING, Hibernate.INTEGER, Hibernate.STRING,
        Hibernate.STRING, Hibernate.STRING, Hibernate.STRING, Hibernate.INTEGER, Hibernate.INTEGER, Hibernate.LONG,
        Hibernate.INTEGER, Hibernate.STRING, Hibernate.INTEGER, Hibernate.INTEGER, Hibernate.STRING, Hibernate.STRING};

    /**
     * Only getAlarms uses this clause; the count query joins just the tables that alarmsWhere
     * names. The metric name falls back from the localized attribute name to the super metric name
     * and then to the raw key. The Attribute and SMPkgEntry joins feed isKI, which is 1 when
     * either row has its low, high or hard threshold flag set to 1.
     */
    private static final String ALARM_FROM =
            " from Alarm al"
            + " inner join AliveResource r on (r.RESOURCE_ID = al.RESOURCE_ID)"
            + " inner join ResourceKind rk on (rk.RESKND_ID = r.RESKND_ID)"
            + " left join Localized_Name rkn on (rkn.ADAPTER_KIND_ID = rk.ADAPTER_KIND_ID and rkn.NAME_ID = rk.NAME_ID and rkn.LANG_ID = :langId)"
            + " left join AttributeKey ak on (ak.ATTRKEY_ID = al.ATTRKEY_ID)"
            + " left join Symtom s on (s.SymtomID = al.SymtomID)"
            + " left join SymtomType st on (st.SymTypeID = s.SymTypeID)"
            + " left join UILocalizedWord w on (w.DescriptionNameID = st.DescriptionNameID)"
            + " left join ResourceAttributeKey rak on (rak.RESOURCE_ID = al.RESOURCE_ID and rak.ATTRKEY_ID = al.ATTRKEY_ID)"
            + " left join ResourceKindAttribute rka on (rka.RKATTRIB_ID = rak.RKATTRIB_ID)"
            + " left join Localized_Name ln on (ln.ADAPTER_KIND_ID = rka.ADAPTER_KIND_ID and ln.NAME_ID = rka.NAME_ID and ln.LANG_ID = :langId)"
            + " left join ResourceGlobalKey rgk on (rgk.ResourceId = al.RESOURCE_ID and rgk.AttrKeyId = al.ATTRKEY_ID)"
            + " left join SuperMetric sm on (sm.ID = rgk.SuperMetricId)"
            + " left join Attribute att on (att.ATTRPKG_ID = r.ATTRPKG_ID and att.RKATTRIB_ID = rak.RKATTRIB_ID)"
            + " left join SMPkgEntry sme on (sme.SMPackageId = r.SMPackageId and sme.SMId = rgk.SuperMetricId)";

    /** Sortable alarm columns: the names a caller may give, and the column each sorts on. */
    private static final Map<String, String> ALARM_SORT_COLUMNS = new HashMap<String, String>();

    static {
        // Keys are the lowercased aliases and values are the exact aliases, so a caller's sort
        // name matches case-insensitively and only a known alias can reach the ORDER BY text. For
        // example, "StartTimeUTC" becomes "starttimeutc" and maps to startTimeUtc.
        for (int i = 0; i < ALERT_SCALARS.length; i++) {
            ALERT_SORT_COLUMNS.put(ALERT_SCALARS[i].toLowerCase(), ALERT_SCALARS[i]);
        }
        // Does the same for alarms, so "ISKI" maps to isKI. A name that is in neither list is
        // ignored by the getters.
        for (int i = 0; i < ALARM_SCALARS.length; i++) {
            ALARM_SORT_COLUMNS.put(ALARM_SCALARS[i].toLowerCase(), ALARM_SCALARS[i]);
        }
    }

    /** Creates a DAO working in the given session. */
    public AlertDAO(Session hbSession) {
        super(hbSession);
    }

    /**
     * Returns one page of the alerts that match the filters, newest first unless sort columns are
     * given. Each row holds, in this order: 0 alert id, 1 start time, 2 update time, 3 cancel time,
     * 4 duration (to now while active), 5 alert level, 6 resource id, 7 current handler user id,
     * 8 status id, 9 status name, 10 control state, 11 type, 12 info, 13 suspended-until time,
     * 14 criticality message, 15 entity resource id, 16 entity resource name, 17 its resource kind
     * id, 18 its resource kind name, 19 handler user name, 20 attribute key id, 21 sub type,
     * 22 attribute key, 23 handler user id.
     * <p>
     * Filters (null means none): resources tagged with tagIdsFiltered (notConditionFiltered 1
     * negates); resources tagged with tagIdsInteracted or listed in resourceIdsInteracted
     * (notConditionInteracted 1 negates), combined with the first by OR when andOrCondition is 1,
     * by AND otherwise; an SQL condition on alias a; status ids; typesMap from type id to sub type
     * ids (a null list takes every sub type, the key "-1" every type); control states (OPEN also
     * takes alerts without a state); ownAlerts TRUE keeps assigned alerts only; criticality
     * levels; resource kinds; alerts active within timeRange; a text found in the resource name,
     * info or resource kind name.
     */
    @SuppressWarnings("unchecked")
    public List<Object[]> getAlerts(String[] tagIdsFiltered, String[] tagIdsInteracted, String[] resourceIdsInteracted,
            Integer andOrCondition, Integer notConditionFiltered, Integer notConditionInteracted,
            String customJoinedFilteringSubquery, String[] statusIds, Map<String, List<String>> typesMap,
            String[] controlStateIds, Boolean ownAlerts, String[] criticalLevelIds, Collection<Integer> resourceKindIds,
            Pair<Long, Long> timeRange, String search, String[] sortColumnNames, String[] sortColumnDirs,
            Integer start, Integer limit) throws Exception {
        // Collects every named parameter that the where clause adds, so one builder drives both
        // the condition text and its binding, here and in getAlertsCount.
        Map<String, Object> params = new HashMap<String, Object>();
        // alertsWhere also puts langId, which ALERT_FROM needs. It therefore has to run before
        // binding even when no filter is given.
        String where = alertsWhere(params, tagIdsFiltered, tagIdsInteracted, resourceIdsInteracted, andOrCondition,
                notConditionFiltered, notConditionInteracted, customJoinedFilteringSubquery, statusIds, typesMap,
                controlStateIds, ownAlerts, criticalLevelIds, resourceKindIds, timeRange, search);
        StringBuilder order = new StringBuilder();
        // Looks up each name case-insensitively in ALERT_SORT_COLUMNS and skips unknown or null
        // names. The direction at the same index is desc only for the text "desc" in any case, and
        // asc otherwise, including when sortColumnDirs is null or shorter. Names {"alertLevel",
        // "x", "info"} with dirs {"DESC"} give " order by alertLevel desc, info asc".
        if (sortColumnNames != null) {
            for (int i = 0; i < sortColumnNames.length; i++) {
                String column = sortColumnNames[i] != null ? ALERT_SORT_COLUMNS.get(sortColumnNames[i].toLowerCase()) : null;
                if (column == null) {
                    continue;
                }
                boolean desc = sortColumnDirs != null && i < sortColumnDirs.length && "desc".equalsIgnoreCase(sortColumnDirs[i]);
                order.append(order.length() == 0 ? " order by " : ", ").append(column).append(desc ? " desc" : " asc");
            }
        }
        // Without a usable sort column, the newest alerts come first. Otherwise alertId is added
        // as the last key, so rows that are equal on the chosen columns keep a fixed order from
        // page to page. Continuing the example, the clause ends as " order by alertLevel desc,
        // info asc, alertId asc".
        order.append(order.length() == 0 ? " order by startTimeUtc desc, alertId desc" : ", alertId asc");
        SQLQuery query = getHbSession().createSQLQuery("select " + ALERT_COLUMNS + ALERT_FROM + where + order);
        // Binds :now here because it appears only in the duration expression of ALERT_COLUMNS, and
        // getAlertsCount, which shares alertsWhere, has no such column. An active alert started at
        // 1000, with now at 4000, gets a duration of 3000.
        params.put("now", Long.valueOf(System.currentTimeMillis()));
        setParameters(query, params);
        addScalars(query, ALERT_SCALARS, ALERT_TYPES);
        // Pages only when both start and limit are given. start is a zero-based row offset, so
        // start 40 with limit 20 returns rows 41 to 60 of the sorted result. If either is null,
        // every matching row is returned.
        if (start != null && limit != null) {
            query.setFirstResult(start.intValue());
            query.setMaxResults(limit.intValue());
        }
        return query.list();
    }

    /**
     * Returns one page of alerts like the full form, without a resource kind filter.
     */
    public List<Object[]> getAlerts(String[] tagIdsFiltered, String[] tagIdsInteracted, String[] resourceIdsInteracted,
            Integer andOrCondition, Integer notConditionFiltered, Integer notConditionInteracted,
            String customJoinedFilteringSubquery, String[] statusIds, Map<String, List<String>> typesMap,
            String[] controlStateIds, Boolean ownAlerts, String[] criticalLevelIds, Pair<Long, Long> timeRange,
            String search, String[] sortColumnNames, String[] sortColumnDirs, Integer start, Integer limit) throws Exception {
        // Passes null for resourceKindIds, which alertsWhere treats as no kind filter.
        return getAlerts(tagIdsFiltered, tagIdsInteracted, resourceIdsInteracted, andOrCondition, notConditionFiltered,
                notConditionInteracted, customJoinedFilteringSubquery, statusIds, typesMap, controlStateIds, ownAlerts,
                criticalLevelIds, null, timeRange, search, sortColumnNames, sortColumnDirs, start, limit);
    }

    /**
     * Returns the alert count like the full form, without a resource kind filter.
     */
    public Integer getAlertsCount(String[] tagIdsFiltered, String[] tagIdsInteracted, String[] resourceIdsInteracted,
            Integer andOrCondition, Integer notConditionFiltered, Integer notConditionInteracted,
            String customJoinedFilteringSubquery, String[] statusIds, Map<String, List<String>> typesMap,
            String[] controlStateIds, Boolean ownAlerts, String[] criticalLevelIds, Pair<Long, Long> timeRange,
            String search) throws Exception {
        // Delegates with resourceKindIds null, so no kind condition is added and the count matches
        // the short getAlerts form.
        return getAlertsCount(tagIdsFiltered, tagIdsInteracted, resourceIdsInteracted, andOrCondition, notConditionFiltered,
                notConditionInteracted, customJoinedFilteringSubquery, statusIds, typesMap, controlStateIds, ownAlerts,
                criticalLevelIds, null, timeRange, search);
    }

    /**
     * Returns the number of alerts that getAlerts returns for the same filters without paging.
     */
    public Integer getAlertsCount(String[] tagIdsFiltered, String[] tagIdsInteracted, String[] resourceIdsInteracted,
            Integer andOrCondition, Integer notConditionFiltered, Integer notConditionInteracted,
            String customJoinedFilteringSubquery, String[] statusIds, Map<String, List<String>> typesMap,
            String[] controlStateIds, Boolean ownAlerts, String[] criticalLevelIds, Collection<Integer> resourceKindIds,
            Pair<Long, Long> timeRange, String search) throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        String where = alertsWhere(params, tagIdsFiltered, tagIdsInteracted, resourceIdsInteracted, andOrCondition,
                notConditionFiltered, notConditionInteracted, customJoinedFilteringSubquery, statusIds, typesMap,
                controlStateIds, ownAlerts, criticalLevelIds, resourceKindIds, timeRange, search);
        // Uses the same FROM and where text as getAlerts but has no ORDER BY and no paging.
        // count(*) therefore counts exactly the joined rows the unpaged list would return.
        SQLQuery query = getHbSession().createSQLQuery("select count(*) as alertsCount" + ALERT_FROM + where);
        setParameters(query, params);
        // The INTEGER scalar makes uniqueResult yield the single count cell as an Integer.
        query.addScalar("alertsCount", Hibernate.INTEGER);
        return (Integer) query.uniqueResult();
    }

    private String alertsWhere(Map<String, Object> params, String[] tagIdsFiltered, String[] tagIdsInteracted,
            String[] resourceIdsInteracted, Integer andOrCondition, Integer notConditionFiltered,
            Integer notConditionInteracted, String customJoinedFilteringSubquery, String[] statusIds,
            Map<String, List<String>> typesMap, String[] controlStateIds, Boolean ownAlerts, String[] criticalLevelIds,
            Collection<Integer> resourceKindIds, Pair<Long, Long> timeRange, String search) {
        // Always binds the language, because ALERT_FROM joins Localized_Name on :langId in both
        // the list query and the count query.
        params.put("langId", getDefaultLanguage().getLangId());
        List<String> conditions = new ArrayList<String>();

        // Builds the filtered and interacted tests separately and then combines them. Each can be
        // negated by its own flag set to 1, and andOrCondition 1 joins them with or, while any
        // other value joins them with and.
        String filtered = null;
        if (tagIdsFiltered != null && tagIdsFiltered.length > 0) {
            // Binds tag ids as the given strings. Resource ids below go through toIntegers, which
            // throws NumberFormatException on text that is not a whole number.
            params.put("tagsFiltered", Arrays.asList(tagIdsFiltered));
            filtered = (isOne(notConditionFiltered) ? "not " : "")
                    + "(a.RESOURCE_ID in (select t.RESOURCE_ID from ResourceTag t where t.TAG_ID in (:tagsFiltered)))";
        }
        List<String> interactedParts = new ArrayList<String>();
        if (tagIdsInteracted != null && tagIdsInteracted.length > 0) {
            params.put("tagsInteracted", Arrays.asList(tagIdsInteracted));
            interactedParts.add("a.RESOURCE_ID in (select t.RESOURCE_ID from ResourceTag t where t.TAG_ID in (:tagsInteracted))");
        }
        if (resourceIdsInteracted != null && resourceIdsInteracted.length > 0) {
            params.put("resourcesInteracted", toIntegers(resourceIdsInteracted));
            interactedParts.add("a.RESOURCE_ID in (:resourcesInteracted)");
        }
        String interacted = null;
        if (!interactedParts.isEmpty()) {
            // The negation wraps both interacted parts together. With tags and resources both
            // given and notConditionInteracted 1, the test becomes not (tag test or resource
            // test), which excludes resources matching either.
            interacted = (isOne(notConditionInteracted) ? "not " : "") + "(" + StringUtils.join(interactedParts, " or ") + ")";
        }
        // With tagIdsFiltered {"5"}, resourceIdsInteracted {"7"}, andOrCondition 1 and
        // notConditionInteracted 1, the condition is "((a.RESOURCE_ID in (select ...
        // :tagsFiltered)) or not (a.RESOURCE_ID in (:resourcesInteracted)))". When only one side
        // exists it is added alone, and andOrCondition has no effect.
        if (filtered != null && interacted != null) {
            conditions.add("(" + filtered + (isOne(andOrCondition) ? " or " : " and ") + interacted + ")");
        } else if (filtered != null) {
            conditions.add(filtered);
        } else if (interacted != null) {
            conditions.add(interacted);
        }
        // Wraps the caller's condition in parentheses so an or inside it stays within its own term
        // of the and chain. It must use the aliases of ALERT_FROM and brings no parameters of its
        // own.
        if (customJoinedFilteringSubquery != null && customJoinedFilteringSubquery.trim().length() > 0) {
            conditions.add("(" + customJoinedFilteringSubquery + ")");
        }
        if (statusIds != null && statusIds.length > 0) {
            params.put("statusIds", toIntegers(statusIds));
            conditions.add("a.StatusID in (:statusIds)");
        }
        // A "-1" key anywhere in the map drops the type filter entirely, whatever the other keys
        // hold. An entry with a null or empty list matches every sub type of its type.
        if (typesMap != null && !typesMap.isEmpty() && !typesMap.containsKey("-1")) {
            List<String> typeParts = new ArrayList<String>();
            int n = 0;
            for (Map.Entry<String, List<String>> entry : typesMap.entrySet()) {
                // Each entry gets its own numbered placeholders, numbered in the map's iteration
                // order, so entries never share a parameter name. {"3": null, "4": ["1", "2"]}
                // gives "(a.Type = :type0 or (a.Type = :type1 and a.SubType in (:subTypes1)))". A
                // key that is not a whole number throws NumberFormatException.
                params.put("type" + n, Integer.valueOf(entry.getKey().trim()));
                if (entry.getValue() == null || entry.getValue().isEmpty()) {
                    typeParts.add("a.Type = :type" + n);
                } else {
                    params.put("subTypes" + n, toIntegers(entry.getValue().toArray(new String[0])));
                    typeParts.add("(a.Type = :type" + n + " and a.SubType in (:subTypes" + n + "))");
                }
                n++;
            }
            conditions.add("(" + StringUtils.join(typeParts, " or ") + ")");
        }
        if (controlStateIds != null && controlStateIds.length > 0) {
            List<Integer> states = toIntegers(controlStateIds);
            params.put("controlStates", states);
            // If the OPEN state is in the list, alerts whose ControlState is null also match, so
            // alerts that were never given a state count as open.
            boolean open = states.contains(Integer.valueOf(CommonConstants.AlertStateEnum.ALERT_STATE_OPEN.getState()));
            conditions.add("(a.ControlState in (:controlStates)" + (open ? " or a.ControlState is null)" : ")"));
        }
        // Only TRUE filters here; FALSE and null both leave the list unfiltered. The test relies
        // on ALERT_FROM's join to the current AlertControl row, so it keeps alerts whose current
        // control row names a user.
        if (Boolean.TRUE.equals(ownAlerts)) {
            conditions.add("h.userId is not null");
        }
        if (criticalLevelIds != null && criticalLevelIds.length > 0) {
            params.put("levels", toIntegers(criticalLevelIds));
            conditions.add("a.AlertLevel in (:levels)");
        }
        if (resourceKindIds != null && !resourceKindIds.isEmpty()) {
            params.put("kinds", new ArrayList<Integer>(resourceKindIds));
            conditions.add("c.RESKND_ID in (:kinds)");
        }
        // Keeps alerts whose active span overlaps the range: they started no later than its end
        // and were not cancelled before its start, and either bound may be missing. With range 100
        // to 200, an alert from 50 cancelled at 150 passes, and so does one still active from 50.
        // One started at 250, or one cancelled at 90, does not.
        if (timeRange != null) {
            if (timeRange.getsecond() != null) {
                params.put("rangeEnd", timeRange.getsecond());
                conditions.add("a.StartTimeUTC <= :rangeEnd");
            }
            if (timeRange.getfirst() != null) {
                params.put("rangeStart", timeRange.getfirst());
                conditions.add("(a.CancelTimeUTC is null or a.CancelTimeUTC >= :rangeStart)");
            }
        }
        // Trims and lowercases the text and wraps it in % for a substring match against lowercased
        // columns, so "Web" finds "prod-web-01". The same placeholder is used three times.
        if (search != null && search.trim().length() > 0) {
            params.put("search", "%" + search.trim().toLowerCase() + "%");
            conditions.add("(lower(c.NAME) like :search or lower(a.Info) like :search or lower(e.NAME) like :search)");
        }
        // Returns an empty string when no filter applies, which keeps the query valid. Otherwise
        // the conditions are joined with and, in the order they were added.
        return conditions.isEmpty() ? "" : " where " + StringUtils.join(conditions, " and ");
    }

    /**
     * Returns the trigger alarm row of each given alert, with the reason rows shown for it, keyed
     * by alert id; alerts without a trigger alarm are left out. The row holds, in this order:
     * 0 alarm id, 1 resource id, 2 attribute key id, 3 resource name, 4 message, 5 alarm symptom id,
     * 6 alarm reason, 7 alarm classification, 8 alarm sub classification, 9 data source adapter
     * kind id (0 for super metrics and system attributes), 10 its name, 11 alert map symptom id,
     * 12 its reason, 13 its classification, 14 its sub classification, 15 probability,
     * 16 prediction time, 17 1 for a string metric else 0, 18 resource kind name, 19 alert id.
     */
    @SuppressWarnings("unchecked")
    public Map<Integer, Pair<Object[], List<ReasonInfoRow>>> getReasonInfoRows(List<Alert> alerts, Integer langId) throws Exception {
        // A LinkedHashMap keeps the alerts in the query's ascending alert id order.
        Map<Integer, Pair<Object[], List<ReasonInfoRow>>> result = new LinkedHashMap<Integer, Pair<Object[], List<ReasonInfoRow>>>();
        // Returning here also avoids binding an empty list to the IN clause, since "in ()" is not
        // valid SQL.
        if (alerts == null || alerts.isEmpty()) {
            return result;
        }
        List<Integer> alertIds = new ArrayList<Integer>();
        for (Alert alert : alerts) {
            alertIds.add(alert.getAlertId());
        }
        SQLQuery query = getHbSession().createSQLQuery(
                "select b.AlarmID as alarmId, b.RESOURCE_ID as resourceId, b.ATTRKEY_ID as attrkeyId, c.NAME as resourceName,"
                + " b.MessageInfo as messageInfo, b.SymtomID as alarmSymptomId, f.Reason as alarmReason,"
                + " e.Classification as alarmClassification, e.SubClassification as alarmSubClassification,"
                + " (case when (k.SuperMetricId is not null or (m.TYPE = :sysType and m.RKATTRIBGROUP_KEY = :sysKey)) then 0 else l.ADAPTER_KIND_ID end) as dsAdapterKindId,"
                + " o.NAME as dsAdapterKindName, a.SymptomID as alertMapSymptomId, i.Reason as alertMapReason,"
                + " h.Classification as alertMapClassification, h.SubClassification as alertMapSubClassification,"
                + " a.Probability as probability, a.PredictionTime as predictionTime,"
                + " (case when (p.NAME = 'string') then 1 else 0 end) as isStringMetric, r.NAME as resourceKindName, a.AlertID as alertId"
                + " from AlertMap a inner join Alarm b on (b.AlarmID = a.AlarmID)"
                + " inner join AliveResource c on (c.RESOURCE_ID = b.RESOURCE_ID)"
                + " inner join ResourceKind q on (q.RESKND_ID = c.RESKND_ID)"
                + " left join Localized_Name r on (r.ADAPTER_KIND_ID = q.ADAPTER_KIND_ID and r.NAME_ID = q.NAME_ID and r.LANG_ID = :langId)"
                + " left join Symtom d on (d.SymtomID = b.SymtomID)"
                + " left join SymtomType e on (e.SymTypeID = d.SymTypeID)"
                + " left join UILocalizedWord f on (f.DescriptionNameID = e.DescriptionNameID)"
                + " left join ResourceAttributeKey j on (j.RESOURCE_ID = b.RESOURCE_ID and j.ATTRKEY_ID = b.ATTRKEY_ID)"
                + " left join ResourceGlobalKey k on (k.ResourceId = b.RESOURCE_ID and k.AttrKeyId = b.ATTRKEY_ID)"
                + " left join ResourceKindAttribute l on (l.RKATTRIB_ID = j.RKATTRIB_ID)"
                + " left join DataType p on (p.DATATYPE_ID = l.DATATYPE_ID)"
                + " left join ResourceKindAttributeGroup m on (m.RESKINDATTRGRP_ID = l.RESKINDATTRGRP_ID)"
                + " left join AdapterKind n on (n.ADAPTER_KIND_ID = l.ADAPTER_KIND_ID)"
                + " left join Localized_Name o on (o.ADAPTER_KIND_ID = n.ADAPTER_KIND_ID and o.NAME_ID = n.NAME_ID and o.LANG_ID = :langId)"
                + " left join Symtom g on (g.SymtomID = a.SymptomID)"
                + " left join SymtomType h on (h.SymTypeID = g.SymTypeID)"
                + " left join UILocalizedWord i on (i.DescriptionNameID = h.DescriptionNameID)"
                + " where a.AlertID in (:alertIds) and a.IsTrigger = 1 order by a.AlertID asc, a.AlertMapID asc");
        // These two values feed the case expression that reports adapter kind 0. Unlike the other
        // methods, langId comes from the caller and chooses both the adapter kind name and the
        // resource kind name.
        query.setInteger("sysType", 2);
        query.setString("sysKey", "System Attributes");
        query.setParameter("langId", langId);
        query.setParameterList("alertIds", alertIds);
        String[] names = {"alarmId", "resourceId", "attrkeyId", "resourceName", "messageInfo", "alarmSymptomId", "alarmReason",
            "alarmClassification", "alarmSubClassification", "dsAdapterKindId", "dsAdapterKindName", "alertMapSymptomId",
            "alertMapReason", "alertMapClassification", "alertMapSubClassification", "probability", "predictionTime",
            "isStringMetric", "resourceKindName", "alertId"};
        Type[] types = {Hibernate.INTEGER, Hibernate.INTEGER, Hibernate.INTEGER, Hibernate.STRING, Hibernate.STRING,
            Hibernate.INTEGER, Hibernate.STRING, Hibernate.INTEGER, Hibernate.INTEGER, Hibernate.INTEGER, Hibernate.STRING,
            Hibernate.INTEGER, Hibernate.STRING, Hibernate.INTEGER, Hibernate.INTEGER, Hibernate.DOUBLE, Hibernate.INTEGER,
            Hibernate.INTEGER, Hibernate.STRING, Hibernate.INTEGER};
        addScalars(query, names, types);
        for (Object[] row : (List<Object[]>) query.list()) {
            Integer alertId = (Integer) row[19];
            // Rows arrive ordered by alert id and then AlertMapID. Only the first trigger row of
            // each alert, the one with the lowest AlertMapID, is used, and the rest are skipped.
            if (result.containsKey(alertId)) {
                continue;
            }
            List<ReasonInfoRow> rows = new ArrayList<ReasonInfoRow>();
            String reason = (String) row[6];
            String message = (String) row[4];
            // Removes every occurrence of the reason text from the message and then trims, so
            // reason "High usage" and message "High usage 95%" leave "95%" for the VALUES row. If
            // either is null, the message is kept as it is.
            if (message != null && reason != null) {
                message = message.replace(reason, "").trim();
            }
            rows.add(new ReasonInfoRow("TRIGGER", reason));
            // Formats the resource row as "name (kind)", such as "web01 (Host)", or as the bare
            // name when the kind name is null in that language.
            rows.add(new ReasonInfoRow("RESOURCE", row[18] != null ? row[3] + " (" + row[18] + ")" : (String) row[3]));
            // Adds a METRIC NAME row only when the alarm has an attribute key, using the inherited
            // getAttributeKeyLocalizedFullPathForResource for that key and resource. Each alert
            // therefore gets TRIGGER, RESOURCE, an optional METRIC NAME and then VALUES, in that
            // order.
            if (row[2] != null) {
                rows.add(new ReasonInfoRow("METRIC NAME",
                        getAttributeKeyLocalizedFullPathForResource((Integer) row[2], (Integer) row[1], langId)));
            }
            rows.add(new ReasonInfoRow("VALUES", message));
            // Keeps the raw row paired with the reason rows so callers can still read the other
            // columns by index.
            result.put(alertId, new Pair<Object[], List<ReasonInfoRow>>(row, rows));
        }
        return result;
    }

    /**
     * Returns the metrics recorded as violated for an alert, KPI metrics or the others, of the
     * alert's own resource (resourceId null) or of the given child resource, in rank order. Each
     * row holds, in this order: 0 resource id, 1 attribute key id, 2 symptom id, 3 classification,
     * 4 sub classification, 5 criticality level id, 6 violation type, 7 trigger flag, 8 data source
     * adapter kind id (0 for super metrics and system attributes), 9 its name, 10 1 for a string
     * metric else 0, 11 1 for a multimodal metric else 0, 12 resource name.
     */
    @SuppressWarnings("unchecked")
    public List<Object[]> getAlertResourceViolatedMetrics(int alertId, boolean kpi, Integer resourceId) throws Exception {
        // Holds the DT_TYPE keys of the multinomial and sparse plugin subtypes. A metric counts as
        // multimodal when its Attribute, ResourceKindAttribute or SMPkgEntry row carries either
        // key.
        String multinomial = CommonConstants.DTPluginSubtypes.MULTINOMIAL.getKey();
        String sparse = CommonConstants.DTPluginSubtypes.SPARSE.getKey();
        // Reaches the violation rows through the alert's ViolationHistoryID. With resourceId null,
        // only rows without a child resource are read; otherwise only that child's rows are read,
        // never both. Ordering by Rank returns them in their stored ranking.
        SQLQuery query = getHbSession().createSQLQuery(
                "select b.RESOURCE_ID as resourceId, b.ATTRKEY_ID as attrkeyId, b.SymptomID as symptomId,"
                + " f.Classification as classification, f.SubClassification as subClassification,"
                + " b.CriticalLevelId as criticalLevelId, b.ViolationType as violationType, b.IsTrigger as isTrigger,"
                + " (case when (d.SuperMetricId is not null or (i.TYPE = :sysType and i.RKATTRIBGROUP_KEY = :sysKey)) then 0 else h.ADAPTER_KIND_ID end) as dsAdapterKindId,"
                + " k.NAME as dsAdapterKindName, (case when (l.NAME = 'string') then 1 else 0 end) as isStringMetric,"
                + " (case when ((n.DT_TYPE is not null and (n.DT_TYPE = :multi or n.DT_TYPE = :sparse))"
                + " or (h.DT_TYPE is not null and (h.DT_TYPE = :multi or h.DT_TYPE = :sparse))"
                + " or (o.DT_TYPE is not null and (o.DT_TYPE = :multi or o.DT_TYPE = :sparse))) then 1 else 0 end) as isMultimodal,"
                + " m.NAME as resourceName"
                + " from Alert a inner join MetricViolationHistoryRow b on (b.ViolationHistoryID = a.ViolationHistoryID)"
                + " inner join AliveResource m on (m.RESOURCE_ID = b.RESOURCE_ID)"
                + " left join ResourceAttributeKey c on (c.RESOURCE_ID = b.RESOURCE_ID and c.ATTRKEY_ID = b.ATTRKEY_ID)"
                + " left join ResourceGlobalKey d on (d.ResourceId = b.RESOURCE_ID and d.AttrKeyId = b.ATTRKEY_ID)"
                + " left join Symtom e on (e.SymtomID = b.SymptomID)"
                + " left join SymtomType f on (f.SymTypeID = e.SymTypeID)"
                + " left join ResourceKindAttribute h on (h.RKATTRIB_ID = c.RKATTRIB_ID)"
                + " left join Attribute n on (n.ATTRPKG_ID = m.ATTRPKG_ID and n.RKATTRIB_ID = c.RKATTRIB_ID)"
                + " left join SMPkgEntry o on (o.SMPackageId = m.SMPackageId and o.SMId = d.SuperMetricId)"
                + " left join DataType l on (l.DATATYPE_ID = h.DATATYPE_ID)"
                + " left join ResourceKindAttributeGroup i on (i.RESKINDATTRGRP_ID = h.RESKINDATTRGRP_ID)"
                + " left join AdapterKind j on (j.ADAPTER_KIND_ID = h.ADAPTER_KIND_ID)"
                + " left join Localized_Name k on (k.ADAPTER_KIND_ID = j.ADAPTER_KIND_ID and k.NAME_ID = j.NAME_ID and k.LANG_ID = :langId)"
                + " where a.AlertID = :alertId and b.KPI = :kpi and "
                + (resourceId != null ? "b.CHILD_RESOURCE_ID = :childId" : "b.CHILD_RESOURCE_ID is null")
                + " order by b.Rank asc");
        query.setInteger("sysType", 2);
        query.setString("sysKey", "System Attributes");
        query.setString("multi", multinomial);
        query.setString("sparse", sparse);
        query.setParameter("langId", getDefaultLanguage().getLangId());
        query.setInteger("alertId", alertId);
        // Compares the KPI column to 1 or 0, so kpi true reads the KPI rows and false reads all
        // others.
        query.setInteger("kpi", kpi ? 1 : 0);
        if (resourceId != null) {
            query.setInteger("childId", resourceId.intValue());
        }
        String[] names = {"resourceId", "attrkeyId", "symptomId", "classification", "subClassification", "criticalLevelId",
            "violationType", "isTrigger", "dsAdapterKindId", "dsAdapterKindName", "isStringMetric", "isMultimodal", "resourceName"};
        // Indexes 9, the adapter kind name, and 12, the resource name, are the only text columns.
        // Every other cell, the flags included, comes back as an Integer.
        for (int i = 0; i < names.length; i++) {
            query.addScalar(names[i], i == 9 || i == 12 ? Hibernate.STRING : Hibernate.INTEGER);
        }
        return query.list();
    }

    /**
     * Returns the name of an adapter kind artifact in the default language; without one there, a
     * name of another language, and without any a LocalizedName whose name is null.
     */
    @SuppressWarnings("unchecked")
    public LocalizedName getLocalizedName(AdapterKind adapterKind, Integer nameId) throws Exception {
        Integer langId = getDefaultLanguage().getLangId();
        // This HQL query with positional parameters fetches the artifact's name in every language,
        // ordered by langId.
        List<LocalizedName> names = getHbSession().createQuery(
                "select a from LocalizedName a where a.adapterKindId = ? and a.nameId = ? order by a.langId")
                .setParameter(0, adapterKind.getAdapterKindId()).setParameter(1, nameId).list();
        // A name in the default language wins. Failing that, the first row, the one with the
        // lowest langId, is returned.
        for (LocalizedName name : names) {
            if (name.getLangId().equals(langId)) {
                return name;
            }
        }
        // With no row at all, a LocalizedName for the default language with a null name is built
        // here and is not saved. Callers therefore get an object rather than null.
        return names.isEmpty() ? new LocalizedName(nameId, adapterKind.getAdapterKindId(), langId, null) : names.get(0);
    }

    /**
     * Returns every symptom type keyed by its id (as text), with its reason text in the default
     * language and its icon, ordered by id.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Pair<String, String>> getSymptomTypesMap() throws Exception {
        SQLQuery query = getHbSession().createSQLQuery(
                "select a.SymTypeID as symTypeId, b.Reason as reason, a.Icon as icon from SymtomType a"
                + " left join UILocalizedWord b on (b.DescriptionNameID = a.DescriptionNameID) order by a.SymTypeID");
        query.addScalar("symTypeId", Hibernate.INTEGER);
        query.addScalar("reason", Hibernate.STRING);
        query.addScalar("icon", Hibernate.STRING);
        Map<String, Pair<String, String>> result = new LinkedHashMap<String, Pair<String, String>>();
        for (Object[] row : (List<Object[]>) query.list()) {
            // The key is the id as text, so 12 becomes "12", and the value pairs the reason with
            // the icon. Either can be null when there is no UILocalizedWord row or icon.
            result.put(String.valueOf(row[0]), new Pair<String, String>((String) row[1], (String) row[2]));
        }
        return result;
    }

    /**
     * Returns one page of alarms (anomalies) that match the filters. Each row holds, in this
     * order: 0 alarm id, 1 resource id, 2 attribute key id, 3 attribute key, 4 symptom id, 5 start
     * time, 6 update time, 7 cancel time, 8 message, 9 alarm level, 10 resource name, 11 attribute
     * key of the resource kind, 12 metric name (localized attribute, super metric or key),
     * 13 reason, 14 resource kind attribute id, 15 super metric id, 16 duration (to now while
     * active), 17 1 for a key indicator else 0, 18 attribute name, 19 1 for a false positive else
     * 0, 20 resource kind id, 21 resource kind key, 22 resource kind name.
     * <p>
     * Filters (null means none): alarms of one alert; resources tagged tagId; an SQL condition on
     * alias al; symptom ids; symptom type id; resources; alarms active within startTime..endTime;
     * alarms updated since alarmsActivityTime; only active (TRUE) or only cancelled (FALSE) alarms;
     * a text found in the resource name, message or metric key. With groupBySortColumnAlarmsCount
     * the rows with the most alarms of the same sort column value come first.
     */
    @SuppressWarnings("unchecked")
    public List<Object[]> getAlarms(Integer alertId, String tagId, String customJoinedFilteringSubquery, int[] symptomIds,
            Integer symptomTypeId, int[] affectedResourceIds, Long startTime, Long endTime, Long alarmsActivityTime,
            Integer start, Integer limit, Boolean activeAlarms, String search, String sortColumnName, String sortColumnDir,
            Boolean groupBySortColumnAlarmsCount, Integer langId) throws Exception {
        // alarmsWhere fills only the filter parameters. langId and now are added afterwards
        // because only ALARM_FROM and ALARM_COLUMNS use them, and the count query has neither.
        Map<String, Object> params = new HashMap<String, Object>();
        String where = alarmsWhere(params, alertId, tagId, customJoinedFilteringSubquery, symptomIds, symptomTypeId,
                affectedResourceIds, startTime, endTime, alarmsActivityTime, activeAlarms, search);
        params.put("langId", langId);
        params.put("now", Long.valueOf(System.currentTimeMillis()));
        // Takes a single sort column, looked up case-insensitively; an unknown name falls back to
        // newest first. The direction is desc only for "desc" in any case.
        String column = sortColumnName != null ? ALARM_SORT_COLUMNS.get(sortColumnName.toLowerCase()) : null;
        String dir = "desc".equalsIgnoreCase(sortColumnDir) ? " desc" : " asc";
        String order;
        if (column == null) {
            order = " order by startTimeUtc desc, alarmId desc";
        } else if (Boolean.TRUE.equals(groupBySortColumnAlarmsCount)) {
            // The window count orders rows by the size of their group. With resourceName values a,
            // b, b, c, b, the three b rows come first, then a and c in the chosen direction, with
            // alarm id breaking ties.
            order = " order by count(*) over (partition by " + column + ") desc, " + column + dir + ", alarmId asc";
        } else {
            order = " order by " + column + dir + ", alarmId asc";
        }
        // Wraps the inner select as x so the ORDER BY, and the window count over a column, can
        // name computed output aliases such as isKI or metricName directly.
        SQLQuery query = getHbSession().createSQLQuery("select * from (select " + ALARM_COLUMNS + ALARM_FROM + where + ") x" + order);
        setParameters(query, params);
        addScalars(query, ALARM_SCALARS, ALARM_TYPES);
        // Pages the same way as getAlerts: zero-based offset start and page size limit, applied
        // only when both are given.
        if (start != null && limit != null) {
            query.setFirstResult(start.intValue());
            query.setMaxResults(limit.intValue());
        }
        return query.list();
    }

    /**
     * Returns the counts of the alarms getAlarms finds for the same filters without paging: 0 all
     * alarms, 1 the active ones among them.
     */
    public Object[] getAlarmsCount(Integer alertId, String tagId, String customJoinedFilteringSubquery, int[] symptomIds,
            Integer symptomTypeId, int[] affectedResourceIds, Long startTime, Long endTime, Long alarmsActivityTime,
            Boolean activeAlarms, String search) throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        String where = alarmsWhere(params, alertId, tagId, customJoinedFilteringSubquery, symptomIds, symptomTypeId,
                affectedResourceIds, startTime, endTime, alarmsActivityTime, activeAlarms, search);
        // Joins only the tables that alarmsWhere's conditions name: r for the name search, ak for
        // the key search and s for the symptom type. A custom condition has to stay within al, r,
        // ak and s to work in both queries. coalesce turns the null sum over no rows into 0.
        SQLQuery query = getHbSession().createSQLQuery(
                "select count(*) as alarmsCount, coalesce(sum(case when al.CancelTimeUTC is null then 1 else 0 end), 0) as activeCount"
                + " from Alarm al inner join AliveResource r on (r.RESOURCE_ID = al.RESOURCE_ID)"
                + " left join AttributeKey ak on (ak.ATTRKEY_ID = al.ATTRKEY_ID)"
                + " left join Symtom s on (s.SymtomID = al.SymtomID)" + where);
        setParameters(query, params);
        query.addScalar("alarmsCount", Hibernate.INTEGER);
        query.addScalar("activeCount", Hibernate.INTEGER);
        // Returns the single row as Object[] {all, active}. For example, {12, 5} means 12 matching
        // alarms, of which 5 have no cancel time.
        return (Object[]) query.uniqueResult();
    }

    private String alarmsWhere(Map<String, Object> params, Integer alertId, String tagId, String customJoinedFilteringSubquery,
            int[] symptomIds, Integer symptomTypeId, int[] affectedResourceIds, Long startTime, Long endTime,
            Long alarmsActivityTime, Boolean activeAlarms, String search) {
        List<String> conditions = new ArrayList<String>();
        // Limits the result to alarms linked to that alert through AlertMap.
        if (alertId != null) {
            params.put("alertId", alertId);
            conditions.add("al.AlarmID in (select m.AlarmID from AlertMap m where m.AlertID = :alertId)");
        }
        // Binds tagId as the given string and compares it to TAG_ID directly.
        if (tagId != null) {
            params.put("tagId", tagId);
            conditions.add("al.RESOURCE_ID in (select t.RESOURCE_ID from ResourceTag t where t.TAG_ID = :tagId)");
        }
        if (customJoinedFilteringSubquery != null && customJoinedFilteringSubquery.trim().length() > 0) {
            conditions.add("(" + customJoinedFilteringSubquery + ")");
        }
        if (symptomIds != null && symptomIds.length > 0) {
            params.put("symptomIds", toIntegers(symptomIds));
            conditions.add("al.SymtomID in (:symptomIds)");
        }
        if (symptomTypeId != null) {
            params.put("symptomTypeId", symptomTypeId);
            conditions.add("s.SymTypeID = :symptomTypeId");
        }
        if (affectedResourceIds != null && affectedResourceIds.length > 0) {
            params.put("resourceIds", toIntegers(affectedResourceIds));
            conditions.add("al.RESOURCE_ID in (:resourceIds)");
        }
        // Uses the same overlap test as for alerts: endTime bounds the start time and startTime
        // bounds the cancel time, and each bound is optional.
        if (endTime != null) {
            params.put("endTime", endTime);
            conditions.add("al.StartTimeUTC <= :endTime");
        }
        if (startTime != null) {
            params.put("startTime", startTime);
            conditions.add("(al.CancelTimeUTC is null or al.CancelTimeUTC >= :startTime)");
        }
        // Uses the update time, or the start time for alarms never updated. An alarm started at
        // 500 with no update passes activityTime 400, while one updated at 300 does not.
        if (alarmsActivityTime != null) {
            params.put("activityTime", alarmsActivityTime);
            conditions.add("coalesce(al.UpdateTimeUTC, al.StartTimeUTC) >= :activityTime");
        }
        // TRUE keeps alarms without a cancel time, FALSE keeps those with one, and null keeps
        // both.
        if (activeAlarms != null) {
            conditions.add(activeAlarms.booleanValue() ? "al.CancelTimeUTC is null" : "al.CancelTimeUTC is not null");
        }
        if (search != null && search.trim().length() > 0) {
            params.put("search", "%" + search.trim().toLowerCase() + "%");
            conditions.add("(lower(r.NAME) like :search or lower(al.MessageInfo) like :search or lower(ak.ATTR_KEY) like :search)");
        }
        return conditions.isEmpty() ? "" : " where " + StringUtils.join(conditions, " and ");
    }

    /**
     * Returns the root causes stored for an alert as rankings: one per symptom and affected
     * resource (resource id null for the alert's own resource), in stored order; affectedResourceId
     * null or negative takes every resource, maxRows null takes every row.
     */
    @SuppressWarnings("unchecked")
    public List<TagDAO.RootCauseRanking> getAlertRootCause(int alertId, Integer affectedResourceId, Integer maxRows) throws Exception {
        // A negative id counts as no filter, the same as null, so -1 returns root causes for every
        // affected resource.
        boolean oneResource = affectedResourceId != null && affectedResourceId.intValue() >= 0;
        // Orders by item rank first, then by larger affectSize, then by row id as the tiebreaker.
        // The inner joins to Symtom and SymtomType drop rows whose symptom or type row is missing.
        SQLQuery query = getHbSession().createSQLQuery(
                "select a.SymptomId as symptomId, d.Reason as reason, c.Classification as classification,"
                + " c.SubClassification as subClassification, a.affectSize as affectSize, e.RESOURCE_ID_AFFECTED as resourceId,"
                + " f.NAME as resourceName, e.leadingTime as leadingTime, b.ATTRKEY_ID as attrkeyId, al.RESOURCE_ID as alertResourceId"
                + " from RootCauseRow a inner join Alert al on (al.RootCauseID = a.RootCauseID)"
                + " inner join Symtom b on (b.SymtomID = a.SymptomId)"
                + " inner join SymtomType c on (c.SymTypeID = b.SymTypeID)"
                + " left join UILocalizedWord d on (d.DescriptionNameID = c.DescriptionNameID)"
                + " left join RootCauseItem e on (e.RootCauseItemID = a.RootCauseItemID)"
                + " left join AliveResource f on (f.RESOURCE_ID = e.RESOURCE_ID_AFFECTED)"
                + " where al.AlertID = :alertId" + (oneResource ? " and e.RESOURCE_ID_AFFECTED = :affected" : "")
                + " order by e.rank asc, a.affectSize desc, a.RootCauseRowId asc");
        query.setInteger("alertId", alertId);
        if (oneResource) {
            query.setInteger("affected", affectedResourceId.intValue());
        }
        String[] names = {"symptomId", "reason", "classification", "subClassification", "affectSize", "resourceId",
            "resourceName", "leadingTime", "attrkeyId", "alertResourceId"};
        Type[] types = {Hibernate.INTEGER, Hibernate.STRING, Hibernate.INTEGER, Hibernate.INTEGER, Hibernate.DOUBLE,
            Hibernate.INTEGER, Hibernate.STRING, Hibernate.LONG, Hibernate.INTEGER, Hibernate.INTEGER};
        addScalars(query, names, types);
        // Caps the row count after ordering, so maxRows keeps the best-ranked rows.
        if (maxRows != null) {
            query.setMaxResults(maxRows.intValue());
        }
        // One TagDAO in the same session serves every row, and each row costs two more lookups
        // through it.
        TagDAO tagDAO = new TagDAO(getHbSession());
        Integer langId = getDefaultLanguage().getLangId();
        List<TagDAO.RootCauseRanking> rankings = new ArrayList<TagDAO.RootCauseRanking>();
        for (Object[] row : (List<Object[]>) query.list()) {
            TagDAO.RootCauseRanking ranking = new TagDAO.RootCauseRanking();
            ranking.setSymtomID((Integer) row[0]);
            ranking.setReason((String) row[1]);
            ranking.setClassification((Integer) row[2]);
            ranking.setSubClassification((Integer) row[3]);
            Double affectSize = (Double) row[4];
            // Multiplies affectSize by 100 and rounds it to a whole percent, so 0.456 gives 46 and
            // 0.5 gives 50. A null affectSize stays null.
            ranking.setPercent(affectSize != null ? Integer.valueOf((int) Math.round(affectSize.doubleValue() * 100)) : null);
            ranking.setResourceId((Integer) row[5]);
            ranking.setResourceName((String) row[6]);
            ranking.setLeadingTime((Long) row[7]);
            ranking.setAttrkeyId((Integer) row[8]);
            // Rows for the alert's own resource have no affected resource id. The alert's
            // resource, column 9, is then used for both the attribute details and the earliest
            // alarm start.
            Integer metricResourceId = row[5] != null ? (Integer) row[5] : (Integer) row[9];
            tagDAO.fillAttributeInfo(ranking, metricResourceId, langId);
            ranking.setAlarmMinStartTime(tagDAO.getAlarmMinStartTime(metricResourceId, ranking.getSymtomID()));
            rankings.add(ranking);
        }
        return rankings;
    }

    /**
     * Returns, for each symptom of the given root cause groups on each group's resource, the
     * message of its latest alarm and whether an alarm of it is still active. For an
     * A2A smart KPI prediction alert only the alarms that make up the alert are looked at.
     */
    @SuppressWarnings("unchecked")
    public Map<TagDAO.RootCauseSymptomEntity, TagDAO.RootCauseSymptomEntityAlarmInfo> getAlertRootCauseAlarmInfo(Alert alert,
            List<TagDAO.RootCauseGroup> rcGroups, boolean isA2ASmartKPIPredictionAlert) throws Exception {
        Map<TagDAO.RootCauseSymptomEntity, TagDAO.RootCauseSymptomEntityAlarmInfo> result =
                new HashMap<TagDAO.RootCauseSymptomEntity, TagDAO.RootCauseSymptomEntityAlarmInfo>();
        // A ranking with a null resource id stands for this resource.
        Integer alertResourceId = alert.getResource() != null ? alert.getResource().getResourceId() : null;
        for (TagDAO.RootCauseGroup group : rcGroups) {
            for (TagDAO.RootCauseRanking ranking : group.getRootCauseRankingList()) {
                Integer resourceId = ranking.getResourceId() != null ? ranking.getResourceId() : alertResourceId;
                // Skips rankings without a resolvable resource or a symptom, and they get no
                // entry.
                if (resourceId == null || ranking.getSymtomID() == null) {
                    continue;
                }
                // Runs one query per ranking, newest alarm first. For an A2A smart KPI prediction
                // alert, the AlertMap subquery restricts it to this alert's alarms.
                SQLQuery query = getHbSession().createSQLQuery(
                        "select al.MessageInfo as messageInfo, al.CancelTimeUTC as cancelTimeUtc from Alarm al"
                        + " where al.RESOURCE_ID = :resourceId and al.SymtomID = :symptomId"
                        + (isA2ASmartKPIPredictionAlert ? " and al.AlarmID in (select m.AlarmID from AlertMap m where m.AlertID = :alertId)" : "")
                        + " order by al.StartTimeUTC desc");
                query.setInteger("resourceId", resourceId.intValue());
                query.setInteger("symptomId", ranking.getSymtomID().intValue());
                if (isA2ASmartKPIPredictionAlert) {
                    query.setInteger("alertId", alert.getAlertId().intValue());
                }
                query.addScalar("messageInfo", Hibernate.STRING);
                query.addScalar("cancelTimeUtc", Hibernate.LONG);
                List<Object[]> rows = query.list();
                // A symptom with no alarm on that resource gets no entry, so callers must expect
                // missing keys.
                if (rows.isEmpty()) {
                    continue;
                }
                // Marks the symptom active if any returned alarm lacks a cancel time, not only the
                // newest one. The message is taken from the newest row.
                boolean active = false;
                for (Object[] row : rows) {
                    active |= row[1] == null;
                }
                // Groups name the alert's own resource with a null id; the key holds the resolved id.
                result.put(new TagDAO.RootCauseSymptomEntity(ranking.getSymtomID(), resourceId),
                        new TagDAO.RootCauseSymptomEntityAlarmInfo((String) rows.get(0)[0], active));
            }
        }
        return result;
    }

    /**
     * Sets the control state of an alert and the time until which it stays suspended or
     * suppressed (null for the other states), and saves it.
     */
    public void updateAlertControlState(Alert alert, CommonConstants.AlertStateEnum state, Long suspendOrSuppressTime) {
        // Stores the state as its integer value. The time is set even when null, which clears any
        // earlier suspend time. saveOrUpdate attaches the alert to the session, and the change is
        // written when the session flushes.
        alert.setControlState(Integer.valueOf(state.getState()));
        alert.setSuspendUntilUtc(suspendOrSuppressTime);
        getHbSession().saveOrUpdate(alert);
    }

    /**
     * Sets the named parameters of a query: collections as lists, other values as they are.
     */
    protected static void setParameters(SQLQuery query, Map<String, Object> params) {
        // Binds collections with setParameterList, so one IN placeholder expands to one bind per
        // element. Every key must occur in the query, since Hibernate rejects unknown parameter
        // names; this is why the where builders add a value only together with the condition that
        // names it.
        for (Map.Entry<String, Object> p : params.entrySet()) {
            if (p.getValue() instanceof Collection) {
                query.setParameterList(p.getKey(), (Collection<?>) p.getValue());
            } else {
                query.setParameter(p.getKey(), p.getValue());
            }
        }
    }

    /**
     * Treats null and every value other than 1 as false. A flag of 0 or 2 therefore leaves
     * conditions un-negated and combines them with and.
     */
    private static boolean isOne(Integer value) {
        return value != null && value.intValue() == 1;
    }

    /**
     * Trims each text before parsing, so " 42 " gives 42. Text that is not a whole number throws
     * NumberFormatException and a null element throws NullPointerException, which stops the whole
     * query build.
     */
    private static List<Integer> toIntegers(String[] values) {
        List<Integer> list = new ArrayList<Integer>();
        for (String value : values) {
            list.add(Integer.valueOf(value.trim()));
        }
        return list;
    }

    /**
     * Boxes the ints so they can be bound as one list through setParameterList.
     */
    private static List<Integer> toIntegers(int[] values) {
        List<Integer> list = new ArrayList<Integer>();
        for (int value : values) {
            list.add(Integer.valueOf(value));
        }
        return list;
    }
}
