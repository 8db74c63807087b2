/*
 * Builds the JSON configuration for a datastore workload detail page from metric values set
 * through the setters. The page has space, IOps, throughput and latency charts. Callers fill the
 * fields, then call getJsonObject or toJsonString, which rebuild every chart on each call from the
 * current field values. Plain charts come from getPerfObj; the per-VM space chart comes from
 * getPerfObjStacked, which reuses getPerfObj and then adds one coloured child per entity. Each
 * read chart and its paired write chart receive the same read and write metrics and differ only in
 * name, primary capacity and three flags.
 */
package com.galvarex.alive.vm.util;

import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.vm.Entity;

import java.io.Serializable;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used to present data displayed on workload detail page for Datastore.
 */
public class WorkloadChartDataDS implements WorkloadChartData, Serializable
{
	//~ Static fields/initializers ---------------------------------------------------------------------------------------

	private static final long serialVersionUID = 4545051001927128447L;
	/**
	 * Used only by the two space charts, where getPerfObj emits it as a "Shared" entry only when
	 * its current value is positive and not NaN.
	 */
	private MetricInfo datastoreShared;
	
	/**
	 *  Space variables
	 */
	private MetricInfo spaceHostMetricInfoCapacity;
	/**
	 * Passed both to the host space chart and to the stacked VMs chart, in each case labelled
	 * against the space capacity.
	 */
	private MetricInfo spaceHostMetricInfoUsed;
	/**
	 * Source of the stacked children of the VMs space chart; while null, getPerfObjStacked returns
	 * null for that chart.
	 */
	private Collection<Entity> spaceStackedInfoVMs;

	/**
	 * IOps - Read variables
	 */
	private MetricInfo iopsReadMetricInfoCapacity;
	/**
	 * Measured read rate; the IOps read and write charts both receive it.
	 */
	private MetricInfo iopsReadMetricInfoReadPerSec;
	/**
	 * With iopsReadDtMax this bounds the IOps read normal range; if either bound is null, no read
	 * normal-range entry is emitted.
	 */
	private Double iopsReadDtMin;
	private Double iopsReadDtMax;
	
	/**
	 * IOps - Write variables
	 */
	private MetricInfo iopsWriteMetricInfoCapacity;
	/**
	 * Primary capacity of the IOps write chart, and also passed to the IOps read chart as its
	 * write capacity.
	 */
	private MetricInfo iopsWriteMetricInfoWritePerSec;
	private Double iopsWriteDtMin;
	private Double iopsWriteDtMax;
	
	/**
	 * Throughput - Read variables
	 */
	private MetricInfo throughputReadMetricInfoCapacity;
	private MetricInfo throughputReadMetricInfoReadThroughput;
	private Double throughputReadDtMin;
	private Double throughputReadDtMax;
		
	/**
	 * Throughput - Write variables
	 */
	private MetricInfo throughputWriteMetricInfoCapacity;
	private MetricInfo throughputWriteMetricInfoWriteThroughput;
	private Double throughputWriteDtMin;
	private Double throughputWriteDtMax;

	/**
	 * Latency - Read variables
	 */
	private MetricInfo latencyReadMetricInfoMaxObserved;
	/**
	 * The latency charts have no capacity value, so getJsonObject passes this maximum where the
	 * other metrics pass a capacity; the latency read chart stays empty until it has a current
	 * value.
	 */
	private MetricInfo latencyReadMetricInfoReadLatency;
	private Double latencyReadDtMin;
	private Double latencyReadDtMax;
		
	/**
	 * Latency - Write variables
	 */
	private MetricInfo latencyWriteMetricInfoMaxObserved;
	private MetricInfo latencyWriteMetricInfoWriteLatency;
	private Double latencyWriteDtMin;
	private Double latencyWriteDtMax;
	
	//~ Methods ----------------------------------------------------------------------------------------------------------
	
