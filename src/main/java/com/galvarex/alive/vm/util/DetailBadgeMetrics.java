/*
 * Holds a collection of metric chart infos for a badge and serializes them into one JSON object,
 * one key per metric type. Lookup by type returns the first chart whose type is the same instance
 * as the one asked for.
 */
package com.galvarex.alive.vm.util;

import java.io.Serializable;
import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailBadgeMetrics implements Serializable
{

	private static final long serialVersionUID = 9097145520885370257L;
	
	private Collection<MetricChartInfo> badgeMetrics;
	public DetailBadgeMetrics(){}
	public DetailBadgeMetrics(Collection<MetricChartInfo> metrics)
	{
		this.badgeMetrics = metrics;
	}
	
	/**
	 * Each key is prefix, type key, then "ChartInfo", so prefix "p" and type key "k" give
	 * "pkChartInfo"; two charts of one type share a key and the later one wins.
	 */
	public JSONObject getJsonObject(String prefix) throws JSONException
	{
		JSONObject jsonObject = new JSONObject();
	
		if (badgeMetrics != null)
		{
			for (MetricChartInfo metricChartInfo : badgeMetrics)
			{
				String metricType = metricChartInfo.getMetricType().getKey();
				jsonObject.put(getJsonKey(metricType + "ChartInfo", prefix), 
						metricChartInfo != null ? metricChartInfo.getJsonObject() : null);
			}
		}
		
		return jsonObject;
	}	
	
	public JSONObject getJsonObject() throws JSONException
	{
		return getJsonObject(null);
	}	
	
	public String toJsonString() throws JSONException
	{
		JSONObject jsonObject = getJsonObject();
		return jsonObject.toString();
	}
	
	/**
	 * A null or empty prefix leaves the key bare.
	 */
	private String getJsonKey(String key, String prefix)
	{
		return ( prefix != null && !prefix.isEmpty() ) ? (prefix + key) : key; 
	}
	
	/**
	 * A null collection, a null type or no match all give null.
	 */
	public MetricChartInfo getMetricChartInfo(MetricType metricType)
	{
		if (badgeMetrics == null || metricType == null)
		{
			return null;
		}
		
		for (MetricChartInfo metricChartInfo : badgeMetrics)
		{
			if (metricChartInfo.getMetricType() == metricType)
			{
				return metricChartInfo;
			}
		}
		
		return null;
	}
	
	public Collection<MetricChartInfo> getBadgeMetrics() {
		return badgeMetrics;
	}
	
	public void setBadgeMetrics(Collection<MetricChartInfo> badgeMetrics) {
		this.badgeMetrics = badgeMetrics;
	}
	
}
