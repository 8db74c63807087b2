package com.galvarex.alive.common.controller;

/**
 * The progress of the system's start-up or self-monitoring work: a percentage and a status text.
 */
public class AliveSelfProgressInfo extends ControllerResultBase {

    private static final long serialVersionUID = 1459017329953340121L;

    private final int percentDone;
    private final String status;

    /**
     * Creates the progress.
     */
    public AliveSelfProgressInfo(int percentDone, String status) {
        super();
        this.percentDone = percentDone;
        this.status = status;
    }

    /**
     * Creates the answer for a failed request.
     */
    public AliveSelfProgressInfo(String errorMsg) {
        super(errorMsg);
        this.percentDone = 0;
        this.status = null;
    }
}