	/* 
	 * This method returns a JSON object of information required to drive plotting the workload detail charts.
	 */
	@Override
	public JSONObject getJsonObject() throws JSONException
	{
		// A title object precedes each pair of charts, giving twelve entries: Space, host, VMs,
		// IOps, read, write, Throughput, read, write, Latency, read, write.
		JSONArray chartObjects	= new JSONArray();
	
		// Create objects that define each chart
		JSONObject jsonObjectSpaceHost	= getPerfObj("Host", EntityType.ESX, spaceHostMetricInfoCapacity, spaceHostMetricInfoUsed, datastoreShared, null, null, null, null, null, null, null, null, false, true, false, Metric.SPACE);
		// This is null when the space capacity has no current value or no VM collection is set,
		// and that null is still handed to put below.
		JSONObject jsonObjectSpaceVMs	= getPerfObjStacked("VMs", EntityType.VM, spaceHostMetricInfoCapacity, spaceHostMetricInfoUsed, datastoreShared, null, null, null, null, null, null, spaceStackedInfoVMs, false, false, Metric.SPACE);
		// The read chart of each pair gets isRead, hasSecondChart and drawDivisions all true and
		// uses the read capacity as its primary capacity. The write line below sets all three
		// false and uses the write capacity. Both receive the full read and write metrics, so each
		// can carry both normal ranges.
		JSONObject jsonObjectIOPsRead		= getPerfObj("Read", null, iopsReadMetricInfoCapacity, null, null, iopsReadMetricInfoCapacity, iopsReadMetricInfoReadPerSec, iopsReadDtMin, iopsReadDtMax, iopsWriteMetricInfoCapacity, iopsWriteMetricInfoWritePerSec, iopsWriteDtMin, iopsWriteDtMax, true, true, true, Metric.IOPs);
		JSONObject jsonObjectIOPsWrite		= getPerfObj("Write", null, iopsWriteMetricInfoCapacity, null, null, iopsReadMetricInfoCapacity, iopsReadMetricInfoReadPerSec, iopsReadDtMin, iopsReadDtMax, iopsWriteMetricInfoCapacity, iopsWriteMetricInfoWritePerSec, iopsWriteDtMin, iopsWriteDtMax, false, false, false, Metric.IOPs);
		JSONObject jsonObjectThroughputRead	= getPerfObj("Read", null, throughputReadMetricInfoCapacity, null, null, throughputReadMetricInfoCapacity, throughputReadMetricInfoReadThroughput, throughputReadDtMin, throughputReadDtMax, throughputWriteMetricInfoCapacity, throughputWriteMetricInfoWriteThroughput, throughputWriteDtMin, throughputWriteDtMax, true, true, true, Metric.THROUGHPUT);
		JSONObject jsonObjectThroughputWrite	= getPerfObj("Write", null, throughputWriteMetricInfoCapacity, null, null, throughputReadMetricInfoCapacity, throughputReadMetricInfoReadThroughput, throughputReadDtMin, throughputReadDtMax, throughputWriteMetricInfoCapacity, throughputWriteMetricInfoWriteThroughput, throughputWriteDtMin, throughputWriteDtMax, false, false, false, Metric.THROUGHPUT);
		// getPerfObj turns the LATENCY metric into "Max Observed" labels instead of the "Estimated
		// Capacity" ones used for IOps and throughput.
		JSONObject jsonObjectLatencyRead	= getPerfObj("Read", null, latencyReadMetricInfoMaxObserved, null, null, latencyReadMetricInfoMaxObserved, latencyReadMetricInfoReadLatency, latencyReadDtMin, latencyReadDtMax, latencyWriteMetricInfoMaxObserved, latencyWriteMetricInfoWriteLatency, latencyWriteDtMin, latencyWriteDtMax, true, true, true, Metric.LATENCY);
		JSONObject jsonObjectLatencyWrite	= getPerfObj("Write", null, latencyWriteMetricInfoMaxObserved, null, null, latencyReadMetricInfoMaxObserved, latencyReadMetricInfoReadLatency, latencyReadDtMin, latencyReadDtMax, latencyWriteMetricInfoMaxObserved, latencyWriteMetricInfoWriteLatency, latencyWriteDtMin, latencyWriteDtMax, false, false, false, Metric.LATENCY);

		// Package up all of the charts JSON objects into an array
		chartObjects.put(getTitleJsonObject("Space"));
		// JSONArray keeps insertion order, so each title must be put before the charts it heads.
		chartObjects.put(jsonObjectSpaceHost);
		chartObjects.put(jsonObjectSpaceVMs);
		chartObjects.put(getTitleJsonObject("IOps"));
		chartObjects.put(jsonObjectIOPsRead);
		chartObjects.put(jsonObjectIOPsWrite);
		chartObjects.put(getTitleJsonObject("Throughput"));
		chartObjects.put(jsonObjectThroughputRead);
		chartObjects.put(jsonObjectThroughputWrite);
		chartObjects.put(getTitleJsonObject("Latency"));
		chartObjects.put(jsonObjectLatencyRead);
		chartObjects.put(jsonObjectLatencyWrite);		
		
		// Add the array to a 'chartConfigs' object containing the info
		JSONObject result = new JSONObject();
		// The whole array sits under the single key "chartConfigs".
		result.put("chartConfigs", chartObjects);

		// Return final object
		return result;
	}

