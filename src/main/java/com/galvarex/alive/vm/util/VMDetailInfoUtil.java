/*
 * Builds the view objects for a resource's detail page from an in-memory VMResource and its
 * metrics: a summary per entity type (world, virtual center, data center, cluster, host, VM,
 * datastore), paged disk and network tables, capacity rows, badge charts and Entity objects.
 * Public entry points dispatch on the resource's EntityType to private builders, which read
 * metrics by VMMetrics key and wrap them through the constructMetricInfo family. Each section
 * keeps up to four metrics, ranking alarming and KPI metrics ahead of fixed default lists. Mapping
 * a MetricType to a concrete metric goes through the map given to the constructor, which badge
 * charts, entities and getMetricInfoObj all depend on. Numeric values of string metrics are
 * translated through a static cache shared by every instance.
 */
package com.galvarex.alive.vm.util;

import com.galvarex.alive.common.communication.MetricDetail;
import com.galvarex.alive.common.communication.ResourceDetail;
import com.galvarex.alive.common.dataobject.DataPointList;
import com.galvarex.alive.common.util.CommonUtils;
import com.galvarex.alive.common.util.Pair;
import com.galvarex.alive.rmi.VcopsDataClient;
import com.galvarex.alive.ui.util.PlanningViewVariable;
import com.galvarex.alive.util.LogUtil;
import com.galvarex.alive.vm.CapacityUtil;
import com.galvarex.alive.vm.DataRetriever;
import com.galvarex.alive.vm.DataRetrieverClient;
import com.galvarex.alive.vm.DetailInfoBase;
import com.galvarex.alive.vm.DetailInfoCluster;
import com.galvarex.alive.vm.DetailInfoDC;
import com.galvarex.alive.vm.DetailInfoDS;
import com.galvarex.alive.vm.DetailInfoESX;
import com.galvarex.alive.vm.DetailInfoVC;
import com.galvarex.alive.vm.DetailInfoVM;
import com.galvarex.alive.vm.DetailInfoWORLD;
import com.galvarex.alive.vm.Entity;
import com.galvarex.alive.vm.EntityList;
import com.galvarex.alive.vm.VMDBUtil2;
import com.galvarex.alive.vm.VMResource;
import com.galvarex.alive.vm.manager.ServiceManagerClient;
import com.galvarex.alive.vm.manager.exception.InsufficientPermissionException;
import com.galvarex.alive.vm.manager.exception.InvalidUserException;
import com.galvarex.alive.vm.util.VMConstants.AttrKindGroup;
import com.galvarex.alive.vm.util.VMConstants.DiskTab;
import com.galvarex.alive.vm.util.VMConstants.VMMetrics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * This is a unique utility that supports Detailed Info page.  It contains object construction code
 * and many other specialized code that requires manipulation of entity and metric objects.
 * While other utils are more for general purpose, this is more specific to Detailed Info page.
 * Methods in this class provide objects that can be used directly by Detailed Info page.
 */
public class VMDetailInfoUtil implements VMCommon {

    private static final Logger logger = Logger.getLogger(VMDetailInfoUtil.class);    
    /**
     * Matches an instance placeholder written as #$<...>$# inside a metric key. The .+ is greedy,
     * so when one key holds two placeholders, a single match covers both of them and everything
     * between.
     */
    public static Pattern instancePattern = Pattern.compile("#\\$<.+>\\$#"); 
        
    /**
     * Maps each MetricType to the metric detail whose name and attribute key id stand for it. The
     * constructor replaces this initial map with the caller's map object, which may be null;
     * getMetricKey and getAttrKeyId check for that before using it.
     */
    private Map<MetricType, MetricDetail> metricByMetricType = new HashMap<MetricType, MetricDetail>();

    /**
     * Shared by all instances: integer-truncated metric values mapped to display strings, filled
     * in bulk from VMDBUtil2.loadStringMetrics on the first miss. The synchronized wrapper makes
     * single gets and putAll atomic; the check-then-load sequence is guarded separately in
     * lookupStringMetricValue.
     */
    private static Map<Integer, String> stringMetricValueCache = Collections.synchronizedMap(new HashMap<Integer, String>());
        
    /**
     * Constructor for Detailed Info Util. This util is primarily used to construct objects
     * for Detailed Info dao.
     * 
     * @param metricKeysByMetricType metric used for each metric type
     */
    public VMDetailInfoUtil(Map<MetricType, MetricDetail> metricKeysByMetricType) {
        // The map is kept by reference, so later changes the caller makes to it are seen by every
        // lookup through getMetricKey and getMetricInfoObj.
        this.metricByMetricType = metricKeysByMetricType;
    }
    
    /**
     * Get complete detailed info object for a resource.  This is to populate the object for Detailed Info page.
     * 
     * @param vmResource Resourc to get detailed info.
     * @param startTime Start time of the requested data
     * @param endTime End time of the requested data
     * @param capacityUtil used to populate capacity related data
     * @return {@link DetailInfoBase} object.  There are multiple sub-classes of DetailInfoBase object based on entity types
     */
    public DetailInfoBase getDetailInfo(VMResource vmResource, long startTime, long endTime, CapacityUtil capacityUtil) {
        // Returns null for a null resource and for any entity type other than the seven handled
        // here. Only a non-null result gets the shared badge, default-metric and entity parts, so
        // each private builder fills just its own type-specific fields. The entity type must be
        // non-null, since equals is called on it.
        DetailInfoBase info = null;

        if (vmResource != null) {
            // The order of these prefixes matters to getMetricsByGroupMap, which files each metric
            // under the first prefix its name starts with; "diskSpace" comes before "disk" so
            // disk-space metrics are not taken by the shorter prefix. Every listed group is
            // present in the map even when empty, so the builders' get calls never return null.
            String[] interestingResGroups = {"cpu", "mem", "diskSpace", "disk", "net"};
            Map<String, List<MetricDetail>> metricsByGroup = getMetricsByGroupMap(vmResource, interestingResGroups);

            if (vmResource.getEntityType().equals(EntityType.WORLD) ) {
                info = getDetailInfoWORLD(vmResource, startTime, endTime, capacityUtil, metricsByGroup);
            }
            else if (vmResource.getEntityType().equals(EntityType.VIRTUAL_CENTER)) {
                info = getDetailInfoVC(vmResource, startTime, endTime, capacityUtil, metricsByGroup);
            }
            else if (vmResource.getEntityType().equals(EntityType.DATA_CENTER)) {
                info = getDetailInfoDC(vmResource, startTime, endTime, capacityUtil, metricsByGroup);
            }
            else if (vmResource.getEntityType().equals(EntityType.CLUSTER)) {
                info = getDetailInfoCluster(vmResource, startTime, endTime, capacityUtil, metricsByGroup);
            }
            else if (vmResource.getEntityType().equals(EntityType.ESX)) {
                info = getDetailInfoHost(vmResource, startTime, endTime, capacityUtil, metricsByGroup);
            }
            else if (vmResource.getEntityType().equals(EntityType.VM)) {
                info = getDetailInfoVM(vmResource, startTime, endTime, capacityUtil, metricsByGroup);
            }
            else if (vmResource.getEntityType().equals(EntityType.DATASTORE)) {
                info = getDetailInfoDS(vmResource, startTime, endTime, capacityUtil, metricsByGroup);
            }
            
            // Badge charts here use the caller's time range, while the Entity is built with HEALTH
            // as its metric type. Parent panels filled in by the builders get badges without data
            // points because they pass null times.
            if (info != null) {
                info.setDetailBadgeMetrics(getDetailBadgeMetrics(vmResource, startTime, endTime));
                info.setDefaultMetrics(getDefaultMetrics(vmResource));
                info.setEntity(getEntityByVMResource(vmResource, MetricType.HEALTH));
            }
        }

        return info;
    }

    /**
     * Fills the summary tiles from roll-up counts and totals, then builds the CPU, memory, disk
     * and network sections. Each section pairs the group's metrics from metricsByGroup with a map
     * of label to fixed VMMetrics lookup, which addInterestingMetricByGroup uses as the fallback
     * when nothing in the group is alarming or a KPI. Unlike the other container builders, no
     * parent panel is looked up.
     */
    private DetailInfoBase getDetailInfoWORLD(VMResource vmResource, long startTime, long endTime, CapacityUtil capacityUtil, Map<String, List<MetricDetail>> metricsByGroup) {
        DetailInfoWORLD info = new DetailInfoWORLD();

        MetricDetail numVms = vmResource.getMetric(VMMetrics.SUMMARY_NUMBER_RUNNING_VMS.key);
        info.setMetricNumberOfVMs(constructMetricInfoMain(numVms));

        MetricDetail numHosts = vmResource.getMetric(VMMetrics.SUMMARY_NUMBER_RUNNING_HOSTS.key);        
        info.setMetricNumberOfESXs(constructMetricInfoMain(numHosts));

        info.setMetricAvgVMDensity(constructMetricInfoMain(vmResource.getMetric(VMMetrics.SUMMARY_AVG_VM_DENSITY.key)));

        info.setMetricNumberOfClusters(constructMetricInfoMain(vmResource.getMetric(VMMetrics.SUMMARY_TOTAL_NUMBER_CLUSTERS.key)));

        info.setMetricNumberOfDataCenters(constructMetricInfoMain(vmResource.getMetric(VMMetrics.SUMMARY_TOTAL_NUMBER_DATACENTERS.key)));

        MetricDetail cpuValue = vmResource.getMetric(VMMetrics.CPU_PROVISIONED.key);
        // Provisioned CPU is divided by CPU_CONVERSION and labelled GHz; memory below is divided
        // by MEM_CONVERSION squared and labelled GB, so 3 × MEM_CONVERSION² shows as 3.0. A
        // missing metric or value leaves the tile unset rather than showing zero.
        if (cpuValue != null  && cpuValue.getValue() != null) {
            info.setMetricTotalCPUAllocated(constructMetricInfoMain(cpuValue, cpuValue.getValue() / VMConstants.CPU_CONVERSION, MetricUnit.GHz));
        }

        MetricDetail memValue = vmResource.getMetric(VMMetrics.MEM_HOST_PROVISIONED.key);
        if (memValue != null  && memValue.getValue() != null) {
            info.setMetricTotalMemoryAllocated(constructMetricInfoMain(memValue, memValue.getValue() / (VMConstants.MEM_CONVERSION * VMConstants.MEM_CONVERSION), MetricUnit.GB));
        }
        
        // The percent tiles pass a possibly null detail straight through; constructMetricInfoMain
        // then returns null, so the setter receives null.
        info.setMetricTotalCPUUseAvg(constructMetricInfoMain(vmResource.getMetric(
                VMMetrics.CPU_USAGEPCT_AVG.key), MetricUnit.PERCENT));

        info.setMetricTotalMemoryUseAvg(constructMetricInfoMain(vmResource.getMetric(
                VMMetrics.MEM_HOST_USAGEPCT.key), MetricUnit.PERCENT));
        
        List<MetricInfo> memoryMetrics = new ArrayList<MetricInfo>();
        List<MetricInfo> cpuMetrics = new ArrayList<MetricInfo>();
        List<MetricInfo> networkMetrics = new ArrayList<MetricInfo>();
        List<MetricInfo> diskMetrics = new ArrayList<MetricInfo>();

        List<MetricDetail> cpuGroupMetrics = metricsByGroup.get("cpu");
        List<MetricDetail> memGroupMetrics = metricsByGroup.get("mem");
        List<MetricDetail> diskGroupMetrics = metricsByGroup.get("disk");
        List<MetricDetail> networkGroupMetrics = metricsByGroup.get("net");

        // The labels only surface when the looked-up metric is absent: getDefaultMetricInfoList
        // then uses the label as a placeholder name with attribute key 0. Because this is a
        // HashMap, the defaults come out in hash order, not in the order of these put calls.
        Map<String, MetricDetail> defaultMetrics = new HashMap<String, MetricDetail>();
        defaultMetrics.put("CPU Usage | Workload (%)", vmResource.getMetric(
                VMMetrics.CPU_WORKLOAD.key));
        defaultMetrics.put("CPU Usage | Usage (MHz)", vmResource.getMetric(
                VMMetrics.CPU_USAGEMHZ_AVG.key));
        defaultMetrics.put("CPU Usage | Demand(MHz)", vmResource.getMetric(
                VMMetrics.CPU_DEMAND_MHZ.key));
        defaultMetrics.put("CPU Usage | CPU Contention (%)", vmResource.getMetric(
                VMMetrics.CPU_CAPACITY_CONTENTION_PCT.key));
        // The title only names placeholders that rateMetric makes for null members of the group
        // list; a real metric keeps its own localized name.
        addInterestingMetricByGroup("CPU", cpuGroupMetrics, cpuMetrics, defaultMetrics);

        defaultMetrics = new HashMap<String, MetricDetail>();
        defaultMetrics.put("Memory | Overall Workload (%)", vmResource.getMetric(
                VMMetrics.MEM_WORKLOAD.key));
        defaultMetrics.put("Memory | Usage (KB)", vmResource.getMetric(
                VMMetrics.MEM_HOST_USAGE.key));
        defaultMetrics.put("Memory | Machine Demand (KB)", vmResource.getMetric(
                VMMetrics.MEM_HOST_DEMAND.key));
        defaultMetrics.put("Memory | Contention (%)", vmResource.getMetric(
                VMMetrics.MEM_HOST_CONTENTION_PCT.key));
        addInterestingMetricByGroup("Mem", memGroupMetrics, memoryMetrics, defaultMetrics);
        
        defaultMetrics = new HashMap<String, MetricDetail>();
        defaultMetrics.put("Disk | Commands per second", vmResource.getMetric(
                VMMetrics.DISK_COMMANDS_AVG.key));
        defaultMetrics.put("Disk | Usage Rate(KBps)", vmResource.getMetric(
                VMMetrics.DISK_USAGE_AVG.key));
        defaultMetrics.put("Disk | Disk Command Latency (ms)", vmResource.getMetric(
                VMMetrics.DISK_TOTAL_LATENCY_AVG.key));
        defaultMetrics.put("Disk | Workload (%)", vmResource.getMetric(
                VMMetrics.DISK_WORKLOAD.key));
        addInterestingMetricByGroup("Disk", diskGroupMetrics, diskMetrics, defaultMetrics);

        defaultMetrics = new HashMap<String, MetricDetail>();
        defaultMetrics.put("Network | Usage Rate(KBps)", vmResource.getMetric(VMMetrics.NET_USAGE_AVG.key));
        defaultMetrics.put("Network | Packets Dropped (%)", vmResource.getMetric(
                VMMetrics.NET_DROPPED_PCT.key));
        defaultMetrics.put("Network | Workload (%)", vmResource.getMetric(
                VMMetrics.NET_WORKLOAD.key));
        addInterestingMetricByGroup("Network", networkGroupMetrics, networkMetrics, defaultMetrics);
        
        info.setMemoryMetrics(memoryMetrics);
        info.setCpuMetrics(cpuMetrics);
        info.setNetworkMetrics(networkMetrics);
        info.setDiskMetrics(diskMetrics);
        
        info.setBarMetricChartList(getBarMetricChartListRegular(vmResource));
        
        return info;
    }

    /**
     * Same sections as the world builder plus a version tile and a parent panel; the
     * packets-dropped default uses the physical dropped percentage. The parent panel prefers a
     * parent of type CLUSTER and attaches its entity, badges without chart data (the times passed
     * are null) and its workload bars.
     */
    @SuppressWarnings("unused")
    private DetailInfoBase getDetailInfoVC(VMResource vmResource, long startTime, long endTime, CapacityUtil capacityUtil, Map<String, List<MetricDetail>> metricsByGroup) {
        DetailInfoVC info = new DetailInfoVC();

        MetricDetail numVms = vmResource.getMetric(VMMetrics.SUMMARY_NUMBER_RUNNING_VMS.key);
        info.setMetricNumberOfVMs(constructMetricInfoMain(numVms));

        MetricDetail numHosts = vmResource.getMetric(VMMetrics.SUMMARY_NUMBER_RUNNING_HOSTS.key);        
        info.setMetricNumberOfESXs(constructMetricInfoMain(numHosts));

        info.setMetricAvgVMDensity(constructMetricInfoMain(vmResource.getMetric(VMMetrics.SUMMARY_AVG_VM_DENSITY.key)));

        info.setMetricNumberOfClusters(constructMetricInfoMain(vmResource.getMetric(VMMetrics.SUMMARY_TOTAL_NUMBER_CLUSTERS.key)));

        info.setMetricNumberOfDataCenters(constructMetricInfoMain(vmResource.getMetric(VMMetrics.SUMMARY_TOTAL_NUMBER_DATACENTERS.key)));

        MetricDetail cpuValue = vmResource.getMetric(VMMetrics.CPU_PROVISIONED.key);
        if (cpuValue != null  && cpuValue.getValue() != null) {
            info.setMetricTotalCPUAllocated(constructMetricInfoMain(cpuValue, cpuValue.getValue() / VMConstants.CPU_CONVERSION, MetricUnit.GHz));
        }

        MetricDetail memValue = vmResource.getMetric(VMMetrics.MEM_HOST_PROVISIONED.key);
        if (memValue != null  && memValue.getValue() != null) {
            info.setMetricTotalMemoryAllocated(constructMetricInfoMain(memValue, memValue.getValue() / (VMConstants.MEM_CONVERSION * VMConstants.MEM_CONVERSION), MetricUnit.GB));
        }
        
        info.setMetricTotalCPUUseAvg(constructMetricInfoMain(vmResource.getMetric(
                VMMetrics.CPU_USAGEPCT_AVG.key), MetricUnit.PERCENT));

        info.setMetricTotalMemoryUseAvg(constructMetricInfoMain(vmResource.getMetric(
                VMMetrics.MEM_HOST_USAGEPCT.key), MetricUnit.PERCENT));
        
        // A VERSION metric with a numeric value is shown through the shared string lookup table;
        // one with only a string value is shown as that string.
        info.setMetricVersion(constructStringMetricInfo(vmResource.getMetric(VMMetrics.VERSION.key)));
        
        List<MetricInfo> memoryMetrics = new ArrayList<MetricInfo>();
        List<MetricInfo> cpuMetrics = new ArrayList<MetricInfo>();
        List<MetricInfo> networkMetrics = new ArrayList<MetricInfo>();
        List<MetricInfo> diskMetrics = new ArrayList<MetricInfo>();

        List<MetricDetail> cpuGroupMetrics = metricsByGroup.get("cpu");
        List<MetricDetail> memGroupMetrics = metricsByGroup.get("mem");
        List<MetricDetail> diskGroupMetrics = metricsByGroup.get("disk");
        List<MetricDetail> networkGroupMetrics = metricsByGroup.get("net");

        Map<String, MetricDetail> defaultMetrics = new HashMap<String, MetricDetail>();
        defaultMetrics.put("CPU Usage | Workload (%)", vmResource.getMetric(
                VMMetrics.CPU_WORKLOAD.key));
        defaultMetrics.put("CPU Usage | Usage (MHz)", vmResource.getMetric(
                VMMetrics.CPU_USAGEMHZ_AVG.key));
        defaultMetrics.put("CPU Usage | Demand(MHz)", vmResource.getMetric(
                VMMetrics.CPU_DEMAND_MHZ.key));
        defaultMetrics.put("CPU Usage | CPU Contention (%)", vmResource.getMetric(
                VMMetrics.CPU_CAPACITY_CONTENTION_PCT.key));
        addInterestingMetricByGroup("CPU", cpuGroupMetrics, cpuMetrics, defaultMetrics);

        defaultMetrics = new HashMap<String, MetricDetail>();
        defaultMetrics.put("Memory | Overall Workload (%)", vmResource.getMetric(
                VMMetrics.MEM_WORKLOAD.key));
        defaultMetrics.put("Memory | Usage (KB)", vmResource.getMetric(
                VMMetrics.MEM_HOST_USAGE.key));
        defaultMetrics.put("Memory | Machine Demand (KB)", vmResource.getMetric(
                VMMetrics.MEM_HOST_DEMAND.key));
        defaultMetrics.put("Memory | Contention (%)", vmResource.getMetric(
                VMMetrics.MEM_HOST_CONTENTION_PCT.key));
        addInterestingMetricByGroup("Mem", memGroupMetrics, memoryMetrics, defaultMetrics);
        
        defaultMetrics = new HashMap<String, MetricDetail>();
        defaultMetrics.put("Disk | Commands per second", vmResource.getMetric(
                VMMetrics.DISK_COMMANDS_AVG.key));
        defaultMetrics.put("Disk | Usage Rate(KBps)", vmResource.getMetric(
                VMMetrics.DISK_USAGE_AVG.key));
        defaultMetrics.put("Disk | Disk Command Latency (ms)", vmResource.getMetric(
                VMMetrics.DISK_TOTAL_LATENCY_AVG.key));
        defaultMetrics.put("Disk | Workload (%)", vmResource.getMetric(
                VMMetrics.DISK_WORKLOAD.key));
        addInterestingMetricByGroup("Disk", diskGroupMetrics, diskMetrics, defaultMetrics);

        defaultMetrics = new HashMap<String, MetricDetail>();
        defaultMetrics.put("Network | Usage Rate(KBps)", vmResource.getMetric(VMMetrics.NET_USAGE_AVG.key));
        defaultMetrics.put("Network | Packets Dropped (%)", vmResource.getMetric(
                VMMetrics.NET_PHYSICAL_DROPPED_PCT.key));
        defaultMetrics.put("Network | Workload (%)", vmResource.getMetric(
                VMMetrics.NET_WORKLOAD.key));
        addInterestingMetricByGroup("Network", networkGroupMetrics, networkMetrics, defaultMetrics);
        
        info.setMemoryMetrics(memoryMetrics);
        info.setCpuMetrics(cpuMetrics);
        info.setNetworkMetrics(networkMetrics);
        info.setDiskMetrics(diskMetrics);
        
        // Bar chart metrics for parent
        Collection<VMResource> parents = vmResource.getParents();
        // If no parent matches the preferred type, the loop exits with parent holding the last
        // element iterated, so any non-empty collection yields a parent panel; parent stays null
        // only when the collection is empty.
        if (parents != null) {
            VMResource parent = null;
            for (Iterator<VMResource> it=parents.iterator(); it.hasNext(); ) {
                parent = it.next();
                if (EntityType.CLUSTER.equals(parent.getEntityType())) {
                    break;
                }
            }
            if (parent != null) {
                Entity vcEntity = getEntityByVMResource(parent, null);
                info.setParentEntity(vcEntity);

                info.setParentDetailBadgeMetrics(getDetailBadgeMetrics(parent, null, null));

                info.setParentBarMetricChartList(getBarMetricChartListRegular(parent));
            }
        }

        info.setBarMetricChartList(getBarMetricChartListRegular(vmResource));

        return info;
    }

