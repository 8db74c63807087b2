/*
 * Read access to configuration: string lookup with a default, boolean feature flags, and license
 * and product strings.
 */
package com.galvarex.alive.vm;

public interface PropertyManager {
	public String getProperty(String key, String defaultValue);

	public boolean useWebLogin();
	public boolean extensionServerUseDNS();
	public boolean changeVIClientExtensionFile();
	public boolean registerVC();
	public boolean enforceCheck();

	public String getLicenseType();
	public String getProductVersion();
	public String getBuildNumber();
}
