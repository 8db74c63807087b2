/*
 * Holds the definition of one resource kind: its key, name id, type codes, display and feature
 * flags, its adapter kind and packages, and four sets of related definitions (credential kinds,
 * identifier fields, attributes and attribute groups). It has no logic beyond field access.
 * Boolean flags may be null, while each set starts empty rather than null. Equality is Object
 * identity.
 */
package com.galvarex.alive.common.hibernate;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A kind of resource (host, VM, adapter instance, ...) defined by an adapter kind.
 */
public class ResourceKind implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer reskndId;
    private String reskndKey;
    /**
     * Stored as an Integer id; the class holds no name text itself.
     */
    private Integer nameId;
    private Integer type;
    private Integer subtype;
    private String icon;
    /**
     * Boxed Boolean flags: null is distinct from false, and unboxing a null one throws
     * NullPointerException.
     */
    private Boolean showTag;
    private Boolean dtEnabled;
    private Boolean earlyWarningAlertEnabled;
    private Boolean dynamic;
    private AdapterKind adapterKind;
    private AttributePackage attributePackage;
    private Smpackage smpackage;
    /**
     * Each set begins as an empty HashSet of capacity 0, so its getter returns null only if a
     * setter was given null.
     */
    private Set<CredentialKind> credentialKinds = new HashSet<CredentialKind>(0);
    private Set<ResourceKindIdent> resourceKindIdents = new HashSet<ResourceKindIdent>(0);
    /**
     * Holds attributes of this kind. ResourceKindAttribute points back here and may also point to
     * a group, and nothing here stops an attribute in a group from also appearing in this set.
     */
    private Set<ResourceKindAttribute> resourceKindAttributes = new HashSet<ResourceKindAttribute>(0);
    private Set<ResourceKindAttributeGroup> resourceKindAttributeGroups = new HashSet<ResourceKindAttributeGroup>(0);

    /** Creates an empty instance (used by Hibernate). */
    public ResourceKind() {
    }

    public Integer getReskndId() {
        return reskndId;
    }

    public void setReskndId(Integer reskndId) {
        this.reskndId = reskndId;
    }

    public String getReskndKey() {
        return reskndKey;
    }

    public void setReskndKey(String reskndKey) {
        this.reskndKey = reskndKey;
    }

    public Integer getNameId() {
        return nameId;
    }

    public void setNameId(Integer nameId) {
        this.nameId = nameId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getSubtype() {
        return subtype;
    }

    public void setSubtype(Integer subtype) {
        this.subtype = subtype;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Boolean getShowTag() {
        return showTag;
    }

    public void setShowTag(Boolean showTag) {
        this.showTag = showTag;
    }

    public Boolean getDtEnabled() {
        return dtEnabled;
    }

    public void setDtEnabled(Boolean dtEnabled) {
        this.dtEnabled = dtEnabled;
    }

    public Boolean getEarlyWarningAlertEnabled() {
        return earlyWarningAlertEnabled;
    }

    public void setEarlyWarningAlertEnabled(Boolean earlyWarningAlertEnabled) {
        this.earlyWarningAlertEnabled = earlyWarningAlertEnabled;
    }

    public Boolean getDynamic() {
        return dynamic;
    }

    public void setDynamic(Boolean dynamic) {
        this.dynamic = dynamic;
    }

    public AdapterKind getAdapterKind() {
        return adapterKind;
    }

    public void setAdapterKind(AdapterKind adapterKind) {
        this.adapterKind = adapterKind;
    }

    public AttributePackage getAttributePackage() {
        return attributePackage;
    }

    public void setAttributePackage(AttributePackage attributePackage) {
        this.attributePackage = attributePackage;
    }

    public Smpackage getSmpackage() {
        return smpackage;
    }

    public void setSmpackage(Smpackage smpackage) {
        this.smpackage = smpackage;
    }

    /**
     * These getters return the live sets, so changes made through them alter this object. The
     * setters store the given reference without copying it.
     */
    public Set<CredentialKind> getCredentialKinds() {
        return credentialKinds;
    }

    /**
     * Replaces the whole set. The back-references held by the elements, such as
     * ResourceKindIdent.resourceKind, are not updated here.
     */
    public void setCredentialKinds(Set<CredentialKind> credentialKinds) {
        this.credentialKinds = credentialKinds;
    }

    public Set<ResourceKindIdent> getResourceKindIdents() {
        return resourceKindIdents;
    }

    public void setResourceKindIdents(Set<ResourceKindIdent> resourceKindIdents) {
        this.resourceKindIdents = resourceKindIdents;
    }

    public Set<ResourceKindAttribute> getResourceKindAttributes() {
        return resourceKindAttributes;
    }

    public void setResourceKindAttributes(Set<ResourceKindAttribute> resourceKindAttributes) {
        this.resourceKindAttributes = resourceKindAttributes;
    }

    public Set<ResourceKindAttributeGroup> getResourceKindAttributeGroups() {
        return resourceKindAttributeGroups;
    }

    public void setResourceKindAttributeGroups(Set<ResourceKindAttributeGroup> resourceKindAttributeGroups) {
        this.resourceKindAttributeGroups = resourceKindAttributeGroups;
    }

}
