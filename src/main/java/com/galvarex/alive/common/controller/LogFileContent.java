package com.galvarex.alive.common.controller;

import java.util.ArrayList;
import java.util.List;

/**
 * A run of lines read from a log file, with the position of the line after the last one read and
 * whether the end of the file was reached; or a failure.
 */
public class LogFileContent extends ControllerResultBase {

    private static final long serialVersionUID = 1121938577126301768L;

    private final List<String> lines = new ArrayList<String>();
    private final int nextLinePosition;
    private final boolean endOfFile;

    /**
     * Creates the answer holding the lines read.
     */
    public LogFileContent(List<String> lines, int nextLinePosition, boolean endOfFile) {
        super();
        if (lines != null) {
            this.lines.addAll(lines);
        }
        this.nextLinePosition = nextLinePosition;
        this.endOfFile = endOfFile;
    }

    /**
     * Creates the answer for a failed request.
     */
    public LogFileContent(String errorMsg) {
        super(errorMsg);
        this.nextLinePosition = 0;
        this.endOfFile = true;
    }
}
