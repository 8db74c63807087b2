package com.vmware.vim;

/**
 * Stand-in for the virtualisation manager's client API: the client side of an extension registered
 * with the manager.
 */
public class ExtensionClientInfo {

    private final String version;
    private final Description description;
    private final String company;
    private final String type;
    private final String url;

    /**
     * Creates the client information. The leading dynamic type and dynamic properties carry
     * nothing here.
     */
    public ExtensionClientInfo(String dynamicType,
            DynamicProperty[] dynamicProperty,
            String version,
            Description description,
            String company,
            String type,
            String url) {
        this.version = version;
        this.description = description;
        this.company = company;
        this.type = type;
        this.url = url;
    }
}