    /**
     * Like the virtual center builder but without density, data center count or version tiles; the
     * usage tiles are only set when their metric exists. The parent panel prefers a VIRTUAL_CENTER
     * parent.
     */
    @SuppressWarnings("unused")
    private DetailInfoBase getDetailInfoDC(VMResource vmResource, long startTime, long endTime, CapacityUtil capacityUtil, Map<String, List<MetricDetail>> metricsByGroup) {
        DetailInfoDC info = new DetailInfoDC();

        MetricDetail numVms = vmResource.getMetric(VMMetrics.SUMMARY_NUMBER_RUNNING_VMS.key);
        info.setMetricNumberOfVMs(constructMetricInfoMain(numVms));

        MetricDetail numHosts = vmResource.getMetric(VMMetrics.SUMMARY_NUMBER_RUNNING_HOSTS.key);        
        info.setMetricNumberOfESXs(constructMetricInfoMain(numHosts));

        info.setMetricNumberOfClusters(constructMetricInfoMain(vmResource.getMetric(VMMetrics.SUMMARY_TOTAL_NUMBER_CLUSTERS.key)));

        MetricDetail cpuValue = vmResource.getMetric(VMMetrics.CPU_PROVISIONED.key);
        if (cpuValue != null  && cpuValue.getValue() != null) {
            info.setMetricTotalCPUAllocated(constructMetricInfoMain(cpuValue, cpuValue.getValue() / VMConstants.CPU_CONVERSION, MetricUnit.GHz));
        }

        MetricDetail memValue = vmResource.getMetric(VMMetrics.MEM_HOST_PROVISIONED.key);
        if (memValue != null  && memValue.getValue() != null) {
            info.setMetricTotalMemoryAllocated(constructMetricInfoMain(memValue, memValue.getValue() / (VMConstants.MEM_CONVERSION * VMConstants.MEM_CONVERSION), MetricUnit.GB));
        }

        MetricDetail cpuUsage = vmResource.getMetric(VMMetrics.CPU_USAGEPCT_AVG.key);
        if (cpuUsage != null) {
            info.setMetricTotalCPUUseAvg(constructMetricInfoMain(cpuUsage, MetricUnit.PERCENT));
        }

        MetricDetail memUsage = vmResource.getMetric(VMMetrics.MEM_HOST_USAGEPCT.key);
        if (memUsage != null) {
            info.setMetricTotalMemoryUseAvg(constructMetricInfoMain(memUsage, MetricUnit.PERCENT));
        }

        List<MetricInfo> memoryMetrics = new ArrayList<MetricInfo>();
        List<MetricInfo> cpuMetrics = new ArrayList<MetricInfo>();
        List<MetricInfo> networkMetrics = new ArrayList<MetricInfo>();
        List<MetricInfo> diskMetrics = new ArrayList<MetricInfo>();

        List<MetricDetail> cpuGroupMetrics = metricsByGroup.get("cpu");
        List<MetricDetail> memGroupMetrics = metricsByGroup.get("mem");
        List<MetricDetail> diskGroupMetrics = metricsByGroup.get("disk");
        List<MetricDetail> networkGroupMetrics = metricsByGroup.get("net");

        Map<String, MetricDetail> defaultMetrics = new HashMap<String, MetricDetail>();
        defaultMetrics.put("CPU Usage | Workload (%)", vmResource.getMetric(
                VMMetrics.CPU_WORKLOAD.key));
        defaultMetrics.put("CPU Usage | Usage (MHz)", vmResource.getMetric(
                VMMetrics.CPU_USAGEMHZ_AVG.key));
        defaultMetrics.put("CPU Usage | Demand(MHz)", vmResource.getMetric(
                VMMetrics.CPU_DEMAND_MHZ.key));
        defaultMetrics.put("CPU Usage | CPU Contention (%)", vmResource.getMetric(
                VMMetrics.CPU_CAPACITY_CONTENTION_PCT.key));
        addInterestingMetricByGroup("CPU", cpuGroupMetrics, cpuMetrics, defaultMetrics);

        defaultMetrics = new HashMap<String, MetricDetail>();
        defaultMetrics.put("Memory | Overall Workload (%)", vmResource.getMetric(
                VMMetrics.MEM_WORKLOAD.key));
        defaultMetrics.put("Memory | Usage (KB)", vmResource.getMetric(
                VMMetrics.MEM_HOST_USAGE.key));
        defaultMetrics.put("Memory | Machine Demand (KB)", vmResource.getMetric(
                VMMetrics.MEM_HOST_DEMAND.key));
        defaultMetrics.put("Memory | Contention (%)", vmResource.getMetric(
                VMMetrics.MEM_HOST_CONTENTION_PCT.key));
        addInterestingMetricByGroup("Mem", memGroupMetrics, memoryMetrics, defaultMetrics);
        
        defaultMetrics = new HashMap<String, MetricDetail>();
        defaultMetrics.put("Disk | Commands per second", vmResource.getMetric(
                VMMetrics.DISK_COMMANDS_AVG.key));
        defaultMetrics.put("Disk | Usage Rate(KBps)", vmResource.getMetric(
                VMMetrics.DISK_USAGE_AVG.key));
        defaultMetrics.put("Disk | Disk Command Latency (ms)", vmResource.getMetric(
                VMMetrics.DISK_TOTAL_LATENCY_AVG.key));
        defaultMetrics.put("Disk | Workload (%)", vmResource.getMetric(
                VMMetrics.DISK_WORKLOAD.key));
        addInterestingMetricByGroup("Disk", diskGroupMetrics, diskMetrics, defaultMetrics);

        defaultMetrics = new HashMap<String, MetricDetail>();
        defaultMetrics.put("Network | Usage Rate(KBps)", vmResource.getMetric(VMMetrics.NET_USAGE_AVG.key));
        defaultMetrics.put("Network | Packets Dropped (%)", vmResource.getMetric(
                VMMetrics.NET_PHYSICAL_DROPPED_PCT.key));
        defaultMetrics.put("Network | Workload (%)", vmResource.getMetric(
                VMMetrics.NET_WORKLOAD.key));
        addInterestingMetricByGroup("Network", networkGroupMetrics, networkMetrics, defaultMetrics);
        
        info.setMemoryMetrics(memoryMetrics);
        info.setCpuMetrics(cpuMetrics);
        info.setNetworkMetrics(networkMetrics);
        info.setDiskMetrics(diskMetrics);
        
        // Bar chart metrics for parent
        Collection<VMResource> parents = vmResource.getParents();
        if (parents != null) {
            VMResource parent = null;
            for (Iterator<VMResource> it=parents.iterator(); it.hasNext(); ) {
                parent = it.next();
                if (EntityType.VIRTUAL_CENTER.equals(parent.getEntityType())) {
                    break;
                }
            }
            if (parent != null) {
                Entity parentEntity = getEntityByVMResource(parent, null);
                info.setParentEntity(parentEntity);
                info.setParentBarMetricChartList(getBarMetricChartListRegular(parent));
                info.setParentDetailBadgeMetrics(getDetailBadgeMetrics(parent, null, null));
            }
        }
        info.setBarMetricChartList(getBarMetricChartListRegular(vmResource));

        return info;
    }

    /**
     * Cluster tiles are totals of available CPU and memory rather than allocated ones, with no
     * usage percentage tiles; the two per-VM averages are read from their own summary metrics. The
     * parent panel prefers a DATA_CENTER parent.
     */
    @SuppressWarnings("unused")
    private DetailInfoBase getDetailInfoCluster(VMResource vmResource, long startTime, long endTime, CapacityUtil capacityUtil, Map<String, List<MetricDetail>> metricsByGroup) {
        DetailInfoCluster info = new DetailInfoCluster();

        MetricDetail numVms = vmResource.getMetric(VMMetrics.SUMMARY_NUMBER_RUNNING_VMS.key);
        info.setMetricNumberOfVMs(constructMetricInfoMain(numVms));

        MetricDetail numHosts = vmResource.getMetric(VMMetrics.SUMMARY_NUMBER_RUNNING_HOSTS.key);        
        info.setMetricNumberOfESXs(constructMetricInfoMain(numHosts));

        MetricDetail avgVmDensity = vmResource.getMetric(VMMetrics.SUMMARY_AVG_VM_DENSITY.key);
        info.setMetricAvgVMDensity(constructMetricInfoMain(avgVmDensity));

        // The average VM CPU tile is only filled when provisioned CPU has a value, and the average
        // metric itself is not divided by CPU_CONVERSION, only labelled GHz. The memory block
        // below follows the same pattern with GB.
        MetricDetail cpuValue = vmResource.getMetric(VMMetrics.CPU_PROVISIONED.key);
        if (cpuValue != null  && cpuValue.getValue() != null) {
            double cpuValueConverted = cpuValue.getValue() / VMConstants.CPU_CONVERSION;
            info.setMetricTotalCPUAvailable(constructMetricInfoMain(cpuValue, cpuValueConverted, MetricUnit.GHz));
            MetricDetail avgVmCpu = vmResource.getMetric(VMMetrics.SUMMARY_AVG_VM_CPU.key);
            info.setMetricAvgVMCPU(constructMetricInfoMain(avgVmCpu, MetricUnit.GHz));
        }

        MetricDetail memValue = vmResource.getMetric(VMMetrics.MEM_HOST_PROVISIONED.key);
        if (memValue != null  && memValue.getValue() != null) {
            double memValueConverted = memValue.getValue() / (VMConstants.MEM_CONVERSION * VMConstants.MEM_CONVERSION);
            info.setMetricTotalMemoryAvailable(constructMetricInfoMain(memValue, memValueConverted, MetricUnit.GB));
            MetricDetail avgVmMem = vmResource.getMetric(VMMetrics.SUMMARY_AVG_VM_MEM.key);
            info.setMetricAvgVMMem(constructMetricInfoMain(avgVmMem, MetricUnit.GB));
        }

        List<MetricInfo> memoryMetrics = new ArrayList<MetricInfo>();
        List<MetricInfo> cpuMetrics = new ArrayList<MetricInfo>();
        List<MetricInfo> networkMetrics = new ArrayList<MetricInfo>();
        List<MetricInfo> diskMetrics = new ArrayList<MetricInfo>();

        List<MetricDetail> cpuGroupMetrics = metricsByGroup.get("cpu");
        List<MetricDetail> memGroupMetrics = metricsByGroup.get("mem");
        List<MetricDetail> diskGroupMetrics = metricsByGroup.get("disk");
        List<MetricDetail> networkGroupMetrics = metricsByGroup.get("net");

        Map<String, MetricDetail> defaultMetrics = new HashMap<String, MetricDetail>();
        defaultMetrics.put("CPU Usage | Workload (%)", vmResource.getMetric(
                VMMetrics.CPU_WORKLOAD.key));
        defaultMetrics.put("CPU Usage | Usage (MHz)", vmResource.getMetric(
                VMMetrics.CPU_USAGEMHZ_AVG.key));
        defaultMetrics.put("CPU Usage | Demand(MHz)", vmResource.getMetric(
                VMMetrics.CPU_DEMAND_MHZ.key));
        defaultMetrics.put("CPU Usage | CPU Contention (%)", vmResource.getMetric(
                VMMetrics.CPU_CAPACITY_CONTENTION_PCT.key));
        addInterestingMetricByGroup("CPU", cpuGroupMetrics, cpuMetrics, defaultMetrics);

        defaultMetrics = new HashMap<String, MetricDetail>();
        defaultMetrics.put("Memory | Overall Workload (%)", vmResource.getMetric(
                VMMetrics.MEM_WORKLOAD.key));
        defaultMetrics.put("Memory | Usage (KB)", vmResource.getMetric(
                VMMetrics.MEM_HOST_USAGE.key));
        defaultMetrics.put("Memory | Machine Demand (KB)", vmResource.getMetric(
                VMMetrics.MEM_HOST_DEMAND.key));
        defaultMetrics.put("Memory | Contention (%)", vmResource.getMetric(
                VMMetrics.MEM_HOST_CONTENTION_PCT.key));
        addInterestingMetricByGroup("Mem", memGroupMetrics, memoryMetrics, defaultMetrics);
        
        defaultMetrics = new HashMap<String, MetricDetail>();
        defaultMetrics.put("Disk | Commands per second", vmResource.getMetric(
                VMMetrics.DISK_COMMANDS_AVG.key));
        defaultMetrics.put("Disk | Usage Rate(KBps)", vmResource.getMetric(
                VMMetrics.DISK_USAGE_AVG.key));
        defaultMetrics.put("Disk | Disk Command Latency (ms)", vmResource.getMetric(
                VMMetrics.DISK_TOTAL_LATENCY_AVG.key));
        defaultMetrics.put("Disk | Workload (%)", vmResource.getMetric(
                VMMetrics.DISK_WORKLOAD.key));
        addInterestingMetricByGroup("Disk", diskGroupMetrics, diskMetrics, defaultMetrics);

        defaultMetrics = new HashMap<String, MetricDetail>();
        defaultMetrics.put("Network | Usage Rate(KBps)", vmResource.getMetric(VMMetrics.NET_USAGE_AVG.key));
        defaultMetrics.put("Network | Packets Dropped (%)", vmResource.getMetric(
                VMMetrics.NET_PHYSICAL_DROPPED_PCT.key));
        defaultMetrics.put("Network | Workload (%)", vmResource.getMetric(
                VMMetrics.NET_WORKLOAD.key));
        addInterestingMetricByGroup("Network", networkGroupMetrics, networkMetrics, defaultMetrics);
        
        info.setMemoryMetrics(memoryMetrics);
        info.setCpuMetrics(cpuMetrics);
        info.setNetworkMetrics(networkMetrics);
        info.setDiskMetrics(diskMetrics);
        
        Collection<VMResource> parents = vmResource.getParents();
        if (parents != null) {
            VMResource parent = null;
            for (Iterator<VMResource> it=parents.iterator(); it.hasNext(); ) {
                parent = it.next();
                if (EntityType.DATA_CENTER.equals(parent.getEntityType())) {
                    break;
                }
            }
            if (parent != null) {
                Entity parentEntity = getEntityByVMResource(parent, null);
                info.setParentEntity(parentEntity);

                info.setParentDetailBadgeMetrics(getDetailBadgeMetrics(parent, null, null));

                info.setParentBarMetricChartList(getBarMetricChartListRegular(parent));
            }
        }
        info.setBarMetricChartList(getBarMetricChartListRegular(vmResource));

        return info;
    }

