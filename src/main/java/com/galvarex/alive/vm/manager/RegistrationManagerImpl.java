/*
 * Keeps an in-memory list of the VC servers this appliance knows, including ones that were
 * unregistered but whose data is kept. The list is rebuilt from the configuration database's
 * "VMWARE" adapter instances and then overlaid with a status file of URL, UUID and status lines.
 * registerVC and unregisterVC run a fixed chain of steps: extension, license entity, CIQ database,
 * adapter instance and admin credentials. When a step fails, they replay compensating steps for
 * the steps already done, then write the status file, stamp the last registration activity time
 * and restart the services. Status reads reload everything when that stamp is newer than the last
 * load. The list is shared through this instance's monitor, and the client config file through a
 * separate lock; setConfigurationManager must run first because it performs the initial load.
 */
package com.galvarex.alive.vm.manager;

import com.galvarex.alive.common.controller.StartStopParam;
import com.galvarex.alive.common.exception.InvalidAdminLoginException;
import com.galvarex.alive.common.exception.InvalidCollectorLoginException;
import com.galvarex.alive.common.exception.SameVcNameException;
import com.galvarex.alive.common.exception.VcException;
import com.galvarex.alive.common.hibernate.util.DeleteResourcesNotification;
import com.galvarex.alive.common.hibernate.util.ResourceDeletionUtil;
import com.galvarex.alive.rmi.VcopsControlClient;
import com.galvarex.alive.util.CiqDBUtil;
import com.galvarex.alive.util.LogUtil;
import com.galvarex.alive.util.MiscUtils;
import com.galvarex.alive.vm.ConfigurationManager;
import com.galvarex.alive.vm.PropertyManager;
import com.galvarex.alive.vm.PropertyManagerImpl;
import com.galvarex.alive.vm.manager.exception.ExtensionExistsException;
import com.galvarex.alive.vm.manager.exception.InvalidDetailsException;
import com.galvarex.alive.vm.manager.exception.JavaExecException;
import com.galvarex.alive.vm.manager.exception.VcDisconnectedException;
import com.galvarex.alive.vm.util.AdapterInstanceInfo;
import com.galvarex.alive.vm.util.AdapterInstanceInfoList;
import com.galvarex.alive.vm.util.AdapterKindInfo;
import com.galvarex.alive.vm.util.CredentialInfo;
import com.galvarex.alive.vm.util.IdentifierInfo;
import com.galvarex.alive.vm.util.ProductVersion;
import com.galvarex.alive.vm.util.ResourceInfo;
import com.galvarex.alive.vm.util.VCStatusInfo;
import com.galvarex.alive.vm.util.VCStatusInfo.ConnectionStatus;
import com.galvarex.alive.vm.util.VCStatusInfo.ConnectionType;
import com.galvarex.alive.vm.util.VCStatusInfo.RegistrationStatus;
import com.galvarex.alive.vm.util.exception.InvalidProductVersionException;
import com.vmware.vim.Extension;
import com.vmware.vim.ExtensionServerInfo;
import com.vmware.vim.InvalidLogin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Spring builds one instance. loadState needs only configurationManager, so the initial load can
 * run as soon as that setter is injected, before the field-injected managers are used.
 */
@Service
public class RegistrationManagerImpl implements RegistrationManager { 
    private static final Logger     logger    = Logger.getLogger(RegistrationManagerImpl.class);

    /**
     * Guards the client config file, so that a read in getAliveServerUrl never overlaps the
     * read-and-rewrite in modifyClientConfigFile. It is independent of the object monitor.
     */
    private final Object clientFileLck = new Object();
    
    private static final String VI_CLIENT_FILE_PATH = "viClientConfig.xml";
    /**
     * Computed once when the class loads from the ALIVE_HOME system property, so a later change to
     * that property is not seen. String concatenation turns an unset property into the text
     * "null".
     */
    private static final String VI_CLIENT_CONFIG = System.getProperty("ALIVE_HOME") +
         File.separator + VI_CLIENT_FILE_PATH;
    
    /**
     * Used as a plain substring test, so "https" lines and URLs also match it.
     */
    private static final String HTTP_TOKEN = "http";
    /**
     * Each adapter instance has its own admin credential record, named by appending the resource
     * id to this prefix. For example, id 42 gives "VCAdminCredentials42".
     */
    private static final String VC_ADMIN_CRED_NAME = "VCAdminCredentials";
    /**
     * These keys name fields in the credential maps, and they are compared case-insensitively
     * against credential kinds from the database.
     */
    private static final String CRED_USER = "USER";
    private static final String CRED_PASS = "PASSWORD";
    /**
     * Identifier field names, matched case-insensitively when the URL is read back and when the
     * identifier map for a saved adapter instance is built.
     */
    private static final String IDENT_URL = "VCURL";
    private static final String IDENT_AUTODISCOVERY = "AUTODISCOVERY";
    private static final String IDENT_PROCESSCHANGEEVENTS = "PROCESSCHANGEEVENTS";
    private static final String ALIVE_BASE_INSTALL = System.getProperty("ALIVE_BASE") + File.separator + "install";
    private static final String ALIVE_BASE_USER_CONF = System.getProperty("ALIVE_BASE") + File.separator + "user" + File.separator + "conf";
    private static final String STATE_FILE  = ALIVE_BASE_INSTALL + File.separator + "statemarker";
    /**
     * Status file that saveVcStatus writes and readPreviousVcStatus reads: three lines per VC,
     * holding URL, UUID and status name.
     */
    private static final String VC_UUID_FILE  = ALIVE_BASE_USER_CONF + File.separator + "vc_uuid";

    /**
     * removeAdapterInstance polls every 6 seconds, so 20 checks wait at most about 120 seconds for
     * marked resources to go.
     */
    private static final int MAX_DELETE_RESOURCE_RETRIES = 20;

    @Autowired(required=true)
    private ConnectionManager   connectionManager;
    @Autowired(required=true)
    private LicenseManager      licenseManager;
    @Autowired(required=true)
    private AdminSystemManager  adminSystemManager;
    
    /**
     * The constants follow the order of registration. undoRegistrationSteps receives the last step
     * that finished and walks back from it to REGISTER_EXTENSION.
     */
    private enum RegisterStep {
        REGISTER_EXTENSION,
        REGISTER_ENTITY,
        UPDATE_CIQ_DB,
        ADD_ADAPTER,
        ADD_ADMIN_CREDENTIALS
    }; 

    /**
     * The constants follow the order of unregistration. undoUnregisterSteps receives the last step
     * that finished and re-applies the steps up to it.
     */
    private enum UnregisterStep {
        UNREGISTER_EXTENSION,
        UNREGISTER_ENTITY,
        UPDATE_CIQ_DB,
        REMOVE_ADAPTER,
        REMOVE_ADMIN_CREDENTIALS
    }; 
    
    private ConfigurationManager configurationManager = null;

    /**
     * Decides whether registration touches the VC extension and license entity, whether the client
     * config file is rewritten, and whether the server address comes from DNS or from a socket.
     */
    @Autowired(required=true)
    @Qualifier("alivePropertyManager")
    private PropertyManager pm;

    /**
     * Set by loadResourceInfo from the "VMWARE" adapter kind. saveAdapterInstance uses it to fetch
     * identifier kinds. It stays null if no local collector or adapter kind was found during the
     * load.
     */
    private Integer aiResourceKindId = null;

    /**
     * VC Holder is used to hide the Resource Info
     * 
     * 
     */
    private class VCHolder
    {
        /**
         * Null for a VC being added until saveAdapterInstance builds one. Its id is the adapter
         * instance id, which is null until the first save returns one; saveAdapterInstance uses
         * that to tell a new instance from an existing one.
         */
        private ResourceInfo resourceInfo = null;
        /**
         * Collection credentials go into the adapter instance's credential fields. The admin
         * username and password below are used to register with VC and to fill the admin
         * credential record.
         */
        private String collectionUsername = null;
        private String collectionPassword = null;
        /**
         * Id of this VC's admin credential record. removeAdminCredentials clears it only after a
         * successful delete.
         */
        private Integer adminCredentialsId;
        private String name;

        // Values we need so that we don't try to connect to VC again for the values.
        private String vcURL = null;
        private String username = null;
        private String password = null;
        private String vcUUId = null;
        /**
         * Holders built from the database stay NOT_REGISTERED unless the status file has a
         * matching URL entry with another status.
         */
        private RegistrationStatus registrationStatus = RegistrationStatus.NOT_REGISTERED;
    }

    /**
     * Holds every known VC, including NOT_REGISTERED ones that can later be revived or purged.
     * loadState replaces the list; the synchronized register, undo and purge methods change it.
     */
    private List<VCHolder> vcServers;
    
    /**
     * Milliseconds at the start of the last loadState. getVCStatusInfo reloads when the last
     * registration activity time is later than this value.
     */
    private Long lastDataLoadTime;
    
    public void setPropertyManager(PropertyManager pm) {
        this.pm = pm;
    }
    
    /**
     * Loading here means injection fails with a VcException if the database or the status file
     * cannot be read.
     */
    @Autowired(required=true)
    public void setConfigurationManager(ConfigurationManager configurationManager) throws VcException {
        this.configurationManager = configurationManager;
        loadState();
    }

    public void setConnectionManager(ConnectionManager connectionManager) {
        this.connectionManager = connectionManager;
    }
    
    public void setLicenseManager(LicenseManager licenseManager) {
        this.licenseManager = licenseManager;
    }
    
    public void setAdminSystemManager(AdminSystemManager adminSystemManager) {
        this.adminSystemManager = adminSystemManager;
    }

    /**
     * Builds from the database first and overlays the status file second. readPreviousVcStatus
     * only fills holders already in the list, matched by URL, so the reverse order would match
     * nothing. The timestamp is taken before reading, so activity stamped during the load is newer
     * and triggers a reload on the next status read.
     */
    private void loadState() throws VcException {
        vcServers = new ArrayList<VCHolder>();
        lastDataLoadTime = System.currentTimeMillis();
        loadResourceInfo();
        readPreviousVcStatus();
        if (logger.isDebugEnabled()) {
            logger.debug("Data load time set to " + lastDataLoadTime);
        }
    }

