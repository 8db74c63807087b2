package com.galvarex.alive.common.manage;

import java.lang.management.ManagementFactory;
import java.util.HashSet;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.apache.log4j.Logger;

/**
 * Base of a server process that publishes management beans: it keeps the JMX domain, host, port
 * and server name that make up the beans' object names, and the MBean server they are registered
 * with.
 */
public class ServerBase {
    private static final Logger logger = Logger.getLogger(ServerBase.class);

    protected final String domainName;
    protected final String hostName;
    protected final String portNumber;
    protected final String serverName;
    protected final MBeanServer mbeanServer;

    /**
     * Creates the base.
     *
     * @param domainName JMX domain of the beans
     * @param hostName host name, used as the beans' type
     * @param portNumber port the server is reached at
     * @param serverName server name, used as the beans' name
     * @param mbeanServer the MBean server to register with; null for the platform MBean server
     */
    public ServerBase(String domainName, String hostName, String portNumber, String serverName, MBeanServer mbeanServer) {
        this.domainName = domainName;
        this.hostName = hostName;
        this.portNumber = portNumber;
        this.serverName = serverName;
        // When mbeanServer is null, the platform MBean server is used.
        this.mbeanServer = mbeanServer != null ? mbeanServer : ManagementFactory.getPlatformMBeanServer();
        logger.debug("Management for " + domainName + ":" + hostName + ":" + portNumber + "/" + serverName);
    }

    /**
     * Unregisters the server's bean and the Hibernate statistics beans registered beside it, so
     * that a later start in the same JVM (a new application context) can register them again.
     */
    public void unregisterMBeans() throws Exception {
        // The names go into a set of our own, so the server bean's name can be added without
        // touching the set returned by queryNames.
        Set<ObjectName> names = new HashSet<ObjectName>(
                mbeanServer.queryNames(ObjectName.getInstance("hibernate:type=statistics,*"), null));
        // For example, domain "alive", host "h1" and server "s1" give "alive:type=h1,name=s1". A
        // host or server name containing ',', '=' or ':' makes getInstance throw.
        names.add(ObjectName.getInstance(domainName + ":type=" + hostName + ",name=" + serverName));
        for (ObjectName name : names) {
            // Names that are not registered are skipped, so repeated calls do not throw
            // InstanceNotFoundException.
            if (mbeanServer.isRegistered(name)) {
                mbeanServer.unregisterMBean(name);
            }
        }
    }
}
