/*
 * Answers alarm and root-cause questions about monitored resources, all as native SQL run in the
 * Hibernate session passed to the constructor. getRootCause first collects the resource and, when
 * asked, its descendants through getDescendants, a level-by-level walk over ResourceMap. It then
 * queries their alarms grouped by symptom and resource and scores each row against
 * countResourcesPerKind. fillAttributeInfo adds metric details to each ranking before the list is
 * sorted. getGroupedRootCause and getUpperGroupedRootCause run no SQL; they only regroup a ranking
 * list that getRootCause produced. getContainerAlarmsGrouped and getTagIdByResource are standalone
 * lookups.
 */
package com.galvarex.alive.common.hibernate.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;
import org.hibernate.Session;

/**
 * Reads resource tags and ranks the root causes of a resource's trouble: the symptoms of the
 * alarms on the resource and on the resources below it (ResourceMap), each with the share of the
 * resources of its group that show it. The nested types carry the rankings and their groups; they
 * cross RMI and are Serializable.
 */
public class TagDAO extends CommonBaseDAO {

    /**
     * How root cause rankings are grouped, with how many relationship levels below the resource
     * the rankings look.
     */
    public enum RootCauseGroupType {
        /** One group per affected resource. */
        RESOURCE(1),
        /** One group per resource kind of the affected resources. */
        RESOURCE_KIND(3);

        /**
         * Maximum number of ResourceMap levels below the resource that getRootCause walks when no
         * explicit levelDepth is given: 1 for RESOURCE, 3 for RESOURCE_KIND.
         */
        private final int resourcesLevelDepth;

        RootCauseGroupType(int resourcesLevelDepth) {
            this.resourcesLevelDepth = resourcesLevelDepth;
        }

        /** Returns how many levels of children the rankings of this grouping look at. */
        public int getResourcesLevelDepth() {
            // getRootCause uses this only when levelDepth is null. The shorter
            // getRootCauseResourcesList always uses the RESOURCE_KIND value.
            return resourcesLevelDepth;
        }
    }

    /**
     * One symptom seen on one resource, with the share of the compared resources that show it.
     */
    public static class RootCauseRanking implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Symptom id of the alarm group, taken from al.SymtomID. Together with resourceKindId it
         * forms the key that counts affected resources.
         */
        private Integer symtomID;
        private String reason;
        private Integer classification;
        private Integer subClassification;
        /**
         * Rounded share, out of 100, of the in-scope resources of this kind that show this
         * symptom. Example: 2 of 3 gives 67.
         */
        private Integer percent;
        /**
         * Null when the row belongs to the resource getRootCause was asked about. It is set to the
         * alarm's resource id for descendants.
         */
        private Integer resourceId;
        private String resourceName;
        private Integer resourceKindId;
        private String resourceKindName;
        /**
         * Smallest ATTRKEY_ID among the grouped alarms. It drives the metric, group and
         * data-source lookup in fillAttributeInfo.
         */
        private Integer attrkeyId;
        private String metricName;
        /**
         * Attribute group filled by fillAttributeInfo. getUpperGroupedRootCause groups by this id,
         * and null collects rankings whose group was not found.
         */
        private Integer rkattribGroupId;
        private String groupName;
        private Integer dsAdapterKindId;
        private String dsAdapterKindName;
        /**
         * Earliest StartTimeUTC among the grouped alarms. It is the tie-breaker of the ranking
         * sort, where null sorts last.
         */
        private Long alarmMinStartTime;
        /**
         * endTime minus alarmMinStartTime, set only when both are present. Example: endTime 10000
         * and start 4000 give 6000.
         */
        private Long leadingTime;
        /**
         * Number of alarms merged into this symptom-on-resource row. It has no getter in this
         * class.
         */
        private Integer alarmsCount;
        /**
         * Distinct in-scope resources of the same kind that show the symptom; this is the
         * numerator of percent.
         */
        private Integer affectedResourcesCount;
        /**
         * In-scope resources of the kind as counted by countResourcesPerKind, or the affected
         * count when that count is missing; this is the denominator of percent.
         */
        private Integer totalResourcesCount;

