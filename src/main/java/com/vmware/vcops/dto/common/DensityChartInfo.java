/*
 * Carries the data behind a density chart for one metric: the metric descriptor, two point series
 * (plain and "optimal"), the latest value of each, a start and end time and a time-range label.
 * getJsonObject turns only the descriptor and the two latest values into JSON, and toJsonString
 * wraps that result. The point series, times and label are left out of the JSON and are read
 * through the getters. Every field is mutable through setters, and the no-arg constructor leaves
 * the references null and both times at 0.
 */
package com.vmware.vcops.dto.common;

import com.galvarex.alive.common.dataobject.DataPointList;
import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.vm.util.MetricInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java serialization of an instance also writes the MetricInfo and DataPointList fields, so those
 * objects must themselves be serializable at run time or writing fails with
 * NotSerializableException.
 */
public class DensityChartInfo implements Serializable {
    private static final long serialVersionUID = 1067642649062906735L;

    private MetricInfo metricInfo;
    private DataPointList dataPointList;
    private DataPointList dataPointListOptimal;
    private Double lastValue;
    private Double lastValueOptimal;
    private long startTime;
    private long endTime;
    private String timeRangeInfo;

    /**
     * After this constructor, setMetricInfo must be called before getJsonObject, because that
     * method dereferences metricInfo without a null check.
     */
    public DensityChartInfo() {
    }

    public DensityChartInfo(
        MetricInfo metricInfo,
        DataPointList dataPointList,
        DataPointList dataPointListOptimal,
        Double lastValue,
        Double lastValueOptimal,
        long startTime,
        long endTime,
        String timeRangeInfo) {
        this.metricInfo = metricInfo;
        this.dataPointList = dataPointList;
        this.dataPointListOptimal = dataPointListOptimal;
        this.lastValue = lastValue;
        this.lastValueOptimal = lastValueOptimal;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timeRangeInfo = timeRangeInfo;
    }

    /**
     * Builds a new object with three keys on each call. The metric is nested as its own JSON
     * object, and both latest values are passed through WebUtils.formatNumber, so they come out in
     * that helper's display form rather than as raw doubles.
     */
    public JSONObject getJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("metricInfo", metricInfo.getJsonObject());
        jsonObject.put("lastValue", WebUtils.formatNumber(lastValue));
        jsonObject.put("lastValueOptimal", WebUtils.formatNumber(lastValueOptimal));
        return jsonObject;
    }

    /**
     * Delegates to getJsonObject, so the string reflects the field values at the time of the call
     * and throws the same JSONException.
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

    public DataPointList getDataPointList() {
        return this.dataPointList;
    }

    public void setDataPointList(DataPointList dataPointList) {
        this.dataPointList = dataPointList;
    }

    public DataPointList getDataPointListOptimal() {
        return this.dataPointListOptimal;
    }

    public void setDataPointListOptimal(DataPointList dataPointListOptimal) {
        this.dataPointListOptimal = dataPointListOptimal;
    }

    public Double getLastValue() {
        return this.lastValue;
    }

    public void setLastValue(Double lastValue) {
        this.lastValue = lastValue;
    }

    public Double getLastValueOptimal() {
        return this.lastValueOptimal;
    }

    public void setLastValueOptimal(Double lastValueOptimal) {
        this.lastValueOptimal = lastValueOptimal;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getTimeRangeInfo() {
        return this.timeRangeInfo;
    }

    public void setTimeRangeInfo(String timeRangeInfo) {
        this.timeRangeInfo = timeRangeInfo;
    }
}
