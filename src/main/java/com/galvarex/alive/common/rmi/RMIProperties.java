package com.galvarex.alive.common.rmi;

import com.galvarex.alive.util.MiscUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * The RMI host and port of each server component. The values come, in this order of precedence,
 * from a system property, from the settings file $ALIVE_BASE/user/conf/rmi.properties when it
 * exists, and from the defaults: host localhost and a distinct port per component. The keys are
 * "&lt;component&gt;.rmi.host" and "&lt;component&gt;.rmi.port" with the component in lower case,
 * for example "analytics.rmi.port".
 */
public class RMIProperties {
    private static final Logger logger = Logger.getLogger(RMIProperties.class);

    /** The name of the settings file under $ALIVE_BASE/user/conf. */
    public static final String FILE_NAME = "rmi.properties";

    /** The host used when no setting gives one. */
    public static final String DEFAULT_HOST = "localhost";

    /**
     * The server components reached over RMI, each with its default port.
     */
    public enum VCopsComponentEnum {
        /** The analytics server, which serves VcopsDataInterface. */
        ANALYTICS(1300),
        /** The controller, which serves VcopsControlInterface. */
        CONTROLLER(1301);

        private final int defaultPort;

        private VCopsComponentEnum(int defaultPort) {
            this.defaultPort = defaultPort;
        }

        /**
         * Returns the port used when no setting gives one.
         */
        public int getDefaultPort() {
            return defaultPort;
        }

        /**
         * Returns the key of the component's host setting, for example "analytics.rmi.host".
         */
        public String getHostKey() {
            return name().toLowerCase() + ".rmi.host";
        }

        /**
         * Returns the key of the component's port setting, for example "analytics.rmi.port".
         */
        public String getPortKey() {
            return name().toLowerCase() + ".rmi.port";
        }
    }

    /**
     * Guarded by the class lock in getInstance. The file is read once per JVM, so later edits to
     * it are not seen.
     */
    private static RMIProperties instance;

    private final Properties settings = new Properties();

    /**
     * Returns the shared instance, reading the settings file on first use.
     */
    public static synchronized RMIProperties getInstance() {
        if (instance == null) {
            instance = new RMIProperties(defaultSettingsFile());
        }
        return instance;
    }

    /**
     * Returns $ALIVE_BASE/user/conf/rmi.properties, or null when ALIVE_BASE is not set.
     */
    static File defaultSettingsFile() {
        // ALIVE_BASE is read as a system property, not as an environment variable.
        String aliveBase = System.getProperty("ALIVE_BASE");
        if (aliveBase == null) {
            return null;
        }
        // For example, ALIVE_BASE "base" gives base/user/conf/rmi.properties on Unix.
        return new File(aliveBase + File.separator + "user" + File.separator + "conf" + File.separator + FILE_NAME);
    }

    /**
     * Reads the given settings file; a null or missing file leaves only system properties and
     * defaults.
     */
    RMIProperties(File settingsFile) {
        // isFile is false both for a missing file and for a directory.
        if (settingsFile != null && settingsFile.isFile()) {
            InputStream in = null;
            try {
                in = new FileInputStream(settingsFile);
                settings.load(in);
                logger.info("Read RMI settings from " + settingsFile);
            } catch (IOException e) {
                // Entries that load read before the failure are kept.
                logger.warn("Could not read RMI settings from " + settingsFile + ": " + e.getMessage());
                logger.debug(e.getMessage(), e);
            } finally {
                // The stream is closed whether or not reading succeeded.
                MiscUtils.closeNoThrow(in);
            }
        }
    }

    private String getSetting(String key) {
        String value = System.getProperty(key);
        // A blank system property does not override the file.
        if (value == null || value.trim().length() == 0) {
            value = settings.getProperty(key);
        }
        // Values are trimmed, and a blank file value counts as unset, so the default applies.
        return value != null && value.trim().length() > 0 ? value.trim() : null;
    }

    /**
     * Returns the RMI host of the component.
     */
    public String getRmiHost(VCopsComponentEnum component) {
        String host = getSetting(component.getHostKey());
        return host != null ? host : DEFAULT_HOST;
    }

    /**
     * Returns the RMI port of the component; a setting that is not a number gives the default.
     */
    public int getRmiPort(VCopsComponentEnum component) {
        String port = getSetting(component.getPortKey());
        if (port != null) {
            try {
                return Integer.parseInt(port);
            } catch (NumberFormatException e) {
                logger.warn("Ignoring the RMI port " + port + " of " + component + ": not a number");
            }
        }
        // With no usable setting, ANALYTICS gets 1300 and CONTROLLER gets 1301.
        return component.getDefaultPort();
    }
}
