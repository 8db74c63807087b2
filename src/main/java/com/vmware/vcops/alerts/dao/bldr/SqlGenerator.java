/*
 * Turns a SqlAndArgs query model into SQL text and, along the way, collects the values its
 * placeholders need. DefaultSqlArgsRenderer writes the SELECT, FROM, WHERE, GROUP BY and ORDER BY
 * sections, in that order, into one StringBuilder. For each clause object it asks getRendererFor
 * for a renderer chosen by the object's concrete class. Every renderer gets the model's shared
 * substituted-values list, but only the where-condition renderer appends to it, one entry per
 * bound condition in placeholder order. The chain renderer calls back into the same factory, so
 * nested conditions are dispatched the same way.
 */
package com.vmware.vcops.alerts.dao.bldr;

import static com.vmware.vcops.alerts.dao.DAOUtils.StringQueryBuilderUtils.appendParameterHolders;

import com.vmware.vcops.alerts.dao.bldr.SqlClauses.ComparisonOperator;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses.FromClause;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses.GroupBy;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses.OrderBy;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses.SelectClause;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses.SingleCondition;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses.SqlAndArgs;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses.SqlClause;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses.SqlCondition;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses.SqlConditionalChain;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses.StringCondition;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses.SubstitutedValue;
import com.vmware.vcops.alerts.utils.TypedTransformer;

import java.util.List;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Render model representation of a query into sql string. Each clause in model is rendered by
 * a {@link SqlRenderer}.
 *
 * @see SqlRenderer
 * @see SqlRendererFactory
 */
public final class SqlGenerator {

    private static final Logger logger = LoggerFactory.getLogger(SqlGenerator.class);

    /**
     * Never instantiated; the class only holds the renderer types.
     */
    private SqlGenerator() {
    }

