package com.galvarex.alive.rmi;

/**
 * A failure of the analytics server while answering a data request, as opposed to a failure of
 * the RMI call itself (RemoteException).
 */
public class VcopsDataException extends Exception {

    private static final long serialVersionUID = -1964388213770150374L;

    /** Creates the exception. */
    public VcopsDataException() {
        super();
    }

    /** Creates the exception with message. */
    public VcopsDataException(String message) {
        super(message);
    }

    /** Creates the exception with cause. */
    public VcopsDataException(Throwable cause) {
        super(cause);
    }

    /** Creates the exception with message, cause. */
    public VcopsDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
