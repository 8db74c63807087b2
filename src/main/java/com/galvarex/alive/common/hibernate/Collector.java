package com.galvarex.alive.common.hibernate;

import java.io.Serializable;

/**
 * A collector that runs adapter instances; type 3 is the collector on this machine.
 */
public class Collector implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer collId;
    private String name;
    /**
     * Boxed, so it can be null. Unboxing it to compare with 3 throws NullPointerException when it
     * is null.
     */
    private Integer type;

    /** Creates an empty instance (used by Hibernate). */
    public Collector() {
    }

    public Integer getCollId() {
        return collId;
    }

    public void setCollId(Integer collId) {
        this.collId = collId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
