/*
 * Lists the alert subtypes. Each has a numeric id from 0 to 15, a display name, an optional
 * MetricType and its parent AlertType. The smart, classic and administrative entries have a null
 * metric type. fromId maps a stored id back to its constant, and two static arrays pick out
 * subsets for advanced and standard use.
 */
package com.vmware.vcops.alerts;

import com.galvarex.alive.vm.util.MetricType;

public enum AlertSubType {

	SMART_EARLYWARNING(0, "Smart Early Warning", null, AlertType.SMART),
	SMART_KPI_BREACH(1, "Smart KPI Breach", null, AlertType.SMART),
	SMART_KPI_PREDICTION(2, "Smart KPI Prediction", null, AlertType.SMART),
	CLASSIC_KPI_HT_BREACH(3, "Classic KPI HT Breach", null, AlertType.CLASSIC),
	CLASSIC_NOTIFICATION(4, "Classic Notification", null, AlertType.CLASSIC),
	ADMINISTRATIVE_SYSTEM(5, "Administrative System", null, AlertType.ADMINISTRATIVE),
	ADMINISTRATIVE_ENVIRONMENT(6, "Administrative Environment", null, AlertType.ADMINISTRATIVE),
	ABNORMALITY(7, "Abnormality", null, AlertType.CLASSIC),
	WORKLOAD(8, "Workload", MetricType.WORKLOAD, AlertType.HEALTH),
	ANOMALIES(9, "Anomalies", MetricType.ANOMALIES, AlertType.HEALTH),
	FAULTS(10, "Faults", MetricType.FAULTS, AlertType.HEALTH),
	TIME_REMAINING(11, "Time Remaining", MetricType.TIME_REMAINING, AlertType.RISK),
	CAPACITY(12, "Capacity Remaining", MetricType.CAPACITY, AlertType.RISK),
	STRESS(13, "Stress", MetricType.STRESS, AlertType.RISK),
	WASTE(14, "Waste", MetricType.WASTE, AlertType.EFFICIENCY),
	DENSITY(15, "Density", MetricType.DENSITY, AlertType.EFFICIENCY);
	
	private int subTypeId;
	private String name;
	private MetricType metricType;
	private AlertType alertType;
	
	/**
	 * Advanced holds the eight entries that have a metric type; standard keeps the first four of
	 * them: workload, anomalies, faults and time remaining.
	 */
	public final static AlertSubType[] advancedSubTypes = {WORKLOAD, ANOMALIES, FAULTS, TIME_REMAINING, CAPACITY, STRESS, WASTE, DENSITY};
	public final static AlertSubType[] standardSubTypes = {WORKLOAD, ANOMALIES, FAULTS, TIME_REMAINING};	
	
	AlertSubType(int subTypeId, String name, MetricType metricType, AlertType alertType) {
		this.subTypeId = subTypeId;
		this.name = name;
		this.metricType = metricType;
		this.alertType = alertType;
	}
	
	/**
	 * Scans values() in declaration order and compares the boxed id with each int id. fromId(9)
	 * returns ANOMALIES, while null or an unknown id such as 16 returns null.
	 */
	public static AlertSubType fromId(Integer subTypeId) {
		if(subTypeId != null) {
			for(AlertSubType alertSubType : AlertSubType.values()) {
				if(subTypeId.equals(alertSubType.getSubTypeId())) 
					return alertSubType;
			}
		}
		return null;
	}
	
	public int getSubTypeId() {
		return subTypeId;
	}
	
	/**
	 * These setters change the single shared constant, so every user of it sees the change,
	 * including later fromId lookups.
	 */
	public void setSubTypeId(int subTypeId) {
		this.subTypeId = subTypeId;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}	
	
	public MetricType getMetricType() {
		return metricType;
	}
	
	public void setMetricType(MetricType metricType) {
		this.metricType = metricType;
	}
	
	public AlertType getAlertType() {
		return alertType;
	}
	
	public void setAlertType(AlertType alertType) {
		this.alertType = alertType;
	}

}
