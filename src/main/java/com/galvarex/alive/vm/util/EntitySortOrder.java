package com.galvarex.alive.vm.util;

import com.galvarex.alive.vm.Entity;
import com.galvarex.alive.vm.util.comparator.EntityNameComparator;
import com.galvarex.alive.vm.util.comparator.EntityParentAndNameComparator;
import com.galvarex.alive.vm.util.comparator.EntityValueComparator;

import java.util.Comparator;

/**
 * EntitySortOrder is the enum of sort order for sorting Entity objects.
 *
 */
public enum EntitySortOrder {
    /**
     * Each constant holds one comparator instance for its whole lifetime, shared by every caller,
     * so the comparators must not keep per-sort state. The boolean selects ascending (true) or
     * descending (false).
     */
    PARENT_AND_NAME(new EntityParentAndNameComparator(true)),
    PARENT_AND_NAME_DESC(new EntityParentAndNameComparator(false)),
    NAME(new EntityNameComparator(true)),
    NAME_DESC(new EntityNameComparator(false)),
    VALUE(new EntityValueComparator(true)),
    VALUE_DESC(new EntityValueComparator(false));

    /**
     * Final and set once in the constructor, so a constant can never switch to another comparator.
     */
    private final Comparator<Entity> comparator;

    private EntitySortOrder(Comparator<Entity> comparator) {
        this.comparator = comparator;
    }

    /**
     * Retrieve Comparator of the EntitySortOrder.
     * 
     * @return Comparator of the EntitySortOrder
     */
    public Comparator<Entity> getComparator() {
        return comparator;
    }
}
