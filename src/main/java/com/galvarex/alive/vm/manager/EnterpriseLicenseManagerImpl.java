package com.galvarex.alive.vm.manager;

import com.galvarex.alive.common.hibernate.GlobalSettings;
import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.common.hibernate.dao.GlobalSettingsDAO;
import com.galvarex.alive.util.Action;
import com.galvarex.alive.util.DBUtils;
import com.galvarex.alive.util.VoidAction;
import com.galvarex.alive.vm.PropertyManagerImpl;
import com.vmware.vli.LicenseAttr;
import com.vmware.vli.Licensecheck;
import com.vmware.vli.LicensecheckException;

import java.util.Calendar;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

/**
 * Spring may build its own bean through the private constructor, so that instance is a different
 * object from the one getEnterpriseLicenseManager returns; each keeps its own cached serial.
 */
@Service
public class EnterpriseLicenseManagerImpl implements EnterpriseLicenseManager 
{

	private static final Logger log = Logger.getLogger(LicenseManagerImpl.class);
	private String _currentSerialNumber;
	private Calendar _cacheUpdateTime;
	private static EnterpriseLicenseManager _entLicenseManager = null;

	static {
		 // Built eagerly when the class loads, so every caller of getEnterpriseLicenseManager
		 // shares this one cache and one monitor.
		 _entLicenseManager = new EnterpriseLicenseManagerImpl();
	}

	public static EnterpriseLicenseManager getEnterpriseLicenseManager()
	{
		return _entLicenseManager;
	}

	private EnterpriseLicenseManagerImpl() 
	{
		    
	}

	@Override
	public synchronized void registerLicenseKey(String serialNumber) throws EnterpriseLicenseException, Exception 
	{
		log.debug("Registering Enterprise License");
		// The serial is validated before anything is stored, so a rejected key never reaches the
		// DB or the in-memory cache.
		EnterpriseLicenseResult result = checkLicense(serialNumber);
		if(result.getState() == LicenseConstants.EnterpriseLicenseState.SUCCESS){
			// The DB write comes first; if it throws, the cache keeps its old value and never
			// points at a serial that was not persisted.
			saveLicenseSerialtoDB(serialNumber);
			_currentSerialNumber = serialNumber;
			// Stamping the time starts a fresh expiry window, so getLicenseState skips the DB
			// re-read for the next LICENSE_CACHE_EXPIRY_IN_MSEC.
			_cacheUpdateTime = Calendar.getInstance();
		}else{
			log.error("Registration Failed with code "+ result.getState());
			throw new EnterpriseLicenseException(result.getState());
		}		
	}

	@Override
	public synchronized void removeLicenseKey() throws EnterpriseLicenseException, Exception 
	{
		// When licensing is not enforced this is always true, so removal still clears the stored
		// serial.
		if(isEnterpriseMode()){
			// The stored value is overwritten with an empty string, not deleted; the readers treat
			// empty the same as absent.
			removeLicenseSerialFromDB();
			_currentSerialNumber = null;
			// A null update time makes isLicenseCacheExpired report expired, forcing a DB read on
			// the next state check.
			_cacheUpdateTime = null;
		}else{
			throw new Exception("No Enterprise license key found");
		}	
	}

	@Override
	public boolean isEnterpriseMode() throws Exception 
	{
		// With enforcement off, every caller sees enterprise mode whatever serial is or is not
		// stored.
		if(!isLicenseEnforced()){
			log.debug("Licensing is not enforced");
			return true;
		}
		/* Read the serial from the DB only if it does not exist in memory */
		if(_currentSerialNumber != null && !_currentSerialNumber.isEmpty())
			return true;
		else {
		/* Multiple threads could be waiting on this monitor, so it will acquire the lock. 
		   Do an additional check for the in-memory value , since some other thread may have already done this in the time  this thread was waiting */
			synchronized (this) {
				// Empty is treated like null, matching removeLicenseSerialFromDB, which stores ""
				// instead of deleting the row.
				if(_currentSerialNumber == null || _currentSerialNumber.isEmpty())
					_currentSerialNumber = getLicenseSerialFromDB();
			}
			if(_currentSerialNumber != null && !_currentSerialNumber.isEmpty())
				return true;
			else
				return false;
		}
	}

