/*
 * Extends a metric record with what the workload is bound by and the time it has been up since,
 * and writes both as display text in JSON. The constructor copies the values read from an existing
 * MetricInfo into the superclass, and getJsonObject adds the two extra values to the superclass's
 * JSON.
 */
package com.galvarex.alive.vm.util;

import com.galvarex.alive.common.util.LocalizedFormatterVariable;
import com.galvarex.alive.ui.util.MessageBundleVariable;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkloadStateInfo extends MetricInfo {

	private static final long serialVersionUID = -8435727307191271989L;

	private String boundBy;
	
	private Long upSince;
	
	public WorkloadStateInfo(MetricInfo metricInfo, String boundBy, Long upSince) {
		// A null metricInfo gives a record whose inherited values are all null and whose property
		// flag is false, so only boundBy and upSince carry data.
		super(metricInfo != null ? metricInfo.getAttrkeyId() : null, 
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
				metricInfo != null ? metricInfo.getDtMax() : null);
		this.boundBy = boundBy;
		this.upSince = upSince;
	}
	
	/**
	 * @return the boundBy
	 */
	public String getBoundBy() {
		return boundBy;
	}

	/**
	 * @param boundBy the boundBy to set
	 */
	public void setBoundBy(String boundBy) {
		this.boundBy = boundBy;
	}

	/**
	 * @return the upSince
	 */
	public Long getUpSince() {
		return upSince;
	}

	/**
	 * @param upSince the upSince to set
	 */
	public void setUpSince(Long upSince) {
		this.upSince = upSince;
	}

	@Override
	public JSONObject getJsonObject() throws JSONException {
		JSONObject jsonObject = super.getJsonObject();
		// A null or empty boundBy becomes null; otherwise the value is looked up in the message
		// bundle under "metricType_" plus boundBy, so "cpu" would look up "metricType_cpu".
		jsonObject.put("boundBy", this.boundBy == null || this.boundBy.isEmpty() ? null : MessageBundleVariable.get().get("metricType_" + boundBy));
		jsonObject.put("upSince", upSince != null ? LocalizedFormatterVariable.get().formatMedium(upSince, true) : null);
		
		return jsonObject;
	}

	@Override
	public String toJsonString() throws JSONException {
	    JSONObject jsonObject = this.getJsonObject();
	    return jsonObject.toString();
	} 
	
}
