/*
 * Reports that a host is not of the expected server type, and keeps both the hostname and that
 * type.
 */
package com.galvarex.alive.vm.manager.exception;

import com.galvarex.alive.vm.manager.RegistrationManager.ServerType;

public class ServerTypeValidationFailedException extends InvalidDetailsException {
	private ServerType serverType;
	private String hostname;
	
	public ServerTypeValidationFailedException(String hostname, ServerType serverType) {
		// For hostname "db1" the message reads "Server db1 is not of type " followed by the type;
		// no cause is kept.
		super("Server " + hostname + " is not of type " + serverType);
		this.hostname = hostname;
		this.serverType = serverType;
	}
	
	public String getHostName() {
		return hostname;
	}
	
	public ServerType getServerType() {
		return serverType;
	}
}