	@Override
	public LicenseConstants.LicenseState getLicenseState() throws EnterpriseLicenseException, Exception 
	{
		if(!isLicenseEnforced()){
			log.debug("Licensing is not enforced");
			return LicenseConstants.LicenseState.Licensed;
		}
		LicenseConstants.LicenseState licenseState = null;
		if(!isEnterpriseMode()){
			licenseState = LicenseConstants.LicenseState.Unlicensed;
		} else {
			/* If the cached license serial has expired , try reading it again from the DB */
			if(isLicenseCacheExpired()){
				/* Multiple threads could be waiting on this monitor, so it will acquire the lock. 
				   Do an additional check for the cache expiry , since some other thread may have already done this in the time  this thread was waiting */
				synchronized (this) {
					// The expiry is checked again under the lock, so waiting threads do not each
					// hit the DB.
					if(isLicenseCacheExpired()){
						/* Now that we have the lock, force a re-read from the DB */
						_currentSerialNumber = getLicenseSerialFromDB();
						// The expiry check found a cached serial, but the stored one was cleared
						// meanwhile, so this reports an invalid serial rather than passing null to
						// checkLicense.
						if(_currentSerialNumber == null || _currentSerialNumber.isEmpty()){
							throw new EnterpriseLicenseException(LicenseConstants.EnterpriseLicenseState.INVALID_SERIAL);
						}
					}
				}
			}
			// The license check runs on every call, even when the cache is fresh; only the serial
			// lookup is cached.
			EnterpriseLicenseResult result = checkLicense(_currentSerialNumber);
			if(result.getState() == LicenseConstants.EnterpriseLicenseState.SUCCESS){
				// checkLicense already maps a non-enterprise edition to INVALID_SERIAL, so with
				// SUCCESS this is normally true; if not, licenseState stays null and null is
				// returned.
				boolean isEnterpriseLicense = result.getLicAttributes().getLicenseEdition().equals("vco.enterprise");
				if(isEnterpriseLicense)
					licenseState = LicenseConstants.LicenseState.Licensed;
				else{
					log.error("License is not of enterprise license type");
				}	
			} else if(result.getState() == LicenseConstants.EnterpriseLicenseState.EXPIRED_SERIAL){
				licenseState = LicenseConstants.LicenseState.Expired;
			} else{
				// INVALID_SERIAL, UNKNOWN_FAILURE and any other state surface as an exception, not
				// a LicenseState.
				throw new EnterpriseLicenseException(result.getState());	
			}
		}		
		return licenseState;
	}
	
	@Override
	public boolean isLicenseEnforced() throws Exception {
		return PropertyManagerImpl.getPropertyManager().enforceCheck();
	}

	/**
	 * Helper function to read the license serial from the DB
	 * @return serial Enterprise license serial
	*/
	@Override
	public String getLicenseSerialFromDB() throws Exception
	{

		return DBUtils.executeAction(new Action<String>() {
			@Override
			public String execute(CommonBaseDAO dao) throws Exception {
				GlobalSettingsDAO globalSettingsDao = new GlobalSettingsDAO(dao.getHbSession());
				GlobalSettings globalSetting = globalSettingsDao.getGlobalSettingByName(LicenseConstants.ENTERPRISE_LIC_KEY_NAME_IN_SCHEMA);							
				// Returns null when no settings row exists; an empty string comes back as is after
				// a removal.
				return ((globalSetting != null) ? globalSetting.getFieldValue() : null);
			}
		});
	
	}
	
