package com.galvarex.alive.vm.manager;

import com.galvarex.alive.common.exception.UserPrivilegeException;
import com.galvarex.alive.common.exception.VcException;
import com.galvarex.alive.common.security.SecurityCertificateUtil;
import com.galvarex.alive.util.VCOpsApiSpringContext;
import com.galvarex.alive.vm.PropertyManagerImpl;
import com.galvarex.alive.vm.manager.LicenseConstants.LicenseState;
import com.galvarex.alive.vm.manager.exception.ExtensionExistsException;
import com.vmware.core.InvalidArgument;
import com.vmware.core.InvalidProperty;
import com.vmware.core.InvalidType;
import com.vmware.core.ManagedObjectNotFound;
import com.vmware.core.RuntimeFault;
import com.vmware.core.SelectionSpec;
import com.vmware.core.TraversalSpec;
import com.vmware.licensecheck.DLFException;
import com.vmware.licensecheck.LicenseAttributes;
import com.vmware.licensecheck.LicenseChecker;
import com.vmware.licensecheck.SerialNumException;
import com.vmware.vim.AlreadyExists;
import com.vmware.vim.AuthorizationRole;
import com.vmware.vim.CustomFieldDef;
import com.vmware.vim.CustomFieldStringValue;
import com.vmware.vim.CustomFieldValue;
import com.vmware.vim.Description;
import com.vmware.vim.DynamicProperty;
import com.vmware.vim.Extension;
import com.vmware.vim.ExtensionClientInfo;
import com.vmware.vim.ExtensionPrivilegeInfo;
import com.vmware.vim.ExtensionResourceInfo;
import com.vmware.vim.ExtensionServerInfo;
import com.vmware.vim.InternalServiceInstanceContent;
import com.vmware.vim.InvalidLocale;
import com.vmware.vim.InvalidLogin;
import com.vmware.vim.KeyAnyValue;
import com.vmware.vim.KeyValue;
import com.vmware.vim.LicenseAssignmentManagerLicenseAssignment;
import com.vmware.vim.LicenseAssignmentManagerLicenseFileDescriptor;
import com.vmware.vim.LicenseEntityAlreadyExists;
import com.vmware.vim.LicenseEntityNotFound;
import com.vmware.vim.ManagedObjectReference;
import com.vmware.vim.NoPermission;
import com.vmware.vim.ObjectContent;
import com.vmware.vim.ObjectSpec;
import com.vmware.vim.PropertyFilterSpec;
import com.vmware.vim.PropertySpec;
import com.vmware.vim.ServiceContent;
import com.vmware.vim.ServiceEndpoint;
import com.vmware.vim.UserSession;
import com.vmware.vim.VimPortType;
import com.vmware.vim.managedobject.AuthorizationManager;
import com.vmware.vim.managedobject.ContainerView;
import com.vmware.vim.managedobject.LicenseAssignmentManager;
import com.vmware.vim.managedobject.ManagedEntity;
import com.vmware.vim.managedobject.ServiceDirectory;
import com.vmware.vim.managedobject.ServiceInstance;
import com.vmware.vim.managedobject.SessionManager;
import com.vmware.vim.managedobject.ViewManager;
import com.vmware.vim.service.PropertyCollectorAdapterImpl;
import com.vmware.vim.service.ServiceConnection;
import com.vmware.vim.service.VimService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * VC connection encapsulation class. Implements methods to:
 * <ul>
 * <li> Connect to VC and log in
 * <li> Login as another user (impersonate)
 * <li> Log out
 * <li> Get user name of current VC session
 * <li> Get all inventory list
 * <li> Register extension
 * <li> Unregister extension
 * <li> Determine server time
 * <li> Check if extension is registered
 * </ul>
 */
public class VcConnection implements VcConnectionIntf {

    /**
	 * Logger instance.
	 */
	private final static Logger log = Logger.getLogger(VcConnection.class);
	
	/**
	 * Class name of the socket factory handed to every ServiceConnection this class opens.
	 */
	private static final String SECURE_SOCKET_FACTORY_CLASS_NAME;
	
	static final int SESSION_TIMEOUT = -1;
	
	static final String VIM_ENDPOINT = "/VIMAPI";
	/**
	 * Cookie name used both to build the session cookie and to find the session id after login.
	 */
	static final String VC_SESSION_ID = "vmware_soap_session";
	
	/**
	 * name of the custom field added by CIQ to each of the VC servers for identification
	 */
	static final String CIQ_UUID_CUSTOM_FIELD = "ciq_vc_server_id";
	
	/**
	 * Read once at class load. If ALIVE_HOME is unset, the path starts with the text "null".
	 */
	static String EXTENSION_LOCALE = System.getProperty("ALIVE_HOME") + 
					File.separator + "extension" + File.separator + "locale";

	// VC connected to
	private String vcUrl = "";
	
	// UUID of VC for identification, value is retrieved from VC server (serviceContent)
	private String vcUUID = null;
	// UUID of CIQ for identification, value is retrieved from a custom field on the VC root folder
	private String ciqUUID = null;
	// service connection
	private ServiceConnection serviceConn = null;
	private ServiceContent serviceContent = null;
	// if other user login through impersonation, this field refers to the user name and locale, else, return null.
	// NOTE: the impersonated user information is not synchronized with actual VC session user. if any problem happens, need to manually re-impersonate the user
	private ImpersonatedUser impersonatedUser = null;
    
    static{
        // By default, we use strict certificate checking. This only changes if we get a value that explicitly disables it.
        // Outside the web application (main) there is no Spring context, and the default holds.
        String certCheckEnabled = VCOpsApiSpringContext.getApplicationContext() == null ? "true"
                : PropertyManagerImpl.getPropertyManager().getProperty("certCheckEnabled", "true");
        
        // Strict checking is switched off only by the value "false" (trimmed, any case). Anything
        // else, including a typo, keeps the dynamic JSSE factory. The choice is fixed once at
        // class load, so changing the property later needs a restart.
        SECURE_SOCKET_FACTORY_CLASS_NAME = !certCheckEnabled.trim().equalsIgnoreCase("false") ? 
                                            "com.galvarex.alive.common.security.DynamicJSSESocketFactory" :
                                            "org.apache.axis.components.net.SunFakeTrustSocketFactory";
        
    }

	
	private String username;
	private String password;
	private String sessionId;
	private boolean useSessionId = false;
	

	/**
	 * Immutable record of the impersonated name and locale, returned by getImpersonatedUser().
	 */
	public static class ImpersonatedUser{
		
		private final String userName;
		private final String locale;
		
		public String getUserName() {
			return userName;
		}
		public String getLocale() {
			return locale;
		}
		public ImpersonatedUser(String userName, String locale) {
			this.userName = userName;
			this.locale = locale;
		}
	}
	/**
	 * Establish connection to VC and log in using specified credentials.
	 * @param vcUrl URL of VC.
	 * @param username User name to use when logging in.
	 * @param password Password info for the user.
	 * @throws VcException Generic error establishing the connection.
	 * @throws InvalidLogin Login failed because credentials were bad.
	 * @throws NoPermission Connection failed because credentials did not have permissions.
	 */
	@Override
    public void init(String vcUrl, String username, String password) throws VcException, InvalidLogin, NoPermission {
		// Stored before connecting so reconnect() can log in again with the same values.
		this.vcUrl = vcUrl;
		this.username = username;
		this.password = password;

		connect();
		login(username, password);
	}

