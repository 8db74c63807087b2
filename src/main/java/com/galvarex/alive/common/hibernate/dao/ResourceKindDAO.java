package com.galvarex.alive.common.hibernate.dao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;
import org.hibernate.Session;

/**
 * Looks up resource kinds.
 */
public class ResourceKindDAO extends CommonBaseDAO {

    /** Creates a DAO working in the given session. */
    public ResourceKindDAO(Session hbSession) {
        super(hbSession);
    }

    /**
     * Returns the given resource kinds (every kind for null), ordered by id; each row: 0 id, 1 key,
     * 2 icon, 3 name in the given language (null when it has none), 4 adapter kind key.
     */
    @SuppressWarnings("unchecked")
    public List<Object[]> getResourceKindList(Collection<Integer> resourceKindIds, Integer langId) throws Exception {
        // Null and empty mean opposite things here: null lists every kind, an empty collection
        // none. The empty case therefore returns at once instead of running the query with an
        // empty in list.
        if (resourceKindIds != null && resourceKindIds.isEmpty()) {
            return new ArrayList<Object[]>();
        }
        SQLQuery query = getHbSession().createSQLQuery(
                "select a.RESKND_ID as id, a.RESKND_KEY as kindKey, a.ICON as icon, b.NAME as name, c.ADAPTER_KEY as adapterKey"
                + " from ResourceKind a inner join AdapterKind c on (c.ADAPTER_KIND_ID = a.ADAPTER_KIND_ID)"
                + " left join Localized_Name b on (b.ADAPTER_KIND_ID = a.ADAPTER_KIND_ID and b.NAME_ID = a.NAME_ID and b.LANG_ID = :langId)"
                + (resourceKindIds != null ? " where a.RESKND_ID in (:ids)" : "") + " order by a.RESKND_ID");
        // Bound with an explicit type so a null langId still binds. b.LANG_ID = null never matches
        // in SQL, so every name then comes back null.
        query.setParameter("langId", langId, Hibernate.INTEGER);
        if (resourceKindIds != null) {
            query.setParameterList("ids", resourceKindIds);
        }
        query.addScalar("id", Hibernate.INTEGER);
        query.addScalar("kindKey", Hibernate.STRING);
        query.addScalar("icon", Hibernate.STRING);
        query.addScalar("name", Hibernate.STRING);
        query.addScalar("adapterKey", Hibernate.STRING);
        return query.list();
    }
}
