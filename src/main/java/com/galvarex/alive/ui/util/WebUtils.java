/*
 * Static helpers for the web layer: they turn period codes into start/end time pairs, build JSON
 * and HTML-escaped strings for pages, format metric numbers, look up alert type names and icons,
 * and run a few file, font and system operations. Period codes go from getDateRange into
 * getCalendarRange, which either shifts a rolling window back from a reference time or snaps
 * calendar fields to day, week, month or year boundaries. Escaping is layered: htmlEscape builds
 * on escapeHtml and its character map, encodeJSON adds JSON string escaping on top, and
 * unescapeLink can restore anchor tags afterwards. Shared state is static: the alert type table,
 * the date range list, the compiled patterns, the lazily loaded font and the escape map.
 */
package com.galvarex.alive.ui.util;

import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.common.util.Pair;
import com.galvarex.alive.common.util.ResourceDatasourceCache;
import com.galvarex.alive.util.CommandExecutor;
import com.galvarex.alive.util.LogUtil;
import com.galvarex.alive.vm.util.DateRange;
import com.galvarex.alive.vm.util.EntityType;
import com.galvarex.alive.vm.util.MetricInfo;
import com.vmware.vcops.alerts.AlertSubType;
import com.vmware.vcops.alerts.AlertType;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.Cookie;

