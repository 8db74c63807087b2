/*
 * Stores and checks the appliance's admin settings using local files and scripts. The hosting
 * vCenter's address and credentials are kept encrypted in one properties file, and the analytics
 * VM IP in another; the server state is read from a marker file and written, and the vApp
 * repaired, by running shell scripts. Saving hosting VC details first proves them by logging in
 * through connect(), and getIP reuses the stored details to open a session, find a VM by UUID and
 * read its guest IP. The serviceConn field is shared by these paths: whoever opens it logs out and
 * nulls it in a finally block, and the synchronized methods stop two such calls overlapping on one
 * instance.
 */
package com.galvarex.alive.vm.manager;

import com.galvarex.alive.common.exception.VcException;
import com.galvarex.alive.common.security.Encrypt;
import com.galvarex.alive.common.security.SecurityCertificateUtil;
import com.galvarex.alive.common.security.UntrustedCertificateException;
import com.galvarex.alive.util.MiscUtils;
import com.galvarex.alive.vm.PropertyManagerImpl;
import com.galvarex.alive.vm.manager.exception.InsufficientPermissionException;
import com.galvarex.alive.vm.manager.exception.InvalidDetailsException;
import com.galvarex.alive.vm.manager.exception.InvalidStateException;
import com.galvarex.alive.vm.manager.exception.JavaExecException;
import com.galvarex.alive.vm.manager.exception.RepairFailedException;
import com.vmware.vim.managedobject.ManagedEntity;
import com.vmware.vim.managedobject.SearchIndex;
import com.vmware.vim.service.ServiceConnection;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

@Service("adminSystemManager")
public class AdminSystemManagerImpl implements AdminSystemManager {

	private static final Logger logger = Logger.getLogger(AdminSystemManagerImpl.class);	

	/**
	 * Paths are built once at class load from the ALIVE_BASE system property; when it is unset,
	 * string concatenation makes them start with the text null until the constructor rebuilds
	 * them.
	 */
	private static String ALIVE_BASE = System.getProperty("ALIVE_BASE");
	private static String ALIVE_BASE_INSTALL = ALIVE_BASE + File.separator + "install";
	private static String STATE_FILE = ALIVE_BASE_INSTALL + File.separator + "statemarker";
	private static String ANALYTICS_VM_IP_FILE = ALIVE_BASE_INSTALL + File.separator + "vm2ip";
	private static String SERVER_UUID_FILE = ALIVE_BASE + File.separator + "user" + File.separator + "conf" + File.separator + "server_uuid";
	private static String OVF_PROP_FILE = ALIVE_BASE + File.separator + "vcops-ovf.properties";
	private static String HOSTING_VC_INFO_FILE = ALIVE_BASE_INSTALL + File.separator + "vc_info.properties";

	private static final String VM2_IP_PROP = "vami.ip0.vm_2";
	private static final String HOSTING_VC_IP = "HOSTING_VC_IP";
	private static final String HOSTING_VC_USER_NAME = "HOSTING_VC_USER_NAME";
	private static final String HOSTING_VC_PASSWORD = "HOSTING_VC_PASSWORD";
	private static final Locale locale = new Locale("en_US");
	private static final int SESSION_TIMEOUT = -1;
	/**
	 * Set by connect() and non-null only until the finally block of the caller that opened it.
	 */
	private ServiceConnection serviceConn = null;
	
    public AdminSystemManagerImpl() {
    	// Without the property, every path is rebuilt under a fixed default base; the fields are
    	// static, so this holds for all instances.
    	if (ALIVE_BASE == null) {
        	ALIVE_BASE = "/usr" + File.separator + "lib" + File.separator + "vmware-vcops";
        	ALIVE_BASE_INSTALL = ALIVE_BASE + File.separator + "install";
        	STATE_FILE = ALIVE_BASE_INSTALL + File.separator + "statemarker";
        	ANALYTICS_VM_IP_FILE = ALIVE_BASE_INSTALL + File.separator + "vm2ip";
        	SERVER_UUID_FILE = ALIVE_BASE + File.separator + "user" + File.separator + "conf" + File.separator + "server_uuid";
        	OVF_PROP_FILE = ALIVE_BASE + File.separator + "vcops-ovf.properties";
        	HOSTING_VC_INFO_FILE = ALIVE_BASE_INSTALL + File.separator + "vc_info.properties";
    	}
    }
    
