package com.galvarex.alive.common.exception;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A VC user lacks privileges that an operation needs; it carries the names of the missing
 * privileges.
 */
public class UserPrivilegeException extends VcException {

    private static final long serialVersionUID = 2265702917306152412L;

    private final String userName;
    private final Set<String> missingPrivileges;

    /**
     * Creates the exception. When the message is empty, the message names the user and the
     * missing privileges.
     *
     * @param message the error text, may be empty
     * @param url the URL of the VC
     * @param userName the user lacking the privileges
     * @param missingPrivileges the privileges the user lacks
     * @param cause the cause, may be null
     */
    public UserPrivilegeException(String message, String url, String userName, Set<String> missingPrivileges, Throwable cause) {
        // The message has to be built by a static helper because nothing may run before the super
        // call.
        super(buildMessage(message, userName, missingPrivileges), url, cause);
        this.userName = userName;
        // The set is a copy wrapped as unmodifiable, so changes to the caller's set do not show
        // here. A null set becomes an empty set.
        this.missingPrivileges = missingPrivileges != null
                ? Collections.unmodifiableSet(new HashSet<String>(missingPrivileges))
                : Collections.<String>emptySet();
    }

    private static String buildMessage(String message, String userName, Set<String> missingPrivileges) {
        // A null message counts as empty too. A null privilege set then prints as "null" in the
        // built text.
        if (message != null && message.length() > 0) {
            return message;
        }
        return "User " + userName + " lacks the privileges " + missingPrivileges;
    }
}
