/*
 * Maps a number of days to a disk health state through the inclusive [minBound, maxBound] range
 * held by each constant. STATE_5 also covers negative and missing values. Each state carries a
 * label, a java.awt.Color and a colour name for display. initDiskState can change a constant's
 * label, colour and bounds while the program runs, and fromValue then uses the new bounds.
 */
package com.galvarex.alive.vm.util;

import java.awt.Color;
import java.io.Serializable;

public enum DiskState implements Serializable{
	STATE_1("Good", new Color(85, 158, 0), "green", 271, Integer.MAX_VALUE),
	STATE_2("Abnormal", new Color(255, 215, 0), "yellow", 181, 270),
	STATE_3("Degraded",  new Color(183, 76, 5), "orange", 91, 180),
	STATE_4("Bad", new Color(255, 0, 0), "red", 0, 90),
	STATE_5("Unknown",  Color.BLUE, "blue", Integer.MIN_VALUE, -1);
	
	private String state;
	private Color color;
	private String colorName;
	private int minBound;
	private int maxBound;
	
	private DiskState(String state, Color color, String colorName, int minBound, int maxBound) {
		this.state = state;
		this.color = color;
		this.colorName = colorName;
		this.minBound = minBound;
		this.maxBound = maxBound;
	}
	
	/**
	 * Finds the constant whose ordinal matches and updates it in place. A null state or colour
	 * keeps the old value, the bounds are always overwritten and colorName is never changed. The
	 * change applies to every user of that constant, and an ordinal with no match changes nothing.
	 */
	public static void initDiskState(int ordinal, String state,
			Color color, int minBound, int maxBound) {
		for(DiskState ds : DiskState.values()) {
			if(ds != null && ordinal == ds.ordinal()) {
				if(state != null)
					ds.state = state;
				if(color != null)
					ds.color = color;
				ds.minBound = minBound;
				ds.maxBound = maxBound;
			}
		}
	}

	public String getState() {
		return state;
	}

	public Color getColor() {
		return color;
	}
	
	public String getColorName() {
		return colorName;
	}

	public int getMaxBound() {
		return maxBound;
	}

	public int getMinBound() {
		return minBound;
	}

	/**
	 * For STATE_1 this returns "85, 158, 0".
	 */
	public String getColorString() {
		return color.getRed()+", "+color.getGreen()+", "+color.getBlue();
	}
	
	/**
	 * A null day count falls only in STATE_5. A non-null count must lie inside both bounds, which
	 * are inclusive.
	 */
	public boolean isInBound(Double days) {
		return (days != null && days >= this.minBound && days <= this.maxBound ) 
				|| (days == null && ordinal() == STATE_5.ordinal());
	}

	/**
	 * Instance form of {@link #fromValue(Integer)}.
	 */
	public DiskState fromValue_(Integer value) {
		return fromValue(value);
	}
	/**
	 * Instance form of {@link #fromInt(Integer)}.
	 */
	public DiskState fromInt_(Integer state) {
		return fromInt(state);
	}
	
	/**
	 * Checks the constants in declaration order and returns the first range that holds the value.
	 * For example, 200 gives STATE_2, 90 gives STATE_4, and -5 or null gives STATE_5. If the
	 * bounds are changed so they overlap, the earlier constant wins.
	 */
	public static DiskState fromValue(Integer days) {
		if(days != null) {
			for (DiskState ds : DiskState.values()) {
				if(ds.isInBound(days != null ? new Double(days.intValue()) : null))
					return ds;
			}
		}
		return STATE_5;
	}

	/**
	 * Valid ordinals 0 to 4 map directly to their constant. A null, negative or too-large value
	 * gives STATE_5.
	 */
	public static DiskState fromInt(Integer state) {
		if(state != null && state.intValue() >= 0 && state.intValue() < DiskState.values().length){
		       return DiskState.values()[state.intValue()];
		}
		return STATE_5;
	}

	/**
	 * These three read STATE_4 and STATE_1, whatever constant they are called on.
	 */
	public int getMinVal() {
		return DiskState.STATE_4.minBound;
	}

	public int getMinValUpper() {
		return DiskState.STATE_4.maxBound;
	}

	public int getMaxVal() {
		return DiskState.STATE_1.maxBound;
	}

}
