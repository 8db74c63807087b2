/*
 * A serializable carrier for one resource id, an IntervalDTO range and a list of RatioSummaryVO
 * rows, each of them filled through setters.
 */
package com.vmware.vcops.ui.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class RatioDTO implements Serializable {

    /**
     * Key to identify the class
     */
    private static final long serialVersionUID = 6019170538428758708L;

    /**
     * Null until setRatioData is called; the getter returns the stored list itself, so changes
     * made through it affect this object.
     */
    private ArrayList<RatioSummaryVO>  _ratioData;
    private long                         _resourceId;
    private IntervalDTO                  _ratioInterval;

    public ArrayList<RatioSummaryVO> getratioData() {
        return _ratioData;
    }

    public void setRatioData(ArrayList<RatioSummaryVO> ratioData) {
        _ratioData = ratioData;
    }

    public long getResourceId() {
        return _resourceId;
    }

    public void setResourceId(long resourceId) {
        _resourceId = resourceId;
    }

    public IntervalDTO getRatioInterval() {
        return _ratioInterval;
    }

    public void setRatioInterval(IntervalDTO ratioInterval) {
        _ratioInterval = ratioInterval;
    }

}
