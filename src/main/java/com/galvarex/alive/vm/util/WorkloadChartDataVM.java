/*
 * Builds the JSON configuration for a VM's workload charts from metric values that callers set one
 * by one through the setters; the setters only store values, and nothing is computed until
 * getJsonObject is called. getJsonObject passes each resource's fields to one of two builders:
 * getPerfCPUMemObj for the CPU and the two memory charts, and getPerfDiskNetObj for the disk and
 * network charts. It then interleaves the resulting chart objects with title objects in a single
 * array. Each builder fills in a chart only when that chart's first capacity-style metric has a
 * current value. The colour of the demand or usage-rate series comes from the state of the
 * matching workload metric, looked up through getMetricState.
 */
package com.galvarex.alive.vm.util;

import com.galvarex.alive.ui.util.WebUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* WorkloadChartDataVM implements the WorkloadChartData interface for VMs. */
public class WorkloadChartDataVM implements WorkloadChartData, Serializable{
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 4545051001927128447L;
	
	/**
	 * The CPU fields feed the CPU chart. cpuMetricInfoConfigured is passed as the chart's leading
	 * metric, so if it is null or has no current value, the CPU chart holds only its header keys.
	 */
	private MetricInfo cpuMetricInfoConfigured;
	private MetricInfo cpuMetricInfoDemand;
	/**
	 * The workload fields are never written into a chart as entries of their own; they only decide
	 * the colour of the demand or usage-rate series.
	 */
	private MetricInfo cpuMetricInfoWorkload;
	private MetricInfo cpuMetricInfoUsage;
	private MetricInfo cpuMetricInfoEntitlement;
	private MetricInfo cpuMetricInfoReserved;
	private MetricInfo cpuMetricInfoLimit;
	/**
	 * Each DtMin/DtMax pair bounds the "Normal Demand" or "Normal Rate" text. That entry appears
	 * only when both bounds and the series that supplies the unit are non-null.
	 */
	private Double cpuDtMin;
	private Double cpuDtMax;
	/**
	 * Virtual memory has no reserved, limit or overhead fields. Its configured metric is the
	 * leading metric, and its demand and usage are measured against that metric rather than
	 * against entitlement.
	 */
	private MetricInfo memoryVirtualMetricInfoConfigured;
	private MetricInfo memoryVirtualMetricInfoDemand;
	private MetricInfo memoryVirtualMetricInfoWorkload;
	private MetricInfo memoryVirtualMetricInfoUsage;
	private MetricInfo memoryVirtualMetricInfoEntitlement;
	private Double memoryVirtualDtMin;
	private Double memoryVirtualDtMax;
	/**
	 * For physical memory the max-usage metric is the leading one and is labelled "Max Usage". The
	 * configured and overhead metrics become the sub-entries metricInfoConfiguredSub1 and
	 * metricInfoConfiguredSub2.
	 */
	private MetricInfo memoryPhysicalMetricInfoMaxUsage;
	private MetricInfo memoryPhysicalMetricInfoConfigured;
	private MetricInfo memoryPhysicalMetricInfoOverhead;
	private MetricInfo memoryPhysicalMetricInfoDemand;
	private MetricInfo memoryPhysicalMetricInfoWorkload;
	private MetricInfo memoryPhysicalMetricInfoUsage;
	private MetricInfo memoryPhysicalMetricInfoEntitlement;
	private MetricInfo memoryPhysicalMetricInfoReserved;
	private MetricInfo memoryPhysicalMetricInfoLimit;

	private Double memoryPhysicalDtMin;
	private Double memoryPhysicalDtMax;

	/**
	 * The estimated capacity is the leading metric of the disk chart; without a current value the
	 * disk chart stays empty apart from its header keys.
	 */
	private MetricInfo diskMetricInfoEstimatedCapacity;

