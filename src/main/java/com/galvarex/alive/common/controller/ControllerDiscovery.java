package com.galvarex.alive.common.controller;

import com.galvarex.alive.common.adapter3.DiscoveryResult;

/**
 * The answer to a discovery request on a collector: the discovery result, or a failure, or a time
 * out when the collector did not answer in time.
 */
public class ControllerDiscovery extends ControllerResultBase {

    private static final long serialVersionUID = -2437710498735916625L;

    private final DiscoveryResult discoveryResult;
    private final boolean timedOut;

    /**
     * Creates the answer holding a result.
     */
    public ControllerDiscovery(DiscoveryResult discoveryResult) {
        super();
        this.discoveryResult = discoveryResult;
        this.timedOut = false;
    }

    /**
     * Creates the answer for a failed request.
     */
    public ControllerDiscovery(String errorMsg) {
        this(errorMsg, false);
    }

    /**
     * Creates the answer for a failed request, timedOut telling whether the wait timed out.
     */
    public ControllerDiscovery(String errorMsg, boolean timedOut) {
        super(errorMsg);
        this.discoveryResult = null;
        this.timedOut = timedOut;
    }
}
