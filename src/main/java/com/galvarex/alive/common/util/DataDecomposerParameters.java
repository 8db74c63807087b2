package com.galvarex.alive.common.util;

import java.io.Serializable;

/**
 * Parameters of the capacity computation that the analytics server runs on a metric (see
 * getDecompositionObject): how sure the projected breach must be, how far ahead to look and the
 * range the values are bounded to. Sent over RMI.
 */
public class DataDecomposerParameters implements Serializable {

    /**
     * Must match on both ends of RMI, or reading the object fails with InvalidClassException.
     */
    private static final long serialVersionUID = 6050297419102458165L;

    /** Probability, from 0 to 1, with which the projection must cross the threshold. */
    private double desiredProbability = 0.8;
    /** Whether the projection stops at the first breach. */
    private boolean stopOnBreach;
    /** Number of days ahead the projection looks for a breach. */
    private int maxDaysForCapacity = 365;
    /** Upper bound of the values, or null for none. */
    private Double yMax;
    /** Lower bound of the values, or null for none. */
    private Double yMin;

    /**
     * Creates parameters with probability 0.8, no stop on breach, one year ahead and no bounds.
     */
    public DataDecomposerParameters() {
    }

    public double getDesiredProbability() {
        return desiredProbability;
    }

    /**
     * Stored as given; the range 0 to 1 is not checked here.
     */
    public void setDesiredProbability(double desiredProbability) {
        this.desiredProbability = desiredProbability;
    }

    public boolean isStopOnBreach() {
        return stopOnBreach;
    }

    public void setStopOnBreach(boolean stopOnBreach) {
        this.stopOnBreach = stopOnBreach;
    }

    public int getMaxDaysForCapacity() {
        return maxDaysForCapacity;
    }

    /**
     * Counted in days; the default 365 looks one year ahead.
     */
    public void setMaxDaysForCapacity(int maxDaysForCapacity) {
        this.maxDaysForCapacity = maxDaysForCapacity;
    }

    public Double getyMax() {
        return yMax;
    }

    public void setyMax(Double yMax) {
        this.yMax = yMax;
    }

    public Double getyMin() {
        return yMin;
    }

    public void setyMin(Double yMin) {
        this.yMin = yMin;
    }

    @Override
    public String toString() {
        // Lists yMin before yMax; unset bounds print as null.
        return "DataDecomposerParameters[desiredProbability=" + desiredProbability + ", stopOnBreach="
                + stopOnBreach + ", maxDaysForCapacity=" + maxDaysForCapacity + ", yMin=" + yMin
                + ", yMax=" + yMax + "]";
    }
}
