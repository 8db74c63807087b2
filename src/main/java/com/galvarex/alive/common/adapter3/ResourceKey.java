package com.galvarex.alive.common.adapter3;

import java.io.Serializable;

/**
 * Identifies a resource by its name, its resource kind key and its adapter kind key, for example
 * ("World", "World", "VMWARE").
 */
public class ResourceKey implements Serializable {

    private static final long serialVersionUID = -4326140751183356907L;

    private final String name;
    private final String resourceKindKey;
    private final String adapterKindKey;

    /**
     * Creates a key from the resource name, resource kind key and adapter kind key.
     */
    public ResourceKey(String name, String resourceKindKey, String adapterKindKey) {
        this.name = name;
        this.resourceKindKey = resourceKindKey;
        this.adapterKindKey = adapterKindKey;
    }

    /** Returns the name. */
    public String getName() {
        return name;
    }

    /** Returns the resource kind key. */
    public String getResourceKindKey() {
        return resourceKindKey;
    }

    /** Returns the adapter kind key. */
    public String getAdapterKindKey() {
        return adapterKindKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResourceKey)) {
            return false;
        }
        ResourceKey other = (ResourceKey) obj;
        return same(name, other.name) && same(resourceKindKey, other.resourceKindKey)
                && same(adapterKindKey, other.adapterKindKey);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        int result = name == null ? 0 : name.hashCode();
        result = 31 * result + (resourceKindKey == null ? 0 : resourceKindKey.hashCode());
        result = 31 * result + (adapterKindKey == null ? 0 : adapterKindKey.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return adapterKindKey + "/" + resourceKindKey + "/" + name;
    }
}
