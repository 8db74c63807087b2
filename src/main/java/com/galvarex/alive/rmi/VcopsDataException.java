package com.galvarex.alive.rmi;

/**
 * A failure of the analytics server while answering a data request, as opposed to a failure of
 * the RMI call itself (RemoteException).
 */
public class VcopsDataException extends Exception {

    private static final long serialVersionUID = -1964388213770150374L;

    /** Creates the exception with message. */
    public VcopsDataException(String message) {
        // Keeps only a message and no cause.
        super(message);
    }
}
