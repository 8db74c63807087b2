/*
 * One timestamped row that maps each RatioTypes value to a RatioInfo pair holding a ratio value
 * and an optimal value.
 */
package com.vmware.vcops.ui.vo;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

public class RatioSummary implements Serializable {

	/**
	 * Key to identify the class
	 */
	private static final long serialVersionUID = 8539765584129702688L;

	public static class RatioInfo {
		public long ratioValue;
		public long optimalValue;
	}
	
	public enum RatioTypes {
		CPU,
		HOST,
		MEMORY,
	}

	private  long 							_timeStamp;
	/**
	 * EnumMap iterates in CPU, HOST, MEMORY order and rejects null keys; setRatio can swap in any
	 * Map, which loses both of these traits.
	 */
	private  Map<RatioTypes, RatioInfo> 	_watchRatio = new EnumMap<RatioTypes, RatioInfo>(RatioTypes.class);

	public long getTimeStamp() {
		return _timeStamp;
	}

	public void setTimeStamp(long time) {
		this._timeStamp = time;
	}
	
	public Map<RatioTypes, RatioInfo> getRatio() {
		return _watchRatio;
	}

	public void setRatio(Map<RatioTypes, RatioInfo> ratio) {
		this._watchRatio = ratio;
	}

}
