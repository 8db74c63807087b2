package com.galvarex.alive.common.hibernate;

import java.io.Serializable;

/**
 * An entry of the administrative action log: when (milliseconds since the epoch) and what was
 * done.
 */
public class AdminLog implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer adminLogId;
    /**
     * The timestamp is boxed, so a row without one loads as null. Unboxing it would throw
     * NullPointerException.
     */
    private Long timestamp;
    private String description;

    /** Creates an empty instance (used by Hibernate). */
    public AdminLog() {
    }

    public Integer getAdminLogId() {
        return adminLogId;
    }

    public void setAdminLogId(Integer adminLogId) {
        this.adminLogId = adminLogId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
