package com.galvarex.alive.common.util;

import org.apache.log4j.Level;

/**
 * Extra log4j levels. "information" is for messages about the state of the connections to the
 * analytics and controller servers, which must reach the log even when a logger only lets errors
 * through: it ranks above ERROR and below FATAL.
 */
public class CustomLogLevel extends Level {

    /**
     * Keep unchanged so that levels serialized by another build still deserialize.
     */
    private static final long serialVersionUID = -1947356282046581364L;

    /** Numeric rank of the information level, between ERROR (40000) and FATAL (50000). */
    public static final int INFORMATION_INT = ERROR_INT + 5000;

    /** The information level, printed as "INFORMATION". */
    public static final Level information = new CustomLogLevel(INFORMATION_INT, "INFORMATION", 6);

    /**
     * Creates a level with the given rank, name and syslog equivalent.
     */
    protected CustomLogLevel(int level, String levelStr, int syslogEquivalent) {
        // log4j compares levels by their rank, so information (40000 + 5000 = 45000) passes a
        // logger set to ERROR.
        super(level, levelStr, syslogEquivalent);
    }
}
