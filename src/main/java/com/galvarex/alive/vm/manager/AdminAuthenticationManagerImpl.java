/*
 * Checks and changes the administrator password by combining the configuration manager's stored
 * accounts with two shell scripts under ALIVE_BASE. A password change first authenticates the user
 * against the stored account, then updates that account. Only when the update reports SUCCESS and
 * the account is the super admin does it also run the OS-level script with the new password.
 * Validating the admin password runs a script, while the default-password and super-admin checks
 * only query stored accounts. The check methods log failures and return false; changeUserPassword
 * reports them as exceptions.
 */
package com.galvarex.alive.vm.manager;

import com.galvarex.alive.common.hibernate.UserAccount;
import com.galvarex.alive.util.CommandExecutor;
import com.galvarex.alive.vm.ConfigurationManager;
import com.galvarex.alive.vm.manager.exception.InvalidUserException;
import com.galvarex.alive.vm.manager.exception.JavaExecException;

import java.io.File;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("adminAuthenticationManager")
public class AdminAuthenticationManagerImpl implements AdminAuthenticationManager {
	private static final String DIRSEP = File.separator;
	/**
	 * Read once when the class loads, so both script paths are fixed from then on.
	 */
	private static String ALIVE_BASE = System.getProperty("ALIVE_BASE");
	private static final String VALIDATEADMINPW = ALIVE_BASE + DIRSEP + "user" + DIRSEP + "conf" + 
													DIRSEP + "install" + DIRSEP + "validateadminpw.sh";
	private static final String ADMIN_USER_NAME = "admin";
	private static final String ADMIN_USER_DEFAULT_PASSWORD = "admin";
	private static final String CHADMINPW = ALIVE_BASE + DIRSEP + "user" + DIRSEP + "conf" + 
			DIRSEP + "install" + DIRSEP + "chadminpw.sh";
    /**
     * Supplies account lookup and update; it can also be set through the setter below.
     */
    @Autowired(required=true)
    private ConfigurationManager configurationManager = null;
	private static final Logger logger = Logger.getLogger(AdminAuthenticationManagerImpl.class);
	

    public void setConfigurationManager(ConfigurationManager configurationManager) {
        this.configurationManager = configurationManager;
    }

	/* (non-Javadoc)
	 * @see com.galvarex.alive.vm.manager.AdminAuthenticationManager#authenticateAdminUser(java.lang.String)
	 */
	@Override
	public boolean authenticateAdminUser(String password) {
		// Passes the password as the script's only argument and waits for it; only exit code 0
		// counts as valid, and any exception or other exit code gives false.
		File chpwScript = new File(VALIDATEADMINPW);        
		String workingDir = ALIVE_BASE;
		try {
			CommandExecutor.Result result = CommandExecutor.execute(chpwScript.getAbsolutePath(),
					new String[] { password }, false, workingDir);
			result.waitFor();
			if (result.getExitValue() == 0){
				return true;
			}
			logger.error("Unable to validate admin password");
		} catch (Exception e) {
			logger.error("Unable to validate admin password", e);
		}
		
		return false;
	}

	/**
	 * When the account update does not report SUCCESS, this throws a JavaExecException.
	 */
	@Override
	public void changeUserPassword(String userName, String currentPassword, String newPassword)
			throws InvalidUserException, JavaExecException {
		try {
			// Looking the account up with the current password doubles as authentication; a null
			// account makes the private overload throw InvalidUserException.
			UserAccount userAccount = this.configurationManager.getUserAccount(userName, currentPassword);
			ConfigurationManager.UserAccountUpdateResult result = changeUserPassword(userAccount, userName, newPassword);

			if (userAccountUpdatedSuccessfully(result)) {
				if (isSuperAdminUser(userAccount)) {
					// Reached only after the account update succeeded, and only for the super
					// admin account.
					boolean osAdminPasswordChanged = changeOSAdminUserPassword(newPassword);
					if(!osAdminPasswordChanged) {
						throw new JavaExecException("Failed: Cannot change admin password");
					}
				}
			} else {
				throw new JavaExecException("Failed: Cannot change user password");
			}

		} catch (InvalidUserException e) {
			// Rethrown unchanged so the generic catch below does not wrap it.
			throw e;
        } catch (JavaExecException e) {
        	throw e;
        } catch (Exception e) {
        	String errorMsg = "Failed: Exception occurred during vCenter Server user password update. " + e.getMessage();
        	// Any other failure becomes a JavaExecException whose message ends with the original
        	// message.
        	throw new JavaExecException(errorMsg, e);
        }
	}

