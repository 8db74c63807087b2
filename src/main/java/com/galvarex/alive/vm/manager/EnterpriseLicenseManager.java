package com.galvarex.alive.vm.manager;

/**
 * Manager that is responsible to obtain all information about vRealize Operations Enterprise Licenses.
 *
 */
public interface EnterpriseLicenseManager {

    /**
     * Registers the new vRealize Operations Enterprise License.
     *
     * @param licenseKey The license key
     * @throws EnterpriseLicenseException
     * @throws Exception
     */
    void registerLicenseKey(String licenseKey) throws EnterpriseLicenseException, Exception;
    
    /**
     * Removes a vRealize Operations Enterprise License.
     * 
     * @throws EnterpriseLicenseException
     * @throws Exception 
     */
    public void removeLicenseKey() throws EnterpriseLicenseException, Exception;

    /**
     * Returns the {@link LicenseConstants.LicenseState} of the vRealize Operations Enterprise installation.
     *
     * @return The state
     * @throws EnterpriseLicenseException
     * @throws Exception
     */
    LicenseConstants.LicenseState getLicenseState() throws EnterpriseLicenseException, Exception;

    /**
     * Returns the serial string of the installed vRealize Operations Enterprise license.
     *
     * @return The serial string
     * @throws Exception
     */
    String getLicenseSerialFromDB() throws Exception;
    

    /**
     * Checks if the currently installed vRealize Operations installation is running in Enterprise mode.
     *
     * @return True if installation is running in Enterprise mode, otherwise false
     * @throws EnterpriseLicenseException
     * @throws Exception
     */
    boolean isEnterpriseMode() throws EnterpriseLicenseException, Exception;
    
    /**
     * Checks if given vRealize Operations Enterprise license key is valid or not.
     * 
     * @return  The {@link EnterpriseLicenseResult} with the result of the check
     * @throws EnterpriseLicenseException
     * @throws Exception
     */
    EnterpriseLicenseResult checkLicense(String licenseKey) throws EnterpriseLicenseException, Exception;
    
    /**
     * Checks if the currently installed vRealize Operations Advanced license is enforced.
     * 
     * @return The Boolean value of whether enterprise license is enforced or not
     * @throws Exception
     */
    boolean isLicenseEnforced() throws Exception;
}
