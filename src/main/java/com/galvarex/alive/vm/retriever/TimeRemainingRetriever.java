/*
 * Builds capacity time-remaining chart data for an entity and wraps it into standard or advanced
 * alert summaries. getTimeRemainingAlertComponents chooses, by entity type, groups of metric
 * attribute keys (current, score, time remaining, optional reservation, usage).
 * getCapacityTimeRemainingChartDatas merges all those keys into one metric-detail request,
 * resolves the reservation and usage keys to attribute key ids, fetches 60 days of data points for
 * them, and assembles one chart entry per group. getCapacityTimeRemainingAdvanced reuses that
 * chart data and adds text from CIQ global settings, while getCapacityTimeRemainingStandard uses
 * capacity infos with fixed forecast text.
 */
package com.galvarex.alive.vm.retriever;

import com.galvarex.alive.common.communication.MetricDetail;
import com.galvarex.alive.common.communication.ResourceDetail;
import com.galvarex.alive.common.dataobject.DataPointList;
import com.galvarex.alive.common.hibernate.Alert;
import com.galvarex.alive.rmi.VcopsDataClient;
import com.galvarex.alive.vm.DataRetrieverImpl2;
import com.galvarex.alive.vm.Entity;
import com.galvarex.alive.vm.VMResource;
import com.galvarex.alive.vm.manager.exception.InsufficientPermissionException;
import com.galvarex.alive.vm.util.CapacityInfo;
import com.galvarex.alive.vm.util.EntityType;
import com.galvarex.alive.vm.util.MetricInfo;
import com.galvarex.alive.vm.util.VMConstants.VMMetrics;
import com.galvarex.alive.vm.util.VMDetailInfoUtil;
import com.vmware.vcops.common.CiqGlobalSettings;
import com.vmware.vcops.dto.alerts.CapacityTimeRemainingAdvanced;
import com.vmware.vcops.dto.alerts.CapacityTimeRemainingStandard;
import com.vmware.vcops.dto.common.MetricInfoData;
import com.vmware.vcops.dto.common.TimeRemainingChartData;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class TimeRemainingRetriever extends RetrieverBase {
	/**
	 * Attribute keys for one capacity dimension; the current, score, time-remaining and usage keys
	 * must be non-null because they go into TreeSets.
	 */
	private static class TimeRemainingAlertComponents {
		// current, score, time remaining, may not be null
		private final String currentAttrKey;
		private final String scoreAttrKey;
		private final String timeRemainingAttrKey;
		// reservations - nullable
		private final String reservationAttrKey;
		// usage - may not be null
		private final String usageAttrKey;

		private TimeRemainingAlertComponents(String currentAttrKey, String scoreAttrKey, String timeRemainingAttrKey, String reservationAttrKey, String usageAttrKey) {
			this.currentAttrKey = currentAttrKey;
			this.scoreAttrKey = scoreAttrKey;
			this.timeRemainingAttrKey = timeRemainingAttrKey;
			this.reservationAttrKey = reservationAttrKey;
			this.usageAttrKey = usageAttrKey;
		}

		/**
		 * The reservation key is skipped when null because TreeSet.add with natural ordering
		 * throws NullPointerException on null.
		 */
		private void addAttrKeysForMetricDetils(Collection<String> collection) {
			collection.add(currentAttrKey);
			collection.add(scoreAttrKey);
			collection.add(timeRemainingAttrKey);
			if (reservationAttrKey != null) {
				collection.add(reservationAttrKey);
			}
			collection.add(usageAttrKey);
		}

		/**
		 * Only reservation and usage keys are collected, since only those two series need data
		 * point history; current, score and time remaining come from single metric values.
		 */
		private void getAttrKeysForDataPointList(Collection<String> collection) {
			if (reservationAttrKey != null) {
				collection.add(reservationAttrKey);
			}
			collection.add(usageAttrKey);
		}
	}

	public TimeRemainingRetriever(DataRetrieverImpl2 dataRetriever) {
		super(dataRetriever);
	}

	/**
	 * Returns an empty list when the entity type is unknown or no resource detail comes back, and
	 * skips any group whose current metric is missing. An endTime of 0 means now. The startTime
	 * argument is replaced by endTime minus 60 days before the data point fetch.
	 */
	public Collection<TimeRemainingChartData> getCapacityTimeRemainingChartDatas(int entityId, long startTime, long endTime, String timeRangeInfo) throws RemoteException, InsufficientPermissionException {
		dataRetriever.checkPermissions(entityId);
		Collection<TimeRemainingAlertComponents> components = getTimeRemainingAlertComponents(entityId);

		if (components == null) {
			return Collections.emptyList();
		}

		// process components and get data.
		Set<String> metricDetailKeys = new TreeSet<String>();
		// TreeSets merge keys shared between groups; a datastore group passes
		// PLANNING_USAGEPCT_DISKSPACE as both current and usage key, so it is requested once.
		Set<String> dataPointListKeys = new TreeSet<String>();
		for (TimeRemainingAlertComponents component : components) {
			component.addAttrKeysForMetricDetils(metricDetailKeys);
			component.getAttrKeysForDataPointList(dataPointListKeys);
		}

		// get metric detals
		ResourceDetail resourceDetail;
		// A nonzero endTime asks for metric values as they were at that moment; zero asks for
		// current values.
		if (endTime != 0) {
			resourceDetail = VcopsDataClient.getResourceDetailsHistory(entityId, metricDetailKeys, false, false, endTime);
		}
		else {
			resourceDetail = VcopsDataClient.getResourceDetails(entityId, metricDetailKeys, false, false);
		}

		if (resourceDetail == null) {
			return Collections.emptyList();
		}

		// now dataPointListKeys contains just list of attribute keys.
		// we should get attr key ids based on metrid details

		Set<Integer> dataPointListKeyIds = new HashSet<Integer>(dataPointListKeys.size());
		// Keys with no metric detail get no id, so no data points are requested for them.
		for (String dpListKey : dataPointListKeys) {
			MetricDetail metricDetail = resourceDetail.metricDetailByKey(dpListKey);
			if (metricDetail != null) {
				dataPointListKeyIds.add(metricDetail.getAttrKeyId());
			}
		}

		// get dpls
		if (endTime == 0) {
			endTime = System.currentTimeMillis();
		}
		// 1000L * 24 * 60 * 60 * 60 = 5,184,000,000 ms, which is 60 days; the long literal keeps
		// the product from overflowing int, whose limit is about 2.1 billion.
		startTime = endTime - 1000L * 24 * 60 * 60 * 60; // -60 days

		// Map lookups later return null for any id that has no data, and that null is passed into
		// MetricInfoData as is.
		Map<Integer, DataPointList> attrKeyIdToDataPointList = VcopsDataClient.getDataPoints(entityId, dataPointListKeyIds, startTime, endTime);

		// create result structure
		Collection<TimeRemainingChartData> result = new ArrayList<TimeRemainingChartData>(components.size());

		for (TimeRemainingAlertComponents component : components) {
			// get names
			MetricDetail metricDetail = resourceDetail.metricDetailByKey(component.currentAttrKey);
			// Without the current metric there is no name or metric info for the chart, so the
			// whole group is dropped and the result can hold fewer entries than there are groups.
			if (metricDetail == null) {
				continue;
			}
			// Called before constructMetricInfo so the metric info is built from the detail after
			// its localized full name is updated.
			dataRetriever.updateMDLocalizedFullName(resourceDetail, metricDetail);

			MetricInfo metricInfo = VMDetailInfoUtil.constructMetricInfo(metricDetail);

			// get scores
			metricDetail = resourceDetail.metricDetailByKey(component.scoreAttrKey);
			Double scoreValue = metricDetail != null ? metricDetail.getValue() : null;

			// get remaining days
			metricDetail = resourceDetail.metricDetailByKey(component.timeRemainingAttrKey);
			Integer remainingDays = metricDetail != null ? metricDetail.getIntValue() : null;

			// get metric reservations (can be null)
			MetricInfoData metricReservation = null;
			metricDetail = resourceDetail.metricDetailByKey(component.reservationAttrKey);
			if (metricDetail != null) {
				Integer reservationAttrKeyId = metricDetail.getAttrKeyId();
				if (reservationAttrKeyId != null) {
					metricReservation = new MetricInfoData(VMDetailInfoUtil.constructMetricInfo(metricDetail), attrKeyIdToDataPointList.get(reservationAttrKeyId));
				}
			}

			// get metric usage
			MetricInfoData metricUsage = null;
			metricDetail = resourceDetail.metricDetailByKey(component.usageAttrKey);
			if (metricDetail != null) {
				Integer usageAttrKeyId = metricDetail.getAttrKeyId();
				if (usageAttrKeyId != null) {
					metricUsage = new MetricInfoData(VMDetailInfoUtil.constructMetricInfo(metricDetail), attrKeyIdToDataPointList.get(usageAttrKeyId));
				}
			}

			// total capacity: a flat 100% line named "<LAST METRIC NAME PART> Capacity"
			MetricInfo totalMetricInfo = new MetricInfo();
			// The name is built from the segment after the last '|': "a|b" becomes "B Capacity";
			// with no '|', lastIndexOf returns -1 and the whole name is used.
			if (metricInfo.getMetricName() != null) {
				String metricName = metricInfo.getMetricName();
				totalMetricInfo.setMetricName(metricName.substring(metricName.lastIndexOf('|') + 1).toUpperCase() + " Capacity");
			}
			// Spans the same 60-day window used for the data point fetch, so the 100% line covers
			// the whole chart.
			long[] timeDpl = {startTime, endTime};
			double[] valueDpl = {100.0, 100.0};
			MetricInfoData metricTotalCapacity = new MetricInfoData(totalMetricInfo, new DataPointList(timeDpl, valueDpl));

			// construct result
			TimeRemainingChartData info = new TimeRemainingChartData(metricInfo, metricTotalCapacity, metricReservation, metricUsage, scoreValue, remainingDays, timeRangeInfo);

			result.add(info);
		}

		return result;
	}

	/**
	 * Returns null when no alert has this id. Permissions are checked on the alert's resource
	 * before any capacity data is read.
	 */
	public CapacityTimeRemainingStandard getCapacityTimeRemainingStandard(int alertId, long startTime, long endTime, String timeRangeInfo) throws RemoteException, InsufficientPermissionException {
		CapacityTimeRemainingStandard result = null;

		String forecastMethodStandart = "Alive Algorithm";//TODO get from settings
		String forecastIntervalStandart = "5 minute";

		Alert alert = dataRetriever.getAlert(alertId);
		if (alert != null) {
			Integer resourceId = alert.getResource().getResourceId();
			dataRetriever.checkPermissions(resourceId);
			VMResource entity = dataRetriever.getResourceById(resourceId);
			Collection<CapacityInfo> capacityInfos = dataRetriever.getCapacityInfos(new Entity(entity.getId(), entity.getEntityType()), startTime, endTime, false);

			result = new CapacityTimeRemainingStandard(alert.getInfo(), forecastMethodStandart, forecastIntervalStandart, capacityInfos);
		}

		return result;
	}

	/**
	 * Returns null when no alert has this id; the permission check happens inside
	 * getCapacityTimeRemainingChartDatas on the alert's resource id.
	 */
	public CapacityTimeRemainingAdvanced getCapacityTimeRemainingAdvanced(int alertId, long startTime, long endTime, String timeRangeInfo) throws RemoteException, InsufficientPermissionException {
		CapacityTimeRemainingAdvanced result = null;

		Alert alert = dataRetriever.getAlert(alertId);
		if (alert != null) {
			Collection<TimeRemainingChartData> timeRemainingChartData = getCapacityTimeRemainingChartDatas(alert.getResource().getResourceId(), startTime, endTime, timeRangeInfo);

			CiqGlobalSettings ciqGS = dataRetriever.getCiqGlobalSettings();

			String forecastMethodPrefix;
			// For AUTOMATIC with 30 forecast days this yields "<method name> fit of last 30 days";
			// any other method yields "<method name>, last 30 days".
			if(ciqGS.getForecastMethod() == CiqGlobalSettings.ForecastMethod.AUTOMATIC) {
				forecastMethodPrefix = ciqGS.getForecastMethod().name +" fit of ";
			} else {
				forecastMethodPrefix = ciqGS.getForecastMethod().name + ", ";
			}
			String forecastMethodStandart = forecastMethodPrefix + "last " + ciqGS.getForecastDays() + " days";
			String forecastIntervalStandart = ciqGS.getForecastInterval().name;
			// With rule name R, determination D, high availability on and a buffer of 10 this
			// reads "R, D (HA + 10% Buffer)"; with HA off the "HA + " part is omitted.
			String capacityRules = ciqGS.getCapRule().name + ", " + ciqGS.getCapDetermination().name + " (" + (ciqGS.isUseHighAvailability() ? "HA + " : "") + ciqGS.getUsableMaxBuf() + "% Buffer)";
			String usageRules = ciqGS.getReservation().name;
			// The score-days value is passed both as the text "N days" and as the raw number.
			int provBuf = ciqGS.getTimeRemainingScoreDays();
			String provisioningBuffer = provBuf + " days";
			String provisioningWindow = ciqGS.getScoringWindow() + " days";

			result = new CapacityTimeRemainingAdvanced(alert.getInfo(), forecastMethodStandart, forecastIntervalStandart, capacityRules, usageRules, provisioningBuffer, provisioningWindow, provBuf, timeRemainingChartData);
		}

		return result;
	}

	/**
	 * Returns null for an unknown entity type, which the caller turns into an empty list.
	 * Datastores get two groups, VMs three and every other type five; only the other types have
	 * reservation keys, for CPU and memory.
	 */
	private Collection<TimeRemainingAlertComponents> getTimeRemainingAlertComponents(int entityId) {
		EntityType entityType = dataRetriever.getEntityTypeById(entityId);
		if (entityType == null) {
			return null;
		}

		Collection<TimeRemainingAlertComponents> result = new ArrayList<TimeRemainingAlertComponents>(10);

		if (entityType == EntityType.DATASTORE) {
			// Disk space and disk use the same key as current value and usage series, so their
			// usage chart is the planning usage percentage itself.
			result.add(new TimeRemainingAlertComponents(VMMetrics.PLANNING_USAGEPCT_DISKSPACE.key, VMMetrics.TIMEREMAINING_SCORE_DISKSPACE.key, VMMetrics.TIMEREMAINING_DISKSPACE.key, null, VMMetrics.PLANNING_USAGEPCT_DISKSPACE.key
					));
			result.add(new TimeRemainingAlertComponents(VMMetrics.PLANNING_USAGEPCT_DISK.key, VMMetrics.TIMEREMAINING_SCORE_DISK.key, VMMetrics.TIMEREMAINING_DISK.key, null, VMMetrics.PLANNING_USAGEPCT_DISK.key));
		}
		else if (entityType == EntityType.VM) {
			result.add(new TimeRemainingAlertComponents(VMMetrics.PLANNING_USAGEPCT_CPU.key, VMMetrics.TIMEREMAINING_SCORE_CPU.key, VMMetrics.TIMEREMAINING_CPU.key, null, VMMetrics.PLANNING_USAGEPCT_CPU_DEMAND.key));
			result.add(new TimeRemainingAlertComponents(VMMetrics.PLANNING_USAGEPCT_MEM.key, VMMetrics.TIMEREMAINING_SCORE_MEM.key, VMMetrics.TIMEREMAINING_MEM.key, null, VMMetrics.PLANNING_USAGEPCT_MEM_DEMAND.key));
			result.add(new TimeRemainingAlertComponents(VMMetrics.PLANNING_USAGEPCT_DISKSPACE.key, VMMetrics.TIMEREMAINING_SCORE_DISKSPACE.key, VMMetrics.TIMEREMAINING_DISKSPACE.key, null,
					VMMetrics.PLANNING_USAGEPCT_DISKSPACE.key));
		}
		else // any other
		{
			result.add(new TimeRemainingAlertComponents(VMMetrics.PLANNING_USAGEPCT_CPU.key, VMMetrics.TIMEREMAINING_SCORE_CPU.key, VMMetrics.TIMEREMAINING_CPU.key, VMMetrics.PLANNING_USAGEPCT_CPU_RESERVATION.key,
					VMMetrics.PLANNING_USAGEPCT_CPU_DEMAND.key));
			result.add(new TimeRemainingAlertComponents(VMMetrics.PLANNING_USAGEPCT_MEM.key, VMMetrics.TIMEREMAINING_SCORE_MEM.key, VMMetrics.TIMEREMAINING_MEM.key, VMMetrics.PLANNING_USAGEPCT_MEM_RESERVATION.key,
					VMMetrics.PLANNING_USAGEPCT_MEM_DEMAND.key));
			result.add(new TimeRemainingAlertComponents(VMMetrics.PLANNING_USAGEPCT_DISKSPACE.key, VMMetrics.TIMEREMAINING_SCORE_DISKSPACE.key, VMMetrics.TIMEREMAINING_DISKSPACE.key, null,
					VMMetrics.PLANNING_USAGEPCT_DISKSPACE.key));
			result.add(new TimeRemainingAlertComponents(VMMetrics.PLANNING_USAGEPCT_DISK.key, VMMetrics.TIMEREMAINING_SCORE_DISK.key, VMMetrics.TIMEREMAINING_DISK.key, null, VMMetrics.PLANNING_USAGEPCT_DISK.key));
			result.add(new TimeRemainingAlertComponents(VMMetrics.PLANNING_USAGEPCT_NET.key, VMMetrics.TIMEREMAINING_SCORE_NET.key, VMMetrics.TIMEREMAINING_NET.key, null, VMMetrics.PLANNING_USAGEPCT_NET.key));
		}

		return result;
	}
}