	/**
	 * The usage rate is the disk chart's coloured series; its colour is driven by
	 * diskMetricInfoWorkload.
	 */
	private MetricInfo diskMetricInfoUsageRate;
	private MetricInfo diskMetricInfoWorkload;
	private Double diskDtMin;
	private Double diskDtMax;
	/**
	 * The network fields have the same shape and rules as the disk fields and go through the same
	 * builder.
	 */
	private MetricInfo networkMetricInfoEstimatedCapacity;
	private MetricInfo networkMetricInfoUsageRate;
	private MetricInfo networkMetricInfoWorkload;
	private Double networkDtMin;
	private Double networkDtMax;
	/*
	 * Returns a JSONObject whose "chartConfigs" array holds, in order, a title
	 * and chart configuration for the CPU workload, a title and two charts for
	 * the memory workload (virtual memory, then physical memory), a title and
	 * chart for the Disk I/O workload and a title and chart for the network
	 * I/O workload.
	 */

	@Override
	public JSONObject getJsonObject() throws JSONException {
		// The array's order is the display order. With all charts present it has nine elements: 0
		// "CPU" title, 1 CPU chart, 2 "Memory" title, 3 virtual, 4 physical, 5 "Disk I/O" title, 6
		// disk, 7 "Network I/O" title, 8 network.
		JSONArray chartObjects = new JSONArray();

		// The CPU configured metric goes into the leading slot, so with both flags false it is
		// labelled "Configured", and demand and usage are measured against
		// cpuMetricInfoEntitlement.
		JSONObject jsonObjectCPU = getPerfCPUMemObj(null, cpuMetricInfoConfigured, null, null, 
		                                            cpuMetricInfoDemand, cpuMetricInfoWorkload,
		                                            cpuMetricInfoUsage, cpuMetricInfoReserved, cpuMetricInfoLimit,
		                                            cpuMetricInfoEntitlement, cpuDtMin, cpuDtMax, false, false);

		// Passing isVirtualMemory true makes demand and usage refer to the configured metric. The
		// nulls for configured sub-entry, overhead, reserved and limit keep those keys out of the
		// virtual chart.
		JSONObject jsonObjectMemoryVirtual = getPerfCPUMemObj("Virt", memoryVirtualMetricInfoConfigured, 
		                                                      null, null, memoryVirtualMetricInfoDemand, memoryVirtualMetricInfoWorkload,
		                                                      memoryVirtualMetricInfoUsage, null, null,
		                                                      memoryVirtualMetricInfoEntitlement, memoryVirtualDtMin, memoryVirtualDtMax, false, true);

		// Passing isPhysicalMemory true labels the leading metric "Max Usage" and measures
		// reserved, limit and entitlement against it. Demand and usage still refer to entitlement
		// because isVirtualMemory is false.
		JSONObject jsonObjectMemoryPhysical = getPerfCPUMemObj("Phys", memoryPhysicalMetricInfoMaxUsage, 
				memoryPhysicalMetricInfoConfigured, memoryPhysicalMetricInfoOverhead, memoryPhysicalMetricInfoDemand, 
                memoryPhysicalMetricInfoWorkload, memoryPhysicalMetricInfoUsage, 
                memoryPhysicalMetricInfoReserved, memoryPhysicalMetricInfoLimit, memoryPhysicalMetricInfoEntitlement, 
                memoryPhysicalDtMin, memoryPhysicalDtMax, true, false);
		// Disk and network pass a null chart name, so, as with CPU, their objects carry no
		// chartName key.
		JSONObject jsonObjectDisk = getPerfDiskNetObj(null, diskMetricInfoEstimatedCapacity, diskMetricInfoUsageRate,
		                                              diskMetricInfoWorkload, diskDtMin, diskDtMax);
		JSONObject jsonObjectNetwork = getPerfDiskNetObj(null, networkMetricInfoEstimatedCapacity, networkMetricInfoUsageRate,
                networkMetricInfoWorkload, networkDtMin, networkDtMax);
		
		// Titles are separate array elements rather than fields of a chart. Memory gets one title
		// followed by two charts, so consumers cannot assume title and chart alternate.
		chartObjects.put(getTitleJsonObject("CPU"));
		chartObjects.put(jsonObjectCPU);

		chartObjects.put(getTitleJsonObject("Memory"));
		chartObjects.put(jsonObjectMemoryVirtual);
		chartObjects.put(jsonObjectMemoryPhysical);

		chartObjects.put(getTitleJsonObject("Disk I/O"));
		chartObjects.put(jsonObjectDisk);

		chartObjects.put(getTitleJsonObject("Network I/O"));
		chartObjects.put(jsonObjectNetwork);

		JSONObject result = new JSONObject();
		result.put("chartConfigs", chartObjects);

		return result;
	}
	
