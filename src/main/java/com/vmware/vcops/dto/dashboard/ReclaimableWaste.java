/*
 * Holds three reclaimable amounts (virtual CPU, disk space and memory), each with its own metric
 * unit, and renders them as JSON. Amounts go through WebUtils.formatNumber, and each unit becomes
 * a label looked up in the current message bundle under "metricUnit_" plus the unit's getUnit()
 * value.
 */
package com.vmware.vcops.dto.dashboard;

import com.galvarex.alive.ui.util.MessageBundleVariable;
import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.vm.util.MetricUnit;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ReclaimableWaste implements Serializable {
    private static final long serialVersionUID = 5241953223090762296L;

    /**
     * Each amount is paired with the unit field declared right after it, and the pair is written
     * together under keys such as vcpu and vcpuUnit.
     */
    private Double vcpu;
    private MetricUnit vcpuUnit;


    private Double diskSpace;
    private MetricUnit diskSpaceUnit;


    private Double memory;
    private MetricUnit memoryUnit;
    
    public ReclaimableWaste() {
    }
    
    public ReclaimableWaste(Double vcpu, MetricUnit vcpuUnit, Double diskSpace, MetricUnit diskSpaceUnit, Double memory, MetricUnit memoryUnit) {
        this.vcpu = vcpu;
        this.vcpuUnit = vcpuUnit;
        
        this.diskSpace = diskSpace;
        this.diskSpaceUnit = diskSpaceUnit;
        
        this.memory = memory;
        this.memoryUnit = memoryUnit;
    }

    
    public JSONObject getJsonObject() throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        
        // The value is whatever formatNumber returns for the amount with the flag true; a null
        // amount is passed on unchanged, so how it shows depends on formatNumber.
        jsonObject.put("vcpu", WebUtils.formatNumber(vcpu, true));
        // A null unit gives an empty string rather than a missing key; otherwise the label is the
        // bundle property named metricUnit_ followed by getUnit(), so a unit whose getUnit()
        // returns "GB" would look up metricUnit_GB.
        jsonObject.put("vcpuUnit", vcpuUnit != null ? MessageBundleVariable.get().getProperty("metricUnit_" + vcpuUnit.getUnit()) : "");

        jsonObject.put("diskSpace", WebUtils.formatNumber(diskSpace, true));
        jsonObject.put("diskSpaceUnit", diskSpaceUnit != null ? MessageBundleVariable.get().getProperty("metricUnit_" + diskSpaceUnit.getUnit()) : "");
        
        // The three amount and unit pairs are handled independently, so a missing unit in one
        // leaves the other two labels intact.
        jsonObject.put("memory", WebUtils.formatNumber(memory, true));
        jsonObject.put("memoryUnit", memoryUnit != null ? MessageBundleVariable.get().getProperty("metricUnit_" + memoryUnit.getUnit()) : "");

        return jsonObject;
    }
    
    public String toJsonString() throws JSONException {
        final JSONObject jsonObject = getJsonObject();
        return jsonObject.toString();
    }

    public Double getVcpu() {
        return vcpu;
    }

    public void setVcpu(Double vcpu) {
        this.vcpu = vcpu;
    }

    public MetricUnit getVcpuUnit() {
        return vcpuUnit;
    }

    public void setVcpuUnit(MetricUnit vcpuUnit) {
        this.vcpuUnit = vcpuUnit;
    }

    public Double getDiskSpace() {
        return diskSpace;
    }

    public void setDiskSpace(Double diskSpace) {
        this.diskSpace = diskSpace;
    }

    public MetricUnit getDiskSpaceUnit() {
        return diskSpaceUnit;
    }

    public void setDiskSpaceUnit(MetricUnit diskSpaceUnit) {
        this.diskSpaceUnit = diskSpaceUnit;
    }

    public Double getMemory() {
        return memory;
    }

    public void setMemory(Double memory) {
        this.memory = memory;
    }

    public MetricUnit getMemoryUnit() {
        return memoryUnit;
    }

    public void setMemoryUnit(MetricUnit memoryUnit) {
        this.memoryUnit = memoryUnit;
    }
}