    /**
     * Creates one holder per "VMWARE" adapter instance of the local collector. It fills collection
     * credentials, the canonical VC URL, and admin credentials, and appends each holder to
     * vcServers.
     */
    private synchronized void loadResourceInfo() throws VcException {

        try {

            // Check id's to see if we had a valid install.
            Integer collectorId = configurationManager.getLocalCollectorId();
            // A missing collector or adapter kind is not an error: the list stays empty and
            // aiResourceKindId keeps its value.
            if (collectorId == null) {
                logger.info("No local collector registered.");
                return;
            }

            AdapterKindInfo adapterKindInfo = configurationManager.getAdapterKindInfo("VMWARE");
            if (adapterKindInfo == null) {
                logger.info("No adapter of kind 'VMWARE' registered.");
                return;
            }
            
            aiResourceKindId = adapterKindInfo.getResourceKindId();
            
            // Passes only the collector id and adapter kind id, with the other four arguments
            // null.
            AdapterInstanceInfoList adapterInstanceInfoList = configurationManager.getAdapterInstanceInfoList(
                    collectorId, 
                    adapterKindInfo.getAdapterKindId(), 
                    null, 
                    null, 
                    null,
                    null);

            if (adapterInstanceInfoList != null && adapterInstanceInfoList.getTotalCount() > 0) {
                List<AdapterInstanceInfo> adapterInfoList = adapterInstanceInfoList.getAdapterInstanceInfo();
                for (AdapterInstanceInfo ai: adapterInfoList) {
                    VCHolder vcInfo = new VCHolder();
                    // ID is key item.
                    vcInfo.resourceInfo = new ResourceInfo(
                            ai.getId(), 
                            ai.getName(), 
                            collectorId.intValue(), 
                            null, 
                            adapterKindInfo.getAdapterKindId(), 
                            null, 
                            ai.getCredentialId(), 
                            ai.getCredentialKindId());
                    
                    // Collection credentials are only read when the instance has a credential id.
                    if (ai.getCredentialId() != null) {

                        // If several fields share a kind, the last one read wins.
                        List<CredentialInfo> credentialInfos = configurationManager.getCredentialInfos(ai.getId());
                        for (CredentialInfo credentialInfo: credentialInfos) {
                            if (CRED_USER.equalsIgnoreCase(credentialInfo.getCredKind())) {
                                vcInfo.collectionUsername = credentialInfo.getCredFieldValue();
                            } else if (CRED_PASS.equalsIgnoreCase(credentialInfo.getCredKind())) {
                                vcInfo.collectionPassword = credentialInfo.getCredFieldValue();
                            }
                        }
                        
                    }

                    List<IdentifierInfo> identifierInfos = configurationManager.getIdentifierInfoValues(ai.getId());
                    if (identifierInfos != null) {
                        for (IdentifierInfo identifierInfo: identifierInfos) {
                            if (IDENT_URL.equalsIgnoreCase(identifierInfo.getIdentKindFieldName())) {
                                vcInfo.vcURL = identifierInfo.getIdentFieldValue();
                                if (vcInfo.vcURL != null) {
                                    // A URL that does not start with "http" is still kept and
                                    // canonized; it only causes a warning.
                                    if (!vcInfo.vcURL.startsWith(HTTP_TOKEN)) {
                                        logger.warn("VC URL " + vcInfo.vcURL + " is not " +
                                                    "http(s). Was this added from custom UI ?");
                                    }
                                    // Canonizing here lets getVCHolder, getVCStatusInfo and the
                                    // status file compare against the same URL form that
                                    // registerVC stores.
                                    vcInfo.vcURL = MiscUtils.canonizeVcUrl(vcInfo.vcURL);
                                }
                            }
                        }
                    }
                    
                    // Pull up admin credentials
                    if (vcInfo.resourceInfo.getCredentialKindId() != null) {
                        // The map starts empty and is read back after the call, so username and
                        // password hold whatever the call leaves in it. They stay null if the
                        // returned id is null or the map has no such keys.
                        HashMap<String,String> credentialFields = new HashMap<String,String>();
                        vcInfo.adminCredentialsId = configurationManager.saveOrUpdateCredentials(
                                vcInfo.resourceInfo.getCredentialKindId(), 
                                VC_ADMIN_CRED_NAME + vcInfo.resourceInfo.getId(), 
                                credentialFields);

                        if (vcInfo.adminCredentialsId != null) {
                            vcInfo.username = credentialFields.get(CRED_USER);
                            vcInfo.password = credentialFields.get(CRED_PASS);
                        }
                    }

                    // The display name always comes from the adapter instance, not from the status
                    // file.
                    vcInfo.name = vcInfo.resourceInfo.getName();
                    
                    vcServers.add(vcInfo);
                }
            }

        } catch (Exception e) {
            // Any failure ends the load with a VcException. vcServers keeps the holders added
            // before the failure.
            LogUtil.log(logger, e.getMessage(), e);
            throw new VcException(e.getMessage(), e);
        }

    }
    
    /**
     * Get the number of registered VCs
     * @return
     */
    private int getRegisteredVcCount() {
        // Counts REGISTERED holders only. unregisterVC moves the server to NoRegistration when
        // this reaches zero.
        int count = 0;
        if (vcServers  == null || vcServers.size() == 0) {
            return count;
        }
        for (VCHolder vc : vcServers) {
            if (vc.registrationStatus == RegistrationStatus.REGISTERED) {
                count++;
            }
        }
        return count;
    }
    
    /**
     * Opens a connection with the caller's credentials and reads the linked-VC map keyed by UUID,
     * leaving out the entry with this VC's own UUID. Because the result is a TreeSet, values are
     * sorted and duplicates are dropped. For example, with self u1 and map {u1→a, u2→b, u3→a}, the
     * result is {a, b}. A null connection gives an empty set.
     */
    @Override
    public Set<String> getLinkedVCs(VCRegistrationInfo vcRegistrationInfo) throws VcException {
        /**
         * To prevent finding duplicate VCs in a linked mode, getLinkedVCs API returns VCs list as Set
         */
        Set<String> result = new TreeSet<String>();
        String newurl = MiscUtils.canonizeVcUrl(vcRegistrationInfo.url);
        VcConnectionIntf vc = null;
        try {
            vc = connectionManager.createVc(newurl, vcRegistrationInfo.username, vcRegistrationInfo.password);

            if (vc != null) {
                Map<String, String> linkedVcs = vc.getLinkedVCs();
                String selfUUID = vc.getVcUUID();
                for(String uuid : linkedVcs.keySet()){
                    if(!uuid.equals(selfUUID)){
                        result.add(linkedVcs.get(uuid));
                    }
                }
            }
            
          return result;
       } catch (Exception e) {
          String error = "Linked vc information error: " + e;
          logger.error(error, e);
          // A VcException from the connection passes through unchanged; any other exception is
          // wrapped, with the logged text as its message.
          if (e instanceof VcException) {
              throw (VcException)e;
          }
          throw new VcException(error, e);
        }
    }

    private boolean registerExtension(VcConnectionIntf vc, boolean force) 
    throws VcException
    {
        logger.info("Registering vcops as an extension to VC " + vc.getVcURL());
        boolean result = false;
        
            String aliveUrl = getAliveServerUrl();
            String clientConfigUrl = aliveUrl + "/" + VI_CLIENT_FILE_PATH;
            
            result = vc.registerExtension(clientConfigUrl, force);
            if ( !result ) {
                logger.error("Failed: Cannot register extension");
            }
        return result;
    }
    
    /**
     * Errors from the connection are not caught here; a false result is only logged.
     */
    private boolean unregisterExtension(VcConnectionIntf vc) {
        logger.info("Unregistering vcops as an extension to VC " + vc.getVcURL());
        boolean result = false;
        
            result = vc.unregisterExtension();
            if ( !result ) {
                logger.error("Failed: Cannot unregister extension");
            }
        
        return result;
    }

    /**
     * Failures are only logged, so an undo chain that calls this goes on to its remaining steps.
     */
    private void unregisterEntity(VcConnectionIntf vc) {
        logger.info("Unregistering vcops license asset to VC " + vc.getVcURL());
        try {
            licenseManager.unregisterEntity(vc.getVcURL());
        } catch (Exception e) {
            logger.error("Failed: Cannot unregister entity: " + e.getMessage(), e);
        }
    }

    /**
     * Re-registers the license entity from the holder's URL and admin credentials, using the host
     * part of this server's URL. Failures are only logged.
     */
    private void updateRegisterEntity(VCHolder vcHolder) {
        logger.info("Updating vcops license asset in VC " + vcHolder.vcURL + " with previous state");
        try {
            String aliveUrl = getAliveServerUrl();
            licenseManager.registerEntity(vcHolder.vcURL, vcHolder.username, vcHolder.password, getHostname(aliveUrl));
        } catch (Exception e) {
            logger.error("Failed: Cannot update reigster entity with previous data: " + e.getMessage(), e);
        }
    }

    private void unregisterCiqDB(VcConnectionIntf vc) {
        logger.info("Removing information from CIQ DB for VC " + vc.getVcURL());
        
        try {
            CiqDBUtil.updateCiqUnregistration(vc.getVcURL());
        } catch (Exception e) {
            logger.error("Failed: Cannot reset CIQ tables: " + e.getMessage(), e);
        }
    }

    /**
     * Writes the holder's current UUID, URL and admin credentials back into the CIQ tables. The
     * CIQ UUID argument is null here, whereas registerVC passes the one read from VC. Failures are
     * only logged.
     */
    private void updateCiqDB(VCHolder vcHolder) {
        logger.info("Updating information in CIQ DB with previous state for VC " + vcHolder.name + "(" + vcHolder.vcURL + ")");
        
        try {
            CiqDBUtil.updateCiqRegistration(vcHolder.vcUUId, null, vcHolder.vcURL, vcHolder.username, vcHolder.password);
        } catch (Exception e) {
            logger.error("Failed: Cannot update CIQ tables with previous data: " + e.getMessage(), e);
        }
    }

    /**
     * Stops monitoring of the adapter instance and its children. Only with purgeData does it also
     * delete the instance and its resources. Returns false when the holder has no resource id,
     * when stopping throws, or when removal fails.
     */
    private boolean undoAdapterInstanceAdd(VCHolder vc, boolean purgeData) {
        logger.info("Removing the adapter instance " + (purgeData ? "and purging any data" : "") + 
                    " for VC " + vc.name + "(" + vc.vcURL + ")");
        boolean result = true;
        if (vc.resourceInfo == null || vc.resourceInfo.getId() == null) {
            logger.error("Failed: VC resource Id cannot be null.");
            result = false;
        } else {
            try {
                // Find the monitored children and stop them, and purge
                List<Integer> childrenIds = configurationManager.getAIChildrenIds(vc.resourceInfo.getId(), false);
                // The children ids and the instance's own id go in as two separate lists.
                StartStopParam startStopParam = new StartStopParam(childrenIds, Collections.singletonList(vc.resourceInfo.getId()));
                logger.info("Stopping " + childrenIds.size() + " resources.");
                VcopsControlClient.stopMonitor(startStopParam);
                if (purgeData) {
                    result = removeAdapterInstance(vc.resourceInfo.getId());
                }
            } catch (Exception e) {
                LogUtil.log(logger, e.getMessage(), e);
                result = false;
            }
        }
        return result;
    }

