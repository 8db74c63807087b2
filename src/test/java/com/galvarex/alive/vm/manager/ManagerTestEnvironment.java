package com.galvarex.alive.vm.manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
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
import com.galvarex.alive.common.rmi.VcopsControlInterface;
import com.galvarex.alive.rmi.RecordingController;
import com.galvarex.alive.vm.InsertedRows;

/**
 * What registering the manager stand-in needs and this machine lacks, set up before the Spring
 * context starts and removed afterwards: a client config file, a controller that accepts every
 * call, and a listener on the manager's port (the code opens a socket to it to learn its own
 * address). The manager is the shipped adapter instance VC-1, registered in place. Files it
 * changes are restored, and so are the rows of the tables registration writes (unregistering
 * deletes the instance's credentials).
 */
public final class ManagerTestEnvironment {

    static final String URL = "https://localhost/sdk";
    static final String ADMIN = "administrator";
    static final String ADMIN_PASSWORD = "admin123";
    static final String UUID_OF_MANAGER = "4f3c2a10-7d1e-4b8a-9c55-0a1b2c3d4e01";

    private final String name = "VC-1";
    private static final String[] KEPT_TABLES = {"Credential", "CredentialField", "AliveResource", "ResourceIdentifier", "AdapterResourceMap"};
    private final KeptFiles files = new KeptFiles();
    private boolean ciqRowBefore;
    private File localeDir;
    /** Kept for the whole JVM: the code's controller client holds on to the stub it looked up. */
    private static Remote controller;
    private static java.rmi.Remote controllerStub;
    private Registry registry;
    private String portBefore;
    private ServerSocket listener;

    /** A proxy type so the controller can be exported without a class of its own. */
    private interface Remote extends VcopsControlInterface {
    }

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

    VCRegistrationInfo info(String password) {
        return new VCRegistrationInfo(name, URL, ADMIN, password, ADMIN, ADMIN_PASSWORD, false, true);
    }

    void setUp() throws Exception {
        File clientConfig = files.keep(new File(System.getProperty("ALIVE_HOME"), "viClientConfig.xml"));
        if (!clientConfig.exists()) {
            Files.write(clientConfig.toPath(), "<config>\n  <url>https://localhost/vcops-vsphere</url>\n</config>\n".getBytes("UTF-8"));
        }
        File locale = new File(System.getProperty("ALIVE_HOME"), "extension/locale");
        if (!locale.exists()) {
            locale.mkdirs();
            localeDir = locale;
        }
        files.keep(new File(System.getProperty("ALIVE_BASE"), "user/conf/vc_uuid"));
        files.keep(new File(System.getProperty("ALIVE_BASE"), "install/statemarker"));
        files.keep(new File(System.getProperty("ALIVE_BASE"), "user/conf/lastregactivity"));
        ciqRowBefore = ciq("SELECT count(*) FROM cm_virtual_centers WHERE uuid = ?") > 0;
        tables(false);
        startController();
        try {
            listener = new ServerSocket(443, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            listener = null; // something already answers there
        }
    }

    void tearDown() throws Exception {
        try {
            if (listener != null) {
                listener.close();
            }
            stopController();
            tables(true);
        } finally {
            files.restore();
            if (!ciqRowBefore) {
                ciq("DELETE FROM cm_admin_settings WHERE vc_id IN (SELECT vc_id FROM cm_virtual_centers WHERE uuid = ?)");
                ciq("DELETE FROM cm_virtual_centers WHERE uuid = ?");
            }
            if (localeDir != null) {
                localeDir.delete();
                localeDir.getParentFile().delete();
            }
        }
    }

    /** Copies the kept tables aside, or puts their rows back from the copies and drops them. */
    private static void tables(final boolean restore) throws Exception {
        InsertedRows.inDb(new InsertedRows.Work() {
            public void run(Connection c) throws Exception {
                Statement st = c.createStatement();
                for (int i = KEPT_TABLES.length - 1; restore && i >= 0; i--) {
                    st.executeUpdate("DELETE FROM " + KEPT_TABLES[i]);
                }
                for (String table : KEPT_TABLES) {
                    st.executeUpdate(restore ? "INSERT INTO " + table + " SELECT * FROM kept_" + table + "; DROP TABLE kept_" + table
                            : "DROP TABLE IF EXISTS kept_" + table + "; CREATE TABLE kept_" + table + " AS SELECT * FROM " + table);
                }
                st.close();
            }
        });
    }

    /** Runs one statement on the CIQ database with the stand-in manager's UUID as parameter. */
    private static int ciq(String sql) throws Exception {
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
            st.setString(1, UUID_OF_MANAGER);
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
     * Starts a registry with a controller of this class on a free port and points the code's
     * controller settings at it, so that no other test's controller or registry is in the way.
     * The controller stays exported for the whole JVM.
     */
    private void startController() throws Exception {
        String key = RMIProperties.VCopsComponentEnum.CONTROLLER.getPortKey();
        portBefore = System.getProperty(key);
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        registry = LocateRegistry.createRegistry(port);
        System.setProperty(key, String.valueOf(port));
        RecordingController.forgetClientStub();
        if (controller == null) {
            controller = (Remote) Proxy.newProxyInstance(ManagerTestEnvironment.class.getClassLoader(), new Class[] {Remote.class},
                    new InvocationHandler() {
                        public Object invoke(Object proxy, Method m, Object[] args) {
                            Class<?> t = m.getReturnType();
                            if (t == boolean.class) {
                                return Boolean.TRUE;
                            } else if (t.isPrimitive() && t != void.class) {
                                return defaultOf(t);
                            }
                            return m.getName().equals("toString") ? "controller" : null;
                        }
                    });
            controllerStub = UnicastRemoteObject.exportObject(controller, 0);
        }
        registry.rebind("VcopsControlInterface", controllerStub);
    }

    private void stopController() throws Exception {
        String key = RMIProperties.VCopsComponentEnum.CONTROLLER.getPortKey();
        if (portBefore == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, portBefore);
        }
        UnicastRemoteObject.unexportObject(registry, true);
        RecordingController.forgetClientStub();
    }

    private static Object defaultOf(Class<?> t) {
        if (t == long.class) {
            return Long.valueOf(0);
        } else if (t == double.class) {
            return Double.valueOf(0);
        } else if (t == float.class) {
            return Float.valueOf(0);
        } else if (t == short.class) {
            return Short.valueOf((short) 0);
        } else if (t == byte.class) {
            return Byte.valueOf((byte) 0);
        } else if (t == char.class) {
            return Character.valueOf('\0');
        }
        return Integer.valueOf(0);
    }
}
