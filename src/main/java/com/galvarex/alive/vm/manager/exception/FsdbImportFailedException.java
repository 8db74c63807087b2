/*
 * Reports a failed FSDB import for a server, with a fixed message built from the server type and
 * hostname.
 */
package com.galvarex.alive.vm.manager.exception;

import com.galvarex.alive.vm.manager.RegistrationManager.ServerType;

public class FsdbImportFailedException extends ServiceException {
	public FsdbImportFailedException(String hostname, ServerType type, Exception exception) {
		super("FSDB import failed for " + type + " server " + hostname, hostname, type, exception);
	}	
}
