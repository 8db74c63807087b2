/*
 * Builds filesystem paths once, at class initialization, from the ALIVE_HOME, ALIVE_BASE and
 * WEB_HOME system properties and the USER_INSTALL_PATH environment variable. It also holds the
 * string keys for session attributes and heat map data. Beside these it keeps process-wide static
 * settings (history range, title keys, sort order, edition flags, VC version), each read and
 * written through a static getter and setter pair. isTimeRemainingStandard combines three of those
 * flags, so its answer depends on which setters have run before it is called.
 */
package com.galvarex.alive.ui.util;

import com.galvarex.alive.vm.util.DateRange;
import com.galvarex.alive.vm.util.EntitySortOrder;

import java.io.File;

public class WebConstants {
	/**
	 * The platform separator, so the paths below use "/" on Unix and "\" on Windows.
	 */
	private static final String FSEP = File.separator;

	/**
	 * Read only once, when the class loads. If the property is unset, getProperty returns null and
	 * every path built from it begins with the text "null".
	 */
	public final static String ALIVE_HOME = System.getProperty("ALIVE_HOME");
	public final static String ALIVE_BASE = System.getProperty("ALIVE_BASE");
	/**
	 * Begins with the separator, so it is absolute from the filesystem root and independent of
	 * ALIVE_HOME and ALIVE_BASE, for example "/data/vcops" on Unix.
	 */
	public final static String VCOPS_DATA_DIR = FSEP + "data" + FSEP + "vcops";

	/**
	 * Example on Unix with ALIVE_BASE "/opt/alive": this gives "/opt/alive/user", the conf dir
	 * gives "/opt/alive/user/conf", and ALIVE_CONF_DIR gives "/opt/alive/user/conf/web".
	 */
	public final static String ALIVE_BASE_USER_DIR = ALIVE_BASE + FSEP + "user";

	public final static String ALIVE_BASE_LOG_DIR = ALIVE_BASE_USER_DIR + FSEP + "log";
	public final static String ALIVE_BASE_CONF_DIR = ALIVE_BASE_USER_DIR + FSEP + "conf";
	public final static String ALIVE_CONF_DIR = ALIVE_BASE_CONF_DIR + FSEP + "web";

	/**
	 * Two levels above ALIVE_HOME, with the ".." segments kept as they are and not normalized, so
	 * the logs and conf paths below also carry them.
	 */
	public final static String TOMCAT_HOME = ALIVE_HOME + FSEP + ".." + FSEP + "..";
	public final static String TOMCAT_LOG_DIR = TOMCAT_HOME + FSEP + "logs";
	public final static String TOMCAT_CONF_DIR = TOMCAT_HOME + FSEP + "conf";
	
	/**
	 * Comes from an environment variable, not a system property. If the variable is absent, the
	 * path becomes "null" followed by the separator and "apache-activemq".
	 */
	public final static String MQ_HOME = System.getenv("USER_INSTALL_PATH") + FSEP + "apache-activemq";
	public final static String MQ_CONF_DIR = MQ_HOME + FSEP + "conf";
	public final static String LOG4JPROPFILENAME = "log4j.properties";
	
	public final static String ANALYTICS_HOME = ALIVE_BASE + FSEP + "analytics";
	/**
	 * Analytics conf sits under ALIVE_BASE_CONF_DIR, while ANALYTICS_HOME and its plugins sit
	 * directly under ALIVE_BASE, so the two are in separate trees.
	 */
	public final static String ANALYTICS_CONF_DIR = ALIVE_BASE_CONF_DIR + FSEP + "analytics";
	public final static String ANALYTICS_PLUGINS_DIR = ANALYTICS_HOME + FSEP + "plugins";
	public final static String ANALYTICS_LOG4J_PROP_FILE = ANALYTICS_CONF_DIR + FSEP + "log4j.properties";
	public final static String ANALYTICS_LOG4J_GROUPS_PROPERTIES_FILE = ALIVE_CONF_DIR + FSEP + "analyticsLog4jGroups.properties";
	
	public final static String COLLECTOR_ADAPTERS_DIR = ALIVE_BASE_USER_DIR + FSEP + "plugins" + FSEP + "inbound";
	public final static String COLLECTOR_LOG4J_GROUPS_PROPERTIES_FILE = ALIVE_CONF_DIR + FSEP + "collectorLog4jGroups.properties";
	
