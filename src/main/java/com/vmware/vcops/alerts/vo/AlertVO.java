/*
 * Holds one alert as a serializable bean, with a getter and a setter for each field, a nested
 * RootCauseEssentials for its root cause and a list of ResourceInfo entries for its worst
 * sub-containers. No method computes or validates a value, so whatever the caller sets is returned
 * unchanged and the setters can run in any order. Both nested types implement Serializable, so an
 * alert and its root cause serialize together, provided the list passed to setWorstSubContainers
 * is itself serializable. toString is the one method with logic: it prints every field and trims
 * the sub-container list to keep log lines short.
 */
package com.vmware.vcops.alerts.vo;

import java.util.Date;
import java.util.List;

public class AlertVO implements java.io.Serializable{

	/**
	 * Fixed stream version for Java serialization; changing it makes bytes written under the
	 * earlier value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -3066680508017689969L;

	/**
	 * Numeric fields use wrapper types, so each is null rather than 0 until its setter runs, and a
	 * caller that unboxes one must check for null first.
	 */
	private Integer alertId;
	private Integer alertType;
	private Integer alertSubType;
	private String subtypeName;
	/**
	 * created, updated and cancelled are stored as the Date references passed in, and the getters
	 * return those same objects, so mutating a returned Date changes this alert too.
	 */
	private Date created;
	private Date updated;
	private Date cancelled;
	private Integer criticalityLevel;
	private Integer entityId;
	private String entityName;
	private String collector;
	private String metricName;
	private Integer attrKeyId;
	/**
	 * The text status and the numeric status id are independent fields; nothing here keeps them
	 * consistent, so set both together.
	 */
	private String alertStatus;
	private Integer alertStatusId;
	private Integer resourceKindId;
	private String resourceKindName;
	/**
	 * Same pairing as the status fields: controlState and controlStateId are set separately and
	 * are not checked against each other.
	 */
	private String controlState;
	private Integer controlStateId;
	private String userName;
	/**
	 * Duration is held as a preformatted String, not a number, so it cannot be compared or summed
	 * without parsing.
	 */
	private String duration;
	private String alertInfo;
	private RootCauseEssentials rootCause;
	private String resourceIdentifiers;
	/**
	 * The only primitive field besides the version constant; it reads false when never set, so
	 * there is no unset state distinct from false.
	 */
	private boolean ownerOfAssignmentAlert;

	/**
	 * Stays null until setWorstSubContainers is called; toString handles that null case.
	 */
	private List<ResourceInfo> worstSubContainers;

	/**
	 * Leaves every reference field null and the flag false; all state comes from the setters.
	 */
	public AlertVO() {
	}

	public Integer getAlertId() {
		return alertId;
	}

	public void setAlertId(Integer alertId) {
		this.alertId = alertId;
	}

	public Integer getAlertType() {
		return alertType;
	}

	public void setAlertType(Integer alertType) {
		this.alertType = alertType;
	}

	public Integer getAlertSubType() {
		return alertSubType;
	}

	public void setAlertSubType(Integer alertSubType) {
		this.alertSubType = alertSubType;
	}

	public String getSubtypeName() {
		return subtypeName;
	}

