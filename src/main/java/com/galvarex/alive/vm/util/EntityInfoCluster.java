/*
 * Extends the base detail JSON with cluster-level metrics for the cluster view. getJsonObject
 * starts from the parent's JSON and adds two labelled display lists. The first holds the four
 * count and capacity metrics, and the second holds the three VM averages. It then tags the object
 * with the CLUSTER entity type. Each raw metric is also written under its own key, and an unset
 * metric becomes JSON null. All seven metrics are set only through setters, since no constructor
 * or other code shown assigns them.
 */
package com.galvarex.alive.vm.util;

import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.vm.DetailInfoBase;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntityInfoCluster extends DetailInfoBase implements Serializable {

	private static final long serialVersionUID = 4253906725993960154L;

	private MetricInfo metricNumberOfESXs;

	private MetricInfo metricNumberOfVMs;

	private MetricInfo metricTotalCPUAvailable;
	
	private MetricInfo metricTotalMemoryAvailable;
	
	private MetricInfo metricAvgVMDensity;
	
	private MetricInfo metricAvgVMCPU;
	
	private MetricInfo metricAvgVMMem;
	
	@Override
	public JSONObject getJsonObject() throws JSONException {
		// Keys from the base class go in first. Any key added below with the same name replaces
		// the parent's value.
		JSONObject jsonObject = super.getJsonObject();
		// The two lists always hold four and three entries. Each entry comes from
		// customizeMetricInfo with a label built here, and its result is used without a null check
		// even when the metric field itself is null.
		JSONArray metricListArrayDefault = new JSONArray();
		JSONArray metricListArrayMore = new JSONArray();
		// The entity type names are fetched from WebUtils each time, so the labels follow whatever
		// name it returns. The ESX and VM count labels pass true to getEntityTypeName, while the
		// average labels use the single-argument form.
		metricListArrayDefault.put(customizeMetricInfo(metricNumberOfESXs, "Number Of Running " + WebUtils.getEntityTypeName(EntityType.ESX, true)).getJsonObject());
		metricListArrayDefault.put(customizeMetricInfo(metricNumberOfVMs, "Number Of Running " + WebUtils.getEntityTypeName(EntityType.VM, true)).getJsonObject());
		metricListArrayDefault.put(customizeMetricInfo(metricTotalCPUAvailable, "Total CPU Capacity").getJsonObject());
		metricListArrayDefault.put(customizeMetricInfo(metricTotalMemoryAvailable, "Total Memory Capacity").getJsonObject());
		metricListArrayMore.put(customizeMetricInfo(metricAvgVMDensity, "Avg "+ WebUtils.getEntityTypeName(EntityType.VM) + " Density").getJsonObject());
		metricListArrayMore.put(customizeMetricInfo(metricAvgVMCPU, "Avg "+ WebUtils.getEntityTypeName(EntityType.VM) + " CPU").getJsonObject());
		metricListArrayMore.put(customizeMetricInfo(metricAvgVMMem, "Avg "+ WebUtils.getEntityTypeName(EntityType.VM) + " Mem").getJsonObject());
		jsonObject.put("metricListDefault", metricListArrayDefault);
		jsonObject.put("metricListMore", metricListArrayMore);
		// Always sets the type to CLUSTER, which replaces any entityType written by the parent.
		jsonObject.put("entityType", EntityType.CLUSTER.getType());
		// These raw copies, unlike the list entries, are guarded, so an unset metric becomes JSON
		// null here instead of a customized entry.
		jsonObject.put("metricNumberOfESXs",
				metricNumberOfESXs != null ? metricNumberOfESXs.getJsonObject() : null);
		jsonObject.put("metricNumberOfVMs",
				metricNumberOfVMs != null ? metricNumberOfVMs.getJsonObject() : null);
		jsonObject.put("metricTotalCPUAvailable", 
				metricTotalCPUAvailable != null?metricTotalCPUAvailable.getJsonObject(): null);
		jsonObject.put("metricTotalMemoryAvailable",
				metricTotalMemoryAvailable != null? metricTotalMemoryAvailable.getJsonObject() : null);
		jsonObject.put("metricAvgVMDensity",
				metricAvgVMDensity != null? metricAvgVMDensity.getJsonObject() : null);
		jsonObject.put("metricAvgVMCPU", 
				metricAvgVMCPU != null? metricAvgVMCPU.getJsonObject(): null);
		jsonObject.put("metricAvgVMMem",
				metricAvgVMMem != null? metricAvgVMMem.getJsonObject() : null);
		
		return jsonObject;
	}

	@Override
	public String toJsonString() throws JSONException {
		JSONObject jsonObject = this.getJsonObject();
		return jsonObject.toString();
	}

	public MetricInfo getMetricNumberOfESXs() {
		return metricNumberOfESXs;
	}

	public void setMetricNumberOfESXs(MetricInfo metricNumberOfESXs) {
		this.metricNumberOfESXs = metricNumberOfESXs;
	}

	public MetricInfo getMetricNumberOfVMs() {
		return metricNumberOfVMs;
	}

	public void setMetricNumberOfVMs(MetricInfo metricNumberOfVMs) {
		this.metricNumberOfVMs = metricNumberOfVMs;
	}

	public MetricInfo getMetricTotalCPUAvailable() {
		return metricTotalCPUAvailable;
	}

	public void setMetricTotalCPUAvailable(MetricInfo metricTotalCPUAvailable) {
		this.metricTotalCPUAvailable = metricTotalCPUAvailable;
	}

	public MetricInfo getMetricTotalMemoryAvailable() {
		return metricTotalMemoryAvailable;
	}

	public void setMetricTotalMemoryAvailable(MetricInfo metricTotalMemoryAvailable) {
		this.metricTotalMemoryAvailable = metricTotalMemoryAvailable;
	}

	public MetricInfo getMetricAvgVMDensity() {
		return metricAvgVMDensity;
	}

	public void setMetricAvgVMDensity(MetricInfo metricAvgVMDensity) {
		this.metricAvgVMDensity = metricAvgVMDensity;
	}

	public MetricInfo getMetricAvgVMCPU() {
		return metricAvgVMCPU;
	}

	public void setMetricAvgVMCPU(MetricInfo metricAvgVMCPU) {
		this.metricAvgVMCPU = metricAvgVMCPU;
	}

	public MetricInfo getMetricAvgVMMem() {
		return metricAvgVMMem;
	}

	public void setMetricAvgVMMem(MetricInfo metricAvgVMMem) {
		this.metricAvgVMMem = metricAvgVMMem;
	}

}
