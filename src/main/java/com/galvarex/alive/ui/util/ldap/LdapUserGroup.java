/*
 * Named LDAP group holding its users in a collection that starts as a TreeSet, so users added to
 * it are kept sorted and deduplicated by LdapUser's ordering. Groups compare by name, ignoring
 * case.
 */
package com.galvarex.alive.ui.util.ldap;

import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

public class LdapUserGroup implements Comparable<LdapUserGroup> {

	private String groupName;
	private Collection<LdapUser> users;
	
	public LdapUserGroup() {
		this.users = new TreeSet<LdapUser>();
	}
	
	public LdapUserGroup(String groupName) {
		this.groupName = groupName;
		this.users = new TreeSet<LdapUser>();
	}
	
	public String getGroupName() {
		return groupName;
	}
	/**
	 * Returns the same field as getGroupName.
	 */
	public String getGroupDN() {
		return groupName;
	}

	public void setGroupName(String groupDN) {
		this.groupName = groupDN;
	}
	public Collection<LdapUser> getUsers() {
		return users;
	}
	/**
	 * Replaces the TreeSet with the given list, so from then on order and duplicates follow the
	 * list.
	 */
	public void setUsers(List<LdapUser> users) {
		this.users = users;
	}

	/**
	 * Two null names compare equal, a null name sorts before any name, and otherwise case is
	 * ignored, so "admins" and "Admins" return 0.
	 */
	public int compareTo(LdapUserGroup o) {
		if (groupName == null) {
			return o.groupName == null ? 0 : -1;
		}
		// groups without a name sort first
		if (o.getGroupDN() == null) {
			return 1;
		}
			
		return groupName.compareToIgnoreCase(o.getGroupDN());
	}
	
	
}
