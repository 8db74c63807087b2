/*
 * Pairs a resource name with a list of MetricVO entries, which may include DirectKPIMetric
 * instances because that class extends MetricVO.
 */
package com.vmware.vcops.alerts.vo;

import java.util.ArrayList;
import java.util.List;

public class KPIMetricVO implements java.io.Serializable{

	private static final long serialVersionUID = -3780469947033638863L;
	
	private String resourceName;
	
	/**
	 * Initialized empty, so the no-argument constructor leaves a non-null list; the two-argument
	 * constructor replaces it with the caller's list, which may be null.
	 */
	private List<MetricVO> metricsList = new ArrayList<MetricVO>(0);

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public List<MetricVO> getMetricsList() {
		return metricsList;
	}

	public void setMetricsList(List<MetricVO> metricsList) {
		this.metricsList = metricsList;
	}

	public KPIMetricVO(String resourceName, List<MetricVO> metricsList) {
		super();
		this.resourceName = resourceName;
		this.metricsList = metricsList;
	}

	public KPIMetricVO() {
		super();
	}

	@Override
	public String toString() {
		// Only the first 10 metrics print: a list of 30 prints 10, and a null list prints null.
		final int maxLen = 10;
		StringBuilder builder = new StringBuilder();
		builder.append("KPIMetricVO [resourceName=").append(resourceName)
				.append(", metricsList=")
				.append(metricsList != null ? metricsList.subList(0, Math.min(metricsList.size(), maxLen)) : null)
				.append("]");
		return builder.toString();
	}


	
}
