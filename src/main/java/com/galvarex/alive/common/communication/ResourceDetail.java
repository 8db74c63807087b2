package com.galvarex.alive.common.communication;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One resource as the analytics server reports it: its id, name and resource kind, its metrics
 * keyed by attribute key id, its alert count and breach time, and the parents and children that
 * were asked for, keyed by resource id. Two details are equal when they have the same resource id.
 */
public class ResourceDetail implements Serializable {

    private static final long serialVersionUID = 8810442153067722931L;

    private final Integer resourceId;
    private final String name;
    private final String resourceKind;
    private Integer alertCount;
    private Long breachTime;
    private final Map<Integer, MetricDetail> metricDetails = new LinkedHashMap<Integer, MetricDetail>();
    private final Map<Integer, ResourceDetail> parents = new LinkedHashMap<Integer, ResourceDetail>();
    private final Map<Integer, ResourceDetail> children = new LinkedHashMap<Integer, ResourceDetail>();

    /**
     * Creates a resource without metrics or relations.
     *
     * @param resourceId the resource id
     * @param name the resource name
     * @param resourceKind the resource kind key, for example "VirtualMachine"
     */
    public ResourceDetail(Integer resourceId, String name, String resourceKind) {
        this.resourceId = resourceId;
        this.name = name;
        this.resourceKind = resourceKind;
    }

    /** Returns the resource id. */
    public Integer getResourceId() {
        return resourceId;
    }

    /** Returns the name. */
    public String getName() {
        return name;
    }

    /**
     * Returns the resource kind key.
     */
    public String getResourceKind() {
        return resourceKind;
    }

    /**
     * Returns the number of active alerts, null when not known.
     */
    public Integer getAlertCount() {
        return alertCount;
    }

    /** Sets the alert count. */
    public void setAlertCount(Integer alertCount) {
        this.alertCount = alertCount;
    }

    /**
     * Returns the time at which a capacity threshold is expected to be breached, null when none.
     */
    public Long getBreachTime() {
        return breachTime;
    }

    /** Sets the breach time. */
    public void setBreachTime(Long breachTime) {
        this.breachTime = breachTime;
    }

    /**
     * Returns the metrics keyed by attribute key id.
     */
    public Map<Integer, MetricDetail> getMetricDetails() {
        return metricDetails;
    }

    /**
     * Adds a metric under its attribute key id, replacing one with the same id.
     */
    public void addMetricDetail(MetricDetail metricDetail) {
        metricDetails.put(metricDetail.getAttrKeyId(), metricDetail);
    }

    /**
     * Returns the metric with the given key (its name), null when the resource has none.
     */
    public MetricDetail metricDetailByKey(String metricKey) {
        if (metricKey == null) {
            return null;
        }
        for (MetricDetail metricDetail : metricDetails.values()) {
            if (metricKey.equals(metricDetail.getName())) {
                return metricDetail;
            }
        }
        return null;
    }

    /**
     * Returns the parents keyed by resource id; empty when none were asked for or there are none.
     */
    public Map<Integer, ResourceDetail> getParents() {
        return parents;
    }

    /** Adds a parent under its resource id. */
    public void addParent(ResourceDetail parent) {
        parents.put(parent.getResourceId(), parent);
    }

    /**
     * Returns the children keyed by resource id; empty when none were asked for or there are none.
     */
    public Map<Integer, ResourceDetail> getChildren() {
        return children;
    }

    /** Adds a child under its resource id. */
    public void addChild(ResourceDetail child) {
        children.put(child.getResourceId(), child);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResourceDetail)) {
            return false;
        }
        Integer otherId = ((ResourceDetail) obj).resourceId;
        return resourceId == null ? otherId == null : resourceId.equals(otherId);
    }

    @Override
    public int hashCode() {
        return resourceId != null ? resourceId.intValue() : 0;
    }

    @Override
    public String toString() {
        return resourceKind + ":" + name + "[" + resourceId + "]";
    }
}
