package com.vmware.vim;

/**
 * Stand-in for the virtualisation manager's client API: a user's session on the manager.
 */
public class UserSession {

    /**
     * Holds only the user name; the real UserSession also has the session key and the login time.
     */
    private final String userName;

    /**
     * Creates the value.
     */
    public UserSession(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the name of the session's user.
     */
    public String getUserName() {
        return userName;
    }
}
