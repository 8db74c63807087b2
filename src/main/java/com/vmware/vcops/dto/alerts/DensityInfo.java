/*
 * Serializable carrier for a titled set of DensityChartInfo objects, which getJsonObject turns
 * into a JSON object with an escaped title and one array entry per chart; toJsonString renders it
 * as text.
 */
package com.vmware.vcops.dto.alerts;

import com.galvarex.alive.ui.util.WebUtils;
import com.vmware.vcops.dto.common.DensityChartInfo;

import java.io.Serializable;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DensityInfo implements Serializable {
	
	
	private static final long serialVersionUID = -2226856563842100442L;
	
	private String title;
	/**
	 * Null after the no-argument constructor, which getJsonObject treats as an empty collection.
	 */
	private Collection<DensityChartInfo> densityChartInfos;
	
	public DensityInfo() {
		
	}
	
	public DensityInfo(String title, Collection<DensityChartInfo> densityChartInfos) {
		this.title = title;
		this.densityChartInfos = densityChartInfos;
	}
	
	public JSONObject getJsonObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		// The title is HTML-escaped before being written.
		jsonObject.put("title", WebUtils.htmlEscape(title, false));
		
		JSONArray densityChartInfosArray = new JSONArray();
		// A null collection gives an empty array, so the "densityChartInfos" key is always
		// present; each element must be non-null.
		if (densityChartInfos != null) {
			for (DensityChartInfo densityChartInfo : densityChartInfos) {
				densityChartInfosArray.put(densityChartInfo.getJsonObject());
			}
		}
		jsonObject.put("densityChartInfos", densityChartInfosArray);
		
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

	public Collection<DensityChartInfo> getDensityChartInfos() {
		return densityChartInfos;
	}

	public void setDensityChartInfos(Collection<DensityChartInfo> densityChartInfos) {
		this.densityChartInfos = densityChartInfos;
	}
	

}
