package com.galvarex.alive.vm.util;

import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.vm.DetailInfoBase;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * EntityInfoVC is the class for VirtualCenter Summary UI detail information.
 *
 */
public class EntityInfoVC extends DetailInfoBase implements Serializable {
    /**
     * The three summary classes share this serialVersionUID value; each class is still checked
     * separately on deserialization, so changing fields here without changing this value lets
     * older serialized forms load with missing fields left null.
     */
    private static final long serialVersionUID = 4253906725993960154L;

    private MetricInfo metricNumberOfVMs;
    private MetricInfo metricTotalCPUAllocated;
    private MetricInfo metricTotalCPUUseAvg;
    private MetricInfo metricTotalMemoryAllocated;
    private MetricInfo metricTotalMemoryUseAvg;
    private MetricInfo metricTotalCPUWait;
    private StringMetricInfo metricVersion;
    
    private MetricInfo metricAvgVMDensity;
    private MetricInfo metricNumberOfDataCenters;
    private MetricInfo metricNumberOfClusters;
    private MetricInfo metricNumberOfESXs;
    
    /**
     * 
     * @return JSON object of EntityInfoVC
     * @throws JSONException
     */
    @Override
    public JSONObject getJsonObject() throws JSONException {
        // Starts from the base class output so that the keys added below sit beside the common
        // detail fields; a key put here with the same name as a base key replaces the base value.
        JSONObject jsonObject = super.getJsonObject();
        JSONArray metricListArrayDefault = new JSONArray();
        JSONArray metricListArrayMore = new JSONArray();
        
        // The order of the put calls sets the display order of the default list; every slot is
        // filled even when its field is null, because the wrapper from customizeMetricInfo is
        // serialized here rather than the raw field.
        metricListArrayDefault.put(customizeMetricInfo(metricNumberOfVMs, "Number Of Running " + WebUtils.getEntityTypeName(EntityType.VM, true)).getJsonObject());
        metricListArrayDefault.put(customizeMetricInfo(metricTotalCPUAllocated, "Total CPU Capacity").getJsonObject());
        metricListArrayDefault.put(customizeMetricInfo(metricTotalCPUUseAvg, "Total CPU Usage").getJsonObject());
        metricListArrayDefault.put(customizeMetricInfo(metricTotalMemoryAllocated, "Total Memory Capacity").getJsonObject());
        metricListArrayDefault.put(customizeMetricInfo(metricTotalMemoryUseAvg, "Total Memory Usage").getJsonObject());
        // The version is a StringMetricInfo, so customizeMetricInfo must accept it as well as
        // plain MetricInfo; it is the only default entry in this class that is not numeric.
        metricListArrayDefault.put(customizeMetricInfo(metricVersion, "vCenter Server Version").getJsonObject());
        
        // These entries go to the secondary "more" list, which the default list does not repeat.
        metricListArrayMore.put(customizeMetricInfo(metricAvgVMDensity, "Avg " + WebUtils.getEntityTypeName(EntityType.VM) + " Density").getJsonObject());
        metricListArrayMore.put(customizeMetricInfo(metricNumberOfDataCenters, "Number Of Datacenters").getJsonObject());
        metricListArrayMore.put(customizeMetricInfo(metricNumberOfClusters, "Number Of Clusters").getJsonObject());
        metricListArrayMore.put(customizeMetricInfo(metricNumberOfESXs, "Number Of Running " + WebUtils.getEntityTypeName(EntityType.ESX, true)).getJsonObject());
                                        
        // Both list arrays are always present in the output, even when every metric is unset, so
        // readers of the JSON can rely on the two keys existing.
        jsonObject.put("metricListDefault", metricListArrayDefault);
        jsonObject.put("metricListMore", metricListArrayMore);
		
        // The entity type tag lets a single consumer tell this summary apart from the VM and world
        // summaries, which share the same list keys.
        jsonObject.put("entityType", EntityType.VIRTUAL_CENTER.getType());
		// The per-field keys carry the raw metric, not the customized one; an unset field is
		// passed as null, and with org.json a null value removes the key, so readers must treat a
		// missing key as unset.
		jsonObject.put("metricNumberOfVMs", metricNumberOfVMs != null ? metricNumberOfVMs.getJsonObject() : null);
		jsonObject.put("metricTotalCPUAllocated", metricTotalCPUAllocated != null ? metricTotalCPUAllocated.getJsonObject() : null);
		jsonObject.put("metricTotalCPUUseAvg", metricTotalCPUUseAvg != null ? metricTotalCPUUseAvg.getJsonObject() : null);
		jsonObject.put("metricTotalMemoryAllocated", metricTotalMemoryAllocated != null ? metricTotalMemoryAllocated.getJsonObject() : null);
		jsonObject.put("metricTotalMemoryUseAvg", metricTotalMemoryUseAvg != null ? metricTotalMemoryUseAvg.getJsonObject() : null);
		// CPU wait appears only in this per-field block and not in either display list.
		jsonObject.put("metricTotalCPUWait", metricTotalCPUWait != null ? metricTotalCPUWait.getJsonObject() : null);
		jsonObject.put("metricVersion", metricVersion != null ? metricVersion.getJsonObject() : null);

        jsonObject.put("metricAvgVMDensity", metricAvgVMDensity != null ? metricAvgVMDensity.getJsonObject() : null);
        jsonObject.put("metricNumberOfDataCenters", metricNumberOfDataCenters != null ? metricNumberOfDataCenters.getJsonObject() : null);
        jsonObject.put("metricNumberOfClusters", metricNumberOfClusters != null ? metricNumberOfClusters.getJsonObject() : null);
        jsonObject.put("metricNumberOfESXs", metricNumberOfESXs != null ? metricNumberOfESXs.getJsonObject() : null);
		
        return jsonObject;
    }
    
    /**
     * 
     * @return JSON string of EntityInfoVC
     * @throws JSONException
     */
    @Override
    public String toJsonString() throws JSONException {
        // Builds the whole object again on each call, so the string always reflects the current
        // field values.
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

    public StringMetricInfo getMetricVersion() {
        return metricVersion;
    }

    public void setMetricVersion(StringMetricInfo metricVersion) {
        this.metricVersion = metricVersion;
    }

    public MetricInfo getMetricAvgVMDensity() {
        return metricAvgVMDensity;
    }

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
