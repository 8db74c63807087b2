package com.vmware.vcops.api.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.security.AccessDeniedException;
import org.springframework.security.Authentication;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

import com.galvarex.alive.vm.manager.ManagerTestEnvironment;
import com.galvarex.alive.vm.manager.UserStruct;

/**
 * Logs in to the application through the Spring Security provider with the users of the manager
 * stand-in, once the stand-in is registered (needs the schema: bash .ci/db).
 */
public class VCOpsSpringAuthenticationProviderTest {

    private static ManagerTestEnvironment registration;
    private static ClassPathXmlApplicationContext context;
    private static VCOpsSpringAuthenticationProvider provider;

    @BeforeClass
    public static void start() throws Exception {
        registration = new ManagerTestEnvironment();
        context = registration.start(true);
        provider = (VCOpsSpringAuthenticationProvider) context.getBean("vcopsAuthenticationProvider");
    }

    @AfterClass
    public static void stop() throws Exception {
        SecurityContextHolder.clearContext();
        registration.stop();
    }

    private static Authentication login(String user, String password) {
        return provider.authenticate(new UsernamePasswordAuthenticationToken(user, password));
    }

    @Test
    public void managerUserLogsInAndThenBySessionId() {
        Authentication auth = login("opsadmin", "opsadmin123");
        assertTrue(auth.isAuthenticated());
        assertSame(auth, SecurityContextHolder.getContext().getAuthentication());
        UserStruct user = (UserStruct) auth.getDetails();
        assertEquals("opsadmin", user.getUserAccount().getUserName());
        // The admin privilege brings the plain one with it
        assertTrue(Arrays.asList(user.getVcPrivileges()).contains("Global.com.vmware.vcops"));

        Authentication bySession = login(" ", user.getVcSessionId());
        assertEquals(user.getVcSessionId(), ((UserStruct) bySession.getDetails()).getVcSessionId());

        provider.logout();
        assertNull(SecurityContextHolder.getContext().getAuthentication());
    }

    @Test
    public void wrongPasswordAndUnknownSessionAreBadCredentials() {
        UsernamePasswordAuthenticationToken token = new UsernamePasswordAuthenticationToken("opsadmin", "wrong");
        try {
            provider.authenticate(token);
            fail("logged in with a wrong password");
        } catch (BadCredentialsException e) {
            assertFalse(token.isAuthenticated());
        }
        try {
            login("", "no-such-session");
            fail("logged in with an unknown session id");
        } catch (BadCredentialsException e) {
            // expected
        }
    }

    @Test(expected = AccessDeniedException.class)
    public void userWithoutTheProductPrivilegeIsDenied() {
        login("viewer", "viewer123");
    }
}
