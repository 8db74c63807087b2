/*
 * Holds one alarm row as a mutable bean whose plain getters and setters check nothing, so any
 * value, including null, is stored as given. It points to its Resource and AttributeKey objects
 * and keeps sets of FaultAlarmInfo and AlertMap objects that start empty. Until a setter runs,
 * every other field is null.
 */
package com.galvarex.alive.common.hibernate;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * An anomaly (alarm) raised on one metric of a resource for a symptom.
 */
public class Alarm implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setAlarmId runs, since the class never assigns an id itself.
     */
    private Integer alarmId;
    /**
     * The three times are boxed Longs, so each may be null, and nothing here checks that they come
     * in order.
     */
    private Long startTimeUtc;
    private Long updateTimeUtc;
    private Long cancelTimeUtc;
    private Integer alarmLevel;
    private String messageInfo;
    /**
     * The property keeps the spelling symtomId, so its accessors are getSymtomId and setSymtomId.
     */
    private Integer symtomId;
    /**
     * An Integer rather than a boolean, and this class defines no values for it.
     */
    private Integer isFalsePositive;
    private Resource resource;
    private AttributeKey attributeKey;
    /**
     * Both sets start empty rather than null so that a new Alarm can be iterated before any setter
     * runs, but a setter can still store null.
     */
    private Set<FaultAlarmInfo> faultAlarmInfos = new HashSet<FaultAlarmInfo>(0);
    private Set<AlertMap> alertMaps = new HashSet<AlertMap>(0);

    /** Creates an empty instance (used by Hibernate). */
    public Alarm() {
    }

    public Integer getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(Integer alarmId) {
        this.alarmId = alarmId;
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

    public Integer getAlarmLevel() {
        return alarmLevel;
    }

    public void setAlarmLevel(Integer alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public String getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(String messageInfo) {
        this.messageInfo = messageInfo;
    }

    public Integer getSymtomId() {
        return symtomId;
    }

    public void setSymtomId(Integer symtomId) {
        this.symtomId = symtomId;
    }

    public Integer getIsFalsePositive() {
        return isFalsePositive;
    }

    public void setIsFalsePositive(Integer isFalsePositive) {
        this.isFalsePositive = isFalsePositive;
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

    public Set<FaultAlarmInfo> getFaultAlarmInfos() {
        return faultAlarmInfos;
    }

    /**
     * Keeps the given set itself rather than a copy, so later changes by the caller show through
     * the getter; setAlertMaps works the same way.
     */
    public void setFaultAlarmInfos(Set<FaultAlarmInfo> faultAlarmInfos) {
        this.faultAlarmInfos = faultAlarmInfos;
    }

    public Set<AlertMap> getAlertMaps() {
        return alertMaps;
    }

    public void setAlertMaps(Set<AlertMap> alertMaps) {
        this.alertMaps = alertMaps;
    }

}
