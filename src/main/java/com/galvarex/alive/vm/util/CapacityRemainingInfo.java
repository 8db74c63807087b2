/*
 * Mutable holder for one capacity figure: a maximum, the amount currently used, a day count and a
 * short name. Nothing ties the numbers together, so used may exceed max; the numbers start at zero
 * and the name at null until set.
 */
package com.galvarex.alive.vm.util;

import java.io.Serializable;

public class CapacityRemainingInfo implements Serializable {
	
	private static final long serialVersionUID = -3828730235780819676L;
	
	private double _maxCapacity;
	private double _currentUsedCapacity;
	private long _maxDaysForCapacity;
	private String _capacityShortName;
	
	public CapacityRemainingInfo() {
	}
	
	public double getMaxCapacity() {
		return _maxCapacity;
	}

	public void setMaxCapacity(double maxCapacity) {
		this._maxCapacity = maxCapacity;
	}

	public double getCurrentUsedCapacity() {
		return _currentUsedCapacity;
	}

	public void setCurrentUsedCapacity(double currentUsedCapacity) {
		this._currentUsedCapacity = currentUsedCapacity;
	}

	public long getMaxDaysForCapacity() {
		return _maxDaysForCapacity;
	}

	public void setMaxDaysForCapacity(long maxDaysForCapacity) {
		this._maxDaysForCapacity = maxDaysForCapacity;
	}

	public String getCapacityShortName() {
		return _capacityShortName;
	}

	public void setCapacityShortName(String capacityShortName) {
		this._capacityShortName = capacityShortName;
	}

}
