/*
 * Starts the environment once for the class without registering a manager, and stops it after all
 * tests. The one test checks the same serial twice, through checkLicense and through
 * registerLicenseKey, then compares the stored serial with what was read before.
 */
package com.galvarex.alive.vm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The enterprise licence through the manager the code looks up: the licence-check stand-in refuses
 * every serial, so no serial is taken (needs the schema: bash .ci/db).
 */
public class EnterpriseLicenseManagerImplTest {

    private static ManagerTestEnvironment env;

    @BeforeClass
    public static void start() throws Exception {
        env = new ManagerTestEnvironment();
        env.start(false);
    }

    @AfterClass
    public static void stop() throws Exception {
        env.stop();
    }

    @Test
    public void anySerialIsRefusedAsInvalidAndNotStored() throws Exception {
        EnterpriseLicenseManager manager = EnterpriseLicenseManagerImpl.getEnterpriseLicenseManager();
        // Read first, so the last check can show that the refused serial left it unchanged;
        // assertEquals also matches two nulls.
        String before = manager.getLicenseSerialFromDB();
        assertEquals(LicenseConstants.EnterpriseLicenseState.INVALID_SERIAL,
                manager.checkLicense("00000-00000-00000-00000-00000").getState());
        try {
            manager.registerLicenseKey("00000-00000-00000-00000-00000");
            fail("a refused serial was registered");
        } catch (EnterpriseLicenseException e) {
            assertEquals(LicenseConstants.EnterpriseLicenseState.INVALID_SERIAL, e.getState());
        }
        assertEquals(before, manager.getLicenseSerialFromDB());
    }
}