    /**
     * Because getJsonObject builds a fresh object, the returned string reflects the field values
     * at the moment of the call.
     */
    public String toJsonString() throws JSONException
    {
		JSONObject jsonObject	= getJsonObject();
        return jsonObject.toString();
	}
	
	/**
	 * Used to generate JSON object for a chart.
	 * 
	 * @param chartName
	 * @param entityType
	 * @param metricInfoCapacity
	 * @param metricInfoUsed
	 * @param datastoreShared
	 * @param metricInfoCapacityRead
	 * @param metricInfoRead
	 * @param readDtMin
	 * @param readDtMax
	 * @param metricInfoCapacityWrite
	 * @param metricInfoWrite
	 * @param writeDtMin
	 * @param writeDtMax
	 * @param isRead
	 * @param hasSecondChart
	 * @param drawDivisions
	 * @param metric
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	private JSONObject getPerfObj(String chartName, EntityType entityType, 
			MetricInfo metricInfoCapacity, MetricInfo metricInfoUsed, MetricInfo datastoreShared,
			MetricInfo metricInfoCapacityRead, MetricInfo metricInfoRead, Double readDtMin, Double readDtMax,
			MetricInfo metricInfoCapacityWrite, MetricInfo metricInfoWrite, Double writeDtMin, Double writeDtMax,
			boolean isRead, boolean hasSecondChart, boolean drawDivisions, Metric metric) throws JSONException
	{
		// The name and flags are written before the capacity check, so a chart without a capacity
		// value still yields an object holding just these keys.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("chartName", chartName);
		if(entityType != null)	jsonObject.put("entityTypeStacked", entityType.getType());
		jsonObject.put("hasSecondChart", hasSecondChart);
		jsonObject.put("drawDivisions", drawDivisions);
		jsonObject.put("stackedMode", false);
		jsonObject.put("isRead", isRead);

		// A capacity with no current value skips every metric key below, including used, shared,
		// read, write and normal ranges, even when those metrics are present.
		if(metricInfoCapacity != null && metricInfoCapacity.getCurrentValue() != null)
		{
			// Configure capacity metric
			JSONObject metricInfoCapacityObj	= metricInfoCapacity.getJsonObject();
            // Only throughput capacity passes the extra 1/128d factor and the Mbps unit to
            // customizeMetricInfo; the other metrics use the four-argument form.
            if (metric == Metric.THROUGHPUT)
            {
            	WorkloadChartDataHost.customizeMetricInfo(metricInfoCapacityObj, metric.getCapacity(), null, null, 1/128d, MetricUnit.Mbps); 
            }
            else
            {
        		WorkloadChartDataHost.customizeMetricInfo(metricInfoCapacityObj, metric.getCapacity(), null, null);
           }
            // The primary capacity is stored under "metricInfoConfigured" whatever the metric
            // kind.
            jsonObject.put("metricInfoConfigured", metricInfoCapacityObj);
			

			// Configure used metric
			if(metricInfoUsed != null)
			{
				// This is labelled "Used" and paired with the capacity metric under the label
				// "Capacity"; used values are always given green, both as a name and as a hex
				// string.
				JSONObject metricInfoUsedObj = metricInfoUsed.getJsonObject();
				metricInfoUsedObj.put("color", "green");
				metricInfoUsedObj.put("colorHex", WebUtils.getColorHexString(GREEN));
				WorkloadChartDataHost.customizeMetricInfo(metricInfoUsedObj, "Used", metricInfoCapacity, "Capacity");
				jsonObject.put("metricInfoUsage", metricInfoUsedObj);
			}

			// Configure shared metric if has value
			if (datastoreShared != null)
			{
				Double datastoreSharedVal = datastoreShared.getCurrentValue();
				// NaN, zero and negative values are dropped. For example, 0.0 or NaN add nothing,
				// while 12.5 adds "hypervisor" 12.5 with the title "Shared".
				if (datastoreSharedVal != null && ! Double.isNaN(datastoreSharedVal) && datastoreSharedVal > 0)
				{
					jsonObject.put("hypervisor", datastoreSharedVal);
					jsonObject.put("hypervisorTitle", "Shared");
				}
			}
			
			// Configure capacity read metric
			if(metricInfoCapacityRead != null)
			{
				JSONObject metricInfoCapacityReadObj		= metricInfoCapacityRead.getJsonObject();
				// Capacity labels depend on the metric: for LATENCY the read label is "Read Max
				// Observed", for IOps and throughput it is "Estimated Read Capacity".
				WorkloadChartDataHost.customizeMetricInfo(metricInfoCapacityReadObj, metric == Metric.LATENCY ? "Read Max Observed" : "Estimated Read Capacity", null, null);
				jsonObject.put("metricInfoCapacityRead", metricInfoCapacityReadObj);
			}

			// Configure read metric
			if(metricInfoRead != null)
			{
				JSONObject metricInfoReadObj = metricInfoRead.getJsonObject();
				metricInfoReadObj.put("color", "green");
				metricInfoReadObj.put("colorHex", WebUtils.getColorHexString(GREEN));
				// This uses the metric's read label, for example "Read Operations per sec" for
				// IOps. It is paired with the read capacity, which is null when called from
				// getPerfObjStacked.
				WorkloadChartDataHost.customizeMetricInfo(metricInfoReadObj, metric.getRead(), metricInfoCapacityRead, metric == Metric.LATENCY ? "Max Observed" : "Estimated Capacity");
				jsonObject.put("metricInfoRead", metricInfoReadObj);
			}

			// Configure capacity write metric
			if(metricInfoCapacityWrite != null)
			{
				// The write capacity is emitted whenever present, so the read chart of a pair also
				// carries the write capacity object.
				JSONObject metricInfoCapacityWriteObj		= metricInfoCapacityWrite.getJsonObject();
				WorkloadChartDataHost.customizeMetricInfo(metricInfoCapacityWriteObj, metric == Metric.LATENCY ? "Write Max Observed" : "Estimated Write Capacity", null, null);
				jsonObject.put("metricInfoCapacityWrite", metricInfoCapacityWriteObj);
			}

			// Configure write metric
			if(metricInfoWrite != null)
			{
				// The write branch mirrors the read branch. metric.getWrite() is null for SPACE,
				// but the space charts pass no write metric, so that label is never read there.
				JSONObject metricInfoWriteObj = metricInfoWrite.getJsonObject();
				metricInfoWriteObj.put("color", "green");
				metricInfoWriteObj.put("colorHex", WebUtils.getColorHexString(GREEN));
				WorkloadChartDataHost.customizeMetricInfo(metricInfoWriteObj, metric.getWrite(), metricInfoCapacityWrite, metric == Metric.LATENCY ? "Max Observed" : "Estimated Capacity");
				jsonObject.put("metricInfoWrite", metricInfoWriteObj);
			}

			// Configure Divisions 
			jsonObject.put("dtMin", isRead ? readDtMin : writeDtMin);
			jsonObject.put("dtMax", isRead ? readDtMax : writeDtMax);
			
			// Configure read normal range division
			if(readDtMin != null && readDtMax != null && metricInfoRead != null)
			{
				// Both normal ranges are added regardless of isRead. Each one is added only when
				// its two bounds and its measured metric are all present.
				JSONObject normalRangeObj = new JSONObject();
				normalRangeObj.put("pageMetricName", metric == Metric.LATENCY ? "Normal Read Latency" : "Normal Read Rate");
				// The text is the formatted minimum, " - ", the formatted maximum, a space and the
				// read metric's unit name; bounds 10 and 50 give "10 - 50" followed by the unit
				// name, as WebUtils.formatNumber renders the numbers.
				normalRangeObj.put("formattedValue", WebUtils.formatNumber(readDtMin) + " - " + WebUtils.formatNumber(readDtMax) + " " + metricInfoRead.getMetricUnit().getName());
				jsonObject.put("metricInfoNormalRangeRead", normalRangeObj);
			}

			// Configure write normal range division
			if(writeDtMin != null && writeDtMax != null && metricInfoWrite != null)
			{
				JSONObject normalRangeObj = new JSONObject();
				normalRangeObj.put("pageMetricName", metric == Metric.LATENCY ? "Normal Write Latency" : "Normal Write Rate");
				// The write metric, not the read one, supplies the unit name for this range.
				normalRangeObj.put("formattedValue", WebUtils.formatNumber(writeDtMin) + " - " + WebUtils.formatNumber(writeDtMax) + " " + metricInfoWrite.getMetricUnit().getName());
				jsonObject.put("metricInfoNormalRangeWrite", normalRangeObj);
			}
		}
		// The object is returned even when the capacity check failed, so plain charts are never
		// null, unlike stacked ones.
		return jsonObject;
	}

	/**
	 * Used to generate JSON object for a chart.
	 * 
	 * @param chartName
	 * @param entityType
	 * @param metricInfoCapacity
	 * @param metricInfoUsed
	 * @param datastoreShared
	 * @param metricInfoRead
	 * @param readDtMin
	 * @param readDtMax
	 * @param metricInfoWrite
	 * @param writeDtMin
	 * @param writeDtMax
	 * @param stackedInfo
	 * @param isRead
	 * @param hasSecondChart
	 * @param metric
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	private JSONObject getPerfObjStacked(String chartName, EntityType entityType, 
			MetricInfo metricInfoCapacity, MetricInfo metricInfoUsed, MetricInfo datastoreShared,
			MetricInfo metricInfoRead, Double readDtMin, Double readDtMax,
			MetricInfo metricInfoWrite, Double writeDtMin, Double writeDtMax,
			Collection<Entity> stackedInfo,
			boolean isRead, boolean hasSecondChart, Metric metric) throws JSONException
	{
		// Unlike getPerfObj, this returns null when the capacity has no current value or the
		// entity collection is null. An empty collection still gives a chart with an empty child
		// array.
		if(metricInfoCapacity != null && metricInfoCapacity.getCurrentValue() != null && stackedInfo != null)
		{
			// Capacity read and write are passed as null and drawDivisions as false, so no
			// capacity read/write objects are emitted, and any read/write metric is labelled
			// against a null capacity.
			JSONObject jsonObject = getPerfObj(chartName, entityType, metricInfoCapacity, metricInfoUsed, datastoreShared, null, metricInfoRead, readDtMin, readDtMax, null, metricInfoWrite, writeDtMin, writeDtMax, isRead, hasSecondChart, false, metric);
			// These puts rewrite keys that getPerfObj already set from the same arguments, so
			// their values do not change.
			jsonObject.put("chartName", chartName);
			if(entityType != null)	jsonObject.put("entityTypeStacked", entityType.getType());
			jsonObject.put("hasSecondChart", hasSecondChart);
			// This must come after the getPerfObj call, which always writes stackedMode false.
			jsonObject.put("stackedMode", true);
			
			JSONArray children = new JSONArray();
			for(Entity entity: stackedInfo)
			{
				JSONObject entityObject = entity.getJsonObject();
				
				// Each child's colour comes from the state of its dependent metric, looked up as a
				// WORKLOAD metric for the chart's entity type.
				MetricInfo metricInfoWorkloadCurrent = entity.getDependentMetricInfo();
				MetricState metricState = getMetricState(entityType, MetricType.WORKLOAD, metricInfoWorkloadCurrent);

				// When getMetricState yields null, the child is named "unknown" and given the
				// fixed fallback hex colour on the next line.
				entityObject.put("color", metricState != null ? metricState.getColorName() : "unknown");
				entityObject.put("colorHex", metricState != null ? WebUtils.getColorHexString(metricState.getColor()) : "#5b90d8");
				entityObject.put("tipContent", entity.getInfo());
				children.put(entityObject);
			}
			// Children keep the iteration order of the supplied collection.
			jsonObject.put("metricInfosStacked", children);	
			return jsonObject;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Get JSON object for title
	 * 
	 * @param title
	 */
	public JSONObject getTitleJsonObject(String title) throws JSONException
	{
		// Title entries carry only a "title" key and none of the chart flags read from chart
		// entries.
		JSONObject titleObject	= new JSONObject();
		titleObject.put("title", title);
		return titleObject;
	}
	
