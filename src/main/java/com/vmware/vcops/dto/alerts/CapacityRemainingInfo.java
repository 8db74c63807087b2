/*
 * Serializable carrier for a capacity-remaining result, with a title, time range, data interval,
 * capacity rules, an optional VMCapacityRemaining, a collection of MetricInfo and a summary value.
 * getJsonObject builds the JSON view by delegating to the nested objects' own getJsonObject
 * methods, and toJsonString renders that view as text.
 */
package com.vmware.vcops.dto.alerts;

import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.vm.util.MetricInfo;
import com.vmware.vcops.dto.common.VMCapacityRemaining;

import java.io.Serializable;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CapacityRemainingInfo implements Serializable {
	
	private static final long serialVersionUID = 8037780513645318555L;
	
	private String title;
	private String timeRange;
	private String dataInterval;
	private String capacityRules;
	private VMCapacityRemaining vmCapacityRemaining;
	private Collection<MetricInfo> capacityInfos;
	/**
	 * A primitive double, so it defaults to 0.0 when the no-argument constructor is used.
	 */
	private double summaryCapacityInfo;
	
	public CapacityRemainingInfo() {
		
	}
	
	public CapacityRemainingInfo(String title, String timeRange, String dataInterval, String capacityRules, 
			VMCapacityRemaining vmCapacityRemaining, Collection<MetricInfo> capacityInfos, double summaryCapacityInfo) {
		this.title = title;
		this.timeRange = timeRange;
		this.dataInterval = dataInterval;
		this.capacityRules = capacityRules;
		this.vmCapacityRemaining = vmCapacityRemaining;
		this.capacityInfos = capacityInfos;
		this.summaryCapacityInfo = summaryCapacityInfo;
	}
	
	public JSONObject getJsonObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		// Only the title is HTML-escaped; the other string fields are written unchanged.
		jsonObject.put("title", WebUtils.htmlEscape(title, false));
		jsonObject.put("timeRange", timeRange);
		jsonObject.put("dataInterval", dataInterval);
		jsonObject.put("capacityRules", capacityRules);
		
		// With org.json, putting a null value removes the key, so a missing vmCapacityRemaining
		// leaves no "vmCapacityRemaining" key at all.
		jsonObject.put("vmCapacityRemaining", vmCapacityRemaining != null ? vmCapacityRemaining.getJsonObject() : null);
		
		JSONArray capacityInfosArray = new JSONArray();
		// A null collection yields an empty array, so "capacityInfos" is always present in the
		// output.
		if (capacityInfos != null) {
			for (MetricInfo metricInfo : capacityInfos) {
				// Each element must be non-null, since getJsonObject is called on it directly;
				// array order follows the collection's iteration order.
				capacityInfosArray.put(metricInfo.getJsonObject(false));
			}
		}
		jsonObject.put("capacityInfos", capacityInfosArray);
		
		return jsonObject;
	}
	
	public String toJsonString() throws JSONException {
		// Built fresh on each call, so the string reflects the current field values.
		JSONObject jsonObject = getJsonObject();
		return jsonObject.toString();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTimeRange() {
		return timeRange;
	}

	public void setTimeRange(String timeRange) {
		this.timeRange = timeRange;
	}

	public String getDataInterval() {
		return dataInterval;
	}

	public void setDataInterval(String dataInterval) {
		this.dataInterval = dataInterval;
	}

	public String getCapacityRules() {
		return capacityRules;
	}

	public void setCapacityRules(String capacityRules) {
		this.capacityRules = capacityRules;
	}

	public VMCapacityRemaining getVmCapacityRemaining() {
		return vmCapacityRemaining;
	}

	public void setVmCapacityRemaining(VMCapacityRemaining vmCapacityRemaining) {
		this.vmCapacityRemaining = vmCapacityRemaining;
	}

	public Collection<MetricInfo> getCapacityInfos() {
		return capacityInfos;
	}

	public void setCapacityInfos(Collection<MetricInfo> capacityInfos) {
		this.capacityInfos = capacityInfos;
	}

	public double getSummaryCapacityInfo() {
		return summaryCapacityInfo;
	}

	public void setSummaryCapacityInfo(double summaryCapacityInfo) {
		this.summaryCapacityInfo = summaryCapacityInfo;
	}

}
