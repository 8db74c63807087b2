/*
 * Filter that pairs an alert field with a comparison operator and a list of values, created only
 * through its nested builders because the constructor is private. Builder collects values and an
 * operator and checks them in build(); when it was created with a parent query builder,
 * completeFilter() builds the filter and hands it to that parent. AlertTypeBuilder collects alert
 * type and subtype pairs in a fixed call order and turns them into one IN filter on
 * ALERT_TYPE_SUBTYPE when the query is built. equals and hashCode both use field, operator and
 * values.
 */
package com.vmware.vcops.alerts.helper;

import com.vmware.vcops.alerts.AlertField;
import com.vmware.vcops.alerts.AlertFilter;
import com.vmware.vcops.alerts.AlertTypeFilter;
import com.vmware.vcops.alerts.CompareOperator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.Validate;

/**
 * Default implementation for an alert filter
 * 
 *
 * @param <T>
 */
public final class AlertFilterImpl<T> implements AlertFilter<T> {

    private static final long serialVersionUID = -4822082739825736005L;

    /**
     * Stored as given by Builder.build: a singleton list for one value, otherwise the builder's
     * own ArrayList.
     */
    private final List<T> values;
    private final AlertField<T> field;
    private final CompareOperator operator;

    private AlertFilterImpl(AlertField<T> field, List<T> values, CompareOperator ops) {
        super();
        this.values = values;
        this.field = field;
        this.operator = ops;
    }

    @Override
    public CompareOperator getComparisonOperator() {
        return this.operator;
    }

    @Override
    public List<T> getValues() {
        return this.values;
    }

    @Override
    public AlertField<T> getField() {
        return this.field;
    }

    /**
     * Syntax sugary method
     * 
     * @param <Y>
     * @param field
     * @return
     */
    public static <Y> Builder<Y> filterFor(AlertField<Y> field) {
        // The result has no parent, so call build() on it; completeFilter() would throw
        // IllegalStateException.
        return new Builder<Y>(field);
    }

    public static final class Builder<Y> {
        private final AlertField<Y> field;
        /**
         * Values accumulate across every values(...) call and are never removed.
         */
        private List<Y> values = new ArrayList<Y>(1);
        private CompareOperator ops;
        private final AlertQuerySpecImpl.Builder parent;

        public Builder(AlertField<Y> field) {
            this(field, null);
        }

        public Builder(AlertField<Y> field, AlertQuerySpecImpl.Builder builder) {
            this.parent = builder;
            this.field = field;
        }


        public Builder<Y> values(Y... values) {
            return this.values(Arrays.asList(values));
        }

        /**
         * Appends rather than replaces, so values(1).values(2) yields [1, 2]; a null list makes
         * addAll throw NullPointerException.
         */
        public Builder<Y> values(List<Y> vals) {
            this.values.addAll(vals);
            return this;
        }

        public Builder<Y> compareUsing(CompareOperator ops) {
            this.ops = ops;
            return this;
        }

        /**
         * Marks the construction of this filter as complete and triggers a callback on it's parent
         * to indicate to add this new filter into the query
         */
        public final AlertQuerySpecImpl.Builder completeFilter() {
            // Only builders created through AlertQuerySpecImpl.Builder.filterFor have a parent,
            // and the parent is returned so the caller can keep configuring the query.
            if (this.parent == null) {
                throw new IllegalStateException("No parent builder found!");
            }
            return this.parent.addFilter(this.build());
        }

        /**
         * The operator is checked before the values, so a builder that lacks both reports the
         * missing operator.
         */
        public AlertFilter<Y> build() {
            if (this.ops == null) {
                throw new IllegalStateException("Comparison operator cannot be null!");
            }

            if (this.values.size() == 0) {
                throw new IllegalStateException("Atleast one value has to be provided for field: "
                        + this.field);
            }

            if ((this.values != null) && (this.values.size() == 1)) {
                // A single value is copied into an immutable singleton list; with two or more
                // values the builder's ArrayList itself goes into the filter, so later values()
                // calls on this builder also change that filter.
                this.values = Collections.singletonList(this.values.get(0));
            }
            return new AlertFilterImpl<Y>(this.field, this.values, this.ops);
        }
    }
    
