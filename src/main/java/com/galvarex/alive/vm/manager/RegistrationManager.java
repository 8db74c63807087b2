package com.galvarex.alive.vm.manager;

import com.galvarex.alive.common.exception.VcException;
import com.galvarex.alive.vm.manager.exception.InvalidDetailsException;
import com.galvarex.alive.vm.manager.exception.VcDisconnectedException;
import com.galvarex.alive.vm.util.VCStatusInfo;
import com.galvarex.alive.vm.util.exception.InvalidProductVersionException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public interface RegistrationManager {
    /**
     * Enumeration class representing the status of registering a VC.
     * <ul>
     * <li>{@link SUCCESS} when a vCenter is registered successfully.</li>
     * <li>{@link FAILED_DUPLICATE_NAME} when a registration is attempted with a duplicate name.</li>
     * <li>{@link FAILED_GENERAL} when a registration fails for other reasons</li>
     * </ul>
     */
    public enum REG_STATUS {
        SUCCESS,
        FAILED_DUPLICATE_NAME,
        FAILED_GENERAL
    }
    
    public enum ServerType {
        /**
         * toString is overridden with display labels, so name() must be used for the constant's
         * identifier.
         */
        CIQ { public String toString() { return "CapacityIQ 1.5.1";}},
        VCOps10Std { public String toString() { return "vCenter Operations 1.0.x Standard";}},
        VCOps50_VM1 { public String toString() { return "vCenter Operations Manager 5.0 UI VM";}},
        VCOps50_VM2 { public String toString() { return "vCenter Operations Manager 5.0 Analytics VM";}},
    }
    
    /**
     * Inside an interface this nested class is implicitly static and public.
     */
    public class SourceServerDetails {
    	private String hostname;
    	/**
    	 * Holds the root password in plain text, and it is returned by the getter.
    	 */
    	private String rootpassword;		
    	private ServerType serviceType;
    	private String version;
    	/**
    	 * Left at 0 until setDataSizeMB is called; version stays null until setVersion.
    	 */
    	private int dataSizeMB;
    	
    	public SourceServerDetails(String hname, String pwd, ServerType st) {
    		hostname = hname;
    		rootpassword = pwd;
    		serviceType = st;
    	}
    	
		public String getHostname() {
			return hostname;
		}

		public void setHostname(String hostname) {
			this.hostname = hostname;
		}

		public String getRootpassword() {
			return rootpassword;
		}

		public void setRootpassword(String rootpassword) {
			this.rootpassword = rootpassword;
		}

		public ServerType getServiceType() {
			return serviceType;
		}

		public void setServiceType(ServerType serviceType) {
			this.serviceType = serviceType;
		}
		
		public void setVersion(String version) {
			this.version = version;
		}
		
		public String getVersion() {
			return version;
		}
		
		public int getDataSizeMB() {
			return dataSizeMB;
		}

		public void setDataSizeMB(int dataSizeMB) {
			this.dataSizeMB = dataSizeMB;
		}

		public String getServiceCommand() {
			// Returns null when serviceType is null or has no entry in the map.
			return serviceCommand.get(serviceType);
		}
		
		/**
		 * Package-private and mutable, so an added ServerType needs an entry here or
		 * getServiceCommand returns null.
		 */
		static final Map <ServerType, String> serviceCommand = new HashMap<ServerType, String>();
		static
		{
			serviceCommand.put(ServerType.CIQ, "service ciq");
			serviceCommand.put(ServerType.VCOps10Std, "service alive");
			// Both 5.0 VMs share the same command; only how their status text is read differs.
			serviceCommand.put(ServerType.VCOps50_VM1, "sudo -u admin vcops-admin");
			serviceCommand.put(ServerType.VCOps50_VM2, "sudo -u admin vcops-admin");
		}
		
		/**
		 * serviceStatus must not be null; every branch but the last calls it.
		 */
		public boolean isServiceRunning(String serviceStatus) {
			if (serviceType == ServerType.CIQ) {
				// CIQ needs the whole status text to be "running", ignoring case; extra text
				// around it fails the check.
				return serviceStatus.equalsIgnoreCase("running");
			} else if (serviceType == ServerType.VCOps10Std) {
	    		Pattern pattern = Pattern.compile("is running");
	    		Matcher m = pattern.matcher(serviceStatus);
	    		int matchCount = 0;
	    		while (m.find()) matchCount++;
	    		// One occurrence of "is running" anywhere is enough; the count beyond zero is not
	    		// used.
	    		if ( matchCount == 0 )
	    			return false;
	    		else
	    			return true;
			} else if (serviceType == ServerType.VCOps50_VM1 || serviceType == ServerType.VCOps50_VM2) {
	    		Pattern pattern = Pattern.compile("Running");
	    		Matcher m = pattern.matcher(serviceStatus);
	    		// A single "Running" that belongs to the Admin Web Service alone does not count as running
	    		int matchCount = 0;
	    		while (m.find()) matchCount++;
	    		// The match is case-sensitive, so "running" in lower case does not count on the
	    		// 5.0 VMs.
	    		if ( matchCount == 0 )
	    			return false;
	    		else if ( matchCount == 1 && Pattern.compile("Admin Web Service.*Running").matcher(serviceStatus).find() )
	    			return false;
	    		else
	    			return true;
			} else {
				// A null serviceType also ends up here.
				return false;
			}
		}
    };
    
    /**
     * Register new vCenter server.
     * 
     * @param args
     *            vCenter information required for registration.
     * @return {@link SUCCESS} if a vCenter is registered successfully.
     *         {@link FAILED_DUPLICATE_NAME} when a vCenter with a duplicate name is being registered.
     *         {@link FAILED_GENERAL} in the event of general registration failure.
     * @throws VcException
     */
    public REG_STATUS registerVC(VCRegistrationInfo args) throws VcException;

    /**
     * Update vCenter registration. This is called when an existing vCenter being edited by user.
     * 
     * @param args
     *            Updated vCenter registration information.
     * @throws VcException
     */
    public void updateVcExtension(VCRegistrationInfo args) throws VcException;

    /**
     * Unregister a vCenter server
     * 
     * @param args
     *            vCenter object used for unregister.
     * @throws VcException 
     * @return Returns true if VC is unregistered successfully.
     */
    public boolean unregisterVC(VCRegistrationInfo args) throws VcException, VcDisconnectedException, LicenseException;
    
    /**
     * Purges imported entities related to this vc.
     * 
     * @param vcName
     */
    public boolean purgeData(String vcName)  throws Exception;

    /**
     * Retrieves all Registered VCs in the data store.
     * 
     * @return Set of registered vCenter UUIDs.
     * @throws VcException
     */
    public Set<String> getLinkedVCs(VCRegistrationInfo info) throws VcException;

    /**
     * Test connection to a vCenter.
     * 
     * @param args
     * @throws VcException
     */
    public void testVCConnection(VCRegistrationInfo args) throws VcException;
    
    /**
     * Returns all VC connection information. Only information in the registration store is returned. That is, the latest
     * information about a VC is not guaranteed (e.g. license type for a vcenter could have changed before getting
     * invalidated through a registration).
     * 
     * @see {@link VCStatusInfo}
     * @param checkConnectionStatus
     *            if true, checks and returns whether a connection to each vcenter can be made (this is done live).
     * @throws VcException
     */
    public List<VCStatusInfo> getVCStatusInfo(boolean checkConnectionStatus) throws VcException;

    /**
     * Returns information for the given URL.
     * 
     * @param vcUrl
     *            vcenter url
     * @param checkConnectionStatus
     *            if true, checks and returns whether a connection to the vcenter can be made (this is done live).
     * @return {@link VCStatusInfo} information of a vcenter with the given url. A NOT_REGISTERED status if the URL
     *         is not registered.
     * @throws VcException
     */
    public VCStatusInfo getVCStatusInfo(String vcUrl, boolean checkConnectionStatus) throws VcException;

    /**
     * The name starts with a capital letter, unlike the other methods; implementations must keep
     * it as is.
     */
    public boolean IsRegistered() throws VcException;

    /**
     * Get the vCenter UUID from a vCenter that is to be registered.
     * 
     * @param args
     *            vCenter registration information used as an input.
     * @return UUID retrieved from the given vCenter.
     * @throws VcException
     */
    public String getVcUUID(VCRegistrationInfo args) throws VcException;
    
    /**
     * Returns the details of the registered source services
     * @param 
     * VCRegistrationInfo - vCenter Connection Information
     * List<ServerType> serverTypes - List of Server Types required
     * 
     * @throws VcException 
     * @throws InvalidProductVersionException
     * @throws InvalidDetailsException
     */
    public List<SourceServerDetails> getSourceService(VCRegistrationInfo info, List<ServerType> serverTypes) throws InvalidDetailsException, InvalidProductVersionException, VcException;
}
