package com.galvarex.alive.common.util;

import java.io.Serializable;

/**
 * Two values held together, for example a time range (start, end) or a metric's data and its
 * dynamic thresholds. Pairs are compared by value, so they can serve as map keys; they cross RMI,
 * so both values should be serializable.
 *
 * @param <F> type of the first value
 * @param <S> type of the second value
 */
public class Pair<F, S> implements Serializable {

    private static final long serialVersionUID = -4179204360373958442L;

    private F first;
    private S second;

    /**
     * Creates a pair of the two given values; either may be null.
     */
    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Returns the first value.
     */
    public F getfirst() {
        return first;
    }

    /**
     * Returns the second value.
     */
    public S getsecond() {
        return second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair<?, ?> other = (Pair<?, ?>) obj;
        // Two nulls are equal; the type parameters play no part, only the values' own equals.
        return (first == null ? other.first == null : first.equals(other.first))
                && (second == null ? other.second == null : second.equals(other.second));
    }

    @Override
    public int hashCode() {
        // Example: hashes 1 and 2 give 31 * 1 + 2 = 33. Values of a pair used as a map key must
        // not change while it is in the map.
        int result = (first == null) ? 0 : first.hashCode();
        return 31 * result + ((second == null) ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
