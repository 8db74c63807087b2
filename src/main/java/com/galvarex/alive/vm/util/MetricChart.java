/*
 * Pairs a metric name with a DataPointList.
 */
package com.galvarex.alive.vm.util;

import com.galvarex.alive.common.dataobject.DataPointList;

import java.io.Serializable;

public class MetricChart implements Serializable {
	
	private static final long serialVersionUID = -4557379139522063940L;
	
	private String metricName;
	private DataPointList dataPointList;
	
	/**
	 * Leaves both fields null until the setters are called.
	 */
	public MetricChart() {
	}
	
	/**
	 * Keeps the given DataPointList reference rather than copying it.
	 */
	public MetricChart(String metricName, DataPointList dataPointList) {
		this.metricName = metricName;
		this.dataPointList = dataPointList;
	}	

	public String getMetricName() {
		return metricName;
	}

	public void setMetricName(String metricName) {
		this.metricName = metricName;
	}

	public DataPointList getDataPointList() {
		return dataPointList;
	}

	public void setDataPointList(DataPointList dataPointList) {
		this.dataPointList = dataPointList;
	}

}