	/**
	 * Enumeration of metrics used in user interface.
	 *
	 */
	private static enum Metric
	{
		// Metrics are "Name; Capacity; Read; Write"
		SPACE("Capacity", "Used", null),
		IOPs("Estimated Capacity", "Read Operations per sec", "Write Operations per sec"),
		THROUGHPUT("Estimated Capacity", "Read Throughput", "Write Throughput"),
		LATENCY("Max Observed", "Read Latency", "Write Latency");
		
		/**
		 * Label that getPerfObj hands to customizeMetricInfo for the primary capacity of every
		 * chart of this metric.
		 */
		private String capacity;
		private String read;
		private String write;
		
		/**
		 * Each constant fixes its three labels here; SPACE has a null write label.
		 */
		Metric(String capacity, String read, String write)
		{
			this.capacity = capacity;
			this.read = read;
			this.write = write;
		}
		
		public String getCapacity()
		{
			return this.capacity;
		}
		
		public String getRead()
		{
			return this.read;
		}
		
		public String getWrite()
		{
			return this.write;
		}
	}
	
    /**
     * Gets metric state for given value.
     * 
     * @param entityType - type of entity.
     * @param metricInfo - metric info for which to retrieve metric state.
     * @return metric state.
     */
    public MetricState getMetricState(EntityType entityType, MetricType metricType, MetricInfo metricInfo) 
    {
    	// A null metricInfo short-circuits to null. Otherwise the current value is rounded by
    	// WebUtils.getRoundedValue before VMUtils maps it to a state.
    	return (metricInfo != null) ? VMUtils.getMetricStateByValue(entityType, metricType, WebUtils.getRoundedValue(metricInfo.getCurrentValue())) : null;
    }

