/*
 * Runs a callback against a Hibernate session. Each call opens a new session from HibernateUtil's
 * factory, passes the callback a CommonBaseDAO on it, and closes the session in finally.
 * executeAction and executeVoid wrap the callback in a transaction that commits on success and
 * rolls back on any Throwable, while executeReadOnlyAction opens none. Failures are logged through
 * LogUtil and rethrown wrapped in a checked Exception.
 */
package com.galvarex.alive.util;

import com.galvarex.alive.common.hibernate.HibernateUtil;
import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;

import java.io.Serializable;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class DBUtils {
	private static final Logger logger = Logger.getLogger(DBUtils.class); 

	public static <T> T executeAction(Action<T> action) throws Exception {
		Session hbSession = HibernateUtil.getSessionFactory().openSession();
		Transaction transaction = null;
		T result = null;
		try {
			transaction = hbSession.beginTransaction();
			CommonBaseDAO commonBaseDAO = new CommonBaseDAO(hbSession);
			result = action.execute(commonBaseDAO);
			transaction.commit();
		} catch (Throwable e) {
			// The transaction is null only when beginTransaction itself threw, so there is nothing
			// to roll back.
			if (transaction != null)
				transaction.rollback();
			LogUtil.log(logger, e.getMessage(), e);
			throw new Exception(e);
		} finally {
			hbSession.close();
		}
		return result;
	}
	
	public static <T> T executeReadOnlyAction(Action<T> action) throws Exception {
		Session hbSession = HibernateUtil.getSessionFactory().openSession();
		T result = null;
		try {
			CommonBaseDAO commonBaseDAO = new CommonBaseDAO(hbSession);
			result = action.execute(commonBaseDAO);
		} catch (Throwable e) {
			LogUtil.log(logger, e.getMessage(), e);
			throw new Exception(e);
		} finally {
			hbSession.close();
		}
		return result;
	}
	
	public static void executeVoid(VoidAction action) throws Exception {
		Session hbSession = HibernateUtil.getSessionFactory().openSession();
		Transaction transaction = null;
		try {
			transaction = hbSession.beginTransaction();
			CommonBaseDAO commonBaseDAO = new CommonBaseDAO(hbSession);
			action.execute(commonBaseDAO);
			transaction.commit();
		} catch (Throwable e) {
			if (transaction != null)
				transaction.rollback();
			LogUtil.log(logger, e.getMessage(), e);
			throw new Exception(e);
		} finally {
			hbSession.close();
		}
	}
	
	public static <T> T findByPK(final Class<T> persistable, final Serializable id) throws Exception {
		T t = executeAction(new Action<T>() {
			@Override
			public T execute(CommonBaseDAO commonBaseDAO) {
				try {
					// A lookup failure is logged and becomes null, so the transaction still
					// commits and the caller receives null.
					return (T) commonBaseDAO.findByPK(persistable, id);
				} catch (Exception e) {
					LogUtil.log(logger, e.getMessage(), e);
					return null;
				}
			}
		});
		return t;
	}
	
	public static <T> T evaluate(Action<T> action) {
		try {
			return executeAction(action);
		} catch (Exception e) {
			// The cause is the Throwable wrapped by executeAction: a RuntimeException, such as
			// IllegalStateException from the callback, is rethrown as is, and anything else is
			// wrapped in a new RuntimeException.
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException)e.getCause();
			}
			throw new RuntimeException(e);
		}
	}
	
	public static void execute(VoidAction action) {
		try {
			executeVoid(action);
		} catch (Exception e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException)e.getCause();
			}
			throw new RuntimeException(e);
		}
	}
}
