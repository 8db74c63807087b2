/*
 * Holds a database upgrade failure with the caller's message, its cause and the hostname, which
 * callers read back through getHostName.
 */
package com.galvarex.alive.vm.manager.exception;

public class DatabaseUpgradeFailedException extends Exception {
	private String hostName;
	
	public DatabaseUpgradeFailedException(String message, String hostName, Exception exception) {
		super(message, exception);
		this.hostName = hostName;
	}
	
	public String getHostName() {
		return hostName;
	}
}
