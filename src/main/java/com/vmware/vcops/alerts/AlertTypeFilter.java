/*
 * Carries an alert type id and optional subtype ids as the value for the composite
 * ALERT_TYPE_SUBTYPE field. The one-argument constructor leaves the subtypes null rather than
 * empty.
 */
package com.vmware.vcops.alerts;

import java.io.Serializable;

/**
 * Search filter for alert type and subtype
 *  
 *
 */
public final class AlertTypeFilter implements Serializable {

	private static final long serialVersionUID = 1333169231671622304L;
	
	private final int alertType;
	private final int[] alertSubTypes;

	public AlertTypeFilter(int alertType, int[] alertSubTypes) {
		this.alertType = alertType;
		// The array is kept as passed, and getAlertSubTypes returns that same array.
		this.alertSubTypes = alertSubTypes;
	}
	
	public AlertTypeFilter(int alertType) {
		this.alertType = alertType;
		this.alertSubTypes = null;
	}

	/**
	 * @return the alertType
	 */
	public int getAlertType() {
		return alertType;
	}

	/**
	 * @return the alertSubTypes
	 */
	public int[] getAlertSubTypes() {
		return alertSubTypes;
	}

	
}
