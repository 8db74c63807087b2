/*
 * Checks sign-in through the springAuthenticationManager bean of a context that
 * RetrievalTestEnvironment starts once for the class and stops after it. login sends a username
 * and password token and puts the result in SecurityContextHolder, as a request filter would. It
 * then returns the UserStruct carried in the authentication's details. The tests cover the
 * privilege sets of several users, sign-in by session id, logout, refused credentials, a user
 * without the needed privilege, and the resources AuthManager grants to the signed-in user.
 */
package com.vmware.vcops.api.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.security.AccessDeniedException;
import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationManager;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

import com.galvarex.alive.vm.RetrievalTestEnvironment;
import com.galvarex.alive.vm.VMResource;
import com.galvarex.alive.vm.manager.AuthManager;
import com.galvarex.alive.vm.manager.UserStruct;
import com.vmware.vcops.api.InventoryService;

/**
 * Signs the users of the manager stand-in in through the start's springAuthenticationManager, on
 * the shipped data (the adapter instance VC-1 with its credentials), with the stand-ins running
 * (needs the schema: bash .ci/db).
 */
public class VCOpsSpringAuthenticationProviderTest {

    private static ClassPathXmlApplicationContext context;

    @BeforeClass
    public static void start() throws Exception {
        context = RetrievalTestEnvironment.start();
    }

    @AfterClass
    public static void stop() {
        RetrievalTestEnvironment.stop(context);
    }

    /** Signs in as a security filter does: the result is put in the security context. */
    private static UserStruct login(String user, String password) {
        // A failed sign-in throws from here instead of returning, so the tests catch
        // BadCredentialsException or AccessDeniedException around login.
        Authentication auth = ((AuthenticationManager) context.getBean("springAuthenticationManager"))
                .authenticate(new UsernamePasswordAuthenticationToken(user, password));
        SecurityContextHolder.getContext().setAuthentication(auth);
        return (UserStruct) auth.getDetails();
    }

    private static Set<String> privileges(String user, String password) {
        // A TreeSet sorts the privilege names so their string form can be compared exactly.
        return new TreeSet<String>(Arrays.asList(login(user, password).getVcPrivileges()));
    }

    @Test
    public void managerUsersGetTheirPrivilegesThenSignInBySessionIdAndOut() {
        assertEquals("[Global.com.vmware.vcops, Global.com.vmware.vcopsAdmin]", privileges("administrator", "admin123").toString());
        assertEquals("[Global.com.vmware.vcops]", privileges("opsuser", "opsuser123").toString());
        UserStruct user = login("opsadmin", "opsadmin123");
        assertEquals("opsadmin", user.getUserAccount().getUserName());
        assertEquals("[Global.com.vmware.vcops, Global.com.vmware.vcopsAdmin]",
                new TreeSet<String>(Arrays.asList(user.getVcPrivileges())).toString());

        // A username of one space with the session id as password signs in as the user the session
        // belongs to.
        UserStruct bySession = login(" ", user.getVcSessionId());
        assertEquals("opsadmin", bySession.getUserAccount().getUserName());

        ((VCOpsSpringAuthenticationProvider) context.getBean("vcopsAuthenticationProvider")).logout();
        // logout leaves no authentication in the current security context.
        assertNull(SecurityContextHolder.getContext().getAuthentication());
        try {
            // After logout, the same session id is refused with BadCredentialsException.
            login("", user.getVcSessionId());
            fail("signed in with the session of a signed-out user");
        } catch (BadCredentialsException e) {
            // expected
        }
    }

    @Test
    public void wrongPasswordAndUserWithoutAccessAreBadCredentials() {
        // Both a wrong password and a user without access come back as bad credentials rather than
        // denied access.
        String[][] refused = {{"opsadmin", "wrong"}, {"noaccess", "noaccess123"}};
        for (String[] user : refused) {
            try {
                login(user[0], user[1]);
                fail("signed in as " + user[0]);
            } catch (BadCredentialsException e) {
                // expected
            }
        }
    }

    @Test(expected = AccessDeniedException.class)
    public void userWithoutTheProductPrivilegeIsDenied() {
        // These credentials pass, but the missing privilege surfaces as AccessDeniedException
        // instead.
        login("viewer", "viewer123");
    }

    @Test
    public void managerUserSeesTheObjectsTheManagerGrants() throws Exception {
        // Signs in first, so the permission and inventory calls run with opsuser in the security
        // context.
        login("opsuser", "opsuser123");
        Set<Integer> all = new HashSet<Integer>();
        // Asks about resources 1 to 14; the answer keeps twelve of them.
        for (int id = 1; id <= 14; id++) {
            all.add(id);
        }
        // all of VC-1 is in the manager's inventory, the power state resources 9 and 10 are not
        AuthManager authManager = (AuthManager) context.getBean("authManagerImpl");
        assertEquals("[1, 2, 3, 4, 5, 6, 7, 8, 11, 12, 13, 14]", new TreeSet<Integer>(authManager.getPermissions(all)).toString());

        InventoryService inventory = (InventoryService) context.getBean("inventoryService");
        // The world object's first child is the adapter instance VC-1, which has children of its
        // own.
        List<VMResource> children = inventory.getResourceChildren(inventory.getWorldObject());
        assertEquals("VC-1", children.get(0).getName());
        assertFalse(inventory.getResourceChildren(children.get(0)).isEmpty());
        assertTrue(inventory.getResourceTree(null).getChildren().size() > 0);
    }
}
