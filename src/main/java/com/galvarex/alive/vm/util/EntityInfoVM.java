package com.galvarex.alive.vm.util;

import com.galvarex.alive.ui.util.MessageBundleVariable;
import com.galvarex.alive.vm.DetailInfoBase;

import java.io.Serializable;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * EntityInfoVM is the class for Virtual Machine Summary UI metric information.
 *
 */
public class EntityInfoVM extends DetailInfoBase implements Serializable {
    /**
     * The same serialVersionUID value is used by the VC and world summary classes; changing the
     * fields without changing it keeps older serialized forms loadable, with new fields read as
     * null.
     */
    private static final long serialVersionUID = 4253906725993960154L;
    private MetricInfo metricNumberOfCPUs;
    private MetricInfo metricTotalCPU;
    private MetricInfo metricMemory;
    private MetricInfo metricCpuShares;
    private MetricInfo metricMemoryShares;
    private MetricInfo metricMemoryLimit;
    private MetricInfo metricMemoryReserved;
    private MetricInfo metricCPULimit;
    private MetricInfo metricCPUReserved;
    private MetricInfo metricIPAddress;

    /**
     * 
     * @return JSON object of EntityInfoVM
     * @throws JSONException
     */
    @Override
    public JSONObject getJsonObject() throws JSONException {
        // Starts from the base class output; any key put below with the same name as a base key
        // replaces it.
        JSONObject jsonObject = super.getJsonObject();
        JSONArray metricListArrayDefault = new JSONArray();
        JSONArray metricListArrayMore = new JSONArray();
        
        // Labels here come from the message bundle returned by MessageBundleVariable.get(), unlike
        // the VC and world summaries, which use fixed English text; a key missing from the bundle
        // makes getProperty return null, so that entry gets a null label.
        Properties messageBundle = MessageBundleVariable.get();
        
        // The order of these put calls sets the display order; all ten metrics go to the default
        // list.
        metricListArrayDefault.put(customizeMetricInfo(metricNumberOfCPUs, messageBundle.getProperty("tabDetail_numberOfCPUs")).getJsonObject());
        metricListArrayDefault.put(customizeMetricInfo(metricTotalCPU, messageBundle.getProperty("tabDetail_total")).getJsonObject());
        metricListArrayDefault.put(customizeMetricInfo(metricMemory, messageBundle.getProperty("tabDetail_memory")).getJsonObject());
        metricListArrayDefault.put(customizeMetricInfo(metricCpuShares, messageBundle.getProperty("tabDetail_cpuShares")).getJsonObject());
        metricListArrayDefault.put(customizeMetricInfo(metricMemoryShares, messageBundle.getProperty("tabDetail_memShares")).getJsonObject());
        metricListArrayDefault.put(customizeMetricInfo(metricMemoryLimit, messageBundle.getProperty("tabDetail_memoryLimit")).getJsonObject());
        metricListArrayDefault.put(customizeMetricInfo(metricMemoryReserved, messageBundle.getProperty("tabDetail_memoryReserved")).getJsonObject());
        metricListArrayDefault.put(customizeMetricInfo(metricCPULimit, messageBundle.getProperty("tabDetail_cpuLimit")).getJsonObject());
        metricListArrayDefault.put(customizeMetricInfo(metricCPUReserved, messageBundle.getProperty("tabDetail_cpuReserved")).getJsonObject());
        metricListArrayDefault.put(customizeMetricInfo(metricIPAddress, messageBundle.getProperty("tabDetail_ipAddress")).getJsonObject());
        
        jsonObject.put("metricListDefault", metricListArrayDefault);
        // The "more" list is put empty on purpose so that the output has the same two list keys as
        // the other summary classes.
        jsonObject.put("metricListMore", metricListArrayMore);
		
        // The entity type tag tells consumers this is a VM summary, since the list keys match
        // those of the other summaries.
        jsonObject.put("entityType", EntityType.VM.getType());
		// The raw metrics are written under their field names; an unset field is passed as null,
		// and org.json drops a key whose value is null, so readers must treat a missing key as
		// unset.
		jsonObject.put("metricNumberOfCPUs", metricNumberOfCPUs != null ? metricNumberOfCPUs.getJsonObject() : null);
		jsonObject.put("metricTotalCPU", metricTotalCPU != null ? metricTotalCPU.getJsonObject() : null);
		jsonObject.put("metricMemory", metricMemory != null ? metricMemory.getJsonObject() : null);
		jsonObject.put("metricCpuShares", metricCpuShares != null ? metricCpuShares.getJsonObject() : null);
		jsonObject.put("metricMemoryShares", metricMemoryShares != null ? metricMemoryShares.getJsonObject() : null);
		jsonObject.put("metricMemoryLimit", metricMemoryLimit != null ? metricMemoryLimit.getJsonObject() : null);
		jsonObject.put("metricMemoryReserved", metricMemoryReserved != null ? metricMemoryReserved.getJsonObject() : null);
		jsonObject.put("metricCPULimit", metricCPULimit != null ? metricCPULimit.getJsonObject() : null);
		jsonObject.put("metricCPUReserved", metricCPUReserved != null ? metricCPUReserved.getJsonObject() : null);
		jsonObject.put("metricIPAddress", metricIPAddress != null ? metricIPAddress.getJsonObject() : null);
		
        return jsonObject;
    }
    
