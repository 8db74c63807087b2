package com.galvarex.alive.vm.util;

import com.galvarex.alive.ui.util.MessageBundleVariable;
import com.galvarex.alive.ui.util.WebConstants;
import com.galvarex.alive.vm.DetailInfoBase;

import java.io.Serializable;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class is for containing details for Datastore.
 */
public class EntityInfoDS extends DetailInfoBase implements Serializable {

	private static final long serialVersionUID = -7061798517138624971L;
	/** Metric of Number Of VMs */
	private MetricInfo metricNumberOfVMs;
	/** Metric of Number Of ESXs */
	private MetricInfo metricNumberOfESXs;
	/** Metric of Total Capacity */
	private MetricInfo metricTotalCapacity;	
	/** Metric of Capacity Usage */
	private MetricInfo metricCapacityUsage;
	/** Metric of Total VM Space Usage */
	private MetricInfo metricTotalVMSpaceUsage;
	/** Metric of Total VM Provisioned */
	private MetricInfo metricTotalVMProvisioned;
	/** Metric of Total Shared */
	private MetricInfo metricTotalShared;	
	/** Metric of Total Waste */
	private MetricInfo metricTotalWaste;
	/** Metric of Total Usage */
	private MetricInfo metricTotalUsage;
	/** Metric of Total Latency */
	private MetricInfo metricTotalLatency;
	
	/**
	 * get detail info of json object
	 * 
	 * @return JSONObject json object
	 */
	public JSONObject getJsonObject() throws JSONException {
		JSONObject jsonObject = super.getJsonObject();
		JSONArray metricListArrayDefault = new JSONArray();
		JSONArray metricListArrayMore = new JSONArray();
		// Labels come from the per-thread message bundle; a missing key gives a null label passed
		// on to customizeMetricInfo.
		Properties messageBundle = MessageBundleVariable.get();
		//default
		metricListArrayDefault.put(customizeMetricInfo(metricNumberOfVMs, messageBundle.getProperty("tabDetail_numberOfVMs")).getJsonObject());
		metricListArrayDefault.put(customizeMetricInfo(metricNumberOfESXs, messageBundle.getProperty("tabDetail_numberOfESXs")).getJsonObject());
		metricListArrayDefault.put(customizeMetricInfo(metricTotalCapacity, messageBundle.getProperty("tabDetail_totalCapacity")).getJsonObject());
		metricListArrayDefault.put(customizeMetricInfo(metricCapacityUsage, messageBundle.getProperty("tabDetail_capacityUsage")).getJsonObject());
		metricListArrayDefault.put(customizeMetricInfo(metricTotalVMSpaceUsage, messageBundle.getProperty("tabDetail_totalVMSpaceUsage")).getJsonObject());
		//more
		metricListArrayMore.put(customizeMetricInfo(metricTotalVMProvisioned, messageBundle.getProperty("tabDetail_totalVMProvisioned")).getJsonObject());
		metricListArrayMore.put(customizeMetricInfo(metricTotalShared, messageBundle.getProperty("tabDetail_totalShared")).getJsonObject());
		// The waste metric is listed only in advanced mode, so the "more" list has five entries
		// there and four otherwise; any code indexing that list by position must allow for both
		// lengths.
		if(WebConstants.isAdvanced()) {
			metricListArrayMore.put(customizeMetricInfo(metricTotalWaste, messageBundle.getProperty("tabDetail_totalWaste")).getJsonObject());
		}
		metricListArrayMore.put(customizeMetricInfo(metricTotalUsage, messageBundle.getProperty("tabDetail_totalUsage")).getJsonObject());
		metricListArrayMore.put(customizeMetricInfo(metricTotalLatency, messageBundle.getProperty("tabDetail_totalLatency")).getJsonObject());

		// Lists are attached before the per-metric keys; neither depends on the other, so this
		// order can change.
		jsonObject.put("metricListDefault", metricListArrayDefault);
		jsonObject.put("metricListMore", metricListArrayMore);
		// The view reads this key to pick the datastore layout.
		jsonObject.put("entityType", EntityType.DATASTORE.getType());
		// A null field is passed as null; with org.json that removes the key rather than storing
		// JSON null.
		jsonObject.put("metricNumberOfVMs", metricNumberOfVMs != null ? metricNumberOfVMs.getJsonObject() : null);
		jsonObject.put("metricNumberOfESXs", metricNumberOfESXs != null ? metricNumberOfESXs.getJsonObject() : null);
		jsonObject.put("metricTotalCapacity", metricTotalCapacity != null ? metricTotalCapacity.getJsonObject() : null);
		jsonObject.put("metricCapacityUsage", metricCapacityUsage != null ? metricCapacityUsage.getJsonObject() : null);
		jsonObject.put("metricTotalVMSpaceUsage", metricTotalVMSpaceUsage != null ? metricTotalVMSpaceUsage.getJsonObject() : null);
		jsonObject.put("metricTotalVMProvisioned", metricTotalVMProvisioned != null ? metricTotalVMProvisioned.getJsonObject() : null);		
		jsonObject.put("metricTotalShared", metricTotalShared != null ? metricTotalShared.getJsonObject() : null);
		// The key is left out, not set to null, outside advanced mode, matching the list entry
		// above so both views of the data agree.
		if(WebConstants.isAdvanced()) {
			jsonObject.put("metricTotalWaste", metricTotalWaste != null ? metricTotalWaste.getJsonObject() : null);
		}
		jsonObject.put("metricTotalUsage", metricTotalUsage != null ? metricTotalUsage.getJsonObject() : null);
		jsonObject.put("metricTotalLatency", metricTotalLatency != null ? metricTotalLatency.getJsonObject() : null);

		return jsonObject;
	}
	
