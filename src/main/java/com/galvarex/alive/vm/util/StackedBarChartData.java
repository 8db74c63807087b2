/*
 * Holds the values for one bar chart: a total, per-entity values, a hypervisor value and a pair of
 * dynamic thresholds. From these it derives a consumed total and an effective total. getJsonObject
 * turns the core values into JSON, using getNodeSizesString to join the per-entity values into one
 * comma-separated string.
 */
package com.galvarex.alive.vm.util;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StackedBarChartData implements Serializable {
	
	private static final long serialVersionUID = -823153402569338431L;

	private MetricUnit unitOfMeasure;
	
	/**
	 * Both constructors overwrite this and the other initialized fields below, so these zero
	 * defaults are replaced by whatever is passed, null included.
	 */
	private Double total = Double.valueOf(0);
	
	private Double usedTotal = null;
	
	private List<StackedBarChartEntityWrapper> entities;
	
	private Double hypervisorValue = Double.valueOf(0);
	
	private Double dynamicThreshholdStart = Double.valueOf(0);
	
	private Double dynamicThreshholdEnd = Double.valueOf(0);
	
	/**
	 * Set only by the nine-argument constructor or the setter; the eight-argument constructor
	 * leaves it false.
	 */
	private boolean restrictBounds = false;

	private boolean stacked;
	
	public StackedBarChartData(MetricUnit unitOfMeasure, Double total, List<StackedBarChartEntityWrapper> entities, Double hypervisorValue, Double dynamicThreshholdStart,
			Double dynamicThreshholdEnd, Double usedTotal, boolean stacked) {
		this.unitOfMeasure = unitOfMeasure;
		this.total = total;
		this.entities = entities;
		this.hypervisorValue = hypervisorValue;
		this.dynamicThreshholdStart = dynamicThreshholdStart;
		this.dynamicThreshholdEnd = dynamicThreshholdEnd;
		this.usedTotal = usedTotal;
		this.stacked = stacked;
	}
	
	public StackedBarChartData(MetricUnit unitOfMeasure, Double total, List<StackedBarChartEntityWrapper> entities, Double hypervisorValue, Double dynamicThreshholdStart,
			Double dynamicThreshholdEnd, boolean restrictBounds, Double usedTotal, boolean stacked) {
		this(unitOfMeasure, total, entities, hypervisorValue, dynamicThreshholdStart, dynamicThreshholdEnd, usedTotal, stacked);
		this.restrictBounds = restrictBounds;
	}

	public MetricUnit getUnitOfMeasure() {
		return unitOfMeasure;
	}
	
	public void setUnitOfMeasure(MetricUnit unitOfMeasure) {
		this.unitOfMeasure = unitOfMeasure;
	}
	
	public Double getTotal() {
		return total;
	}
	
	public void setTotal(Double total) {
		this.total = total;
	}

	public Double getUsedTotal() {
		return usedTotal;
	}
	
	public void setUsedTotal(Double usedTotal) {
		this.usedTotal = usedTotal;
	}

	public Double getConsumedTotal() {
		// Null or NaN parts count as 0, so used 70 with a null hypervisor value gives 70, and used
		// 70 with hypervisor 40 gives 110.
		return ((usedTotal != null) && !usedTotal.isNaN() ? usedTotal.doubleValue() : 0.0) + ((hypervisorValue != null) && !hypervisorValue.isNaN() ? hypervisorValue.doubleValue() : 0.0);
	}

	public Double getActualTotal() {
		Double consumedTotal = getConsumedTotal();

		// The consumed value may exceed the reported total, so we use that value
		return consumedTotal.doubleValue() > total.doubleValue() ? consumedTotal : total;
	}

	public String getNodeSizesString() {
		StringBuilder sb = new StringBuilder();
		
		if (entities != null) {
			for (Iterator<StackedBarChartEntityWrapper> dIter = entities.iterator(); dIter.hasNext();) {
				sb.append(dIter.next().getMetricValueFormatted());
				
				// The separator is written only between values, so three entities give three
				// values joined by two commas, and an empty list gives an empty string.
				if (dIter.hasNext()) {
					sb.append(',');
				}
			}
		}
		
		return sb.toString();
	}
	
	public Double getHypervisorValue() {
		return hypervisorValue;
	}
	
	public void setHypervisorValue(Double hypervisorValue) {
		this.hypervisorValue = hypervisorValue;
	}
	
	public Double getDynamicThreshholdStart() {
		return dynamicThreshholdStart;
	}
	
	public void setDynamicThreshholdStart(Double dynamicThreshholdStart) {
		this.dynamicThreshholdStart = dynamicThreshholdStart;
	}
	
	public Double getDynamicThreshholdEnd() {
		return dynamicThreshholdEnd;
	}
	
	public void setDynamicThreshholdEnd(Double dynamicThreshholdEnd) {
		this.dynamicThreshholdEnd = dynamicThreshholdEnd;
	}

	public List<StackedBarChartEntityWrapper> getEntityWrappers() {
		return entities;
	}
	
	public void setEntityWrappers(List<StackedBarChartEntityWrapper> entityWrappers) {
		entities = entityWrappers;
	}
	
	public boolean isRestrictBounds() {
		return restrictBounds;
	}

	public void setRestrictBounds(boolean restrictBounds) {
		this.restrictBounds = restrictBounds;
	}
	
	public boolean isStacked() {
		return stacked;
	}

	public void setStacked(boolean stacked) {
		this.stacked = stacked;
	}
	
	public JSONObject getJsonObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		
		// org.json's put removes the key when the value is null, so null fields are left out of
		// the JSON instead of being written as null.
		jsonObject.put("unitOfMeasure", unitOfMeasure != null ? unitOfMeasure.getUnit() : null);
		jsonObject.put("total", total != null ? total : null);
		jsonObject.put("nodeSizes", entities != null ? getNodeSizesString() : null);
		jsonObject.put("hypervisorValue", hypervisorValue != null ? hypervisorValue : null);
		// The thresholds are written under keys ending in Pct; usedTotal, restrictBounds and
		// stacked are not included in the JSON.
		jsonObject.put("dynamicThreshholdStartPct", dynamicThreshholdStart != null ? dynamicThreshholdStart : null);
		jsonObject.put("dynamicThreshholdEndPct", dynamicThreshholdEnd != null ? dynamicThreshholdEnd  : null);
		
		return jsonObject;
	}
}
