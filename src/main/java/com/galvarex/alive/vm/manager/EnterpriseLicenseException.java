package com.galvarex.alive.vm.manager;

/**
 * Exception that is thrown if there are problems with the Enterprise License
 *
 */
public class EnterpriseLicenseException extends Exception {

    /** The serial version UID */
    private static final long serialVersionUID = 1L;

    /** The state*/
    private LicenseConstants.EnterpriseLicenseState state;

    /**
     * Creates a new instance.
     *
     * @param state The state of the license when the exception is thrown
     */
    public EnterpriseLicenseException(LicenseConstants.EnterpriseLicenseState state) {
        // The state may be null. Callers reading getState must handle that case.
        this.state = state;
    }

    /**
     * Returns the state.
     *
     * @return The state.
     */
    public LicenseConstants.EnterpriseLicenseState getState() {
        // Reflects the latest setState call, which may differ from the state given at
        // construction.
        return state;
    }

    /**
     * Sets the state.
     *
     * @param state The state.
     */
    public void setState(LicenseConstants.EnterpriseLicenseState state) {
        this.state = state;
    }
}