    public MetricInfo getSpaceHostMetricInfoCapacity()
    {
        return spaceHostMetricInfoCapacity;
    }

    /**
     * The stacked VMs chart also reads this field, so both space charts become empty objects or
     * null together when it has no current value.
     */
    public void setSpaceHostMetricInfoCapacity(MetricInfo spaceHostMetricInfoCapacity)
    {
        this.spaceHostMetricInfoCapacity = spaceHostMetricInfoCapacity;
    }

    public MetricInfo getSpaceHostMetricInfoUsed()
    {
        return spaceHostMetricInfoUsed;
    }

    public void setSpaceHostMetricInfoUsed(MetricInfo spaceHostMetricInfoUsed)
    {
        this.spaceHostMetricInfoUsed = spaceHostMetricInfoUsed;
    }

    public MetricInfo getDatastoreShared()
    {
        return datastoreShared;
    }

    public void setDatastoreShared(MetricInfo datastoreShared)
    {
        this.datastoreShared = datastoreShared;
    }

    public Collection<Entity> getSpaceStackedInfoVMs()
    {
        return spaceStackedInfoVMs;
    }

    /**
     * Setting null here makes getJsonObject put a null VMs chart into the array.
     */
    public void setSpaceStackedInfoVMs(Collection<Entity> spaceStackedInfoVMs)
    {
        this.spaceStackedInfoVMs = spaceStackedInfoVMs;
    }

