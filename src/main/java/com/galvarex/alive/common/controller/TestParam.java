package com.galvarex.alive.common.controller;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * What a connection test of an adapter instance needs: the adapter kind and resource kind keys,
 * the identifying fields of the instance and the credential fields to log in with.
 */
public class TestParam implements Serializable {

    private static final long serialVersionUID = 4580322146920874813L;

    private final String adapterKindKey;
    private final String resourceKindKey;
    /**
     * Both maps are copies, so later changes to the caller's maps do not show here. getIdentifiers
     * returns this map itself, so changes made through it do show.
     */
    private final Map<String, String> identifiers = new HashMap<String, String>();
    private final Map<String, String> credentialFields = new HashMap<String, String>();

    /**
     * Creates the parameters; null maps are taken as empty.
     */
    public TestParam(String adapterKindKey, String resourceKindKey, Map<String, String> identifiers, Map<String, String> credentialFields) {
        // The keys are stored as given. Nothing rejects null or empty keys.
        this.adapterKindKey = adapterKindKey;
        this.resourceKindKey = resourceKindKey;
        // A null map leaves the copy empty, so the map fields are never null.
        if (identifiers != null) {
            this.identifiers.putAll(identifiers);
        }
        if (credentialFields != null) {
            this.credentialFields.putAll(credentialFields);
        }
    }

    /** Returns the adapter kind key. */
    public String getAdapterKindKey() {
        return adapterKindKey;
    }

    /** Returns the resource kind key. */
    public String getResourceKindKey() {
        return resourceKindKey;
    }

    /** Returns the identifiers. */
    public Map<String, String> getIdentifiers() {
        return identifiers;
    }
}
