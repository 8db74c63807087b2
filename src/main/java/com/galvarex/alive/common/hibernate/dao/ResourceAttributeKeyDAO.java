package com.galvarex.alive.common.hibernate.dao;

import com.galvarex.alive.common.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;
import org.hibernate.Session;

/**
 * Reads attribute keys (metric keys) of resources and builds their localized full paths: the
 * localized names of the attribute groups and of the attribute, joined with "|", as in
 * "CPU|Usage". Instance names written in the key ("Disk:sda|Read") are kept after the localized
 * group name ("Disk:sda|Read").
 */
public class ResourceAttributeKeyDAO extends CommonBaseDAO {

    /** Separator of the parts of a metric key and of a full path. */
    public static final String PATH_SEPARATOR = "|";

    /** Resource relation direction for getResourcesJoinedFilterCriteria: the resources' children. */
    public static final int RELATION_CHILDREN = 1;

    /** Resource relation direction for getResourcesJoinedFilterCriteria: the resources' parents. */
    public static final int RELATION_PARENTS = 2;

    /** Creates a DAO without a session; a subclass sets the session later or never queries. */
    public ResourceAttributeKeyDAO() {
        // The cast selects the Session constructor and passes no session.
        super((Session) null);
    }

    /** Creates a DAO working in the given session. */
    public ResourceAttributeKeyDAO(Session hbSession) {
        super(hbSession);
    }

    /**
     * Metric of a resource with its names, as returned by getMetricsInfoMap.
     */
    public static class MetricInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private final Integer resourceId;
        private final Integer attrkeyId;
        private final String resourceName;
        private final String metricFullPath;

        /** Creates the metric info of the given resource and attribute key. */
        public MetricInfo(Integer resourceId, Integer attrkeyId, String resourceName, String metricFullPath) {
            this.resourceId = resourceId;
            this.attrkeyId = attrkeyId;
            this.resourceName = resourceName;
            this.metricFullPath = metricFullPath;
        }

        public Integer getResourceId() {
            return resourceId;
        }

        public Integer getAttrkeyId() {
            return attrkeyId;
        }

        public String getResourceName() {
            return resourceName;
        }

