/*
 * Checks DAO queries against a real database by inserting rows with raw SQL and reading them back
 * through AlertDAO, TagDAO and ResourceDAO. Before each test a session and transaction are opened
 * and a fresh prefix is drawn; the insert helpers use that shared session and prefix, and after
 * each test the transaction is rolled back and the session closed. Every test builds its own
 * resource kinds and resources first, since alerts, alarms, maps and identifiers refer to their
 * ids.
 */
package com.galvarex.alive.common.hibernate.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvarex.alive.common.hibernate.HibernateUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.hibernate.Session;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The resource, alert and root cause rules the retrievers rest on (needs the schema: bash .ci/db).
 * Each test inserts its rows inside one transaction that is rolled back, so it leaves no rows.
 */
public class ResourceAlertDAOTest {

    /**
     * Shared by the helpers and the tests; only valid between openTransaction and rollBack.
     */
    private Session session;
    private String prefix;

    @Before
    public void openTransaction() {
        session = HibernateUtil.openSession();
        session.beginTransaction();
        // A random UUID makes the inserted names and keys unique in each run, e.g.
        // "h5-<uuid>-host", so rows already in the database cannot match the assertions.
        prefix = "h5-" + UUID.randomUUID() + "-";
    }

    @After
    public void rollBack() {
        // Rolling back discards every row the test inserted, whether the test passed or failed.
        session.getTransaction().rollback();
        session.close();
    }

    private int insert(String sql, Object... values) {
        // The appended "returning 1 as one" lets the insert be run through list(), which needs a
        // result set.
        org.hibernate.SQLQuery query = session.createSQLQuery(sql + " returning 1 as one");
        for (int i = 0; i < values.length; i++) {
            query.setParameter(i, values[i]);
        }
        query.list();
        // PostgreSQL lastval() gives the sequence value last drawn in this session; callers that
        // use the result take it as the new row's generated id.
        return ((Number) session.createSQLQuery("select lastval()").uniqueResult()).intValue();
    }

    private int resourceKind(String key) {
        // Only the adapter kind key gets the prefix; the resource kind key is stored exactly as
        // given.
        int adapterKind = insert("insert into AdapterKind (ADAPTER_KEY) values (?)", prefix + key);
        return insert("insert into ResourceKind (RESKND_KEY, ADAPTER_KIND_ID) values (?, ?)", key, adapterKind);
    }

    private int resource(String name, int resourceKind) {
        return insert("insert into AliveResource (NAME, RESKND_ID) values (?, ?)", prefix + name, resourceKind);
    }

    @Test
    public void alertRowsComeInTheColumnOrderTheRetrieversRead() throws Exception {
        int kind = resourceKind("HostSystem");
        int host = resource("host", kind);
        int attrKey = insert("insert into AttributeKey (ATTR_KEY) values (?)", prefix + "cpu|usage");
        // Start 1000, update 2000, level 3, status 0, type 8, subtype 4 are distinct numbers, so
        // each assertion below shows the column index where the DAO puts that value.
        int alertId = insert("insert into Alert (RESOURCE_ID, ATTRKEY_ID, StartTimeUTC, UpdateTimeUTC, AlertLevel, StatusID, Type, SubType, Info)"
                + " values (?, ?, 1000, 2000, 3, 0, 8, 4, ?)", host, attrKey, prefix + "info");

        AlertDAO dao = new AlertDAO(session);
        List<Object[]> rows = dao.getAlerts(null, null, new String[] {String.valueOf(host)}, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, 0, 10);

        assertEquals(1, rows.size());
        Object[] row = rows.get(0);
        // The retrievers read alert rows by index, so the count and order of all 24 columns are
        // pinned here.
        assertEquals(24, row.length);
        assertEquals(alertId, row[0]);
        assertEquals(Long.valueOf(1000), row[1]);
        assertEquals(Long.valueOf(2000), row[2]);
        assertNull(row[3]);
        assertEquals(Integer.valueOf(3), row[5]);
        assertEquals(host, row[6]);
        assertEquals(Integer.valueOf(8), row[11]);
        assertEquals(prefix + "info", row[12]);
        // Alert level 3 inserted above is expected to come back as the text "immediate".
        assertEquals("immediate", row[14]);
        assertEquals(prefix + "host", row[16]);
        assertEquals(kind, row[17]);
        assertEquals(attrKey, row[20]);
        assertEquals(Integer.valueOf(4), row[21]);
        assertEquals(prefix + "cpu|usage", row[22]);
        assertEquals(Integer.valueOf(1), dao.getAlertsCount(null, null, new String[] {String.valueOf(host)}, null, null,
                null, null, null, null, null, null, null, null, null, null));
    }

