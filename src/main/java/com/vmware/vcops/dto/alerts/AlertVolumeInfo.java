/*
 * Serializable holder for alert volume, made of one AlertCountInfo per entry, each pairing a
 * criticality level with current and predicted data point lists, a current count and a trend
 * direction. The types carry state only: every member is a field, accessor or constructor, with no
 * derived values, validation or serialization logic of their own beyond Java serialization.
 */
package com.vmware.vcops.dto.alerts;

import com.galvarex.alive.common.dataobject.DataPointList;
import com.vmware.vcops.util.CriticalityLevel;

import java.io.Serializable;
import java.util.Collection;

public class AlertVolumeInfo implements Serializable {
	
	private static final long serialVersionUID = -6566842259883901614L;
	
	/**
	 * May be null when the no-argument constructor is used; readers should handle that case.
	 */
	private Collection<AlertCountInfo> alertCountInfos;
	
	public AlertVolumeInfo() {
		
	}
	
	public AlertVolumeInfo(Collection<AlertCountInfo> alertCountInfos) {
		// The caller's collection reference is kept as is, so later changes the caller makes to it
		// show through this object.
		this.alertCountInfos = alertCountInfos;
	}

	public Collection<AlertCountInfo> getAlertCountInfos() {
		return alertCountInfos;
	}

	public void setAlertCountInfos(Collection<AlertCountInfo> alertCountInfos) {
		this.alertCountInfos = alertCountInfos;
	}
	
	/**
	 * Alert Count Info. Consolidated by criticality level.
	 * 
	 */
	public static class AlertCountInfo implements Serializable {

		private static final long serialVersionUID = 3314770610437964495L;
		
		/**
		 * The level this entry's counts and data points are grouped under.
		 */
		private CriticalityLevel criticalityLevel;
		// this is list of current data points
		private DataPointList dataPointListCurrent;
		// this is list of predicted data points
		private DataPointList dataPointListPredicted;
		// current alerts count
		private Integer currentAlertsCount;
		// the increase, decrease, or no change in alerts during a specific time window
		private AlertTrendBehavior alertTrendBehavior;

		
		public AlertCountInfo() {
			
		}
		
		/**
		 * No argument is checked, so any field may be null, including the boxed count.
		 */
		public AlertCountInfo(CriticalityLevel criticalityLevel, 
				DataPointList dataPointListCurrent,
				DataPointList dataPointListPredicted, 
				Integer currentAlertsCount, 
				AlertTrendBehavior alertTrendBehavior) {
			this.criticalityLevel = criticalityLevel;
			this.dataPointListCurrent = dataPointListCurrent;
			this.dataPointListPredicted = dataPointListPredicted;
			this.currentAlertsCount = currentAlertsCount;
			this.alertTrendBehavior = alertTrendBehavior;
		}
		
		public CriticalityLevel getCriticalityLevel() {
			return criticalityLevel;
		}
		public void setCriticalityLevel(CriticalityLevel criticalityLevel) {
			this.criticalityLevel = criticalityLevel;
		}
		public DataPointList getDataPointListCurrent() {
			return dataPointListCurrent;
		}
		public void setDataPointListCurrent(DataPointList dataPointListCurrent) {
			this.dataPointListCurrent = dataPointListCurrent;
		}
		public DataPointList getDataPointListPredicted() {
			return dataPointListPredicted;
		}
		public void setDataPointListPredicted(DataPointList dataPointListPredicted) {
			this.dataPointListPredicted = dataPointListPredicted;
		}
		public Integer getCurrentAlertsCount() {
			return currentAlertsCount;
		}
		public void setCurrentAlertsCount(Integer currentAlertsCount) {
			this.currentAlertsCount = currentAlertsCount;
		}
		public AlertTrendBehavior getAlertTrendBehavior() {
			return alertTrendBehavior;
		}
		public void setAlertTrendBehavior(AlertTrendBehavior alertTrendBehavior) {
			this.alertTrendBehavior = alertTrendBehavior;
		}
	
	}
		
	/**
	 * Alert Trend. Has the values of INCREASE, DECREASE, or NO_CHANGE
	 * 
	 */
	public static enum AlertTrendBehavior {
		/**
		 * Each constant carries an explicit id, which here matches its declaration position: 0, 1
		 * and 2.
		 */
		INCREASE(0),
		DECREASE(1),
		NO_CHANGE(2);

		/**
		 * Read through getId; because it is set in the constructor, reordering the constants
		 * changes ordinal() but not this id.
		 */
		private int id;

		AlertTrendBehavior(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}
	}
	
}
