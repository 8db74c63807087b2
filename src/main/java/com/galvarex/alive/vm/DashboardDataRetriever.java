package com.galvarex.alive.vm;

import com.galvarex.alive.vm.manager.exception.InsufficientPermissionException;
import com.galvarex.alive.vm.util.MetricType;
import com.vmware.vcops.dto.alerts.AlertVolumeInfo;
import com.vmware.vcops.dto.alerts.FaultInfo;
import com.vmware.vcops.dto.common.DensityChartInfo;
import com.vmware.vcops.dto.common.TimeRemainingChartData;
import com.vmware.vcops.dto.common.VMCapacityRemaining;
import com.vmware.vcops.dto.dashboard.AnomaliesInfo;
import com.vmware.vcops.dto.dashboard.DaysRemainingInfo;
import com.vmware.vcops.dto.dashboard.EnvironmentInfo;
import com.vmware.vcops.dto.dashboard.MetricWeekBreakdown;
import com.vmware.vcops.dto.dashboard.ReclaimableWaste;
import com.vmware.vcops.dto.dashboard.ReclaimableWasteChart;
import com.vmware.vcops.dto.dashboard.StressedObjectsInfo;
import com.vmware.vcops.dto.dashboard.VMProvisioningDistribution;
import com.vmware.vcops.dto.dashboard.WeatherMapInfo;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.TimeZone;

/**
 * Read-only queries behind the dashboard widgets. Every method takes resource ids as plain ints
 * and declares RemoteException, so callers must handle remote failure.
 */
public interface DashboardDataRetriever
{

    /**
     * Unlike the other methods here, this one declares plain Exception, so callers have to catch
     * broadly.
     */
    public Collection<FaultInfo> getFaultInfos(int entityId)
    throws Exception;

    /**
     * The numberOfWeeks argument sets how many weeks back the breakdown looks, and timeZone sets the
     * time zone used to bucket it into days of the week.
     */
    public MetricWeekBreakdown getMetricWeekBreakdown(int entityId, MetricType metricType, int numberOfWeeks, String timeRangeInfo, TimeZone timeZone)
    throws RemoteException, InsufficientPermissionException;

    /**
     * startTime and endTime are longs passed straight through as a time window, and timeRangeInfo
     * is the text describing that range.
     */
    public Collection<TimeRemainingChartData> getCapacityTimeRemainingChartDatas(int entityId, final long startTime,
                                                                                 final long endTime, final String timeRangeInfo)
    throws RemoteException, InsufficientPermissionException;

    /**
     * predictionDays sets how many days of projection are fetched with the alert counts between
     * startTime and endTime.
     */
    public AlertVolumeInfo getAlertVolumeInfo(int resourceId, final long startTime, final long endTime, int predictionDays, final String timeRangeInfo)
    throws RemoteException, InsufficientPermissionException;

    /**
     * startTime and endTime give the time window, and timeRangeInfo is the text describing that
     * range.
     */
    public Collection<DensityChartInfo> getDensityChartInfos(final int entityId, final long startTime, final long endTime,  final String timeRangeInfo)
    throws RemoteException, InsufficientPermissionException;

    public VMCapacityRemaining getVMCapacityRemaining(int resourceId)
    throws RemoteException, InsufficientPermissionException;

    public ReclaimableWaste getReclaimableWaste(int resourceId)
    throws RemoteException, InsufficientPermissionException;

    public ReclaimableWasteChart getReclaimableWasteChart(int resourceId)
    throws RemoteException, InsufficientPermissionException;

    /**
     * This takes the same time window as getDensityChartInfos, so both views can be asked for the
     * same period.
     */
    public AnomaliesInfo getAnomaliesInfo(int entityId, final long startTime, final long endTime,  final String timeRangeInfo)
    throws RemoteException, InsufficientPermissionException;

    public EnvironmentInfo getEnvironmentInfo(int resourceId)
    throws RemoteException, InsufficientPermissionException;

    /**
     * The map covers intervalCount slots of duration ms each, ending now, and timeRangeInfo is the
     * text describing that range.
     */
    public WeatherMapInfo getWeatherMapInfo(int entityId, MetricType metricType, final int duration, final int intervalCount, final String timeRangeInfo)
    throws RemoteException, InsufficientPermissionException;

    /**
     * This takes no time window arguments, unlike getWeatherMapInfo.
     */
    public WeatherMapInfo.WeatherMapCurrentView getWeatherMapCurrentView(int resourceId, MetricType metricType)
    throws RemoteException, InsufficientPermissionException;

    public DaysRemainingInfo getDaysRemainingInfo(int resourceId)
    throws RemoteException, InsufficientPermissionException;

    public VMProvisioningDistribution getVMProvisioningDistribution(int resourceId)
    throws RemoteException, InsufficientPermissionException;

    public StressedObjectsInfo getStressedObject(int resourceId)
    throws RemoteException, InsufficientPermissionException;

}
