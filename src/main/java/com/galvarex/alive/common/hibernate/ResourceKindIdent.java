/*
 * Describes one identifier field of a resource kind: its key, default value, name id, whether it
 * is required and its display position, plus its resource kind and adapter kind. It only stores
 * these values. ResourceIdentifier objects refer to it when giving a resource a value for this
 * field.
 */
package com.galvarex.alive.common.hibernate;

import java.io.Serializable;

/**
 * An identifier field defined for a resource kind (such as a VC URL of an adapter instance).
 */
public class ResourceKindIdent implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer rkidentId;
    private String rkidentKey;
    private String defaultValue;
    private Integer nameId;
    /**
     * Nullable Boolean: null is a third state besides true and false, and unboxing it while it is
     * null throws NullPointerException.
     */
    private Boolean required;
    /**
     * Display position as a nullable Integer. No ordering, uniqueness or range is enforced here,
     * so code that sorts by it must handle null values and ties.
     */
    private Integer displayOrder;
    private ResourceKind resourceKind;
    private AdapterKind adapterKind;

    /** Creates an empty instance (used by Hibernate). */
    public ResourceKindIdent() {
    }

    public Integer getRkidentId() {
        return rkidentId;
    }

    public void setRkidentId(Integer rkidentId) {
        this.rkidentId = rkidentId;
    }

    public String getRkidentKey() {
        return rkidentKey;
    }

    public void setRkidentKey(String rkidentKey) {
        this.rkidentKey = rkidentKey;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Integer getNameId() {
        return nameId;
    }

    public void setNameId(Integer nameId) {
        this.nameId = nameId;
    }

    public Boolean getRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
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

}
