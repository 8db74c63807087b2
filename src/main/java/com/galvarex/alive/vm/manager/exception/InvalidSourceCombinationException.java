/*
 * Reports source server types that cannot be used together, and keeps the offending types.
 */
package com.galvarex.alive.vm.manager.exception;

import com.galvarex.alive.vm.manager.RegistrationManager.ServerType;

public class InvalidSourceCombinationException extends InvalidDetailsException {
	private ServerType[] serverTypes;
	
	public InvalidSourceCombinationException(String exception, ServerType[] serverTypes) {
		super(exception);
		this.serverTypes = serverTypes;
	}
	
	/**
	 * Returns the same array reference that was passed to the constructor, so any change to it is
	 * visible to every holder.
	 */
	public ServerType[] getInvalidCombination() {
		return serverTypes;
	}
}
