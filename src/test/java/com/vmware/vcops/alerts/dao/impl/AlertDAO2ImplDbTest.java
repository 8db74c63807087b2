/*
 * Runs AlertDAO2Impl against a real database session. Before each test, a resource kind, its
 * localized name, one resource and four alerts are inserted inside one open transaction. After
 * each test, that transaction is rolled back and the session closed, so no rows remain. The DAO is
 * built on the same session, which is what lets it see the uncommitted rows. Queries filter on the
 * inserted resource, and the tests check the returned alerts, their joined names, paging, counts
 * and type matching.
 */
package com.vmware.vcops.alerts.dao.impl;

import static org.junit.Assert.assertEquals;

import com.galvarex.alive.common.hibernate.HibernateUtil;
import com.vmware.vcops.alerts.AlertField;
import com.vmware.vcops.alerts.AlertQuerySpec;
import com.vmware.vcops.alerts.CompareOperator;
import com.vmware.vcops.alerts.helper.AlertQuerySpecImpl;
import com.vmware.vcops.alerts.vo.AlertVO;

import java.util.List;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * AlertDAO2Impl against the main PostgreSQL database (schema loaded by .ci/db): alert rows are
 * inserted in a transaction that is rolled back afterwards. The session comes from HibernateUtil
 * (db.properties, by default the local database).
 */
public class AlertDAO2ImplDbTest {

    private static final int RESOURCE_ID = 990001;
    private static final int KIND_ID = 990002;
    private static final int ADAPTER_KIND_ID = 990003;
    /**
     * The adapter kind, name and language ids tie ResourceKind to its Localized_Name row, which is
     * where the DAO's resource kind name comes from.
     */
    private static final int NAME_ID = 990004;
    private static final int LANG_ID = 990005;
    private static final int FIRST_ALERT_ID = 990010;

    private Session session;
    private Transaction transaction;

    @Before
    public void insertAlerts() {
        session = HibernateUtil.openSession();
        transaction = session.beginTransaction();

        // Rows go in dependency order: the kind and its localized name, then the resource that
        // refers to the kind, then the alerts on the resource.
        update("INSERT INTO ResourceKind (RESKND_ID, RESKND_KEY, ADAPTER_KIND_ID, NAME_ID) VALUES (?, ?, ?, ?)",
                KIND_ID, "HostSystem", ADAPTER_KIND_ID, NAME_ID);
        update("INSERT INTO Localized_Name (ADAPTER_KIND_ID, NAME_ID, LANG_ID, NAME) VALUES (?, ?, ?, ?)",
                ADAPTER_KIND_ID, NAME_ID, LANG_ID, "Host System");
        update("INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID) VALUES (?, ?, ?)",
                RESOURCE_ID, "esx-01", KIND_ID);
        // three alerts on the resource, started at 1000, 2000 and 3000, and one on another resource
        for (int i = 0; i < 4; i++) {
            // Alert i gets id FIRST_ALERT_ID + i and start time 1000 * (i + 1). Alert 3 sits on
            // RESOURCE_ID + 1, so a filter on the resource leaves three alerts, all level 4, type
            // 7, subtype 1.
            update("INSERT INTO Alert (AlertID, StartTimeUTC, UpdateTimeUTC, AlertLevel, RESOURCE_ID, Type, SubType, Info) "
                    + "VALUES (?, ?, ?, ?, ?, ?, ?, ?)", FIRST_ALERT_ID + i, Long.valueOf(1000L * (i + 1)),
                    Long.valueOf(1000L * (i + 1)), 4, i < 3 ? RESOURCE_ID : RESOURCE_ID + 1, 7, 1, "alert " + i);
        }
    }

    /**
     * Values are bound by position from index 0, in the order of the ? placeholders in the text.
     */
    private void update(String sql, Object... values) {
        final SQLQuery query = session.createSQLQuery(sql);
        for (int i = 0; i < values.length; i++) {
            query.setParameter(i, values[i]);
        }
        query.executeUpdate();
    }

    @After
    public void removeAlerts() {
        // The rollback sits in a try so the session is closed even when the rollback fails. The
        // null checks cover a setup that failed before opening them.
        try {
            if (transaction != null) {
                transaction.rollback();
            }
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    /**
     * Newest first, two per page: page 0 holds alerts +2 and +1, and page 1 holds only alert +0.
     */
    private AlertQuerySpec newestAlertsOfResource(int page) {
        return AlertQuerySpecImpl.newQuery()
                .addFilter(AlertField.RESOURCE_ID, CompareOperator.EQ, RESOURCE_ID)
                .orderDescendingly(AlertField.START_TIME)
                .paginate(page, 2)
                .build();
    }

    @Test
    public void listsAndCountsTheMatchingAlertsPageByPage() {
        final AlertDAO2Impl dao = new AlertDAO2Impl(session);

        final List<AlertVO> firstPage = dao.getAlerts(newestAlertsOfResource(0), 1, LANG_ID);
        assertEquals(2, firstPage.size());
        assertEquals(Integer.valueOf(FIRST_ALERT_ID + 2), firstPage.get(0).getAlertId());
        assertEquals(Integer.valueOf(FIRST_ALERT_ID + 1), firstPage.get(1).getAlertId());
        assertEquals("esx-01", firstPage.get(0).getEntityName());
        // The kind name resolves because LANG_ID, passed to getAlerts, is the language of the
        // inserted localized name.
        assertEquals("Host System", firstPage.get(0).getResourceKindName());
        assertEquals(Integer.valueOf(4), firstPage.get(0).getCriticalityLevel());

        final List<AlertVO> secondPage = dao.getAlerts(newestAlertsOfResource(1), 1, LANG_ID);
        assertEquals(1, secondPage.size());
        assertEquals(Integer.valueOf(FIRST_ALERT_ID), secondPage.get(0).getAlertId());

        // The count ignores paging: it reports all three alerts of the resource, not the two on
        // page 0.
        assertEquals(3, dao.getAlertsCount(newestAlertsOfResource(0), 1, LANG_ID));
    }

    private int alertsOfResource(AlertDAO2Impl dao, int type, int subType) {
        final AlertQuerySpecImpl.Builder query = AlertQuerySpecImpl.newQuery()
                .addFilter(AlertField.RESOURCE_ID, CompareOperator.EQ, RESOURCE_ID);
        // Adds a type condition with its subtype on the builder before build, so it joins the
        // resource filter.
        query.getTypeBuilder().ofType(type).andSubTypes(subType);
        return dao.getAlerts(query.build(), 1, LANG_ID).size();
    }

    @Test
    public void aTypeWithSubTypesMatchesTheAlertsOfBoth() {
        final AlertDAO2Impl dao = new AlertDAO2Impl(session);
        // All three alerts of the resource are type 7, subtype 1; changing either the type or the
        // subtype leaves none.
        assertEquals(3, alertsOfResource(dao, 7, 1));
        assertEquals(0, alertsOfResource(dao, 7, 2));
        assertEquals(0, alertsOfResource(dao, 8, 1));
    }
}
