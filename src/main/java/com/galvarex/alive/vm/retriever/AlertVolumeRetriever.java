/*
 * Builds the alert-volume summary for one resource. After a permission check it asks the data
 * client which of four alert-count metrics (critical, immediate, warning, info) the resource has.
 * It then fetches their current and projected data point series and turns each series into one
 * per-criticality count entry with a trend. Data flows from the resource detail (attribute key ids
 * and metric names) into the metrics-and-baseline request, and the names in the detail map pick
 * the criticality of each returned series. Missing or unexpected data is skipped, mostly with an
 * error log, so the result can hold fewer entries than the four keys, or none.
 */
package com.galvarex.alive.vm.retriever;

import com.galvarex.alive.common.communication.MetricDetail;
import com.galvarex.alive.common.communication.ResourceDetail;
import com.galvarex.alive.common.dataobject.DataPointList;
import com.galvarex.alive.common.dataobject.vm.VMConstants;
import com.galvarex.alive.common.dt.DTType;
import com.galvarex.alive.common.util.Pair;
import com.galvarex.alive.rmi.VcopsDataClient;
import com.galvarex.alive.vm.DataRetrieverImpl2;
import com.galvarex.alive.vm.manager.exception.InsufficientPermissionException;
import com.vmware.vcops.dto.alerts.AlertVolumeInfo;
import com.vmware.vcops.dto.alerts.AlertVolumeInfo.AlertCountInfo;
import com.vmware.vcops.dto.alerts.AlertVolumeInfo.AlertTrendBehavior;
import com.vmware.vcops.util.CriticalityLevel;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Holds no state of its own beyond the logger; each call works only from its arguments, the
 * inherited data retriever and the data client.
 */
public class AlertVolumeRetriever extends RetrieverBase {

	private static final Logger logger = Logger.getLogger(AlertVolumeRetriever.class);
	
	public AlertVolumeRetriever(DataRetrieverImpl2 dataRetriever) {
		super(dataRetriever);
	}
	
