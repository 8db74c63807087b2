package com.galvarex.alive.common.hibernate.util;

import com.galvarex.alive.common.hibernate.LocalizedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;
import org.hibernate.Session;

/**
 * Caches the localized names of one adapter kind in one language and answers name lookups from
 * the cache.
 */
public class LocalizedNameUtil {

    private static final Logger logger = Logger.getLogger(LocalizedNameUtil.class);

    private final Session hbSession;
    private final String adapterKindKey;
    private final String langCode;
    private final Map<Integer, LocalizedName> names = new HashMap<Integer, LocalizedName>();
    private Integer adapterKindId;
    private Integer langId;

    /** Creates the cache of the given adapter kind (by key) and language (by code). */
    public LocalizedNameUtil(Session hbSession, String adapterKindKey, String langCode) {
        this.hbSession = hbSession;
        this.adapterKindKey = adapterKindKey;
        this.langCode = langCode;
    }

    /**
     * Loads every name of the adapter kind in the language; an unknown adapter kind or language
     * leaves the cache empty.
     */
    @SuppressWarnings("unchecked")
    public void loadCache() {
        // Clearing first makes a reload drop names that are no longer stored.
        names.clear();
        SQLQuery query = hbSession.createSQLQuery(
                "select b.NAME_ID as nameId, b.ADAPTER_KIND_ID as adapterKindId, b.LANG_ID as langId, b.NAME as name"
                + " from AdapterKind a inner join Localized_Name b on (b.ADAPTER_KIND_ID = a.ADAPTER_KIND_ID)"
                + " inner join Language c on (c.LANG_ID = b.LANG_ID)"
                + " where a.ADAPTER_KEY = ? and c.LANG_CODE = ?");
        query.setString(0, adapterKindKey);
        query.setString(1, langCode);
        // The scalar types make the Integer and String casts below hold, and row positions follow
        // the order of these calls.
        query.addScalar("nameId", Hibernate.INTEGER);
        query.addScalar("adapterKindId", Hibernate.INTEGER);
        query.addScalar("langId", Hibernate.INTEGER);
        query.addScalar("name", Hibernate.STRING);
        for (Object[] row : (List<Object[]>) query.list()) {
            // The where clause gives every row the same adapter kind and language. An empty load
            // keeps the ids from an earlier load, or null on the first.
            adapterKindId = (Integer) row[1];
            langId = (Integer) row[2];
            names.put((Integer) row[0], new LocalizedName((Integer) row[0], (Integer) row[1], (Integer) row[2], (String) row[3]));
        }
        logger.debug("Loaded " + names.size() + " localized names of " + adapterKindKey + " in " + langCode);
    }

    /**
     * Returns the cached name with the given id; without one, a name holding the fallback key.
     */
    public LocalizedName getLocalizedName(Integer nameId, String key) {
        LocalizedName name = nameId != null ? names.get(nameId) : null;
        // The fallback uses the nameId as given, which may be null, and the key as its text. It is
        // not added to the cache, so each miss builds a new object.
        return name != null ? name : new LocalizedName(nameId, adapterKindId, langId, key);
    }
}
