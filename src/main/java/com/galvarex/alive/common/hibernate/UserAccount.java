/*
 * Holds one user's account row: login name, password value, personal details, domain, status
 * flags, password-change data, an optional LDAP host reference and the set of group memberships.
 * Every accessor reads or writes its field directly with no validation, so the class never hashes,
 * checks or clears the password itself. Equality is Object identity.
 */
package com.galvarex.alive.common.hibernate;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A user of the application: a local account (with an encrypted password) or one imported from an
 * LDAP host or the virtualisation manager (without a password).
 */
public class UserAccount implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer userId;
    private String userName;
    /**
     * Stored and returned exactly as given, and it may be null. Any encryption is done outside
     * this class.
     */
    private String password;
    private String firstName;
    private String lastName;
    private String description;
    private String domainName;
    /**
     * Boxed Boolean status flags: null differs from false, and unboxing a null one in a condition
     * throws NullPointerException.
     */
    private Boolean isEnabled;
    private Boolean isLocked;
    private Boolean isSuperAdmin;
    /**
     * The last password update time is a Long, with pswdChangeState beside it. setPassword updates
     * neither, so a caller changing the password sets these too.
     */
    private Long pswdLastUpdateTime;
    private Boolean pswdChangeState;
    /**
     * Null unless set. The class does not tie it to domainName or to the password.
     */
    private Ldaphost ldaphost;
    /**
     * Starts as an empty HashSet. The getter returns the live set and the setter stores the given
     * reference. Adding a membership here does not set the back-reference that UserAccountGroup
     * holds.
     */
    private Set<UserAccountGroup> userAccountGroups = new HashSet<UserAccountGroup>(0);

    /** Creates an empty instance (used by Hibernate). */
    public UserAccount() {
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public Boolean getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public Boolean getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(Boolean isLocked) {
        this.isLocked = isLocked;
    }

    public Boolean getIsSuperAdmin() {
        return isSuperAdmin;
    }

    public void setIsSuperAdmin(Boolean isSuperAdmin) {
        this.isSuperAdmin = isSuperAdmin;
    }

    public Long getPswdLastUpdateTime() {
        return pswdLastUpdateTime;
    }

    public void setPswdLastUpdateTime(Long pswdLastUpdateTime) {
        this.pswdLastUpdateTime = pswdLastUpdateTime;
    }

    public Boolean getPswdChangeState() {
        return pswdChangeState;
    }

    public void setPswdChangeState(Boolean pswdChangeState) {
        this.pswdChangeState = pswdChangeState;
    }

    public Ldaphost getLdaphost() {
        return ldaphost;
    }

    public void setLdaphost(Ldaphost ldaphost) {
        this.ldaphost = ldaphost;
    }

    public Set<UserAccountGroup> getUserAccountGroups() {
        return userAccountGroups;
    }

    public void setUserAccountGroups(Set<UserAccountGroup> userAccountGroups) {
        this.userAccountGroups = userAccountGroups;
    }
}
