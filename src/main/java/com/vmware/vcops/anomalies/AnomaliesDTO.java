/*
 * Carries anomaly count summaries for one resource together with a ratio interval, filled through
 * setters. Unlike AnomaliesResponse, the summary list starts null here and the interval type is
 * IntervalDTO.
 */
package com.vmware.vcops.anomalies;

import com.vmware.vcops.ui.vo.IntervalDTO;

import java.io.Serializable;
import java.util.ArrayList;

public class AnomaliesDTO implements Serializable
{

private static final long serialVersionUID = 2431351377580103492L;
/**
 * Null until setAnomalyData is called; getAnomalyData returns the stored list itself.
 */
private ArrayList<AnomalyCountSummaryVO> _anomalyData;
private long _resourceId;
private IntervalDTO _ratioInterval;


	public ArrayList<AnomalyCountSummaryVO> getAnomalyData() {
		return _anomalyData;
	}

	public void setAnomalyData(ArrayList<AnomalyCountSummaryVO> anomalyData) {
		_anomalyData = anomalyData;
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
