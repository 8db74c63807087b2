package com.galvarex.alive.vm.manager;

import com.galvarex.alive.common.exception.VcException;

/**
 * Raised by the license manager when the license state cannot be read or changed. A VcException,
 * so handlers that catch VcException also catch this unless they catch it first.
 */
public class LicenseException extends VcException
{
    private static final long serialVersionUID = 1L;

    /**
     * @param message the detail message
     */
    public LicenseException(String message)
    {
        super(message);
    }

    /**
     * @param message the detail message
     * @param cause the underlying failure
     */
    public LicenseException(String message, Throwable cause)
    {
        // Keeps the underlying failure, such as the InvalidLogin from a registration, in the stack
        // trace.
        super(message, cause);
    }
}
