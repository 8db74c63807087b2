/*
 * Stores a set of scoreboard figures and turns them into JSON: counts of clusters, ESX hosts and
 * VMs, CPU and memory totals and averages, migrations and advisories. The constructor hands the
 * chart info to ScoreboardInfoBase and copies the other values into fields, and setters can change
 * those fields afterwards. getJsonObject starts from the object that the base class builds and
 * adds one key per field. toJsonString renders that object as text. The counts are Integer and the
 * CPU and memory figures are Strings stored exactly as given, so any of them may be null.
 */
package com.galvarex.alive.vm;

import com.galvarex.alive.vm.util.MetricChartInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreboardInfoDC extends ScoreboardInfoBase implements Serializable {
	
	/**
	 * serial id for serialization and Java deserialize.
	 */
	private static final long serialVersionUID = 56334925090211539L;
	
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
	 * Leaves all ten fields of this class null, and getJsonObject writes none of their keys until
	 * setters fill them.
	 */
	public ScoreboardInfoDC() {}
		
	/**
	 * The arguments are positional and several share a type, so swapping two Integers or two
	 * Strings still compiles and stores the values in the wrong fields.
	 */
	public ScoreboardInfoDC(MetricChartInfo metricChartInfo, Integer clustersCount, Integer esxCount, Integer vmsRunning, 
			Integer totalVMsRunning, String totalCPU, String avgCPUPerVM, String totalMemory, String avgMemoryPerVM, Integer migrations, 
			Integer advisories) {
		super(metricChartInfo);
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
     * Adds to the object the base class returns instead of a new one, so the output holds the base
     * keys plus these ten. org.json's put removes a key whose value is null, so a null field is
     * left out of the output instead of being written as JSON null.
     */
    public JSONObject getJsonObject() throws JSONException {
		JSONObject jsonObject = super.getJsonObject();
		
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
	
	/**
	 * Goes through getJsonObject, so an override in a subclass also changes this text. The result
	 * is compact, and its key order is not fixed.
	 */
	public String toJsonString() throws JSONException {
		JSONObject jsonObject = getJsonObject();
		return jsonObject.toString();
	}
}
