package com.galvarex.alive.common.dataobject;

import java.io.Serializable;
import java.util.List;

/**
 * A series of metric values with their time stamps (milliseconds), in time order, with an optional
 * threshold band (lower and upper bound) per point. The arrays are shared, not copied.
 */
public class DataPointList implements Serializable {

    private static final long serialVersionUID = -7440372716005315530L;

    /**
     * The arrays are stored as passed. A caller changing its array afterwards changes this list,
     * and the getters hand out these same arrays.
     */
    private final long[] timeStamps;
    private final double[] values;
    /**
     * Both band arrays stay null until the first setThreshold call. They are not final because
     * they are created lazily.
     */
    private double[] lowerThresholds;
    private double[] upperThresholds;

    /**
     * Creates a list from two arrays of the same length.
     */
    public DataPointList(long[] timeStamps, double[] values) {
        // The length check keeps every index valid in both arrays. For example, 3 time stamps with
        // 2 values throws.
        if (timeStamps.length != values.length) {
            throw new IllegalArgumentException("Got " + timeStamps.length + " time stamps for " + values.length + " values");
        }
        this.timeStamps = timeStamps;
        this.values = values;
    }

    /**
     * Creates a list from two lists of the same length; a null value becomes NaN.
     */
    public DataPointList(List<Long> timeStamps, List<Double> values) {
        this(toLongArray(timeStamps), toDoubleArray(values));
    }

    private static long[] toLongArray(List<Long> list) {
        long[] result = new long[list.size()];
        for (int i = 0; i < result.length; i++) {
            // A null element in the time stamp list throws NullPointerException, unlike a null
            // value, which becomes NaN.
            result[i] = list.get(i).longValue();
        }
        return result;
    }

    private static double[] toDoubleArray(List<Double> list) {
        double[] result = new double[list.size()];
        for (int i = 0; i < result.length; i++) {
            Double value = list.get(i);
            // NaN stands in for a missing value, so values stay aligned with their time stamps.
            result[i] = value != null ? value.doubleValue() : Double.NaN;
        }
        return result;
    }

    /**
     * Returns the number of points.
     */
    public int length() {
        // By the constructor check this equals timeStamps.length.
        return values.length;
    }

    /** Returns the time stamps. */
    public long[] getTimeStamps() {
        return timeStamps;
    }

    /** Returns the values. */
    public double[] getValues() {
        return values;
    }

    /**
     * Returns a cursor placed before the first point: call {@link DataPoint#next()} to move to
     * each point in turn.
     */
    public DataPoint begin() {
        return new DataPoint(this);
    }

    /**
     * Sets the threshold band of the point at the given index, creating the band arrays (filled
     * with NaN) on first use.
     */
    void setThreshold(int index, double lower, double upper) {
        if (lowerThresholds == null) {
            // Both band arrays are always created together, so testing only the lower one is
            // enough. NaN marks a point whose band was never set.
            lowerThresholds = nanArray(values.length);
            upperThresholds = nanArray(values.length);
        }
        // The index is not checked here. DataPoint checks its position before calling, and a bad
        // index from elsewhere throws ArrayIndexOutOfBoundsException.
        lowerThresholds[index] = lower;
        upperThresholds[index] = upper;
    }

    private static double[] nanArray(int length) {
        double[] result = new double[length];
        for (int i = 0; i < length; i++) {
            result[i] = Double.NaN;
        }
        return result;
    }
}
