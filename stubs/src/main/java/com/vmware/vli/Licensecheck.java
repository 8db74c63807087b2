package com.vmware.vli;

import org.apache.log4j.Logger;

/**
 * Stand-in for the licence-check library (vli): checks licence keys against licence
 * definition files. The stand-in has no key format and no definition it could accept: it
 * refuses every key as an invalid serial.
 */
public class Licensecheck {

    private static final Logger logger = Logger.getLogger(Licensecheck.class);

    /** Why a key did not pass. */
    public enum Result {
        /** The key is not a valid serial number. */
        INVALID_SERIAL,
        /** The key has expired. */
        EXPIRED_SERIAL
    }

    /**
     * Checks a licence key for a product and version against the definition files at the path.
     * @throws LicensecheckException always, with {@link Result#INVALID_SERIAL}
     */
    public LicenseAttr checkSerial(String serial, String productVersion, String productName, String path)
            throws LicensecheckException {
        logger.info("Licence key for " + productName + " " + productVersion + " refused by the stand-in check");
        throw new LicensecheckException(Result.INVALID_SERIAL);
    }
}
