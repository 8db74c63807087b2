/*
 * Serializable carrier for a standard time-remaining forecast: a title, forecast method and
 * interval, and a collection of CapacityInfo. getJsonObject writes the scalar fields and one JSON
 * object per CapacityInfo, obtained from that object's own getJsonObject, and toJsonString renders
 * the result as text. Only the full constructor exists.
 */
package com.vmware.vcops.dto.alerts;

import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.vm.util.CapacityInfo;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CapacityTimeRemainingStandard implements Serializable {
	
	private static final long serialVersionUID = -3480121569806805759L;
	
	private String title;
	private String forecastMethod;
	private String forecastInterval;
	private Collection<CapacityInfo> capacityInfos;
	
	public CapacityTimeRemainingStandard(String title, String forecastMethod, String forecastInterval,
			Collection<CapacityInfo> capacityInfos) {
		this.title = title;
		this.forecastMethod = forecastMethod;
		this.forecastInterval = forecastInterval;
		this.capacityInfos = capacityInfos;
	}
	
	public JSONObject getJsonObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		// Only the title is HTML-escaped; the forecast fields go out unchanged.
		jsonObject.put("title", WebUtils.htmlEscape(title, false));
		jsonObject.put("forecastMethod", forecastMethod);
		jsonObject.put("forecastInterval", forecastInterval);
		
		JSONArray capacityInfosArray = new JSONArray();
		// A null collection produces an empty array, so "capacityInfos" is always present.
		if (capacityInfos != null) {
			Iterator<CapacityInfo> capacityInfosIterator = capacityInfos.iterator();
			
			// Each element must be non-null; the array keeps the collection's iteration order.
			while (capacityInfosIterator.hasNext()) {
				CapacityInfo capacityInfo = capacityInfosIterator.next();
				capacityInfosArray.put(capacityInfo.getJsonObject());
			}
		}
		jsonObject.put("capacityInfos", capacityInfosArray);
		
		return jsonObject;
	}
	
	public String toJsonString() throws JSONException {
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

	public Collection<CapacityInfo> getCapacityInfos() {
		return capacityInfos;
	}

	public void setCapacityInfos(Collection<CapacityInfo> capacityInfos) {
		this.capacityInfos = capacityInfos;
	}

}