	/**
	 * Returns null, after logging, when the properties file cannot be loaded, e.g. before
	 * setHostingVcDetails has ever run; the three values are stored encrypted and are decrypted on
	 * read.
	 */
	public synchronized VCRegistrationInfo getHostingVcDetails() {
		VCRegistrationInfo vcInfo = null;
		try {
			PropertiesConfiguration properties = new PropertiesConfiguration();
	    	properties.load(HOSTING_VC_INFO_FILE);
	    	vcInfo = new VCRegistrationInfo();
	    	vcInfo.url = Encrypt.decrypt(properties.getString(HOSTING_VC_IP, null));
	    	vcInfo.username = Encrypt.decrypt(properties.getString(HOSTING_VC_USER_NAME, null));
	    	vcInfo.password = Encrypt.decrypt(properties.getString(HOSTING_VC_PASSWORD, null));
		} catch (ConfigurationException e) {
			logger.error("Hosting VC Info not found");
		} 		

		return vcInfo;
	}

	public synchronized void setHostingVcDetails(VCRegistrationInfo vcDetails) throws InvalidDetailsException, InsufficientPermissionException, UntrustedCertificateException, VcException {
		// A failed login throws out of this method, so the file is written only after a login with
		// these details has succeeded.
		testVCConnection(vcDetails);

		try {
			PropertiesConfiguration properties = new PropertiesConfiguration();
			File f = new File(HOSTING_VC_INFO_FILE);
			// Creating an empty file lets load() succeed on the first save; other keys already in
			// the file are kept because it is loaded before the three keys are set.
			if (!f.exists()) {
				f.createNewFile();
			}
	    	properties.load(HOSTING_VC_INFO_FILE);
	    	properties.setProperty(HOSTING_VC_IP, Encrypt.encrypt(vcDetails.url));
	    	properties.setProperty(HOSTING_VC_USER_NAME, Encrypt.encrypt(vcDetails.username));
	    	properties.setProperty(HOSTING_VC_PASSWORD, Encrypt.encrypt(vcDetails.password));
	    	properties.save(HOSTING_VC_INFO_FILE);
		} catch (Exception e) {
			// Any I/O, encryption or save failure is wrapped in one VcException.
			throw new VcException("Hosting VC Info could not be stored", e);
		}
	}
	
	public synchronized String getAnalyticsVMIPAddress() {
		String ipAddress = null;
		try {
			PropertiesConfiguration properties = new PropertiesConfiguration();
	    	File f = new File(ANALYTICS_VM_IP_FILE);
	    	properties.load(f);
			ipAddress = properties.getString(VM2_IP_PROP, null);			
		} catch (ConfigurationException e) {
			logger.error("Analytics VM IP not found");
		}
		return ipAddress;
	}

	public synchronized void setAnalyticsVMIPAddress(String ipAddress) throws InvalidDetailsException, VcException {
		// Throws before touching the file when the IP fails validation; on a single-VM setup
		// validation passes for any value, including null.
		testAnalyticsVmIP(ipAddress);
		
		// Store the IP address if above test passes.		
		try {
			PropertiesConfiguration properties = new PropertiesConfiguration();
			File file = new File(ANALYTICS_VM_IP_FILE);
			if (!file.exists()) {
				file.createNewFile();
			}
			properties.load(file);
			properties.setProperty(VM2_IP_PROP, ipAddress);
			properties.save(file);
		} catch (Exception e) {
			throw new VcException("Analytics VM IP could not be stored", e);
		}
	}
		
