/*
 * Groups the CredentialKindField definitions of one credential kind under the AdapterKind that
 * defines it; a Credential refers to one kind, and each field points back through its
 * credentialKind.
 */
package com.galvarex.alive.common.hibernate;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A kind of credential that an adapter kind defines, with its fields.
 */
public class CredentialKind implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer credkindId;
    private AdapterKind adapterKind;
    /**
     * Starts as an empty HashSet of capacity 0, so reading it needs no null check unless null is
     * set; the setter keeps the caller's set object.
     */
    private Set<CredentialKindField> credentialKindFields = new HashSet<CredentialKindField>(0);

    /** Creates an empty instance (used by Hibernate). */
    public CredentialKind() {
    }

    public Integer getCredkindId() {
        return credkindId;
    }

    public void setCredkindId(Integer credkindId) {
        this.credkindId = credkindId;
    }

    public AdapterKind getAdapterKind() {
        return adapterKind;
    }

    public void setAdapterKind(AdapterKind adapterKind) {
        this.adapterKind = adapterKind;
    }

    public Set<CredentialKindField> getCredentialKindFields() {
        return credentialKindFields;
    }

    public void setCredentialKindFields(Set<CredentialKindField> credentialKindFields) {
        this.credentialKindFields = credentialKindFields;
    }
}
