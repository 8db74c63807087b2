/*
 * Carries a data point list, a start time, an end time and a time-range label, all set through the
 * constructor or setters. The JSON form holds only the timeRangeInfo label; the data point list
 * and both times are reached only through the getters.
 */
package com.vmware.vcops.dto.dashboard;

import com.galvarex.alive.common.dataobject.DataPointList;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AnomaliesInfo implements Serializable {
    private static final long serialVersionUID = 1437902428596148870L;

    /**
     * Held by reference as passed in and left out of the JSON output.
     */
    private DataPointList dataPointList;
    private long startTime;
    private long endTime;

    private  String timeRangeInfo;

    public AnomaliesInfo() {
    }

    public AnomaliesInfo(final DataPointList dataPointList, final long startTime, final long endTime, final String timeRangeInfo) {
        this.dataPointList = dataPointList;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timeRangeInfo = timeRangeInfo;
    }

    /**
     * Builds a new object on each call with the single key timeRangeInfo; org.json's put removes
     * the key when given null, so an unset label yields an empty object "{}".
     */
    public JSONObject getJsonObject() throws JSONException {
        final JSONObject jsonObject = new JSONObject();

        jsonObject.put("timeRangeInfo", timeRangeInfo);

        return jsonObject;
    }

    /**
     * Renders the result of getJsonObject as compact JSON text, so it carries the same single key.
     */
    public String toJsonString() throws JSONException {
        final JSONObject jsonObject = getJsonObject();
        return jsonObject.toString();
    }

    /**
     * @return the dataPointList
     */
    public DataPointList getDataPointList() {
        return dataPointList;
    }

    /**
     * @param dataPointList the dataPointList to set
     */
    public void setDataPointList(final DataPointList dataPointList) {
        this.dataPointList = dataPointList;
    }

    /**
     * @return the startTime
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * @param startTime the startTime to set
     */
    public void setStartTime(final long startTime) {
        this.startTime = startTime;
    }

    /**
     * @return the endTime
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * @param endTime the endTime to set
     */
    public void setEndTime(final long endTime) {
        this.endTime = endTime;
    }

    /**
     * @return the timeRangeInfo
     */
    public String getTimeRangeInfo() {
        return timeRangeInfo;
    }

    /**
     * @param timeRangeInfo the timeRangeInfo to set
     */
    public void setTimeRangeInfo(String timeRangeInfo) {
        this.timeRangeInfo = timeRangeInfo;
    }

}
