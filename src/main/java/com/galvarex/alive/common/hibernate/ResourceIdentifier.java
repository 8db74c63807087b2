/*
 * Links one resource to one identifier definition of its kind and carries the identifier's string
 * value. It stores these through plain getters and setters and uses identity equality.
 */
package com.galvarex.alive.common.hibernate;

import java.io.Serializable;

/**
 * The value of one identifier (ResourceKindIdent) of a resource.
 */
public class ResourceIdentifier implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer residentId;
    private String stringval;
    /**
     * Back-reference to the owning resource. Setting it does not add this object to that
     * resource's resourceIdentifiers set, so a caller linking the two must update both.
     */
    private Resource resource;
    private ResourceKindIdent resourceKindIdent;

    /** Creates an empty instance (used by Hibernate). */
    public ResourceIdentifier() {
    }

    public Integer getResidentId() {
        return residentId;
    }

    public void setResidentId(Integer residentId) {
        this.residentId = residentId;
    }

    public String getStringval() {
        return stringval;
    }

    public void setStringval(String stringval) {
        this.stringval = stringval;
    }

    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    public ResourceKindIdent getResourceKindIdent() {
        return resourceKindIdent;
    }

    public void setResourceKindIdent(ResourceKindIdent resourceKindIdent) {
        this.resourceKindIdent = resourceKindIdent;
    }

}
