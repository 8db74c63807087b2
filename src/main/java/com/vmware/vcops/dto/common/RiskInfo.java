/*
 * Holds a metric, the metric type that bounds it, and remaining-day counts for CPU, memory, disk
 * I/O, network I/O and overall capacity. getJsonObject converts each value to display text:
 * boundBy becomes a message-bundle label and each day count becomes a duration string from
 * WebUtils.getDuration. Every field may be null, and each conversion checks for null first.
 * Because org.json's put removes a key when given null, unset fields are simply missing from the
 * output.
 */
package com.vmware.vcops.dto.common;

import com.galvarex.alive.ui.util.MessageBundleVariable;
import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.vm.util.MetricInfo;
import com.galvarex.alive.vm.util.MetricType;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RiskInfo implements Serializable {
    private static final long serialVersionUID = -5538416933296805724L;

    private MetricInfo metricInfo;
    /**
     * Reaches JSON only as a localized label looked up from its key, never as the raw type.
     */
    private MetricType boundBy;
    /**
     * The day counts are boxed Integers, so null means "no estimate" and is kept apart from a real
     * count of 0.
     */
    private Integer daysRemainingCPU;
    private Integer daysRemainingMemory;
    private Integer daysRemainingDiskIO;
    private Integer daysRemainingNetIO;
    private Integer daysRemainingCapacity;

    public RiskInfo() {
    }

    public RiskInfo(
        MetricInfo metricInfo,
        MetricType boundBy,
        Integer daysRemainingCPU,
        Integer daysRemainingMemory,
        Integer daysRemainingDiskIO,
        Integer daysRemainingNetIO,
        Integer daysRemainingCapacity) {
        this.metricInfo = metricInfo;
        this.boundBy = boundBy;
        this.daysRemainingCPU = daysRemainingCPU;
        this.daysRemainingMemory = daysRemainingMemory;
        this.daysRemainingDiskIO = daysRemainingDiskIO;
        this.daysRemainingNetIO = daysRemainingNetIO;
        this.daysRemainingCapacity = daysRemainingCapacity;
    }

    public JSONObject getJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Unlike the other chart objects here, the metric is optional, and a null metric leaves
        // the "metricInfo" key out instead of throwing.
        jsonObject.put("metricInfo", metricInfo != null ? metricInfo.getJsonObject() : null);
        // The bundle key is "metricType_" followed by boundBy.getKey(); a type whose key is K is
        // looked up as "metricType_K" in the bundle returned by MessageBundleVariable.get().
        jsonObject.put("boundBy",
            boundBy != null ? MessageBundleVariable.get().get("metricType_" + boundBy.getKey()) : null);
        jsonObject.put("daysRemainingCPU", getDuration(daysRemainingCPU));
        jsonObject.put("daysRemainingMemory", getDuration(daysRemainingMemory));
        jsonObject.put("daysRemainingDiskIO", getDuration(daysRemainingDiskIO));
        jsonObject.put("daysRemainingNetIO", getDuration(daysRemainingNetIO));
        jsonObject.put("daysRemainingCapacity", getDuration(daysRemainingCapacity));
        return jsonObject;
    }

    /**
     * Keeps null away from WebUtils.getDuration and returns null instead, which makes the matching
     * put drop its key.
     */
    private String getDuration(Integer daysRemaining) {
        String duration = null;
        if (daysRemaining != null) {
            duration = WebUtils.getDuration(daysRemaining);
        }
        return duration;
    }

    /**
     * Built fresh from getJsonObject on each call, so it needs a message bundle to be available at
     * that time as well.
     */
    public String toJsonString() throws JSONException {
        JSONObject jsonObject = getJsonObject();
        return jsonObject.toString();
    }

    public MetricInfo getMetricInfo() {
        return this.metricInfo;
    }

    public void setMetricInfo(MetricInfo metricInfo) {
        this.metricInfo = metricInfo;
    }

    public MetricType getBoundBy() {
        return this.boundBy;
    }

    public void setBoundBy(MetricType boundBy) {
        this.boundBy = boundBy;
    }

    public Integer getDaysRemainingCPU() {
        return this.daysRemainingCPU;
    }

    public void setDaysRemainingCPU(Integer daysRemainingCPU) {
        this.daysRemainingCPU = daysRemainingCPU;
    }

    public Integer getDaysRemainingMemory() {
        return this.daysRemainingMemory;
    }

    public void setDaysRemainingMemory(Integer daysRemainingMemory) {
        this.daysRemainingMemory = daysRemainingMemory;
    }

    public Integer getDaysRemainingDiskIO() {
        return this.daysRemainingDiskIO;
    }

    public void setDaysRemainingDiskIO(Integer daysRemainingDiskIO) {
        this.daysRemainingDiskIO = daysRemainingDiskIO;
    }

    public Integer getDaysRemainingNetIO() {
        return this.daysRemainingNetIO;
    }

    public void setDaysRemainingNetIO(Integer daysRemainingNetIO) {
        this.daysRemainingNetIO = daysRemainingNetIO;
    }

    public Integer getDaysRemainingCapacity() {
        return this.daysRemainingCapacity;
    }

    public void setDaysRemainingCapacity(Integer daysRemainingCapacity) {
        this.daysRemainingCapacity = daysRemainingCapacity;
    }
}
