package com.galvarex.alive.vm;

import java.io.Serializable;
import java.util.List;

/**
 * One page of entities as returned by the data retriever, with the number of entities that
 * matched the filters and the number that matched before the metric state filter.
 */
public class EntityList implements Serializable {
    private static final long serialVersionUID = 4712285836149012731L;

    private final List<Entity> entities;
    private final int totalCount;
    private final int totalCountNoFilter;

    /**
     * Creates a page of entities.
     *
     * @param entities the entities of this page
     * @param totalCount the number of entities matching all filters, over all pages
     * @param totalCountNoFilter the number of entities before the metric state filter
     */
    public EntityList(List<Entity> entities, int totalCount, int totalCountNoFilter) {
        // The list is kept as given, not copied, so later changes by the caller show through
        // getEntities.
        this.entities = entities;
        // Counts over all pages, so it can exceed the page's size: e.g. 20 entities on this page
        // with a totalCount of 120.
        this.totalCount = totalCount;
        this.totalCountNoFilter = totalCountNoFilter;
    }

    /**
     * Returns the entities of this page.
     *
     * @return the entities, as given to the constructor
     */
    public List<Entity> getEntities() {
        return entities;
    }

    /**
     * Returns the number of entities matching all filters, over all pages.
     *
     * @return the total count
     */
    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Returns the number of entities before the metric state filter was applied.
     *
     * @return the unfiltered total count
     */
    public int getTotalCountNoFilter() {
        return totalCountNoFilter;
    }
}
