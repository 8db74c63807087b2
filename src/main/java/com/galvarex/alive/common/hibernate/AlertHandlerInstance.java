/*
 * Groups a named plugin instance that can be switched on and off with the AlertHandlerIentifier
 * rows holding its setting values. Each of those rows points back here through its own
 * alertHandlerInstance field. The set starts empty, so a new instance can take rows at once, and
 * setAlertHandlerIentifiers stores the caller's set object itself rather than a copy.
 */
package com.galvarex.alive.common.hibernate;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A configured instance of an alert notification plugin; its settings are AlertHandlerIentifier
 * rows.
 */
public class AlertHandlerInstance implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer alertHanlderInstanceId;
    private String name;
    /**
     * Boolean rather than boolean: it can be null, so a check such as if (getStatus()) throws
     * NullPointerException on an instance whose status was never set.
     */
    private Boolean status;
    private AlertHandlerPlugin alertHandlerPlugin;
    /**
     * Starts as an empty HashSet with capacity 0, so the getter returns a usable set unless a
     * setter has passed in null.
     */
    private Set<AlertHandlerIentifier> alertHandlerIentifiers = new HashSet<AlertHandlerIentifier>(0);

    /** Creates an empty instance (used by Hibernate). */
    public AlertHandlerInstance() {
    }

    public Integer getAlertHanlderInstanceId() {
        return alertHanlderInstanceId;
    }

    public void setAlertHanlderInstanceId(Integer alertHanlderInstanceId) {
        this.alertHanlderInstanceId = alertHanlderInstanceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public AlertHandlerPlugin getAlertHandlerPlugin() {
        return alertHandlerPlugin;
    }

    public void setAlertHandlerPlugin(AlertHandlerPlugin alertHandlerPlugin) {
        this.alertHandlerPlugin = alertHandlerPlugin;
    }

    public Set<AlertHandlerIentifier> getAlertHandlerIentifiers() {
        return alertHandlerIentifiers;
    }

    public void setAlertHandlerIentifiers(Set<AlertHandlerIentifier> alertHandlerIentifiers) {
        this.alertHandlerIentifiers = alertHandlerIentifiers;
    }
}