    /**
     * Builds host tiles, version and the four sections, with disk command, disk latency and
     * dropped-packet defaults taken from the all-instance variants. The parent panel prefers a
     * CLUSTER parent.
     */
    @SuppressWarnings("unused")
    private DetailInfoBase getDetailInfoHost(VMResource vmResource, long startTime, long endTime, CapacityUtil capacityUtil, Map<String, List<MetricDetail>> metricsByGroup) {
        DetailInfoESX info = new DetailInfoESX();
        
        MetricDetail value = vmResource.getMetric(VMMetrics.SUMMARY_NUMBER_RUNNING_VMS.key);
        info.setMetricNumberOfVMs(constructMetricInfoMain(value));

        value = vmResource.getMetric(VMMetrics.CPU_PROVISIONED.key);
        if (value != null  && value.getValue() != null) {        
            info.setMetricTotalCPUAvailable(constructMetricInfoMain(value, value.getValue() / VMConstants.CPU_CONVERSION, MetricUnit.GHz));
        }

        value = vmResource.getMetric(VMMetrics.MEM_HOST_PROVISIONED.key);
        if (value != null  && value.getValue() != null) {        
            info.setMetricTotalMemoryAvailable(constructMetricInfoMain(value, value.getValue() / (VMConstants.MEM_CONVERSION * VMConstants.MEM_CONVERSION), MetricUnit.GB));
        }

        value = vmResource.getMetric(VMMetrics.CPU_USAGEPCT_AVG.key);
        info.setMetricAvgCPUUse(constructMetricInfoMain(value, MetricUnit.PERCENT));

        value = vmResource.getMetric(VMMetrics.MEM_HOST_USAGEPCT.key);
        info.setMetricAvgMemoryUse(constructMetricInfoMain(value, MetricUnit.PERCENT));
        
        value = vmResource.getMetric(VMMetrics.VERSION.key);
        info.setMetricVersion(constructStringMetricInfo(value));

        List<MetricInfo> memoryMetrics = new ArrayList<MetricInfo>();
        List<MetricInfo> cpuMetrics = new ArrayList<MetricInfo>();
        List<MetricInfo> networkMetrics = new ArrayList<MetricInfo>();
        List<MetricInfo> diskMetrics = new ArrayList<MetricInfo>();

        List<MetricDetail> cpuGroupMetrics = metricsByGroup.get("cpu");
        List<MetricDetail> memGroupMetrics = metricsByGroup.get("mem");
        List<MetricDetail> diskGroupMetrics = metricsByGroup.get("disk");
        List<MetricDetail> networkGroupMetrics = metricsByGroup.get("net");

        Map<String, MetricDetail> defaultMetrics = new HashMap<String, MetricDetail>();
        defaultMetrics.put("CPU Usage | Workload (%)", vmResource.getMetric(
                VMMetrics.CPU_WORKLOAD.key));
        defaultMetrics.put("CPU Usage | Usage (MHz)", vmResource.getMetric(
                VMMetrics.CPU_USAGEMHZ_AVG.key));
        defaultMetrics.put("CPU Usage | Demand(MHz)", vmResource.getMetric(
                VMMetrics.CPU_DEMAND_MHZ.key));
        defaultMetrics.put("CPU Usage | CPU Contention (%)", vmResource.getMetric(
                VMMetrics.CPU_CAPACITY_CONTENTION_PCT.key));
        addInterestingMetricByGroup("CPU", cpuGroupMetrics, cpuMetrics, defaultMetrics);

        defaultMetrics = new HashMap<String, MetricDetail>();
        defaultMetrics.put("Memory | Overall Workload (%)", vmResource.getMetric(
                VMMetrics.MEM_WORKLOAD.key));
        defaultMetrics.put("Memory | Usage (KB)", vmResource.getMetric(
                VMMetrics.MEM_HOST_USAGE.key));
        defaultMetrics.put("Memory | Machine Demand (KB)", vmResource.getMetric(
                VMMetrics.MEM_HOST_DEMAND.key));
        defaultMetrics.put("Memory | Contention (%)", vmResource.getMetric(
                VMMetrics.MEM_HOST_CONTENTION_PCT.key));
        addInterestingMetricByGroup("Mem", memGroupMetrics, memoryMetrics, defaultMetrics);
        
        defaultMetrics = new HashMap<String, MetricDetail>();
        defaultMetrics.put("Disk | Commands per second", vmResource.getMetric(
                VMMetrics.DISK_ALL_INST_COMMANDS_AVG.key));
        defaultMetrics.put("Disk | Usage Rate(KBps)", vmResource.getMetric(
                VMMetrics.DISK_USAGE_AVG.key));
        defaultMetrics.put("Disk | Disk Command Latency (ms)", vmResource.getMetric(
                VMMetrics.DISK_ALL_INST_TOTAL_LATENCY_AVG.key));
        defaultMetrics.put("Disk | Workload (%)", vmResource.getMetric(
                VMMetrics.DISK_WORKLOAD.key));
        addInterestingMetricByGroup("Disk", diskGroupMetrics, diskMetrics, defaultMetrics);

        defaultMetrics = new HashMap<String, MetricDetail>();
        defaultMetrics.put("Network | Usage Rate(KBps)", vmResource.getMetric(VMMetrics.NET_USAGE_AVG.key));
        defaultMetrics.put("Network | Packets Dropped (%)", vmResource.getMetric(
                VMMetrics.NET_ALL_INST_DROPPED_PCT.key));
        defaultMetrics.put("Network | Workload (%)", vmResource.getMetric(
                VMMetrics.NET_WORKLOAD.key));
        addInterestingMetricByGroup("Network", networkGroupMetrics, networkMetrics, defaultMetrics);
        
        info.setMemoryMetrics(memoryMetrics);
        info.setCpuMetrics(cpuMetrics);
        info.setNetworkMetrics(networkMetrics);
        info.setDiskMetrics(diskMetrics);

        Collection<VMResource> parents = vmResource.getParents();
        if (parents != null) {
            VMResource parent = null;
            for (Iterator<VMResource> it=parents.iterator(); it.hasNext(); ) {
                parent = it.next();
                if (EntityType.CLUSTER.equals(parent.getEntityType())) {
                    break;
                }
            }
            if (parent != null) {
                Entity esxEntity = getEntityByVMResource(parent, null);
                info.setParentEntity(esxEntity);
                info.setParentDetailBadgeMetrics(getDetailBadgeMetrics(parent, null, null));
                info.setParentBarMetricChartList(getBarMetricChartListRegular(parent));
                // The host's density tile is the parent's average VM density, so it stays unset
                // when the host has no parents.
                MetricDetail avgVmDensity = parent.getMetric(VMMetrics.SUMMARY_AVG_VM_DENSITY.key);
                info.setMetricAvgESXDensity(constructMetricInfoMain(avgVmDensity));
            }
        }
        info.setBarMetricChartList(getBarMetricChartListRegular(vmResource));

        return info;
    }
    
    /**
     * Fills configuration tiles first, then finds the parent host before building the sections,
     * because the disk defaults depend on the parent's version. Memory defaults differ from the
     * container types, and network defaults use packets per second instead of the dropped
     * percentage.
     */
    @SuppressWarnings("unused")
    private DetailInfoBase getDetailInfoVM(VMResource vmResource, long startTime, long endTime, CapacityUtil capacityUtil, Map<String, List<MetricDetail>> metricsByGroup) {
        DetailInfoVM info = new DetailInfoVM();

        MetricDetail metricDetail = vmResource.getMetric(VMMetrics.VM_NUM_CPU.key);
        info.setMetricNumberOfCPUs(constructMetricInfoMain(metricDetail));

        metricDetail = vmResource.getMetric(VMMetrics.CPU_PROVISIONED.key);
        if (metricDetail != null  && metricDetail.getValue() != null) {
            // Values of at least CPU_CONVERSION are divided into GHz; smaller values keep their
            // raw number under MHz, so 2.5 × CPU_CONVERSION becomes 2.5 GHz while half of
            // CPU_CONVERSION stays as MHz.
            if (metricDetail.getValue() >= VMConstants.CPU_CONVERSION) {
                info.setMetricTotalCPU(constructMetricInfoMain(metricDetail, metricDetail.getValue() / VMConstants.CPU_CONVERSION, MetricUnit.GHz));
            }
            else {
                info.setMetricTotalCPU(constructMetricInfoMain(metricDetail, MetricUnit.MHz));
            }
        }

        // Memory
        metricDetail = vmResource.getMetric(VMMetrics.MEM_GUEST_PROVISIONED.key);
        if (metricDetail != null  && metricDetail.getValue() != null) {
            // Memory uses the same switch: at or above MEM_CONVERSION squared it is shown in GB,
            // otherwise it is divided once by MEM_CONVERSION and shown in MB.
            if (metricDetail.getValue() >= VMConstants.MEM_CONVERSION * VMConstants.MEM_CONVERSION) {
                info.setMetricMemory(constructMetricInfoMain(metricDetail, metricDetail.getValue() / (VMConstants.MEM_CONVERSION * VMConstants.MEM_CONVERSION), MetricUnit.GB));
            }
            else {
                info.setMetricMemory(constructMetricInfoMain(metricDetail, metricDetail.getValue() / VMConstants.MEM_CONVERSION, MetricUnit.MB));
            }
        }

        // CPU Shares
        metricDetail = vmResource.getMetric(VMMetrics.VM_CPU_SHARES.key);
        info.setMetricCpuShares(constructMetricInfoMain(metricDetail));

        // Memory Shares
        metricDetail = vmResource.getMetric(VMMetrics.VM_MEM_SHARES.key);
        info.setMetricMemoryShares(constructMetricInfoMain(metricDetail));

        // Memory Limit
        metricDetail = vmResource.getMetric(VMMetrics.VM_MEM_LIMIT.key);
        info.setMetricMemoryLimit(constructMetricInfoMain(metricDetail, MetricUnit.KB));

        // Memory Reserved
        metricDetail = vmResource.getMetric(VMMetrics.VM_MEM_RESERVED.key);
        info.setMetricMemoryReserved(constructMetricInfoMain(metricDetail, MetricUnit.KB));

        // CPU Limit
        metricDetail = vmResource.getMetric(VMMetrics.VM_CPU_LIMIT.key);
        info.setMetricCPULimit(constructMetricInfoMain(metricDetail, MetricUnit.MHz));

        // CPU Reserved
        metricDetail = vmResource.getMetric(VMMetrics.VM_CPU_RESERVED.key);
        info.setMetricCPUReserved(constructMetricInfoMain(metricDetail, MetricUnit.MHz));

        // IP Address
        metricDetail = vmResource.getMetric(VMMetrics.IP_ADDRESS.key);
        info.setMetricIPAddress(constructMetricInfoMain(metricDetail));
        
        // Declared outside the parents block because the disk section below reads it again for the
        // version check; it holds the last parent iterated when none is an ESX host.
        VMResource parent = null;

        Collection<VMResource> parents = vmResource.getParents();
        if (parents != null) {
            for (Iterator<VMResource> it=parents.iterator(); it.hasNext(); ) {
                parent = it.next();
                if (EntityType.ESX.equals(parent.getEntityType())) {
                    break;
                }
            }
            if (parent != null) {
                Entity esxEntity = getEntityByVMResource(parent, null);
                info.setParentEntity(esxEntity);
                info.setParentDetailBadgeMetrics(getDetailBadgeMetrics(parent, null, null));
                info.setParentBarMetricChartList(getBarMetricChartListRegular(parent));
            }
        }

        List<MetricInfo> memoryMetrics = new ArrayList<MetricInfo>();
        List<MetricInfo> cpuMetrics = new ArrayList<MetricInfo>();
        List<MetricInfo> networkMetrics = new ArrayList<MetricInfo>();
        List<MetricInfo> diskMetrics = new ArrayList<MetricInfo>();

        List<MetricDetail> cpuGroupMetrics = metricsByGroup.get("cpu");
        List<MetricDetail> memGroupMetrics = metricsByGroup.get("mem");
        List<MetricDetail> diskGroupMetrics = metricsByGroup.get("disk");
        List<MetricDetail> networkGroupMetrics = metricsByGroup.get("net");

        Map<String, MetricDetail> defaultMetrics = new HashMap<String, MetricDetail>();
        defaultMetrics.put("CPU Usage | Workload (%)", vmResource.getMetric(
                VMMetrics.CPU_WORKLOAD.key));
        defaultMetrics.put("CPU Usage | Usage (MHz)", vmResource.getMetric(
                VMMetrics.CPU_USAGEMHZ_AVG.key));
        defaultMetrics.put("CPU Usage | Demand(MHz)", vmResource.getMetric(
                VMMetrics.CPU_DEMAND_MHZ.key));
        defaultMetrics.put("CPU Usage | CPU Contention (%)", vmResource.getMetric(
                VMMetrics.CPU_CAPACITY_CONTENTION_PCT.key));
        addInterestingMetricByGroup("CPU", cpuGroupMetrics, cpuMetrics, defaultMetrics);

        defaultMetrics = new HashMap<String, MetricDetail>();
        defaultMetrics.put("Memory | Guest Active (KB)", vmResource.getMetric(
                VMMetrics.MEM_ACTIVE_AVG.key));
        defaultMetrics.put("Memory | Overall Workload (%)", vmResource.getMetric(
                VMMetrics.MEM_WORKLOAD.key));
        defaultMetrics.put("Memory | Host Demand (KB)", vmResource.getMetric(
                VMMetrics.MEM_HOST_DEMAND.key));
        defaultMetrics.put("Memory | Contention (%)", vmResource.getMetric(
                VMMetrics.MEM_HOST_CONTENTION_PCT.key));
        addInterestingMetricByGroup("Mem", memGroupMetrics, memoryMetrics, defaultMetrics);
        
        defaultMetrics = new HashMap<String, MetricDetail>();
        defaultMetrics.put("Disk | Commands per second", vmResource.getMetric(
                VMMetrics.DISK_ALL_INST_COMMANDS_AVG.key));
        defaultMetrics.put("Disk | Usage Rate(KBps)", vmResource.getMetric(
                VMMetrics.DISK_USAGE_AVG.key));
        defaultMetrics.put("Disk | Workload (%)", vmResource.getMetric(
                VMMetrics.DISK_WORKLOAD.key));

        // Version of the parent host
        if (parent != null) {
            // The first three characters of the parent's version string are parsed as a number:
            // "4.1.0" gives 4.1 and adds the virtual disk latency default, "4.0.1" gives 4.0 and
            // does not. A string shorter than three characters, a null string or unparseable text
            // throws inside the try, is logged and leaves version null.
            MetricDetail versionMetric = parent.getMetric(VMMetrics.VERSION.key);
            Double version = null;
            if (versionMetric != null) {
                try {
                    version = Double.valueOf(versionMetric.getStringValue().substring(0, 3));
                }
                catch (Exception e) {
                    logger.error(e);
                    if (logger.isInfoEnabled()) {
                        logger.info(e.getMessage(), e);
                    }
                }

                if (version != null) {
                    if (version >= 4.1) {
                        defaultMetrics.put("Virtual Disk | Total Latency", vmResource.getMetric(
                                VMMetrics.VIRTUAL_DISK_TOTAL_LATENCY.key));
                    }
                }
                // The parsed version, possibly null, is stored whenever the parent has a VERSION
                // metric; without that metric the parent version is not set at all.
                info.setParentVersion(version);
            }
        }
        
        // Add metrics by group
        addInterestingMetricByGroup("Disk", diskGroupMetrics, diskMetrics, defaultMetrics);

        defaultMetrics = new HashMap<String, MetricDetail>();
        defaultMetrics.put("Network | Usage Rate(KBps)", vmResource.getMetric(VMMetrics.NET_USAGE_AVG.key));
        defaultMetrics.put("Network | Packets Transmitted per second", vmResource.getMetric(
                VMMetrics.NET_ALL_INST_PACKETS_TX_PERSEC.key));
        defaultMetrics.put("Network | Packets Received per second", vmResource.getMetric(
                VMMetrics.NET_ALL_INST_PACKETS_RX_PERSEC.key));
        defaultMetrics.put("Network | Workload (%)", vmResource.getMetric(
                VMMetrics.NET_WORKLOAD.key));
        addInterestingMetricByGroup("Network", networkGroupMetrics, networkMetrics, defaultMetrics);
        
        info.setMemoryMetrics(memoryMetrics);
        info.setCpuMetrics(cpuMetrics);
        info.setNetworkMetrics(networkMetrics);
        info.setDiskMetrics(diskMetrics);
        
        info.setBarMetricChartList(getBarMetricChartListRegular(vmResource));

        return info;
    }

    /**
     * Datastore tiles are each set only when the metric has a value, and values are labelled GB,
     * KBps or ms without conversion. Only the disk and disk-space sections are built, the latter
     * from the separate "diskSpace" prefix group. The parent panel shows a virtual center found
     * through the data retriever, not one of the direct parents.
     */
    @SuppressWarnings("unused")
    private DetailInfoBase getDetailInfoDS(VMResource vmResource, long startTime, long endTime, CapacityUtil capacityUtil, Map<String, List<MetricDetail>> metricsByGroup) {
        DetailInfoDS info = new DetailInfoDS();

        MetricDetail numVms = vmResource.getMetric(VMMetrics.DATASTORE_NUMBER_RUNNING_VMS.key);
        if (numVms != null   && numVms.getValue() != null) {
            info.setMetricNumberOfVMs(constructMetricInfoMain(numVms));
        }

        MetricDetail numHosts = vmResource.getMetric(VMMetrics.DATASTORE_NUMBER_RUNNING_HOSTS.key);
        if (numHosts != null && numHosts.getValue() != null) {        
            info.setMetricNumberOfESXs(constructMetricInfoMain(numHosts));
        }

        MetricDetail totalCapacity = vmResource.getMetric(VMMetrics.DATASTORE_CAPACITY_TOTAL.key);
        if (totalCapacity != null  && totalCapacity.getValue() != null) {
            info.setMetricTotalCapacity(constructMetricInfoMain(totalCapacity, MetricUnit.GB));
        }

        MetricDetail capacityUsage = vmResource.getMetric(VMMetrics.DATASTORE_CAPACITY_USED.key);
        if (capacityUsage != null  && capacityUsage.getValue() != null) {
            info.setMetricCapacityUsage(constructMetricInfoMain(capacityUsage, MetricUnit.GB));
        }

        MetricDetail totalVMSpaceUsage = vmResource.getMetric(VMMetrics.DATASTORE_DISKSPACE_VM_USED.key);
        if (totalVMSpaceUsage != null  && totalVMSpaceUsage.getValue() != null) {
            info.setMetricTotalVMSpaceUsage(constructMetricInfoMain(totalVMSpaceUsage, MetricUnit.GB));
        }

        MetricDetail totalVMProvisioned = vmResource.getMetric(VMMetrics.DATASTORE_CAPACITY_PROVISIONED.key);
        if (totalVMProvisioned != null  && totalVMProvisioned.getValue() != null) {
            info.setMetricTotalVMProvisioned(constructMetricInfoMain(totalVMProvisioned, MetricUnit.GB));
        }

        MetricDetail totalShared = vmResource.getMetric(VMMetrics.DATASTORE_DISKSPACE_SHARED.key);
        if (totalShared != null  && totalShared.getValue() != null) {
            info.setMetricTotalShared(constructMetricInfoMain(totalShared, MetricUnit.GB));
        }

        MetricDetail totalUsage = vmResource.getMetric(VMMetrics.DATASTORE_USAGE_AVERAGE.key);
        if (totalUsage != null  && totalUsage.getValue() != null) {
            info.setMetricTotalUsage(constructMetricInfoMain(totalUsage, MetricUnit.KBPs));
        }

        MetricDetail totalLatency = vmResource.getMetric(VMMetrics.DATASTORE_TOTALLATENCY.key);
        if (totalLatency != null  && totalLatency.getValue() != null) {
            info.setMetricTotalLatency(constructMetricInfoMain(totalLatency, MetricUnit.Ms));
        }

        List<MetricInfo> diskSpaceMetrics = new ArrayList<MetricInfo>();
        List<MetricInfo> diskMetrics = new ArrayList<MetricInfo>();

        List<MetricDetail> diskSpaceGroupMetrics = metricsByGroup.get("diskSpace");
        List<MetricDetail> diskGroupMetrics = metricsByGroup.get("disk");

        Map<String, MetricDetail> defaultMetrics = new HashMap<String, MetricDetail>();
        defaultMetrics.put("Devices:Aggregate of all instances | Usage Average(KBps)", vmResource.getMetric(
                VMMetrics.DATASTORE_USAGE_AVERAGE.key));
        defaultMetrics.put("DataStore | Total Latency", vmResource.getMetric(
                VMMetrics.DATASTORE_TOTALLATENCY.key));
        defaultMetrics.put("Devices:Aggregate of all instances | Commands Issued", vmResource.getMetric(
                VMMetrics.DATASTORE_SUMMATION.key));
        defaultMetrics.put("Disk | Workload (%)", vmResource.getMetric(
                VMMetrics.DISK_WORKLOAD.key));
        addInterestingMetricByGroup("Disk", diskGroupMetrics, diskMetrics, defaultMetrics);

        defaultMetrics = new HashMap<String, MetricDetail>();
        defaultMetrics.put("Disk Space | Used (GB)", vmResource.getMetric(
                VMMetrics.DATASTORE_DISKSPACE_VM_USED.key));
        defaultMetrics.put("Disk Space | Provisioned (GB)", vmResource.getMetric(
                VMMetrics.DATASTORE_DISKSPACE_PROVISIONED.key));
        defaultMetrics.put("Disk Space | Shared (GB)", vmResource.getMetric(
                VMMetrics.DATASTORE_DISKSPACE_SHARED.key));
        defaultMetrics.put("Capacity | workload", vmResource.getMetric(
                VMMetrics.CAPACITY_WORKLOAD.key));
        defaultMetrics.put("Capacity | Data Store Capacity Contention", vmResource.getMetric(
                VMMetrics.CAPACITY_CONTENTION.key));
        addInterestingMetricByGroup("Disk Space", diskSpaceGroupMetrics, diskSpaceMetrics, defaultMetrics);

        info.setDiskMetrics(diskMetrics);
        info.setDiskSpaceMetrics(diskSpaceMetrics);

        // The direct parents only gate the lookup; the entity is the first VIRTUAL_CENTER entity
        // the data retriever returns for this datastore, and its resource is then fetched by id.
        // Failures are logged with the datastore's id and not rethrown.
        Collection<VMResource> parents = vmResource.getParents();
        if (parents != null) {
            Entity parent = null;
            VMResource parentVMResource = null;
            try {
                DataRetriever dataRetriever = DataRetrieverClient.getDataRetriever();

                EntityList vcList = dataRetriever.getEntitiesValues(
                        getEntityByVMResource(vmResource, null), EntityType.VIRTUAL_CENTER, null, true, null, null, null, null, null, null, false);
                if (vcList != null && vcList.getEntities() != null && vcList.getEntities().size() > 0) {
                    parent = vcList.getEntities().get(0);
                }
                parentVMResource = dataRetriever.getResourceById(parent.getId());    
            }
            catch (Exception e) {
                logger.error("Could not get Virtual Center for resource (" + vmResource.getId() + "). Message: " + e.getMessage());
            }
            
            // The parent entity can be set while parentVMResource is still null when only the
            // second lookup failed. The bar chart and badge parts are then skipped.
            if (parent != null) {
                info.setParentEntity(parent);
                if (parentVMResource != null) {
                    info.setParentBarMetricChartList(getBarMetricChartListRegular(parentVMResource));
                    info.setParentDetailBadgeMetrics(getDetailBadgeMetrics(parentVMResource, null, null));
                }
            }
        }
        info.setBarMetricChartList(getBarMetricChartListRegular(vmResource));

        return info;
    }

