package com.galvarex.alive.common.dt;

/**
 * The kind of dynamic threshold to compute with the metric data; dt is the standard dynamic
 * threshold.
 */
public enum DTType {
    /** The standard dynamic threshold. */
    dt
}
