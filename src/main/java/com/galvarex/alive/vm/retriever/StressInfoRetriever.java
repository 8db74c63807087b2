/*
 * Assembles stress views for an alert and for an entity. For an alert it loads the alert, checks
 * permission on the alert's resource, fetches the stress, CPU stress and memory stress metrics,
 * and runs BusinessWeekWorkloadRetriever over the returned metric ids starting at the alert start
 * time. The stress metric's weekly data becomes the week breakdown and each other metric becomes a
 * peak-hour indicator. For an entity, the metrics requested depend on its type: VMs get CPU and
 * memory stress percentages, other types get distinct counts of stressed hosts/clusters and VMs.
 */
package com.galvarex.alive.vm.retriever;

import com.galvarex.alive.common.communication.MetricDetail;
import com.galvarex.alive.common.communication.ResourceDetail;
import com.galvarex.alive.common.hibernate.Alert;
import com.galvarex.alive.rmi.VcopsDataClient;
import com.galvarex.alive.vm.DataRetrieverImpl2;
import com.galvarex.alive.vm.manager.exception.InsufficientPermissionException;
import com.galvarex.alive.vm.util.BusinessWeekWorkloadData;
import com.galvarex.alive.vm.util.EntityType;
import com.galvarex.alive.vm.util.MetricType;
import com.galvarex.alive.vm.util.VMConstants.VMMetrics;
import com.vmware.vcops.dto.alerts.StressInfo;
import com.vmware.vcops.dto.dashboard.MetricWeekBreakdown;
import com.vmware.vcops.dto.dashboard.StressedObjectsInfo;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class StressInfoRetriever extends RetrieverBase {

    public StressInfoRetriever(DataRetrieverImpl2 dataRetriever) {
        super(dataRetriever);
    }

    /**
     * Returns null when the alert is unknown or resource details cannot be fetched; the permission
     * check is made on the alert's resource id, not on the alert id.
     */
    public StressInfo getStressInfo(int alertId, int numberOfWeeks, String timeRangeInfo, TimeZone timeZone) throws RemoteException, InsufficientPermissionException {
        Alert alert = dataRetriever.getAlert(alertId);
        if (alert == null) {
            return null;
        }
        Integer resourceId = alert.getResource().getResourceId();
        //check permission
        dataRetriever.checkPermissions(resourceId);

        // Attribute key id of the stress metric, used below to tell its weekly data apart from the
        // other workload metrics.
        int stressAttrKeyId = dataRetriever.getMetricIdByType(MetricType.STRESS);
        Set<String> metricKeys = getStressAlertComponents();
        ResourceDetail resourceDetail = VcopsDataClient.getResourceDetails(resourceId, metricKeys, false, false);
        // If resourceDetail is null, no need to go further
        if (resourceDetail == null) {
            return null;
        }
        Map<Integer, MetricDetail> metricDetails = resourceDetail.getMetricDetails();
        // Only metrics actually present in the details are passed on, so a metric the resource
        // lacks produces neither a breakdown nor an indicator.
        Set<Integer> attrKeyIds = new HashSet<>(metricDetails.keySet());
        BusinessWeekWorkloadRetriever br = new BusinessWeekWorkloadRetriever(dataRetriever);
        Collection<BusinessWeekWorkloadData> businessWeekData = br.getBusinessWeekWorkloadInfo(resourceId, attrKeyIds,
                alert.getStartTimeUtc(), numberOfWeeks, null, timeZone);
        MetricWeekBreakdown businessWeekInfo = null;
        Collection<StressInfo.WorkloadIndicatorInfo> workloadIndicator = new ArrayList<>(metricDetails.size());

        for (BusinessWeekWorkloadData data : businessWeekData) {
            // The stress metric gives the week breakdown; the other metrics give workload indicators
            if (stressAttrKeyId == data.getAttrKeyId()) {
                businessWeekInfo = new MetricWeekBreakdown(data.getWeekData(), timeRangeInfo);
            } else {
                // Relies on each returned attribute key id being one requested from metricDetails,
                // whose entry supplies the indicator's display name.
                MetricDetail metricDetail = metricDetails.get(data.getAttrKeyId());
                data.initializeWorkloadHourWeekInfo();
                StressInfo.WorkloadIndicatorInfo workloadIndicatorInfo =
                        new StressInfo.WorkloadIndicatorInfo(metricDetail.getName(), data.getPeakHourForWeek(), data.getPeakHourOfDay(), data.getPeakDayOfWeek());
                workloadIndicator.add(workloadIndicatorInfo);
            }
        }

        // businessWeekInfo stays null when no data for the stress metric came back.
        return new StressInfo(alert.getInfo(), businessWeekInfo, workloadIndicator, timeRangeInfo);
    }

    /**
     * Returns null when the entity type is unknown or no resource details are returned.
     */
    public StressedObjectsInfo getStressedObject(int entityId) throws InsufficientPermissionException {
        dataRetriever.checkPermissions(entityId);
        StressedObjectsInfo result = null;
        EntityType entityType = dataRetriever.getEntityTypeById(entityId);
        if (entityType != null) {
            Set<String> metricKeys = getStressedObjectMetrics(entityType);
            ResourceDetail resourceDetail = VcopsDataClient.getResourceDetails(entityId, metricKeys, false, false);
            if (resourceDetail != null) {
                result = counstructStressedObject(resourceDetail);
            }
        }

        return result;
    }

    /**
     * The entity type is derived again from the returned resource kind; VM gives CPU and memory
     * percentages, ESX gives only the VM count, and any other type gives both the hosts/clusters
     * count and the VM count, with null for any metric absent from the details.
     */
    private StressedObjectsInfo counstructStressedObject(ResourceDetail resourceDetail) {
        EntityType entityType = EntityType.fromResourceKind(resourceDetail.getResourceKind());

        Integer cpu = null;
        Integer mem = null;
        Integer hostsAndClusters = null;
        Integer vms = null;

        if (entityType == EntityType.VM) {
            cpu = resourceDetail.metricDetailByKey(VMMetrics.STRESS_PCT_CPU.key) == null ? null : resourceDetail.metricDetailByKey(VMMetrics.STRESS_PCT_CPU.key).getIntValue();
            mem = resourceDetail.metricDetailByKey(VMMetrics.STRESS_PCT_MEM.key) == null ? null : resourceDetail.metricDetailByKey(VMMetrics.STRESS_PCT_MEM.key).getIntValue();

        } else if (entityType == EntityType.ESX) {
            vms = resourceDetail.metricDetailByKey(VMMetrics.STRESS_COUNTDISTINCT_VM.key) == null ? null : resourceDetail.metricDetailByKey(VMMetrics.STRESS_COUNTDISTINCT_VM.key).getIntValue();
        } else {
            hostsAndClusters = resourceDetail.metricDetailByKey(VMMetrics.STRESS_COUNTDISTINCT_HOSTSCLUSTEERS.key) == null ? null : resourceDetail.metricDetailByKey(VMMetrics.STRESS_COUNTDISTINCT_HOSTSCLUSTEERS.key).getIntValue();
            vms = resourceDetail.metricDetailByKey(VMMetrics.STRESS_COUNTDISTINCT_VM.key) == null ? null : resourceDetail.metricDetailByKey(VMMetrics.STRESS_COUNTDISTINCT_VM.key).getIntValue();
        }

        return new StressedObjectsInfo(hostsAndClusters, vms, cpu, mem);
    }

    /**
     * ESX and all other non-VM types request both count metrics, even though ESX reads only the VM
     * count.
     */
    private Set<String> getStressedObjectMetrics(EntityType entityType) {
        Set<String> metricKeys = new HashSet<>();
        if (entityType == EntityType.VM) {
            metricKeys.add(VMMetrics.STRESS_PCT_CPU.key);
            metricKeys.add(VMMetrics.STRESS_PCT_MEM.key);
        } else {
            metricKeys.add(VMMetrics.STRESS_COUNTDISTINCT_HOSTSCLUSTEERS.key);
            metricKeys.add(VMMetrics.STRESS_COUNTDISTINCT_VM.key);
        }
        return metricKeys;
    }

    /**
     * The stress metric plus the CPU and memory stress percentages; 10 is only the initial
     * capacity of the set.
     */
    private Set<String> getStressAlertComponents() throws RemoteException {
        Set<String> metricKeys = new HashSet<>(10);
        metricKeys.add(VMMetrics.STRESS.key);
        metricKeys.add(VMMetrics.STRESS_PCT_CPU.key);
        metricKeys.add(VMMetrics.STRESS_PCT_MEM.key);

        return metricKeys;
    }
}
