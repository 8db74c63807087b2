/*
 * Stores one value of a Credential for one CredentialKindField and links both sides: the
 * credential that owns the value and the kind field whose key, display order and password flag
 * describe it.
 */
package com.galvarex.alive.common.hibernate;

import java.io.Serializable;

/**
 * The value of one field of a credential; the values of password fields are stored encrypted.
 */
public class CredentialField implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer credfldId;
    /**
     * The text as stored; for a password field this is the encrypted form, not the clear value.
     */
    private String stringval;
    /**
     * Back-reference to the owning Credential, whose credentialFields set is the other side of
     * this link.
     */
    private Credential credential;
    private CredentialKindField credentialKindField;

    /** Creates an empty instance (used by Hibernate). */
    public CredentialField() {
    }

    public Integer getCredfldId() {
        return credfldId;
    }

    public void setCredfldId(Integer credfldId) {
        this.credfldId = credfldId;
    }

    public String getStringval() {
        return stringval;
    }

    public void setStringval(String stringval) {
        this.stringval = stringval;
    }

    public Credential getCredential() {
        return credential;
    }

    public void setCredential(Credential credential) {
        this.credential = credential;
    }

    public CredentialKindField getCredentialKindField() {
        return credentialKindField;
    }

    public void setCredentialKindField(CredentialKindField credentialKindField) {
        this.credentialKindField = credentialKindField;
    }
}
