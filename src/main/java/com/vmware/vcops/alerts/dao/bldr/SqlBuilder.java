package com.vmware.vcops.alerts.dao.bldr;

import com.vmware.vcops.alerts.dao.bldr.SqlClauses.ChainingLogic;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses.FromClause;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses.OrderBy;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses.SelectClause;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses.SqlAndArgs;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses.SqlArgs;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses.SqlCondition;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses.SqlConditionalChain;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses.StringCondition;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses.SubstitutedValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Fluent builder of a native sql query: select and from text (with the values of any '?' they
 * hold), a where condition made of {@link ConditionBuilder}s, and order by columns. {@link #build()}
 * turns it into the {@link SqlAndArgs} model and renders it through {@link SqlGenerator}.
 * <p>
 * Values are bound in the order their placeholders appear in the rendered text: first those
 * appended while the select clause was the last one set, then those of the from clause, then the
 * values of the where condition in the order of its children. The clauses may be set in any
 * order; values appended with {@link #appendArgAndType(Object, int)} and its siblings belong to
 * the select or from clause set last before them (the select clause when neither was set yet).
 */
public class SqlBuilder {

    private String select;
    private String from;
    private final List<SubstitutedValue> selectValues = new ArrayList<SubstitutedValue>(0);
    private final List<SubstitutedValue> fromValues = new ArrayList<SubstitutedValue>(0);
    /**
     * Values appended before any select or from call go to the select clause.
     */
    private List<SubstitutedValue> currentValues = selectValues;

    private ConditionBuilder<?> whereCondition;
    private final List<OrderBy> orderBies = new ArrayList<OrderBy>(0);

    /**
     * Sets the select list; the parts are joined with a space, e.g. select("a.x,", "a.y").
     */
    public SqlBuilder select(String... parts) {
        // A null parts array makes the join null, and build then throws.
        this.select = StringUtils.join(parts, " ");
        // Switching back matters for order: after from(...).appendArgAndType(5,
        // INTEGER).select(...).appendArgAndType(9, INTEGER), 9 is bound before 5, because select
        // values always come first.
        this.currentValues = selectValues;
        return this;
    }

    /**
     * Sets the from clause (tables and joins); the parts are joined with a space, e.g.
     * from("Alert a", "inner join AliveResource c on (...)").
     */
    public SqlBuilder from(String... parts) {
        this.from = StringUtils.join(parts, " ");
        this.currentValues = fromValues;
        return this;
    }

    /**
     * Binds one value of the given java.sql.Types code to the next '?' of the clause set last.
     */
    public SqlBuilder appendArgAndType(Object value, int sqlType) {
        // One call fills one '?'; nothing checks the count against the placeholders in the text.
        currentValues.add(SubstitutedValue.singleValued(Integer.valueOf(sqlType), value));
        return this;
    }

    /**
     * Binds several values of one java.sql.Types code to the next '?'s of the clause set last, in
     * order.
     */
    public SqlBuilder appendTypeAndArgs(int sqlType, Object... values) {
        for (Object value : values) {
            appendArgAndType(value, sqlType);
        }
        return this;
    }

    /**
     * Binds all values of an already built query, in its order; used when that query's text is
     * embedded (as a sub-query) in the clause set last.
     */
    public SqlBuilder appendArgsAndTypes(SqlArgs sqlArgs) {
        // The sub-query's text must sit in the clause set last, or its values land in the wrong
        // place.
        currentValues.addAll(sqlArgs.getValues());
        return this;
    }

    /**
     * Sets the filtering condition; it is built only by {@link #build()}, so children added to a
     * chain afterwards are still part of it. A later call replaces the condition.
     */
    public SqlBuilder where(ConditionBuilder<?> condition) {
        this.whereCondition = condition;
        return this;
    }

    /**
     * Appends order by columns, after any given before.
     */
    public SqlBuilder orderBy(OrderBy... orders) {
        return orderBy(Arrays.asList(orders).iterator());
    }

    /**
     * Appends order by columns, after any given before.
     */
    public SqlBuilder orderBy(Iterator<? extends OrderBy> orders) {
        while (orders.hasNext()) {
            orderBies.add(orders.next());
        }
        return this;
    }

    /**
     * Renders the query: its sql text and the values to bind, in placeholder order.
     *
     * @throws IllegalArgumentException when the select or the from clause is missing
     */
    public SqlArgs build() {
        // Checked before anything is built, so a failed call leaves no partial model.
        if (select == null || from == null) {
            throw new IllegalArgumentException("A query needs both a select and a from clause");
        }
        final SqlAndArgs model = new SqlAndArgs();
        model.setSelectClause(new SelectClause(select));
        model.setFromClause(new FromClause(from));
        // Select values must go in before from values; swapping these two lines would bind values
        // to the wrong placeholders.
        model.addSubstitutedValues(selectValues);
        model.addSubstitutedValues(fromValues);
        if (whereCondition != null) {
            // A SingleConditionBuilder without an operator throws IllegalStateException here.
            model.setFilteringCondition(whereCondition.build());
        }
        for (OrderBy order : orderBies) {
            model.addOrderBy(order);
        }
        // rendering appends the where condition's values to the model's list, after those above
        final String sql = new SqlGenerator.DefaultSqlArgsRenderer().convert(model).toString();
        return new SqlArgs(sql, model.getSubstitutedValues(), null, null);
    }

    /**
     * Builds one condition of a where clause.
     *
     * @param <T> the kind of condition built
     */
    public static interface ConditionBuilder<T extends SqlCondition> {

        /**
         * @return the condition as it stands now.
         */
        T build();
    }

    /**
     * A group of conditions joined by 'and' or 'or', rendered in parentheses; groups nest.
     * An empty group stands for its neutral value: an empty 'and' is always true ("1 = 1"), an
     * empty 'or' always false ("1 = 0"), so the rendered sql stays valid.
     */
    public static class SqlConditionChainBuilder implements ConditionBuilder<SqlCondition> {

        private final ChainingLogic chainingLogic;
        /**
         * Children render and bind in the order added.
         */
        private final List<ConditionBuilder<?>> conditions = new ArrayList<ConditionBuilder<?>>(2);

        /**
         * @param chainingLogic how the children are joined
         */
        public SqlConditionChainBuilder(ChainingLogic chainingLogic) {
            this.chainingLogic = chainingLogic;
        }

        /**
         * Adds a condition after the ones already there.
         */
        public SqlConditionChainBuilder addChild(ConditionBuilder<?> condition) {
            // Rejecting null here means build never meets a null child.
            if (condition == null) {
                throw new IllegalArgumentException("condition cannot be null");
            }
            conditions.add(condition);
            return this;
        }

        /**
         * Adds a condition written as sql text without placeholders, e.g. "a.alertId = a1.alertId".
         */
        public SqlConditionChainBuilder addChild(String condition) {
            return addChild(new TextConditionBuilder(condition));
        }

        /**
         * @return the children added so far (read-only view).
         */
        public List<ConditionBuilder<?>> getConditions() {
            return Collections.unmodifiableList(conditions);
        }

        @Override
        public SqlCondition build() {
            if (conditions.isEmpty()) {
                return new StringCondition(chainingLogic == ChainingLogic.AND ? "1 = 1" : "1 = 0");
            }
            final SqlConditionalChain chain = new SqlConditionalChain(chainingLogic);
            for (ConditionBuilder<?> condition : conditions) {
                // Each child is rebuilt on every call, so a nested empty group renders as its
                // neutral value: andExpr(eq("x").intValue(1), newOrExpr()) is false as a whole.
                chain.addChild(condition.build());
            }
            return chain;
        }
    }

    /**
     * A condition given as plain sql text.
     */
    static class TextConditionBuilder implements ConditionBuilder<SqlCondition> {

        private final String condition;

        TextConditionBuilder(String condition) {
            // Null, empty and whitespace-only text are rejected when the child is added, not when
            // the query is built.
            if (StringUtils.isBlank(condition)) {
                throw new IllegalArgumentException("condition text cannot be blank");
            }
            this.condition = condition;
        }

        @Override
        public SqlCondition build() {
            return new StringCondition(condition);
        }
    }
}
