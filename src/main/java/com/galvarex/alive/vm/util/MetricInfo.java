/*
 * Describes one metric reading: its identity, numeric or string value, unit, entity state, event
 * classes and an optional normal range. Getters and setters hold the raw fields, while
 * getJsonObject builds a JSON view with derived entries: a display name that falls back to the
 * short name, a formatted value, a page name and a normal-range string. Serializing also clamps
 * negative range bounds to zero in the fields themselves.
 */
package com.galvarex.alive.vm.util;

import com.galvarex.alive.ui.util.WebUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MetricInfo implements Serializable {

	private static final long serialVersionUID = 3653635385991040022L;

	private Integer attrkeyId;
	private String metricName;
	private String metricFullName;
	private Double currentValue;
	private VMConstants.VMState entityState;
	private MetricUnit metricUnit;
	private Integer eventClass;
	private Integer eventSubClass;

	/**
	 * pageMetricName is set by no constructor, only through setPageMetricName or customize.
	 */
	private String pageMetricName;
	private boolean isProperty;
	private String stringValue;
	private Double dtMin;
	private Double dtMax;

	public MetricInfo() {
		super();
	}

	public MetricInfo(Double currentValue, MetricUnit metricUnit) {
		super();

		this.currentValue = currentValue;
		this.metricUnit = metricUnit;
	}

	public MetricInfo(Double currentValue) {
		super();

		this.currentValue = currentValue;
	}
	
	/**
	 * Short form: no string value, not a property, and no normal-range bounds.
	 */
	public MetricInfo(Integer attrkeyId, String metricName, String metricFullName, Double currentValue, VMConstants.VMState entityState, MetricUnit metricUnit, Integer eventClass, Integer eventSubClass) {
		this(attrkeyId, metricName, metricFullName, currentValue, entityState, metricUnit, null, eventClass, eventSubClass, false, null, null);
	}

	public MetricInfo(Integer attrkeyId, String metricName, String metricFullName, Double currentValue, VMConstants.VMState entityState, MetricUnit metricUnit, String stringValue, Integer eventClass, Integer eventSubClass, boolean isProperty, Double dtMin, Double dtMax) {
		super();

		this.attrkeyId = attrkeyId;
		this.metricName = metricName;
		this.metricFullName = metricFullName;
		this.currentValue = currentValue;
		this.entityState = entityState;
		this.metricUnit = metricUnit;
		this.stringValue = stringValue;
		this.eventClass = eventClass;
		this.eventSubClass = eventSubClass;
		this.isProperty = isProperty;
		this.dtMin = dtMin;
		this.dtMax = dtMax;
	}

	public Integer getAttrkeyId() {
		return attrkeyId;
	}

	public void setAttrkeyId(Integer attrkeyId) {
		this.attrkeyId = attrkeyId;
	}

	public String getMetricName() {
		return metricName;
	}

	public void setMetricName(String metricName) {
		this.metricName = metricName;
	}
	
	/**
	 * A null or empty full name falls back to metricName, so callers get a name whenever either
	 * one is set.
	 */
	public String getMetricFullName() {
		if(metricFullName == null || metricFullName.isEmpty()) {
			return metricName;
		}
		else {
			return metricFullName;
		}
	}
	
	public void setMetricFullName(String metricFullName) {
		this.metricFullName = metricFullName;
	}

	public Double getCurrentValue() {
		return currentValue;
	}

	public void setCurrentValue(Double currentValue) {
		this.currentValue = currentValue;
	}

	public VMConstants.VMState getEntityState() {
		return entityState;
	}

	public void setEntityState(VMConstants.VMState entityState) {
		this.entityState = entityState;
	}

	public MetricUnit getMetricUnit() {
		return metricUnit;
	}

	public void setMetricUnit(MetricUnit metricUnit) {
		this.metricUnit = metricUnit;
	}
	
	public String getStringValue() {
		return stringValue;
	}

	public void setStringValue(String stringValue) {
		this.stringValue = stringValue;
	}

	public Integer getEventClass() {
		return eventClass;
	}

	public void setEventClass(Integer eventClass) {
		this.eventClass = eventClass;
	}

	public Integer getEventSubClass() {
		return eventSubClass;
	}

	public void setEventSubClass(Integer eventSubClass) {
		this.eventSubClass = eventSubClass;
	}

	public String getPageMetricName() {
		return pageMetricName;
	}

	public void setPageMetricName(String pageMetricName) {
		this.pageMetricName = pageMetricName;
	}

	public boolean isProperty() {
		return isProperty;
	}

	public void setProperty(boolean isProperty) {
		this.isProperty = isProperty;
	}

	public Double getDtMin() {
		return dtMin;
	}

	public void setDtMin(Double dtMin) {
		this.dtMin = dtMin;
	}

	public Double getDtMax() {
		return dtMax;
	}

	public void setDtMax(Double dtMax) {
		this.dtMax = dtMax;
	}

	/**
	 * Defaults handleUnknown to true, which WebUtils receives when it writes currentValue.
	 */
	public JSONObject getJsonObject() throws JSONException {
		return getJsonObject(true);
	}
	
	/**
	 * handleUnknown is only passed on to WebUtils.putMetricValueToJsonObject; every other entry is
	 * built the same way either way.
	 */
	public JSONObject getJsonObject(Boolean handleUnknown) throws JSONException {
		JSONObject result = new JSONObject();

		result.put("attrkeyId", attrkeyId);
		result.put("metricName", metricName);
		result.put("metricFullName", getMetricFullName());

		WebUtils.putMetricValueToJsonObject(result, "currentValue", this, handleUnknown);

		// A property with a string value shows that text trimmed, so " on " becomes "on"; anything
		// else shows getFormattedValue, which may be null.
		result.put("formattedValue", isProperty && stringValue != null ? stringValue.trim() : getFormattedValue());

		result.put("metricUnit", metricUnit != null ? metricUnit.getUnit() : null);

		result.put("eventClass", eventClass);

		result.put("eventSubClass", eventSubClass);

		// The fallback goes through getMetricFullName, so the order is pageMetricName, then
		// metricFullName, then metricName.
		result.put("pageMetricName", (pageMetricName != null && !pageMetricName.isEmpty()) ? pageMetricName : getMetricFullName());

		result.put("isProperty", isProperty);
		
		// These lines overwrite the fields as well as the output, so a negative bound stays 0
		// after the first serialization.
		if(dtMin != null && dtMin.doubleValue() < 0) dtMin = 0D;
		if(dtMax != null && dtMax.doubleValue() < 0) dtMax = 0D;
		// The range is written only when both bounds exist; %.0f rounds each bound, so 2.4 and
		// 97.6 give "2-98".
		result.put("normalRange", (dtMin != null && dtMax != null) ? String.format("%.0f-%.0f", dtMin.doubleValue(), dtMax.doubleValue()) : null);
		
		return result;
	}

	public String toJsonString() throws JSONException {
		JSONObject jsonObject = getJsonObject();
		return jsonObject.toString();
	}
	
	/**
	 * Null for a missing or NaN value; otherwise the WebUtils-formatted number, followed by a
	 * space and the unit name when a unit is set.
	 */
	public String getFormattedValue() {
		return (currentValue != null && !currentValue.isNaN()) ? (WebUtils.formatNumber(currentValue) + (metricUnit != null ? " " + metricUnit.getName() : "")) : null;
	}
	
	/**
	 * Returns this so the call can be chained.
	 */
	public MetricInfo customize(String pageMetricName) {
		this.setPageMetricName(pageMetricName);
		
		return this;
	}

}
