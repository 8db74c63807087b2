/*
 * Builds the JSON chart configuration for an entity's workload page from metric values that
 * callers store through the setters. getJsonObject builds a plain "Self" chart and a stacked
 * "Child" chart for each of CPU, memory, disk and network. It then lists them in order, each
 * resource after a title object, under "chartConfigs". Disk and network appear only for ESX and
 * CLUSTER entities. Every metric entry is passed through customizeMetricInfo, which adds to its
 * formatted text either a percentage of a related metric or a converted value, and sets the label
 * shown on the page. Nothing is computed until getJsonObject runs, so every setter should be
 * called before it.
 */
package com.galvarex.alive.vm.util;

import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.vm.Entity;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one entity's metrics as plain fields and turns them into chart JSON only when asked.
 * Serializable, so all field types must be serializable too.
 */
public class WorkloadChartDataHost implements WorkloadChartData, Serializable {
	
	private static final long serialVersionUID = 4545051001927128447L;
	
	/**
	 * Drives three things: the child type from getChildEntityType, whether disk and network
	 * sections are output, and which thresholds getMetricState uses to grade workload values.
	 */
	private EntityType entityType; 
	
	/**
	 * CPU values for the entity itself. Configured is the base for percentages. The workload
	 * metric is never shown itself: it only picks the colour of the demand entry.
	 */
	private MetricInfo cpuMetricInfoConfigured_Self; 
	private MetricInfo cpuMetricInfoDemand_Self; 
	private MetricInfo cpuMetricInfoWorkload_Self; 
	private MetricInfo cpuMetricInfoUsage_Self; 
	private MetricInfo cpuMetricInfoReserved_Self; 
	private MetricInfo cpuMetricInfoLimit_Self; 
	/**
	 * Lower and upper bounds shown as the "Normal Demand" range. They appear only when both are
	 * set and a demand metric exists.
	 */
	private Double cpuDtMin_Self; 
	private Double cpuDtMax_Self; 
	/**
	 * Copied as is into the "hypervisor" key of the CPU charts.
	 */
	private Double cpuHypervisor;
	/**
	 * Child entities drawn as stacked segments in the CPU child chart. Each one is coloured from
	 * its own dependent metric.
	 */
	private Collection<Entity> cpuStackedInfo_Children;

	private MetricInfo memoryMetricInfoConfigured_Self;
	private MetricInfo memoryMetricInfoDemand_Self;
	private MetricInfo memoryMetricInfoWorkload_Self;
	private MetricInfo memoryMetricInfoUsage_Self;
	private MetricInfo memoryMetricInfoReserved_Self;
	/**
	 * For memory, the limit takes the role that Configured has for CPU: demand and usage are shown
	 * as a percentage of it, labelled "Usable".
	 */
	private MetricInfo memoryMetricInfoLimit_Self;
	private Double memoryDtMin_Self;
	private Double memoryDtMax_Self;
	private Double memoryHypervisor;
	private Collection<Entity> memoryStackedInfo_Children;

	/**
	 * Disk values. Estimated capacity gates the whole disk chart body, and the usage rate is the
	 * value coloured by the workload state.
	 */
	private MetricInfo diskMetricInfoEstimatedCapacity_Self;
	private MetricInfo diskMetricInfoUsageRate_Self;
	private MetricInfo diskMetricInfoWorkload_Self;
	private Double diskDtMin_Self;
	private Double diskDtMax_Self;
	private Double diskHypervisor;
	private Collection<Entity> diskStackedInfo_Children;

	/**
	 * Network mirrors disk but has no hypervisor value: null is passed in its place, so network
	 * charts never carry a "hypervisor" key.
	 */
	private MetricInfo networkMetricInfoEstimatedCapacity_Self;
	private MetricInfo networkMetricInfoUsageRate_Self;
	private MetricInfo networkMetricInfoWorkload_Self;
	private Double networkDtMin_Self;
	private Double networkDtMax_Self;
	private Collection<Entity> networkStackedInfo_Children;

