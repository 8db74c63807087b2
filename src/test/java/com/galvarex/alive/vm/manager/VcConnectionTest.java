package com.galvarex.alive.vm.manager;

import static org.junit.Assert.fail;

import org.junit.Test;

import com.vmware.vim.InvalidLogin;

/**
 * The command-line main of VcConnection against the manager stand-in of stubs/data/manager.json:
 * it signs in with the URL, user and password it is given.
 */
public class VcConnectionTest {

    @Test
    public void mainSignsInWithItsArguments() throws Exception {
        // The right password must return normally. The same arguments with a wrong one must throw
        // InvalidLogin.
        VcConnection.main(new String[] {ManagerTestEnvironment.URL, ManagerTestEnvironment.ADMIN, ManagerTestEnvironment.ADMIN_PASSWORD});
        try {
            VcConnection.main(new String[] {ManagerTestEnvironment.URL, ManagerTestEnvironment.ADMIN, "wrong"});
            fail("a wrong password signs in");
        } catch (InvalidLogin expected) {
        }
    }
}
