/*
 * Holds the connection settings for one LDAP server (host, port, SSL, bind user and password, base
 * DN) and the search settings used to find its groups and users. It also holds the LdaphostGroup
 * rows that map those groups onto user groups, and each of those rows refers back here through its
 * own ldaphost field. Apart from the set, every field starts null or false and is filled only by
 * its setter. The search fields are plain strings stored as given, and this class neither parses
 * nor checks them.
 */
package com.galvarex.alive.common.hibernate;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * An LDAP server whose groups are imported as users of the application; the password is stored
 * encrypted.
 */
public class Ldaphost implements Serializable {

    /**
     * Fixed, so adding a field does not make older serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    private Integer ldaphostId;
    private String host;
    /**
     * An Integer, so it can be null; unboxing it while unset throws NullPointerException.
     */
    private Integer port;
    private String baseDn;
    private String userName;
    /**
     * The stored, encrypted form; getPassword returns it unchanged, so decryption is left to the
     * caller.
     */
    private String password;
    /**
     * Primitive boolean, so ssl is false on a new host until setSsl(true) is called.
     */
    private boolean ssl;
    private String ldapUserNameField;
    private String groupSearch;
    private String userAttribute;
    private String userSearch;
    private String userAttributeMatch;
    /**
     * A single string; any list it contains is not split here.
     */
    private String additionalAttributes;
    /**
     * A Boolean object, unlike ssl: it is null on a new host, so if (getAutoSync()) throws
     * NullPointerException until a value is set.
     */
    private Boolean autoSync;
    /**
     * Starts as an empty HashSet; setLdaphostGroups keeps the caller's set object, so later
     * changes to that set show through getLdaphostGroups.
     */
    private Set<LdaphostGroup> ldaphostGroups = new HashSet<LdaphostGroup>(0);

    /** Creates an empty instance (used by Hibernate). */
    public Ldaphost() {
    }

    public Integer getLdaphostId() {
        return ldaphostId;
    }

    public void setLdaphostId(Integer ldaphostId) {
        this.ldaphostId = ldaphostId;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getBaseDn() {
        return baseDn;
    }

    public void setBaseDn(String baseDn) {
        this.baseDn = baseDn;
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

    public boolean isSsl() {
        return ssl;
    }

    public void setSsl(boolean ssl) {
        this.ssl = ssl;
    }

    public String getLdapUserNameField() {
        return ldapUserNameField;
    }

    public void setLdapUserNameField(String ldapUserNameField) {
        this.ldapUserNameField = ldapUserNameField;
    }

    public String getGroupSearch() {
        return groupSearch;
    }

    public void setGroupSearch(String groupSearch) {
        this.groupSearch = groupSearch;
    }

    public String getUserAttribute() {
        return userAttribute;
    }

    public void setUserAttribute(String userAttribute) {
        this.userAttribute = userAttribute;
    }

    public String getUserSearch() {
        return userSearch;
    }

    public void setUserSearch(String userSearch) {
        this.userSearch = userSearch;
    }

    public String getUserAttributeMatch() {
        return userAttributeMatch;
    }

    public void setUserAttributeMatch(String userAttributeMatch) {
        this.userAttributeMatch = userAttributeMatch;
    }

    public String getAdditionalAttributes() {
        return additionalAttributes;
    }

    public void setAdditionalAttributes(String additionalAttributes) {
        this.additionalAttributes = additionalAttributes;
    }

    public Boolean getAutoSync() {
        return autoSync;
    }

    public void setAutoSync(Boolean autoSync) {
        this.autoSync = autoSync;
    }

    public Set<LdaphostGroup> getLdaphostGroups() {
        return ldaphostGroups;
    }

    public void setLdaphostGroups(Set<LdaphostGroup> ldaphostGroups) {
        this.ldaphostGroups = ldaphostGroups;
    }
}