	/**
	 * Builds one CPU or memory chart object. chartName, hasSecondChart and stackedMode are always
	 * written; everything else depends on metricInfoMaxUsage having a current value.
	 * isPhysicalMemory switches the leading label from "Configured" to "Max Usage".
	 * isVirtualMemory switches the reference for demand and usage from entitlement to the leading
	 * metric. The CPU call sets neither flag.
	 */
	private JSONObject getPerfCPUMemObj(	String chartName, MetricInfo metricInfoMaxUsage, 
													MetricInfo metricInfoConfigured, MetricInfo metricInfoOverhead, MetricInfo metricInfoDemand, 
													MetricInfo metricInfoWorkload, 
													MetricInfo metricInfoUsage, MetricInfo metricInfoReserved, MetricInfo metricInfoLimit, 
													MetricInfo metricInfoEntitlement, Double dtMin, Double dtMax, boolean isPhysicalMemory, boolean isVirtualMemory) throws JSONException{
		JSONObject jsonObject = new JSONObject();
		// org.json removes a key when put is given null, so a null chartName leaves the key out
		// instead of writing a JSON null.
		jsonObject.put("chartName", chartName);
		jsonObject.put("hasSecondChart", false);
		jsonObject.put("stackedMode", false);
		// A leading metric that exists but has a null current value is treated the same as a
		// missing one, and the chart keeps only its three header keys.
		if (metricInfoMaxUsage!=null && metricInfoMaxUsage.getCurrentValue()!=null){
			JSONObject metricInfoMaxUsageObj = metricInfoMaxUsage.getJsonObject();
			WorkloadChartDataHost.customizeMetricInfo(metricInfoMaxUsageObj, isPhysicalMemory ? "Max Usage" : "Configured", null, null);
			jsonObject.put("metricInfoConfigured", metricInfoMaxUsageObj);
			// Only the physical memory call supplies these two sub-entries; the other calls pass
			// null for both.
			if (metricInfoConfigured!=null){
				JSONObject metricInfoConfiguredObj = metricInfoConfigured.getJsonObject();
				WorkloadChartDataHost.customizeMetricInfo(metricInfoConfiguredObj, "Configured", null, null);
				jsonObject.put("metricInfoConfiguredSub1", metricInfoConfiguredObj);
			}

			if (metricInfoOverhead!=null){
				JSONObject metricInfoOverheadObj = metricInfoOverhead.getJsonObject();
				WorkloadChartDataHost.customizeMetricInfo(metricInfoOverheadObj, "Overhead", null, null);
				jsonObject.put("metricInfoConfiguredSub2", metricInfoOverheadObj);
			}

			// The demand series is coloured by the workload metric's state, not by its own value.
			// If the workload metric is null, or no state is found, it falls back to the colour
			// name "unknown" and a fixed hex.
			if (metricInfoDemand!=null){
				JSONObject metricInfoDemandObj = metricInfoDemand.getJsonObject();
				MetricState metricState = getMetricState(MetricType.WORKLOAD, metricInfoWorkload);
				metricInfoDemandObj.put("color", (metricState!=null) ? metricState.getColorName() : "unknown");
				metricInfoDemandObj.put("colorHex", (metricState!=null) ? WebUtils.getColorHexString(metricState.getColor()) : "#5b90d8");
				// Virtual memory measures demand against the configured metric (the leading
				// metric); CPU and physical memory measure it against the entitlement argument.
				if (isVirtualMemory){
					WorkloadChartDataHost.customizeMetricInfo(metricInfoDemandObj, "Demand", metricInfoMaxUsage, "Configured");
				}else{
					WorkloadChartDataHost.customizeMetricInfo(metricInfoDemandObj, "Demand", metricInfoEntitlement, "Entitlement");
				}
				jsonObject.put("metricInfoDemand", metricInfoDemandObj);
			}
			if (metricInfoUsage!=null){
				JSONObject metricInfoUsageObj = metricInfoUsage.getJsonObject();
				// The usage series always gets the same fixed grey, whatever the workload state,
				// so only demand carries the state colour.
				metricInfoUsageObj.put("color", "grey");
				metricInfoUsageObj.put("colorHex", "#cccccc");
				// The reference follows the same rule as for demand: the leading metric for
				// virtual memory, entitlement otherwise.
				if (isVirtualMemory){
					WorkloadChartDataHost.customizeMetricInfo(metricInfoUsageObj, "Usage", metricInfoMaxUsage, "Configured");
				}else{
					WorkloadChartDataHost.customizeMetricInfo(metricInfoUsageObj, "Usage", metricInfoEntitlement, "Entitlement");
				}
				jsonObject.put("metricInfoUsage", metricInfoUsageObj);
			}
			// Reserved and limit are always measured against the leading metric, whose label
			// follows isPhysicalMemory. The virtual call passes null for both, so its chart never
			// has these keys.
			if (metricInfoReserved!=null){
				JSONObject metricInfoReservedObj = metricInfoReserved.getJsonObject();
				WorkloadChartDataHost.customizeMetricInfo(metricInfoReservedObj, "Reserved", metricInfoMaxUsage, isPhysicalMemory ? "Max Usage" : "Configured");
				jsonObject.put("metricInfoReserved", metricInfoReservedObj);
			}
			if (metricInfoLimit!=null){
				JSONObject metricInfoLimitObj = metricInfoLimit.getJsonObject();
				WorkloadChartDataHost.customizeMetricInfo(metricInfoLimitObj, "Limit", metricInfoMaxUsage, isPhysicalMemory ? "Max Usage" : "Configured");
				jsonObject.put("metricInfoLimit", metricInfoLimitObj);
			}
			// Only physical memory measures entitlement against the leading metric; for CPU and
			// virtual memory the entitlement is customised with no reference.
			if (metricInfoEntitlement!=null){
				JSONObject metricInfoEntitlementObj = metricInfoEntitlement.getJsonObject();
				if (isPhysicalMemory){
					WorkloadChartDataHost.customizeMetricInfo(metricInfoEntitlementObj, "Entitlement", metricInfoMaxUsage, "Max Usage");
				}else{
					WorkloadChartDataHost.customizeMetricInfo(metricInfoEntitlementObj, "Entitlement", null, null);
				}
				jsonObject.put("metricInfoEntitlement", metricInfoEntitlementObj);
			}
			// Because put drops null values, a missing bound leaves out the dtMin or dtMax key
			// instead of storing a JSON null.
			jsonObject.put("dtMin", dtMin);
			jsonObject.put("dtMax", dtMax);
			// Demand must be present because the unit text comes from its metric unit. The text is
			// the formatted minimum, " - ", the formatted maximum, a space and the unit's enum
			// constant name.
			if(dtMin!=null && dtMax!=null && metricInfoDemand!=null){
				JSONObject normalRangeObj = new JSONObject();
				normalRangeObj.put("pageMetricName", "Normal Demand");
				normalRangeObj.put("formattedValue", WebUtils.formatNumber(dtMin) + " - " + 
						WebUtils.formatNumber(dtMax) + " " + metricInfoDemand.getMetricUnit().name());
				jsonObject.put("metricInfoNormalRange", normalRangeObj);
			}
		}
		return jsonObject;
	}

	
	/**
	 * Builds a disk or network chart object with the same header keys and the same gating as
	 * getPerfCPUMemObj. The usage rate is the coloured series and is stored under the
	 * metricInfoUsage key, so consumers read both chart kinds the same way.
	 */
	private JSONObject getPerfDiskNetObj(String chartName, MetricInfo metricInfoEstimatedCapacity, 
			MetricInfo metricInfoUsageRate, MetricInfo metricInfoWorkload, Double dtMin, Double dtMax) throws JSONException{
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("chartName", chartName);
		jsonObject.put("hasSecondChart", false);
		jsonObject.put("stackedMode", false);
		if (metricInfoEstimatedCapacity!=null && metricInfoEstimatedCapacity.getCurrentValue()!=null){
			JSONObject metricInfoEstimatedCapacityObj = metricInfoEstimatedCapacity.getJsonObject();
			// Only the capacity entry is given the extra factor 0.0078125 and the unit
			// MetricUnit.Mbps; the usage-rate entry below is customised without them.
			WorkloadChartDataHost.customizeMetricInfo(metricInfoEstimatedCapacityObj, "Estimated Capacity", null, null, 0.0078125d, MetricUnit.Mbps);
			jsonObject.put("metricInfoConfigured", metricInfoEstimatedCapacityObj);
			if (metricInfoUsageRate!=null){
				JSONObject metricInfoUsageRateObj = metricInfoUsageRate.getJsonObject();
				// As for CPU and memory demand, the colour comes from the workload metric's state,
				// falling back to "unknown" and the same fixed hex.
				MetricState metricState = getMetricState(MetricType.WORKLOAD, metricInfoWorkload);
				metricInfoUsageRateObj.put("color", (metricState!=null) ? metricState.getColorName() : "unknown");
				metricInfoUsageRateObj.put("colorHex", (metricState!=null) ? WebUtils.getColorHexString(metricState.getColor()) : "#5b90d8");
				WorkloadChartDataHost.customizeMetricInfo(metricInfoUsageRateObj, "Usage Rate", null, null);
				jsonObject.put("metricInfoUsage", metricInfoUsageRateObj);
			}
			jsonObject.put("dtMin", dtMin);
			jsonObject.put("dtMax", dtMax);
			// The normal range needs the usage rate because the unit name is taken from it, not
			// from the capacity metric.
			if(dtMin!=null && dtMax!=null && metricInfoUsageRate!=null){
				JSONObject normalRangeObj = new JSONObject();
				normalRangeObj.put("pageMetricName", "Normal Rate");
				normalRangeObj.put("formattedValue", WebUtils.formatNumber(dtMin) + " - " + 
						WebUtils.formatNumber(dtMax) + " " + metricInfoUsageRate.getMetricUnit().name());
				jsonObject.put("metricInfoNormalRange", normalRangeObj);
			}
		}
		
		return jsonObject;
	}
	
