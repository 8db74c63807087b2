/*
 * Holds a database verification failure with its message, cause, server type and failing host.
 */
package com.galvarex.alive.vm.manager.exception;

import com.galvarex.alive.vm.manager.RegistrationManager.ServerType;

public class DatabaseVerificationFailedException extends Exception {
	private String failedHost;
	private ServerType serverType;
	
	/**
	 * The server type comes before the hostname here, which is the reverse of the
	 * hostname-then-type order that ServiceException uses.
	 */
	public DatabaseVerificationFailedException(String message, ServerType type, String hostName, Exception exception) {
		super(message, exception);
		this.serverType = type;
		this.failedHost = hostName;
	}
	
	public String getFailedHost() {
		return failedHost;
	}
	
	public ServerType getServerType() {
		return serverType;
	}
}
