/*
 * Models a SQL query as clause objects that a renderer turns into text, and carries the rendered
 * SQL and its values into a Hibernate query. Callers fill a mutable SqlAndArgs with select, from,
 * where, group-by and order-by clause objects. The where part is a tree of SqlConditionalChain
 * nodes over SingleCondition and StringCondition leaves. Rendering appends one SubstitutedValue
 * per bound condition to the list SqlAndArgs holds, in the order the placeholders appear. SqlArgs
 * later flattens that list into parallel argument and type arrays for Query.setParameters, so both
 * arrays must keep the same order.
 */
package com.vmware.vcops.alerts.dao.bldr;

import com.vmware.vcops.alerts.AlertUtils;
import com.vmware.vcops.alerts.dao.impl.HibernateTypeTransformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.Validate;
import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;

/**
 * This class defined the class to represent various clauses of a sql query.
 */
final public class SqlClauses {

    /**
     * Never instantiated; the class only groups the nested clause types.
     */
    private SqlClauses() {
    }

    /**
     * Defines the comparison operator that can be used in construction of a 'where' clause
     */
    public static enum ComparisonOperator {
        /**
         * Each operator's representation is appended verbatim into the rendered where clause, so
         * it must be valid SQL text.
         */
        EQ("="), NOT_EQ("!="),

        LIKE("LIKE"),

        LT("<"), GT(">"), LT_EQ("<="), GT_EQ(">="),

        /**
         * BETWEEN is in none of the three value sets below, and rendering a condition that uses it
         * throws UnsupportedOperationException.
         */
        IN("IN"), BETWEEN("BETWEEN"), NOT_IN("NOT IN"),

        IS_NULL("IS NULL"), IS_NOT_NULL("IS NOT NULL");

        public final String representation;

        private ComparisonOperator(final String repr) {
            representation = repr;
        }

        /**
         * These operators bind every value of the condition inside parentheses, and only they
         * accept more than one value.
         */
        public static final Set<ComparisonOperator> MULTI_VALUE_COMPARATORS = EnumSet.of(IN, NOT_IN);

        /**
         * These operators bind exactly one value; the renderer rejects a condition with any other
         * number of values.
         */
        public static final Set<ComparisonOperator> SINGLE_VALUE_COMPARATORS = EnumSet.of(EQ, NOT_EQ, LT,
                GT, LT_EQ, GT_EQ, LIKE);

        /**
         * These operators bind nothing; any values on the condition are ignored when rendering.
         */
        public static final Set<ComparisonOperator> NO_VALUE_COMPARATORS = EnumSet.of(IS_NULL, IS_NOT_NULL);

    }

    /**
     * Marker type that every clause object implements, so the renderer factory can dispatch on the
     * object's concrete class.
     */
    public static interface SqlClause {

    }

    /**
     * Raw FROM text, appended as-is after the keyword and contributing no substituted values.
     */
    static class FromClause implements SqlClause {

        private final String fromStr;

        FromClause(final String fromStr) {
            this.fromStr = fromStr;
        }

        public String getFromStr() {
            return fromStr;
        }
    }

    /**
     * Marker for the clauses allowed in a where tree: chains and leaf conditions.
     */
    public static interface SqlCondition extends SqlClause {

    }

    public static enum ChainingLogic {
        AND("and"), OR("or");

        /**
         * Lowercase keyword written between the children of a chain when it is rendered.
         */
        String text;

        private ChainingLogic(final String name) {
            text = name;
        }

        @Override
        public String toString() {
            return text;
        }

    }

    /**
     * Composite node of the where tree. Its children, which may themselves be chains, are rendered
     * in list order, joined by the chaining keyword and wrapped in parentheses. A chain needs at
     * least one child by render time, or rendering throws.
     */
    static class SqlConditionalChain implements SqlCondition {

        private final ChainingLogic chainingLogic;
        private final List<SqlCondition> children = new ArrayList<SqlCondition>(0);

