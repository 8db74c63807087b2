/*
 * Serializable, mutable record of one anomaly alarm: its ids, times, level, message and reason,
 * the resource and resource kind it belongs to, and the symptom, metric and attribute names
 * involved. Every field is a boxed type and may be null. The constructor copies 23 arguments one
 * to one, and each field has a plain getter and setter with no validation or derivation.
 */
package com.galvarex.alive.vm.util;

import java.io.Serializable;

public class AnomalyInfo implements Serializable	{

	private static final long serialVersionUID = -2680116435129978171L;
	
	private Integer alarmID;
	private Integer resourceId;
	/**
	 * attrkeyId and attrkey are separate values of different types; neither is filled in from the
	 * other.
	 */
	private Integer attrkeyId;
	private String attrkey;
	/**
	 * The field and its accessors getSymtomID and setSymtomID share this spelling, so a rename
	 * must change all three together.
	 */
	private Integer symtomID;
	private Long startTimeUTC;
	private Long updateTimeUTC;
	private Long cancelTimeUTC;
	/**
	 * messageInfo and reason are independent strings, and neither is built from the other fields.
	 */
	private String messageInfo;
	private Integer alarmLevel;
	private String resourceName;
	/**
	 * symptomAttributeName, metricName and attributeName are three separate names that are set
	 * independently; nothing here chooses between them.
	 */
	private String symptomAttributeName;
	private String metricName;
	private String reason;
	private Integer rkattrId;
	private Integer superMetricId;
	/**
	 * Stored as given rather than computed from startTimeUTC and cancelTimeUTC, so changing those
	 * times does not update it.
	 */
	private Long alarmDuration;
	/**
	 * isKI and isFPAlarm are Integers, not booleans, so callers compare them to numbers, and a
	 * null value means neither true nor false.
	 */
	private Integer isKI;
	private String attributeName;
	private Integer isFPAlarm;
	/**
	 * The resource kind's id, key and name are three fields that are set independently, with no
	 * lookup tying them together.
	 */
	private Integer resourceKindId;
	private String resourceKindKey;
	private String resourceKindName;
	
	/**
	 * Arguments map positionally onto the fields in declaration order. symptomAttributeName
	 * (12th), metricName (13th) and reason (14th) are all String, so swapping any two of them
	 * still compiles and stores each value in the wrong field.
	 */
	public AnomalyInfo(Integer alarmID, Integer resourceId, Integer attrkeyId, String attrkey, Integer symtomID, Long startTimeUTC, Long updateTimeUTC, Long cancelTimeUTC, String messageInfo,
			Integer alarmLevel, String resourceName, String symptomAttributeName, String metricName, String reason, Integer rkattrId, Integer superMetricId, Long alarmDuration, Integer isKI,
			String attributeName, Integer isFPAlarm, Integer resourceKindId, String resourceKindKey, String resourceKindName) {
		super();
		this.alarmID = alarmID;
		this.resourceId = resourceId;
		this.attrkeyId = attrkeyId;
		this.attrkey = attrkey;
		this.symtomID = symtomID;
		this.startTimeUTC = startTimeUTC;
		this.updateTimeUTC = updateTimeUTC;
		this.cancelTimeUTC = cancelTimeUTC;
		this.messageInfo = messageInfo;
		this.alarmLevel = alarmLevel;
		this.resourceName = resourceName;
		this.symptomAttributeName = symptomAttributeName;
		this.metricName = metricName;
		this.reason = reason;
		this.rkattrId = rkattrId;
		this.superMetricId = superMetricId;
		this.alarmDuration = alarmDuration;
		this.isKI = isKI;
		this.attributeName = attributeName;
		this.isFPAlarm = isFPAlarm;
		this.resourceKindId = resourceKindId;
		this.resourceKindKey = resourceKindKey;
		this.resourceKindName = resourceKindName;
	}

	public Integer getAlarmID() {
		return alarmID;
	}

	public void setAlarmID(Integer alarmID) {
		this.alarmID = alarmID;
	}

	public Integer getResourceId() {
		return resourceId;
	}

	public void setResourceId(Integer resourceId) {
		this.resourceId = resourceId;
	}

	public Integer getAttrkeyId() {
		return attrkeyId;
	}

	public void setAttrkeyId(Integer attrkeyId) {
		this.attrkeyId = attrkeyId;
	}

	public String getAttrkey() {
		return attrkey;
	}

	public void setAttrkey(String attrkey) {
		this.attrkey = attrkey;
	}

	public Integer getSymtomID() {
		return symtomID;
	}

	public void setSymtomID(Integer symtomID) {
		this.symtomID = symtomID;
	}

	public Long getStartTimeUTC() {
		return startTimeUTC;
	}

	public void setStartTimeUTC(Long startTimeUTC) {
		this.startTimeUTC = startTimeUTC;
	}

	public Long getUpdateTimeUTC() {
		return updateTimeUTC;
	}

	public void setUpdateTimeUTC(Long updateTimeUTC) {
		this.updateTimeUTC = updateTimeUTC;
	}

	public Long getCancelTimeUTC() {
		return cancelTimeUTC;
	}

	public void setCancelTimeUTC(Long cancelTimeUTC) {
		this.cancelTimeUTC = cancelTimeUTC;
	}

	public String getMessageInfo() {
		return messageInfo;
	}

	public void setMessageInfo(String messageInfo) {
		this.messageInfo = messageInfo;
	}

	public Integer getAlarmLevel() {
		return alarmLevel;
	}

	public void setAlarmLevel(Integer alarmLevel) {
		this.alarmLevel = alarmLevel;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getSymptomAttributeName() {
		return symptomAttributeName;
	}

	public void setSymptomAttributeName(String symptomAttributeName) {
		this.symptomAttributeName = symptomAttributeName;
	}

	public String getMetricName() {
		return metricName;
	}

	public void setMetricName(String metricName) {
		this.metricName = metricName;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
	public Integer getRkattrId() {
		return rkattrId;
	}
	public void setRkattrId(Integer rkattrId) {
		this.rkattrId = rkattrId;
	}
	public Integer getSuperMetricId() {
		return superMetricId;
	}
	public void setSuperMetricId(Integer superMetricId) {
		this.superMetricId = superMetricId;
	}
	public Long getAlarmDuration() {
		return alarmDuration;
	}
	public void setAlarmDuration(Long alarmDuration) {
		this.alarmDuration = alarmDuration;
	}
	public Integer getIsKI() {
		return isKI;
	}
	public void setIsKI(Integer isKI) {
		this.isKI = isKI;
	}
	public String getAttributeName() {
		return attributeName;
	}
	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}
	public Integer getIsFPAlarm() {
		return isFPAlarm;
	}
	public void setIsFPAlarm(Integer isFPAlarm) {
		this.isFPAlarm = isFPAlarm;
	}
	public Integer getResourceKindId() {
		return resourceKindId;
	}
	public void setResourceKindId(Integer resourceKindId) {
		this.resourceKindId = resourceKindId;
	}
	public String getResourceKindKey() {
		return resourceKindKey;
	}
	public void setResourceKindKey(String resourceKindKey) {
		this.resourceKindKey = resourceKindKey;
	}
	public String getResourceKindName() {
		return resourceKindName;
	}
	public void setResourceKindName(String resourceKindName) {
		this.resourceKindName = resourceKindName;
	}
	
}
