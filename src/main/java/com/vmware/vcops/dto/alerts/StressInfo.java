/*
 * Carries a stress summary for the UI and turns it into JSON: a title, a time-range string, a week
 * breakdown and a collection of per-metric peak-demand entries. StressInfo.getJsonObject builds
 * the outer object and asks each nested WorkloadIndicatorInfo for its own object, collecting the
 * non-null ones into the indicatorInfos array. WorkloadIndicatorInfo maps its metric key to a
 * short label and passes its three peak-demand strings through unchanged. Both classes are mutable
 * beans with public setters, so the JSON reflects whatever state is set at the moment of the call.
 */
package com.vmware.vcops.dto.alerts;

import com.galvarex.alive.ui.util.MessageBundleVariable;
import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.vm.util.VMConstants;
import com.vmware.vcops.dto.dashboard.MetricWeekBreakdown;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StressInfo
    implements Serializable
{
    /**
     * Pinned so Java serialization does not derive a new version number whenever the class is
     * edited.
     */
    private static final long serialVersionUID = 6456744964245672514L;
    /**
     * One metric's peak-demand figures; the three demand values are held as strings, so they are
     * emitted exactly as given, with no formatting here.
     */
    public static class WorkloadIndicatorInfo implements Serializable {
        private String metricKey;
        private String peakHourlyAverageForWeekDemand;
        private String peakHourOfDayAverageDemand;
        private String peakDayOfWeekAverageDemand;

        public WorkloadIndicatorInfo(String metricKey,
                                     String peakHourlyAverageForWeekDemand,
                                     String peakHourOfDayAverageDemand,
                                     String peakDayOfWeekAverageDemand)
        {
            super();
            this.metricKey = metricKey;
            this.peakHourlyAverageForWeekDemand = peakHourlyAverageForWeekDemand;
            this.peakHourOfDayAverageDemand = peakHourOfDayAverageDemand;
            this.peakDayOfWeekAverageDemand = peakDayOfWeekAverageDemand;
        }

        /**
         * Returns null when metricKey is null, so callers must check the result, as
         * StressInfo.getJsonObject does. Otherwise the title is a short label plus the text
         * MessageBundleVariable supplies for the demand key: a key equal to
         * VMConstants.VMMetrics.MEM_WORKLOAD yields "MEM " followed by that text, while a key
         * matching none of the five constants is used verbatim as the prefix.
         */
        public JSONObject getJsonObject() throws JSONException {
            if(metricKey != null){
                String metricName = metricKey;
                if(metricKey.equals(VMConstants.VMMetrics.CPU_WORKLOAD)){
                    metricName = "CPU";
                }else if(metricKey.equals(VMConstants.VMMetrics.MEM_WORKLOAD)){
                    metricName = "MEM";
                }else if(metricKey.equals(VMConstants.VMMetrics.DISK_WORKLOAD)){
                    metricName = "I/O";
                }else if(metricKey.equals(VMConstants.VMMetrics.NET_WORKLOAD)){
                    metricName = "NET";
                }else if(metricKey.equals(VMConstants.VMMetrics.CAPACITY_WORKLOAD)){
                    metricName = "SPACE";
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("title", metricName + " " +  MessageBundleVariable.get().getProperty("demand"));
                // org.json removes a key when put is given a null value, so a missing peak value
                // leaves its key out rather than writing null.
                jsonObject.put("peakHourlyAverageForWeekDemand", peakHourlyAverageForWeekDemand);
                jsonObject.put("peakHourOfDayAverageDemand", peakHourOfDayAverageDemand);
                jsonObject.put("peakDayOfWeekAverageDemand", peakDayOfWeekAverageDemand);
                return jsonObject;
            }else{
                return null;
            }
        }

        /**
         * Precondition: metricKey must be set, since getJsonObject returns null otherwise.
         */
        public String toJsonString() throws JSONException {
            JSONObject jsonObject = this.getJsonObject();
            return jsonObject.toString();
        }

        // GETTERS AND SETTERS
        public String getMetricKey() {
            return metricKey;
        }

        public void setMetricKey(String metricKey) {
            this.metricKey = metricKey;
        }

        public String getPeakHourlyAverageForWeekDemand() {
            return peakHourlyAverageForWeekDemand;
        }

        public void setPeakHourlyAverageForWeekDemand(String peakHourlyAverageForWeekDemand) {
            this.peakHourlyAverageForWeekDemand = peakHourlyAverageForWeekDemand;
        }

        public String getPeakHourOfDayAverageDemand() {
            return peakHourOfDayAverageDemand;
        }

        public void setPeakHourOfDayAverageDemand(String peakHourOfDayAverageDemand) {
            this.peakHourOfDayAverageDemand = peakHourOfDayAverageDemand;
        }

        public String getPeakDayOfWeekAverageDemand() {
            return peakDayOfWeekAverageDemand;
        }

        public void setPeakDayOfWeekAverageDemand(String peakDayOfWeekAverageDemand) {
            this.peakDayOfWeekAverageDemand = peakDayOfWeekAverageDemand;
        }
    }

    private String title;
    /**
     * Stored and exposed through its accessors but not written by getJsonObject.
     */
    private MetricWeekBreakdown workloadWeekBreakdown;
    /**
     * May be null, in which case getJsonObject emits an empty indicatorInfos array; otherwise the
     * collection's iteration order becomes the array order.
     */
    private Collection<WorkloadIndicatorInfo> workloadIndicatorInfos;
    private String timeRangeInfo;

    public StressInfo(){

    }

    public StressInfo(String title,
                      MetricWeekBreakdown workloadWeekBreakdown,
                      Collection<WorkloadIndicatorInfo> workloadIndicatorInfos,
                      String timeRangeInfo)
    {
        super();
        this.title = title;
        this.workloadWeekBreakdown = workloadWeekBreakdown;
        this.workloadIndicatorInfos = workloadIndicatorInfos;
        this.timeRangeInfo = timeRangeInfo;
    }


    /**
     * Builds the outer object from the title after WebUtils.htmlEscape, the raw timeRangeInfo and
     * the indicator array. A null timeRangeInfo makes org.json omit that key, whereas
     * indicatorInfos is always present, even when empty.
     */
    public JSONObject getJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("title", WebUtils.htmlEscape(title, false));
        jsonObject.put("timeRangeInfo", timeRangeInfo);

        // indicatorInfos
        JSONArray indicatorInfos = new JSONArray();
        if(workloadIndicatorInfos != null){
            Iterator<WorkloadIndicatorInfo> workloadIndicatorInfosIterator = workloadIndicatorInfos.iterator();
            while(workloadIndicatorInfosIterator.hasNext()){
                WorkloadIndicatorInfo workloadIndicatorInfo = workloadIndicatorInfosIterator.next();
                JSONObject workloadIndicatorInfoJson = workloadIndicatorInfo.getJsonObject();
                // Entries whose metricKey is null produce null and are skipped, so a collection of
                // two entries with one null key yields a one-element array.
                if(workloadIndicatorInfoJson != null){
                    indicatorInfos.put(workloadIndicatorInfo.getJsonObject());
                }
            }
        }
        jsonObject.put("indicatorInfos", indicatorInfos);

        return jsonObject;
    }

    public String toJsonString() throws JSONException {
        JSONObject jsonObject = this.getJsonObject();
        return jsonObject.toString();
    }

    // GETTERS AND SETTERS
    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public MetricWeekBreakdown getWorkloadWeekBreakdown()
    {
        return workloadWeekBreakdown;
    }

    public void setWorkloadWeekBreakdown(MetricWeekBreakdown workloadWeekBreakdown)
    {
        this.workloadWeekBreakdown = workloadWeekBreakdown;
    }

    public Collection<WorkloadIndicatorInfo> getWorkloadIndicatorInfos()
    {
        return workloadIndicatorInfos;
    }

    public void setWorkloadIndicatorInfos(Collection<WorkloadIndicatorInfo> workloadIndicatorInfos)
    {
        this.workloadIndicatorInfos = workloadIndicatorInfos;
    }

    public String getTimeRangeInfo() {
        return timeRangeInfo;
    }

    public void setTimeRangeInfo(String timeRangeInfo) {
        this.timeRangeInfo = timeRangeInfo;
    }

}
