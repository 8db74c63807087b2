package com.galvarex.alive.vm.manager;

import static com.galvarex.alive.vm.InsertedRows.id;
import static com.galvarex.alive.vm.InsertedRows.inDb;

import java.io.File;
import java.io.FileInputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.galvarex.alive.common.rmi.RMIProperties;
import com.galvarex.alive.rmi.RecordingController;
import com.galvarex.alive.stubs.ControllerServer;
import com.galvarex.alive.stubs.SampleEnvironment;
import com.galvarex.alive.vm.InsertedRows;

/**
 * What registering the manager stand-in needs and this machine lacks, set up before the Spring
 * context starts and removed afterwards: the controller stand-in. The
 * manager is the shipped adapter instance VC-1, registered in place. Files it changes are
 * restored, and so are the rows of the tables registration writes (unregistering deletes the
 * instance's credentials).
 */
public final class ManagerTestEnvironment {

    static final String URL = "https://localhost/sdk";
    static final String ADMIN = "administrator";
    static final String ADMIN_PASSWORD = "admin123";
    static final String UUID_OF_MANAGER = "4f3c2a10-7d1e-4b8a-9c55-0a1b2c3d4e01";
    /** The second manager of the stand-in, which the shipped data does not hold. */
    static final String UUID_OF_SECOND = "4f3c2a10-7d1e-4b8a-9c55-0a1b2c3d4e02";

    private final String name = "VC-1";
    private static final String[] KEPT_TABLES = {"Credential", "CredentialField", "AliveResource", "ResourceIdentifier", "AdapterResourceMap"};
    private final KeptFiles files = new KeptFiles();
    /**
     * Whether the CIQ row of the manager existed before setUp. tearDown removes that row only if
     * it did not.
     */
    private boolean ciqRowBefore;
    /** Kept for the whole JVM: the code's controller client holds on to the stub it looked up. */
    private static ControllerServer controller;
    private Registry registry;
    private String portBefore;

    private ClassPathXmlApplicationContext context;
    private boolean registered;

    /**
     * Sets up and starts the application's context; with register, registers the manager stand-in
     * through its registrationManager bean.
     */
    public ClassPathXmlApplicationContext start(boolean register) throws Exception {
        setUp();
        context = new ClassPathXmlApplicationContext("applicationContext.xml");
        if (register) {
            ((RegistrationManager) context.getBean("registrationManager")).registerVC(info(ADMIN_PASSWORD));
            registered = true;
        }
        return context;
    }

    /** Unregisters the manager stand-in if start registered it, closes the context and tears down. */
    public void stop() throws Exception {
        // Unregisters while the context is still open. tearDown runs even if unregistering or
        // closing fails.
        try {
            if (registered) {
                ((RegistrationManager) context.getBean("registrationManager")).unregisterVC(info(ADMIN_PASSWORD));
            }
            if (context != null) {
                context.close();
            }
        } finally {
            tearDown();
        }
    }

    /** Returns what the file below ALIVE_BASE holds, trimmed. */
    String file(String path) throws Exception {
        return new String(Files.readAllBytes(new File(System.getProperty("ALIVE_BASE"), path).toPath()), "UTF-8").trim();
    }

    boolean ciqRowExists() throws Exception {
        return ciq("SELECT count(*) FROM cm_virtual_centers WHERE uuid = ?", UUID_OF_MANAGER) > 0;
    }

    /** Returns the first column of the query's first row in the main database, or null. */
    Integer dbId(final String sql, final Object... args) throws Exception {
        // A one-element array, because the anonymous Work cannot assign a local variable.
        final Integer[] result = new Integer[1];
        inDb(new InsertedRows.Work() {
            public void run(Connection c) throws Exception {
                result[0] = id(c, sql, args);
            }
        });
        return result[0];
    }

    VCRegistrationInfo info(String password) {
        // Only the first credentials take the given password. The second pair is always ADMIN with
        // ADMIN_PASSWORD.
        return new VCRegistrationInfo(name, URL, ADMIN, password, ADMIN, ADMIN_PASSWORD, false, true);
    }

    /** The second manager of the stand-in, as a new one to register. */
    VCRegistrationInfo second() {
        return new VCRegistrationInfo("VC-2", "https://localhost:9443/sdk", ADMIN, ADMIN_PASSWORD, ADMIN, ADMIN_PASSWORD, false,
                true);
    }