	public ServerState getServerState() {

		BufferedReader reader = null;
		// Only the first line is read; any failure in opening, reading or converting it is logged
		// and reported as Unknown.
		try {
            reader = new BufferedReader(new FileReader(STATE_FILE));
			String state = reader.readLine();
			return ServerState.valueOf(state);
		} catch (Exception e) {
			logger.error("Error reading server state", e);
		} finally {
			// Runs on both the return and the error path, so the reader is closed either way.
			MiscUtils.closeNoThrow(reader);
		}

		return ServerState.Unknown;
	}
	
	public void setServerState(ServerState state) {
		String SCRIPT = ALIVE_BASE + File.separator + "user" + File.separator + "conf" +
	    			File.separator + "install" + File.separator + "statemarker.sh";
		String OPERATION = "set";
        try {
        	// The state is saved through statemarker.sh with the arguments set and the state name,
        	// not by writing STATE_FILE directly; output is discarded and failures are only
        	// logged, so callers cannot tell whether the state changed.
        	String[] shellCommand = {SCRIPT, OPERATION, state.toString()};
            StringBuffer result = new StringBuffer();
        	MiscUtils.execLocal(shellCommand, result);
		} catch (Exception e) {
			logger.error("Error while saving VC registration state: " + e);
		}
	}
	
	public void repairvApp() throws InvalidStateException, InvalidDetailsException, RepairFailedException, VcException {

		String SCRIPT = ALIVE_BASE + File.separator + "user" + File.separator + "conf" +
	    			File.separator + "install" + File.separator + "repairvapp.sh";
		
		// Validate Analytics VM IP
		String ipAddress = getAnalyticsVMIPAddress();
		// The repair script takes the analytics VM IP as its only argument, so a missing stored IP
		// is rejected before anything runs.
		if (ipAddress == null) {
			throw new InvalidDetailsException("Analytics VM IP can't be found");
		}
		
		try {
        	String[] shellCommand = {SCRIPT, ipAddress};
            StringBuffer result = new StringBuffer();
        	MiscUtils.execLocal(shellCommand, result);
		} catch (Exception e) {
			throw new VcException("Repair vApp operation failed", e);
		}
	}

	/**
	 * Returns null rather than throwing on every failure path: null UUID, missing VC details,
	 * failed login, lookup error or no match.
	 */
	public synchronized String getIP(String uuid) {
		String ip = null;
		try {
			// A null UUID returns at once without opening a VC session.
			if (uuid == null) {
				logger.error("uuid for VM2 is null");
				return ip;
			}

			// Connects with the stored hosting VC details; incomplete details surface as a
			// VcException caught below.
			initializeServiceConnection();
			
			SearchIndex searchIndex = (SearchIndex)serviceConn.getServiceContent().getSearchIndex();
			
			// A null result means no entity matched the UUID and the IP stays null; otherwise the
			// guest IP is read through the summary/guest/ipAddress property path.
			ManagedEntity managedEntity = searchIndex.findByUuid(null, uuid, true, false);
			if (managedEntity != null) {
				ip = (String)serviceConn.getValue(managedEntity, "summary/guest/ipAddress");
			}

		} catch (Exception e) {
			logger.error("Some error happened during ServiceConnection Initialization", e);
		} finally {
			// Logs out and clears the session on every path, so each call opens a fresh one.
			if (serviceConn != null) {
				serviceConn.logout();
				serviceConn = null;
			}
		}
			
		return ip;
	}
	
    /**
     * Converts the InvalidDetailsException raised for incomplete stored details into a
     * VcException, the only checked type this helper declares.
     */
    private void initializeServiceConnection() throws VcException {
		try {
			VCRegistrationInfo vcInfo = getHostingVcDetails();
			connect(vcInfo);
		} catch (InvalidDetailsException ex) {
			String error = ex.getMessage();
			throw new VcException(error, ex);
		}
    }
    
