package com.galvarex.alive.common.hibernate.dao;

/**
 * A piece of work run by {@link BaseDAO#executeInTransaction(Action)} inside one transaction of
 * the DAO's session; the DAO itself is reached from the enclosing scope.
 *
 * @param <T> the type of the result
 */
public abstract class Action<T> {

    /**
     * Does the work and returns its result.
     */
    public abstract T execute() throws Exception;
}