	public void setSubtypeName(String subtypeName) {
		this.subtypeName = subtypeName;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public Date getUpdated() {
		return updated;
	}

	public void setUpdated(Date updated) {
		this.updated = updated;
	}

	public Date getCancelled() {
		return cancelled;
	}

	public void setCancelled(Date cancelled) {
		this.cancelled = cancelled;
	}

	public Integer getCriticalityLevel() {
		return criticalityLevel;
	}

	public void setCriticalityLevel(Integer criticalityLevel) {
		this.criticalityLevel = criticalityLevel;
	}

	public Integer getEntityId() {
		return entityId;
	}

	public void setEntityId(Integer entityId) {
		this.entityId = entityId;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getCollector() {
		return collector;
	}

	public void setCollector(String collector) {
		this.collector = collector;
	}

	public String getMetricName() {
		return metricName;
	}

	public void setMetricName(String metricName) {
		this.metricName = metricName;
	}

	public Integer getAttrKeyId() {
		return attrKeyId;
	}

	public void setAttrKeyId(Integer attrKeyId) {
		this.attrKeyId = attrKeyId;
	}

	public String getAlertStatus() {
		return alertStatus;
	}

	public void setAlertStatus(String alertStatus) {
		this.alertStatus = alertStatus;
	}

	public Integer getAlertStatusId() {
		return alertStatusId;
	}

	public void setAlertStatusId(Integer alertStatusId) {
		this.alertStatusId = alertStatusId;
	}

	public Integer getResourceKindId() {
		return resourceKindId;
	}

	public void setResourceKindId(Integer resourceKindId) {
		this.resourceKindId = resourceKindId;
	}

	public String getResourceKindName() {
		return resourceKindName;
	}

	public void setResourceKindName(String resourceKindName) {
		this.resourceKindName = resourceKindName;
	}

	public String getControlState() {
		return controlState;
	}

	public void setControlState(String controlState) {
		this.controlState = controlState;
	}

	public Integer getControlStateId() {
		return controlStateId;
	}

	public void setControlStateId(Integer controlStateId) {
		this.controlStateId = controlStateId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getAlertInfo() {
		return alertInfo;
	}

	public void setAlertInfo(String alertInfo) {
		this.alertInfo = alertInfo;
	}

	/**
	 * Returns the nested root-cause object itself, so edits made through it show up in this alert.
	 */
	public RootCauseEssentials getRootCause() {
		return rootCause;
	}

	public void setRootCause(RootCauseEssentials rootCause) {
		this.rootCause = rootCause;
	}

	public String getResourceIdentifiers() {
		return resourceIdentifiers;
	}

	public void setResourceIdentifiers(String resourceIdentifiers) {
		this.resourceIdentifiers = resourceIdentifiers;
	}

	public boolean isOwnerOfAssignmentAlert() {
		return ownerOfAssignmentAlert;
	}

	public void setOwnerOfAssignmentAlert(boolean ownerOfAssignmentAlert) {
		this.ownerOfAssignmentAlert = ownerOfAssignmentAlert;
	}

	public List<ResourceInfo> getWorstSubContainers() {
		return worstSubContainers;
	}

	/**
	 * Stores the caller's list reference as given, so later changes to that list are visible
	 * through the getter and in toString.
	 */
	public void setWorstSubContainers(List<ResourceInfo> worstSubContainers) {
		this.worstSubContainers = worstSubContainers;
	}

    @Override
    public String toString() {
        // Upper bound on how many sub-containers toString prints.
        final int maxLen = 10;
        StringBuilder builder = new StringBuilder();
        // The subList view trims without modifying the list: 25 entries print the first 10, 3
        // entries print all 3, and null prints the word null. rootCause prints through
        // RootCauseEssentials.toString and each Date through Date.toString.
        builder.append("AlertVO [alertId=").append(alertId).append(", alertType=").append(alertType)
                .append(", alertSubType=").append(alertSubType).append(", subtypeName=").append(subtypeName)
                .append(", created=").append(created).append(", updated=").append(updated).append(", cancelled=")
                .append(cancelled).append(", criticalityLevel=").append(criticalityLevel).append(", entityId=")
                .append(entityId).append(", entityName=").append(entityName).append(", collector=").append(collector)
                .append(", metricName=").append(metricName).append(", attrKeyId=").append(attrKeyId)
                .append(", alertStatus=").append(alertStatus).append(", alertStatusId=").append(alertStatusId)
                .append(", resourceKindId=").append(resourceKindId).append(", resourceKindName=")
                .append(resourceKindName).append(", controlState=").append(controlState).append(", controlStateId=")
                .append(controlStateId).append(", userName=").append(userName).append(", duration=").append(duration)
                .append(", alertInfo=").append(alertInfo).append(", rootCause=").append(rootCause)
                .append(", resourceIdentifiers=").append(resourceIdentifiers).append(", ownerOfAssignmentAlert=")
                .append(ownerOfAssignmentAlert).append(", worstSubContainers=")
                .append(worstSubContainers != null ? worstSubContainers.subList(0, Math.min(worstSubContainers.size(), maxLen))
                        : null).append("]");
        return builder.toString();
    }

}
