/*
 * Extends MetricInfo with capacity data: a target, a weekly growth text and a breach time, which
 * is treated as epoch milliseconds because it is subtracted from System.currentTimeMillis. The
 * constructor copies every field of an existing MetricInfo into the parent. The JSON output adds
 * the capacity target and growth, and turns the breach time into a duration text counted in days
 * from the moment of the call.
 */
package com.galvarex.alive.vm.util;

import com.galvarex.alive.ui.util.WebUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeRemainingStateInfo extends MetricInfo {

    private static final long serialVersionUID = -2871753087995892720L;
    private String capacityTarget;
    private String capacityGrowthWK;
    private Long capacityBreachTime;

    public TimeRemainingStateInfo(MetricInfo metricInfo, String capacityTarget, String capacityGrowthWK, Long capacityBreachTime) {
        // Each copied field becomes null when metricInfo is null, and the property flag becomes
        // false, so a null source yields an empty metric carrying only the capacity fields.
        super(metricInfo != null ? metricInfo.getAttrkeyId() : null, metricInfo != null ? metricInfo.getMetricName() : null,
                metricInfo != null ? metricInfo.getMetricFullName() : null, metricInfo != null ? metricInfo.getCurrentValue() : null,
                metricInfo != null ? metricInfo.getEntityState() : null, metricInfo != null ? metricInfo.getMetricUnit() : null,
                metricInfo != null ? metricInfo.getStringValue() : null, metricInfo != null ? metricInfo.getEventClass() : null,
                metricInfo != null ? metricInfo.getEventSubClass() : null, metricInfo != null && metricInfo.isProperty(),
                metricInfo != null ? metricInfo.getDtMin() : null, metricInfo != null ? metricInfo.getDtMax() : null);
        this.capacityTarget = capacityTarget;
        this.capacityGrowthWK = capacityGrowthWK;
        this.capacityBreachTime = capacityBreachTime;
    }

    public String getCapacityTarget() {
        return capacityTarget;
    }

    public void setCapacityTarget(String capacityTarget) {
        this.capacityTarget = capacityTarget;
    }

    public String getCapacityGrowthWK() {
        return capacityGrowthWK;
    }

    public void setCapacityGrowthWK(String capacityGrowthWK) {
        this.capacityGrowthWK = capacityGrowthWK;
    }

    /**
     * Despite the "Date" name, this returns the raw breach timestamp in milliseconds. Only the
     * JSON holds a formatted duration under capacityBreachDate.
     */
    public Long getCapacityBreachDate() {
        return capacityBreachTime;
    }

    public void setCapacityBreachDate(Long capacityBreachTime) {
        this.capacityBreachTime = capacityBreachTime;
    }

    public JSONObject getJsonObject() throws JSONException {
        JSONObject jsonObject = super.getJsonObject();
        jsonObject.put("capacityTarget", this.capacityTarget);
        jsonObject.put("capacityGrowthWK", this.capacityGrowthWK);
        // The output depends on when it is built, so the same object gives different JSON on
        // different days.
        long currentTime = System.currentTimeMillis();
        // Without a breach time, the capacityBreachDate key is left out.
        if (capacityBreachTime != null) {
            // The long division truncates toward zero before rint. For example, a breach
            // 302,400,000 ms (3.5 days) away gives 3, and one 1.5 days in the past gives -1, so
            // negative day counts reach WebUtils.getDuration.
            int deltaDays = (int) Math.rint((capacityBreachTime - currentTime) / (1000 * 60 * 60 * 24l));
            String duration = WebUtils.getDuration(deltaDays);
            jsonObject.put("capacityBreachDate", duration);
        }
        return jsonObject;
    }

    public String toJsonString() throws JSONException {
        JSONObject jsonObject = getJsonObject();
        return jsonObject.toString();
    }

}
