package com.galvarex.alive.vm;

import com.galvarex.alive.common.hibernate.Collector;
import com.galvarex.alive.common.hibernate.GlobalSettings;
import com.galvarex.alive.common.hibernate.Uistate;
import com.galvarex.alive.common.hibernate.UserAccount;
import com.galvarex.alive.common.hibernate.UserAccountSetting;
import com.galvarex.alive.common.hibernate.Version;
import com.galvarex.alive.common.hibernate.util.DeleteResourcesNotification;
import com.galvarex.alive.common.security.Classified;
import com.galvarex.alive.common.util.EmailFilterPluginUtils;
import com.galvarex.alive.vm.manager.LicenseConstants;
import com.galvarex.alive.vm.manager.VcConnectionIntf;
import com.galvarex.alive.vm.util.AdapterInstanceInfoList;
import com.galvarex.alive.vm.util.AdapterKindInfo;
import com.galvarex.alive.vm.util.CredentialInfo;
import com.galvarex.alive.vm.util.IdentifierInfo;
import com.galvarex.alive.vm.util.ResourceInfo;
import com.galvarex.alive.vm.util.ResourceInfoList;
import com.galvarex.alive.vm.util.SymptomInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Service-layer operations for collectors, adapters, resources, credentials, users, UI state and
 * licensing.
 */
public interface ConfigurationManager
{
    public List<Collector> getCollectors() throws Exception;

    public List<AdapterKindInfo> getAdapterKindInfos() throws Exception;

    /**
     * Unlike most methods here, this one declares no checked exception.
     */
    public ResourceInfoList getResourceInfoList(int startIndex, int endIndex, Integer adapterInstanceId, Integer resourceKindId, String sortColumn, String sortOrder);

    public AdapterInstanceInfoList getAdapterInstanceInfoList(Integer collectorId, Integer adapterKindId, Integer start,
            Integer limit, String sortColumn, String sortOrder) throws Exception;

    public Integer getAdapterInstancesCount(Integer collectorId, Integer adapterKindId, Integer start, Integer limit) throws Exception;

    public String getResourceKindRelations(int resourceKindId) throws Exception;

    public String getResourceEditInfo(int resourceId) throws Exception;

    /**
     * Instance settings and credential settings are passed as separate string maps.
     */
    public Integer saveAdapterInstance(ResourceInfo instanceInfo, Map<String, String> map, Map<String, String> credentialConfigMap) throws Exception;

    /**
     * Selected rows are passed as raw strings; the returned notification describes the deletions.
     */
    public DeleteResourcesNotification deleteResources(String[] selectedRows) throws Exception;

    public ResourceInfo getResourceInfo(Integer resourceId) throws Exception;

    public Integer getLocalCollectorId() throws Exception;

    public AdapterKindInfo getAdapterKindInfo(String adapterKindKey) throws Exception;

    public List<CredentialInfo> getCredentialInfos(String adapterKindKey) throws Exception;

    /**
     * Overload keyed by resource id rather than adapter kind key.
     */
    public List<CredentialInfo> getCredentialInfos(Integer resourceId) throws Exception;

    public Integer saveOrUpdateCredentials(Integer credentialKindId, String credentialName, Map<String, String> credentials) throws Exception;

    public void deleteCredentials(Integer credentialid) throws Exception;

    public List<IdentifierInfo> getIdentifierInfos(Integer resourceKindId) throws Exception;

    /**
     * get all identifier values of one resource.
     * 
     * @param resourceId
     * @return
     * @throws Exception
     */
    public List<IdentifierInfo> getIdentifierInfoValues(Integer resourceId) throws Exception;

    /**
     * 
     * @param resourceId
     * @param excludeWorldResource
     * @return
     * @throws Exception
     */
    public List<Integer> getAIChildrenIds(Integer resourceId, boolean excludeWorldResource) throws Exception;

    /**
     * Get Global setting
     * @param param
     * @return null if global setting not found
     * @throws Exception
     */
    public GlobalSettings getGlobalSetting(String param) throws Exception;

    /**
     * Get UserAccountSetting for given UserAccount
     * @param user
     */
    public UserAccountSetting getUserAccountSetting(UserAccount user) throws Exception;

    /**
     * Get persisted UI state for certain User / param combination
     * @param user 
     * @param param
     * @return null if UI state not found
     */
    public Uistate getUIState(UserAccount user, String param) throws Exception;
    
    /**
     * Save UI state
     * @param param user, user parameter, element key, cookie value. 
     */
    public void saveUiState(UserAccount user, String param, String elementKey, String cookieValue) throws Exception;
   

    /**
     * Remove UI state
     * @param user , parameter, element key.
     */
    public void removeUiState(UserAccount user, String paramValue, String elementKey) throws Exception;

    /**
     * saveHbObject
     * @param object to insert
     */
    public void saveHbObject(Object hbObject) throws Exception;
    
    /**
     * updateHbObject
     * @param object to update
     */
    public void updateHbObject(Object hbObject) throws Exception;
    
