package com.galvarex.alive.common.communication;

import java.io.Serializable;

/**
 * How the values of a metric are spread over a time range: the bounds of the buckets and, for
 * each bucket, either the share of values that fall into it (density) or the share of values up
 * to its upper bound (distribution).
 */
public class MetricHistogram implements Serializable {

    private static final long serialVersionUID = -1306650232847118954L;

    private final double[] bucketBounds;
    private final double[] frequencies;
    private final boolean distribution;

    /**
     * Creates a histogram.
     *
     * @param bucketBounds n + 1 bounds for n buckets, in ascending order
     * @param frequencies n shares between 0 and 1, one per bucket
     * @param distribution true when the shares are cumulative
     */
    public MetricHistogram(double[] bucketBounds, double[] frequencies, boolean distribution) {
        this.bucketBounds = bucketBounds;
        this.frequencies = frequencies;
        this.distribution = distribution;
    }
}