    /**
     * Gets disk information of a resource.
     * Depending on the passed in parameters, result may be limited (sorted, filtered, paged etc)
     * 
     * @param vmResource resource to get info for
     * @param start start position of the requested entry
     * @param limit number of entries to return
     * @param orderInfo sort information
     * @param sortOrder sort information
     * @param tab which tab is selected (DATASTORES, HBAS, VDISK or other)
     * @return disk info objects of the resource matching the criteria
     */
    public DiskInfoList getDetailInfoDisks(VMResource vmResource, Integer start, Integer limit, OrderInfo orderInfo, SortOrder sortOrder, DiskTab tab, CapacityUtil capacityUtil) {
        // VDISK and HBAS tabs read instance metrics of the resource itself; every other tab,
        // DATASTORES included, walks the resource's DATASTORE children. A null resource yields an
        // empty page with total 0.
        List<DiskInfo> diskInfoList = new ArrayList<DiskInfo>();
        
        if (vmResource != null) {
            if (DiskTab.VDISK.equals(tab)) {
                diskInfoList = getDetailInfoDisksVDisk(vmResource);
            }
            else if (DiskTab.HBAS.equals(tab)) {
                diskInfoList = getDetailInfoDisksHBAs(vmResource);
            }
            else {
                // The parent's disk instance names decide which datastore device instances appear
                // on non-DATASTORES tabs; see addDiskInfo.
                Set<String> instanceNames = vmResource.getInstanceNames(AttrKindGroup.DISK);

                Collection<VMResource> children = vmResource.getChildren();

                if (children != null) {
                    List<Integer> resIds = new ArrayList<Integer>();
                    for (VMResource child : children) {
                        if (EntityType.DATASTORE.equals(child.getEntityType())) {
                            resIds.add(child.getId());
                        }
                    }

                    // Breach times for all datastore children are fetched in one call before any
                    // rows are built, then looked up per child by id inside addDiskInfo.
                    Map<Integer, Long> resourcesBreachTime = VcopsDataClient.getResourcesBreachTime(resIds);

                    for (VMResource child : children) {
                        if (EntityType.DATASTORE.equals(child.getEntityType())) {
                            addDiskInfo(child, tab, instanceNames, vmResource, resourcesBreachTime, diskInfoList);
                        }
                    }
                }
            }
        }
        
        // Sorting happens before paging, so each page is a slice of the fully ordered list; the
        // DiskInfoList carries the page plus the count of all rows.
        Collections.sort(diskInfoList, new DiskInfo.DiskInfoComparator(orderInfo, sortOrder));
        ItemList<DiskInfo> itemList = constructLimitedList(diskInfoList, start, limit);
        
        return new DiskInfoList(itemList.getItems(), itemList.getTotalCount());
    }
    
    /**
     * Adds rows for one datastore to diskInfoList. Each device instance is a candidate: on the
     * DATASTORES tab only the aggregate instance is kept and titled with the datastore's name,
     * giving one row per datastore; on other tabs aggregates are dropped and an instance must also
     * appear in the owner's instance names.
     */
    private void addDiskInfo(VMResource child, DiskTab tab, Set<String> instanceNames, VMResource vmResource, Map<Integer, Long> resourcesBreachTime, List<DiskInfo> diskInfoList) {
        Map<String, Map<String, MetricDetail>> instancedMetrics = child.getInstancedMetrics(VMConstants.AttrKindGroup.DEVICES);

        if (instancedMetrics != null) {
            for (String instance : instancedMetrics.keySet()) {
                String instanceTitle = instance;
                if (DiskTab.DATASTORES.equals(tab)) {
                    if (!instance.startsWith("Aggregate of all")) {
                        continue;
                    }
                    else {
                        instanceTitle = child.getName();
                    }                                            
                }
                else if (instance.startsWith("Aggregate of all")) {
                    continue;
                }

                // On non-DATASTORES tabs a null instanceNames set filters out every instance, so
                // no rows are added for this datastore.
                if (DiskTab.DATASTORES.equals(tab) || (instanceNames != null && instanceNames.contains(instance))) {
                    DiskInfo diskInfo = new DiskInfo();
                    diskInfo.setId(child.getId());
                    diskInfo.setVmResourceId(vmResource.getId());
                    diskInfo.setName(instanceTitle);
                    
                    // Only DATASTORES rows carry an Entity, built with WORKLOAD as its metric
                    // type.
                    if (tab == DiskTab.DATASTORES) {
                        diskInfo.setEntity(getEntityByVMResource(child, MetricType.WORKLOAD));
                    }

                    Long breachTime = null;
                    if (resourcesBreachTime != null) {
                        breachTime = resourcesBreachTime.get(child.getId());
                    }
                    getDetailInfoDisksSpace(child, diskInfo, breachTime);
                    
                    // Read and write rates, latencies and request counts come from the instance's
                    // own metric map. A missing map leaves them unset; a missing entry becomes an
                    // empty MetricInfo, because constructMetricInfo never returns null.
                    Map<String, MetricDetail> map = instancedMetrics.get(instance);
                    if (map != null) {
                        MetricDetail metricDetail = map.get(VMConstants.VMAttrKinds.DS_DEVICES_READ_AVERAGE.name());
                        diskInfo.setMetricReadRate(constructMetricInfo(metricDetail));
                        metricDetail = map.get(VMConstants.VMAttrKinds.DS_DEVICES_WRITE_AVERAGE.name());                                        
                        diskInfo.setMetricWriteRate(constructMetricInfo(metricDetail));
                        metricDetail = map.get(VMConstants.VMAttrKinds.DS_DEVICES_TOTAL_READ_LATENCY.name());
                        diskInfo.setMetricReadLatency(constructMetricInfo(metricDetail));
                        metricDetail = map.get(VMConstants.VMAttrKinds.DS_DEVICES_TOTAL_WRITE_LATENCY.name());                                        
                        diskInfo.setMetricWriteLatency(constructMetricInfo(metricDetail));
                        metricDetail = map.get(VMConstants.VMAttrKinds.DS_DEVICES_READ_REQ.name());                                        
                        diskInfo.setMetricReadRequest(constructMetricInfo(metricDetail));
                        metricDetail = map.get(VMConstants.VMAttrKinds.DS_DEVICES_WRITE_REQ.name());                                        
                        diskInfo.setMetricWriteRequest(constructMetricInfo(metricDetail));
                    }                                    

                    // Only VM and ESX owners have per-owner metrics for this datastore or disk
                    // instance; other owner types skip them.
                    if (EntityType.VM.equals(vmResource.getEntityType()) || EntityType.ESX.equals(vmResource.getEntityType()) ) {
                        getDetailInfoDisksVMResource(vmResource, child, instance, diskInfo, tab);
                    }

                    diskInfoList.add(diskInfo);
                }
            }
        }
        else if (DiskTab.DATASTORES.equals(tab)) {
            // A datastore with no device instance metrics still gets a DATASTORES row with name,
            // sizes and breach data, so the datastore list keeps it; other tabs add nothing for
            // it.
            DiskInfo diskInfo = new DiskInfo();
            diskInfo.setId(child.getId());
            diskInfo.setVmResourceId(vmResource.getId());
            diskInfo.setName(child.getName());
            diskInfo.setEntity(getEntityByVMResource(child, MetricType.WORKLOAD));

            Long breachTime = null;
            if (resourcesBreachTime != null) {
                breachTime = resourcesBreachTime.get(child.getId());
            }
            getDetailInfoDisksSpace(child, diskInfo, breachTime);

            diskInfoList.add(diskInfo);

        }
    }
    
    /**
     * Fills the size, breach and state fields shared by every datastore row built in addDiskInfo.
     */
    private void getDetailInfoDisksSpace(VMResource datastore, DiskInfo diskInfo, Long breachTime) {
        MetricDetail totalSizeMetric = datastore.getMetric(VMMetrics.DATASTORE_CAPACITY_TOTAL.key);
        MetricDetail freeSizeMetric = datastore.getMetric(VMMetrics.DATASTORE_CAPACITY_FREE.key);

        if (totalSizeMetric != null && totalSizeMetric.getValue() != null) {
            // Sizes are taken as already in GB and formatted with two decimals in the default
            // locale, e.g. 512.456 becomes "512.46 GB"; a missing size becomes the bare string "0"
            // without a unit.
            diskInfo.setTotalSize(String.format("%.2f GB", totalSizeMetric.getValue()));
        } else {
            diskInfo.setTotalSize("0");
        }

        if (freeSizeMetric != null && freeSizeMetric.getValue() != null) {
            diskInfo.setFreeSize(String.format("%.2f GB", freeSizeMetric.getValue()));
        } else {
            diskInfo.setFreeSize("0");
        }

        if (breachTime != null) {
            // The time left is clamped at zero, so a past breach reads as 0 ms and day 0. For a
            // breach 36 hours ahead, breachIn is 129600000 ms, the day count truncates to 1, and
            // the state comes from DiskState.fromValue(1).
            Long breachIn = breachTime - System.currentTimeMillis();
            if (breachIn < 0) {
                breachIn = 0L;
            }
            diskInfo.setBreachDate(breachIn);
            // Disk state from the remaining days (86400000 ms per day)
            DiskState diskState = DiskState.fromValue((int)(breachIn/86400000L));
            diskInfo.setDiskState(diskState);
        }
        else {
            // With no breach time the row has no breach date and STATE_1; the growth field is
            // blank in both cases.
            diskInfo.setBreachDate(null);
            diskInfo.setDiskState(DiskState.STATE_1);
        }
        diskInfo.setGrowthWK("");
    }
    
    /**
     * On the DATASTORES tab the owner's DATASTORE-group metrics are keyed by the datastore id as a
     * string and read as rate, latency and request pairs; on other tabs the owner's DISK-group
     * metrics are keyed by the device instance name.
     */
    private void getDetailInfoDisksVMResource(VMResource vmResource, VMResource datastore, String instance, DiskInfo diskInfo, DiskTab tab) {
        if (DiskTab.DATASTORES.equals(tab)) {
            Map<String, Map<String, MetricDetail>> dataStoreInstancedMetrics = vmResource.getInstancedMetrics(VMConstants.AttrKindGroup.DATASTORE);

            if (dataStoreInstancedMetrics != null && dataStoreInstancedMetrics.size() > 0) {
                Map<String, MetricDetail> vmMap = dataStoreInstancedMetrics.get(String.valueOf(datastore.getId()));
                if (vmMap != null) {
                    MetricDetail metricDetail = vmMap.get(VMConstants.VMAttrKinds.VM_DATASTORE_READ_LATENCY.name());
                    diskInfo.setVmLatencyRead(constructMetricInfo(metricDetail));                
                    metricDetail = vmMap.get(VMConstants.VMAttrKinds.VM_DATASTORE_WRITE_RATE.name());                
                    diskInfo.setVmThroughputWrite(constructMetricInfo(metricDetail));
                    metricDetail = vmMap.get(VMConstants.VMAttrKinds.VM_DATASTORE_READ_REQ.name());
                    diskInfo.setVmIOCommandsRead(constructMetricInfo(metricDetail));
                    metricDetail = vmMap.get(VMConstants.VMAttrKinds.VM_DATASTORE_WRITE_REQ.name());                
                    diskInfo.setVmIOCommandsWrite(constructMetricInfo(metricDetail));
                    metricDetail = vmMap.get(VMConstants.VMAttrKinds.VM_DATASTORE_READ_RATE.name());                
                    diskInfo.setVmThroughputRead(constructMetricInfo(metricDetail));
                    metricDetail = vmMap.get(VMConstants.VMAttrKinds.VM_DATASTORE_WRITE_LATENCY.name());
                    diskInfo.setVmLatencyWrite(constructMetricInfo(metricDetail));
                }
            }
        }
        else {
            Map<String, Map<String, MetricDetail>> diskInstancedMetrics = vmResource.getInstancedMetrics(VMConstants.AttrKindGroup.DISK);

            if (diskInstancedMetrics != null && diskInstancedMetrics.size() > 0) {
                Map<String, MetricDetail> vmMap = diskInstancedMetrics.get(instance);
                if (vmMap != null) {
                    MetricDetail metricDetail = vmMap.get(VMConstants.VMAttrKinds.VM_DISK_READ_THROURHPUT.name());
                    diskInfo.setVmThroughputRead(constructMetricInfo(metricDetail));                
                    metricDetail = vmMap.get(VMConstants.VMAttrKinds.VM_DISK_WRITE_THROURHPUT.name());                
                    diskInfo.setVmThroughputWrite(constructMetricInfo(metricDetail));
                    metricDetail = vmMap.get(VMConstants.VMAttrKinds.VM_DISK_READ_IO_COMMANDS.name());
                    diskInfo.setVmIOCommandsRead(constructMetricInfo(metricDetail));
                    metricDetail = vmMap.get(VMConstants.VMAttrKinds.VM_DISK_WRITE_IO_COMMANDS.name());                
                    diskInfo.setVmIOCommandsWrite(constructMetricInfo(metricDetail));
                    // Disk latency pairs are only read for ESX owners; VM owners' rows leave both
                    // latency fields unset on these tabs.
                    if (EntityType.ESX.equals(vmResource.getEntityType())) {
                        metricDetail = vmMap.get(VMConstants.VMAttrKinds.VM_DISK_READ_LATENCY.name());
                        diskInfo.setVmLatencyRead(constructMetricInfo(metricDetail));                
                        metricDetail = vmMap.get(VMConstants.VMAttrKinds.VM_DISK_WRITE_LATENCY.name());
                        diskInfo.setVmLatencyWrite(constructMetricInfo(metricDetail));
                    }
                }
            }
        }
    }

    /**
     * Builds one row per virtual disk instance, iterating the instance-name set and skipping
     * aggregates and names with no metric map. Every row's id is the resource's own id, so rows
     * differ only by name; no size or breach data is set.
     */
    private List<DiskInfo> getDetailInfoDisksVDisk(VMResource vmResource) {
        List<DiskInfo> diskInfoList = new ArrayList<DiskInfo>();
        
        Set<String> instanceNames = vmResource.getInstanceNames(VMConstants.AttrKindGroup.VIRTUALDISK);
        if (instanceNames != null && instanceNames.size() > 0) {
            Map<String, Map<String, MetricDetail>> instancedMetrics = vmResource.getInstancedMetrics(VMConstants.AttrKindGroup.VIRTUALDISK);
            if (instancedMetrics != null) {
                for (String instanceName : instanceNames) {
                    if (instanceName.startsWith("Aggregate of all")) {
                        continue;
                    }
                    Map<String, MetricDetail> map = instancedMetrics.get(instanceName);
                    if (map != null) {
                        DiskInfo diskInfo = new DiskInfo();
                        diskInfo.setName(instanceName);
                        diskInfo.setId(vmResource.getId());

                        MetricDetail metricDetail = map.get(VMConstants.VMAttrKinds.VM_VIRTUALDISK_READ_REQ.name());
                        diskInfo.setMetricReadRequest(constructMetricInfo(metricDetail));
                        metricDetail = map.get(VMConstants.VMAttrKinds.VM_VIRTUALDISK_READ_RATE.name());                
                        diskInfo.setMetricReadRate(constructMetricInfo(metricDetail));
                        metricDetail = map.get(VMConstants.VMAttrKinds.VM_VIRTUALDISK_READ_LATENCY.name());
                        diskInfo.setMetricReadLatency(constructMetricInfo(metricDetail));
                        metricDetail = map.get(VMConstants.VMAttrKinds.VM_VIRTUALDISK_WRITE_REQ.name());                                        
                        diskInfo.setMetricWriteRequest(constructMetricInfo(metricDetail));
                        metricDetail = map.get(VMConstants.VMAttrKinds.VM_VIRTUALDISK_WRITE_RATE.name());                                        
                        diskInfo.setMetricWriteRate(constructMetricInfo(metricDetail));
                        metricDetail = map.get(VMConstants.VMAttrKinds.VM_VIRTUALDISK_WRITE_LATENCY.name());
                        diskInfo.setMetricWriteLatency(constructMetricInfo(metricDetail));

                        diskInfoList.add(diskInfo);
                    }
                }
            }
        }
        return diskInfoList;
    }

    /**
     * Same shape as the virtual disk rows, but over the resource's storage adapter instances and
     * the ESX_HBA read and write metrics.
     */
    private List<DiskInfo> getDetailInfoDisksHBAs(VMResource vmResource) {
        List<DiskInfo> diskInfoList = new ArrayList<DiskInfo>();
        
        Set<String> instanceNames = vmResource.getInstanceNames(VMConstants.AttrKindGroup.STORAGEADAPTER);
        if (instanceNames != null && instanceNames.size() > 0) {
            Map<String, Map<String, MetricDetail>> instancedMetrics = vmResource.getInstancedMetrics(VMConstants.AttrKindGroup.STORAGEADAPTER);
            if (instancedMetrics != null) {
                for (String instanceName : instanceNames) {
                    if (instanceName.startsWith("Aggregate of all")) {
                        continue;
                    }
                    Map<String, MetricDetail> map = instancedMetrics.get(instanceName);
                    if (map != null) {
                        DiskInfo diskInfo = new DiskInfo();
                        diskInfo.setName(instanceName);
                        diskInfo.setId(vmResource.getId());

                        MetricDetail metricDetail = map.get(VMConstants.VMAttrKinds.ESX_HBA_READ_REQ.name());
                        diskInfo.setMetricReadRequest(constructMetricInfo(metricDetail));
                        metricDetail = map.get(VMConstants.VMAttrKinds.ESX_HBA_READ_RATE.name());                
                        diskInfo.setMetricReadRate(constructMetricInfo(metricDetail));
                        metricDetail = map.get(VMConstants.VMAttrKinds.ESX_HBA_READ_LATENCY.name());
                        diskInfo.setMetricReadLatency(constructMetricInfo(metricDetail));
                        metricDetail = map.get(VMConstants.VMAttrKinds.ESX_HBA_WRITE_REQ.name());                                        
                        diskInfo.setMetricWriteRequest(constructMetricInfo(metricDetail));
                        metricDetail = map.get(VMConstants.VMAttrKinds.ESX_HBA_WRITE_RATE.name());                                        
                        diskInfo.setMetricWriteRate(constructMetricInfo(metricDetail));
                        metricDetail = map.get(VMConstants.VMAttrKinds.ESX_HBA_WRITE_LATENCY.name());
                        diskInfo.setMetricWriteLatency(constructMetricInfo(metricDetail));

                        diskInfoList.add(diskInfo);
                    }
                }
            }
        }
        return diskInfoList;
    }