import org.apache.commons.lang.UnhandledException;
import org.apache.commons.lang.xwork.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class WebUtils {

	private static final Logger logger = Logger.getLogger(WebUtils.class.getName());

	/**
	 * Lookup table for alert labels and icons, keyed "type_N" with an optional nested "subtypes"
	 * object keyed "subtype_M". It is filled by the static block below; if parsing throws, the
	 * exception is swallowed and the field stays null.
	 */
	public static JSONObject alertTypeInfoObject = null;
	/**
	 * A name passes only if it has at least one character and every character is a letter, digit,
	 * underscore, hyphen, dot, parenthesis or space, so an empty name fails.
	 */
	private static final String CORRECT_FILENAME = "^[a-zA-Z_0-9\\-.() ]+$";
	/**
	 * The five characters isHacked looks for in a request value.
	 */
	private static final String[] unexpectedRequestParamCharacters = {"\"", "&", "'", "<", ">"};
	/**
	 * Matches an instance marker of the form #$<...>$#. The .+ is greedy, so a key with two
	 * markers gives one match running from the first "#$<" to the last ">$#".
	 */
	public static Pattern instancePattern = Pattern.compile("#\\$<.+>\\$#");
	/**
	 * Matches an anchor element after one round of HTML escaping, such as &lt;a
	 * href=...&gt;text&lt;/a&gt;. The tag body may not contain another escaped angle bracket, and
	 * the link text may not contain an escaped less-than.
	 */
	public static Pattern linkPattern1 = Pattern.compile("&lt;\\s*a(?:(?!&lt;|&gt;).)+&gt;(?:(?!&lt;).)+&lt;\\s*/\\s*a\\s*&gt;");
	/**
	 * The same anchor shape after two rounds of escaping, where each ampersand has itself become
	 * &amp;.
	 */
	public static Pattern linkPattern2 = Pattern.compile("&amp;lt;\\s*a(?:(?!&amp;lt;|&amp;gt;).)+&amp;gt;(?:(?!&amp;lt;).)+&amp;lt;\\s*/\\s*a\\s*&amp;gt;");
	/**
	 * Zero or more directory segments of letters, digits, underscores or hyphens, each ending in a
	 * slash or backslash, then a file name with optional dot extensions. Dots are allowed only
	 * before a non-empty extension, so a segment such as ".." does not match.
	 */
	private static final String CORRECT_LOG_FILE_PATH = "^([a-zA-Z_0-9\\-]+(/|\\\\))*[a-zA-Z_0-9\\-() ]*(\\.[a-zA-Z_0-9\\-() ]+)*$";

	static {
		// org.json's parser accepts the unquoted keys used here. Only some subtypes also carry a
		// numeric "subtype" field; getAlertTypeInfo reads only "img" and "name".
		try {
			alertTypeInfoObject = new JSONObject("{type_0: {img: \"alertType_0.png\", name: \"Resource Alert\"}," +
		                           "type_1: {img: \"alertType_1.png\", name: \"Tier Alert\"}," +
		                           "type_2: {img: \"alertType_2.png\", name: \"Application Alert\"}," +
		                           "type_3: {img: \"alertType_3.png\", name: \"FP Prediction Alert\"}," +
		                           "type_4: {img: \"alertType_4.png\", name: \"FP Generation Alert\"}," +
		                           "type_7: {img: \"alertType_7.png\", name: \"Smart Alert\", subtypes: {" +
		                           		"subtype_0: {img: \"alertType_7_0.png\", name: \"Early Warning\"}," +
		                           		"subtype_1: {img: \"alertType_7_1.png\", name: \"KPI Breach\"}," +
		                           		"subtype_2: {img: \"alertType_7_2.png\", name: \"KPI Prediction\"}}}," +
	                               "type_8: {img: \"alertType_8.png\", name: \"Classic Alert\", subtypes: {" +
	                            	   "subtype_3: {img: \"alertType_8_3.png\", name: \"KPI HT Breach\"}," +
			                       	   "subtype_4: {img: \"alertType_8_4.png\", name: \"Notification\"}," +
                               		   "subtype_7: {img: \"alertType_8_7.png\", name: \"Abnormality\"}}}," +
		                           "type_9: {img: \"alertType_9.png\", name: \"Administrative Alert\", subtypes: {" +
		                           		"subtype_5: {subtype: 5, img: \"alertType_9_5.png\", name: \"System\"}," +
		                           		"subtype_6: {subtype: 6, img: \"alertType_9_6.png\", name: \"Environment\"}}}," +
		                           "type_10: {img: \"alertType_10.png\", name: \"Health\", subtypes: {" +
		                           		"subtype_8: {subtype: 8, img: \"alertType_10_8.png\", name: \"Workload\"}," +
			                           	"subtype_9: {subtype: 9, img: \"alertType_10_9.png\", name: \"Anomalies\"}," +
	                           			"subtype_10: {subtype: 10, img: \"alertType_10_10.png\", name: \"Faults\"}}}," +
	                           	  "type_11: {img: \"alertType_11.png\", name: \"Risk Alert\", subtypes: {" +
	                           			"subtype_11: {subtype: 11, img: \"alertType_11_11.png\", name: \"Time Remaining\"}," +
	                           			"subtype_12: {subtype: 12, img: \"alertType_11_12.png\", name: \"Capacity Remaining\"}," +
                           				"subtype_13: {subtype: 13, img: \"alertType_11_13.png\", name: \"Stress\"}}}," +
                           		  "type_12: {img: \"alertType_12.png\", name: \"Efficiency Alert\", subtypes: {" +
                       				"subtype_14: {subtype: 14, img: \"alertType_12_14.png\", name: \"Waste\"}," +
                       				"subtype_15: {subtype: 15, img: \"alertType_12_15.png\", name: \"Density\"}}}" +
		                           "}");
		} catch (Exception e) {
		}
	}

	/**
	 * Ranges in insertion order. LAST_60_DAYS, LAST_90_DAYS, LAST_6_MONTHS and LAST_YEAR are
	 * handled by getCalendarRange but are not in this list.
	 */
	public static List<DateRange> usedDateRanges;

	static {
		usedDateRanges = new ArrayList<DateRange>();
		usedDateRanges.add(DateRange.LAST_HOUR);
		usedDateRanges.add(DateRange.LAST_6_HOUR);
		usedDateRanges.add(DateRange.LAST_12_HOUR);
		usedDateRanges.add(DateRange.LAST_24_HOUR);
		usedDateRanges.add(DateRange.LAST_7_DAYS);
		usedDateRanges.add(DateRange.LAST_30_DAYS);
		usedDateRanges.add(DateRange.CURRENT_MONTH);
		usedDateRanges.add(DateRange.TODAY);
		usedDateRanges.add(DateRange.LAST_DAY);
		usedDateRanges.add(DateRange.LAST_WEEK);
		usedDateRanges.add(DateRange.LAST_MONTH);
	}

	/**
	 * Passes a null reference time, so getCalendarRange uses the current system time.
	 */
	public static Pair<Long, Long> getDateRange(String periodLength, Boolean appendFeatureSection) throws Exception {
		return getDateRange(periodLength, appendFeatureSection, null);
	}

	/**
	 * Converts the calendar pair from getCalendarRange into epoch milliseconds, start first and
	 * end second.
	 */
	public static Pair<Long, Long> getDateRange(String periodLength, Boolean appendFeatureSection, Long now) throws Exception {
		Pair<Calendar, Calendar> calendarRange = getCalendarRange(periodLength, appendFeatureSection, now);
		if (calendarRange != null) {
			return new Pair<Long, Long>(((Calendar)calendarRange.getfirst()).getTimeInMillis(),
					((Calendar)calendarRange.getsecond()).getTimeInMillis());
		} else {
			throw new Exception("Don't able to retrieve calendarRange for periodLength - '" + periodLength + "'");
		}
	}

	/**
	 * Passes a null reference time, so rolling windows end at the current system time.
	 */
	public static Pair<Calendar, Calendar> getCalendarRange(String periodLength, Boolean appendFeatureSection) throws Exception {
		return getCalendarRange(periodLength, appendFeatureSection, null);
	}

	/**
	 * Accepts either a plain range code or "<code>_n", which moves the window n whole lengths into
	 * the past. Rolling ranges (hours and day counts) are measured from now. Calendar ranges
	 * (month, today, day, week, year) are read from the live clock in c and do not use now. An
	 * unknown code leaves both calendars cleared.
	 */
	public static Pair<Calendar, Calendar> getCalendarRange(String periodLength, Boolean appendFeatureSection, Long now) throws Exception {
		Calendar startDateCalendar = Calendar.getInstance();
		// Both copies come from one Calendar.getInstance call, so c and the two results share a
		// time zone and the same "current" instant.
		Calendar endDateCalendar = (Calendar)startDateCalendar.clone();
		Calendar c = (Calendar)startDateCalendar.clone();

		// Clearing drops every field, so the set(...) calls below fully define the date and leave
		// the milliseconds at zero.
		startDateCalendar.clear();
		endDateCalendar.clear();
		long futureShiftMillis = 0;
		if (now == null) {
			now = System.currentTimeMillis();
		}
		// Only the rolling branches assign these. Calendar branches leave them at 0, which skips
		// the millisecond override at the end.
		long startTime = 0, endTime = 0;

		if (periodLength.equals(DateRange.LAST_HOUR.getRange())) {
			// When requested, the end is pushed past now to leave room for future or predicted
			// data. The extra time grows with the range, from 15 minutes here to 2 days for 30
			// days.
			if (appendFeatureSection != null && appendFeatureSection) {
				futureShiftMillis = 15*60*1000;
			}
			startTime = now - 3600000;
			endTime = now + futureShiftMillis;
		} else if (periodLength.startsWith(DateRange.LAST_HOUR.getRange() + "_")) {
			// The number after the last underscore is parsed. A non-numeric suffix throws
			// NumberFormatException out of this method.
			long intervalLength = Long.parseLong(periodLength.substring(periodLength.lastIndexOf("_")+1));
			startTime = now - 3600000 * (intervalLength + 1);
			endTime = now - 3600000 * intervalLength;
		} else if (periodLength.equals(DateRange.LAST_6_HOUR.getRange())) {
			if (appendFeatureSection != null && appendFeatureSection) {
				futureShiftMillis = 60*60*1000;
			}
			startTime = now - 6 * 3600000;
			endTime = now + futureShiftMillis;
		} else if (periodLength.startsWith(DateRange.LAST_6_HOUR.getRange() + "_")) {
			long intervalLength = Long.parseLong(periodLength.substring(periodLength.lastIndexOf("_")+1));
			startTime = now - 6 * 3600000 * (intervalLength + 1);
			endTime = now - 6 * 3600000 * intervalLength;
		} else if (periodLength.equals(DateRange.LAST_12_HOUR.getRange())) {
			if (appendFeatureSection != null && appendFeatureSection) {
				futureShiftMillis = 2*60*60*1000;
			}
			startTime = now - 12 * 3600000;
			endTime = now + futureShiftMillis;
		} else if (periodLength.startsWith(DateRange.LAST_12_HOUR.getRange() + "_")) {
			long intervalLength = Long.parseLong(periodLength.substring(periodLength.lastIndexOf("_")+1));
			startTime = now - 12 * 3600000 * (intervalLength + 1);
			endTime = now - 12 * 3600000 * intervalLength;
		} else if (periodLength.equals(DateRange.LAST_24_HOUR.getRange())) {
			if (appendFeatureSection != null && appendFeatureSection) {
				futureShiftMillis = 4*60*60*1000;
			}
			startTime = now - 1 * 24 * 3600000;
			endTime = now + futureShiftMillis;
		} else if (periodLength.startsWith(DateRange.LAST_24_HOUR.getRange() + "_")) {
			long intervalLength = Long.parseLong(periodLength.substring(periodLength.lastIndexOf("_")+1));
			startTime = now - 1 * 24 * 3600000 * (intervalLength + 1);
			endTime = now - 1 * 24 * 3600000 * intervalLength;
		} else if (periodLength.equals(DateRange.LAST_7_DAYS.getRange())) {
			if (appendFeatureSection != null && appendFeatureSection) {
				futureShiftMillis = 24*60*60*1000;
			}
			startTime = now - 7 * 24 * 3600000;
			endTime = now + futureShiftMillis;
		} else if (periodLength.startsWith(DateRange.LAST_7_DAYS.getRange() + "_")) {
			long intervalLength = Long.parseLong(periodLength.substring(periodLength.lastIndexOf("_")+1));
			startTime = now - 7 * 24 * 3600000 * (intervalLength + 1);
			endTime = now - 7 * 24 * 3600000 * intervalLength;
		} else if (periodLength.equals(DateRange.LAST_30_DAYS.getRange())) {
			if (appendFeatureSection != null && appendFeatureSection) {
				futureShiftMillis = 2*24*60*60*1000;
			}
			// The L suffix matters here: 30 * 24 * 3600000 is 2,592,000,000, which is more than an
			// int can hold. The 7-day product, 604,800,000, still fits in an int.
			startTime = now - 30 * 24 * 3600000L;
			endTime = now + futureShiftMillis;
		} else if (periodLength.startsWith(DateRange.LAST_30_DAYS.getRange() + "_")) {
			long intervalLength = Long.parseLong(periodLength.substring(periodLength.lastIndexOf("_")+1));
			startTime = now - 30 * 24 * 3600000L * (intervalLength + 1);
			endTime = now - 30 * 24 * 3600000L * intervalLength;
		} else if (periodLength.equals(DateRange.LAST_60_DAYS.getRange())) {
			startTime = now - 60 * 24 * 3600000L;
			endTime = now;
		} else if (periodLength.startsWith(DateRange.LAST_60_DAYS.getRange() + "_")) {
			long intervalLength = Long.parseLong(periodLength.substring(periodLength.lastIndexOf("_")+1));
			startTime = now - 60 * 24 * 3600000L * (intervalLength + 1);
			endTime = now - 60 * 24 * 3600000L * intervalLength;
		} else if (periodLength.equals(DateRange.LAST_90_DAYS.getRange())) {
			startTime = now - 90 * 24 * 3600000L;
			endTime = now;
		} else if (periodLength.startsWith(DateRange.LAST_90_DAYS.getRange() + "_")) {
			long intervalLength = Long.parseLong(periodLength.substring(periodLength.lastIndexOf("_")+1));
			startTime = now - 90 * 24 * 3600000L * (intervalLength + 1);
			endTime = now - 90 * 24 * 3600000L * intervalLength;
		} else if (periodLength.equals(DateRange.CURRENT_MONTH.getRange())) {
			// From midnight on the 1st of the current month up to the current minute, with seconds
			// set to zero.
			startDateCalendar.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1, 0, 0, 0);
			endDateCalendar.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)
					,c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), 0);
		} else if (periodLength.startsWith(DateRange.CURRENT_MONTH.getRange() + "_")) {
			int intervalLength = Integer.parseInt(periodLength.substring(periodLength.lastIndexOf("_")+1));
			// Calendar is lenient by default, so a negative month rolls back into earlier years.
			// In February, n = 3 gives month 1 - 3 = -2, which becomes November of the year
			// before.
			startDateCalendar.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH) - intervalLength, 1, 0, 0, 0);
			endDateCalendar.set(c.get(Calendar.YEAR),
					c.get(Calendar.MONTH) - intervalLength, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), 0);
		} else if (periodLength.equals(DateRange.TODAY.getRange())) {
			// From today's midnight up to the current minute. With a suffix, the same part of the
			// day is taken n days earlier.
			startDateCalendar.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			endDateCalendar.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)
					,c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), 0);
		} else if (periodLength.startsWith(DateRange.TODAY.getRange() + "_")) {
			int intervalLength = Integer.parseInt(periodLength.substring(periodLength.lastIndexOf("_")+1));
			startDateCalendar.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) - intervalLength, 0, 0, 0);
			endDateCalendar.set(c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) - intervalLength, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), 0);
		} else if (periodLength.equals(DateRange.LAST_DAY.getRange())) {
			// From yesterday's midnight to today's midnight, one full day. On the 1st, day 0 rolls
			// back to the last day of the previous month.
			startDateCalendar.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) - 1, 0, 0, 0);
			endDateCalendar.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		} else if (periodLength.startsWith(DateRange.LAST_DAY.getRange() + "_")) {
			int intervalLength = Integer.parseInt(periodLength.substring(periodLength.lastIndexOf("_")+1));
			startDateCalendar.set(c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) - (intervalLength+1), 0, 0, 0);
			endDateCalendar.set(c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) - intervalLength, 0, 0, 0);
		} else if (periodLength.equals(DateRange.LAST_WEEK.getRange())) {
			// DAY_OF_WEEK counts Sunday as 1, so day - dow + 1 is this week's Sunday, and the
			// start is the Sunday seven days before it. On Wednesday the 17th (dow 4) the range is
			// the 7th to the 14th, both at midnight.
			startDateCalendar.set(c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) - c.get(Calendar.DAY_OF_WEEK) - 6, 0, 0, 0);
			endDateCalendar.set(c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) - c.get(Calendar.DAY_OF_WEEK) + 1, 0, 0, 0);
		} else if (periodLength.startsWith(DateRange.LAST_WEEK.getRange() + "_")) {
			int intervalLength = Integer.parseInt(periodLength.substring(periodLength.lastIndexOf("_")+1));
			startDateCalendar.set(c.get(Calendar.YEAR),
					c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH) - c.get(Calendar.DAY_OF_WEEK) - 6 - 7*intervalLength, 0, 0, 0);
			endDateCalendar.set(c.get(Calendar.YEAR),
					c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH) - c.get(Calendar.DAY_OF_WEEK) + 1 - 7*intervalLength, 0, 0, 0);
		} else if (periodLength.equals(DateRange.LAST_MONTH.getRange())) {
			// From the 1st of last month to the 1st of this month, both at midnight. In January,
			// month -1 rolls back to December of the year before.
			startDateCalendar.set(c.get(Calendar.YEAR),
					c.get(Calendar.MONTH) - 1, 1, 0, 0, 0);
			endDateCalendar.set(c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), 1, 0, 0, 0);
		} else if (periodLength.startsWith(DateRange.LAST_MONTH.getRange() + "_")) {
			int intervalLength = Integer.parseInt(periodLength.substring(periodLength.lastIndexOf("_")+1));
			startDateCalendar.set(c.get(Calendar.YEAR),
					c.get(Calendar.MONTH) - (intervalLength + 1), 1, 0, 0, 0);
			endDateCalendar.set(c.get(Calendar.YEAR),
					c.get(Calendar.MONTH) - intervalLength, 1, 0, 0, 0);
		} else if (periodLength.equals(DateRange.LAST_6_MONTHS.getRange())) {
			// Six full calendar months ending at the start of the current month. A suffix n moves
			// the window back a further 6 * n months.
			startDateCalendar.set(c.get(Calendar.YEAR),
					c.get(Calendar.MONTH) - 6, 1, 0, 0, 0);
			endDateCalendar.set(c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), 1, 0, 0, 0);
		} else if (periodLength.startsWith(DateRange.LAST_6_MONTHS.getRange() + "_")) {
			int intervalLength = Integer.parseInt(periodLength.substring(periodLength.lastIndexOf("_")+1));
			startDateCalendar.set(c.get(Calendar.YEAR),
					c.get(Calendar.MONTH) - 6 * (intervalLength + 1), 1, 0, 0, 0);
			endDateCalendar.set(c.get(Calendar.YEAR),
					c.get(Calendar.MONTH) - 6 * intervalLength, 1, 0, 0, 0);
		} else if (periodLength.equals(DateRange.LAST_YEAR.getRange())) {
			// From the 1st of the current month one year ago to the 1st of the current month, not
			// a calendar year.
			startDateCalendar.set(c.get(Calendar.YEAR) - 1,
					c.get(Calendar.MONTH), 1, 0, 0, 0);
			endDateCalendar.set(c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), 1, 0, 0, 0);
		} else if (periodLength.startsWith(DateRange.LAST_YEAR.getRange() + "_")) {
			int intervalLength = Integer.parseInt(periodLength.substring(periodLength.lastIndexOf("_")+1));
			startDateCalendar.set(c.get(Calendar.YEAR) - (intervalLength + 1),
					c.get(Calendar.MONTH), 1, 0, 0, 0);
			endDateCalendar.set(c.get(Calendar.YEAR) - intervalLength,
					c.get(Calendar.MONTH), 1, 0, 0, 0);
		}
		// Rolling results overwrite the calendar fields here. The > 0 test is how rolling branches
		// are told apart from calendar branches.
		if (startTime > 0 && endTime > 0) {
			startDateCalendar.setTimeInMillis(startTime);
			endDateCalendar.setTimeInMillis(endTime);
		}
		// Never returns null. An unmatched code returns the two cleared calendars.
		return new Pair<Calendar, Calendar>(startDateCalendar, endDateCalendar);
	}

	/**
	 * Delegates to CommonBaseDAO. Any exception is logged and the result falls back to "?".
	 */
	public static String getDuration(Long duration, Long startTime, Long updateTime, Long endTime) {
		String durationString = "?";
		try {
			durationString = CommonBaseDAO.getDuration(duration, startTime, updateTime, endTime);
		} catch (Exception e) {
			LogUtil.log(logger, e.getMessage(), e);
		}
		return durationString;
	}

	/**
	 * 1 day or less gives "< 1d", 2 to 365 gives for example "30d", and more than 365 gives "> 1
	 * year".
	 */
	public static String getDuration(int durationDays) {
		String duration = "";
		if (durationDays > 1) {
			if (durationDays > 365) {
				duration = "> 1 year";
			} else {
				duration = durationDays + "d";
			}
		} else {
			duration = "< 1d";
		}
		return duration;
	}

	/**
	 * Convert array of alertTypes to Map
	 * @param alertTypes	array
	 * @return	map
	 */
	public static Map<String, List<String>> getAlertTypesMap(String[] alertTypes) {
		// A first element of "-1" (or a null or empty array) returns an empty map. Entries like
		// "7_1" become key "7" with subtype "1", and entries without an underscore become a key on
		// their own.
		Map<String, List<String>> alertTypesMap = new HashMap<String, List<String>>();
		if (alertTypes != null && alertTypes.length > 0 && !alertTypes[0].equals(String.valueOf(-1))) {
			for (int i = 0; i < alertTypes.length; i++) {
				String alertTypeString = alertTypes[i];
				if (alertTypeString != null && !alertTypeString.equals("")) {
					String alertType = "";
					String alertSubType = null;
					int k = alertTypeString.indexOf("_");
					// k > 0 leaves a leading underscore in place, so "_5" is used whole as a type
					// key.
					if (k > 0) {
						alertSubType = alertTypeString.substring(k+1);
						alertType = alertTypeString.substring(0,k);
					} else {
						alertType = alertTypeString;
					}

					List<String> subtypesList = null;
					// Subtypes for the same type collect in one list. A plain type seen before any
					// subtypes is stored with a null list. If the same plain type appears after
					// its subtypes, the existing list is written back and kept.
					if (alertTypesMap.containsKey(alertType)) {
						subtypesList = alertTypesMap.get(alertType);
					}
					if (alertSubType != null) {
						if (subtypesList == null) {
							subtypesList = new ArrayList<String>();
						}
						subtypesList.add(alertSubType);
					}
					alertTypesMap.put(alertType, subtypesList);
				}
			}
		}
		return alertTypesMap;
	}

	/**
	 * A type missing from the table makes getJSONObject throw JSONException. A subtype that is
	 * null or not listed falls back to the type's own entry. Any infoKey other than "img" returns
	 * the name.
	 */
	public static String getAlertTypeInfo(int alertType, Integer alertSubType, String infoKey) throws Exception {
		JSONObject alertTypeObject = alertTypeInfoObject.getJSONObject("type_" + alertType);
		JSONObject obj = alertTypeObject;
		if (alertSubType != null && !alertTypeObject.isNull("subtypes")) {
			JSONObject subtypeObj = alertTypeObject.getJSONObject("subtypes");
			if (!subtypeObj.isNull("subtype_" + alertSubType)) {
				obj = subtypeObj.getJSONObject("subtype_" + alertSubType);
			}
		}
		if (infoKey != null && infoKey.equals("img")) {
			return obj.getString("img");
		}
		return obj.getString("name");
	}

	public static String getAliveDataSourceName() {
		return "vCenter Operations";
	}

	/**
	 * Builds a key-and-object fragment for embedding in a larger JSON-like string, not a
	 * standalone JSON document. Adapter kind id 0 replaces the passed name with
	 * getAliveDataSourceName before encoding.
	 */
	public static String getMetricDSJson(Integer dsAdapterKindId, String dsAdapterKindName) {
		if (dsAdapterKindId != null) {
			if (dsAdapterKindId.intValue() == 0) {
				dsAdapterKindName = getAliveDataSourceName();
			}
			ResourceDatasourceCache.DatasourceInfo datasourceInfo = ResourceDatasourceCache.getDatasourceInfo(dsAdapterKindId);
			String dsSrc = datasourceInfo.getImgSrc();
			return "\"ds\":{src:\"" + encodeJSON(dsSrc) + "\", name:\"" + encodeJSON(dsAdapterKindName) + "\", \"width\":" + datasourceInfo.getImgWidth() + "}";
		}
		return "\"ds\":{}";
	}

	public static String encodeJSON(String s) {
		return encodeJSON(s, false);
	}

	public static String encodeJSON(String s, boolean htmlEscape) {
		return encodeJSON(s, htmlEscape, false);
	}

	/**
	 * Strings can go three ways. Plain JSON escaping is used when both flags are false. HTML
	 * escaping followed by JSON escaping is used when htmlEscape is true. Double HTML escaping is
	 * used when both are true. dualHtmlEscape has no effect unless htmlEscape is true. Null is
	 * returned as null.
	 */
	public static String encodeJSON(String s, boolean htmlEscape, boolean dualHtmlEscape) {
		if (s != null) {
			if (htmlEscape) {
				s = htmlEscape(s, dualHtmlEscape);
			}
			// Backslashes are doubled before quotes are escaped, so the backslashes added for
			// quotes are not doubled again. For example a"b\ becomes a\"b\\.
			s = s.replaceAll("\\\\", "\\\\\\\\");
			s = s.replaceAll("\"", "\\\\\"");
			s = s.replaceAll("\r", "\\\\r");
			s = s.replaceAll("\n", "\\\\n");
			// A closing script tag is broken up only on the unescaped path, because HTML escaping
			// has already turned its angle brackets into entities.
			if (!htmlEscape) {
				s = s.replaceAll("<\\s*/\\s*script\\s*>", "<\\\\/script>");
			}
		}
		return s;
	}

	public static String htmlEscape(String s, boolean dualHtmlEscape) {
		return htmlEscape(s, dualHtmlEscape, false);
	}

	/**
	 * Escapes everything, then restores only exact lowercase <br> tags, and, if allowLink is set,
	 * anchor elements. When escaping twice, the restore patterns must match the doubled form, such
	 * as &amp;lt;br&amp;gt;.
	 */
	public static String htmlEscape(String s, boolean dualHtmlEscape, boolean allowLink) {
		if (s != null) {
			s = escapeHtml(s);

			if (dualHtmlEscape) {
				s = escapeHtml(s);
				s = s.replace("&amp;lt;br&amp;gt;", "<br>");
				if (allowLink) {
					s = unescapeLink(s, linkPattern2, true);
				}
			} else {
				s = s.replace("&lt;br&gt;", "<br>");
				if (allowLink) {
					s = unescapeLink(s, linkPattern1, false);
				}
			}
		}
		return s;
	}

	/**
	 * Unescape html links.
	 * @param s				- initial string
	 * @param p				- pattern
	 * @param twice			- if true unescape string twice otherwise once
	 * @return				- unescaped string
	 */
	private static String unescapeLink(String s, Pattern p, boolean twice) {
		// The first pass unescapes each escaped anchor the pattern finds. The second pass rewrites
		// every double-quoted href attribute in the result.
		if (s != null) {
			Matcher m = p.matcher(s);
			StringBuffer sb = new StringBuffer();
			String group = null;
			while (m.find()) {
				group = m.group();
				group = StringEscapeUtils.unescapeHtml(group);
				if (twice) {
					group = StringEscapeUtils.unescapeHtml(group);
				}
				m.appendReplacement(sb, Matcher.quoteReplacement(group));
			}
			m.appendTail(sb);
			// group is non-null only if at least one match was found, so an input without matches
			// comes back unchanged.
			s = (group != null ? sb.toString() : s);

			// Within each href, single quotes after the first "?" are replaced by URLEncoder's
			// %27. Every href then gets a hoverLink class attribute added after it.
			Pattern hrefPattern = Pattern.compile("href\\s*=\\s*\"[^\"]*\"", Pattern.CASE_INSENSITIVE);
			m = hrefPattern.matcher(s);
			sb = new StringBuffer();
			group = null;
			while (m.find()) {
				group = m.group();
				try {
					int k = group.indexOf("?");
					if (k > 0) {
						String url = group.substring(k+1);
						group = group.substring(0,k+1) + url.replace("\'", URLEncoder.encode("\'", "UTF-8"));
					}

					group += " class=\"hoverLink\"";
					m.appendReplacement(sb, Matcher.quoteReplacement(group));
				} catch (Exception e) {
					LogUtil.log(logger, e.getMessage(), e);
				}
			}
			m.appendTail(sb);
			s = (group != null ? sb.toString() : s);

		}
		return s;
	}

	/**
	 * Compiles the pattern on each call. A null name makes matcher throw NullPointerException.
	 */
	public static Boolean isCorrectFileName(String fileName) {
		Pattern pattern = Pattern.compile(CORRECT_FILENAME);
 		return pattern.matcher(fileName).matches();
	}

	public static Boolean isCorrectLogFilePath(String filePath) {
		Pattern pattern = Pattern.compile(CORRECT_LOG_FILE_PATH);
		return pattern.matcher(filePath).matches();
	}

	public static String getEntityTypeName(EntityType entityType) {
		return getEntityTypeName(entityType, false, false);
	}

	public static String getEntityTypeName(EntityType entityType, boolean multiplePrefix) {
		return getEntityTypeName(entityType, multiplePrefix, false);
	}

	/**
	 * Builds a message bundle key. For example, the plural, upper-case form for ESX is
	 * "entityType_" + type + "s_" + esxTitleKey + "_upper". Only ESX and VM use the per-user title
	 * keys; for other types upperCase is ignored.
	 */
	public static String getEntityTypeName(EntityType entityType, boolean multiplePrefix, boolean upperCase) {
		String key = "entityType_" + entityType.getType() + (multiplePrefix ? "s" : "");
		if (entityType.equals(EntityType.ESX) || entityType.equals(EntityType.VM)) {
			UserSettings userSettings = UserSettingsVariable.get();
			if (entityType.equals(EntityType.ESX)) {
				key += "_" + userSettings.getEsxTitleKey() + (upperCase ? "_upper" : "");
			} else {
				key += "_" + userSettings.getVmTitleKey() + (upperCase ? "_upper" : "");
			}
		}
		return MessageBundleVariable.get().getProperty(key);
	}

	/**
	 * Returns the first cookie with a matching name, or null when the array is null or has no
	 * match.
	 */
	public static Cookie getCookie(Cookie[] cookies, String cookieName) {
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				if (cookie.getName().equals(cookieName)) {
					return cookie;
				}
  			}
		}
		return null;
	}

	/**
	 * Math.round rounds halves toward positive infinity: 2.5 gives 3 and -2.5 gives -2. Null and
	 * NaN give null.
	 */
	public static Integer getRoundedValue(Double val) {
		if (val != null && !val.isNaN()) {
			return (int) Math.round(val);
		} else {
			return null;
		}
	}

	private static Font defaultFont = null;
	private static final Object fontObjectLock = new Object();

	/**
	 * Loads the font lazily under fontObjectLock, checking defaultFont again inside the lock. A
	 * load failure is logged and leaves the field null, so the next call tries again. The result
	 * is a plain 10-point derivation of the TrueType file.
	 */
	public static Font getDefaultFont() {
		if (defaultFont == null) {
			synchronized(fontObjectLock) {
				if (defaultFont == null) {
					String defaultFontPath = getDefaultFontPath();
					File fontFile = new File(defaultFontPath);
					try {
						defaultFont = Font.createFont(Font.TRUETYPE_FONT, fontFile).deriveFont(Font.PLAIN).deriveFont(10f);
					} catch (Exception e) {
						LogUtil.log(logger, e.getMessage(), e);
					}
				}
			}
		}
		return defaultFont;
	}

	/**
	 * Replaces the cached font directly, without taking fontObjectLock.
	 */
	public static void setDefaultFont(Font defaultFont) {
		WebUtils.defaultFont = defaultFont;
	}

	public static String getDefaultFontPath() {
		return WebConstants.WEB_HOME + File.separator + "WEB-INF" + File.separator + "classes" + File.separator +
									"resources" + File.separator + "fonts" + File.separator + WebConstants.getDefaultFontName();
	}

	/**
	 * Writes the raw value under key and its display text under key + "Formatted". A missing or
	 * NaN value goes through put with null, which org.json treats as removing the key. A property
	 * metric whose value is -1 shows its string value instead of the number. Exceptions are
	 * logged, not thrown.
	 */
	public static void putMetricValueToJsonObject(JSONObject jsonObject, String key,
							MetricInfo metricInfo, Boolean handleUnknown) {
		try {
			if (metricInfo == null || metricInfo.getCurrentValue() == null || metricInfo.getCurrentValue().isNaN()) {
				Double nullValue = null;
				jsonObject.put(key, nullValue);
			} else {
				Double value = metricInfo.getCurrentValue();
				jsonObject.put(key, value);
				if (value != null) {
					String formattedValue = formatNumber(value, (handleUnknown != null ? handleUnknown : false));
					if (metricInfo.isProperty() && value.doubleValue() == -1 && metricInfo.getStringValue() != null) {
						formattedValue = metricInfo.getStringValue();
					}
					jsonObject.put(key + "Formatted", formattedValue);
				}
			}

		} catch (Exception e) {
			LogUtil.log(logger, e.getMessage(), e);
		}
	}

	public static String formatNumber(Double d) {
		return formatNumber(d, false);
	}

	/**
	 * Values with a magnitude above 1 get 0 decimals, and all others get 2. So 1234.56 gives
	 * "1,235", 0.456 gives "0.46" and exactly 1.0 gives "1".
	 */
	public static String formatNumber(Double d, boolean handleUnknown) {
		return formatNumber(d, ((d != null && (d.doubleValue() > 1.0 || d.doubleValue() < -1.0)) ? 0 : 2), handleUnknown);
	}

	public static String formatNumber(Double d, int decimalsToShow, boolean handleUnknown) {
		// With handleUnknown, null, NaN and negative values all give "?". Without it, null and NaN
		// give null.
		if (d == null || d.isNaN() || (handleUnknown && d < 0)) {
			return (handleUnknown ? "?" : null);
		}
		NumberFormat nf = NumberFormat.getInstance();
		// Fixes '.' and ',' as the separators whatever the default locale. Only the maximum number
		// of fraction digits is set, so trailing zeros are dropped and 0.5 prints as "0.5". If the
		// locale's instance is not a DecimalFormat, its own defaults apply.
		if (nf instanceof DecimalFormat) {
		    DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
		    decimalFormatSymbols.setDecimalSeparator('.');
		    decimalFormatSymbols.setGroupingSeparator(',');
		    DecimalFormat df = (DecimalFormat) nf;
		    df.setDecimalFormatSymbols(decimalFormatSymbols);
			df.setGroupingUsed(true);
			df.setMaximumFractionDigits(decimalsToShow);
			df.setRoundingMode(RoundingMode.HALF_UP);
		}
		return nf.format(d);
	}

	/**
	 * Removes carriage returns and turns each newline into <br>. Other HTML in the text is left as
	 * it is.
	 */
	public static String escapeUIMessage(String s) {
		if (s != null) {
			s = s.replaceAll("\r", "");
			s = s.replaceAll("\n", "<br>");
			return s;
		}
		return null;
	}

	/**
	 * True if the value contains any of the five characters in unexpectedRequestParamCharacters.
	 * Null and empty strings give false.
	 */
	public static boolean isHacked(String s) {
		if (s != null && !s.isEmpty()) {
			for (String k : unexpectedRequestParamCharacters) {
				if (s.contains(k)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Keys are written unescaped and values go through encodeJSON. Entries come out in the
	 * Properties' own iteration order, and an empty set gives "{}". A key or value that is not a
	 * String makes the cast throw ClassCastException.
	 */
	public static String toJsonString(Properties p) {
		StringBuilder sb = new StringBuilder();
		Iterator<Map.Entry<Object, Object>> entrySetIterator = p.entrySet().iterator();
		int i = 0;
		sb.append("{");
		while (entrySetIterator.hasNext()) {
			Map.Entry<Object, Object> entry = entrySetIterator.next();
			String key = (String)entry.getKey();
			String value = (String)entry.getValue();
			if (i > 0) {
				sb.append(",");
			}
			sb.append("\"" + key + "\":\"" + encodeJSON(value) + "\"");
			i++;
		}
		sb.append("}");

		return sb.toString();
	}

	/**
	 * Copies top-level entries, overwriting keys already in destination. Nested objects and arrays
	 * are put by reference, not cloned. Does nothing if either object is null.
	 */
	public static void copyJsonObject(JSONObject source, JSONObject destination) throws JSONException {
		if (source != null && destination != null) {
			Iterator<?> keys = source.keys();
		    while( keys.hasNext() ){
		        String key = (String)keys.next();
		        Object val = source.get(key);
		        destination.put(key, val);
		    }
		}
	}

	/**
	 * Each map key is used as a file name under pathToSave, and an existing file is overwritten.
	 * Null byte arrays are skipped. A failed write is logged and the loop moves on to the next
	 * icon.
	 */
	public static void storeAdapterIcons(Map<String, byte[]> iconsMap, String pathToSave) {
		if (iconsMap != null) {
			Iterator<String> adapterKindIconsIterator = iconsMap.keySet().iterator();
			while (adapterKindIconsIterator.hasNext()) {
				String fileName = adapterKindIconsIterator.next();
				byte[] b = iconsMap.get(fileName);
				if (b != null) {
					try {
						FileOutputStream fo = new FileOutputStream(pathToSave + File.separator + fileName);
						fo.write(b);
						fo.flush();
						fo.close();
					} catch (Exception e) {
						LogUtil.log(logger, e.getMessage(), e);
					}
				}
			}
		}
	}

	/**
	 * Requires a key prefix, a colon, an instance marker and optionally a "|suffix", so a bare
	 * marker without "prefix:" returns false.
	 */
	public static boolean isInstanced(String metricKey) {
		return (metricKey != null ? metricKey.matches(".+:#\\$<.+>\\$#(\\|.+)?") : false);
	}

	/**
	 * Removes every # and $ inside the matched marker span and keeps the angle-bracketed part, so
	 * "cpu:#$<core>$#" becomes "cpu:<core>". Keys that isInstanced rejects come back unchanged.
	 */
	public static String replaceInstanceKey(String metricKey) {
		boolean containsReplacement = isInstanced(metricKey);
		if (containsReplacement) {
			Matcher m = instancePattern.matcher(metricKey);
			StringBuffer sb = new StringBuffer(512);
			while (m.find()) {
				String s = m.group();
				String key = s.replaceAll("[#\\$]", "");
				m.appendReplacement(sb, key);
			}
			m.appendTail(sb);
			return sb.toString();
		}
		return metricKey;
	}

	private static final String CHROOTPW = "user/conf/install/chrootpw.sh";
	/**
	 * Returns false when the script is missing under the ALIVE_BASE system property directory,
	 * when it exits with a non-zero code (its stderr is logged), or when running it throws.
	 * waitFor blocks until the script finishes before the exit code is read.
	 */
	public static boolean changeRootPassword(String newPasswd) {
		File chpwScript = new File(System.getProperty("ALIVE_BASE"), CHROOTPW);
		if (!chpwScript.exists()) {
			return false;
		}
		try {
			CommandExecutor.Result result = CommandExecutor.execute(chpwScript.getAbsolutePath(), new String[] { "vmware", newPasswd });
			result.waitFor();
			if (result.getExitValue() == 0) {
				logger.info("Changed root password.");
				return true;
			} else {
				logger.error(result.getStderr());
				LogUtil.log(logger, "Unable to change root password", null);
			}
		} catch (Exception e) {
			LogUtil.log(logger, e.getMessage(), e);
		}
		return false;
	}

	/**
	 * Uses the standard or advanced arrays depending on WebConstants.isStandard. For each type, it
	 * lists the ids of its subtypes that appear in the chosen subtype array, in that array's
	 * order, and leaves out types with none. The TreeMap keeps type ids sorted.
	 */
	public static TreeMap<Integer, List<Integer>> getAlertTypesMap() {
		TreeMap<Integer, List<Integer>> alertTypesMap = new TreeMap<Integer, List<Integer>>();

		AlertType[] alertTypes;
		AlertSubType[] alertSubTypes;

		if (WebConstants.isStandard()) {
			alertTypes = AlertType.standardTypes;
			alertSubTypes = AlertSubType.standardSubTypes;
		} else {
			alertTypes = AlertType.advancedTypes;
			alertSubTypes = AlertSubType.advancedSubTypes;
		}

		for (AlertType alertType : alertTypes) {
			List<AlertSubType> alertTypeSubTypes = Arrays.asList(alertType.getAlertSubTypes());
			List<Integer> alertSubTypeIds = new ArrayList<Integer>();
			for (AlertSubType alertSubType : alertSubTypes) {
				if (alertTypeSubTypes.contains(alertSubType)) {
					alertSubTypeIds.add(alertSubType.getSubTypeId());
				}
			}
			if (alertSubTypeIds.size() > 0) {
				alertTypesMap.put(alertType.getTypeId(), alertSubTypeIds);
			}
		}
		// The administrative entry is added last, so it replaces any list already built for that
		// type id.
		alertTypesMap.putAll(getAdministratirveAlerts());
		return alertTypesMap;
	}

	/**
	 * Lists every subtype of ADMINISTRATIVE, whichever edition WebConstants reports.
	 */
	public static Map<Integer, List<Integer>> getAdministratirveAlerts() {
		AlertSubType[] alertSubTypes = AlertType.ADMINISTRATIVE.getAlertSubTypes();
		List<Integer> alertSubTypeIds = new ArrayList<Integer>();
		for (AlertSubType alertSubType : alertSubTypes) {
			alertSubTypeIds.add(alertSubType.getSubTypeId());
		}
		Map<Integer, List<Integer>> administratirveAlerts = new HashMap<Integer, List<Integer>>();
		administratirveAlerts.put(AlertType.ADMINISTRATIVE.getTypeId(), alertSubTypeIds);
		return administratirveAlerts;
	}

	/**
	 * Pads each channel to two lowercase hex digits and ignores alpha. For example Color(10, 200,
	 * 255) gives "#0ac8ff".
	 */
	public static String getColorHexString(Color c) {
		String hexRed = Integer.toHexString(c.getRed());
		String hexGreen = Integer.toHexString(c.getGreen());
		String hexBlue = Integer.toHexString(c.getBlue());

		if (hexRed.length() < 2) {
			hexRed = "0" + hexRed;
		}
		if (hexGreen.length() < 2) {
			hexGreen = "0" + hexGreen;
		}
		if (hexBlue.length() < 2) {
			hexBlue = "0" + hexBlue;
		}

		return "#" + hexRed + hexGreen + hexBlue;
	}

	/**
	 * <p>
	 * Escapes the characters in a <code>String</code> using HTML entities.
	 * </p>
	 * <p>
	 * For example:
	 * </p>
	 * <p>
	 * <code>"bread" & "butter"</code>
	 * </p>
	 * becomes: <code>&amp;quot;bread&amp;quot; &amp;amp; &amp;quot;butter&amp;quot;</code>.
	 * <p>
	 * Only double-quote, ampersand, less-than, greater-than and single-quote are escaped.
	 * 
	 * @param s
	 *            the <code>String</code> to escape, may be null
	 * @return a new escaped <code>String</code>, <code>null</code> if null string input
	 */
	public static String escapeHtml(String s) {
 		if (s == null) {
 			return null;
 		}

		try {
			// Sizes the buffer at 1.5 times the input length to leave room for added entities.
			StringWriter writer = new StringWriter((int) (s.length() * 1.5));
			escapeHtml(writer, s);
			return writer.toString();
		} catch (IOException ioe) {
			// this should never ever happen while writing to a StringWriter
			throw new UnhandledException(ioe);
		}
	}

	/**
	 * <p>
	 * Escapes the characters in a <code>String</code> writing to the specified <code>Writer</code> using HTML entities.
	 * </p>
	 * <p>
	 * For example:
	 * </p>
	 * <p>
	 * <code>"bread" & "butter"</code>
	 * </p>
	 * becomes: <code>&amp;quot;bread&amp;quot; &amp;amp; &amp;quot;butter&amp;quot;</code>.
	 * <p>
	 * Only double-quote, ampersand, less-than, greater-than and single-quote are escaped.
	 * 
	 * @param writer
	 *            the <code>Writer</code> to write escaped string into
	 * @param s
	 *            the <code>String</code> to escape, may be null
	 * @throws IllegalArgumentException
	 *             if the Writer is null
	 * @throws IOException
	 *             when {@link Writer} methods throw it
	 */
	private static void escapeHtml(Writer writer, String s) throws IOException {
		if (writer == null) {
			throw new IllegalArgumentException("The Writer must not be null.");
		}
		if (s == null) {
			return;
		}

		// Characters with no entry in htmlEscapeCharsMap, including all non-ASCII ones, are
		// written unchanged. For example O'Neil becomes O&#39;Neil.
		int len = s.length();
		for (int i = 0; i < len; i++) {
			char c = s.charAt(i);
			String entityName = htmlEscapeCharsMap.get((int) c);
			if (entityName == null) {
				writer.write(c);
			} else {
				writer.write('&');
				writer.write(entityName);
				writer.write(';');
			}
		}
	}

	/**
	 * <p>
	 * HTML entity names of the characters that get escaped, keyed by character code.
	 * </p>
	 */
	private static Map<Integer, String> htmlEscapeCharsMap = new HashMap<Integer, String>();

	static {
		// Filled once during class initialization. Nothing in this class changes the map after
		// that; escapeHtml only reads it.
		htmlEscapeCharsMap.put(Integer.valueOf(34), "quot"); // &quot; - double-quote
		htmlEscapeCharsMap.put(Integer.valueOf(38), "amp"); // &amp; - ampersand
		htmlEscapeCharsMap.put(Integer.valueOf(60), "lt"); // &lt; - less-than
		htmlEscapeCharsMap.put(Integer.valueOf(62), "gt"); // &gt; - greater-than
		htmlEscapeCharsMap.put(Integer.valueOf(39), "#39"); // &#39; - single-quote
	}

}
