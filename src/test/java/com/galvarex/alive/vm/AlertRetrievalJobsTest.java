/*
 * The retrieval environment starts once for the class. Then one database unit of work inserts the
 * sample rows through the shared InsertedRows and keeps the generated ids in static fields for the
 * tests to compare against. The inserts must run in the order shown. The symptom is read first
 * because alarm uses it, and later rows take ids generated by earlier ones. The tests call
 * DataRetriever and check the results against those ids, MARK and the sample resources. stop
 * deletes the inserted rows and stops the environment even if the delete fails.
 */
package com.galvarex.alive.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static com.galvarex.alive.vm.InsertedRows.id;
import static com.galvarex.alive.vm.InsertedRows.inDb;
import static com.galvarex.alive.vm.InsertedRows.update;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.galvarex.alive.common.hibernate.AdminLog;
import com.galvarex.alive.common.hibernate.dao.TagDAO;
import com.galvarex.alive.common.util.Pair;
import com.galvarex.alive.rmi.VcopsDataClient;
import com.galvarex.alive.vm.util.AlertConfig;
import com.galvarex.alive.vm.util.AlertInfo;
import com.galvarex.alive.vm.util.AlertList;
import com.galvarex.alive.vm.util.EntityType;
import com.galvarex.alive.vm.util.MashupEventInfo;
import com.galvarex.alive.vm.util.MetricType;
import com.galvarex.alive.vm.util.MetricViolationInfo;
import com.galvarex.alive.vm.util.RootCauseDataResource;
import com.galvarex.alive.vm.util.VMConstants;
import com.vmware.vcops.alerts.vo.AffectedResource;
import com.vmware.vcops.alerts.vo.AlertConfigVO;
import com.vmware.vcops.alerts.vo.DirectKPIMetric;
import com.vmware.vcops.alerts.vo.ResourceInfo;

/**
 * The alert, root cause, anomaly-mashup and admin log jobs of the DataRetriever bean on the shipped
 * rows and on rows this class inserts for the sample environment (and deletes afterwards): alarms
 * of the shipped symptom of db-01's fault on the virtual machines web-01 (11) and db-01 (12) of
 * host 5 and on app-01 (13) of host 6, a critical health alert on web-01 with its trigger alarm,
 * violated metrics and a root cause on host 5, and an immediate one on db-01.
 */
public class AlertRetrievalJobsTest {

    /**
     * This is one hour in milliseconds. Start times are set as now minus whole hours, so the
     * six-hour and one-hour ranges in the tests include or leave out each alarm predictably.
     */
    private static final long HOUR = 3600000L;

    private static ClassPathXmlApplicationContext context;
    private static DataRetriever retriever;
    /**
     * This collects every row inserted through it, so stop can remove them all in one call. Both
     * start and the alarm helper use it.
     */
    private static final InsertedRows rows = new InsertedRows();
    /** A word only the inserted alerts carry, so searches find them alone. */
    private static final String MARK = "t5mark" + System.nanoTime();
    /**
     * This is read once before the inserts. Every inserted time and every queried range is
     * measured from it, so they line up.
     */
    private static long now;
    /**
     * This is filled first in start. alarm reads it, so it must be set before any alarm row is
     * inserted.
     */
    private static int symptom;
    /**
     * These hold the generated AlertIDs of the two inserted alerts. The list, details and mashup
     * tests compare the returned ids against them.
     */
    private static int webAlert;
    private static int dbAlert;