    public MetricInfo getIopsReadMetricInfoCapacity()
    {
        return iopsReadMetricInfoCapacity;
    }

    public void setIopsReadMetricInfoCapacity(MetricInfo iopsReadMetricInfoCapacity)
    {
        this.iopsReadMetricInfoCapacity = iopsReadMetricInfoCapacity;
    }

    public MetricInfo getIopsReadMetricInfoReadPerSec()
    {
        return iopsReadMetricInfoReadPerSec;
    }

    public void setIopsReadMetricInfoReadPerSec(MetricInfo iopsReadMetricInfoReadPerSec)
    {
        this.iopsReadMetricInfoReadPerSec = iopsReadMetricInfoReadPerSec;
    }

    public Double getIopsReadDtMin()
    {
        return iopsReadDtMin;
    }

    /**
     * With setIopsReadDtMax, this sets the IOps read normal range. Both IOps charts read these
     * bounds, but only the read chart takes them as its dtMin/dtMax.
     */
    public void setIopsReadDtMin(Double iopsReadDtMin)
    {
        this.iopsReadDtMin = iopsReadDtMin;
    }

    public Double getIopsReadDtMax()
    {
        return iopsReadDtMax;
    }

    public void setIopsReadDtMax(Double iopsReadDtMax)
    {
        this.iopsReadDtMax = iopsReadDtMax;
    }

