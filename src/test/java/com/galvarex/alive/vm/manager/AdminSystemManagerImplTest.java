/*
 * Before anything starts, the class keeps vc_info.properties and vm2ip under ALIVE_BASE/install
 * and deletes them, so the tests begin with no stored hosting manager details. It then starts the
 * environment with the manager registered and takes the adminSystemManager bean. All tests share
 * that context and bean, and the class-level KeptFiles, which later also takes admin.pw, is
 * written back only after the environment stops.
 */
package com.galvarex.alive.vm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.galvarex.alive.common.exception.VcException;
import com.galvarex.alive.vm.manager.exception.InvalidDetailsException;

/**
 * The jobs of the adminSystemManager bean and of the connection manager that run without an
 * appliance, against the manager stand-in (registered through ManagerTestEnvironment): the hosting
 * manager's details and a VM's address found through it, the server state through the stand-in
 * statemarker.sh, the analytics VM address and the repair through the stand-in repairvapp.sh, the
 * users' manager sessions, and the shipped administrator password changed and back. Files they
 * write are restored.
 */
public class AdminSystemManagerImplTest {

    private static final String VM_UUID = "4237a9d2-1f0b-6c3e-8a44-5d6e7f809a20";

    private static ManagerTestEnvironment env;
    private static ClassPathXmlApplicationContext context;
    private static AdminSystemManager admin;
    private static final KeptFiles kept = new KeptFiles();
    private static File vcInfo;

    @BeforeClass
    public static void start() throws Exception {
        // Needs the ALIVE_BASE system property; if it is unset, the path starts with "null".
        String install = System.getProperty("ALIVE_BASE") + File.separator + "install";
        // Kept before it is deleted, so restore writes the contents back rather than leaving the
        // file gone.
        vcInfo = kept.keep(new File(install, "vc_info.properties"));
        vcInfo.delete();
        kept.keep(new File(install, "vm2ip")).delete();
        env = new ManagerTestEnvironment();
        context = env.start(true);
        admin = (AdminSystemManager) context.getBean("adminSystemManager");
    }

    @AfterClass
    public static void stop() throws Exception {
        // The finally restores the files even when stopping the environment throws.
        try {
            env.stop();
        } finally {
            kept.restore();
        }
    }

    @Test
    public void hostingManagerDetailsAndAVirtualMachinesAddress() throws Exception {
        try {
            // A wrong password must fail, and getIP then returning null shows that the failed
            // attempt stored nothing usable.
            admin.setHostingVcDetails(env.info("wrong"));
            fail("wrong password");
        } catch (VcException e) {
            // expected
        }
        assertNull(admin.getIP(VM_UUID));

        admin.setHostingVcDetails(env.info(ManagerTestEnvironment.ADMIN_PASSWORD));
        VCRegistrationInfo stored = admin.getHostingVcDetails();
        assertEquals(ManagerTestEnvironment.URL, stored.url);
        assertEquals(ManagerTestEnvironment.ADMIN, stored.username);
        assertEquals(ManagerTestEnvironment.ADMIN_PASSWORD, stored.password);
        // kept encrypted
        assertTrue(!new String(Files.readAllBytes(vcInfo.toPath()), "UTF-8").contains(ManagerTestEnvironment.ADMIN_PASSWORD));

        // With the details stored, the VM's address is expected to be found; an unknown uuid and a
        // null uuid both give null.
        assertEquals("127.0.0.1", admin.getIP(VM_UUID));
        assertNull(admin.getIP("00000000-0000-0000-0000-000000000000"));
        assertNull(admin.getIP(null));
    }

    @Test
    public void serverStateAndAnalyticsAddress() throws Exception {
        admin.setServerState(ServerState.Operational);
        assertEquals(ServerState.Operational, admin.getServerState());
        // Setting a second value shows that the getter reflects the last value set rather than a
        // fixed state.
        admin.setServerState(ServerState.PreRegistration);
        assertEquals(ServerState.PreRegistration, admin.getServerState());

        try {
            // Only this test sets the analytics address, so none is set yet here and the repair is
            // expected to refuse.
            admin.repairvApp();
            fail("no analytics VM address");
        } catch (InvalidDetailsException e) {
            // expected
        }
        // one VM here: the address is stored without checking the other VM
        admin.setAnalyticsVMIPAddress("127.0.0.2");
        assertEquals("127.0.0.2", admin.getAnalyticsVMIPAddress());
        // the repair points the analytics server and the controller at that address
        KeptFiles rmi = new KeptFiles();
        // A separate KeptFiles restores rmi.properties at the end of this test rather than at the
        // end of the class.
        File props = rmi.keep(new File(System.getProperty("ALIVE_BASE"), "user/conf/rmi.properties"));
        try {
            admin.repairvApp();
            String repaired = new String(Files.readAllBytes(props.toPath()), "UTF-8");
            assertTrue(repaired, repaired.contains("analytics.rmi.host=127.0.0.2\n"));
            assertTrue(repaired, repaired.contains("controller.rmi.host=127.0.0.2\n"));
        } finally {
            rmi.restore();
        }
    }

    @Test
    public void administratorPasswordIsTheDefaultUntilChanged() throws Exception {
        AdminAuthenticationManager auth = (AdminAuthenticationManager) context.getBean("adminAuthenticationManager");
        // Kept in the class-level KeptFiles, so admin.pw is written back after all tests.
        File adminPw = kept.keep(new File(System.getProperty("ALIVE_BASE"), "user/conf/install/admin.pw"));
        assertTrue(auth.isAdminPasswordDefault());
        auth.changeUserPassword("admin", "admin", "N3w-secret");
        try {
            assertFalse(auth.isAdminPasswordDefault());
            assertTrue(auth.isValidAdminPassword("admin", "N3w-secret"));
            // the appliance's password follows
            assertEquals("N3w-secret", new String(Files.readAllBytes(adminPw.toPath()), "UTF-8"));
        } finally {
            // The finally sets the password back to admin even when a check fails, so the default
            // holds again below.
            auth.changeUserPassword("admin", "N3w-secret", "admin");
        }
        assertTrue(auth.isAdminPasswordDefault());
    }

    @Test
    public void usersSessionsOnTheRegisteredManager() throws Exception {
        ConnectionManager connections = ServiceManagerClient.getConnectionManager();
        List<VcConnectionIntf> admins = connections.getAdminVcConn();
        // The registered manager is the only admin connection.
        assertEquals(1, admins.size());
        assertEquals(ManagerTestEnvironment.URL, admins.get(0).getVcURL());

        List<VcConnectionIntf> sessions = connections.addVcForUser("opsuser", "opsuser123");
        assertEquals(1, sessions.size());
        assertEquals("opsuser", sessions.get(0).getSessionUser());
        // The session looked up by URL and user is the same object that addVcForUser returned.
        assertSame(sessions.get(0), connections.getVcByUser(ManagerTestEnvironment.URL, "opsuser"));
        // A wrong password and a user without access both give no sessions.
        assertTrue(connections.addVcForUser("opsuser", "wrong").isEmpty());
        assertTrue(connections.addVcForUser("noaccess", "noaccess123").isEmpty());

        // Removing by session id is expected to drop the user's session, so the lookup then gives
        // null.
        connections.removeVcConnections(new String[] {sessions.get(0).getSessionId()});
        assertNull(connections.getVcByUser(ManagerTestEnvironment.URL, "opsuser"));
    }
}
