/*
 * Returns anomaly count summaries for one resource with a ratio interval. The summary list starts
 * empty rather than null, so a reader gets an empty list unless setAnomalyData is given null.
 */
package com.vmware.vcops.anomalies;

import com.vmware.vcops.ui.vo.IntervalInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnomaliesResponse implements Serializable
{

    private static final long serialVersionUID = 2431351377580103492L;
    /**
     * The initial capacity of 0 keeps an unused default list small; it grows when entries are
     * added through the getter.
     */
    private List<AnomalyCountSummary> _anomalyData = new ArrayList<AnomalyCountSummary>(0);
    private long _resourceId;
    private IntervalInfo _ratioInterval;
	public List<AnomalyCountSummary> getAnomalyData() {
		return _anomalyData;
	}
	public void setAnomalyData(List<AnomalyCountSummary> anomalyData) {
		_anomalyData = anomalyData;
	}
	public long getResourceId() {
		return _resourceId;
	}
	public void setResourceId(long resourceId) {
		_resourceId = resourceId;
	}
	public IntervalInfo getRatioInterval() {
		return _ratioInterval;
	}
	public void setRatioInterval(IntervalInfo ratioInterval) {
		_ratioInterval = ratioInterval;
	}
}
