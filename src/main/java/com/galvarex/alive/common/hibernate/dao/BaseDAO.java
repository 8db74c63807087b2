package com.galvarex.alive.common.hibernate.dao;

import com.galvarex.alive.common.hibernate.HibernateUtil;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.type.Type;

/**
 * Base of the DAOs: holds a Hibernate session and offers the generic operations on it (find by
 * primary key, save, delete, HQL queries with positional parameters, reading native query
 * results). A DAO built without a session gets one for the time of
 * {@link #executeInTransaction(Action)}.
 */
public class BaseDAO {
    private static final Logger logger = Logger.getLogger(BaseDAO.class);

    private Session hbSession;

    /**
     * Creates a DAO without a session; {@link #executeInTransaction(Action)} opens one.
     */
    public BaseDAO() {
    }

    /**
     * Creates a DAO working on the given session; the caller owns the session and its
     * transaction.
     */
    public BaseDAO(Session hbSession) {
        this.hbSession = hbSession;
    }

    /**
     * Returns the session of this DAO.
     *
     * @throws IllegalStateException if the DAO has no session (built without one and used outside
     *             executeInTransaction)
     */
    public Session getHbSession() {
        if (hbSession == null) {
            throw new IllegalStateException("The DAO has no session: use executeInTransaction or pass a session");
        }
        return hbSession;
    }

    /**
     * Returns the JDBC connection of this DAO's session.
     */
    @SuppressWarnings("deprecation")
    public Connection getHbSessionConnection() {
        return getHbSession().connection();
    }

    /**
     * Runs the action in one transaction. Without a session of its own, the DAO opens one for the
     * action and closes it afterwards; with a session whose transaction is already active, the
     * action simply joins it. The transaction is committed when the action returns and rolled
     * back when it throws; the exception is passed on.
     */
    public <T> T executeInTransaction(Action<T> action) throws Exception {
        boolean ownSession = false;
        if (hbSession == null) {
            // Stored in the field so that getHbSession, used by the action through this DAO, finds
            // the session for the whole call.
            hbSession = HibernateUtil.getSessionFactory().openSession();
            ownSession = true;
        }
        Transaction transaction = null;
        try {
            // When a transaction is already running, transaction stays null: this call neither
            // commits nor rolls back, leaving both to whoever began it.
            if (!hbSession.getTransaction().isActive()) {
                transaction = hbSession.beginTransaction();
            }
            T result = action.execute();
            if (transaction != null) {
                transaction.commit();
            }
            return result;
        } catch (Exception e) {
            // Only a transaction begun here is rolled back; with a joined one, rollback gets null
            // and does nothing.
            rollback(transaction);
            throw e;
        } catch (Error e) {
            rollback(transaction);
            throw e;
        } finally {
            if (ownSession) {
                try {
                    hbSession.close();
                } finally {
                    // Cleared even when close throws, so a later call opens a fresh session
                    // instead of reusing the closed one.
                    hbSession = null;
                }
            }
        }
    }