	//toJsonString -- Returns the results in a JSON String format.
	public String toJsonString() throws JSONException {
		// Every call rebuilds the whole structure from the current field values, so setter calls
		// made between two calls show up in the second one.
		JSONObject jsonObject = getJsonObject();
		return jsonObject.toString();
	}
	
	/**
	 * A title object holds only the "title" key; getJsonObject adds one before each resource
	 * group.
	 */
	public JSONObject getTitleJsonObject(String title) throws JSONException{
		JSONObject titleObject = new JSONObject();
		titleObject.put("title", title);
		return titleObject;
	}

	/**
	 * Rounds the metric's current value with WebUtils.getRoundedValue and looks up the matching
	 * state for a VM entity of the given metric type. A null metric gives null, which the builders
	 * turn into the "unknown" fallback colour.
	 */
	public MetricState getMetricState(MetricType metricType, MetricInfo metricInfo){
		if (metricInfo!=null){
			return VMUtils.getMetricStateByValue(EntityType.VM, metricType, WebUtils.getRoundedValue(metricInfo.getCurrentValue()));
		}
		return null;
	}

	
	/**
	 * The accessors below only read and assign fields and do no validation; any of them may be
	 * left null, and getJsonObject treats null by leaving out the related entries.
	 */
	public MetricInfo getCpuMetricInfoConfigured() {
		return cpuMetricInfoConfigured;
	}

