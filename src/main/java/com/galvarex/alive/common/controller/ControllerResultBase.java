package com.galvarex.alive.common.controller;

import java.io.Serializable;

/**
 * Base of the answers of the controller that can also report a failure: an answer built from an
 * error message is failed, any other is not.
 */
public abstract class ControllerResultBase implements Serializable {

    private static final long serialVersionUID = -3521179406582287339L;

    private final String errorMsg;
    private final boolean failed;

    /**
     * Creates a successful answer.
     */
    protected ControllerResultBase() {
        this.errorMsg = null;
        this.failed = false;
    }

    /**
     * Creates a failed answer with the given error message (which may be null when the cause had
     * no message).
     */
    protected ControllerResultBase(String errorMsg) {
        this.errorMsg = errorMsg;
        this.failed = true;
    }

    /**
     * Returns whether the request failed.
     */
    public boolean isFailed() {
        return failed;
    }

    /**
     * Returns the error message of a failed request, null otherwise.
     */
    public String getErrorMsg() {
        return errorMsg;
    }
}
