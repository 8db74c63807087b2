/*
 * Wraps an existing MetricInfo in an object of this subclass by reading each of its values through
 * getters and passing them to the twelve-argument superclass constructor. The JSON output is
 * whatever MetricInfo produces, because both overrides only delegate.
 */
package com.galvarex.alive.vm.util;

import org.json.JSONException;
import org.json.JSONObject;

public class AnomaliesStateInfo extends MetricInfo {
    private static final long serialVersionUID = 1847011671587566273L;

    /**
     * Each argument falls back to null and the property flag to false when metricInfo is null, so
     * no getter is called on a null reference.
     */
    public AnomaliesStateInfo(MetricInfo metricInfo) {
        super(metricInfo != null ? metricInfo.getAttrkeyId() : null, metricInfo != null ? metricInfo.getMetricName() : null, metricInfo != null ? metricInfo.getMetricFullName() : null,
              metricInfo != null ? metricInfo.getCurrentValue() : null, metricInfo != null ? metricInfo.getEntityState() : null, metricInfo != null ? metricInfo.getMetricUnit() : null,
              metricInfo != null ? metricInfo.getStringValue() : null, metricInfo != null ? metricInfo.getEventClass() : null, metricInfo != null ? metricInfo.getEventSubClass() : null,
              (metricInfo != null && metricInfo.isProperty()), metricInfo != null ? metricInfo.getDtMin() : null, metricInfo != null ? metricInfo.getDtMax() : null);
    }

    @Override
    public JSONObject getJsonObject() throws JSONException {
        // Adds no keys of its own, so the result matches MetricInfo's JSON for the copied values.
        JSONObject jsonObject = super.getJsonObject();

        return jsonObject;
    }

    @Override
    public String toJsonString() throws JSONException {
        // Goes through getJsonObject, so any further override of it in a subclass also shapes this
        // string.
        JSONObject jsonObject = getJsonObject();
        return jsonObject.toString();
    }
}