	public void setCpuMetricInfoConfigured(MetricInfo cpuMetricInfoConfigured) {
		this.cpuMetricInfoConfigured = cpuMetricInfoConfigured;
	}

	public MetricInfo getCpuMetricInfoDemand() {
		return cpuMetricInfoDemand;
	}

	public void setCpuMetricInfoDemand(MetricInfo cpuMetricInfoDemand) {
		this.cpuMetricInfoDemand = cpuMetricInfoDemand;
	}

	public MetricInfo getCpuMetricInfoUsage() {
		return cpuMetricInfoUsage;
	}

	public void setCpuMetricInfoUsage(MetricInfo cpuMetricInfoUsage) {
		this.cpuMetricInfoUsage = cpuMetricInfoUsage;
	}


	public MetricInfo getCpuMetricInfoEntitlement() {
		return cpuMetricInfoEntitlement;
	}


	public void setCpuMetricInfoEntitlement(MetricInfo cpuMetricInfoEntitlement) {
		this.cpuMetricInfoEntitlement = cpuMetricInfoEntitlement;
	}


	public MetricInfo getCpuMetricInfoReserved() {
		return cpuMetricInfoReserved;
	}


	public void setCpuMetricInfoReserved(MetricInfo cpuMetricInfoReserved) {
		this.cpuMetricInfoReserved = cpuMetricInfoReserved;
	}


