/*
 * Groups five bar charts (cpu, memory, io, con and capacity) into one serializable holder and
 * renders them as a single JSON object keyed by field name. Each chart comes from the constructor
 * or its setter, and getJsonObject asks every non-null chart for its own JSON. toJsonString just
 * prints that object. No field is required, so a default instance with nothing set yields an empty
 * object.
 */
package com.galvarex.alive.vm.util;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BarMetricChartList implements Serializable {
	
	private static final long serialVersionUID = -9190665424576989990L;

	private BarMetricChart cpuMetricChart;
	private BarMetricChart memoryMetricChart;
	private BarMetricChart ioMetricChart;
	private BarMetricChart conMetricChart;
	private BarMetricChart capacityMetricChart;
	
	public BarMetricChartList() {}

	public BarMetricChartList(BarMetricChart cpuMetricChart, BarMetricChart memoryMetricChart, BarMetricChart ioMetricChart,
			BarMetricChart conMetricChart, BarMetricChart capacityMetricChart) {
		this.cpuMetricChart = cpuMetricChart;
		this.memoryMetricChart = memoryMetricChart;
		this.ioMetricChart = ioMetricChart;
		this.conMetricChart = conMetricChart;
		this.capacityMetricChart = capacityMetricChart;
	}

	public BarMetricChart getCpuMetricChart() {
		return cpuMetricChart;
	}

	public void setCpuMetricChart(BarMetricChart cpuMetricChart) {
		this.cpuMetricChart = cpuMetricChart;
	}

	public BarMetricChart getMemoryMetricChart() {
		return memoryMetricChart;
	}

	public void setMemoryMetricChart(BarMetricChart memoryMetricChart) {
		this.memoryMetricChart = memoryMetricChart;
	}

	public BarMetricChart getIoMetricChart() {
		return ioMetricChart;
	}

	public void setIoMetricChart(BarMetricChart ioMetricChart) {
		this.ioMetricChart = ioMetricChart;
	}

	public BarMetricChart getConMetricChart() {
		return conMetricChart;
	}

	public void setConMetricChart(BarMetricChart conMetricChart) {
		this.conMetricChart = conMetricChart;
	}

	public void setCapacityMetricChart(BarMetricChart capacityMetricChart) {
		this.capacityMetricChart = capacityMetricChart;
	}

	public BarMetricChart getCapacityMetricChart() {
		return capacityMetricChart;
	}

	/**
	 * Builds a fresh object on every call, so chart changes show up on the next call. With
	 * org.json, putting a null value removes the key, so an unset chart is left out of the output
	 * entirely rather than written as JSON null.
	 */
	public JSONObject getJsonObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put("cpuMetricChart", cpuMetricChart != null ? cpuMetricChart.getJsonObject() : null);
		jsonObject.put("memoryMetricChart", memoryMetricChart != null ? memoryMetricChart.getJsonObject() : null);
		jsonObject.put("ioMetricChart", ioMetricChart != null ? ioMetricChart.getJsonObject() : null);
		jsonObject.put("conMetricChart", conMetricChart != null ? conMetricChart.getJsonObject() : null);
		jsonObject.put("capacityMetricChart", capacityMetricChart != null ? capacityMetricChart.getJsonObject() : null);

		return jsonObject;
	}		

	/**
	 * Compact string form of getJsonObject, with no indentation.
	 */
	public String toJsonString() throws Exception {
		JSONObject jsonObject = getJsonObject();
		return jsonObject.toString();
	}

}
