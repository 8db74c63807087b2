/*
 * Reports that disk usage on a host could not be read, with a fixed message built from the server
 * type and hostname.
 */
package com.galvarex.alive.vm.manager.exception;

import com.galvarex.alive.vm.manager.RegistrationManager.ServerType;

public class DiskUsageCheckFailedException extends ServiceException {

	public DiskUsageCheckFailedException(String hostname, ServerType serverType, Exception exception) {
		super("Unable to determine disk space usage on " + serverType + " server " + hostname, hostname, serverType, exception);
	}
}