	/**
     * Return Alert Volume information object for giving parameters
     * 
     * @param resourceId     Resource Id
     * @param startTime      start time
     * @param endTime        end time
     * @param predictionDays amount of prediction days
     * @param timeRangeInfo  string with information about time range
     * @return AlertVolumeInfo object
     */
    public AlertVolumeInfo getAlertVolumeInfo(int resourceId, long startTime, long endTime, int predictionDays, String timeRangeInfo)
    		throws RemoteException, InsufficientPermissionException {
        
        // check user permission
        dataRetriever.checkPermissions(resourceId);

        /*
         * 1. Create set of the keys for most attributes (criticality alerts
         * count)
         * 2. Get ResourceDetail using this information and VcopsDataClient
         * 3. Create DataPointList objects using VcopsDataClient's
         * getResourceMetricsAndProjectionBaseLine() method.
         * 4. Build AlertCountInfo per criticality level and calculate trend
         * behaviour from the last two current values
         */
        AlertVolumeInfo alertVolumeInfo = new AlertVolumeInfo();
        // The result is created with an empty list before any data is fetched, so a missing
        // resource detail or metric map still yields a non-null AlertVolumeInfo with no count
        // entries.
        Collection<AlertCountInfo> alertCountInfosList = new ArrayList<AlertCountInfo>();
        alertVolumeInfo.setAlertCountInfos(alertCountInfosList);
        // The four alert-count keys requested here are also the bound for the size check on the
        // returned detail map.
        Set<String> metricKeys = new HashSet<String>(4);

        metricKeys.add(VMConstants.VMMetrics.BADGE_ALERT_COUNT_CRITICAL.key);
        metricKeys.add(VMConstants.VMMetrics.BADGE_ALERT_COUNT_IMMEDIATE.key);
        metricKeys.add(VMConstants.VMMetrics.BADGE_ALERT_COUNT_WARNING.key);
        metricKeys.add(VMConstants.VMMetrics.BADGE_ALERT_COUNT_INFO.key);

        // The returned detail maps attribute key ids to metric details, and each detail carries
        // the metric name used below to pick a criticality.
        ResourceDetail resourceDetail = VcopsDataClient.getResourceDetails(resourceId, metricKeys, false, false);

        if (resourceDetail != null) {

            Map<Integer, MetricDetail> metricDetailsMap = resourceDetail.getMetricDetails();

            // A map larger than the requested key set is treated as inconsistent and nothing is
            // fetched; an empty map still passes and leads to a request for no attributes.
            if (metricDetailsMap != null && metricDetailsMap.size() <= metricKeys.size()) {

                // Copying the key set gives the remote call its own set rather than a view backed
                // by the detail map.
                Set<Integer> attrKeyIds = new HashSet<Integer>(metricDetailsMap.keySet());
                // Returns, per attribute key id, a pair of series over startTime to endTime with
                // predictionDays passed for the projection; below, the first element is read as
                // current and the second as predicted.
                Map<Integer, Pair<DataPointList, DataPointList>> dataMap = VcopsDataClient.getResourceMetricsAndProjectionBaseLine(resourceId, attrKeyIds, startTime,
                        endTime, predictionDays, true, DTType.dt, "SigmaDT");
                if (dataMap != null) {
                    for (Entry<Integer, Pair<DataPointList, DataPointList>> entry : dataMap.entrySet()) {
                        Integer attrKeyId = entry.getKey();
                        Pair<DataPointList, DataPointList> dataPair = entry.getValue();

                        // Ids present in the data but absent from the detail map get no metric
                        // detail, so they fall into the error branch and are skipped.
                        MetricDetail mDetails = metricDetailsMap.get(attrKeyId);

                        if (dataPair != null && mDetails != null) {
                            Integer lastAlertsCount = null;
                            Integer previousAlertsCount = null;
                            AlertTrendBehavior alertTrendBehavior = null;

                            DataPointList dataPointListCurrent = dataPair.getfirst();
                            DataPointList dataPointListPredicted = dataPair.getsecond();

                            double[] values = dataPointListCurrent != null ? dataPointListCurrent.getValues() : null;

                            if (dataPointListCurrent != null && values != null && values.length > 0) {
                            	// The latest sample is the last array element, and converting
                            	// through Double.intValue truncates, so 4.9 alerts count as 4.
                            	lastAlertsCount = new Double(values[values.length - 1]).intValue();
                                if (values.length > 1) {
                                	// A trend needs at least two samples; with one sample the
                                	// count is set but the trend stays null. Example: values [3.0,
                                	// 5.7] give previous 3 and last 5, so INCREASE, while [5.2,
                                	// 5.9] both truncate to 5 and give NO_CHANGE.
                                	previousAlertsCount = new Double(values[values.length - 2]).intValue();

                                    if (lastAlertsCount.intValue() > previousAlertsCount.intValue()) {
                                        alertTrendBehavior = AlertTrendBehavior.INCREASE;
                                    } else if (lastAlertsCount.intValue() < previousAlertsCount.intValue()) {
                                        alertTrendBehavior = AlertTrendBehavior.DECREASE;
                                    } else {
                                        alertTrendBehavior = AlertTrendBehavior.NO_CHANGE;
                                    }
                                    
                                }
                            }

                            CriticalityLevel criticalityLevel = null;
                            
                            // The criticality comes from comparing the metric name, ignoring case,
                            // with each requested key; a name that matches none is logged and
                            // produces no entry.
                            if (mDetails.getName().equalsIgnoreCase(VMConstants.VMMetrics.BADGE_ALERT_COUNT_INFO.key)) {
                                criticalityLevel = CriticalityLevel.INFO;
                            } else if (mDetails.getName().equalsIgnoreCase(VMConstants.VMMetrics.BADGE_ALERT_COUNT_WARNING.key)) {
                                criticalityLevel = CriticalityLevel.WARNING;
                            } else if (mDetails.getName().equalsIgnoreCase(VMConstants.VMMetrics.BADGE_ALERT_COUNT_IMMEDIATE.key)) {
                                criticalityLevel = CriticalityLevel.IMMEDIATE;
                            } else if (mDetails.getName().equalsIgnoreCase(VMConstants.VMMetrics.BADGE_ALERT_COUNT_CRITICAL.key)) {
                                criticalityLevel = CriticalityLevel.CRITICAL;
                            } else {
                                logger.error("Found attribute data which does not belong to criticality metrics keyId=" + attrKeyId);
                            }

                            if (criticalityLevel != null) {
                                // Both series are passed even when the current one is empty or
                                // null, in which case the count and the trend are null.
                                AlertCountInfo alertCountInfo = new AlertCountInfo(criticalityLevel, dataPointListCurrent,
                                        dataPointListPredicted, lastAlertsCount, alertTrendBehavior);
                                alertCountInfosList.add(alertCountInfo);
                            }

                        } else {
                            logger.error("Data or MetricDetails for attribute key is null. keyId=" + attrKeyId);
                        }
                    }

                }

            } else {
                // When the map is null the logged count is 0.
                logger.error("MetricDetails map is null or metric count more than must be. Count = "
                        + (metricDetailsMap != null ? metricDetailsMap.size() : 0));
            }
        }

        return alertVolumeInfo;
    }
}