	/**
	 * Helper function to delete the license serial from the DB
	 */
	private void removeLicenseSerialFromDB() throws Exception
	{
		DBUtils.executeAction(new VoidAction() {
			@Override
			public void executeVoid(CommonBaseDAO dao) throws Exception {
				GlobalSettingsDAO globalSettingsDao = new GlobalSettingsDAO(dao.getHbSession());
				globalSettingsDao.setGlobalSettingByName(LicenseConstants.ENTERPRISE_LIC_KEY_NAME_IN_SCHEMA, "");
			}
		});
	}
	
	/**
	 * Helper method to check if the license cache has expired.
	 */
	private boolean isLicenseCacheExpired()
	{
		Calendar currTime = Calendar.getInstance();
		    synchronized (this) {
				// The cache counts as expired when it was never set or when more than 5 minutes
				// have passed (300000 ms), e.g. 300001 ms after the last update.
				if ((_cacheUpdateTime == null) || (currTime.getTimeInMillis() - _cacheUpdateTime.getTimeInMillis() > LicenseConstants.LICENSE_CACHE_EXPIRY_IN_MSEC)) {
						return true;
				    } 				
				return false;
			}
	}

	/**
	 * Helper function to save the  license serial to DB
	 * @param serialNumber Enterprise license serial
	*/
	private void saveLicenseSerialtoDB(final String serialNumber) throws Exception
	{
		DBUtils.executeAction(new VoidAction() {
			@Override
			public void executeVoid(CommonBaseDAO dao) throws Exception {
				GlobalSettingsDAO globalSettingsDao = new GlobalSettingsDAO(dao.getHbSession());
				globalSettingsDao.setGlobalSettingByName(LicenseConstants.ENTERPRISE_LIC_KEY_NAME_IN_SCHEMA, serialNumber);
			}
		});
	}
	
	@Override
	public EnterpriseLicenseResult checkLicense(String serialNumber) {
		String dormantFilePath = System.getProperty("WEB_CONF");
		log.debug("path is " + dormantFilePath);
		LicenseConstants.EnterpriseLicenseState status = LicenseConstants.EnterpriseLicenseState.SUCCESS;
		LicenseAttr licAttr = null;
		Licensecheck licCheck = new Licensecheck();
		try {
			// With enforcement off the result is SUCCESS and licAttr stays null, so callers must
			// not read attributes then.
			if(!isLicenseEnforced()){
				log.debug("Licensing is not enforced");
				status = LicenseConstants.EnterpriseLicenseState.SUCCESS;
			}else {
				String path = ("dir://" + dormantFilePath);
				log.debug("complete path is " + path);
				licAttr = licCheck.checkSerial(serialNumber, LicenseConstants.VCOPS_PRODUCT_VERSION, LicenseConstants.VCOPS_PRODUCT_NAME,path);
				// A readable serial of another edition is reported as INVALID_SERIAL, not SUCCESS.
				boolean isEnterpriseLicense = licAttr.getLicenseEdition().equals("vco.enterprise");
				if(!isEnterpriseLicense)
					status = LicenseConstants.EnterpriseLicenseState.INVALID_SERIAL;
			}
		} catch (LicensecheckException e) {
			log.error(e.result);
			if (e.result == Licensecheck.Result.EXPIRED_SERIAL)
				status = LicenseConstants.EnterpriseLicenseState.EXPIRED_SERIAL;
			else if (e.result == Licensecheck.Result.INVALID_SERIAL)
				status = LicenseConstants.EnterpriseLicenseState.INVALID_SERIAL;
			else 
				status = LicenseConstants.EnterpriseLicenseState.UNKNOWN_FAILURE;
		} catch (Exception e) {
			log.error("Exception occured during license check " + e);
			status = LicenseConstants.EnterpriseLicenseState.UNKNOWN_FAILURE;
		}
		// licAttr is null whenever checkSerial threw or was skipped.
		EnterpriseLicenseResult result = new EnterpriseLicenseResult(status,licAttr);
		return result;
	}
}
