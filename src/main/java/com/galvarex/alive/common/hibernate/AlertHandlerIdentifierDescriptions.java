/*
 * Mutable bean that ties one setting key to the AlertHandlerPlugin declaring it; an
 * AlertHandlerIentifier points at one of these to say which setting its value fills.
 */
package com.galvarex.alive.common.hibernate;

import java.io.Serializable;

/**
 * Describes one setting (by its key) that an alert handler plugin takes.
 */
public class AlertHandlerIdentifierDescriptions implements Serializable {

    /**
     * Fixed, so Java serialization does not compute the id from the class's shape, and adding a
     * field keeps older serialized forms readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so a new instance has a null id until setAlerthandidentId runs.
     */
    private Integer alerthandidentId;
    private String ahiKey;
    /**
     * Owning plugin; it is null on a new instance, since the only constructor sets nothing.
     */
    private AlertHandlerPlugin alertHandlerPlugin;

    /** Creates an empty instance (used by Hibernate). */
    public AlertHandlerIdentifierDescriptions() {
    }

    public Integer getAlerthandidentId() {
        return alerthandidentId;
    }

    public void setAlerthandidentId(Integer alerthandidentId) {
        this.alerthandidentId = alerthandidentId;
    }

    public String getAhiKey() {
        return ahiKey;
    }

    public void setAhiKey(String ahiKey) {
        this.ahiKey = ahiKey;
    }

    public AlertHandlerPlugin getAlertHandlerPlugin() {
        return alertHandlerPlugin;
    }

    public void setAlertHandlerPlugin(AlertHandlerPlugin alertHandlerPlugin) {
        this.alertHandlerPlugin = alertHandlerPlugin;
    }
}
