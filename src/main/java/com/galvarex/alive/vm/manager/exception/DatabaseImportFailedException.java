/*
 * Reports a failed database import from a source server, with a fixed message built from the
 * server type and hostname.
 */
package com.galvarex.alive.vm.manager.exception;

import com.galvarex.alive.vm.manager.RegistrationManager.ServerType;

public class DatabaseImportFailedException extends ServiceException {	
	public DatabaseImportFailedException(String hostname, ServerType serverType, Exception exception) {
		super("Cannot import database from " + serverType + " server " + hostname, hostname, serverType, exception);
	}
}
