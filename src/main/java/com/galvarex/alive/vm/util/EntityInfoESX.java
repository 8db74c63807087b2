package com.galvarex.alive.vm.util;

import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.vm.DetailInfoBase;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class is for containing details for ESX host.
 */
public class EntityInfoESX extends DetailInfoBase implements Serializable {
	
	/**
	 * This value equals the one in EntityInfoDC; serialization tells the classes apart by name, so
	 * the match does no harm.
	 */
	private static final long serialVersionUID = 4253906725993960154L;

	/** Metric of Number Of Running VMs */
	private MetricInfo metricNumberOfVMs;
	/** Metric of Total CPU Available */
	private MetricInfo metricTotalCPUAvailable;
	/** Metric of Total Memory Available */
	private MetricInfo metricTotalMemoryAvailable;
	/** Metric of Avg CPU Use */
	private MetricInfo metricAvgCPUUse;	
	/** Metric of Avg Memory Use */
	private MetricInfo metricAvgMemoryUse;
	/** Metric of Version */
	private StringMetricInfo metricVersion;
	/** Metric of Avg ESX Density */
	private MetricInfo metricAvgESXDensity;
	
	/**
	 * get detail info of json object
	 * 
	 * @return JSONObject json object
	 */
	public JSONObject getJsonObject() throws JSONException {
		// The superclass object is extended in place; keys of the same name written below replace
		// base values.
		JSONObject jsonObject = super.getJsonObject();
		JSONArray metricListArrayDefault = new JSONArray();
		JSONArray metricListArrayMore = new JSONArray();
		//default		
		metricListArrayDefault.put(customizeMetricInfo(metricNumberOfVMs, "Number Of Running " + WebUtils.getEntityTypeName(EntityType.VM, true)).getJsonObject());
		metricListArrayDefault.put(customizeMetricInfo(metricTotalCPUAvailable, "Total CPU Capacity").getJsonObject());
		metricListArrayDefault.put(customizeMetricInfo(metricTotalMemoryAvailable, "Total Memory Capacity").getJsonObject());
		// The field is an average, but the label reads as a total; the label text is what the view
		// shows.
		metricListArrayDefault.put(customizeMetricInfo(metricAvgCPUUse, "Total CPU Use").getJsonObject());
		metricListArrayDefault.put(customizeMetricInfo(metricAvgMemoryUse, "Total Memory Use").getJsonObject());
		// metricVersion is a StringMetricInfo, so customizeMetricInfo must take it as well as
		// MetricInfo.
		metricListArrayDefault.put(customizeMetricInfo(metricVersion, WebUtils.getEntityTypeName(EntityType.ESX) + " Version").getJsonObject());
		metricListArrayDefault.put(customizeMetricInfo(metricAvgESXDensity, "Avg " + WebUtils.getEntityTypeName(EntityType.ESX) + " Density").getJsonObject());
		
		jsonObject.put("metricListDefault", metricListArrayDefault);
		// The "more" list is sent empty rather than left out, so the view can read the key the
		// same way as for other entity types.
		jsonObject.put("metricListMore", metricListArrayMore);
		// The view reads this key to pick the host layout.
		jsonObject.put("entityType", EntityType.ESX.getType());
		// Null fields are passed as null; with org.json the key is then removed rather than stored
		// as JSON null.
		jsonObject.put("metricNumberOfVMs", metricNumberOfVMs != null ? metricNumberOfVMs.getJsonObject() : null);
		jsonObject.put("metricTotalCPUAvailable", metricTotalCPUAvailable != null ? metricTotalCPUAvailable.getJsonObject() : null);
		jsonObject.put("metricTotalMemoryAvailable", metricTotalMemoryAvailable != null ? metricTotalMemoryAvailable.getJsonObject() : null);
		jsonObject.put("metricAvgCPUUse", metricAvgCPUUse != null ? metricAvgCPUUse.getJsonObject() : null);
		jsonObject.put("metricAvgMemoryUse", metricAvgMemoryUse != null ? metricAvgMemoryUse.getJsonObject() : null);
		jsonObject.put("metricVersion", metricVersion != null ? metricVersion.getJsonObject() : null);
		jsonObject.put("metricAvgESXDensity", metricAvgESXDensity != null ? metricAvgESXDensity.getJsonObject() : null);
		return jsonObject;
	}

	/**
	 * get detail info of json string
	 * 
	 * @return String json string
	 */
	public String toJsonString() throws JSONException {
		// Builds a fresh object on every call, so the string reflects the current field values.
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
	 * @return the metricTotalCPUAvailable
	 */
	public MetricInfo getMetricTotalCPUAvailable() {
		return metricTotalCPUAvailable;
	}

	/**
	 * @param metricTotalCPUAvailable the metricTotalCPUAvailable to set
	 */
	public void setMetricTotalCPUAvailable(MetricInfo metricTotalCPUAvailable) {
		this.metricTotalCPUAvailable = metricTotalCPUAvailable;
	}

	/**
	 * @return the metricTotalMemoryAvailable
	 */
	public MetricInfo getMetricTotalMemoryAvailable() {
		return metricTotalMemoryAvailable;
	}

	/**
	 * @param metricTotalMemoryAvailable the metricTotalMemoryAvailable to set
	 */
	public void setMetricTotalMemoryAvailable(
			MetricInfo metricTotalMemoryAvailable) {
		this.metricTotalMemoryAvailable = metricTotalMemoryAvailable;
	}

	/**
	 * @return the metricAvgCPUUse
	 */
	public MetricInfo getMetricAvgCPUUse() {
		return metricAvgCPUUse;
	}

	/**
	 * @param metricAvgCPUUse the metricAvgCPUUse to set
	 */
	public void setMetricAvgCPUUse(MetricInfo metricAvgCPUUse) {
		this.metricAvgCPUUse = metricAvgCPUUse;
	}

	/**
	 * @return the metricAvgMemoryUse
	 */
	public MetricInfo getMetricAvgMemoryUse() {
		return metricAvgMemoryUse;
	}

	/**
	 * @param metricAvgMemoryUse the metricAvgMemoryUse to set
	 */
	public void setMetricAvgMemoryUse(MetricInfo metricAvgMemoryUse) {
		this.metricAvgMemoryUse = metricAvgMemoryUse;
	}

	/**
	 * @return the metricVersion
	 */
	public StringMetricInfo getMetricVersion() {
		return metricVersion;
	}

	/**
	 * @param metricVersion the metricVersion to set
	 */
	public void setMetricVersion(StringMetricInfo metricVersion) {
		this.metricVersion = metricVersion;
	}

	/**
	 * @return the metricAvgESXDensity
	 */
	public MetricInfo getMetricAvgESXDensity() {
		return metricAvgESXDensity;
	}

	/**
	 * @param metricAvgESXDensity the metricAvgESXDensity to set
	 */
	public void setMetricAvgESXDensity(MetricInfo metricAvgESXDensity) {
		this.metricAvgESXDensity = metricAvgESXDensity;
	}
}