    public MetricInfo getIopsWriteMetricInfoCapacity()
    {
        return iopsWriteMetricInfoCapacity;
    }

    public void setIopsWriteMetricInfoCapacity(MetricInfo iopsWriteMetricInfoCapacity)
    {
        this.iopsWriteMetricInfoCapacity = iopsWriteMetricInfoCapacity;
    }

    public MetricInfo getIopsWriteMetricInfoWritePerSec()
    {
        return iopsWriteMetricInfoWritePerSec;
    }

    public void setIopsWriteMetricInfoWritePerSec(MetricInfo iopsWriteMetricInfoWritePerSec)
    {
        this.iopsWriteMetricInfoWritePerSec = iopsWriteMetricInfoWritePerSec;
    }

    public Double getIopsWriteDtMin()
    {
        return iopsWriteDtMin;
    }

    public void setIopsWriteDtMin(Double iopsWriteDtMin)
    {
        this.iopsWriteDtMin = iopsWriteDtMin;
    }

    public Double getIopsWriteDtMax()
    {
        return iopsWriteDtMax;
    }

    public void setIopsWriteDtMax(Double iopsWriteDtMax)
    {
        this.iopsWriteDtMax = iopsWriteDtMax;
    }

    public MetricInfo getThroughputReadMetricInfoCapacity()
    {
        return throughputReadMetricInfoCapacity;
    }

    /**
     * This is the primary capacity of the throughput read chart and gets the extra factor and unit
     * that only throughput capacities receive.
     */
    public void setThroughputReadMetricInfoCapacity(MetricInfo throughputReadMetricInfoCapacity)
    {
        this.throughputReadMetricInfoCapacity = throughputReadMetricInfoCapacity;
    }

    public MetricInfo getThroughputReadMetricInfoReadThroughput()
    {
        return throughputReadMetricInfoReadThroughput;
    }

    public void setThroughputReadMetricInfoReadThroughput(MetricInfo throughputReadMetricInfoReadThroughput)
    {
        this.throughputReadMetricInfoReadThroughput = throughputReadMetricInfoReadThroughput;
    }

    public Double getThroughputReadDtMin()
    {
        return throughputReadDtMin;
    }

    public void setThroughputReadDtMin(Double throughputReadDtMin)
    {
        this.throughputReadDtMin = throughputReadDtMin;
    }

    public Double getThroughputReadDtMax()
    {
        return throughputReadDtMax;
    }

    public void setThroughputReadDtMax(Double throughputReadDtMax)
    {
        this.throughputReadDtMax = throughputReadDtMax;
    }

