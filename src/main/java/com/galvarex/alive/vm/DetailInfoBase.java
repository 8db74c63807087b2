/*
 * Gathers what a detail view shows for one entity and turns it into one JSON object: the badge
 * metrics, a bar chart list, the entity, and six lists of MetricInfo grouped as default, memory,
 * CPU, network, disk and disk space. Fields can be filled through the full constructor or the
 * setters, in any order. getJsonObject reads every field at call time, so the output always
 * matches the values last set. toJsonString renders that object as text, and subclasses can
 * prepare entries with customizeMetricInfo before storing them.
 */
package com.galvarex.alive.vm;

import com.galvarex.alive.vm.util.BarMetricChartList;
import com.galvarex.alive.vm.util.DetailBadgeMetrics;
import com.galvarex.alive.vm.util.MetricInfo;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailInfoBase implements Serializable {
	

	/**
	 * Stream version for Java serialization; it must stay the same while the serialized fields
	 * stay compatible, or stored instances will no longer deserialize.
	 */
	private static final long serialVersionUID = 7757165237533409448L;
	
	// FOR BADGE INFORMATION
    private Entity entity;
    
    // for BAR GRAPH DATA
    private BarMetricChartList barMetricChartList;
    private DetailBadgeMetrics detailBadgeMetrics;

    // FOR ALL METRICS
    private List<MetricInfo> defaultMetrics;
    private List<MetricInfo> memoryMetrics;
    private List<MetricInfo> cpuMetrics;
    private List<MetricInfo> networkMetrics;
    private List<MetricInfo> diskMetrics;
    private List<MetricInfo> diskSpaceMetrics;
	
    public DetailInfoBase() {
    }
    
    /**
     * Stores each argument exactly as given, nulls included. Lists are kept by reference, so later
     * changes by the caller show up in the next JSON built.
     */
    public DetailInfoBase(Entity entity, BarMetricChartList barMetricChartList, DetailBadgeMetrics detailBadgeMetrics,
    		List<MetricInfo> defaultMetrics, List<MetricInfo> memoryMetrics, List<MetricInfo> cpuMetrics, 
    		List<MetricInfo> networkMetrics, List<MetricInfo> diskMetrics, List<MetricInfo> diskSpaceMetrics) {
    	this.entity = entity;
    	this.barMetricChartList = barMetricChartList;
    	this.detailBadgeMetrics = detailBadgeMetrics;
    	this.defaultMetrics = defaultMetrics;
    	this.memoryMetrics = memoryMetrics;
    	this.cpuMetrics = cpuMetrics;
    	this.networkMetrics = networkMetrics;
    	this.diskMetrics = diskMetrics;
    	this.diskSpaceMetrics = diskSpaceMetrics;
    }
    
    /**
     * Customizes the metric for the given page metric name, creating a new one if none is given.
     */
    protected MetricInfo customizeMetricInfo (MetricInfo metricInfo, String pageMetricName) {
    	// A null metric is replaced by a fresh MetricInfo. A non-null one is customized in place,
    	// so the caller's own instance changes and is also the one returned.
    	if (metricInfo == null)
    		metricInfo = new MetricInfo();
    	metricInfo.customize(pageMetricName);
    	return metricInfo;
    }

	public Entity getEntity() {
		return entity;
	}

	public void setEntity(Entity entity) {
		this.entity = entity;
	}

	public BarMetricChartList getBarMetricChartList() {
		return barMetricChartList;
	}

	public void setBarMetricChartList(BarMetricChartList barMetricChartList) {
		this.barMetricChartList = barMetricChartList;
	}

	public DetailBadgeMetrics getDetailBadgeMetrics() {
		return detailBadgeMetrics;
	}

	public void setDetailBadgeMetrics(DetailBadgeMetrics detailBadgeMetrics) {
		this.detailBadgeMetrics = detailBadgeMetrics;
	}

	public List<MetricInfo> getDefaultMetrics() {
		return defaultMetrics;
	}

	public void setDefaultMetrics(List<MetricInfo> defaultMetrics) {
		this.defaultMetrics = defaultMetrics;
	}

	public List<MetricInfo> getMemoryMetrics() {
		return memoryMetrics;
	}

	public void setMemoryMetrics(List<MetricInfo> memoryMetrics) {
		this.memoryMetrics = memoryMetrics;
	}

	public List<MetricInfo> getCpuMetrics() {
		return cpuMetrics;
	}

	public void setCpuMetrics(List<MetricInfo> cpuMetrics) {
		this.cpuMetrics = cpuMetrics;
	}

	public List<MetricInfo> getNetworkMetrics() {
		return networkMetrics;
	}

	public void setNetworkMetrics(List<MetricInfo> networkMetrics) {
		this.networkMetrics = networkMetrics;
	}

	public List<MetricInfo> getDiskMetrics() {
		return diskMetrics;
	}

	public void setDiskMetrics(List<MetricInfo> diskMetrics) {
		this.diskMetrics = diskMetrics;
	}

	public List<MetricInfo> getDiskSpaceMetrics() {
		return diskSpaceMetrics;
	}

	public void setDiskSpaceMetrics(List<MetricInfo> diskSpaceMetrics) {
		this.diskSpaceMetrics = diskSpaceMetrics;
	}
	
 	/**
	 * Returns the JSON-object representation of the data container.
	 */
	public JSONObject getJsonObject() throws JSONException {
		// Create basic data information into object
		JSONObject jsonObject = new JSONObject();

		// Put badge metrics info
		JSONObject jsonObjectTemp = detailBadgeMetrics != null ? detailBadgeMetrics.getJsonObject() : null;
		// When the badge metrics yield an object, that object becomes the root and every later key
		// is added to it; otherwise the empty object created above is used.
		if (jsonObjectTemp != null)
			jsonObject = jsonObjectTemp;

		// Put bar chart groups metric list
		jsonObjectTemp = barMetricChartList != null ? barMetricChartList.getJsonObject() : null;
		// org.json's put removes the key when the value is null, so without a bar chart list the
		// output simply lacks "barMetricChartList" rather than holding a JSON null.
		jsonObject.put("barMetricChartList", jsonObjectTemp);
		
		// These six keys are always written, each as an array that is empty when its list is null.
		jsonObject.put("defaultMetrics", getMetricInfoJsonArray(defaultMetrics));
		jsonObject.put("memoryMetrics", getMetricInfoJsonArray(memoryMetrics));
		jsonObject.put("cpuMetrics", getMetricInfoJsonArray(cpuMetrics));
		jsonObject.put("networkMetrics", getMetricInfoJsonArray(networkMetrics));
		jsonObject.put("diskMetrics", getMetricInfoJsonArray(diskMetrics));
		jsonObject.put("diskSpaceMetrics", getMetricInfoJsonArray(diskSpaceMetrics));
		
		// Put entity
		jsonObject.put("entity", entity != null ? entity.getJsonObject() : null);

		// The entity follows the same null rule as the bar chart list: with no entity there is no
		// "entity" key.
		return jsonObject;
	}
 	
	/**
	 * Collects the JSON of each non-null MetricInfo in list order. Null entries are skipped, so a
	 * list [a, null, b] yields a two-element array.
	 */
	private JSONArray getMetricInfoJsonArray (List<MetricInfo> metricInfoList) throws JSONException {
		JSONArray metricInfoArray = new JSONArray();
		if (metricInfoList != null) {
			for (MetricInfo metricInfo : metricInfoList) {
				if (metricInfo != null) {
					metricInfoArray.put(metricInfo.getJsonObject());
				}
			}
		}
		return metricInfoArray;
	}
 	
	/**
	 * Goes through getJsonObject, so a subclass override of that method also changes this string.
	 */
	public String toJsonString() throws JSONException {
		JSONObject jsonObject = getJsonObject();
		return jsonObject.toString();
	}    	
}
