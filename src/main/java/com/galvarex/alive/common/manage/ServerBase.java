package com.galvarex.alive.common.manage;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;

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
        this.mbeanServer = mbeanServer != null ? mbeanServer : ManagementFactory.getPlatformMBeanServer();
        logger.debug("Management for " + domainName + ":" + hostName + ":" + portNumber + "/" + serverName);
    }

    /** Returns the domain name. */
    public String getDomainName() {
        return domainName;
    }

    /** Returns the host name. */
    public String getHostName() {
        return hostName;
    }

    /** Returns the port number. */
    public String getPortNumber() {
        return portNumber;
    }

    /** Returns the server name. */
    public String getServerName() {
        return serverName;
    }

    /** Returns the mbean server. */
    public MBeanServer getMbeanServer() {
        return mbeanServer;
    }
}
