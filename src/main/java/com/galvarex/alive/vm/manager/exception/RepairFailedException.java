/*
 * Reports a failed repair, with or without a message.
 */
package com.galvarex.alive.vm.manager.exception;

public class RepairFailedException extends Exception {
	public RepairFailedException() {
		super();
	}
	
	public RepairFailedException(String exception) {
		super(exception);
	}
}
