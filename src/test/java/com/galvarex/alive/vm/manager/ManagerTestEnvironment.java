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
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.galvarex.alive.common.rmi.RMIProperties;
import com.galvarex.alive.rmi.RecordingController;
import com.galvarex.alive.stubs.ControllerServer;
import com.galvarex.alive.stubs.SampleEnvironment;
import com.galvarex.alive.vm.InsertedRows;

/**
 * What registering the manager stand-in needs and this machine lacks, set up before the Spring
 * context starts and removed afterwards: the VMWARE adapter, credential and identifier kinds in the
 * main database, a client config file and the controller stand-in. Files it changes
 * are restored, and rows it or the registration created are deleted.
 */
public final class ManagerTestEnvironment {

    static final String URL = "https://localhost/sdk";
    static final String ADMIN = "administrator";
    static final String ADMIN_PASSWORD = "admin123";
    static final String UUID_OF_MANAGER = "4f3c2a10-7d1e-4b8a-9c55-0a1b2c3d4e01";

    private final InsertedRows rows = new InsertedRows();
    private final String name = "t1-manager-" + UUID.randomUUID();
    private final KeptFiles files = new KeptFiles();
    private boolean ciqRowBefore;
    private File localeDir;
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
        final Integer[] result = new Integer[1];
        inDb(new InsertedRows.Work() {
            public void run(Connection c) throws Exception {
                result[0] = id(c, sql, args);
            }
        });
        return result[0];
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
        ciqRowBefore = ciqRowExists();
        addKinds();
        startController();
    }

    void tearDown() throws Exception {
        try {
            stopController();
            deleteRows();
        } finally {
            files.restore();
            if (!ciqRowBefore) {
                ciq("DELETE FROM cm_admin_settings WHERE vc_id IN (SELECT vc_id FROM cm_virtual_centers WHERE uuid = ?)", UUID_OF_MANAGER);
                ciq("DELETE FROM cm_virtual_centers WHERE uuid = ?", UUID_OF_MANAGER);
            }
            if (localeDir != null) {
                localeDir.delete();
                localeDir.getParentFile().delete();
            }
        }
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
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        registry = LocateRegistry.createRegistry(port);
        System.setProperty(key, String.valueOf(port));
        RecordingController.forgetClientStub();
        if (controller == null) {
            controller = new ControllerServer(SampleEnvironment.load());
        }
        registry.rebind("VcopsControlInterface", controller);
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

    private void addKinds() throws Exception {
        inDb(new InsertedRows.Work() {
            public void run(Connection c) throws Exception {
                if (id(c, "SELECT COLL_ID FROM Collector WHERE TYPE = 3") == null) {
                    rows.insert(c, "Collector", "COLL_ID", "INSERT INTO Collector (NAME, TYPE) VALUES ('t1', 3)");
                }
                Integer kind = id(c, "SELECT ADAPTER_KIND_ID FROM AdapterKind WHERE ADAPTER_KEY = 'VMWARE'");
                if (kind == null) {
                    kind = rows.insert(c, "AdapterKind", "ADAPTER_KIND_ID",
                            "INSERT INTO AdapterKind (ADAPTER_KEY, NAME_ID) VALUES ('VMWARE', 9001)");
                }
                Integer resKind = id(c, "SELECT RESKND_ID FROM ResourceKind WHERE ADAPTER_KIND_ID = ? AND TYPE = 7", kind);
                if (resKind == null) {
                    resKind = rows.insert(c, "ResourceKind", "RESKND_ID", "INSERT INTO ResourceKind (RESKND_KEY, "
                            + "ADAPTER_KIND_ID, TYPE, SHOW_TAG, DT_ENABLED, DYNAMIC) VALUES ('t1 adapter instance', ?, 7, "
                            + "true, true, false)", kind);
                }
                if (id(c, "SELECT CREDKIND_ID FROM CredentialKind WHERE ADAPTER_KIND_ID = ?", kind) == null) {
                    Integer credKind = rows.insert(c, "CredentialKind", "CREDKIND_ID",
                            "INSERT INTO CredentialKind (ADAPTER_KIND_ID) VALUES (?)", kind);
                    String[] keys = {"USER", "PASSWORD"};
                    for (int i = 0; i < keys.length; i++) {
                        rows.insert(c, "CredentialKindField", "CREDKINDFIELD_ID", "INSERT INTO CredentialKindField "
                                + "(CREDKIND_ID, CREDKINDFIELD_KEY, PASSWORD, ADAPTER_KIND_ID, NAME_ID, DISPLAY_ORDER) "
                                + "VALUES (?, ?, ?, ?, ?, ?)", credKind, keys[i], i == 1, kind, 9010 + i, i);
                    }
                }
                // Every credential field needs its name, which the code's credential query joins
                Statement st = c.createStatement();
                ResultSet rs = st.executeQuery("SELECT f.NAME_ID, f.CREDKINDFIELD_KEY FROM CredentialKindField f "
                        + "WHERE f.ADAPTER_KIND_ID = " + kind + " AND NOT EXISTS (SELECT 1 FROM Localized_Name n WHERE "
                        + "n.NAME_ID = f.NAME_ID AND n.ADAPTER_KIND_ID = f.ADAPTER_KIND_ID)");
                List<String> names = new ArrayList<String>();
                while (rs.next()) {
                    names.add(rs.getInt(1) + ", " + kind + ", LANG_ID, '" + rs.getString(2) + "'");
                    rows.remember("DELETE FROM Localized_Name WHERE NAME_ID = " + rs.getInt(1) + " AND ADAPTER_KIND_ID = "
                            + kind);
                }
                for (String values : names) {
                    st.executeUpdate("INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT "
                            + values + " FROM Language WHERE LANG_CODE = 'en'");
                }
                st.close();
                String[] idents = {"VCURL", "AUTODISCOVERY", "PROCESSCHANGEEVENTS"};
                for (String ident : idents) {
                    if (id(c, "SELECT RKIDENT_ID FROM ResourceKindIdent WHERE RESKND_ID = ? AND RKIDENT_KEY = ?",
                            resKind, ident) == null) {
                        rows.insert(c, "ResourceKindIdent", "RKIDENT_ID", "INSERT INTO ResourceKindIdent (RKIDENT_KEY, "
                                + "RESKND_ID, ADAPTER_KIND_ID) VALUES (?, ?, ?)", ident, resKind, kind);
                    }
                }
            }
        });
    }

    /** Deletes the rows the registrations of this environment left, then the kinds it added. */
    private void deleteRows() throws Exception {
        inDb(new InsertedRows.Work() {
            public void run(Connection c) throws Exception {
                Statement st = c.createStatement();
                String resources = "(SELECT RESOURCE_ID FROM AliveResource WHERE NAME = '" + name + "')";
                String creds = "(SELECT CRED_ID FROM AliveResource WHERE NAME = '" + name + "' UNION SELECT CRED_ID FROM "
                        + "Credential WHERE NAME IN (SELECT 'VCAdminCredentials' || RESOURCE_ID FROM AliveResource WHERE "
                        + "NAME = '" + name + "'))";
                st.executeUpdate("CREATE TEMP TABLE t1_creds AS " + creds);
                st.executeUpdate("DELETE FROM ResourceIdentifier WHERE RESOURCE_ID IN " + resources);
                st.executeUpdate("DELETE FROM AdapterResourceMap WHERE PARENT_ID IN " + resources);
                st.executeUpdate("DELETE FROM AliveResource WHERE NAME = '" + name + "'");
                st.executeUpdate("DELETE FROM CredentialField WHERE CRED_ID IN (SELECT * FROM t1_creds)");
                st.executeUpdate("DELETE FROM Credential WHERE CRED_ID IN (SELECT * FROM t1_creds)");
                st.executeUpdate("DROP TABLE t1_creds");
                st.close();
                rows.delete(c);
            }
        });
    }
}
