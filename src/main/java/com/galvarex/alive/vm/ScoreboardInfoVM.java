/*
 * Pairs a CPU string and an advisories count with the chart info held by ScoreboardInfoBase, and
 * emits them as JSON by adding two keys to the base class's object.
 */
package com.galvarex.alive.vm;

import com.galvarex.alive.vm.util.MetricChartInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreboardInfoVM extends ScoreboardInfoBase implements Serializable {
	
	/**
	 * serial id for serialization and Java deserialize.
	 */
	private static final long serialVersionUID = -4217597768027125721L;
	
	private String totalCPU;
	private Integer advisories;
		
	public ScoreboardInfoVM() {}
		
	/**
	 * Either value may be null, and neither one is checked here.
	 */
	public ScoreboardInfoVM(MetricChartInfo metricChartInfo, String totalCPU, Integer advisories) {
		super(metricChartInfo);
		this.totalCPU = totalCPU;
		this.advisories = advisories;
	}
	
	public String getTotalCPU() {
		return totalCPU;
	}
	
	public void setTotalCPU(String totalCPU) {
		this.totalCPU = totalCPU;
	}
	
	public Integer getAdvisories() {
		return advisories;
	}
	
	public void setAdvisories(Integer advisories) {
		this.advisories = advisories;
	}
	
    /**
     * Only totalCPU and advisories are added. Either one left null is omitted, because org.json's
     * put drops null values.
     */
    public JSONObject getJsonObject() throws JSONException {
		JSONObject jsonObject = super.getJsonObject();
		jsonObject.put("totalCPU", totalCPU);
		jsonObject.put("advisories", advisories);
		
		return jsonObject;
	}
	
	public String toJsonString() throws JSONException {
		JSONObject jsonObject = getJsonObject();
		return jsonObject.toString();
	}
}
