/*
 * Models one node in a tree of attribute groups: the parent field points up, and the two sets hold
 * the attributes and child groups below. Each group also carries its key, name id, type code,
 * resource kind and adapter kind. The class only stores these references, leaving the caller to
 * keep the parent, the child set and the attribute set consistent. Equality is Object identity.
 */
package com.galvarex.alive.common.hibernate;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A group of resource kind attributes; groups nest inside a parent group.
 */
public class ResourceKindAttributeGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer rkattribgroupId;
    private String rkattribgroupKey;
    private Integer nameId;
    private Integer type;
    private ResourceKind resourceKind;
    private AdapterKind adapterKind;
    /**
     * The parent group, null unless set. Walking up through this field stops only at a group whose
     * parent is null.
     */
    private ResourceKindAttributeGroup resourceKindAttributeGroup;
    /**
     * Both sets start as empty HashSets. Their getters return the live sets, and the setters store
     * the given reference without copying it.
     */
    private Set<ResourceKindAttribute> resourceKindAttributes = new HashSet<ResourceKindAttribute>(0);
    /**
     * Child groups. Adding one here does not set that child's resourceKindAttributeGroup, and
     * setting a child's parent does not add it here.
     */
    private Set<ResourceKindAttributeGroup> resourceKindAttributeGroups = new HashSet<ResourceKindAttributeGroup>(0);

    /** Creates an empty instance (used by Hibernate). */
    public ResourceKindAttributeGroup() {
    }

    public Integer getRkattribgroupId() {
        return rkattribgroupId;
    }

    public void setRkattribgroupId(Integer rkattribgroupId) {
        this.rkattribgroupId = rkattribgroupId;
    }

    public String getRkattribgroupKey() {
        return rkattribgroupKey;
    }

    public void setRkattribgroupKey(String rkattribgroupKey) {
        this.rkattribgroupKey = rkattribgroupKey;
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

    public ResourceKind getResourceKind() {
        return resourceKind;
    }

    public void setResourceKind(ResourceKind resourceKind) {
        this.resourceKind = resourceKind;
    }

    public AdapterKind getAdapterKind() {
        return adapterKind;
    }

    public void setAdapterKind(AdapterKind adapterKind) {
        this.adapterKind = adapterKind;
    }

    public ResourceKindAttributeGroup getResourceKindAttributeGroup() {
        return resourceKindAttributeGroup;
    }

    public void setResourceKindAttributeGroup(ResourceKindAttributeGroup resourceKindAttributeGroup) {
        this.resourceKindAttributeGroup = resourceKindAttributeGroup;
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
