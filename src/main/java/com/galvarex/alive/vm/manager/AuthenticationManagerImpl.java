/*
 * Authenticates a user either from an existing VC session id or from a user name and password, and
 * returns a UserStruct. Super-admin accounts from the configuration manager get a struct built
 * straight from the account. Other users, when web login is enabled, are signed in to VC, and
 * createUserStruct folds the resulting connections into one struct holding session ids, VC ids and
 * the union of privileges, backed by a local user account that is looked up or created. Logout
 * closes the VC connections whose session ids the struct holds.
 */
package com.galvarex.alive.vm.manager;

import com.galvarex.alive.common.hibernate.UserAccount;
import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.common.hibernate.dao.UserAccountDAO;
import com.galvarex.alive.util.Action;
import com.galvarex.alive.util.DBUtils;
import com.galvarex.alive.util.LogUtil;
import com.galvarex.alive.vm.ConfigurationManager;
import com.galvarex.alive.vm.PropertyManagerImpl;
import com.galvarex.alive.vm.manager.exception.InsufficientPermissionException;
import com.galvarex.alive.vm.manager.exception.InvalidUserException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *
 * This class provides implementation for AuthenticationManager.
 *
 **/
@Service
public class AuthenticationManagerImpl
    implements AuthenticationManager
{
    private final static Logger logger = Logger.getLogger(AuthenticationManagerImpl.class);

    private ConnectionManager connectionManager = null;
    private ConfigurationManager configurationManager = null;
    /**
     * Main constructor with dependencies
     */
    @Autowired
    protected AuthenticationManagerImpl(ConnectionManager connectionManager,
            ConfigurationManager configurationMgr) 
    {
        this.connectionManager = connectionManager;
        this.configurationManager = configurationMgr;
    }
    
    @Override
    public UserStruct authenticate(String sessionId) throws InvalidUserException, InsufficientPermissionException {
    	// No user name is passed, so createUserStruct takes it from the session user of the first
    	// connection.
    	List<VcConnectionIntf> vcconn = connectionManager.getVcFromSessionId(sessionId);
        return createUserStruct(null, vcconn, sessionId);
    }
        
    @Override
    public UserStruct authenticate(String userName, String password)
                    throws InvalidUserException, InsufficientPermissionException
    {
            UserAccount userAccount = null;
            try
            {
                userAccount = configurationManager.getUserAccount(userName, password);
                // A null super-admin flag counts as not super admin. Example: an account whose
                // flag is null, with web login off, fails both this test and the next one, so the
                // method returns null.
                if ((userAccount == null || userAccount.getIsSuperAdmin() == null || userAccount.getIsSuperAdmin() == false) 
                                && PropertyManagerImpl.getPropertyManager().useWebLogin())
                {
                    List<VcConnectionIntf> vcconn = connectionManager.addVcForUser(userName, password);
                    return createUserStruct(userName, vcconn, null);
                }
                else if (userAccount != null && Boolean.TRUE.equals(userAccount.getIsSuperAdmin()))
                {
                    return getUserStruct(userAccount);
                }
                else
                {
                    return null;
                }
            }
            catch (InvalidUserException iue)
            {
                // These two exceptions are rethrown so callers can tell them apart; any other
                // exception is logged and turned into a null result.
                logger.debug("InvalidUserException occurred during authentication.", iue);
                throw (iue);
            }
            catch (InsufficientPermissionException ipe)
            {
                logger.debug("InsufficientPermissionException occurred during authentication.", ipe);
                throw (ipe);
            }
            catch (Exception e)
            {
                logger.error("Exception occurred during authentication.", e);
                return null;
            }
    }
        
    @Override
    public UserStruct getUserStruct(UserAccount userAccount)
    {
        // No session, VC or privilege data is set, and the last flag is false, whereas
        // createUserStruct passes true.
        UserStruct userStruct = new UserStruct(userAccount, null, null, null, null, false);
        return userStruct;
    }
    
    @Override
	public void logout(UserStruct userStruct) {
		// Structs built by getUserStruct have no session ids, so logout does nothing for them.
		String[] vcServerSessionIds = userStruct.getVcServerSessionIds();
		if(vcServerSessionIds != null){
			ServiceManagerClient.getConnectionManager().removeVcConnections(vcServerSessionIds);
		}
	}

    	
	/**
	 * Throws InvalidUserException when the list is null or empty, or when no user name or session
	 * id is found. Throws InsufficientPermissionException when no connection yields any privilege.
	 */
	UserStruct createUserStruct(String userName, List<VcConnectionIntf> vcconn, String sessionId) throws InvalidUserException, InsufficientPermissionException {
        try
        {
            if (vcconn != null && vcconn.size() != 0)
            {
            	List<String> sessionIds = new ArrayList<String>();
            	List<String> vcIds = new ArrayList<String>();
            	
            	Set<String> vcPerms = new HashSet<String>();
                for (VcConnectionIntf conn : vcconn) {
                	// A failure on one connection is logged and that connection is skipped, so the
                	// others still count.
                	try{
	                	Set<String> vcOpsPerms = conn.getVCOpsPrivileges();
	                    if(vcOpsPerms.size() == 0){
	                    	continue;
	                    }
	                	
	                    // Having the admin privilege also grants the plain one, which is added to
	                    // the set the connection returned.
	                    if(vcOpsPerms.contains("Global.com.vmware.vcopsAdmin")){
	                    	vcOpsPerms.add("Global.com.vmware.vcops");
	                    }

	                	vcPerms.addAll(vcOpsPerms);
	                	                	
	                    // sessionIds and vcIds stay parallel, in connection order, and hold only
	                    // connections that had privileges.
	                    sessionIds.add(conn.getSessionId());
	                    vcIds.add(conn.getVcUUID());
	                    
	                    // With no session id given, the first connection that has privileges
	                    // supplies it.
	                    if(sessionId == null){
	                    	sessionId = conn.getSessionId();
	                    }
	                } catch (Exception e) {
	                    LogUtil.log(logger, e.getMessage(), e);
	                }
                }
                
                if(vcPerms.size() == 0){
                	throw new InsufficientPermissionException();
                }
            	
            	// The empty array only fixes the element type for the toArray calls below.
            	String[] stringArray = new String[0];
        
            	/**
            	 * Without a given user name, take the user of the first VC session.
            	 */
            	if(userName == null){
            		// This reads the first connection even if it was skipped for having no
            		// privileges.
            		userName = vcconn.get(0).getSessionUser();
            	}
            	
                if(userName != null && sessionId != null){
	            	return new UserStruct(getOrCreateUserAccount(userName), sessionId, sessionIds.toArray(stringArray),
	            			vcIds.toArray(stringArray), vcPerms.toArray(stringArray), true);
                }
            }
        }
        catch(Exception e)
        {
        	LogUtil.log(logger, e.getMessage(), e);
            // Only the permission exception escapes as itself; every other failure ends in
            // InvalidUserException below.
            if(e instanceof InsufficientPermissionException){
            	throw (InsufficientPermissionException) e;
            }
        }
        throw new InvalidUserException();
    }

	/**
	 * Returns null when the lookup or the creation fails, because exceptions are only logged, so
	 * the UserStruct can carry a null account.
	 */
	private UserAccount getOrCreateUserAccount(String userName) {
		UserAccount userAccount = null;
		try{
			userAccount = getUserAccount(userName);
			
			if(userAccount == null){
			    // The user name is passed in two places and also used in the description, for
			    // example "VC user jdoe" for the name jdoe.
			    userAccount = configurationManager.addUpdateUserAccount(null, userName, null, userName, null, "VC user "+userName, true, false, false, false).getUserAccount();
			}
		}catch(Exception e){
			LogUtil.log(logger, e.getMessage(), e);
		}
		return userAccount;
	}
	
    private UserAccount getUserAccount(final String username) throws Exception {
        // Runs the lookup through DBUtils.executeAction using the Hibernate session of the
        // supplied DAO. A lookup error is logged and returns null, which getOrCreateUserAccount
        // treats as a missing account and then creates one.
        return DBUtils.executeAction(new Action<UserAccount>() {
            @Override
            public UserAccount execute(CommonBaseDAO commonBaseDAO) {
                try
                {
                    UserAccountDAO userAccountDAO = new UserAccountDAO(commonBaseDAO.getHbSession());
                    return userAccountDAO.getUserAccount(username);
                }
                catch (Exception e)
                {
                    LogUtil.log(logger, e.getMessage(), e);
                    return null;
                }
            }
        });
    }
} // end of class
