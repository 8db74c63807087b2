/*
 * Marks an existing extension as a VcException, so handlers of VcException also catch it; each
 * constructor passes its arguments straight to the matching superclass constructor.
 */
package com.galvarex.alive.vm.manager.exception;

import com.galvarex.alive.common.exception.VcException;

public class ExtensionExistsException extends VcException {

	public ExtensionExistsException() {
		super();
	}

	public ExtensionExistsException(Throwable cause) {
		super(cause);
	}

	public ExtensionExistsException(String message) {
		super(message);
	}

	public ExtensionExistsException(String message, Throwable cause) {
		super(message, cause);
	}
}