	/**
	 * Builds all eight charts first and then picks which ones go out, so the disk and network
	 * objects are built even when they are dropped. The order in the array is title, Self, Child
	 * for each resource, and that order is what the output carries.
	 */
	@Override
	public JSONObject getJsonObject() throws JSONException {
		JSONArray chartObjects = new JSONArray();
		
		// isCPU true makes demand and usage percentages relative to the configured metric, not the
		// limit.
		JSONObject jsonObjectCPU = getPerfCPUMemObj("Self", entityType, cpuMetricInfoConfigured_Self, cpuMetricInfoDemand_Self, cpuMetricInfoWorkload_Self, 
				cpuMetricInfoUsage_Self, cpuMetricInfoReserved_Self, cpuMetricInfoLimit_Self, cpuDtMin_Self, cpuDtMax_Self, cpuHypervisor, true);
		// The child chart reuses the entity's own metrics, but it is built with the child entity
		// type. That type is what grades each child's colour, for example VM thresholds for the
		// children of an ESX.
		JSONObject jsonObjectCPUChildren = getPerfCPUMemChildrenObj("Child", getChildEntityType(), cpuMetricInfoConfigured_Self,
				cpuMetricInfoDemand_Self, cpuMetricInfoWorkload_Self, cpuMetricInfoUsage_Self, cpuMetricInfoReserved_Self, cpuMetricInfoLimit_Self, cpuDtMin_Self,
				cpuDtMax_Self, cpuHypervisor, cpuStackedInfo_Children, true);
		
		JSONObject jsonObjectMemory = getPerfCPUMemObj("Self", entityType, memoryMetricInfoConfigured_Self, memoryMetricInfoDemand_Self, memoryMetricInfoWorkload_Self, 
				memoryMetricInfoUsage_Self, memoryMetricInfoReserved_Self, memoryMetricInfoLimit_Self, memoryDtMin_Self, memoryDtMax_Self, memoryHypervisor, false);
		JSONObject jsonObjectMemoryChildren = getPerfCPUMemChildrenObj("Child", getChildEntityType(),
				memoryMetricInfoConfigured_Self, memoryMetricInfoDemand_Self, memoryMetricInfoWorkload_Self, 
				memoryMetricInfoUsage_Self, memoryMetricInfoReserved_Self, memoryMetricInfoLimit_Self, memoryDtMin_Self, 
				memoryDtMax_Self, memoryHypervisor, memoryStackedInfo_Children, false);
		
		// The disk Self chart reports a second chart only when a child collection has been set,
		// because without it the child builder returns null.
		JSONObject jsonObjectDisk = getPerfDiskNetObj("Self", entityType, diskMetricInfoEstimatedCapacity_Self, 
				diskMetricInfoUsageRate_Self, diskMetricInfoWorkload_Self, 
				diskDtMin_Self, diskDtMax_Self, diskHypervisor, diskStackedInfo_Children != null);
		// May be null when there is no current estimated capacity or no children. Callers of the
		// array must handle that entry.
		JSONObject jsonObjectDiskChildren = getPerfDiskNetChildrenObj("Child", getChildEntityType(),
				diskMetricInfoEstimatedCapacity_Self, diskMetricInfoUsageRate_Self, diskMetricInfoWorkload_Self,
				diskDtMin_Self, diskDtMax_Self, diskHypervisor, diskStackedInfo_Children, false);
		
		JSONObject jsonObjectNetwork = getPerfDiskNetObj("Self", entityType, networkMetricInfoEstimatedCapacity_Self, 
				networkMetricInfoUsageRate_Self, networkMetricInfoWorkload_Self, 
				networkDtMin_Self, networkDtMax_Self, null, networkStackedInfo_Children != null);
		JSONObject jsonObjectNetworkChildren = getPerfDiskNetChildrenObj("Child", getChildEntityType(),
				networkMetricInfoEstimatedCapacity_Self, networkMetricInfoUsageRate_Self, networkMetricInfoWorkload_Self,
				networkDtMin_Self, networkDtMax_Self, null, networkStackedInfo_Children, false);
		
		chartObjects.put(getTitleJsonObject("CPU"));
		chartObjects.put(jsonObjectCPU);
		chartObjects.put(jsonObjectCPUChildren);
		chartObjects.put(getTitleJsonObject("Memory"));
		chartObjects.put(jsonObjectMemory);
		chartObjects.put(jsonObjectMemoryChildren);
		// Disk and network sections are kept only for ESX and CLUSTER. For any other type, the
		// array holds six entries: CPU and memory, each with title, Self and Child.
		if (entityType == EntityType.ESX || entityType == EntityType.CLUSTER) {
			chartObjects.put(getTitleJsonObject("Disk I/O"));
			chartObjects.put(jsonObjectDisk);
			chartObjects.put(jsonObjectDiskChildren);
			chartObjects.put(getTitleJsonObject("Network I/O"));
			chartObjects.put(jsonObjectNetwork);
			chartObjects.put(jsonObjectNetworkChildren);
		}
		
		// Wrap the array in an object
		JSONObject result = new JSONObject();
		
		result.put("chartConfigs", chartObjects);
		
		return result;
	}
	
