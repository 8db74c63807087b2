package com.galvarex.alive.vm.manager;

import com.galvarex.alive.common.adapter3.ResourceKey;
import com.galvarex.alive.common.exception.VcException;
import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.common.hibernate.dao.ResourceDAO;
import com.galvarex.alive.rmi.VcopsDataClient;
import com.galvarex.alive.util.Action;
import com.galvarex.alive.util.DBUtils;
import com.galvarex.alive.util.LogUtil;
import com.galvarex.alive.vm.manager.exception.InsufficientPermissionException;
import com.galvarex.alive.vm.manager.exception.InvalidUserException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.Authentication;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.AbstractAuthenticationToken;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * Caches resource permissions per user and per VC. A separate thread
 * periodically refreshes the permissions of the cached users.
 */
@Service
public class AuthManagerImpl implements AuthManager, Runnable, DisposableBean {
	private static final Logger logger = Logger.getLogger(AuthManagerImpl.class);

	/**
	 * 300 * 1000 = 300000 ms between refresh rounds.
	 */
	private static final int PERMISSION_REFRESH_TIME_INTERVAL_MS = 300 * 1000; // 5 min

	/**
	 * key--> username, value --> hashmap. key --> VC UUID, value-->set of resource ids for the
	 * VC.
	 */
	private Map<String, Map<String, Set<Integer>>> permissionMap = new ConcurrentHashMap<String, Map<String, Set<Integer>>>();
	private ConnectionManager connectionManager = null;
	private Thread maintenanceThread;
	/**
	 * Fetched lazily and kept for the process lifetime. The access is unsynchronized, so
	 * concurrent first calls may each fetch it.
	 */
	private static Integer WORLD_RESOURCE_ID ;

	/**
	 * While the analytics process returns null, the field stays null and every call retries, then
	 * throws IllegalStateException.
	 */
	private static Integer getWorldResourceID() {
        if (WORLD_RESOURCE_ID == null) {
            WORLD_RESOURCE_ID = VcopsDataClient.getResourceId(new ResourceKey("World",
                                                                        "World",
                                                                        "VMWARE"));
        }
        if (WORLD_RESOURCE_ID == null) {
            throw new IllegalStateException("Can not retrieve world resource ID from analytics proces.");
        }
        return WORLD_RESOURCE_ID;
	}
	
	/**
	 * Starts the refresh thread in the constructor. Being a daemon, it does not keep the JVM
	 * alive; destroy stops it.
	 */
	@Autowired
	protected AuthManagerImpl(ConnectionManager connectionManager) {
		this.connectionManager = connectionManager;
		
		maintenanceThread = new Thread(this, "Auth Manager Maintainence Thread");
		maintenanceThread.setDaemon(true);
		maintenanceThread.start();
	}

	@Override
	public void destroy() {
		maintenanceThread.interrupt();
	}

	/**
	 * @return the given resource ids the current user is authorized for.
	 */
	@Override
	public Set<Integer> getPermissions(Set<Integer> rids)
			throws InvalidUserException,
			InsufficientPermissionException {
		// Returns an immutable empty set.
		if (rids == null || rids.isEmpty()) {
			logger.warn("Invalid parameters passed in.");
			return Collections.emptySet();
		}
		// A set holding only the World id is returned as-is, before any user lookup, so it works
		// without a user context.
		if(rids.size() == 1 && rids.iterator().next().equals(getWorldResourceID())) {
			return rids;
		}
		UserStruct user = getUser();
		// Super admins and users exempt from object checks get the caller's own set back.
		if (Boolean.TRUE.equals(user.getUserAccount().getIsSuperAdmin())
				|| !user.isCheckObjectPermissions()) {
			return rids;
		}

		Map<String, Set<Integer>> userRids = getUserPermissons(user);
		Set<Integer> ret = new HashSet<Integer>();
		// Union over VCs of (rids ∩ VC set). Example: rids {1,2,3}, VC A {2}, VC B {3,9} gives
		// {2,3}.
		for (Set<Integer> aVCSet : userRids.values()) {
			Set<Integer> aVCAuthorizedSet = new HashSet<Integer>(rids);
			aVCAuthorizedSet.retainAll(aVCSet);
			ret.addAll(aVCAuthorizedSet);
		}
		// World is kept whenever requested, because no VC set need contain it.
		if(rids.contains(getWorldResourceID())) {
			ret.add(getWorldResourceID());
		}
		return ret;
	}

	/**
	 * Get user permissions from cache directly or  through VC.
	 * @param user contains info about authenticated user
	 * @return map with key VC UUID and value set of authorized resource ids
	 * @throws InvalidUserException
	 */
	private Map<String, Set<Integer>> getUserPermissons(UserStruct user)
			throws InvalidUserException {
		Map<String, Set<Integer>> userRids = null;
		// Unlocked fast path. The check is repeated under the lock so concurrent callers do not
		// each query the VCs.
		if (haveDataForAllVCs(user)) {
			userRids = getUserPermissionsFromCache(user);
		} else if (connectionManager != null) {
			// Don't check second time if permissions are back from VC already.
			synchronized(permissionMap){
				if (!haveDataForAllVCs(user)) {
					try {
						updatePermissionMap(user.getUserAccount()
										.getUserName());
					} catch (Exception e) {
						logger.error("An error while retrieving persmissions for: " + user, e);
						// The cause is only logged and not chained.
						throw new InvalidUserException("An error while retrieving persmissions for: " + user);
					}
				}
				// If the VCs returned nothing, the entry was removed and this yields an empty map,
				// so every check denies.
				userRids = getUserPermissionsFromCache(user);
			}
		}
		return userRids;
	}