	@Override
	public void init(String vcUrl, String sessionId) throws VcException, InvalidLogin, NoPermission {
		this.vcUrl = vcUrl;
		this.sessionId = sessionId;
		// Makes reconnect() take the session path instead of a password login.
		this.useSessionId = true;
		
		connectWithSession();
	}

	/**
	 * Establish new connection to VC and log in using previously used credentials.
	 * @throws VcException Generic error establishing the connection.
	 * @throws InvalidLogin Login failed because credentials were bad.
	 * @throws NoPermission Connection failed because credentials did not have permissions.
	 */
	@Override
    public synchronized void reconnect() throws VcException, InvalidLogin, NoPermission {
		// logout() clears serviceConn and serviceContent first, so a failed reconnect leaves the
		// object disconnected. A previous impersonation is not re-applied here.
		logout();
		if(!this.useSessionId){
			connect();
			login(username, password);
		}
		else{
			connectWithSession();
		}
	}
	
	/**
	 * Get VC version.
	 * @return VC version.
	 * @throws VcException Connection to VC was not established or has already been logged out.
	 */
	@Override
    public synchronized String getVcVersion() throws VcException {
		// Both fields are null after logout(), which makes this throw.
		if ((serviceConn != null) && (serviceContent != null)){
			return serviceContent.getAbout().getApiVersion();
		}
		throw new VcException("VC is not connected.");
	}
	
	/**
	 * Get VC UUID.
	 * @return VC UUID.
	 * @throws VcException Connection to VC was not established or has already been logged out.
	 */
    @Override
    public synchronized String getVcUUID() throws VcException{
    	// Cached on first success and never refreshed, so it survives logout and reconnect.
    	if (this.vcUUID==null){
    		if ((serviceConn != null) && (serviceContent != null)){
    			vcUUID= serviceContent.getAbout().getInstanceUuid();
    		}else{
    			throw new VcException("VC is not connected.");
    		}
    	}
    	return this.vcUUID;
    }
    
    /**
	 * Get CIQ UUID.
	 * @return CIQ UUID.
	 * @throws VcException Connection to VC was not established or has already been logged out.
	 */
    @Override
    public synchronized String getCiqUUID() throws VcException{
    	// A missing custom field or value leaves ciqUUID null, which is not cached, so every call
    	// queries VC again until a value appears.
    	if (this.ciqUUID==null){
    		if ((serviceConn != null) && (serviceContent != null)){
    			Integer key = getCustomFieldKey(CIQ_UUID_CUSTOM_FIELD);
    			if(key!=null)
    			    ciqUUID = getCustomFieldValue(key);
    		}else{
    			throw new VcException("VC is not connected.");
    		}
    	}
    	return this.ciqUUID;
    }
    
    /**
     * The first value whose key matches wins. Each value is assumed to be a
     * CustomFieldStringValue.
     */
    private String getCustomFieldValue(int key) throws VcException{
    	Object val = getProperty(serviceContent.getRootFolder(), "customValue");
    	CustomFieldValue[] cFieldValues = (CustomFieldValue[])val;
        if (cFieldValues!=null){
        	for (CustomFieldValue cFieldVal:cFieldValues){
        		if (cFieldVal.getKey() == key){
        			return ((CustomFieldStringValue)cFieldVal).getValue();
        		}
        	}
        }
        return null;
    }
    
    /**
     * gets the key of the custom field
     * @param fieldName
     * @return
     * @throws VcException
     */
    private Integer getCustomFieldKey(String fieldName) throws VcException{
    	// Names match exactly and case-sensitively, and the first matching definition is used.
    	// Returns null when the field is not defined.
    	Object val= getProperty(serviceContent.getCustomFieldsManager(), "field");
    	CustomFieldDef[] cFieldDefs = (CustomFieldDef[])val;
    	Integer key = null;
        if (cFieldDefs!=null){
        	 for (CustomFieldDef cFieldDef:cFieldDefs){
         		if (cFieldDef.getName().equals(fieldName)){
         			key= cFieldDef.getKey();
         			break;
         		}
         	 }
        }
    	return key;
    }
    
    /**
     * returns the attribute's value from the VC
     * @param mor
     * @param property
     * @return
     * @throws VcException
     */
    private Object getProperty(ManagedObjectReference mor, String property)
    									throws VcException{
        // Returns the first property whose name equals the requested path, or null when VC returns
        // nothing for it.
        VimPortType service = serviceConn.getService();
        // Set PropSpec
        PropertySpec pSpec= new PropertySpec();
        pSpec.setType(mor.getType());
        pSpec.setPathSet(new String [] { property });

        // Set ObjSpec
        ObjectSpec oSpec = new ObjectSpec();
        oSpec.setObj(mor);
	
    	 // Create PropertyFilterSpec using the PropertySpec and ObjectPec
    	 // created above.
    	 PropertyFilterSpec pfSpec = new PropertyFilterSpec();
    	 pfSpec.setPropSet(new PropertySpec[] { pSpec });
    	 pfSpec.setObjectSet(new ObjectSpec[] { oSpec });

        ObjectContent[] ocs=null;
            try {
                ocs = service.retrieveProperties(serviceContent.getPropertyCollector(), new PropertyFilterSpec[]{pfSpec});
            }catch (RemoteException e) {
                log.error("Unable to retrieve property <" + property + "> from VC because of", e);
                throw new VcException(e);
            }
            if(ocs!=null){
                for(ObjectContent oc:ocs){
                    DynamicProperty[] dps = oc.getPropSet();
                    if(dps!=null){
                        for(DynamicProperty dp:dps){
                            if(property.equals(dp.getName())){
                                return dp.getVal();
                            }
                        }
                    }
                }

            }
            return null;
    }
    
    
    /**
     * Get VC URL of our connection
     */
    @Override
    public synchronized String getVcURL(){
    	return vcUrl; 
    }

    /**
     * Checks whether the VC still answers with its current server time.
     */
    @Override
    public synchronized boolean vcConnectionStatus(){
    	// Any failure to fetch VC's current time counts as disconnected.
    	return getServerTime()!=null;
    }
    
	/**
	 * Logout of VC and close the connection.
	 */
	@Override
    public synchronized void logout() {
		// Remote logout errors are swallowed so reconnect() always proceeds. Credentials,
		// sessionId, cached UUIDs and impersonatedUser are kept.
		if (serviceConn != null) {
			try {
				serviceConn.logout();
			} catch (Throwable e) {
                if (log.isDebugEnabled()){
				    log.debug("Logout failed: " + e.toString());
				}
			}
			serviceConn = null;
			serviceContent = null;
		}
	}
	
