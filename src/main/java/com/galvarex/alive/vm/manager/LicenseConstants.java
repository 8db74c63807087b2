package com.galvarex.alive.vm.manager;

import org.apache.log4j.Logger;

/**
 * LicenseConstants class. Stores state enums for licensing
 * status.
 */

public class LicenseConstants {

	// license status in reference to the vCenter;
	// NoVCAccess = couldn't reach the vCenter;
	// Licensed = vCenter licensed;
	// Unlicensed = vCenter unlicensed;
	// Overlicensed = vCenter overlicensed;
	// Expired = vCenter license expired;
	public enum LicenseState {
		/**
		 * The trailing comma is legal Java and adds no constant.
		 */
		NoVCAccess, Licensed, Unlicensed, Overlicensed, Expired, 
	};

	// decode error codes;
	// INVALID_DLF_PATH = license file not found on the file system;
	// CORRUPTED_DLF = license file found but can't be decoded;
	// NO_DLF = no license was read;
	// EXPIRED = license has expired;
	public enum LicenseDecodeError {
		UNKNOWN, INVALID_DLF_PATH, CORRUPTED_DLF, NO_DLF, EXPIRED, UNREADABLE_PROPERTIES
	};

	public static final String VCOPS_PRODUCT_NAME = "VMware vCenter Operations";
	public static final String VCOPS_DISPLAY_NAME = "vCenter Operations Manager";
	public static final String VCOPS_PRODUCT_VERSION = "5.0";
	public static final String VCOPS_ENTITY_ID = "vcops";
	private static final String PATH_DIR_PREFIX = "dir://";
	public static final String EXPIRATION_DATE = "expirationDate";

	public static final long LicenseDecodeError_UNKNOWN = 0;
	public static final long LicenseDecodeError_INVALID_DLF_PATH = 1;
	public static final long LicenseDecodeError_CORRUPTED_DLF = 2;
	public static final long LicenseDecodeError_NO_DLF = 3;
	public static final long LicenseDecodeError_EXPIRED = 4;
	/**
	 * This has the same value as LicenseDecodeError_EXPIRED, so these numbers cannot tell the two
	 * errors apart.
	 */
	public static final long LicenseDecodeError_UNREADABLE_PROPERTIES = 4;
	/**
	 * 5 * 60 * 1000 = 300000 ms, the time getLicenseState reuses a serial before re-reading the
	 * DB.
	 */
	public static final long LICENSE_CACHE_EXPIRY_IN_MSEC = (5 * 60 * 1000);
	/**
	 * 3 * 24 * 60 * 60 * 1000 = 259200000 ms, which still fits an int before it is widened to
	 * long.
	 */
	public static final long PERM_LICENSE_CACHE_EXPIRY_IN_MSEC = (3 * 24 * 60 *60 * 1000);
	public static final String ENTERPRISE_LIC_KEY_NAME_IN_SCHEMA = "entLicenseKey";
	
	/* Licensing */
	public static String stdDLFFileName = "license-vco-50-e1-t1-201103";
	public static String advDLFFileName = "license-vco-50-e2-t1-201103";
	public static String entDLFFileName = "license-vco-50-e3-t1-201103";
	
	/**
	 * checkLicense only produces the first four; FAILED is never set in the code shown.
	 */
	public enum EnterpriseLicenseState {
		SUCCESS, INVALID_SERIAL, EXPIRED_SERIAL, UNKNOWN_FAILURE,FAILED
	};
	
	private static Logger log = Logger.getLogger(LicenseConstants.class);
	
}
