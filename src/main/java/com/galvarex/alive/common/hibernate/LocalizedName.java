/*
 * Holds one translated name keyed by name id, adapter kind id and language id. Equality and
 * hashing use those three keys only, so instances can serve as lookup keys in hash-based
 * collections.
 */
package com.galvarex.alive.common.hibernate;

import java.io.Serializable;

/**
 * The name of an adapter kind artifact (NAME_ID) in one language.
 */
public class LocalizedName implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The text itself. It takes no part in equals or hashCode, so two instances with the same
     * three ids but different text are equal.
     */
    private String name;
    private Integer nameId;
    private Integer adapterKindId;
    private Integer langId;

    /** Creates an empty instance (used by Hibernate). */
    public LocalizedName() {
    }

    /**
     * Creates a name not stored in the table, such as the key used when a name is missing.
     */
    public LocalizedName(Integer nameId, Integer adapterKindId, Integer langId, String name) {
        this.nameId = nameId;
        this.adapterKindId = adapterKindId;
        this.langId = langId;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getNameId() {
        return nameId;
    }

    public void setNameId(Integer nameId) {
        this.nameId = nameId;
    }

    public Integer getAdapterKindId() {
        return adapterKindId;
    }

    public void setAdapterKindId(Integer adapterKindId) {
        this.adapterKindId = adapterKindId;
    }

    public Integer getLangId() {
        return langId;
    }

    public void setLangId(Integer langId) {
        this.langId = langId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocalizedName)) {
            return false;
        }
        LocalizedName o = (LocalizedName) other;
        // Compares the three ids null-tolerantly through same. The class check uses instanceof, so
        // an instance of a subclass can compare equal to this one.
        return same(nameId, o.getNameId()) && same(adapterKindId, o.getAdapterKindId()) && same(langId, o.getLangId());
    }

    @Override
    public int hashCode() {
        // Builds the usual 31-multiplier hash over the same three ids that equals uses, counting
        // null as 0. For ids 5, 2 and 1: 31*17+5=532, 31*532+2=16494, 31*16494+1=511315. Changing
        // an id after the object is put in a HashSet or HashMap leaves that entry unreachable.
        int h = 17;
        h = 31 * h + (nameId == null ? 0 : nameId.hashCode());
        h = 31 * h + (adapterKindId == null ? 0 : adapterKindId.hashCode());
        h = 31 * h + (langId == null ? 0 : langId.hashCode());
        return h;
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

}
