/*
 * Serializable carrier for an advanced time-remaining forecast: a title, forecast settings,
 * capacity and usage rules, provisioning buffer and window text, an integer buffer value and a
 * collection of TimeRemainingChartData. getJsonObject flattens the scalar fields into a JSON
 * object and appends one JSON object per chart by calling each chart's own getJsonObject.
 * toJsonString renders that object as text. Only the full constructor exists, so every instance
 * starts with all nine values supplied by the caller, though any of them may be null.
 */
package com.vmware.vcops.dto.alerts;

import com.galvarex.alive.ui.util.WebUtils;
import com.vmware.vcops.dto.common.TimeRemainingChartData;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CapacityTimeRemainingAdvanced implements Serializable {
	
	private static final long serialVersionUID = 901398664574044657L;
	
	private String title;
	private String forecastMethod;
	private String forecastInterval;
	private String capacityRules;
	private String usageRules;
	private String provisioningBuffer;
	private String provisioningWindow;
	/**
	 * Kept alongside the provisioningBuffer string; the JSON carries both, this one as a number
	 * and the other as text.
	 */
	private int provBuffValue;
	private Collection<TimeRemainingChartData> timeRemainingCharts;
	
	public CapacityTimeRemainingAdvanced(String title, String forecastMethod, String forecastInterval, 
			String capacityRules, String usageRules, String provisioningBuffer, String provisioningWindow, int provBuffValue, 
			Collection<TimeRemainingChartData> timeRemainingCharts) {
		this.title = title;
		this.forecastMethod = forecastMethod;
		this.forecastInterval = forecastInterval;
		this.capacityRules = capacityRules;
		this.usageRules = usageRules;
		this.provisioningBuffer = provisioningBuffer;
		this.provisioningWindow = provisioningWindow;
		this.provBuffValue = provBuffValue;
		// The chart collection reference is kept directly, so caller changes to it appear in later
		// JSON output.
		this.timeRemainingCharts = timeRemainingCharts;
	}
	
	public JSONObject getJsonObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		// Only the title is HTML-escaped; every other string field is written unchanged.
		jsonObject.put("title", WebUtils.htmlEscape(title, false));
		jsonObject.put("forecastMethod", forecastMethod);
		jsonObject.put("forecastInterval", forecastInterval);
		jsonObject.put("capacityRules", capacityRules);
		jsonObject.put("usageRules", usageRules);
		jsonObject.put("provisioningBuffer", provisioningBuffer);
		jsonObject.put("provisioningWindow", provisioningWindow);
		// A primitive int is never null, so this key is always present, with 0 when the caller
		// passed 0.
		jsonObject.put("provBuffValue", provBuffValue);
		
		JSONArray timeRemainingChartsArray = new JSONArray();
		// A null chart collection gives an empty array, so "timeRemainingCharts" is always in the
		// output.
		if (timeRemainingCharts != null) {
			Iterator<TimeRemainingChartData> timeRemainingChartsIterator = timeRemainingCharts.iterator();
			
			// Elements must be non-null because getJsonObject is called on each; array order
			// follows the collection's iteration order, e.g. a list of three charts yields a
			// three-element array in the same order.
			while(timeRemainingChartsIterator.hasNext()){
				TimeRemainingChartData timeRemainingChartData = timeRemainingChartsIterator.next();				
				timeRemainingChartsArray.put(timeRemainingChartData.getJsonObject());
			}
		}
		jsonObject.put("timeRemainingCharts", timeRemainingChartsArray);
		
		return jsonObject;
	}
	
	public String toJsonString() throws JSONException {
		// Rebuilt on every call, so it always reflects the current field values.
		JSONObject jsonObject = getJsonObject();
		return jsonObject.toString();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getForecastMethod() {
		return forecastMethod;
	}

	public void setForecastMethod(String forecastMethod) {
		this.forecastMethod = forecastMethod;
	}

	public String getForecastInterval() {
		return forecastInterval;
	}

	public void setForecastInterval(String forecastInterval) {
		this.forecastInterval = forecastInterval;
	}

	public String getCapacityRules() {
		return capacityRules;
	}

	public void setCapacityRules(String capacityRules) {
		this.capacityRules = capacityRules;
	}

	public String getUsageRules() {
		return usageRules;
	}

	public void setUsageRules(String usageRules) {
		this.usageRules = usageRules;
	}

	public String getProvisioningBuffer() {
		return provisioningBuffer;
	}

	public void setProvisioningBuffer(String provisioningBuffer) {
		this.provisioningBuffer = provisioningBuffer;
	}

	public String getProvisioningWindow() {
		return provisioningWindow;
	}

	public void setProvisioningWindow(String provisioningWindow) {
		this.provisioningWindow = provisioningWindow;
	}

	public int getProvBuffValue() {
		return provBuffValue;
	}

	public void setProvBuffValue(int provBuffValue) {
		this.provBuffValue = provBuffValue;
	}

	public Collection<TimeRemainingChartData> getTimeRemainingCharts() {
		return timeRemainingCharts;
	}

	public void setTimeRemainingCharts(
			Collection<TimeRemainingChartData> timeRemainingCharts) {
		this.timeRemainingCharts = timeRemainingCharts;
	}

}
