package com.galvarex.alive.vm.util;

import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.vm.DetailInfoBase;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * EntityInfoWORLD is the class for World Summary UI detail information.
 *
 */
public class EntityInfoWORLD extends DetailInfoBase implements Serializable {
    /**
     * This value is shared with the VC and VM summary classes; Java compares it per class, so the
     * shared value does not link them, but keeping it fixed across field changes leaves new fields
     * null when older forms are read.
     */
    private static final long serialVersionUID = 4253906725993960154L;

    private MetricInfo metricNumberOfVMs;
    private MetricInfo metricTotalCPUAllocated;
    private MetricInfo metricTotalCPUUseAvg;
    private MetricInfo metricTotalMemoryAllocated;
    private MetricInfo metricTotalMemoryUseAvg;
    private MetricInfo metricTotalCPUWait;
    private MetricInfo metricAvgVMDensity;
    private MetricInfo metricNumberOfDataCenters;
    private MetricInfo metricNumberOfClusters;
    private MetricInfo metricNumberOfESXs;
    
    /**
     * 
     * @return JSON object of EntityInfoWORLD
     * @throws JSONException
     */
    @Override
    public JSONObject getJsonObject() throws JSONException {
        // Starts from the base class output; keys added below with a name already used by the base
        // replace it.
        JSONObject jsonObject = super.getJsonObject();
        JSONArray metricListArrayDefault = new JSONArray();
        JSONArray metricListArrayMore = new JSONArray();
        
        // Display order follows the order of these put calls. This list matches the VC default
        // list minus the version entry, which this class does not hold.
        metricListArrayDefault.put(customizeMetricInfo(metricNumberOfVMs, "Number Of Running " + WebUtils.getEntityTypeName(EntityType.VM, true)).getJsonObject());
        metricListArrayDefault.put(customizeMetricInfo(metricTotalCPUAllocated, "Total CPU Capacity").getJsonObject());
        metricListArrayDefault.put(customizeMetricInfo(metricTotalCPUUseAvg, "Total CPU Usage").getJsonObject());
        metricListArrayDefault.put(customizeMetricInfo(metricTotalMemoryAllocated, "Total Memory Capacity").getJsonObject());
        // CPU wait is left out of both display lists and is sent only under its own key below.
        metricListArrayDefault.put(customizeMetricInfo(metricTotalMemoryUseAvg, "Total Memory Usage").getJsonObject());
         
        // The secondary list uses the same four entries, and the same order, as the VC summary.
        metricListArrayMore.put(customizeMetricInfo(metricAvgVMDensity, "Avg " + WebUtils.getEntityTypeName(EntityType.VM) + " Density").getJsonObject());
        metricListArrayMore.put(customizeMetricInfo(metricNumberOfDataCenters, "Number Of Datacenters").getJsonObject());
        metricListArrayMore.put(customizeMetricInfo(metricNumberOfClusters, "Number Of Clusters").getJsonObject());
        metricListArrayMore.put(customizeMetricInfo(metricNumberOfESXs, "Number Of Running " + WebUtils.getEntityTypeName(EntityType.ESX, true)).getJsonObject());
                                        
        // Both lists are always written, even when every metric is unset.
        jsonObject.put("metricListDefault", metricListArrayDefault);
        jsonObject.put("metricListMore", metricListArrayMore);
        
        // The type tag is the only thing that separates this output from the VC summary's shape,
        // apart from the version entry.
        jsonObject.put("entityType", EntityType.WORLD.getType());
		// An unset field is passed as null; org.json omits a key whose value is null, so a missing
		// key means the metric was not set.
		jsonObject.put("metricNumberOfVMs", metricNumberOfVMs != null ? metricNumberOfVMs.getJsonObject() : null);
		jsonObject.put("metricTotalCPUAllocated", metricTotalCPUAllocated != null ? metricTotalCPUAllocated.getJsonObject() : null);
		jsonObject.put("metricTotalCPUUseAvg", metricTotalCPUUseAvg != null ? metricTotalCPUUseAvg.getJsonObject() : null);
		jsonObject.put("metricTotalMemoryAllocated", metricTotalMemoryAllocated != null ? metricTotalMemoryAllocated.getJsonObject() : null);
		jsonObject.put("metricTotalMemoryUseAvg", metricTotalMemoryUseAvg != null ? metricTotalMemoryUseAvg.getJsonObject() : null);
		jsonObject.put("metricTotalCPUWait", metricTotalCPUWait != null ? metricTotalCPUWait.getJsonObject() : null);
		
		jsonObject.put("metricAvgVMDensity", metricAvgVMDensity != null ? metricAvgVMDensity.getJsonObject() : null);
		jsonObject.put("metricNumberOfDataCenters", metricNumberOfDataCenters != null ? metricNumberOfDataCenters.getJsonObject() : null);
		jsonObject.put("metricNumberOfClusters", metricNumberOfClusters != null ? metricNumberOfClusters.getJsonObject() : null);
		jsonObject.put("metricNumberOfESXs", metricNumberOfESXs != null ? metricNumberOfESXs.getJsonObject() : null);

        return jsonObject;
    }
    
