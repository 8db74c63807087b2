/*
 * Checks the SQL that AlertDAO2Impl and SqlBuilder produce without a database. A Session made with
 * java.lang.reflect.Proxy records the native SQL, the bound arguments with their Hibernate types,
 * and the first and maximum results. One test renders a full alert listing with filters, two
 * orderings and paging. The other two build SQL directly with SqlBuilder and Conditions. They
 * check how empty value lists render, and that arguments follow the position of their placeholders
 * in the text rather than the order they were appended.
 */
package com.vmware.vcops.alerts.dao.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vmware.vcops.alerts.AlertField;
import com.vmware.vcops.alerts.CompareOperator;
import com.vmware.vcops.alerts.dao.bldr.Conditions;
import com.vmware.vcops.alerts.dao.bldr.SqlBuilder;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses;
import com.vmware.vcops.alerts.helper.AlertQuerySpecImpl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.type.Type;
import org.junit.Test;

/**
 * The sql text, the bound arguments and the paging that an alert listing produces through
 * AlertDAO2Impl, SqlBuilder and SqlGenerator; the session only records what it is asked.
 */
public class AlertQuerySqlTest {

    /**
     * Records the native query the DAO creates and what it binds and pages.
     */
    private static class Recorder implements InvocationHandler {
        /**
         * These fields are filled in by invoke as the DAO calls the proxies; each stays null if
         * its call never happens.
         */
        String sql;
        Object[] args;
        Type[] types;
        Integer firstResult;
        Integer maxResults;

        @Override
        public Object invoke(Object proxy, Method method, Object[] params) {
            final String name = method.getName();
            if ("createSQLQuery".equals(name)) {
                sql = (String) params[0];
                // The query proxy shares this handler, so calls made on the query record into the
                // same fields.
                return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SQLQuery.class}, this);
            }
            if ("setParameters".equals(name)) {
                args = (Object[]) params[0];
                types = (Type[]) params[1];
            } else if ("setFirstResult".equals(name)) {
                firstResult = (Integer) params[0];
            } else if ("setMaxResults".equals(name)) {
                maxResults = (Integer) params[0];
            } else if ("list".equals(name)) {
                // An empty result list lets the DAO finish without any real rows.
                return new ArrayList<Object>();
            }
            // Methods whose return type the proxy satisfies, such as chained setters, get the
            // proxy back so the chain keeps working; any other method gets null.
            return method.getReturnType().isInstance(proxy) ? proxy : null;
        }
    }

    @Test
    public void alertListingRendersFiltersOrderingAndPaging() {
        final Recorder recorder = new Recorder();
        final Session session = (Session) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Session.class}, recorder);

        // Taken before the call so the bound current time can be checked to fall between this and
        // a later reading.
        final long before = System.currentTimeMillis();
        new AlertDAO2Impl(session).getAlerts(AlertQuerySpecImpl.newQuery()
                .addFilter(AlertField.CRITICAL_LEVEL, CompareOperator.IN, 3, 4)
                .addFilter(AlertField.RESOURCE_NAME, CompareOperator.LIKE, "web")
                .addFilter(AlertField.OWNER, CompareOperator.EQ, Boolean.TRUE)
                .orderDescendingly(AlertField.START_TIME)
                .orderAscendingly(AlertField.ALERT_ID)
                .paginate(2, 20)
                .build(), 7, 1);

        assertTrue(recorder.sql, recorder.sql.startsWith("\nSELECT a.AlertID, "));
        assertTrue(recorder.sql, recorder.sql.contains("\nFROM (SELECT (CASE WHEN aa.CancelTimeUTC IS NOT NULL"));
        // IN with two values renders two placeholders, LIKE one, and OWNER becomes a condition on
        // i.userId. Both orderings appear in the order they were added.
        assertTrue(recorder.sql, recorder.sql.endsWith("\nWHERE  ( a.alertId = a1.alertId and a.AlertLevel IN (?, ?)"
                + " and c.NAME LIKE ?  and i.userId = ?  ) \nORDER BY a.StartTimeUTC DESC, a.AlertID ASC"));

        // the current time and the language of the from clause come first, then the filters' values
        final long now = ((Long) recorder.args[0]).longValue();
        assertTrue(now >= before && now <= System.currentTimeMillis());
        // After the time come 1 (the last getAlerts argument), 3 and 4 for IN, the LIKE value
        // wrapped as %web%, and 7 (the second getAlerts argument), bound for OWNER in place of
        // TRUE.
        assertEquals(Arrays.<Object>asList(1, 3, 4, "%web%", 7),
                Arrays.asList(recorder.args).subList(1, recorder.args.length));
        // Types pair with the arguments by position: LONG for the time, INTEGER for the language,
        // the levels and 7, and STRING for the pattern.
        assertArrayEquals(new Type[] {Hibernate.LONG, Hibernate.INTEGER, Hibernate.INTEGER, Hibernate.INTEGER,
                Hibernate.STRING, Hibernate.INTEGER}, recorder.types);

        // page 2 of 20 rows starts at row 40
        assertEquals(Integer.valueOf(40), recorder.firstResult);
        assertEquals(Integer.valueOf(20), recorder.maxResults);
    }

    @Test
    public void emptyValueListsRenderAsConstantConditions() {
        final SqlClauses.SqlArgs sqlArgs = new SqlBuilder()
                .select("a.AlertID")
                .from("Alert a")
                .where(Conditions.andExpr(
                        Conditions.in("a.AlertID").intValues(Collections.<Integer>emptyList()),
                        Conditions.newOrExpr(),
                        Conditions.newAndExpr()))
                .build();

        // An IN with no values and an empty OR both render 1 = 0 and match nothing. An empty AND
        // renders 1 = 1 and matches everything. No argument is bound for any of them.
        assertEquals("\nSELECT a.AlertID\nFROM Alert a\nWHERE  ( 1 = 0 and 1 = 0 and 1 = 1 ) ", sqlArgs.getSql());
        assertEquals(0, sqlArgs.getArgs().length);
    }

    @Test
    public void argumentsFollowPlaceholderOrderWhateverTheCallOrder() {
        // A subquery with its own bound value 5, which the outer builder must carry over through
        // appendArgsAndTypes.
        final SqlClauses.SqlArgs sub = new SqlBuilder().select("x.ID").from("X x")
                .where(Conditions.eq("x.KIND").intValue(5)).build();
        final List<Integer> ids = Arrays.asList(10, 11);
        final SqlClauses.SqlArgs sqlArgs = new SqlBuilder()
                .from("(" + sub.getSql() + ") s inner join Y y on (y.ID = s.ID and y.LANG = ?)")
                .appendArgsAndTypes(sub)
                .appendArgAndType(2, java.sql.Types.INTEGER)
                .where(Conditions.in("y.ID").intValues(ids))
                .orderBy(Conditions.desc("y.ID"))
                .select("y.NAME, ? as tag")
                .appendArgAndType("t", java.sql.Types.VARCHAR)
                .build();

        // The select placeholder comes first in the text, so "t" leads even though it was appended
        // last. Next come the subquery's 5 and the join's 2 from the from clause, then the IN
        // values 10 and 11.
        assertEquals(Arrays.<Object>asList("t", 5, 2, 10, 11), Arrays.asList(sqlArgs.getArgs()));
        assertTrue(sqlArgs.getSql(), sqlArgs.getSql().endsWith("\nWHERE y.ID IN (?, ?)\nORDER BY y.ID DESC"));
    }
}