    /**
     * Gets aggregated disk information of the hosts under a resource, directly or through its clusters.
     * Depending on the passed in parameters, result may be limited (sorted, filtered, paged etc)
     * 
     * @param vmResource resource to get info for
     * @param start start position of the requested entry
     * @param limit number of entries to return
     * @param orderInfo sort information
     * @param sortOrder sort information
     * @param tab which tab is selected
     * @param capacityUtil passed on to the per-host lookup
     * @return disk info objects of the resource matching the criteria
     */
    public DiskInfoList getDetailInfoDisksAgg(VMResource vmResource, Integer start, Integer limit, OrderInfo orderInfo, SortOrder sortOrder, DiskTab tab, CapacityUtil capacityUtil) {
        // Collects datastore rows from ESX hosts that are direct children or children of direct
        // CLUSTER children; deeper levels are not visited. A row already present by DiskInfo
        // equality is skipped, so a datastore reached through several hosts appears once when its
        // rows compare equal.
        List<DiskInfo> diskInfoList = new ArrayList<DiskInfo>();
        
        if (vmResource != null) {
            Collection<VMResource> children = vmResource.getChildren();
            for (VMResource child : children) {
                if (EntityType.CLUSTER.equals(child.getEntityType())) {
                    Collection<VMResource> clusterChildren = child.getChildren();

                    for (VMResource clusterChild : clusterChildren) {
                        if (EntityType.ESX.equals(clusterChild.getEntityType())) {
                            List<DiskInfo> esxDiskInfoList = getESXDiskInfoAgg(clusterChild, tab, capacityUtil);
                            if (esxDiskInfoList.size() > 0) {
                                for (DiskInfo diskInfo : esxDiskInfoList) {
                                    if (!diskInfoList.contains(diskInfo)) {
                                        diskInfoList.add(diskInfo);
                                    }
                                }
                            }
                        }
                    }
                }
                else if (EntityType.ESX.equals(child.getEntityType())) {
                    List<DiskInfo> esxDiskInfoList = getESXDiskInfoAgg(child, tab, capacityUtil);
                    if (esxDiskInfoList.size() > 0) {
                        for (DiskInfo diskInfo : esxDiskInfoList) {
                            if (!diskInfoList.contains(diskInfo)) {
                                diskInfoList.add(diskInfo);
                            }
                        }
                    }
                }
            }
        }

        Collections.sort(diskInfoList, new DiskInfo.DiskInfoComparator(orderInfo, sortOrder));
        ItemList<DiskInfo> itemList = constructLimitedList(diskInfoList, start, limit);
        
        return new DiskInfoList(itemList.getItems(), itemList.getTotalCount());
    }
    
    /**
     * Builds rows for a datastore resource itself: it is passed to addDiskInfo both as the child
     * whose device instances are listed and as the owner whose DEVICES instance names filter them.
     * Since the owner is a datastore, no per-owner metrics are added, and the breach lookup covers
     * just this id.
     */
    public DiskInfoList getDataStoreDetailInfoDisks(VMResource vmResource, Integer start, Integer limit, OrderInfo orderInfo, SortOrder sortOrder, DiskTab tab, CapacityUtil capacityUtil) {
        List<DiskInfo> diskInfoList = new ArrayList<DiskInfo>();

        Set<String> instanceNames = vmResource.getInstanceNames(VMConstants.AttrKindGroup.DEVICES);

        List<Integer> resIds = new ArrayList<Integer>(1);
        resIds.add(vmResource.getId());
        Map<Integer, Long> resourcesBreachTime = VcopsDataClient.getResourcesBreachTime(resIds);
        addDiskInfo(vmResource, tab, instanceNames, vmResource, resourcesBreachTime, diskInfoList);
        Collections.sort(diskInfoList, new DiskInfo.DiskInfoComparator(orderInfo, sortOrder));
        ItemList<DiskInfo> itemList = constructLimitedList(diskInfoList, start, limit);
        return new DiskInfoList(itemList.getItems(), itemList.getTotalCount());
    }
    
    /**
     * Applies the addDiskInfo row rules to one host's datastore children, but rows carry no owning
     * resource id or per-owner metrics, and a datastore without device metrics produces no row
     * even on the DATASTORES tab.
     */
    private List<DiskInfo> getESXDiskInfoAgg(VMResource esxResource, DiskTab tab, CapacityUtil capacityUtil) {
        List<DiskInfo> diskInfoList = new ArrayList<DiskInfo>();

        Collection<VMResource> children = esxResource.getChildren();
        if (children != null) {
            List<Integer> resIds = new ArrayList<Integer>();
            for (VMResource child : children) {
                if (EntityType.DATASTORE.equals(child.getEntityType())) {
                    resIds.add(child.getId());
                }
            }
            
            Map<Integer, Long> resourcesBreachTime = VcopsDataClient.getResourcesBreachTime(resIds);
           
            Set<String> instanceNames = esxResource.getInstanceNames(VMConstants.AttrKindGroup.DISK);

            for (VMResource child : children) {
                if (EntityType.DATASTORE.equals(child.getEntityType())) {
                    // Size metrics and breach time are looked up once per datastore and reused for
                    // each of its instances.
                    MetricDetail totalSizeMetric = child.getMetric(VMMetrics.DATASTORE_CAPACITY_TOTAL.key);
                    MetricDetail freeSizeMetric = child.getMetric(VMMetrics.DATASTORE_CAPACITY_FREE.key);
                    Long breachTime = null;
                    if (resourcesBreachTime != null) {
                        breachTime = resourcesBreachTime.get(child.getId());    
                    }

                    Map<String, Map<String, MetricDetail>> instancedMetrics = child.getInstancedMetrics(VMConstants.AttrKindGroup.DEVICES);
                    if (instancedMetrics != null) {
                        for (String instance : instancedMetrics.keySet()) {
                            String instanceTitle = instance;
                            if (DiskTab.DATASTORES.equals(tab)) {
                                if (!instance.startsWith("Aggregate of all")) {
                                    continue;
                                }
                                else {
                                    instanceTitle = child.getName();
                                }                                            
                            }
                            else if (instance.startsWith("Aggregate of all")) {
                                continue;
                            }

                            if (tab == DiskTab.DATASTORES || (instanceNames != null && instanceNames.contains(instance)) ) {
                                DiskInfo diskInfo = new DiskInfo();
                                diskInfo.setId(child.getId());
                                if (tab == DiskTab.DATASTORES) {
                                    diskInfo.setEntity(getEntityByVMResource(child, MetricType.WORKLOAD));
                                }
                                if (totalSizeMetric != null && totalSizeMetric.getValue() != null) {
                                    diskInfo.setTotalSize(String.format("%.2f GB", totalSizeMetric.getValue()));
                                }
                                else {
                                    diskInfo.setTotalSize("0");
                                }

                                if (freeSizeMetric != null && freeSizeMetric.getValue() != null) {
                                    diskInfo.setFreeSize(String.format("%.2f GB", freeSizeMetric.getValue()));
                                }
                                else {
                                    diskInfo.setFreeSize("0");
                                }
                                diskInfo.setName(instanceTitle);
                                if (breachTime != null) {
                                    Long breachIn = breachTime - System.currentTimeMillis();
                                    if (breachIn < 0) {
                                        breachIn = 0L;
                                    }
                                    diskInfo.setBreachDate(breachIn);
                                    // Disk state from the remaining days (86400000 ms per day)
                                    DiskState diskState = DiskState.fromValue((int)(breachIn/86400000L));
                                    diskInfo.setDiskState(diskState);
                                }
                                else {
                                    diskInfo.setBreachDate(null);
                                    diskInfo.setDiskState(DiskState.STATE_1);
                                }
                                
                                diskInfo.setGrowthWK("");

                                Map<String, MetricDetail> map = instancedMetrics.get(instance);
                                if (map != null) {
                                    MetricDetail metricDetail = map.get(VMConstants.VMAttrKinds.DS_DEVICES_READ_AVERAGE.name());
                                    diskInfo.setMetricReadRate(constructMetricInfo(metricDetail));
                                    metricDetail = map.get(VMConstants.VMAttrKinds.DS_DEVICES_WRITE_AVERAGE.name());                                        
                                    diskInfo.setMetricWriteRate(constructMetricInfo(metricDetail));
                                    metricDetail = map.get(VMConstants.VMAttrKinds.DS_DEVICES_TOTAL_READ_LATENCY.name());
                                    diskInfo.setMetricReadLatency(constructMetricInfo(metricDetail));
                                    metricDetail = map.get(VMConstants.VMAttrKinds.DS_DEVICES_TOTAL_WRITE_LATENCY.name());                                        
                                    diskInfo.setMetricWriteLatency(constructMetricInfo(metricDetail));
                                    metricDetail = map.get(VMConstants.VMAttrKinds.DS_DEVICES_READ_REQ.name());                                        
                                    diskInfo.setMetricReadRequest(constructMetricInfo(metricDetail));
                                    metricDetail = map.get(VMConstants.VMAttrKinds.DS_DEVICES_WRITE_REQ.name());                                        
                                    diskInfo.setMetricWriteRequest(constructMetricInfo(metricDetail));
                                }
                                diskInfoList.add(diskInfo);
                            }
                        }
                    }
                }
            }
        }

        return diskInfoList;
    }
    
    /**
     * Gets Network information of a resource.
     * Depending on the passed in parameters, result may be limited (sorted, filtered, paged etc)
     * 
     * @param vmResource resource to get info for
     * @param start start position of the requested entry
     * @param limit number of results to return
     * @param avg If true, gets the aggregate of all instances, else gets network information for individual instances.
     * @return network info objects of the resource matching the criteria
     */
    public NetworkInfoList getDetailInfoNetworks(VMResource vmResource, Integer start, Integer limit, boolean avg) {
        // Lists the resource's NET-group instances: with avg true only aggregate instances
        // survive, titled "Aggregate " with a trailing space; otherwise one row per non-aggregate
        // instance. Rows are paged but not sorted, so their order follows the instanced metric
        // map's key order.
        List<NetworkInfo> netInfoList = new ArrayList<NetworkInfo>();
                
        if (vmResource != null) {
            Map<String, Map<String, MetricDetail>> instancedMetrics = vmResource.getInstancedMetrics(VMConstants.AttrKindGroup.NET);
            if (instancedMetrics != null) {
                for (String instance : instancedMetrics.keySet()) {
                    String instanceTitle = instance;
                    // An instance only needs a name starting with "Aggregate of all" to pass, so a
                    // resource with several such instances gets several aggregate rows.
                    if (avg) {
                        if (!instance.startsWith("Aggregate of all")) {
                            continue;
                        }
                        else {
                            instanceTitle = "Aggregate ";
                        }
                    }
                    else if (instance.startsWith("Aggregate of all")) {
                        continue;
                    }
                    
                    NetworkInfo networkInfo = new NetworkInfo();
                    networkInfo.setId(vmResource.getId());
                    networkInfo.setName(instanceTitle);
                    
                    Map<String, MetricDetail> map = instancedMetrics.get(instance);
                    if (map != null) {
                        MetricDetail metricDetail = map.get(VMConstants.VMAttrKinds.VM_NET_PACKETS_RX.name());
                        networkInfo.setMetricReceivedRequest(constructMetricInfo(metricDetail));
                        metricDetail = map.get(VMConstants.VMAttrKinds.VM_NET_PACKETS_TX.name());                                        
                        networkInfo.setMetricSendRequest(constructMetricInfo(metricDetail));
                        // Per-instance rows take rates from the instance map; aggregate rows take
                        // them from the resource-level received and transmitted averages, while
                        // their packet counts still come from the aggregate instance.
                        if (!avg) {
                            metricDetail = map.get(VMConstants.VMAttrKinds.VM_NET_RECV_AVG.name());
                            networkInfo.setMetricReceivedRate(constructMetricInfo(metricDetail));
                            metricDetail = map.get(VMConstants.VMAttrKinds.VM_NET_TRANS_AVG.name());                                        
                            networkInfo.setMetricSendRate(constructMetricInfo(metricDetail));
                        }
                        else {
                            metricDetail = vmResource.getMetric(VMConstants.VMMetrics.NET_RECEIVED_AVG.key);
                            networkInfo.setMetricReceivedRate(constructMetricInfo(metricDetail));
                            metricDetail = vmResource.getMetric(VMConstants.VMMetrics.NET_TRANSMITTED_AVG.key);
                            networkInfo.setMetricSendRate(constructMetricInfo(metricDetail));
                        }
                    }
                    
                    netInfoList.add(networkInfo);
                }
            }            
        }

        ItemList<NetworkInfo> itemList = constructLimitedList(netInfoList, start, limit);
        return new NetworkInfoList(itemList.getItems(), itemList.getTotalCount());
    }
    
    /**
     * Gets aggregated Network information of the hosts under a resource, directly or through its clusters.
     * 
     * @param vmResource resource to get info for
     * @param start start position of the requested entry
     * @param limit number of results to return
     * @return network info objects of the resource matching the criteria
     */
    public NetworkInfoList getDetailInfoNetworksAgg(VMResource vmResource, Integer start, Integer limit) {
        // One row per ESX host, direct or under a direct CLUSTER child, built from its aggregate
        // network instance; hosts without one are left out. Unlike the disk aggregation, no
        // duplicate check is made.
        List<NetworkInfo> netInfoList = new ArrayList<NetworkInfo>();

        if (vmResource != null) {
            Collection<VMResource> children = vmResource.getChildren();
            for (VMResource child : children) {
                if (EntityType.CLUSTER.equals(child.getEntityType())) {
                    Collection<VMResource> clusterChildren = child.getChildren();

                    for (VMResource clusterChild : clusterChildren) {
                        if (EntityType.ESX.equals(clusterChild.getEntityType())) {
                            NetworkInfo networkInfo = getESXNetworkInfoAgg(clusterChild);
                            if (networkInfo != null) {
                                netInfoList.add(networkInfo);
                            }
                        }
                    }
                }
                else if (EntityType.ESX.equals(child.getEntityType())) {
                    NetworkInfo networkInfo = getESXNetworkInfoAgg(child);
                    if (networkInfo != null) {
                        netInfoList.add(networkInfo);
                    }
                }
            }            
        }
        
        ItemList<NetworkInfo> itemList = constructLimitedList(netInfoList, start, limit);
        return new NetworkInfoList(itemList.getItems(), itemList.getTotalCount());
    }
    
    /**
     * Returns a row for the first aggregate instance in the host's NET metrics in key order, or
     * null when there is none. The row is named after the host and carries an Entity built with
     * WORKLOAD.
     */
    private NetworkInfo getESXNetworkInfoAgg(VMResource esxResource) {
        NetworkInfo networkInfo = null;
        Map<String, Map<String, MetricDetail>> instancedMetrics = esxResource.getInstancedMetrics(VMConstants.AttrKindGroup.NET);
        if (instancedMetrics != null) {
            for (String instance : instancedMetrics.keySet()) {
                if (!instance.startsWith("Aggregate of all")) {
                    continue;
                }
                else {
                    networkInfo = new NetworkInfo();
                    networkInfo.setId(esxResource.getId());
                    networkInfo.setName(esxResource.getName());
                    networkInfo.setEntity(getEntityByVMResource(esxResource, MetricType.WORKLOAD));
                    Map<String, MetricDetail> map = instancedMetrics.get(instance);
                    if (map != null) {
                        MetricDetail metricDetail = map.get(VMConstants.VMAttrKinds.VM_NET_PACKETS_RX.name());
                        networkInfo.setMetricReceivedRequest(constructMetricInfo(metricDetail));
                        metricDetail = map.get(VMConstants.VMAttrKinds.VM_NET_PACKETS_TX.name());                                        
                        networkInfo.setMetricSendRequest(constructMetricInfo(metricDetail));
                        metricDetail = esxResource.getMetric(VMConstants.VMMetrics.NET_RECEIVED_AVG.key);
                        networkInfo.setMetricReceivedRate(constructMetricInfo(metricDetail));
                        metricDetail = esxResource.getMetric(VMConstants.VMMetrics.NET_TRANSMITTED_AVG.key);
                        networkInfo.setMetricSendRate(constructMetricInfo(metricDetail));
                    }
                    return networkInfo;
                }
            }
        }
        return networkInfo;
    }

    /**
     * Gets entity info base object, which is a sub-set of Detailed Info.
     * 
     * @param vmResource Resourc to get detailed info.
     * @param startTime Start time of the requested data
     * @param endTime End time of the requested data
     * @return {@link DetailInfoBase} object.  There are multiple sub-classes of DetailInfoBase object based on entity types
     */
    public DetailInfoBase getEntityInfoBase(VMResource vmResource, long startTime, long endTime) {
        // A lighter variant of getDetailInfo: no WORLD type, no section or default metrics, and
        // the Entity is built without a metric type. Badge charts still use the given time range.
        DetailInfoBase info = null;
        
        if (vmResource != null) {            
            if (vmResource.getEntityType().equals(EntityType.VIRTUAL_CENTER) ) {
                info = getEntityInfoVC(vmResource, startTime, endTime);
            }
            else if (vmResource.getEntityType().equals(EntityType.DATA_CENTER)) {
                info = getEntityInfoDC(vmResource, startTime, endTime);
            }
            else if (vmResource.getEntityType().equals(EntityType.CLUSTER)) {
                info = getEntityInfoCluster(vmResource, startTime, endTime);
            }
            else if (vmResource.getEntityType().equals(EntityType.ESX)) {
                info = getEntityInfoHost(vmResource, startTime, endTime);
            }
            else if (vmResource.getEntityType().equals(EntityType.VM)) {
                info = getEntityInfoVM(vmResource, startTime, endTime);
            }
            else if (vmResource.getEntityType().equals(EntityType.DATASTORE)) {
                info = getEntityInfoDS(vmResource, startTime, endTime);              
            }

            if (info != null) {
                info.setDetailBadgeMetrics(getDetailBadgeMetrics(vmResource, startTime, endTime));                
                info.setEntity(getEntityByVMResource(vmResource, null));
            }
        }
        
        return info;
    }