        public String getMetricFullPath() {
            return metricFullPath;
        }
    }

    /**
     * Returns the key of getMetricsInfoMap for a resource id and an attribute key id: the resource
     * id in the high 32 bits and the attribute key id in the low 32 bits.
     */
    public static Long metricInfoKey(int resourceId, int attrkeyId) {
        // The mask keeps a negative attrkeyId from sign-extending over the resource bits. Example:
        // resource 5, attribute key 7 give 5 << 32 | 7 = 21,474,836,487.
        return Long.valueOf(((long) resourceId << 32) | (attrkeyId & 0xffffffffL));
    }

    /**
     * Returns the localized full path of an attribute key as collected for the given resource, in
     * the given language. Falls back to the super metric name, then to the raw key; returns null
     * for an unknown attribute key.
     */
    public String getAttributeKeyLocalizedFullPathForResource(Integer attrKeyId, Integer resourceId, Integer langId) throws Exception {
        if (attrKeyId == null) {
            return null;
        }
        String attrKey = getAttrKey(attrKeyId);
        if (attrKey == null) {
            return null;
        }
        // Lookup order: the resource's own attribute, then a super metric on the resource, then
        // the raw key. Without a resourceId the raw key is returned at once.
        if (resourceId != null) {
            SQLQuery query = getHbSession().createSQLQuery(
                    "select RKATTRIB_ID as rkattribId from ResourceAttributeKey where RESOURCE_ID = ? and ATTRKEY_ID = ?");
            query.setInteger(0, resourceId.intValue());
            query.setInteger(1, attrKeyId.intValue());
            query.addScalar("rkattribId", Hibernate.INTEGER);
            // If the resource has the attribute key more than once, only the first row found is
            // used.
            Integer rkattribId = (Integer) first(query.list());
            if (rkattribId != null) {
                return getAttributeLocalizedFullPath(rkattribId, attrKey, langId);
            }
            SQLQuery smQuery = getHbSession().createSQLQuery(
                    "select b.NAME as superMetricName from ResourceGlobalKey a inner join SuperMetric b on (b.ID = a.SuperMetricId)"
                    + " where a.ResourceId = ? and a.AttrKeyId = ?");
            smQuery.setInteger(0, resourceId.intValue());
            smQuery.setInteger(1, attrKeyId.intValue());
            smQuery.addScalar("superMetricName", Hibernate.STRING);
            String superMetricName = (String) first(smQuery.list());
            if (superMetricName != null) {
                return superMetricName;
            }
        }
        return attrKey;
    }

    /**
     * Returns the localized full path of an attribute key for resources of the given kind, or the
     * raw key when no attribute of that kind is known for it.
     */
    public String getAttributeKeyLocalizedFullPathForResourceKind(Integer attrKeyId, Integer resourceKindId, Integer langId) throws Exception {
        if (attrKeyId == null) {
            return null;
        }
        String attrKey = getAttrKey(attrKeyId);
        if (attrKey == null) {
            return null;
        }
        // min() returns one row, null when the kind has no such attribute. resourceKindId must not
        // be null here, or intValue throws.
        SQLQuery query = getHbSession().createSQLQuery(
                "select min(a.RKATTRIB_ID) as rkattribId from ResourceAttributeKey a"
                + " inner join ResourceKindAttribute b on (b.RKATTRIB_ID = a.RKATTRIB_ID)"
                + " where a.ATTRKEY_ID = ? and b.RESKND_ID = ?");
        query.setInteger(0, attrKeyId.intValue());
        query.setInteger(1, resourceKindId.intValue());
        query.addScalar("rkattribId", Hibernate.INTEGER);
        Integer rkattribId = (Integer) first(query.list());
        return rkattribId != null ? getAttributeLocalizedFullPath(rkattribId, attrKey, langId) : attrKey;
    }

    /**
     * Returns the localized full path of the attribute key a symptom watches, or null when the
     * symptom is unknown or watches no attribute key.
     */
    public String getAttributeKeyLocalizedFullPathForSymptom(Integer symptomId, Integer langId) throws Exception {
        if (symptomId == null) {
            return null;
        }
        SQLQuery query = getHbSession().createSQLQuery("select ATTRKEY_ID as attrkeyId from Symtom where SymtomID = ?");
        query.setInteger(0, symptomId.intValue());
        query.addScalar("attrkeyId", Hibernate.INTEGER);
        Integer attrKeyId = (Integer) first(query.list());
        if (attrKeyId == null) {
            return null;
        }
        // attrKey may be null if the key row is missing. In that case
        // getAttributeLocalizedFullPath still builds the names, and the final fallback returns
        // null.
        String attrKey = getAttrKey(attrKeyId);
        SQLQuery rkQuery = getHbSession().createSQLQuery(
                "select min(RKATTRIB_ID) as rkattribId from ResourceAttributeKey where ATTRKEY_ID = ?");
        rkQuery.setInteger(0, attrKeyId.intValue());
        rkQuery.addScalar("rkattribId", Hibernate.INTEGER);
        Integer rkattribId = (Integer) first(rkQuery.list());
        return rkattribId != null ? getAttributeLocalizedFullPath(rkattribId, attrKey, langId) : attrKey;
    }

    /**
     * Returns the metrics of the given (resource id, attribute key id) pairs with the resource
     * name and the full path in the default language, keyed by metricInfoKey. Pairs whose resource
     * does not exist are left out.
     */
    public Map<Long, MetricInfo> getMetricsInfoMap(List<Pair<Integer, Integer>> resourceAttrKeyPairs) throws Exception {
        Map<Long, MetricInfo> result = new LinkedHashMap<Long, MetricInfo>();
        // Returning early also avoids binding an empty list to "in (:ids)", which is not valid
        // SQL.
        if (resourceAttrKeyPairs == null || resourceAttrKeyPairs.isEmpty()) {
            return result;
        }
        // A set, so each resource id appears once in the IN list however many pairs share it.
        Set<Integer> resourceIds = new HashSet<Integer>();
        for (Pair<Integer, Integer> pair : resourceAttrKeyPairs) {
            resourceIds.add(pair.getfirst());
        }
        SQLQuery query = getHbSession().createSQLQuery(
                "select RESOURCE_ID as resourceId, NAME as name from AliveResource where RESOURCE_ID in (:ids)");
        query.setParameterList("ids", resourceIds);
        query.addScalar("resourceId", Hibernate.INTEGER);
        query.addScalar("name", Hibernate.STRING);
        Map<Integer, String> names = new HashMap<Integer, String>();
        for (Object row : query.list()) {
            Object[] r = (Object[]) row;
            names.put((Integer) r[0], (String) r[1]);
        }
        // Requires at least one language row; getDefaultLanguage returns null otherwise and this
        // line throws.
        Integer langId = getDefaultLanguage().getLangId();
        // Pairs are processed in input order and the LinkedHashMap keeps that order. A repeated
        // pair maps to the same key and replaces the earlier value, keeping its position.
        for (Pair<Integer, Integer> pair : resourceAttrKeyPairs) {
            Integer resourceId = pair.getfirst();
            Integer attrKeyId = pair.getsecond();
            if (!names.containsKey(resourceId)) {
                continue;
            }
            // Each pair costs its own queries for the key, the attribute and every group name.
            String path = getAttributeKeyLocalizedFullPathForResource(attrKeyId, resourceId, langId);
            result.put(metricInfoKey(resourceId.intValue(), attrKeyId.intValue()),
                    new MetricInfo(resourceId, attrKeyId, names.get(resourceId), path));
        }
        return result;
    }

    /**
     * Returns an SQL condition on tableAlias.columnName that keeps the rows whose resource is one
     * of the given resources (when includeSelf) or is related to them through ResourceMap, up to
     * maxLevel levels away in the given direction (RELATION_CHILDREN or RELATION_PARENTS). When
     * resourceKindIds is given, the related resources are limited to those kinds. The ids are
     * numbers, so the condition can be joined into any alert or alarm query.
     */
    public String getResourcesJoinedFilterCriteria(int[] resourceIds, String columnName, String tableAlias, int direction,
            boolean includeSelf, Collection<Integer> resourceKindIds, String maxLevel) throws Exception {
        // Column and alias are concatenated into the SQL text, so only letters, digits and
        // underscores are accepted. The ids added later are ints, so they need no check.
        if (!columnName.matches("[A-Za-z0-9_]+") || (tableAlias != null && !tableAlias.matches("[A-Za-z0-9_]+"))) {
            throw new IllegalArgumentException("Invalid column " + tableAlias + "." + columnName);
        }
        // No maxLevel means one level; zero or less means no traversal. Text that is not a number
        // throws NumberFormatException.
        int levels = maxLevel != null ? Integer.parseInt(maxLevel.trim()) : 1;
        Set<Integer> selected = new HashSet<Integer>();
        Set<Integer> level = new HashSet<Integer>();
        for (int id : resourceIds) {
            level.add(Integer.valueOf(id));
        }
        if (includeSelf) {
            selected.addAll(level);
        }
        String sql = direction == RELATION_PARENTS
                ? "select PARENT_RESOURCE_ID as id from ResourceMap where CHILD_RESOURCE_ID in (:ids)"
                : "select CHILD_RESOURCE_ID as id from ResourceMap where PARENT_RESOURCE_ID in (:ids)";
        Set<Integer> related = new HashSet<Integer>();
        // Breadth-first walk, one query per level. Only resources not seen before are expanded, so
        // cycles in ResourceMap end the walk, which also stops early when a level finds nothing
        // new.
        for (int i = 0; i < levels && !level.isEmpty(); i++) {
            SQLQuery query = getHbSession().createSQLQuery(sql);
            query.setParameterList("ids", level);
            query.addScalar("id", Hibernate.INTEGER);
            Set<Integer> next = new HashSet<Integer>();
            for (Object id : query.list()) {
                if (related.add((Integer) id)) {
                    next.add((Integer) id);
                }
            }
            level = next;
        }
        // The kind filter applies to related resources only; the given resources kept by
        // includeSelf are never filtered.
        if (resourceKindIds != null && !related.isEmpty()) {
            SQLQuery query = getHbSession().createSQLQuery(
                    "select RESOURCE_ID as id from AliveResource where RESOURCE_ID in (:ids) and RESKND_ID in (:kinds)");
            query.setParameterList("ids", related);
            // An empty kind collection cannot be bound to "in ()". A single -1 is bound instead,
            // which normally matches no kind and so drops every related resource.
            query.setParameterList("kinds", resourceKindIds.isEmpty() ? java.util.Collections.singleton(Integer.valueOf(-1)) : resourceKindIds);
            query.addScalar("id", Hibernate.INTEGER);
            related = new HashSet<Integer>(query.list());
        }
        selected.addAll(related);
        String column = (tableAlias != null && tableAlias.length() > 0 ? tableAlias + "." : "") + columnName;
        // "in ()" is not valid SQL, so an always-false condition is returned when nothing was
        // selected.
        if (selected.isEmpty()) {
            return "1 = 0";
        }
        // Example: alias "al", column "RESOURCE_ID" and resources {3, 9} give "al.RESOURCE_ID in
        // (3,9)" (set order). An empty alias counts as none.
        return column + " in (" + StringUtils.join(selected, ",") + ")";
    }

    /**
     * Returns the raw key of an attribute key id, or null when it does not exist.
     */
    protected String getAttrKey(Integer attrKeyId) {
        SQLQuery query = getHbSession().createSQLQuery("select ATTR_KEY as attrKey from AttributeKey where ATTRKEY_ID = ?");
        query.setInteger(0, attrKeyId.intValue());
        query.addScalar("attrKey", Hibernate.STRING);
        return (String) first(query.list());
    }

    /**
     * Builds the localized path of a resource kind attribute: the names of its groups from the top
     * down, then its own name, each in the given language or, without a name there, its key.
     */
    protected String getAttributeLocalizedFullPath(Integer rkattribId, String attrKey, Integer langId) {
        SQLQuery query = getHbSession().createSQLQuery(
                "select RKATTRIB_KEY as k, NAME_ID as nameId, ADAPTER_KIND_ID as akId, RESKINDATTRGRP_ID as groupId"
                + " from ResourceKindAttribute where RKATTRIB_ID = ?");
        query.setInteger(0, rkattribId.intValue());
        query.addScalar("k", Hibernate.STRING);
        query.addScalar("nameId", Hibernate.INTEGER);
        query.addScalar("akId", Hibernate.INTEGER);
        query.addScalar("groupId", Hibernate.INTEGER);
        // Without the attribute row, no names can be built and the raw key is returned.
        Object[] attribute = (Object[]) first(query.list());
        if (attribute == null) {
            return attrKey;
        }
        List<String> names = new ArrayList<String>();
        names.add(localizedName((Integer) attribute[1], (Integer) attribute[2], langId, (String) attribute[0]));
        Integer groupId = (Integer) attribute[3];
        Set<Integer> seen = new HashSet<Integer>();
        // The seen set stops the walk if parent group links form a cycle. A missing group row ends
        // it with the names found so far.
        while (groupId != null && seen.add(groupId)) {
            SQLQuery groupQuery = getHbSession().createSQLQuery(
                    "select RKATTRIBGROUP_KEY as k, NAME_ID as nameId, ADAPTER_KIND_ID as akId, PARENT_RESKINDATTRGRP_ID as parentId"
                    + " from ResourceKindAttributeGroup where RESKINDATTRGRP_ID = ?");
            groupQuery.setInteger(0, groupId.intValue());
            groupQuery.addScalar("k", Hibernate.STRING);
            groupQuery.addScalar("nameId", Hibernate.INTEGER);
            groupQuery.addScalar("akId", Hibernate.INTEGER);
            groupQuery.addScalar("parentId", Hibernate.INTEGER);
            Object[] group = (Object[]) first(groupQuery.list());
            if (group == null) {
                break;
            }
            // Inserted at the front, so the top group comes first and the attribute's own name
            // last.
            names.add(0, localizedName((Integer) group[1], (Integer) group[2], langId, (String) group[0]));
            groupId = (Integer) group[3];
        }
        // Instances written in the key ("Disk:sda") are kept after the localized name of their part.
        String[] keyParts = attrKey != null ? attrKey.split("\\" + PATH_SEPARATOR) : new String[0];
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            if (i > 0) {
                sb.append(PATH_SEPARATOR);
            }
            sb.append(names.get(i));
            // Instance suffixes are copied only when the key has exactly as many parts as there
            // are names; otherwise the parts cannot be paired by position. Example: key
            // "Disk:sda|Read" with names "Storage" and "Reads" gives "Storage:sda|Reads".
            if (keyParts.length == names.size()) {
                int colon = keyParts[i].indexOf(':');
                if (colon >= 0) {
                    sb.append(keyParts[i].substring(colon));
                }
            }
        }
        return sb.toString();
    }

    /**
     * Returns the name of an adapter kind artifact in the given language, or the fallback when it
     * has none.
     */
    protected String localizedName(Integer nameId, Integer adapterKindId, Integer langId, String fallback) {
        // Any missing id means no name can be looked up, so the fallback is returned without a
        // query.
        if (nameId == null || adapterKindId == null || langId == null) {
            return fallback;
        }
        SQLQuery query = getHbSession().createSQLQuery(
                "select NAME as name from Localized_Name where NAME_ID = ? and ADAPTER_KIND_ID = ? and LANG_ID = ?");
        query.setInteger(0, nameId.intValue());
        query.setInteger(1, adapterKindId.intValue());
        query.setInteger(2, langId.intValue());
        query.addScalar("name", Hibernate.STRING);
        String name = (String) first(query.list());
        return name != null ? name : fallback;
    }

    /**
     * Returns the first element of a query result, or null for an empty one.
     */
    protected static Object first(List<?> results) {
        // A null list is treated like an empty one.
        return results == null || results.isEmpty() ? null : results.get(0);
    }
}
