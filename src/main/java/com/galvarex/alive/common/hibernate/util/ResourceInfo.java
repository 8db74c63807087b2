package com.galvarex.alive.common.hibernate.util;

import com.galvarex.alive.common.hibernate.Resource;
import com.galvarex.alive.common.hibernate.ResourceIdentifier;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * A resource as the controller's resource cache knows it: id, name, kind and adapter kind keys,
 * and identifier values by identifier key.
 */
public class ResourceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer resourceId;
    private String name;
    private String resourceKindKey;
    private String adapterKindKey;
    /**
     * A TreeMap keeps identifiers sorted by key, so infos built from the same identifiers list
     * them in the same order.
     */
    private Map<String, String> identifiers = new TreeMap<String, String>();

    /** Creates an empty info. */
    public ResourceInfo() {
    }

    /**
     * Builds the info of a resource from its loaded entity (kind, adapter kind and identifiers
     * are read, so the session must be open).
     */
    public static ResourceInfo constructResourceInfo(Resource resource) {
        ResourceInfo info = new ResourceInfo();
        info.setResourceId(resource.getResourceId());
        info.setName(resource.getName());
        // A missing resource kind or adapter kind leaves that key null instead of failing.
        if (resource.getResourceKind() != null) {
            info.setResourceKindKey(resource.getResourceKind().getReskndKey());
            if (resource.getResourceKind().getAdapterKind() != null) {
                info.setAdapterKindKey(resource.getResourceKind().getAdapterKind().getAdapterKey());
            }
        }
        if (resource.getResourceIdentifiers() != null) {
            for (ResourceIdentifier identifier : resource.getResourceIdentifiers()) {
                // An identifier without a kind identifier has no key and is skipped. A later
                // identifier with the same key replaces an earlier one.
                if (identifier.getResourceKindIdent() != null) {
                    info.getIdentifiers().put(identifier.getResourceKindIdent().getRkidentKey(), identifier.getStringval());
                }
            }
        }
        return info;
    }

    public Integer getResourceId() {
        return resourceId;
    }

    public void setResourceId(Integer resourceId) {
        this.resourceId = resourceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResourceKindKey(String resourceKindKey) {
        this.resourceKindKey = resourceKindKey;
    }

    public void setAdapterKindKey(String adapterKindKey) {
        this.adapterKindKey = adapterKindKey;
    }

    public Map<String, String> getIdentifiers() {
        return identifiers;
    }
}
