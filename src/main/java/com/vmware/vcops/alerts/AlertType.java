/*
 * Lists the top-level alert types, each with a numeric id from 7 to 12, a display name and the
 * subtypes it groups. fromId maps a stored id back to its constant. getAlertSubTypes hands out a
 * copy, so callers cannot change a constant's array.
 */
package com.vmware.vcops.alerts;

import java.util.Arrays;

public enum AlertType {

	SMART(7, "Smart", new AlertSubType[]{AlertSubType.SMART_EARLYWARNING, AlertSubType.SMART_KPI_BREACH, AlertSubType.SMART_KPI_PREDICTION}),
	CLASSIC(8, "Classic", new AlertSubType[]{AlertSubType.CLASSIC_KPI_HT_BREACH, AlertSubType.CLASSIC_NOTIFICATION, AlertSubType.ABNORMALITY}),
	ADMINISTRATIVE(9, "Administrative", new AlertSubType[]{AlertSubType.ADMINISTRATIVE_SYSTEM, AlertSubType.ADMINISTRATIVE_ENVIRONMENT}),
	HEALTH(10, "Health", new AlertSubType[]{AlertSubType.WORKLOAD, AlertSubType.ANOMALIES, AlertSubType.FAULTS}),
	RISK(11, "Risk", new AlertSubType[]{AlertSubType.TIME_REMAINING, AlertSubType.CAPACITY, AlertSubType.STRESS}),
	EFFICIENCY(12, "Efficiency", new AlertSubType[]{AlertSubType.WASTE, AlertSubType.DENSITY});

	private int typeId;
	private String name;
	private final AlertSubType[] alertSubTypes;
	/**
	 * Advanced covers the three types whose subtypes have metric types; standard leaves out
	 * efficiency.
	 */
	public final static AlertType[] advancedTypes = {HEALTH, RISK, EFFICIENCY};
	public final static AlertType[] standardTypes = {HEALTH, RISK};

	AlertType(int typeId, String name, AlertSubType[] alertSubTypes) {
		this.typeId = typeId;
		this.name = name;

		// A null argument becomes an empty array, so getAlertSubTypes never has to check for null.
		if (alertSubTypes == null) {
			this.alertSubTypes = new AlertSubType[0];
		} else {
			this.alertSubTypes = alertSubTypes;
		}
	}
	
	/**
	 * fromId(10) returns HEALTH; ids below 7, null, or ids above 12 return null.
	 */
	public static AlertType fromId(Integer alertTypeId) {
		if(alertTypeId != null) {
			for(AlertType alertType : AlertType.values()){
				if(alertTypeId.equals(alertType.getTypeId())) 
					return alertType;
			}
		}
		return null;
	}

	public int getTypeId() {
		return this.typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public AlertSubType[] getAlertSubTypes() {
		// A zero-length array cannot be altered, so it is returned directly without copying.
		if (this.alertSubTypes.length == 0) {
			return this.alertSubTypes;
		}
		return Arrays.copyOf(this.alertSubTypes, this.alertSubTypes.length);
	}
}