        public Integer getSymtomID() { return symtomID; }
        public void setSymtomID(Integer symtomID) { this.symtomID = symtomID; }
        public String getReason() { return reason; }
        public void setReason(String reason) { this.reason = reason; }
        public Integer getClassification() { return classification; }
        public void setClassification(Integer classification) { this.classification = classification; }
        public Integer getSubClassification() { return subClassification; }
        public void setSubClassification(Integer subClassification) { this.subClassification = subClassification; }
        public Integer getPercent() { return percent; }
        public void setPercent(Integer percent) { this.percent = percent; }
        public Integer getResourceId() { return resourceId; }
        public void setResourceId(Integer resourceId) { this.resourceId = resourceId; }
        public String getResourceName() { return resourceName; }
        public void setResourceName(String resourceName) { this.resourceName = resourceName; }
        public Integer getResourceKindId() { return resourceKindId; }
        public void setResourceKindId(Integer resourceKindId) { this.resourceKindId = resourceKindId; }
        public String getResourceKindName() { return resourceKindName; }
        public void setResourceKindName(String resourceKindName) { this.resourceKindName = resourceKindName; }
        public Integer getAttrkeyId() { return attrkeyId; }
        public void setAttrkeyId(Integer attrkeyId) { this.attrkeyId = attrkeyId; }
        public String getMetricName() { return metricName; }
        public void setMetricName(String metricName) { this.metricName = metricName; }
        public Integer getRkattribGroupId() { return rkattribGroupId; }
        public void setRkattribGroupId(Integer rkattribGroupId) { this.rkattribGroupId = rkattribGroupId; }
        public String getGroupName() { return groupName; }
        public void setGroupName(String groupName) { this.groupName = groupName; }
        public Integer getDsAdapterKindId() { return dsAdapterKindId; }
        public void setDsAdapterKindId(Integer dsAdapterKindId) { this.dsAdapterKindId = dsAdapterKindId; }
        public String getDsAdapterKindName() { return dsAdapterKindName; }
        public void setDsAdapterKindName(String dsAdapterKindName) { this.dsAdapterKindName = dsAdapterKindName; }
        public Long getAlarmMinStartTime() { return alarmMinStartTime; }
        public void setAlarmMinStartTime(Long alarmMinStartTime) { this.alarmMinStartTime = alarmMinStartTime; }
        public Long getLeadingTime() { return leadingTime; }
        public void setLeadingTime(Long leadingTime) { this.leadingTime = leadingTime; }
        public void setAlarmsCount(Integer alarmsCount) { this.alarmsCount = alarmsCount; }
        public Integer getAffectedResourcesCount() { return affectedResourcesCount; }
        public void setAffectedResourcesCount(Integer affectedResourcesCount) { this.affectedResourcesCount = affectedResourcesCount; }
        public Integer getTotalResourcesCount() { return totalResourcesCount; }
        public void setTotalResourcesCount(Integer totalResourcesCount) { this.totalResourcesCount = totalResourcesCount; }
    }

    /**
     * A group of root cause rankings, best first.
     */
    public static class RootCauseGroup implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * The live list is returned by the getter, and getGroupedRootCause fills groups by adding
         * to it directly.
         */
        private final List<RootCauseRanking> rootCauseRankingList = new ArrayList<RootCauseRanking>();

        /** Returns the rankings of the group, best first. */
        public List<RootCauseRanking> getRootCauseRankingList() {
            return rootCauseRankingList;
        }

        /** Returns the best percent of the group, or 0 for an empty group. */
        public int getMaxPercent() {
            // Starts at 0, so an empty group, or one whose percents are all null or negative,
            // reports 0. getGroupedRootCause sorts groups by this value.
            int max = 0;
            for (RootCauseRanking r : rootCauseRankingList) {
                if (r.getPercent() != null && r.getPercent().intValue() > max) {
                    max = r.getPercent().intValue();
                }
            }
            return max;
        }
    }

    /**
     * The rankings of one affected resource; a null resource id stands for the resource asked
     * about itself.
     */
    public static class RootCauseGroupResource extends RootCauseGroup {
        private static final long serialVersionUID = 1L;

        /**
         * Null for the group of the resource getRootCause was asked about, because its rankings
         * carry a null resource id.
         */
        private final Integer resourceId;
        private final String resourceName;
        /**
         * Largest leading time among the group's rankings, kept up to date as getGroupedRootCause
         * adds each ranking.
         */
        private Long leadingTime;

        /** Creates the group of the given resource. */
        public RootCauseGroupResource(Integer resourceId, String resourceName) {
            this.resourceId = resourceId;
            this.resourceName = resourceName;
        }

        public Integer getResourceId() { return resourceId; }
        public String getResourceName() { return resourceName; }
        public Long getLeadingTime() { return leadingTime; }
        public void setLeadingTime(Long leadingTime) { this.leadingTime = leadingTime; }
    }

    /**
     * The rankings of the affected resources of one resource kind.
     */
    public static class RootCauseGroupResourceKind extends RootCauseGroup {
        private static final long serialVersionUID = 1L;

        /**
         * Grouping key for RESOURCE_KIND grouping. The name stored beside it comes from the first
         * ranking of that kind.
         */
        private final Integer resourceKindId;
        private final String resourceKindName;

        /** Creates the group of the given resource kind. */
        public RootCauseGroupResourceKind(Integer resourceKindId, String resourceKindName) {
            this.resourceKindId = resourceKindId;
            this.resourceKindName = resourceKindName;
        }

        public Integer getResourceKindId() { return resourceKindId; }
    }

    /**
     * An attribute group of a resource kind with how much of it the rankings affect.
     */
    public static class RootCauseAttributeKindGroup implements Serializable {
        private static final long serialVersionUID = 1L;

        private final Integer rkattribGroupId;
        private final String resourceKindName;
        private final String groupName;
        /**
         * Best percent among the group's rankings.
         */
        private final Integer groupAffectPercent;
        /**
         * Built as "affected/total", or null when no ranking carries a positive total.
         */
        private final String groupAffectInfo;

        /** Creates the group; affect info reads "affected/total" resources. */
        public RootCauseAttributeKindGroup(Integer rkattribGroupId, String resourceKindName, String groupName,
                Integer groupAffectPercent, String groupAffectInfo) {
            this.rkattribGroupId = rkattribGroupId;
            this.resourceKindName = resourceKindName;
            this.groupName = groupName;
            this.groupAffectPercent = groupAffectPercent;
            this.groupAffectInfo = groupAffectInfo;
        }

        public Integer getRkattribGroupId() { return rkattribGroupId; }
        public String getResourceKindName() { return resourceKindName; }
        public String getGroupName() { return groupName; }
        public Integer getGroupAffectPercent() { return groupAffectPercent; }
        public String getGroupAffectInfo() { return groupAffectInfo; }
    }

    /**
     * The rankings of one attribute group.
     */
    public static class RootCauseUpperGroup implements Serializable {
        private static final long serialVersionUID = 1L;

        private final RootCauseAttributeKindGroup rootCauseAttributeKindGroup;
        /**
         * The same list instance that getUpperGroupedRootCause built for this group, in input
         * ranking order.
         */
        private final List<RootCauseRanking> rootCauseRankings;

        /** Creates the upper group of an attribute group and its rankings. */
        public RootCauseUpperGroup(RootCauseAttributeKindGroup group, List<RootCauseRanking> rankings) {
            this.rootCauseAttributeKindGroup = group;
            this.rootCauseRankings = rankings;
        }

        public RootCauseAttributeKindGroup getRootCauseAttributeKindGroup() { return rootCauseAttributeKindGroup; }
        public List<RootCauseRanking> getRootCauseRankings() { return rootCauseRankings; }
    }

    /**
     * A symptom on a resource, used as map key (equal when both ids are equal).
     */
    public static class RootCauseSymptomEntity implements Serializable {
        private static final long serialVersionUID = 1L;

        private final Integer symptomId;
        private final Integer resourceId;

        /** Creates the key of a symptom on a resource. */
        public RootCauseSymptomEntity(Integer symptomId, Integer resourceId) {
            this.symptomId = symptomId;
            this.resourceId = resourceId;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof RootCauseSymptomEntity)) {
                return false;
            }
            RootCauseSymptomEntity other = (RootCauseSymptomEntity) o;
            // Nulls compare equal to nulls, so two keys with both ids null are equal.
            return (symptomId == null ? other.symptomId == null : symptomId.equals(other.symptomId))
                    && (resourceId == null ? other.resourceId == null : resourceId.equals(other.resourceId));
        }

        @Override
        public int hashCode() {
            // Consistent with equals; a null id contributes 0. Example: symptom 3 and resource 5
            // give 31*3+5 = 98.
            return 31 * (symptomId == null ? 0 : symptomId.hashCode()) + (resourceId == null ? 0 : resourceId.hashCode());
        }
    }

    /**
     * The alarms of a symptom on a resource: the message of the latest one and whether one is
     * active.
     */
    public static class RootCauseSymptomEntityAlarmInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private final String symptomInfo;
        private final boolean activeAlarmsExists;

        /** Creates the alarm info. */
        public RootCauseSymptomEntityAlarmInfo(String symptomInfo, boolean activeAlarmsExists) {
            this.symptomInfo = symptomInfo;
            this.activeAlarmsExists = activeAlarmsExists;
        }

        public String getSymptomInfo() { return symptomInfo; }
        public boolean isActiveAlarmsExists() { return activeAlarmsExists; }
    }

    /**
     * A resource below the resource asked about, with its kind and depth.
     */
    public static class ResourceInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private final Integer resourceId;
        private final String resourceName;
        private final Integer resourceKindId;
        private final String resourceKindKey;
        /**
         * Distance from the starting resource as counted by getDescendants: 1 for direct children.
         */
        private final int level;

        /** Creates the info of a related resource. */
        public ResourceInfo(Integer resourceId, String resourceName, Integer resourceKindId, String resourceKindKey, int level) {
            this.resourceId = resourceId;
            this.resourceName = resourceName;
            this.resourceKindId = resourceKindId;
            this.resourceKindKey = resourceKindKey;
            this.level = level;
        }

        public Integer getResourceId() { return resourceId; }
        public int getLevel() { return level; }
    }

    /** Creates a DAO working in the given session. */
    public TagDAO(Session hbSession) {
        super(hbSession);
    }

    /**
     * Returns the tag of a resource (the first by name when it has several), or null.
     */
    public String getTagIdByResource(int resourceId) throws Exception {
        // Rows come sorted by TAG_ID, so the lowest tag id wins when the resource has several.
        SQLQuery query = getHbSession().createSQLQuery(
                "select TAG_ID as tagId from ResourceTag where RESOURCE_ID = ? order by TAG_ID");
        query.setInteger(0, resourceId);
        query.addScalar("tagId", Hibernate.STRING);
        List<?> tags = query.list();
        // An empty result maps to null rather than an exception.
        return tags.isEmpty() ? null : (String) tags.get(0);
    }

    /**
     * Returns the container resources of the kind with key groupCriteria (tagged tagId when it is
     * given) with the number of alarms active within startTime..endTime (and updated since
     * alarmsActivityTime when given) on them and on their direct children, most alarms first.
     * Each row holds: 0 resource id, 1 resource name, 2 alarm count.
     */
    @SuppressWarnings("unchecked")
    public List<Object[]> getContainerAlarmsGrouped(String groupCriteria, String tagId, long startTime, long endTime,
            Integer langId, Integer maxRowsCount, Long alarmsActivityTime) throws Exception {
        // The union pairs every resource with itself as well as with each direct child from
        // ResourceMap, so a container's own alarms count too. Only one mapping level is followed.
        // The alarm join keeps alarms overlapping the window: started by endTime and not cancelled
        // before startTime. Example: for window 100..200, an alarm with start 150 and no cancel
        // counts, while start 50 cancelled at 90 does not.
        SQLQuery query = getHbSession().createSQLQuery(
                "select c.RESOURCE_ID as resourceId, c.NAME as resourceName, count(al.AlarmID) as alarmsCount"
                + " from AliveResource c inner join ResourceKind k on (k.RESKND_ID = c.RESKND_ID)"
                + " inner join (select c2.RESOURCE_ID as containerId, c2.RESOURCE_ID as memberId from AliveResource c2"
                + " union select m.PARENT_RESOURCE_ID, m.CHILD_RESOURCE_ID from ResourceMap m) mm on (mm.containerId = c.RESOURCE_ID)"
                + " inner join Alarm al on (al.RESOURCE_ID = mm.memberId and al.StartTimeUTC <= :endTime"
                + " and (al.CancelTimeUTC is null or al.CancelTimeUTC >= :startTime)"
                + (alarmsActivityTime != null ? " and coalesce(al.UpdateTimeUTC, al.StartTimeUTC) >= :activityTime" : "") + ")"
                + " where k.RESKND_KEY = :kind"
                + (tagId != null ? " and c.RESOURCE_ID in (select t.RESOURCE_ID from ResourceTag t where t.TAG_ID = :tagId)" : "")
                + " group by c.RESOURCE_ID, c.NAME order by alarmsCount desc, c.NAME asc");
        query.setLong("endTime", endTime);
        query.setLong("startTime", startTime);
        query.setString("kind", groupCriteria);
        // The activity and tag parameters are bound under the same null tests that added their SQL
        // fragments; changing one test without the other leaves a named parameter unbound or
        // undeclared.
        if (alarmsActivityTime != null) {
            query.setLong("activityTime", alarmsActivityTime.longValue());
        }
        if (tagId != null) {
            query.setString("tagId", tagId);
        }
        query.addScalar("resourceId", Hibernate.INTEGER);
        query.addScalar("resourceName", Hibernate.STRING);
        query.addScalar("alarmsCount", Hibernate.INTEGER);
        // The row limit is applied by Hibernate after the ordering, so it keeps the containers
        // with the most alarms.
        if (maxRowsCount != null) {
            query.setMaxResults(maxRowsCount.intValue());
        }
        return query.list();
    }

    /**
     * Ranks root causes without a group type or excluded metrics; see the full form.
     */
    public List<RootCauseRanking> getRootCause(Integer resourceId, Integer alertId, Long startTime, Long endTime,
            Integer maxRows, Long alarmsActivityTime, Integer affectedResourceId, Integer resourceKindId, Integer langId,
            boolean includeChildren, Integer symptomId, Integer classification, Integer subClassification,
            Integer levelDepth) throws Exception {
        // Passes null for both the group type and the excluded attribute keys, so the depth falls
        // back to levelDepth or 1.
        return getRootCause(resourceId, alertId, startTime, endTime, maxRows, alarmsActivityTime, affectedResourceId,
                resourceKindId, langId, includeChildren, symptomId, null, classification, subClassification, levelDepth, null);
    }

    /**
     * Ranks the symptoms of the alarms active within startTime..endTime on the resource and, with
     * includeChildren, on the resources up to levelDepth levels below it (by default the depth of
     * the group type, else 1). alertId limits the alarms to those of one alert, alarmsActivityTime
     * to those updated since then; affectedResourceId, resourceKindId, symptomId, classification
     * and subClassification narrow the alarms further, excludedAttrKeyIds drops metrics. Each
     * ranking is a symptom on a resource; its percent is the share of the compared resources of
     * the same kind that show the symptom. Rankings of the resource itself have a null resource
     * id. Best percent first, then earliest alarm; maxRows limits the count.
     */
    @SuppressWarnings("unchecked")
    public List<RootCauseRanking> getRootCause(Integer resourceId, Integer alertId, Long startTime, Long endTime,
            Integer maxRows, Long alarmsActivityTime, Integer affectedResourceId, Integer resourceKindId, Integer langId,
            boolean includeChildren, Integer symptomId, RootCauseGroupType groupType, Integer classification,
            Integer subClassification, Integer levelDepth, Set<Integer> excludedAttrKeyIds) throws Exception {
        if (langId == null) {
            // langId feeds both the kind-name join below and fillAttributeInfo, so it is resolved
            // once before either runs.
            langId = getDefaultLanguage().getLangId();
        }
        // An explicit levelDepth wins, then the group type's depth, then 1. Example: null
        // levelDepth with RESOURCE_KIND gives 3.
        int depth = levelDepth != null ? levelDepth.intValue() : (groupType != null ? groupType.getResourcesLevelDepth() : 1);
        Map<Integer, Integer> levels = new LinkedHashMap<Integer, Integer>();
        // The asked-about resource is always in scope at level 0, even without children, so its
        // own alarms are always ranked. It also keeps the in-list of resources non-empty.
        levels.put(resourceId, Integer.valueOf(0));
        if (includeChildren) {
            // resourceId must be non-null here, since it is unboxed for the descendant walk.
            for (ResourceInfo child : getDescendants(resourceId.intValue(), null, depth)) {
                levels.put(child.getResourceId(), Integer.valueOf(child.getLevel()));
            }
        }
        // Alarms are grouped per symptom and resource. The kind name falls back to the kind key
        // when the language has no localized name, and the attribute key and start time are
        // reduced with min.
        StringBuilder sql = new StringBuilder(
                "select al.SymtomID as symptomId, al.RESOURCE_ID as resourceId, r.NAME as resourceName, r.RESKND_ID as resourceKindId,"
                + " coalesce(kn.NAME, k.RESKND_KEY) as resourceKindName, w.Reason as reason, st.Classification as classification,"
                + " st.SubClassification as subClassification, min(al.ATTRKEY_ID) as attrkeyId,"
                + " min(al.StartTimeUTC) as minStart, count(*) as alarmsCount"
                + " from Alarm al inner join AliveResource r on (r.RESOURCE_ID = al.RESOURCE_ID)"
                + " inner join ResourceKind k on (k.RESKND_ID = r.RESKND_ID)"
                + " left join Localized_Name kn on (kn.ADAPTER_KIND_ID = k.ADAPTER_KIND_ID and kn.NAME_ID = k.NAME_ID and kn.LANG_ID = :langId)"
                + " inner join Symtom s on (s.SymtomID = al.SymtomID)"
                + " inner join SymtomType st on (st.SymTypeID = s.SymTypeID)"
                + " left join UILocalizedWord w on (w.DescriptionNameID = st.DescriptionNameID)"
                + " where al.RESOURCE_ID in (:resources)");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("langId", langId);
        // The resource ids are copied into a list so they can be bound as the :resources in-list.
        params.put("resources", new ArrayList<Integer>(levels.keySet()));
        // Each optional filter appends its SQL fragment and registers its parameter together, so
        // the parameter map always matches the named parameters in the text.
        if (endTime != null) {
            sql.append(" and al.StartTimeUTC <= :endTime");
            params.put("endTime", endTime);
        }
        if (startTime != null) {
            // Same overlap rule as getContainerAlarmsGrouped: an alarm counts if it was not
            // cancelled before the window starts.
            sql.append(" and (al.CancelTimeUTC is null or al.CancelTimeUTC >= :startTime)");
            params.put("startTime", startTime);
        }
        if (alertId != null) {
            sql.append(" and al.AlarmID in (select m.AlarmID from AlertMap m where m.AlertID = :alertId)");
            params.put("alertId", alertId);
        }
        if (alarmsActivityTime != null) {
            sql.append(" and coalesce(al.UpdateTimeUTC, al.StartTimeUTC) >= :activityTime");
            params.put("activityTime", alarmsActivityTime);
        }
        if (affectedResourceId != null) {
            sql.append(" and al.RESOURCE_ID = :affected");
            params.put("affected", affectedResourceId);
        }
        if (resourceKindId != null) {
            sql.append(" and r.RESKND_ID = :kind");
            params.put("kind", resourceKindId);
        }
        if (symptomId != null) {
            sql.append(" and al.SymtomID = :symptomId");
            params.put("symptomId", symptomId);
        }
        if (classification != null) {
            sql.append(" and st.Classification = :classification");
            params.put("classification", classification);
        }
        if (subClassification != null) {
            sql.append(" and st.SubClassification = :subClassification");
            params.put("subClassification", subClassification);
        }
        // An empty set is skipped, since it would produce an empty in-list. Alarms with a null
        // ATTRKEY_ID are kept explicitly, because NOT IN yields unknown for null in SQL and would
        // drop them.
        if (excludedAttrKeyIds != null && !excludedAttrKeyIds.isEmpty()) {
            sql.append(" and (al.ATTRKEY_ID is null or al.ATTRKEY_ID not in (:excluded))");
            params.put("excluded", new ArrayList<Integer>(excludedAttrKeyIds));
        }
        // Every non-aggregated select column is listed here. A column added to the select must
        // also be added here, or the query fails on databases that enforce grouping.
        sql.append(" group by al.SymtomID, al.RESOURCE_ID, r.NAME, r.RESKND_ID, kn.NAME, k.RESKND_KEY, w.Reason, st.Classification, st.SubClassification");
        SQLQuery query = getHbSession().createSQLQuery(sql.toString());
        AlertDAO.setParameters(query, params);
        // The order of these names sets the row indices read below (0 symptom … 10 alarm count).
        // The types array must stay aligned with it index by index.
        String[] names = {"symptomId", "resourceId", "resourceName", "resourceKindId", "resourceKindName", "reason",
            "classification", "subClassification", "attrkeyId", "minStart", "alarmsCount"};
        org.hibernate.type.Type[] types = {Hibernate.INTEGER, Hibernate.INTEGER, Hibernate.STRING, Hibernate.INTEGER,
            Hibernate.STRING, Hibernate.STRING, Hibernate.INTEGER, Hibernate.INTEGER, Hibernate.INTEGER, Hibernate.LONG,
            Hibernate.INTEGER};
        addScalars(query, names, types);
        List<Object[]> rows = query.list();

        // Compared resources per kind: those in scope; affected resources per kind and symptom.
        Map<Integer, Integer> resourcesPerKind = countResourcesPerKind(levels.keySet());
        // Key is "symptom/kind", for example "12/7". Each set holds the distinct resources of that
        // kind with that symptom, so two rows for different resources raise the count to 2.
        Map<String, Set<Integer>> affected = new HashMap<String, Set<Integer>>();
        for (Object[] row : rows) {
            String key = row[0] + "/" + row[3];
            Set<Integer> resources = affected.get(key);
            if (resources == null) {
                resources = new HashSet<Integer>();
                affected.put(key, resources);
            }
            resources.add((Integer) row[1]);
        }
        List<RootCauseRanking> rankings = new ArrayList<RootCauseRanking>();
        for (Object[] row : rows) {
            RootCauseRanking ranking = new RootCauseRanking();
            Integer rowResourceId = (Integer) row[1];
            ranking.setSymtomID((Integer) row[0]);
            // Marks rows of the asked-about resource with a null id. Grouping and the group
            // classes rely on this marker.
            ranking.setResourceId(rowResourceId.equals(resourceId) ? null : rowResourceId);
            ranking.setResourceName((String) row[2]);
            ranking.setResourceKindId((Integer) row[3]);
            ranking.setResourceKindName((String) row[4]);
            ranking.setReason((String) row[5]);
            ranking.setClassification((Integer) row[6]);
            ranking.setSubClassification((Integer) row[7]);
            ranking.setAttrkeyId((Integer) row[8]);
            ranking.setAlarmMinStartTime((Long) row[9]);
            ranking.setAlarmsCount((Integer) row[10]);
            // Never null, because the loop above added a key for every row.
            int affectedCount = affected.get(row[0] + "/" + row[3]).size();
            Integer total = resourcesPerKind.get(row[3]);
            // A missing or zero kind count falls back to the affected count, which avoids division
            // by zero and yields 100. Example: 2 affected with no count gives 2/2 = 100.
            int totalCount = total != null && total.intValue() > 0 ? total.intValue() : affectedCount;
            ranking.setAffectedResourcesCount(Integer.valueOf(affectedCount));
            ranking.setTotalResourcesCount(Integer.valueOf(totalCount));
            // Example: 2 affected of 3 gives 2*100.0/3 = 66.67, which rounds to 67.
            ranking.setPercent(Integer.valueOf((int) Math.round(affectedCount * 100.0 / totalCount)));
            if (endTime != null && ranking.getAlarmMinStartTime() != null) {
                ranking.setLeadingTime(Long.valueOf(endTime.longValue() - ranking.getAlarmMinStartTime().longValue()));
            }
            // Runs its own lookups for every ranking, so a large result costs extra queries per
            // row.
            fillAttributeInfo(ranking, rowResourceId, langId);
            rankings.add(ranking);
        }
        // Sorted in memory because percent is computed here rather than in SQL. Percent is never
        // null at this point, since every ranking gets one above.
        Collections.sort(rankings, new Comparator<RootCauseRanking>() {
            public int compare(RootCauseRanking a, RootCauseRanking b) {
                int c = b.getPercent().compareTo(a.getPercent());
                if (c != 0) {
                    return c;
                }
                // Rankings without a start time sort after those with one at equal percent.
                long ta = a.getAlarmMinStartTime() != null ? a.getAlarmMinStartTime().longValue() : Long.MAX_VALUE;
                long tb = b.getAlarmMinStartTime() != null ? b.getAlarmMinStartTime().longValue() : Long.MAX_VALUE;
                return ta < tb ? -1 : (ta > tb ? 1 : 0);
            }
        });
        if (maxRows != null && rankings.size() > maxRows.intValue()) {
            // Copying the sub-list makes the returned list independent of the full ranking list.
            return new ArrayList<RootCauseRanking>(rankings.subList(0, maxRows.intValue()));
        }
        return rankings;
    }

    /**
     * Groups rankings by affected resource; see the form with a group type.
     */
    public List<RootCauseGroup> getGroupedRootCause(List<RootCauseRanking> rankings, Integer maxGroups) throws Exception {
        return getGroupedRootCause(rankings, maxGroups, RootCauseGroupType.RESOURCE);
    }

    /**
     * Groups rankings by affected resource (RootCauseGroupResource, also for a null type) or by
     * resource kind (RootCauseGroupResourceKind), keeping the ranking order inside each group.
     * Groups come best percent first; maxGroups limits their count.
     */
    public List<RootCauseGroup> getGroupedRootCause(List<RootCauseRanking> rankings, Integer maxGroups,
            RootCauseGroupType groupType) throws Exception {
        // Insertion order keeps the first-seen order of groups for the stable sort below. The
        // asked-about resource's rankings share the null key.
        Map<Object, RootCauseGroup> groups = new LinkedHashMap<Object, RootCauseGroup>();
        if (rankings != null) {
            for (RootCauseRanking ranking : rankings) {
                Object key;
                RootCauseGroup group;
                // Any type other than RESOURCE_KIND, including null, takes the per-resource
                // branch.
                if (groupType == RootCauseGroupType.RESOURCE_KIND) {
                    key = ranking.getResourceKindId();
                    group = groups.get(key);
                    if (group == null) {
                        group = new RootCauseGroupResourceKind(ranking.getResourceKindId(), ranking.getResourceKindName());
                    }
                } else {
                    key = ranking.getResourceId();
                    group = groups.get(key);
                    if (group == null) {
                        group = new RootCauseGroupResource(ranking.getResourceId(), ranking.getResourceName());
                    }
                    // The cast holds because, within one call, the map only ever holds groups
                    // created in this branch.
                    RootCauseGroupResource resourceGroup = (RootCauseGroupResource) group;
                    // A group's leading time becomes the largest leading time of its rankings;
                    // null ranking values are ignored.
                    if (ranking.getLeadingTime() != null && (resourceGroup.getLeadingTime() == null
                            || ranking.getLeadingTime().longValue() > resourceGroup.getLeadingTime().longValue())) {
                        resourceGroup.setLeadingTime(ranking.getLeadingTime());
                    }
                }
                // Re-putting an existing group is harmless and stores a new group on first sight.
                groups.put(key, group);
                group.getRootCauseRankingList().add(ranking);
            }
        }
        List<RootCauseGroup> result = new ArrayList<RootCauseGroup>(groups.values());
        // Collections.sort is stable, so groups with equal best percent keep their first-seen
        // order.
        Collections.sort(result, new Comparator<RootCauseGroup>() {
            public int compare(RootCauseGroup a, RootCauseGroup b) {
                return b.getMaxPercent() - a.getMaxPercent();
            }
        });
        if (maxGroups != null && result.size() > maxGroups.intValue()) {
            // Trims to the best maxGroups groups, returning a copy independent of the full list.
            return new ArrayList<RootCauseGroup>(result.subList(0, maxGroups.intValue()));
        }
        return result;
    }

    /**
     * Groups rankings by attribute group of their metric (rankings without one share a group with
     * a null id). Each group tells the best percent of its rankings and how many of the compared
     * resources it affects, as "affected/total".
     */
    public List<RootCauseUpperGroup> getUpperGroupedRootCause(List<RootCauseRanking> rankings) throws Exception {
        // Rankings are grouped by attribute group id in first-seen order, with null as one shared
        // key for rankings that fillAttributeInfo did not resolve.
        Map<Integer, List<RootCauseRanking>> byGroup = new LinkedHashMap<Integer, List<RootCauseRanking>>();
        for (RootCauseRanking ranking : rankings) {
            List<RootCauseRanking> list = byGroup.get(ranking.getRkattribGroupId());
            if (list == null) {
                list = new ArrayList<RootCauseRanking>();
                byGroup.put(ranking.getRkattribGroupId(), list);
            }
            list.add(ranking);
        }
        List<RootCauseUpperGroup> result = new ArrayList<RootCauseUpperGroup>();
        for (Map.Entry<Integer, List<RootCauseRanking>> entry : byGroup.entrySet()) {
            List<RootCauseRanking> list = entry.getValue();
            // Each list holds at least one ranking, so the first is always present. It supplies
            // the kind and group names for the whole group.
            RootCauseRanking first = list.get(0);
            int maxPercent = 0;
            int affectedCount = 0;
            int totalCount = 0;
            for (RootCauseRanking r : list) {
                if (r.getPercent() != null && r.getPercent().intValue() > maxPercent) {
                    maxPercent = r.getPercent().intValue();
                }
                // The affected and total maxima are taken independently and can come from
                // different rankings. Example: rankings 2/5 and 3/4 give "3/5".
                if (r.getAffectedResourcesCount() != null && r.getAffectedResourcesCount().intValue() > affectedCount) {
                    affectedCount = r.getAffectedResourcesCount().intValue();
                }
                if (r.getTotalResourcesCount() != null && r.getTotalResourcesCount().intValue() > totalCount) {
                    totalCount = r.getTotalResourcesCount().intValue();
                }
            }
            // Info is null when no ranking carries a positive total.
            String info = totalCount > 0 ? affectedCount + "/" + totalCount : null;
            result.add(new RootCauseUpperGroup(new RootCauseAttributeKindGroup(entry.getKey(), first.getResourceKindName(),
                    first.getGroupName(), Integer.valueOf(maxPercent), info), list));
        }
        return result;
    }

    /**
     * Returns the resources below a resource up to levelDepth levels, of the given kind when
     * reskndId is not null, nearest first.
     */
    public List<ResourceInfo> getRootCauseResourcesList(int resourceId, Integer reskndId, int levelDepth) throws Exception {
        return getDescendants(resourceId, reskndId, levelDepth);
    }

    /**
     * Returns the resources below a resource up to the depth of RESOURCE_KIND grouping; see the
     * form with a depth.
     */
    public List<ResourceInfo> getRootCauseResourcesList(int resourceId, Integer reskndId) throws Exception {
        // Uses the RESOURCE_KIND depth, which is 3 levels.
        return getDescendants(resourceId, reskndId, RootCauseGroupType.RESOURCE_KIND.getResourcesLevelDepth());
    }

    /**
     * Sets the metric name, attribute group and data source of a ranking from its attribute key
     * as collected on the given resource.
     */
    void fillAttributeInfo(RootCauseRanking ranking, Integer resourceId, Integer langId) throws Exception {
        // Returns without querying when there is no attribute key or no resource, leaving the
        // metric, group and data-source fields null.
        if (ranking.getAttrkeyId() == null || resourceId == null) {
            return;
        }
        // Shares this DAO's session, so its queries run in the same session as the rest of this
        // class.
        ResourceAttributeKeyDAO keyDAO = new ResourceAttributeKeyDAO(getHbSession());
        ranking.setMetricName(keyDAO.getAttributeKeyLocalizedFullPathForResource(ranking.getAttrkeyId(), resourceId, langId));
        // Left joins keep a row even when the key has no per-resource attribute, so the group and
        // data-source columns may be null. The case expression returns 0 instead of the adapter
        // kind for keys with a ResourceGlobalKey super-metric row, or for groups matching the TYPE
        // and key test.
        SQLQuery query = getHbSession().createSQLQuery(
                "select g.RESKINDATTRGRP_ID as groupId, coalesce(gn.NAME, g.RKATTRIBGROUP_KEY) as groupName,"
                + " (case when (rgk.SuperMetricId is not null or (g.TYPE = 2 and g.RKATTRIBGROUP_KEY = 'System Attributes')) then 0 else b.ADAPTER_KIND_ID end) as dsId,"
                + " an.NAME as dsName"
                + " from AttributeKey k left join ResourceAttributeKey a on (a.ATTRKEY_ID = k.ATTRKEY_ID and a.RESOURCE_ID = :resourceId)"
                + " left join ResourceGlobalKey rgk on (rgk.AttrKeyId = k.ATTRKEY_ID and rgk.ResourceId = :resourceId)"
                + " left join ResourceKindAttribute b on (b.RKATTRIB_ID = a.RKATTRIB_ID)"
                + " left join ResourceKindAttributeGroup g on (g.RESKINDATTRGRP_ID = b.RESKINDATTRGRP_ID)"
                + " left join Localized_Name gn on (gn.ADAPTER_KIND_ID = g.ADAPTER_KIND_ID and gn.NAME_ID = g.NAME_ID and gn.LANG_ID = :langId)"
                + " left join AdapterKind ak on (ak.ADAPTER_KIND_ID = b.ADAPTER_KIND_ID)"
                + " left join Localized_Name an on (an.ADAPTER_KIND_ID = ak.ADAPTER_KIND_ID and an.NAME_ID = ak.NAME_ID and an.LANG_ID = :langId)"
                + " where k.ATTRKEY_ID = :attrkeyId");
        query.setInteger("resourceId", resourceId.intValue());
        query.setParameter("langId", langId);
        query.setInteger("attrkeyId", ranking.getAttrkeyId().intValue());
        query.addScalar("groupId", Hibernate.INTEGER);
        query.addScalar("groupName", Hibernate.STRING);
        query.addScalar("dsId", Hibernate.INTEGER);
        query.addScalar("dsName", Hibernate.STRING);
        List<?> rows = query.list();
        // Only the first row is read, and any others are ignored. With no row the ranking keeps
        // only its metric name.
        if (!rows.isEmpty()) {
            Object[] row = (Object[]) rows.get(0);
            ranking.setRkattribGroupId((Integer) row[0]);
            ranking.setGroupName((String) row[1]);
            ranking.setDsAdapterKindId((Integer) row[2]);
            ranking.setDsAdapterKindName((String) row[3]);
        }
    }

    /**
     * Returns the start time of the earliest alarm of a symptom on a resource, or null.
     */
    Long getAlarmMinStartTime(Integer resourceId, Integer symptomId) {
        // Null input returns null without touching the database.
        if (resourceId == null || symptomId == null) {
            return null;
        }
        // Takes the minimum over every alarm of the symptom on the resource, with no time window.
        SQLQuery query = getHbSession().createSQLQuery(
                "select min(StartTimeUTC) as minStart from Alarm where RESOURCE_ID = ? and SymtomID = ?");
        query.setInteger(0, resourceId.intValue());
        query.setInteger(1, symptomId.intValue());
        query.addScalar("minStart", Hibernate.LONG);
        // When no alarm matches, min yields a single null row, so the result is null.
        return (Long) query.uniqueResult();
    }

    /**
     * Walks ResourceMap downward one level at a time, up to levelDepth levels; zero or a negative
     * depth returns an empty list. Results come level by level, and by name then id within a
     * level, each tagged with its depth.
     */
    @SuppressWarnings("unchecked")
    private List<ResourceInfo> getDescendants(int resourceId, Integer reskndId, int levelDepth) {
        List<ResourceInfo> result = new ArrayList<ResourceInfo>();
        // The starting resource is marked seen, so cycles in ResourceMap never return it or
        // revisit a resource.
        Set<Integer> seen = new HashSet<Integer>();
        seen.add(Integer.valueOf(resourceId));
        // The current frontier: the ids whose children the next query fetches.
        Set<Integer> level = new HashSet<Integer>(seen);
        // The walk stops early once a level has no new children.
        for (int depth = 1; depth <= levelDepth && !level.isEmpty(); depth++) {
            SQLQuery query = getHbSession().createSQLQuery(
                    "select r.RESOURCE_ID as resourceId, r.NAME as name, r.RESKND_ID as kindId, k.RESKND_KEY as kindKey"
                    + " from ResourceMap m inner join AliveResource r on (r.RESOURCE_ID = m.CHILD_RESOURCE_ID)"
                    + " inner join ResourceKind k on (k.RESKND_ID = r.RESKND_ID)"
                    + " where m.PARENT_RESOURCE_ID in (:parents) order by r.NAME, r.RESOURCE_ID");
            query.setParameterList("parents", level);
            query.addScalar("resourceId", Hibernate.INTEGER);
            query.addScalar("name", Hibernate.STRING);
            query.addScalar("kindId", Hibernate.INTEGER);
            query.addScalar("kindKey", Hibernate.STRING);
            Set<Integer> next = new HashSet<Integer>();
            for (Object[] row : (List<Object[]>) query.list()) {
                Integer id = (Integer) row[0];
                // A resource reached through several parents, or seen at an earlier level, is
                // skipped. Each resource is therefore reported once, at its shallowest depth.
                if (!seen.add(id)) {
                    continue;
                }
                next.add(id);
                // The kind filter affects only the output. Resources of other kinds still join the
                // next frontier, so matches below them are found.
                if (reskndId == null || reskndId.equals(row[2])) {
                    result.add(new ResourceInfo(id, (String) row[1], (Integer) row[2], (String) row[3], depth));
                }
            }
            level = next;
        }
        return result;
    }

    /**
     * Counts the given resources per resource kind. Ids with no AliveResource row are not counted,
     * so getRootCause falls back to the affected count for their kinds.
     */
    @SuppressWarnings("unchecked")
    private Map<Integer, Integer> countResourcesPerKind(Set<Integer> resourceIds) {
        SQLQuery query = getHbSession().createSQLQuery(
                "select RESKND_ID as kindId, count(*) as n from AliveResource where RESOURCE_ID in (:ids) group by RESKND_ID");
        // getRootCause always passes at least the starting resource, so this in-list is never
        // empty there.
        query.setParameterList("ids", resourceIds);
        query.addScalar("kindId", Hibernate.INTEGER);
        query.addScalar("n", Hibernate.INTEGER);
        Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
        for (Object[] row : (List<Object[]>) query.list()) {
            counts.put((Integer) row[0], (Integer) row[1]);
        }
        return counts;
    }
}