    @BeforeClass
    public static void start() throws Exception {
        // The environment is started before the retriever is looked up and before any insert runs.
        context = RetrievalTestEnvironment.start();
        retriever = DataRetrieverClient.getDataRetriever();
        now = System.currentTimeMillis();
        inDb(new InsertedRows.Work() {
            public void run(Connection c) throws Exception {
                // the symptom of the shipped fault alarm of db-01 (alert 2)
                symptom = id(c, "SELECT SymtomID FROM Alarm WHERE AlarmID = 2").intValue();
                // web-01's alarm started two hours ago and has no cancel time, so it stays open.
                // Its id becomes the trigger alarm of webAlert in the AlertMap row below.
                int webAlarm = alarm(c, 11, now - 2 * HOUR, null);
                // db-01's alarm started one hour ago and is still open.
                alarm(c, 12, now - HOUR, null);
                // app-01's alarm ran from three hours ago to two hours ago. A six-hour range sees
                // it, but the one-hour range in the root cause test does not.
                alarm(c, 13, now - 3 * HOUR, Long.valueOf(now - 2 * HOUR));
                // This row takes the next free ViolationHistoryID: the current maximum plus 1, or
                // 1 on an empty table. The next two rows reuse that id, so all three form the one
                // history that webAlert points at. This row is the KPI trigger on web-01's
                // attribute 100 with the symptom.
                int history = rows.insert(c, "MetricViolationHistoryRow", "ViolationHistoryID", "INSERT INTO MetricViolationHistoryRow "
                        + "(ViolationHistoryID, RESOURCE_ID, ATTRKEY_ID, SymptomID, CriticalLevelId, ViolationType, IsTrigger, KPI, Rank) "
                        + "SELECT coalesce(max(ViolationHistoryID), 0) + 1, 11, 100, ?, 4, 1, 1, 1, 1 FROM MetricViolationHistoryRow", symptom);
                // This is a violation of attribute 202 on web-01 that is neither KPI nor trigger.
                // The details test reads it back as the only non-KPI metric.
                update(c, "INSERT INTO MetricViolationHistoryRow (ViolationHistoryID, RESOURCE_ID, ATTRKEY_ID, CriticalLevelId, "
                        + "ViolationType, IsTrigger, KPI, Rank) VALUES (?, 11, 202, 3, 1, 0, 0, 2)", history);
                // This KPI row is on host 5, with the resource and child both set to 5, and it is
                // not a trigger. It is not among webAlert's KPI metrics. The affected-resources
                // test reads a KPI metric on host 5.
                update(c, "INSERT INTO MetricViolationHistoryRow (ViolationHistoryID, RESOURCE_ID, CHILD_RESOURCE_ID, ATTRKEY_ID, "
                        + "SymptomID, CriticalLevelId, ViolationType, IsTrigger, KPI, Rank) VALUES (?, 5, 5, 100, ?, 4, 1, 0, 1, 3)", history, symptom);
                // This root cause item names host 5 as the affected resource, with a leading time
                // of one hour.
                int rootCauseItem = rows.insert(c, "RootCauseItem", "RootCauseItemID", "INSERT INTO RootCauseItem (RESOURCE_ID_AFFECTED, rank, "
                        + "leadingTime) VALUES (5, 1, ?)", HOUR);
                // RootCauseID is not generated, so it is also computed as the maximum plus 1. The
                // row ties the symptom to the item just inserted, with an affect size of 0.8.
                int rootCause = rows.insert(c, "RootCauseRow", "RootCauseRowId", "INSERT INTO RootCauseRow (RootCauseID, SymptomId, affectSize, "
                        + "RootCauseItemID) SELECT coalesce(max(RootCauseID), 0) + 1, ?, 0.8, ? FROM RootCauseRow", symptom, rootCauseItem);
                // The INSERT…SELECT copies the RootCauseID of the row just inserted, looked up by
                // its RootCauseRowId, and links webAlert to the violation history. Its Info
                // carries MARK so the list searches find it. Alert level 4 is read back as
                // critical.
                webAlert = rows.insert(c, "Alert", "AlertID", "INSERT INTO Alert (RESOURCE_ID, ATTRKEY_ID, StartTimeUTC, UpdateTimeUTC, "
                        + "AlertLevel, Type, SubType, Info, ViolationHistoryID, RootCauseID) SELECT 11, 100, ?, ?, 4, 10, 8, ?, ?, RootCauseID "
                        + "FROM RootCauseRow WHERE RootCauseRowId = ?", now - 2 * HOUR, now - 2 * HOUR, "cpu of web " + MARK, history, rootCause);
                // dbAlert has no attribute, no history and no root cause. Its level 3 is what the
                // criticality filter "3" selects.
                dbAlert = rows.insert(c, "Alert", "AlertID", "INSERT INTO Alert (RESOURCE_ID, StartTimeUTC, UpdateTimeUTC, AlertLevel, "
                        + "Type, SubType, Info) VALUES (12, ?, ?, 3, 10, 9, ?)", now - HOUR, now - HOUR, "disk of db " + MARK);
                // This marks webAlarm as the trigger alarm of webAlert, with the fetched symptom.
                rows.insert(c, "AlertMap", "AlertMapID", "INSERT INTO AlertMap (AlertID, AlarmID, SymptomID, IsTrigger) VALUES (?, ?, ?, 1)",
                        webAlert, webAlarm, symptom);
                // Two of the three history rows went in through update, not rows.insert. So a
                // delete covering every row of this history id is handed to rows as well.
                rows.remember("DELETE FROM MetricViolationHistoryRow WHERE ViolationHistoryID = " + history);
            }
        });
    }

