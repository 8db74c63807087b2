/*
 * Keeps a list of vCenter servers read from the configuration and a lock-guarded map of open
 * connections. Each server entry comes from an adapter instance of kind "VMWARE" on the local
 * collector and holds a URL plus admin user and password. The map is keyed either by session id or
 * by "url:username" for admin connections. Public lookups go through getVcInternalThrow, which
 * serves a cached connection after a health check, or else creates one through the factory and
 * caches it. Most public methods first call refreshCache, which reloads the server list and drops
 * all cached connections whenever the registration activity time is later than the last load.
 */
package com.galvarex.alive.vm.manager;

import com.galvarex.alive.common.exception.VcException;
import com.galvarex.alive.common.security.UntrustedCertificateException;
import com.galvarex.alive.util.LogUtil;
import com.galvarex.alive.util.MiscUtils;
import com.galvarex.alive.vm.ConfigurationManager;
import com.galvarex.alive.vm.PropertyManager;
import com.galvarex.alive.vm.util.AdapterInstanceInfo;
import com.galvarex.alive.vm.util.AdapterInstanceInfoList;
import com.galvarex.alive.vm.util.AdapterKindInfo;
import com.galvarex.alive.vm.util.IdentifierInfo;
import com.galvarex.alive.vm.util.ResourceInfo;
import com.vmware.vim.InvalidLogin;
import com.vmware.vim.NoPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConnectionManagerImpl implements ConnectionManager {

    private static final Logger logger = Logger.getLogger(ConnectionManagerImpl.class);

    private ConfigurationManager configurationManager = null;
    
    private PropertyManager propertyManager;

    /**
     * Map keys for the admin user name and password, and the identifier field name that holds the
     * server URL.
     */
    private static final String CRED_USER = "USER";
    private static final String CRED_PASS = "PASSWORD";
    private static final String IDENT_URL = "VCURL";

    /**
     * Prefix of the credential name; the adapter instance id is appended to it.
     */
    private static final String VC_ADMIN_CRED_NAME = "VCAdminCredentials";

    /**
     * Per-server record built by loadResourceInfo; username and password are the admin credentials
     * used for connections cached under "url:username".
     */
    private class VCInfoHolder {
        String vcURL;
        String username;
        String password;
    }

    /**
     * Registered servers from the last load, filled only by loadResourceInfo and emptied by reset;
     * getVCInfo and getVcCacheKey take the first entry whose URL matches ignoring case.
     */
    private List<VCInfoHolder> vcServers;  
    private VcConnectionFactoryIntf vcFactory = null;
    /**
     * Time of construction or of the last reset; refreshCache compares it with the registration
     * activity time to decide when to reload.
     */
    private Long lastDataLoadTime;
    
    /**
     * Keys are either a session id or "url:username" for admin connections; for example admin
     * "root" on "vc1" is cached under "vc1:root". The helper methods hold vcCacheLck while reading
     * or changing it.
     */
    private Map<String, VcConnectionIntf> cachedVcMap = new HashMap<String, VcConnectionIntf>();
    private final Object vcCacheLck = new Object();

    /**
     * Stamps the load time before reading the server list, so the first refreshCache reloads only
     * if registration activity happened after construction.
     */
    @Autowired
    protected ConnectionManagerImpl(ConfigurationManager configurationManager, VcConnectionFactoryIntf vcFactory, PropertyManager propertyManager) {
    	lastDataLoadTime = System.currentTimeMillis();
        this.configurationManager = configurationManager;
        this.propertyManager = propertyManager;
        this.vcFactory = vcFactory;
        vcServers = new ArrayList<VCInfoHolder>();
        loadResourceInfo();
    }

    @Override
    public void reset() {
    	// The timestamp is taken before the reload, so a registration that lands while loading
    	// counts as newer and triggers another reload on the next refreshCache.
    	lastDataLoadTime = System.currentTimeMillis();
        // Logs out every cached connection before clearing, so sessions opened with the previous
        // server list are closed rather than left open.
        removeAllVCConnections();
        cachedVcMap.clear();
        vcServers.clear();
        loadResourceInfo();    	
    }
    
    /**
     * An early return or an exception leaves vcServers with whatever was added so far; exceptions
     * are only logged.
     */
    private void loadResourceInfo() {
        try {
            Integer collectorId = configurationManager.getLocalCollectorId();
            if (collectorId == null) {
            	logger.info("No local collector registered.");
                return;
            }
            AdapterKindInfo adapterKindInfo = configurationManager.getAdapterKindInfo("VMWARE");
            if (adapterKindInfo == null) {
            	logger.info("No adapter of kind 'VMWARE' registered.");
                return;
            }
            
            AdapterInstanceInfoList adapterInstanceInfoList = configurationManager.getAdapterInstanceInfoList(collectorId, adapterKindInfo.getAdapterKindId(), null, null, null, null);
            if (adapterInstanceInfoList != null && adapterInstanceInfoList.getTotalCount() > 0) {
                List<AdapterInstanceInfo> adapterInfoList = adapterInstanceInfoList.getAdapterInstanceInfo();
                for (AdapterInstanceInfo adapterInstanceInfo : adapterInfoList) {
                    ResourceInfo resourceInfo = new ResourceInfo(adapterInstanceInfo.getId(), adapterInstanceInfo.getName(), collectorId, null, adapterKindInfo.getAdapterKindId(), null, adapterInstanceInfo.getCredentialId(), adapterInstanceInfo.getCredentialKindId());
                    VCInfoHolder vcInfo = new VCInfoHolder();
                    List<IdentifierInfo> identifierInfos = configurationManager.getIdentifierInfoValues(adapterInstanceInfo.getId());
                    if (identifierInfos != null) {
	                    for (IdentifierInfo identifierInfo : identifierInfos) {
	                        // Matching ignores case, and when several identifiers match, the last
	                        // one wins.
	                        if (IDENT_URL.equalsIgnoreCase(identifierInfo.getIdentKindFieldName())) {
	                            vcInfo.vcURL = identifierInfo.getIdentFieldValue();
	                        }
	                    }
                    }
                    // Instances without a credential kind are skipped and never become known
                    // servers.
                    if (resourceInfo.getCredentialKindId() != null) {
                        HashMap<String, String> credentialFields = new HashMap<String, String>();
                        // Called with an empty map; the user and password are then read from that
                        // same map under USER and PASSWORD, and the server is registered only when
                        // the call returns a non-null id.
                        Integer adminCredentialsId = configurationManager.saveOrUpdateCredentials(resourceInfo.getCredentialKindId(), VC_ADMIN_CRED_NAME + resourceInfo.getId(), credentialFields);
                        if (adminCredentialsId != null) {
                            vcInfo.username = credentialFields.get(CRED_USER);
                            vcInfo.password = credentialFields.get(CRED_PASS);
                            vcServers.add(vcInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.log(logger, e.getMessage(), e);
        }        
    }

    @Override
    public void removeVcConnections(String[] sessionIds) {
    	// Each id is removed and logged out under its own lock acquisition; unknown ids are
    	// ignored.
    	refreshCache();
        for (String sessionId : sessionIds) {
        	synchronized (vcCacheLck) {
	            VcConnectionIntf conn = cachedVcMap.get(sessionId);
	            if (conn != null) {
	            	cachedVcMap.remove(sessionId);
	            	conn.logout();
	            }
        	}
        }
    }

    private void addVcConnection(String key, VcConnectionIntf vc) {
    	synchronized (vcCacheLck) {
            VcConnectionIntf conn = cachedVcMap.get(key);
    		if (conn != null) {
    			// Re-adding the same instance does nothing; a different connection under the same
    			// key is logged out and replaced.
    			if (conn.equals(vc)) return;
    			cachedVcMap.remove(key);
    			conn.logout();
    		}
    		cachedVcMap.put(key, vc);
        }
    }

    private String getVcCacheKey(String url, String sessionId) {
    	refreshCache();
        String key = sessionId;
        // Without a session id the key becomes the admin key of the first registered server whose
        // URL matches; if none matches, the null or empty session id is returned as it is.
        if (key == null || key.isEmpty()) {
            for (VCInfoHolder vc:vcServers) { 
                if (vc.vcURL.equalsIgnoreCase(url)) {
                    key = vc.vcURL + ":" + vc.username;
                    break;
                }
            }
        }
        return key;
    }

    /**
     * Any failure is logged; VcException and InvalidLogin are rethrown, while other throwables are
     * swallowed and the method returns null.
     */
    @Override
    public VcConnectionIntf createVc(String url, String username, String password) throws VcException, InvalidLogin {
        try {
            return vcFactory.createVc(url, username, password);
        } catch (Throwable e) {
            logger.error("Trying connect to VC failed. " + e.getMessage(), e);
            if (e instanceof VcException) {
                throw (VcException) e;
            } else if (e instanceof InvalidLogin) {
                throw (InvalidLogin) e;
            }
        }
        return null;
    }

    @Override
    public List<VcConnectionIntf> getAdminVcConn() {
        List<VcConnectionIntf> vcList = new ArrayList<VcConnectionIntf>();
        refreshCache();
        for (VCInfoHolder vc : vcServers) {
            try {
                // A null session id selects the admin key and admin credentials; servers that fail
                // are logged and skipped rather than aborting the list.
                VcConnectionIntf vcconn = getVcInternalThrow(vc.vcURL, null);
        		if (vcconn != null) {
        		    vcList.add(vcconn);
        		}
            } catch (VcException e) {
        		logger.error("Skipping VC " + vc.vcURL + " because a connection could not be made. " + e);
            }
        }
        return vcList;
    }
    
    @Override
    public Set<String> getLinkedVCs (String vcUrl, String username, String password) {
    	try {
    		VcConnectionIntf conn = createVc(vcUrl, username, password);
    		// Any exception, including a null connection from createVc, results in an empty set.
    		return conn.getLinkedVCUrls();
    	} catch (Exception e) {
    		logger.warn("Error obtaining linked VCs", e);
    	}
    	return new HashSet<String>();    	
    }

    @Override
    public List<Set<String>> getLinkedVCs () {
    	refreshCache();
    	List<Set<String>> vcListSet = new ArrayList<Set<String>>();
    	Map<String, Set<String>> multiVCList = new HashMap<String, Set<String>>();
    	// One admin connection per reachable registered server; the map goes from each server URL
    	// to the ids of the servers linked to it.
    	List<VcConnectionIntf> vcconn = getAdminVcConn();
    	for (VcConnectionIntf conn:vcconn) {
    		Set<String> vcs = conn.getLinkedVCIds();
    		multiVCList.put(conn.getVcURL(), vcs);
    	}
    	List<String> accountedList = new ArrayList<String>();
    	Set<String> vcKeys = multiVCList.keySet();
    	// Each URL not yet claimed starts a new group, then every admin connection whose UUID is
    	// in that URL's linked ids joins it unless already claimed. Example: if A lists B's UUID
    	// and C lists nothing, the result is {A, B} and {C} when A is visited first. Each URL
    	// lands in at most one group.
    	for (String vcKey:vcKeys) {
    		Set<String> vcSet = new HashSet<String>();
    		if (!accountedList.contains(vcKey)) {
    			accountedList.add(vcKey);
    			vcSet.add(vcKey);
    			vcListSet.add(vcSet);
    		}
    		Set<String> linkedVCs = multiVCList.get(vcKey);
    		for (VcConnectionIntf conn: vcconn) {
    			try {
					// A failure reading one connection's UUID skips only that connection.
					if (linkedVCs.contains(conn.getVcUUID())) {
						String vcUrl = conn.getVcURL();
						if (!accountedList.contains(vcUrl)) {
	    					accountedList.add(vcUrl);
	    					vcSet.add(vcUrl);
						} 
					}
    			} catch (Exception e) {
    				logger.warn("Error obtaining uuid for VC:" + conn.getVcURL());
    			}
    		} 
    	}
		return vcListSet;
    }
    
    @Override
    public VcConnectionIntf getAdminVcConn(String vcUrl) throws VcException {
        refreshCache();
        return getVcInternalThrow(vcUrl, null);
    }

    @Override
    public List<VcConnectionIntf> getVcFromSessionId(String sessionId) {
        refreshCache();
        List<VcConnectionIntf> vcList = new ArrayList<VcConnectionIntf>();
        VcConnectionIntf vcconn = null;
        // Stops at the first registered server where the session id resolves; vcconn stays null
        // when none does.
        for (VCInfoHolder vc : vcServers) {
            try {
                vcconn = getVcFromSessionId(vc.vcURL, sessionId);
            	if (vcconn != null) {
                    vcList.add(vcconn);
                    break;
                }
            } catch (VcException e) {
        		logger.error("Skipping VC " + vc.vcURL + " because a connection could not be made: " + e);
            }
        }
        // Finds the linked group that contains the resolved server, so the same user can be
        // connected to the servers linked with it.
        List<Set<String>> linkedVCList = getLinkedVCs();
        Set<String> linkedVcSet = null;
        for (Set<String> linkedVc:linkedVCList) {
        	if (vcconn != null && linkedVc.contains(vcconn.getVcURL())) {
        		linkedVcSet = linkedVc;
        		break;
        	}
        }
        if (vcconn != null && linkedVcSet != null) {
        	Iterator<String> vcs = linkedVcSet.iterator();
        	while (vcs.hasNext()) {
        		String vc = vcs.next();
        		if (vc.equalsIgnoreCase(vcconn.getVcURL())) continue;
        		// The resolved connection issues a session ticket for each other server in the
        		// group, and that ticket is used as the session id there; servers that give no
        		// ticket or fail are skipped.
        		String sessionTic = vcconn.acquireSessionTicket(vc);
        		if (sessionTic != null) {
            		try {
						VcConnectionIntf conn = getVcFromSessionId(vc, sessionTic);
						if (conn != null) {
							vcList.add(conn);
						}
					} catch (VcException e) {
						logger.error("Skipping VC " + vc + " because a connection could not be made: " + e);					
					}
        		} else {
        			logger.debug("Unable to obtain session ticket for :" + vc);
        		}
        	}
        }
        return vcList;
    }

    @Override
    public VcConnectionIntf getVcFromSessionId(String vcUrl, String sessionId) throws VcException {
        // A null session id gives null without touching the cache; failures inside getVcInternal
        // also come back as null.
        if (sessionId == null) {
            return null;
        }

        refreshCache();
        return getVcInternal(vcUrl, sessionId);
    }
    
    /**
     * Swallows every exception, so callers see null instead of a VcException.
     */
    private VcConnectionIntf getVcInternal(String vcUrl, String sessionId) {
    	try {
            refreshCache();
    		return getVcInternalThrow(vcUrl, sessionId);
    	} catch (Exception e) {
    		return null;
    	}
    }
    
    private VcConnectionIntf getVcInternalThrow(String vcUrl, String sessionId) throws VcException {
    	refreshCache();
        String key = getVcCacheKey(vcUrl, sessionId);
        VcConnectionIntf conn = null;
        // A null key means there is neither a session id nor a registered admin entry for the URL.
        if (key == null)
            return null;
        else {
        	synchronized (vcCacheLck) {
        		conn = cachedVcMap.get(key);
		        if (conn == null) {
		            VCInfoHolder vc;
					try {
						// Unregistered URLs yield null and nothing is cached, even when a session
						// id is given.
						vc = getVCInfo(vcUrl);
			            if (vc != null) {
			                if (sessionId != null) {
			                	// A session-based connection is re-keyed by the id it reports, so
			                	// later lookups by that session id hit the cache.
			                	conn = vcFactory.createVc(getHttpUrl(vcUrl), sessionId);
			                	key = conn.getSessionId();
			                }
			                else {
			                	conn = vcFactory.createVc(getHttpUrl(vc.vcURL), vc.username, vc.password);
			                }
			                if (conn != null) {
				                cachedVcMap.put(key, conn);
			                }
			            }
					} catch (UntrustedCertificateException ue) {
						logger.error("Could not connect to VC due to untrusted certificate: " + ue);
						// Certificate failures are logged with their own message before being
						// rethrown unchanged.
						throw ue;
					} catch (VcException e) {
						logger.error("Could not connect to VC due to error: " + e);
						throw e;
					} catch (Throwable e) {
						// Any other failure is wrapped in a VcException.
						logger.error("Could not connect to VC due to error: " + e);
						throw new VcException(e);
					}
		        }
		        else {
		        	// A cached connection that fails to reconnect yields null but stays in the
		        	// map.
		        	conn = checkAndReconnect(conn);
		        }
	        }
        }
        return conn;
    }

    private VCInfoHolder getVCInfo(String url) {
    	refreshCache();
        for (VCInfoHolder vc:vcServers) {
            if (vc.vcURL.equalsIgnoreCase(url)) {
                return vc;
            }
        }
        return null;
    }

    /**
     * Retrieve a list of conn info objects of all vCenters known to the adapter against which this user has permissions
     *
     * @param userName Name of the user
     *
     * @return See {@link VcConnectionIntf}.
     */
    @Override
	public List<VcConnectionIntf> getVcByUser(String userName) {
    	refreshCache();
        List<VcConnectionIntf> vcList = new ArrayList<VcConnectionIntf>();
        for (VCInfoHolder vcServer:vcServers) {
        	VcConnectionIntf vc = getVcByUser(vcServer.vcURL, userName);
        	if (vc != null) vcList.add(vc);
        }
		return vcList;
	}

    /**
     * Retrieve vc connection object of the given vCenter url against which the given user has access permissions
     *
     * @param vcUrl Url of the vCenter against which the conn object needs to be returned
     * @param userName Name of the user
     *
     * @return See {@link VcConnectionIntf}.
     */
    @Override
	public VcConnectionIntf getVcByUser(String vcUrl, String userName) {
    	refreshCache();
        VcConnectionIntf vc = null;
        // A null or empty user name gives null without scanning the cache.
        if (userName!= null && !userName.isEmpty()) {
        	synchronized (vcCacheLck) {
		        List<String> vcToDrop = new ArrayList<String>();
		        Set<String> keys = cachedVcMap.keySet();
		        for (String key:keys) {
		            // The admin connection for this URL is skipped, so only user sessions are
		            // matched; session user and URL both compare ignoring case.
		            if (key.equalsIgnoreCase(getVcCacheKey(vcUrl, null))) continue;
		            VcConnectionIntf v = cachedVcMap.get(key);
		            try {
						if (v.getSessionUser().equalsIgnoreCase(userName) && v.getVcURL().equalsIgnoreCase(vcUrl)) {
						    vc = v;
						    vc = checkAndReconnect(vc);
						    // A connection that could not reconnect is queued for removal by its
						    // session id; the first healthy match ends the search.
						    if (vc == null) {
						        String dropkey = null;
						        if (v.getSessionId()!= null) {
						        	dropkey = v.getSessionId();
						        }
						        if (dropkey != null) {
						        	vcToDrop.add(dropkey);
						        }
						    } else {
						    	break;
						    }
						}
					} catch (VcException e) {
						logger.error("Connect find VC connection for user: "+ userName + ".  Error:" + e.getMessage(), e);
					}
		        }
		        // Removal waits until iteration ends because removing from the map while iterating
		        // its key set would throw ConcurrentModificationException.
		        for (String key : vcToDrop) {
		            cachedVcMap.remove(key);
				}
				return vc;
        	}        
        }
        return vc;
	}

    /**
     * Retrieves a list of conn info objects of all the vc's against which the given user can log in. The
     * credentials of the user are used to validate each known vcenter. After validation, the user session and
     * connection info is added to the cached sessions.
     *
     * @param userName Name of the user
     * @param userPassword Password of the user
     *
     * @return See {@link VcConnectionIntf}.
     */
    @Override
    public List<VcConnectionIntf> addVcForUser(String userName, String userPassword) {
    	refreshCache();
        List<VcConnectionIntf> vcList = new ArrayList<VcConnectionIntf>();
        // Both user name and password must be non-empty; otherwise an empty list is returned.
        if (userName != null && !userName.isEmpty() && userPassword != null && !userPassword.isEmpty()) {
	        // Validate the user against each known vCenter and cache the resulting sessions.
            for (VCInfoHolder vcServer:vcServers) {
            	VcConnectionIntf vc = getVcByUser(vcServer.vcURL, userName);
	            try {
					// A cached session is reused only when its user matches ignoring case and its
					// stored password matches exactly; otherwise a fresh login is made with the
					// server URL as registered, without getHttpUrl.
					if (vc == null || vc.getSessionUser() == null || !vc.getSessionUser().equalsIgnoreCase(userName) || (vc.getPassword() == null || !vc.getPassword().equals(userPassword))) {
					    vc = vcFactory.createVc(vcServer.vcURL, userName, userPassword);
					}
					// If we successfully connect to vCenter.
					// 1. Add it to the cache
					// 2. Populate the list of vCenter connections.
					if (vc != null) {
		    			// Cached under its session id; an older, different connection under that
		    			// id is logged out.
		    			addVcConnection(vc.getSessionId(), vc);   
		                vcList.add(vc);
					}
	            } catch (NoPermission e) {
	            	// We don't have the necessary permissions to log in.
	            	if (logger.isDebugEnabled()) { logger.debug("Login failed for user " + userName +". No Permissions to login to VC - " , e); }
	            	continue;
	            } catch (InvalidLogin e) {
	            	if (logger.isDebugEnabled()) { logger.debug("Login failed for user " + userName +". Invalid login - " , e); }
	            	// Unless the property ignoreInvalidLogin equals "true", one invalid login
	            	// fails the whole call: connections gathered so far are logged out and an
	            	// empty list is returned.
	            	if (propertyManager.getProperty("ignoreInvalidLogin", "false").equals("true")) {
	            		if (logger.isDebugEnabled()) { logger.debug("ignoreInvalidLogin flag set to true. Ignoring failure to login to VC:" + vcServer.vcURL); }
	            	} else {
	            		try {
		            		for (VcConnectionIntf vcConn:vcList) {
						    	vcConn.logout();
		            		}
	            		} catch (Exception ex) {
	            			logger.info("Error logging out of VC");
	            		}
	            		return new ArrayList<VcConnectionIntf>();
	            	}
	            	continue;
				} catch (VcException e) {
					logger.error("Login failed for user " + userName +". Error was: " + e.getMessage(), e);
					continue;
				} 
            }
        }
        return vcList;
    }

    /**
     * Returns the same instance when its status is good or reconnect succeeds, and null when
     * reconnect throws; the cache is not changed here.
     */
    private VcConnectionIntf checkAndReconnect(VcConnectionIntf v) {
    	refreshCache();
        VcConnectionIntf ret = null;
        if (!v.vcConnectionStatus()) {
            try {
                v.reconnect();
                ret = v;
            } catch (Throwable e) {
                logger.error("VC reconnect failed. " + e.getMessage(), e);
            }
        } else {
            ret = v;
        }
        return ret;
    }

    @Override
    public boolean removeAllVCConnections() {
        boolean ret = true;
    	synchronized (vcCacheLck) {
		    // A failing logout only makes the result false; the map is still cleared.
		    for (VcConnectionIntf conn : cachedVcMap.values()) {
		        try {
		            if (conn != null) {
		                conn.logout();
		            }
		        } catch (Throwable e) {
		            LogUtil.log(logger, e.getMessage(), e);
		            ret = false;
		        }
		    }
		    cachedVcMap.clear();
		}
        return ret;
    }

    private String getHttpUrl(String url) {
        String newurl = url;
        if (!url.startsWith("http")) {
            newurl = "https://" + url;
        } else if (!url.startsWith("https")) {
            newurl = url.replace("http", "https");
        }
        if (!url.endsWith("/sdk")) {
            newurl = newurl + "/sdk";
        }
        return newurl;
    }

    private void refreshCache() {
    	Long lastRegActivityTime = MiscUtils.getLastRegistrationActivityTime();
    	if (lastRegActivityTime != null && logger.isDebugEnabled()) {
    		logger.debug("Last data load time = " + lastDataLoadTime);
    		logger.debug("Last registration activity time = " + lastRegActivityTime);
     	}
        // A null registration time never triggers a reload, while a later one does; reset restamps
        // the load time, so each activity triggers only one reload.
        if (lastDataLoadTime == null || (lastRegActivityTime != null  && lastRegActivityTime > lastDataLoadTime)) {
        	reset();
        }
    }
}
