package com.vmware.vim;

/**
 * Stand-in for the virtualisation manager's client API: a role of the manager, a named set of
 * privileges given to users.
 */
public class AuthorizationRole {

    private final int roleId;
    private final String[] privilege;

    /**
     * Creates the value.
     */
    public AuthorizationRole(int roleId, String[] privilege) {
        this.roleId = roleId;
        this.privilege = privilege;
    }

    /**
     * Returns the id of the role (-1 is the administrator role, which holds every privilege).
     */
    public int getRoleId() {
        return roleId;
    }

    /**
     * Returns the privileges the role grants.
     */
    public String[] getPrivilege() {
        return privilege;
    }
}
