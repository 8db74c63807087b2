package com.galvarex.alive.common.controller;

/**
 * The state of the controller: whether it is monitoring and how many resources it monitors.
 */
public class ControllerStateResult extends ControllerResultBase {

    private static final long serialVersionUID = 6651245039916871320L;

    private final boolean monitoring;
    private final int monitoredResources;

    /**
     * Creates the state of a reachable controller.
     */
    public ControllerStateResult(boolean monitoring, int monitoredResources) {
        super();
        this.monitoring = monitoring;
        this.monitoredResources = monitoredResources;
    }

    /**
     * Creates the answer for a controller whose state could not be read.
     */
    public ControllerStateResult(String errorMsg) {
        super(errorMsg);
        this.monitoring = false;
        this.monitoredResources = 0;
    }
}
