/*
 * Builds workload chart info for one resource. The resource is looked up either directly by id, or
 * through an alert, in which case its metric history is read as of the alert's start time. Two
 * static metric-key sets drive two loads of the same resource. The wide set is loaded flat. The
 * narrower breakdown set is loaded with hierarchy, or, for datastores, as regex patterns. The flat
 * metrics are then copied onto the hierarchy resource, and that single merged resource feeds both
 * the chart data and the workload state calculation.
 */
package com.galvarex.alive.vm.retriever;

import com.galvarex.alive.common.hibernate.Alert;
import com.galvarex.alive.vm.DataRetrieverImpl2;
import com.galvarex.alive.vm.VMResource;
import com.galvarex.alive.vm.util.EntityType;
import com.galvarex.alive.vm.util.MetricType;
import com.galvarex.alive.vm.util.VMConstants.VMMetrics;
import com.galvarex.alive.vm.util.VMDetailInfoUtil;
import com.galvarex.alive.vm.util.WorkloadChartData;
import com.galvarex.alive.vm.util.WorkloadChartInfo;
import com.galvarex.alive.vm.util.WorkloadChartInfoUtils;
import com.galvarex.alive.vm.util.WorkloadStateInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class WorkloadChartInfoRetriever extends RetrieverBase {
    private VMDetailInfoUtil vmDetailInfoUtil;

    /**
     * Wide key set for the flat load, shared by all instances. Several keys are added more than
     * once in the static block (for example MEM_HOST_DEMAND and CPU_WORKLOAD); the HashSet keeps
     * one entry for each.
     */
    private static Set<String> workloadChartMetricsAll = new HashSet<String>();
    /**
     * Narrower key set for the hierarchy load. For datastores it is also the source of the literal
     * patterns built in getDatastoreMetricPatterns.
     */
    private static Set<String> workloadChartMetricsBreakdown = new HashSet<String>();
    static {
        workloadChartMetricsAll.add(VMMetrics.MEM_HOST_PROVISIONED.key);
        workloadChartMetricsAll.add(VMMetrics.MEM_HOST_DEMAND.key);
        workloadChartMetricsAll.add(VMMetrics.MEM_WORKLOAD.key);
        workloadChartMetricsAll.add(VMMetrics.MEM_HOST_USAGE.key);
        workloadChartMetricsAll.add(VMMetrics.MEM_RESERVEDCAPACITY.key);
        workloadChartMetricsAll.add(VMMetrics.MEM_HOST_USABLE.key);
        workloadChartMetricsAll.add(VMMetrics.MEM_HOST_USAGE_VM.key);
        workloadChartMetricsAll.add(VMMetrics.MEM_HOST_DEMAND.key);
        workloadChartMetricsAll.add(VMMetrics.MEM_HOST_DEMAND_FOR_AGGREGATION.key);
        workloadChartMetricsAll.add(VMMetrics.MEM_WORKLOAD.key);
        workloadChartMetricsAll.add(VMMetrics.CPU_PROVISIONED.key);
        workloadChartMetricsAll.add(VMMetrics.CPU_DEMAND_MHZ.key);
        workloadChartMetricsAll.add(VMMetrics.CPU_WORKLOAD.key);
        workloadChartMetricsAll.add(VMMetrics.CPU_USAGEMHZ_AVG.key);
        workloadChartMetricsAll.add(VMMetrics.CPU_RESERVEDCAPACITY.key);
        workloadChartMetricsAll.add(VMMetrics.CPU_DEMAND_MHZ.key);
        workloadChartMetricsAll.add(VMMetrics.CPU_WORKLOAD.key);
        workloadChartMetricsAll.add(VMMetrics.DISK_USAGE_RATE_KBPS_CAPACITY.key);
        workloadChartMetricsAll.add(VMMetrics.STORAGE_USAGE_AVERAGE.key);
        workloadChartMetricsAll.add(VMMetrics.DISK_WORKLOAD.key);
        workloadChartMetricsAll.add(VMMetrics.DISK_USAGE_AVG.key);
        workloadChartMetricsAll.add(VMMetrics.DISK_WORKLOAD.key);
        workloadChartMetricsAll.add(VMMetrics.NET_MAX_OBSERVED_KBPS.key);
        workloadChartMetricsAll.add(VMMetrics.NET_USAGE_AVG.key);
        workloadChartMetricsAll.add(VMMetrics.NET_WORKLOAD.key);
        workloadChartMetricsAll.add(VMMetrics.NET_USAGE_AVG.key);
        workloadChartMetricsAll.add(VMMetrics.NET_WORKLOAD.key);

        workloadChartMetricsAll.add(VMMetrics.CPU_PROVISIONED.key);
        workloadChartMetricsAll.add(VMMetrics.CPU_DEMAND_MHZ.key);
        workloadChartMetricsAll.add(VMMetrics.CPU_WORKLOAD.key);
        workloadChartMetricsAll.add(VMMetrics.CPU_USAGEMHZ_AVG.key);
        workloadChartMetricsAll.add(VMMetrics.CPU_ENTITLEMENT.key);
        workloadChartMetricsAll.add(VMMetrics.VM_CPU_RESERVED.key);
        workloadChartMetricsAll.add(VMMetrics.CPU_EFFECTIVE_LIMIT.key);

        workloadChartMetricsAll.add(VMMetrics.MEM_GUEST_PROVISIONED.key);
        workloadChartMetricsAll.add(VMMetrics.MEM_GUEST_DEMAND.key);
        workloadChartMetricsAll.add(VMMetrics.MEM_GUEST_WORKLOAD.key);
        workloadChartMetricsAll.add(VMMetrics.MEM_GUEST_USAGE.key);
        workloadChartMetricsAll.add(VMMetrics.MEM_GUEST_ENTITLEMENT.key);
        workloadChartMetricsAll.add(VMMetrics.MEM_GUEST_PROVISIONED.key);

        workloadChartMetricsAll.add(VMMetrics.MEM_OVERHEAD_MAX_AVERAGE.key);
        workloadChartMetricsAll.add(VMMetrics.HOST_MEM_OVERHEAD.key);
        workloadChartMetricsAll.add(VMMetrics.MEM_HOST_DEMAND.key);
        workloadChartMetricsAll.add(VMMetrics.MEM_HOST_WORKLOAD.key);
        workloadChartMetricsAll.add(VMMetrics.MEM_HOST_USAGE.key);
        workloadChartMetricsAll.add(VMMetrics.MEM_HOST_ENTITLEMENT.key);

        workloadChartMetricsAll.add(VMMetrics.VM_MEM_RESERVATION_USED.key);
        workloadChartMetricsAll.add(VMMetrics.MEM_EFFECTIVE_LIMIT.key);
        workloadChartMetricsAll.add(VMMetrics.VM_MEM_OVERHEAD_AVERAGE.key);
        
        workloadChartMetricsAll.add(VMMetrics.DATASTORE_CAPACITY_TOTAL.key);
        workloadChartMetricsAll.add(VMMetrics.DATASTORE_CAPACITY_USED.key);
        workloadChartMetricsAll.add(VMMetrics.DISK_WORKLOAD.key);
        workloadChartMetricsAll.add(VMMetrics.DATASTORE_MAXOBSERVED_NUMBERREAD.key);
        workloadChartMetricsAll.add(VMMetrics.DATASTORE_MAXOBSERVED_NUMBERWRITE.key);
        workloadChartMetricsAll.add(VMMetrics.DATASTORE_NUMBERREADAVERAGED.key);
        workloadChartMetricsAll.add(VMMetrics.DATASTORE_NUMBERWRITEAVERAGED.key);
        workloadChartMetricsAll.add(VMMetrics.DATASTORE_MAXOBSERVED_READ.key);
        workloadChartMetricsAll.add(VMMetrics.DATASTORE_MAXOBSERVED_WRITE.key);
        workloadChartMetricsAll.add(VMMetrics.DATASTORE_READ_AVERAGE.key);
        workloadChartMetricsAll.add(VMMetrics.DATASTORE_WRITE_AVERAGE.key);
        workloadChartMetricsAll.add(VMMetrics.DATASTORE_MAXOBSERVED_READLATENCY.key);
        workloadChartMetricsAll.add(VMMetrics.DATASTORE_MAXOBSERVED_WRITELATENCY.key);
        workloadChartMetricsAll.add(VMMetrics.DATASTORE_TOTALREADLATENCY_AVERAGE.key);
        workloadChartMetricsAll.add(VMMetrics.DATASTORE_TOTALWRITELATENCY_AVERAGE.key);
        workloadChartMetricsAll.add(VMMetrics.MEM_HOST_USAGE.key);
        workloadChartMetricsAll.add(VMMetrics.MEM_HOST_USAGE_VM.key);
        workloadChartMetricsAll.add(VMMetrics.CPU_USAGEMHZ_AVG.key);
        workloadChartMetricsAll.add(VMMetrics.WORKLOAD_INDICATOR.key);
        workloadChartMetricsAll.add(VMMetrics.DATASTORE_DISKSPACE_SHARED.key);

        workloadChartMetricsBreakdown.add(VMMetrics.MEM_HOST_DEMAND.key);
        workloadChartMetricsBreakdown.add(VMMetrics.MEM_HOST_DEMAND_FOR_AGGREGATION.key);
        workloadChartMetricsBreakdown.add(VMMetrics.MEM_WORKLOAD.key);
        workloadChartMetricsBreakdown.add(VMMetrics.CPU_DEMAND_MHZ.key);
        workloadChartMetricsBreakdown.add(VMMetrics.CPU_WORKLOAD.key);
        workloadChartMetricsBreakdown.add(VMMetrics.DISK_USAGE_AVG.key);
        workloadChartMetricsBreakdown.add(VMMetrics.DISK_WORKLOAD.key);
        workloadChartMetricsBreakdown.add(VMMetrics.NET_USAGE_AVG.key);
        workloadChartMetricsBreakdown.add(VMMetrics.NET_WORKLOAD.key);
        workloadChartMetricsBreakdown.add(VMMetrics.DISK_WORKLOAD.key);
        workloadChartMetricsBreakdown.add(VMMetrics.DATASTORE_DISKSPACE_NOTSHARED.key);
    }
    
    /**
     * Besides storing its collaborators, construction widens the shared static sets, so every
     * instance sees these additions.
     */
    public WorkloadChartInfoRetriever(DataRetrieverImpl2 dataRetriever, VMDetailInfoUtil vmDetailInfoUtil) {
        super(dataRetriever);
        this.vmDetailInfoUtil = vmDetailInfoUtil;
        // Adds the retriever's standard metric ids to both sets. Ids already present are absorbed
        // by the sets, so building another instance with the same ids leaves both sets unchanged.
        workloadChartMetricsAll.addAll(dataRetriever.getStdMetricIdsByMetricKey().values());
        workloadChartMetricsBreakdown.addAll(dataRetriever.getStdMetricIdsByMetricKey().values());
    }

    /**
     * A null alert id selects the live-data branch of getWorkloadChartInfo.
     */
    public WorkloadChartInfo getEntityWorkloadChartInfo(int resourceId) throws Exception {
        return getWorkloadChartInfo(resourceId, null);
    }

    /**
     * A null resource id is replaced by the id of the resource the alert belongs to.
     */
    public WorkloadChartInfo getAlertWorkloadChartInfo(int alertId) throws Exception {
        return getWorkloadChartInfo(null, alertId);
    }

    /**
     * If both ids are non-null, the alert branch wins. The result is null when the alert is not
     * found, when the flat load returns null, or when the hierarchy load returns null.
     */
    private WorkloadChartInfo getWorkloadChartInfo(Integer resourceId, Integer alertId) throws Exception {
        VMResource vmResource = null;
        VMResource vmResourceWithHierarchy = null;

        if(alertId != null) {
            Alert alert = dataRetriever.getAlert(alertId);
            if(alert != null) {
                resourceId = alert.getResource().getResourceId();
                // The alert's start time is passed to both history loads, so the flat and
                // breakdown data describe the same moment.
                long alertStartTime = alert.getStartTimeUtc();
                // The flat load uses the wide set and leaves all three boolean flags false.
                vmResource = dataRetriever.getVMResourceHistory(resourceId, workloadChartMetricsAll, false, false, false, alertStartTime);
                if (vmResource != null) {
                    // Datastores take the pattern path for their breakdown data. All other entity
                    // types reload the breakdown keys with the last two flags set to true.
                    if (vmResource.getEntityType() == EntityType.DATASTORE) {
                        vmResourceWithHierarchy = dataRetriever.getVMResourceHistoryByPattern(resourceId, getDatastoreMetricPatterns(), 1, 1, alertStartTime);
                    } else {
                        vmResourceWithHierarchy = dataRetriever.getVMResourceHistory(resourceId, workloadChartMetricsBreakdown, false, true, true, alertStartTime);
                    }
                }
            }
        } else if(resourceId != null){
            // Same two-step load as the alert branch, but on current data with no time argument.
            vmResource = dataRetriever.getVMResourceByKeys(resourceId, workloadChartMetricsAll, false, false, false);
            if (vmResource != null) {
                if (vmResource.getEntityType() == EntityType.DATASTORE) {
                    vmResourceWithHierarchy = dataRetriever.getVMResourceByPattern(resourceId, getDatastoreMetricPatterns(), 1, 1);
                } else {
                    vmResourceWithHierarchy = dataRetriever.getVMResourceByKeys(resourceId, workloadChartMetricsBreakdown, false, true, true);
                }
            }
        }

        // Both loads are required; a resource with no hierarchy result yields no chart.
        if (vmResource != null && vmResourceWithHierarchy != null) {
            // Copies the flat load's metrics, metric ids and instanced metrics onto the hierarchy
            // resource. This has to happen before getWorkloadChartData, which reads everything
            // from this one object.
            vmResourceWithHierarchy.setMetrics(vmResource.getMetrics());
            vmResourceWithHierarchy.setMetricsIds(vmResource.getMetricIds());
            vmResourceWithHierarchy.setInstancedMetrics(vmResource.getAllInstancedMetrics());

            WorkloadChartData workloadChartData = WorkloadChartInfoUtils.getWorkloadChartData(vmDetailInfoUtil, vmResourceWithHierarchy);
            // The cast assumes getMetricStateInfo returns a WorkloadStateInfo for
            // MetricType.WORKLOAD. Any other return type would throw ClassCastException at this
            // point.
            WorkloadStateInfo workloadStateInfo = (WorkloadStateInfo)vmDetailInfoUtil.getMetricStateInfo(vmResourceWithHierarchy, MetricType.WORKLOAD);	
            return new WorkloadChartInfo(workloadChartData, workloadStateInfo);
        }

        // Null tells the caller there is nothing to chart.
        return null;
    }

    /**
     * Maps a resource kind to the regex patterns its metric keys must match, and is used only for
     * datastore breakdown loads. The map is rebuilt on every call, so it reflects the breakdown
     * set as widened by the constructor.
     */
    private Map<String, Set<Pattern>> getDatastoreMetricPatterns() {
        Map<String, Set<Pattern>> patternsByKind = new HashMap<String, Set<Pattern>>();
        Iterator<String> workloadChartMetricsBreakdownIterator = workloadChartMetricsBreakdown.iterator();

        Set<Pattern> patterns = new HashSet<Pattern>();
        while(workloadChartMetricsBreakdownIterator.hasNext()) {
            // Each key is quoted so it matches literally. Without quoting, a '|' inside a key
            // would be read as regex alternation.
            patterns.add(Pattern.compile(Pattern.quote(workloadChartMetricsBreakdownIterator.next())));
        }

        // Matches "datastore:", then one or more digits, then a literal "|used". For example,
        // "datastore:12|used" fits, so any numeric datastore instance is covered by this one
        // pattern.
        patterns.add(Pattern.compile("datastore:\\d+" + Pattern.quote("|used")));
        // Every pattern is registered under the VM resource kind only, so this is the one key in
        // the returned map.
        patternsByKind.put(EntityType.VM.getResourceKind(), patterns);

        return patternsByKind;
    }
}
