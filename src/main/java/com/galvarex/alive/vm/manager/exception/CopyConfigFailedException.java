/*
 * Reports a failed configuration copy from a source server, with a fixed message built from the
 * server type and hostname.
 */
package com.galvarex.alive.vm.manager.exception;

import com.galvarex.alive.vm.manager.RegistrationManager.ServerType;

public class CopyConfigFailedException extends ServiceException {	
	public CopyConfigFailedException(String hostname, ServerType serverType, Exception exception) {
		super("Cannot copy configuration from " + serverType + " server " + hostname, hostname, serverType, exception);
	}
}
