/*
 * Holds a two-dimensional grid of Double values with a time-range label, and offers only getters
 * and setters, no JSON conversion.
 */
package com.vmware.vcops.dto.dashboard;

import java.io.Serializable;

public class MetricWeekBreakdown implements Serializable {
    private static final long serialVersionUID = -5821751420633048070L;

    /**
     * Stored and returned by reference; cells are boxed Double, so any entry may be null.
     */
    private Double[][] data;
    private  String timeRangeInfo;

    public MetricWeekBreakdown() {
    }

    public MetricWeekBreakdown(final Double[][] data, final String timeRangeInfo) {
        this.data = data;
        this.timeRangeInfo = timeRangeInfo;
    }

    /**
     * @return the data
     */
    public Double[][] getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(final Double[][] data) {
        this.data = data;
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
