/*
 * Reads test.properties from user/conf/web under the directory named by the ALIVE_BASE system
 * property, once in the static initializer and again on each call to loadProperties. It keeps the
 * RMI switch, port and host, the mock mode and an external mock class name in static fields that
 * the getters read. When the file loads, any missing option falls back to its default: RMI off,
 * port 1299, host localhost.
 */
package com.galvarex.alive.vm;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.log4j.Logger;

public class TestProperties {
    
    private static final Logger logger = Logger.getLogger(TestProperties.class.getName());
    
    public enum MockMode {INTERNAL, EXTERNAL, RMI};
    private static boolean alivevm_rmi_enabled;
    private static int alivevm_rmi_port;
    private static String alivevmRmiHost;
    private static MockMode mockMode = MockMode.INTERNAL;
    private static String externalMockClassName = null;

    
	private static final String PROPFILENAME = "test.properties";

	static {
        loadProperties();
    }

	private TestProperties() {
	}

	/**
	 * Loads properties from test.properties
	 * @return Whether or not the properties have been loaded. An invalid properties file will result in only some properties successfully loaded.
	 */
	public static boolean loadProperties() {
	    // Only a valid mock_mode turns this true, and a mode other than INTERNAL also needs a
	    // non-blank mock class name. A file without mock_mode returns false and logs the warning
	    // below.
	    boolean returnValue= false;
	    try {
			// If ALIVE_BASE is not set, the path begins with the text null.
			String propFile = System.getProperty("ALIVE_BASE") + File.separator + "user" + File.separator + "conf" + File.separator + "web" + File.separator + PROPFILENAME;
			File file = new File(propFile);
			PropertiesConfiguration props = new PropertiesConfiguration();
			props.load(file);
        
			//optional properties
			alivevm_rmi_enabled = props.getBoolean("alivevm_rmi_enabled", false);
			alivevm_rmi_port = props.getInt("alivevm_rmi_port", 1299);
			alivevmRmiHost = props.getString("alive_rmi_host", "localhost");
			externalMockClassName = props.getString("mock_data_provider_class");
			String mockModeStr = props.getString("mock_mode");
			
			if (mockModeStr != null) {
			    try {
	                // valueOf is case-sensitive, so "rmi" throws and leaves mockMode unchanged.
	                // The mode is stored before the class-name check, so EXTERNAL without a class
	                // name is kept even though it is reported as invalid.
	                mockMode = MockMode.valueOf(mockModeStr);
	                if (!MockMode.INTERNAL.equals(mockMode) && (externalMockClassName == null || externalMockClassName.trim().isEmpty())) {
	                    logger.info("Specified non internal mock mode is invalid: The mock class name is undefined");
	                }
	                else {
	                    returnValue = true;
	                }
			    }
	            catch (IllegalArgumentException e) {
	                logger.info("Specified mock mode is invalid: "+ mockModeStr);
	            }
			}
			if (!returnValue)
			{
				logger.warn(PROPFILENAME + " file is corrupt or misconfigured");
			}
		} catch (ConfigurationException cex) {
		    // Both branches return false and leave every field as it was. Before any successful
		    // load, that means RMI off, port 0, host null and INTERNAL mode.
		    if (cex.getCause() instanceof FileNotFoundException) {
		        logger.info("No test properties defined.");
		    }
		    else {
		        logger.error(cex.getMessage());
		    }
		}
		return returnValue;
	}
	
	public static boolean isAlivevm_rmi_enabled() {
		return alivevm_rmi_enabled;
	}

	public static int getAlivevm_rmi_port() {
		return alivevm_rmi_port;
	}
	
	public static String getAlivevmRmiHost() {
		return alivevmRmiHost;
	}
    public static MockMode getMockMode() {
        return mockMode;
    }
    public static String getExternalMockClassName() {
        return externalMockClassName;
    }
	

}
