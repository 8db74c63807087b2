package com.galvarex.alive.common.hibernate.util;

import com.galvarex.alive.common.hibernate.HibernateUtil;
import com.galvarex.alive.common.util.CommonConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;
import org.hibernate.Session;

/**
 * Tells which resources are marked for deletion (AliveResource.FLAG) and not deleted yet.
 */
public final class ResourceDeletionUtil {

    private ResourceDeletionUtil() {
    }

    /**
     * Returns the ids of the resources still marked for deletion, read in a session of its own.
     */
    @SuppressWarnings("unchecked")
    public static Collection<Integer> getResourcesMarkedForDeletion() throws Exception {
        // The query runs in a session of its own, closed in finally even when it fails, so no
        // caller's session is touched.
        Session session = HibernateUtil.getSessionFactory().openSession();
        try {
            SQLQuery query = session.createSQLQuery(
                    "select RESOURCE_ID as resourceId from AliveResource where FLAG = ? order by RESOURCE_ID");
            // FLAG holds the numeric state of RESOURCE_STATE_DELETE.
            query.setInteger(0, CommonConstants.ResourceFlagEnum.RESOURCE_STATE_DELETE.getState());
            query.addScalar("resourceId", Hibernate.INTEGER);
            // The result is copied into a plain ArrayList that stays valid after the session
            // closes. It is ordered by resource id.
            return new ArrayList<Integer>((List<Integer>) query.list());
        } finally {
            session.close();
        }
    }
}
