package com.galvarex.alive.common.hibernate;

import java.io.Serializable;

/**
 * A language that localized names are kept in.
 */
public class Language implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null on a new instance.
     */
    private Integer langId;
    /**
     * Stored as given; this class does not check its format.
     */
    private String langCode;

    /** Creates an empty instance (used by Hibernate). */
    public Language() {
    }

    public Integer getLangId() {
        return langId;
    }

    public void setLangId(Integer langId) {
        this.langId = langId;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }
}
