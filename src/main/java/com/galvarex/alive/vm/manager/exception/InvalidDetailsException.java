/*
 * Serves as the base for the source-combination, server-type-validation and connectivity
 * exceptions here, so one catch of this type handles all of them.
 */
package com.galvarex.alive.vm.manager.exception;

public class InvalidDetailsException extends Exception {
	public InvalidDetailsException() {
		super();
	}
	
	public InvalidDetailsException(Exception exception) {
		super(exception);
	}
	
	public InvalidDetailsException(String exception) {
		super(exception);
	}
	
	public InvalidDetailsException(String msg, Exception exception) {
		super(msg, exception);
	}
}
