package com.galvarex.alive.vm;

import com.galvarex.alive.common.hibernate.UserAccount;
import com.galvarex.alive.vm.manager.exception.InsufficientPermissionException;
import com.galvarex.alive.vm.util.AlertConfig;
import com.galvarex.alive.vm.util.AnomalyList;
import com.galvarex.alive.vm.util.WorkloadChartInfo;
import com.vmware.vcops.dto.alerts.CapacityRemainingInfo;
import com.vmware.vcops.dto.alerts.CapacityTimeRemainingAdvanced;
import com.vmware.vcops.dto.alerts.CapacityTimeRemainingStandard;
import com.vmware.vcops.dto.alerts.DensityInfo;
import com.vmware.vcops.dto.alerts.FaultInfo;
import com.vmware.vcops.dto.alerts.StressInfo;
import com.vmware.vcops.dto.alerts.WasteInfo;

import java.rmi.RemoteException;
import java.util.TimeZone;

/**
 * Interface exposing the data retrieval methods with which the alerts will get
 * data from the underlying data retrieval layer.
 */
public interface AlertDataRetriever
{
	/**
	 * Page, sort and time filters are passed through as given; many arguments are boxed so that
	 * null can be passed.
	 */
	AnomalyList getAnomalyList(Integer alertId, String tagId, String customJoinedFilteringSubquery, int[] symptomIds, Integer symptomTypeId, int[] affectedResourceIds, Long startTime,
			Long endTime, Long alarmsActivityTime, Integer start, Integer limit, Boolean activeAlarms, String search, String sortColumnName, String sortColumnDir, Boolean groupBySortColumnAlarmsCount)
			throws RemoteException, Exception;

	/**
	 * The current user is passed in so the implementation can tell whether that user is the one
	 * the alert is assigned to; shortInfo skips the reason, assignment and metric details.
	 */
	AlertConfig getAlertDetailsInfoBase(int alertId, UserAccount currentUser, boolean shortInfo) throws RemoteException, Exception;

	FaultInfo getFaultInfo(int alertId) throws Exception;

	/**
	 * The time zone is passed so that time values can be expressed in the caller's zone.
	 */
	StressInfo getStressInfo(int alertId, int numberOfWeeks, String timeRangeInfo, TimeZone timeZone) throws RemoteException, InsufficientPermissionException;

	/**
	 * The start and end time of the window are supplied together by the caller, with timeRangeInfo
	 * as the text describing that range.
	 */
	CapacityTimeRemainingStandard getCapacityTimeRemainingStandard(int alertId, long startTime, long endTime, String timeRangeInfo) throws RemoteException, InsufficientPermissionException;
	
	CapacityTimeRemainingAdvanced getCapacityTimeRemainingAdvanced(int alertId, long startTime, long endTime, String timeRangeInfo) throws RemoteException, InsufficientPermissionException;

	CapacityRemainingInfo getCapacityRemainingInfo(int alertId) throws RemoteException, InsufficientPermissionException;

	DensityInfo getDensityInfo(int alertId, long startTime, long endTime, String timeRangeInfo) throws RemoteException, InsufficientPermissionException;

	WasteInfo getWasteInfo(int alertId) throws RemoteException, InsufficientPermissionException;

	/**
	 * Declares Exception as well as the specific exceptions, so callers must handle any checked
	 * failure.
	 */
	WorkloadChartInfo getAlertWorkloadChartInfo(int alertId) throws RemoteException, InsufficientPermissionException, Exception;
}
