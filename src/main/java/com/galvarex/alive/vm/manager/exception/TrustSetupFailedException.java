/*
 * Reports a failure to set up trust with a server, with a fixed message built from the server type
 * and hostname.
 */
package com.galvarex.alive.vm.manager.exception;

import com.galvarex.alive.vm.manager.RegistrationManager.ServerType;

public class TrustSetupFailedException extends ServiceException {
	public TrustSetupFailedException(String hostname, ServerType serverType, Exception exception) {
		super("Cannot setup trust relationship with " + serverType + " server " + hostname, hostname, serverType, exception);
	}
}