    @AfterClass
    public static void stop() throws Exception {
        // The environment is stopped in finally, so it stops even when deleting the rows throws.
        try {
            inDb(new InsertedRows.Work() {
                public void run(Connection c) throws Exception {
                    rows.delete(c);
                }
            });
        } finally {
            RetrievalTestEnvironment.stop(context);
        }
    }

    /**
     * This inserts an alarm of the fetched symptom on attribute 100 of the given resource. The
     * update time equals the start time, a null cancel time leaves the alarm open, and MARK goes
     * into the message. It returns the generated AlarmID.
     */
    private static int alarm(Connection c, int resource, long start, Long cancel) throws Exception {
        return rows.insert(c, "Alarm", "AlarmID", "INSERT INTO Alarm (RESOURCE_ID, ATTRKEY_ID, SymtomID, StartTimeUTC, UpdateTimeUTC, "
                + "CancelTimeUTC, AlarmLevel, MessageInfo) VALUES (?, 100, ?, ?, ?, ?, 4, ?)", resource, symptom, start, start, cancel,
                "CPU above normal " + MARK);
    }

    /** The alert list with the interface's positional filters: resources, criticality, search, paging. */
    private static AlertList alerts(String[] resourceIds, String[] criticalLevels, Integer start, Integer limit) throws Exception {
        // MARK is passed as the search text, so only the two inserted alerts can match and the
        // shipped alerts never change the counts or the order.
        return retriever.getAlertList(null, null, resourceIds, null, null, null, null, null, null, null, null, criticalLevels,
                null, null, MARK, null, null, start, limit);
    }

    /**
     * The returned list keeps the order the retriever returned, and the tests compare that order.
     */
    private static List<Integer> alertIds(AlertList list) {
        List<Integer> ids = new ArrayList<Integer>();
        for (AlertInfo info : list.getAlertInfoList()) {
            ids.add(info.getAlertId());
        }
        return ids;
    }

    @Test
    public void alertListFiltersPagesAndReadsItsRows() throws Exception {
        // newest first: db-01's alert, then web-01's
        AlertList all = alerts(null, null, null, null);
        assertEquals(Arrays.asList(dbAlert, webAlert), alertIds(all));
        assertEquals(Integer.valueOf(2), all.getAlertCount());
        AlertInfo web = all.getAlertInfoList().get(1);
        assertEquals(Integer.valueOf(11), web.getResourceId());
        assertEquals("web-01", web.getEntityResourceName());
        assertEquals("Virtual Machine", web.getEntityResourceKindName());
        assertEquals("critical", web.getCriticalLevelMsg());
        assertEquals(Integer.valueOf(100), web.getAttrkeyId());
        assertEquals("cpu|workload", web.getAttrKey());
        assertEquals(Integer.valueOf(8), web.getSubType());
        // The duration is at least the two hours since webAlert started. It can be slightly more
        // because of the time the test takes to run.
        assertTrue(web.getDuration().longValue() >= 2 * HOUR);
        // dbAlert was inserted without ATTRKEY_ID. Its metric name is expected to read as an empty
        // string rather than null.
        assertEquals("", all.getAlertInfoList().get(0).getMetricName());

        assertEquals(Arrays.asList(webAlert), alertIds(alerts(new String[] {"11"}, null, null, null)));
        // The criticality filter "3" keeps dbAlert, which is level 3, and drops webAlert, which is
        // level 4.
        assertEquals(Arrays.asList(dbAlert), alertIds(alerts(null, new String[] {"3"}, null, null)));
        // a page of one row still counts every match
        AlertList page = alerts(null, null, Integer.valueOf(1), Integer.valueOf(1));
        // The start value is a zero-based row offset here. Start 1 with limit 1 skips dbAlert, the
        // first row, and returns webAlert.
        assertEquals(Arrays.asList(webAlert), alertIds(page));
        assertEquals(Integer.valueOf(2), page.getAlertCount());
    }

