/*
 * Holds one alert row as a mutable bean whose getters and setters check nothing, so any value,
 * including null, is stored as given. It refers to its Resource, AttributeKey and UserAccount and
 * keeps a set of AlertMap objects that starts empty. The fields from metricViolationHistory on are
 * typed only as Object or Set<?> and have setters but no getters, so values put there cannot be
 * read back through this class.
 */
package com.galvarex.alive.common.hibernate;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * An alert raised on a resource. Its history, root cause and run book rows are read by SQL, not mapped here.
 */
public class Alert implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setAlertId runs, since the class never assigns an id itself.
     */
    private Integer alertId;
    /**
     * The four times are boxed Longs, so each may be null, and nothing here checks their order,
     * for example that the suspend time falls after the start time.
     */
    private Long startTimeUtc;
    private Long updateTimeUtc;
    private Long cancelTimeUtc;
    private Long suspendUntilUtc;
    /**
     * Level, status, control state, type and subtype are bare Integers, and this class defines no
     * codes for them, so any number is accepted.
     */
    private Integer alertLevel;
    private Integer statusId;
    private Integer controlState;
    private Integer type;
    private Integer subType;
    private String info;
    private Resource resource;
    private AttributeKey attributeKey;
    private UserAccount userAccount;
    /**
     * Starts empty rather than null so that a new Alert can be iterated before setAlertMaps runs.
     */
    private Set<AlertMap> alertMaps = new HashSet<AlertMap>(0);
    /**
     * These types are loose, so any object or set passes the setters below with no compile-time
     * check of what it holds.
     */
    private Object metricViolationHistory;
    private Object resourceHealthHistory;
    private Object rootCause;
    private Set<?> alertRunBooks;
    private Set<?> alertControls;
    private Set<?> alertKeyFieldses;
    private Set<?> alertRollupMapsForParentAlertId;
    private Set<?> alertRollupMapsForChildAlertId;

    /** Creates an empty instance (used by Hibernate). */
    public Alert() {
    }

    public Integer getAlertId() {
        return alertId;
    }

    public void setAlertId(Integer alertId) {
        this.alertId = alertId;
    }

    public Long getStartTimeUtc() {
        return startTimeUtc;
    }

    public void setStartTimeUtc(Long startTimeUtc) {
        this.startTimeUtc = startTimeUtc;
    }

    public Long getUpdateTimeUtc() {
        return updateTimeUtc;
    }

    public void setUpdateTimeUtc(Long updateTimeUtc) {
        this.updateTimeUtc = updateTimeUtc;
    }

    public Long getCancelTimeUtc() {
        return cancelTimeUtc;
    }

    public void setCancelTimeUtc(Long cancelTimeUtc) {
        this.cancelTimeUtc = cancelTimeUtc;
    }

    public Long getSuspendUntilUtc() {
        return suspendUntilUtc;
    }

    public void setSuspendUntilUtc(Long suspendUntilUtc) {
        this.suspendUntilUtc = suspendUntilUtc;
    }

    public Integer getAlertLevel() {
        return alertLevel;
    }

    public void setAlertLevel(Integer alertLevel) {
        this.alertLevel = alertLevel;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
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

    public Integer getSubType() {
        return subType;
    }

    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    public AttributeKey getAttributeKey() {
        return attributeKey;
    }

    public void setAttributeKey(AttributeKey attributeKey) {
        this.attributeKey = attributeKey;
    }

    public UserAccount getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(UserAccount userAccount) {
        this.userAccount = userAccount;
    }

    public Set<AlertMap> getAlertMaps() {
        return alertMaps;
    }

    /**
     * Keeps the given set itself rather than a copy, so changes the caller makes later show
     * through getAlertMaps.
     */
    public void setAlertMaps(Set<AlertMap> alertMaps) {
        this.alertMaps = alertMaps;
    }

    /**
     * This setter has no getter, and it and the setters after it only store the reference they are
     * given.
     */
    public void setMetricViolationHistory(Object metricViolationHistory) {
        this.metricViolationHistory = metricViolationHistory;
    }

    public void setResourceHealthHistory(Object resourceHealthHistory) {
        this.resourceHealthHistory = resourceHealthHistory;
    }

    public void setRootCause(Object rootCause) {
        this.rootCause = rootCause;
    }

    /**
     * The element type is unchecked, so a set of any objects is stored as it is.
     */
    public void setAlertRunBooks(Set<?> alertRunBooks) {
        this.alertRunBooks = alertRunBooks;
    }

    public void setAlertControls(Set<?> alertControls) {
        this.alertControls = alertControls;
    }

    public void setAlertKeyFieldses(Set<?> alertKeyFieldses) {
        this.alertKeyFieldses = alertKeyFieldses;
    }

    public void setAlertRollupMapsForParentAlertId(Set<?> alertRollupMapsForParentAlertId) {
        this.alertRollupMapsForParentAlertId = alertRollupMapsForParentAlertId;
    }

    public void setAlertRollupMapsForChildAlertId(Set<?> alertRollupMapsForChildAlertId) {
        this.alertRollupMapsForChildAlertId = alertRollupMapsForChildAlertId;
    }

}
