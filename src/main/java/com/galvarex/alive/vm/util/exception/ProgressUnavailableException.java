/*
 * Checked exception that wraps either an underlying exception or a plain message.
 */
package com.galvarex.alive.vm.util.exception;

public class ProgressUnavailableException extends Exception {
	public ProgressUnavailableException(Exception exception) {
		super(exception);
	}

	public ProgressUnavailableException(String message) {
		super(message);
	}
}