    /**
     * Re-saving with startAllResources true also restarts monitoring of the children, not just the
     * instance.
     */
    private boolean updateAdapterInstance(VCHolder vcHolder) throws VcException {
        logger.info("Updating adapter instance with previous state for VC " +
                    vcHolder.name + "(" + vcHolder.vcURL + ")");
        boolean result = saveAdapterInstance(vcHolder, true);
        return result;
    }
    
    /**
     * A holder with no credential id counts as a failure, so unregisterVC undoes from
     * REMOVE_ADAPTER in that case.
     */
    private boolean removeAdminCredentials(VCHolder vc) {
        logger.info("Removing the admin credentials for VC " + vc.name + "(" + vc.vcURL + ")");
        boolean result = true;
        if (vc.adminCredentialsId != null) {
            try {
                configurationManager.deleteCredentials(vc.adminCredentialsId);
                vc.adminCredentialsId = null;
            } catch (Exception e) {
                LogUtil.log(logger, e.getMessage(), e);
                result = false;
            }
        } else {
            logger.error("Failed: VC admin credentials Id cannot be null.");
            result = false;
        }
        return result;
    }

    /**
     * Writes the holder's admin username and password under "VCAdminCredentials<id>" and keeps the
     * returned record id. Null values are still written after the warning. Returns false only when
     * the save throws.
     */
    private boolean updateAdminCredentials(VCHolder vcHolder) {
        logger.info("Updating admin credentials for VC " + vcHolder.name + "(" + vcHolder.vcURL + ")");
        boolean result = true;
        try {
            // Save Credential
            Map<String, String> credentialFields = new HashMap<String, String>();
            if (vcHolder.username == null || vcHolder.password == null) {
                logger.warn("Registration username or password for VC " + vcHolder.name +
                            " (" + vcHolder.vcURL + ") is null !");
            }
            credentialFields.put(CRED_USER, vcHolder.username);
            credentialFields.put(CRED_PASS, vcHolder.password);
            vcHolder.adminCredentialsId
                = configurationManager.saveOrUpdateCredentials(
                        vcHolder.resourceInfo.getCredentialKindId(), 
                        VC_ADMIN_CRED_NAME + vcHolder.resourceInfo.getId(), 
                        credentialFields);
        } catch (Exception e) {
            logger.error("Failed to store VC admin credentials", e);
            result = false;
        }
        return result;
    }

    /**
     * step is the last step that finished; each case falls through to the earlier ones. For a new
     * or revived VC, work is removed: for example, ADD_ADAPTER with createNew purges the instance,
     * then resets the CIQ tables, unregisters the entity and unregisters the extension. For a VC
     * already registered, the values now in vcHolder are written back instead. Both branches reset
     * the connection manager.
     */
    private synchronized void undoRegistrationSteps(RegisterStep step, boolean createNew, boolean revivingOldVC,
                                                    VcConnectionIntf vcConnection, VCHolder vcHolder)
    throws VcException {
        logger.info("Starting undo of registration steps");
        if (createNew || revivingOldVC) {
            switch(step) { // purposeful fall-through
            case ADD_ADMIN_CREDENTIALS:
                removeAdminCredentials(vcHolder);
                // A new holder is dropped from the list, while a revived holder stays as
                // NOT_REGISTERED so that its old data can still be purged later.
                if (createNew) {
                    vcServers.remove(vcHolder);
                } else {
                    vcHolder.registrationStatus = RegistrationStatus.NOT_REGISTERED;
                }
            case ADD_ADAPTER:
                // A new VC has no earlier data, so everything is purged. A revived VC only has
                // monitoring stopped, which keeps the data it collected before.
                if (createNew) {
                    // Purge all data completely
                    undoAdapterInstanceAdd(vcHolder, true);
                } else {
                    undoAdapterInstanceAdd(vcHolder, false);
                }
            case UPDATE_CIQ_DB:
                unregisterCiqDB(vcConnection);
            case REGISTER_ENTITY:
                unregisterEntity(vcConnection);
            case REGISTER_EXTENSION:
                unregisterExtension(vcConnection);
            }
            connectionManager.reset();
        } else {
            // The default sits last, so every step falls into updateRegisterEntity.
            // REGISTER_ENTITY and REGISTER_EXTENSION reach only that call, and the extension
            // itself is left as it is.
            switch(step) { // purposeful fall-through
            case ADD_ADMIN_CREDENTIALS:
                updateAdminCredentials(vcHolder);
            case ADD_ADAPTER:
                updateAdapterInstance(vcHolder);
            case UPDATE_CIQ_DB:
                updateCiqDB(vcHolder);
            default:
                updateRegisterEntity(vcHolder);
            }
            connectionManager.reset();
        }
        logger.info("Finished undoing registration steps");
    }

    /**
     * Always re-registers the extension with force first, then re-applies the steps in forward
     * order up to the one given. For example, REMOVE_ADAPTER re-registers the entity, rewrites the
     * CIQ tables and re-saves the adapter instance. Only REMOVE_ADMIN_CREDENTIALS also restores
     * the admin credentials and marks the holder REGISTERED. UNREGISTER_EXTENSION hits the
     * default, so only the extension is restored.
     */
    private synchronized void undoUnregisterSteps(UnregisterStep step, VcConnectionIntf vcConnection,
                                                    VCHolder vcHolder)
    throws VcException {
        logger.info("Starting undoing unregistration steps");
        registerExtension(vcConnection, true);
        switch(step) {
        case REMOVE_ADMIN_CREDENTIALS:
            updateRegisterEntity(vcHolder);
            updateCiqDB(vcHolder);
            updateAdapterInstance(vcHolder);
            updateAdminCredentials(vcHolder);
            vcHolder.registrationStatus = RegistrationStatus.REGISTERED;
            break;
        case REMOVE_ADAPTER:
            updateRegisterEntity(vcHolder);
            updateCiqDB(vcHolder);
            updateAdapterInstance(vcHolder);
            break;
        case UPDATE_CIQ_DB:
            updateRegisterEntity(vcHolder);
            updateCiqDB(vcHolder);
            break;
        case UNREGISTER_ENTITY:
            updateRegisterEntity(vcHolder);
            break;
        default:
            break;
        }
        logger.info("Finished undoing unregister steps.");
    }

    /**
     * Tries the RMI check up to "rmicheck.retries" times, 60 by default, sleeping 10 seconds after
     * each failure except the last. With 60 tries that is at most 59 sleeps, about 590 seconds,
     * before the last exception is rethrown. A success breaks out before sleeping. A count of zero
     * or less skips the check entirely, and a non-numeric property makes parseInt throw.
     */
    private void ensureRMI() throws Exception {
        String retries = PropertyManagerImpl.getPropertyManager().getProperty("rmicheck.retries", "60");
        int retryCount = Integer.parseInt(retries);
        int i;
        for (i=0; i<retryCount; i++) {
            try {
                VcopsControlClient.ensureRMI();
                break;
            } catch (Exception e) {
                if (i == retryCount-1) {
                    // Throwing last exception
                    throw e;
                }
                logger.warn("RMI connection unavailable. Retrying ...");
            }
            // Interrupts during the wait are swallowed and the next attempt follows at once.
            try {
                Thread.sleep(10000);
            } catch (InterruptedException ie) { }
        }
    }

