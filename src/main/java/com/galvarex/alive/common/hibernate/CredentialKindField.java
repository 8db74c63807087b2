/*
 * Describes one field of a CredentialKind: its key, whether it holds a password, and where it
 * appears. The name is not stored as text but as nameId, a number that is looked up per language,
 * and displayOrder gives the field's position among the kind's fields. The adapter kind is held
 * twice, once as the adapterKindId number here and once through credentialKind.getAdapterKind(),
 * and setting one does not change the other.
 */
package com.galvarex.alive.common.hibernate;

import java.io.Serializable;

/**
 * A field of a credential kind; its name is localized (Localized_Name of the adapter kind).
 */
public class CredentialKindField implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer credkindfieldId;
    private String credkindfieldKey;
    /**
     * Primitive boolean, so a new instance counts as a non-password field until setPassword(true)
     * is called.
     */
    private boolean password;
    private Integer adapterKindId;
    /**
     * Id of the localized name; this class stores only the number, never the text.
     */
    private Integer nameId;
    /**
     * An Integer that can be null, so any sort by display order has to handle null.
     */
    private Integer displayOrder;
    private CredentialKind credentialKind;

    /** Creates an empty instance (used by Hibernate). */
    public CredentialKindField() {
    }

    public Integer getCredkindfieldId() {
        return credkindfieldId;
    }

    public void setCredkindfieldId(Integer credkindfieldId) {
        this.credkindfieldId = credkindfieldId;
    }

    public String getCredkindfieldKey() {
        return credkindfieldKey;
    }

    public void setCredkindfieldKey(String credkindfieldKey) {
        this.credkindfieldKey = credkindfieldKey;
    }

    public boolean isPassword() {
        return password;
    }

    public void setPassword(boolean password) {
        this.password = password;
    }

    public Integer getAdapterKindId() {
        return adapterKindId;
    }

    public void setAdapterKindId(Integer adapterKindId) {
        this.adapterKindId = adapterKindId;
    }

    public Integer getNameId() {
        return nameId;
    }

    public void setNameId(Integer nameId) {
        this.nameId = nameId;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public CredentialKind getCredentialKind() {
        return credentialKind;
    }

    public void setCredentialKind(CredentialKind credentialKind) {
        this.credentialKind = credentialKind;
    }
}