    @Test
    public void alertDetailsReadTheTriggerAlarmAndViolatedMetrics() throws Exception {
        // Passing false asks for the full details: the reason built from the trigger alarm, and
        // the KPI and non-KPI metrics from the violation history.
        AlertConfig config = retriever.getAlertDetailsInfoBase(webAlert, false);
        assertEquals("Virtual Machine", config.getResourceKindName());
        assertEquals("web-01", config.getAlert().getResource().getName());
        String reason = config.getReasonInfo().toString();
        assertTrue(reason, reason.contains("resourceId=11, attrkeyId=100, alarmSymptomID=" + symptom));
        assertTrue(reason, reason.contains("TRIGGER: Storage connectivity fault"));
        assertTrue(reason, reason.contains("RESOURCE: web-01 (Virtual Machine)"));
        // The history holds two KPI rows, but only web-01's trigger row on attribute 100 is
        // listed. The host 5 row is left out.
        assertEquals(1, config.getKpiMetrics().size());
        MetricViolationInfo kpi = config.getKpiMetrics().get(0);
        assertEquals(11, kpi.getResourceId());
        assertEquals("web-01", kpi.getResourceName());
        assertEquals(100, kpi.getAttrkeyId());
        assertEquals(Integer.valueOf(symptom), kpi.getSymptomId());
        assertEquals(Integer.valueOf(1), kpi.getIsTrigger());
        assertEquals(Integer.valueOf(3), kpi.getClassification());
        assertEquals(Integer.valueOf(1), kpi.getSubClassification());
        assertEquals(1, config.getNonKPIMetrics().size());
        assertEquals(202, config.getNonKPIMetrics().get(0).getAttrkeyId());
        assertEquals(Integer.valueOf(0), config.getNonKPIMetrics().get(0).getIsTrigger());

        // Passing true gives the short form: the alert and its resource come back, but the reason
        // and the metric lists stay null.
        AlertConfig shortInfo = retriever.getAlertDetailsInfoBase(dbAlert, true);
        assertEquals("db-01", shortInfo.getAlert().getResource().getName());
        assertNull(shortInfo.getReasonInfo());
        assertNull(shortInfo.getKpiMetrics());
        // the shipped fault of db-01: its trigger alarm with the symptom's reason and the event
        assertTrue(retriever.getAlertDetailsInfoBase(2, false).getReasonInfo().toString().contains(
                "rows=[TRIGGER: Storage connectivity fault, RESOURCE: db-01 (Virtual Machine), VALUES: Lost access to datastore-01]"));
    }

