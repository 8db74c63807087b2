package com.galvarex.alive.common.hibernate;

import java.io.Serializable;

/**
 * A super metric package.
 */
public class Smpackage implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No equals override, so instances with the same ID are still different elements in sets.
     */
    private Integer id;
    private String name;

    /** Creates an empty instance (used by Hibernate). */
    public Smpackage() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
