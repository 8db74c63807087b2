/*
 * Contract for chart data objects that render themselves as JSON, plus shared constants: color
 * names paired with hex strings, an AWT green, and series label texts. Interface fields are
 * implicitly public static final, so none of these can be reassigned.
 */
package com.galvarex.alive.vm.util;

import java.awt.Color;

import org.json.JSONException;
import org.json.JSONObject;

public interface WorkloadChartData {

	/**
	 * The names "grey" and "unknown" pair with the hex values COLOR_GREY_STRING and
	 * COLOR_UNKNOWN_STRING below.
	 */
	public static String COLOR_GREY = "grey";
	public static String COLOR_UNKNOWN = "unknown";
	public static String COLOR_GREY_STRING = "#cccccc";
	public static String COLOR_UNKNOWN_STRING = "#5b90d8";

	/**
	 * A single shared, unchangeable java.awt.Color instance with RGB 46, 174, 56.
	 */
	public static Color GREEN = new Color(46, 174, 56);

	/**
	 * These labels are compile-time String constants, so the compiler copies them into using
	 * classes, and changing one requires recompiling those classes.
	 */
	public static String CONFIGURED = "Configured";
	public static String MAX_USAGE = "Max Usage";
	public static String MAX_OBSERVED = "Max Observed";
	public static String READ_MAX_OBSERVED = "Read Max Observed";
	public static String WRITE_MAX_OBSERVED = "Write Max Observed";
	public static String OVERHEAD = "Overhead";
	public static String DEMAND = "Demand";
	public static String USABLE = "Usable";
	public static String USAGE = "Usage";
	public static String USED = "Used";
	public static String CAPACITY = "Capacity";
	public static String ESTIMATED_CAPACITY = "Estimated Capacity";
	public static String ESTIMATED_READ_CAPACITY = "Estimated Read Capacity";
	public static String ESTIMATED_WRITE_CAPACITY = "Estimated Write Capacity";
	public static String RESERVED = "Reserved";
	public static String LIMIT = "Limit";
	public static String ENTITLEMENT = "Entitlement";

	public JSONObject getJsonObject() throws JSONException;
	
}
