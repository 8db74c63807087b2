/*
 * Metric value that extends MetricInfo with its own range fields dtMin and dtMax, served through
 * overriding accessors, plus a minimum, a maximum and a separate unit for those two. getJsonObject
 * appends these five entries to MetricInfo's JSON, and toJsonString serializes that result.
 */
package com.galvarex.alive.vm.util;

import com.galvarex.alive.ui.util.WebUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BarMetricChart extends MetricInfo implements Serializable{
    private static final long serialVersionUID = 3586176127254981197L;
    /**
     * Declared here and read and written only through the overriding accessors below; the
     * eight-argument superclass constructor is not given them.
     */
    private Double dtMin;
    private Double dtMax;
    private Double minValue;
    private Double maxValue;
    private MetricUnit metricUnitMinMax;


    /**
     * Leaves all five fields of this class null, so its JSON carries "?" for minValue and
     * maxValue, and has no dtMin, dtMax or metricUnitMinMax entries.
     */
    public BarMetricChart() {

    }
    
	/**
	 * The first eight arguments go to the superclass constructor; the last five fill the fields of
	 * this class.
	 */
	public BarMetricChart(Integer attrkeyId, String metricName, String metricFullName, Double currenValue, VMConstants.VMState entityState, MetricUnit metricUnit, Integer eventClass, Integer eventSubClass, Double dtMin, Double dtMax, Double minValue, Double maxValue, MetricUnit metricUnitMinMax) {
		super(attrkeyId, metricName, metricFullName, currenValue, entityState, metricUnit, eventClass, eventSubClass);
		this.dtMin = dtMin;
		this.dtMax = dtMax;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.metricUnitMinMax = metricUnitMinMax;
	}
	
	@Override
	public Double getDtMin() {
		return dtMin;
	}

	@Override
	public void setDtMin(Double dtMin) {
		this.dtMin = dtMin;
	}
	
    @Override
	public Double getDtMax() {
		return dtMax;
	}
	
	@Override
	public void setDtMax(Double dtMax) {
		this.dtMax = dtMax;
	}

	public Double getMinValue() {
		return minValue;
	}

	public void setMinValue(Double minValue) {
		this.minValue = minValue;
	}

	public Double getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(Double maxValue) {
		this.maxValue = maxValue;
	}

	public MetricUnit getMetricUnitMinMax() {
		return metricUnitMinMax;
	}

	public void setMetricUnitMinMax(MetricUnit metricUnitMinMax) {
		this.metricUnitMinMax = metricUnitMinMax;
	}

	@Override
	public JSONObject getJsonObject() throws JSONException {
	    JSONObject jsonObject = super.getJsonObject();
	    // A null Double passed to org.json's put removes the key, so a missing dtMin or dtMax
	    // leaves that key out, dropping any entry the superclass had put under the same name.
	    jsonObject.put("dtMin", dtMin);
	    jsonObject.put("dtMax", dtMax);
	    // Unlike dtMin and dtMax, these keys are always present: a value is formatted through
	    // WebUtils.formatNumber, and null becomes the string "?", so a null maxValue yields
	    // "maxValue":"?".
	    jsonObject.put("minValue", minValue != null ? WebUtils.formatNumber(minValue) : "?");
	    jsonObject.put("maxValue", maxValue != null ? WebUtils.formatNumber(maxValue) : "?");
	    // Only the unit's getUnit() value is written; a null unit passes null to put, so the key
	    // is left out.
	    jsonObject.put("metricUnitMinMax", metricUnitMinMax != null ? metricUnitMinMax.getUnit() : null);
	    return jsonObject;
	}

	@Override
    public String toJsonString() throws JSONException {
        // Uses getJsonObject through normal dispatch, so a subclass that overrides it also changes
        // this string.
        JSONObject jsonObject = getJsonObject();
        return jsonObject.toString();
    }
}
