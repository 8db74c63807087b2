/*
 * Named credential of one CredentialKind that holds its field values as CredentialField rows,
 * together with the resources that use it. Both sets start empty, so callers can add to them right
 * after construction. The one-argument constructor fixes the kind and leaves the id and name null.
 * Each CredentialField refers back here through its credential field, so the link is held on both
 * sides.
 */
package com.galvarex.alive.common.hibernate;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A named set of credential field values of one credential kind, used by adapter instances.
 */
public class Credential implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer credId;
    private String name;
    private CredentialKind credentialKind;
    /**
     * Starts as an empty HashSet; setCredentialFields stores the given set object, so later
     * changes to that set show here.
     */
    private Set<CredentialField> credentialFields = new HashSet<CredentialField>(0);
    /**
     * Resources using this credential; it starts empty in the same way as credentialFields.
     */
    private Set<Resource> resources = new HashSet<Resource>(0);

    /** Creates an empty instance (used by Hibernate). */
    public Credential() {
    }

    /** Creates an instance with the given values. */
    public Credential(CredentialKind credentialKind) {
        // Only the kind is set; both sets keep their empty initial values.
        this.credentialKind = credentialKind;
    }

    public Integer getCredId() {
        return credId;
    }

    public void setCredId(Integer credId) {
        this.credId = credId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CredentialKind getCredentialKind() {
        return credentialKind;
    }

    public void setCredentialKind(CredentialKind credentialKind) {
        this.credentialKind = credentialKind;
    }

    public Set<CredentialField> getCredentialFields() {
        return credentialFields;
    }

    public void setCredentialFields(Set<CredentialField> credentialFields) {
        this.credentialFields = credentialFields;
    }

    public Set<Resource> getResources() {
        return resources;
    }

    public void setResources(Set<Resource> resources) {
        this.resources = resources;
    }
}
