package com.vmware.vcops.alerts;

import java.io.Serializable;

/**
 * Sort order on one alert field, ascending or descending.
 */
public final class Ordering implements Serializable {

    private static final long serialVersionUID = -2417430129865271146L;

    private final AlertField<?> field;
    private final boolean inAscendingOrder;

    /**
     * Private, so instances come only from orderAscending and orderDescending.
     */
    private Ordering(AlertField<?> field, boolean inAscendingOrder) {
        // Checked here so getField and toString never meet a null field.
        if (field == null) {
            throw new IllegalArgumentException("field cannot be null");
        }
        // Both fields are final and the class cannot be subclassed, so an ordering never changes
        // once built.
        this.field = field;
        this.inAscendingOrder = inAscendingOrder;
    }

    /**
     * Orders by the given field, smallest first.
     */
    public static Ordering orderAscending(AlertField<?> field) {
        return new Ordering(field, true);
    }

    /**
     * Orders by the given field, largest first.
     */
    public static Ordering orderDescending(AlertField<?> field) {
        return new Ordering(field, false);
    }

    /**
     * @return the field to sort on.
     */
    public AlertField<?> getField() {
        return field;
    }

    /**
     * @return true for ascending order, false for descending.
     */
    public boolean isInAscendingOrder() {
        return inAscendingOrder;
    }

    @Override
    public String toString() {
        return "Ordering [field=" + field.getFieldName() + ", " + (inAscendingOrder ? "ASC" : "DESC") + "]";
    }
}