    /**
     * A builder using which we can construct the required type/subtype filters
     *
     */
    public static final class AlertTypeBuilder {
        private final List<AlertTypeFilter> categorizers = new ArrayList<AlertTypeFilter>(1);
        private Integer alertType;
        private int[] subTypes;
        private final AlertQuerySpecImpl.Builder parent;
        /**
         * Set by completeFilter(); after that, ofType and andSubTypes throw IllegalStateException
         * and or() throws IllegalArgumentException from Validate.isTrue.
         */
        boolean completed = false;
        
        AlertTypeBuilder(AlertQuerySpecImpl.Builder parent) {
            this.parent = parent;
        }
        
        /**
         * Called from AlertQuerySpecImpl.Builder.build. It saves the pending pair first, so the
         * last ofType needs no trailing or(): ofType(7).andSubTypes(1,2).or().ofType(8) gives two
         * entries, 7 with [1,2] and 8 with null subtypes. If no type was ever added, the inner
         * build() throws IllegalStateException because the value list is empty.
         */
        AlertFilter<AlertTypeFilter> build() {
            this.savePreviousValuesIfAny();
            return new AlertFilterImpl.Builder<AlertTypeFilter>(AlertField.ALERT_TYPE_SUBTYPE).compareUsing(CompareOperator.IN)
                    .values(categorizers).build();
        }
        
        public AlertTypeBuilder or() {
            Validate.isTrue(!completed, "Cannot add any more alert type/subtypes. Did you invoke completeFilter() previously?");
            this.savePreviousValuesIfAny();
            return this;
        }
        
        public AlertTypeBuilder ofType(int alertType) {
            if(completed)
                throw new IllegalStateException("Cannot add any more alert type/subtypes. Did you invoke completeFilter() previously?");
            
            // A second ofType without or() in between fails with IllegalArgumentException instead
            // of overwriting the first.
            Validate.isTrue(this.alertType == null, "Alert type already defined once. Did you forget to call or() ?");
            this.alertType = alertType;
            return this;
        }
        
        public AlertTypeBuilder andSubTypes(int ... subTypes) {
            if(completed)
                throw new IllegalStateException("Cannot add any more alert type/subtypes. Did you invoke completeFilter() previously?");
            
            Validate.notNull(this.alertType, "Alert type not defined... please make sure you call withAlertType(int)");
            if(this.subTypes != null)
                throw new IllegalArgumentException(String.format("Alert subtypes are already defined: %s. Did you forget to call or() ?", Arrays.toString(this.subTypes)));
            
            // The varargs array is kept by reference; a call with no arguments stores an empty
            // array, which differs from the null left when andSubTypes is skipped.
            this.subTypes = subTypes;
            return this;
        }
        
        /**
         * A pending type is saved with whatever subtypes it has, possibly null; with no pending
         * type nothing is added, so repeated or() calls add no empty entries.
         */
        private void savePreviousValuesIfAny() {
            if(this.alertType != null)
                this.categorizers.add(new AlertTypeFilter(this.alertType.intValue(), this.subTypes));
            
            this.alertType = null;
            this.subTypes = null;
        }

        /**
         * Builds nothing itself; the type filter is built only later, when the parent's build()
         * runs.
         */
        public AlertQuerySpecImpl.Builder completeFilter() {
            this.completed = true;
            return parent;
        }
    }

    @Override
    public String toString() {
        // Prints at most the first ten values, which keeps the string short for large IN lists.
        final int maxLen = 10;
        StringBuilder builder = new StringBuilder();
        builder.append("AlertFilterImpl [values=")
               .append(values.subList(0, Math.min(values.size(), maxLen))).append(", field=")
               .append(field).append(", operator=").append(operator).append("]");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = (prime * result) + ((field == null) ? 0 : field.hashCode());
        result = (prime * result) + ((operator == null) ? 0 : operator.hashCode());
        result = (prime * result) + ((values == null) ? 0 : values.hashCode());
        return result;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AlertFilterImpl)) {
            return false;
        }
        AlertFilterImpl other = (AlertFilterImpl)obj;
        if (field == null) {
            if (other.field != null) {
                return false;
            }
        } else if (!field.equals(other.field)) {
            return false;
        }
        // Operators are compared by reference, while field and values use equals.
        if (operator != other.operator) {
            return false;
        }
        // List.equals compares elements in order, so a singleton list equals an ArrayList holding
        // the same single element.
        if (values == null) {
            if (other.values != null) {
                return false;
            }
        } else if (!values.equals(other.values)) {
            return false;
        }
        return true;
    }
}
