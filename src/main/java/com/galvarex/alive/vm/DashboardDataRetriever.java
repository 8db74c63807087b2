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
 * Read-only queries behind the dashboard widgets. Every method takes resource, group or world ids
 * as plain ints and declares RemoteException, so callers must handle remote failure.
 */
public interface DashboardDataRetriever
{

    /**
     * Unlike the other methods here, this one declares plain Exception, so callers have to catch
     * broadly.
     */
    public Collection<FaultInfo> getFaultInfos(int rootResourceId)
    throws Exception;

    /**
     * The days argument sets how far back the breakdown looks, and tz sets the time zone used to
     * bucket it into days of the week.
     */
    public MetricWeekBreakdown getMetricWeekBreakdown(int resourceId, MetricType metric, int days, String adapter, TimeZone tz)
    throws RemoteException, InsufficientPermissionException;

    /**
     * startTime and adjustedTime are longs passed straight through as a time window, and adapter
     * narrows the source.
     */
    public Collection<TimeRemainingChartData> getCapacityTimeRemainingChartDatas(int resourceId, final long startTime,
                                                                                 final long adjustedTime, final String adapter)
    throws RemoteException, InsufficientPermissionException;

    /**
     * groupByTimePeriod sets the bucket size used to group alert counts between startTime and
     * adjustedTime.
     */
    public AlertVolumeInfo getAlertVolumeInfo(int groupId, final long startTime, final long adjustedTime, int groupByTimePeriod, final String adapter)
    throws RemoteException, InsufficientPermissionException;

    /**
     * This method is keyed by a world id rather than a resource id, and generationTime is passed
     * next to adjustedTime.
     */
    public Collection<DensityChartInfo> getDensityChartInfos(final int worldId, final long adjustedTime, final long generationTime,  final String adapter)
    throws RemoteException, InsufficientPermissionException;

    public VMCapacityRemaining getVMCapacityRemaining(int resourceId)
    throws RemoteException, InsufficientPermissionException;

    public ReclaimableWaste getReclaimableWaste(int resourceId)
    throws RemoteException, InsufficientPermissionException;

    public ReclaimableWasteChart getReclaimableWasteChart(int resourceId)
    throws RemoteException, InsufficientPermissionException;

    /**
     * This takes the same time pair as getDensityChartInfos, so both views can be asked for the
     * same moment.
     */
    public AnomaliesInfo getAnomaliesInfo(int resourceId, final long adjustedTime, final long generationTime,  final String adapter)
    throws RemoteException, InsufficientPermissionException;

    public EnvironmentInfo getEnvironmentInfo(int resourceId)
    throws RemoteException, InsufficientPermissionException;

    /**
     * offset and maxIds page through the ids in the map, so callers walk large maps by raising
     * offset by maxIds each time.
     */
    public WeatherMapInfo getWeatherMapInfo(int resourceId, MetricType metricType, final int offset, final int maxIds, final String adapter)
    throws RemoteException, InsufficientPermissionException;

    /**
     * This takes no paging arguments, unlike getWeatherMapInfo.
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
