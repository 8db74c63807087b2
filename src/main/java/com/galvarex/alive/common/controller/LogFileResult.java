package com.galvarex.alive.common.controller;

import com.galvarex.alive.common.logging.Log4jPropertiesConfig;

/**
 * The log settings read from a server process, or a failure.
 */
public class LogFileResult extends ControllerResultBase {

    private static final long serialVersionUID = -6911906093717411540L;

    private final Log4jPropertiesConfig log4jPropertiesConfig;

    /**
     * Creates the answer holding the settings.
     */
    public LogFileResult(Log4jPropertiesConfig log4jPropertiesConfig) {
        super();
        this.log4jPropertiesConfig = log4jPropertiesConfig;
    }

    /**
     * Creates the answer for a failed request.
     */
    public LogFileResult(String errorMsg) {
        super(errorMsg);
        this.log4jPropertiesConfig = null;
    }
}