	/**
	 * Acquire a session ticket for the VIM API endpoint of the given VC.
	 * @return session ticket, or null if it could not be acquired
	 */
	@Override
    public String acquireSessionTicket(String vcUrl){
		try{
			// The temporary connection to the target VC is not logged in and is used only to read
			// its instance UUID. The ticket is then issued by this VC's session manager for that
			// UUID plus "/VIMAPI".
			SessionManager sManager = (SessionManager)serviceConn.getServiceContent().getSessionManager();
			ServiceConnection tempconn = new ServiceConnection(vcUrl,SESSION_TIMEOUT,SECURE_SOCKET_FACTORY_CLASS_NAME,
                                                            new AlivePropertyCollectorUpdatesErrorHandler());
			String vcUUid = tempconn.getServiceContent().getAbout().getInstanceUuid();
			return sManager.acquireSessionTicket(vcUUid+VIM_ENDPOINT);
		}
		catch(Exception e){
			log.info("Exception acquiring session ticket for VC:"+vcUrl,e);
		}
		// Any failure gives null instead of an exception, so callers must check for it. This
		// method is not synchronized, unlike most others here.
		return null;
	}
	
	@Override
	public String getPassword(){
		return password;
	}	
	
	/**
	 * Get user name of current VC session
	 * @return user name
	 */
	@Override
    public synchronized String getSessionUser() throws VcException {
		// On the session-id path username starts null and is read once from currentSession. If VC
		// reports no session it stays null and is asked again on the next call.
		if (username == null) {
			try {
				UserSession session = (UserSession) getServiceConnection()
						.getValue(getSessionManager(), "currentSession");
				if (session != null)
					username = session.getUserName();
			} catch (Throwable e) {
				log.error("Error retrieving session user: " + e.getMessage(), e);
				throw new VcException(e);
			}
		}
		return username;
	}
	

	@Override
	public String getSessionId(){
		return sessionId;	
	}
	

	/**
	 * Log in as other user through impersonation.
	 * @param impersonatedUser Name of impersonated user.
	 * @param locale Locale to use for impersonated user.
	 * @throws VcException Generic problem impersonating user.
	 * @throws InvalidLogin User credentials were bad.
	 */
	@Override
    public synchronized void impersonateUser(String impersonatedUser, String locale) throws VcException, InvalidLogin {
		//remember impersonated user name and locale for session reconnection
		this.impersonatedUser = new ImpersonatedUser(impersonatedUser, locale);
		// impersonatedUser is recorded before the remote call, so it is set even when
		// impersonation fails.
		try {
			getSessionManager().impersonateUser(impersonatedUser, locale);
		} catch (InvalidLocale e) {
			throw new VcException(e);
		} catch (RuntimeFault e) {
			throw new VcException(e);
		} catch (InvalidLogin e) {
			log.error("Invalid login: "+e.getMessage(), e);
			throw e;
		}
	}
	
	@Override
	public ImpersonatedUser getImpersonatedUser(){
		return impersonatedUser;
	}

	/**
	 * Register extension with VC.
	 * @param aliveServerExtUrl URL to VC extension file.
	 * @param force Update the extension if it is already registered.
	 * @return True if extension was registered successfully, false otherwise.
	 * @throws VcException Generic problem registering extension.
	 */
	@Override
    public synchronized boolean registerExtension(String aliveServerExtUrl, boolean force) throws VcException {
		try {
			VimPortType service = serviceConn.getService();
			// Construct registration information
			ExtensionInfo extInfo = new ExtensionInfo();
			// Built before the existence check so the same Extension serves both update and
			// register. Its heartbeat time is the moment of building.
			Extension ext = createExtension(aliveServerExtUrl, extInfo);
			// Get extension manager and check if extension exists
			ManagedObjectReference extMgrMof = serviceContent.getExtensionManager();
			
			if (service.findExtension(extMgrMof, extInfo.getKey()) != null) {
				String msg = "Extension " + extInfo.getKey() + " already exists.";
				if (!force) {
					msg += " Use force option to update extension.";
					log.error(msg); 
					throw new ExtensionExistsException(msg);
				} else {
					msg += " Updating it.";
					log.info(msg); 
					service.updateExtension(extMgrMof, ext);
				}
			}
			
			else {
                if (log.isInfoEnabled()){
				    log.info("Registering extension " + extInfo.getKey() + ".");
				}
				service.registerExtension(extMgrMof, ext);
			}
			// Always true on success; every failure is thrown instead.
			return true;
		} catch (ExtensionExistsException ee) {
			throw ee;
		} catch (Exception e) {
			log.error("Could not register extension: " + e.toString(), e);
			throw new VcException(e.getMessage(), e);
		}
	}

	/**
	 * Unregister extension from VC.
	 * @return True if extension was unregistered successfully, false otherwise.
	 */
	@Override
    public synchronized boolean unregisterExtension() {
		try {

			VimPortType service = serviceConn.getService();
			// Get extension manager and check if extension exists
			ManagedObjectReference extMgrMof = serviceContent.getExtensionManager();
			// Construct registration information
			ExtensionInfo extInfo = new ExtensionInfo();
			if (service.findExtension(extMgrMof, extInfo.getKey()) != null) {
				if (log.isInfoEnabled()){
				    log.info("Unregistering extension " + extInfo.getKey() + ".");
				}
				service.unregisterExtension(extMgrMof, extInfo.getKey());
			} else {
                if (log.isInfoEnabled()){
				    log.info("Extension " + extInfo.getKey() + " does not exist. Doing nothing.");
				}
			}
			// A missing extension also returns true; only an exception gives false.
			return true;

		} catch (Exception e) {
			log.error("Could not unregister extension: " + e.toString(), e);
			return false;
		}
	}

	/**
	 * Check if extension is registered with VC.
	 * @return True if extension is registered, false otherwise.
	 */
	@Override
    public synchronized boolean isExtensionRegistered() {
		try {

			VimPortType service = serviceConn.getService();
			// Get extension manager and check if extension exists
			ManagedObjectReference extMgrMof = serviceContent.getExtensionManager();
			// Construct registration information
			ExtensionInfo extInfo = new ExtensionInfo();
			if (service.findExtension(extMgrMof, extInfo.getKey()) == null) {
				return false;
			}
			return true;

		} catch (Exception e) {
			log.error("Could not find extension: " + e.toString(), e);
			return false;
		}
	}

	/**
	 * Get set with managed object ids for all objects in inventory on VC.
	 * @return Set with all objects in inventory.
	 * @throws VcException Generic error determining inventory.
	 */
	@Override
    public synchronized Set<String> getInventory() throws VcException {
        VCInventory inventory = new VCInventory(getServiceConnection());
        return inventory.getInventory();
    }
	
	/**
	 * Builds the same name="value" form that login() parses, so the two must stay in step with
	 * VC_SESSION_ID.
	 */
	private String getCookie(){
		return  VC_SESSION_ID + "=\"" + sessionId +"\"";
	}
	
	/**
	 * Returns the text between the first and last double quote, so vmware_soap_session="52ab"
	 * gives 52ab. The cookie must contain two quotes, otherwise substring throws.
	 */
	private String getSessionFromCookie(String cookie){
		int startIndex = cookie.indexOf("\"");
		int endIndex = cookie.lastIndexOf("\"");
		
		return cookie.substring(startIndex+1,endIndex );
	}

