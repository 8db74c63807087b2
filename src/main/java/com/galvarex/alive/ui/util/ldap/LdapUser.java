package com.galvarex.alive.ui.util.ldap;

/**
 * A member of an LDAP group: the user's distinguished name and the display name read from the
 * directory. Users order by DN without regard to case, as LDAP compares DNs, so a group keeps one
 * entry per DN.
 */
public class LdapUser implements Comparable<LdapUser> {

    private final String userDn;
    private final String userPrincipal;

    /**
     * Creates a user.
     *
     * @param userDn distinguished name of the user
     * @param userPrincipal display name of the user, used as the login name
     */
    public LdapUser(String userDn, String userPrincipal) {
        this.userDn = userDn;
        this.userPrincipal = userPrincipal;
    }

    /**
     * @return the distinguished name
     */
    public String getUserDn() {
        return userDn;
    }

    /**
     * @return the display name
     */
    public String getUserPrincipal() {
        return userPrincipal;
    }

    /**
     * Compares the DNs ignoring case; a user without a DN sorts first.
     */
    public int compareTo(LdapUser o) {
        // Two users without a DN compare equal, so a sorted set keeps only one of them.
        if (userDn == null) {
            return o.userDn == null ? 0 : -1;
        }
        if (o.userDn == null) {
            return 1;
        }
        // "CN=Bob" and "cn=bob" compare as 0, so a sorted set keeps the first one added. A null
        // argument throws NullPointerException.
        return userDn.compareToIgnoreCase(o.userDn);
    }
}
