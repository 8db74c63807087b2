/*
 * Wraps a failure to start an upgrade, with a message and its cause.
 */
package com.galvarex.alive.vm.manager.exception;

public class UpgradeInvocationFailedException extends Exception {
	public UpgradeInvocationFailedException(String msg, Exception e){
		super(msg, e);
	}
}
