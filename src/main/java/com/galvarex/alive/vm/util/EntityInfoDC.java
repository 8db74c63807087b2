package com.galvarex.alive.vm.util;

import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.vm.DetailInfoBase;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class is for containing details for Data Center.
 */
public class EntityInfoDC extends DetailInfoBase implements Serializable {
	
	/**
	 * This value is the same as the one in EntityInfoESX; the two classes are separate types, so
	 * serialization keeps them apart by class name.
	 */
	private static final long serialVersionUID = 4253906725993960154L;

	/** Metric of Number Of Running VMs */
	private MetricInfo metricNumberOfVMs;
	/** Metric of Total CPU Allocated */
	private MetricInfo metricTotalCPUAllocated;
	/** Metric of Total CPU Use */
	private MetricInfo metricTotalCPUUseAvg;	
	/** Metric of Total Memory Allocated */
	private MetricInfo metricTotalMemoryAllocated;
	/** Metric of Total Memory Use */
	private MetricInfo metricTotalMemoryUseAvg;
	/** Metric of Total CPU Wait */
	private MetricInfo metricTotalCPUWait;
	/** Metric of Avg VM Density */
	private MetricInfo metricAvgVMDensity;
	/** Metric of Number Of Clusters */
	private MetricInfo metricNumberOfClusters;
	/** Metric of Number Of Running ESXs */
	private MetricInfo metricNumberOfESXs;
	
	/**
	 * get detail info of json object
	 * 
	 * @return JSONObject json object
	 */
	public JSONObject getJsonObject() throws JSONException {
		// The superclass object is extended in place, so keys set here sit beside the base fields
		// and a key of the same name replaces the base value.
		JSONObject jsonObject = super.getJsonObject();
		// Two lists feed the view: "metricListDefault" holds the metrics shown at first and
		// "metricListMore" the rest; array order is display order.
		JSONArray metricListArrayDefault = new JSONArray();
		JSONArray metricListArrayMore = new JSONArray();
		//default
		metricListArrayDefault.put(customizeMetricInfo(metricNumberOfVMs, "Number Of Running " + WebUtils.getEntityTypeName(EntityType.VM, true)).getJsonObject());
		metricListArrayDefault.put(customizeMetricInfo(metricTotalCPUAllocated, "Total CPU Capacity").getJsonObject());
		metricListArrayDefault.put(customizeMetricInfo(metricTotalCPUUseAvg, "Total CPU Usage").getJsonObject());
		metricListArrayDefault.put(customizeMetricInfo(metricTotalMemoryAllocated, "Total Memory Capacity").getJsonObject());
		metricListArrayDefault.put(customizeMetricInfo(metricTotalMemoryUseAvg, "Total Memory Usage").getJsonObject());
		//more
		metricListArrayMore.put(customizeMetricInfo(metricAvgVMDensity, "Avg " + WebUtils.getEntityTypeName(EntityType.VM) + " Density").getJsonObject());
		metricListArrayMore.put(customizeMetricInfo(metricNumberOfClusters, "Number Of Clusters").getJsonObject());
		metricListArrayMore.put(customizeMetricInfo(metricNumberOfESXs, "Number Of Running " + WebUtils.getEntityTypeName(EntityType.ESX, true)).getJsonObject());
		
		// metricTotalCPUWait is held and has accessors but is put neither in a list nor as its own
		// key, so it never reaches the JSON.
		jsonObject.put("metricListDefault", metricListArrayDefault);
		jsonObject.put("metricListMore", metricListArrayMore);
		// The view reads this key to tell which entity's detail layout to use.
		jsonObject.put("entityType", EntityType.DATA_CENTER.getType());
		// Each metric is also exposed under its field name; a null field is written as null, so
		// with org.json the key is dropped rather than set to JSON null.
		jsonObject.put("metricNumberOfVMs", metricNumberOfVMs != null ? metricNumberOfVMs.getJsonObject() : null);
		jsonObject.put("metricTotalCPUAllocated", metricTotalCPUAllocated != null ? metricTotalCPUAllocated.getJsonObject() : null);
		jsonObject.put("metricTotalCPUUseAvg", metricTotalCPUUseAvg != null ? metricTotalCPUUseAvg.getJsonObject() : null);
		jsonObject.put("metricTotalMemoryAllocated", metricTotalMemoryAllocated != null ? metricTotalMemoryAllocated.getJsonObject() : null);
		jsonObject.put("metricTotalMemoryUseAvg", metricTotalMemoryUseAvg != null ? metricTotalMemoryUseAvg.getJsonObject() : null);
		jsonObject.put("metricAvgVMDensity", metricAvgVMDensity != null ? metricAvgVMDensity.getJsonObject() : null);
		jsonObject.put("metricNumberOfClusters", metricNumberOfClusters != null ? metricNumberOfClusters.getJsonObject() : null);
		jsonObject.put("metricNumberOfESXs", metricNumberOfESXs != null ? metricNumberOfESXs.getJsonObject() : null);
		
		// Returns the same object built by the superclass, now carrying the lists, type and
		// per-metric keys.
		return jsonObject;
	}

