/*
 * Pairs a metric descriptor with its series of data points, and TimeRemainingChartData holds one
 * instance for each of its capacity, reservation and usage series. Only the descriptor goes into
 * JSON, under "metricInfo"; the points stay available through getDataPointList.
 */
package com.vmware.vcops.dto.common;

import com.galvarex.alive.common.dataobject.DataPointList;
import com.galvarex.alive.vm.util.MetricInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MetricInfoData implements Serializable {
    private static final long serialVersionUID = 5945362107112948667L;

    private MetricInfo metricInfo;
    private DataPointList dataPointList;

    /**
     * There is no no-arg constructor, so every instance starts with whatever two values the caller
     * passes here.
     */
    public MetricInfoData(MetricInfo metricInfo, DataPointList dataPointList) {
        this.metricInfo = metricInfo;
        this.dataPointList = dataPointList;
    }

    /**
     * metricInfo must be non-null here, since it is dereferenced without a check.
     */
    public JSONObject getJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("metricInfo", metricInfo.getJsonObject());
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

    public DataPointList getDataPointList() {
        return dataPointList;
    }

    public void setDataPointList(DataPointList dataPointList) {
        this.dataPointList = dataPointList;
    }
}
