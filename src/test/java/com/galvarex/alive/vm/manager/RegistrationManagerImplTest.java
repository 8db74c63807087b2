/*
 * Drives the registrationManager bean and checks each registration step against files under the
 * install and conf directories and against database rows that env.dbId reads.
 * ManagerTestEnvironment starts one Spring context for the whole class, so all tests share that
 * context and bean. Each test that registers a manager unregisters it before it ends, which leaves
 * IsRegistered false for the next test. JUnit does not fix the order of tests, and the
 * wrong-password test relies on that reset. The property-manager test swaps a collaborator on the
 * shared bean and puts the context's own one back in a finally block.
 */
package com.galvarex.alive.vm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.galvarex.alive.common.exception.InvalidAdminLoginException;
import com.galvarex.alive.vm.PropertyManager;
import com.galvarex.alive.vm.PropertyManagerImpl;
import com.galvarex.alive.vm.manager.exception.ExtensionExistsException;
import com.galvarex.alive.vm.util.VCStatusInfo;
import com.galvarex.alive.vm.util.VCStatusInfo.RegistrationStatus;

/**
 * Registers the manager stand-in through the registrationManager bean, lists it, registers it again,
 * unregisters it and purges its data, and checks the refusals on the way (needs the schema: bash
 * .ci/db, and the admin tool: stubs/appliance/setup.sh).
 */
public class RegistrationManagerImplTest {

    /**
     * Shared by all tests: it starts the context in start() and stops it in stop(), and it
     * supplies the registration info, file contents and database lookups that the assertions use.
     */
    private static ManagerTestEnvironment env;
    private static ClassPathXmlApplicationContext context;
    private static RegistrationManager registrationManager;

    @BeforeClass
    public static void start() throws Exception {
        env = new ManagerTestEnvironment();
        context = env.start(false);
        // The tests call the bean through its interface; the third test casts it further to
        // RegistrationManagerImpl to replace its property manager.
        registrationManager = (RegistrationManager) context.getBean("registrationManager");
    }

    @AfterClass
    public static void stop() throws Exception {
        // Runs once after all tests. A test that fails partway has no finally, so its registration
        // stays in place for the tests that run later.
        env.stop();
    }

    @Test
    public void registersListsReRegistersAndUnregistersTheManager() throws Exception {
        // The second registerVC below succeeds only while info.force keeps the value env.info gave
        // it; the test sets force to false only after that call.
        VCRegistrationInfo info = env.info(ManagerTestEnvironment.ADMIN_PASSWORD);
        assertEquals(RegistrationManager.REG_STATUS.SUCCESS, registrationManager.registerVC(info));
        // env.file reads these files back as text, so the state marker must hold exactly
        // Operational, while the UUID file only has to contain the manager's UUID.
        assertEquals("Operational", env.file("install/statemarker"));
        assertTrue(env.file("user/conf/vc_uuid").contains(ManagerTestEnvironment.UUID_OF_MANAGER));
        assertTrue(env.ciqRowExists());
        assertNotNull(env.dbId("SELECT RESOURCE_ID FROM AliveResource WHERE NAME = ?", info.name));
        // Looks the manager up by its URL; the status must show it both registered and connected,
        // under the name it was registered with.
        VCStatusInfo status = registrationManager.getVCStatusInfo(info.url, true);
        assertEquals(RegistrationStatus.REGISTERED, status.getRegistrationStatus());
        assertEquals(VCStatusInfo.ConnectionStatus.CONNECTED, status.getConnectionStatus());
        assertEquals(info.name, status.getName());
        assertTrue(registrationManager.IsRegistered());

        // The same manager again is registered in place, not listed twice; without force it is refused
        assertEquals(RegistrationManager.REG_STATUS.SUCCESS, registrationManager.registerVC(info));
        // The list form of getVCStatusInfo returns one entry per registered manager, so a size of
        // 1 shows the second registration replaced the first rather than adding an entry.
        assertEquals(1, registrationManager.getVCStatusInfo(false).size());
        info.force = false;
        try {
            registrationManager.registerVC(info);
            fail("registered twice without force");
        } catch (ExtensionExistsException e) {
            // expected
        }

        // The licence check refuses, so the registered manager is unlicensed
        List<VcConnectionIntf> unlicensed = ServiceManagerClient.getLicenseManager().getUnlicensed();
        // The single unlicensed entry must be this manager's URL, so no other registration may be
        // left over from another test.
        assertEquals(1, unlicensed.size());
        assertEquals(ManagerTestEnvironment.URL, unlicensed.get(0).getVcURL());

        // Unregistering must set the state marker back to NoRegistration and IsRegistered back to
        // false, which is the state the other tests expect when they start.
        assertTrue(registrationManager.unregisterVC(info));
        assertEquals(RegistrationStatus.NOT_REGISTERED,
                registrationManager.getVCStatusInfo(info.url, false).getRegistrationStatus());
        assertFalse(registrationManager.IsRegistered());
        assertEquals("NoRegistration", env.file("install/statemarker"));
    }

