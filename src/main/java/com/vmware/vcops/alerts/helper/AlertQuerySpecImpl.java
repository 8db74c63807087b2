/*
 * Query spec that holds filters, pagination and field orderings, assembled by the nested Builder.
 * Filters arrive by three routes: addFilter with a finished or varargs-built filter, filterFor,
 * whose child builder adds itself on completeFilter(), and the shared type builder plus free-text
 * search, which become filters only inside build(). Pagination defaults to page 0 with 100 per
 * page.
 */
package com.vmware.vcops.alerts.helper;

import com.vmware.vcops.alerts.AlertField;
import com.vmware.vcops.alerts.AlertFilter;
import com.vmware.vcops.alerts.AlertQuerySpec;
import com.vmware.vcops.alerts.AlertSearchFilter;
import com.vmware.vcops.alerts.AlertTypeFilter;
import com.vmware.vcops.alerts.CompareOperator;
import com.vmware.vcops.alerts.Ordering;
import com.vmware.vcops.alerts.Pagination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Default implementation for the structure that will be used to query an alert
 */
public class AlertQuerySpecImpl implements AlertQuerySpec {

    private static final long serialVersionUID = -5934169642175842257L;

    private final List<AlertFilter<?>> filters;

    private final Pagination pagination;
    private final List<Ordering> orderings;

    public AlertQuerySpecImpl(List<AlertFilter<?>> filters, Pagination pagination,
            List<Ordering> orders) {
        super();
        // The lists are kept by reference, so the spec sees the builder's own filter and ordering
        // lists.
        this.filters = filters;
        this.pagination = pagination;
        this.orderings = orders;
    }

    @Override
    public List<AlertFilter<?>> getFilters() {
        return this.filters;
    }

    @Override
    public Pagination getPagination() {
        return this.pagination;
    }

    /**
     * Returns a new instance of the query builder
     * 
     * @return new instance of the query builder
     */
    public static Builder newQuery() {
        return new Builder();
    }

    /**
     * Builder class used to construct an instance of AlertQuerySpecImpl
     * 
     *
     */
    public static final class Builder {
        private final List<AlertFilter<?>> filters;
        private final List<Ordering> orderings;
        private Integer pageNumber = 0;
        private Integer pageLimit = 100;
        private AlertFilterImpl.AlertTypeBuilder alertTypeBuilder;
        private String searchQuery;
        private AlertField<?>[] fieldsForSearch;


        public Builder() {
            this.filters = new ArrayList<AlertFilter<?>>(3);
            this.orderings = new ArrayList<Ordering>(2);
        }

        /**
         * Builds the filter at once, so a null operator or an empty values array throws
         * IllegalStateException here.
         */
        public <T> Builder addFilter(AlertField<T> field, CompareOperator ops, T... values) {
            return this.addFilter(AlertFilterImpl.<T> filterFor(field).compareUsing(ops)
                            .values(Arrays.asList(values)).build());
        }

        /**
         * Helps create a new filter object which is added to the query on completeFilter()
         * 
         * @param field
         * @return
         */
        public <T> AlertFilterImpl.Builder<T> filterFor(AlertField<T> field) {
            return new AlertFilterImpl.Builder<T>(field, this);
        }
        
        /**
         * Used to help create alert types/subtypes
         */
        public AlertFilterImpl.AlertTypeBuilder getTypeBuilder() {
            // Created once and then reused, so every getTypeBuilder call adds to the same set of
            // type and subtype pairs.
            if(this.alertTypeBuilder == null)
                this.alertTypeBuilder = new AlertFilterImpl.AlertTypeBuilder(this);
            
            return this.alertTypeBuilder;
        }


        public Builder addFilter(AlertFilter<?> filter) {
            this.filters.add(filter);
            return this;
        }
        
        /**
         * Only the last call counts; at build time the fields become a set, so duplicates
         * collapse, and passing no fields gives an empty set.
         */
        public Builder searchUsing(String query, AlertField<?> ... fields) {
            this.searchQuery = query;
            this.fieldsForSearch = fields;
            return this;
        }

        public Builder paginate(Integer pageNumber, Integer pageLimit) {
            this.pageLimit = pageLimit;
            this.pageNumber = pageNumber;
            return this;
        }

        public Builder paginate(Pagination pagination) {
            return this.paginate(pagination.getPageNumber(), pagination.getPerPageLimit());
        }

        /**
         * Appends the type and search filters to the builder's own list and passes that list on,
         * so a second build() adds them again and both specs share one list. These two filters
         * follow any filter added before build().
         */
        public AlertQuerySpec build() {
            if(this.alertTypeBuilder != null) {
                AlertFilter<AlertTypeFilter> filter = this.alertTypeBuilder.build();
                if(filter.getValues().size() > 0)
                    this.filters.add(filter);
            }
            
            if(this.searchQuery != null) {
                // The search becomes a LIKE filter on SEARCH_STR whose single value wraps the
                // query text and the field set.
                this.filters.add(AlertFilterImpl.filterFor(AlertField.SEARCH_STR).compareUsing(CompareOperator.LIKE).values(new AlertSearchFilter(this.searchQuery, new HashSet<AlertField<?>>(Arrays.asList(this.fieldsForSearch)))).build());
            }

            return new AlertQuerySpecImpl(this.filters, new Pagination(this.pageNumber,
                    this.pageLimit), orderings);
        }

        /**
         * Orderings keep their call order, and the same field may be added more than once.
         */
        public Builder orderAscendingly(AlertField<?> field) {
            orderings.add(Ordering.orderAscending(field));
            return this;
        }

        public Builder orderDescendingly(AlertField<?> field) {
            orderings.add(Ordering.orderDescending(field));
            return this;
        }
    }

    @Override
    public List<Ordering> getFieldOrderings() {
        return this.orderings;
    }
}
