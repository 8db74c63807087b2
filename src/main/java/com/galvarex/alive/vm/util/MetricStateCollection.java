/*
 * Maps integer metric values to one of six MetricState ranges: good, abnormal, degraded, bad,
 * unknown and powered off. The ranges come from the constructors and initMetricState. Lookups go
 * through getMetricStatesChecked, a lazily rebuilt, lock-guarded cache of cloned enabled states in
 * which each disabled state's range is folded into the enabled state before it. lessIsBad, taken
 * from the metric type, decides which bound gets extended and which end of the scale the min and
 * max helpers read.
 */
package com.galvarex.alive.vm.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * class with metricState ranges
 */

public class MetricStateCollection implements Serializable {
	private static final long serialVersionUID = -9016024938933556687L;
	private MetricState stateGood;
	private MetricState stateAbnormal;
	private MetricState stateDegraded;
	private MetricState stateBad;
	private MetricState stateUnknown;
	private MetricState statePoweredOff;
	private MetricType metricType;
	/**
	 * Fixed order: good, abnormal, degraded, bad, unknown, powered off; initMetricState and
	 * fromInt rely on these positions.
	 */
	private MetricState[] states;
	private boolean lessIsBad;

	private MetricState[] metricStatesChecked;
	private final Object metricStatesCheckedLockObj = new Object[0];
	/**
	 * True when the cache must be rebuilt; both constructors and initMetricState set it, and a
	 * rebuild clears it.
	 */
	private boolean loadMetricStatesChecked;

	public MetricStateCollection(MetricState stateGood, MetricState stateAbnormal, MetricState stateDegraded, MetricState stateBad, MetricState stateUnknown, MetricState statePoweredOff, MetricType metricType) {
		super();
		this.stateGood = stateGood;
		this.stateAbnormal = stateAbnormal;
		this.stateDegraded = stateDegraded;
		this.stateBad = stateBad;
		this.stateUnknown = stateUnknown;
		this.statePoweredOff = statePoweredOff;
		this.metricType = metricType;
		this.loadMetricStatesChecked = true;
		states = new MetricState[]{ this.stateGood, this.stateAbnormal, this.stateDegraded, this.stateBad, this.stateUnknown, this.statePoweredOff }; 
		
		this.lessIsBad = VMUtils.lessIsBad(metricType);
	}
	
	/**
	 * The array needs at least six entries in the order above, and it is stored as given rather
	 * than copied.
	 */
	public MetricStateCollection(MetricState[] states, MetricType metricType) {
		super();
		this.states = states;
		this.stateGood = states[0];
		this.stateAbnormal = states[1];
		this.stateDegraded = states[2];
		this.stateBad = states[3];
		this.stateUnknown = states[4];
		this.statePoweredOff = states[5];
		this.metricType = metricType;
		this.loadMetricStatesChecked = true;
		
		this.lessIsBad = VMUtils.lessIsBad(metricType);
	}
	
	public void initMetricState(int ordinal, int minBound, int maxBound, boolean isDisabled) {
		MetricState metricState = states[ordinal];
		metricState.setMinBound(minBound);
		metricState.setMaxBound(maxBound);
		metricState.setDisabled(isDisabled);
		
		loadMetricStatesChecked = true;
	}
	
	/**
	 * Negative values are codes: -1 is unknown, -2 is powered off, and any other negative, such as
	 * -5, is bad when lessIsBad and good otherwise. Other values return the first cached state
	 * whose bounds contain them; null or no match gives unknown.
	 */
	public MetricState fromValue(Integer metricValue) {
		if(metricValue != null) {
			if(metricValue.intValue() < 0) {
				if(metricValue.intValue() == -1) return stateUnknown;
				else if(metricValue.intValue() == -2) return statePoweredOff;
				else if(lessIsBad) return stateBad;
				else return stateGood;
			}
			MetricState[] metricStates = getMetricStatesChecked();
			for (MetricState ms : metricStates) {
				if(ms.isInBound(metricValue != null ? new Double(metricValue.intValue()) : null))
					return ms;
			}
		}
		return stateUnknown;
	}
	
