package com.galvarex.alive.common.communication;

import java.io.Serializable;

/**
 * The identity of one metric of one resource (a metric id stands for a resource and an attribute
 * key together): the resource id, the attribute key id and the metric key.
 */
public class MetricShortInfo implements Serializable {

    private static final long serialVersionUID = 5517960084233716027L;

    private final long metricId;
    private final int resourceId;
    private final int attrKeyId;
    private final String attrKey;

    /**
     * Creates the identity of a metric.
     */
    public MetricShortInfo(long metricId, int resourceId, int attrKeyId, String attrKey) {
        this.metricId = metricId;
        this.resourceId = resourceId;
        this.attrKeyId = attrKeyId;
        this.attrKey = attrKey;
    }
}
