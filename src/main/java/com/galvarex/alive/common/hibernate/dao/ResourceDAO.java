package com.galvarex.alive.common.hibernate.dao;

import com.galvarex.alive.common.hibernate.Resource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;
import org.hibernate.Session;

/**
 * Looks up resources (AliveResource) and their adapter instances.
 */
public class ResourceDAO extends CommonBaseDAO {

    private static final Logger logger = Logger.getLogger(ResourceDAO.class);

    /** Name of the resource that holds every enterprise application. */
    public static final String ENTERPRISE_APPLICATIONS_NAME = "Enterprise Applications";

    /** Identifier keys whose values name a resource in the virtualisation manager. */
    public static final String[] VC_OBJECT_IDENTIFIER_KEYS = {"VMEntityObjectID", "VCURL"};

    /** Creates a DAO working in the given session. */
    public ResourceDAO(Session hbSession) {
        super(hbSession);
    }

    /**
     * Returns the resource named "Enterprise Applications", or null.
     */
    public Resource getEnterpriseApplicationsResource() throws Exception {
        // Names are not unique; ordering by id and taking one row picks the lowest id.
        List<?> list = getHbSession().createQuery("select a from Resource a where a.name = ? order by a.resourceId")
                .setString(0, ENTERPRISE_APPLICATIONS_NAME).setMaxResults(1).list();
        return list.isEmpty() ? null : (Resource) list.get(0);
    }

    /**
     * Returns the adapter instances that collect the given resources, each row: 0 adapter instance
     * id, 1 its name, 2 the collected resource id; ordered by resource and instance name.
     */
    @SuppressWarnings("unchecked")
    public List<Object[]> getResourcesAdapterInstances(Collection<Integer> resourceIds) throws Exception {
        // Returning early avoids binding an empty list to "in (:ids)".
        if (resourceIds == null || resourceIds.isEmpty()) {
            return new ArrayList<Object[]>();
        }
        SQLQuery query = getHbSession().createSQLQuery(
                "select b.RESOURCE_ID as aiId, b.NAME as aiName, a.CHILD_ID as resourceId from AdapterResourceMap a"
                + " inner join AliveResource b on (b.RESOURCE_ID = a.PARENT_ID)"
                + " where a.CHILD_ID in (:ids) and a.PARENT_ID <> a.CHILD_ID order by a.CHILD_ID, b.NAME");
        query.setParameterList("ids", resourceIds);
        query.addScalar("aiId", Hibernate.INTEGER);
        query.addScalar("aiName", Hibernate.STRING);
        query.addScalar("resourceId", Hibernate.INTEGER);
        return query.list();
    }

    /**
     * Returns the business service resource of a tier resource (AliveResource.BUSSVC_ID of the
     * tier): 0 id, 1 name, 2 resource kind id, 3 resource kind name (default language, else key),
     * 4 resource kind key, 5 resource kind icon; null when the tier has none.
     */
    public Object[] getBSResourceByTier(int tierResourceId) {
        try {
            SQLQuery query = getHbSession().createSQLQuery(
                    "select b.RESOURCE_ID as id, b.NAME as name, c.RESKND_ID as kindId, coalesce(d.NAME, c.RESKND_KEY) as kindName,"
                    + " c.RESKND_KEY as kindKey, c.ICON as icon from AliveResource a"
                    + " inner join AliveResource b on (b.RESOURCE_ID = a.BUSSVC_ID)"
                    + " inner join ResourceKind c on (c.RESKND_ID = b.RESKND_ID)"
                    + " left join Localized_Name d on (d.ADAPTER_KIND_ID = c.ADAPTER_KIND_ID and d.NAME_ID = c.NAME_ID and d.LANG_ID = :langId)"
                    + " where a.RESOURCE_ID = :tierId");
            // Requires a default language; with none, getDefaultLanguage returns null and this
            // line throws.
            query.setParameter("langId", getDefaultLanguage().getLangId());
            query.setInteger("tierId", tierResourceId);
            query.addScalar("id", Hibernate.INTEGER);
            query.addScalar("name", Hibernate.STRING);
            query.addScalar("kindId", Hibernate.INTEGER);
            query.addScalar("kindName", Hibernate.STRING);
            query.addScalar("kindKey", Hibernate.STRING);
            query.addScalar("icon", Hibernate.STRING);
            List<?> rows = query.list();
            return rows.isEmpty() ? null : (Object[]) rows.get(0);
        } catch (RuntimeException e) {
            logger.warn("Cannot read the business service of tier " + tierResourceId, e);
            throw e;
        }
    }

    /**
     * Returns the resource id of each object known to the virtualisation manager, keyed by
     * "&lt;manager UUID&gt;:&lt;object id there&gt;" (VMEntityVCID and VMEntityObjectID identifiers),
     * or by the manager's URL for its adapter instance (VCURL identifiers).
     */
    @SuppressWarnings("unchecked")
    public Map<String, Integer> getVCMoidToRidMap() throws Exception {
        SQLQuery query = getHbSession().createSQLQuery(
                "select coalesce(vc.STRINGVAL || ':', '') || ri.STRINGVAL as moid, ri.RESOURCE_ID as resourceId from ResourceIdentifier ri"
                + " inner join ResourceKindIdent rki on (rki.RKIDENT_ID = ri.RKIDENT_ID)"
                + " left join (ResourceIdentifier vc inner join ResourceKindIdent vck on (vck.RKIDENT_ID = vc.RKIDENT_ID"
                + " and vck.RKIDENT_KEY = :vcKey)) on (vc.RESOURCE_ID = ri.RESOURCE_ID)"
                + " where rki.RKIDENT_KEY in (:keys) and ri.STRINGVAL is not null");
        // The array is bound as a list, one placeholder per key.
        query.setParameterList("keys", VC_OBJECT_IDENTIFIER_KEYS);
        query.setString("vcKey", "VMEntityVCID");
        query.addScalar("moid", Hibernate.STRING);
        query.addScalar("resourceId", Hibernate.INTEGER);
        Map<String, Integer> map = new HashMap<String, Integer>();
        // The query has no order by, so if two rows produce the same key, which resource id is
        // kept is not determined.
        for (Object[] row : (List<Object[]>) query.list()) {
            map.put((String) row[0], (Integer) row[1]);
        }
        return map;
    }
}
