/*
 * Extends MetricInfo for metrics whose current value is text. Its JSON output starts from the
 * parent's JSON. When the string value is non-empty, it overwrites the parent's currentValue,
 * currentValueFormatted and formattedValue keys with that string. It always adds isStringMetric
 * set to true, so the client can tell the types apart even when the string is empty.
 */
package com.galvarex.alive.vm.util;

import org.json.JSONException;
import org.json.JSONObject;

public class StringMetricInfo extends MetricInfo {

    private static final long serialVersionUID = -8734056736602823611L;
    private String currentStringValue;

    public StringMetricInfo(String currentStringValue) {
        this.currentStringValue = currentStringValue;
    }

    public StringMetricInfo(Integer attrKeyId, String metricKey, String metricName, Double currentValue, String currentStringValue,
            MetricUnit metricUnit, Integer eventClass, Integer eventSubType) {
        // Null is passed in the parent's fifth argument position. The numeric currentValue is kept
        // alongside the string.
        super(attrKeyId, metricKey, metricName, currentValue, null, metricUnit, eventClass, eventSubType);
        this.currentStringValue = currentStringValue;
    }

    public JSONObject getJsonObject() throws JSONException {
        JSONObject jsonObject = super.getJsonObject();
        // A null or empty string leaves the parent's value keys untouched, so the numeric value,
        // if any, is shown instead.
        if (this.currentStringValue != null && !this.currentStringValue.isEmpty()) {
            jsonObject.put("currentValue", this.currentStringValue);
            jsonObject.put("currentValueFormatted", this.currentStringValue);
            jsonObject.put("formattedValue", this.currentStringValue);
        }
        jsonObject.put("isStringMetric", true);
        return jsonObject;
    }

    public String toJsonString() throws JSONException {
        JSONObject jsonObject = getJsonObject();
        return jsonObject.toString();
    }

    public String getCurrentStringValue() {
        return currentStringValue;
    }

    public void setCurrentStringValue(String currentStringValue) {
        this.currentStringValue = currentStringValue;
    }

}
