/*
 * Reports missing permissions, with or without a message and with no cause.
 */
package com.galvarex.alive.vm.manager.exception;

public class InsufficientPermissionException extends Exception {
	public InsufficientPermissionException() {
		super();
	}
	
	public InsufficientPermissionException(String exception) {
		super(exception);
	}
}