	@Override
	public String getCurrentUserName() {
		// Looks at the session "userStruct" first, then the Spring Security authentication name.
		// IllegalStateException, thrown when there is no request, counts as no session user.
		String currentUserName = null;
		try {
			RequestAttributes ra = RequestContextHolder
					.currentRequestAttributes();
            if(ra != null) {
            	UserStruct userStruct = (UserStruct) ra.getAttribute("userStruct",
						RequestAttributes.SCOPE_SESSION);
            	if(userStruct != null) {
					currentUserName = userStruct.getUserAccount().getUserName();
            	}
            }
        } catch(IllegalStateException ise) {
            currentUserName = null;
        }
		
		if(currentUserName == null &&
		   SecurityContextHolder.getContext() != null &&
		   SecurityContextHolder.getContext().getAuthentication() != null) {
 	        currentUserName = SecurityContextHolder.getContext().getAuthentication().getName();
		}
		return currentUserName;
	}

	@Override
	public UserStruct getUser() throws InvalidUserException,
			InsufficientPermissionException {
		UserStruct userStruct = null;

		try {
			RequestAttributes ra = RequestContextHolder
					.currentRequestAttributes();
			userStruct = (UserStruct) ra.getAttribute("userStruct",
					RequestAttributes.SCOPE_SESSION);
		} catch(IllegalStateException ise) {
            userStruct = null;
        }

		// Falls back to the token's details. The cast throws ClassCastException if those details
		// are not a UserStruct.
		if (userStruct == null) {
			Authentication auth = SecurityContextHolder.getContext()
					.getAuthentication();
			if ( auth instanceof AbstractAuthenticationToken ) {
				userStruct = (UserStruct) ((AbstractAuthenticationToken)auth).getDetails();
			}
		}

		if (userStruct == null) {
			throw new InvalidUserException(
					"Can not find user struct object in requst or session scoped attributes");
		}

		return userStruct;
	}

