/*
 * Re-creates a MetricInfo as a HealthStateInfo by passing each of its twelve values to the
 * superclass constructor; the JSON output is unchanged from MetricInfo.
 */
package com.galvarex.alive.vm.util;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthStateInfo extends MetricInfo {
	private static final long serialVersionUID = 1847011671587566273L;

	/**
	 * Accepts null, which gives an instance whose object fields are all null and whose isProperty
	 * is false.
	 */
	public HealthStateInfo(MetricInfo metricInfo) {
		super(
			metricInfo != null ? metricInfo.getAttrkeyId() : null,
			metricInfo != null ? metricInfo.getMetricName() : null,
            metricInfo != null ? metricInfo.getMetricFullName() : null,
			metricInfo != null ? metricInfo.getCurrentValue() : null,
			metricInfo != null ? metricInfo.getEntityState() : null,
			metricInfo != null ? metricInfo.getMetricUnit() : null,
			metricInfo != null ? metricInfo.getStringValue() : null,
			metricInfo != null ? metricInfo.getEventClass() : null,
			metricInfo != null ? metricInfo.getEventSubClass() : null,
			metricInfo != null && metricInfo.isProperty(),
			metricInfo != null ? metricInfo.getDtMin() : null,
			metricInfo != null ? metricInfo.getDtMax() : null
		);
	}
	
	@Override
	public JSONObject getJsonObject() throws JSONException {
		JSONObject jsonObject = super.getJsonObject();
		return jsonObject;
	}
	
	@Override
	public String toJsonString() throws JSONException {
		// Goes through this.getJsonObject, so any override added in a subclass is used here too.
		JSONObject jsonObject = this.getJsonObject();
		return jsonObject.toString();
	}		
}
