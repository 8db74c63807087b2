/*
 * Gathers what a time-remaining chart needs: the primary metric, three optional series (total
 * capacity, reservation, usage), a score, the remaining days and a time-range label. getJsonObject
 * nests each series that is set, rounds the score to a whole number, and writes the remaining days
 * both raw and as duration text. The current value has no field of its own; it lives on
 * metricInfo, and getCurrentValue, setCurrentValue and getJsonObject all read it there. metricInfo
 * must therefore be set before any of those calls, because none of them checks it for null.
 */
package com.vmware.vcops.dto.common;

import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.vm.util.MetricInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeRemainingChartData implements Serializable {
    private static final long serialVersionUID = -6639982540622869694L;

    private MetricInfo metricInfo;
    private MetricInfoData metricTotalCapacity;
    private MetricInfoData metricReservation;
    private MetricInfoData metricUsage;
    /**
     * Serialized as a rounded Long rather than as a double.
     */
    private Double scoreValue;
    private Integer remainingDays;
    private String timeRangeInfo;

    public TimeRemainingChartData() {
    }

    /**
     * The fifth argument, named currentValue, is stored in scoreValue; it does not change
     * metricInfo's current value.
     */
    public TimeRemainingChartData(
        MetricInfo metricInfo,
        MetricInfoData metricTotalCapacity,
        MetricInfoData metricReservation,
        MetricInfoData metricUsage,
        Double currentValue,
        Integer remainingDays,
        String timeRangeInfo) {
        this.metricInfo = metricInfo;
        this.metricTotalCapacity = metricTotalCapacity;
        this.metricReservation = metricReservation;
        this.metricUsage = metricUsage;
        this.scoreValue = currentValue;
        this.remainingDays = remainingDays;
        this.timeRangeInfo = timeRangeInfo;
    }

    /**
     * Dereferences metricInfo twice without a check, so it must be non-null.
     */
    public JSONObject getJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("metricInfo", this.metricInfo.getJsonObject());
        // Each series becomes a nested object only when set; a missing series has no key at all,
        // not a null one.
        if (this.metricTotalCapacity != null) {
            jsonObject.put("metricTotalCapacity", this.metricTotalCapacity.getJsonObject());
        }
        if (this.metricReservation != null) {
            jsonObject.put("metricReservation", this.metricReservation.getJsonObject());
        }
        if (this.metricUsage != null) {
            jsonObject.put("metricUsage", this.metricUsage.getJsonObject());
        }

        // Starts as an empty string, so "remainingDaysFormatted" is always present, as "" when
        // remainingDays is null.
        String remainingDaysFormatted = "";
        if (remainingDays != null) {
            remainingDaysFormatted = WebUtils.getDuration(remainingDays);
        }
        // Math.round on the unboxed double returns a long: 72.5 gives 73, 72.4 gives 72 and -0.5
        // gives 0. A null score passes null to put, which removes the key.
        jsonObject.put("scoreValue", scoreValue == null ? null : Long.valueOf(Math.round(scoreValue)));
        jsonObject.put("currentValue", this.metricInfo.getCurrentValue());
        // The raw count sits beside its formatted text; if it is null, org.json drops this key,
        // while the formatted key keeps "".
        jsonObject.put("remainingDays", remainingDays);
        jsonObject.put("remainingDaysFormatted", remainingDaysFormatted);
        jsonObject.put("timeRangeInfo", this.timeRangeInfo);
        return jsonObject;
    }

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

    public MetricInfoData getMetricTotalCapacity() {
        return this.metricTotalCapacity;
    }

    public void setMetricTotalCapacity(MetricInfoData metricTotalCapacity) {
        this.metricTotalCapacity = metricTotalCapacity;
    }

    public MetricInfoData getMetricReservation() {
        return this.metricReservation;
    }

    public void setMetricReservation(MetricInfoData metricReservation) {
        this.metricReservation = metricReservation;
    }

    public MetricInfoData getMetricUsage() {
        return this.metricUsage;
    }

    public void setMetricUsage(MetricInfoData metricUsage) {
        this.metricUsage = metricUsage;
    }

    /**
     * Reads through to metricInfo, so calling this with metricInfo unset throws
     * NullPointerException.
     */
    public Double getCurrentValue() {
        return metricInfo.getCurrentValue();
    }

    /**
     * Changes the shared MetricInfo instance, so any other holder of that same object sees the new
     * value as well.
     */
    public void setCurrentValue(Double currentValue) {
        this.metricInfo.setCurrentValue(currentValue);
    }

    public Double getScoreValue() {
        return this.scoreValue;
    }

    public void setScoreValue(Double scoreValue) {
        this.scoreValue = scoreValue;
    }

    public Integer getRemainingDays() {
        return this.remainingDays;
    }

    public void setRemainingDays(Integer remainingDays) {
        this.remainingDays = remainingDays;
    }

    public String getTimeRangeInfo() {
        return this.timeRangeInfo;
    }

    public void setTimeRangeInfo(String timeRangeInfo) {
        this.timeRangeInfo = timeRangeInfo;
    }
}
