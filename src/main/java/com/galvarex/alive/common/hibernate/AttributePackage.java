package com.galvarex.alive.common.hibernate;

import java.io.Serializable;

/**
 * A named set of attributes collected for resources of one resource kind.
 */
public class AttributePackage implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null on a new instance.
     */
    private Integer attrpkgId;
    private String name;
    /**
     * The one resource kind whose resources this package applies to. It may be null on a new
     * instance, and nothing here checks it.
     */
    private ResourceKind resourceKind;

    /** Creates an empty instance (used by Hibernate). */
    public AttributePackage() {
    }

    public Integer getAttrpkgId() {
        return attrpkgId;
    }

    public void setAttrpkgId(Integer attrpkgId) {
        this.attrpkgId = attrpkgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ResourceKind getResourceKind() {
        return resourceKind;
    }

    public void setResourceKind(ResourceKind resourceKind) {
        this.resourceKind = resourceKind;
    }

}
