package com.galvarex.alive.common.hibernate.dao;

/**
 * An {@link Action} without a result: {@link #execute()} runs {@link #executeVoid()} and always
 * returns null.
 */
public abstract class VoidAction extends Action<Object> {

    /**
     * Runs {@link #executeVoid()}; the result is always null.
     */
    @Override
    public final Object execute() throws Exception {
        executeVoid();
        // Callers always get null; any effect comes only from executeVoid.
        return null;
    }

    /**
     * Does the work.
     */
    public abstract void executeVoid() throws Exception;
}
