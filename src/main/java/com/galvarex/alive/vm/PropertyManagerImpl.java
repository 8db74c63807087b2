/*
 * Loads a properties file once in the constructor and answers PropertyManager queries from it,
 * each getter with a fixed default. A missing or unreadable file is logged and leaves the
 * properties empty, so each getter then returns its default. getPropertyManager fetches the Spring
 * bean "alivePropertyManager" instead of building one.
 */
package com.galvarex.alive.vm;

import com.galvarex.alive.util.VCOpsApiSpringContext;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;

public class PropertyManagerImpl implements PropertyManager {
	private static final Logger logger = Logger.getLogger(PropertyManagerImpl.class.getName());
	
	/**
	 * Property names read by the getters below.
	 */
	public static final String webLogin = "webLogin";
	public static final String extensionUseDNS = "extensionUseDNS";
	public static final String changeVIClientExtensionFile = "changeVIClientExtensionFile";
	public static final String registerVC = "registerVC";
	public static final String licEnforcement = "licEnforcement";
	public static final String productVersion = "productVersion";
	public static final String buildNumber = "buildNumber";
	public static final String licenseType = "licenseType";
	/**
	 * Returns whatever bean is registered under "alivePropertyManager", cast to the interface.
	 */
	public static PropertyManager getPropertyManager() { 
		
		return (PropertyManager) VCOpsApiSpringContext.getBean("alivePropertyManager");		
	}
	
	private Properties configuration = new Properties();

	/**
	 * The stream is closed in finally and errors on close are ignored.
	 */
	public PropertyManagerImpl(String propertyPath) {
		FileInputStream in = null;

		try {
			in = new FileInputStream(propertyPath);
			configuration.load(in);
		} catch (FileNotFoundException fnfe) {
			logger.error("configuration file " + propertyPath + " doesn't exist.");
		} catch (IOException ioe) {
			logger.error("Reading configuration file error: " + ioe.getMessage(), ioe);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public String getProperty(String key, String defaultValue) {
		return configuration.getProperty(key, defaultValue);
	}

	/**
	 * Defaults to true; any value other than "true" ignoring case gives false, so "yes" is false.
	 */
	public boolean useWebLogin() {
		String ret = configuration.getProperty(webLogin, "true");
		return ret.equalsIgnoreCase("true");
	}

	public boolean extensionServerUseDNS() {
		String ret = configuration.getProperty(extensionUseDNS, "false");
		return ret.equalsIgnoreCase("true");
	}

	public boolean changeVIClientExtensionFile() {
		String ret = configuration.getProperty(changeVIClientExtensionFile, "true");
		return ret.equalsIgnoreCase("true");
	}

	public boolean registerVC() {
		String ret = configuration.getProperty(registerVC, "true");
		return ret.equalsIgnoreCase("true");
	}

	/**
	 * The inverse test: only "false" in any case turns the check off, so "no" or an empty value
	 * still gives true.
	 */
	public boolean enforceCheck() {
		String ret = configuration.getProperty(licEnforcement, "true");
		return !ret.equalsIgnoreCase("false");
	}

	@Override
	public String getProductVersion() {
		// Version, build number and license type return fixed defaults when the property is
		// absent.
		return configuration.getProperty(productVersion, "5.0.0");
	}

	@Override
	public String getBuildNumber() {
		return configuration.getProperty(buildNumber, "000000");
	}

	@Override
	public String getLicenseType() {
		return configuration.getProperty(licenseType, "ENTERPRISE");
	}
}