	@Override
	public boolean isAdminPasswordDefault() throws JavaExecException {
		boolean isDefaultPassword;
		try {
			// If the admin account can still be fetched with the default password, that password
			// is still in use.
			UserAccount userAccount = this.configurationManager.getUserAccount(ADMIN_USER_NAME, ADMIN_USER_DEFAULT_PASSWORD);
			if(userAccount == null) {
				isDefaultPassword = false;
			} else {
				isDefaultPassword =  true;
			}
		} catch (Exception e) {
			throw new JavaExecException(e);
		}

		return isDefaultPassword;
	}
	
	@Override
	public boolean isValidAdminPassword(String userName, String password) {
		try {
			UserAccount userAccount = this.configurationManager.getUserAccount(userName, password);
			// Boolean.TRUE.equals treats a null super-admin flag as false.
			if(userAccount != null && Boolean.TRUE.equals(userAccount.getIsSuperAdmin())) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			logger.error("Exception occurred during isValidAdminPassword invocation.", e);
			return false;
		}
	}

	private ConfigurationManager.UserAccountUpdateResult changeUserPassword(UserAccount userAccount, String userName, String newPassword) throws InvalidUserException, Exception {

		if (userAccount == null) {
			throw new InvalidUserException();
		}

		// The account's user id must be non-null here; its string form is what
		// addUpdateUserAccount takes.
		String userId = userAccount.getUserId().toString();
		String firstName = userAccount.getFirstName();
		String lastName = userAccount.getLastName();
		String description = userAccount.getDescription();
		Boolean enabled = userAccount.getIsEnabled();
		Boolean locked = userAccount.getIsLocked();
		Boolean pswdChangeState = userAccount.getPswdChangeState();
		Boolean changePassword = true;

		// Sends the account's current names, description and flags back unchanged together with
		// the new password, with changePassword set to true.
		return this.configurationManager.addUpdateUserAccount(userId, userName, newPassword, firstName, lastName,
				description, enabled, locked, pswdChangeState, changePassword);
	}

	private boolean isSuperAdminUser(UserAccount userAccount) throws InvalidUserException, Exception {

		if (userAccount == null) {
			throw new InvalidUserException();
		}

		// The user is the super admin when the two user ids match as strings; with no super admin
		// account on record the answer is false.
		String userId = userAccount.getUserId().toString();

		UserAccount superAdminAccount = this.configurationManager.getSuperAdminUserAccount();
		String adminUserId;

		if (superAdminAccount != null) {
			adminUserId = superAdminAccount.getUserId().toString();
		} else {
			return false;
		}

		return userId.equals(adminUserId);

	}

	private boolean userAccountUpdatedSuccessfully(ConfigurationManager.UserAccountUpdateResult result) {

		// A null result or status counts as failure, as does any status other than SUCCESS.
		return result != null && result.status != null && result.status.equals(ConfigurationManager.UserAccountUpdateStatusEnum.SUCCESS);

	}

	private boolean changeOSAdminUserPassword(String newPasswd) {

        File chpwScript = new File(CHADMINPW);
        String workingDir = ALIVE_BASE;
        // Without the script there is no OS account to update, which counts as success
        if (!chpwScript.exists()) {
        	logger.info("Script " + CHADMINPW + " does not exist.");
        	return true;
        }
        try {
        	// Same pattern as authenticateAdminUser: the new password is the only argument and
        	// exit code 0 means changed; an exception logs only its message and the method returns
        	// false.
        	CommandExecutor.Result result = CommandExecutor.execute(chpwScript.getAbsolutePath(),
                    new String[] { newPasswd }, false, workingDir);
        	result.waitFor();
        	if (result.getExitValue() == 0){
        		return true;
        	}
        	logger.error("Unable to change admin password");
        } catch (Exception e) {
        	logger.error(e.getMessage());
        }

        return false;
	}


}
