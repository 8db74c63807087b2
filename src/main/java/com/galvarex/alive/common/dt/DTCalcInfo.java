package com.galvarex.alive.common.dt;

import java.io.Serializable;

/**
 * The state of the dynamic threshold calculation: whether it is running, when the last run
 * started and ended (null when never), and how many resources the current or last run covers and
 * has done.
 */
public class DTCalcInfo implements Serializable {

    private static final long serialVersionUID = -4107769151806255493L;

    private final boolean running;
    /**
     * Both times are boxed so that null can mean the step never happened, unlike a primitive 0.
     */
    private final Long lastStartTime;
    private final Long lastEndTime;
    private final int totalResources;
    private final int processedResources;

    /**
     * Creates the calculation state.
     */
    public DTCalcInfo(boolean running, Long lastStartTime, Long lastEndTime, int totalResources, int processedResources) {
        this.running = running;
        this.lastStartTime = lastStartTime;
        this.lastEndTime = lastEndTime;
        // The counts are stored as given. Nothing ensures that processed is at most total or that
        // total is non-zero, so a caller computing a share must guard against zero.
        this.totalResources = totalResources;
        this.processedResources = processedResources;
    }

    /** Returns whether running. */
    public boolean isRunning() {
        return running;
    }

    /** Returns the total resources. */
    public int getTotalResources() {
        return totalResources;
    }

    /** Returns the processed resources. */
    public int getProcessedResources() {
        return processedResources;
    }
}
