package com.galvarex.alive.common.hibernate;

import java.io.Serializable;

/**
 * A UI state of one user account under a state key, kept as a JSON object.
 */
public class Uistate implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer uistateId;
    /**
     * Nothing here keeps stateKey unique per user account.
     */
    private String stateKey;
    /**
     * Raw JSON text, stored as is; nothing here parses or validates it, so malformed text is kept.
     */
    private String state;
    private UserAccount userAccount;

    /** Creates an empty instance (used by Hibernate). */
    public Uistate() {
    }

    public Integer getUistateId() {
        return uistateId;
    }

    public void setUistateId(Integer uistateId) {
        this.uistateId = uistateId;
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

    public UserAccount getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(UserAccount userAccount) {
        this.userAccount = userAccount;
    }
}
