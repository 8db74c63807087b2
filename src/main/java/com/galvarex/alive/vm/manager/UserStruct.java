/*
 * Holds what is known about a logged-in user: the stored account, VC session ids, VC ids, granted
 * privileges and two flags. hasAdminPrivileges combines the account's super-admin flag with the
 * privilege list to decide admin rights.
 */
package com.galvarex.alive.vm.manager;

import com.galvarex.alive.common.hibernate.UserAccount;

import java.io.Serializable;

public class UserStruct implements Serializable {
    /**
     * Fixed so serialized instances stay readable as long as the field layout stays compatible.
     */
    private static final long serialVersionUID = 8072589937468520668L;
    private UserAccount userAccount;
    private String vcSessionId;
    private String[] vcServerSessionIds;
    private String[] vcids;
    private String[] privileges;
    private boolean isVCAuthenticatedUser;

    /**
     * The seven-argument form sets checkObjectPermissions explicitly; the six-argument form below
     * passes true.
     */
    public UserStruct(UserAccount user,
                      String vcSessionId,
                      String[] vcServerSessionIds, String[] vcids,
                      String[] privileges,
                      boolean isVCAuthenticatedUser,
                      boolean checkObjectPermissions)
    {
        this.userAccount = user;
        this.vcSessionId = vcSessionId;
        this.vcServerSessionIds = vcServerSessionIds;
        this.vcids = vcids;
        this.privileges = privileges;
        // This assignment overrides the field initializer at the end of the class, which runs
        // before the constructor body.
        this.checkObjectPermissions = checkObjectPermissions;
        setVCAuthenticatedUser(isVCAuthenticatedUser);
    }

    public UserStruct(UserAccount user,
                      String vcSessionId,
                      String[] vcServerSessionIds, String[] vcids,
                      String[] privileges,
                      boolean isVCAuthenticatedUser)
    {
        this(user, vcSessionId, vcServerSessionIds, vcids, privileges, isVCAuthenticatedUser, true);
    }

    public UserAccount getUserAccount() {
        return userAccount;
    }
    public String getVcSessionId() {
        return vcSessionId;
    }
    public String[] getVcServerSessionIds() {
        // The getters return the stored arrays themselves, so changes a caller makes to them are
        // seen by this object.
        return vcServerSessionIds;
    }
    public String[] getVcIds() {
        return vcids;
    }
    public String[] getVcPrivileges() {
        return privileges;
    }
    public boolean isVCAuthenticatedUser() {
        return isVCAuthenticatedUser;
    }
    public void setVCAuthenticatedUser(boolean isVCAuthenticatedUser) {
        this.isVCAuthenticatedUser = isVCAuthenticatedUser;
    }
    public boolean isCheckObjectPermissions() {
        return checkObjectPermissions;
    }
    public void setCheckObjectPermissions(boolean checkObjectPermissions) {
        this.checkObjectPermissions = checkObjectPermissions;
    }
    public boolean hasAdminPrivileges() {
        boolean hasAdminPrivileges = Boolean.FALSE;
        // The assert runs only with assertions enabled; the null check below keeps a null account
        // from throwing either way.
        assert(userAccount != null);
        // Boolean.TRUE.equals treats a null super-admin flag as false instead of failing on
        // unboxing.
        if(userAccount != null && Boolean.TRUE.equals(userAccount.getIsSuperAdmin())) {
        	hasAdminPrivileges = Boolean.TRUE;
        } else {
        	// Without super-admin, an exact, case-sensitive match of the privilege string below
        	// grants admin; a null list grants nothing.
        	String[] currentUserPrivileges = getVcPrivileges();
            if (currentUserPrivileges != null) {
                for (String userPrivilege : currentUserPrivileges) {
                    if ("Global.com.vmware.vcopsAdmin".equals(userPrivilege)) {
                        hasAdminPrivileges = Boolean.TRUE;
                        break;
                    }
                }
            }
        }
        return hasAdminPrivileges;
    }
    /**
     * Defaults to true; although declared after the methods, it is initialized before any
     * constructor body runs.
     */
    private boolean checkObjectPermissions = true;
}
