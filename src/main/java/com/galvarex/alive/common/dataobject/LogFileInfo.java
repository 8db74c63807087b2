package com.galvarex.alive.common.dataobject;

import java.io.Serializable;

/**
 * A log file of a server process: its name, its size in bytes and when it was last changed.
 */
public class LogFileInfo implements Serializable {

    private static final long serialVersionUID = 7718231420978316153L;

    private final String fileName;
    private final long size;
    private final long lastModified;

    /**
     * Creates the description of a log file.
     */
    public LogFileInfo(String fileName, long size, long lastModified) {
        // The values are stored as given. Nothing checks that the name is non-null or that the
        // size is non-negative.
        this.fileName = fileName;
        this.size = size;
        this.lastModified = lastModified;
    }
}
