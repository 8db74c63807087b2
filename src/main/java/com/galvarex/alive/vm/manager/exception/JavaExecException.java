/*
 * Wraps a failure to run Java, with any mix of message and cause.
 */
package com.galvarex.alive.vm.manager.exception;

public class JavaExecException extends Exception {
	public JavaExecException() {
		super();
	}
	
	public JavaExecException(Exception exception) {
		super(exception);
	}
	
	public JavaExecException(String exception) {
		super(exception);
	}
	
	public JavaExecException(String message, Exception exception) {
		super(message, exception);
	}	
}
