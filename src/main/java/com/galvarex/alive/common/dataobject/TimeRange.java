package com.galvarex.alive.common.dataobject;

import java.io.Serializable;

/**
 * A span of time in milliseconds, from start to end, for example the time over which a metric has
 * data.
 */
public class TimeRange implements Serializable {

    private static final long serialVersionUID = 1865190273644178404L;

    private final long startTime;
    private final long endTime;

    /**
     * Creates a range from start to end.
     */
    public TimeRange(long startTime, long endTime) {
        // Nothing checks that start comes before end. For example, (2000, 1000) is accepted and
        // prints as "[2000, 1000]".
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return "[" + startTime + ", " + endTime + "]";
    }
}