    /**
     * Configuration tiles of a VM without parent panel, sections or IP address; only the bar chart
     * list is added.
     */
    private DetailInfoBase getEntityInfoVM(VMResource vmResource, long startTime, long endTime) {
        EntityInfoVM info = new EntityInfoVM();

        MetricDetail metricDetail = vmResource.getMetric(VMMetrics.VM_NUM_CPU.key);
        info.setMetricNumberOfCPUs(constructMetricInfoMain(metricDetail));

        metricDetail = vmResource.getMetric(VMMetrics.CPU_PROVISIONED.key);
        if (metricDetail != null  && metricDetail.getValue() != null) {
            if (metricDetail.getValue() >= VMConstants.CPU_CONVERSION) {
                info.setMetricTotalCPU(constructMetricInfoMain(metricDetail, metricDetail.getValue() / VMConstants.CPU_CONVERSION, MetricUnit.GHz));
            }
            else {
                info.setMetricTotalCPU(constructMetricInfoMain(metricDetail, MetricUnit.MHz));
            }
        }

        // Memory
        metricDetail = vmResource.getMetric(VMMetrics.MEM_GUEST_PROVISIONED.key);
        if (metricDetail != null  && metricDetail.getValue() != null) {
            // This check is strict: a value of exactly MEM_CONVERSION squared is shown here as
            // MEM_CONVERSION MB, while getDetailInfoVM, which uses >=, shows it as 1 GB.
            if (metricDetail.getValue() > VMConstants.MEM_CONVERSION * VMConstants.MEM_CONVERSION) {
                info.setMetricMemory(constructMetricInfoMain(metricDetail, metricDetail.getValue() / (VMConstants.MEM_CONVERSION * VMConstants.MEM_CONVERSION), MetricUnit.GB));
            }
            else {
                info.setMetricMemory(constructMetricInfoMain(metricDetail, metricDetail.getValue() / VMConstants.MEM_CONVERSION, MetricUnit.MB));
            }
        }

        // CPU Shares
        metricDetail = vmResource.getMetric(VMMetrics.VM_CPU_SHARES.key);
        info.setMetricCpuShares(constructMetricInfoMain(metricDetail));

        // Memory Shares
        metricDetail = vmResource.getMetric(VMMetrics.VM_MEM_SHARES.key);
        info.setMetricMemoryShares(constructMetricInfoMain(metricDetail));

        // Memory Limit
        metricDetail = vmResource.getMetric(VMMetrics.VM_MEM_LIMIT.key);
        info.setMetricMemoryLimit(constructMetricInfoMain(metricDetail, MetricUnit.KB));

        // Memory Reserved
        metricDetail = vmResource.getMetric(VMMetrics.VM_MEM_RESERVED.key);
        info.setMetricMemoryReserved(constructMetricInfoMain(metricDetail, MetricUnit.KB));

        // CPU Limit
        metricDetail = vmResource.getMetric(VMMetrics.VM_CPU_LIMIT.key);
        info.setMetricCPULimit(constructMetricInfoMain(metricDetail, MetricUnit.MHz));

        // CPU Reserved
        metricDetail = vmResource.getMetric(VMMetrics.VM_CPU_RESERVED.key);
        info.setMetricCPUReserved(constructMetricInfoMain(metricDetail, MetricUnit.MHz));

        info.setBarMetricChartList(getBarMetricChartListRegular(vmResource));

        return info;
    }

    /**
     * The same datastore tiles as getDetailInfoDS, each set only when present, plus the bar chart
     * list and nothing else.
     */
    private DetailInfoBase getEntityInfoDS(VMResource vmResource, long startTime, long endTime) {
        EntityInfoDS info = new EntityInfoDS();

        MetricDetail numVms = vmResource.getMetric(VMMetrics.DATASTORE_NUMBER_RUNNING_VMS.key);
        if (numVms != null   && numVms.getValue() != null) {
            info.setMetricNumberOfVMs(constructMetricInfoMain(numVms));
        }

        MetricDetail numHosts = vmResource.getMetric(VMMetrics.DATASTORE_NUMBER_RUNNING_HOSTS.key);
        if (numHosts != null && numHosts.getValue() != null) {        
            info.setMetricNumberOfESXs(constructMetricInfoMain(numHosts));
        }

        MetricDetail totalCapacity = vmResource.getMetric(VMMetrics.DATASTORE_CAPACITY_TOTAL.key);
        if (totalCapacity != null  && totalCapacity.getValue() != null) {
            info.setMetricTotalCapacity(constructMetricInfoMain(totalCapacity, MetricUnit.GB));
        }

        MetricDetail capacityUsage = vmResource.getMetric(VMMetrics.DATASTORE_CAPACITY_USED.key);
        if (capacityUsage != null  && capacityUsage.getValue() != null) {
            info.setMetricCapacityUsage(constructMetricInfoMain(capacityUsage, MetricUnit.GB));
        }

        MetricDetail totalVMSpaceUsage = vmResource.getMetric(VMMetrics.DATASTORE_DISKSPACE_VM_USED.key);
        if (totalVMSpaceUsage != null  && totalVMSpaceUsage.getValue() != null) {
            info.setMetricTotalVMSpaceUsage(constructMetricInfoMain(totalVMSpaceUsage, MetricUnit.GB));
        }

        MetricDetail totalVMProvisioned = vmResource.getMetric(VMMetrics.DATASTORE_CAPACITY_PROVISIONED.key);
        if (totalVMProvisioned != null  && totalVMProvisioned.getValue() != null) {
            info.setMetricTotalVMProvisioned(constructMetricInfoMain(totalVMProvisioned, MetricUnit.GB));
        }

        MetricDetail totalShared = vmResource.getMetric(VMMetrics.DATASTORE_DISKSPACE_SHARED.key);
        if (totalShared != null  && totalShared.getValue() != null) {
            info.setMetricTotalShared(constructMetricInfoMain(totalShared, MetricUnit.GB));
        }

        MetricDetail totalUsage = vmResource.getMetric(VMMetrics.DATASTORE_USAGE_AVERAGE.key);
        if (totalUsage != null  && totalUsage.getValue() != null) {
            info.setMetricTotalUsage(constructMetricInfoMain(totalUsage, MetricUnit.KBPs));
        }

        MetricDetail totalLatency = vmResource.getMetric(VMMetrics.DATASTORE_TOTALLATENCY.key);
        if (totalLatency != null  && totalLatency.getValue() != null) {
            info.setMetricTotalLatency(constructMetricInfoMain(totalLatency, MetricUnit.Ms));
        }

        info.setBarMetricChartList(getBarMetricChartListRegular(vmResource));

        return info;
    }

    /**
     * Host tiles and version, without sections, parent panel or density.
     */
    private DetailInfoBase getEntityInfoHost(VMResource vmResource, long startTime, long endTime) {
        EntityInfoESX info = new EntityInfoESX();
        
        MetricDetail metricDetail = vmResource.getMetric(VMMetrics.SUMMARY_NUMBER_RUNNING_VMS.key);
        info.setMetricNumberOfVMs(constructMetricInfoMain(metricDetail));

        metricDetail = vmResource.getMetric(VMMetrics.CPU_PROVISIONED.key);
        if (metricDetail != null  && metricDetail.getValue() != null) {        
            info.setMetricTotalCPUAvailable(constructMetricInfoMain(metricDetail, metricDetail.getValue() / VMConstants.CPU_CONVERSION, MetricUnit.GHz));
        }

        metricDetail = vmResource.getMetric(VMMetrics.MEM_HOST_PROVISIONED.key);
        if (metricDetail != null  && metricDetail.getValue() != null) {        
            info.setMetricTotalMemoryAvailable(constructMetricInfoMain(metricDetail, metricDetail.getValue() / (VMConstants.MEM_CONVERSION * VMConstants.MEM_CONVERSION), MetricUnit.GB));
        }

        metricDetail = vmResource.getMetric(VMMetrics.CPU_USAGEPCT_AVG.key);
        info.setMetricAvgCPUUse(constructMetricInfoMain(metricDetail, MetricUnit.PERCENT));

        metricDetail = vmResource.getMetric(VMMetrics.MEM_HOST_USAGEPCT.key);
        info.setMetricAvgMemoryUse(constructMetricInfoMain(metricDetail, MetricUnit.PERCENT));

        metricDetail = vmResource.getMetric(VMMetrics.VERSION.key);
        info.setMetricVersion(constructStringMetricInfo(metricDetail));

        info.setBarMetricChartList(getBarMetricChartListRegular(vmResource));

        return info;
    }

    /**
     * Unlike getDetailInfoCluster, the density and per-VM averages are computed here from the
     * counts instead of read from summary metrics.
     */
    private DetailInfoBase getEntityInfoCluster(VMResource vmResource, long startTime, long endTime) {
        EntityInfoCluster info = new EntityInfoCluster();
        
        MetricDetail numVms = vmResource.getMetric(VMMetrics.SUMMARY_NUMBER_RUNNING_VMS.key);
        info.setMetricNumberOfVMs(constructMetricInfoMain(numVms));

        MetricDetail numHosts = vmResource.getMetric(VMMetrics.SUMMARY_NUMBER_RUNNING_HOSTS.key);
        if (numHosts != null && numHosts.getValue() != null) {
            info.setMetricNumberOfESXs(constructMetricInfoMain(numHosts));
            
            if (numVms != null && numVms.getValue() != null && numHosts.getValue() != 0) {
                // Density is only set when the host count is present and non-zero; 30 VMs over 4
                // hosts gives 7.5, since both values are doubles.
                info.setMetricAvgVMDensity(new MetricInfo(numVms.getValue() / numHosts.getValue()));
            }
        }

        MetricDetail cpuValue = vmResource.getMetric(VMMetrics.CPU_PROVISIONED.key);
        if (cpuValue != null  && cpuValue.getValue() != null) {
            double cpuValueConverted = cpuValue.getValue() / VMConstants.CPU_CONVERSION;
            info.setMetricTotalCPUAvailable(constructMetricInfoMain(cpuValue, cpuValueConverted, MetricUnit.GHz));
            
            if (numVms != null && numVms.getValue() != null && numVms.getValue() != 0) {
                // The average is taken on the converted GHz value; e.g. 24000 MHz over
                // 12 VMs stores 2.0.
                info.setMetricAvgVMCPU(new MetricInfo(cpuValueConverted / numVms.getValue(), MetricUnit.GHz));
            }
        }

        MetricDetail memValue = vmResource.getMetric(VMMetrics.MEM_HOST_PROVISIONED.key);
        if (memValue != null  && memValue.getValue() != null) {
            double memValueConverted = memValue.getValue() / (VMConstants.MEM_CONVERSION * VMConstants.MEM_CONVERSION);
            info.setMetricTotalMemoryAvailable(constructMetricInfoMain(memValue, memValueConverted, MetricUnit.GB));
            
            if (numVms != null && numVms.getValue() != null && numVms.getValue() != 0) {
                // The average is taken on the converted GB value; e.g. 16777216 KB over
                // 8 VMs stores 2.0.
                info.setMetricAvgVMMem(new MetricInfo(memValueConverted / numVms.getValue(), MetricUnit.GB));
            }
        }

        info.setBarMetricChartList(getBarMetricChartListRegular(vmResource));

        return info;
    }

    /**
     * Counts, computed density, totals and usage percentages of a data center; the usage tiles
     * receive null when their metric is missing.
     */
    private DetailInfoBase getEntityInfoDC(VMResource vmResource, long startTime, long endTime) {
        EntityInfoDC info = new EntityInfoDC();
        
        MetricDetail numVms = vmResource.getMetric(VMMetrics.SUMMARY_NUMBER_RUNNING_VMS.key);
        info.setMetricNumberOfVMs(constructMetricInfoMain(numVms));

        MetricDetail numHosts = vmResource.getMetric(VMMetrics.SUMMARY_NUMBER_RUNNING_HOSTS.key);
        if (numHosts != null && numHosts.getValue() != null) {
            info.setMetricNumberOfESXs(constructMetricInfoMain(numHosts));
            
            if (numVms != null && numVms.getValue() != null && numHosts.getValue() != 0) {
                info.setMetricAvgVMDensity(new MetricInfo(numVms.getValue() / numHosts.getValue()));
            }
        }
        
        MetricDetail numClusters = vmResource.getMetric(VMMetrics.SUMMARY_TOTAL_NUMBER_CLUSTERS.key);
        info.setMetricNumberOfClusters(constructMetricInfoMain(numClusters));
        
        MetricDetail cpuValue = vmResource.getMetric(VMMetrics.CPU_PROVISIONED.key);
        if (cpuValue != null  && cpuValue.getValue() != null) {        
            double cpuValueConverted = cpuValue.getValue() / VMConstants.CPU_CONVERSION;
            info.setMetricTotalCPUAllocated(constructMetricInfoMain(cpuValue, cpuValueConverted, MetricUnit.GHz));
        }

        MetricDetail memValue = vmResource.getMetric(VMMetrics.MEM_HOST_PROVISIONED.key);
        if (memValue != null  && memValue.getValue() != null) {        
            double memValueConverted = memValue.getValue() / (VMConstants.MEM_CONVERSION * VMConstants.MEM_CONVERSION);
            info.setMetricTotalMemoryAllocated(constructMetricInfoMain(memValue, memValueConverted, MetricUnit.GB));
        }

        MetricDetail cpuUsage = vmResource.getMetric(VMMetrics.CPU_USAGEPCT_AVG.key);
        info.setMetricTotalCPUUseAvg(constructMetricInfoMain(cpuUsage, MetricUnit.PERCENT));
        
        MetricDetail memUsage = vmResource.getMetric(VMMetrics.MEM_HOST_USAGEPCT.key);
        info.setMetricTotalMemoryUseAvg(constructMetricInfoMain(memUsage, MetricUnit.PERCENT));
        
        info.setBarMetricChartList(getBarMetricChartListRegular(vmResource));
        
        return info;
    }

    /**
     * The data center variant plus the data center count and version tile.
     */
    private DetailInfoBase getEntityInfoVC(VMResource vmResource, long startTime, long endTime) {
        EntityInfoVC info = new EntityInfoVC();
        
        MetricDetail numVms = vmResource.getMetric(VMMetrics.SUMMARY_NUMBER_RUNNING_VMS.key);
        info.setMetricNumberOfVMs(constructMetricInfoMain(numVms));

        MetricDetail numHosts = vmResource.getMetric(VMMetrics.SUMMARY_NUMBER_RUNNING_HOSTS.key);
        if (numHosts != null && numHosts.getValue() != null) {
            info.setMetricNumberOfESXs(constructMetricInfoMain(numHosts));
            
            if (numVms != null && numVms.getValue() != null && numHosts.getValue() != 0) {
                info.setMetricAvgVMDensity(new MetricInfo(numVms.getValue() / numHosts.getValue()));
            }
        }
        
        MetricDetail numClusters = vmResource.getMetric(VMMetrics.SUMMARY_TOTAL_NUMBER_CLUSTERS.key);
        info.setMetricNumberOfClusters(constructMetricInfoMain(numClusters));
        
        MetricDetail numDatacenters = vmResource.getMetric(VMMetrics.SUMMARY_TOTAL_NUMBER_DATACENTERS.key);
        info.setMetricNumberOfDataCenters(constructMetricInfoMain(numDatacenters));

        MetricDetail cpuValue = vmResource.getMetric(VMMetrics.CPU_PROVISIONED.key);
        if (cpuValue != null  && cpuValue.getValue() != null) {
            double cpuValueConverted = cpuValue.getValue() / VMConstants.CPU_CONVERSION;
            info.setMetricTotalCPUAllocated(constructMetricInfoMain(cpuValue, cpuValueConverted, MetricUnit.GHz));
        }

        MetricDetail memValue = vmResource.getMetric(VMMetrics.MEM_HOST_PROVISIONED.key);
        if (memValue != null  && memValue.getValue() != null) {
            double memValueConverted = memValue.getValue() / (VMConstants.MEM_CONVERSION * VMConstants.MEM_CONVERSION);
            info.setMetricTotalMemoryAllocated(constructMetricInfoMain(memValue, memValueConverted, MetricUnit.GB));
        }

        MetricDetail cpuUsage = vmResource.getMetric(VMMetrics.CPU_USAGEPCT_AVG.key);
        info.setMetricTotalCPUUseAvg(constructMetricInfoMain(cpuUsage, MetricUnit.PERCENT));

        MetricDetail memUsage = vmResource.getMetric(VMMetrics.MEM_HOST_USAGEPCT.key);
        info.setMetricTotalMemoryUseAvg(constructMetricInfoMain(memUsage, MetricUnit.PERCENT));

        info.setMetricVersion(constructStringMetricInfo(vmResource.getMetric(VMMetrics.VERSION.key)));
        info.setBarMetricChartList(getBarMetricChartListRegular(vmResource));
        
        return info;
    }
    
    /**
     * Gets capacity infos of a resource
     * 
     * @param vmResource resource to get info for
     * @param capacityUtil Capacity Util to get capacity info
     * @param startTime start time of the page
     * @param endTime end time of the page
     * @return capacity info objects of the resource
     */
    public List<CapacityInfo> getCapacityInfos(VMResource vmResource, CapacityUtil capacityUtil, Long startTime, Long endTime) {
        // Builds one capacity row per workload metric the resource has (CPU, memory, disk, network
        // and capacity), all against the workload capacity config; a missing metric adds no row.
        // capacityUtil must be non-null because its config is read before each call.
        List<CapacityInfo> capacityInfos = new ArrayList<CapacityInfo>();
        
        if (vmResource != null) {
            MetricDetail metric = vmResource.getMetric(VMMetrics.CPU_WORKLOAD.key);
            addCapacityInfo(vmResource, capacityUtil, capacityInfos, metric, MetricUnit.PERCENT, 
                    capacityUtil.getWorkloadCapacityConfig(), startTime, endTime);

            metric = vmResource.getMetric(VMMetrics.MEM_WORKLOAD.key);
            addCapacityInfo(vmResource, capacityUtil, capacityInfos, metric, MetricUnit.PERCENT, 
                    capacityUtil.getWorkloadCapacityConfig(), startTime, endTime);

            metric = vmResource.getMetric(VMMetrics.DISK_WORKLOAD.key);
            addCapacityInfo(vmResource, capacityUtil, capacityInfos, metric, MetricUnit.PERCENT, 
                    capacityUtil.getWorkloadCapacityConfig(), startTime, endTime);
            
            metric = vmResource.getMetric(VMMetrics.NET_WORKLOAD.key);
            addCapacityInfo(vmResource, capacityUtil, capacityInfos, metric, MetricUnit.PERCENT, 
                    capacityUtil.getWorkloadCapacityConfig(), startTime, endTime);
            
            metric = vmResource.getMetric(VMMetrics.CAPACITY_WORKLOAD.key);
            addCapacityInfo(vmResource, capacityUtil, capacityInfos, metric, MetricUnit.PERCENT, 
                    capacityUtil.getWorkloadCapacityConfig(), startTime, endTime);

            // Sort
            Collections.sort(capacityInfos, new CapacityUtil.CapacityInfoComparator());
        }
        
        return capacityInfos;
    }
    
    /**
     * Asks capacityUtil for realtime capacity data of this one attribute key; when nothing comes
     * back for it, a new row is made with no second argument. Either way the MetricInfo is
     * replaced by one built from the current metric and resource state, and the alert time is set
     * to endTime, which may be null.
     */
    private void addCapacityInfo(VMResource vmResource, CapacityUtil capacityUtil, List<CapacityInfo> capacityInfos, MetricDetail metric, MetricUnit metricUnit, CapacityConfig config, Long startTime, Long endTime) {
        if (metric != null) {
            Map<Integer, CapacityInfo> metricsForResource = capacityUtil.getMetricsForResourceRealtime(vmResource.getId(), new Integer[] {metric.getAttrKeyId()}, config, startTime, endTime);
            MetricInfo metricInfo = new MetricInfo(metric.getAttrKeyId(), metric.getName(), metric.getLocFullName(), metric.getValue(), vmResource.getState(), metricUnit, metric.getEventClass(), metric.getEventSubClass());
            CapacityInfo capacityInfo = null;
            if (metricsForResource != null) {
                capacityInfo = metricsForResource.get(metric.getAttrKeyId());
            }
            if (capacityInfo == null) {
                capacityInfo = new CapacityInfo(metricInfo, null, config);
            }
            capacityInfo.setMetricInfo(metricInfo);
            capacityInfo.setAlertGenerationTime(endTime);
            capacityInfos.add(capacityInfo);
        }
    }
    
    /**
     * Constructs a metric info based on current data
     * 
     * @param metricDetail info of the metric 
     * @return metric info objects of the metric 
     */
    public static MetricInfo constructMetricInfo(MetricDetail metricDetail) {
        // Never returns null: a null detail yields an empty MetricInfo because allowNull is false,
        // which the disk and network rows rely on.
        return constructMetricInfo(metricDetail, null, null, false);
    }    

