/*
 * Combines a badge summary with a collection of days-remaining charts and turns both into one JSON
 * object. Each chart ties a metric info to a current value and a remaining day count, and derives
 * a display string for that count through WebUtils.getDuration whenever the string is read. The
 * outer getJsonObject nests the badge JSON and builds an array by calling each chart's
 * getJsonObject in the collection's iteration order.
 */
package com.vmware.vcops.dto.dashboard;

import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.vm.util.MetricInfo;

import java.io.Serializable;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DaysRemainingInfo implements Serializable {
    private static final long serialVersionUID = -373376040451457441L;

    public DaysRemainingInfo() {
    }

    /**
     * Keeps the passed collection itself, not a copy, so later changes the caller makes to it show
     * up in the next JSON output.
     */
    public DaysRemainingInfo(final BadgeInfo badgeInfo,
                             final Collection<DaysRemainingChart> daysRemainingCharts) {
        this.badgeInfo = badgeInfo;
        this.daysRemainingCharts = daysRemainingCharts;
    }

    public static class DaysRemainingChart implements Serializable {
        private static final long serialVersionUID = 7929240468897149283L;
        private MetricInfo metricInfo;
        private Integer currentValue;
        private Integer remainingDays;
        private String remainingDaysFormatted;

        public DaysRemainingChart() {

        }

        /**
         * Leaves remainingDaysFormatted unset; the getter fills it from remainingDays when it is
         * read.
         */
        public DaysRemainingChart(final MetricInfo metricInfo,
                                  final Integer currentValue,
                                  final Integer remainingDays) {

            this.metricInfo = metricInfo;
            this.currentValue = currentValue;
            this.remainingDays = remainingDays;
        }

        /**
         * metricInfo must be set before this call, because its getJsonObject is called without a
         * null check and a null value throws NullPointerException. The formatted string is read
         * through the getter, so serializing refreshes it from remainingDays.
         */
        public JSONObject getJsonObject() throws JSONException {
            final JSONObject jsonObject = new JSONObject();

            jsonObject.put("metricInfo", metricInfo.getJsonObject());
            jsonObject.put("currentValue", currentValue);
            jsonObject.put("remainingDays", remainingDays);
            jsonObject.put("remainingDaysFormatted", getRemainingDaysFormatted());

            return jsonObject;
        }

        public String toJsonString() throws JSONException {
            final JSONObject jsonObject = getJsonObject();
            return jsonObject.toString();
        }

        /**
         * @return the metricInfo
         */
        public MetricInfo getMetricInfo() {
            return metricInfo;
        }

        /**
         * @param metricInfo
         *            the metricInfo to set
         */
        public void setMetricInfo(final MetricInfo metricInfo) {
            this.metricInfo = metricInfo;
        }

        /**
         * @return the currentValue
         */
        public Integer getCurrentValue() {
            return currentValue;
        }

        /**
         * @param currentValue
         *            the currentValue to set
         */
        public void setCurrentValue(final Integer currentValue) {
            this.currentValue = currentValue;
        }

        /**
         * @return the remainingDays
         */
        public Integer getRemainingDays() {
            return remainingDays;
        }

        /**
         * @param remainingDays
         *            the remainingDays to set
         */
        public void setRemainingDays(final Integer remainingDays) {
            this.remainingDays = remainingDays;
        }

        /**
         * @param remainingDaysFormatted the remainingDaysFormatted to set
         */
        public void setRemainingDaysFormatted(final String remainingDaysFormatted) {
            // A value set here survives only while remainingDays is null; once a day count exists,
            // the getter overwrites it.
            this.remainingDaysFormatted = remainingDaysFormatted;
        }

        /**
         * @return the remainingDaysFormatted
         */
        public String getRemainingDaysFormatted() {
            // With a day count present, the field is recomputed on every call from
            // WebUtils.getDuration and stored back, replacing any value given to the setter; with
            // a null count the stored string is returned unchanged, possibly null.
            if (remainingDays != null) {
                remainingDaysFormatted = WebUtils.getDuration(remainingDays.intValue());
            }

            return remainingDaysFormatted;
        }
    }

    private BadgeInfo badgeInfo;
    /**
     * May be null; getJsonObject then writes an empty array instead of leaving the key out.
     */
    private Collection<DaysRemainingChart> daysRemainingCharts;

    public JSONObject getJsonObject() throws JSONException {
        final JSONObject jsonObject = new JSONObject();

        jsonObject.put("badgeInfo", badgeInfo != null ? badgeInfo.getJsonObject() : null);

        // The array is created even when there are no charts, so daysRemainingCharts is always
        // present in the output, as [] for a null or empty collection.
        final JSONArray daysRemainingChartsArray = new JSONArray();
        if (daysRemainingCharts != null) {
            for (final DaysRemainingChart daysRemainingChart : daysRemainingCharts) {
                daysRemainingChartsArray.put(daysRemainingChart.getJsonObject());
            }
        }
        jsonObject.put("daysRemainingCharts", daysRemainingChartsArray);

        return jsonObject;
    }

    public String toJsonString() throws JSONException {
        final JSONObject jsonObject = getJsonObject();
        return jsonObject.toString();
    }

    /**
     * @return the badgeInfo
     */
    public BadgeInfo getBadgeInfo() {
        return badgeInfo;
    }

    /**
     * @param badgeInfo
     *            the badgeInfo to set
     */
    public void setBadgeInfo(BadgeInfo badgeInfo) {
        this.badgeInfo = badgeInfo;
    }

    /**
     * @return the daysRemainingCharts
     */
    public Collection<DaysRemainingChart> getDaysRemainingCharts() {
        return daysRemainingCharts;
    }

    /**
     * @param daysRemainingCharts
     *            the daysRemainingCharts to set
     */
    public void setDaysRemainingCharts(Collection<DaysRemainingChart> daysRemainingCharts) {
        this.daysRemainingCharts = daysRemainingCharts;
    }
}