        /**
         * Copies the given elements into the chain's own list, so later changes to the argument
         * collection do not affect the chain.
         */
        SqlConditionalChain(final ChainingLogic chainingLogic,
                final Collection<? extends SqlCondition> children) {
            this.chainingLogic = chainingLogic;
            this.children.addAll(children);
        }

        public SqlConditionalChain(final ChainingLogic chainingLogic) {
            this.chainingLogic = chainingLogic;
        }

        /**
         * Returns this so additions can be chained; duplicates are kept and render twice.
         */
        public SqlConditionalChain addChild(final SqlCondition condition) {
            children.add(condition);
            return this;
        }

        public ChainingLogic getChainingLogic() {
            return chainingLogic;
        }

        /**
         * Returns the live list, so callers can add or remove children directly.
         */
        public List<SqlCondition> getChildren() {
            return children;
        }
    }

    /**
     * Free-form condition text rendered verbatim; rendering adds no SubstitutedValue for it, even
     * if the text contains placeholders.
     */
    static class StringCondition implements SqlCondition {
        private final String condition;

        public StringCondition(final String condition) {
            this.condition = condition;
        }

        public String getCondition() {
            return condition;
        }
    }

    /**
     * Leaf condition comparing one column with zero, one or many values, depending on the operator
     * set after construction.
     */
    static class SingleCondition implements SqlCondition {

        private final String column;

        //for multi-valued comparators, there are more than 1 values. for single valued comparator
        //over a single column, values will contain just 1 value
        private final List<Object> values = new ArrayList<Object>(0);
        /**
         * Must be set before rendering, because the renderer dereferences it.
         */
        private ComparisonOperator comparisonOperator;
        /**
         * Copied onto each SubstitutedValue the renderer creates; a null here fails later, when
         * SqlArgs unboxes the type to int.
         */
        private Integer sqlType = null;

        SingleCondition(final String column) {
            this.column = column;
        }

        public String getColumn() {
            return column;
        }

        public List<Object> getValues() {
            return values;
        }

        public ComparisonOperator getComparisonOperator() {
            return comparisonOperator;
        }

        void setComparisonOperator(final ComparisonOperator comparisonOperator) {
            this.comparisonOperator = comparisonOperator;
        }

        public Integer getSqlType() {
            return sqlType;
        }

        void setSqlType(final Integer sqlType) {
            this.sqlType = sqlType;
        }

    }

    /**
     * Raw select-list text, appended as-is after the SELECT keyword.
     */
    static class SelectClause implements SqlClause {
        private final String selectStr;

        SelectClause(final String selectStr) {
            this.selectStr = selectStr;
        }

        public String getSelectStr() {
            return selectStr;
        }
    }

    /**
     * One ORDER BY column; the direction defaults to ascending and renders as ASC or DESC.
     */
    public static class OrderBy implements SqlClause {
        private final String column;
        private boolean ascendingly = true;

        OrderBy(final String column, final boolean ascendingly) {
            this.column = column;
            this.ascendingly = ascendingly;
        }

        public OrderBy(final String column) {
            this.column = column;
        }

        public String getColumn() {
            return column;
        }

        public boolean isAscendingly() {
            return ascendingly;
        }

        public void setAscendingly(final boolean ascendingly) {
            this.ascendingly = ascendingly;
        }
    }

    /**
     * The constructor requires at least one column, so the list is non-empty unless columns are
     * removed through getColumns.
     */
    public static class GroupBy implements SqlClause {
        private final List<String> columns = new ArrayList<String>(1);

        GroupBy(final String column1, final String... remaining) {
            columns.add(column1);
            for(final String c : remaining) {
                columns.add(c);
            }
        }

        public List<String> getColumns() {
            return columns;
        }

        public int size() {
            return columns.size();
        }

        public void addColumn(final String column) {
            columns.add(column);
        }
    }

    /**
     * Holds the rendered SQL and its substituted values in placeholder order. It also carries a
     * limit and page number, which toQuery does not apply.
     */
    public static class SqlArgs {

        private final String sql;
        private final List<SubstitutedValue> values;
        private final Integer limit;
        private final Integer pageNumber;

