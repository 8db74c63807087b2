package com.galvarex.alive.common.hibernate;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * An adapter kind (data source type), such as the VMWARE adapter; its names live in Localized_Name.
 */
public class AdapterKind implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer adapterKindId;
    private String adapterKey;
    private Integer nameId;
    private Integer versionNum;
    /**
     * The sets start empty rather than null, so a new instance can be iterated at once. The
     * setters accept any set, including null.
     */
    private Set<ResourceKind> resourceKinds = new HashSet<ResourceKind>(0);
    private Set<CredentialKind> credentialKinds = new HashSet<CredentialKind>(0);

    /** Creates an empty instance (used by Hibernate). */
    public AdapterKind() {
    }

    public Integer getAdapterKindId() {
        return adapterKindId;
    }

    public void setAdapterKindId(Integer adapterKindId) {
        this.adapterKindId = adapterKindId;
    }

    public String getAdapterKey() {
        return adapterKey;
    }

    public void setAdapterKey(String adapterKey) {
        this.adapterKey = adapterKey;
    }

    public Integer getNameId() {
        return nameId;
    }

    public void setNameId(Integer nameId) {
        this.nameId = nameId;
    }

    public Integer getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(Integer versionNum) {
        this.versionNum = versionNum;
    }

    public Set<ResourceKind> getResourceKinds() {
        return resourceKinds;
    }

    public void setResourceKinds(Set<ResourceKind> resourceKinds) {
        this.resourceKinds = resourceKinds;
    }

    public Set<CredentialKind> getCredentialKinds() {
        return credentialKinds;
    }

    public void setCredentialKinds(Set<CredentialKind> credentialKinds) {
        this.credentialKinds = credentialKinds;
    }

    /**
     * Returns the credential kind of this adapter kind (an adapter kind has at most one), or null.
     */
    public CredentialKind getCredentialKind() {
        // Null is tested as well because setCredentialKinds accepts null.
        if (credentialKinds == null || credentialKinds.isEmpty()) {
            return null;
        }
        // If the set ever held more than one kind, which one is returned would depend on the set's
        // iteration order.
        return credentialKinds.iterator().next();
    }

}
