package com.galvarex.alive.common.controller;

import java.io.Serializable;

/**
 * The state of one collector: its id, its type (3 is the collector local to the controller) and
 * whether it is up.
 */
public class CollectorStateResult implements Serializable {

    private static final long serialVersionUID = -6035120993358409718L;

    private final Integer collectorId;
    private final Integer type;
    private final boolean up;

    /**
     * Creates the state of a collector.
     */
    public CollectorStateResult(Integer collectorId, Integer type, boolean up) {
        this.collectorId = collectorId;
        this.type = type;
        this.up = up;
    }

    /** Returns the collector id. */
    public Integer getCollectorId() {
        return collectorId;
    }

    /**
     * Returns the collector type, null when not known.
     */
    public Integer getType() {
        return type;
    }
}
