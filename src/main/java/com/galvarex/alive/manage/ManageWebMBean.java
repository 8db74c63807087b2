package com.galvarex.alive.manage;

/**
 * This MBean is used to get User count and number of active sessions
 */
public interface ManageWebMBean {
	/**
     * to get the number of registered users
     */
	long getUsersCount();
	/**
	 * to return the number of active sessions
	 */
	int getActiveSessionsCount();
	
}
