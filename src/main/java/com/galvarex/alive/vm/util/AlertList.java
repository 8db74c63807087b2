/*
 * Immutable pair of an AlertInfo list and an alert count, both final and set once by the
 * constructor, with no setters. The list is stored and returned without copying, so its contents
 * are only as fixed as the caller's list, and alertCount need not equal its size.
 */
package com.galvarex.alive.vm.util;

import java.io.Serializable;
import java.util.List;

public class AlertList implements Serializable {

	private static final long serialVersionUID = -5227243947998861104L;

	private final List<AlertInfo> alertInfoList;
    private final Integer alertCount;

	public AlertList(List<AlertInfo> alertInfoList, Integer alertCount) {
		super();
		this.alertInfoList = alertInfoList;
		this.alertCount = alertCount;
	}

	public List<AlertInfo> getAlertInfoList() {
		return alertInfoList;
	}

	public Integer getAlertCount() {
		return alertCount;
	}
}