    void setUp() throws Exception {
        files.keep(new File(System.getProperty("ALIVE_HOME"), "viClientConfig.xml"));
        files.keep(new File(System.getProperty("ALIVE_BASE"), "user/conf/vc_uuid"));
        files.keep(new File(System.getProperty("ALIVE_BASE"), "install/statemarker"));
        files.keep(new File(System.getProperty("ALIVE_BASE"), "user/conf/lastregactivity"));
        // Read before anything registers, so it reflects the state this environment met.
        ciqRowBefore = ciqRowExists();
        // Copies the tables aside before the context can write to them.
        tables(false);
        startController();
    }

    void tearDown() throws Exception {
        try {
            // The controller goes first. Files are restored and CIQ rows removed even if restoring
            // the tables fails.
            stopController();
            tables(true);
        } finally {
            files.restore();
            // If the manager's row was already there, only the second manager's rows are removed.
            // Otherwise both managers' rows are removed.
            for (String uuid : ciqRowBefore ? new String[] {UUID_OF_SECOND} : new String[] {UUID_OF_MANAGER, UUID_OF_SECOND}) {
                // Settings rows are removed before the virtual center row their vc_id is selected
                // from.
                ciq("DELETE FROM cm_admin_settings WHERE vc_id IN (SELECT vc_id FROM cm_virtual_centers WHERE uuid = ?)", uuid);
                ciq("DELETE FROM cm_virtual_centers WHERE uuid = ?", uuid);
            }
        }
    }

    /** Copies the kept tables aside, or puts their rows back from the copies and drops them. */
    private static void tables(final boolean restore) throws Exception {
        InsertedRows.inDb(new InsertedRows.Work() {
            public void run(Connection c) throws Exception {
                Statement st = c.createStatement();
                // Empties the last table first and refills the first table first, so the list's
                // order decides which tables are written before which.
                for (int i = KEPT_TABLES.length - 1; restore && i >= 0; i--) {
                    st.executeUpdate("DELETE FROM " + KEPT_TABLES[i]);
                }
                for (String table : KEPT_TABLES) {
                    // DROP IF EXISTS clears a copy left by a run that stopped before restoring.
                    st.executeUpdate(restore ? "INSERT INTO " + table + " SELECT * FROM kept_" + table + "; DROP TABLE kept_" + table
                            : "DROP TABLE IF EXISTS kept_" + table + "; CREATE TABLE kept_" + table + " AS SELECT * FROM " + table);
                }
                st.close();
            }
        });
    }

    /** Runs one statement on the CIQ database with its parameters: a count, or the rows changed. */
    static int ciq(String sql, Object... args) throws Exception {
        Properties p = new Properties();
        FileInputStream in = new FileInputStream(new File(System.getProperty("CIQ_HOME"), "cm.properties"));
        try {
            p.load(in);
        } finally {
            in.close();
        }
        Connection c = DriverManager.getConnection(p.getProperty("jdbcUrl"), p.getProperty("ciqDbUsername"),
                p.getProperty("ciqDbPassword"));
        try {
            PreparedStatement st = c.prepareStatement(sql);
            for (int i = 0; i < args.length; i++) {
                st.setObject(i + 1, args[i]);
            }
            // A query yields a result set: its first row's first column is returned, which for a
            // count always exists. Any other statement returns its update count.
            if (st.execute()) {
                ResultSet rs = st.getResultSet();
                rs.next();
                return rs.getInt(1);
            }
            return st.getUpdateCount();
        } finally {
            c.close();
        }
    }

    /**
     * Starts a registry with the controller stand-in on a free port and points the code's
     * controller settings at it, so that no other test's controller or registry is in the way.
     * The controller stays exported for the whole JVM.
     */
    private void startController() throws Exception {
        String key = RMIProperties.VCopsComponentEnum.CONTROLLER.getPortKey();
        portBefore = System.getProperty(key);
        // Binding port 0 gets a free port, which is released for the registry to take.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        registry = LocateRegistry.createRegistry(port);
        System.setProperty(key, String.valueOf(port));
        // Makes the code's controller client look the controller up again in the new registry,
        // instead of reusing an earlier stub.
        RecordingController.forgetClientStub();
        // Created once per JVM and rebound into each new registry.
        if (controller == null) {
            controller = new ControllerServer(SampleEnvironment.load());
        }
        registry.rebind("VcopsControlInterface", controller);
    }

    private void stopController() throws Exception {
        String key = RMIProperties.VCopsComponentEnum.CONTROLLER.getPortKey();
        // Puts the port property back as it was, clearing it if it was unset.
        if (portBefore == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, portBefore);
        }
        // true unexports the registry even with calls in progress, freeing the port.
        UnicastRemoteObject.unexportObject(registry, true);
        RecordingController.forgetClientStub();
    }
}
