/*
 * Extends a metric's info with a capacity target, a weekly growth text and a breach time in epoch
 * milliseconds, and appends them to the parent's JSON. The constructor fills the parent from an
 * existing MetricInfo plus the given min and max; a null source leaves those inherited fields
 * null. The breach time is turned into a day count against the clock at each serialization, so the
 * same object can yield different text on different days.
 */
package com.galvarex.alive.vm.util;

import com.galvarex.alive.ui.util.WebUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CapacityStateInfo extends MetricInfo {

	private static final long serialVersionUID = -2871753087995892720L;

	private String capacityTarget;
	private String capacityGrowthWK;
	/**
	 * Epoch milliseconds, exposed through the BreachDate accessor names.
	 */
	private Long capacityBreachTime;

	public CapacityStateInfo(MetricInfo metricInfo, Double dtMin, Double dtMax, String capacityTarget, String capacityGrowthWK, Long capacityBreachTime) {
		super(metricInfo != null ? metricInfo.getAttrkeyId() : null, metricInfo != null ? metricInfo.getMetricName() : null, metricInfo != null ? metricInfo.getMetricFullName() : null, metricInfo != null ? metricInfo.getCurrentValue() : null, metricInfo != null ? metricInfo.getEntityState() : null,
		    metricInfo != null ? metricInfo.getMetricUnit() : null, metricInfo != null ? metricInfo.getStringValue() : null, metricInfo != null ? metricInfo.getEventClass() : null, metricInfo != null ? metricInfo.getEventSubClass() : null, metricInfo != null ? metricInfo.isProperty() : null, dtMin,
		    dtMax);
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

	public Long getCapacityBreachDate() {
		return capacityBreachTime;
	}

	public void setCapacityBreachDate(Long capacityBreachTime) {
		this.capacityBreachTime = capacityBreachTime;
	}

	@Override
	public JSONObject getJsonObject() throws JSONException {
		final JSONObject jsonObject = super.getJsonObject();
		jsonObject.put("capacityTarget", capacityTarget);
		jsonObject.put("capacityGrowthWK", capacityGrowthWK);
		// Stays empty when no breach time is set, where CapacityInfo falls back to "> 1 year".
		String duration = "";
		final long currentTime = System.currentTimeMillis();

		if (capacityBreachTime != null) {
			// The long division truncates first, so 36 hours ahead gives 1 day; the reference is
			// always the current clock.
			final int durationDays = (int) Math.rint((capacityBreachTime - currentTime) / (1000l * 60 * 60 * 24));
			duration = WebUtils.getDuration(durationDays);
		}
		jsonObject.put("capacityBreachDate", duration);

		return jsonObject;
	}

	@Override
	public String toJsonString() throws JSONException {
		final JSONObject jsonObject = getJsonObject();
		return jsonObject.toString();
	}
}