    private void rollback(Transaction transaction) {
        if (transaction != null) {
            try {
                transaction.rollback();
            } catch (RuntimeException e) {
                logger.warn("Rollback failed: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Returns the persistent object of the given class with the given primary key, or null when
     * there is none.
     */
    @SuppressWarnings("unchecked")
    public <T> T findByPK(Class<T> persistable, Serializable id) {
        return (T) getHbSession().get(persistable, id);
    }

    /**
     * Makes the object persistent: a new object is inserted (and gets its id at once), a
     * detached one is reattached, a persistent one is written at the next flush.
     */
    public void save(Object object) {
        getHbSession().saveOrUpdate(object);
    }

    /**
     * Inserts a new object or reattaches a detached one.
     */
    public void saveOrUpdate(Object object) {
        getHbSession().saveOrUpdate(object);
    }

    /**
     * Deletes the persistent object.
     */
    public void delete(Object object) {
        getHbSession().delete(object);
    }

    /**
     * Runs the HQL query with the positional ("?") parameters given in order (null or empty for
     * none) and returns all rows.
     */
    @SuppressWarnings("rawtypes")
    public List execute(String hql, Object[] params) {
        return createQuery(hql, params).list();
    }

    /**
     * Runs the HQL query with the positional parameters and returns at most maxResults rows,
     * starting at row firstResult (0 is the first).
     */
    @SuppressWarnings("rawtypes")
    public List execute(String hql, Object[] params, int firstResult, int maxResults) {
        Query query = createQuery(hql, params);
        // Rows count from 0: with firstResult 20 and maxResults 10 the query returns the 21st to
        // the 30th row.
        query.setFirstResult(firstResult);
        query.setMaxResults(maxResults);
        return query.list();
    }

    /**
     * Runs the HQL query with the positional parameters and returns its single row, or null when
     * there is none.
     *
     * @throws org.hibernate.NonUniqueResultException if the query returns several rows
     */
    public Object executeSingle(String hql, Object[] params) {
        return createQuery(hql, params).uniqueResult();
    }

    /**
     * Like {@link #executeSingle(String, Object[])}, with the row typed as the given class.
     */
    public <T> T executeSingle(Class<T> resultClass, String hql, Object[] params) {
        // Class.cast returns null for null, so no row still gives null; a row of another type
        // throws ClassCastException.
        return resultClass.cast(executeSingle(hql, params));
    }

    /**
     * Creates the HQL query and binds the positional parameters in order.
     */
    protected Query createQuery(String hql, Object[] params) {
        Query query = getHbSession().createQuery(hql);
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                // Indexes start at 0: params[0] binds the first "?" in the HQL.
                query.setParameter(i, params[i]);
            }
        }
        return query;
    }

    /**
     * Declares the scalar columns of a native query: each alias with the type at the same index.
     */
    protected static void addScalars(SQLQuery query, String[] aliases, Type[] types) {
        // types must have at least as many entries as aliases; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < aliases.length; i++) {
            query.addScalar(aliases[i], types[i]);
        }
    }

    /**
     * Returns the rows of the query as arrays: a query with one column, whose rows come back as
     * plain values, gets each value wrapped in an array of one.
     */
    public static List<Object[]> getQueryArrayResults(Query query) {
        List<?> rows = query.list();
        List<Object[]> results = new ArrayList<Object[]>(rows.size());
        for (Object row : rows) {
            if (row instanceof Object[]) {
                results.add((Object[]) row);
            } else {
                results.add(new Object[] {row});
            }
        }
        return results;
    }

    /**
     * Returns the first column of each row of the query as the given type. Numbers are converted
     * to Integer, Long or Double when that type is asked for.
     */
    public static <T> List<T> getQueryListResults(Class<T> resultClass, Query query) {
        List<?> rows = query.list();
        List<T> results = new ArrayList<T>(rows.size());
        for (Object row : rows) {
            // Single-column queries yield bare values, multi-column ones arrays; only the first
            // column is kept.
            Object value = row instanceof Object[] ? ((Object[]) row)[0] : row;
            results.add(resultClass.cast(convertNumber(resultClass, value)));
        }
        return results;
    }

    private static Object convertNumber(Class<?> resultClass, Object value) {
        // Only Integer, Long and Double are converted; other number types pass through unchanged,
        // so the cast that follows fails for them. Example: a BigDecimal 2.7 asked for as Integer
        // becomes 2, and a Long 7 asked for as Double becomes 7.0.
        if (value instanceof Number && !resultClass.isInstance(value)) {
            Number number = (Number) value;
            if (resultClass == Integer.class) {
                return Integer.valueOf(number.intValue());
            } else if (resultClass == Long.class) {
                return Long.valueOf(number.longValue());
            } else if (resultClass == Double.class) {
                return Double.valueOf(number.doubleValue());
            }
        }
        return value;
    }
}
