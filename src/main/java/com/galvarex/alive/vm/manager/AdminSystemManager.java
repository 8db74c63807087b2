package com.galvarex.alive.vm.manager;

import com.galvarex.alive.common.exception.VcException;
import com.galvarex.alive.common.security.UntrustedCertificateException;
import com.galvarex.alive.vm.manager.exception.InsufficientPermissionException;
import com.galvarex.alive.vm.manager.exception.InvalidDetailsException;
import com.galvarex.alive.vm.manager.exception.InvalidStateException;
import com.galvarex.alive.vm.manager.exception.RepairFailedException;

/**
 * Administrative settings for the deployment: the Analytics VM address, the hosting vCenter Server
 * registration, and vApp repair.
 */
public interface AdminSystemManager {
	
	/**
	 * Call this method to retrieve the IP address of the Analytics VM.
	 * 
	 * @return string with IP Address of the Analytics VM.
	 */
	public String getAnalyticsVMIPAddress();
	
	/**
	 * Call this method to set the IP address of the Analytics VM.
	 * 
	 * @param ipAddress of the Analytics VM.
	 * @throws InvalidDetailsException if the IP address is a null or invalid IP address.
	 * @throws VcException if any other error occurs.
	 */
	public void setAnalyticsVMIPAddress(String ipAddress) throws InvalidDetailsException, VcException;
	
	/**
	 * Call this method to pull the information on the vCenter Server hosting the
	 * vCops vApp.
	 * 
	 * @return a VCRegistrationInfo object that holds the vCenter certificate and details of the 
	 * 		vCenter conecction information.
	 */
	public VCRegistrationInfo getHostingVcDetails();
	
	/**
	 * Call this method to set the vCenter connection information to be used when registering
	 * the solution with the vCenter Web Client.
	 * 
	 * @throws InvalidDetailsException if the details of the vCenter Server are illegal.
	 * @throws InsufficientPermissionException if the user credentials are invalid.
	 * @throws UntrustedCertificateException if the certificate associated with the vCenter Server
	 * 		is not trusted.
	 * @throws VcException if any other error occurs
	 */
	public void setHostingVcDetails(VCRegistrationInfo vcDetails)throws InvalidDetailsException, InsufficientPermissionException, 
		UntrustedCertificateException, VcException;
	
	/**
	 * Call this method to repair and restart the vCenter Operations Manager vApp.
	 * 
	 * @throws VcException if any error occurs
	 */
	public void repairvApp() throws InvalidStateException, InvalidDetailsException, RepairFailedException, VcException;

    public ServerState getServerState();

    public void setServerState(ServerState serverState);
    
	/**
	 * Returns an IP address for the virtual machine with the given UUID.
	 */
	public String getIP(String uuid);
}
