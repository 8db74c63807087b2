package com.galvarex.alive.vm.manager;

import com.galvarex.alive.vm.manager.exception.InsufficientPermissionException;
import com.galvarex.alive.vm.manager.exception.InvalidUserException;

import java.util.Set;

/**
 * Resource permission checks for the user of the current request or security context.
 */
public interface AuthManager {

	/**
	 * Returns the subset of the given resource ids the current user has
	 * permissions for. For null or empty inputs, returns an empty collection.
	 * 
	 * @param rIds resource ids to check.
	 * @return resource ids the current user is permitted to access.
	 * @throws InvalidUserException
	 *             if the current user can not be found or its permissions
	 *             can not be retrieved.
	 */
	public Set<Integer> getPermissions(Set<Integer> rIds) throws InvalidUserException,
			InsufficientPermissionException;
	
	/**
	 * Returns boolean value indicating if the user have permission for the object rId. 
	 * 
	 * @param rId ResourceId of the object that will be checked.
	 * @return Boolean object, that is true if the user is permited to access the object, FALSE otherwise.
	 * @throws InvalidUserException
	 *             if the current user can not be found or its permissions
	 *             can not be retrieved.
	 */
	public Boolean getPermissions(Integer rId) throws InvalidUserException,
			InsufficientPermissionException;
	

	/**
	 * Null when no user can be found in the session or the security context.
	 */
	public String getCurrentUserName();

	/**
	 * Never returns null; throws InvalidUserException instead.
	 */
	public UserStruct getUser() throws InvalidUserException, InsufficientPermissionException;
}