    /**
     * Has no fields, so one instance can render any number of models; each call returns a new
     * builder.
     */
    public static class DefaultSqlArgsRenderer extends TypedTransformer<SqlAndArgs, StringBuilder>
            implements SqlRendererFactory {

        @Override
        public StringBuilder convert(final SqlAndArgs obj) {
            logger.debug("Started converting SqlAndArgs object to sql string + args");

            final StringBuilder bfr = new StringBuilder();

            // Each section starts with a newline and its keyword. Select and from are always
            // written, and the other three only when present. Values appended by the where section
            // land after any entries the model already held.
            renderSelectClause(obj, bfr);
            renderFromClause(obj, bfr);
            renderWhereClause(obj, bfr);
            renderGroupByClause(obj, bfr);
            renderOrderByClause(obj, bfr);

            return bfr;
        }

        /**
         * Skipped when there are no order-by entries, because renderClauses needs a non-empty list
         * to trim its trailing separator correctly.
         */
        protected void renderOrderByClause(final SqlAndArgs obj, final StringBuilder bfr) {
            if(obj.getOrderBies().size() > 0) {
                logger.trace("began rendering orderby #{} clauses.", obj.getOrderBies().size());
                renderClauses("\nORDER BY ", obj.getOrderBies(), bfr, obj.getSubstitutedValues());
            } else {
                logger.trace("no orderby clauses present and hence not rendered");
            }
        }

        /**
         * Skipped for a missing or empty group-by, because GroupByRenderer trims a trailing
         * separator and needs at least one column.
         */
        protected void renderGroupByClause(final SqlAndArgs obj, final StringBuilder bfr) {
            final GroupBy grpBy = obj.getGroupByClause();
            if (grpBy != null && grpBy.size() > 0) {
                logger.trace("began rendering groupBy #{} clauses.", grpBy.size());
                bfr.append("\nGROUP BY ");
                getRendererFor(grpBy).render(bfr, obj.getSubstitutedValues());
            } else {
                logger.trace("no groupby clauses present and hence not rendered");
            }
        }

        /**
         * A null filtering condition means no WHERE section at all; otherwise the condition tree
         * is rendered recursively after the keyword.
         */
        protected void renderWhereClause(final SqlAndArgs obj, final StringBuilder bfr) {
            if(obj.getFilteringCondition() != null) {
                logger.trace("began rendering where clause.");
                renderClause("\nWHERE ", obj.getFilteringCondition(), bfr, obj.getSubstitutedValues());
            } else {
                logger.trace("no filtering conditions present and hence where clause(s) not rendered");
            }
        }

        /**
         * Written unconditionally, so a null from clause reaches getRendererFor and causes
         * IllegalArgumentException.
         */
        protected void renderFromClause(final SqlAndArgs obj, final StringBuilder bfr) {
            logger.trace("began rendering from clause.");
            renderClause("\nFROM ", obj.getFromClause(), bfr, obj.getSubstitutedValues());
        }

        /**
         * Also unconditional, so the select clause must be set before rendering.
         */
        protected void renderSelectClause(final SqlAndArgs obj, final StringBuilder bfr) {
            logger.trace("began rendering select clause");

            renderClause("\nSELECT ", obj.getSelectClause(), bfr, obj.getSubstitutedValues());
        }

        /**
         * Writes the keyword prefix, then the clause's own rendering, passing the values list
         * through.
         */
        protected void renderClause(final String prefix, final SqlClause clause,
                final StringBuilder bfr, final List<SubstitutedValue> values) {
            bfr.append(prefix);
            getRendererFor(clause).render(bfr, values);
        }

        /**
         * Joins the rendered clauses with ", " after the prefix, then cuts the final separator.
         * For example, entries a ascending and b descending give "\nORDER BY a ASC, b DESC". The
         * list must not be empty, or the cut removes the prefix's last two characters instead.
         */
        protected void renderClauses(final String prefix,
                final List<? extends SqlClause> clauses, final StringBuilder bfr,
                final List<SubstitutedValue> values) {
            bfr.append(prefix);
            for(final SqlClause clause: clauses) {
                getRendererFor(clause).render(bfr, values);
                bfr.append(", ");
            }
            //remove last 2 char which is ", "
            bfr.setLength(bfr.length() - 2);
        }

        /**
         * Picks a renderer by instanceof on the clause and creates a new renderer on each call. A
         * null or unrecognised clause matches no branch and raises IllegalArgumentException.
         * Chains receive this factory, so their children resolve through the same method.
         */
        @Override
        public SqlRenderer getRendererFor(final SqlClause clause) {
            if (clause instanceof GroupBy) {
                return new GroupByRenderer((GroupBy) clause);
            }
            if (clause instanceof OrderBy) {
                return new OrderByRenderer((OrderBy) clause);
            }
            if (clause instanceof SingleCondition) {
                return new WhereClauseRenderer((SingleCondition) clause);
            }
            if (clause instanceof SelectClause) {
                return new SelectRenderer((SelectClause) clause);
            }
            if(clause instanceof FromClause) {
                return new FromRenderer((FromClause) clause);
            }
            if(clause instanceof SqlConditionalChain) {
                return new WhereCondChainRenderer((SqlConditionalChain) clause, this);
            }
            if(clause instanceof StringCondition) {
                return new StringConditionRenderer((StringCondition) clause);
            }
            throw new IllegalArgumentException("Could not find a renderer for : " + clause);
        }
    }

    /**
     * Appends the raw condition text and adds no substituted value, even if the text contains
     * placeholders.
     */
    static class StringConditionRenderer implements SqlRenderer {

        private final StringCondition clause;

        public StringConditionRenderer(final StringCondition clause) {
            this.clause = clause;
        }

        @Override
        public void render(final StringBuilder builder,
                final List<SubstitutedValue> substitutedValues) {
            builder.append(clause.getCondition());
        }
    }

    /**
     * Appends the select text as-is; it binds no values.
     */
    static class SelectRenderer implements SqlRenderer {
        private final SelectClause clause;

        public SelectRenderer(final SelectClause clause) {
            this.clause = clause;
        }

        @Override
        public void render(final StringBuilder builder,
                final List<SubstitutedValue> substitutedValues) {
            builder.append(clause.getSelectStr());
        }
    }

    /**
     * Appends the from text as-is; it binds no values.
     */
    static class FromRenderer implements SqlRenderer {
        private final FromClause clause;

        public FromRenderer(final FromClause clause) {
            this.clause = clause;
        }