    /**
     * Constructs a main metric info. This is the info that can be used for display + drill down.
     * 
     * @param metricDetail info of the metric 
     * @return metric info objects of the metric that can be displayed to user
     */
    @Override
    public MetricInfo constructMetricInfoMain(MetricDetail metricDetail, MetricUnit metricUnit, Integer unitConversion) {
        // Divides the value and, when both exist, the dt bounds by unitConversion; a null or
        // non-positive conversion leaves the value unconverted. With value 2048 and conversion
        // 1024 the info shows 2.0.
        Double convertedValue = null;

        if (metricDetail != null && metricDetail.getValue() != null) {
            
            if (unitConversion != null && unitConversion > 0) {
                convertedValue = metricDetail.getValue() / unitConversion.intValue();
                Double dtMin = metricDetail.getDtMin();
                Double dtMax = metricDetail.getDtMax();
                if (dtMin != null && dtMax != null) {
                    dtMin = dtMin / unitConversion.intValue();
                    dtMax = dtMax / unitConversion.intValue();
                    // The bounds are written back into the passed MetricDetail, so converting the
                    // same detail twice divides them twice.
                    metricDetail.setDtMin(dtMin);
                    metricDetail.setDtMax(dtMax);
                }
            }
        }
        return constructMetricInfo(metricDetail, convertedValue, metricUnit, true);
    }
    
    /**
     * Constructs a main metric info. This is the info that can be used for display + drill down.
     * 
     * @param metricDetail info of the metric 
     * @return metric info objects of the metric that can be displayed to user
     */
    public static MetricInfo constructMetricInfoMain(MetricDetail metricDetail, MetricUnit metricUnit) { 
        // These "main" variants pass allowNull true, so a missing detail gives null rather than an
        // empty object, and the tile setters receive null.
        return constructMetricInfo(metricDetail, null, metricUnit, true);
    }

    private static MetricInfo constructMetricInfoMain(MetricDetail metricDetail) { 
        return constructMetricInfo(metricDetail, null, null, true);
    }

    private static MetricInfo constructMetricInfoMain(MetricDetail metricDetail, Double convertedValue, MetricUnit metricUnit) {
        return constructMetricInfo(metricDetail, convertedValue, metricUnit, true);
    }

    /**
     * Copies id, name, localized name, value, string value, event class, property flag and dt
     * bounds into a new MetricInfo with no entity state. A non-null convertedValue replaces the
     * raw value; the unit is only a label. For a null detail the result is null when allowNull is
     * true and an empty MetricInfo otherwise.
     */
    private static MetricInfo constructMetricInfo(MetricDetail metricDetail, Double convertedValue, MetricUnit metricUnit, boolean allowNull) {
        
        MetricInfo metricInfo = null;
        
        if (metricDetail != null) {
            metricInfo = new MetricInfo(metricDetail.getAttrKeyId(), metricDetail.getName(), metricDetail.getLocFullName(), (convertedValue != null) ? convertedValue : metricDetail.getValue(), null, metricUnit, metricDetail.getStringValue(), metricDetail.getEventClass(), metricDetail.getEventSubClass(), metricDetail.isProperty(), metricDetail.getDtMin(), metricDetail.getDtMax());
        }
        else if (!allowNull) {
            metricInfo = new MetricInfo();
        }
        return metricInfo;
    }

    /**
     * Constructs a metric info based on current data
     * 
     * @param vmResource resource to get info for
     * @param attrkeyId id of the metric
     * @return metric info objects of the resource for a metric
     */
    public static MetricInfo constructMetricInfo(VMResource vmResource, Integer attrkeyId) {
        return constructMetricInfo(vmResource, attrkeyId, null);
    }

    /**
     * Constructs a metric info based on current data but current value is calculated using an override value
     * 
     * @param vmResource resource to get info for
     * @param attrkeyId id of the metric
     * @param overrideValue value to use as current value
     * @return metric info objects of the resource for a metric
     */
    public static MetricInfo constructMetricInfo(VMResource vmResource, Integer attrkeyId, Double overrideValue) {
        // With a null attrkeyId no metric is looked up and the overload below returns null.
        MetricDetail metricDetail = null;
        if (attrkeyId != null) {
            metricDetail = vmResource.getMetricById(attrkeyId);
        }
        return constructMetricInfo(metricDetail, attrkeyId, overrideValue);
    }

    /**
     * Constructs a metric info based on current data but current value is calculated using an override value
     * 
     * @param metricDetail metric info to get info for
     * @param attrkeyId id of the metric
     * @param overrideValue value to use as current value
     * @return metric info objects of the resource for a metric
     */
    public static MetricInfo constructMetricInfo(MetricDetail metricDetail, Integer attrkeyId, Double overrideValue) {
        // The inner call never returns null, so the override applies whenever one is given; an
        // info built from a missing detail gets attrkeyId filled in, so placeholders still carry
        // the requested id.
        MetricInfo metricInfo = null;
        if (attrkeyId != null) {
            metricInfo = constructMetricInfo(metricDetail);
            if (metricInfo != null && overrideValue != null) {
                metricInfo.setCurrentValue(overrideValue);
            }
            if (metricInfo.getAttrkeyId() == null) {
                metricInfo.setAttrkeyId(attrkeyId);
            }
        }
        return metricInfo;
    }
    
    /**
     * A non-null numeric value is translated through lookupStringMetricValue, and the string field
     * holds that table entry, or null if there is none; only when the numeric value is null is the
     * detail's own string used. Returns null for a null detail.
     */
    private StringMetricInfo constructStringMetricInfo(MetricDetail metricDetail) {
        StringMetricInfo metricInfo = null;
        
        if (metricDetail != null) {
            String stringValue = (metricDetail.getValue() != null) ? lookupStringMetricValue(metricDetail.getValue()) : metricDetail.getStringValue();

            metricInfo = new StringMetricInfo(metricDetail.getAttrKeyId(), metricDetail.getName(), metricDetail.getLocFullName(), metricDetail.getValue(), stringValue, null, metricDetail.getEventClass(), metricDetail.getEventSubClass());
        }
        
        return metricInfo;
    }

    /**
     * Returns null for null, infinite or NaN values. The value is truncated to an int key, so 3.9
     * and 3.0 both look up key 3.
     */
    private String lookupStringMetricValue(Double metricValue) {
        
        if (metricValue == null || metricValue.isInfinite() || metricValue.isNaN()) {
            return null;
        }
        
        int metricValueInt = metricValue.intValue();
        // Fast path outside the synchronized block for keys already loaded; the map locks each
        // read itself, so a read during a putAll below waits for it.
        String stringMetricValue = stringMetricValueCache.get(Integer.valueOf(metricValueInt));
        if (stringMetricValue != null) {
            return stringMetricValue;
        }
        
        try {            
            // The second get inside the lock keeps concurrent misses from each reloading: the
            // first thread loads and merges the whole table, later ones find the key. A key the
            // loaded table lacks is not recorded, so each later lookup of it reloads the table.
            // Load failures are logged and give null.
            synchronized (stringMetricValueCache) {
                stringMetricValue = stringMetricValueCache.get(Integer.valueOf(metricValueInt));
                if (stringMetricValue == null) {
                    Map<Integer, String> map = VMDBUtil2.loadStringMetrics();
                    if (map != null) {
                        stringMetricValueCache.putAll(map);
                        stringMetricValue = stringMetricValueCache.get(Integer.valueOf(metricValueInt));
                    }
                }
            } 
            return stringMetricValue;            
        }
        catch (Exception e) {
            LogUtil.log(logger, e.getMessage(), e);
        }
        return null;
    }

    /**
     * Fills one section with up to four metrics. Group metrics are split into KPI-alarming,
     * alarming, KPI and plain lists; if all are plain, or the group is empty, the section is
     * exactly the default list, otherwise determineImportantMetrics ranks them and tops up from
     * the defaults.
     */
    private void addInterestingMetricByGroup(String title, Collection<MetricDetail> groupMetricList, List<MetricInfo> sectionMetrics, Map<String, MetricDetail> defaultMetrics) {
        List<MetricInfo> kpiAlarmingMetrics = new ArrayList<MetricInfo>();
        List<MetricInfo> alarmingMetrics = new ArrayList<MetricInfo>();
        List<MetricInfo> kpiMetrics = new ArrayList<MetricInfo>();
        List<MetricInfo> justMetrics = new ArrayList<MetricInfo>();
        
        rateMetric(title, groupMetricList, kpiAlarmingMetrics, alarmingMetrics, kpiMetrics, justMetrics, true, null);
        
        List<MetricInfo> metricInfoList = getDefaultMetricInfoList(defaultMetrics);
        
        // Comparing sizes works because every group member lands in exactly one of the four lists;
        // equality means none is alarming or a KPI.
        if (justMetrics.size() != groupMetricList.size()) {
            metricInfoList = determineImportantMetrics(kpiAlarmingMetrics, alarmingMetrics, kpiMetrics, justMetrics, metricInfoList);
        }
        
        sectionMetrics.addAll(metricInfoList);
    }

    /**
     * Puts every non-null metric of the resource under the first group name its name starts with,
     * in the array's order; metrics matching none are dropped. Each group starts with an empty
     * list, so lookups for listed groups never return null.
     */
    private Map<String, List<MetricDetail>> getMetricsByGroupMap(VMResource vmResource, String[] metricGroups) {
        Map<String, List<MetricDetail>> metricGroupMap = new TreeMap<String, List<MetricDetail>>();
        
        for (int i=0; i < metricGroups.length; i++) {
            metricGroupMap.put(metricGroups[i], new LinkedList<MetricDetail>());
        }
        Map<String, MetricDetail> vmResMetricsMap = vmResource.getMetrics();

        for (MetricDetail metric : vmResMetricsMap.values()) {
            if (metric != null) {
                for (int i=0; i < metricGroups.length; i++) {
                    if (metric.getName().startsWith(metricGroups[i])) {
                        metricGroupMap.get(metricGroups[i]).add(metric);
                        break;
                    }
                }
            }
        }
        
        return metricGroupMap;
    }
    
    /**
     * Picks the resource-wide default metrics from all its metrics, ranked like a section but
     * without a default list, so after alarming and KPI metrics any gap is filled from plain
     * metrics that have a value and are not properties.
     */
    private List<MetricInfo> getDefaultMetrics(VMResource vmResource) {
        List<MetricInfo> kpiAlarmingMetrics = new ArrayList<MetricInfo>();
        List<MetricInfo> alarmingMetrics = new ArrayList<MetricInfo>();
        List<MetricInfo> kpiMetrics = new ArrayList<MetricInfo>();
        List<MetricInfo> justMetrics = new ArrayList<MetricInfo>();
        
        Map<String, MetricDetail> vmResMetricsMap = vmResource.getMetrics();

        // Attribute keys in the root-cause exclusion set never reach the default metric list.
        Set<Integer> excludedMetrics = VcopsDataClient.getRootCauseExcludeMetrics();
        rateMetric("", vmResMetricsMap.values(), kpiAlarmingMetrics, alarmingMetrics, kpiMetrics, justMetrics, false, excludedMetrics);
        
        List<MetricInfo> defaultMetrics = determineImportantMetrics(kpiAlarmingMetrics, alarmingMetrics, kpiMetrics, justMetrics, null);
            
        return defaultMetrics;
    }
    
    /**
     * Wraps each metric once and files it by its alarming and KPI flags, where a null flag counts
     * as false; names come from the localized name. Excluded attribute keys are skipped. Null
     * entries are dropped unless includeNullMetrics is set, in which case they become plain
     * placeholders named by title with attribute key 0.
     */
    private void rateMetric(String title, Collection<MetricDetail> metricDetailList, List<MetricInfo> kpiAlarmingMetrics, List<MetricInfo> alarmingMetrics, List<MetricInfo> kpiMetrics, List<MetricInfo> justMetrics, boolean includeNullMetrics, Set<Integer> excludedMetrics) {
        MetricInfo metricInfo = null;
        for (MetricDetail metric : metricDetailList) {
            if (metric != null) {
                if (excludedMetrics != null && excludedMetrics.contains(metric.getAttrKeyId())) {
                    continue;
                }
                
                metricInfo = new MetricInfo(metric.getAttrKeyId(), metric.getLocName(), metric.getLocFullName(), metric.getValue(), null, null, metric.getStringValue(), metric.getEventClass(), metric.getEventSubClass(), metric.isProperty(), metric.getDtMin(), metric.getDtMax());

                if (metric.isAlarming() != null && metric.isAlarming()) {
                    if (metric.isKpi() != null && metric.isKpi()) {
                        kpiAlarmingMetrics.add(metricInfo);
                    }
                    else {
                        alarmingMetrics.add(metricInfo);
                    }
                }
                else if (metric.isKpi() != null && metric.isKpi()) {
                    kpiMetrics.add(metricInfo);
                }
                else {
                    justMetrics.add(metricInfo);
                }
            }
            else if (includeNullMetrics) {
                metricInfo = new MetricInfo(Integer.valueOf(0), title, null, null, null, null, null, null);
                justMetrics.add(metricInfo);
            }
        }
    }
    
    /**
     * Turns each default entry into a MetricInfo in the HashMap's key order; an absent metric
     * becomes a placeholder named by its label with attribute key 0 and no value.
     */
    private List<MetricInfo> getDefaultMetricInfoList(Map<String, MetricDetail> defaultMetrics ) {
        MetricInfo metricInfo = null;
        List<MetricInfo> metricInfoList = new ArrayList<MetricInfo>();
        
        for (String metricKey : defaultMetrics.keySet()) {
            MetricDetail metric = defaultMetrics.get(metricKey);
            if (metric != null) {
                metricInfo = new MetricInfo(metric.getAttrKeyId(), metric.getLocName(), metric.getLocFullName(), metric.getValue(), null, null, metric.getEventClass(), metric.getEventSubClass());
            }
            else {
                metricInfo = new MetricInfo(Integer.valueOf(0), metricKey, null, null, null, null, null, null);
            }
            
            metricInfoList.add(metricInfo);
        }
        return metricInfoList;
    }
    
    /**
     * Fills up to num (4) entries in priority order: KPI-alarming, alarming, KPI. Then, if
     * defaults are given and the list is shorter than min(4, number of defaults), defaults are
     * added up to that size, skipping any whose attribute key is already listed; otherwise, while
     * under 4, plain non-property metrics with a value are added.
     */
    private List<MetricInfo> determineImportantMetrics(List<MetricInfo> kpiAlarmingMetrics, List<MetricInfo> alarmingMetrics, List<MetricInfo> kpiMetrics, List<MetricInfo> justMetrics, List<MetricInfo> defaultMetrics) {
        int num = 4;
        List<MetricInfo> importantMetrics = new ArrayList<MetricInfo>();
        if (kpiAlarmingMetrics.size() > 0) {
            for (MetricInfo metricInfo : kpiAlarmingMetrics) {
                importantMetrics.add(metricInfo);
                if (importantMetrics.size() >= num) {
                    break;
                }
            }
        }
        if (importantMetrics.size() < num && alarmingMetrics.size() > 0) {
            for (MetricInfo metricInfo : alarmingMetrics) {
                importantMetrics.add(metricInfo);
                if (importantMetrics.size() >= num) {
                    break;
                }
            }
        }
        if (importantMetrics.size() < num && kpiMetrics.size() > 0) {
            for (MetricInfo metricInfo : kpiMetrics) {
                importantMetrics.add(metricInfo);
                if (importantMetrics.size() >= num) {
                    break;
                }
            }
        }
        // Example: one KPI-alarming metric and four defaults gives a target of min(4, 4) = 4, so
        // up to three defaults are added. With two defaults and three ranked metrics, 3 is not
        // below min(4, 2) = 2, so the else branch adds one plain metric instead. Placeholders all
        // carry key 0, so once one is listed, later ones are skipped.
        if (defaultMetrics != null && defaultMetrics.size() > 0 && importantMetrics.size() < Math.min(num, defaultMetrics.size())) {
                for (MetricInfo metricInfo : defaultMetrics) {
                    boolean addVal = true;
                    for (MetricInfo importantMIEntry : importantMetrics) {
                        if (importantMIEntry.getAttrkeyId() != null && importantMIEntry.getAttrkeyId().equals(metricInfo.getAttrkeyId())) {
                            addVal = false;
                            break;
                        }
                    }
                    if (addVal) {
                        importantMetrics.add(metricInfo);
                        if (importantMetrics.size() >= Math.min(num, defaultMetrics.size())) {
                            break;
                        }
                    }
                }
        }
        else if (importantMetrics.size() < num && justMetrics.size() > 0) {
            for (MetricInfo metricInfo : justMetrics) {
                if (!metricInfo.isProperty() && (metricInfo.getCurrentValue() != null || metricInfo.getStringValue() != null)) {
                    importantMetrics.add(metricInfo);
                    if (importantMetrics.size() >= num) {
                        break;
                    }
                }
            }
        }
        
        return importantMetrics;
    }
    
    @Override
    public boolean checkPermissions(VMResource vmResource) {
        return checkPermissions(vmResource.getId());
    }
    
    /**
     * Asks the auth manager whether the current user may see this entity; the user and permission
     * exceptions are rethrown as IllegalStateException, and the Boolean result is unboxed on
     * return.
     */
    public boolean checkPermissions(int entityId) {
        Boolean hasPerm;

        try {
            hasPerm = ServiceManagerClient.getAuthManager().getPermissions(Integer.valueOf(entityId));
        } 
        catch (InvalidUserException e) {
            throw new IllegalStateException(e);
        } 
        catch (InsufficientPermissionException e) {
            throw new IllegalStateException(e);
        }
        
        return hasPerm;
    }
    
    /**
     * Returns the details whose resource ids the auth manager reports as permitted, in the order
     * of the returned set. Details sharing an id collapse to the last one given, so the result
     * holds at most one detail per id.
     */
    public Collection<ResourceDetail> checkPermissions(Collection<ResourceDetail> resourceDetails) {
        Map<Integer, ResourceDetail> userRDMap = new HashMap<Integer, ResourceDetail>();
        
        for (ResourceDetail rd : resourceDetails) { 
            userRDMap.put(rd.getResourceId(), rd);
        } 
        
        List<ResourceDetail> authorizedResourceDetails = new ArrayList<ResourceDetail>();
        
        try {
            Set<Integer> authorizedResourceIds = ServiceManagerClient.getAuthManager().getPermissions(userRDMap.keySet());
            for (Integer resourceId : authorizedResourceIds) {
                authorizedResourceDetails.add(userRDMap.get(resourceId));
            }
            return authorizedResourceDetails;
        } 
        catch (InvalidUserException e) {
            throw new IllegalStateException(e);
        } 
        catch (InsufficientPermissionException e) {
            throw new IllegalStateException(e);
        }
    }
    