	/**
	 * Always writes the chart header keys. The metric entries are added only when the configured
	 * metric has a current value, so without it the chart is a bare header. The same code serves
	 * CPU and memory, and isCPU only changes which metric demand and usage are measured against.
	 */
	private JSONObject getPerfCPUMemObj(String chartName, EntityType entityType, MetricInfo metricInfoConfigured, MetricInfo metricInfoDemand,
			MetricInfo metricInfoWorkload, MetricInfo metricInfoUsage, MetricInfo metricInfoReserved, MetricInfo metricInfoLimit,
			Double dtMin, Double dtMax, Double hypervisor, boolean isCPU) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put("chartName", chartName);
		// A null type leaves out "entityTypeStacked" instead of failing.
		if (entityType != null) {
			jsonObject.put("entityTypeStacked", entityType.getType());
		}
		jsonObject.put("hasSecondChart", true);
		jsonObject.put("stackedMode", false);

		if (metricInfoConfigured != null && metricInfoConfigured.getCurrentValue() != null) {
			JSONObject metricInfoConfiguredObj = metricInfoConfigured.getJsonObject();
			
			customizeMetricInfo(metricInfoConfiguredObj, "Configured", null, null);
			jsonObject.put("metricInfoConfigured", metricInfoConfiguredObj);
			
			if (metricInfoDemand != null) {
				JSONObject metricInfoDemandObj = metricInfoDemand.getJsonObject();
				// Demand is coloured by the state of the workload metric, not by its own value.
				// With no workload metric, the state is null and the entry falls back to "unknown"
				// and #5b90d8.
				MetricState metricState = getMetricState(entityType, MetricType.WORKLOAD, metricInfoWorkload);
				metricInfoDemandObj.put("color", metricState != null ? metricState.getColorName() : "unknown");
				metricInfoDemandObj.put("colorHex", metricState != null ? WebUtils.getColorHexString(metricState.getColor()) : "#5b90d8");
				if (isCPU) {
					customizeMetricInfo(metricInfoDemandObj, "Demand", metricInfoConfigured, "Configured");
				}
				else {
					customizeMetricInfo(metricInfoDemandObj, "Demand", metricInfoLimit, "Usable");
				}
				jsonObject.put("metricInfoDemand", metricInfoDemandObj);
			}
			if (metricInfoUsage != null) {
				JSONObject metricInfoUsageObj = metricInfoUsage.getJsonObject();
				// Usage always gets a fixed grey, whatever its state.
				metricInfoUsageObj.put("color", "grey");
				metricInfoUsageObj.put("colorHex", "#cccccc");
				if (isCPU) {
					customizeMetricInfo(metricInfoUsageObj, "Usage", metricInfoConfigured, "Configured");
				}
				else {
					customizeMetricInfo(metricInfoUsageObj, "Usage", metricInfoLimit, "Usable");
				}
				jsonObject.put("metricInfoUsage", metricInfoUsageObj);
			}
			// Reserved is always measured against Configured, even for memory, where demand and
			// usage use the limit.
			if (metricInfoReserved != null) {
				JSONObject metricInfoReservedObj = metricInfoReserved.getJsonObject();
				customizeMetricInfo(metricInfoReservedObj, "Reserved", metricInfoConfigured, "Configured");
				jsonObject.put("metricInfoReserved", metricInfoReservedObj);
			}
			if (metricInfoLimit != null) {
				JSONObject metricInfoLimitObj = metricInfoLimit.getJsonObject();
				// The limit only gets its label. No related metric is passed, so no percentage is
				// appended.
				customizeMetricInfo(metricInfoLimitObj, "Usable", null, null);
				jsonObject.put("metricInfoLimit", metricInfoLimitObj);
			}
			
			// With org.json, putting a null value removes the key, so a missing bound produces no
			// "dtMin" or "dtMax" key rather than a JSON null.
			jsonObject.put("dtMin", dtMin);
			jsonObject.put("dtMax", dtMax);
			// The range text is dtMin and dtMax, each passed through WebUtils.formatNumber, joined
			// by " - ", then a space and the name of the demand metric's unit enum constant.
			if (dtMin != null && dtMax != null && metricInfoDemand != null) {
				JSONObject normalRangeObj = new JSONObject();
				normalRangeObj.put("pageMetricName", "Normal Demand");
				normalRangeObj.put("formattedValue", WebUtils.formatNumber(dtMin) + " - " + WebUtils.formatNumber(dtMax) + " " + metricInfoDemand.getMetricUnit().name());
				jsonObject.put("metricInfoNormalRange", normalRangeObj);
			}
			
			jsonObject.put("hypervisor", hypervisor);
		}
		return jsonObject;
    }
	
	/**
	 * Starts from the full Self chart, so the stacked chart carries the same configured, demand,
	 * usage, reserved and limit entries. It then switches it to stacked mode with no second chart
	 * and adds one entry per child.
	 */
	private JSONObject getPerfCPUMemChildrenObj(String chartName, EntityType entityType, MetricInfo metricInfoConfigured, MetricInfo metricInfoDemand,
			MetricInfo metricInfoWorkload, MetricInfo metricInfoUsage, MetricInfo metricInfoReserved, MetricInfo metricInfoLimit,
			Double dtMin, Double dtMax, Double hypervisor, Collection<Entity> stackedInfo, boolean isCPU) throws JSONException {
		JSONObject jsonObject = getPerfCPUMemObj(chartName, entityType, metricInfoConfigured, metricInfoDemand, metricInfoWorkload, 
				metricInfoUsage, metricInfoReserved, metricInfoLimit, dtMin, dtMax, hypervisor, isCPU);
		
		// Writes the header keys again after the Self builder. hasSecondChart and stackedMode are
		// the values that differ from the Self chart.
		jsonObject.put("chartName", chartName);
		if (entityType != null) {
			jsonObject.put("entityTypeStacked", entityType.getType());
		}
		jsonObject.put("hasSecondChart", false);
		jsonObject.put("stackedMode", true);
		
		// The children array is added under the same condition as the Self body. A null collection
		// still produces an empty "metricInfosStacked" array.
		if (metricInfoConfigured != null && metricInfoConfigured.getCurrentValue() != null) {
			JSONArray children = new JSONArray();
			if (stackedInfo != null) {
				Iterator<Entity> it = stackedInfo.iterator();
				while (it.hasNext()) {
					Entity entity = it.next();
					JSONObject entityObject = entity.getJsonObject();
					// Each child is graded by its own dependent metric against the child entity
					// type passed in. A child without one shows as "unknown" with the fallback
					// colour.
					MetricInfo metricInfoWorkloadCurrent = entity.getDependentMetricInfo();
					MetricState metricState = getMetricState(entityType, MetricType.WORKLOAD, metricInfoWorkloadCurrent);
					entityObject.put("color", metricState != null ? metricState.getColorName() : "unknown");
					entityObject.put("colorHex", metricState != null ? WebUtils.getColorHexString(metricState.getColor()) : "#5b90d8");
					// Whatever entity.getInfo returns is placed in tipContent as is.
					entityObject.put("tipContent", entity.getInfo());
					children.put(entityObject);
				}
			}
			jsonObject.put("metricInfosStacked", children);
		}
		return jsonObject;
	}
	
	/**
	 * The disk and network version of the Self chart. Estimated capacity plays the role of
	 * Configured and usage rate the role of demand. The caller decides hasSecondChart, and
	 * hypervisor is written only when non-null, before the capacity check, so it can appear on an
	 * otherwise empty chart.
	 */
	private JSONObject getPerfDiskNetObj(String chartName, EntityType entityType, MetricInfo metricInfoEstimatedCapacity,
			MetricInfo metricInfoUsageRate, MetricInfo metricInfoWorkload, Double dtMin, Double dtMax, Double hypervisor, boolean hasSecondChart)
					throws JSONException {
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put("chartName", chartName);
		if (entityType != null) {
			jsonObject.put("entityTypeStacked", entityType.getType());
		}
		jsonObject.put("hasSecondChart", hasSecondChart);
		jsonObject.put("stackedMode", false);
		if (hypervisor != null) {
			jsonObject.put("hypervisor", hypervisor);
		}

		if (metricInfoEstimatedCapacity != null && metricInfoEstimatedCapacity.getCurrentValue() != null) {
			JSONObject metricInfoEstimatedCapacityObj = metricInfoEstimatedCapacity.getJsonObject();
			
			// No related metric is given, so the conversion branch applies. The capacity value is
			// multiplied by 0.0078125 and shown in Mbps, for example 1280 gives 10 Mbps after the
			// original text.
			customizeMetricInfo(metricInfoEstimatedCapacityObj, "Estimated Capacity", null, null, 0.0078125, MetricUnit.Mbps);
			jsonObject.put("metricInfoConfigured", metricInfoEstimatedCapacityObj);
			
			if (metricInfoUsageRate != null) {
				JSONObject metricInfoUsageRateObj = metricInfoUsageRate.getJsonObject();
				// Same colouring rule as CPU demand: the workload metric's state decides the
				// colour of the usage rate entry.
				MetricState metricState = getMetricState(entityType, MetricType.WORKLOAD, metricInfoWorkload);
				metricInfoUsageRateObj.put("color", metricState != null ? metricState.getColorName() : "unknown");
				metricInfoUsageRateObj.put("colorHex", metricState != null ? WebUtils.getColorHexString(metricState.getColor()) : "#5b90d8");
				// The usage rate gets only its label, with no percentage and no conversion.
				customizeMetricInfo(metricInfoUsageRateObj, "Usage Rate", null, null);
				jsonObject.put("metricInfoUsage", metricInfoUsageRateObj);
			}
			
			jsonObject.put("dtMin", dtMin);
			jsonObject.put("dtMax", dtMax);
			// Same range text as for CPU and memory, labelled "Normal Rate" and using the usage
			// rate's unit.
			if (dtMin != null && dtMax != null && metricInfoUsageRate != null) {
				JSONObject normalRangeObj = new JSONObject();
				normalRangeObj.put("pageMetricName", "Normal Rate");
				normalRangeObj.put("formattedValue", WebUtils.formatNumber(dtMin) + " - " + WebUtils.formatNumber(dtMax) + " " + metricInfoUsageRate.getMetricUnit().name());
				jsonObject.put("metricInfoNormalRange", normalRangeObj);
			}
		}
		return jsonObject;
	}
	
	/**
	 * Unlike the CPU and memory version, this returns null instead of a header-only chart when
	 * there is no current capacity or no child collection. That null reaches the chartConfigs
	 * array.
	 */
	private JSONObject getPerfDiskNetChildrenObj(String chartName, EntityType entityType, MetricInfo metricInfoEstimatedCapacity,
			MetricInfo metricInfoUsageRate, MetricInfo metricInfoWorkload, Double dtMin, Double dtMax, Double hypervisor,
			Collection<Entity> stackedInfo, boolean hasSecondChart) throws JSONException {
		if (metricInfoEstimatedCapacity != null && metricInfoEstimatedCapacity.getCurrentValue() != null && stackedInfo != null) {
			// Hypervisor is held back from the Self builder and written afterwards, only when
			// non-null, so the stacked chart's key follows the same rule.
			JSONObject jsonObject = getPerfDiskNetObj(chartName, entityType, metricInfoEstimatedCapacity, metricInfoUsageRate, metricInfoWorkload, 
					dtMin, dtMax, null, hasSecondChart);
			
			jsonObject.put("chartName", chartName);
			if (entityType != null) {
				jsonObject.put("entityTypeStacked", entityType.getType());
			}
			// The caller passes false here, which overrides whatever the Self builder set.
			jsonObject.put("hasSecondChart", hasSecondChart);
			jsonObject.put("stackedMode", true);
			if (hypervisor != null) {
				jsonObject.put("hypervisor", hypervisor);
			}
			
			JSONArray children = new JSONArray();
			// The children collection is non-null here because of the guard above, so no null
			// check is needed before iterating. The loop colours each child the same way as the
			// CPU and memory stacked chart.
			Iterator<Entity> it = stackedInfo.iterator();
			while (it.hasNext()) {
				Entity entity = it.next();
				JSONObject entityObject = entity.getJsonObject();
				MetricInfo metricInfoWorkloadCurrent = entity.getDependentMetricInfo();
				MetricState metricState = getMetricState(entityType, MetricType.WORKLOAD, metricInfoWorkloadCurrent);
				entityObject.put("color", metricState != null ? metricState.getColorName() : "unknown");
				entityObject.put("colorHex", metricState != null ? WebUtils.getColorHexString(metricState.getColor()) : "#5b90d8");
				entityObject.put("tipContent", entity.getInfo());
				children.put(entityObject);
			}
			jsonObject.put("metricInfosStacked", children);
			return jsonObject;
		}
		return null;
	}

	/**
	 * A convenience wrapper that rebuilds the whole JSON on each call. Changes made through the
	 * setters in between are reflected.
	 */
	public String toJsonString() throws JSONException {
		JSONObject jsonObject = getJsonObject();
		
		return jsonObject.toString();
	}
	
	/**
	 * Maps each level to the one below it: WORLD, VIRTUAL_CENTER, DATA_CENTER, CLUSTER, ESX, VM,
	 * DATASTORE. Any other type, or a null entityType, gives null. The child charts then have no
	 * "entityTypeStacked", and getMetricState receives a null type.
	 */
	private EntityType getChildEntityType() {
		EntityType childEntityType = null;
		if (entityType == EntityType.WORLD)
			childEntityType = EntityType.VIRTUAL_CENTER;
		else if (entityType == EntityType.VIRTUAL_CENTER)
			childEntityType = EntityType.DATA_CENTER;
		else if (entityType == EntityType.DATA_CENTER)
			childEntityType = EntityType.CLUSTER;
		else if (entityType == EntityType.CLUSTER)
			childEntityType = EntityType.ESX;
		else if (entityType == EntityType.ESX)
			childEntityType = EntityType.VM;
		else if (entityType == EntityType.VM)
			childEntityType = EntityType.DATASTORE;
		
		return childEntityType;
	}
	
	/**
	 * Title objects are separate array entries that come before each resource's charts. They carry
	 * only the "title" key.
	 */
	public JSONObject getTitleJsonObject(String title) throws JSONException {
		JSONObject titleObject = new JSONObject();
		
		titleObject.put("title", title);
		
		return titleObject;
	}
	
	/**
	 * Rounds the metric's current value with WebUtils.getRoundedValue, then asks VMUtils for the
	 * state of that value for the entity and metric type. A null metricInfo gives null, which
	 * every caller turns into the "unknown" colour and #5b90d8.
	 */
	public MetricState getMetricState(EntityType entityType, MetricType metricType, MetricInfo metricInfo) {
		if (metricInfo != null) {
			return VMUtils.getMetricStateByValue(entityType, metricType, WebUtils.getRoundedValue(metricInfo.getCurrentValue()));
		}
		return null;
	}
	
	/**
	 * The overload without conversion. Only the percentage of a related metric, or just the label,
	 * can apply.
	 */
	public static void customizeMetricInfo(JSONObject metricInfo, String shortName, MetricInfo relMetricInfo, 
			String relMetricName) throws JSONException {
		customizeMetricInfo(metricInfo, shortName, relMetricInfo, relMetricName, null, null);
	}

	/**
	 * Changes the given JSON object in place. A percentage of the related metric takes priority:
	 * the conversion is used only when there is no related value or it is NaN, so the two are
	 * never both appended. For example, currentValue 2 against a related value of 8 gives 25, so
	 * "X" becomes "X (25% of Configured)" and "X" is kept in formattedValueOrig. A missing or null
	 * currentValue skips both, but the label is still set.
	 */
	public static void customizeMetricInfo(JSONObject metricInfo, String shortName, MetricInfo relMetricInfo, 
			String relMetricName, Double conversion, MetricUnit conversionUnit) throws JSONException {
		//the metric info object is customized here with the original value and a metric name for the UI page
		if (!metricInfo.isNull("currentValue")) {
			
			double currentValue = metricInfo.getDouble("currentValue");
			
			// A related metric whose current value is null falls through to the conversion branch,
			// exactly as if no related metric had been given.
			Double relValue = relMetricInfo != null ? relMetricInfo.getCurrentValue() : null;
			
			if (relValue != null && !Double.isNaN(relValue)) {
				//append the value as a percentage of the related value
				String percentage = WebUtils.formatNumber(new Double(currentValue / relValue * 100));
				String formattedValue = metricInfo.getString("formattedValue");
				metricInfo.put("formattedValueOrig", formattedValue);
				// If formatNumber returns null, the text is left unchanged, but formattedValueOrig
				// has still been written.
				metricInfo.put("formattedValue", formattedValue + (percentage != null ? " (" + percentage + "% of " + relMetricName + ")" : ""));
			}
			else {
				//set the converted value into the metric info as well
				if(conversion != null && conversionUnit != null){
					String formattedValue = metricInfo.getString("formattedValue");
					metricInfo.put("formattedValueOrig", formattedValue);
					metricInfo.put("formattedValue", formattedValue + " (" + WebUtils.formatNumber(new Double(currentValue * conversion)) + " " + conversionUnit.getName() + ")");
				}
			}
		}
		
		// A null or empty shortName leaves any existing "pageMetricName" untouched.
		if (shortName != null && !shortName.isEmpty()) {
			metricInfo.put("pageMetricName", shortName);
		}
	}

	/**
	 * Plain accessors. They only store values, which getJsonObject reads later, so the order of
	 * the setter calls does not matter.
	 */
	public EntityType getEntityType() {
		return entityType;
	}

	public void setEntityType(EntityType entityType) {
		this.entityType = entityType;
	}

	public MetricInfo getCpuMetricInfoConfigured_Self() {
		return cpuMetricInfoConfigured_Self;
	}

	public void setCpuMetricInfoConfigured_Self(MetricInfo cpuMetricInfoConfiguredSelf) {
		cpuMetricInfoConfigured_Self = cpuMetricInfoConfiguredSelf;
	}

	public MetricInfo getCpuMetricInfoDemand_Self() {
		return cpuMetricInfoDemand_Self;
	}

	public void setCpuMetricInfoDemand_Self(MetricInfo cpuMetricInfoDemandSelf) {
		cpuMetricInfoDemand_Self = cpuMetricInfoDemandSelf;
	}

	public MetricInfo getCpuMetricInfoUsage_Self() {
		return cpuMetricInfoUsage_Self;
	}

	public void setCpuMetricInfoUsage_Self(MetricInfo cpuMetricInfoUsageSelf) {
		cpuMetricInfoUsage_Self = cpuMetricInfoUsageSelf;
	}

	public MetricInfo getCpuMetricInfoReserved_Self() {
		return cpuMetricInfoReserved_Self;
	}

	public void setCpuMetricInfoReserved_Self(MetricInfo cpuMetricInfoReservedSelf) {
		cpuMetricInfoReserved_Self = cpuMetricInfoReservedSelf;
	}

	public MetricInfo getCpuMetricInfoLimit_Self() {
		return cpuMetricInfoLimit_Self;
	}

	public void setCpuMetricInfoLimit_Self(MetricInfo cpuMetricInfoLimitSelf) {
		cpuMetricInfoLimit_Self = cpuMetricInfoLimitSelf;
	}

	public Double getCpuDtMin_Self() {
		return cpuDtMin_Self;
	}

	public void setCpuDtMin_Self(Double cpuDtMinSelf) {
		cpuDtMin_Self = cpuDtMinSelf;
	}

	public Double getCpuDtMax_Self() {
		return cpuDtMax_Self;
	}

	public void setCpuDtMax_Self(Double cpuDtMaxSelf) {
		cpuDtMax_Self = cpuDtMaxSelf;
	}

	public Double getCpuHypervisor() {
		return cpuHypervisor;
	}

	public void setCpuHypervisor(Double cpuHypervisor) {
		this.cpuHypervisor = cpuHypervisor;
	}

	/**
	 * The collection is stored by reference, so changes the caller makes to it afterwards appear
	 * in the next JSON built.
	 */
	public Collection<Entity> getCpuStackedInfo_Children() {
		return cpuStackedInfo_Children;
	}

	public void setCpuStackedInfo_Children(
			Collection<Entity> cpuStackedInfoChildren) {
		cpuStackedInfo_Children = cpuStackedInfoChildren;
	}

	public MetricInfo getMemoryMetricInfoConfigured_Self() {
		return memoryMetricInfoConfigured_Self;
	}

	public void setMemoryMetricInfoConfigured_Self(
			MetricInfo memoryMetricInfoConfiguredSelf) {
		memoryMetricInfoConfigured_Self = memoryMetricInfoConfiguredSelf;
	}

	public MetricInfo getMemoryMetricInfoDemand_Self() {
		return memoryMetricInfoDemand_Self;
	}

	public void setMemoryMetricInfoDemand_Self(
			MetricInfo memoryMetricInfoDemandSelf) {
		memoryMetricInfoDemand_Self = memoryMetricInfoDemandSelf;
	}

	public MetricInfo getMemoryMetricInfoUsage_Self() {
		return memoryMetricInfoUsage_Self;
	}

	public void setMemoryMetricInfoUsage_Self(MetricInfo memoryMetricInfoUsageSelf) {
		memoryMetricInfoUsage_Self = memoryMetricInfoUsageSelf;
	}

	public MetricInfo getMemoryMetricInfoReserved_Self() {
		return memoryMetricInfoReserved_Self;
	}

	public void setMemoryMetricInfoReserved_Self(
			MetricInfo memoryMetricInfoReservedSelf) {
		memoryMetricInfoReserved_Self = memoryMetricInfoReservedSelf;
	}

	public MetricInfo getMemoryMetricInfoLimit_Self() {
		return memoryMetricInfoLimit_Self;
	}

	public void setMemoryMetricInfoLimit_Self(MetricInfo memoryMetricInfoLimitSelf) {
		memoryMetricInfoLimit_Self = memoryMetricInfoLimitSelf;
	}

	public Double getMemoryDtMin_Self() {
		return memoryDtMin_Self;
	}

	public void setMemoryDtMin_Self(Double memoryDtMinSelf) {
		memoryDtMin_Self = memoryDtMinSelf;
	}

	public Double getMemoryDtMax_Self() {
		return memoryDtMax_Self;
	}

	public void setMemoryDtMax_Self(Double memoryDtMaxSelf) {
		memoryDtMax_Self = memoryDtMaxSelf;
	}

	public Double getMemoryHypervisor() {
		return memoryHypervisor;
	}

	public void setMemoryHypervisor(Double memoryHypervisor) {
		this.memoryHypervisor = memoryHypervisor;
	}

	public Collection<Entity> getMemoryStackedInfo_Children() {
		return memoryStackedInfo_Children;
	}

	public void setMemoryStackedInfo_Children(
			Collection<Entity> memoryStackedInfoChildren) {
		memoryStackedInfo_Children = memoryStackedInfoChildren;
	}

	public MetricInfo getDiskMetricInfoEstimatedCapacity_Self() {
		return diskMetricInfoEstimatedCapacity_Self;
	}

	public void setDiskMetricInfoEstimatedCapacity_Self(
			MetricInfo diskMetricInfoEstimatedCapacitySelf) {
		diskMetricInfoEstimatedCapacity_Self = diskMetricInfoEstimatedCapacitySelf;
	}

	public MetricInfo getDiskMetricInfoUsageRate_Self() {
		return diskMetricInfoUsageRate_Self;
	}

	public void setDiskMetricInfoUsageRate_Self(MetricInfo diskMetricInfoUsageRateSelf) {
		diskMetricInfoUsageRate_Self = diskMetricInfoUsageRateSelf;
	}

	public Double getDiskDtMin_Self() {
		return diskDtMin_Self;
	}

	public void setDiskDtMin_Self(Double diskDtMinSelf) {
		diskDtMin_Self = diskDtMinSelf;
	}

	public Double getDiskDtMax_Self() {
		return diskDtMax_Self;
	}

	public void setDiskDtMax_Self(Double diskDtMaxSelf) {
		diskDtMax_Self = diskDtMaxSelf;
	}

	/**
	 * Disk hypervisor reaches both disk charts only when non-null. It is left out of the key set
	 * otherwise.
	 */
	public Double getDiskHypervisor() {
		return diskHypervisor;
	}

	public void setDiskHypervisor(Double diskHypervisor) {
		this.diskHypervisor = diskHypervisor;
	}

	public Collection<Entity> getDiskStackedInfo_Children() {
		return diskStackedInfo_Children;
	}

	public void setDiskStackedInfo_Children(
			Collection<Entity> diskStackedInfoChildren) {
		diskStackedInfo_Children = diskStackedInfoChildren;
	}

	public MetricInfo getNetworkMetricInfoEstimatedCapacity_Self() {
		return networkMetricInfoEstimatedCapacity_Self;
	}

	public void setNetworkMetricInfoEstimatedCapacity_Self(
			MetricInfo networkMetricInfoEstimatedCapacitySelf) {
		networkMetricInfoEstimatedCapacity_Self = networkMetricInfoEstimatedCapacitySelf;
	}

	public MetricInfo getNetworkMetricInfoUsageRate_Self() {
		return networkMetricInfoUsageRate_Self;
	}

	public void setNetworkMetricInfoUsageRate_Self(
			MetricInfo networkMetricInfoUsageRateSelf) {
		networkMetricInfoUsageRate_Self = networkMetricInfoUsageRateSelf;
	}

	public Double getNetworkDtMin_Self() {
		return networkDtMin_Self;
	}

	public void setNetworkDtMin_Self(Double networkDtMinSelf) {
		networkDtMin_Self = networkDtMinSelf;
	}

	public Double getNetworkDtMax_Self() {
		return networkDtMax_Self;
	}

	public void setNetworkDtMax_Self(Double networkDtMaxSelf) {
		networkDtMax_Self = networkDtMaxSelf;
	}

	public Collection<Entity> getNetworkStackedInfo_Children() {
		return networkStackedInfo_Children;
	}

	public void setNetworkStackedInfo_Children(
			Collection<Entity> networkStackedInfoChildren) {
		networkStackedInfo_Children = networkStackedInfoChildren;
	}

	/**
	 * The workload metrics are read only by getMetricState to colour the demand or usage rate
	 * entries. None of them is output as an entry of its own.
	 */
	public MetricInfo getCpuMetricInfoWorkload_Self() {
		return cpuMetricInfoWorkload_Self;
	}

	public void setCpuMetricInfoWorkload_Self(MetricInfo cpuMetricInfoWorkloadSelf) {
		cpuMetricInfoWorkload_Self = cpuMetricInfoWorkloadSelf;
	}

	public MetricInfo getMemoryMetricInfoWorkload_Self() {
		return memoryMetricInfoWorkload_Self;
	}

	public void setMemoryMetricInfoWorkload_Self(
			MetricInfo memoryMetricInfoWorkloadSelf) {
		memoryMetricInfoWorkload_Self = memoryMetricInfoWorkloadSelf;
	}

	public MetricInfo getDiskMetricInfoWorkload_Self() {
		return diskMetricInfoWorkload_Self;
	}

	public void setDiskMetricInfoWorkload_Self(MetricInfo diskMetricInfoWorkloadSelf) {
		diskMetricInfoWorkload_Self = diskMetricInfoWorkloadSelf;
	}

	public MetricInfo getNetworkMetricInfoWorkload_Self() {
		return networkMetricInfoWorkload_Self;
	}

	public void setNetworkMetricInfoWorkload_Self(
			MetricInfo networkMetricInfoWorkloadSelf) {
		networkMetricInfoWorkload_Self = networkMetricInfoWorkloadSelf;
	}
}
