/*
 * Loads web.properties from the directory named by the WEB_CONF system property and converts its
 * values into the LDAP sync interval and the VM reload interval. loadProperties must run before
 * the getters give anything other than their initial zeros.
 */
package com.galvarex.alive.ui.util;

import java.io.File;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.log4j.Logger;

/**
 * Web module properties.
 */
public class WebProperties {
	private static final Logger logger = Logger.getLogger(WebProperties.class);
	private long ldapSyncInterval = 0;
	private int vmReloadEnvInfoInterval = 0;
	
	public long getLdapSyncInterval() {
		return ldapSyncInterval;
	}
	
	/**
	 * Interval between VM "reload env. info" calls.
	 */
	public int getVMReloadEnvInfoInterval() {
		return vmReloadEnvInfoInterval;
	}
	
	public boolean loadProperties() {
		boolean result = false;
		try {
			String fileName = System.getProperty("WEB_CONF") + File.separator + WebConstants.WEB_PROPFILENAME;
			PropertiesConfiguration props = new PropertiesConfiguration();
			props.load(fileName);
			// The file gives hours. The default of 1 gives 3,600,000 ms and 2 gives 7,200,000 ms.
			ldapSyncInterval = 60 * 60 * 1000L * props.getLong("ldapSyncInterval", 1L); // hours to ms
			vmReloadEnvInfoInterval = props.getInt("vmReloadEnvInfoInterval", 0);
			result = true;
		} catch (ConfigurationException e) {
			logger.error(e.getMessage());
			logger.info(e.getMessage(), e);
		}
		return result;
	}
}