        /**
         * Constructs sql and args
         */
        SqlArgs(final String sql, final List<SubstitutedValue> values, final Integer limit, final Integer pageNumber) {
            this.sql = sql;
            // Wraps the list in a read-only view rather than copying it, so later changes to the
            // caller's list still show through.
            this.values = Collections.unmodifiableList(values);
            this.limit = limit;
            this.pageNumber = pageNumber;
        }

        public String getSql() {
            return sql;
        }

        public List<SubstitutedValue> getValues() {
            return values;
        }

        /**
         * Flattens the entries into a positional argument array. A single-valued entry contributes
         * its one value, and any other entry contributes all its values. For example, [single(5),
         * multi(a, b)] yields [5, a, b], and an entry with an empty list contributes nothing.
         */
        public Object[] getArgs() {
            final List<Object> list = new ArrayList<Object>(values.size());
            for (final SubstitutedValue value : values) {
                if (value.isSingleValued()) {
                    list.add(value.getValue());
                } else {
                    list.addAll(value.getValues());
                }
            }
            return list.toArray(new Object[list.size()]);
        }

        /**
         * Builds the type array parallel to getArgs by repeating each entry's type once per value.
         * With the entries above typed t1 and t2, the result is [t1, t2, t2]. Both methods must
         * flatten in the same order, or arguments bind with the wrong types.
         */
        public int[] getTypeOfArgs() {
            final List<Integer> types = new ArrayList<Integer>(values.size());

            for (final SubstitutedValue sv : values) {
                // Unboxing here requires every entry to carry a non-null sqlType.
                final int type = sv.getSqlType();
                if (sv.isSingleValued()) {
                    types.add(type);
                } else {
                    //repeat this type 'n' times where n is size of this SV
                    for (int i = 0; i < sv.getValues().size(); i++) {
                        types.add(type);
                    }
                }
            }
            // Copied into a primitive array because the type transformer takes int[].
            final int[] result = new int[types.size()];
            for (int i = 0; i < types.size(); i++) {
                result[i] = types.get(i);
            }
            return result;
        }

        public Integer getLimit() {
            return limit;
        }

        public Integer getPageNumber() {
            return pageNumber;
        }

        /**
         * Binds the arguments and their converted types to a query the caller has already created.
         */
        public void setHibernateParameters(final Query hibernateQuery) {
            hibernateQuery.setParameters(this.getArgs(), new HibernateTypeTransformer().convert(this.getTypeOfArgs()));
        }

        /**
         * Creates a native SQL query from the rendered text and binds all arguments positionally,
         * in flattened order.
         */
        public SQLQuery toQuery(final Session session) {
            final SQLQuery query = session.createSQLQuery(getSql());
            final int[] argTypes = getTypeOfArgs();

            // Guarded so that the array formatting and string concatenation only happen when debug
            // logging is on.
            if (logger.isDebugEnabled()) {
                logger.debug("Sql query arguments = " + Arrays.toString(argTypes));
                logger.debug("Sql query is = \n" + getSql());
            }

            query.setParameters(getArgs(), new HibernateTypeTransformer().convert(argTypes));
            return query;
        }
    }

    /**
     * Mutable query model filled clause by clause and then handed to the renderer. Select and from
     * must be set before rendering, because a null clause has no renderer and rendering throws.
     */
    static class SqlAndArgs {

        private SelectClause selectClause;
        private FromClause fromClause;
        private SqlCondition filteringCondition;
        private GroupBy groupByClause;

        /**
         * Rendered in list order, comma separated.
         */
        private List<OrderBy> orderBies = new ArrayList<OrderBy>(0);
        /**
         * Receives the values that rendering appends; entries added before rendering stay ahead of
         * the ones rendering appends.
         */
        private List<SubstitutedValue> values = new ArrayList<SubstitutedValue>(0);

        private Integer limit;
        private Integer pageNumber;

        public void addOrderBy(final OrderBy orderBy) {
            orderBies.add(orderBy);
        }

        public void addSubstitutedValue(final SubstitutedValue value) {
            values.add(value);
        }

        public void addSubstitutedValues(final Collection<? extends SubstitutedValue> svVals) {
            values.addAll(svVals);
        }

