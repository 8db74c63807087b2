package com.galvarex.alive.vm;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

import com.galvarex.alive.common.hibernate.UserAccount;
import com.galvarex.alive.common.rmi.RMIProperties;
import com.galvarex.alive.stubs.AnalyticsServer;
import com.galvarex.alive.stubs.ControllerServer;
import com.galvarex.alive.vm.manager.UserStruct;

/**
 * What the data retrieval tests share: the analytics and controller stand-ins started in-process,
 * the application's context built from applicationContext.xml and a signed-in user whose objects
 * are not checked, as the web layer leaves it.
 */
public final class RetrievalTestEnvironment {

    private RetrievalTestEnvironment() {
    }

    /** Starts the stand-ins and the context, and signs the test user in. */
    public static ClassPathXmlApplicationContext start() throws Exception {
        startStandIn(AnalyticsServer.class, RMIProperties.VCopsComponentEnum.ANALYTICS, "VcopsDataInterface");
        startStandIn(ControllerServer.class, RMIProperties.VCopsComponentEnum.CONTROLLER, "VcopsControlInterface");
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");
        // User id 1, with object permissions not checked.
        signIn("retrieval-test", Integer.valueOf(1), false);
        return context;
    }

    /**
     * Signs a user of the manager in as the web layer does: a token whose details are the user's
     * UserStruct with the given privileges.
     */
    public static void signIn(String userName, Integer userId, boolean checkObjectPermissions, String... privileges) {
        UserAccount account = new UserAccount();
        account.setUserId(userId);
        account.setUserName(userName);
        // The credentials in the token are not checked here.
        UsernamePasswordAuthenticationToken token = new UsernamePasswordAuthenticationToken(userName, "x");
        token.setDetails(new UserStruct(account, null, null, null, privileges, true, checkObjectPermissions));
        SecurityContextHolder.getContext().setAuthentication(token);
    }

    /** Signs the test user out and closes the context. */
    public static void stop(ClassPathXmlApplicationContext context) {
        // The user is signed out first, so the context is closed with nobody signed in.
        SecurityContextHolder.clearContext();
        context.close();
    }

    /** Runs the stand-in's main (which serves forever) on a daemon thread until its name is bound. */
    private static void startStandIn(final Class<?> type, RMIProperties.VCopsComponentEnum component, String name) throws Exception {
        Registry registry = LocateRegistry.getRegistry(RMIProperties.getInstance().getRmiPort(component));
        try {
            // Drops a binding left by an earlier run, so the lookup loop below cannot succeed on a
            // dead stub.
            registry.unbind(name);
        } catch (Exception e) {
            // no registry or nothing bound yet
        }
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    // The cast passes the empty array as main's single argument instead of
                    // spreading it as the varargs of invoke.
                    type.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, type.getSimpleName());
        thread.setDaemon(true);
        thread.start();
        // At most 200 tries 50 ms apart, about 10 seconds, before giving up.
        for (int i = 0; i < 200; i++) {
            try {
                LocateRegistry.getRegistry(RMIProperties.getInstance().getRmiPort(component)).lookup(name);
                return;
            } catch (Exception e) {
                Thread.sleep(50);
            }
        }
        throw new IllegalStateException(name + " was not bound");
    }
}
