package com.vmware.vim;

/**
 * Stand-in for the virtualisation manager's client API: a label and a summary describing something
 * registered with the manager.
 */
public class Description {

    private final String label;
    private final String summary;

    /**
     * Creates the description. The leading dynamic type and dynamic properties carry nothing here.
     */
    public Description(String dynamicType,
            DynamicProperty[] dynamicProperty,
            String label,
            String summary) {
        this.label = label;
        this.summary = summary;
    }
}