    /**
     * Checks logins and name clashes, then makes sure RMI is up and points the client config file
     * at this server. It then registers the extension and license entity, reads the VC UUID,
     * updates the CIQ tables, saves the adapter instance and saves the admin credentials. Finally
     * it persists the status file and restarts the services. Each failure undoes from the last
     * finished step and throws. The returned status reflects only whether the restart command ran.
     */
    @Override
    public synchronized REG_STATUS registerVC(VCRegistrationInfo vcRegistrationInfo) throws VcException {

        // Stays empty until a failure sets it; the connection catch below logs only when it is
        // still empty.
        String error = "";
        String vcInfoString = getVcInfoString(vcRegistrationInfo);
        // Runs first, so bad logins, a name already used by a different VC, or a known holder
        // without a UUID stop registration before anything changes.
        testVCConnection(vcRegistrationInfo);

        // try to connect to rmi server, if it failed, stop the registration
        try {
            ensureRMI();
        } catch (Exception e) {
            error = "Failed to get RMI connection. Ensure that vcops service is running and retry the operation." +
                        " Registration failed for VC : " + vcInfoString + e.getMessage();
            logger.error(error);
            throw new VcException(error, e);
        }

        String newurl = MiscUtils.canonizeVcUrl(vcRegistrationInfo.url);
        String vcUUID = null;
        // Opens its own connection just to read the CIQ UUID, which is later stored in the CIQ
        // tables.
        String ciqUUID = getCiqUUID(vcRegistrationInfo);
        if (logger.isDebugEnabled()) {
            logger.debug("CIQ UUID returned from VC : " + vcInfoString + " , CIQ UUID: " + ciqUUID);
        }
        
        VCHolder vcHolder = null;

        // Point the client config file at this server's address
        boolean result = modifyClientConfigFile(newurl);
        if (!result) {
            error = "Failed to modify client config file for vCenter Server: " + vcInfoString;
            logger.error(error);
            throw new VcException(error, null);
        }

        String aliveUrl = getAliveServerUrl();
        // An empty result stops registration before anything has changed on VC.
        if (aliveUrl.isEmpty()) {
            error = "Failed to get VCOps server URL. Registration failed for vCenter Server: " + vcInfoString;
            logger.error(error);
            throw new VcException(error, null);
        }

        result = true;

        VcConnectionIntf vcConnection = null;
        // createNew means no holder exists for this VC. revivingOldVC means a holder with the same
        // UUID exists but is NOT_REGISTERED. With both false, an already-registered VC is being
        // registered again, and undo rewrites instead of removing.
        boolean createNew = true;
        boolean revivingOldVC = false;

        // TODO: Is this null check enough to be sure that this is a new VC?
        if ((vcHolder = getVCHolder(vcRegistrationInfo)) == null) {
            // Look for a known vCenter with the same UUID
            try {
               // The caller's URL, name or credentials may differ from a known holder, so the VC
               // UUID is compared against every holder's UUID instead.
               vcConnection = connectionManager.createVc(newurl, vcRegistrationInfo.username, vcRegistrationInfo.password);
               String newVCId = vcConnection.getVcUUID();
               for (VCHolder vcServer : vcServers) {
                   // testVCConnection already threw if any holder lacked a UUID, and the list
                   // cannot change under this monitor, so vcUUId is non-null here.
                   if (vcServer.vcUUId.equals(newVCId)) {
                     vcHolder = vcServer;
                     createNew = false;
                     // A match that is still REGISTERED is treated as a re-registration, with
                     // neither flag set.
                     if (vcServer.registrationStatus == RegistrationStatus.NOT_REGISTERED) {
                         revivingOldVC = true;
                     }
                     break;
                   }
               }
               if (createNew) {
                   vcHolder = new VCHolder();
               }
            } catch (Exception e) {
                if (error.isEmpty()) {
                    error = "Failed to create connection for vCenter Server: " + vcInfoString + ". " + e;
                    logger.error(error, e);
                }
                if (e instanceof VcException) {
                    throw (VcException)e;
                }
                throw new VcException(error, e);
            }
        } else {
            // An exact match of URL, credentials, name and status reuses the admin connection the
            // connection manager keeps for that URL.
            vcConnection = connectionManager.getAdminVcConn(vcHolder.vcURL);
            createNew = false;
        }

        // Always true here, so saving an existing adapter instance also restarts its children.
        boolean startAllResources = true;
        try {
            // Covers the case where getAdminVcConn returned no connection for a known holder.
            if (vcConnection == null) {
                vcConnection = connectionManager.createVc(newurl, vcRegistrationInfo.username, vcRegistrationInfo.password);
            }

            // When this returns false, the extension and license entity are never touched and
            // registration continues with the UUID, CIQ and adapter steps.
            if (pm.registerVC()) {
                try {
                    result = registerExtension(vcConnection, vcRegistrationInfo.force);
                    if (!result) {
                        error = "Failed to register extension for vCenter Server: " + vcInfoString;
                        logger.error(error);
                        throw new VcException(error, null);
                    }
                    try {
                        // The license entity is tied to the canonical VC URL and to the host part
                        // of this server's URL.
                        licenseManager.registerEntity(newurl, vcRegistrationInfo.username, vcRegistrationInfo.password, getHostname(aliveUrl));
                    } catch (Exception e) {
                        logger.error("Error during entity registration:" + e);
                        // Only the extension has been registered at this point, so undo starts
                        // from REGISTER_EXTENSION. The exception thrown afterwards is caught by
                        // the handlers below and logged again.
                        undoRegistrationSteps(RegisterStep.REGISTER_EXTENSION, createNew, revivingOldVC, vcConnection, vcHolder);
                        if (e instanceof VcException) {
                            throw e;
                        } else {
                            throw new VcException(error, e);
                        }
                    }
                } catch (ExtensionExistsException ee) {
                    error = "Failed to register extension for vCenter Server: "
                            + vcInfoString + ". " + ee;
                    logger.error(error, ee);
                    throw ee;
                } catch (Exception e) {
                    error = "Failed to register extension for vCenter Server: " + vcInfoString + ". " + e;
                    logger.error(error, e);
                    if (e instanceof VcException) {
                        throw (VcException)e;
                    }
                    throw new VcException(error, e);
                }
            }

            /*
             * This also serves the purpose of confirming that we are connected
             * to VC: It is possible to connect to a host instead of VC.
             */
            try {
                // The UUID stored in the holder and in the CIQ tables comes from this call.
                vcUUID = vcConnection.getVcUUID();
            } catch (Exception e) {
                error = "Failed to get vCenter Server UUID for vCenter Server: " + vcInfoString + e.getMessage();
                logger.error(error, e);
                undoRegistrationSteps(RegisterStep.REGISTER_ENTITY, createNew, revivingOldVC, vcConnection, vcHolder);
                throw new VcException(error, e);
            }

        } catch (ExtensionExistsException ee) {
            error = "Registration to vCenter Server " + vcInfoString + 
                ( " failed. "+ ee.getMessage());
            logger.error(error, ee);
            throw new ExtensionExistsException(error, ee);
        } catch (Exception e) {
            error = "Registration to vCenter Server " + vcInfoString + 
                ( " failed. "+ e.getMessage());
            logger.error(error, e);
            throw new VcException(error, e);
        }

        // DB operations
        try {
            // A CIQ failure undoes from REGISTER_ENTITY, meaning the license entity and extension
            // are unregistered or restored.
            CiqDBUtil.updateCiqRegistration(vcUUID, ciqUUID, newurl, vcRegistrationInfo.username, vcRegistrationInfo.password);
        } catch (Exception e) {
            error = "Failed to update ciq database for vCenter Server: " + vcInfoString + e.getMessage();
            logger.error(error, e);
            undoRegistrationSteps(RegisterStep.REGISTER_ENTITY, createNew, revivingOldVC, vcConnection, vcHolder);
            throw new VcException(error, e);
        }

        // The holder is filled only after all steps on VC have succeeded. It is marked REGISTERED
        // before the adapter save because saveAdapterInstance reads the name, URL and collection
        // credentials from it.
        vcHolder.name = vcRegistrationInfo.name;
        vcHolder.vcURL = newurl;
        vcHolder.username = vcRegistrationInfo.username;
        vcHolder.password = vcRegistrationInfo.password;
        vcHolder.collectionUsername = vcRegistrationInfo.collectionUsername;
        vcHolder.collectionPassword = vcRegistrationInfo.collectionPassword;
        vcHolder.vcUUId = vcUUID;
        vcHolder.registrationStatus = RegistrationStatus.REGISTERED;

        // Admin credentials are saved only after the adapter save succeeds, because the record
        // name uses the adapter instance id set by that save.
        result = saveAdapterInstance(vcHolder, startAllResources);
        if (result) {
            result = updateAdminCredentials(vcHolder);
        } else {
            error = "Failed to save adapter instance for vCenter Server: " + vcInfoString;
            logger.error(error);
            // Undo starts from UPDATE_CIQ_DB: the adapter instance was not saved, so there is
            // nothing to remove there.
            undoRegistrationSteps(RegisterStep.UPDATE_CIQ_DB, createNew, revivingOldVC, vcConnection, vcHolder);
            throw new VcException(error, null);
        }

        if (!result) {
            error = "Failed to update admin credentials for vCenter Server: " + vcInfoString;
            logger.error(error);
            undoRegistrationSteps(RegisterStep.ADD_ADAPTER, createNew, revivingOldVC, vcConnection, vcHolder);
            throw new VcException(error, null);
        } else {
            // A new holder joins the list only after every step has succeeded, and before
            // saveVcStatus, because the file is written from the list.
            if (createNew) {
                vcServers.add(vcHolder);
            }
            try {
                saveVcStatus();
                adminSystemManager.setServerState(ServerState.Operational);
            } catch (Exception e) {
                error = "Failed to save vCenter Server status for vCenter Server: " + vcInfoString + e.getMessage();
                logger.error(error, e);
                undoRegistrationSteps(RegisterStep.ADD_ADMIN_CREDENTIALS, createNew, revivingOldVC, vcConnection, vcHolder);
                throw new VcException(error, e);
            } finally {
                // Runs on success and on failure, so the connection manager never keeps
                // connections from this attempt.
                connectionManager.reset();
            }
        }

        // In case of any failure above exception is thrown out, so no point in setting the time if something has already
        // gone wrong and an exception is being thrown out
        MiscUtils.setLastRegistrationActivityTime();
        // The registration is already stored when the restart runs, so FAILED_GENERAL here means
        // only that the restart command failed.
        RegistrationManager.REG_STATUS status = RegistrationManager.REG_STATUS.FAILED_GENERAL;
        if (restartService()) {
            status = RegistrationManager.REG_STATUS.SUCCESS;
        }

        return status;
    }


