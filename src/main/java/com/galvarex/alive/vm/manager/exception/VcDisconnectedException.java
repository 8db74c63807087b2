/*
 * Marks a lost vCenter connection as a VcException, with each constructor passing its arguments
 * straight to the superclass.
 */
package com.galvarex.alive.vm.manager.exception;

import com.galvarex.alive.common.exception.VcException;

public class VcDisconnectedException extends VcException {

	public VcDisconnectedException() {
		super();
	}

	public VcDisconnectedException(Throwable cause) {
		super(cause);
	}

	public VcDisconnectedException(String message) {
		super(message);
	}

	public VcDisconnectedException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * The url is passed to the three-argument VcException constructor; this class keeps no copy of
	 * it.
	 */
	public VcDisconnectedException(String message, String url, Throwable cause) {
		super(message, url, cause);
	}

}