	public MetricInfo getCpuMetricInfoLimit() {
		return cpuMetricInfoLimit;
	}


	public void setCpuMetricInfoLimit(MetricInfo cpuMetricInfoLimit) {
		this.cpuMetricInfoLimit = cpuMetricInfoLimit;
	}


	/**
	 * The CPU normal range appears only when both this bound and cpuDtMax are set and
	 * cpuMetricInfoDemand is non-null.
	 */
	public Double getCpuDtMin() {
		return cpuDtMin;
	}


	public void setCpuDtMin(Double cpuDtMin) {
		this.cpuDtMin = cpuDtMin;
	}


	public Double getCpuDtMax() {
		return cpuDtMax;
	}


	public void setCpuDtMax(Double cpuDtMax) {
		this.cpuDtMax = cpuDtMax;
	}


	public MetricInfo getMemoryVirtualMetricInfoConfigured() {
		return memoryVirtualMetricInfoConfigured;
	}


	public void setMemoryVirtualMetricInfoConfigured(
			MetricInfo memoryVirtualMetricInfoConfigured) {
		this.memoryVirtualMetricInfoConfigured = memoryVirtualMetricInfoConfigured;
	}


	public MetricInfo getMemoryVirtualMetricInfoDemand() {
		return memoryVirtualMetricInfoDemand;
	}


	public void setMemoryVirtualMetricInfoDemand(
			MetricInfo memoryVirtualMetricInfoDemand) {
		this.memoryVirtualMetricInfoDemand = memoryVirtualMetricInfoDemand;
	}


	public MetricInfo getMemoryVirtualMetricInfoUsage() {
		return memoryVirtualMetricInfoUsage;
	}


	public void setMemoryVirtualMetricInfoUsage(
			MetricInfo memoryVirtualMetricInfoUsage) {
		this.memoryVirtualMetricInfoUsage = memoryVirtualMetricInfoUsage;
	}


	public MetricInfo getMemoryVirtualMetricInfoEntitlement() {
		return memoryVirtualMetricInfoEntitlement;
	}


	public void setMemoryVirtualMetricInfoEntitlement(
			MetricInfo memoryVirtualMetricInfoEntitlement) {
		this.memoryVirtualMetricInfoEntitlement = memoryVirtualMetricInfoEntitlement;
	}


	public Double getMemoryVirtualDtMin() {
		return memoryVirtualDtMin;
	}


	public void setMemoryVirtualDtMin(Double memoryVirtualDtMin) {
		this.memoryVirtualDtMin = memoryVirtualDtMin;
	}


	public Double getMemoryVirtualDtMax() {
		return memoryVirtualDtMax;
	}


