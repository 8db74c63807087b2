/*
 * Serializable base for scoreboard data that carries one chart. getJsonObject puts the chart under
 * "metricChartInfo", and subclasses add their fields to that same object.
 */
package com.galvarex.alive.vm;

import com.galvarex.alive.vm.util.MetricChartInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreboardInfoBase implements Serializable {
	
	private static final long serialVersionUID = 3305461720313958278L;
	
	private MetricChartInfo metricChartInfo;

	public ScoreboardInfoBase() {
	}

	public ScoreboardInfoBase(MetricChartInfo metricChartInfo) {
		this.metricChartInfo = metricChartInfo;
	}

	public MetricChartInfo getMetricChartInfo() {
		return metricChartInfo;
	}

	public void setMetricChartInfo(MetricChartInfo metricChartInfo) {
		this.metricChartInfo = metricChartInfo;
	}
	
	public JSONObject getJsonObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		// org.json drops a key put with a null value, so without a chart the key is absent.
		jsonObject.put("metricChartInfo", metricChartInfo != null ? metricChartInfo.getJsonObject() : null);

		return jsonObject;
	}

	/**
	 * getJsonObject is called virtually, so a subclass's override decides the output.
	 */
	public String toJsonString() throws JSONException {
		JSONObject jsonObject = getJsonObject();
		
		return jsonObject.toString();
	}
}
