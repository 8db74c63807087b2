/*
 * Holds the value that one AlertHandlerInstance gives to one setting described by
 * AlertHandlerIdentifierDescriptions, so each row joins an instance to a key of a plugin. The
 * value has two slots, text and number, filled by separate setters; setting one leaves the other
 * unchanged. Rows of this type make up the alertHandlerIentifiers set of an instance, and each row
 * links back to that instance itself.
 */
package com.galvarex.alive.common.hibernate;

import java.io.Serializable;

/**
 * One setting of an alert handler instance: the value, as text and as a number, of a setting its
 * plugin describes.
 */
public class AlertHandlerIentifier implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer alertHandlerIentifierId;
    /**
     * Text form of the value; it stays null until setStringval runs, including after the
     * two-argument constructor.
     */
    private String stringval;
    /**
     * Numeric form, held as a Double: it can be null, and unboxing it to a double while unset
     * throws NullPointerException.
     */
    private Double val;
    private AlertHandlerInstance alertHandlerInstance;
    /**
     * Which setting this value belongs to; the setting's key is read through getAhiKey on this
     * description.
     */
    private AlertHandlerIdentifierDescriptions alertHandlerIdentifierDescriptions;

    /** Creates an empty instance (used by Hibernate). */
    public AlertHandlerIentifier() {
    }

    /** Creates an instance with the given values. */
    public AlertHandlerIentifier(AlertHandlerInstance alertHandlerInstance, AlertHandlerIdentifierDescriptions alertHandlerIdentifierDescriptions) {
        // Only the two links are filled here; the id and both value slots stay null until their
        // setters run.
        this.alertHandlerInstance = alertHandlerInstance;
        this.alertHandlerIdentifierDescriptions = alertHandlerIdentifierDescriptions;
    }

    public Integer getAlertHandlerIentifierId() {
        return alertHandlerIentifierId;
    }

    public void setAlertHandlerIentifierId(Integer alertHandlerIentifierId) {
        this.alertHandlerIentifierId = alertHandlerIentifierId;
    }

    public String getStringval() {
        return stringval;
    }

    public void setStringval(String stringval) {
        this.stringval = stringval;
    }

    public Double getVal() {
        return val;
    }

    public void setVal(Double val) {
        this.val = val;
    }

    public AlertHandlerInstance getAlertHandlerInstance() {
        return alertHandlerInstance;
    }

    public void setAlertHandlerInstance(AlertHandlerInstance alertHandlerInstance) {
        this.alertHandlerInstance = alertHandlerInstance;
    }

    public AlertHandlerIdentifierDescriptions getAlertHandlerIdentifierDescriptions() {
        return alertHandlerIdentifierDescriptions;
    }

    public void setAlertHandlerIdentifierDescriptions(AlertHandlerIdentifierDescriptions alertHandlerIdentifierDescriptions) {
        this.alertHandlerIdentifierDescriptions = alertHandlerIdentifierDescriptions;
    }
}