    @Test
    public void purgeRemovesAnUnregisteredManagersRowsAndLetsItRegisterAgain() throws Exception {
        // A second manager's info, so its rows can be found by a name different from the first
        // test's.
        VCRegistrationInfo info = env.second();
        assertEquals(RegistrationManager.REG_STATUS.SUCCESS, registrationManager.registerVC(info));
        Integer resource = env.dbId("SELECT RESOURCE_ID FROM AliveResource WHERE NAME = ?", info.name);
        // The credential id is read from the resource row before the purge, because purgeData
        // removes that row and the link to the credential with it.
        Integer credential = env.dbId("SELECT CRED_ID FROM AliveResource WHERE RESOURCE_ID = ?", resource);
        assertNotNull(env.dbId("SELECT CRED_ID FROM Credential WHERE CRED_ID = ?", credential));
        assertTrue(registrationManager.unregisterVC(info));

        // The purge runs only after unregistering, so the test covers purging a manager that is no
        // longer registered.
        assertTrue(registrationManager.purgeData(info.name));
        // The test treats a null from dbId as "no such row", which is how it checks that both rows
        // are gone.
        assertNull(env.dbId("SELECT RESOURCE_ID FROM AliveResource WHERE RESOURCE_ID = ?", resource));
        assertNull(env.dbId("SELECT CRED_ID FROM Credential WHERE CRED_ID = ?", credential));
        // Registering again after the purge must succeed; the test then unregisters and purges
        // once more so that none of the second manager's rows remain.
        assertEquals(RegistrationManager.REG_STATUS.SUCCESS, registrationManager.registerVC(info));
        assertTrue(registrationManager.unregisterVC(info));
        assertTrue(registrationManager.purgeData(info.name));
    }

    @Test
    public void registersWhenTheClientConfigFileIsNotToBeChanged() throws Exception {
        Properties settings = new Properties();
        // Starts from the shipped settings under ALIVE_BASE so every other property keeps its real
        // value; only the extension-file flag is switched off.
        File shipped = new File(System.getProperty("ALIVE_BASE"), "user/conf/web/aliveconfig.properties");
        try (InputStream in = new FileInputStream(shipped)) {
            settings.load(in);
        }
        settings.setProperty(PropertyManagerImpl.changeVIClientExtensionFile, "false");
        // The changed copy goes to a temporary file, so the shipped file itself is never written.
        File changed = File.createTempFile("aliveconfig", ".properties");
        try (OutputStream out = new FileOutputStream(changed)) {
            settings.store(out, null);
        }
        RegistrationManagerImpl impl = (RegistrationManagerImpl) registrationManager;
        // Replaces the property manager on the shared singleton bean, so every other test would
        // see it until the finally block puts alivePropertyManager back.
        impl.setPropertyManager(new PropertyManagerImpl(changed.getPath()));
        try {
            VCRegistrationInfo info = env.info(ManagerTestEnvironment.ADMIN_PASSWORD);
            assertEquals(RegistrationManager.REG_STATUS.SUCCESS, registrationManager.registerVC(info));
            assertTrue(registrationManager.unregisterVC(info));
        } finally {
            impl.setPropertyManager((PropertyManager) context.getBean("alivePropertyManager"));
            // File.delete returns false instead of throwing, so a failure to remove the temporary
            // file cannot hide the outcome of the test itself.
            changed.delete();
        }
    }

    @Test
    public void wrongAdminPasswordIsRefusedBeforeAnythingChanges() throws Exception {
        try {
            registrationManager.registerVC(env.info("wrong"));
            fail("registered with a wrong password");
        } catch (InvalidAdminLoginException e) {
            // The exception must name the admin user that was refused, and IsRegistered must stay
            // false afterwards, so the password check comes before any change.
            assertEquals(ManagerTestEnvironment.ADMIN, e.getUserName());
        }
        assertFalse(registrationManager.IsRegistered());
    }

    @Test
    public void readsTheManagerBeforeRegistering() throws Exception {
        VCRegistrationInfo info = env.info(ManagerTestEnvironment.ADMIN_PASSWORD);
        // The three reads here work from the info alone and the test never registers, so they
        // leave no registration behind for other tests.
        assertEquals(ManagerTestEnvironment.UUID_OF_MANAGER, registrationManager.getVcUUID(info));
        // Compares the list's toString, so the manager must report exactly one linked host,
        // localhost.
        assertEquals("[localhost]", registrationManager.getLinkedVCs(info).toString());
        // Both server types are asked for, but exactly one source must come back: a localhost
        // server at version 1.5.1.
        List<RegistrationManager.SourceServerDetails> sources = registrationManager.getSourceService(info,
                Arrays.asList(RegistrationManager.ServerType.CIQ, RegistrationManager.ServerType.VCOps10Std));
        assertEquals(1, sources.size());
        assertEquals("localhost", sources.get(0).getHostname());
        assertEquals("1.5.1", sources.get(0).getVersion());
    }
}
