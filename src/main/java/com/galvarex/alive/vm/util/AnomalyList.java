/*
 * Immutable pair of an AnomalyInfo list and a count, both final and set only by the constructor.
 * The list is stored and returned without copying. anomalyCount is kept apart from the list, so it
 * may differ from the list's size.
 */
package com.galvarex.alive.vm.util;

import java.io.Serializable;
import java.util.List;

public class AnomalyList implements Serializable {

	private static final long serialVersionUID = -8304945916869401350L;

	private final List<AnomalyInfo> anomalyInfoList;
    private final Integer anomalyCount;

	public AnomalyList(List<AnomalyInfo> anomalyInfoList, Integer anomalyCount) {
		super();
		this.anomalyInfoList = anomalyInfoList;
		this.anomalyCount = anomalyCount;
	}

	public List<AnomalyInfo> getAnomalyInfoList() {
		return anomalyInfoList;
	}

	public Integer getAnomalyCount() {
		return anomalyCount;
	}
}
