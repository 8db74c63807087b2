package com.galvarex.alive.vm.util;

import java.awt.Paint;
import java.util.List;

/**
 * The borders between the Good, Abnormal, Degraded and Bad bands of a metric, in ascending order,
 * with one colour per band (one more colour than thresholds). Built by
 * {@link VMUtils#getThresholdBorders(EntityType, MetricType)}.
 * <p>
 * For a metric where more is bad each threshold is the lowest value of the band above it (Fault
 * 25, 50, 75: 24 is green, 25 is yellow). For a metric where less is bad each threshold is the
 * highest value of the band below it (Health 25, 50, 75: 25 is red, 26 is orange).
 */
public class ThresholdBorders {

    private final List<Double> thresholds;
    /**
     * One more colour than thresholds: three thresholds split the range into four bands, so colour
     * i is the band just below threshold i and the last colour is above all thresholds.
     */
    private final List<Paint> colors;
    private final boolean lessIsBad;

    /**
     * Creates the borders.
     *
     * @param thresholds the borders, ascending
     * @param colors the colour of each band from the lowest values to the highest
     * @param lessIsBad whether low values are bad for the metric
     */
    public ThresholdBorders(List<Double> thresholds, List<Paint> colors, boolean lessIsBad) {
        // The lists are kept as given, not copied, so later changes by the caller show here.
        this.thresholds = thresholds;
        this.colors = colors;
        this.lessIsBad = lessIsBad;
    }
}
