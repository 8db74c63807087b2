/*
 * Drives the DataRetriever through the fixed sample inventory and checks each answer against
 * numbers derived from that sample: ids, counts, value ranges and names. One test environment is
 * started before the first test and stopped after the last, and its context and retriever sit in
 * static fields that every test reads. Helpers turn entity, resource and disk lists into ids or
 * names, so a test compares order only where it builds an ordered list. Tests that change shared
 * state (the thread's formatter, the message bundle, the signed-in user, monitoring of resource
 * 12) undo it in a finally block, so the next test starts from the same state whatever fails.
 */
package com.galvarex.alive.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.rmi.Naming;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.galvarex.alive.common.communication.MetricDetail;
import com.galvarex.alive.common.controller.StartStopParam;
import com.galvarex.alive.common.dataobject.DataPointList;
import com.galvarex.alive.common.util.LocalizedFormatter;
import com.galvarex.alive.common.util.LocalizedFormatterVariable;
import com.galvarex.alive.common.util.CommonConstants.ResourceStatusEnum;
import com.galvarex.alive.rmi.VcopsControlClient;
import com.galvarex.alive.ui.util.MessageBundleVariable;
import com.galvarex.alive.vm.util.AlertInfo;
import com.galvarex.alive.vm.util.CapacityInfo;
import com.galvarex.alive.vm.util.DiskInfo;
import com.galvarex.alive.vm.util.DiskInfoList;
import com.galvarex.alive.vm.util.EntityInfoCluster;
import com.galvarex.alive.vm.util.EntityType;
import com.galvarex.alive.vm.util.HeatMapConfig;
import com.galvarex.alive.vm.util.HeatMapInfo;
import com.galvarex.alive.vm.util.MetricInfo;
import com.galvarex.alive.vm.util.MetricState;
import com.galvarex.alive.vm.util.MetricStateCollection;
import com.galvarex.alive.vm.util.MetricType;
import com.galvarex.alive.vm.util.OrderInfo;
import com.galvarex.alive.vm.util.ResourceKindInfo;
import com.galvarex.alive.vm.util.SortOrder;
import com.galvarex.alive.vm.util.VMConstants;
import com.galvarex.alive.vm.util.VMUtils;
import com.galvarex.alive.vm.util.WorkloadChartDataDS;
import com.galvarex.alive.vm.util.WorkloadChartInfo;
import com.vmware.vcops.api.InventoryServiceImpl;
import com.vmware.vcops.dto.alerts.AlertVolumeInfo.AlertCountInfo;
import com.vmware.vcops.dto.alerts.FaultInfo;
import com.vmware.vcops.dto.common.RiskInfo;
import com.vmware.vcops.dto.common.TimeRemainingChartData;
import com.vmware.vcops.dto.dashboard.StressedObjectsInfo;
import com.vmware.vcops.util.CriticalityLevel;

/**
 * The data retrieval jobs of the DataRetriever bean, answered from the analytics and controller
 * stand-ins (started in-process) and their sample environment: one manager VC-1 (2) with DC-1 (3),
 * Cluster-1 (4), hosts 5 (web-01 11, db-01 12) and 6 (app-01 13 running, test-01 14 powered off),
 * each VM above its datastore (7 for 11 and 12, 8 for 13 and 14), and the shipped sample alerts.
 */
public class DataRetrievalJobsTest {

    /**
     * One hour in milliseconds (60 × 60 × 1000), the unit for every time window below, such as 24
     * * HOUR for a day.
     */
    private static final long HOUR = 3600000L;

    /**
     * Set once in start and kept for the whole class; the inventory test reads beans from it and
     * stop hands it back.
     */
    private static ClassPathXmlApplicationContext context;
    /**
     * One retriever instance, shared by every test.
     */
    private static DataRetriever retriever;