	public MetricState[] getMetricStatesChecked() {
		// The check is repeated inside the lock so that two threads which both saw a stale cache
		// rebuild it only once.
		if(metricStatesChecked == null || loadMetricStatesChecked) {
			synchronized(metricStatesCheckedLockObj) {
				if(metricStatesChecked == null || loadMetricStatesChecked) {
					MetricState[] metricStates = values();
					List<MetricState> metricStatesCollectionChecked = new ArrayList<MetricState>();
					int i = 0;
					for(MetricState metricState : metricStates) {
						// Enabled states are cloned so the merging never alters the configured
						// states. A disabled state widens the last enabled clone, its min bound
						// when lessIsBad and its max otherwise; for example, good 0-50 followed by
						// a disabled abnormal 50-70 gives good 0-70. Disabled states that come
						// before any enabled one are dropped.
						if(!metricState.isDisabled()) {
							metricStatesCollectionChecked.add(metricState.clone());
						}
						else if(!metricStatesCollectionChecked.isEmpty()) {
							//disabled
							if(lessIsBad) {
								Integer currentMin = metricState.getMinBound();
								metricStatesCollectionChecked.get(metricStatesCollectionChecked.size() - 1).setMinBound(currentMin);
							}
							else {
								Integer currentMax = metricState.getMaxBound();
								metricStatesCollectionChecked.get(metricStatesCollectionChecked.size() - 1).setMaxBound(currentMax);
							}
						}
						i++;
					}
					metricStatesChecked = (MetricState[]) metricStatesCollectionChecked.toArray(new MetricState[metricStatesCollectionChecked.size()]);
					loadMetricStatesChecked = false;
				}
			}
		}
		return metricStatesChecked;
	}

	/**
	 * Accepts ordinals 0 to states.length-1 and returns the cached state with that ordinal; a
	 * disabled or out-of-range ordinal yields null.
	 */
	public MetricState fromInt(Integer state) {
		if(state != null && state.intValue() >= 0 && state.intValue() < states.length) {		//return values only in states length range
			MetricState[] metricStates = getMetricStatesChecked();
			for(MetricState metricState : metricStates) {
				if(metricState.ordinal() == state.intValue())
					return metricState;	
			}	
		}
		return null;
	}
	
	/**
	 * Reads positions 0 and 3 of the cached array; with lessIsBad the scale starts at the bad
	 * state's min, otherwise at the good state's min.
	 */
	public int getMinVal() {
		MetricState[] metricStates = getMetricStatesChecked();
		MetricState stateGood = metricStates[0];
		MetricState stateBad = metricStates[3];
		return lessIsBad ? stateBad.getMinBound() : stateGood.getMinBound(); 
	}
	
	public int getMinValUpper() {
		MetricState[] metricStates = getMetricStatesChecked();
		MetricState stateGood = metricStates[0];
		MetricState stateBad = metricStates[3];
		return lessIsBad ? stateBad.getMaxBound() : stateGood.getMaxBound();
	}
	
	/**
	 * Top of the scale: the good state's max when lessIsBad, otherwise the bad state's max.
	 */
	public int getMaxVal() {
		MetricState[] metricStates = getMetricStatesChecked();
		MetricState stateGood = metricStates[0];
		MetricState stateBad = metricStates[3];
		return lessIsBad ? stateGood.getMaxBound() : stateBad.getMaxBound(); 
	}
	
	/**
	 * Returns the backing array itself.
	 */
	public MetricState[] values() {
		return states;
	}
	
	public MetricState getStateGood() {
		return stateGood;
	}
	
	public void setStateGood(MetricState stateGood) {
		this.stateGood = stateGood;
	}
	
	public MetricState getStateAbnormal() {
		return stateAbnormal;
	}
	
	public void setStateAbnormal(MetricState stateAbnormal) {
		this.stateAbnormal = stateAbnormal;
	}
	
	public MetricState getStateDegraded() {
		return stateDegraded;
	}
	
	public void setStateDegraded(MetricState stateDegraded) {
		this.stateDegraded = stateDegraded;
	}
	
	public MetricState getStateBad() {
		return stateBad;
	}
	
	public void setStateBad(MetricState stateBad) {
		this.stateBad = stateBad;
	}
	
	public MetricState getStateUnknown() {
		return stateUnknown;
	}
	
	public void setStateUnknown(MetricState stateUnknown) {
		this.stateUnknown = stateUnknown;
	}
	
	public MetricState getStatePoweredOff() {
		return statePoweredOff;
	}
	
	public void setStatePoweredOff(MetricState statePoweredOff) {
		this.statePoweredOff = statePoweredOff;
	}
	
	public MetricType getMetricType() {
		return metricType;
	}
	
	public void setMetricType(MetricType metricType) {
		this.metricType = metricType;
	}

	public MetricState[] getStates() {
		return states;
	}

	/**
	 * Replaces only the array; the named state fields and the cache flag keep their current
	 * values.
	 */
	public void setStates(MetricState[] states) {
		this.states = states;
	}

}
