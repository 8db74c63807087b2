/*
 * Contract for licensing entities through vCenter: registering and unregistering an entity with a
 * key, reporting powered-on VM counts, and querying licensed, expired, unlicensed and over-used
 * entities, the license type and state, and whether enforcement is on. Failures surface as
 * LicenseException or VcException.
 */
package com.galvarex.alive.vm.manager;

import com.galvarex.alive.common.exception.VcException;
import com.galvarex.alive.common.security.Classified;

import java.util.List;
import java.util.Map;

public interface LicenseManager 
{
	public void registerEntity(String sClientVmomiURL, String sVcUuid, @Classified String sLicenseKey, String sEntityId)
		throws LicenseException, VcException;
	
	public void unregisterEntity(String sEntityId)
		throws LicenseException, VcException;
		
	public void reportVMUsage(Map<String, Integer> liPoweredOnVmCount)
		throws LicenseException, VcException;

	public List<String> getLicensed()
		throws LicenseException, VcException;

	public List<String> getExpired()
		throws LicenseException, VcException;

	/**
	 * Unlike the other list queries, this returns connection objects rather than strings.
	 */
	public List<VcConnectionIntf> getUnlicensed()
		throws LicenseException, VcException;
	
	public List<String> getOverUsed()
		throws LicenseException, VcException;
	
	public LicenseType getLicenseType()
		throws LicenseException, VcException;
	
	public LicenseConstants.LicenseState getLicenseState(String sEntId)
		throws LicenseException, VcException;
	
	public LicensedVc getLicensedVc()
		throws LicenseException, VcException;

	/**
	 * This is the only method that also declares NoVcFoundException.
	 */
	public Map<String, LicenseConstants.LicenseState> getLicenseState()
		throws LicenseException, NoVcFoundException, VcException;
	
	public boolean isLicenseEnforced()
		throws VcException;
	
	public void expireLicenseCache(String vcUuid)
			throws LicenseException, VcException;
	
}
