package com.galvarex.alive.common.hibernate;

import java.io.Serializable;

/**
 * A metric key string (such as "cpu|usage_average") and its id.
 */
public class AttributeKey implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null on a new instance.
     */
    private Integer attrkeyId;
    /**
     * The whole key is kept as one string; nothing here splits it at the "|" separators.
     */
    private String attrKey;

    /** Creates an empty instance (used by Hibernate). */
    public AttributeKey() {
    }

    public Integer getAttrkeyId() {
        return attrkeyId;
    }

    public void setAttrkeyId(Integer attrkeyId) {
        this.attrkeyId = attrkeyId;
    }

    public String getAttrKey() {
        return attrKey;
    }

    public void setAttrKey(String attrKey) {
        this.attrKey = attrKey;
    }

}
