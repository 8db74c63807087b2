/*
 * Wraps a TimeRemainingChartData together with a provisioning-buffer string and a numeric buffer
 * value. Unlike the other chart objects here, it has no JSON conversion of its own. Callers reach
 * the chart through getTimeRemainingChartData and read the buffer values through the getters.
 */
package com.vmware.vcops.dto.common;

import java.io.Serializable;

public class TimeRemainingNewChartData implements Serializable {
    private static final long serialVersionUID = -943798740547782058L;

    private TimeRemainingChartData timeRemainingChartData;
    private String provisioningBuffer;
    /**
     * Boxed, so it may be null; nothing in the class ties it to the provisioningBuffer string.
     */
    private Integer provBuffValue;

    /**
     * The only constructor; all three values are stored as given, with no check between them.
     */
    public TimeRemainingNewChartData(TimeRemainingChartData timeRemainingChartData, String provisioningBuffer,
        Integer provBuffValue) {
        this.timeRemainingChartData = timeRemainingChartData;
        this.provisioningBuffer = provisioningBuffer;
        this.provBuffValue = provBuffValue;
    }

    public TimeRemainingChartData getTimeRemainingChartData() {
        return this.timeRemainingChartData;
    }

    public void setTimeRemainingChartData(TimeRemainingChartData timeRemainingChartData) {
        this.timeRemainingChartData = timeRemainingChartData;
    }

    public String getProvisioningBuffer() {
        return this.provisioningBuffer;
    }

    public void setProvisioningBuffer(String provisioningBuffer) {
        this.provisioningBuffer = provisioningBuffer;
    }

    public Integer getProvBuffValue() {
        return this.provBuffValue;
    }

    public void setProvBuffValue(Integer provBuffValue) {
        this.provBuffValue = provBuffValue;
    }
}
