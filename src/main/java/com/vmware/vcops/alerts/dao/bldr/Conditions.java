package com.vmware.vcops.alerts.dao.bldr;

import com.vmware.vcops.alerts.dao.bldr.SqlClauses.ChainingLogic;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses.ComparisonOperator;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses.OrderBy;

/**
 * Short factory methods for the parts of a {@link SqlBuilder} query, meant for static import:
 * andExpr(eq("a.AlertID").intValue(7), isNull("b.CHILD_RESOURCE_ID")), asc("a.AlertID").
 */
public final class Conditions {

    /**
     * Only the static factories are used; the class is never instantiated.
     */
    private Conditions() {
    }

    /**
     * Joins the conditions with 'and'.
     */
    public static SqlBuilder.SqlConditionChainBuilder andExpr(SqlBuilder.ConditionBuilder<?>... conditions) {
        return chain(ChainingLogic.AND, conditions);
    }

    /**
     * Joins the conditions with 'or'.
     */
    public static SqlBuilder.SqlConditionChainBuilder orExpr(SqlBuilder.ConditionBuilder<?>... conditions) {
        return chain(ChainingLogic.OR, conditions);
    }

    /**
     * An empty 'and' group to add children to.
     */
    public static SqlBuilder.SqlConditionChainBuilder newAndExpr() {
        return new SqlBuilder.SqlConditionChainBuilder(ChainingLogic.AND);
    }

    /**
     * An empty 'or' group to add children to.
     */
    public static SqlBuilder.SqlConditionChainBuilder newOrExpr() {
        return new SqlBuilder.SqlConditionChainBuilder(ChainingLogic.OR);
    }

    private static SqlBuilder.SqlConditionChainBuilder chain(ChainingLogic logic,
            SqlBuilder.ConditionBuilder<?>... conditions) {
        final SqlBuilder.SqlConditionChainBuilder chain = new SqlBuilder.SqlConditionChainBuilder(logic);
        // Children keep argument order, which is also the order their values are bound; no
        // arguments give an empty group, and a null argument makes addChild throw
        // IllegalArgumentException.
        for (SqlBuilder.ConditionBuilder<?> condition : conditions) {
            chain.addChild(condition);
        }
        return chain;
    }

    /**
     * column = ?
     */
    public static SingleConditionBuilder eq(String column) {
        // Only the operator is set here; values are added on the returned builder, e.g.
        // eq("a.AlertID").intValue(7) for "a.AlertID = ?" bound to 7.
        return new SingleConditionBuilder(column).compareWith(ComparisonOperator.EQ);
    }

    /**
     * column IN (?, ...)
     */
    public static SingleConditionBuilder in(String column) {
        return new SingleConditionBuilder(column).compareWith(ComparisonOperator.IN);
    }

    /**
     * column LIKE ? (the value is matched anywhere in the column)
     */
    public static SingleConditionBuilder like(String column) {
        return new SingleConditionBuilder(column).compareWith(ComparisonOperator.LIKE);
    }

    /**
     * column IS NULL
     */
    public static SingleConditionBuilder isNull(String column) {
        return new SingleConditionBuilder(column).compareWith(ComparisonOperator.IS_NULL);
    }

    /**
     * column IS NOT NULL
     */
    public static SingleConditionBuilder isNotNull(String column) {
        return new SingleConditionBuilder(column).compareWith(ComparisonOperator.IS_NOT_NULL);
    }

    /**
     * Orders by the column, smallest first.
     */
    public static OrderBy asc(String column) {
        return order(column, true);
    }

    /**
     * Orders by the column, largest first.
     */
    public static OrderBy desc(String column) {
        return order(column, false);
    }

    /**
     * Orders by the column in the given direction.
     */
    public static OrderBy order(String column, boolean ascending) {
        // The order by entries render in the order they are passed to SqlBuilder.orderBy.
        return new OrderBy(column, ascending);
    }
}
