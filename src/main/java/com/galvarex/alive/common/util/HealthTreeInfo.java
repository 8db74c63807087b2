package com.galvarex.alive.common.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The health of a resource together with the health of the resources below it, as the
 * controller reports it (getHealthTreeInfoById). Health is a 0-100 score, null when unknown.
 * Sent over RMI.
 */
public class HealthTreeInfo implements Serializable {

    private static final long serialVersionUID = -6466005870263858093L;

    private Integer resourceId;
    private String resourceName;
    private Integer health;
    /**
     * Starts empty and keeps the children in the order they are added; a leaf has an empty list,
     * never null.
     */
    private List<HealthTreeInfo> children = new ArrayList<HealthTreeInfo>();

    /**
     * Creates the node of a resource with no children.
     */
    public HealthTreeInfo(Integer resourceId, String resourceName, Integer health) {
        // Health is stored as given; null means unknown.
        this.resourceId = resourceId;
        this.resourceName = resourceName;
        this.health = health;
    }

    /**
     * Adds the node of a resource directly below this one.
     */
    public void addChild(HealthTreeInfo child) {
        children.add(child);
    }
}
