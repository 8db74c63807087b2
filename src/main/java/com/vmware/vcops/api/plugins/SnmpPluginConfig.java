package com.vmware.vcops.api.plugins;

import java.io.Serializable;

/**
 * Settings of the default SNMP notification plugin: where the traps go and their community.
 */
public class SnmpPluginConfig implements Serializable {

    private static final long serialVersionUID = 5329262010342618394L;

    private String host;
    /**
     * Zero until set; this class checks no range for the port and allows a null host or community.
     */
    private int port;
    private String community;

    /**
     * @return the trap destination host.
     */
    public String getHost() {
        return host;
    }

    /**
     * Sets the trap destination host.
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * @return the trap destination port.
     */
    public int getPort() {
        return port;
    }

    /**
     * Sets the trap destination port.
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * @return the SNMP community.
     */
    public String getCommunity() {
        return community;
    }

    /**
     * Sets the SNMP community.
     */
    public void setCommunity(String community) {
        this.community = community;
    }

    @Override
    public String toString() {
        // The community is written out in full, so this text carries it wherever it is logged.
        return "SnmpPluginConfig [host=" + host + ", port=" + port + ", community=" + community + "]";
    }
}
