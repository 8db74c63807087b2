/*
 * Bundles a chart's data point list with its metric info and an optional metric type, and turns
 * them into JSON for output. getJsonObject writes only the metric info, through its own
 * getJsonObject, and the metric type key; the data point list is carried along but is not
 * serialized here.
 */
package com.galvarex.alive.vm.util;

import com.galvarex.alive.common.dataobject.DataPointList;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MetricChartInfo implements Serializable {

	private static final long serialVersionUID = 8788007148310547466L;
	
	private DataPointList dataPointList;
	private MetricInfo metricInfo;
	private MetricType metricType;
	
	public MetricChartInfo() {
		super();
	}
	
	public MetricChartInfo(DataPointList dataPointList, MetricInfo metricInfo, MetricType metricType) {
		super();
		
		this.dataPointList = dataPointList;
		this.metricInfo = metricInfo;
		this.metricType = metricType;
	}
	
	/**
	 * Leaves metricType null, so JSON built from this object has no metricType entry.
	 */
	public MetricChartInfo(DataPointList dataPointList, MetricInfo metricInfo) {
		this(dataPointList, metricInfo, null);
	}
	
	public DataPointList getDataPointList() {
		return dataPointList;
	}
	
	public void setDataPointList(DataPointList dataPointList) {
		this.dataPointList = dataPointList;
	}

	public MetricInfo getMetricInfo() {
		return metricInfo;
	}

	public void setMetricInfo(MetricInfo metricInfo) {
		this.metricInfo = metricInfo;
	}

	public MetricType getMetricType() {
		return metricType;
	}

	public void setMetricType(MetricType metricType) {
		this.metricType = metricType;
	}

	public JSONObject getJsonObject() throws JSONException {
		JSONObject result = new JSONObject();
		
		result.put("metricInfo", metricInfo != null ? metricInfo.getJsonObject() : null);
		// The type is written as its key, and only when one is set.
		if(metricType != null)
			result.put("metricType", metricType.getKey());
		
		return result;
	}
	
	public String toJsonString() throws JSONException {
		JSONObject jsonObject = getJsonObject();
		return jsonObject.toString();
	}

}
