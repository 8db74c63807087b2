/*
 * Carries a resource id and the metric ids asked about for it; the list starts empty rather than
 * null, though setMetricIds can replace it with any list, null included.
 */
package com.galvarex.alive.vm.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CapacityRemainingRequest implements Serializable {
	
	private static final long serialVersionUID = 7409510758873811176L;
	
	private List<Integer> _metricIds;
	private long _resourceId;
	
	public CapacityRemainingRequest() {
		_metricIds = new ArrayList<Integer>();
	}
	
	public List<Integer> getMetricIds() {
		return _metricIds;
	}

	public void setMetricIds(List<Integer> metricIds) {
		this._metricIds = metricIds;
	}
	
	public void setResourceId(long resourceId) {
		this._resourceId = resourceId;
	}

	public long getResourceId() {
		return _resourceId;
	}
	
}
