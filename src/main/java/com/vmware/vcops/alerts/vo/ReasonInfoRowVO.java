package com.vmware.vcops.alerts.vo;

import java.io.Serializable;

/**
 * One row of the reason of an alert: a label such as "TRIGGER" or "RESOURCE" and its value.
 */
public class ReasonInfoRowVO implements Serializable {

    private static final long serialVersionUID = 7046389925183722713L;

    /**
     * Both fields are final, so a row cannot change once built.
     */
    private final String label;
    private final String value;

    /**
     * @param label the row's label
     * @param value the row's value, may be null
     */
    public ReasonInfoRowVO(String label, String value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public String toString() {
        // A null value prints as "null", e.g. "TRIGGER: null".
        return label + ": " + value;
    }
}
