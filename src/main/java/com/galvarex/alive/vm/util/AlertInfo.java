/*
 * Serializable, mutable record of one alert: its ids, timestamps, level and status, the resource
 * and entity resource it concerns, the users involved and a metric attribute. Every field is a
 * boxed type, so any of them may be null. Nothing here validates a value or derives one field from
 * another. The constructor copies its 25 arguments one to one, and each field has a plain getter
 * and setter.
 */
package com.galvarex.alive.vm.util;

import java.io.Serializable;

public class AlertInfo implements Serializable {

	private static final long serialVersionUID = -8958419774237334330L;

	private Integer alertId;
	/**
	 * The time fields, suspendUntilUTC included, are stored exactly as passed, with no unit
	 * conversion and no ordering check, so cancelTimeUTC may be null or earlier than startTimeUTC.
	 */
	private Long startTimeUTC;
	private Long updateTimeUTC;
	private Long cancelTimeUTC;
	/**
	 * Kept as its own field rather than computed from startTimeUTC and cancelTimeUTC, so a caller
	 * that changes those times must update duration too, or the two will disagree.
	 */
	private Long duration;
	private Integer alertLevel;
	private Integer resourceId;
	private Integer currentHandlerUserId;
	/**
	 * statusId and alertStatusName are set independently; the name is not looked up from the id,
	 * so changing one leaves the other as it was.
	 */
	private Integer statusId;
	private String alertStatusName;
	private Integer controlState;
	/**
	 * type, subType and controlState are raw Integers with no mapping to named values in this
	 * class.
	 */
	private Integer type;
	private String info;
	private Long suspendUntilUTC;
	private String criticalLevelMsg;
	/**
	 * Held beside resourceId with no link between them; the entity resource's kind id and kind
	 * name are likewise two fields that are set separately.
	 */
	private Integer entityResourceId;
	private String entityResourceName;
	private Integer entityResourceKindId;
	private String entityResourceKindName;
	/**
	 * userName, currentHandlerUserId and userId are three independent fields, and none is filled
	 * in from another.
	 */
	private String userName;
	/**
	 * attrkeyId and attrKey differ in type and in the case of the k, and their accessors keep that
	 * spelling, so a rename has to touch both pairs.
	 */
	private Integer attrkeyId;
	private String metricName;
	private Integer subType;
	private String attrKey;
	private Integer userId;
	
	/**
	 * Arguments map positionally onto the fields in declaration order, and many neighbours share a
	 * type. For example, resourceId (7th) and currentHandlerUserId (8th) are both Integer, so
	 * swapping them still compiles and silently stores each value in the other's field.
	 */
	public AlertInfo(Integer alertId, Long startTimeUTC, Long updateTimeUTC, Long cancelTimeUTC, Long duration, Integer alertLevel, Integer resourceId, Integer currentHandlerUserId, Integer statusId,
			String alertStatusName, Integer controlState, Integer type, String info, Long suspendUntilUTC, String criticalLevelMsg, Integer entityResourceId,
			String entityResourceName, Integer entityResourceKindId, String entityResourceKindName, String userName, Integer attrkeyId, String metricName, Integer subType, String attrKey, Integer userId) {
		super();
		this.alertId = alertId;
		this.startTimeUTC = startTimeUTC;
		this.updateTimeUTC = updateTimeUTC;
		this.cancelTimeUTC = cancelTimeUTC;
		this.duration = duration;
		this.alertLevel = alertLevel;
		this.resourceId = resourceId;
		this.currentHandlerUserId = currentHandlerUserId;
		this.statusId = statusId;
		this.alertStatusName = alertStatusName;
		this.controlState = controlState;
		this.type = type;
		this.info = info;
		this.suspendUntilUTC = suspendUntilUTC;
		this.criticalLevelMsg = criticalLevelMsg;
		this.entityResourceId = entityResourceId;
		this.entityResourceName = entityResourceName;
		this.entityResourceKindId = entityResourceKindId;
		this.entityResourceKindName = entityResourceKindName;
		this.userName = userName;
		this.attrkeyId = attrkeyId;
		this.metricName = metricName;
		this.subType = subType;
		this.attrKey = attrKey;
		this.userId = userId;
	}
	
	public Integer getAlertId() {
		return alertId;
	}
	public void setAlertId(Integer alertId) {
		this.alertId = alertId;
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
	public Long getDuration() {
		return duration;
	}
	public void setDuration(Long duration) {
		this.duration = duration;
	}
	public Integer getAlertLevel() {
		return alertLevel;
	}
	public void setAlertLevel(Integer alertLevel) {
		this.alertLevel = alertLevel;
	}
	public Integer getResourceId() {
		return resourceId;
	}
	public void setResourceId(Integer resourceId) {
		this.resourceId = resourceId;
	}
	public Integer getCurrentHandlerUserId() {
		return currentHandlerUserId;
	}
	public void setCurrentHandlerUserId(Integer currentHandlerUserId) {
		this.currentHandlerUserId = currentHandlerUserId;
	}
	public Integer getStatusId() {
		return statusId;
	}
	public void setStatusId(Integer statusId) {
		this.statusId = statusId;
	}
	public String getAlertStatusName() {
		return alertStatusName;
	}
	public void setAlertStatusName(String alertStatusName) {
		this.alertStatusName = alertStatusName;
	}
	public Integer getControlState() {
		return controlState;
	}
	public void setControlState(Integer controlState) {
		this.controlState = controlState;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public Long getSuspendUntilUTC() {
		return suspendUntilUTC;
	}
	public void setSuspendUntilUTC(Long suspendUntilUTC) {
		this.suspendUntilUTC = suspendUntilUTC;
	}
	public String getCriticalLevelMsg() {
		return criticalLevelMsg;
	}
	public void setCriticalLevelMsg(String criticalLevelMsg) {
		this.criticalLevelMsg = criticalLevelMsg;
	}
	public Integer getEntityResourceId() {
		return entityResourceId;
	}
	public void setEntityResourceId(Integer entityResourseId) {
		this.entityResourceId = entityResourseId;
	}
	public String getEntityResourceName() {
		return entityResourceName;
	}
	public void setEntityResourceName(String entityResourceName) {
		this.entityResourceName = entityResourceName;
	}
	public Integer getEntityResourceKindId() {
		return entityResourceKindId;
	}
	public void setEntityResourceKindId(Integer entityResourceKindId) {
		this.entityResourceKindId= entityResourceKindId;
	}
	public String getEntityResourceKindName() {
		return entityResourceKindName;
	}
	public void setEntityResourceKindName(String entityResourceKindName) {
		this.entityResourceKindName = entityResourceKindName;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public Integer getAttrkeyId() {
		return attrkeyId;
	}
	public void setAttrkeyId(Integer attrkeyId) {
		this.attrkeyId = attrkeyId;
	}
	public String getMetricName() {
		return metricName;
	}
	public void setMetricName(String metricName) {
		this.metricName = metricName;
	}
	public Integer getSubType() {
		return subType;
	}
	public void setSubType(Integer subType) {
		this.subType = subType;
	}
	public String getAttrKey() {
		return attrKey;
	}
	public void setAttrKey(String attrKey) {
		this.attrKey = attrKey;
	}
	public Integer getUserId() {
	  return userId;
	}
	public void setUserId(Integer userId) {
	  this.userId = userId;
	}
	
}
