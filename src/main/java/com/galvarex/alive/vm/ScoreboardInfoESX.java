/*
 * Holds VM, CPU, memory, migration and advisory figures next to the chart info kept by
 * ScoreboardInfoBase, with no cluster or host counts, and serializes them to JSON. Values come in
 * through the constructor or the setters. They go out through getJsonObject, which adds eight keys
 * to the base class's object, or through toJsonString, which renders that object as text. Nothing
 * here is checked or computed: the strings and Integers are stored and emitted exactly as
 * supplied.
 */
package com.galvarex.alive.vm;

import com.galvarex.alive.vm.util.MetricChartInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreboardInfoESX extends ScoreboardInfoBase implements Serializable {
	
	/**
	 * serial id for serialization and Java deserialize.
	 */
	private static final long serialVersionUID = 6009641152107570486L;
	
	private Integer vmsRunning;
	private Integer totalVMsRunning;
	private String totalCPU;
	private String avgCPUPerVM;
	private String totalMemory;
	private String avgMemoryPerVM;
	private Integer migrations;
	private Integer advisories;
		
	/**
	 * Creates an empty instance whose eight fields stay null until they are set.
	 */
	public ScoreboardInfoESX() {}
		
	/**
	 * The parameter order follows the JSON key order. vmsRunning and totalVMsRunning are both
	 * Integer, so passing them in reverse compiles without a warning.
	 */
	public ScoreboardInfoESX(MetricChartInfo metricChartInfo, Integer vmsRunning, 
			Integer totalVMsRunning, String totalCPU, String avgCPUPerVM, 
			String totalMemory, String avgMemoryPerVM, Integer migrations, 
			Integer advisories) {
		super(metricChartInfo);
		this.vmsRunning = vmsRunning;
		this.totalVMsRunning = totalVMsRunning;
		this.totalCPU = totalCPU;
		this.avgCPUPerVM = avgCPUPerVM;
		this.totalMemory = totalMemory;
		this.avgMemoryPerVM = avgMemoryPerVM;
		this.migrations = migrations;
		this.advisories = advisories;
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
     * org.json's put drops a null field instead of writing JSON null, so a reader must treat a
     * missing key as unset.
     */
    public JSONObject getJsonObject() throws JSONException {
		JSONObject jsonObject = super.getJsonObject();
		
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
	 * Calls the overridable getJsonObject and returns compact text whose key order org.json does
	 * not fix.
	 */
	public String toJsonString() throws JSONException {
		JSONObject jsonObject = getJsonObject();
		return jsonObject.toString();
	}
}
