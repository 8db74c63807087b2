/*
 * Checks the order EntityValueComparator gives entities. Ascending, entities are ordered by metric
 * value, and equal values are ordered by name ignoring case. The entity holding only a string
 * value comes after every numeric one, then the entity with no metric info, then null. The
 * descending comparator reverses that whole order.
 */
package com.galvarex.alive.vm.util.comparator;

import static org.junit.Assert.assertEquals;

import com.galvarex.alive.vm.Entity;
import com.galvarex.alive.vm.util.EntityType;
import com.galvarex.alive.vm.util.MetricInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The order of the VALUE and VALUE_DESC entity sort orders.
 */
public class EntityValueComparatorTest {

    private static Entity entity(String name, Double value) {
        // A null value leaves the entity with no MetricInfo at all, which is how the "none"
        // entities are made.
        MetricInfo metricInfo = value == null ? null : new MetricInfo(value);
        return new Entity(1, name, EntityType.VM, null, null, metricInfo, true, 0, 0, false);
    }

    private static Entity property(String name, String stringValue) {
        // A metric carrying a string value, as a property has. In the ascending test it sorts
        // after every numeric value but before the entity without a metric.
        MetricInfo metricInfo = new MetricInfo(null, name, name, -1.0, null, null, stringValue, null, null, true, null, null);
        return new Entity(1, name, EntityType.VM, null, null, metricInfo, true, 0, 0, false);
    }

    private static List<String> sortedNames(boolean asc, Entity... entities) {
        // Null elements are kept in the copy, so the comparator itself must place them.
        List<Entity> list = new ArrayList<Entity>(Arrays.asList(entities));
        Collections.sort(list, new EntityValueComparator(asc));
        List<String> names = new ArrayList<String>();
        for (Entity e : list) {
            // Null entities map to a null name, so the expected lists show where the comparator
            // put them.
            names.add(e == null ? null : e.getName());
        }
        return names;
    }

    @Test
    public void ascendingValuesThenNameWithMissingLast() {
        // a-mid and B-mid tie at 50.0 and come out a before B; a case-sensitive comparison would
        // put B first, so the name tie-break ignores case.
        assertEquals(Arrays.asList("low", "a-mid", "B-mid", "high", "text", "none", null),
                sortedNames(true, null, entity("none", null), entity("high", 90.0), property("text", "on"),
                        entity("B-mid", 50.0), entity("low", -2.0), entity("a-mid", 50.0)));
    }

    @Test
    public void descendingReversesTheWholeOrder() {
        // The exact reverse of the ascending order: null first, then the entity without a metric,
        // and B-mid before a-mid.
        assertEquals(Arrays.asList(null, "none", "high", "B-mid", "a-mid", "low"),
                sortedNames(false, entity("low", 1.0), entity("a-mid", 50.0), null, entity("high", 90.0),
                        entity("none", null), entity("B-mid", 50.0)));
    }
}
