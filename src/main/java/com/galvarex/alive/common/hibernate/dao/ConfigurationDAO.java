package com.galvarex.alive.common.hibernate.dao;

import com.galvarex.alive.common.hibernate.AdapterKind;

import java.util.List;

import org.hibernate.Session;

/**
 * Reads the configuration of the monitored environment: the installed adapter kinds.
 */
public class ConfigurationDAO extends CommonBaseDAO {

    /** Resource kind type of adapter instances. */
    public static final int ADAPTER_INSTANCE_KIND_TYPE = 7;

    /**
     * Creates a DAO on the given session.
     */
    public ConfigurationDAO(Session hbSession) {
        super(hbSession);
    }

    /**
     * Returns the adapter kinds sorted by key: all of them, or, with onlyWithInstances, only
     * those that have at least one adapter instance.
     */
    @SuppressWarnings("unchecked")
    public List<AdapterKind> getAdapterKinds(boolean onlyWithInstances) {
        if (onlyWithInstances) {
            // An adapter kind qualifies when some resource of that kind has resource kind type 7
            // (adapter instance). The type is bound as an Integer to match the mapped property.
            return execute("select a from AdapterKind a where exists (select r from Resource r"
                    + " where r.resourceKind.adapterKind = a and r.resourceKind.type = ?) order by a.adapterKey",
                    new Object[] {Integer.valueOf(ADAPTER_INSTANCE_KIND_TYPE)});
        }
        // No parameters; every adapter kind, sorted by key.
        return execute("select a from AdapterKind a order by a.adapterKey", null);
    }
}
