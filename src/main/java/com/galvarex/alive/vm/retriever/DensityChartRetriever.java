/*
 * Builds density charts, each pairing an actual ratio metric with its optimal counterpart, for the
 * three ratios listed in a static table. getDensityChartInfos checks permission and fetches
 * details for all six keys at the given end time. It then fetches data points over the
 * start-to-end window for every returned metric id in one call, and makes one chart per table
 * entry whose actual metric exists, attaching the series and last value of each side.
 * getDensityInfo resolves an alert to its resource and wraps that resource's charts together with
 * the alert's info.
 */
package com.galvarex.alive.vm.retriever;

import com.galvarex.alive.common.communication.MetricDetail;
import com.galvarex.alive.common.communication.ResourceDetail;
import com.galvarex.alive.common.dataobject.DataPointList;
import com.galvarex.alive.common.hibernate.Alert;
import com.galvarex.alive.rmi.VcopsDataClient;
import com.galvarex.alive.vm.DataRetrieverImpl2;
import com.galvarex.alive.vm.manager.exception.InsufficientPermissionException;
import com.galvarex.alive.vm.util.MetricInfo;
import com.galvarex.alive.vm.util.VMConstants;
import com.galvarex.alive.vm.util.VMDetailInfoUtil;
import com.vmware.vcops.dto.alerts.DensityInfo;
import com.vmware.vcops.dto.common.DensityChartInfo;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DensityChartRetriever extends RetrieverBase {
    /**
     * Holds the key of an actual ratio metric and the key of its optimal value. The actual key
     * decides whether a chart exists; the optimal key only adds a second series.
     */
    private static class DensityComponents {
        private final String attrKey;
        private final String optimalAttrKey;
        
        private DensityComponents(String attrKey, String optimalAttrKey) {
            this.attrKey = attrKey;
            this.optimalAttrKey = optimalAttrKey;
        }
    }

    /**
     * Filled once in the static block and read only afterwards. The order in which entries are
     * added is the order of the resulting charts.
     */
    private static List<DensityComponents> densityComponents =
            new ArrayList<DensityComponents>(3);
    
    // NOTE: order of adding items is the order of the resulting charts
    static {
        densityComponents.add(new DensityComponents(
                VMConstants.VMMetrics.DENSITY_RATIO_VM2HOST.key, VMConstants.VMMetrics.DENSITY_RATIO_OPTIMAL_VM2HOST.key));
        densityComponents.add(new DensityComponents(
                VMConstants.VMMetrics.DENSITY_RATIO_VCPU2PCPU.key, VMConstants.VMMetrics.DENSITY_RATIO_OPTIMAL_VCPU2PCPU.key));
        densityComponents.add(new DensityComponents(
                VMConstants.VMMetrics.DENSITY_RATIO_VMEM2PMEM.key, VMConstants.VMMetrics.DENSITY_RATIO_OPTIMAL_VMEM2PMEM.key));
    }
    
    public DensityChartRetriever(DataRetrieverImpl2 dataRetriever) {
        super(dataRetriever);
    }

    public Collection<DensityChartInfo> getDensityChartInfos(
            int entityId, long startTime, long endTime, String timeRangeInfo) 
            throws RemoteException, InsufficientPermissionException {
        // check privileges       
        dataRetriever.checkPermissions(entityId);

        // Sized at twice the table size, since each entry adds two keys.
        Set<String> attrKeysForMetricDetail = new HashSet<String>(2 * densityComponents.size());
        for (DensityComponents component : densityComponents) {
            attrKeysForMetricDetail.add(component.attrKey);
            attrKeysForMetricDetail.add(component.optimalAttrKey);
        }

        // Details come from the history call with endTime passed in, so metric ids are resolved
        // for the end of the requested window.
        ResourceDetail resourceDetail = VcopsDataClient.getResourceDetailsHistory(entityId,
                attrKeysForMetricDetail, false, false, endTime);

        // When no detail is found the result is an empty list, not null, so callers can iterate it
        // directly.
        if (resourceDetail == null) {
            return Collections.emptyList();
        }

        // Get data points for all metric details
        Set<Integer> attrKeyIdsFordpList = new HashSet<Integer>(resourceDetail.getMetricDetails().keySet());
        // One request fetches the series for every returned metric id, copied into a new set, so
        // building the charts makes no further remote calls for data points.
        Map<Integer, DataPointList> dataPoints =
                VcopsDataClient.getDataPoints(entityId, attrKeyIdsFordpList, startTime, endTime);

        Collection<DensityChartInfo> result = new ArrayList<DensityChartInfo>(densityComponents.size());

        for (DensityComponents component : densityComponents) {
            MetricDetail metricDetail = resourceDetail.metricDetailByKey(component.attrKey);
            // A chart needs the actual-ratio metric; when it is missing, the whole entry is
            // skipped.
            if (metricDetail == null) {
                continue;
            }
            dataRetriever.updateMDLocalizedFullName(resourceDetail, metricDetail);

            MetricInfo metricInfo = VMDetailInfoUtil.constructMetricInfo(metricDetail);

            DataPointList dpList = dataPoints.get(metricDetail.getAttrKeyId());
            // The last value is the final element of the values array, or null when the series is
            // missing or has length 0. For values [1.2, 1.5, 1.4] it is 1.4.
            Double lastValue = 
                    (dpList != null && dpList.length() > 0) ? dpList.getValues()[dpList.getValues().length - 1] : null;

            DataPointList optimalDpList = null;
            Double lastValueOptimal = null;
            // The variable is reused for the optimal metric. If that metric is absent, both
            // optimalDpList and lastValueOptimal stay null and the chart is still built.
            metricDetail = resourceDetail.metricDetailByKey(component.optimalAttrKey);
            if (metricDetail != null) {
                optimalDpList = dataPoints.get(metricDetail.getAttrKeyId());

                lastValueOptimal = (optimalDpList != null && optimalDpList.length() > 0)
                        ? optimalDpList.getValues()[optimalDpList.getValues().length - 1] : null;
            }
            
            // The window bounds and range text are passed through to the chart unchanged.
            DensityChartInfo chartInfo = new DensityChartInfo(metricInfo, 
                    dpList, optimalDpList, lastValue, lastValueOptimal, startTime, endTime, timeRangeInfo);
                    
            result.add(chartInfo);
        }

        return result;
    }
    
    public DensityInfo getDensityInfo(
            int alertId, long startTime, long endTime, String timeRangeInfo) 
                    throws RemoteException, InsufficientPermissionException {
        // The method works from an alert id, so it returns null when no alert is found and
        // otherwise checks permission on the alert's resource id.
        Alert alert = dataRetriever.getAlert(alertId);
        if (alert == null) {
            return null;
        }
        Integer resourceId = alert.getResource().getResourceId();

        dataRetriever.checkPermissions(resourceId);
        
        Collection<DensityChartInfo> densityChartInfos = 
                getDensityChartInfos(resourceId, startTime, endTime, timeRangeInfo);
        
        return new DensityInfo(alert.getInfo(), densityChartInfos);
    }

}