    /**
     * getHbObject
     * @param object to get
     * @param id
     * @return hibernate object
     */
    public <T> T getHbObject(Class<T> hbClass, Serializable id) throws Exception;
    
    
    
    
    /**
     * Get the user account with the given user name and password.
     * @param user name and password
     * @return UserAccount matching user name and password.
     */
    public UserAccount getUserAccount(String username, @Classified String password) throws Exception;
    
    /**
     * Get the user account with the specified user name.
     * @param Username
     * @return UserAccount matching user name.
     */
    public UserAccount getUserAccount(String username) throws Exception;
    
    //Get SuperUser Admin Account
    public UserAccount getSuperAdminUserAccount() throws Exception;

    /**
     * Container class used as the return type from the addUpdateUserAccount method.
     * The status should always be set to indicate the success / failure status of the method.  The userAccount object should only be set on success.
     * 
     */
    public static class UserAccountUpdateResult {
    	/**
    	 * Public fields that also have accessors; userAccount should be set only when status is
    	 * SUCCESS.
    	 */
    	public UserAccount userAccount;
    	public UserAccountUpdateStatusEnum status;
    	public UserAccount getUserAccount() {
			return userAccount;
		}
		public void setUserAccount(UserAccount userAccount) {
			this.userAccount = userAccount;
		}
		public UserAccountUpdateStatusEnum getStatus() {
			return status;
		}
		public void setStatus(UserAccountUpdateStatusEnum status) {
			this.status = status;
		}
    }
    
    public static enum UserAccountUpdateStatusEnum {
    	SUCCESS,
    	FAILED,
    	/**
    	 * NOT_UNIQUE is kept apart from FAILED so callers can report a name clash on its own.
    	 */
    	NOT_UNIQUE
    }
  
    /**
     * Remove from the database user account with the specified userAccountId.
     * @param User accountId
     * @return Message indicating success or failure.
     */
    public String removeUserAccount(Integer userAccountId, Integer currentUserAccountId) throws Exception;
    
    /**
     * Takes no arguments and returns nothing, so callers get no count or status back.
     */
    public void removeVCUserAccounts() throws Exception;
	
	

    /**
     * Get the full list of user accounts from the database.
     * @param groupId				If not null, only the accounts in this user group
     * @param start					The index of the first UserAccount to return, for pagination
     * @param limit					The number of UserAccounts to return (all of them when not above 0)
     * @param sortColumn			The column to sort by
     * @param sortOrder				The sort order 
     * @param skipSuperAdmin		If set to true the list returned by this method will leave out super-administrator accounts
     * @return List of UserAccount.
     */
    public List<UserAccount> getUserAccounts(Integer groupId, int start, int limit, String sortColumn,
    		String sortOrder, boolean skipSuperAdmin) throws Exception;

    /**
     * Get total number of user accounts from the database.
     * @param groupId
     * @param skipSuperAdmin
     * @return Integer.
     */    
    public Integer getUserAccountsCount(Integer groupId,
    		boolean skipSuperAdmin) throws Exception;

    /**
     * Creates a new user account with the parameters specified, returns either success or failure as error messages.
     * @param userId The id of the account to update; if null or empty a new account is created
     * @param userName The account's user name
     * @param New user's password
     * @param New user's firstname
     * @param New user's lastname
     * @param description The account's description
     * @param enabled true if the account is enabled
     * @param isLocked true if the new user's credentials should be locked
     * @param pswdChangeState the password change state stored on the account
     * @param changePassword true if the given password should replace the stored one
     * @return UserAccountUpdateResult
     * @throws Exception
     */
    public UserAccountUpdateResult addUpdateUserAccount(String userId,String userName, @Classified String password, String firstName,
    		String lastName, String description, Boolean enabled, Boolean isLocked, Boolean pswdChangeState, Boolean changePassword) throws Exception;

    /**
     * Return list of all available symptoms in SymptomRegistry.
     * @return
     * @throws Exception
     */
    public List<SymptomInfo> getSymptomInfos() throws Exception;

    /**
     * Get the value of the version attribute
     */
    public Version getVersion() throws Exception;
    
    /**
     * Get the value of the e-mail filter alert plugin configuration
     */
    public EmailFilterPluginUtils.EmailFilterAlertPluginConfig getEmailFilterAlertPluginConfig() throws Exception;
    
    /**
     * Save the e-mail filter alert plugin configuration
     */
    public Integer saveEmailFilterAlertPluginConfig(EmailFilterPluginUtils.EmailFilterAlertPluginConfig config) throws Exception;
    
    /**
     * Get the vC Ops application entity
     */
	public Entity getVcopsAppEntity() throws Exception;
	
	/**
	 * Are we licensed
	 */
    public boolean hasLicense() throws Exception;
    
    /**
     * Are we expired
     */
    public boolean isExpired() throws Exception;
    
    /**
     * Are we overused
     */
    public boolean isOverused() throws Exception;
	
    /**
     * Get unlicensed accounts
     */
	public List<VcConnectionIntf> getUnlicensed() throws Exception;
	
	/**
     * Get our current license state
     */
	public Map<String, LicenseConstants.LicenseState> getLicenseState() throws Exception;

}
