package com.vmware.vim;

/**
 * Stand-in for the virtualisation manager's client API: what the manager tells about itself.
 */
public class AboutInfo {

    private final String apiVersion;
    private final String instanceUuid;

    /**
     * Creates the value.
     */
    public AboutInfo(String apiVersion, String instanceUuid) {
        this.apiVersion = apiVersion;
        this.instanceUuid = instanceUuid;
    }

    /**
     * Returns the version of the manager's API.
     */
    public String getApiVersion() {
        return apiVersion;
    }

    /**
     * Returns the unique id of this manager instance.
     */
    public String getInstanceUuid() {
        return instanceUuid;
    }
}
