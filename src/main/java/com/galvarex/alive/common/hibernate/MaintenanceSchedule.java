/*
 * Plain holder for a maintenance schedule's id and name, with getters and setters and no logic. It
 * keeps default Object equality, so two instances with the same id are still distinct.
 */
package com.galvarex.alive.common.hibernate;

import java.io.Serializable;

/**
 * A maintenance schedule that resources can follow.
 */
public class MaintenanceSchedule implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer maintenanceScheduleId;
    private String name;

    /** Creates an empty instance (used by Hibernate). */
    public MaintenanceSchedule() {
    }

    public Integer getMaintenanceScheduleId() {
        return maintenanceScheduleId;
    }

    public void setMaintenanceScheduleId(Integer maintenanceScheduleId) {
        this.maintenanceScheduleId = maintenanceScheduleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
