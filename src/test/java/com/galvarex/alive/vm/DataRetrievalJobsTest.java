package com.galvarex.alive.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.rmi.Naming;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.galvarex.alive.common.communication.MetricDetail;
import com.galvarex.alive.common.controller.StartStopParam;
import com.galvarex.alive.common.dataobject.DataPointList;
import com.galvarex.alive.common.util.CommonConstants.ResourceStatusEnum;
import com.galvarex.alive.rmi.VcopsControlClient;
import com.galvarex.alive.ui.util.MessageBundleVariable;
import com.galvarex.alive.vm.util.CapacityInfo;
import com.galvarex.alive.vm.util.DiskInfo;
import com.galvarex.alive.vm.util.DiskInfoList;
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
import com.vmware.vcops.api.InventoryServiceImpl;
import com.vmware.vcops.dto.common.RiskInfo;

/**
 * The data retrieval jobs of the DataRetriever bean, answered from the analytics and controller
 * stand-ins (started in-process) and their sample environment: one manager VC-1 (2) with DC-1 (3),
 * Cluster-1 (4), hosts 5 and 6, datastores 7 and 8 and the virtual machines 11-13 (running) and
 * test-01 (14, powered off).
 */
public class DataRetrievalJobsTest {

    private static final long HOUR = 3600000L;

    private static ClassPathXmlApplicationContext context;
    private static DataRetriever retriever;

    @BeforeClass
    public static void start() throws Exception {
        context = RetrievalTestEnvironment.start();
        retriever = DataRetrieverClient.getDataRetriever();
    }

    @AfterClass
    public static void stop() {
        RetrievalTestEnvironment.stop(context);
    }

