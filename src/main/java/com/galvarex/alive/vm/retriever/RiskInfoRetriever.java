/*
 * Builds a risk summary for one entity from its risk metric and from how many days remain until
 * each workload metric is predicted to breach. Predicted breach times come from VcopsDataClient,
 * keyed by a metric's attribute key id. A workload metric counts only when the resource has it and
 * a breach time exists for its id. The resource with the fewest remaining days becomes the
 * recommended one. Any value that cannot be found stays null in the returned RiskInfo.
 */
package com.galvarex.alive.vm.retriever;

import com.galvarex.alive.common.communication.MetricDetail;
import com.galvarex.alive.rmi.VcopsDataClient;
import com.galvarex.alive.vm.DataRetrieverImpl2;
import com.galvarex.alive.vm.VMResource;
import com.galvarex.alive.vm.manager.exception.InsufficientPermissionException;
import com.galvarex.alive.vm.util.MetricInfo;
import com.galvarex.alive.vm.util.MetricType;
import com.galvarex.alive.vm.util.VMDetailInfoUtil;
import com.vmware.vcops.dto.common.RiskInfo;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.galvarex.alive.vm.util.VMConstants.VMMetrics.CAPACITY_WORKLOAD;
import static com.galvarex.alive.vm.util.VMConstants.VMMetrics.CPU_WORKLOAD;
import static com.galvarex.alive.vm.util.VMConstants.VMMetrics.DISK_WORKLOAD;
import static com.galvarex.alive.vm.util.VMConstants.VMMetrics.MEM_WORKLOAD;
import static com.galvarex.alive.vm.util.VMConstants.VMMetrics.NET_WORKLOAD;
import static com.galvarex.alive.vm.util.VMConstants.VMMetrics.RISK;

public class RiskInfoRetriever extends RetrieverBase {
    /**
     * Milliseconds in one day: 24*60*60*1000 = 86,400,000, which fits in an int before it is
     * widened to long.
     */
    private static long MSEC_IN_DAYS = 24 * 60 * 60 * 1000;

    public RiskInfoRetriever(DataRetrieverImpl2 dataRetriever) {
        super(dataRetriever);
    }

    /**
     * Returns null when no resource exists for the id; the permission check runs before that
     * lookup.
     */
    public RiskInfo getRiskInfo(int entityId) throws RemoteException, InsufficientPermissionException {
        dataRetriever.checkPermissions(entityId);

        MetricInfo riskScore = null;
        VMResource resource = dataRetriever.getResourceById(entityId);
        if (resource == null) {
            return null;
        }
        MetricDetail metricDetailMap = resource.getMetric(RISK.key);
        if (metricDetailMap != null) {
            riskScore = VMDetailInfoUtil.constructMetricInfo(metricDetailMap);
        }

        // Order matters for ties: a later metric replaces the current minimum only when strictly
        // smaller, so equal day counts keep the earlier entry in CPU, memory, disk, network,
        // capacity order.
        List<String> workloadMetricsKey = new ArrayList<String>(5);
        workloadMetricsKey.add(CPU_WORKLOAD.key);
        workloadMetricsKey.add(MEM_WORKLOAD.key);
        workloadMetricsKey.add(DISK_WORKLOAD.key);
        workloadMetricsKey.add(NET_WORKLOAD.key);
        workloadMetricsKey.add(CAPACITY_WORKLOAD.key);

        MetricType recommendedMetricResource = null;
        Integer daysRemainingCPU = null;
        Integer daysRemainingMemory = null;
        Integer daysRemainingDiskIO = null;
        Integer daysRemainingNetIO = null;
        Integer daysRemainingCapacity = null;
        Integer min = null;
        long currentTime = System.currentTimeMillis();
        // Maps attribute key id to predicted breach time in epoch milliseconds; when null, every
        // day count and the recommendation stay null while the risk score is still returned.
        Map<Integer, Long> workloadBreachtime = VcopsDataClient.getWorkloadBreachTime(entityId);

        if (workloadBreachtime != null) {
            for (String workloadMetricKey : workloadMetricsKey) {
                MetricDetail metricDetail = resource.getMetric(workloadMetricKey);
                if (metricDetail == null) {
                    continue;
                }
                Long breachtime = workloadBreachtime.get(metricDetail.getAttrKeyId());
                if (breachtime == null) {
                    continue;
                }

                // Integer division truncates toward zero: a breach 2.5 days ahead gives 2, and a
                // breach already 1.5 days past gives -1, so negative values mean the breach time
                // has passed.
                int remainingDays = (int) ((breachtime - currentTime) / MSEC_IN_DAYS);
                if (workloadMetricKey.equalsIgnoreCase(CPU_WORKLOAD.key)) {
                    daysRemainingCPU = remainingDays;
                    // True when no minimum exists yet or this value is strictly smaller; for
                    // example CPU at 10 then memory at 10 keeps CPU, while memory at 4 would take
                    // over.
                    if (!(min != null && daysRemainingCPU >= min)) {
                        min = daysRemainingCPU;
                        recommendedMetricResource = MetricType.CPU;
                    }
                } else if (workloadMetricKey.equalsIgnoreCase(MEM_WORKLOAD.key)) {
                    daysRemainingMemory = remainingDays;
                    if (!(min != null && daysRemainingMemory >= min)) {
                        min = daysRemainingMemory;
                        recommendedMetricResource = MetricType.MEMORY;
                    }
                } else if (workloadMetricKey.equalsIgnoreCase(DISK_WORKLOAD.key)) {
                    daysRemainingDiskIO = remainingDays;
                    if (!(min != null && daysRemainingDiskIO >= min)) {
                        min = daysRemainingDiskIO;
                        recommendedMetricResource = MetricType.IO;
                    }
                } else if (workloadMetricKey.equalsIgnoreCase(NET_WORKLOAD.key)) {
                    daysRemainingNetIO = remainingDays;
                    if (!(min != null && daysRemainingNetIO >= min)) {
                        min = daysRemainingNetIO;
                        recommendedMetricResource = MetricType.NET;
                    }
                } else if (workloadMetricKey.equalsIgnoreCase(CAPACITY_WORKLOAD.key)) {
                    daysRemainingCapacity = remainingDays;
                    if (!(min != null && daysRemainingCapacity >= min)) {
                        min = daysRemainingCapacity;
                        recommendedMetricResource = MetricType.CAPACITY;
                    }
                }
            }
        }

        // riskScore is null when the resource has no risk metric; each day count is null when its
        // metric or breach time was missing.
        return new RiskInfo(riskScore, recommendedMetricResource,
                daysRemainingCPU, daysRemainingMemory,
                daysRemainingDiskIO, daysRemainingNetIO,
                daysRemainingCapacity);
    }
}