	/**
	 * Returns boolean value indicating if the user have permission for the object rId. 
	 * For null inputs, return false.
	 * 
	 * @param rId resource id of the object to check.
	 * @return TRUE if the user is permitted to access the object, FALSE otherwise.
	 * @throws InvalidUserException
	 */
	@Override
	public Boolean getPermissions(Integer rId) throws InvalidUserException,
			InsufficientPermissionException {
		// Null is denied before the World check.
		if (rId == null) {
			logger.error("Invalid parameters passed in.");
			return Boolean.FALSE;
		}
		// Every caller may access World, with no user lookup.
		if(getWorldResourceID().equals(rId)) {
			return Boolean.TRUE;
		}

		UserStruct user = getUser();
		if (Boolean.TRUE.equals(user.getUserAccount().getIsSuperAdmin())
				|| !user.isCheckObjectPermissions()) {
			return Boolean.TRUE;
		}

		Map<String, Set<Integer>> userRids = getUserPermissons(user);

		boolean isAuthorized = Boolean.FALSE;
		for (Set<Integer> aVCSet : userRids.values()) {
			if (aVCSet.contains(rId)) {
				isAuthorized = Boolean.TRUE;
				break;
			}
		}

		return isAuthorized;

	}

	
	/**
	 * Check whether the UserPermission map contains entries for all VCs given by the user.
	 * @param user Specific user.
	 * @return true if MAP contains information for all VCs in user.
	 */
	private boolean haveDataForAllVCs(UserStruct user) {
		String username = user.getUserAccount().getUserName();
		String[] userVcIds = user.getVcIds();
		List<String> vcIdsList = new ArrayList<String>();
		if(userVcIds != null) {
			for(String vcId : userVcIds) {
				vcIdsList.add(vcId);
			}
		}
		
		Map<String, Set<Integer>> userMap = permissionMap.get(username);
		if (userMap != null) {
			Set<String> vcs = userMap.keySet();
			if (vcs.containsAll(vcIdsList)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns user permission from MAP for VCs configured for the user.
	 * @param user Authenticated user.
	 * @return Map with VC UUID key and List of authorized resource objects. 
	 */
	private Map<String, Set<Integer>> getUserPermissionsFromCache(UserStruct user) {
		Map<String, Set<Integer>> userRids = new HashMap<String, Set<Integer>>();
		String username = user.getUserAccount().getUserName();
		String[] userVcIds = user.getVcIds();
		List<String> vcIdsList = new ArrayList<String>();
		if(userVcIds != null) {
			for(String vcId : userVcIds) {
				vcIdsList.add(vcId);
			}
		}
		
		Map<String, Set<Integer>> userMap = permissionMap.get(username);
		if (userMap != null) {
			Set<String> keys = userMap.keySet();
			Set<Integer> val;
			for (String key : keys) {
				if(vcIdsList.contains(key)) {
					val = userMap.get(key);
					if (val != null) {
						userRids.put(key, val);
					}
				}
			}
		}
		return userRids;
	}

	/**
	 * Retrieves user permissions from list of VCs, returns map with key VC UUID and List of resource elements inside the VC. 
	 * @param username User name
	 * @return Map with key VC UUID and values List of Resource elements.
	 */
	private Map<String, Set<String>> getUserPermissionsFromVC(String username) {
		// A VC that is null or throws VcException is left out of the map.
		List<VcConnectionIntf> vcList =  connectionManager.getVcByUser(username);
		Map<String, Set<String>> permMap = new HashMap<String, Set<String>>();
		for(VcConnectionIntf vc : vcList) {
			Set<String> userRids = new HashSet<String>();
			if (vc != null) {
				try {
					String vcId = vc.getVcUUID();
					Set<String> vcRids = vc.getInventory();
					for(String vcRid : vcRids) {
						// Keys are "vcUUID:inventoryId", so they can be looked up in the map from
						// moidToRid. The VC URL is added without a prefix.
						userRids.add(vcId+":"+vcRid);
					}
					userRids.add(vc.getVcURL());
					permMap.put(vcId, userRids);
				} catch (VcException ve) {
					logger.warn("VC Connection no longer available", ve);
				}
			} else {
				logger.warn("VC Connection no longer available");
			}
		}
		return permMap;
	}
	
	/**
	 * Updates permissions map for the specified user.
	 * @param username user whose permissions are refreshed
	 * @throws Exception
	 */
	private void updatePermissionMap(String username) throws Exception {
		Map<String, Set<String>> userMoids = getUserPermissionsFromVC(username);
		
		// An empty result removes the user's cache entry instead of storing an empty map.
		if (userMoids == null || userMoids.isEmpty()) {
			// no permissions retrieved, drop the cached entry
			permissionMap.remove(username);
			return;
		}

		// convert all Moids to rids
		Map<String, Integer> allResourceIds = moidToRid();

		// put permissions
		Map<String, Set<Integer>> userRidMap = new HashMap<String, Set<Integer>>();
		Set<String> vcIds = userMoids.keySet();
		for(String vcId : vcIds) {
			Set<String> userObjs = userMoids.get(vcId);
			Set<Integer> userRids = new HashSet<Integer>();
			for (String obj : userObjs) {
				Integer rid = allResourceIds.get(obj);

				// Objects with no resource id in the database are dropped.
				if (rid != null) {
					userRids.add(rid);
				} else {
					if(logger.isDebugEnabled()) {
						logger.debug("Object = " + obj + " is not found in db. Skip it."); 
					}
					continue;
				}
			}
			userRidMap.put(vcId, userRids);
		}

		// Replaces the user's whole entry in one put. Readers see either the old map or the new
		// one.
		permissionMap.put(username, userRidMap);
	}

	/**
	 * Returns Map with key VC Moid and resource id value.
	 * @return map of VC Moid to resource id, empty if it can not be read
	 * @throws Exception
	 */
	private Map<String, Integer> moidToRid() throws Exception {
		// Exceptions inside the action are logged and replaced by an empty map.
		Map<String, Integer> ret = DBUtils
				.executeAction(new Action<Map<String, Integer>>() {
					@Override
					public Map<String, Integer> execute(
							CommonBaseDAO commonBaseDAO) {
						try {
							ResourceDAO resourceDAO = new ResourceDAO(
									commonBaseDAO.getHbSession());
							return resourceDAO.getVCMoidToRidMap();
						} catch (Exception e) {
							LogUtil.log(logger, e.getMessage(), e);
						}
						return Collections.emptyMap();
					}
				});
		return ret;
	}

	/**
	 * Periodically refreshes the permissions of cached users.
	 */
	@Override
	public void run() {
		// Sleeps first, so the first refresh comes one interval after start.
		while (true) {
			try{
				Thread.sleep(PERMISSION_REFRESH_TIME_INTERVAL_MS);
			}catch(InterruptedException ie){
				// Stop refreshing when interrupted.
				Thread.currentThread().interrupt();
				return;
			}

			try {
				// A ConcurrentHashMap key view allows removal during iteration.
				Set<String> users = permissionMap.keySet();
				for (String user : users) {
					try {
						// Only VcException evicts the user. Any other exception ends this round
						// for the remaining users via the outer catch.
						updatePermissionMap(user);
					} catch (VcException e) {
						if (logger.isDebugEnabled()) {
							logger.debug("Error update permission for user: "
									+ user + ".  Error=" + e.getMessage());
						}
						permissionMap.remove(user);
					}
				}
			} catch (Throwable e) {
				logger.error("refreshing permission map error: "+ e.getMessage(), e);
			}
		}
	}

}