    private static List<Integer> ids(EntityList list) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Entity e : list.getEntities()) {
            ids.add(Integer.valueOf(e.getId()));
        }
        return ids;
    }

    @Test
    public void worldManagersAndEntitiesWithBadgeValuesAndStateFilter() throws Exception {
        EntityList world = retriever.getWorldObjects(MetricType.HEALTH, null);
        assertEquals(Arrays.asList(Integer.valueOf(1)), ids(world));
        EntityList managers = retriever.getVirtualCenters(MetricType.HEALTH, null);
        assertEquals(Arrays.asList(Integer.valueOf(2)), ids(managers));
        Entity vc = managers.getEntities().get(0);
        assertEquals("VC-1", vc.getName());
        // health: base 82, amplitude 8, noise 6
        double health = vc.getMetricValue().doubleValue();
        assertTrue("health " + health, health >= 68 && health <= 96);
        assertEquals(Arrays.asList(Integer.valueOf(3)), ids(retriever.getEntities(vc, null, null, null, null, null)));

        // the powered-off VM (health -2) is in the Powered Off state, the running ones are not
        MetricStateCollection states = VMUtils.getMetricStateCollection(EntityType.VM, MetricType.HEALTH);
        // the start loaded the badge thresholds, so a health value falls in a band, not Unknown
        assertFalse(states.getStateUnknown().equals(states.fromValue(Integer.valueOf((int) health))));
        Set<MetricState> poweredOff = Collections.singleton(states.getStatePoweredOff());
        Set<MetricState> others = new HashSet<MetricState>(Arrays.asList(states.values()));
        others.removeAll(poweredOff);
        EntityList off = retriever.getEntitiesValues(vc, EntityType.VM, null, true, MetricType.HEALTH, poweredOff, null, null, null, null, true);
        assertEquals(Arrays.asList(Integer.valueOf(14)), ids(off));
        assertEquals(4, off.getTotalCountNoFilter());
        EntityList running = retriever.getEntitiesValues(vc, EntityType.VM, null, true, MetricType.HEALTH, others, null, null, null, null, true);
        assertEquals(new HashSet<Integer>(Arrays.asList(11, 12, 13)), new HashSet<Integer>(ids(running)));
    }

    @Test
    public void resourceTreeAndHierarchyPath() throws Exception {
        Entity[] path = retriever.getEntityHierarchyPath(new Entity(11, EntityType.VM));
        List<EntityType> types = new ArrayList<EntityType>();
        for (Entity e : path) {
            types.add(e.getEntityType());
        }
        assertEquals(Arrays.asList(EntityType.WORLD, EntityType.VIRTUAL_CENTER, EntityType.DATA_CENTER, EntityType.CLUSTER, EntityType.ESX),
                types.subList(0, 5));
        assertEquals(5, path[4].getId());
        assertEquals(11, path[path.length - 1].getId());

        VMResource vm = retriever.getVMResourceByKeys(11, Collections.singleton("badge|health"), false, true, false);
        Set<Integer> parents = new HashSet<Integer>();
        for (VMResource parent : vm.getParents()) {
            parents.add(Integer.valueOf(parent.getId()));
        }
        assertEquals(new HashSet<Integer>(Arrays.asList(5, 7)), parents);
        assertEquals(Collections.singleton("badge|health"), vm.getMetrics().keySet());
        assertEquals(VMConstants.VMState.RUNNING, retriever.getResourceById(11).getState());

        InventoryServiceImpl inventory = (InventoryServiceImpl) context.getBean("inventoryService");
        List<VMResource> hosts = inventory.getResourceChildren(new VMResource(4, "Cluster-1", EntityType.CLUSTER, false));
        Set<Integer> hostIds = new HashSet<Integer>();
        for (VMResource host : hosts) {
            assertEquals(EntityType.ESX, host.getEntityType());
            hostIds.add(Integer.valueOf(host.getId()));
        }
        assertEquals(new HashSet<Integer>(Arrays.asList(5, 6)), hostIds);
    }

    @Test
    public void sparklinePointsLieInsideTheRange() throws Exception {
        long end = System.currentTimeMillis() - 2 * HOUR;
        long start = end - 4 * HOUR;
        DataPointList points = retriever.getSparklineData(11, 100, start, end, false, false);
        // one point every 5 minutes
        assertTrue("points " + points.length(), points.length() >= 47 && points.length() <= 49);
        long previous = Long.MIN_VALUE;
        for (long t : points.getTimeStamps()) {
            assertTrue(t >= start && t <= end && t > previous);
            previous = t;
        }
    }

    @Test
    public void detailViewsAndDiskPaging() throws Exception {
        long now = System.currentTimeMillis();
        DetailInfoBase vm = retriever.getDetailInfoBase(new Entity(11, EntityType.VM), now - 24 * HOUR, now, true);
        assertTrue(vm instanceof DetailInfoVM);
        assertEquals("web-01", vm.getEntity().getName());
        DetailInfoBase host = retriever.getDetailInfoBase(new Entity(5, EntityType.ESX), now - 24 * HOUR, now, true);
        assertTrue(host instanceof DetailInfoESX);
        assertEquals(EntityType.ESX, host.getEntity().getEntityType());

        // host 6 holds datastore-01 and datastore-02
        Entity esx2 = new Entity(6, EntityType.ESX);
        DiskInfoList asc = retriever.getDetailInfoDisks(esx2, 0, 10, OrderInfo.NAME, new SortOrder(SortOrder.ASC), VMConstants.DiskTab.DATASTORES);
        assertEquals(2, asc.getTotalCount());
        assertEquals(Arrays.asList("datastore-01", "datastore-02"), names(asc));
        DiskInfoList page = retriever.getDetailInfoDisks(esx2, 1, 1, OrderInfo.NAME, new SortOrder(SortOrder.DESC), VMConstants.DiskTab.DATASTORES);
        assertEquals(2, page.getTotalCount());
        assertEquals(Arrays.asList("datastore-01"), names(page));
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
        assertTrue("cpu " + cpu, cpu > 166 * 3 / 4 && cpu < 166 * 5 / 4);
        assertTrue("memory " + memory, memory > 281 * 3 / 4 && memory <= 365);
    }

    @Test
    public void environmentSummaryCountsTheInventory() throws Exception {
        Map<EntityType, Integer> counts = retriever.getEnvironmentInfo().getEnvironmentInfoMap();
        assertEquals(Integer.valueOf(1), counts.get(EntityType.VIRTUAL_CENTER));
        assertEquals(Integer.valueOf(1), counts.get(EntityType.DATA_CENTER));
        assertEquals(Integer.valueOf(1), counts.get(EntityType.CLUSTER));
        assertEquals(Integer.valueOf(2), counts.get(EntityType.ESX));
        assertEquals(Integer.valueOf(4), counts.get(EntityType.VM));
        assertEquals(Integer.valueOf(2), counts.get(EntityType.DATASTORE));
    }

    @Test
    public void heatMapOfTheShippedConfig() throws Exception {
        List<HeatMapConfig> configs = retriever.getHeatMapConfigs(Boolean.TRUE);
        assertEquals(1, configs.size());
        Set<Integer> vms = new HashSet<Integer>();
        for (HeatMapInfo info : retriever.getHeatMapInfos(configs.get(0).getId(), null)) {
            assertEquals(EntityType.VM, info.getSmallestBox().getEntityType());
            double health = info.getColorBy().getCurrentValue().doubleValue();
            assertTrue("health " + health, health >= 0 && health <= 100);
            vms.add(Integer.valueOf(info.getSmallestBox().getId()));
            // grouped by the VM's cluster, then its host
            assertEquals(4, info.getGroupBy().getId());
            assertTrue(info.getThenBy().getId() == 5 || info.getThenBy().getId() == 6);
        }
        // the powered-off test-01 is left out
        assertEquals(new HashSet<Integer>(Arrays.asList(11, 12, 13)), vms);
    }

    @Test
    public void monitoringStopsAndStartsAtTheController() throws Exception {
        try {
            VcopsControlClient.stopMonitor(new StartStopParam(12));
            assertTrue(VcopsControlClient.getResourceIdsByStatus(ResourceStatusEnum.NOT_MONITORING).contains(Integer.valueOf(12)));
            assertFalse(VcopsControlClient.getResourceIdsByStatus(ResourceStatusEnum.NOT_MONITORING).contains(Integer.valueOf(11)));
        } finally {
            VcopsControlClient.startMonitor(new StartStopParam(12));
        }
        assertFalse(VcopsControlClient.getResourceIdsByStatus(ResourceStatusEnum.NOT_MONITORING).contains(Integer.valueOf(12)));
    }

    @Test
    public void retrieverAnswersThroughItsRmiBinding() throws Exception {
        DataRetriever remote = (DataRetriever) Naming.lookup("rmi://localhost:1299/alivevmrmi");
        assertEquals(Integer.valueOf(4), remote.getEnvironmentInfo().getEnvironmentInfoMap().get(EntityType.VM));
    }

    @Test
    public void localizedMetricNamesAndResourceKindNames() throws Exception {
        // the names of the attribute kinds load in the background: the key comes back until then
        MetricDetail workload = retriever.getResourceById(11).getMetric("cpu|workload");
        assertEquals("CPU|Workload", localized(EntityType.VM, "cpu|workload", workload));
        assertEquals("Disk:naa.6000|Read Rate (KBps)", localized(EntityType.ESX, "disk:naa.6000|read_average", null));
        assertEquals("Badge|Health", retriever.getLocalizedFullName(EntityType.DATASTORE, "badge|health"));

        List<String> names = new ArrayList<String>();
        for (ResourceKindInfo info : retriever.getAliveResKindInfos()) {
            names.add(info.getResourceKindLocalizedName());
        }
        assertEquals(Arrays.asList("Application", "Tier"), names);
        assertEquals("Virtual Machine", retriever.getResourceKindInfoList(Collections.singleton(6)).get(0).getResourceKindLocalizedName());
    }

    /** The localized full name of the metric, asked again while the key comes back unlocalized. */
    private static String localized(EntityType type, String key, MetricDetail detail) throws Exception {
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
            assertEquals(retriever.getMetricIdByType(MetricType.WORKLOAD).intValue(),
                    host.getJSONObject("workloadMetricInfo").getInt("attrkeyId"));
            assertEquals("CPU", host.getJSONObject("workloadChartData").getJSONArray("chartConfigs").getJSONObject(0).getString("title"));
            // a virtual machine's chart shows its entitlement, a datastore's (found by pattern) its space
            JSONObject vm = retriever.getEntityWorkloadChartInfo(11).getJsonObject();
            assertTrue(vm.getJSONObject("workloadChartData").getJSONArray("chartConfigs").getJSONObject(1).has("metricInfoEntitlement"));
            JSONObject ds = retriever.getEntityWorkloadChartInfo(7).getJsonObject();
            assertEquals("Space", ds.getJSONObject("workloadChartData").getJSONArray("chartConfigs").getJSONObject(0).getString("title"));
        } finally {
            MessageBundleVariable.set(null);
        }

        Map<MetricType, MetricInfo> values = retriever.getMetricValues(11, EnumSet.of(MetricType.HEALTH, MetricType.WORKLOAD));
        assertEquals(EnumSet.of(MetricType.HEALTH, MetricType.WORKLOAD), values.keySet());
        MetricInfo health = values.get(MetricType.HEALTH);
        assertEquals(retriever.getMetricIdByType(MetricType.HEALTH), health.getAttrkeyId());
        assertEquals(VMConstants.VMState.RUNNING, health.getEntityState());
        assertTrue("health " + health.getCurrentValue(), health.getCurrentValue().doubleValue() >= 0);
        // a powered-off machine shows the marker value, not its metric
        MetricInfo off = retriever.getMetricValues(14, EnumSet.of(MetricType.HEALTH)).get(MetricType.HEALTH);
        assertEquals(Double.valueOf(-2.0), off.getCurrentValue());
        assertEquals(VMConstants.VMState.OFF, off.getEntityState());

        Map<MetricType, Double> summary = retriever.getEntitySummary(new Entity(5, EntityType.ESX));
        assertEquals(EnumSet.of(MetricType.HEALTH, MetricType.WORKLOAD, MetricType.CAPACITY), summary.keySet());
        assertTrue(summary.get(MetricType.WORKLOAD).doubleValue() >= 0);
        assertTrue(retriever.getEntitySummary(new Entity(99, EntityType.ESX)).isEmpty());
    }
}