	private void connect(VCRegistrationInfo vcInfo) throws InvalidDetailsException, VcException
    {
    	// Declared before the try so the catch can pass the canonized URL, or the empty string if
    	// canonizing failed, to the exception wrapper.
    	String url = "";

        if (vcInfo == null || vcInfo.url == null || vcInfo.username == null || vcInfo.password == null)
        {
            throw new InvalidDetailsException(
                            "Hosting VCenter server information is not complete");
        }

        try
        {
            url = MiscUtils.canonizeVcUrl(vcInfo.url);
            
            // certCheckEnabled comes from the web app's aliveconfig.properties and defaults to
            // true; only a case-insensitive true selects DynamicJSSESocketFactory, and any other
            // value selects the other factory class.
            String certCheckEnabled = new PropertyManagerImpl(
                    System.getProperty("ALIVE_BASE")
                            + "/tomcat/webapps/vcops-vsphere/WEB-INF/aliveconfig.properties")
                    .getProperty("certCheckEnabled", "true");
            String SECURE_SOCKET_FACTORY_CLASS_NAME = certCheckEnabled
                    .equalsIgnoreCase("true") ? 
                    "com.galvarex.alive.common.security.DynamicJSSESocketFactory"
                    : "org.apache.axis.components.net.SunFakeTrustSocketFactory";
            serviceConn = new ServiceConnection(url, SESSION_TIMEOUT, SECURE_SOCKET_FACTORY_CLASS_NAME,
                    new AlivePropertyCollectorUpdatesErrorHandler());
            // serviceConn is assigned before login, so when login fails the caller's finally block
            // still finds a connection to log out.
            serviceConn.login(vcInfo.username, vcInfo.password, locale);
        }
        catch (Exception ex)
        {
            logger.error(ex.getMessage(), ex);
            // Every failure after validation is logged, then rethrown in the form
            // SecurityCertificateUtil builds for this URL.
            throw SecurityCertificateUtil.wrapException(url, ex);
        }
    }

    /**
     * Opens a session only to prove the details work, then closes it; the VcException catch
     * rethrows unchanged, so failures reach setHostingVcDetails as thrown.
     */
    private void testVCConnection(VCRegistrationInfo vcInfo) throws InvalidDetailsException, InsufficientPermissionException, VcException {
    	try {
    		connect(vcInfo);
    	} catch (VcException ex) {
    		throw ex;
    	} finally {
    		if (serviceConn != null) {
    			serviceConn.logout();
    			serviceConn = null;
    		}
    	}
    }
    
	private void testAnalyticsVmIP(String ipAddress) throws InvalidDetailsException {

		String error = "Invalid IP address " + ipAddress + " for anlytics VM. ";
		try {
			// If single VM setup, skip this procedure.
			if (!MiscUtils.isMultiVAConfiguration()) {
				logger.info("Single VM setup detected. Skipping analytics VM IP check.");
				return;
			}
			
			// In a multi-VM setup a null IP is rejected before any command runs.
			if (ipAddress == null) {
				logger.error(error);
				throw new InvalidDetailsException(error);
			}
			
			// The local server_uuid is read as root through sudo and the remote copy through
			// execRemote at the given IP; the IP is accepted only if both trimmed outputs are
			// non-empty and equal.
			String[] localShellCommand = {"sudo", "-u", "root", "cat", SERVER_UUID_FILE};
	        StringBuffer localUUID = new StringBuffer();
        	MiscUtils.execLocal(localShellCommand, localUUID);
        	String local = localUUID.toString().trim();
        	
        	String[] remoteShellCommand = {"cat", SERVER_UUID_FILE};
            StringBuffer remoteUUID = new StringBuffer();
        	MiscUtils.execRemote(ipAddress, remoteShellCommand, remoteUUID);
        	String remote = remoteUUID.toString().trim();
        	
        	if (local.isEmpty() || remote.isEmpty() || !local.equals(remote)) {
        		logger.error(error);
        		throw new InvalidDetailsException(error);
        	}
		} catch (JavaExecException ex) {
			logger.error("Error reading server_uuid file.", ex);
			throw new InvalidDetailsException(error + ex.getMessage());
		}
	}
}