    @BeforeClass
    public static void start() throws Exception {
        // Starts the environment and keeps its context so tests can fetch beans directly and stop
        // can shut it down.
        context = RetrievalTestEnvironment.start();
        // Taken after the environment has started, so the client sees the running retriever.
        retriever = DataRetrieverClient.getDataRetriever();
    }

    @AfterClass
    public static void stop() {
        // Closes the environment built in start, after the last test.
        RetrievalTestEnvironment.stop(context);
    }

    /**
     * Unwraps the list's entities and uses the collection form below.
     */
    private static List<Integer> ids(EntityList list) {
        return ids(list.getEntities());
    }

    /**
     * Keeps the input order, so a comparison with Arrays.asList also checks order; callers that do
     * not care wrap the result in a HashSet.
     */
    private static List<Integer> ids(Collection<Entity> entities) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Entity e : entities) {
            ids.add(Integer.valueOf(e.getId()));
        }
        return ids;
    }

    @Test
    public void worldManagersAndEntitiesWithBadgeValuesAndStateFilter() throws Exception {
        // With a null filter the world level holds just the root, id 1.
        EntityList world = retriever.getWorldObjects(MetricType.HEALTH, null);
        assertEquals(Arrays.asList(Integer.valueOf(1)), ids(world));
        EntityList managers = retriever.getVirtualCenters(MetricType.HEALTH, null);
        assertEquals(Arrays.asList(Integer.valueOf(2)), ids(managers));
        Entity vc = managers.getEntities().get(0);
        assertEquals("VC-1", vc.getName());
        // health: base 82, amplitude 8, noise 6
        double health = vc.getMetricValue().doubleValue();
        // The bounds are base ± amplitude ± noise: 82 − 8 − 6 = 68 and 82 + 8 + 6 = 96.
        assertTrue("health " + health, health >= 68 && health <= 96);
        // Below the manager lies only the data centre, id 3.
        assertEquals(Arrays.asList(Integer.valueOf(3)), ids(retriever.getEntities(vc, null, null, null, null, null)));

        // the powered-off VM (health -2) is in the Powered Off state, the running ones are not
        MetricStateCollection states = VMUtils.getMetricStateCollection(EntityType.VM, MetricType.HEALTH);
        // the start loaded the badge thresholds, so a health value falls in a band, not Unknown
        assertFalse(states.getStateUnknown().equals(states.fromValue(Integer.valueOf((int) health))));
        // The two filters are complements: one holds only Powered Off, the other every remaining
        // state, so between them they cover each VM once.
        Set<MetricState> poweredOff = Collections.singleton(states.getStatePoweredOff());
        Set<MetricState> others = new HashSet<MetricState>(Arrays.asList(states.values()));
        others.removeAll(poweredOff);
        EntityList off = retriever.getEntitiesValues(vc, EntityType.VM, null, true, MetricType.HEALTH, poweredOff, null, null, null, null, true);
        assertEquals(Arrays.asList(Integer.valueOf(14)), ids(off));
        // The unfiltered total still counts all four VMs under the manager, though only one passes
        // the state filter.
        assertEquals(4, off.getTotalCountNoFilter());
        // Compared as sets because the order of the running VMs is not part of the contract.
        EntityList running = retriever.getEntitiesValues(vc, EntityType.VM, null, true, MetricType.HEALTH, others, null, null, null, null, true);
        assertEquals(new HashSet<Integer>(Arrays.asList(11, 12, 13)), new HashSet<Integer>(ids(running)));
    }

    @Test
    public void resourceTreeAndHierarchyPath() throws Exception {
        // world, manager, data centre, cluster, host: the datastore lies below the virtual machine
        Entity[] path = retriever.getEntityHierarchyPath(new Entity(11, EntityType.VM));
        // The path runs from the root down to the VM itself; datastore 7 is absent because it lies
        // below the VM, not above it.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 11), ids(Arrays.asList(path)));

        // Only badge|health is requested, and the metrics map must hold exactly that key.
        VMResource vm = retriever.getVMResourceByKeys(11, Collections.singleton("badge|health"), false, true, true);
        // resourceIds sorts, so these checks ignore the order in which parents and children come
        // back.
        assertEquals(Arrays.asList(5), resourceIds(vm.getParents()));
        assertEquals(Arrays.asList(7), resourceIds(vm.getChildren()));
        assertEquals(Collections.singleton("badge|health"), vm.getMetrics().keySet());
        // The running state is read from the resource itself, separate from the badge value.
        assertEquals(VMConstants.VMState.RUNNING, retriever.getResourceById(11).getState());

        // Fetched straight from the context to test the inventory service below the retriever.
        InventoryServiceImpl inventory = (InventoryServiceImpl) context.getBean("inventoryService");
        // The cluster is built locally from its id, name and type alone; the two hosts are checked
        // as a set.
        List<VMResource> hosts = inventory.getResourceChildren(new VMResource(4, "Cluster-1", EntityType.CLUSTER, false));
        Set<Integer> hostIds = new HashSet<Integer>();
        for (VMResource host : hosts) {
            assertEquals(EntityType.ESX, host.getEntityType());
            hostIds.add(Integer.valueOf(host.getId()));
        }
        assertEquals(new HashSet<Integer>(Arrays.asList(5, 6)), hostIds);

        // a resource the analytics server does not know: null, as the interface says
        VMResource unknown = new VMResource(987654, "unknown", EntityType.VM, false);
        // 987654 is outside the sample inventory; each lookup form, including the ones taking an
        // entity-type collection, returns null instead of an empty result or an exception.
        assertEquals(null, inventory.getResourceChildren(unknown));
        assertEquals(null, inventory.getResourceHierarchy(unknown));
        assertEquals(null, inventory.getResourceTree(unknown));
        Collection<EntityType> noDatastores = Collections.singleton(EntityType.DATASTORE);
        assertEquals(null, inventory.getResourceTree(unknown, noDatastores));
        assertEquals(null, inventory.getResourceChildren(unknown, 0, 0, noDatastores));
    }

    /**
     * Sorts the ids so the resource's own ordering cannot change the result.
     */
    private static List<Integer> resourceIds(Collection<VMResource> resources) {
        List<Integer> ids = new ArrayList<Integer>();
        for (VMResource r : resources) {
            ids.add(Integer.valueOf(r.getId()));
        }
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void sparklinePointsLieInsideTheRange() throws Exception {
        // The window ends two hours back and spans four hours, so every point comes from the past.
        long end = System.currentTimeMillis() - 2 * HOUR;
        long start = end - 4 * HOUR;
        DataPointList points = retriever.getSparklineData(11, 100, start, end, false, false);
        // one point every 5 minutes
        assertTrue("points " + points.length(), points.length() >= 47 && points.length() <= 49);
        long previous = Long.MIN_VALUE;
        for (long t : points.getTimeStamps()) {
            // Strict increase also rejects duplicate timestamps.
            assertTrue(t >= start && t <= end && t > previous);
            previous = t;
        }
    }

    @Test
    public void detailViewsAndDiskPaging() throws Exception {
        long now = System.currentTimeMillis();
        // The concrete detail class follows the entity type: a VM yields DetailInfoVM, a host
        // DetailInfoESX.
        DetailInfoBase vm = retriever.getDetailInfoBase(new Entity(11, EntityType.VM), now - 24 * HOUR, now, true);
        assertTrue(vm instanceof DetailInfoVM);
        assertEquals("web-01", vm.getEntity().getName());
        DetailInfoBase host = retriever.getDetailInfoBase(new Entity(5, EntityType.ESX), now - 24 * HOUR, now, true);
        assertTrue(host instanceof DetailInfoESX);
        assertEquals(EntityType.ESX, host.getEntity().getEntityType());

        // host 6 holds datastore-01 and datastore-02
        Entity esx2 = new Entity(6, EntityType.ESX);
        // First page, up to ten rows, ascending by name: both datastores, and the total is 2.
        DiskInfoList asc = retriever.getDetailInfoDisks(esx2, 0, 10, OrderInfo.NAME, new SortOrder(SortOrder.ASC), VMConstants.DiskTab.DATASTORES);
        assertEquals(2, asc.getTotalCount());
        assertEquals(Arrays.asList("datastore-01", "datastore-02"), names(asc));
        // Descending gives datastore-02, datastore-01; a one-row page after the first holds
        // datastore-01, while the total still counts both rows rather than the page size.
        DiskInfoList page = retriever.getDetailInfoDisks(esx2, 1, 1, OrderInfo.NAME, new SortOrder(SortOrder.DESC), VMConstants.DiskTab.DATASTORES);
        assertEquals(2, page.getTotalCount());
        assertEquals(Arrays.asList("datastore-01"), names(page));
        // a virtual machine's datastores tab lists the datastore below it
        DiskInfoList web = retriever.getDetailInfoDisks(new Entity(11, EntityType.VM), 0, 10, OrderInfo.NAME, new SortOrder(SortOrder.ASC),
                VMConstants.DiskTab.DATASTORES);
        // VM 11 sits above datastore 7, so its tab lists only datastore-01.
        assertEquals(Arrays.asList("datastore-01"), names(web));
    }

    @Test
    public void clusterAveragesPerVirtualMachineInGigaUnits() throws Exception {
        long now = System.currentTimeMillis();
        // The cast holds because a cluster entity yields the cluster info type.
        EntityInfoCluster cluster = (EntityInfoCluster) retriever.getEntityInfoBase(new Entity(4, EntityType.CLUSTER), now - 24 * HOUR, now, true);
        // 10000 MHz and 16777216 KB provisioned, over the three running virtual machines
        assertEquals(10.0 / 3, cluster.getMetricAvgVMCPU().getCurrentValue().doubleValue(), 1e-9);
        assertEquals(16.0 / 3, cluster.getMetricAvgVMMem().getCurrentValue().doubleValue(), 1e-9);
    }

    private static List<String> names(DiskInfoList disks) {
        List<String> names = new ArrayList<String>();
        for (DiskInfo disk : disks.getDiskInfoList()) {
            names.add(disk.getName());
        }
        return names;
    }

    @Test
    public void capacityAndRisk() throws Exception {
        long now = System.currentTimeMillis();
        // cpu, mem, disk and net workload of a host (capacity|workload is a datastore's)
        List<CapacityInfo> capacity = retriever.getCapacityInfos(new Entity(5, EntityType.ESX), now - 7 * 24 * HOUR, now, true);
        assertEquals(4, capacity.size());
        for (CapacityInfo info : capacity) {
            assertNotNull(info.getMetricDataDecompositionItem());
        }
        RiskInfo risk = retriever.getRiskInfo(5);
        // cpu|workload climbs from 42 to 100 at 0.35 a day (166 days), mem|workload from 55 at 0.16 (281 days);
        // the daily wave and the noise tilt the fitted lines, moving cpu's breach by less than a quarter at any hour and
        // memory's (a flatter line) by more, but never past the stand-in's look-ahead of a year
        assertEquals(MetricType.CPU, risk.getBoundBy());
        int cpu = risk.getDaysRemainingCPU().intValue();
        int memory = risk.getDaysRemainingMemory().intValue();
        // Integer arithmetic gives 166 * 3 / 4 = 124 and 166 * 5 / 4 = 207, so cpu must lie from
        // 125 to 206.
        assertTrue("cpu " + cpu, cpu > 166 * 3 / 4 && cpu < 166 * 5 / 4);
        // 281 * 3 / 4 = 210, so memory must lie from 211 to 365 days.
        assertTrue("memory " + memory, memory > 281 * 3 / 4 && memory <= 365);
    }

    @Test
    public void environmentSummaryCountsTheInventory() throws Exception {
        // Counts per entity type for the whole inventory: one each of manager, data centre and
        // cluster, two hosts, four VMs, two datastores.
        Map<EntityType, Integer> counts = retriever.getEnvironmentInfo().getEnvironmentInfoMap();
        assertEquals(Integer.valueOf(1), counts.get(EntityType.VIRTUAL_CENTER));
        assertEquals(Integer.valueOf(1), counts.get(EntityType.DATA_CENTER));
        assertEquals(Integer.valueOf(1), counts.get(EntityType.CLUSTER));
        assertEquals(Integer.valueOf(2), counts.get(EntityType.ESX));
        assertEquals(Integer.valueOf(4), counts.get(EntityType.VM));
        assertEquals(Integer.valueOf(2), counts.get(EntityType.DATASTORE));

        // esx-02 holds app-01 and test-01 and both datastores
        Map<EntityType, Integer> host = retriever.getEnvironmentInfo(6).getEnvironmentInfoMap();
        assertEquals(Integer.valueOf(2), host.get(EntityType.VM));
        assertEquals(Integer.valueOf(2), host.get(EntityType.DATASTORE));
        // A VM sees the one datastore below it and the one cluster above it.
        Map<EntityType, Integer> vm = retriever.getEnvironmentInfo(11).getEnvironmentInfoMap();
        assertEquals(Integer.valueOf(1), vm.get(EntityType.DATASTORE));
        assertEquals(Integer.valueOf(1), vm.get(EntityType.CLUSTER));
        // datastore-01 serves web-01 and db-01 of both hosts of the cluster
        Map<EntityType, Integer> datastore = retriever.getEnvironmentInfo(7).getEnvironmentInfoMap();
        assertEquals(Integer.valueOf(1), datastore.get(EntityType.CLUSTER));
        assertEquals(Integer.valueOf(2), datastore.get(EntityType.ESX));
        assertEquals(Integer.valueOf(2), datastore.get(EntityType.VM));
    }

    @Test
    public void timeRemainingDaysRemainingAndStressOfVmsAndDatastores() throws Exception {
        // cpu, memory and disk space of a virtual machine; disk space and disk I/O of a datastore
        assertEquals(3, chartsWithDays(retriever.getCapacityTimeRemainingChartDatas(11, 0, 0, null)));
        assertEquals(2, chartsWithDays(retriever.getCapacityTimeRemainingChartDatas(7, 0, 0, null)));
        // The days-remaining view of VM 11 has the same three charts.
        assertEquals(3, retriever.getDaysRemainingInfo(11).getDaysRemainingCharts().size());
        StressedObjectsInfo stress = retriever.getStressedObject(11);
        assertNotNull(stress.getCpu());
        assertNotNull(stress.getMem());
    }

    /**
     * Asserts each chart carries remaining days, then returns how many charts there were.
     */
    private static int chartsWithDays(Collection<TimeRemainingChartData> charts) {
        for (TimeRemainingChartData chart : charts) {
            assertNotNull(chart.getRemainingDays());
        }
        return charts.size();
    }

    @Test
    public void tagsFaultsAndAlertCountsOfTheShippedAlerts() throws Exception {
        // the manager tags itself and what it collects
        String tag = retriever.getTagIdByResourceId(2);
        assertNotNull(tag);
        assertEquals(tag, retriever.getTagIdByResourceId(11));

        // VM 12 has exactly one fault from the sample.
        Collection<FaultInfo> faults = retriever.getFaultInfos(12);
        assertEquals(1, faults.size());
        FaultInfo fault = faults.iterator().next();
        assertEquals("db-01", fault.getEntity().getName());
        assertEquals(CriticalityLevel.IMMEDIATE, fault.getCriticalityLevel());
        assertEquals("VC-1", fault.getEventSource());
        assertEquals("Lost access to datastore-01", fault.getSourceEventName());
        assertEquals(fault.getTitle(), retriever.getFaultInfo(2).getTitle());
        // its time is written with the formatter that the web layer sets for the user's request
        LocalizedFormatter formatter = new LocalizedFormatter(Locale.GERMANY, TimeZone.getTimeZone("Asia/Tokyo"));
        LocalizedFormatterVariable.set(formatter);
        try {
            assertEquals(formatter.formatMedium(fault.getEventTime(), true), fault.getJsonObject().getString("eventTime"));
        } finally {
            // Removed in finally so the formatter never leaks into later tests run on the same
            // thread.
            LocalizedFormatterVariable.remove();
        }
        // esx-01's fault is cancelled
        assertTrue(retriever.getFaultInfos(5).isEmpty());

        // the shipped alerts carry the manager's tag; the alert volume widget (the analytics
        // stand-in's counts) shows the active ones of each resource and criticality
        List<AlertInfo> shipped = retriever.getAlertList(new String[] {tag}, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null).getAlertInfoList();
        assertEquals(6, shipped.size());
        long now = System.currentTimeMillis();
        // For each alert, counts the shipped alerts with the same resource and level and no cancel
        // time; the widget must report that same number.
        for (AlertInfo alert : shipped) {
            int active = 0;
            for (AlertInfo other : shipped) {
                if (other.getResourceId().equals(alert.getResourceId()) && other.getAlertLevel().equals(alert.getAlertLevel())
                        && other.getCancelTimeUTC() == null) {
                    active++;
                }
            }
            assertEquals("alert " + alert.getAlertId(), Integer.valueOf(active), currentAlerts(alert.getResourceId(), alert.getAlertLevel(), now));
        }
    }

    @Test
    public void onlyAnAdministratorCancelsAFaultAndOnlyOnce() throws Exception {
        try {
            // The default test user lacks the admin privilege, so the call throws with this exact
            // message.
            retriever.cancelFaultEvent(6, 3);
            fail("a user without the admin privilege cancels a fault");
        } catch (RuntimeException expected) {
            assertEquals("User has no admin privilege and cannot cancel faults", expected.getMessage());
        }
        // Signs in with the admin role so the cancel reaches the controller.
        RetrievalTestEnvironment.signIn("retrieval-admin", Integer.valueOf(1), false, "Global.com.vmware.vcopsAdmin");
        try {
            // esx-02's fault is cancelled at the controller; a second time there is nothing to cancel
            retriever.cancelFaultEvent(6, 3);
            try {
                // The same fault a second time fails because it is no longer open.
                retriever.cancelFaultEvent(6, 3);
                fail("a fault is cancelled twice");
            } catch (RuntimeException expected) {
                assertEquals("Could not cancel fault", expected.getMessage());
            }
        } finally {
            // Restores the ordinary user even when an assertion fails, so other tests run without
            // admin rights.
            RetrievalTestEnvironment.signIn("retrieval-test", Integer.valueOf(1), false);
        }
    }

    /** The active alerts of the level on the resource that the alert volume widget shows. */
    private static Integer currentAlerts(int resourceId, int level, long now) throws Exception {
        // Looks over the last day and returns the count whose criticality matches the level; null
        // when none matches, which fails the caller's equals.
        for (AlertCountInfo count : retriever.getAlertVolumeInfo(resourceId, now - 24 * HOUR, now, 0, null).getAlertCountInfos()) {
            if (count.getCriticalityLevel() == CriticalityLevel.fromId(level)) {
                return count.getCurrentAlertsCount();
            }
        }
        return null;
    }

    @Test
    public void heatMapOfTheShippedConfig() throws Exception {
        // Exactly one shipped heat map config.
        List<HeatMapConfig> configs = retriever.getHeatMapConfigs(Boolean.TRUE);
        assertEquals(1, configs.size());
        Map<Integer, Integer> hostOfVm = new HashMap<Integer, Integer>();
        for (HeatMapInfo info : retriever.getHeatMapInfos(configs.get(0).getId(), null)) {
            assertEquals(EntityType.VM, info.getSmallestBox().getEntityType());
            double health = info.getColorBy().getCurrentValue().doubleValue();
            assertTrue("health " + health, health >= 0 && health <= 100);
            // grouped by the VM's cluster, then its host; each VM once
            assertEquals(4, info.getGroupBy().getId());
            // put returns the previous host; null means this VM had no box yet, so a VM shown
            // twice fails.
            assertEquals(null, hostOfVm.put(Integer.valueOf(info.getSmallestBox().getId()), Integer.valueOf(info.getThenBy().getId())));
        }
        // the powered-off test-01 is left out
        Map<Integer, Integer> expected = new HashMap<Integer, Integer>();
        expected.put(11, 5);
        expected.put(12, 5);
        expected.put(13, 6);
        // Three running VMs mapped to their hosts; VM 14 does not appear.
        assertEquals(expected, hostOfVm);
    }

    @Test
    public void monitoringStopsAndStartsAtTheController() throws Exception {
        try {
            // Stops monitoring 12 only; 11 must stay out of the not-monitoring list.
            VcopsControlClient.stopMonitor(new StartStopParam(12));
            assertTrue(VcopsControlClient.getResourceIdsByStatus(ResourceStatusEnum.NOT_MONITORING).contains(Integer.valueOf(12)));
            assertFalse(VcopsControlClient.getResourceIdsByStatus(ResourceStatusEnum.NOT_MONITORING).contains(Integer.valueOf(11)));
        } finally {
            // Restarted in finally so later tests see resource 12 monitored again.
            VcopsControlClient.startMonitor(new StartStopParam(12));
        }
        // After the restart, 12 has left the not-monitoring list.
        assertFalse(VcopsControlClient.getResourceIdsByStatus(ResourceStatusEnum.NOT_MONITORING).contains(Integer.valueOf(12)));
    }

    @Test
    public void retrieverAnswersThroughItsRmiBinding() throws Exception {
        // Looks the retriever up by its RMI name on localhost port 1299, so the call crosses the
        // remote binding instead of the local client.
        DataRetriever remote = (DataRetriever) Naming.lookup("rmi://localhost:1299/alivevmrmi");
        assertEquals(Integer.valueOf(4), remote.getEnvironmentInfo().getEnvironmentInfoMap().get(EntityType.VM));
    }

    @Test
    public void localizedMetricNamesAndResourceKindNames() throws Exception {
        // the names of the attribute kinds load in the background: the key comes back until then
        MetricDetail workload = retriever.getResourceById(11).getMetric("cpu|workload");
        assertEquals("CPU|Workload", localized(EntityType.VM, "cpu|workload", workload));
        // A key with a device part keeps the device text and localizes the attribute; with null
        // detail the two-argument form is used.
        assertEquals("Disk:naa.6000|Read Rate (KBps)", localized(EntityType.ESX, "disk:naa.6000|read_average", null));
        assertEquals("Badge|Health", retriever.getLocalizedFullName(EntityType.DATASTORE, "badge|health"));

        List<String> names = new ArrayList<String>();
        for (ResourceKindInfo info : retriever.getAliveResKindInfos()) {
            names.add(info.getResourceKindLocalizedName());
        }
        // Two resource kinds, in this order.
        assertEquals(Arrays.asList("Application", "Tier"), names);
        // Kind id 6 is the virtual machine kind.
        assertEquals("Virtual Machine", retriever.getResourceKindInfoList(Collections.singleton(6)).get(0).getResourceKindLocalizedName());
    }

    /** The localized full name of the metric, asked again while the key comes back unlocalized. */
    private static String localized(EntityType type, String key, MetricDetail detail) throws Exception {
        // Starts from the key and polls at most 100 times, sleeping 100 ms while the answer is
        // still the key (about ten seconds in all); if it never changes, the key is returned and
        // the caller's check fails.
        String name = key;
        for (int i = 0; i < 100 && name.equals(key); i++) {
            name = detail != null ? retriever.getLocalizedFullName(type, key, detail) : retriever.getLocalizedFullName(type, key);
            Thread.sleep(name.equals(key) ? 100 : 0);
        }
        return name;
    }

    @Test
    public void workloadChartMetricValuesAndSummary() throws Exception {
        // the web layer sets the page's message bundle before charts are rendered
        MessageBundleVariable.set(new Properties());
        try {
            JSONObject host = retriever.getEntityWorkloadChartInfo(5).getJsonObject();
            // The workload chart's metric id must equal the retriever's id for WORKLOAD.
            assertEquals(retriever.getMetricIdByType(MetricType.WORKLOAD).intValue(),
                    host.getJSONObject("workloadMetricInfo").getInt("attrkeyId"));
            assertEquals("CPU", host.getJSONObject("workloadChartData").getJSONArray("chartConfigs").getJSONObject(0).getString("title"));
            // a virtual machine's chart shows its entitlement, a datastore's (found by pattern) its space
            JSONObject vm = retriever.getEntityWorkloadChartInfo(11).getJsonObject();
            // The second chart of a VM carries an entitlement entry.
            assertTrue(vm.getJSONObject("workloadChartData").getJSONArray("chartConfigs").getJSONObject(1).has("metricInfoEntitlement"));
            WorkloadChartInfo datastore = retriever.getEntityWorkloadChartInfo(7);
            JSONObject ds = datastore.getJsonObject();
            assertEquals("Space", ds.getJSONObject("workloadChartData").getJSONArray("chartConfigs").getJSONObject(0).getString("title"));
            // the space chart stacks the VMs above the datastore
            Collection<Entity> spaceVms = ((WorkloadChartDataDS) datastore.getWorkloadChartData()).getSpaceStackedInfoVMs();
            assertEquals(new HashSet<Integer>(Arrays.asList(11, 12)), new HashSet<Integer>(ids(spaceVms)));
        } finally {
            MessageBundleVariable.set(null);
        }

        // The returned map holds exactly the two requested types.
        Map<MetricType, MetricInfo> values = retriever.getMetricValues(11, EnumSet.of(MetricType.HEALTH, MetricType.WORKLOAD));
        assertEquals(EnumSet.of(MetricType.HEALTH, MetricType.WORKLOAD), values.keySet());
        MetricInfo health = values.get(MetricType.HEALTH);
        assertEquals(retriever.getMetricIdByType(MetricType.HEALTH), health.getAttrkeyId());
        assertEquals(VMConstants.VMState.RUNNING, health.getEntityState());
        assertTrue("health " + health.getCurrentValue(), health.getCurrentValue().doubleValue() >= 0);
        // a powered-off machine shows the marker value, not its metric
        MetricInfo off = retriever.getMetricValues(14, EnumSet.of(MetricType.HEALTH)).get(MetricType.HEALTH);
        // −2.0 is the powered-off marker, the same value that put VM 14 in the Powered Off band
        // above.
        assertEquals(Double.valueOf(-2.0), off.getCurrentValue());
        assertEquals(VMConstants.VMState.OFF, off.getEntityState());

        Map<MetricType, Double> summary = retriever.getEntitySummary(new Entity(5, EntityType.ESX));
        // A host summary holds exactly health, workload and capacity.
        assertEquals(EnumSet.of(MetricType.HEALTH, MetricType.WORKLOAD, MetricType.CAPACITY), summary.keySet());
        assertTrue(summary.get(MetricType.WORKLOAD).doubleValue() >= 0);
        // Host 99 is outside the inventory, which yields an empty map rather than null or an
        // exception.
        assertTrue(retriever.getEntitySummary(new Entity(99, EntityType.ESX)).isEmpty());
    }
}
