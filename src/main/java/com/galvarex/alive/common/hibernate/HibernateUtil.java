package com.galvarex.alive.common.hibernate;

import com.galvarex.alive.util.MiscUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Holds the one Hibernate SessionFactory of the application. It is built on first use from
 * hibernate.cfg.xml (dialect, driver, mappings) and the connection settings of db.properties,
 * each of which a system property of the same name (db.url, db.user, db.password) overrides.
 */
public final class HibernateUtil {
    private static final Logger logger = Logger.getLogger(HibernateUtil.class);

    /** Class path resource with the Hibernate configuration. */
    public static final String CONFIG_RESOURCE = "/hibernate.cfg.xml";
    /** Class path resource with the connection settings. */
    public static final String DB_PROPERTIES_RESOURCE = "/db.properties";
    /** Name of the JDBC URL setting. */
    public static final String DB_URL = "db.url";
    /** Name of the database user setting. */
    public static final String DB_USER = "db.user";
    /** Name of the database password setting. */
    public static final String DB_PASSWORD = "db.password";

    /**
     * Used when db.properties is missing or has no db.url, and no db.url system property is set.
     */
    private static final String DEFAULT_URL = "jdbc:postgresql://localhost:5432/alive";
    /**
     * Used when neither the file nor a system property sets db.user.
     */
    private static final String DEFAULT_USER = "alive";

    /**
     * Read and written only inside the synchronized getSessionFactory.
     */
    private static SessionFactory sessionFactory;

    private HibernateUtil() {
    }

    /**
     * Returns the shared SessionFactory, building it on the first call.
     */
    public static synchronized SessionFactory getSessionFactory() {
        // A factory that was closed is replaced on the next call instead of being returned.
        // Building happens under the class lock, so two threads never build at once.
        if (sessionFactory == null || sessionFactory.isClosed()) {
            // If building throws, the field keeps its old value, so the next call tries again.
            sessionFactory = buildSessionFactory();
        }
        return sessionFactory;
    }

    /**
     * Opens a new session of the shared SessionFactory; the caller closes it.
     */
    public static Session openSession() {
        // Each call opens a separate session; nothing here tracks or closes it.
        return getSessionFactory().openSession();
    }

    /**
     * Returns the connection settings: db.properties from the class path, each value replaced by
     * a system property of the same name when one is set.
     */
    public static Properties getConnectionSettings() {
        Properties settings = new Properties();
        // The defaults go in first so that load() overwrites them with any values in the file.
        // There is no default password.
        settings.setProperty(DB_URL, DEFAULT_URL);
        settings.setProperty(DB_USER, DEFAULT_USER);
        InputStream in = HibernateUtil.class.getResourceAsStream(DB_PROPERTIES_RESOURCE);
        if (in != null) {
            try {
                settings.load(in);
            } catch (IOException e) {
                // A read failure is only logged, and the method goes on with whatever settings
                // already holds.
                logger.warn("Could not read " + DB_PROPERTIES_RESOURCE + ": " + e.getMessage());
            } finally {
                MiscUtils.closeNoThrow(in);
            }
        } else {
            logger.warn(DB_PROPERTIES_RESOURCE + " not found on the class path, using defaults");
        }
        // System properties are applied last, so they win over both the defaults and the file. For
        // example, -Ddb.user=x beats db.user in db.properties, and even an empty system property
        // replaces the value.
        for (String name : new String[] {DB_URL, DB_USER, DB_PASSWORD}) {
            String value = System.getProperty(name);
            if (value != null) {
                settings.setProperty(name, value);
            }
        }
        return settings;
    }

    private static SessionFactory buildSessionFactory() {
        try {
            // configure() reads the dialect, driver and mappings first. The connection properties
            // set after it replace any given in the XML.
            Configuration configuration = new Configuration().configure(CONFIG_RESOURCE);
            Properties settings = getConnectionSettings();
            configuration.setProperty("hibernate.connection.url", settings.getProperty(DB_URL));
            configuration.setProperty("hibernate.connection.username", settings.getProperty(DB_USER));
            // db.password has no default, so an empty password is used when neither the file nor a
            // system property sets it.
            configuration.setProperty("hibernate.connection.password", settings.getProperty(DB_PASSWORD, ""));
            // Only the URL is logged, not the user or password.
            logger.info("Building Hibernate SessionFactory for " + settings.getProperty(DB_URL));
            return configuration.buildSessionFactory();
        } catch (RuntimeException e) {
            logger.error("Initial SessionFactory creation failed: " + e.getMessage(), e);
            // Rethrown after logging so callers of getSessionFactory see the failure;
            // sessionFactory keeps its previous value.
            throw e;
        }
    }
}
