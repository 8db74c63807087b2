/*
 * Callback that does its work with a given DAO and returns a typed result.
 */
package com.galvarex.alive.util;

import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;

public interface Action<T> {
	public T execute(CommonBaseDAO dao) throws Exception;
}