    @Test
    public void rootCausesRankSymptomsByShareOfAffectedChildrenAndGroupByResource() throws Exception {
        int clusterKind = resourceKind("Cluster");
        int hostKind = resourceKind("HostSystem");
        int cluster = resource("cluster", clusterKind);
        int host1 = resource("host1", hostKind);
        int host2 = resource("host2", hostKind);
        insert("insert into ResourceMap (PARENT_RESOURCE_ID, CHILD_RESOURCE_ID) values (?, ?)", cluster, host1);
        insert("insert into ResourceMap (PARENT_RESOURCE_ID, CHILD_RESOURCE_ID) values (?, ?)", cluster, host2);
        int type = insert("insert into SymtomType (Classification, SubClassification) values (1, 2)");
        int symptom = insert("insert into Symtom (SymTypeID) values (?)", type);
        insert("insert into Alarm (RESOURCE_ID, SymtomID, StartTimeUTC) values (?, ?, 100)", host1, symptom);
        insert("insert into Alarm (RESOURCE_ID, SymtomID, StartTimeUTC) values (?, ?, 200)", cluster, symptom);

        TagDAO dao = new TagDAO(session);
        List<TagDAO.RootCauseRanking> rankings = dao.getRootCause(cluster, null, 0L, 1000L, null, null, null, null, null,
                true, null, null, null, null);

        // One ranking per resource kind that has an alarm with the symptom: the cluster's alarm
        // and host1's alarm.
        assertEquals(2, rankings.size());
        // The cluster is the only one of its kind: 100%; one of the two hosts: 50%.
        assertNull(rankings.get(0).getResourceId());
        assertEquals(Integer.valueOf(100), rankings.get(0).getPercent());
        assertEquals(Integer.valueOf(host1), rankings.get(1).getResourceId());
        assertEquals(Integer.valueOf(50), rankings.get(1).getPercent());
        // 100 is the start time of host1's alarm, the only host alarm.
        assertEquals(Long.valueOf(100), rankings.get(1).getAlarmMinStartTime());

        List<TagDAO.RootCauseGroup> groups = dao.getGroupedRootCause(rankings, null);
        assertEquals(2, groups.size());
        assertNull(((TagDAO.RootCauseGroupResource) groups.get(0)).getResourceId());
        assertEquals(prefix + "host1", ((TagDAO.RootCauseGroupResource) groups.get(1)).getResourceName());
        // Grouping by resource kind is expected to keep one group, holding the cluster kind.
        List<TagDAO.RootCauseGroup> byKind = dao.getGroupedRootCause(rankings, 1, TagDAO.RootCauseGroupType.RESOURCE_KIND);
        assertEquals(1, byKind.size());
        assertEquals(Integer.valueOf(clusterKind), ((TagDAO.RootCauseGroupResourceKind) byKind.get(0)).getResourceKindId());
    }

    @Test
    public void resourceLookupsFollowIdentifiersAndAdapterInstances() throws Exception {
        int kind = resourceKind("VirtualMachine");
        int instance = resource("vc", kind);
        int vm = resource("vm", kind);
        // Makes the "vc" resource the adapter instance (parent) of the vm with STATE 1.
        insert("insert into AdapterResourceMap (PARENT_ID, CHILD_ID, STATE) values (?, ?, 1)", instance, vm);
        int ident = insert("insert into ResourceKindIdent (RKIDENT_KEY, RESKND_ID) values ('VMEntityObjectID', ?)", kind);
        // getVCMoidToRidMap is expected to map this VMEntityObjectID string value to the vm's
        // resource id.
        insert("insert into ResourceIdentifier (RESOURCE_ID, RKIDENT_ID, STRINGVAL) values (?, ?, ?)", vm, ident, prefix + "vm-42");

        ResourceDAO dao = new ResourceDAO(session);
        Map<String, Integer> moids = dao.getVCMoidToRidMap();
        assertEquals(Integer.valueOf(vm), moids.get(prefix + "vm-42"));
        List<Object[]> instances = dao.getResourcesAdapterInstances(Arrays.asList(vm));
        assertEquals(1, instances.size());
        assertEquals(instance, instances.get(0)[0]);
        assertEquals(prefix + "vc", instances.get(0)[1]);
        // The instance has no parent row in AdapterResourceMap, so no adapter instance is found
        // for it.
        assertTrue(dao.getResourcesAdapterInstances(Arrays.asList(instance)).isEmpty());
    }
}
