package com.galvarex.alive.common.hibernate.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The resources to delete, as sent to the controller.
 */
public class DeleteResourcesNotification implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A list, not a set, so the order of adding is kept; each add checks for duplicates by
     * scanning the list.
     */
    private final List<Integer> allResources = new ArrayList<Integer>();

    /** Adds a resource to delete; a resource already listed is not added again. */
    public void addResource(Integer resourceId) {
        // Null ids are ignored.
        if (resourceId != null && !allResources.contains(resourceId)) {
            allResources.add(resourceId);
        }
    }

    /** Returns the (modifiable) list of resources to delete, in the order added. */
    public List<Integer> getAllResources() {
        return allResources;
    }
}
