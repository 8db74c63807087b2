package com.galvarex.alive.common.util;

import java.util.Collection;
import java.util.Iterator;

/**
 * Small helpers shared by the data layer and the retrievers: the metric id that names one
 * attribute of one resource, and IN conditions for SQL built from a collection of ids or keys.
 */
public class CommonUtils {

    /**
     * Largest number of values in one IN list; longer collections are split into several IN
     * lists joined with OR.
     */
    private static final int MAX_IN_VALUES = 1000;

    private CommonUtils() {
    }

    /**
     * Returns the metric id of an attribute of a resource: the resource id in the high 32 bits
     * and the attribute key id in the low 32 bits. For example resource 3 and attribute key 7
     * give 3 * 2^32 + 7 = 12884901895.
     */
    public static long convertToMetricId(int resourceId, int attrKeyId) {
        // The mask keeps a negative attribute id from filling the high half with ones. For
        // example, resource 0 and attribute -1 give 4294967295.
        return (((long) resourceId) << 32) | (attrKeyId & 0xFFFFFFFFL);
    }

    /**
     * Returns the resource id held in a metric id made by convertToMetricId.
     */
    public static int getResourceIdFromMetricId(long metricId) {
        // The unsigned shift plus the int cast return a negative resource id unchanged.
        return (int) (metricId >>> 32);
    }

    /**
     * Returns the attribute key id held in a metric id made by convertToMetricId.
     */
    public static int getAttrKeyIdFromMetricId(long metricId) {
        return (int) (metricId & 0xFFFFFFFFL);
    }

    /**
     * Returns an SQL condition that holds when the column's value is one of the given values, for
     * example "a.RESOURCE_ID in (1,2,3)". Numbers are written as they are; any other value is
     * written as a quoted SQL string with its quotes doubled, so a value cannot end the literal.
     * Null values are left out. A null or empty collection gives a condition that is always false
     * ("1 = 0"), so the query returns no rows. More than 1000 values are split into several IN
     * lists joined with OR, inside brackets.
     */
    public static String generateInStatement(String column, Collection<?> values) {
        if (values == null || values.isEmpty()) {
            return "1 = 0";
        }
        StringBuilder sb = new StringBuilder();
        int lists = 0;
        int inList = 0;
        Iterator<?> it = values.iterator();
        while (it.hasNext()) {
            Object value = it.next();
            if (value == null) {
                continue;
            }
            // A full list is closed before the next opens. For example, 2500 values give three IN
            // lists of 1000, 1000 and 500, joined with " or ".
            if (inList == MAX_IN_VALUES) {
                sb.append(")");
                inList = 0;
            }
            if (inList == 0) {
                if (lists > 0) {
                    sb.append(" or ");
                }
                sb.append(column).append(" in (");
                lists++;
            } else {
                sb.append(",");
            }
            appendSqlValue(sb, value);
            inList++;
        }
        // Every value was null, so no list was opened.
        if (lists == 0) {
            return "1 = 0";
        }
        sb.append(")");
        if (lists > 1) {
            // The brackets keep the OR together when the caller joins this condition with AND.
            return "(" + sb.toString() + ")";
        }
        return sb.toString();
    }

    /**
     * Appends a value as an SQL literal: numbers as they are, anything else as a quoted string.
     */
    private static void appendSqlValue(StringBuilder sb, Object value) {
        if (value instanceof Number) {
            Number n = (Number) value;
            if (value instanceof Double || value instanceof Float) {
                double d = n.doubleValue();
                // NaN and infinity would print as words, not as SQL numbers.
                if (Double.isNaN(d) || Double.isInfinite(d)) {
                    throw new IllegalArgumentException("Not a finite number: " + value);
                }
            }
            sb.append(n.toString());
        } else {
            // Doubling each quote keeps the value inside the literal. For example, O'Neil becomes
            // 'O''Neil'.
            sb.append('\'').append(value.toString().replace("'", "''")).append('\'');
        }
    }
}
