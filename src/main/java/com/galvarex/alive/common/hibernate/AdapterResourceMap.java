package com.galvarex.alive.common.hibernate;

import java.io.Serializable;

/**
 * Links an adapter instance (parent) to a resource it collects (child), with the collection state.
 */
public class AdapterResourceMap implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    /**
     * The state is a boxed code that stays null until it is set. Its values are not defined in
     * this class.
     */
    private Integer state;
    /**
     * The parent is the adapter instance and the child is the resource it collects. Both are
     * Resource rows, so swapping them reverses the link.
     */
    private Resource resourceByParentId;
    private Resource resourceByChildId;

    /** Creates an empty instance (used by Hibernate). */
    public AdapterResourceMap() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Resource getResourceByParentId() {
        return resourceByParentId;
    }

    public void setResourceByParentId(Resource resourceByParentId) {
        this.resourceByParentId = resourceByParentId;
    }

    public Resource getResourceByChildId() {
        return resourceByChildId;
    }

    public void setResourceByChildId(Resource resourceByChildId) {
        this.resourceByChildId = resourceByChildId;
    }

}
