package com.galvarex.alive.vm.util;

import java.awt.Color;
import java.io.Serializable;

/**
 * One state band of a metric value (Good, Abnormal, Degraded, Bad, Unknown, Powered Off): its
 * position in the state collection, its label and colour, and the inclusive range of values that
 * fall in it. A disabled state takes no values of its own; {@link MetricStateCollection} widens
 * its neighbour over the disabled range.
 */
public class MetricState implements Serializable, Cloneable {
    /**
     * Fixed so that states serialised before a change of this class can still be read, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = -1838290217398446312L;

    private final int ordinal;
    private final String state;
    private final Color color;
    private final String colorName;
    /**
     * The bounds and the disabled flag are not final because the state collection widens and
     * switches bands in place; equals and hashCode ignore them.
     */
    private int minBound;
    private int maxBound;
    private boolean disabled;

    /**
     * Creates a state band.
     *
     * @param ordinal position of the state: 0 good, 1 abnormal, 2 degraded, 3 bad, 4 unknown,
     *            5 powered off
     * @param state label of the state
     * @param color colour of the state
     * @param colorName name of the colour, as used by the web pages
     * @param minBound lowest value of the band, inclusive
     * @param maxBound highest value of the band, inclusive
     * @param disabled whether the band is switched off
     */
    public MetricState(int ordinal, String state, Color color, String colorName, int minBound, int maxBound,
            boolean disabled) {
        this.ordinal = ordinal;
        this.state = state;
        this.color = color;
        this.colorName = colorName;
        this.minBound = minBound;
        this.maxBound = maxBound;
        this.disabled = disabled;
    }

    /**
     * Tells whether a value falls in this band: minBound &lt;= value &lt;= maxBound. A null value
     * falls in no band.
     *
     * @param value the metric value
     * @return true if the value lies within the inclusive bounds
     */
    public boolean isInBound(Double value) {
        if (value == null) {
            return false;
        }
        // The bounds are whole numbers and both ends are inclusive, so a fractional value between
        // bands, such as 10.5 between a max of 10 and a next min of 11, falls in neither.
        return value.doubleValue() >= minBound && value.doubleValue() <= maxBound;
    }

    /**
     * Returns the position of the state in its collection.
     *
     * @return the ordinal, 0 (good) to 5 (powered off)
     */
    public int ordinal() {
        return ordinal;
    }

    /**
     * @return the label of the state
     */
    public String getState() {
        return state;
    }

    /**
     * @return the colour of the state
     */
    public Color getColor() {
        return color;
    }

    /**
     * @return the name of the colour
     */
    public String getColorName() {
        return colorName;
    }

    /**
     * @return the lowest value of the band, inclusive
     */
    public int getMinBound() {
        return minBound;
    }

    /**
     * @param minBound the lowest value of the band, inclusive
     */
    public void setMinBound(int minBound) {
        this.minBound = minBound;
    }

    /**
     * @return the highest value of the band, inclusive
     */
    public int getMaxBound() {
        return maxBound;
    }

    /**
     * @param maxBound the highest value of the band, inclusive
     */
    public void setMaxBound(int maxBound) {
        this.maxBound = maxBound;
    }

    /**
     * @return whether the band is switched off
     */
    public boolean isDisabled() {
        return disabled;
    }

    /**
     * @param disabled whether the band is switched off
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * Returns a copy whose bounds can be changed without touching this state.
     *
     * @return the copy
     */
    @Override
    public MetricState clone() {
        try {
            // Field by field copy: only the bounds and the disabled flag change after
            // construction, and they are primitives, so changing them on the copy leaves this
            // state as it was.
            return (MetricState) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Two states are equal when they stand for the same band (same ordinal), whatever their
     * current bounds, so a state picked from a collection matches the one a caller asked for.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MetricState)) {
            return false;
        }
        return ordinal == ((MetricState) obj).ordinal;
    }

    /**
     * Hash of the ordinal, consistent with {@link #equals(Object)}.
     */
    @Override
    public int hashCode() {
        // Resting on the ordinal only, the hash stays the same when bounds change, so a state kept
        // in a hash set or map can still be found.
        return ordinal;
    }

}
