package com.galvarex.alive.ui.util;

import java.util.Properties;

/**
 * Util class to hold current message bundle specific to each thread
 *
 */
public class MessageBundleVariable {
	
	/**
	 * Each thread sees only the Properties it set itself; get returns null until set is called on
	 * that thread.
	 */
	private static ThreadLocal<Properties> bundle = new ThreadLocal<Properties>();
	
	public static void set(Properties properties){
		bundle.set(properties);
	}
	
	public static Properties get(){
		return bundle.get();
	}
}
