package com.galvarex.alive.util;

import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;

/**
 * Allows an insance of CommonBaseDAO to be used to peform a query 
 *
 */
public abstract class VoidAction implements Action<Object>
{
    /**
     * Allows an insance of CommonBaseDAO to be used to peform a query without a result; always returns null. 
     */
    public Object execute(CommonBaseDAO dao) throws Exception 
    {
        // The subclass does all the work; the result is always null.
        executeVoid(dao);
        return null;
    }
    
    public abstract void executeVoid(CommonBaseDAO dao) throws Exception;
}
