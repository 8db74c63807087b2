/*
 * Holds one user's UI preferences with built-in defaults: browser time, dark scheme, refresh rate
 * 120, navigation "1", and title keys 0. The constructors override these defaults. The JSON
 * constructor replaces only keys that are present and non-null, so a partial object keeps the
 * defaults for the rest. getColorScheme depends on an edition check and may not return the stored
 * value.
 */
package com.galvarex.alive.ui.util;

import com.galvarex.alive.util.LogUtil;

import java.io.Serializable;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a user's UI preferences.
 * 
 */
public class UserSettings implements Serializable {

	private static final long serialVersionUID = -2536587282150547566L;
	
	private static final Logger logger = Logger.getLogger(UserSettings.class);
	
	/**
	 * Field initializers run before any constructor body. The no-arg constructor and missing JSON
	 * keys therefore keep these values.
	 */
	private String timePreference = WebConstants.TimePreference.BROWSER.getValue();
	private String colorScheme = WebConstants.ColorScheme.DARK.getValue();
	private Integer refreshRate = 120;
	private String navigationShow = "1";
	private Integer vmTitleKey = 0;
	private Integer esxTitleKey = 0;

	
	public UserSettings() {}
	
	public UserSettings(String timePreference, String colorScheme,
			Integer refreshRate,
			String navigationShow, Integer vmTitleKey, Integer esxTitleKey, String vcSessionId,
			String[] vcServerSessionIds, String[] vcIds, boolean isVCAuthenticatedUser) {
		super();
		this.timePreference = timePreference;
		this.colorScheme = colorScheme;
		this.refreshRate = refreshRate;
		this.navigationShow = navigationShow;
		this.vmTitleKey = vmTitleKey;
		this.esxTitleKey = esxTitleKey;
	}

	/**
	 * Minimum constructor
	 */
	public UserSettings(String timePreference, String colorScheme, JSONObject additionalSettingsJsonObject) throws JSONException{
		// Any exception is logged and swallowed, including org.json's JSONException when a value
		// is not numeric, so construction still succeeds. Fields set before the failure keep their
		// new values, and later ones keep their defaults. For example,
		// {"refreshRate":"abc","vmTitleKey":5} leaves refreshRate at 120 and vmTitleKey at 0.
		try{
			this.timePreference = timePreference;
			this.colorScheme = colorScheme;
			// A null object sets only the time preference and color scheme. Every other field
			// keeps its default.
			if(additionalSettingsJsonObject!=null){
				Integer refreshRate = this.refreshRate;
				// In org.json, isNull is true both for a missing key and for an explicit JSON
				// null, so either case keeps the current value.
				if(!additionalSettingsJsonObject.isNull("refreshRate")){
					refreshRate = additionalSettingsJsonObject.getInt("refreshRate");
				}
				this.refreshRate = refreshRate;
				
				String navigationShow = this.navigationShow;
				if(!additionalSettingsJsonObject.isNull("navigationShow")){
					navigationShow = additionalSettingsJsonObject.getString("navigationShow");
				}
				this.navigationShow = navigationShow;
				
				Integer vmTitleKey = this.vmTitleKey;
				if(!additionalSettingsJsonObject.isNull("vmTitleKey")){
					vmTitleKey = additionalSettingsJsonObject.getInt("vmTitleKey");
				}
				this.vmTitleKey = vmTitleKey;
				
				Integer esxTitleKey = this.esxTitleKey;
				if(!additionalSettingsJsonObject.isNull("esxTitleKey")){
					esxTitleKey = additionalSettingsJsonObject.getInt("esxTitleKey");
				}
				this.esxTitleKey = esxTitleKey;
			}	
		}catch(Exception e){
			LogUtil.log(logger, e.getMessage(), e);
		}	
	}

	public String getTimePreference() {
		return timePreference;
	}
	
	public void setTimePreference(String timePreference) {
		this.timePreference = timePreference;
	}
	
	public String getColorScheme() {
		// Returns the stored scheme only when WebConstants.isEnterprise() is true; otherwise it
		// returns the LIGHT value. The result can therefore differ from what setColorScheme
		// stored.
		return WebConstants.isEnterprise() ? colorScheme : WebConstants.ColorScheme.LIGHT.getValue();
	}
	
	public void setColorScheme(String colorScheme) {
		this.colorScheme = colorScheme;
	}
	
	public Integer getRefreshRate() {
		return refreshRate;
	}
	
	public void setRefreshRate(Integer refreshRate) {
		this.refreshRate = refreshRate;
	}

	public String getNavigationShow() {
		return navigationShow;
	}

	public void setNavigationShow(String navigationShow) {
		this.navigationShow = navigationShow;
	}
	
	public Integer getVmTitleKey() {
		return vmTitleKey;
	}

	public void setVmTitleKey(Integer vmTitleKey) {
		this.vmTitleKey = vmTitleKey;
	}

	/**
	 * The esx title key is currently fixed; the stored esxTitleKey is not used.
	 * 
	 * @return always 1
	 */
	public Integer getEsxTitleKey() {
		return 1;
	}

	public void setEsxTitleKey(Integer esxTitleKey) {
		this.esxTitleKey = esxTitleKey;
	}
}
