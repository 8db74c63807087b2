package com.galvarex.alive.common.adapter3;

import java.io.Serializable;

/**
 * One named value that a discovery run on a collector needs, such as a host name or a user name.
 */
public class DiscoveryParam implements Serializable {

    private static final long serialVersionUID = 2274583416720394871L;

    private final String name;
    private final String value;

    /**
     * Creates a parameter from its name and value.
     */
    public DiscoveryParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /** Returns the name. */
    public String getName() {
        return name;
    }

    /** Returns the value. */
    public String getValue() {
        return value;
    }
}