    /**
     * 
     * @return JSON string of EntityInfoVM
     * @throws JSONException
     */
    @Override
    public String toJsonString() throws JSONException {
        // Rebuilt on every call, so the string never lags behind the setters.
        JSONObject jsonObject = getJsonObject();

        return jsonObject.toString();
    }

    /**
     * Retrieve metric information of "Number Of CPUs"
     * 
     * @return metric information of "Number Of CPUs"
     */
    public MetricInfo getMetricNumberOfCPUs() {
        return metricNumberOfCPUs;
    }
    
    /**
     * Set metric information of "Number Of CPUs"
     * 
     * @param metricNumberOfCPUs metric information of "Number Of CPUs"
     */
    public void setMetricNumberOfCPUs(MetricInfo metricNumberOfCPUs) {
        this.metricNumberOfCPUs = metricNumberOfCPUs;
    }

    /**
     * Retrieve metric information of "Total CPU"
     * 
     * @return metric information of "Total CPU"
     */
    public MetricInfo getMetricTotalCPU() {
        return metricTotalCPU;
    }
    
    /**
     * Set metric information of "Total CPU"
     * 
     * @param metricTotalCPU metric information of "Total CPU"
     */
    public void setMetricTotalCPU(MetricInfo metricTotalCPU) {
        this.metricTotalCPU = metricTotalCPU;
    }

    /**
     * Retrieve metric information of "Memory"
     * 
     * @return metric information of "Memory"
     */
    public MetricInfo getMetricMemory() {
        return metricMemory;
    }
    
    /**
     * Set metric information of "Memory"
     * 
     * @param metricMemory metric information of "Memory"
     */
    public void setMetricMemory(MetricInfo metricMemory) {
        this.metricMemory = metricMemory;
    }

    /**
     * Retrieve metric information of "CPU Shares"
     * 
     * @return metric information of "CPU Shares"
     */
    public MetricInfo getMetricCpuShares() {
        return metricCpuShares;
    }
    
    /**
     * Set metric information of "CPU Shares"
     * 
     * @param metricCpuShares metric information of "CPU Shares"
     */
    public void setMetricCpuShares(MetricInfo metricCpuShares) {
        this.metricCpuShares = metricCpuShares;
    }

    /**
     * Retrieve metric information of "Memory Shares"
     * 
     * @return metric information of "Memory Shares"
     */
    public MetricInfo getMetricMemoryShares() {
        return metricMemoryShares;
    }
    
    /**
     * Set metric information of "Memory Shares"
     * 
     * @param metricMemoryShares metric information of "Memory Shares"
     */
    public void setMetricMemoryShares(MetricInfo metricMemoryShares) {
        this.metricMemoryShares = metricMemoryShares;
    }

    /**
     * Retrieve metric information of "Memory Limit"
     * 
     * @return metric information of "Memory Limit"
     */
    public MetricInfo getMetricMemoryLimit() {
        return metricMemoryLimit;
    }
    
    /**
     * Set metric information of "Memory Limit"
     * 
     * @param metricMemoryLimit metric information of "Memory Limit"
     */
    public void setMetricMemoryLimit(MetricInfo metricMemoryLimit) {
        this.metricMemoryLimit = metricMemoryLimit;
    }

    /**
     * Retrieve metric information of "Memory Reserved"
     * 
     * @return metric information of "Memory Reserved"
     */
    public MetricInfo getMetricMemoryReserved() {
        return metricMemoryReserved;
    }
    
    /**
     * Set metric information of "Memory Reserved"
     * 
     * @param metricMemoryReserved metric information of "Memory Reserved"
     */
    public void setMetricMemoryReserved(MetricInfo metricMemoryReserved) {
        this.metricMemoryReserved = metricMemoryReserved;
    }

    /**
     * Retrieve metric information of "CPU Limit"
     * 
     * @return metric information of "CPU Limit"
     */
    public MetricInfo getMetricCPULimit() {
        return metricCPULimit;
    }
    
    /**
     * Set metric information of "CPU Limit"
     * 
     * @param metricCPULimit metric information of "CPU Limit"
     */
    public void setMetricCPULimit(MetricInfo metricCPULimit) {
        this.metricCPULimit = metricCPULimit;
    }

    /**
     * Retrieve metric information of "CPU Reserved"
     * 
     * @return metric information of "CPU Reserved"
     */
    public MetricInfo getMetricCPUReserved() {
        return metricCPUReserved;
    }
    
    /**
     * Set metric information of "CPU Reserved"
     * 
     * @param metricCPUReserved metric information of "CPU Reserved"
     */
    public void setMetricCPUReserved(MetricInfo metricCPUReserved) {
        this.metricCPUReserved = metricCPUReserved;
    }

    public MetricInfo getMetricIPAddress() {
        return metricIPAddress;
    }

    public void setMetricIPAddress(MetricInfo metricIPAddress) {
        this.metricIPAddress = metricIPAddress;
    }
}
