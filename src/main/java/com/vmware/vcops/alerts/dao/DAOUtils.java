package com.vmware.vcops.alerts.dao;

import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;
import org.hibernate.type.Type;

/**
 * Helpers shared by the alert DAOs: declaring the scalar columns of native queries and building
 * pieces of sql text.
 */
public final class DAOUtils {

    /**
     * Only static helpers; no instances.
     */
    private DAOUtils() {
    }

    /**
     * Declares each alias as a scalar column of the given type, in the order given.
     *
     * @return the same query, for chaining
     */
    public static SQLQuery addScalars(SQLQuery query, Type type, String... aliases) {
        // Hibernate returns only the declared scalars, in the order added, so the alias order sets
        // the index of each column in the result rows; no aliases leave the query unchanged.
        for (String alias : aliases) {
            query.addScalar(alias, type);
        }
        return query;
    }

    /**
     * Declares each alias as an integer scalar column.
     *
     * @return the same query, for chaining
     */
    public static SQLQuery addIntScalars(SQLQuery query, String... aliases) {
        return addScalars(query, Hibernate.INTEGER, aliases);
    }

    /**
     * Declares each alias as a string scalar column.
     *
     * @return the same query, for chaining
     */
    public static SQLQuery addStringScalars(SQLQuery query, String... aliases) {
        return addScalars(query, Hibernate.STRING, aliases);
    }

    /**
     * Small helpers for writing sql text by hand.
     */
    public static final class StringQueryBuilderUtils {

        private StringQueryBuilderUtils() {
        }

        /**
         * Appends count positional placeholders separated by commas, e.g. "?, ?, ?" for 3; nothing
         * for 0.
         */
        public static StringBuilder appendParameterHolders(StringBuilder builder, int count) {
            // A count of zero or below appends nothing.
            for (int i = 0; i < count; i++) {
                if (i > 0) {
                    builder.append(", ");
                }
                builder.append('?');
            }
            return builder;
        }

        /**
         * Turns a constant into a sql string literal: wraps it in single quotes and doubles any
         * quote inside, so "it's" becomes 'it''s'. Meant for constants of the code, not for user
         * input, which goes through placeholders.
         */
        public static String quote(String value) {
            if (value == null) {
                // null turns into the bare NULL keyword, not the quoted text 'NULL'.
                return "NULL";
            }
            // Doubling a quote is the standard sql escape inside a string literal.
            return "'" + value.replace("'", "''") + "'";
        }

        /**
         * Wraps the text in parentheses.
         */
        public static String lrParen(String text) {
            return "(" + text + ")";
        }
    }
}
