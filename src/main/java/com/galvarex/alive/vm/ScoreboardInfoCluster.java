/*
 * Scoreboard values for a cluster: host count, running VM counts, CPU and memory totals with
 * per-VM averages, migrations and advisories. getJsonObject starts from the base object holding
 * the chart and adds each field under a key equal to its field name.
 */
package com.galvarex.alive.vm;

import com.galvarex.alive.vm.util.MetricChartInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreboardInfoCluster extends ScoreboardInfoBase implements Serializable {
	
	private static final long serialVersionUID = 3147302047725621277L;
	
	/**
	 * The counts are Integer, so each may be null.
	 */
	private Integer esxCount;
	private Integer vmsRunning;
	private Integer totalVMsRunning;
	/**
	 * CPU and memory values are strings, so whatever units and formatting the caller chose go to
	 * JSON unchanged.
	 */
	private String totalCPU;
	private String avgCPUPerVM;
	private String totalMemory;
	private String avgMemoryPerVM;
	private Integer migrations;
	private Integer advisories;

	public ScoreboardInfoCluster() {}

	/**
	 * Arguments follow the order of the fields; the chart goes to the base class.
	 */
	public ScoreboardInfoCluster(MetricChartInfo metricChartInfo,
								Integer esxCount, Integer vmsRunning, Integer totalVMsRunning,
								String totalCPU, String avgCPUPerVM,
								String totalMemory, String avgMemoryPerVM,
								Integer migrations, Integer advisories) {

		super(metricChartInfo);
		this.esxCount = esxCount;
		this.vmsRunning = vmsRunning;
		this.totalVMsRunning = totalVMsRunning;
		this.totalCPU = totalCPU;
		this.avgCPUPerVM = avgCPUPerVM;
		this.totalMemory = totalMemory;
		this.avgMemoryPerVM = avgMemoryPerVM;
		this.migrations = migrations;
		this.advisories = advisories;
	}

	public Integer getEsxCount() {
		return esxCount;
	}

	public void setEsxCount(Integer esxCount) {
		this.esxCount = esxCount;
	}

	public Integer getVmsRunning() {
		return vmsRunning;
	}

	public void setVmsRunning(Integer vmsRunning) {
		this.vmsRunning = vmsRunning;
	}

	public Integer getTotalVMsRunning() {
		return totalVMsRunning;
	}

	public void setTotalVMsRunning(Integer totalVMsRunning) {
		this.totalVMsRunning = totalVMsRunning;
	}

	public String getTotalCPU() {
		return totalCPU;
	}

	public void setTotalCPU(String totalCPU) {
		this.totalCPU = totalCPU;
	}

	public String getAvgCPUPerVM() {
		return avgCPUPerVM;
	}

	public void setAvgCPUPerVM(String avgCPUPerVM) {
		this.avgCPUPerVM = avgCPUPerVM;
	}

	public String getTotalMemory() {
		return totalMemory;
	}

	public void setTotalMemory(String totalMemory) {
		this.totalMemory = totalMemory;
	}

	public String getAvgMemoryPerVM() {
		return avgMemoryPerVM;
	}

	public void setAvgMemoryPerVM(String avgMemoryPerVM) {
		this.avgMemoryPerVM = avgMemoryPerVM;
	}

	public Integer getMigrations() {
		return migrations;
	}

	public void setMigrations(Integer migrations) {
		this.migrations = migrations;
	}

	public Integer getAdvisories() {
		return advisories;
	}

	public void setAdvisories(Integer advisories) {
		this.advisories = advisories;
	}

	/**
	 * Null fields are left out of the result, since org.json drops keys put with a null value; the
	 * chart key comes from the base object.
	 */
	public JSONObject getJsonObject() throws JSONException {
		JSONObject jsonObject = super.getJsonObject();

		jsonObject.put("esxCount", esxCount);
		jsonObject.put("vmsRunning", vmsRunning);
		jsonObject.put("totalVMsRunning", totalVMsRunning);
		jsonObject.put("totalCPU", totalCPU);
		jsonObject.put("avgCPUPerVM", avgCPUPerVM);
		jsonObject.put("totalMemory", totalMemory);
		jsonObject.put("avgMemoryPerVM", avgMemoryPerVM);
		jsonObject.put("migrations", migrations);
		jsonObject.put("advisories", advisories);

		return jsonObject;
	}

	/**
	 * Behaves the same as the base method, which already calls this class's getJsonObject.
	 */
	public String toJsonString() throws JSONException {
		JSONObject jsonObject = getJsonObject();
		
		return jsonObject.toString();
	}
}