        public FromClause getFromClause() {
            return fromClause;
        }

        public SqlCondition getFilteringCondition() {
            return filteringCondition;
        }

        public SelectClause getSelectClause() {
            return selectClause;
        }

        /**
         * Returns the same list as getValues; the renderers append to it during rendering.
         */
        public List<SubstitutedValue> getSubstitutedValues() {
            return values;
        }

        public Integer getLimit() {
            return limit;
        }

        public Integer getPageNumber() {
            return pageNumber;
        }

        public List<OrderBy> getOrderBies() {
            return orderBies;
        }

        public List<SubstitutedValue> getValues() {
            return values;
        }

        /**
         * Replaces the list the renderers will append to, so the new list must be mutable.
         */
        public void setValues(final List<SubstitutedValue> values) {
            this.values = values;
        }

        public void setSelectClause(final SelectClause selectClause) {
            this.selectClause = selectClause;
        }

        public void setFromClause(final FromClause fromClause) {
            this.fromClause = fromClause;
        }

        public void setFilteringCondition(final SqlCondition filteringCondition) {
            this.filteringCondition = filteringCondition;
        }

        public void setOrderBies(final List<OrderBy> orderBies) {
            this.orderBies = orderBies;
        }

        public void setLimit(final Integer limit) {
            this.limit = limit;
        }

        public void setPageNumber(final Integer pageNumber) {
            this.pageNumber = pageNumber;
        }

        public GroupBy getGroupByClause() {
            return groupByClause;
        }

        public void setGroupByClause(final GroupBy groupByClause) {
            this.groupByClause = groupByClause;
        }
    }

    /**
     * Represents a substituted value in a SQL block of query. This encapsulates the value along
     * with its sql type.
     * <p/>
     * This class also supports multi-valued arguments which is typically used when to support
     * comparison operators where multiple values may be passed for a single operator. For eg : IN (?).
     */
    static class SubstitutedValue {

        private final List<?> values;
        private final Integer sqlType;

        /**
         * Keeps the given list itself, not a copy.
         */
        SubstitutedValue(final Integer sqlType, final List<?> values) {
            this.values = values;
            this.sqlType = sqlType;
        }

        /**
         * Wraps the value in a one-element list, so the result reports isSingleValued.
         */
        public static SubstitutedValue singleValued(final Integer sqlType, final Object value) {
            return new SubstitutedValue(sqlType, AlertUtils.listOf(value));
        }

        public static SubstitutedValue multiValued(final Integer sqlType, final List<?> values) {
            return new SubstitutedValue(sqlType, values);
        }

        public List<?> getValues() {
            return values;
        }

        public Integer getSqlType() {
            return sqlType;
        }

        /**
         * Decided by list size alone. A one-element list built with multiValued still counts as
         * single-valued, and an empty list is neither single- nor multi-valued.
         */
        public boolean isSingleValued() {
            return values.size() == 1;
        }

        public boolean isMultiValued() {
            return values.size() > 1;
        }

        /**
         * Returns the first element, or throws IllegalArgumentException when the list is empty.
         */
        public Object getValue() {
            Validate.notEmpty(values, "No values present in the list");
            return values.get(0);
        }

        /**
         * Combines sqlType and the value list with a multiplier of 31, counting null fields as 0,
         * consistently with equals.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((sqlType == null) ? 0 : sqlType.hashCode());
            result = prime * result + ((values == null) ? 0 : values.hashCode());
            return result;
        }

        /**
         * Two values are equal when their types are equal and their lists hold equal elements in
         * the same order; a null matches only null.
         */
        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof SubstitutedValue)) {
                return false;
            }
            final SubstitutedValue other = (SubstitutedValue) obj;
            if (sqlType == null) {
                if (other.sqlType != null) {
                    return false;
                }
            } else if (!sqlType.equals(other.sqlType)) {
                return false;
            }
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

    /**
     * Used by SqlArgs.toQuery for its debug output.
     */
    private static final Logger logger = Logger.getLogger(SqlClauses.class);
}
