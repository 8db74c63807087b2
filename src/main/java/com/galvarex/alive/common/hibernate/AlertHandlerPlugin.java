package com.galvarex.alive.common.hibernate;

import java.io.Serializable;

/**
 * A kind of alert notification plugin (e-mail, SNMP trap), known by its handler key.
 */
public class AlertHandlerPlugin implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null on a new instance.
     */
    private Integer alerthanderId;
    /**
     * The key that tells plugin kinds apart; AlertHandlerInstance and
     * AlertHandlerIdentifierDescriptions both refer to this class.
     */
    private String handlerKey;

    /** Creates an empty instance (used by Hibernate). */
    public AlertHandlerPlugin() {
    }

    public Integer getAlerthanderId() {
        return alerthanderId;
    }

    public void setAlerthanderId(Integer alerthanderId) {
        this.alerthanderId = alerthanderId;
    }

    public String getHandlerKey() {
        return handlerKey;
    }

    public void setHandlerKey(String handlerKey) {
        this.handlerKey = handlerKey;
    }
}
