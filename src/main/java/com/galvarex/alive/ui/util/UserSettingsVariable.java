package com.galvarex.alive.ui.util;

/**
 * A util class to hold user settings ThreadLocal-ized
 * 
 */
public class UserSettingsVariable {

	/**
	 * Each thread sees only the settings it stored itself; get returns null until set is called on
	 * that thread.
	 */
	private static ThreadLocal<UserSettings> settings = new ThreadLocal<UserSettings>();
	
	public static void set(UserSettings userSettings){
		settings.set(userSettings);
	}
	
	public static UserSettings get(){
		return settings.get();
	}
}
