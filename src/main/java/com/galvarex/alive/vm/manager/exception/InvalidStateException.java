/*
 * Reports an operation refused because of a server's current state, and keeps that state for the
 * caller.
 */
package com.galvarex.alive.vm.manager.exception;

import com.galvarex.alive.vm.manager.ServerState;

public class InvalidStateException extends Exception {
	private ServerState state;
	
	public InvalidStateException(String message, ServerState state) {
		super(message);
		this.state = state;
	}
	
	public ServerState getState() {
		return state;
	}
}