	/**
	 * Tries the stored id first as a session cookie and then, on a fresh connection, as a session
	 * ticket. The ticket path runs only when the first ServiceConnection was built and a later
	 * step failed. If the cookie constructor itself throws, tempconn is still null and the error
	 * is wrapped directly.
	 */
	private synchronized void connectWithSession() throws VcException {
		
		ServiceConnection tempconn = null;		
		try{
			tempconn= new ServiceConnection(vcUrl,getCookie(),SESSION_TIMEOUT,SECURE_SOCKET_FACTORY_CLASS_NAME,
                                            new AlivePropertyCollectorUpdatesErrorHandler());
			serviceConn = tempconn.cloneSession();
			serviceContent = serviceConn.getServiceContent();
			getSessionUser();
		}
		catch(Throwable e){
			log.debug("Attempting to login to peer VC using temporary ticket");
			if(tempconn!=null){
				try{
					// fall back to using the session id as a session ticket
					tempconn = new ServiceConnection(vcUrl,SESSION_TIMEOUT,SECURE_SOCKET_FACTORY_CLASS_NAME,
                                                    new AlivePropertyCollectorUpdatesErrorHandler());
					SessionManager sManager = 
										(SessionManager)tempconn.getServiceContent().getSessionManager();
				
					sManager.loginBySessionTicket(sessionId);
					serviceConn = tempconn.cloneSession();
					// After a ticket login, sessionId is replaced by the new session's cookie
					// value, so a later reconnect() reuses that session rather than the ticket it
					// started from.
					sessionId = getSessionFromCookie(serviceConn.getCookieString());			
					serviceContent = serviceConn.getServiceContent();
					getSessionUser();
					
				}
				catch(Exception ex){
					log.info("Exception connecting to VC with url:"+vcUrl,ex);
					throw SecurityCertificateUtil.wrapException(vcUrl, ex);
				}
			}
			else{
				log.info("Exception connecting to VC with url:"+vcUrl,e);
				throw new VcException(e);
			}
		}
		// Runs after either path succeeds. getSessionUser() only queries VC while username is
		// still null, so this repeat costs nothing once the name is cached.
		serviceContent = serviceConn.getServiceContent();
		getSessionUser();
	}
  
	/* return set of valid ids of all 
	 * linked VCs
	 */
	@Override
    public Set<String> getLinkedVCIds(){
		return getLinkedVCInternal(true);
	}
	
	@Override
	public Set<String> getLinkedVCUrls(){
		return getLinkedVCInternal(false);
	}
	
	@SuppressWarnings("deprecation")
    @Override
	public Map<String, String> getLinkedVCs() throws Exception{
	    Map<String, String> vcs = new HashMap<String, String>();

	    ServiceInstance si = this.getServiceInstance();
	    InternalServiceInstanceContent internalContent = si.retrieveInternalContent();
	    ServiceDirectory sDir = (ServiceDirectory) internalContent.getServiceDirectory();
	    ServiceEndpoint[] vcList = sDir.queryServiceEndpointList();
	    if (vcList == null || vcList.length == 0) {
	        return vcs;
	    }
	    
	    for ( ServiceEndpoint vc : vcList ) {
	        String vcUrl = vc.getUrl().trim();
	        // url format is either ip:port/sdk or hostname/sdk
	        String regex = ":?\\d*/sdk";
	        if ( vcUrl.matches("\\S+"+regex) ) {
	            vcUrl = vcUrl.replaceAll(regex, "");
	        
	            // strip off the https prefix
	            if ( vcUrl.contains("https://") ) {
	                vcUrl = vcUrl.replaceAll("https://", "");
	            }
	            
	            vcs.put(vc.getInstanceUuid(), vcUrl);
	        }
	    }
	    return vcs;
	}
	
	/**
	 * TreeSet keeps the result sorted and free of duplicates. URLs are returned raw, unlike
	 * getLinkedVCs(). Any failure is logged at info and yields whatever was collected so far,
	 * often an empty set.
	 */
	private Set<String> getLinkedVCInternal(boolean id){
		Set<String> vcs = new TreeSet<String>();
		
		try {
		    ServiceInstance si = this.getServiceInstance();
		    InternalServiceInstanceContent internalContent = si.retrieveInternalContent();
		    ServiceDirectory sDir = (ServiceDirectory) internalContent.getServiceDirectory();
		    ServiceEndpoint[] vcList = sDir.queryServiceEndpointList();
		    if (vcList == null || vcList.length == 0) {
                return vcs;
            }
		    
		    for ( ServiceEndpoint vc : vcList ) {
		        if ( id ) {
		            vcs.add(vc.getInstanceUuid());
		        }
		        else {
		            vcs.add(vc.getUrl());
		        }
		    }
		}
		catch (Exception e) {
            log.info("Error obtaining linked VC List", e);
		}
		return vcs;
	}	
	
	/**
	 * Open the service connection to VC, retrying a few times on failure.
	 * @throws VcException Connection could not be established.
	 */
	private synchronized void connect() throws VcException {
		// At most three attempts with 500 ms between them, so about one second of sleeping before
		// giving up. A malformed URL is not retried. An interrupted sleep just moves on to the
		// next attempt.
		int maxAttempts = 3;
		long sleepIntervalBetweenAttemptsMilliseconds = 500L;
		int attempt = 1;
		while (true) {
			try {
				serviceConn = new ServiceConnection(vcUrl,SESSION_TIMEOUT,SECURE_SOCKET_FACTORY_CLASS_NAME,
                                                    new AlivePropertyCollectorUpdatesErrorHandler());
				return;
			} catch (MalformedURLException e) {
				throw new VcException("Connecting to VC at " + vcUrl + " failed: " + e.getMessage(), e);
			} catch (Exception e) {
				if (log.isDebugEnabled()){
					log.debug("Failure #" + attempt + " to connect vcUrl = " + vcUrl);
					log.debug("connect to VC error: " + e.getMessage(), e);
				}
				if (attempt < maxAttempts) {
					log.debug("Sleeping " + sleepIntervalBetweenAttemptsMilliseconds + " milliseconds before retrying.");
					try {
						Thread.sleep(sleepIntervalBetweenAttemptsMilliseconds);
					} catch (InterruptedException ie) {
					}
					attempt++;
					continue;
				}
				// The last failure goes through SecurityCertificateUtil so certificate problems
				// reach the caller in its wrapped form.
				throw SecurityCertificateUtil.wrapException(vcUrl, e);
			}
		}
	}

	/**
	 * Log in to VC and remember the session id from the session cookie.
	 */
	private synchronized void login(String userName, String passwd) throws VcException, InvalidLogin, NoPermission {
		try {
			getServiceConnection().login(userName, passwd, new Locale("en_US"));
		} catch (InvalidLogin e) {
			throw e;
		} catch (NoPermission e) {
			throw e;
		} catch (Exception e) {
			throw new VcException("Log in failed: " + e.getMessage(), e);
		}
		serviceContent = serviceConn.getServiceContent();
		String cookie = serviceConn.getCookieString();
		// Segments are split on "&", and the last one starting with the cookie name wins. Only the
		// text between the first and second "=" is kept, with quotes removed:
		// vmware_soap_session="52ab" gives 52ab. The VC login has already succeeded when this
		// check throws.
		if (cookie != null && cookie.contains(VC_SESSION_ID)) {
			String[] segs = cookie.split("&");
			for (String seg : segs) {
				if (seg.startsWith(VC_SESSION_ID)) {
					String[] tmps = seg.split("=");
					sessionId = tmps[1].replace("\"", "");
				}
			}
			return;
		}
		throw new VcException("Cannot find vc session ID in the user name logged in VC session");
	}