    @Test
    public void alertConfigAndAffectedResourcesNameTheMetricsAndTheirDataSource() throws Exception {
        // This VO form of the configuration carries readable metric names and the data source of
        // the resource's adapter.
        AlertConfigVO config = retriever.getAlertConfig(webAlert);
        assertEquals("web-01", config.getResourceName());
        assertEquals("Virtual Machine", config.getResourceKindName());
        assertTrue(config.getReasonInfo().getDataSourceInformation().toString().contains("name=Virtualisation Adapter"));
        assertEquals(1, config.getDirectKPIMetrics().size());
        assertEquals("CPU|Workload", config.getDirectKPIMetrics().get(0).getMetricName());
        assertEquals("Memory|Active (KB)", config.getDirectNonKPIMetrics().get(0).getMetricName());

        // Host 5 is the only affected resource, as named by the root cause item of webAlert. Its
        // KPI metric is expected as CPU|Workload with the adapter's data source.
        List<AffectedResource> affected = retriever.getAffectedResourcesWithRootCauses(webAlert, false);
        assertEquals(1, affected.size());
        assertEquals(Integer.valueOf(5), affected.get(0).getResourceId());
        assertEquals("esx-01.localdomain", affected.get(0).getResourceName());
        DirectKPIMetric hostMetric = affected.get(0).getDirectKPIMetrics().get(0);
        assertEquals("CPU|Workload", hostMetric.getMetricName());
        assertTrue(hostMetric.getDataSourceInformation().toString().contains("name=Virtualisation Adapter"));

        // the shipped fault of esx-02 from its trigger alarm, with the health of the host's
        // cluster and of what lies below it
        AlertConfigVO fault = retriever.getAlertConfig(3);
        assertEquals("esx-02.localdomain", fault.getResourceName());
        assertEquals(Integer.valueOf(6), fault.getReasonInfo().getResourceId());
        // The flag chooses the direction. false lists the resources above the host, and true lists
        // those below it, with names in the returned order.
        assertEquals("[Cluster-1]", names(retriever.getRelatedResourcesHealths(3, false)));
        assertEquals("[app-01, datastore-01, datastore-02, test-01]", names(retriever.getRelatedResourcesHealths(3, true)));
    }

    private static String names(List<ResourceInfo> resources) {
        List<String> names = new ArrayList<String>();
        for (ResourceInfo resource : resources) {
            names.add(resource.getResourceName());
        }
        return names.toString();
    }

    @Test
    public void entitiesAlertCountsAreTheAnalyticsCountsAndStatesRefreshed() throws Exception {
        // VM 14 is expected to be powered off and VM 11 running. The call fills in the state and
        // parent of these same Entity objects, so they are checked after it returns.
        Entity off = new Entity(14, EntityType.VM);
        Entity on = new Entity(11, EntityType.VM);
        Map<Entity, Integer> counts = retriever.getEntitiesAlertCounts(Arrays.asList(off, on));
        assertEquals(2, counts.size());
        Set<Integer> none = Collections.emptySet();
        // The expected counts come straight from VcopsDataClient's relationships query for each id
        // with an empty set. So the test holds whatever the analytics side reports.
        assertEquals(VcopsDataClient.getResourceRelationships(14, none, 5, 0).getAlertCount(), counts.get(off));
        assertEquals(VcopsDataClient.getResourceRelationships(11, none, 5, 0).getAlertCount(), counts.get(on));
        // This guards against both counts being zero, which would make the equality checks above
        // pass without showing anything.
        assertTrue(counts.get(off).intValue() + counts.get(on).intValue() > 0);
        assertEquals(Integer.valueOf(VMConstants.VMState.OFF.intValue), off.getState());
        assertEquals(Integer.valueOf(VMConstants.VMState.RUNNING.intValue), on.getState());
        assertNotNull(on.getParentEntity());
    }

