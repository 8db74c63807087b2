package com.galvarex.alive.vm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.galvarex.alive.common.exception.InvalidAdminLoginException;
import com.galvarex.alive.vm.util.VCStatusInfo;
import com.galvarex.alive.vm.util.VCStatusInfo.RegistrationStatus;

/**
 * Registers the manager stand-in through the registrationManager bean, lists it, registers it again
 * and unregisters it, and checks the refusals on the way (needs the schema: bash .ci/db).
 */
public class RegistrationManagerImplTest {

    private static ManagerTestEnvironment env;
    private static ClassPathXmlApplicationContext context;
    private static RegistrationManager registrationManager;

    @BeforeClass
    public static void start() throws Exception {
        env = new ManagerTestEnvironment();
        context = env.start(false);
        registrationManager = (RegistrationManager) context.getBean("registrationManager");
    }

    @AfterClass
    public static void stop() throws Exception {
        env.stop();
    }

    @Test
    public void registersListsReRegistersAndUnregistersTheManager() throws Exception {
        VCRegistrationInfo info = env.info(ManagerTestEnvironment.ADMIN_PASSWORD);
        assertNotNull(registrationManager.registerVC(info));
        VCStatusInfo status = registrationManager.getVCStatusInfo(info.url, false);
        assertEquals(RegistrationStatus.REGISTERED, status.getRegistrationStatus());
        assertEquals(info.name, status.getName());
        assertTrue(registrationManager.IsRegistered());

        // The same manager again is registered in place, not listed twice
        assertNotNull(registrationManager.registerVC(info));
        assertEquals(1, registrationManager.getVCStatusInfo(false).size());

        // The licence check refuses, so the registered manager is unlicensed
        List<VcConnectionIntf> unlicensed = ServiceManagerClient.getLicenseManager().getUnlicensed();
        assertEquals(1, unlicensed.size());
        assertEquals(ManagerTestEnvironment.URL, unlicensed.get(0).getVcURL());

        registrationManager.unregisterVC(info);
        assertEquals(RegistrationStatus.NOT_REGISTERED,
                registrationManager.getVCStatusInfo(info.url, false).getRegistrationStatus());
        assertFalse(registrationManager.IsRegistered());
    }

    @Test
    public void wrongAdminPasswordIsRefusedBeforeAnythingChanges() throws Exception {
        try {
            registrationManager.registerVC(env.info("wrong"));
            fail("registered with a wrong password");
        } catch (InvalidAdminLoginException e) {
            assertEquals(ManagerTestEnvironment.ADMIN, e.getUserName());
        }
        assertFalse(registrationManager.IsRegistered());
    }

    @Test
    public void readsTheManagerBeforeRegistering() throws Exception {
        VCRegistrationInfo info = env.info(ManagerTestEnvironment.ADMIN_PASSWORD);
        assertEquals(ManagerTestEnvironment.UUID_OF_MANAGER, registrationManager.getVcUUID(info));
        assertEquals("[vc2.localhost]", registrationManager.getLinkedVCs(info).toString());
        List<RegistrationManager.SourceServerDetails> sources = registrationManager.getSourceService(info,
                Arrays.asList(RegistrationManager.ServerType.CIQ, RegistrationManager.ServerType.VCOps10Std));
        assertEquals(1, sources.size());
        assertEquals("localhost", sources.get(0).getHostname());
        assertEquals("1.5.1", sources.get(0).getVersion());
    }
}
