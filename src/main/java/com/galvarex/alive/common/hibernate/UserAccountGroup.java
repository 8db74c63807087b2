/*
 * Joins one user account to one user group as its own row with an id. It stores both ends as plain
 * references, with no checks and identity equality.
 */
package com.galvarex.alive.common.hibernate;

import java.io.Serializable;

/**
 * Membership of a user account in a user group.
 */
public class UserAccountGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer userAccountGroupId;
    /**
     * Setting this does not add the membership to the account's userAccountGroups set, so the
     * caller links both sides.
     */
    private UserAccount userAccount;
    private UserGroup userGroup;

    /** Creates an empty instance (used by Hibernate). */
    public UserAccountGroup() {
    }

    public Integer getUserAccountGroupId() {
        return userAccountGroupId;
    }

    public void setUserAccountGroupId(Integer userAccountGroupId) {
        this.userAccountGroupId = userAccountGroupId;
    }

    public UserAccount getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(UserAccount userAccount) {
        this.userAccount = userAccount;
    }

    public UserGroup getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(UserGroup userGroup) {
        this.userGroup = userGroup;
    }
}
