/*
 * Checked exception whose message puts a fixed prefix before the given product version text,
 * optionally keeping the underlying cause.
 */
package com.galvarex.alive.vm.util.exception;

public class InvalidProductVersionException extends Exception {

	private static final long serialVersionUID = -4043502804590320347L;

	public InvalidProductVersionException(String productVersion) {
		super("Invalid Product Version " + productVersion);
	}

	public InvalidProductVersionException(String productVersion, Exception e) {
		super("Invalid Product Version " + productVersion, e);
	}
}
