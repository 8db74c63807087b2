/*
 * Serves as a management bean reporting the number of UserAccount rows, counted by an HQL query
 * run inside a DAO transaction, and an active-session count held in a static field that callers
 * update through setActiveSession.
 */
package com.galvarex.alive.manage;

import com.galvarex.alive.common.hibernate.dao.Action;
import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;

import org.apache.log4j.Logger;

public class ManageWeb extends ClassLoader implements ManageWebMBean{
	private final static Logger logger = Logger.getLogger(ManageWeb.class.getName());
	private static int activeSession=0;
	
	/**
	 * Default Constructor
	 */
	public ManageWeb() {}	
	
	/**
	 * Parameterized Constructor
	 */
	public ManageWeb(ClassLoader parent) {
		super(parent);
	}
	
	 /**
     * to get the number of registered users
     */
	@SuppressWarnings("unchecked")
	@Override
	public long getUsersCount() {
		// Stays -1 when the query throws or yields null, so callers get -1 instead of an
		// exception; for example, a database failure logs a warning and returns -1.
		long res = -1;
		final CommonBaseDAO dao = new CommonBaseDAO();
		Long o = null;
		
		try{
			o = (Long) dao.executeInTransaction(new Action<Long>(){
				@Override
				public Long execute() throws Exception {
					String hql = "Select Count(*) from UserAccount";
					return (Long) dao.executeSingle(hql, null);
				}
			});
		}catch(Exception e){
			logger.warn("Couldn't retrieve the count of Users");
		}
		
		if (o != null) res = o;
		
		return res;
	}
	
	/**
	 * to return the number of active sessions
	 */
	@Override
	public int getActiveSessionsCount() {
		return activeSession;
	}
	
	 /**
     * setter method
     */
	public static void setActiveSession(int activeSession) {
		ManageWeb.activeSession = activeSession;
	}

}