	public void setMemoryVirtualDtMax(Double memoryVirtualDtMax) {
		this.memoryVirtualDtMax = memoryVirtualDtMax;
	}


	/**
	 * This metric decides whether the physical memory chart gets any content at all, since it is
	 * the gating leading metric for that chart.
	 */
	public MetricInfo getMemoryPhysicalMetricInfoMaxUsage() {
		return memoryPhysicalMetricInfoMaxUsage;
	}


	public void setMemoryPhysicalMetricInfoMaxUsage(
			MetricInfo memoryPhysicalMetricInfoMaxUsage) {
		this.memoryPhysicalMetricInfoMaxUsage = memoryPhysicalMetricInfoMaxUsage;
	}


	public MetricInfo getMemoryPhysicalMetricInfoConfigured() {
		return memoryPhysicalMetricInfoConfigured;
	}


	public void setMemoryPhysicalMetricInfoConfigured(
			MetricInfo memoryPhysicalMetricInfoConfigured) {
		this.memoryPhysicalMetricInfoConfigured = memoryPhysicalMetricInfoConfigured;
	}


	public MetricInfo getMemoryPhysicalMetricInfoOverhead() {
		return memoryPhysicalMetricInfoOverhead;
	}


	public void setMemoryPhysicalMetricInfoOverhead(
			MetricInfo memoryPhysicalMetricInfoOverhead) {
		this.memoryPhysicalMetricInfoOverhead = memoryPhysicalMetricInfoOverhead;
	}


	public MetricInfo getMemoryPhysicalMetricInfoDemand() {
		return memoryPhysicalMetricInfoDemand;
	}


	public void setMemoryPhysicalMetricInfoDemand(
			MetricInfo memoryPhysicalMetricInfoDemand) {
		this.memoryPhysicalMetricInfoDemand = memoryPhysicalMetricInfoDemand;
	}


	public MetricInfo getMemoryPhysicalMetricInfoUsage() {
		return memoryPhysicalMetricInfoUsage;
	}


	public void setMemoryPhysicalMetricInfoUsage(
			MetricInfo memoryPhysicalMetricInfoUsage) {
		this.memoryPhysicalMetricInfoUsage = memoryPhysicalMetricInfoUsage;
	}


	public MetricInfo getMemoryPhysicalMetricInfoEntitlement() {
		return memoryPhysicalMetricInfoEntitlement;
	}


	public void setMemoryPhysicalMetricInfoEntitlement(
			MetricInfo memoryPhysicalMetricInfoEntitlement) {
		this.memoryPhysicalMetricInfoEntitlement = memoryPhysicalMetricInfoEntitlement;
	}


	public MetricInfo getMemoryPhysicalMetricInfoReserved() {
		return memoryPhysicalMetricInfoReserved;
	}


	public void setMemoryPhysicalMetricInfoReserved(
			MetricInfo memoryPhysicalMetricInfoReserved) {
		this.memoryPhysicalMetricInfoReserved = memoryPhysicalMetricInfoReserved;
	}


	public MetricInfo getMemoryPhysicalMetricInfoLimit() {
		return memoryPhysicalMetricInfoLimit;
	}


	public void setMemoryPhysicalMetricInfoLimit(
			MetricInfo memoryPhysicalMetricInfoLimit) {
		this.memoryPhysicalMetricInfoLimit = memoryPhysicalMetricInfoLimit;
	}


	public Double getMemoryPhysicalDtMin() {
		return memoryPhysicalDtMin;
	}


	public void setMemoryPhysicalDtMin(Double memoryPhysicalDtMin) {
		this.memoryPhysicalDtMin = memoryPhysicalDtMin;
	}


	public Double getMemoryPhysicalDtMax() {
		return memoryPhysicalDtMax;
	}


	public void setMemoryPhysicalDtMax(Double memoryPhysicalDtMax) {
		this.memoryPhysicalDtMax = memoryPhysicalDtMax;
	}


	/**
	 * When this is null or has no current value, the disk chart holds only its header keys,
	 * whatever else the disk fields contain.
	 */
	public MetricInfo getDiskMetricInfoEstimatedCapacity() {
		return diskMetricInfoEstimatedCapacity;
	}


