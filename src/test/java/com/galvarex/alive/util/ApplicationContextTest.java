/*
 * The whole class shares one Spring context, opened before the tests and closed after them. The
 * tests check that the static client lookups hand back the same bean instances that the context
 * holds under their names. They also check that starting the context has registered a management
 * bean on the platform MBean server.
 */
package com.galvarex.alive.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.management.ManagementFactory;

import javax.management.ObjectName;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.galvarex.alive.vm.DataRetriever;
import com.galvarex.alive.vm.DataRetrieverClient;
import com.galvarex.alive.vm.PropertyManagerImpl;
import com.galvarex.alive.vm.manager.RegistrationManager;
import com.galvarex.alive.vm.manager.ServiceManagerClient;

/**
 * Starts the application's Spring context from the shipped applicationContext.xml and checks
 * that its beans are created and wired under the names the code looks them up by.
 */
public class ApplicationContextTest {

    /**
     * This field is shared by both tests. It is set once in start and closed in stop, so the beans
     * and the registered MBean stay alive for the whole class.
     */
    private static ClassPathXmlApplicationContext context;

    @BeforeClass
    public static void start() {
        context = new ClassPathXmlApplicationContext("applicationContext.xml");
    }

    @AfterClass
    public static void stop() {
        context.close();
    }

    @Test
    public void servicesAreWiredUnderTheirNames() throws Exception {
        DataRetriever dataRetriever = DataRetrieverClient.getDataRetriever();
        // assertSame checks identity, so the client must return the bean instance itself, not an
        // equal one.
        assertSame(context.getBean("dataRetriever"), dataRetriever);
        assertSame(context.getBean("alivePropertyManager"), PropertyManagerImpl.getPropertyManager());
        // Only the bean's type is checked here, not its identity.
        assertTrue(context.getBean("registrationManager") instanceof RegistrationManager);
        assertNotNull(context.getBean("adminSystemManager"));
        assertNotNull(context.getBean("authenticationManagerImpl"));
        assertNotNull(ServiceManagerClient.getLicenseManager());
        assertNotNull(ServiceManagerClient.getRegistrationManager());
        assertNotNull(context.getBean("summaryInformation"));
    }

    @Test
    public void managementBeansAreRegistered() throws Exception {
        // isRegistered returns false, and the test fails, if nothing is registered under this
        // exact ObjectName while the context is open.
        assertTrue(ManagementFactory.getPlatformMBeanServer().isRegistered(
                new ObjectName("alive:type=localhost,name=web")));
    }
}
