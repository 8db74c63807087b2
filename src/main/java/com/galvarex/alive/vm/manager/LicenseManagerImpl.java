package com.galvarex.alive.vm.manager;

import com.galvarex.alive.common.exception.VcException;
import com.galvarex.alive.common.security.Classified;
import com.galvarex.alive.util.MiscUtils;
import com.galvarex.alive.vm.PropertyManager;
import com.vmware.vim.InvalidLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Licensing of the product through the virtualisation managers it is registered with. The
 * product is a licensable entity ({@link LicenseConstants#VCOPS_ENTITY_ID}) in each manager; the
 * licence assigned to it there decides whether that manager is licensed, unlicensed, expired or
 * over-used. The state read from each manager is cached per manager for
 * {@link LicenseConstants#LICENSE_CACHE_EXPIRY_IN_MSEC}. A manager that cannot be asked is never
 * counted as licensed.
 */
@Service
public class LicenseManagerImpl implements LicenseManager {

    private static final Logger logger = Logger.getLogger(LicenseManagerImpl.class);

    /**
     * Cost of one unit of the entity's usage (one powered-on VM), given when registering the
     * entity.
     */
    private static final int ENTITY_COST = 1;

    /**
     * A licence state read from one manager, with the time it was read.
     */
    private static class CachedState {
        private final LicenseConstants.LicenseState state;
        private final long readAt;

        CachedState(LicenseConstants.LicenseState state, long readAt) {
            this.state = state;
            this.readAt = readAt;
        }

        boolean isExpired(long now) {
            // Strictly greater: an entry exactly as old as the expiry is still served, and one
            // millisecond later it is read again.
            return now - readAt > LicenseConstants.LICENSE_CACHE_EXPIRY_IN_MSEC;
        }
    }

    private final ConnectionManager connectionManager;

    private final PropertyManager propertyManager;

    /**
     * Licence state per manager, keyed by the manager's canonical URL in lower case. Guarded by
     * itself.
     */
    private final Map<String, CachedState> stateCache = new HashMap<String, CachedState>();

    /**
     * Creates the licence manager over the connections of the connection manager.
     *
     * @param connectionManager holds one admin connection per registered manager
     * @param propertyManager tells whether licensing is enforced
     */
    @Autowired
    protected LicenseManagerImpl(ConnectionManager connectionManager,
                                 @Qualifier("alivePropertyManager") PropertyManager propertyManager) {
        this.connectionManager = connectionManager;
        this.propertyManager = propertyManager;
    }

    /**
     * Registers the product as a licensable entity in the manager at vcUrl, logging in with the
     * given credentials, and uploads the product's licence definition files there. An entity that
     * already exists is kept. No licence key is made or assigned here: the manager's administrator
     * assigns one.
     *
     * @param vcUrl URL of the manager
     * @param userName user to log in to the manager with
     * @param password password of that user
     * @param hostName host name of this server, shown in the entity's display name
     */
    @Override
    public void registerEntity(String vcUrl, String userName, @Classified String password, String hostName)
        throws LicenseException, VcException {
        // A blank URL is rejected before any connection is attempted.
        if (vcUrl == null || vcUrl.trim().isEmpty()) {
            throw new LicenseException("No manager URL given to register the license entity with.");
        }
        VcConnectionIntf conn;
        try {
            conn = connectionManager.createVc(vcUrl, userName, password);
        } catch (InvalidLogin e) {
            // Only a failed login is turned into a LicenseException; the cause is kept.
            throw new LicenseException("Cannot log in to manager " + vcUrl + " to register the license entity.", e);
        }
        if (conn == null) {
            throw new LicenseException("Cannot connect to manager " + vcUrl + " to register the license entity.");
        }
        try {
            // Upload runs before registration and never stops it, as uploadLicenseFiles only logs
            // its failure.
            uploadLicenseFiles(conn);
            String displayName = LicenseConstants.VCOPS_DISPLAY_NAME;
            // With host "host1" the name becomes the display name followed by " (host1)"; a null
            // or empty host keeps the plain name.
            if (hostName != null && !hostName.isEmpty()) {
                displayName = displayName + " (" + hostName + ")";
            }
            logger.info("Registering license entity " + LicenseConstants.VCOPS_ENTITY_ID + " in manager " + vcUrl);
            conn.registerEntity(LicenseConstants.VCOPS_ENTITY_ID, LicenseConstants.VCOPS_PRODUCT_NAME,
                                LicenseConstants.VCOPS_PRODUCT_VERSION, displayName, ENTITY_COST, null, null);
        } finally {
            // Runs even when registration fails, so the next state read asks the manager. The
            // connection was made for this call only, so it is logged out here.
            expireLicenseCache(vcUrl);
            conn.logout();
        }
    }

    /**
     * Uploads the licence definition files; a failure is logged only, as the entity can be
     * registered without them.
     */
    private void uploadLicenseFiles(VcConnectionIntf conn) {
        try {
            conn.uploadLicenseFile();
        } catch (Exception e) {
            logger.warn("Cannot upload the license files to manager " + conn.getVcURL() + ": " + e.getMessage());
        }
    }

    /**
     * Removes the product's licensable entity from the registered manager at vcUrl. A VcException
     * from the manager keeps its cause (e.g. the entity was not found).
     *
     * @param vcUrl URL of the registered manager
     */
    @Override
    public void unregisterEntity(String vcUrl) throws LicenseException, VcException {
        // The connection manager's admin connection is used and kept open, unlike the one made in
        // registerEntity.
        VcConnectionIntf conn = connectionManager.getAdminVcConn(vcUrl);
        if (conn == null) {
            throw new LicenseException("No registered manager found for " + vcUrl + " to unregister the license entity from.");
        }
        try {
            logger.info("Unregistering license entity " + LicenseConstants.VCOPS_ENTITY_ID + " from manager " + vcUrl);
            conn.unregisterEntity(LicenseConstants.VCOPS_ENTITY_ID);
        } finally {
            expireLicenseCache(vcUrl);
        }
    }

    /**
     * Reports the powered-on VM count of each registered manager to it. The map is keyed by the
     * manager's UUID; a manager missing from it has no powered-on VM. Managers that are
     * unlicensed or cannot be reached are skipped. Every manager is tried; failures are thrown
     * together at the end.
     *
     * @param liPoweredOnVmCount powered-on VM count per manager UUID
     */
    @Override
    public void reportVMUsage(Map<String, Integer> liPoweredOnVmCount) throws LicenseException, VcException {
        Map<String, Integer> countByUuid = new HashMap<String, Integer>();
        if (liPoweredOnVmCount != null) {
            for (Map.Entry<String, Integer> entry : liPoweredOnVmCount.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    // UUIDs are matched without regard to case, and entries with a null key or
                    // value are dropped. Keys differing only by case collapse to one, and which
                    // value wins depends on the map's iteration order.
                    countByUuid.put(entry.getKey().toLowerCase(), entry.getValue());
                }
            }
        }
        List<String> failed = new ArrayList<String>();
        for (VcConnectionIntf conn : connectionManager.getAdminVcConn()) {
            LicenseConstants.LicenseState state = getState(conn);
            // Unreachable managers are skipped without being counted as failures; expired and
            // over-used managers still get their usage.
            if (state == LicenseConstants.LicenseState.Unlicensed || state == LicenseConstants.LicenseState.NoVCAccess) {
                logger.debug("Not reporting VM usage to manager " + conn.getVcURL() + ": license state is " + state);
                continue;
            }
            try {
                String uuid = conn.getVcUUID();
                Integer count = (uuid == null) ? null : countByUuid.get(uuid.toLowerCase());
                // A manager without a UUID or without an entry reports 0. E.g. map {"ABC-1": 12}:
                // the manager with UUID "abc-1" reports 12 and the others 0.
                int usage = (count == null) ? 0 : count.intValue();
                logger.debug("Reporting " + usage + " powered-on VMs to manager " + conn.getVcURL());
                conn.reportVMUsage(LicenseConstants.VCOPS_ENTITY_ID, usage);
            } catch (Exception e) {
                logger.error("Cannot report VM usage to manager " + conn.getVcURL() + ": " + e.getMessage(), e);
                failed.add(conn.getVcURL());
            } finally {
                // The new usage can change the state (over-used), so it is read again next time.
                expireLicenseCache(conn.getVcURL());
            }
        }
        if (!failed.isEmpty()) {
            // The message lists the URLs of all managers that failed.
            throw new LicenseException("Cannot report VM usage to manager(s) " + failed);
        }
    }

    /**
     * Returns the URLs of the registered managers whose licence is valid.
     */
    @Override
    public List<String> getLicensed() throws LicenseException, VcException {
        return getUrlsInState(LicenseConstants.LicenseState.Licensed);
    }

    /**
     * Returns the URLs of the registered managers whose licence has expired.
     */
    @Override
    public List<String> getExpired() throws LicenseException, VcException {
        return getUrlsInState(LicenseConstants.LicenseState.Expired);
    }

    /**
     * Returns the connections of the registered managers that hold no licence for the product.
     */
    @Override
    public List<VcConnectionIntf> getUnlicensed() throws LicenseException, VcException {
        List<VcConnectionIntf> result = new ArrayList<VcConnectionIntf>();
        for (VcConnectionIntf conn : connectionManager.getAdminVcConn()) {
            // Includes managers that returned no state, which getState maps to Unlicensed;
            // unreachable managers are not included.
            if (getState(conn) == LicenseConstants.LicenseState.Unlicensed) {
                result.add(conn);
            }
        }
        return result;
    }

    /**
     * Returns the URLs of the registered managers whose licence is used above its capacity.
     */
    @Override
    public List<String> getOverUsed() throws LicenseException, VcException {
        return getUrlsInState(LicenseConstants.LicenseState.Overlicensed);
    }

    /**
     * Returns the licence type of the effective licence (see {@link #getLicensedVc()}), or
     * UNLICENSED when no manager holds a valid licence.
     */
    @Override
    public LicenseType getLicenseType() throws LicenseException, VcException {
        LicensedVc licensedVc = getLicensedVc();
        return (licensedVc == null) ? LicenseType.UNLICENSED : licensedVc.getType();
    }

    /**
     * Returns the licence state of one registered manager, given by its URL or UUID.
     *
     * @param sEntId URL or UUID of the registered manager
     */
    @Override
    public LicenseConstants.LicenseState getLicenseState(String sEntId) throws LicenseException, VcException {
        VcConnectionIntf conn = findConnection(sEntId);
        if (conn == null) {
            throw new LicenseException("No registered manager found for " + sEntId);
        }
        return getState(conn);
    }

    /**
     * Returns the manager whose licence is in effect: among the managers with a valid (possibly
     * over-used) licence, the one with the largest capacity, with its licence type and capacity.
     * Null when no manager holds a valid licence.
     */
    @Override
    public LicensedVc getLicensedVc() throws LicenseException, VcException {
        List<VcConnectionIntf> conns = connectionManager.getAdminVcConn();
        LicensedVc best = null;
        for (VcConnectionIntf conn : conns) {
            LicenseConstants.LicenseState state = getState(conn);
            // An over-used licence still counts as in effect.
            if (state != LicenseConstants.LicenseState.Licensed && state != LicenseConstants.LicenseState.Overlicensed) {
                continue;
            }
            try {
                LicenseType type = conn.getLicenseType(LicenseConstants.VCOPS_ENTITY_ID);
                // A manager can be in a licensed state yet report no licence type; it is then
                // skipped.
                if (type == null || type == LicenseType.UNLICENSED) {
                    continue;
                }
                int capacity = conn.getLicenseCapacity(LicenseConstants.VCOPS_ENTITY_ID);
                // Strictly greater, so on equal capacity the earlier manager in the list is kept:
                // with capacities 100, 250, 250 the second manager is chosen.
                if (best == null || capacity > best.getCount()) {
                    best = new LicensedVc(conn, type, capacity);
                }
            } catch (Exception e) {
                // A manager whose licence cannot be read is skipped; if every read fails the
                // result is null.
                logger.error("Cannot read the license of manager " + conn.getVcURL() + ": " + e.getMessage(), e);
            }
        }
        return best;
    }

    /**
     * Returns the licence state of every registered manager, keyed by the manager's URL.
     *
     * @throws NoVcFoundException when no registered manager can be reached
     */
    @Override
    public Map<String, LicenseConstants.LicenseState> getLicenseState()
        throws LicenseException, NoVcFoundException, VcException {
        List<VcConnectionIntf> conns = connectionManager.getAdminVcConn();
        // Unlike the other queries, which return an empty list, this one fails when there is no
        // manager.
        if (conns.isEmpty()) {
            throw new NoVcFoundException("No manager found");
        }
        // Keeps the connection manager's order; a URL seen twice keeps the state of the later
        // connection.
        Map<String, LicenseConstants.LicenseState> result = new LinkedHashMap<String, LicenseConstants.LicenseState>();
        for (VcConnectionIntf conn : conns) {
            result.put(conn.getVcURL(), getState(conn));
        }
        return result;
    }

    /**
     * Tells whether licensing is enforced (the property manager's licence enforcement flag).
     */
    @Override
    public boolean isLicenseEnforced() throws VcException {
        return propertyManager.enforceCheck();
    }

    /**
     * Drops the cached licence state of the manager at the given URL, so that it is read again
     * from the manager on the next call.
     *
     * @param vcUrl URL of the manager
     */
    @Override
    public void expireLicenseCache(String vcUrl) throws LicenseException, VcException {
        String key = cacheKey(vcUrl);
        // A null or blank URL has no cache entry, so there is nothing to drop.
        if (key == null) {
            return;
        }
        // HashMap is not thread-safe, so every access goes through this lock.
        synchronized (stateCache) {
            stateCache.remove(key);
        }
    }

    /**
     * Returns the URLs of the registered managers in the given state.
     */
    private List<String> getUrlsInState(LicenseConstants.LicenseState wanted) {
        List<String> result = new ArrayList<String>();
        for (VcConnectionIntf conn : connectionManager.getAdminVcConn()) {
            if (getState(conn) == wanted) {
                result.add(conn.getVcURL());
            }
        }
        return result;
    }

    /**
     * Returns the licence state of one manager, from the cache while it is fresh, otherwise from
     * the manager. A manager that cannot be asked is NoVCAccess, which is not cached.
     */
    private LicenseConstants.LicenseState getState(VcConnectionIntf conn) {
        String key = cacheKey(conn.getVcURL());
        // Taken before the remote call, so an entry's age counts from before the manager answered.
        long now = System.currentTimeMillis();
        // A manager without a URL has no key; it is never cached and is asked on every call.
        if (key != null) {
            synchronized (stateCache) {
                CachedState cached = stateCache.get(key);
                // The lock is released during the remote call, so a slow manager does not block
                // the others. Two threads may both ask and both store, and the later put wins.
                if (cached != null && !cached.isExpired(now)) {
                    return cached.state;
                }
            }
        }
        LicenseConstants.LicenseState state;
        try {
            state = conn.getLicenseState(LicenseConstants.VCOPS_ENTITY_ID);
        } catch (Exception e) {
            logger.error("Cannot read the license state from manager " + conn.getVcURL() + ": " + e.getMessage(), e);
            // Not cached, so the next call tries the manager again.
            return LicenseConstants.LicenseState.NoVCAccess;
        }
        if (state == null) {
            // A missing state counts as Unlicensed and is cached like any other state.
            state = LicenseConstants.LicenseState.Unlicensed;
        }
        if (key != null) {
            synchronized (stateCache) {
                stateCache.put(key, new CachedState(state, now));
            }
        }
        return state;
    }

    /**
     * Finds the registered manager with the given URL or UUID, or null.
     */
    private VcConnectionIntf findConnection(String urlOrUuid) {
        // Needed before cacheKey, which returns null for a blank value, and key.equals would then
        // throw.
        if (urlOrUuid == null || urlOrUuid.trim().isEmpty()) {
            return null;
        }
        String key = cacheKey(urlOrUuid);
        for (VcConnectionIntf conn : connectionManager.getAdminVcConn()) {
            // URLs are compared in canonical form, so spellings that differ in case or in the
            // "/sdk" ending still match. The UUID is tried only after the URL.
            if (key.equals(cacheKey(conn.getVcURL()))) {
                return conn;
            }
            try {
                if (urlOrUuid.equalsIgnoreCase(conn.getVcUUID())) {
                    return conn;
                }
            } catch (VcException e) {
                // The search goes on with the next manager.
                logger.warn("Cannot read the UUID of manager " + conn.getVcURL() + ": " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * The cache key of a manager URL: its canonical form (https, ending in /sdk) in lower case;
     * null for no URL.
     */
    private static String cacheKey(String vcUrl) {
        if (vcUrl == null || vcUrl.trim().isEmpty()) {
            return null;
        }
        // Trimmed before canonizing, and the whole URL, path included, is lower-cased.
        return MiscUtils.canonizeVcUrl(vcUrl.trim()).toLowerCase();
    }
}
