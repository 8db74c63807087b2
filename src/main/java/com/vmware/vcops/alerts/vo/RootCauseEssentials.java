/*
 * Holds the key facts of an alert's root cause: root-cause and symptom ids, a reason text, an
 * affect size, the affected resource's id and name, a leading time and an alert id. Every field is
 * a wrapper or a String, so each is nullable and has a plain getter and setter. AlertVO keeps one
 * of these as its rootCause and prints it through this toString.
 */
package com.vmware.vcops.alerts.vo;

import java.io.Serializable;

public class RootCauseEssentials implements Serializable{

    private static final long serialVersionUID = -9071687847654007983L;

    private Integer rootCauseId;
    private Integer symptomId;
    private String reason;
    /**
     * Double wrapper that is null when unset; unboxing it to double while null throws
     * NullPointerException.
     */
    private Double affectSize;
    private Integer resourceIdAffected;
    private String affectedResourceName;
    /**
     * Long wrapper that is null until set; the class applies no unit or range check to it.
     */
    private Long leadingTime;
    /**
     * Separate from the alertId of the AlertVO that holds this object; no code here keeps the two
     * equal.
     */
    private Integer alertId;
	public Integer getRootCauseId() {
		return rootCauseId;
	}
	public void setRootCauseId(Integer rootCauseId) {
		this.rootCauseId = rootCauseId;
	}
	public Integer getSymptomId() {
		return symptomId;
	}
	public void setSymptomId(Integer symptomId) {
		this.symptomId = symptomId;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public Double getAffectSize() {
		return affectSize;
	}
	public void setAffectSize(Double affectSize) {
		this.affectSize = affectSize;
	}
	public Integer getResourceIdAffected() {
		return resourceIdAffected;
	}
	public void setResourceIdAffected(Integer resourceIdAffected) {
		this.resourceIdAffected = resourceIdAffected;
	}
	public String getAffectedResourceName() {
		return affectedResourceName;
	}
	public void setAffectedResourceName(String affectedResourceName) {
		this.affectedResourceName = affectedResourceName;
	}
	public Long getLeadingTime() {
		return leadingTime;
	}
	public void setLeadingTime(Long leadingTime) {
		this.leadingTime = leadingTime;
	}
	public Integer getAlertId() {
		return alertId;
	}
	public void setAlertId(Integer alertId) {
		this.alertId = alertId;
	}
	@Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Prints all eight fields; the Double and Long print in their standard forms and nulls
        // print as null.
        builder.append("RootCauseEssentials [rootCauseId=").append(rootCauseId).append(", symptomId=").append(symptomId)
                .append(", reason=").append(reason).append(", affectSize=").append(affectSize)
                .append(", resourceIdAffected=").append(resourceIdAffected).append(", affectedResourceName=")
                .append(affectedResourceName).append(", leadingTime=").append(leadingTime).append(", alertId=")
                .append(alertId).append("]");
        return builder.toString();
    }
}
