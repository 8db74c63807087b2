/*
 * VcException subtype declared by the map-returning LicenseManager.getLicenseState; each
 * constructor passes its message and cause unchanged to VcException.
 */
package com.galvarex.alive.vm.manager;

import com.galvarex.alive.common.exception.VcException;

import java.io.Serializable;

public class NoVcFoundException extends VcException implements Serializable
{
	private static final long serialVersionUID = 1L;

	public NoVcFoundException()
	{
	}
	
	public NoVcFoundException(Throwable cause)
	{
		super(cause);
	}
	
	public NoVcFoundException(String message)
	{
		super(message);
	}
	
	public NoVcFoundException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