    public MetricInfo getThroughputWriteMetricInfoCapacity()
    {
        return throughputWriteMetricInfoCapacity;
    }

    public void setThroughputWriteMetricInfoCapacity(MetricInfo throughputWriteMetricInfoCapacity)
    {
        this.throughputWriteMetricInfoCapacity = throughputWriteMetricInfoCapacity;
    }

    public MetricInfo getThroughputWriteMetricInfoWriteThroughput()
    {
        return throughputWriteMetricInfoWriteThroughput;
    }

    public void setThroughputWriteMetricInfoWriteThroughput(MetricInfo throughputWriteMetricInfoWriteThroughput)
    {
        this.throughputWriteMetricInfoWriteThroughput = throughputWriteMetricInfoWriteThroughput;
    }

    public Double getThroughputWriteDtMin()
    {
        return throughputWriteDtMin;
    }

    public void setThroughputWriteDtMin(Double throughputWriteDtMin)
    {
        this.throughputWriteDtMin = throughputWriteDtMin;
    }

    public Double getThroughputWriteDtMax()
    {
        return throughputWriteDtMax;
    }

    public void setThroughputWriteDtMax(Double throughputWriteDtMax)
    {
        this.throughputWriteDtMax = throughputWriteDtMax;
    }

    public MetricInfo getLatencyReadMetricInfoMaxObserved()
    {
        return latencyReadMetricInfoMaxObserved;
    }

    /**
     * This value also fills the capacity role of the latency read chart, so without a current
     * value that chart carries only its name and flags.
     */
    public void setLatencyReadMetricInfoMaxObserved(MetricInfo latencyReadMetricInfoMaxObserved)
    {
        this.latencyReadMetricInfoMaxObserved = latencyReadMetricInfoMaxObserved;
    }

    public MetricInfo getLatencyReadMetricInfoReadLatency()
    {
        return latencyReadMetricInfoReadLatency;
    }

    public void setLatencyReadMetricInfoReadLatency(MetricInfo latencyReadMetricInfoReadLatency)
    {
        this.latencyReadMetricInfoReadLatency = latencyReadMetricInfoReadLatency;
    }

    public Double getLatencyReadDtMin()
    {
        return latencyReadDtMin;
    }

    public void setLatencyReadDtMin(Double latencyReadDtMin)
    {
        this.latencyReadDtMin = latencyReadDtMin;
    }

    public Double getLatencyReadDtMax()
    {
        return latencyReadDtMax;
    }

    public void setLatencyReadDtMax(Double latencyReadDtMax)
    {
        this.latencyReadDtMax = latencyReadDtMax;
    }

    public MetricInfo getLatencyWriteMetricInfoMaxObserved()
    {
        return latencyWriteMetricInfoMaxObserved;
    }

    public void setLatencyWriteMetricInfoMaxObserved(MetricInfo latencyWriteMetricInfoMaxObserved)
    {
        this.latencyWriteMetricInfoMaxObserved = latencyWriteMetricInfoMaxObserved;
    }

    public MetricInfo getLatencyWriteMetricInfoWriteLatency()
    {
        return latencyWriteMetricInfoWriteLatency;
    }

    public void setLatencyWriteMetricInfoWriteLatency(MetricInfo latencyWriteMetricInfoWriteLatency)
    {
        this.latencyWriteMetricInfoWriteLatency = latencyWriteMetricInfoWriteLatency;
    }

    public Double getLatencyWriteDtMin()
    {
        return latencyWriteDtMin;
    }

    public void setLatencyWriteDtMin(Double latencyWriteDtMin)
    {
        this.latencyWriteDtMin = latencyWriteDtMin;
    }

    public Double getLatencyWriteDtMax()
    {
        return latencyWriteDtMax;
    }

    /**
     * The latency write chart takes its dtMax from this field, while the latency read chart uses
     * it only for the write normal range.
     */
    public void setLatencyWriteDtMax(Double latencyWriteDtMax)
    {
        this.latencyWriteDtMax = latencyWriteDtMax;
    }
}