        @Override
        public void render(final StringBuilder builder,
                final List<SubstitutedValue> substitutedValues) {
            builder.append(clause.getFromStr());
        }
    }

    /**
     * Renders an AND/OR node as " ( first and second ... ) ". Under AND, children x = ? and y IS
     * NULL give " ( x = ?  and y IS NULL ) ", and only the first child adds a value.
     */
    static class WhereCondChainRenderer implements SqlRenderer {

        private final SqlConditionalChain conditionalChain;
        private final SqlRendererFactory rendererFactory;

        public WhereCondChainRenderer(final SqlConditionalChain conditionalChain,
                final SqlRendererFactory rendererFactory) {

            this.conditionalChain = conditionalChain;
            this.rendererFactory = rendererFactory;
        }

        @Override
        public void render(final StringBuilder builder,
                final List<SubstitutedValue> substitutedValues) {
            final List<? extends SqlCondition> children = conditionalChain.getChildren();
            // An empty chain is rejected with IllegalArgumentException before anything is
            // appended, so no bare parentheses are written.
            Validate.isTrue(conditionalChain.getChildren().size() > 0,
                    "FilteringCondition chain should have atleast 1 child");

            builder.append(" ( ");
            rendererFactory.getRendererFor(children.get(0)).render(builder, substitutedValues);

            for(int i = 1 ; i < children.size() ; i++) {
                builder.append(" ").append(conditionalChain.getChainingLogic()).append(" ");
                rendererFactory.getRendererFor(children.get(i)).render(builder, substitutedValues);
            }
            builder.append(" ) ");
        }
    }

    /**
     * Renders one column comparison and appends the values it binds. IN lists longer than
     * MAX_IN_SIZE are split into OR-ed chunks.
     */
    static class WhereClauseRenderer implements SqlRenderer {

        private final SingleCondition whereClause;

        /**
         * Maximum number of values placed in a single IN list; larger lists are split into OR-ed IN lists.
         */
        public static final int MAX_IN_SIZE = 1000;

        /**
         * Placeholder text for a full chunk of MAX_IN_SIZE values, built once in the static
         * initializer and reused for every full chunk.
         */
        private static final String MAX_IN_PARAM_HOLDERS;

        static {
            final StringBuilder bldr = new StringBuilder(MAX_IN_SIZE * 2);
            appendParameterHolders(bldr, MAX_IN_SIZE);
            MAX_IN_PARAM_HOLDERS = bldr.toString();
        }

        public WhereClauseRenderer(final SingleCondition whereClause) {
            this.whereClause = whereClause;
        }

        /**
         * Enforces exactly one value for single-value operators, throwing IllegalArgumentException
         * with a message naming the operator and the count.
         */
        private void checkForSingleValue() {
            Validate.isTrue(whereClause.getValues().size() == 1,
                    String.format("Use 'IN', 'NOT_IN' operator for multiple values. "
                            + "Cannot apply '%s' for #%d values", whereClause.getComparisonOperator(),
                            whereClause.getValues().size()));
        }

