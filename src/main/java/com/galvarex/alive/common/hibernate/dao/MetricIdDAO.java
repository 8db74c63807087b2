package com.galvarex.alive.common.hibernate.dao;

import com.galvarex.alive.common.hibernate.HibernateUtil;

import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;
import org.hibernate.Session;

/**
 * Looks up attribute key (metric) ids by their key.
 */
public class MetricIdDAO extends CommonBaseDAO {

    /** The group that holds the system attributes (health, total alarms, ...). */
    public static final String SYSTEM_ATTRIBUTES = "System Attributes";

    /** Creates a DAO working in the given session. */
    public MetricIdDAO(Session hbSession) {
        super(hbSession);
    }

    /**
     * Returns the id of the attribute key written as given (such as "System Attributes|health"),
     * or null.
     */
    public Integer getAttributeKey(String attrKey) throws Exception {
        return findAttributeKeyId(getHbSession(), attrKey);
    }

    /**
     * Returns the id of a system attribute key ("System Attributes|" + name) in a session of its
     * own, or null.
     */
    public static Integer getSystemAttributeKeyIdByName(String name) throws Exception {
        // This method is static, so it opens its own session and closes it in finally, whether or
        // not the lookup succeeds.
        Session session = HibernateUtil.getSessionFactory().openSession();
        try {
            // For name "health" the key looked up is "System Attributes|health".
            return findAttributeKeyId(session, SYSTEM_ATTRIBUTES + ResourceAttributeKeyDAO.PATH_SEPARATOR + name);
        } finally {
            session.close();
        }
    }

    private static Integer findAttributeKeyId(Session session, String attrKey) {
        // min() always yields exactly one row. When no key matches, that row's value is null and
        // null is returned. When a key appears more than once, the lowest id wins.
        SQLQuery query = session.createSQLQuery(
                "select min(ATTRKEY_ID) as attrkeyId from AttributeKey where ATTR_KEY = ?");
        query.setString(0, attrKey);
        query.addScalar("attrkeyId", Hibernate.INTEGER);
        List<?> list = query.list();
        return list.isEmpty() ? null : (Integer) list.get(0);
    }
}
