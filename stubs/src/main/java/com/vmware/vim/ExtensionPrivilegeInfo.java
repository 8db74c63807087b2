package com.vmware.vim;

/**
 * Stand-in for the virtualisation manager's client API: a privilege that an extension adds to the
 * manager.
 */
public class ExtensionPrivilegeInfo {

    private final String privID;
    private final String privGroupName;

    /**
     * Creates the privilege information. The leading dynamic type and dynamic properties carry
     * nothing here.
     */
    public ExtensionPrivilegeInfo(String dynamicType,
            DynamicProperty[] dynamicProperty,
            String privID,
            String privGroupName) {
        this.privID = privID;
        this.privGroupName = privGroupName;
    }
}