        @Override
        public void render(final StringBuilder builder,
                final List<SubstitutedValue> substitutedValues) {

            final ComparisonOperator cmpOps = whereClause.getComparisonOperator();

            // BETWEEN belongs to no operator set and is refused outright.
            if(cmpOps.equals(ComparisonOperator.BETWEEN)) {
                throw new UnsupportedOperationException("BETWEEN not supported yet!");
            }

            // Single-value operators write "column op ? " and add one single-valued entry.
            if (ComparisonOperator.SINGLE_VALUE_COMPARATORS.contains(cmpOps)) {
                checkForSingleValue();
                builder.append(whereClause.getColumn()).append(" ").
                append(whereClause.getComparisonOperator().representation).append(" ? ");
                Object value = whereClause.getValues().get(0);
                // LIKE wraps the value in % on both sides, so it matches the text anywhere in the
                // column. The value must be a String, or the cast throws ClassCastException.
                if(cmpOps.equals(ComparisonOperator.LIKE)) {
                    value = "%" + (String)value + "%";
                }
                substitutedValues.add(SubstitutedValue.singleValued(whereClause.getSqlType(), value));
            } else if (ComparisonOperator.MULTI_VALUE_COMPARATORS.contains(cmpOps)) {
                // Multi-value operators need at least one value; an empty list throws
                // IllegalArgumentException.
                Validate.notEmpty(whereClause.getValues(), String.format("No value provided for %s operator", whereClause.getComparisonOperator()));

                final int size = whereClause.getValues().size();
                // Only IN lists longer than MAX_IN_SIZE are split. NOT_IN lists, and IN lists of
                // at most MAX_IN_SIZE values, render as one list.
                if (whereClause.getComparisonOperator() == ComparisonOperator.IN && size > MAX_IN_SIZE) {
                    // Full chunks come first and the remainder last. For example, 2500 values give
                    // partitions 2 and leftovers 500, rendering " (col IN (1000 holders) OR col IN
                    // (1000 holders) OR col IN (500 holders) )".
                    final int partitions = size / MAX_IN_SIZE;
                    builder.append(" (");

                    for (int i = 0 ; i < partitions ; i++) {
                        builder.append(whereClause.getColumn()).append(" ").append("IN (").append(MAX_IN_PARAM_HOLDERS).
                        append(") OR ");
                    }
                    final int leftovers = size - (partitions * MAX_IN_SIZE);

                    if (leftovers > 0) {
                        builder.append(whereClause.getColumn()).append(" ").append("IN (");
                        appendParameterHolders(builder, leftovers);
                        builder.append(")");
                    } else {
                        // With no remainder, as with 2000 values, the loop leaves a trailing " OR
                        // ", whose four characters are cut here.
                        builder.setLength(builder.length() - 4);
                    }

                    builder.append(" )");

                } else {
                    builder.append(whereClause.getColumn()).append(" ").
                    append(whereClause.getComparisonOperator().representation).append(" (");
                    appendParameterHolders(builder, whereClause.getValues().size());
                    builder.append(")");
                }
                // The whole value list goes in as one entry, however the placeholders were split.
                // Because the chunks cover the values in order, the flattened arguments line up
                // with the placeholders. A one-element list counts as single-valued later, which
                // binds the same single argument.
                substitutedValues.add(new SubstitutedValue(whereClause.getSqlType(),
                        whereClause.getValues()));
            } else {
                // No-value operators write just the column and the operator text, add no entry and
                // ignore any values on the condition.
                builder.append(whereClause.getColumn()).append(" ").
                append(whereClause.getComparisonOperator().representation);
            }
        }
    }

    /**
     * Writes the column followed by ASC or DESC, according to the ascending flag.
     */
    static class OrderByRenderer implements SqlRenderer {

        private final OrderBy orderBy;

        public OrderByRenderer(final OrderBy orderBy) {
            this.orderBy = orderBy;
        }

        @Override
        public void render(final StringBuilder builder, final List<SubstitutedValue> substitutedValues) {
            builder.append(orderBy.getColumn()).append(" ").
            append(BooleanUtils.toString(orderBy.isAscendingly(), "ASC", "DESC"));
        }
    }

    /**
     * Writes the columns comma separated and cuts the last ", ". It needs at least one column,
     * which renderGroupByClause checks before calling it.
     */
    static class GroupByRenderer implements SqlRenderer {

        private final GroupBy groupBy;

        public GroupByRenderer(final GroupBy groupBy) {
            this.groupBy = groupBy;
        }

        @Override
        public void render(final StringBuilder builder, final List<SubstitutedValue> substitutedValues) {
            for(final String column: groupBy.getColumns()) {
                builder.append(column).append(", ");
            }
            builder.setLength(builder.length() - 2);
        }
    }

    /**
     * Renders a single clause of the query model into its sql form.
     */
    public static interface SqlRenderer {

        /**
         * @param builder the sql being built
         * @param substitutedValues list to which the renderer appends the values it substitutes
         */
        void render(StringBuilder builder, List<SubstitutedValue> substitutedValues);

    }

    /**
     * Implemented by DefaultSqlArgsRenderer and handed to WhereCondChainRenderer, so nested
     * conditions resolve their renderers through the same dispatch.
     */
    public static interface SqlRendererFactory {

        SqlRenderer getRendererFor(SqlClause clause);

    }
}