	public void setDiskMetricInfoEstimatedCapacity(
			MetricInfo diskMetricInfoEstimatedCapacity) {
		this.diskMetricInfoEstimatedCapacity = diskMetricInfoEstimatedCapacity;
	}


	
	public MetricInfo getDiskMetricInfoUsageRate() {
		return diskMetricInfoUsageRate;
	}


	public void setDiskMetricInfoUsageRate(MetricInfo diskMetricInfoUsageRate) {
		this.diskMetricInfoUsageRate = diskMetricInfoUsageRate;
	}
	
	public Double getDiskDtMin() {
		return diskDtMin;
	}


	public void setDiskDtMin(Double diskDtMin) {
		this.diskDtMin = diskDtMin;
	}


	public Double getDiskDtMax() {
		return diskDtMax;
	}


	public void setDiskDtMax(Double diskDtMax) {
		this.diskDtMax = diskDtMax;
	}


	public MetricInfo getNetworkMetricInfoEstimatedCapacity() {
		return networkMetricInfoEstimatedCapacity;
	}


	public void setNetworkMetricInfoEstimatedCapacity(
			MetricInfo networkMetricInfoEstimatedCapacity) {
		this.networkMetricInfoEstimatedCapacity = networkMetricInfoEstimatedCapacity;
	}


	public MetricInfo getNetworkMetricInfoUsageRate() {
		return networkMetricInfoUsageRate;
	}


	public void setNetworkMetricInfoUsageRate(MetricInfo networkMetricInfoUsageRate) {
		this.networkMetricInfoUsageRate = networkMetricInfoUsageRate;
	}


	public Double getNetworkDtMin() {
		return networkDtMin;
	}


	public void setNetworkDtMin(Double networkDtMin) {
		this.networkDtMin = networkDtMin;
	}


	public Double getNetworkDtMax() {
		return networkDtMax;
	}


	public void setNetworkDtMax(Double networkDtMax) {
		this.networkDtMax = networkDtMax;
	}
	

	/**
	 * The workload setters only affect series colour. Leaving one null does not hide any entry; it
	 * just gives that chart's demand or usage-rate series the fallback colour.
	 */
	public MetricInfo getCpuMetricInfoWorkload() {
		return cpuMetricInfoWorkload;
	}

	public void setCpuMetricInfoWorkload(MetricInfo cpuMetricInfoWorkload) {
		this.cpuMetricInfoWorkload = cpuMetricInfoWorkload;
	}

	public MetricInfo getMemoryVirtualMetricInfoWorkload() {
		return memoryVirtualMetricInfoWorkload;
	}

	public void setMemoryVirtualMetricInfoWorkload(
			MetricInfo memoryVirtualMetricInfoWorkload) {
		this.memoryVirtualMetricInfoWorkload = memoryVirtualMetricInfoWorkload;
	}

	public MetricInfo getMemoryPhysicalMetricInfoWorkload() {
		return memoryPhysicalMetricInfoWorkload;
	}

	public void setMemoryPhysicalMetricInfoWorkload(
			MetricInfo memoryPhysicalMetricInfoWorkload) {
		this.memoryPhysicalMetricInfoWorkload = memoryPhysicalMetricInfoWorkload;
	}

	public MetricInfo getDiskMetricInfoWorkload() {
		return diskMetricInfoWorkload;
	}

	public void setDiskMetricInfoWorkload(MetricInfo diskMetricInfoWorkload) {
		this.diskMetricInfoWorkload = diskMetricInfoWorkload;
	}

	public MetricInfo getNetworkMetricInfoWorkload() {
		return networkMetricInfoWorkload;
	}

	/**
	 * The network workload colours the network usage-rate series, read through getMetricState when
	 * getPerfDiskNetObj builds the network chart.
	 */
	public void setNetworkMetricInfoWorkload(MetricInfo networkMetricInfoWorkload) {
		this.networkMetricInfoWorkload = networkMetricInfoWorkload;
	}
	

}
