package com.vmware.vim;

/**
 * Stand-in for the virtualisation manager's client API: a manager listed in the directory of
 * linked managers.
 */
public class ServiceEndpoint {

    private final String url;
    private final String instanceUuid;

    /**
     * Creates the value.
     */
    public ServiceEndpoint(String url, String instanceUuid) {
        this.url = url;
        this.instanceUuid = instanceUuid;
    }

    /**
     * Returns the URL of the manager's API.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Returns the unique id of the manager instance.
     */
    public String getInstanceUuid() {
        return instanceUuid;
    }
}
