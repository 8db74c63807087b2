package com.galvarex.alive.common.adapter3;

import com.galvarex.alive.common.util.CommonConstants;

import java.util.HashMap;

/**
 * The collection status of resources, keyed by resource id. An empty map means that no status is
 * known.
 */
public class ResourceStatusMap extends HashMap<Integer, CommonConstants.ResourceStatusEnum> {

    private static final long serialVersionUID = 3919268001426305842L;

    /**
     * Creates an empty map.
     */
    public ResourceStatusMap() {
        super();
    }
}
