/*
 * Holds one user group for Hibernate: an integer id, a name, and two sets of link entities,
 * UserAccountGroup and LdaphostGroup. It only stores and returns these values and has no logic of
 * its own.
 */
package com.galvarex.alive.common.hibernate;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A group of users; LDAP groups are mapped onto it through LdaphostGroup.
 */
public class UserGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer groupId;
    private String name;
    /**
     * Both sets start empty, with initial capacity 0, so the getters on a new instance return an
     * empty set rather than null. The setters store the caller's set itself, so later changes to
     * that set show through here.
     */
    private Set<UserAccountGroup> userAccountGroups = new HashSet<UserAccountGroup>(0);
    private Set<LdaphostGroup> ldaphostGroups = new HashSet<LdaphostGroup>(0);

    /** Creates an empty instance (used by Hibernate). */
    public UserGroup() {
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Set<UserAccountGroup> getUserAccountGroups() {
        return userAccountGroups;
    }

    public void setUserAccountGroups(Set<UserAccountGroup> userAccountGroups) {
        this.userAccountGroups = userAccountGroups;
    }

    public Set<LdaphostGroup> getLdaphostGroups() {
        return ldaphostGroups;
    }

    public void setLdaphostGroups(Set<LdaphostGroup> ldaphostGroups) {
        this.ldaphostGroups = ldaphostGroups;
    }
}
