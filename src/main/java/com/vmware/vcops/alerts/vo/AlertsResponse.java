/*
 * Carries the result of an alerts query: a list of AlertCountSummary entries plus start, end and
 * forecast-end dates stored as long values.
 */
package com.vmware.vcops.alerts.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlertsResponse implements Serializable {
	private static final long serialVersionUID = -1358647555287886032L;
	private List<AlertCountSummary> _alerts;
	/**
	 * The dates are primitive longs that read as 0 until set; the class does not check that start
	 * comes before end.
	 */
	private long _startDate;
	private long _forecastEndDate;
	private long _endDate;
	public AlertsResponse() {
		// Empty list up front, so getAlerts returns non-null unless setAlerts is given null.
		_alerts = new ArrayList<AlertCountSummary>(0);
	}
	public List<AlertCountSummary> getAlerts() {
		return _alerts;
	}
	public void setAlerts(List<AlertCountSummary> alerts) {
		this._alerts = alerts;
	}
	public long getStartDate() {
		return _startDate;
	}
	public void setStartDate(long startDate) {
		this._startDate = startDate;
	}
	public long getForecastEndDate() {
		return _forecastEndDate;
	}
	public void setForecastEndDate(long forecastEndDate) {
		this._forecastEndDate = forecastEndDate;
	}
	public long getEndDate() {
		return _endDate;
	}
	public void setEndDate(long endDate) {
		this._endDate = endDate;
	}

}
