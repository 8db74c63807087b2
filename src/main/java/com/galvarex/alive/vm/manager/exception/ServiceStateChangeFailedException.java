/*
 * Reports a failed service state change on a server, and keeps the requested operation for
 * callers.
 */
package com.galvarex.alive.vm.manager.exception;

import com.galvarex.alive.vm.manager.RegistrationManager.ServerType;

public class ServiceStateChangeFailedException extends ServiceException {
	private String operation;
	
	public ServiceStateChangeFailedException(String hostname, ServerType serverType, String operation, Exception exception) {
		// For operation "stop" and host "db1", the message reads "Cannot change the service state
		// to stop in <type> server db1".
		super("Cannot change the service state to " + operation + " in " + serverType + " server " + 
				hostname, hostname, serverType, exception);
		this.operation = operation;
	}
	
	public String getOperation() {
		return operation;
	}
}
