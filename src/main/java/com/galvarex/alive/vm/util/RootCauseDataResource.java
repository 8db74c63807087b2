package com.galvarex.alive.vm.util;

import java.io.Serializable;

/**
 * One row of the root cause ranking: a container resource and the number of alarms grouped under
 * it.
 */
public class RootCauseDataResource implements Serializable {
    private static final long serialVersionUID = 6203338725401955207L;

    private final Integer resourceId;
    private final String resourceName;
    /**
     * Boxed like the id, so a row may hold null here; unboxing a null count from getAlarmsCount()
     * into an int throws a NullPointerException.
     */
    private final Integer alarmsCount;

    /**
     * Creates a ranking row.
     *
     * @param resourceId id of the resource
     * @param resourceName name of the resource
     * @param alarmsCount number of alarms of the resource
     */
    public RootCauseDataResource(Integer resourceId, String resourceName, Integer alarmsCount) {
        this.resourceId = resourceId;
        this.resourceName = resourceName;
        this.alarmsCount = alarmsCount;
    }

    /** Returns the id of the resource. */
    public Integer getResourceId() {
        return resourceId;
    }

    /** Returns the number of alarms of the resource. */
    public Integer getAlarmsCount() {
        return alarmsCount;
    }
}
