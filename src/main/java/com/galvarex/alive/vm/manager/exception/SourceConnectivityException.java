/*
 * Reports that a source server could not be reached, as an InvalidDetailsException that keeps the
 * hostname and server type.
 */
package com.galvarex.alive.vm.manager.exception;

import com.galvarex.alive.vm.manager.RegistrationManager.ServerType;

public class SourceConnectivityException extends InvalidDetailsException {
	private ServerType serverType;
	private String hostname;
	
	public SourceConnectivityException(String hostname, ServerType serverType) {
		// The message always names a wrong address or password as the reason. No cause is kept,
		// because the InvalidDetailsException(String) constructor takes none.
		super("Cannot connect to " + serverType + " server at " + hostname + " due to incorrect address or password");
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