    @Test
    public void rootCauseGroupsContainersResourcesAndSymptoms() throws Exception {
        // host 5 holds the alarms of web-01 and db-01 and the shipped fault of db-01, host 6 the
        // cancelled one of app-01 and its own shipped fault
        List<RootCauseDataResource> hosts = retriever.getRootCauseDataResource("HostSystem", null, now - 6 * HOUR, now, null, null);
        Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
        List<Integer> order = new ArrayList<Integer>();
        for (RootCauseDataResource host : hosts) {
            counts.put(host.getResourceId(), host.getAlarmsCount());
            order.add(host.getResourceId());
        }
        assertEquals(Integer.valueOf(3), counts.get(5));
        assertEquals(Integer.valueOf(2), counts.get(6));
        // Host 5 has more alarms (3) than host 6 (2) and is expected to come first.
        assertTrue(order.indexOf(5) < order.indexOf(6));
        // app-01's alarm was cancelled before this range; one row at most
        List<RootCauseDataResource> recent = retriever.getRootCauseDataResource("HostSystem", null, now - HOUR, now, 1, null);
        assertEquals(1, recent.size());
        assertEquals(Integer.valueOf(5), recent.get(0).getResourceId());

        // below the cluster: hosts on level 1, datastores and virtual machines on level 2
        List<Integer> vms = new ArrayList<Integer>();
        for (TagDAO.ResourceInfo info : retriever.getRootCauseResources(4, Integer.valueOf(6))) {
            assertEquals(2, info.getLevel());
            vms.add(info.getResourceId());
        }
        // The ids are sorted before comparing, so only the set of virtual machines is checked, not
        // the order they come back in.
        Collections.sort(vms);
        assertEquals(Arrays.asList(11, 12, 13, 14), vms);

        // both virtual machines of host 5 show the symptom: one kind group at 100 per cent
        List<TagDAO.RootCauseGroup> groups = retriever.getRootCauseDataSymptom(5, now - 6 * HOUR, now, null,
                TagDAO.RootCauseGroupType.RESOURCE_KIND);
        assertEquals(1, groups.size());
        assertEquals(100, groups.get(0).getMaxPercent());
        List<TagDAO.RootCauseRanking> rankings = groups.get(0).getRootCauseRankingList();
        assertEquals(2, rankings.size());
        // Grouping the two rankings one level up gives a single group. Its affect info reads 2 of
        // 2, which is the 100 per cent checked below.
        List<TagDAO.RootCauseUpperGroup> upper = retriever.getUpperGroupedRootCause(rankings);
        assertEquals(1, upper.size());
        assertEquals("2/2", upper.get(0).getRootCauseAttributeKindGroup().getGroupAffectInfo());
        assertEquals(Integer.valueOf(100), upper.get(0).getRootCauseAttributeKindGroup().getGroupAffectPercent());
    }

    @Test
    public void mashupShowsTheEntitysOwnAlertsOverItsMetric() throws Exception {
        // This asks for the HEALTH metric of VM 11 over the last six hours. Every event returned
        // must belong to resource 11.
        DetailInfoMashup mashup = retriever.getDetailInfoMashup(new Entity(11, EntityType.VM), null, MetricType.HEALTH, null, null,
                new ArrayList<Integer>(), false, new Pair<Long, Long>(now - 6 * HOUR, now), false, false, false, true, null);
        List<Integer> alertIds = new ArrayList<Integer>();
        for (MashupEventInfo event : mashup.getMashupEventInfoList()) {
            alertIds.add(event.getAlertId());
            assertEquals(Integer.valueOf(11), event.getResourceInfo().getId());
            assertTrue(event.getTooltipInfo(), event.getTooltipInfo().contains("Health&nbsp;(Workload)"));
        }
        // webAlert is the only alert expected on VM 11 in this range. dbAlert is on VM 12 and must
        // not appear.
        assertEquals(Arrays.asList(webAlert), alertIds);
        // A non-empty data point list shows that the metric series was read along with the events.
        assertTrue(mashup.getDataPointList().length() > 0);
    }

    @Test
    public void adminLogPagesInTimeOrder() throws Exception {
        // With true and arguments 0 and 0, all three shipped entries come back oldest first, so a
        // limit of 0 does not cut the list.
        assertEquals("[Registered with https://localhost/sdk, Collection started, Unregistered from https://localhost/sdk]",
                descriptions(retriever.getAdminLog(0, 0, true)));
        // false returns the newest first. From row 0 with a limit of 2, that gives the two most
        // recent entries.
        assertEquals("[Unregistered from https://localhost/sdk, Collection started]", descriptions(retriever.getAdminLog(0, 2, false)));
        // the first argument is the first row, not the page number
        assertEquals("[Collection started, Registered with https://localhost/sdk]", descriptions(retriever.getAdminLog(1, 2, false)));
    }

    private static String descriptions(List<AdminLog> logs) {
        List<String> descriptions = new ArrayList<String>();
        for (AdminLog log : logs) {
            descriptions.add(log.getDescription());
        }
        return descriptions.toString();
    }
}
