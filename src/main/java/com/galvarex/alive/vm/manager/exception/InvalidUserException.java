/*
 * Reports an unusable user, with or without a message.
 */
package com.galvarex.alive.vm.manager.exception;

public class InvalidUserException extends Exception {
	public InvalidUserException() {
		super();
	}
	
	public InvalidUserException(String exception) {
		super(exception);
	}
}