	/**
	 * get detail info of json string
	 * 
	 * @return String json string
	 */
	public String toJsonString() throws JSONException {
		// Builds a new object on every call, so the string reflects the fields as they stand at
		// call time.
		JSONObject jsonObject = getJsonObject();
		return jsonObject.toString();
	}

	/**
	 * @return the metricNumberOfVMs
	 */
	public MetricInfo getMetricNumberOfVMs() {
		return metricNumberOfVMs;
	}

	/**
	 * @param metricNumberOfVMs the metricNumberOfVMs to set
	 */
	public void setMetricNumberOfVMs(MetricInfo metricNumberOfVMs) {
		this.metricNumberOfVMs = metricNumberOfVMs;
	}

	/**
	 * @return the metricTotalCPUAllocated
	 */
	public MetricInfo getMetricTotalCPUAllocated() {
		return metricTotalCPUAllocated;
	}

	/**
	 * @param metricTotalCPUAllocated the metricTotalCPUAllocated to set
	 */
	public void setMetricTotalCPUAllocated(MetricInfo metricTotalCPUAllocated) {
		this.metricTotalCPUAllocated = metricTotalCPUAllocated;
	}

	/**
	 * @return the metricTotalCPUUseAvg
	 */
	public MetricInfo getMetricTotalCPUUseAvg() {
		return metricTotalCPUUseAvg;
	}

	/**
	 * @param metricTotalCPUUseAvg the metricTotalCPUUseAvg to set
	 */
	public void setMetricTotalCPUUseAvg(MetricInfo metricTotalCPUUseAvg) {
		this.metricTotalCPUUseAvg = metricTotalCPUUseAvg;
	}

	/**
	 * @return the metricTotalMemoryAllocated
	 */
	public MetricInfo getMetricTotalMemoryAllocated() {
		return metricTotalMemoryAllocated;
	}

	/**
	 * @param metricTotalMemoryAllocated the metricTotalMemoryAllocated to set
	 */
	public void setMetricTotalMemoryAllocated(
			MetricInfo metricTotalMemoryAllocated) {
		this.metricTotalMemoryAllocated = metricTotalMemoryAllocated;
	}

	/**
	 * @return the metricTotalMemoryUseAvg
	 */
	public MetricInfo getMetricTotalMemoryUseAvg() {
		return metricTotalMemoryUseAvg;
	}

	/**
	 * @param metricTotalMemoryUseAvg the metricTotalMemoryUseAvg to set
	 */
	public void setMetricTotalMemoryUseAvg(MetricInfo metricTotalMemoryUseAvg) {
		this.metricTotalMemoryUseAvg = metricTotalMemoryUseAvg;
	}

	/**
	 * @return the metricTotalCPUWait
	 */
	public MetricInfo getMetricTotalCPUWait() {
		return metricTotalCPUWait;
	}

	/**
	 * @param metricTotalCPUWait the metricTotalCPUWait to set
	 */
	public void setMetricTotalCPUWait(MetricInfo metricTotalCPUWait) {
		this.metricTotalCPUWait = metricTotalCPUWait;
	}

	/**
	 * @return the metricAvgVMDensity
	 */
	public MetricInfo getMetricAvgVMDensity() {
		return metricAvgVMDensity;
	}

	/**
	 * @param metricAvgVMDensity the metricAvgVMDensity to set
	 */
	public void setMetricAvgVMDensity(MetricInfo metricAvgVMDensity) {
		this.metricAvgVMDensity = metricAvgVMDensity;
	}

	/**
	 * @return the metricNumberOfClusters
	 */
	public MetricInfo getMetricNumberOfClusters() {
		return metricNumberOfClusters;
	}

	/**
	 * @param metricNumberOfClusters the metricNumberOfClusters to set
	 */
	public void setMetricNumberOfClusters(MetricInfo metricNumberOfClusters) {
		this.metricNumberOfClusters = metricNumberOfClusters;
	}

	/**
	 * @return the metricNumberOfESXs
	 */
	public MetricInfo getMetricNumberOfESXs() {
		return metricNumberOfESXs;
	}

	/**
	 * @param metricNumberOfESXs the metricNumberOfESXs to set
	 */
	public void setMetricNumberOfESXs(MetricInfo metricNumberOfESXs) {
		this.metricNumberOfESXs = metricNumberOfESXs;
	}	
}
