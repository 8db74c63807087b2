package com.vmware.licensecheck;

import org.apache.log4j.Logger;

/**
 * Stand-in for the licence-check library: checks licence keys against licence definition
 * files. The stand-in has no key format and no definition it could accept: it refuses every
 * key as an invalid serial number.
 */
public class LicenseChecker {

    private static final Logger logger = Logger.getLogger(LicenseChecker.class);

    /**
     * Checks a licence key for a product and version against the definition files at the path.
     * @throws SerialNumException always: the key is not a valid serial number
     * @throws DLFException a definition file cannot be used
     */
    public LicenseAttributes checkSerial(String serial, String productVersion, String productName, String dlfPath)
            throws DLFException, SerialNumException {
        // Unlike the licence-check library, this stub reads neither serial nor dlfPath, so it
        // never throws DLFException.
        logger.info("Licence key for " + productName + " " + productVersion + " refused by the stand-in check");
        throw new SerialNumException("Invalid serial number");
    }
}
