package com.galvarex.alive.common.adapter3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The resources found by a discovery run on a collector, handed back to the controller to be
 * processed.
 */
public class DiscoveryResult implements Serializable {

    private static final long serialVersionUID = -6205873214390447319L;

    private final int collectorId;
    private final Collection<ResourceKey> resources = new ArrayList<ResourceKey>();

    /**
     * Creates an empty result for the given collector.
     */
    public DiscoveryResult(int collectorId) {
        this.collectorId = collectorId;
    }

    /** Returns the collector id. */
    public int getCollectorId() {
        return collectorId;
    }

    /**
     * Adds one discovered resource.
     */
    public void addResource(ResourceKey resource) {
        resources.add(resource);
    }

    /** Returns the resources. */
    public Collection<ResourceKey> getResources() {
        return resources;
    }
}
