package com.vmware.vcops.alerts.dao.bldr;

import com.vmware.vcops.alerts.dao.bldr.SqlClauses.ComparisonOperator;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses.SingleCondition;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses.SqlCondition;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses.StringCondition;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Builds one column comparison, e.g. "a.AlertID IN (?, ?)", with the values to bind and their
 * java.sql.Types code (one code per condition).
 * <p>
 * IN over no value matches nothing and NOT IN over no value matches everything; they are built as
 * "1 = 0" and "1 = 1" instead of an invalid "IN ()". The count of values for the other operators
 * is checked when the query is rendered.
 */
public class SingleConditionBuilder implements SqlBuilder.ConditionBuilder<SqlCondition> {

    private final String column;
    private ComparisonOperator comparisonOperator;
    private Integer sqlType;
    /**
     * Values are kept in the order added and all share the single sqlType code below.
     */
    private final List<Object> values = new ArrayList<Object>(1);

    /**
     * @param column the column (with its table alias) to compare
     */
    public SingleConditionBuilder(String column) {
        if (column == null) {
            throw new IllegalArgumentException("column cannot be null");
        }
        this.column = column;
    }

    /**
     * Sets the operator.
     */
    public SingleConditionBuilder compareWith(ComparisonOperator operator) {
        this.comparisonOperator = operator;
        return this;
    }

    /**
     * Adds an integer value.
     */
    public SingleConditionBuilder intValue(int value) {
        return valueWithType(Types.INTEGER, Integer.valueOf(value));
    }

    /**
     * Adds integer values, in iteration order.
     */
    public SingleConditionBuilder intValues(Collection<? extends Integer> ints) {
        // A null collection throws NullPointerException; null elements are added as they are.
        return valuesWithType(Types.INTEGER, ints.iterator());
    }

    /**
     * Adds integer values, in order.
     */
    public SingleConditionBuilder intValues(Integer... ints) {
        // Calling with no arguments adds nothing but still fixes the type to INTEGER.
        return intValues(Arrays.asList(ints));
    }

    /**
     * Adds a value of the given java.sql.Types code.
     *
     * @throws IllegalArgumentException when values of another type were added before
     */
    public SingleConditionBuilder valueWithType(int type, Object value) {
        setSqlType(type);
        values.add(value);
        return this;
    }

    /**
     * Adds the values of the given java.sql.Types code, in iteration order.
     *
     * @throws IllegalArgumentException when values of another type were added before
     */
    public SingleConditionBuilder valuesWithType(int type, Iterator<?> iterator) {
        // The type is checked before any value is added, so a mismatch leaves the values
        // unchanged; even an empty iterator fixes the type.
        setSqlType(type);
        while (iterator.hasNext()) {
            values.add(iterator.next());
        }
        return this;
    }

    private void setSqlType(int type) {
        // The first value fixes the code; later values of the same code pass, e.g. intValue(1)
        // then intValue(2) both use INTEGER.
        if (sqlType != null && sqlType.intValue() != type) {
            throw new IllegalArgumentException("Column " + column + " already compared with values of sql type "
                    + sqlType + ", cannot add values of sql type " + type);
        }
        sqlType = Integer.valueOf(type);
    }

    /**
     * @throws IllegalStateException when no operator was set
     */
    @Override
    public SqlCondition build() {
        if (comparisonOperator == null) {
            throw new IllegalStateException("No comparison operator set for column " + column);
        }
        // These checks come after the operator check; neither replacement text carries a value, so
        // an unset sqlType does no harm here.
        if (values.isEmpty() && comparisonOperator == ComparisonOperator.IN) {
            return new StringCondition("1 = 0");
        }
        if (values.isEmpty() && comparisonOperator == ComparisonOperator.NOT_IN) {
            return new StringCondition("1 = 1");
        }
        // Each call makes a new condition from the values added so far, so build may be called
        // more than once.
        final SingleCondition condition = new SingleCondition(column);
        condition.setComparisonOperator(comparisonOperator);
        condition.setSqlType(sqlType);
        condition.getValues().addAll(values);
        return condition;
    }
}