    /**
     * Builds the five workload bars (CPU, memory, I/O, network, space) from the given metric keys;
     * a bar is left unset when its metric is missing. Values go through getRoundedWorkloadValue
     * and carry the resource state, event class data, dt bounds, a fixed number pair per bar and
     * the percent unit.
     */
    private BarMetricChartList getBarMetricChartList(VMResource vmResource, 
            VMMetrics cpuMetric, VMMetrics memMetric, VMMetrics ioMetric, VMMetrics conMetric, VMMetrics capacityMetric) {
        long time = System.currentTimeMillis();
        BarMetricChartList barMetricChartList = new BarMetricChartList();

        MetricDetail cpuMetricDetail = vmResource.getMetric(cpuMetric.key);
        if (cpuMetricDetail != null) {
            barMetricChartList.setCpuMetricChart(new BarMetricChart(cpuMetricDetail.getAttrKeyId(),
                    "CPU", null, 
                    getRoundedWorkloadValue(cpuMetricDetail.getValue()), vmResource.getState(), 
                    null, cpuMetricDetail.getEventClass(), cpuMetricDetail.getEventSubClass(), cpuMetricDetail.getDtMin(), cpuMetricDetail.getDtMax(), Double.valueOf(10), Double.valueOf(20), MetricUnit.PERCENT));
        }
        MetricDetail memoryMetricDetail = vmResource.getMetric(memMetric.key);
        if (memoryMetricDetail != null) {
            barMetricChartList.setMemoryMetricChart(new BarMetricChart(memoryMetricDetail.getAttrKeyId(), 
                    "MEM", null, 
                    getRoundedWorkloadValue(memoryMetricDetail.getValue()), vmResource.getState(), 
                    null, memoryMetricDetail.getEventClass(), memoryMetricDetail.getEventSubClass(), memoryMetricDetail.getDtMin(), memoryMetricDetail.getDtMax(), Double.valueOf(15), Double.valueOf(25), MetricUnit.PERCENT));
        }
        MetricDetail ioMetricDetail = vmResource.getMetric(ioMetric.key);
        if (ioMetricDetail != null) {
            barMetricChartList.setIoMetricChart(new BarMetricChart(ioMetricDetail.getAttrKeyId(),
                    "I/O", null,
                    getRoundedWorkloadValue(ioMetricDetail.getValue()), vmResource.getState(), 
                    null, ioMetricDetail.getEventClass(), ioMetricDetail.getEventSubClass(), ioMetricDetail.getDtMin(), ioMetricDetail.getDtMax(), Double.valueOf(20), Double.valueOf(30), MetricUnit.PERCENT));
        }
        MetricDetail netMetricDetail = vmResource.getMetric(conMetric.key);
        if (netMetricDetail != null) {
            barMetricChartList.setConMetricChart(new BarMetricChart(netMetricDetail.getAttrKeyId(), 
                    "NET", null, 
                    getRoundedWorkloadValue(netMetricDetail.getValue()), vmResource.getState(), 
                    null, netMetricDetail.getEventClass(), netMetricDetail.getEventSubClass(), netMetricDetail.getDtMin(), netMetricDetail.getDtMax(), Double.valueOf(25), Double.valueOf(35), MetricUnit.PERCENT));
        }
        MetricDetail capacityMetricDetail = vmResource.getMetric(capacityMetric.key);
        if (capacityMetricDetail != null) {
            barMetricChartList.setCapacityMetricChart(new BarMetricChart(capacityMetricDetail.getAttrKeyId(), 
                    "SPACE", null, 
                    getRoundedWorkloadValue(capacityMetricDetail.getValue()), vmResource.getState(), 
                    null, capacityMetricDetail.getEventClass(), capacityMetricDetail.getEventSubClass(), capacityMetricDetail.getDtMin(), capacityMetricDetail.getDtMax(), Double.valueOf(30), Double.valueOf(35), MetricUnit.PERCENT));
        }
        
        if (logger.isDebugEnabled()) {
            logger.debug("getBarMetricChartList took " + (System.currentTimeMillis() - time));
        }
        return barMetricChartList;
    }
    
    /**
     * Rounds to a whole number but lifts values strictly between 0.01 and 1.0 to 1.0, so small
     * non-zero load still shows. Examples: 0.5 gives 1.0, 0.005 gives 0.0, 42.6 gives 43.0, and
     * -3.2 rounds to -3.0 and becomes null. Null and NaN are returned unchanged.
     */
    private Double getRoundedWorkloadValue(Double value) {
        if (value != null && !value.isNaN()) {
            if (value > 0.01 && value < 1.0) {
                value = 1.0;
            }
            else {
                value = Double.valueOf(Math.round(value));
            }
            if (value < 0) {
                value = null;
            }
        }
        return value;
    }

    /**
     * The standard bar set used by every builder in this class, with CAPACITY_WORKLOAD feeding the
     * space bar.
     */
    private BarMetricChartList getBarMetricChartListRegular(VMResource vmResource) {
        return (getBarMetricChartList(vmResource, VMMetrics.CPU_WORKLOAD, VMMetrics.MEM_WORKLOAD, VMMetrics.DISK_WORKLOAD, VMMetrics.NET_WORKLOAD, VMMetrics.CAPACITY_WORKLOAD));
    }
    
    /**
     * One chart per MetricType flagged as a badge metric, in the enum's declared order; with null
     * times each chart has state info only.
     */
    private DetailBadgeMetrics getDetailBadgeMetrics(VMResource vmResource, Long startTime, Long endTime) {
        Collection<MetricChartInfo> metricChartInfos = new ArrayList<MetricChartInfo>();
        
        for (MetricType metricType : MetricType.values()) {
            if (metricType.isBadgeMetric()) {
                metricChartInfos.add(getMetricChartInfo(vmResource, metricType, startTime, endTime));
            }
        }
        DetailBadgeMetrics detailBadgeMetrics = new DetailBadgeMetrics(metricChartInfos);
        
        return detailBadgeMetrics;
    }

    /** 
     * Gets the details of a metric type of a resource including the data for graph
     * 
     * @param vmResource resource to get metric data for 
     * @param metricType  metric of the requested data
     * @param startTime start time of the requested data
     * @param endTime end time of the requested data
     * @return metric info + list of data points for a metric type of a resource
     */
    private MetricChartInfo getMetricChartInfo(VMResource vmResource, MetricType metricType, Long startTime, Long endTime) {
        
        // Data points are only fetched when both times are given; a null result from getMetricData
        // leaves the chart without a list. The state info is always set.
        MetricChartInfo metricChartInfo = new MetricChartInfo();
        
        if (startTime != null && endTime != null) {
            DataPointList dataPointList = getMetricData(vmResource, metricType, startTime, endTime);
            
            if (dataPointList != null) {
                metricChartInfo.setDataPointList(dataPointList);
            }
        }
        
        metricChartInfo.setMetricInfo(getMetricStateInfo(vmResource, metricType));
        metricChartInfo.setMetricType(metricType);
        
        return metricChartInfo;
    }
    
    /**
     * Gets the data point list of a metric type of a resource
     * 
     * @param vmResource resource to get metric data for 
     * @param metricType  metric of the requested data
     * @param startTime start time of the requested data
     * @param endTime end time of the requested data
     * @return data point list of a metric type of a resource
     */
    public DataPointList getMetricData(VMResource vmResource, MetricType metricType, long startTime, long endTime) {        
        // Resolves the type to a metric name through metricByMetricType and delegates; gives null
        // when the type has no mapping.
        String metricKey = getMetricKey(vmResource.getEntityType(), metricType);
        if (metricKey != null) {
            return getMetricData(vmResource, metricKey, startTime, endTime);
        }
        return null;
    }
    
    /**
     * Gets the data point list of a metric of a resource
     * 
     * @param vmResource resource to get metric data for 
     * @param metricKey key of the requested metric
     * @param startTime start time of the requested data
     * @param endTime end time of the requested data
     * @return data point list of a metric of a resource
     */
    public DataPointList getMetricData(VMResource vmResource, String metricKey, long startTime, long endTime) {        
        MetricDetail vmMetric = vmResource.getMetric(metricKey);
        if (vmMetric != null) {
            // The series id combines the resource id with the metric's attribute key. Only the
            // first list of the returned pair is used, and a resource lacking the metric gets null
            // without a remote call.
            long metricId = CommonUtils.convertToMetricId(vmResource.getId(), vmMetric.getAttrKeyId());
            Pair<DataPointList, DataPointList> dataPair = VcopsDataClient.getMetricDataAndDT(metricId, startTime, endTime, true, null, false, 0.0, false);
            if (dataPair != null) {
                return dataPair.getfirst();
            }
        }
        return null;
    }

    /**
     * Gets the state of a metric type of a resource
     * 
     * @param vmResource resource to get metric state for 
     * @param metricType  metric of the requested state
     * @return metric info + state specific data for a metric type of a resource
     */
    public MetricInfo getMetricStateInfo(VMResource vmResource, MetricType metricType) {
        
        // Wraps the resolved MetricInfo in a type-specific state object; types without a case
        // return the plain info, and a null type returns null.
        MetricInfo metricStateInfo = null;
        
        if (metricType != null) {
            MetricInfo metricInfo = getMetricInfoObj(vmResource, metricType);
                                
            switch (metricType) {
                case HEALTH:
                    metricStateInfo = new HealthStateInfo(metricInfo);
                    break;
                case WORKLOAD:
                    String boundBy = getWorkloadIndicator(vmResource);
                    Long upSince = null;
                    // The up-since time is only looked up when the current value is missing or the
                    // resource is not off, and getUpSinceTime only answers for hosts and VMs.
                    if (metricInfo.getCurrentValue() == null || !vmResource.isOff()) {
                        upSince = getUpSinceTime(vmResource);
                    }
                    metricStateInfo = new WorkloadStateInfo(metricInfo, boundBy, upSince);
                    break;
                case ANOMALIES:
                    metricStateInfo = new AnomaliesStateInfo(metricInfo);
                    break;
                case FAULTS:
                    metricStateInfo = new FaultsStateInfo(metricInfo);
                    break;
                case TIME_REMAINING:
                    metricStateInfo = new TimeRemainingStateInfo(metricInfo, null, null, vmResource.getBreachTime());
                    break;
                default:
                    metricStateInfo = metricInfo;                
                    break;
            }
        }
        
        return metricStateInfo;
    }
    
    /**
     * Maps the workload indicator metric, truncated to an int, to the key of a metric type: 1 CPU,
     * 2 memory, 3 I/O, 4 network, 5 space; any other or missing value gives null.
     */
    private String getWorkloadIndicator(VMResource vmResource) {
        Double wi = vmResource.getMetricValue(VMMetrics.WORKLOAD_INDICATOR.key);
        
        if (wi != null) {
            switch (wi.intValue()) {
                case 1:
                    return MetricType.CPU.getKey();
                case 2:
                    return MetricType.MEMORY.getKey();
                case 3:
                    return MetricType.IO.getKey();
                case 4:
                    return MetricType.NET.getKey();
                case 5:
                    return MetricType.SPACE.getKey();
                default:
                    break;
            }
        }
        return null;
    }    
    
    /**
     * For hosts and VMs, returns the timestamp where the latest unbroken run of positive
     * powered-on values starts; other types and empty series give null.
     */
    private Long getUpSinceTime(VMResource vmResource) {
        
        if (vmResource.getEntityType().equals(EntityType.ESX) || vmResource.getEntityType().equals(EntityType.VM)) {
            DataPointList dpList = getMetricData(vmResource, VMMetrics.SYS_POWERED_ON.key, 0, 0);
            
            if (dpList != null && dpList.length() > 0) {
                int i = dpList.length() - 1;
                // Walks back from the newest point while values are positive. For values [0, 1, 1,
                // 1], i stops at 0 and the time of point 1 is returned; if every value is positive
                // i ends at -1 and the first timestamp is returned; if the newest value is not
                // positive, i + 1 equals the length and null is returned.
                while (i >= 0 && dpList.getValues()[i] > 0) {
                    i--;                
                }
                
                if (i + 1 < dpList.length()) {
                    return dpList.getTimeStamps()[i + 1];
                }
            }
        }
        
        return null;
    }

    /**
     * Gets Entity using VMResource 
     * 
     * @param vmResource resource to get info for
     * @param metricType type of metric to put in the entity
     * @return entity with information for the resource
     */
    public Entity getEntityByVMResource(VMResource vmResource, MetricType metricType) {
        return (getEntityByVMResource(vmResource, metricType, false));
    }

    /**
     * Resolves the parent to one level only: the parent is built with skipRecursion set, so it has
     * no parent of its own. A null resource gives null.
     */
    private Entity getEntityByVMResource(VMResource vmResource, MetricType metricType, boolean skipRecursion) {

        if (vmResource == null) {
            return null;
        }

        VMResource parentResource = vmResource.getOneParent();
        Entity parent = null;
        
        // Only one level of parent is resolved
        if (!skipRecursion && parentResource != null) {
            parent = getEntityByVMResource(parentResource, metricType, true);
        }

        // The value map covers the base metrics from VMUtils plus the requested type. The entity's
        // main info is for the requested type alone; with a null type it has attribute key 0 and a
        // value only when the resource is off.
        Set<MetricType> metricTypes = new HashSet<MetricType>();
        metricTypes.addAll(VMUtils.getBasemetrics().values());
        if (metricType != null) {
            metricTypes.add(metricType);
        }
        Map<MetricType, MetricInfo> metricValuesMap = getMetricValues(vmResource, metricTypes);

        MetricInfo metricInfo = getMetricInfoObj(vmResource, metricType);
        
        // The permission argument is the negation of checkPermissions, so it is true when the user
        // may not see the resource; an auth failure surfaces here as IllegalStateException.
        Entity entity = new Entity(vmResource.getId(), vmResource.getName(), vmResource.getEntityType(), parent, metricType, metricInfo, vmResource.getLeaf(), vmResource.getAlertsCount(), vmResource.getState().intValue, !checkPermissions(vmResource.getId()) ,metricValuesMap);
        return entity;
    }

    /**
     * Get the common VMC metric name for an EntityType and MetricType combination
     * 
     * @param entityType Entity Type
     * @param metricType Metric Type
     * @return VMC Metric
     */
    public String getMetricKey(EntityType entityType, MetricType metricType) {
        // The lookup depends on the metric type alone; entityType only has to be non-null. The
        // returned metric name serves as the key for VMResource.getMetric.
        if (entityType != null && metricByMetricType != null && metricType != null) {
            MetricDetail metricDetail = metricByMetricType.get(metricType);
            if (metricDetail != null) {
                return metricDetail.getName();
            }
        }
        return null;
    }

    /**
     * Get the common VMC metric attrKeyId for an EntityType and MetricType combination
     * 
     * @param entityType Entity Type
     * @param metricType Metric Type
     * @return VMC Metric
     */
    public Integer getAttrKeyId(EntityType entityType, MetricType metricType) {
        // Same lookup as getMetricKey, returning the attribute key id instead of the name.
        if (entityType != null && metricByMetricType != null && metricType != null) {
            MetricDetail metricDetail = metricByMetricType.get(metricType);
            if (metricDetail != null) {
                return metricDetail.getAttrKeyId();
            }
        }
        return null;
    }

    /**
     * A page of items plus the size of the unpaged collection. As a non-static inner class each
     * ItemList belongs to a VMDetailInfoUtil instance, and its private constructor is called from
     * constructLimitedList.
     */
    public class ItemList<T> {
        private List<T> items;
        private int totalCount;

        private ItemList(List<T> items, int totalCount) {
            this.items = items;
            this.totalCount = totalCount;
        }

        public List<T> getItems() {
            return items;
        }
        public void setItems(List<T> items) {
            this.items = items;
        }
        public int getTotalCount() {
            return totalCount;
        }
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }

    /**
     * Copies items from index start onward, at most limit of them, and reports the full collection
     * size as total. With 10 items, start 3 and limit 4, items 3 to 6 are returned with total 10;
     * a start past the end gives an empty page. start and limit are unboxed, so both must be
     * non-null.
     */
    private <T> ItemList<T> constructLimitedList(Collection<T> items, Integer start, Integer limit) {
        List<T> list = new ArrayList<T>();
        int i = 0;
        int j = 0;
        for (T e : items) {
            if (i >= start) {
                j++;
                if (j > limit) {
                    break;
                }
                else {
                    list.add(e);
                }
            }
            i++;
        }

        return new ItemList<T> (list, items.size()); 
    }
    
    @Override
    public Double getMetricValue(VMResource vmResource, MetricType metricType) {
        MetricInfo metricInfo = getMetricInfoObj(vmResource, metricType);
        if (metricInfo != null) {
            return metricInfo.getCurrentValue();
        }
        return null;
    }
    
    /**
     * Outside the planning view an off resource gets -2.0 as value. When the type maps to a metric
     * name, the attribute key comes from the resource's metric of that name, and for a resource
     * that is on, or in the planning view, the value is its current value or -1.0 when missing. A
     * null or unmapped type leaves attribute key 0.
     */
    private MetricInfo getMetricInfoObj(VMResource vmResource, MetricType metricType) {
        
        Double metricValue = null;
        Integer attrkeyId = Integer.valueOf(0);
        
        if (!PlanningViewVariable.isPlanningVew() && vmResource.isOff()) {
            metricValue = Double.valueOf(-2.0);
        }
        
        if (metricType != null) {
            String metricKey = getMetricKey(vmResource.getEntityType(), metricType);
            if (metricKey != null) {
                MetricDetail metricDetail = vmResource.getMetric(metricKey); 
                if (metricDetail != null) {
                    attrkeyId = metricDetail.getAttrKeyId();
                }
                if (!vmResource.isOff() || PlanningViewVariable.isPlanningVew()) {                    
                    metricValue = vmResource.getMetricValue(metricKey);
                    metricValue = (metricValue != null) ? metricValue : Double.valueOf(-1.0);
                }
            }
        }
        // A non-null value replaces the detail's own; with a null value the detail found by
        // attrkeyId supplies it. The resource's state is set last.
        MetricInfo metricInfo = constructMetricInfo(vmResource, attrkeyId, metricValue);
        metricInfo.setEntityState(vmResource.getState());

        return metricInfo;
    }
    
    @Override
    public Map<MetricType, MetricInfo> getMetricValues(VMResource vmResource, Collection<MetricType> metricTypes) {        
        // One entry per requested type; a type listed twice simply overwrites its own entry.
        Map<MetricType, MetricInfo> metricInfos = new HashMap<MetricType, MetricInfo>();
        
        if (metricTypes != null) {
            for (MetricType metricType: metricTypes) {
                metricInfos.put(metricType, getMetricInfoObj(vmResource, metricType));
            }
        }

        return metricInfos;
    }

    /**
     * Get the metric info for a specific metric key and optional instance key.
     * If an instance key is given, the instance placeholder in the metric key is replaced by the instance value.
     * @param vmResource Resource
     * @param metricKey Metric Key
     * @param instanceKey Instance Key
     * @param instanceValue value replacing the instance placeholder
     * @param metricInfoDefault returned when no matching metric is found
     * @return Metric Info
     */
    public MetricInfo getMetricInfoByKey(VMResource vmResource, String metricKey, String instanceKey, String instanceValue, MetricInfo metricInfoDefault) {
        // Returns the default unchanged unless instanceKey is non-null; then the metric named by
        // the key with its placeholder replaced by instanceValue is wrapped with
        // constructMetricInfo, and the default stays when the resource lacks it.
        MetricInfo metricInfoCurrent = metricInfoDefault;

        if (instanceKey != null) {
            MetricDetail metricDetail = vmResource.getMetric(replaceInstanceKey(metricKey, instanceValue));

            if (metricDetail != null) {
                metricInfoCurrent = constructMetricInfo(metricDetail);
            }
        }
        return metricInfoCurrent;
    }

    public String extractInstanceKey(String metricKey) {
        // Only keys shaped like text:#$<name>$#|text are accepted. Every '<', '>', '#' and '$' in
        // the greedy match is removed, so "net:#$<eth0>$#|rate" yields "eth0"; a key without that
        // shape gives null.
        boolean containsReplacement = metricKey.matches(".+:#\\$<.+>\\$#\\|.+");
        if (containsReplacement) {
            Matcher m = instancePattern.matcher(metricKey);
            if (m.find()) {
                String s = m.group();
                return s.replaceAll("[<>#\\$]", "");
            }
        }
        return null;
    }

    public String replaceInstanceKey(String metricKey, String instance) {
        // Replaces each placeholder match with instance; a key without a placeholder comes back
        // unchanged even for a null instance, while a placeholder with a null instance gives null.
        Matcher m = instancePattern.matcher(metricKey);
        StringBuffer sb = new StringBuffer(512);

        while (m.find()) {
            if (instance == null) {
                // if we were unable to extract the instance key, do not replace, return null
                return null;
            }
            // appendReplacement reads instance as a replacement string, so a '$' or backslash in
            // it is taken as a group reference or escape rather than literal text.
            m.appendReplacement(sb, instance);
        }
        m.appendTail(sb);

        return sb.toString();
    }

}