    /**
     * 
     * @return JSON string of EntityInfoWORLD
     * @throws JSONException
     */
    @Override
    public String toJsonString() throws JSONException {
        // Rebuilt on each call from the current fields.
        JSONObject jsonObject = getJsonObject();

        return jsonObject.toString();
    }

    /**
     * Retrieve metric information of "Number Of Running VMs"
     * 
     * @return metric information of "Number Of Running VMs"
     */
    public MetricInfo getMetricNumberOfVMs() {
        return metricNumberOfVMs;
    }
    
    /**
     * Set metric information of "Number Of Running VMs"
     * 
     * @param metricNumberOfVMs metric information of "Number Of Running VMs"
     */
    public void setMetricNumberOfVMs(MetricInfo metricNumberOfVMs) {
        this.metricNumberOfVMs = metricNumberOfVMs;
    }

    /**
     * Retrieve metric information of "CPU Capacity"
     * 
     * @return metric information of "CPU Capacity"
     */
    public MetricInfo getMetricTotalCPUAllocated() {
        return metricTotalCPUAllocated;
    }
    
    /**
     * Set metric information of "CPU Capacity"
     * 
     * @param metricTotalCPUAllocated metric information of "CPU Capacity"
     */
    public void setMetricTotalCPUAllocated(MetricInfo metricTotalCPUAllocated) {
        this.metricTotalCPUAllocated = metricTotalCPUAllocated;
    }

    /**
     * Retrieve metric information of "CPU Usage"
     * 
     * @return metric information of "CPU Usage"
     */
    public MetricInfo getMetricTotalCPUUseAvg() {
        return metricTotalCPUUseAvg;
    }
    
    /**
     * Set metric information of "CPU Usage"
     * 
     * @param metricTotalCPUUseAvg metric information of "CPU Usage"
     */
    public void setMetricTotalCPUUseAvg(MetricInfo metricTotalCPUUseAvg) {
        this.metricTotalCPUUseAvg = metricTotalCPUUseAvg;
    }

    /**
     * Retrieve metric information of "Memory Capacity"
     * 
     * @return metric information of "Memory Capacity"
     */
    public MetricInfo getMetricTotalMemoryAllocated() {
        return metricTotalMemoryAllocated;
    }
    
    /**
     * Set metric information of "Memory Capacity"
     * 
     * @param metricTotalMemoryAllocated metric information of "Memory Capacity"
     */
    public void setMetricTotalMemoryAllocated(MetricInfo metricTotalMemoryAllocated) {
        this.metricTotalMemoryAllocated = metricTotalMemoryAllocated;
    }

    /**
     * Retrieve metric information of "Memory Usage"
     * 
     * @return metric information of "Memory Usage"
     */
    public MetricInfo getMetricTotalMemoryUseAvg() {
        return metricTotalMemoryUseAvg;
    }
    
    /**
     * Set metric information of "Memory Usage"
     * 
     * @param metricTotalMemoryUseAvg metric information of "Memory Usage"
     */
    public void setMetricTotalMemoryUseAvg(MetricInfo metricTotalMemoryUseAvg) {
        this.metricTotalMemoryUseAvg = metricTotalMemoryUseAvg;
    }

    /**
     * Retrieve metric information of "Total CPU Wait"
     * 
     * @return metric information of "Total CPU Wait"
     */
    public MetricInfo getMetricTotalCPUWait() {
        return metricTotalCPUWait;
    }
    
    /**
     * Set metric information of "Total CPU Wait"
     * 
     * @param metricTotalCPUWait metric information of "Total CPU Wait"
     */
    public void setMetricTotalCPUWait(MetricInfo metricTotalCPUWait) {
        this.metricTotalCPUWait = metricTotalCPUWait;
    }
    
    /**
     * Retrieve metric information of "Avg VM Density"
     * 
     * @return metric information of "Avg VM Density"
     */
    public MetricInfo getMetricAvgVMDensity() {
        return metricAvgVMDensity;
    }
    
    /**
     * Set metric information of "Avg VM Density"
     * 
     * @param metricAvgVMDensity metric information of "Avg VM Density"
     */
    public void setMetricAvgVMDensity(MetricInfo metricAvgVMDensity) {
        this.metricAvgVMDensity = metricAvgVMDensity;
    }
    
    public MetricInfo getMetricNumberOfDataCenters() {
        return metricNumberOfDataCenters;
    }

    public void setMetricNumberOfDataCenters(MetricInfo metricNumberOfDataCenters) {
        this.metricNumberOfDataCenters = metricNumberOfDataCenters;
    }
    
    public MetricInfo getMetricNumberOfClusters() {
        return metricNumberOfClusters;
    }

    public void setMetricNumberOfClusters(MetricInfo metricNumberOfClusters) {
        this.metricNumberOfClusters = metricNumberOfClusters;
    }

    public MetricInfo getMetricNumberOfESXs() {
        return metricNumberOfESXs;
    }

    public void setMetricNumberOfESXs(MetricInfo metricNumberOfESXs) {
        this.metricNumberOfESXs = metricNumberOfESXs;
    }
}
