package com.galvarex.alive.common.logging;

import java.io.Serializable;
import java.util.Properties;

/**
 * The log4j settings of a server process (log4j.properties entries such as "log4j.rootLogger"),
 * read from or sent to that process.
 */
public class Log4jPropertiesConfig implements Serializable {

    /**
     * The fixed value keeps the serialized form compatible between the process that sends it and
     * the one that receives it.
     */
    private static final long serialVersionUID = -5243706310884624981L;

    /** The key of the root logger's level and appenders. */
    public static final String ROOT_LOGGER = "log4j.rootLogger";

    private final Properties properties = new Properties();

    /**
     * Creates a configuration holding a copy of the given entries.
     */
    public Log4jPropertiesConfig(Properties properties) {
        if (properties != null) {
            // putAll copies only the map entries, not the defaults of the given Properties. A
            // value set only as a default is therefore lost, and later changes to the caller's
            // object do not reach this copy.
            this.properties.putAll(properties);
        }
    }

    /**
     * Returns the root logger setting, for example "INFO, file"; null when not set.
     */
    public String getRootLogger() {
        return properties.getProperty(ROOT_LOGGER);
    }
}
