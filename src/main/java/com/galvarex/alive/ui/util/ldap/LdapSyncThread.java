/*
 * Background thread that calls LdapUtil.synchronizeUserGroups each time
 * waitForStopEvent(syncInterval) returns false, and exits once it returns true.
 */
package com.galvarex.alive.ui.util.ldap;

import com.galvarex.alive.common.util.BaseThread;

public class LdapSyncThread extends BaseThread {
	private long syncInterval;
	
	public LdapSyncThread(long syncInterval) {
		super("Ldap synchronizer");
		this.syncInterval = syncInterval;
	}
	
	@Override
	public void run() {
		while (!waitForStopEvent(syncInterval)) {
			LdapUtil.synchronizeUserGroups();
		}
	}

}
