package com.galvarex.alive.vm.util.comparator;

import com.galvarex.alive.vm.Entity;

import java.util.Comparator;

/**
 * Orders entities by their current metric value, lowest first; asc false reverses the order.
 * Entities and values that are null sort after the others. A property metric that carries a
 * string value has -1 as its number and sorts after every real number. Equal values are ordered
 * by name ignoring case. The comparator keeps no state, so one instance can be shared.
 */
public class EntityValueComparator implements Comparator<Entity>
{
    private final boolean asc;

    /**
     * Creates the comparator.
     *
     * @param asc true for ascending values, false for descending
     */
    public EntityValueComparator(boolean asc)
    {
        this.asc = asc;
    }

    /**
     * Compares two entities by metric value, then by name.
     */
    public int compare(Entity o1, Entity o2)
    {
        int result;
        if (o1 == null || o2 == null) {
            result = o1 == null ? (o2 == null ? 0 : 1) : -1;
        } else {
            result = compareValues(sortValue(o1), sortValue(o2));
            if (result == 0) {
                // The name decides only between equal values, so ties come out in the same order
                // on every sort.
                result = compareNames(o1.getName(), o2.getName());
            }
        }
        // Reversal applies to the whole result, so descending also puts null entries first.
        return (asc ? result : -result);
    }

    /**
     * Returns the value an entity sorts by: its metric value, raised to Double.MAX_VALUE for a
     * property metric whose value is a string.
     */
    private static Double sortValue(Entity entity)
    {
        Double value = entity.getMetricValue();
        if (value != null && value.doubleValue() == -1 && entity.isPropertyMetric()
                && entity.getMetricStringValue() != null) {
            // Double.MAX_VALUE still sorts before a null value, and two string-valued properties
            // tie here and are then ordered by name.
            return Double.MAX_VALUE;
        }
        return value;
    }

    /**
     * Compares two values, a null value after any number.
     */
    private static int compareValues(Double value1, Double value2)
    {
        if (value1 == null) {
            return value2 == null ? 0 : 1;
        }
        if (value2 == null) {
            return -1;
        }
        // Double.compareTo orders NaN after Double.MAX_VALUE and -0.0 before 0.0, so every pair of
        // numbers has a fixed order.
        return value1.compareTo(value2);
    }

    /**
     * Compares two names ignoring case, a null name after any name.
     */
    private static int compareNames(String name1, String name2)
    {
        if (name1 == null) {
            return name2 == null ? 0 : 1;
        }
        if (name2 == null) {
            return -1;
        }
        // Names equal apart from case compare as 0 and keep no defined order between them.
        return name1.compareToIgnoreCase(name2);
    }
}