	private ServiceConnection getServiceConnection() throws VcException {
		if (serviceConn == null) {
			throw new VcException("VC (url=" + vcUrl + ") is not connected");
		}
		return serviceConn;
	}

	private SessionManager getSessionManager() throws VcException, RuntimeFault {
		return (SessionManager) serviceContent.getSessionManager();
	}

	private ServiceInstance getServiceInstance() {
		return serviceConn.getServiceInstance();
	}

	/**
	 * Build the extension description that is registered with VC.
	 */
	private Extension createExtension(String serverExtUrl, ExtensionInfo extInfo) {
		// One Description is shared by the extension, its server info and its client info. Every
		// privilege goes into the same privilege group.
		Description description = new Description("", new DynamicProperty[0], extInfo.getKey(),
				extInfo.getDescription());
		ExtensionServerInfo esi = new ExtensionServerInfo("", new DynamicProperty[0], serverExtUrl, description,
				extInfo.getCompany(), extInfo.getType(), extInfo.getAdminEmails(), null);
		ExtensionClientInfo eci = new ExtensionClientInfo("", new DynamicProperty[0], extInfo.getVersion(), description,
				extInfo.getCompany(), extInfo.getType(), extInfo.getClientURL());
		String[] privIdArray = extInfo.getPrivilegeId();
		ExtensionPrivilegeInfo[] epiArray = new ExtensionPrivilegeInfo[privIdArray.length];
		int i = 0;
		for (String privilege : privIdArray) {
			ExtensionPrivilegeInfo epi = new ExtensionPrivilegeInfo("", new DynamicProperty[0], privilege,
					extInfo.getPrivilegeGroup());
			epiArray[i++] = epi;
		}
		Extension ext = new Extension();
		ext.setDescription(description);
		ext.setCompany(extInfo.getCompany());
		ext.setKey(extInfo.getKey());
		ext.setVersion(extInfo.getVersion());
		ext.setLastHeartbeatTime(Calendar.getInstance());
		ext.setPrivilegeList(epiArray);
		ext.setClient(new ExtensionClientInfo[] { eci });
		ext.setServer(new ExtensionServerInfo[] { esi });
		ext.setSubjectName(extInfo.getSubject());
		ExtensionResourceInfo[] infos = createExtensionResourceInfo();
		// The resource list is left unset when no locale messages were found.
		if (infos.length != 0) {
			ext.setResourceList(infos);
		}
		return ext;
	}

	/**
	 * Collect the localized .vmsg resources found below the extension locale directory,
	 * one subdirectory per locale.
	 */
	private ExtensionResourceInfo[] createExtensionResourceInfo() {
		List<ExtensionResourceInfo> extensionResourceInfoList = new ArrayList<ExtensionResourceInfo>();
		try {
			// Each subdirectory name is used as the locale and each .vmsg file as a module. For
			// example, de/alerts.vmsg gives locale "de" and module "alerts". Empty files are
			// skipped.
			File localeDir = new File(EXTENSION_LOCALE);
			String[] subdirs = localeDir.list();
			for (String subdir : subdirs) {
				File s = new File(localeDir, subdir);
				if (s.isDirectory()) {
					String[] files = s.list();
					for (String file : files) {
						File f = new File(s, file);
						String filePath = f.getPath();
						String vmsg = ".vmsg";
						if (f.isFile() && filePath.endsWith(vmsg)) {
							KeyValue[] data = readProperties(filePath);
							if (data.length != 0) {
								ExtensionResourceInfo info = new ExtensionResourceInfo();
								info.setLocale(subdir);
								info.setModule(file.replace(vmsg, ""));
								info.setData(data);
								extensionResourceInfoList.add(info);
							}
						}
					}
				}
			}
		} catch (Throwable e) {
			log.error("create extension resource info failed: " + e.getMessage());
		}
		return extensionResourceInfoList.toArray(new ExtensionResourceInfo[extensionResourceInfoList.size()]);
	}

	/**
	 * @return currentTime from VC, or null if not connected or the call failed
	 */
	private Calendar getServerTime() {
		if ((serviceConn != null) && (serviceContent != null)) {
			ServiceInstance si = getServiceInstance();
			try {
				return si.currentTime();
			} catch (Exception e) {
				log.debug("Get server time failed due to " + e.getMessage());
				return null;
			}
		}
		return null;
	}

