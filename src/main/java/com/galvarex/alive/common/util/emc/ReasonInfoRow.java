package com.galvarex.alive.common.util.emc;

import java.io.Serializable;

/**
 * One line of the reason of an alert, as shown in the alert's details: a label such as
 * "TRIGGER", "RESOURCE", "KPI NAME" or "VALUES", and its text.
 */
public class ReasonInfoRow implements Serializable {

    private static final long serialVersionUID = -5369186356010328377L;

    private String label;
    private String value;

    /**
     * Creates a line with the given label and text.
     */
    public ReasonInfoRow(String label, String value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public String toString() {
        // E.g. "KPI NAME: cpu"; a null label or value prints as the text "null".
        return label + ": " + value;
    }
}
