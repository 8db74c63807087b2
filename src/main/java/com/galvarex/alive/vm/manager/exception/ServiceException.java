/*
 * Serves as the base for failures tied to one host and server type, where each subclass builds a
 * fixed message and passes the hostname, type and cause through here.
 */
package com.galvarex.alive.vm.manager.exception;

import com.galvarex.alive.vm.manager.RegistrationManager.ServerType;

/**
 * Both fields are set only in the constructor and have no setters, so they keep the values passed
 * in.
 */
public class ServiceException extends Exception {
	private String hostName;
	private ServerType serverType;
	
	public ServiceException(String msg, String hostName, ServerType serverType, Exception exception) {
		super(msg, exception);
		this.hostName = hostName;
		this.serverType = serverType;
	}
	
	public String getHostName() {
		return hostName;
	}
	
	public ServerType getServerType() {
		return serverType;
	}
}
