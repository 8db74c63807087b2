/*
 * Pairs a metric's info with its decomposition result and capacity threshold config, and renders
 * them as one JSON object. getJsonObject copies the metric's own JSON, attribute key and unit,
 * turns the item's breach time into a day count, then adds the threshold and its direction. An
 * alert generation time, if set beforehand, fixes the reference moment; otherwise the clock at
 * call time is used.
 */
package com.galvarex.alive.vm.util;

import com.galvarex.alive.common.util.MetricDataDecompositionObject.MetricDataDecompositionItem;
import com.galvarex.alive.ui.util.WebUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CapacityInfo implements Serializable 
{

	private static final long serialVersionUID = 2051857739611943577L;

	private MetricInfo metricInfo;
	private CapacityConfig capacityConfig;
	private MetricDataDecompositionItem metricDataDecompositionItem;
	/**
	 * Epoch milliseconds used as "now" when counting days to breach; null means use the system
	 * clock.
	 */
	private Long alertGenerationTime;
	
	public CapacityInfo(MetricInfo metricInfo, MetricDataDecompositionItem metricDataDecompositionItem, CapacityConfig capacityConfig)
	{
		this.metricInfo = metricInfo;
		this.metricDataDecompositionItem = metricDataDecompositionItem;
		this.capacityConfig = capacityConfig;
	}

	public MetricInfo getMetricInfo()
	{
		return metricInfo;
	}

	public void setMetricInfo(MetricInfo metricInfo)
	{
		this.metricInfo = metricInfo;
	}

	public MetricDataDecompositionItem getMetricDataDecompositionItem()
	{
		return metricDataDecompositionItem;
	}

	public void setMetricDataDecompositionItem(MetricDataDecompositionItem metricDataDecompositionItem)
	{
		this.metricDataDecompositionItem = metricDataDecompositionItem;
	}

	public CapacityConfig getCapacityConfig()
	{
		return capacityConfig;
	}

	public void setAlertGenerationTime(Long alertGenerationTime)
	{
		this.alertGenerationTime = alertGenerationTime;
	}

	/**
	 * metricInfo and capacityConfig are dereferenced without checks, so both must be non-null
	 * here.
	 */
	public JSONObject getJsonObject() throws JSONException
	{
		final JSONObject jsonObject = new JSONObject();
		jsonObject.put("metricInfo", metricInfo.getJsonObject());
		jsonObject.put("attributeKeyId", metricInfo.getAttrkeyId());
		if (metricInfo.getMetricUnit() != null)
		{
			jsonObject.put("metricUnit", metricInfo.getMetricUnit().getUnit());
		}
		// Kept when there is no decomposition item or it has no breach time.
		String duration = "> 1 year";
		if (metricDataDecompositionItem != null)
		{
			final Long breachTime = metricDataDecompositionItem.getBreachTime();
			final long currentTime = alertGenerationTime == null ? System.currentTimeMillis() : alertGenerationTime;

			if (breachTime != null)
			{
				// The long division truncates toward zero before rint runs, so a breach 36 hours
				// ahead gives 1 day and one 36 hours past gives -1.
				final int durationDays = (int) Math.rint((breachTime - currentTime) / (1000l * 60 * 60 * 24));
				duration = WebUtils.getDuration(durationDays);
			}
		}
		jsonObject.put("breachTime", duration);
		jsonObject.put("threshold", capacityConfig.threshold);
		jsonObject.put("isUpper", capacityConfig.isUpper);

		return jsonObject;
	}

	public String toJsonString() throws JSONException
	{
		JSONObject jsonObject = getJsonObject();
		return jsonObject.toString();
	}


}
