package com.vmware.vim;

import java.util.Calendar;

/**
 * Stand-in for the virtualisation manager's client API: an extension registered with the manager.
 */
public class Extension {

    private String key;
    private String version;
    private String company;
    private Description description;
    private String subjectName;
    private Calendar lastHeartbeatTime;
    private ExtensionPrivilegeInfo[] privilegeList;
    private ExtensionClientInfo[] client;
    private ExtensionServerInfo[] server;
    private ExtensionResourceInfo[] resourceList;

    /**
     * Returns the key of the extension.
     */
    public String getKey() {
        return key;
    }

    /**
     * Sets the key of the extension.
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Returns the version of the extension.
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the version of the extension.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Sets the company.
     */
    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * Sets the description.
     */
    public void setDescription(Description description) {
        this.description = description;
    }

    /**
     * Returns the subject name of the extension's certificate.
     */
    public String getSubjectName() {
        return subjectName;
    }

    /**
     * Sets the subject name of the extension's certificate.
     */
    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    /**
     * Sets the time of the last heartbeat.
     */
    public void setLastHeartbeatTime(Calendar lastHeartbeatTime) {
        this.lastHeartbeatTime = lastHeartbeatTime;
    }

    /**
     * Sets the privileges the extension adds.
     */
    public void setPrivilegeList(ExtensionPrivilegeInfo[] privilegeList) {
        this.privilegeList = privilegeList;
    }

    /**
     * Sets the client sides.
     */
    public void setClient(ExtensionClientInfo[] client) {
        this.client = client;
    }

    /**
     * Returns the server sides.
     */
    public ExtensionServerInfo[] getServer() {
        return server;
    }

    /**
     * Sets the server sides.
     */
    public void setServer(ExtensionServerInfo[] server) {
        this.server = server;
    }

    /**
     * Sets the localised messages.
     */
    public void setResourceList(ExtensionResourceInfo[] resourceList) {
        this.resourceList = resourceList;
    }
}