	private KeyValue[] readProperties(String filePath) throws IOException {
		Properties p = new Properties();
		FileInputStream in = null;
		try {
			in = new FileInputStream(filePath);
			p.load(in);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		// Properties is loaded with no defaults, so propertyNames() yields exactly p.size() keys.
		// Their order is not the file order.
		KeyValue[] ret = new KeyValue[p.size()];
		int i = 0;
		Enumeration<?> it = p.propertyNames();
		while (it.hasMoreElements()) {
			String key = (String) it.nextElement();
			ret[i] = new KeyValue();
			ret[i].setKey(key);
			ret[i].setValue(p.getProperty(key));
			i++;
		}
		return ret;
	}

	/**
	 * Built per getInventory() call. The container view it creates is destroyed in the finally
	 * block, so no view is left on the server after each call.
	 */
	private static class VCInventory {
		
		/**
		 * The container view is created recursively from the root folder, so nested objects of
		 * these types are included.
		 */
		static final String[] INVENTORY_TYPES = {
			"VirtualMachine",
			"HostSystem",
			"ClusterComputeResource",
			"ResourcePool",
			"Datacenter",
			"Folder",
			"Datastore"};
		
		// VC Service Connection
		private ServiceConnection serviceConn;
		private ServiceContent serviceContent;
		private VimService vimService;
		private ContainerView containerView;

		public VCInventory(ServiceConnection conn) {
			serviceConn = conn;
			serviceContent = conn.getServiceContent();
			vimService = conn.getVimService();
		}
		
		public Set<String> getInventory() throws VcException {
            com.vmware.core.PropertyFilterSpec spec = getSpec();
            PropertyCollectorAdapterImpl mgr = serviceConn.getPropCollectorAdapter();

            com.vmware.core.ObjectContent[] contents = null;
            try {
                contents = mgr.retrieveProperties(spec);
            } catch (Exception e) {
                log.error("property colletor retrieving data error: " + e.getMessage());
                throw new VcException(e);
            } finally {
                if (containerView != null) {
                    try {
                        containerView.destroyView();
                    } catch (Exception e) {
                        log.debug("Inventory query destroying container view error: " + e.getMessage());
                    }
                    containerView = null;
                }
            }

            // Holds bare managed object id values, without their types and in no order.
            Set<String> moids = new HashSet<String>();
            if (contents != null) {
                for (com.vmware.core.ObjectContent o : contents) {
                    moids.add(o.getObj().get_value());
                }
            }

            return moids;
        }
		
        private com.vmware.core.ObjectSpec createContainerViewObjectSpec() {
            ManagedObjectReference root = serviceContent.getRootFolder();
            ManagedObjectReference viewMgrMoref = serviceContent.getViewManager();

            ViewManager viewManager = (ViewManager) serviceConn.getManagedObject(viewMgrMoref);
            ManagedEntity folder = (ManagedEntity) serviceConn.getManagedObject(root);

            ManagedObjectReference view = null;

            try {
                containerView = viewManager.createContainerView(folder, INVENTORY_TYPES, true);
            } catch (RuntimeFault e) {
                log.error("Inventory query creating container view error: " + e.getMessage());
                return null;
            }

            TraversalSpec containerViewTraversalSpec =
                (TraversalSpec) vimService.newCoreInstance(TraversalSpec.class);
            containerViewTraversalSpec.setName("containerViewTraversalSpec");
            containerViewTraversalSpec.setType("ContainerView");
            containerViewTraversalSpec.setPath("view");
            containerViewTraversalSpec.setSkip(false);
            containerViewTraversalSpec.setSelectSet(new SelectionSpec[0]);

            com.vmware.core.ObjectSpec ospec =
                (com.vmware.core.ObjectSpec) vimService.newCoreInstance(com.vmware.core.ObjectSpec.class);

            ospec.setObj((com.vmware.core.ManagedObjectReference) containerView);
            ospec.setSkip(false);
            ospec.setSelectSet(new SelectionSpec[] { containerViewTraversalSpec });

            return ospec;
        }
        
        private com.vmware.core.PropertyFilterSpec getSpec() {
            com.vmware.core.ObjectSpec objectSpec = createContainerViewObjectSpec();
            com.vmware.core.PropertyFilterSpec propertyFilterSpec =
                (com.vmware.core.PropertyFilterSpec) vimService.newCoreInstance(com.vmware.core.PropertyFilterSpec.class);
            propertyFilterSpec.setObjectSet(new com.vmware.core.ObjectSpec[] { objectSpec });
            propertyFilterSpec.setPropSet(getPropertySpec());
            return propertyFilterSpec;
        }
        
        /**
         * An empty path set with all=false returns object references only, which is enough because
         * only managed object ids are collected.
         */
        private com.vmware.core.PropertySpec[] getPropertySpec() {
            com.vmware.core.PropertySpec pspec =
                (com.vmware.core.PropertySpec) vimService.newCoreInstance(com.vmware.core.PropertySpec.class);
            pspec.setAll(false);
            pspec.setType("ManagedEntity");
            pspec.setPathSet(new String[0]);
            return new com.vmware.core.PropertySpec[] { pspec };
        }
        
	}
	
	/**
	 * Extracts and returns the set of privileges that the VC user has, from the set of 
	 * required privileges. User privileges are extracted from those that are applicable at the root folder level
	 * @param privileges
	 * @return
	 */
	private Set<String> getVCOpsPrivilegesInternal(Set<String> privileges){
		Set<String> retSet = new HashSet<String>();
		
        /*
		 * get list of effective roles at root folder level. This allows us to extract
		 * roles that are set at vcenter level as well as at the datacenter(s) level.
		 */
		ManagedEntity rootFolder = (ManagedEntity)serviceContent.getRootFolder();
		AuthorizationManager authManager = (AuthorizationManager)serviceContent.getAuthorizationManager();
		try {
			// Roles are read at the root folder, so roles granted on the vCenter and on
			// datacenters are both counted. The scan stops early once every requested privilege is
			// found. An error returns the partial set, which callers treat as missing privileges.
			int[] effectiveRoles = (int[])serviceConn.getValues(rootFolder, "effectiveRole");
			AuthorizationRole[] roleList = (AuthorizationRole[])serviceConn.getValues(
																	authManager, "roleList");
			
			// A role id of -1 grants every requested privilege at once, whatever other roles are
			// present.
			for(int roleId: effectiveRoles){
				if(roleId==-1){
					 // -1 implies superuser, has access to all privileges
					 retSet.addAll(privileges);			
					return retSet;
				}
				for(AuthorizationRole role: roleList){
					if(role.getRoleId()==roleId){
						String[] privs = role.getPrivilege();
						/*
						 * any required privileges that are not set even after going through all 
						 * roles will actually be listed in the exception
						 */
						List<String> privList = Arrays.asList(privs);
						for(String privilege:privileges){
							if(privList.contains(privilege)){
								retSet.add(privilege);
								if(retSet.size()==privileges.size()){
									return retSet;
								}
								
							}
						}
					}
				}
			}
		} catch (Exception e){
			log.error(e);
		}
		
		return retSet;		
	}

    @Override
    public Set<String> getVCOpsPrivileges() {
       // The capacity is only a sizing hint; the set grows with the privilege list.
       Set<String> privSet = new HashSet<String>(2);
       ExtensionInfo extInfo = new ExtensionInfo();
       String[] vcOpsPrivs = extInfo.getPrivilegeId();
       for (String vcOpsPriv : vcOpsPrivs) {
           privSet.add(vcOpsPriv);
       }
       return getVCOpsPrivilegesInternal(privSet);
    }

	
	/**
	 * Check that the logged-in user has all the required privileges to perform the
	 * administrative task. Privileges requried are:
	 * <li>Extension.Register</li>
	 * <li>Extension.Unregister</li>
	 * <li>Global.Licenses</li>
	 * @throws VcException
	 */
    @Override
	public void checkAdminPrivilege() throws VcException{
		Set<String> adminPrivSet = new HashSet<String>();
		adminPrivSet.add("Extension.Register");
		adminPrivSet.add("Extension.Unregister");
		adminPrivSet.add("Global.Licenses");
		Set<String> retPriv = getVCOpsPrivilegesInternal(adminPrivSet);
	
		// After removeAll, adminPrivSet holds only the missing privileges, and that is what the
		// exception reports.
		if(!retPriv.containsAll(adminPrivSet)){
			adminPrivSet.removeAll(retPriv);			
			throw new UserPrivilegeException("",vcUrl,username,adminPrivSet, null);
		}
		
	}
	
	private LicenseAssignmentManager getLicenseAssignmentManager() 
	throws VcException {

		com.vmware.vim.managedobject.LicenseManager licenseManager = 
			(com.vmware.vim.managedobject.LicenseManager) serviceContent.getLicenseManager();

		LicenseAssignmentManager licAssgnManager = null;
		
		try {
			// Looked up afresh on every license call; a null reply becomes a VcException.
			licAssgnManager = (LicenseAssignmentManager)serviceConn.getValue(
					licenseManager, "licenseAssignmentManager");
		} catch (InvalidProperty e) {
			throw new VcException (e);
		} catch (InvalidType e) {
			throw new VcException (e);
		} catch (InvalidArgument e) {
			throw new VcException (e);
		} catch (ManagedObjectNotFound e) {
			throw new VcException (e);
		} catch (RuntimeFault e) {
			throw new VcException (e);
		}

		if (licAssgnManager != null)
			return licAssgnManager;
		else
			throw new VcException ("Failed to get LicenseAssignmentManager!");
	}
	
	@Override
	public void registerEntity(String entityId, String productName, String productVersion,
							String displayName, int cost, Calendar expireTime, String key)
	throws VcException {

        LicenseAssignmentManager licAssgnManager = getLicenseAssignmentManager();

		try {
			licAssgnManager.registerEntity(entityId, productName, productVersion, 
										displayName, cost, expireTime, key);
		} catch(LicenseEntityAlreadyExists e) {
			log.debug("Entity Already Exists!");
		} catch (RuntimeFault e) {
			throw new VcException (e);
		}
	}
	
	@Override
	public void reportVMUsage(String entityId, int vmUsage)
	throws VcException {
        LicenseAssignmentManager licAssgnManager = getLicenseAssignmentManager();
	
		try {
			// Report Usage only if the entity is there.
			LicenseAssignmentManagerLicenseAssignment[] assignments = 
				licAssgnManager.queryAssignedLicenses(entityId);
			
			// Usage is reported only for an entity that already has an assignment. An empty key
			// stops before reporting. A null key skips the DLF check and reports anyway.
			if (assignments == null || assignments.length == 0) {
				throw new VcException ("Entity Not Found");
			}

			// Extract count from the DLF
			String LicenseKey = assignments[0].getAssignedLicense().getLicenseKey();
			if (LicenseKey != null) {
				if (LicenseKey.equals(""))
					throw new VcException ("Unlicensed!");
				
				LicenseAttributes licAttr = null;
				LicenseChecker lc = new LicenseChecker();
				
				// A DLF or serial-number failure aborts the usage report.
				try {
                    String dlfPath = "dir://" + System.getProperty("WEB_CONF");
					licAttr = lc.checkSerial(LicenseKey, "5.0", "VMware vCenter Operations", dlfPath);
				} catch (DLFException e) {
					throw new VcException (e);
				} catch (SerialNumException e) {
					throw new VcException (e);
				}
				
				licAttr.getCount();
			}

			log.debug("VConn:Reporting Usage for " + entityId + ". No of VMs " + vmUsage);
			licAssgnManager.updateUsage(entityId, vmUsage);
			
		} catch (RemoteException e) {
			throw new VcException (e);
		} catch (RuntimeFault e) {
			throw new VcException (e);
		}
	}
	
	@Override
	public int getLicenseCapacity(String entityId)
	throws VcException {
	    // The default of 1 is also returned when the assigned key is null.
	    int licenseCapacity = 1;
        LicenseAssignmentManager licAssgnManager= getLicenseAssignmentManager();

		try {
			LicenseAssignmentManagerLicenseAssignment[] assignments = 
				licAssgnManager.queryAssignedLicenses(entityId);
			
			if (assignments == null || assignments.length == 0) {
				throw new VcException ("Entity Not Found");
			}

			// Extract count from the DLF
			String LicenseKey = assignments[0].getAssignedLicense().getLicenseKey();
			if (LicenseKey != null) {
				if (LicenseKey.equals(""))
					throw new VcException ("Unlicensed!");
				
				LicenseAttributes licAttr = null;
				LicenseChecker lc = new LicenseChecker();
				
				try {
                    String dlfPath = "dir://" + System.getProperty("WEB_CONF");
					licAttr = lc.checkSerial(LicenseKey, "5.0", "VMware vCenter Operations", dlfPath);
				} catch (DLFException e) {
				    // an expired license falls back to a capacity of 1 instead of failing
					if(e.getErrorCode()==4){
	                    log.error("Vcops license is expired, returning license capacity as 1");
	                    return licenseCapacity;
					} else {
	                    throw new VcException (e);
					}
				} catch (SerialNumException e) {
					throw new VcException (e);
				}
				
				licenseCapacity = licAttr.getCount();
			}

			return licenseCapacity;
		} catch (RuntimeFault e) {
			throw new VcException (e);
		} 
	}
	
	@Override
	public LicenseType getLicenseType(String entityId)
	throws VcException {
        LicenseAssignmentManager licAssgnManager = getLicenseAssignmentManager();
		try {
			LicenseAssignmentManagerLicenseAssignment[] assignments;
			assignments = licAssgnManager.queryAssignedLicenses(entityId);

			if (assignments == null || assignments.length == 0) {
                log.error("Could not find license info in vCentre so assuming vcops is unlicensed");
                return LicenseType.UNLICENSED;
            }
			
			// Edition keys match exactly and case-sensitively. Anything else counts as UNLICENSED.
			String licenseType = assignments[0].getAssignedLicense().getEditionKey();
			log.debug("License Type: " + licenseType);
			
            // TODO Move these strings to constants
            if (licenseType.equals("vco.standard")){
                return LicenseType.STANDARD;
            }
            else if (licenseType.equals("vco.advanced")){
                return LicenseType.ADVANCED;
            }
            else if (licenseType.equals("vco.enterprise")){
                return LicenseType.ENTERPRISE;
            }
            else {
                return LicenseType.UNLICENSED;
            }
			
		} catch (RuntimeFault e){
			throw new VcException(e);
		}
	}

	@Override
	public LicenseState getLicenseState(String entityId)
	throws VcException {
        LicenseAssignmentManager licAssgnManager= getLicenseAssignmentManager();
		try {
			LicenseAssignmentManagerLicenseAssignment[] assignments = 
				licAssgnManager.queryAssignedLicenses(entityId);

			// Precedence is Unlicensed, then Expired, then Overlicensed, then Licensed. Only the
			// first assignment is examined.
			if (assignments == null || assignments.length == 0) {
                log.error("Could not find license info in vCentre so assuming vcops is unlicensed");
                return LicenseState.Unlicensed;
            }
			
			String LicenseKey = assignments[0].getAssignedLicense().getLicenseKey();
			if (LicenseKey.equals("")) {
                return LicenseState.Unlicensed;
            }

			// No license Expired or Unlicensed or Overlicensed... till now
			LicenseState ls = LicenseState.Licensed;

			// look for the expiration date in the license properties
			KeyAnyValue[] kvs = assignments[0].getAssignedLicense().getProperties();
			Calendar expTime = null, curTime = null;
			// The first property keyed "expirationDate" wins, and its value is cast to Calendar.
			for (KeyAnyValue kv:kvs) {
				if (kv.getKey().equals("expirationDate")) {
					expTime = (Calendar)kv.getValue();
					break;
				}
			}

			// Lets see if we can get .current time from VC
			curTime = getServerTime();
			// VC's own clock and expirationDate are preferred. Only when either is missing does
			// this fall back to the DLF expiration date compared against the local clock.
			if (curTime == null || expTime == null) {
				// Ok, no current/expiration time from vpxd, lets decode DLF
				LicenseAttributes licAttr = null;
				LicenseChecker lc = new LicenseChecker();
				
				try {
                    String dlfPath = "dir://" + System.getProperty("WEB_CONF");
					licAttr = lc.checkSerial(LicenseKey, "5.0", "VMware vCenter Operations", dlfPath);

					expTime = licAttr.getExpirationDate();
					curTime = Calendar.getInstance();
					if (curTime != null && expTime != null) {
						// Lets compare expiration time from the machine vcops is running
						if (curTime.after(expTime))
							return LicenseState.Expired;
					}
				} catch (DLFException e) {
					//Exception is not thrown out if the DLF is Expired.
					if (e.getErrorCode() == 4)
						return LicenseState.Expired;
					
					throw new VcException (e);
				} catch (SerialNumException e) {
					throw new VcException (e);
				}
			}
			else {
				// comparing with expirationDate as per VC
				if (curTime.after(expTime))
					return LicenseState.Expired;
			}
				
			int total = assignments[0].getAssignedLicense().getTotal();
			int used = assignments[0].getAssignedLicense().getUsed();
			
			// A total of 0 or less skips the capacity check. For example, total 10 and used 11
			// gives Overlicensed, while used 10 stays Licensed.
			if (total > 0 && used > total)
				return LicenseState.Overlicensed;
			
			return ls;

		} catch (RuntimeFault e) {
			throw new VcException (e);
		} 
	}
	
	@Override
	public void unregisterEntity(String entityId) throws VcException {

        LicenseAssignmentManager licAssgnManager = getLicenseAssignmentManager();
		try {
			// Unlike registerEntity, an entity that is not found is an error here.
			licAssgnManager.unregisterEntity(entityId);
		} catch (LicenseEntityNotFound e) {
			throw new VcException(e);
		} catch (RuntimeFault e) {
			throw new VcException (e);
		}
	}
	
    @Override
    public void uploadLicenseFile() throws VcException, Exception {
        // Standard, advanced and enterprise DLFs are uploaded in that order, each in its own try.
        // A file already on VC is skipped, whether reported as AlreadyExists or as a RuntimeFault
        // with that message. A missing or unreadable file stops the remaining uploads.
        LicenseAssignmentManager licAssgnManager = getLicenseAssignmentManager();
        
        /*
         * we are going to add 3 different DLF corresponding to each of the 3 supported
         * product versions. Based on the edition selected we will refer to these DLF's
         */
        try {
            String stdDLFFullPath = System.getProperty("WEB_CONF") + File.separator + LicenseConstants.stdDLFFileName;
            File file = new File(stdDLFFullPath);
            // Read with the platform default charset.
            String stdDLFContent = FileUtils.readFileToString(file);
            LicenseAssignmentManagerLicenseFileDescriptor stdDLFFileDesc = new LicenseAssignmentManagerLicenseFileDescriptor();
            stdDLFFileDesc.setName(LicenseConstants.stdDLFFileName);
            stdDLFFileDesc.setContent(stdDLFContent);
            log.debug("Uploading Standard DLF file!");
            licAssgnManager.uploadLicenseFile(stdDLFFileDesc);
        } catch(AlreadyExists e) {
            log.debug("DLF file already exists");
        } catch(FileNotFoundException e) {
            log.error("cannot find license file with exception " + e.getMessage());
            throw e;
        } catch(IOException e) {
            log.error("IO error with exception " + e.getMessage());
            throw e;
        } catch (RuntimeFault e) {
            if(!e.getMessage().equalsIgnoreCase("vim.fault.AlreadyExists"))
                throw new VcException(e);
            else
              log.debug("Standard DLF file Already Exists!");
        }

        try {
            String advDLFFullPath = System.getProperty("WEB_CONF") + File.separator + LicenseConstants.advDLFFileName;
            File file = new File(advDLFFullPath);
            String advDLFContent = FileUtils.readFileToString(file);
            LicenseAssignmentManagerLicenseFileDescriptor advDLFFileDesc = new LicenseAssignmentManagerLicenseFileDescriptor();
            advDLFFileDesc.setName(LicenseConstants.advDLFFileName);
            advDLFFileDesc.setContent(advDLFContent);
            log.debug("Uploading Adbvance DLF file!");
            licAssgnManager.uploadLicenseFile(advDLFFileDesc);
        } catch(AlreadyExists e) {
            log.debug("DLF file already exists");
        } catch(FileNotFoundException e) {
            log.error("cannot find license file with exception " + e.getMessage());
            throw e;
        } catch(IOException e) {
            log.error("IO error with exception " + e.getMessage());
            throw e;
        } catch (RuntimeFault e) {
            if(!e.getMessage().equalsIgnoreCase("vim.fault.AlreadyExists"))
                throw new VcException(e);
            else
                log.debug("Advance DLF file Already Exists!");
        }
        
        try {
            String entDLFFullPath = System.getProperty("WEB_CONF") + File.separator + LicenseConstants.entDLFFileName;
            File file = new File(entDLFFullPath);
            String entDLFContent = FileUtils.readFileToString(file);
            LicenseAssignmentManagerLicenseFileDescriptor entDLFFileDesc = new LicenseAssignmentManagerLicenseFileDescriptor();
            entDLFFileDesc.setName(LicenseConstants.entDLFFileName);
            entDLFFileDesc.setContent(entDLFContent);
            log.debug("Uploading Enterprise DLF file!");
            licAssgnManager.uploadLicenseFile(entDLFFileDesc);
        } catch(AlreadyExists e) {
            log.debug("Enterprise DLF file already exists");
        } catch(FileNotFoundException e) {
            log.error("cannot find license file with exception " + e.getMessage());
            throw e;
        } catch(IOException e) {
            log.error("IO error with exception " + e.getMessage());
            throw e;
        } catch (RuntimeFault e) {
            if(!e.getMessage().equalsIgnoreCase("vim.fault.AlreadyExists"))
                throw new VcException(e);
            else
                log.debug("Eneterprise DLF file Already Exists!");
        }
    }
  
	@Override
	public Extension getExtension(String extensionKey) throws VcException {
		try {
			VimPortType service = serviceConn.getService();
			ManagedObjectReference extManagerMoRef = serviceContent.getExtensionManager();
			// Null when no extension is registered under this key.
			Extension extension = service.findExtension(extManagerMoRef, extensionKey);
			return extension;
		} catch (RemoteException e) {
			throw new VcException(e);
		}
	}

    @SuppressWarnings("deprecation")
    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            System.out.println("Usage: java VcConnection managerUrl userName password");
            System.exit(1);
        }
        String vcUrl = args[0];
        String userName = args[1];
        String password = args[2];
        String aliveUrl = "https://aliveip/viClientConfig.xml";
        
        VcConnection vc = new VcConnection();
        vc.init(vcUrl, userName, password);
        vc.getSessionUser();
        
        vc.getInventory();
        
        vc.getVcUUID();
        
        try {
            
            Extension extn = vc.getExtension("com.vmware.CapacityIQ");
            if (extn == null) {
                System.out.println ("No extension");
            }
            else {
                System.out.println ("Got extension");
                System.out.println("Key = " + extn.getKey());
                System.out.println("Subject name = " + extn.getSubjectName());
                System.out.println("Version = " + extn.getVersion());
                
                // Also get some server info
                ExtensionServerInfo[] serverInfo = extn.getServer();
                
                if ((serverInfo != null) && (serverInfo.length == 1)) {
                    URL url = new URL(serverInfo[0].getUrl());
                    System.out.println("Server hostname = " + url.getHost());
                }
                else {
                    System.out.println("No server info found");
                }
            }
        } catch (Exception e) {
            System.out.println("Got exception: " + e);
        }

        vc.logout();  
    }

	

}
