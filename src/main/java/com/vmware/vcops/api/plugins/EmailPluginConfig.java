package com.vmware.vcops.api.plugins;

import java.io.Serializable;

/**
 * Settings of the default email (SMTP) notification plugin: the mail server, how to connect and
 * log in to it, and the sender of the notifications.
 */
public class EmailPluginConfig implements Serializable {

    /**
     * Changing this value makes instances serialized under the old value unreadable.
     */
    private static final long serialVersionUID = -1803212434584740283L;

    private String host;
    /**
     * The port is kept as text; nothing here parses or range-checks it.
     */
    private String port;
    private boolean secureConnection;
    private boolean requiresAuth;
    /**
     * Read only as SSL versus TLS; its value is kept even when secureConnection is false.
     */
    private boolean ssl;
    /**
     * The username and password matter only when requiresAuth is true; nothing here enforces that.
     */
    private String smtpUsername;
    /**
     * The password is held in clear and is part of the object's Java serialized form.
     */
    private String smtpPassword;
    private String senderName;
    private String senderEmail;

    /**
     * @return the SMTP server.
     */
    public String getHost() {
        return host;
    }

    /**
     * Sets the SMTP server.
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * @return the SMTP port, as stored.
     */
    public String getPort() {
        return port;
    }

    /**
     * Sets the SMTP port.
     */
    public void setPort(String port) {
        this.port = port;
    }

    /**
     * @return true when the connection is encrypted.
     */
    public boolean isSecureConnection() {
        return secureConnection;
    }

    /**
     * Sets whether the connection is encrypted.
     */
    public void setSecureConnection(boolean secureConnection) {
        this.secureConnection = secureConnection;
    }

    /**
     * @return true when the server needs a log-in.
     */
    public boolean isRequiresAuth() {
        return requiresAuth;
    }

    /**
     * Sets whether the server needs a log-in.
     */
    public void setRequiresAuth(boolean requiresAuth) {
        this.requiresAuth = requiresAuth;
    }

    /**
     * @return true for SSL, false for TLS, when the connection is encrypted.
     */
    public boolean isSsl() {
        return ssl;
    }

    /**
     * Sets SSL (true) or TLS (false).
     */
    public void setSsl(boolean ssl) {
        this.ssl = ssl;
    }

    /**
     * @return the log-in name.
     */
    public String getSmtpUsername() {
        return smtpUsername;
    }

    /**
     * Sets the log-in name.
     */
    public void setSmtpUsername(String smtpUsername) {
        this.smtpUsername = smtpUsername;
    }

    /**
     * @return the log-in password, in clear.
     */
    public String getSmtpPassword() {
        return smtpPassword;
    }

    /**
     * Sets the log-in password, in clear.
     */
    public void setSmtpPassword(String smtpPassword) {
        this.smtpPassword = smtpPassword;
    }

    /**
     * @return the sender's display name.
     */
    public String getSenderName() {
        return senderName;
    }

    /**
     * Sets the sender's display name.
     */
    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    /**
     * @return the sender's address.
     */
    public String getSenderEmail() {
        return senderEmail;
    }

    /**
     * Sets the sender's address.
     */
    public void setSenderEmail(String senderEmail) {
        this.senderEmail = senderEmail;
    }

    /**
     * Leaves the password out.
     */
    @Override
    public String toString() {
        // When adding fields here, keep smtpPassword out of the output.
        return "EmailPluginConfig [host=" + host + ", port=" + port + ", secureConnection=" + secureConnection
                + ", requiresAuth=" + requiresAuth + ", ssl=" + ssl + ", smtpUsername=" + smtpUsername
                + ", senderName=" + senderName + ", senderEmail=" + senderEmail + "]";
    }
}
