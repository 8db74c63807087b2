/*
 * Pairs a chart data object with a workload state and serializes both into one JSON object under
 * the keys workloadChartData and workloadMetricInfo. getJsonObject builds that object by calling
 * each part's own getJsonObject, and toJsonString only renders the result, so both reflect
 * whatever the setters last assigned.
 */
package com.galvarex.alive.vm.util;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkloadChartInfo implements Serializable {

	private static final long serialVersionUID = -4690988711797712224L;

	private WorkloadChartData workloadChartData;
	
	private WorkloadStateInfo workloadMetricInfo;
	
	public WorkloadChartInfo(WorkloadChartData workloadChartData, WorkloadStateInfo workloadMetricInfo) {
		this.workloadChartData = workloadChartData;
		this.workloadMetricInfo = workloadMetricInfo;
	}

	public JSONObject getJsonObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		// A null part does not fail: it is put with a null value, and org.json's put removes the
		// key for a null value, so that key is missing from the output.
		jsonObject.put("workloadChartData", this.workloadChartData != null ? this.workloadChartData.getJsonObject() : null);
		jsonObject.put("workloadMetricInfo", this.workloadMetricInfo != null ? this.workloadMetricInfo.getJsonObject() : null);
		return jsonObject;
	}

	public String toJsonString() throws JSONException {
		JSONObject jsonObject = this.getJsonObject();
		return jsonObject.toString();
	}
	
	/**
	 * @return the workloadChartData
	 */
	public WorkloadChartData getWorkloadChartData() {
		return workloadChartData;
	}

	/**
	 * @param workloadChartData the workloadChartData to set
	 */
	public void setWorkloadChartData(WorkloadChartData workloadChartData) {
		this.workloadChartData = workloadChartData;
	}

	/**
	 * @return the workloadMetricInfo
	 */
	public WorkloadStateInfo getWorkloadMetricInfo() {
		return workloadMetricInfo;
	}

	/**
	 * @param workloadMetricInfo the workloadMetricInfo to set
	 */
	public void setWorkloadMetricInfo(WorkloadStateInfo workloadMetricInfo) {
		this.workloadMetricInfo = workloadMetricInfo;
	}
	
}
