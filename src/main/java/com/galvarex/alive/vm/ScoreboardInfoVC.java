/*
 * Holds a data center count together with counts of clusters, ESX hosts and VMs, CPU and memory
 * strings, migrations and advisories, on top of the chart info kept by ScoreboardInfoBase. The
 * twelve-argument constructor or the setters fill the fields. getJsonObject then writes eleven
 * keys into the object the base class produces, and toJsonString returns that object as text. No
 * field is checked or derived, so the output repeats whatever the caller stored, and null values
 * show up as missing keys.
 */
package com.galvarex.alive.vm;

import com.galvarex.alive.vm.util.MetricChartInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreboardInfoVC extends ScoreboardInfoBase implements Serializable {
	
	/**
	 * serial id for serialization and Java deserialize.
	 */
	private static final long serialVersionUID = 8157759902757904486L;
	
	private Integer dataCenterCount;
	private Integer clustersCount;
	private Integer esxCount;
	private Integer vmsRunning;
	private Integer totalVMsRunning;
	private String totalCPU;
	private String avgCPUPerVM;
	private String totalMemory;
	private String avgMemoryPerVM;
	private Integer migrations;
	private Integer advisories;
		
	/**
	 * All eleven fields start as null, and each one stays out of the JSON until its setter gives
	 * it a value.
	 */
	public ScoreboardInfoVC() {}
		
	/**
	 * All eleven value parameters are Integer or String and come in long runs of the same type, so
	 * the compiler cannot catch a misplaced argument. Keep the order in step with the fields.
	 */
	public ScoreboardInfoVC(MetricChartInfo metricChartInfo, Integer dataCenterCount, Integer clustersCount, 
			Integer esxCount, Integer vmsRunning, Integer totalVMsRunning, String totalCPU, String avgCPUPerVM, 
			String totalMemory, String avgMemoryPerVM,  Integer migrations, Integer advisories) {
		
		// The chart info must go to the base constructor first, because Java requires the super
		// call to be the first statement. The assignments that follow can run in any order.
		super(metricChartInfo);
		this.dataCenterCount = dataCenterCount;
		this.clustersCount = clustersCount;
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
	
	public Integer getDataCenterCount() {
		return dataCenterCount;
	}
	
	public void setDataCenterCount(Integer dataCenterCount) {
		this.dataCenterCount = dataCenterCount;
	}
	
	public Integer getClustersCount() {
		return clustersCount;
	}
	
	public void setClustersCount(Integer clustersCount) {
		this.clustersCount = clustersCount;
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
     * Adds to the base class's object instead of a new one, so the base keys stay next to these
     * eleven. Under org.json's put, a null field removes its key instead of setting it.
     */
    public JSONObject getJsonObject() throws JSONException {
		JSONObject jsonObject = super.getJsonObject();
		jsonObject.put("dataCenterCount", dataCenterCount);
		jsonObject.put("clustersCount", clustersCount);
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
	
	public String toJsonString() throws JSONException {
		JSONObject jsonObject = getJsonObject();
		return jsonObject.toString();
	}
}
