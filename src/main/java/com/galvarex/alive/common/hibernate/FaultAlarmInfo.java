/*
 * Attaches to an Alarm four text fields about the event that raised it: source, object name, event
 * name and status. The class has only a no-argument constructor, so every field is null until its
 * setter runs. The alarm link is held on this side, and setAlarm only stores the reference.
 */
package com.galvarex.alive.common.hibernate;

import java.io.Serializable;

/**
 * The source event of a fault alarm.
 */
public class FaultAlarmInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer faultAlarmInfoId;
    private String eventSource;
    private String eventObjName;
    private String eventName;
    /**
     * Status is free text rather than a fixed set of values, and nothing here checks it.
     */
    private String eventStatus;
    private Alarm alarm;

    /** Creates an empty instance (used by Hibernate). */
    public FaultAlarmInfo() {
    }

    public Integer getFaultAlarmInfoId() {
        return faultAlarmInfoId;
    }

    public void setFaultAlarmInfoId(Integer faultAlarmInfoId) {
        this.faultAlarmInfoId = faultAlarmInfoId;
    }

    public String getEventSource() {
        return eventSource;
    }

    public void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }

    public String getEventObjName() {
        return eventObjName;
    }

    public void setEventObjName(String eventObjName) {
        this.eventObjName = eventObjName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    public Alarm getAlarm() {
        return alarm;
    }

    public void setAlarm(Alarm alarm) {
        this.alarm = alarm;
    }

}
