/*
 * Builds the days-remaining view for one entity: a badge summary plus a list of charts, one per
 * resource metric. After a permission check, a global setting picks one of two modes. Each mode
 * collects a set of metric keys, fetches them for the entity in one remote call, builds the badge
 * from the returned detail and turns selected metrics into charts. Standard mode works out
 * remaining days from workload breach timestamps, while advanced mode reads them from
 * time-remaining metrics paired in a static table whose order sets the chart order. Both modes
 * return null when the fetch yields no resource detail.
 */
package com.galvarex.alive.vm.retriever;

import com.galvarex.alive.common.communication.MetricDetail;
import com.galvarex.alive.common.communication.ResourceDetail;
import com.galvarex.alive.rmi.VcopsDataClient;
import com.galvarex.alive.ui.util.WebConstants;
import com.galvarex.alive.vm.DataRetrieverImpl2;
import com.galvarex.alive.vm.manager.exception.InsufficientPermissionException;
import com.galvarex.alive.vm.util.MetricInfo;
import com.galvarex.alive.vm.util.VMConstants;
import com.galvarex.alive.vm.util.VMConstants.VMMetrics;
import com.galvarex.alive.vm.util.VMDetailInfoUtil;
import com.vmware.vcops.dto.dashboard.BadgeInfo;
import com.vmware.vcops.dto.dashboard.DaysRemainingInfo;
import com.vmware.vcops.dto.dashboard.DaysRemainingInfo.DaysRemainingChart;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class DaysRemainingRetriever extends RetrieverBase {
    /**
     * Milliseconds per day, 24 * 3600 * 1000 = 86,400,000, used to turn a breach-time difference
     * in milliseconds into whole days.
     */
    private static long MSEC_IN_DAYS = 24 * 3600 * 1000L;

    /**
     * Pairs the key of a time-remaining metric with the key of the matching planning usage-percent
     * metric. Advanced mode takes the chart's label and current value from the planning key and
     * its remaining days from the time-remaining key.
     */
    private static class DaysRemainingComponents {
        private final String timeRemainingMetricKey;
        private final String planningMetricKey;

        private DaysRemainingComponents(String timeRemainingKey, String planningKey) {
            timeRemainingMetricKey = timeRemainingKey;
            planningMetricKey = planningKey;
        }
    }

    /**
     * Filled once in the static block and only read afterwards. It holds five pairs in the order
     * CPU, memory, disk space, disk and network, so the initial capacity of 5 matches the count.
     */
    private static List<DaysRemainingComponents> daysRemainingComponents = new ArrayList<DaysRemainingComponents>(5);

    // NOTE: order of adding items is the order of the resulting charts
    static {
        daysRemainingComponents.add(new DaysRemainingComponents(
                VMConstants.VMMetrics.TIMEREMAINING_CPU.key, VMConstants.VMMetrics.PLANNING_USAGEPCT_CPU.key));
        daysRemainingComponents.add(new DaysRemainingComponents(
                VMConstants.VMMetrics.TIMEREMAINING_MEM.key, VMConstants.VMMetrics.PLANNING_USAGEPCT_MEM.key));
        daysRemainingComponents.add(new DaysRemainingComponents(
                VMConstants.VMMetrics.TIMEREMAINING_DISKSPACE.key,
                VMConstants.VMMetrics.PLANNING_USAGEPCT_DISKSPACE.key));
        daysRemainingComponents.add(new DaysRemainingComponents(
                VMConstants.VMMetrics.TIMEREMAINING_DISK.key, VMConstants.VMMetrics.PLANNING_USAGEPCT_DISK.key));
        daysRemainingComponents.add(new DaysRemainingComponents(
                VMConstants.VMMetrics.TIMEREMAINING_NET.key, VMConstants.VMMetrics.PLANNING_USAGEPCT_NET.key));
    }

    public DaysRemainingRetriever(DataRetrieverImpl2 dataRetriever) {
        super(dataRetriever);
    }

    /**
     * Returns days remaining info, using the standard or the advanced time remaining mode.
     * @param entityId Entity identifier
     * @return Days Remaining info
     * @throws RemoteException Server error
     * @throws InsufficientPermissionException Permissions check failed
     */
    public DaysRemainingInfo getDaysRemainingInfo(int entityId)
            throws RemoteException, InsufficientPermissionException {
        // check privileges
        dataRetriever.checkPermissions(entityId);

        DaysRemainingInfo result;
        // The branch is evaluated on every call. Callers must accept null from either mode when no
        // resource detail comes back.
        if (WebConstants.isTimeRemainingStandard()) {
            result = getDaysRemainingInfoStandart(entityId);
        } else {
            result = getDaysRemainingInfoAdvanced(entityId);
        }

        return result;
    }

    /**
     * Standard mode passes only the risk and standard time-remaining keys to the badge, leaving
     * the other two slots null. Its charts come from workload metrics filtered by resource kind
     * rather than from the static table.
     */
    private DaysRemainingInfo getDaysRemainingInfoStandart(int entityId) throws RemoteException {
        // metric mapping to DaysRemainingChart
        BadgeDetailInfo badgeDetailInfo = new BadgeDetailInfo(VMMetrics.RISK.key,
                VMMetrics.TIME_REMAINING_STANDARD.key, null, null);

        // keys for metric details to retrieve from processor
        Set<String> metricKeys = new TreeSet<String>();

        // The badge adds its keys to the same set as the chart keys, so one remote request fetches
        // both. The TreeSet drops any key that appears twice.
        badgeDetailInfo.addBadgeMetricKeys(metricKeys);

        metricKeys.add(VMMetrics.CPU_WORKLOAD.key);
        metricKeys.add(VMMetrics.MEM_WORKLOAD.key);
        metricKeys.add(VMMetrics.DISK_WORKLOAD.key);
        metricKeys.add(VMMetrics.NET_WORKLOAD.key);
        // The capacity workload key is requested for every entity, but the filter below charts it
        // only for datastores.
        metricKeys.add(VMMetrics.CAPACITY_WORKLOAD.key);

        // get metric details from processor
        ResourceDetail resourceDetail = VcopsDataClient.getResourceDetails(entityId, metricKeys, false, false);
        if (resourceDetail == null) { // no resource details returned
            return null;
        }

        // The badge is built from the full detail before the loop, so it does not depend on which
        // metrics get charted.
        BadgeInfo badgeInfo = badgeDetailInfo.createBadgeInfo(resourceDetail);

        // The comparison ignores case. Any kind other than "Datastore" takes the non-datastore
        // branch of the filter.
        boolean isDataStore = resourceDetail.getResourceKind().equalsIgnoreCase("Datastore");

        // The current time is taken once, before the loop, so every chart measures remaining days
        // from the same instant.
        long currentTime = System.currentTimeMillis();
        // retrieve workload breach times per metric
        Map<Integer, Long> workloadBreachTimes = VcopsDataClient.getWorkloadBreachTime(entityId);

        // The breach-time map is keyed by the same integer ids as the metric-detail map, which is
        // why the loop looks breach times up by entry key. The list is sized for all fetched
        // metrics, although badge metrics are filtered out.
        Collection<DaysRemainingChart> chartList =
                new ArrayList<DaysRemainingChart>(resourceDetail.getMetricDetails().size());
        for (Map.Entry<Integer, MetricDetail> entry : resourceDetail.getMetricDetails().entrySet()) {
            final MetricDetail metricDetail = entry.getValue();
            // Entries with no detail or no name are skipped, because the key match below needs the
            // name.
            if (metricDetail == null || metricDetail.getName() == null) {
                continue;
            }
            String name = null;
            name = metricDetail.getName();

            // Datastores chart only capacity and disk workload; every other kind charts CPU,
            // memory, network and disk workload. Names match without regard to case. Chart order
            // follows the iteration order of the metric-detail map, not a fixed table.
            if (isDataStore && (name.equalsIgnoreCase(VMConstants.VMMetrics.CAPACITY_WORKLOAD.key)
                    || name.equalsIgnoreCase(VMConstants.VMMetrics.DISK_WORKLOAD.key)) || !isDataStore
                    && (name.equalsIgnoreCase(VMConstants.VMMetrics.CPU_WORKLOAD.key) ||
                    name.equalsIgnoreCase(VMConstants.VMMetrics.MEM_WORKLOAD.key) ||
                    name.equalsIgnoreCase(VMConstants.VMMetrics.NET_WORKLOAD.key) ||
                    name.equalsIgnoreCase(VMConstants.VMMetrics.DISK_WORKLOAD.key))) {

                MetricInfo metricInfo = VMDetailInfoUtil.constructMetricInfo(metricDetail);

                // get the value of the workload breach time
                Integer remainingDays = 2917695;
                // When there is no breach-time map, or no entry for this metric id, remainingDays
                // keeps its initial value.
                if (workloadBreachTimes != null) {
                    final Long breachTime = workloadBreachTimes.get(entry.getKey());
                    if (breachTime != null) {
                        // Long division truncates toward zero before the cast. A breach 2.5 days
                        // ahead gives 216,000,000 / 86,400,000 = 2, and a breach 1.5 days in the
                        // past gives -1.
                        remainingDays = (int) ((breachTime - currentTime) / MSEC_IN_DAYS);
                    }
                }

                // The chart's current value is the integer value of the workload metric itself.
                DaysRemainingChart chart = new DaysRemainingChart(metricInfo, metricDetail.getIntValue(),
                        remainingDays);

                chartList.add(chart);
            }
        }

        return new DaysRemainingInfo(badgeInfo, chartList);
    }

    /**
     * Advanced mode also gives the badge the capacity and stress keys. Charts come from the static
     * table, one possible chart per pair.
     */
    private DaysRemainingInfo getDaysRemainingInfoAdvanced(int entityId) throws RemoteException {
        // metric mapping to DaysRemainingChart
        BadgeDetailInfo badgeDetailInfo = new BadgeDetailInfo(VMMetrics.RISK.key, VMMetrics.TIME_REMAINING_CAPIQ.key,
                VMMetrics.CAPACITY.key, VMMetrics.STRESS.key);

        // keys for metric details to retrieve from processor
        Set<String> metricKeys = new TreeSet<String>();

        badgeDetailInfo.addBadgeMetricKeys(metricKeys);
        // Both keys of every pair are requested, even though a chart is built only when the
        // planning metric comes back.
        for (DaysRemainingComponents component : daysRemainingComponents) {
            metricKeys.add(component.timeRemainingMetricKey);
            metricKeys.add(component.planningMetricKey);
        }

        // get metric details from processor
        ResourceDetail resourceDetail = VcopsDataClient.getResourceDetails(entityId, metricKeys, false, false);
        if (resourceDetail == null) { // no resource details returned
            return null;
        }

        BadgeInfo badgeInfo = badgeDetailInfo.createBadgeInfo(resourceDetail);

        Collection<DaysRemainingChart> chartList =
                new ArrayList<DaysRemainingChart>(daysRemainingComponents.size());
        // Walking the static table instead of the fetched map keeps the chart order fixed (CPU,
        // memory, disk space, disk, network), and pairs with no data are simply left out.
        for (DaysRemainingComponents component : daysRemainingComponents) {
            MetricDetail metricDetail = resourceDetail.metricDetailByKey(component.planningMetricKey);
            // Without the planning metric there is no chart for this pair, even if the
            // time-remaining metric was returned.
            if (metricDetail == null) {
                continue;
            }

            MetricInfo metricInfo = VMDetailInfoUtil.constructMetricInfo(metricDetail);

            Integer currentValue = metricDetail.getIntValue();

            // The variable is reused here. The label and current value were already taken from the
            // planning metric.
            metricDetail = resourceDetail.metricDetailByKey(component.timeRemainingMetricKey);
            // A missing time-remaining metric still yields a chart, with null remaining days.
            Integer remainingDays = metricDetail != null ? metricDetail.getIntValue() : null;

            DaysRemainingChart chart = new DaysRemainingChart(metricInfo, currentValue, remainingDays);

            chartList.add(chart);
        }

        return new DaysRemainingInfo(badgeInfo, chartList);
    }
}
