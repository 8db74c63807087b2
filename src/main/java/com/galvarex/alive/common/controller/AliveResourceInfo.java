package com.galvarex.alive.common.controller;

/**
 * How much the system handles: the number of resources and of metrics it collects.
 */
public class AliveResourceInfo extends ControllerResultBase {

    private static final long serialVersionUID = -8140931166512093487L;

    private final int resourceCount;
    private final long metricCount;

    /**
     * Creates the counts.
     */
    public AliveResourceInfo(int resourceCount, long metricCount) {
        super();
        this.resourceCount = resourceCount;
        this.metricCount = metricCount;
    }

    /**
     * Creates the answer for a failed request.
     */
    public AliveResourceInfo(String errorMsg) {
        super(errorMsg);
        this.resourceCount = 0;
        this.metricCount = 0;
    }
}
