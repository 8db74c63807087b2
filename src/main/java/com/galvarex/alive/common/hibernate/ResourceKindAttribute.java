/*
 * Describes one attribute definition: its key, name id and data type, tied to a resource kind, an
 * adapter kind and, optionally, an attribute group. It is a plain holder with no logic and
 * identity equality.
 */
package com.galvarex.alive.common.hibernate;

import java.io.Serializable;

/**
 * An attribute (metric) defined for a resource kind, possibly inside an attribute group.
 */
public class ResourceKindAttribute implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer rkattribId;
    private String rkattribKey;
    private Integer nameId;
    /**
     * The data type is a free String; no set of allowed values is checked here.
     */
    private String dtType;
    private ResourceKind resourceKind;
    /**
     * Holds the adapter kind directly as well as through resourceKind. Nothing here checks that
     * the two agree.
     */
    private AdapterKind adapterKind;
    /**
     * Null unless set. Setting it does not add this attribute to the group's
     * resourceKindAttributes set, so the caller links both sides.
     */
    private ResourceKindAttributeGroup resourceKindAttributeGroup;

    /** Creates an empty instance (used by Hibernate). */
    public ResourceKindAttribute() {
    }

    public Integer getRkattribId() {
        return rkattribId;
    }

    public void setRkattribId(Integer rkattribId) {
        this.rkattribId = rkattribId;
    }

    public String getRkattribKey() {
        return rkattribKey;
    }

    public void setRkattribKey(String rkattribKey) {
        this.rkattribKey = rkattribKey;
    }

    public Integer getNameId() {
        return nameId;
    }

    public void setNameId(Integer nameId) {
        this.nameId = nameId;
    }

    public String getDtType() {
        return dtType;
    }

    public void setDtType(String dtType) {
        this.dtType = dtType;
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

}
