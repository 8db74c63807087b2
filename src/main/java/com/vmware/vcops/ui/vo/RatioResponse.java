/*
 * A serializable response bean with a resource id, an IntervalInfo range and a list of
 * RatioSummary rows.
 */
package com.vmware.vcops.ui.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RatioResponse implements Serializable {

	/**
	 * Key to identify the class
	 */
	private static final long serialVersionUID = 6019170538428758708L;

	/**
	 * Starts as an empty list with zero capacity, so getRatioData is non-null until a setter
	 * stores null; _ratioInterval stays null until it is set.
	 */
	private List<RatioSummary> _ratioData = new ArrayList<RatioSummary>(0);
	private long			   _resourceId;
	private IntervalInfo   	   _ratioInterval;
	
	public List<RatioSummary> getRatioData() {
		return _ratioData;
	}
	public void setRatioData(List<RatioSummary> ratioData) {
		this._ratioData = ratioData;
	}
	public long getResourceId() {
		return _resourceId;
	}
	public void setResourceId(long resourceId) {
		this._resourceId = resourceId;
	}
	public IntervalInfo getRatioInterval() {
		return _ratioInterval;
	}
	public void setRatioInterval(IntervalInfo ratioInterval) {
		this._ratioInterval = ratioInterval;
	}

}
