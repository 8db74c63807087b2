/*
 * Maps string keys to capacity figures; the map starts as an empty HashMap and the getter returns
 * that same map, so callers fill it in place.
 */
package com.galvarex.alive.vm.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CapacityRemainingResponse implements Serializable {
	
	private static final long serialVersionUID = -2273607018971849533L;

	private Map<String, CapacityRemainingInfo> _capacityMetricInfoMap;
	
	public CapacityRemainingResponse() {
		_capacityMetricInfoMap = new HashMap<String, CapacityRemainingInfo>();
	}

	public Map<String, CapacityRemainingInfo> getCapacityMetric() {
		return _capacityMetricInfoMap;
	}

	public void setCapacityMetric(
			Map<String, CapacityRemainingInfo> capacityMetricInfoMap) {
		this._capacityMetricInfoMap = capacityMetricInfoMap;
	}
	
}