	public final static String ALIVE_LOG4J_GROUPS_PROPERTIES_FILE = ALIVE_CONF_DIR + FSEP + "aliveLog4jGroups.properties";
	public final static String ALIVE_LOG4J_PROP_FILE = ALIVE_CONF_DIR + FSEP + "log4j.properties";
	
	/**
	 * Ends with a separator so file names can be appended directly. The temp path on Unix is
	 * "/data/vcops/support/temp/".
	 */
	public final static String ALIVE_SUPPORT_BUNDLE_FOLDER_PATH = VCOPS_DATA_DIR + FSEP + "support" + FSEP;
	public final static String ALIVE_SUPPORT_BUNDLE_FOLDER_PATH_TEMP = ALIVE_SUPPORT_BUNDLE_FOLDER_PATH + "temp" + FSEP;

	/**
	 * Bare relative names that are not joined to any home directory here.
	 */
	public final static String WEB_WORKFOLDER = "work";
	public final static String WEB_CONFIGFOLDER = "config";
	public final static String WEB_PROPFILENAME = "web.properties";
	public final static String WEB_LOG4JPROPFILENAME = "log4j.properties";
	public final static String WEB_STD_LOG4JPROPFILENAME = "log4j_std.properties";
	
	public static final String RMI_DBMS = "DBMS";

	/**
	 * Not final, unlike the other paths: it is set when the class loads, but any code can reassign
	 * it later.
	 */
	public static String WEB_HOME = System.getProperty("WEB_HOME");
	
	// Session keys
	public static final String USER_STRUCT_KEY = "userStruct";
	public static final String USER_KEY = "user";
	public static final String USER_SETTINGS_KEY = "userSettings";
	public static final String VC_AUTHENTICATED_KEY = "vcAuthenticated";
	public static final String CLIENT_TIMEZONE_KEY = "clientTimeZone";
	public static final String LOCALIZED_FORMATTER_KEY = "localizedFormatter";
	public static final String MSG_BUNDLE_KEY = "bundle";
	public static final String MSG_BUNDLE_KEY_JSON = "bundleJson";
	public static final String HIERARCHY_SORTORDER_KEY = "hierarchySortOrder";
	public static final String VC_SESSIONID_KEY = "vcSessionId_vcops";
	public static final String VC_SERVERGUID_KEY = "vcServerGuid_vcops";
	//holds boolean that signals if vc authentication has been already executed
	public static final String VC_AUTHENTICATION_EXECUTED_KEY = "vcAuthenticationExecuted";

	public static final String TIMEZONE_INVALID_KEY = "timezoneInvalid";
	public static final String LICENSE_EXPIRED_KEY = "licenseExpired";
	public static final String VM_NUMBER_OVERUSED_KEY = "vmNumberOverused";
	public static final String HAS_LICENSE_KEY = "lic";

	
	// Heat Map Config keys
	public static final String HEATMAP_CONFIG_MAP = "heatMapConfigMap";
	public static final String HEATMAP_CONFIG = "heatMapConfig";
	public static final String HEATMAP_INFO_LIST = "heatMapInfoList";
	public static final String ILOG_CHARTS_PREFIX = "ILOGCharts_";
	public static final String MASHUP_CHART_ID = "MashupChart";
	public static final String HEATMAP_CHART_ID = "HeatMapChart";

	public static String DEFAULT_ADMIN_PASSWORD = "admin";
	
	private static String defaultFontName = "DejaVMUni.ttf";
	
	public final static String IS_EXTERNAL_VIEW = "loadedFromExternalView";
	public final static String licenseState = "licenseState";
	private static String vc_version;
	
	/**
	 * These and the settings below are shared by every caller in the JVM. Only the calc-type flag
	 * is declared volatile.
	 */
	private static boolean isStandard;
	private static boolean isAdvanced;
	private static boolean isEnterprise;
	/**
	 * Defaults to true, so until setVASetup(false) is called, isTimeRemainingStandard depends only
	 * on isStandard and the calc-type flag.
	 */
	private static boolean isVASetup = true;
	
	//note that when not a VA setup, isTimeRemainingStandard() will always return 'true'
	private static volatile boolean isTimeRemainingStandardCalcType;
	