	/**
	 * get detail info of json string
	 * 
	 * @return String json string
	 */
	public String toJsonString() throws JSONException {
		// Builds a fresh object each call, so a change in advanced mode between calls changes the
		// output.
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

	/**
	 * @return the metricTotalCapacity
	 */
	public MetricInfo getMetricTotalCapacity() {
		return metricTotalCapacity;
	}

	/**
	 * @param metricTotalCapacity the metricTotalCapacity to set
	 */
	public void setMetricTotalCapacity(MetricInfo metricTotalCapacity) {
		this.metricTotalCapacity = metricTotalCapacity;
	}

	/**
	 * @return the metricCapacityUsage
	 */
	public MetricInfo getMetricCapacityUsage() {
		return metricCapacityUsage;
	}

	/**
	 * @param metricCapacityUsage the metricCapacityUsage to set
	 */
	public void setMetricCapacityUsage(MetricInfo metricCapacityUsage) {
		this.metricCapacityUsage = metricCapacityUsage;
	}

	/**
	 * @return the metricTotalVMSpaceUsage
	 */
	public MetricInfo getMetricTotalVMSpaceUsage() {
		return metricTotalVMSpaceUsage;
	}

	/**
	 * @param metricTotalVMSpaceUsage the metricTotalVMSpaceUsage to set
	 */
	public void setMetricTotalVMSpaceUsage(MetricInfo metricTotalVMSpaceUsage) {
		this.metricTotalVMSpaceUsage = metricTotalVMSpaceUsage;
	}
	
	/**
	 * @return the metricTotalVMProvisioned
	 */
	public MetricInfo getMetricTotalVMProvisioned() {
		return metricTotalVMProvisioned;
	}

	/**
	 * @param metricTotalVMProvisioned the metricTotalVMProvisioned to set
	 */
	public void setMetricTotalVMProvisioned(MetricInfo metricTotalVMProvisioned) {
		this.metricTotalVMProvisioned = metricTotalVMProvisioned;
	}	
	
	/**
	 * @return the metricTotalShared
	 */
	public MetricInfo getMetricTotalShared() {
		return metricTotalShared;
	}

	/**
	 * @param metricTotalShared the metricTotalShared to set
	 */
	public void setMetricTotalShared(MetricInfo metricTotalShared) {
		this.metricTotalShared = metricTotalShared;
	}

	/**
	 * @return the metricTotalWaste
	 */
	public MetricInfo getMetricTotalWaste() {
		return metricTotalWaste;
	}

	/**
	 * @param metricTotalWaste the metricTotalWaste to set
	 */
	public void setMetricTotalWaste(MetricInfo metricTotalWaste) {
		this.metricTotalWaste = metricTotalWaste;
	}

	/**
	 * @return the metricTotalUsage
	 */
	public MetricInfo getMetricTotalUsage() {
		return metricTotalUsage;
	}

	/**
	 * @param metricTotalUsage the metricTotalUsage to set
	 */
	public void setMetricTotalUsage(MetricInfo metricTotalUsage) {
		this.metricTotalUsage = metricTotalUsage;
	}

	/**
	 * @return the metricTotalLatency
	 */
	public MetricInfo getMetricTotalLatency() {
		return metricTotalLatency;
	}

	/**
	 * @param metricTotalLatency the metricTotalLatency to set
	 */
	public void setMetricTotalLatency(MetricInfo metricTotalLatency) {
		this.metricTotalLatency = metricTotalLatency;
	}

}