    /**
     * Runs the admin restart command as the "admin" user through sudo and waits for
     * MiscUtils.execLocal. Only JavaExecException is turned into false; any other runtime
     * exception propagates.
     */
    private boolean restartService() {
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("Restarting all services.");
            }
            String[] shellCommand = new String[] { "sudo", "-u", "admin", "/usr/local/bin/vcops-admin", "restart" };
            MiscUtils.execLocal(shellCommand, new StringBuffer());
            return true;
        } catch (JavaExecException ex) {
            logger.error("Error restarting vcops services.", ex);
            return false;
        }
    }

    /**
     * Re-registers the extension with force. It uses the cached admin connection when a registered
     * holder matches the caller's data, and otherwise opens a connection with the caller's URL and
     * credentials.
     */
    @Override
    public synchronized void updateVcExtension(VCRegistrationInfo vcRegistrationInfo) throws VcException {

        VCHolder vcHolder = null;
        VcConnectionIntf vc = null;
        if ((vcHolder = getVCHolder(vcRegistrationInfo)) != null) {
            vc = connectionManager.getAdminVcConn(vcHolder.vcURL);
        } else {
            String newurl = MiscUtils.canonizeVcUrl(vcRegistrationInfo.url);
            try {
                vc = connectionManager.createVc(newurl, vcRegistrationInfo.username, vcRegistrationInfo.password);
            } catch (Exception e) {
                String error = "Error connecting to VC " + newurl + " to update extension";
                if (e instanceof VcException) {
                    throw (VcException)e;
                }
                throw new VcException(error, e);
            }
        } 

        registerExtension(vc, true);
    }
    
    /**
     * Opens a connection with the caller's credentials and returns the VC's UUID, or null if no
     * connection object came back. Every failure is wrapped in a VcException.
     */
    @Override
    public String getVcUUID(VCRegistrationInfo vcRegistrationInfo) throws
                                                    VcException {
       
       String newurl = MiscUtils.canonizeVcUrl(vcRegistrationInfo.url);
       VcConnectionIntf vc = null;
       String uuid = null;
    
       try {
          vc = connectionManager.createVc(newurl, vcRegistrationInfo.username, vcRegistrationInfo.password);
          
          if (vc != null) {
             uuid = vc.getVcUUID();
       }
          
       return uuid;
    } catch (Exception e) {
       logger.error("VC UUID error: " + e.getMessage(), e);
             throw new VcException("VC UUID error: " + e.getMessage(), e);
          }
    }


    /**
     * Same pattern as getVcUUID, but reads the CIQ UUID that registerVC stores in the CIQ tables.
     */
    private String getCiqUUID(VCRegistrationInfo vcRegistrationInfo) throws
          VcException {
       
       String newurl = MiscUtils.canonizeVcUrl(vcRegistrationInfo.url);
       VcConnectionIntf vc = null;
       String uuid = null;
    
       try {
          vc = connectionManager.createVc(newurl, vcRegistrationInfo.username, vcRegistrationInfo.password);
          
          if (vc != null) {
             uuid = vc.getCiqUUID();
          }
          
       return uuid;
    } catch (Exception e) {
       logger.error("CIQ UUID error: " + e.getMessage(), e);
             throw new VcException("CIQ UUID error: " + e.getMessage(), e);
          }
    }

    /**
     * Logs in twice: once with the admin credentials, checking admin privilege only when the
     * connection reports connected, and once with the collection credentials, which must connect.
     * It then rejects a name already used by a holder with a different UUID. For example, a holder
     * "vc1" with UUID A blocks registering "VC1" with UUID B, but allows "VC1" with UUID A.
     * InvalidLogin becomes a login exception naming the failing user.
     */
    @Override
    public void testVCConnection(VCRegistrationInfo vcRegistrationInfo) throws VcException {        

        String url = vcRegistrationInfo.url;
        String userName = vcRegistrationInfo.username;
        String passwd = vcRegistrationInfo.password;
        String newurl = MiscUtils.canonizeVcUrl(url);

        try {
            VcConnectionIntf vc = connectionManager.createVc(newurl, userName, passwd);

            if (vc.vcConnectionStatus()) {
                vc.checkAdminPrivilege();
            }
        } catch (InvalidLogin e) {
            throw new InvalidAdminLoginException("Cannot login to " + newurl + " as " + userName,
                                                 newurl,
                                                 userName,
                                                 e);
        }
        try {
            VcConnectionIntf vc = connectionManager.createVc(newurl,
                                                vcRegistrationInfo.collectionUsername,
                                                vcRegistrationInfo.collectionPassword);

            if (!vc.vcConnectionStatus()) {
                throw new VcDisconnectedException("Cannot connect to VC.", newurl, null);
            }
            
             // Find if the  vCenter with same name is already present
            String newVCId = vc.getVcUUID();

            String vcInfoString = getVcInfoString(vcRegistrationInfo);
              for (VCHolder vcServer : vcServers) {
                  // Any holder without a UUID, registered or not, blocks every registration,
                  // because the UUID comparison below and in registerVC needs it.
                  if ( vcServer.vcUUId == null ) {
                      String error = "UUID is not available for a currently registered vCenter "
                          + vcServer.name + " (" + vcServer.vcURL + "). This can happen if you added that"
                          + " vCenter from custom UI instead of admin UI. Please contact support to fix"
                          + " the problem and then attempt to register a new vCenter.";

                      logger.error(error);
                      throw new VcException(error, null);
                  }
                // Names are compared without case, so "Lab" and "lab" clash.
                if (vcServer.name.equalsIgnoreCase(vcRegistrationInfo.name)
                        && !vcServer.vcUUId.equals(newVCId)) {
                    String error = "Same name " + vcRegistrationInfo.name + " already used for an existing registered/unregistered "
                            + "vCenter Server "  + vcServer.vcURL + ". Registration " + "failed for vCenter Server: "
                            + vcInfoString;
                    logger.error(error);
                    throw new SameVcNameException(error, vcRegistrationInfo.url, vcServer.vcURL, 
                                                    vcRegistrationInfo.name, null);
           }
        }
        } catch (InvalidLogin e) {
            throw new InvalidCollectorLoginException("Cannot login to " + newurl + " as " + vcRegistrationInfo.collectionUsername,
                                                 newurl,
                                                 vcRegistrationInfo.collectionUsername,
                                                 e);
        }
    }
  
    /**
     * Get the VCHolder for the specified server, VC name and the user name
     * with admin permission
     * 
     * @param vcRegistrationInfo
     * @return
     */
    private synchronized VCHolder getVCHolder(VCRegistrationInfo vcRegistrationInfo) {

        //FIXME: This method uses both name and url to find VC. Should we add UUID
        // as well to decide? Can we safely assume that a single VC server is
        // being controlled ?
        if ( vcRegistrationInfo == null || vcRegistrationInfo.url == null) {
            // Without a URL there is nothing to compare against, so the caller is treated as
            // unknown.
            return null;
        }
        // A holder matches only when URL, username and name are equal ignoring case, the password
        // is equal exactly, and the status is not NOT_REGISTERED. Unregistered holders are never
        // returned here, so registerVC finds them through the UUID lookup instead.
        String url = MiscUtils.canonizeVcUrl(vcRegistrationInfo.url);
        for (VCHolder vc : vcServers) {
            if (url.equalsIgnoreCase(vc.vcURL)
                && vcRegistrationInfo.username.equalsIgnoreCase(vc.username)
                && vcRegistrationInfo.password.equals(vc.password)
                && vcRegistrationInfo.name.equalsIgnoreCase(vc.name)
                && vc.registrationStatus != RegistrationStatus.NOT_REGISTERED) {
                return vc;
            }
        }

        return null;
    }


    /**
     * Only URL, username and name go into the text used in error messages; passwords are left out.
     */
    private String getVcInfoString(VCRegistrationInfo vcRegistrationInfo) {

        String vcInfoString = "( vCenter Server address: " + vcRegistrationInfo.url
                + ", vCenter Server username: " + vcRegistrationInfo.username
                + ", vCenter Server name: " + vcRegistrationInfo.name
                + " ) ";

        return vcInfoString;
    }

    /**
     * Unregisters the extension and, if the VC is not linked to other ones, the license entity. It
     * then resets the CIQ tables, stops monitoring while keeping the data, deletes the admin
     * credentials, and records NOT_REGISTERED. Each failure undoes from the last finished step and
     * throws. The holder stays in the list so that purgeData can remove it later. The return value
     * is the result of the service restart.
     */
    @Override
    public synchronized boolean unregisterVC(VCRegistrationInfo vcRegistrationInfo)
    throws VcException, VcDisconnectedException, LicenseException {

        String vcInfoString = getVcInfoString(vcRegistrationInfo);
        String error = "";
        // try to connect to rmi server, if it failed, stop the operation
        try {
            ensureRMI();
        } catch (Exception e) {
            error = "Failed to get RMI connection. Ensure that vcops service is running and retry the operation." +
                        " Unregister operation failed for VC : " + vcInfoString + e.getMessage();
            logger.error(error);
            throw new VcException(error, e);
        }

        boolean result = false;
        VCHolder vc = null;

        if (vcRegistrationInfo == null) {
            error = "Invalid parameters passed in";
            logger.error(error);
            throw new VcException(error);
        }

        // Only a holder matching URL, credentials, name and a non-NOT_REGISTERED status can be
        // unregistered; otherwise the else branch below throws.
        vc = getVCHolder(vcRegistrationInfo);

        if (vc != null) {
            String vcUrl = vc.vcURL;
            VcConnectionIntf vcconn = null;

            // Steps:
            // 1. Unregister the extension and the license entity.
            // 2. Deregister VC with CIQ DB code.
            // 3. Stop the monitoring.
            // 4. Remove the admin credentials.

            try {
                // A null connection skips both the extension and the license steps without error.
                vcconn = connectionManager.getAdminVcConn(vcUrl);
                if (vcconn != null) { // VC is available, unregister
                    result = vcconn.unregisterExtension();
                    if (!result) {
                        error = "Failed to unregister extension for vCenter Server: " + vcInfoString;
                        logger.error(error);
                        throw new VcException(error, null);
                    } else {
                        /*
                         * call unregister entity only if there are no VCs linked to this one which 
                         * are registered
                         */
                        Set<String> linkedVcs = new HashSet<String>();
                        // Finds the linked group containing this VC's URL. If none contains it,
                        // the empty default set is used.
                        List<Set<String>> vcListSet = connectionManager.getLinkedVCs();
                        // get the URLs of all vCenter that are in linked mode with passed vCenter
                        for (Set<String> vcSet: vcListSet) {
                            if (vcSet.contains(vc.vcURL)) {
                                linkedVcs = vcSet;
                                break;
                            }
                        }
                        // The license entity is unregistered only when this VC is alone in its
                        // group or in no group. For example, a group {a, b} unregistering a has
                        // size 2, so the entity stays for b.
                        if (linkedVcs.size() <= 1) {
                            try {
                                licenseManager.unregisterEntity(vcUrl);
                            } catch (Exception e) {
                                // Dont throw a failure if the entity cannot be found;
                                // a LicenseEntityNotFound cause is only logged.
                                if (e.getCause() == null || !e.getCause().getClass().toString().contains("LicenseEntityNotFound")) {
                                    error = "Failed to unregister entity for vCenter Server: " + vcInfoString + e.getMessage();
                                    logger.error(error, e);
                                    // Only the extension had been removed, so undo just
                                    // re-registers it.
                                    undoUnregisterSteps(UnregisterStep.UNREGISTER_EXTENSION, vcconn, vc);
                                    throw new VcException(error, e);
                                } else {
                                    logger.warn("LicenseEntityNotFound exception is ignored during unregister entity for VC : " + vcInfoString);
                                }
                            }
                        }
                    }
                } 
            } catch (VcException e) {
                error = "Failed to unregister extension for vCenter Server: " + vcInfoString + ". " + e;
                if (!vcRegistrationInfo.force) {
                    logger.error(error);
                    throw new VcDisconnectedException(e);
                } else {
                    error = error + "Force option specified, so ignoring the error and continuing";
                logger.error(error);
                }
            }

            try {
                // In case of force, we will use the URL passed in to deregister CIQ tables.
                String url = MiscUtils.canonizeVcUrl(vcRegistrationInfo.url);
                CiqDBUtil.updateCiqUnregistration(url);
            } catch (Exception e) {
                error = "Failed to update ciq database: " + vcInfoString + e.getMessage();
                logger.error(error, e);
                // Undo re-registers the extension and the license entity.
                undoUnregisterSteps(UnregisterStep.UNREGISTER_ENTITY, vcconn, vc);
                throw new VcException(error, e);
            }

            // purgeData false stops monitoring but keeps the instance and its data.
            result = undoAdapterInstanceAdd(vc, false);
            if (!result) {
                    error = "Failed to remove adapter instance for vCenter Server: " + vcInfoString;
                logger.error(error);
                // Undo re-registers the extension and entity and rewrites the CIQ tables from the
                // holder.
                undoUnregisterSteps(UnregisterStep.UPDATE_CIQ_DB, vcconn, vc);
                throw new VcException(error, null);
            }

            result = removeAdminCredentials(vc);
            if (!result) {
                    error = "Failed to remove admin credentials for vCenter Server: " + vcInfoString;
                logger.error(error);
                // Undo also re-saves the adapter instance, which restarts its monitoring.
                undoUnregisterSteps(UnregisterStep.REMOVE_ADAPTER, vcconn, vc);
                throw new VcException(error, null);
            } else {
                if (result) {
                    try {
                        // The status is changed before saving so the file records NOT_REGISTERED.
                        // The count afterwards then no longer includes this VC.
                        vc.registrationStatus = RegistrationStatus.NOT_REGISTERED;
                        saveVcStatus();
                        if (getRegisteredVcCount() == 0) {
                            adminSystemManager.setServerState(ServerState.NoRegistration);
                        }
                    } catch (Exception e) {
                        error = "Failed to save vCenter Server status: " + vcInfoString + e.getMessage();
                        logger.error(error, e);
                        // Undo restores everything, including the admin credentials, and sets the
                        // holder back to REGISTERED.
                        undoUnregisterSteps(UnregisterStep.REMOVE_ADMIN_CREDENTIALS, vcconn, vc);
                        throw new VcException(error, e);
                    } finally {
                        connectionManager.reset();
                    }
                }
            }

            // In case of any failure above exception is thrown out, so no point in setting the time if something has already
            // gone wrong and an exception is being thrown out
            MiscUtils.setLastRegistrationActivityTime();
            // Expire the license cache of this VC entity
            licenseManager.expireLicenseCache(vcUrl);
            // The return value ends up as the restart result, since every earlier failure has
            // already thrown.
            result = restartService();
        } else {
            // Reached when no registered holder matches; getVCHolder requires name, URL, username
            // and password to match.
            error = "No registered VC found with the given information: "
                    + " " + vcInfoString
                            + "Please make sure that vCenterServer name, " + 
                    "username and password are correct. Failed to unregister.";

            logger.error(error);
            throw new VcException(error, null);
        }

        return result;
    }

    /**
     * Purges data of NOT_REGISTERED holders: all of them for a null name, or those with exactly
     * that name. A holder leaves the list only when its purge succeeded. For example, if one of
     * two unregistered holders fails to purge, one is removed and true is returned. A named purge
     * that removes nothing throws, while a null-name purge that removes nothing returns false
     * without restarting.
     */
    @Override
    public synchronized boolean purgeData(String vcName) throws VcException {
        // Removals are collected first because removing from vcServers inside its own for-each
        // loop would throw ConcurrentModificationException.
        List<VCHolder> toBeRemoved = new Vector<VCHolder>();

        for (VCHolder vc : vcServers) {
            // VC name of 'null' means that all unregistered VCs will be removed
            if (vc.registrationStatus == RegistrationStatus.NOT_REGISTERED) {
                if (vcName == null || vc.name.equals(vcName)) {
                    boolean result = undoAdapterInstanceAdd(vc, true);
                    if (result) {
                        toBeRemoved.add(vc);
                    }
                }
            }
        }

        if (vcName != null && toBeRemoved.size() == 0) {
            throw new VcException("Cannot find an unregistered VC with name " + vcName + " to purge data");
        }

        if (toBeRemoved.size() != 0) {
            for (VCHolder vc : toBeRemoved) {
                vcServers.remove(vc);
            }
            // The file is rewritten from the shortened list, so purged VCs disappear from it as
            // well.
            saveVcStatus();
            // In case of any failure above exception is thrown out, so no point in setting the time if something has already
            // gone wrong and an exception is being thrown out
            MiscUtils.setLastRegistrationActivityTime();
            connectionManager.reset();
            restartService();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Finds the local collector's "VMWARE" adapter instance with id rId and asks the control
     * service to delete its resources. It then waits for the deletion marks to clear and deletes
     * the instance's collection credential. Returns true when no instance has that id, and false
     * when the list is null or has no entries, when waiting runs out, or on any exception.
     */
    private boolean removeAdapterInstance(Integer rId) {
        try {

            ensureRMI();

            Integer collectorId = configurationManager.getLocalCollectorId();
            if (collectorId == null) {
                logger.error("No local collector registered.");
                return false;
            }

            AdapterKindInfo adapterKindInfo = configurationManager.getAdapterKindInfo("VMWARE");
            if (adapterKindInfo == null) {
                logger.error("No adapter of kind 'VMWARE' registered.");
                return false;
            }

            AdapterInstanceInfoList adapterInstanceInfoList = configurationManager.getAdapterInstanceInfoList(
                    collectorId, 
                    adapterKindInfo.getAdapterKindId(), 
                    null, 
                    null, 
                    null,
                    null);

            if (adapterInstanceInfoList == null) {
                return false;
            }

            if (adapterInstanceInfoList != null && adapterInstanceInfoList.getTotalCount() > 0) {
                for (AdapterInstanceInfo adapterInstanceInfo : adapterInstanceInfoList.getAdapterInstanceInfo()) {
                    if (adapterInstanceInfo.getId().equals(rId)) {

                        if (logger.isDebugEnabled()) {
                            logger.debug("Removing resource " + adapterInstanceInfo.getId());
                        }

                        DeleteResourcesNotification deleteResourcesNotification = new DeleteResourcesNotification();
                        boolean removeChildren = true;

                        List<Integer> childrenIds = configurationManager.getAIChildrenIds(adapterInstanceInfo.getId(), true);

                        deleteResourcesNotification.getAllResources().addAll(childrenIds);

                        // The deletion runs asynchronously, so completion is checked by polling
                        // below.
                        VcopsControlClient.deleteResources(deleteResourcesNotification.getAllResources());

                        // The loop waits until no resource at all is marked for deletion, checking
                        // every 6 seconds. It gives up after 20 checks, about 120 seconds.
                        Collection<Integer> resourcesMarkedForDeletion = ResourceDeletionUtil.getResourcesMarkedForDeletion();
                        int counter = 0;
                        while (!resourcesMarkedForDeletion.isEmpty()) {
                            Thread.sleep(6000);
                            resourcesMarkedForDeletion = ResourceDeletionUtil.getResourcesMarkedForDeletion();
                            counter++;
                            if (logger.isDebugEnabled()) {
                                logger.debug("Checking if resources marked for deletion are deleted. Marked resource count: " + resourcesMarkedForDeletion.size());
                            }
                            if (counter >= MAX_DELETE_RESOURCE_RETRIES) {
                                logger.error("Cannot delete resrouces. No more retry possible.");
                                return false;
                            }
                        }

                        // The credential is deleted only after the resources are gone; a timeout
                        // returns before this, so the credential is kept.
                        if (adapterInstanceInfo.getCredentialId() != null) {
                            configurationManager.deleteCredentials(adapterInstanceInfo.getCredentialId());
                        }

                        return true;
                    }
                }
                return true;
            }

            return false;
        } catch (Exception e) {
            LogUtil.log(logger, e.getMessage(), e);
            return false;
        }
    }

    private synchronized void saveVcStatus() throws VcException {

        // If the file already exists, delete it and create another file.
        File f = new File(VC_UUID_FILE);
        if (f.exists()) {
            f.delete();
        }

        BufferedWriter writer = null;
        try {
            FileWriter fw = new FileWriter(VC_UUID_FILE);
            writer = new BufferedWriter(fw);
            for (VCHolder vc: vcServers) {
                if (vc.vcURL == null || vc.vcURL.trim().equals("")) {
                    logger.error("Missing URL for VC " + vc.name + ". Not writing this VC entry to uuid file");
                    continue;
                }
                if (vc.vcUUId == null || vc.vcUUId.trim().equals("")) {
                    logger.error("Missing UUID for VC " + vc.name + "(" + 
                                vc.vcURL + "). Not writing this VC entry to uuid file. " +
                                "Was this VC added from custom UI ?");
                    continue;
                }
                writer.write(vc.vcURL);
                writer.newLine();
                writer.write(vc.vcUUId);
                writer.newLine();
                writer.write(vc.registrationStatus.name());
                writer.newLine();
            }
            writer.flush();
        } catch (Exception e) {
            logger.error("Save VC UUID error: " + e.getMessage());
            throw new VcException("Save VC UUID error: " + e.getMessage(), e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {}
            }
        }
    }

    /**
     * Reads the file written by saveVcStatus. Each line is compared with holder URLs using
     * URL.sameFile, which ignores the "#" fragment. On a match, the next two lines set the UUID
     * and the status. When nothing matches, only that line is used up, so the following lines are
     * each tried as URLs on later passes. An empty UUID or an unknown status name aborts the whole
     * load.
     */
    private synchronized void readPreviousVcStatus() throws VcException {

        File f = new File(VC_UUID_FILE);
        if (!f.exists()) {
            return;
        }

        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(VC_UUID_FILE));
            String temp = null;

            String url = null;
            while ( (temp = in.readLine()) != null ) {
                VCHolder vc = null;
                url = null;

                if (temp != null) {
                    url = temp.trim();
                }
                for (VCHolder vcServer: vcServers) {
                    try {
                        URL url1, url2;
                        url1 = new URL(vcServer.vcURL);
                        // A line that cannot be parsed as a URL is logged here and matches no
                        // holder; the loop goes on.
                        url2 = new URL(url);
                        if (!url1.sameFile(url2)) {
                            logger.info(vcServer.vcURL + " is not equivalent to " + url);
                        } else {
                            vc = vcServer;
                            logger.info("Found " + vcServer.vcURL + " to be equivalent to " + url);
                        break;
                    }
                    } catch(Exception e) {
                        logger.error("Error while comparing the urls for equivalence: " + e);
                    }
                }

                if (vc != null) {
                    temp = in.readLine();
                    vc.vcUUId = temp;

                    if (vc.vcUUId.isEmpty()) {
                        String msg = "uuid is empty for VC " + vc.name + " (" + vc.vcURL + ")";
                        logger.error(msg);
                        throw new VcException(msg);
                    }

                    temp = in.readLine();
                    if (temp != null) {
                        try {
                            // The name must match a RegistrationStatus constant exactly after
                            // trimming, so "REGISTERED" is accepted and "registered" throws.
                            vc.registrationStatus = RegistrationStatus.valueOf(temp.trim());
                        } catch (IllegalArgumentException e) {
                            logger.error("Wrong registration status specified in " + VC_UUID_FILE);
                            throw new VcException("Wrong registration status specified in " + VC_UUID_FILE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("Read VC UUID error: " + e.getMessage());
            throw new VcException("Read VC UUID error: " + e.getMessage(), e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {}
            }
        }
    }

    /**
     * Canonizes the URL and returns the entry with exactly that URL. The list holds only
     * registered VCs, so an unregistered or unknown URL gets a fresh NOT_REGISTERED entry with no
     * URL.
     */
    @Override
    public VCStatusInfo getVCStatusInfo(String vcUrl, boolean checkConnectionStatus) throws VcException {
        String normalizedUrl = MiscUtils.canonizeVcUrl(vcUrl);
        List<VCStatusInfo> vcStatusInfo = getVCStatusInfo(checkConnectionStatus);
        for (VCStatusInfo vcStatus : vcStatusInfo) {
            if (vcStatus.getUrl() != null && vcStatus.getUrl().equals(normalizedUrl)) {
                return vcStatus;
            }
        }
        // Else return a non registered VC
        VCStatusInfo noRegVCStatusInfo = new VCStatusInfo();
        noRegVCStatusInfo.setRegistrationStatus(RegistrationStatus.NOT_REGISTERED);
        return noRegVCStatusInfo;
    }

    /**
     * Reloads from the database and the status file when a registration, unregistration or purge
     * was stamped after the last load. For example, a load at 1000 ms followed by a registration
     * stamped at 5000 ms causes a reload here. Only REGISTERED holders are reported, with
     * connection status when asked. An empty result is replaced by one NOT_REGISTERED entry, so
     * the list is never empty.
     */
    @Override
    public synchronized List<VCStatusInfo> getVCStatusInfo(boolean checkConnectionStatus) throws VcException  {

        // Reload the state if registration activity happened after the last load
        Long lastRegActivityTime = MiscUtils.getLastRegistrationActivityTime();
        if (lastRegActivityTime != null && logger.isDebugEnabled()) {
            logger.debug("Last data load time = " + lastDataLoadTime);
            logger.debug("Last registration activity time = " + lastRegActivityTime);
        }
        if (lastRegActivityTime != null && lastRegActivityTime > lastDataLoadTime ) {
            loadState();
        }

        List<VCStatusInfo> vcStatusInfoList = new ArrayList<VCStatusInfo>();

        for (VCHolder vc : vcServers) {
            VCStatusInfo vcStatusInfo = new VCStatusInfo();
            vcStatusInfo.setRegistrationStatus(vc.registrationStatus);
            if (RegistrationStatus.REGISTERED.equals(vc.registrationStatus)) {
           vcStatusInfo.setName(vc.resourceInfo.getName());
           vcStatusInfo.setUrl(vc.vcURL);
           vcStatusInfo.setConnectionType(ConnectionType.HTTPS);
           vcStatusInfo.setUserName(vc.username);
           vcStatusInfo.setPassword(vc.password);
           vcStatusInfo.setCollectionUserName(vc.collectionUsername);
           vcStatusInfo.setCollectionPassword(vc.collectionPassword);
           
           if (checkConnectionStatus) {
               try {
                   // A missing admin connection, one that reports disconnected, or a VcException
                   // all give NOT_CONNECTED.
                   VcConnectionIntf vcconn = connectionManager.getAdminVcConn(vc.vcURL);
                   vcStatusInfo.setConnectionStatus((vcconn!=null) && vcconn.vcConnectionStatus() ?
                                           ConnectionStatus.CONNECTED : ConnectionStatus.NOT_CONNECTED);
               } catch (VcException e) {
                   vcStatusInfo.setConnectionStatus(ConnectionStatus.NOT_CONNECTED);
               }
            }
            vcStatusInfoList.add(vcStatusInfo);
         }
        }

        if (vcStatusInfoList.size() == 0) {
            VCStatusInfo vcStatusInfo = new VCStatusInfo();
            vcStatusInfo.setRegistrationStatus(RegistrationStatus.NOT_REGISTERED);
            vcStatusInfoList.add(vcStatusInfo);
        }

        return vcStatusInfoList;
    }

    /**
     * True when any VC is REGISTERED. When none is, the list holds only the NOT_REGISTERED
     * placeholder, so the result is false.
     */
    @Override
    public boolean IsRegistered() throws VcException
    {
        boolean result = false;
        List<VCStatusInfo> vcStatusInfo = getVCStatusInfo(false);
        for (VCStatusInfo vcStatus : vcStatusInfo) {
            if (vcStatus.getRegistrationStatus().equals(RegistrationStatus.REGISTERED)) {
                result = true; 
                break;
            }
        }
        return result;
    }

    /**
     * Creates or updates the holder's adapter instance. Identifier fields are keyed
     * "resourceIdentifier_<field id>" and credential fields "credentialField_<field id>"; for
     * example, a VCURL field with id 7 maps "resourceIdentifier_7" to the holder's URL. After the
     * save it starts monitoring, then stores the returned id in resourceInfo. Every failure
     * returns false.
     */
    private boolean saveAdapterInstance(VCHolder vc, boolean startAllResources) {

        Integer rId;
        try {

            ensureRMI();

            // A new holder gets a ResourceInfo with no id and no name, on the local collector and
            // the "VMWARE" adapter kind.
            if (vc.resourceInfo == null) {
                logger.info("No resource info available for VC " + vc.name + " (" + vc.vcURL + ") being added. Creating one");
                Integer collectorId = configurationManager.getLocalCollectorId();
                if (collectorId == null) {
                    logger.error("Local collector id is null!");
                }
                AdapterKindInfo adapterKindInfo = configurationManager.getAdapterKindInfo("VMWARE");
                vc.resourceInfo = new ResourceInfo(
                        null, 
                        null, 
                        collectorId.intValue(),  
                        null,
                        adapterKindInfo.getAdapterKindId(), 
                        null, 
                        null,
                        null);
            }
            if (vc.resourceInfo == null) {
                logger.error("The environment is not ready to register a virtual center.");
                return false;
            }

            // Defensive check
            if (vc.name == null || vc.name.equals("")) {
                logger.error("VC name cannot not be null or empty. Cannot save adapter instance for VC " + vc.vcURL);
                return false;
            }
            // Copying the name on every save makes a new name given to registerVC reach the stored
            // instance.
            vc.resourceInfo.setName(vc.name);

            List<CredentialInfo> credentialInfos = configurationManager.getCredentialInfos("VMWARE");
            if (credentialInfos == null || credentialInfos.isEmpty()) {
                logger.error("No credential kinds for adapter kind 'VMWARE' registered.");
                return false;
            }
                        
            Map<String, String> resourceIdentifiers = new HashMap<String, String>();
            // Uses the resource kind id from the last load.
            List<IdentifierInfo> identifierInfos = configurationManager.getIdentifierInfos(aiResourceKindId);
            if (identifierInfos == null || identifierInfos.isEmpty()) {
                logger.error("No ident kinds for adapter kind 'VMWARE' registered.");
                return false;
            }

            // AUTODISCOVERY and PROCESSCHANGEEVENTS are always sent as true
            for (IdentifierInfo identifierInfo: identifierInfos) {
                if (IDENT_URL.equalsIgnoreCase(identifierInfo.getIdentKindFieldName())) {
                    resourceIdentifiers.put("resourceIdentifier_" + identifierInfo.getIdentKindFieldId(), vc.vcURL);
                } else if (IDENT_AUTODISCOVERY.equalsIgnoreCase(identifierInfo.getIdentKindFieldName())) {
                    resourceIdentifiers.put("resourceIdentifier_" + identifierInfo.getIdentKindFieldId(), "true");
                } else if (IDENT_PROCESSCHANGEEVENTS.equalsIgnoreCase(identifierInfo.getIdentKindFieldName())) {
                    resourceIdentifiers.put("resourceIdentifier_" + identifierInfo.getIdentKindFieldId(), "true");
                }
            }

            Map<String, String> credentialFields = new HashMap<String, String>();
            for (CredentialInfo credentialInfo: credentialInfos) {
                if (CRED_USER.equalsIgnoreCase(credentialInfo.getCredKind())) {
                    credentialFields.put("credentialField_" + credentialInfo.getCredKindFieldId(), vc.collectionUsername);
                } else if (CRED_PASS.equalsIgnoreCase(credentialInfo.getCredKind())) {
                    credentialFields.put("credentialField_" + credentialInfo.getCredKindFieldId(), vc.collectionPassword);
                }
            }

            rId = configurationManager.saveAdapterInstance(vc.resourceInfo, resourceIdentifiers, credentialFields);
            if (rId == null) {
                return false;
            }
            // A non-null id before the save means the instance existed. Then either its children
            // are started, or the instance is only refreshed. A new instance has only its own
            // returned id started.
            if (vc.resourceInfo.getId() != null) {
                if (startAllResources) {
                    try {
                        List<Integer> childrenIds = configurationManager.getAIChildrenIds(vc.resourceInfo.getId(), false);
                        StartStopParam startStopParam = new StartStopParam(childrenIds);

                        logger.info("Starting " + childrenIds.size() + " resources.");
                        VcopsControlClient.startMonitor(startStopParam, false);
                    } catch (Exception e) {
                        LogUtil.log(logger, e.getMessage(), e);
                        return false;
                    }
                } else {
                    VcopsControlClient.updateResource(rId);
                }
            } else {
                VcopsControlClient.startMonitor(new StartStopParam(rId.intValue()), false);
            }
            // The id is stored only after monitoring starts, so a failure above leaves a new
            // holder without an id.
            vc.resourceInfo.setId(rId);
        } catch (Exception e) {
            LogUtil.log(logger, e.getMessage(), e);
            return false;
        }
        return true;
    }

    private String getHostname(String url) {
        try {
            if (url == null) {
                return "";
            }
            return (new URL(url)).getHost();
        } catch (MalformedURLException e) {
            logger.error("Exception obtaining hostname from url. ", e);
            return "";
        }
    }
    
    /**
     * Rewrites every line containing "http" in the client config file so its host is this server's
     * address, keeping the scheme, port and path. Returns true without touching the file when the
     * property manager turns this off, so registerVC can go on.
     */
    private boolean modifyClientConfigFile(String url)
    throws VcException
    {
        boolean ret = false;
        if (!pm.changeVIClientExtensionFile()) {
            logger.info("Skip changing the client configuration file " + VI_CLIENT_CONFIG);
            return true;
        }
        StringBuffer file = new StringBuffer();
        BufferedReader input = null;
        BufferedWriter out = null;
        
        // The read and the rewrite happen under one lock, so getAliveServerUrl never reads a
        // half-written file.
        synchronized(clientFileLck) {
            try {
                input = new BufferedReader(new FileReader(VI_CLIENT_CONFIG));
                String line = null;
                String separator = System.getProperty("line.separator");
                // The address is resolved before any line is changed, so a lookup failure leaves
                // the file as it was.
                String serverAddr = getServerAddress(url);

                while (( line = input.readLine()) != null ){
                    // Any line containing "http", not only URL lines, goes through
                    // replaceServerAddr.
                    if (line.contains(HTTP_TOKEN)) {
                        line = replaceServerAddr(line, serverAddr);
                    }
                    file.append(line + separator);
                }
                // The whole content is held in memory and the reader closed before the FileWriter
                // truncates the same path.
                input.close();
                input = null;
                out = new BufferedWriter(new FileWriter(VI_CLIENT_CONFIG));
                out.write(file.toString());
                out.close();
                out = null;
                ret = true;
            } catch (FileNotFoundException e) {
                logger.error("File " + VI_CLIENT_CONFIG + " is not found: " + e.getMessage() , e);
                throw new VcException("File " + VI_CLIENT_CONFIG + " is not found: " + e.getMessage() , e);
            } catch (IOException e) {
                logger.error("Update client file failed: " + e.getMessage() , e);
                throw new VcException("Update client file failed: " + e.getMessage() , e);
            } catch (VcException e) {
                logger.error("Get server IP address failed: " + e.getMessage() , e);
                throw e;
            } finally {
                closeReader(input);
                if (out != null) {
                    try { out.close(); } catch (Throwable t) {}
                }
            }
        }
        return ret;
    }

    private void closeReader(BufferedReader input) {
        if (input != null) {
            try { input.close(); } catch (Throwable t) {}
        }
    }

    private String getAliveServerUrl() throws VcException {
        try {
            BufferedReader input = null;
            String line = "";
            
            synchronized(clientFileLck){
                try {
                    input = new BufferedReader(new FileReader(VI_CLIENT_CONFIG));
                    while (( line = input.readLine()) != null ) {
                        if (line.contains("<url>")) {
                            break;
                        }
                    }
                    input.close();
                    input = null;
                } catch (Exception e) {
                    logger.error("Read file error: " + e.getMessage(), e);
                    throw new VcException("Read file error: " + e.getMessage(), e);
                } finally {
                    closeReader(input);
                }
            }
            
            line = line.trim();
            if (line.isEmpty()) {
                return "";
            }
            
            // The pattern "</?url>" matches both the opening and the closing tag.
            return line.replaceAll("</?url>", "");
        } catch (Throwable e) {
            logger.error(e.getMessage(), e);
            throw new VcException(e.getMessage(), e.getCause());
        }
    }

    private String replaceServerAddr(final String line, final String serverAddr) throws VcException {
        try {
            if ( line.isEmpty() || serverAddr.isEmpty() ) {
                return "";
            }
            
            StringBuffer ret = new StringBuffer("");
            String[] segs = line.split("//");
            assert( segs.length == 2 );
            
            String https = segs[0];
            String[] newsegs = segs[1].split("/");
            String urlline = newsegs[0];
            String port = "";

            int ipv6Idx = urlline.lastIndexOf("]");
            int portIdx = urlline.lastIndexOf(":");
            // for IPv6 connection, urlline will contain [] and/or : in IP address
            if (ipv6Idx != -1) {
                // only a colon after the closing bracket starts the port
                if (portIdx > ipv6Idx) {
                    port = urlline.substring(portIdx);
                }
            }else if (portIdx != -1) {
                port = urlline.substring(portIdx);
            }

            ret.append(https);
            ret.append("//");
            ret.append(serverAddr);
            ret.append(port);
            // url contains path, need to append it to ret
            if (newsegs.length > 1) {
                for (int i=1; i < newsegs.length; i++) {
                    ret.append("/"+newsegs[i]);
                }
            }
            return ret.toString();
        }catch (Throwable e) {
            logger.error(e.getMessage(), e);
            throw new VcException(e.getMessage(), e.getCause());
        }
    }
    
    /** Get the external address of this host.
     *  Either the resolved FQDN, or the local IP of a
     *  connection made to the VC instance.
     *  */
    private String getServerAddress(String vcurl)
    throws VcException {
        
        String ret = "";
        Socket s = null;
        
        try {
            // With DNS enabled, the local host's canonical name is used. Otherwise the address is
            // the local IP of a TCP connection opened to the VC.
            if (pm.extensionServerUseDNS()) {
                InetAddress addr = InetAddress.getLocalHost();
                String fqdn = StringUtils.defaultString(addr.getCanonicalHostName());
                logger.info("Resolved host name = " + fqdn); 
                // This host's name as it resolves; a loopback or empty name cannot be reached
                // from VC, so registration stops instead of advertising it.
                if (fqdn.equals("127.0.0.1") || fqdn.startsWith("localhost") || fqdn.isEmpty()) {
                    String msg = "VCOps is configured to use its domain name for registering with VC but failed" +
                                 " to get server FQDN. Change configuration to use IP address.";
                    logger.error(msg);
                    throw new VcException(msg);
                }
                ret = fqdn;
            } else {
                // Connects to the VC host, on 443 when the URL has no port, and takes the socket's
                // local address: the interface this host actually uses to reach VC. The socket is
                // closed in the finally block.
                URL url = new URL(vcurl);
                int port = url.getPort();
                if ( port == -1 ) {
                    // use default port if unspecified
                    port = 443;
                }
                s = new Socket(url.getHost(), port);
                InetAddress addr = s.getLocalAddress();
                ret = addr.getHostAddress();
            }
        } catch (UnknownHostException e) {
            logger.error("Get server IP/DNS address error: unknown host");
            throw new VcException(e);
        } catch (IOException io ) {
            logger.error("Get server IP/DNS address error: " + io.getMessage());
            throw new VcException(io);
        } finally {
            if (s != null) {
                try {
                    s.close();
                } catch (Exception e) {}
            }
        }
        return ret;
    }
    


    /**
     * Connects to VC and, for each requested server type, looks up the matching extension. It
     * keeps those whose version compares at or above the minimum for that type, recording the host
     * of the extension's server URL. Unknown types, lookup errors and unparsable versions are
     * skipped with a log entry. Missing arguments throw InvalidDetailsException before any
     * connection is made.
     */
    @Override
    public List<SourceServerDetails> getSourceService(VCRegistrationInfo vcRegistrationInfo,
                                                      List<ServerType> serverTypes)
    throws InvalidDetailsException, InvalidProductVersionException, VcException {

        // check arguments
        if (vcRegistrationInfo == null) {
            String msg = "VC login information is missing";
            logger.error(msg);
            throw new InvalidDetailsException(msg);
        }

        if (serverTypes == null || serverTypes.size() == 0) {
            String msg = "No extension server types to search for";
            logger.error(msg);
            throw new InvalidDetailsException(msg);
        }

        // Minimum extension product version supported for registration/upgrade
        ProductVersion CIQ_SUPPORTED_VERSION   = new ProductVersion("1.5.1");
        ProductVersion VCOPS_SUPPORTED_VERSION = new ProductVersion("1.0.0");

        // Extension key names
        String CIQ_EXTENSION_KEY_FOR_UPGRADE   = "com.vmware.CapacityIQ";
        String VCOPS_EXTENSION_KEY_FOR_UPGRADE = "com.vmware.vcom";

        String newurl = MiscUtils.canonizeVcUrl(vcRegistrationInfo.url);
        VcConnectionIntf vc = null;
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("Creating connection to VC " + newurl);
            }
            vc = connectionManager.createVc(newurl, vcRegistrationInfo.username, vcRegistrationInfo.password);
        } catch (Exception e) {
            String msg = "Cannot connect to VC " + newurl + ": " + e;
            logger.error(msg);
            throw new VcException(msg, e);
        }

        List<SourceServerDetails> sourceServers = new ArrayList<SourceServerDetails>();

        String extensionKey;
        ProductVersion supportedSourceVersion = null; 
        // supportedSourceVersion is set on each pass before use, because unknown types continue
        // before reaching the comparison.
        for (ServerType type: serverTypes) {
            if (type == ServerType.CIQ) {
                extensionKey = CIQ_EXTENSION_KEY_FOR_UPGRADE;
                supportedSourceVersion = CIQ_SUPPORTED_VERSION;
            } else if (type == ServerType.VCOps10Std) {
                extensionKey = VCOPS_EXTENSION_KEY_FOR_UPGRADE;
                supportedSourceVersion = VCOPS_SUPPORTED_VERSION;
            } else {
                logger.error("Invalid source server type " + type);
                continue;
            }
            Extension extension = null;
            
            try {
                extension = vc.getExtension(extensionKey);
            } catch (Exception e) {
                logger.error("Error getting extension information for " + type + " : " + e);
                continue;
            }

            if (extension != null) {

                String version = extension.getVersion();
                logger.info("Got extension " + extensionKey + ": version = " + version);

                ProductVersion extnVersion = null;
                try {
                    extnVersion = new ProductVersion(version);
                } catch (Exception e) {
                    logger.error("Invalid extension version format " + e);
                    continue;
                }

                // Only add this server for registration if the extension version is compatible
                if (extnVersion.compare(supportedSourceVersion) >= 0) {

                    String hostname = null;
                    ExtensionServerInfo[] extServerInfo = extension.getServer();
                    // This should be a single element array
                    if (extServerInfo != null && extServerInfo.length == 1) {
                        String extUrl = extServerInfo[0].getUrl();
                        try {
                            hostname = (new URL(extUrl)).getHost();
                        } catch (MalformedURLException e) {
                            logger.error("Cannot get hostname from extension URL " + extUrl + ". Ignoring");
                        }
                    }
                    SourceServerDetails sourceServer = new SourceServerDetails(hostname, "", type);
                    sourceServer.setVersion(version);
                    sourceServers.add(sourceServer);
                }
            } else {
                logger.info("No " + type + " extension registered with VC " + newurl);
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("Identified " + sourceServers.size() + " upgradable extensions");
            for (SourceServerDetails server : sourceServers) {
                logger.debug("Extension host = " + server.getHostname());
                logger.debug("Extension type = " + server.getServiceType());
            }
        }
        
        // Logout failures are only logged, so the list found is still returned.
        try {
           vc.logout();
        } catch (Exception e) {
           logger.error("Error while logging out of VC: " + e);
        }
        
        return sourceServers;
    }
}
