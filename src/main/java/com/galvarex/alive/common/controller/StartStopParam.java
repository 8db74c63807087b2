package com.galvarex.alive.common.controller;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Which resources to start or stop monitoring, and which adapter instances to start or stop with
 * them.
 */
public class StartStopParam implements Serializable {

    private static final long serialVersionUID = -2925416540049812243L;

    /**
     * Both lists are filled by copying the given collections, so later changes to the caller's
     * collections do not show here. The getters return these lists themselves, so changes made
     * through them do show.
     */
    private final List<Integer> resourceIds = new ArrayList<Integer>();
    private final List<Integer> adapterInstanceIds = new ArrayList<Integer>();

    /**
     * Names one resource.
     */
    public StartStopParam(int resourceId) {
        // A one-element list. The constructor below copies it, so this list being immutable does
        // not matter.
        this(Collections.singletonList(Integer.valueOf(resourceId)));
    }

    /**
     * Names resources and no adapter instance.
     */
    public StartStopParam(Collection<Integer> resourceIds) {
        // A null second argument leaves the adapter instance list empty, never null.
        this(resourceIds, null);
    }

    /**
     * Names resources and adapter instances; a null collection is taken as empty.
     */
    public StartStopParam(Collection<Integer> resourceIds, Collection<Integer> adapterInstanceIds) {
        if (resourceIds != null) {
            this.resourceIds.addAll(resourceIds);
        }
        if (adapterInstanceIds != null) {
            this.adapterInstanceIds.addAll(adapterInstanceIds);
        }
    }

    /** Returns the resource ids. */
    public List<Integer> getResourceIds() {
        return resourceIds;
    }

    /** Returns the adapter instance ids. */
    public List<Integer> getAdapterInstanceIds() {
        return adapterInstanceIds;
    }
}
