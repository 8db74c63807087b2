/*
 * Carries the parameters of an alerts query: a resource id, a list of alert type codes and an
 * IntervalInfo time window, each set through its setter.
 */
package com.vmware.vcops.alerts.vo;

import com.vmware.vcops.ui.vo.IntervalInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlertsRequest implements Serializable{
	private static final long serialVersionUID = -4258647555283336032L;
	private List<Integer> _alertTypes;
	/**
	 * Primitive long, so an unset resource id reads as 0.
	 */
	private long _resourceId;
	private IntervalInfo _alertsInterval;
	public AlertsRequest(){
		// Starts with an empty list, so getAlertTypes returns non-null unless setAlertTypes is
		// given null.
		_alertTypes=new ArrayList<Integer>(0);
	}
	public long getResourceId() {
		return _resourceId;
	}
	public void setResourceId(long resourceId) {
		this._resourceId = resourceId;
	}
	public IntervalInfo getAlertsInterval() {
		return _alertsInterval;
	}
	public void setAlertsInterval(IntervalInfo alertsInterval) {
		this._alertsInterval = alertsInterval;
	}
	public List<Integer> getAlertTypes() {
		return _alertTypes;
	}
	public void setAlertTypes(List<Integer> alertTypes) {
		this._alertTypes = alertTypes;
	}
	
	
}
