/*
 * Groups one parent badge and three child badges, each pairing a metric type with its metric info,
 * and turns them into nested JSON. BadgeInfo.getJsonObject calls getJsonObject on each non-null
 * badge, which asks the metric info for its own JSON and reduces the metric type to its key. Any
 * badge slot, and either part of a badge, may be null, because each one is checked before it is
 * called into.
 */
package com.vmware.vcops.dto.dashboard;

import com.galvarex.alive.vm.util.MetricInfo;
import com.galvarex.alive.vm.util.MetricType;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a parent badge and up to three child badges describing the current
 * status.
 */
public class BadgeInfo implements Serializable {
    private static final long serialVersionUID = -4774294270141068736L;

    public BadgeInfo() {
    }

    /**
     * Stores the four badges by reference; any of them may be null.
     */
    public BadgeInfo(final BadgeMetricInfo parentBadge, final BadgeMetricInfo childBadge1,
                     final BadgeMetricInfo childBadge2, final BadgeMetricInfo childBadge3) {
        this.parentBadge = parentBadge;
        this.childBadge1 = childBadge1;
        this.childBadge2 = childBadge2;
        this.childBadge3 = childBadge3;

    }

    /**
     * Pairs the metric type shown for a badge with the metric info holding its
     * current value.
     */
    public static class BadgeMetricInfo implements Serializable {
        private static final long serialVersionUID = -5406046729666637071L;
        private MetricType metricType;
        private MetricInfo metricInfo;

        public BadgeMetricInfo() {
        }

        public BadgeMetricInfo(final MetricType metricType, final MetricInfo metricInfo) {
            this.metricType = metricType;
            this.metricInfo = metricInfo;
        }

        /**
         * The metric type is written as its key rather than as a whole object, and the metric info
         * as its own nested JSON; a null part is passed to put as null, which org.json treats as
         * removing the key, so that key is simply absent.
         */
        public JSONObject getJsonObject() throws JSONException {
            final JSONObject jsonObject = new JSONObject();

            jsonObject.put("metricType", metricType != null ? metricType.getKey() : null);
            jsonObject.put("metricInfo", metricInfo != null ? metricInfo.getJsonObject() : null);

            return jsonObject;
        }

        public String toJsonString() throws JSONException {
            final JSONObject jsonObject = getJsonObject();
            return jsonObject.toString();
        }
    }

    /**
     * The three child slots are fixed numbered fields, not a list, so a further child would need
     * its own field, accessor pair and JSON key.
     */
    private BadgeMetricInfo parentBadge;
    private BadgeMetricInfo childBadge1;
    private BadgeMetricInfo childBadge2;
    private BadgeMetricInfo childBadge3;

    /**
     * Output keys are parentBadge, childBadge1, childBadge2 and childBadge3; an unset slot is
     * missing from the object rather than holding a JSON null, since put drops the key on a null
     * value.
     */
    public JSONObject getJsonObject() throws JSONException {
        final JSONObject jsonObject = new JSONObject();

        jsonObject.put("parentBadge", parentBadge != null ? parentBadge.getJsonObject() : null);
        jsonObject.put("childBadge1", childBadge1 != null ? childBadge1.getJsonObject() : null);
        jsonObject.put("childBadge2", childBadge2 != null ? childBadge2.getJsonObject() : null);
        jsonObject.put("childBadge3", childBadge3 != null ? childBadge3.getJsonObject() : null);
        return jsonObject;
    }

    public String toJsonString() throws JSONException {
        final JSONObject jsonObject = getJsonObject();
        return jsonObject.toString();
    }

    public BadgeMetricInfo getParentBadge() {
        return parentBadge;
    }

    public void setParentBadge(final BadgeMetricInfo parentBadge) {
        this.parentBadge = parentBadge;
    }

    public BadgeMetricInfo getChildBadge1() {
        return childBadge1;
    }

    public void setChildBadge1(final BadgeMetricInfo childBadge1) {
        this.childBadge1 = childBadge1;
    }

    public BadgeMetricInfo getChildBadge2() {
        return childBadge2;
    }

    public void setChildBadge2(final BadgeMetricInfo childBadge2) {
        this.childBadge2 = childBadge2;
    }

    public BadgeMetricInfo getChildBadge3() {
        return childBadge3;
    }

    public void setChildBadge3(final BadgeMetricInfo childBadge3) {
        this.childBadge3 = childBadge3;
    }
}
