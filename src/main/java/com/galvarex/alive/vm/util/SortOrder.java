package com.galvarex.alive.vm.util;

import java.io.Serializable;

/**
 * Direction of a sort, held as one of the strings {@link #ASC} and {@link #DESC}.
 */
public class SortOrder implements Serializable {
    private static final long serialVersionUID = -2309180424766420372L;

    /** Ascending order. */
    public static final String ASC = "ASC";
    /** Descending order. */
    public static final String DESC = "DESC";

    /**
     * Stored as given, possibly null or another string; ASC.equals(getOrder()) compares without a
     * NullPointerException on null.
     */
    private final String order;

    /**
     * Creates a sort direction.
     *
     * @param order {@link #ASC} or {@link #DESC}
     */
    public SortOrder(String order) {
        this.order = order;
    }

    /**
     * Returns the direction string.
     *
     * @return {@link #ASC} or {@link #DESC}
     */
    public String getOrder() {
        return order;
    }
}
