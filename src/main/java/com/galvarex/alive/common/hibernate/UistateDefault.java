package com.galvarex.alive.common.hibernate;

import java.io.Serializable;

/**
 * A default UI state, copied for each new user account.
 */
public class UistateDefault implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer uistateDefaultId;
    /**
     * No uniqueness check on the key is made here.
     */
    private String stateKey;
    /**
     * Unparsed JSON text, like the state of Uistate; this class links to no user account.
     */
    private String state;

    /** Creates an empty instance (used by Hibernate). */
    public UistateDefault() {
    }

    public Integer getUistateDefaultId() {
        return uistateDefaultId;
    }

    public void setUistateDefaultId(Integer uistateDefaultId) {
        this.uistateDefaultId = uistateDefaultId;
    }

    public String getStateKey() {
        return stateKey;
    }

    public void setStateKey(String stateKey) {
        this.stateKey = stateKey;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
