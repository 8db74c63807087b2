package com.galvarex.alive.vm.manager;

import com.galvarex.alive.common.security.Classified;
import com.galvarex.alive.vm.manager.exception.InvalidUserException;
import com.galvarex.alive.vm.manager.exception.JavaExecException;

/**
 * Checks and changes the admin password, both in the user account store and in the operating
 * system account.
 */
public interface AdminAuthenticationManager
{
	
	/**
	 * Authenticate an admin user
	 * 
	 * @param password a given password
	 * @return true if successful; otherwise false
	 */
	public boolean authenticateAdminUser(@Classified String password);
	
	/**
	 * Check if the default password of admin user is being used
	 * 
	 * @return true if successful; otherwise false
	 * @throws JavaExecException - if the specified error occurs
	 */
	public boolean isAdminPasswordDefault() throws JavaExecException;
	
	/**
	 * Call this method to change a user password.
	 *
	 * @param userName is used to authenticate the administrator
	 * @param currentPassword is used to authenticate the administrator
	 * @param newPassword is the new password for the admin user
	 * @throws InvalidUserException - if the <b>userName</b> and <b>currentPassword</b> are invalid
	 * @throws JavaExecException - if the specified error occurs
	 */
	public void changeUserPassword(
			String userName,
			@Classified String currentPassword,
			@Classified String newPassword
			) throws InvalidUserException, JavaExecException;
	
	/**
	 * Check if the entered password is valid super admin password
	 */
	public boolean isValidAdminPassword(String userName, @Classified String password);
}
