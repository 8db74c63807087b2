/*
 * Mutable holder for LDAP connection settings (host, port, base DN, bind username and password,
 * SSL flag) and for the fields and filters used to search users and groups. The constructor sets
 * all thirteen values at once, and each can be replaced later through its setter. Nothing is
 * validated, so nulls, empty strings or a zero port are stored as given.
 */
package com.galvarex.alive.ui.util.ldap;

public class LdapConfig {
	private String host;
	private int port;
	private String baseDn;
	private String username;
	private String password;
	private boolean isSsl;
	
	private String userNameField;
	private String groupSearch;
	private String userAttribute;
	private String userSearch;
	private String userAttributeMatch;
	private String additionalAttributes;
	private String searchString;
	
	/**
	 * The argument order differs from the field order: searchString comes before
	 * additionalAttributes here, so positional callers must pass them in that order or the two
	 * values swap.
	 */
	public LdapConfig(String host, int port, String baseDn, String username, String password, boolean isSsl, String userNameField, String groupSearch, String userAttribute, String userSearch, String userAttributeMatch, String searchString, String additionalAttributes) {
		this.host = host;
		this.port = port;
		this.baseDn = baseDn;
		this.username = username;
		this.password = password;
		this.isSsl = isSsl;
		this.userNameField = userNameField;
		this.groupSearch = groupSearch;
		this.userAttribute = userAttribute;
		this.userSearch = userSearch;
		this.userAttributeMatch = userAttributeMatch;
		this.searchString = searchString;
		this.additionalAttributes = additionalAttributes;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getBaseDn() {
		return baseDn;
	}

	public void setBaseDn(String baseDn) {
		this.baseDn = baseDn;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Returns the bind password as stored, in the same form it was passed in.
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSearchString() {
		return searchString;
	}

	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	public boolean isSsl() {
		return isSsl;
	}

	public void setSsl(boolean isSsl) {
		this.isSsl = isSsl;
	}

	public String getUserNameField() {
		return userNameField;
	}

	public void setUserNameField(String userNameField) {
		this.userNameField = userNameField;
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

	public String getAdditionalAttributes() {
		return additionalAttributes;
	}

	public void setAdditionalAttributes(String additionalAttributes) {
		this.additionalAttributes = additionalAttributes;
	}

	public String getUserAttributeMatch() {
		return userAttributeMatch;
	}

	public void setUserAttributeMatch(String userAttributeMatch) {
		this.userAttributeMatch = userAttributeMatch;
	}

	public String getUserSearch() {
		return userSearch;
	}

	public void setUserSearch(String userSearch) {
		this.userSearch = userSearch;
	}
	
}
