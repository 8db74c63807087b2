package com.galvarex.alive.common.hibernate;

import java.io.Serializable;

/**
 * Maps a group of an LDAP host (by its DN) onto a user group of the application.
 */
public class LdaphostGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer ldaphostGroupId;
    /**
     * The group's DN, stored as given with no check or normalization.
     */
    private String ldapGroup;
    /**
     * Setting this does not add the row to the host's ldaphostGroups set; callers keep both sides
     * in step.
     */
    private Ldaphost ldaphost;
    /**
     * The application user group that members of the LDAP group are mapped to.
     */
    private UserGroup userGroup;

    /** Creates an empty instance (used by Hibernate). */
    public LdaphostGroup() {
    }

    public Integer getLdaphostGroupId() {
        return ldaphostGroupId;
    }

    public void setLdaphostGroupId(Integer ldaphostGroupId) {
        this.ldaphostGroupId = ldaphostGroupId;
    }

    public String getLdapGroup() {
        return ldapGroup;
    }

    public void setLdapGroup(String ldapGroup) {
        this.ldapGroup = ldapGroup;
    }

    public Ldaphost getLdaphost() {
        return ldaphost;
    }

    public void setLdaphost(Ldaphost ldaphost) {
        this.ldaphost = ldaphost;
    }

    public UserGroup getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(UserGroup userGroup) {
        this.userGroup = userGroup;
    }
}
