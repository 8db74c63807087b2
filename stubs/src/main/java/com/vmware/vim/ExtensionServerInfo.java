package com.vmware.vim;

/**
 * Stand-in for the virtualisation manager's client API: the server side of an extension registered
 * with the manager.
 */
public class ExtensionServerInfo {

    private final String url;
    private final Description description;
    private final String company;
    private final String type;
    private final String[] adminEmail;
    private final String serverThumbprint;

    /**
     * Creates the server information. The leading dynamic type and dynamic properties carry
     * nothing here.
     */
    public ExtensionServerInfo(String dynamicType,
            DynamicProperty[] dynamicProperty,
            String url,
            Description description,
            String company,
            String type,
            String[] adminEmail,
            String serverThumbprint) {
        this.url = url;
        this.description = description;
        this.company = company;
        this.type = type;
        this.adminEmail = adminEmail;
        this.serverThumbprint = serverThumbprint;
    }

    /**
     * Returns the URL of the server.
     */
    public String getUrl() {
        return url;
    }
}
