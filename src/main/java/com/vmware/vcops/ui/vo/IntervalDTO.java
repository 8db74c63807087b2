/*
 * A mutable serializable holder for three long values: start, forecast end and end, each 0 until
 * it is set.
 */
package com.vmware.vcops.ui.vo;

import java.io.Serializable;

public class IntervalDTO implements Serializable {

    /**
     * Key to identify the class
     */

    private static final long serialVersionUID = 8202846368351217107L;

    /**
     * No order among the three is checked, and the setters accept any long.
     */
    private long _startDate;
    private long _forecastEndDate;
    private long _endDate;

    public long getStartDate() {
        return _startDate;
    }

    public void setStartDate(long startDate) {
        _startDate = startDate;
    }

    public long getForecastEndDate() {
        return _forecastEndDate;
    }

    public void setForecastEndDate(long forecastEndDate) {
        _forecastEndDate = forecastEndDate;
    }

    public long getEndDate() {
        return _endDate;
    }

    public void setEndDate(long endDate) {
        _endDate = endDate;
    }

}
