package com.galvarex.alive.common.communication;

import com.galvarex.alive.common.dataobject.DataPointList;

import java.io.Serializable;

/**
 * The data of a small trend line for one metric: its data points (with the dynamic threshold band
 * in the points when asked for) and the times at which the metric was alarming.
 */
public class SparkLineData implements Serializable {

    private static final long serialVersionUID = 4036829574410225160L;

    private final DataPointList dataList;
    private final long[] alarmTimes;

    /**
     * Creates the data of a trend line.
     *
     * @param dataList the data points
     * @param alarmTimes the times of alarming points, empty or null when none
     */
    public SparkLineData(DataPointList dataList, long[] alarmTimes) {
        this.dataList = dataList;
        this.alarmTimes = alarmTimes;
    }

    /** Returns the data list. */
    public DataPointList getDataList() {
        return dataList;
    }
}