	/**
	 * Used until setShowHistoryRange replaces it. The setter stores whatever it is given, null
	 * included.
	 */
	private static DateRange showHistoryRange = DateRange.LAST_6_HOUR; 
	/**
	 * Key of string of title for virtual machine.
	 */
	private static int vmTitleKey = 0;
	/**
	 * Key of string of title for an esx.
	 */
	private static int esxTitleKey = 0;
	/**
	 * Value is true if the spin workload option is set for vm.
	 */
	private static boolean spinWorkload = false;
	

	private static EntitySortOrder hierarchySortOrder = EntitySortOrder.PARENT_AND_NAME;
	
	private static boolean showResourceDetailsAlways = false;
	
	/**
	 * A public mutable flag that is read and written directly, with no accessor.
	 */
	public static boolean realData = true;

	/**
	 * setValue changes the string on the shared enum constant, so the new value is seen by every
	 * user of BROWSER or HOST in the JVM.
	 */
	public enum TimePreference {
		BROWSER("Browser"), 
		HOST("Host");
		
		private String value;

		private TimePreference(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
	
	/**
	 * Like TimePreference, setValue changes DARK or LIGHT for the whole JVM.
	 */
	public enum ColorScheme {
		DARK("dark"),
		LIGHT("light");
		
		private String value;
		
		private ColorScheme(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
	
	public static DateRange getShowHistoryRange() {
		return showHistoryRange;
	}

	public static void setShowHistoryRange(DateRange showHistoryRange) {
		WebConstants.showHistoryRange = showHistoryRange;
	}

	public static int getVmTitleKey() {
		return vmTitleKey;
	}

	public static void setVmTitleKey(int vmTitleKey) {
		WebConstants.vmTitleKey = vmTitleKey;
	}

	public static int getEsxTitleKey() {
		return esxTitleKey;
	}

	public static void setEsxTitleKey(int esxTitleKey) {
		WebConstants.esxTitleKey = esxTitleKey;
	}

	public static boolean isSpinWorkload() {
		return spinWorkload;	
	}

	public static void setSpinWorkload(boolean spinWorkload) {
		WebConstants.spinWorkload = spinWorkload;
	}	
	
	public static EntitySortOrder getHierarchySortOrder() {
		return hierarchySortOrder;
	}
	
	public static void setHierarchySortOrder(EntitySortOrder hierarchySortOrder) {
		WebConstants.hierarchySortOrder = hierarchySortOrder;
	}
	
	public static boolean isShowResourceDetailsAlways() {
		return showResourceDetailsAlways;
	}

	public static void setShowResourceDetailsAlways(
			boolean showResourceDetailsAlways) {
		WebConstants.showResourceDetailsAlways = showResourceDetailsAlways;
	}
	
	public static String getDefaultFontName() {
		return defaultFontName;
	}
	
	public static void setDefaultFontName(String defaultFontName) {
		WebConstants.defaultFontName = defaultFontName;
	}
	
	/**
	 * Returns null until setVc_version has been called.
	 */
	public static String getVc_version() {
		return vc_version;
	}
	
	public static void setVc_version(String vcVersion) {
		vc_version = vcVersion;
	}

	public static boolean isStandard() {
		return isStandard;
	}

	public static void setStandard(boolean isStandard) {
		WebConstants.isStandard = isStandard;
	}

	public static boolean isAdvanced() {
		return isAdvanced;
	}

	public static void setAdvanced(boolean isAdvanced) {
		WebConstants.isAdvanced = isAdvanced;
	}

	public static boolean isEnterprise() {
		return isEnterprise;
	}

	public static void setEnterprise(boolean isEnterprise) {
		WebConstants.isEnterprise = isEnterprise;
	}

	public static boolean isVASetup() {
		return isVASetup;
	}

	public static void setVASetup(boolean isVASetup) {
		WebConstants.isVASetup = isVASetup;
	}

	public static boolean isTimeRemainingStandardCalcType() {
		return isTimeRemainingStandardCalcType;
	}

	public static void setTimeRemainingStandardCalcType(boolean isTimeRemainingStandardCalcType) {
		WebConstants.isTimeRemainingStandardCalcType = isTimeRemainingStandardCalcType;
	}
	
	/**
	 * Example: with isVASetup true, isStandard false and the calc-type flag false, this returns
	 * false. Setting either of the last two to true makes it return true.
	 */
	public static boolean isTimeRemainingStandard() {
		return !isVASetup || isStandard || isTimeRemainingStandardCalcType;
	}	
	
}
