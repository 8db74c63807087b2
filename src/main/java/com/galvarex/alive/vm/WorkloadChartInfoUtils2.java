/*
 * Builds StackedBarChartData objects that describe capacity and usage bars for resources in a
 * VMResource tree. Aggregate builders walk the tree from world to virtual center, data center,
 * cluster and host, and call the builder one level down for each child only to read that child's
 * hypervisor share. They add the shares up and subtract them from both the child bars and the
 * parent's own usage. Single-resource builders instead read several metrics of one resource
 * through constructNode and then pass them to convertToRelativeValues so they stack. Memory values
 * are divided by VMConstants.MEM_CONVERSION to get MB, CPU values stay in MHz, and every builder
 * returns null when its total metric is missing or not positive.
 */
package com.galvarex.alive.vm;

import com.galvarex.alive.common.adapter3.MetricKey;
import com.galvarex.alive.common.communication.MetricDetail;
import com.galvarex.alive.vm.util.EntityType;
import com.galvarex.alive.vm.util.MetricInfo;
import com.galvarex.alive.vm.util.MetricType;
import com.galvarex.alive.vm.util.MetricUnit;
import com.galvarex.alive.vm.util.StackedBarChartData;
import com.galvarex.alive.vm.util.StackedBarChartEntityWrapper;
import com.galvarex.alive.vm.util.VMCommon;
import com.galvarex.alive.vm.util.VMConstants;
import com.galvarex.alive.vm.util.VMConstants.VMMetrics;
import com.galvarex.alive.vm.util.VMDetailInfoUtil;
import com.galvarex.alive.vm.util.VMUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Has only static methods and one nested value class and no fields, so no state carries over from
 * one call to the next.
 */
public class WorkloadChartInfoUtils2 {
	
	/**
	 * Virtual-center memory chart in MB with one bar per data-center child. Each child's bar is
	 * its host memory usage minus the hypervisor share taken from getDatacenterMemoryChartInfo.
	 * The chart's hypervisor value is the sum of those shares, and its actual usage is the
	 * center's own usage minus that sum. Example: children using 2000 MB and 3000 MB with shares
	 * of 300 MB and 500 MB give bars of 1700 MB and 2500 MB, and hypervisor 800 MB. If the center
	 * uses 5200 MB, the actual usage is 4400 MB.
	 */
	public static StackedBarChartData getVirtualCenterMemoryChartInfo(VMCommon vmCommon, VMResource vmResource) {
		// A provisioned value that is null, zero or negative skips all work and returns null, so
		// callers higher up skip this center.
		Double total = vmResource.getMetricValue(VMConstants.VMMetrics.MEM_HOST_PROVISIONED.key);
		if (total != null && total > 0) {
 			// convert from KB to MB
 			total = total / VMConstants.MEM_CONVERSION;
 			// Starts at 0 and only grows by addition, so the chart never gets a null hypervisor
 			// value even when no child qualifies.
 			Double hypervisorValue = 0D;
			
			Double dynamicThreshholdStart = null;
			Double dynamicThreshholdEnd = null;
	 		// The dynamic-threshold band comes from the center's own host-usage metric. Each end
	 		// is converted to MB on its own and only when present, so one end can be null while
	 		// the other is set.
	 		MetricDetail memMachineUsage = vmResource.getMetric(VMConstants.VMMetrics.MEM_HOST_USAGE.key);
	 		if(memMachineUsage != null) {
	 			dynamicThreshholdStart = memMachineUsage.getDtMin();
	 			dynamicThreshholdEnd = memMachineUsage.getDtMax();
	 			// convert from KB to MB
				if(dynamicThreshholdStart != null) {
					dynamicThreshholdStart = dynamicThreshholdStart / VMConstants.MEM_CONVERSION;
				}
	 			if(dynamicThreshholdEnd != null) {
	 				dynamicThreshholdEnd = dynamicThreshholdEnd / VMConstants.MEM_CONVERSION;
	 			}
	 		}
	 		List<StackedBarChartEntityWrapper> childValues = new ArrayList<StackedBarChartEntityWrapper>();
	        
	 		// The children are visited in the order getChildren returns them, and bars are added
	 		// in that same order without any sorting.
	 		for (VMResource child : vmResource.getChildren()) {
	 			StackedBarChartData chartInfo = null;
	 			// Only data-center children are charted. Any other child type leaves chartInfo
	 			// null and is dropped at the next check.
	 			if(EntityType.DATA_CENTER.equals(child.getEntityType())){
					// Builds the whole data-center chart, including its own recursion into
					// clusters and hosts, but reads only its hypervisor value here.
					chartInfo = getDatacenterMemoryChartInfo(vmCommon, child);
				}
	 			if(chartInfo==null){
	 				continue;
	 			}
	 			// A child with a chart but no usage value is skipped before its hypervisor share
	 			// is added, so that share also leaves the center's total.
	 			MetricDetail childMemMachineUsage = child.getMetric(VMConstants.VMMetrics.MEM_HOST_USAGE.key);
	 			if(childMemMachineUsage == null || childMemMachineUsage.getValue() == null) {
	 				continue;
	 			}
	 			// The child's hypervisor share can be null, and then it adds nothing to the sum
	 			// and is not subtracted from the child's bar.
	 			if(chartInfo.getHypervisorValue() != null) {
	 				hypervisorValue += chartInfo.getHypervisorValue();
	 			}
				// convert from KB to MB
				Double childActualUsageValue = childMemMachineUsage.getValue() / VMConstants.MEM_CONVERSION;
	            if(childActualUsageValue != null && chartInfo.getHypervisorValue()!=null) {
	                childActualUsageValue -= chartInfo.getHypervisorValue();
	            }
	 			// The last constructor argument is the negation of checkPermissions, so it is true
	 			// when the permission check for the child fails.
	 			Entity entity = new Entity(child.getId(), child.getName(), child.getEntityType(), child.getLeaf(), !vmCommon.checkPermissions(child));
				// The metric info keeps the child's host-usage attribute key but holds the reduced
				// MB value, not the raw reading.
				entity.setMetricInfo(VMDetailInfoUtil.constructMetricInfo(child, childMemMachineUsage.getAttrKeyId(), childActualUsageValue));
	 			entity.setMetricType(MetricType.MEMORY);
				// set parent info
	 			entity.setParentEntity(new Entity(vmResource.getId(), vmResource.getName(), vmResource.getEntityType(), vmResource.getLeaf(), !vmCommon.checkPermissions(vmResource)));
				
				// set base metrics
	 			setBaseMetric(entity, vmCommon, child);
	 			
	 			// The wrapper is labelled with the child's metric name and attribute key, not with
	 			// the entity name.
	 			StackedBarChartEntityWrapper ew = new StackedBarChartEntityWrapper(entity, childMemMachineUsage.getName(), childMemMachineUsage.getAttrKeyId());
	 			childValues.add(ew);
	 		}
	 		
	 		Double actualUsage = null;
	 		
	 		// Actual usage stays null when the center has no own usage value. The hypervisor sum
	 		// is still reported in that case.
	 		if(memMachineUsage != null && memMachineUsage.getValue() != null) {
	 			// convert from KB to MB
	 			actualUsage = memMachineUsage.getValue() / VMConstants.MEM_CONVERSION;
	 			if(hypervisorValue != null) {
	 				actualUsage -= hypervisorValue;
	 			}
	 		}
	 		
	 		// Passes true for both boolean flags, and actual usage is given as the second-to-last
	 		// argument. The single-resource builders further down pass null and false in those
	 		// places.
	 		StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.MB, total, childValues, hypervisorValue, dynamicThreshholdStart, dynamicThreshholdEnd, true, actualUsage, true);
	
	 		return chartInfo;
 		}
 		
 		return null;
	}
	
	/**
	 * Virtual-center CPU chart in MHz. It follows the memory version step by step but uses CPU
	 * provisioned as the total and CPU average usage for bars, and it gets data-center hypervisor
	 * shares from getDatacenterCpuChartInfo. No unit conversion happens anywhere in it. Example:
	 * two data centers using 4000 and 6000 MHz with shares of 500 and 1000 give bars of 3500 and
	 * 5000 and hypervisor 1500.
	 */
	public static StackedBarChartData getVirtualCenterCpuChartInfo(VMCommon vmCommon, VMResource vmResource) {
		Double total = vmResource.getMetricValue(VMConstants.VMMetrics.CPU_PROVISIONED.key);
		if (total != null && total > 0) {
			Double hypervisorValue = 0D;
			
			Double dynamicThreshholdStart = null;
			Double dynamicThreshholdEnd = null;
			// The thresholds are taken as read, since CPU values are already in MHz.
			MetricDetail cpuUsageAverage = vmResource.getMetric(VMConstants.VMMetrics.CPU_USAGEMHZ_AVG.key);
	 		if(cpuUsageAverage != null) {
	 			dynamicThreshholdStart = cpuUsageAverage.getDtMin();
	 			dynamicThreshholdEnd = cpuUsageAverage.getDtMax();
	 		}
	 		
	 		List<StackedBarChartEntityWrapper> childValues = new ArrayList<StackedBarChartEntityWrapper>();
	 		
	 		// Children that are not data centers, or that produce no data-center chart, are
	 		// skipped.
	 		for (VMResource child : vmResource.getChildren()) {
	 			StackedBarChartData chartInfo = null;
	 			if(EntityType.DATA_CENTER.equals(child.getEntityType())){
					chartInfo = getDatacenterCpuChartInfo(vmCommon, child);
				}
	 			if(chartInfo==null){
	 				continue;
	 			}
	 			// A child that produced a chart but lacks an average-usage value is dropped before
	 			// its hypervisor share is counted.
	 			MetricDetail childCpuUsageAverage = child.getMetric(VMConstants.VMMetrics.CPU_USAGEMHZ_AVG.key);
	 			if(childCpuUsageAverage == null || childCpuUsageAverage.getValue() == null) {
	 				continue;
	 			}
	 			if(chartInfo.getHypervisorValue() != null) {
	 				hypervisorValue += chartInfo.getHypervisorValue();
	 			}
	            // The child's bar is its average usage minus its own hypervisor share, when that
	            // share is present.
	            Double childActualUsageValue = childCpuUsageAverage.getValue();
	            if(childActualUsageValue != null && chartInfo.getHypervisorValue()!=null) {
	                childActualUsageValue -= chartInfo.getHypervisorValue();
	            }
	 			// The entity flag is inverted from checkPermissions for the child, matching the
	 			// other aggregate builders.
	 			Entity entity = new Entity(child.getId(), child.getName(), child.getEntityType(), child.getLeaf(), !vmCommon.checkPermissions(child));
				entity.setMetricInfo(VMDetailInfoUtil.constructMetricInfo(child, childCpuUsageAverage.getAttrKeyId(), childActualUsageValue));
	 			entity.setMetricType(MetricType.CPU);
				// set parent info
	 			entity.setParentEntity(new Entity(vmResource.getId(), vmResource.getName(), vmResource.getEntityType(), vmResource.getLeaf(), !vmCommon.checkPermissions(vmResource)));
				
				// set base metrics
	 			setBaseMetric(entity, vmCommon, child);
	 			
	 			StackedBarChartEntityWrapper ew = new StackedBarChartEntityWrapper(entity, childCpuUsageAverage.getName(), childCpuUsageAverage.getAttrKeyId());
	 			childValues.add(ew);
	 		}
	 		
	 		// Center-level actual usage is its own average usage minus the summed child shares.
	 		// Example: 12000 MHz minus 1500 gives 10500. It stays null when the center has no
	 		// usage value.
	 		Double actualUsage = null;
	 		
	 		if(cpuUsageAverage != null && cpuUsageAverage.getValue() != null) {
	 			actualUsage = cpuUsageAverage.getValue();
	 			
	 			if(hypervisorValue != null) {
	 				actualUsage -= hypervisorValue;
	 			}
	 		}
	 		
	 		// The CPU thresholds go into the chart unconverted, and actual usage is in the
	 		// second-to-last argument as in the memory version.
	 		StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.MHz, total, childValues, hypervisorValue, dynamicThreshholdStart, dynamicThreshholdEnd, true, actualUsage, true);
	
	 		return chartInfo;
		}
		
		return null;
	}
	

	/**
	 * Top-level CPU chart with one bar per virtual-center child. Each child's hypervisor share
	 * comes from getVirtualCenterCpuChartInfo, which itself recurses through data centers,
	 * clusters and hosts, so the whole subtree is built again for every virtual center. The share
	 * summed here is therefore the host-level hypervisor usage collected up through every level.
	 */
	public static StackedBarChartData getWorldCpuChartInfo(VMCommon vmCommon, VMResource vmResource) {
		// A non-positive or missing provisioned value at this level returns null before any child
		// is visited.
		Double total = vmResource.getMetricValue(VMConstants.VMMetrics.CPU_PROVISIONED.key);
		if (total != null && total > 0) {
			Double hypervisorValue = 0D;
			
			Double dynamicThreshholdStart = null;
			Double dynamicThreshholdEnd = null;
			// Thresholds come from this resource's own average CPU usage and stay in MHz.
			MetricDetail cpuUsageAverage = vmResource.getMetric(VMConstants.VMMetrics.CPU_USAGEMHZ_AVG.key);
	 		if(cpuUsageAverage != null) {
	 			dynamicThreshholdStart = cpuUsageAverage.getDtMin();
	 			dynamicThreshholdEnd = cpuUsageAverage.getDtMax();
	 		}
	 		
	 		List<StackedBarChartEntityWrapper> childValues = new ArrayList<StackedBarChartEntityWrapper>();
	 		
	 		for (VMResource child : vmResource.getChildren()) {
	 			StackedBarChartData chartInfo = null;
	 			// Only virtual-center children take part. Any other child type is skipped at the
	 			// null check.
	 			if(EntityType.VIRTUAL_CENTER.equals(child.getEntityType())){
					chartInfo = getVirtualCenterCpuChartInfo(vmCommon, child);
				}
	 			if(chartInfo==null){
	 				continue;
	 			}
	 			// A virtual center with a chart but no average-usage value is skipped, and its
	 			// hypervisor share is not counted.
	 			MetricDetail childCpuUsageAverage = child.getMetric(VMConstants.VMMetrics.CPU_USAGEMHZ_AVG.key);
	 			if(childCpuUsageAverage == null || childCpuUsageAverage.getValue() == null) {
	 				continue;
	 			}
	 			// The share is added only after both skip checks pass, so the sum covers exactly
	 			// the children that get bars.
	 			if(chartInfo.getHypervisorValue() != null) {
	 				hypervisorValue += chartInfo.getHypervisorValue();
	 			}
	            // Example: a center using 10500 MHz with a 1500 MHz share gets a 9000 MHz bar.
	            Double childActualUsageValue = childCpuUsageAverage.getValue();
	            if(childActualUsageValue != null && chartInfo.getHypervisorValue()!=null) {
	                childActualUsageValue -= chartInfo.getHypervisorValue();
	            }
	 			// Each bar's entity points to this resource as its parent and carries base metrics
	 			// from setBaseMetric.
	 			Entity entity = new Entity(child.getId(), child.getName(), child.getEntityType(), child.getLeaf(), !vmCommon.checkPermissions(child));
				entity.setMetricInfo(VMDetailInfoUtil.constructMetricInfo(child, childCpuUsageAverage.getAttrKeyId(), childActualUsageValue));
	 			entity.setMetricType(MetricType.CPU);
				// set parent info
	 			entity.setParentEntity(new Entity(vmResource.getId(), vmResource.getName(), vmResource.getEntityType(), vmResource.getLeaf(), !vmCommon.checkPermissions(vmResource)));
				
				// set base metrics
	 			setBaseMetric(entity, vmCommon, child);
	 			
	 			StackedBarChartEntityWrapper ew = new StackedBarChartEntityWrapper(entity, childCpuUsageAverage.getName(), childCpuUsageAverage.getAttrKeyId());
	 			childValues.add(ew);
	 		}
	 		
	 		Double actualUsage = null;
	 		
	 		// Top-level actual usage is this resource's average usage minus the summed shares of
	 		// all charted virtual centers.
	 		if(cpuUsageAverage != null && cpuUsageAverage.getValue() != null) {
	 			actualUsage = cpuUsageAverage.getValue();
	 			
	 			if(hypervisorValue != null) {
	 				actualUsage -= hypervisorValue;
	 			}
	 		}
	 		
	 		// Uses the same constructor shape as the other aggregate CPU charts: MHz, total, bars,
	 		// summed hypervisor, thresholds, true, actual usage, true.
	 		StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.MHz, total, childValues, hypervisorValue, dynamicThreshholdStart, dynamicThreshholdEnd, true, actualUsage, true);
	
	 		return chartInfo;
		}
		
		return null;
	}
	
	/**
	 * Top-level memory chart with one bar per virtual-center child. It works like
	 * getWorldCpuChartInfo but uses host memory metrics, with each value divided by MEM_CONVERSION
	 * before any subtraction. The child hypervisor shares come from
	 * getVirtualCenterMemoryChartInfo and are already in MB, so mixing them with converted values
	 * is consistent.
	 */
	public static StackedBarChartData getWorldMemoryChartInfo(VMCommon vmCommon, VMResource vmResource) {
		// Provisioned memory is converted only after the positivity check, so any positive raw
		// value gives a chart.
		Double total = vmResource.getMetricValue(VMConstants.VMMetrics.MEM_HOST_PROVISIONED.key);
		if (total != null && total > 0) {
			// convert from KB to MB
			total = total / VMConstants.MEM_CONVERSION;
			Double hypervisorValue = 0D;
	
			Double dynamicThreshholdStart = null;
			Double dynamicThreshholdEnd = null;
	 		// The threshold ends are converted to MB one at a time, and an end that is missing
	 		// stays null.
	 		MetricDetail memMachineUsage = vmResource.getMetric(VMConstants.VMMetrics.MEM_HOST_USAGE.key);
	 		if(memMachineUsage != null) {
	 			dynamicThreshholdStart = memMachineUsage.getDtMin();
	 			dynamicThreshholdEnd = memMachineUsage.getDtMax();
	 			// convert from KB to MB
				if(dynamicThreshholdStart != null) {
					dynamicThreshholdStart = dynamicThreshholdStart / VMConstants.MEM_CONVERSION;
				}
	 			if(dynamicThreshholdEnd != null) {
	 				dynamicThreshholdEnd = dynamicThreshholdEnd / VMConstants.MEM_CONVERSION;
	 			}
	 		}
	 		
	 		List<StackedBarChartEntityWrapper> childValues = new ArrayList<StackedBarChartEntityWrapper>();
	 		
	 		for (VMResource child : vmResource.getChildren()) {
	 			StackedBarChartData chartInfo = null;
	 			// Only virtual-center children are charted, and each of them is built recursively
	 			// down to the hosts.
	 			if(EntityType.VIRTUAL_CENTER.equals(child.getEntityType())){
					chartInfo = getVirtualCenterMemoryChartInfo(vmCommon, child);
				}
	 			if(chartInfo==null){
	 				continue;
	 			}
	 			
	 			// The child needs its own host-usage value. Without it the child and its
	 			// hypervisor share are both left out.
	 			MetricDetail childMemMachineUsage = child.getMetric(VMConstants.VMMetrics.MEM_HOST_USAGE.key);
	 			if(childMemMachineUsage == null || childMemMachineUsage.getValue() == null) {
	 				continue;
	 			}
	 			// Only a non-null share is added, so the sum stays a number.
	 			if(chartInfo.getHypervisorValue() != null) {
	 				hypervisorValue += chartInfo.getHypervisorValue();
	 			}
				// convert from KB to MB
				Double childActualUsageValue = childMemMachineUsage.getValue() / VMConstants.MEM_CONVERSION;
	            if(childActualUsageValue != null && chartInfo.getHypervisorValue()!=null) {
	                childActualUsageValue -= chartInfo.getHypervisorValue();
	            }
	 			// The entity's flag is the negated permission check for the child, and its parent
	 			// entity is this resource.
	 			Entity entity = new Entity(child.getId(), child.getName(), child.getEntityType(), child.getLeaf(), !vmCommon.checkPermissions(child));
				entity.setMetricInfo(VMDetailInfoUtil.constructMetricInfo(child, childMemMachineUsage.getAttrKeyId(), childActualUsageValue));
	 			entity.setMetricType(MetricType.MEMORY);
				// set parent info
	 			entity.setParentEntity(new Entity(vmResource.getId(), vmResource.getName(), vmResource.getEntityType(), vmResource.getLeaf(), !vmCommon.checkPermissions(vmResource)));
				
	 			// The child's base metrics are attached the same way as on every other bar in this
	 			// file.
	 			setBaseMetric(entity, vmCommon, child);
	 			
	 			StackedBarChartEntityWrapper ew = new StackedBarChartEntityWrapper(entity, childMemMachineUsage.getName(), childMemMachineUsage.getAttrKeyId());
	 			childValues.add(ew);
	 		}
	 		
	 		Double actualUsage = null;
	 		
	 		// Actual usage is the resource's own converted usage minus the summed child shares,
	 		// and it stays null when that usage is missing.
	 		if(memMachineUsage != null && memMachineUsage.getValue() != null) {
	 			// convert from KB to MB
	 			actualUsage = memMachineUsage.getValue() / VMConstants.MEM_CONVERSION;
	 			if(hypervisorValue != null) {
	 				actualUsage -= hypervisorValue;
	 			}
	 		}
	 		
	 		// The total is already in MB because it was converted at the start of the method.
	 		StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.MB, total, childValues, hypervisorValue, dynamicThreshholdStart, dynamicThreshholdEnd, true, actualUsage, true);
	
	 		return chartInfo;
 		}
 		
 		return null;
	}
	
	/**
	 * Shows the top-level resource's own CPU metrics as stacked usage, demand and reserved bars,
	 * without visiting children, by handing off to getHostCpuChartInfo2.
	 */
	public static StackedBarChartData getWorldCpuChartInfo2(VMCommon vmCommon, VMResource vmResource) {
	    return getHostCpuChartInfo2(vmCommon, vmResource);
	}
	
	/**
	 * Shows the top-level resource's own memory metrics as stacked usage, demand, usable and
	 * reserved bars through getHostMemoryChartInfo2. This differs from getWorldMemoryChartInfo,
	 * which charts its children.
	 */
	public static StackedBarChartData getWorldMemoryChartInfo2(VMCommon vmCommon, VMResource vmResource) {
	    return getHostMemoryChartInfo2(vmCommon, vmResource);
	}
	
	/**
	 * Data-center memory chart with one bar per cluster or host child. Clusters go through
	 * getClusterMemoryChartInfo and hosts through getHostMemoryChartInfo, and either one yields
	 * the hypervisor share that is subtracted from that child's host usage. Children of any other
	 * type are skipped.
	 */
	public static StackedBarChartData getDatacenterMemoryChartInfo(VMCommon vmCommon, VMResource vmResource) {
		// Returns null when provisioned memory is missing or not positive, which also makes
		// getVirtualCenterMemoryChartInfo skip this data center.
		Double total = vmResource.getMetricValue(VMConstants.VMMetrics.MEM_HOST_PROVISIONED.key);
		if (total != null && total > 0) {
 			// convert from KB to MB
 			total = total / VMConstants.MEM_CONVERSION;
 			Double hypervisorValue = 0D;
			
			Double dynamicThreshholdStart = null;
			Double dynamicThreshholdEnd = null;
	 		// Thresholds are the data center's own host-usage band, with each end converted to MB
	 		// when present.
	 		MetricDetail memMachineUsage = vmResource.getMetric(VMConstants.VMMetrics.MEM_HOST_USAGE.key);
	 		if(memMachineUsage != null) {
	 			dynamicThreshholdStart = memMachineUsage.getDtMin();
	 			dynamicThreshholdEnd = memMachineUsage.getDtMax();
	 			// convert from KB to MB
				if(dynamicThreshholdStart != null) {
					dynamicThreshholdStart = dynamicThreshholdStart / VMConstants.MEM_CONVERSION;
				}
	 			if(dynamicThreshholdEnd != null) {
	 				dynamicThreshholdEnd = dynamicThreshholdEnd / VMConstants.MEM_CONVERSION;
	 			}
	 		}
	 		List<StackedBarChartEntityWrapper> childValues = new ArrayList<StackedBarChartEntityWrapper>();
	        
	 		for (VMResource child : vmResource.getChildren()) {
	 			StackedBarChartData chartInfo = null;
	 			// The branch picks the builder that matches the child type. A cluster share is
	 			// itself the sum of its hosts' shares.
	 			if(EntityType.CLUSTER.equals(child.getEntityType())){
					chartInfo = getClusterMemoryChartInfo(vmCommon, child);
	 			} else if (EntityType.ESX.equals(child.getEntityType())){
	 				chartInfo = getHostMemoryChartInfo(vmCommon, child);
	 			}
	 			if(chartInfo==null){
	 				continue;
	 			}
	 			// A child that produced a chart but has no usage value of its own is left out
	 			// entirely.
	 			MetricDetail childMemMachineUsage = child.getMetric(VMConstants.VMMetrics.MEM_HOST_USAGE.key);
	 			if(childMemMachineUsage == null || childMemMachineUsage.getValue() == null) {
	 				continue;
	 			}
	 			if(chartInfo.getHypervisorValue() != null) {
	 				hypervisorValue += chartInfo.getHypervisorValue();
	 			}
				// convert from KB to MB
				Double childActualUsageValue = childMemMachineUsage.getValue() / VMConstants.MEM_CONVERSION;
	            if(childActualUsageValue != null && chartInfo.getHypervisorValue()!=null) {
	                childActualUsageValue -= chartInfo.getHypervisorValue();
	            }
	 			// The entity is marked by the negated permission check for the child.
	 			Entity entity = new Entity(child.getId(), child.getName(), child.getEntityType(), child.getLeaf(), !vmCommon.checkPermissions(child));
				entity.setMetricInfo(VMDetailInfoUtil.constructMetricInfo(child, childMemMachineUsage.getAttrKeyId(), childActualUsageValue));
	 			entity.setMetricType(MetricType.MEMORY);
				// set parent info
	 			entity.setParentEntity(new Entity(vmResource.getId(), vmResource.getName(), vmResource.getEntityType(), vmResource.getLeaf(), !vmCommon.checkPermissions(vmResource)));
				
				// set base metrics
	 			setBaseMetric(entity, vmCommon, child);
	 			
	 			StackedBarChartEntityWrapper ew = new StackedBarChartEntityWrapper(entity, childMemMachineUsage.getName(), childMemMachineUsage.getAttrKeyId());
	 			childValues.add(ew);
	 		}
	 		
	 		Double actualUsage = null;
	 		
	 		// Actual usage is the data center's converted usage minus the summed shares, and it
	 		// stays null when that usage is absent.
	 		if(memMachineUsage != null && memMachineUsage.getValue() != null) {
	 			// convert from KB to MB
	 			actualUsage = memMachineUsage.getValue() / VMConstants.MEM_CONVERSION;
	 			if(hypervisorValue != null) {
	 				actualUsage -= hypervisorValue;
	 			}
	 		}
	 		
	 		// This MB chart passes its hypervisor sum up to getVirtualCenterMemoryChartInfo, which
	 		// reads only that value from it.
	 		StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.MB, total, childValues, hypervisorValue, dynamicThreshholdStart, dynamicThreshholdEnd, true, actualUsage, true);
	
	 		return chartInfo;
 		}
 		
 		return null;
	}
	
	
	
	/**
	 * Data-center CPU chart with one bar per cluster or host child. Each child's hypervisor share
	 * comes from getClusterCpuChartInfo or getHostCpuChartInfo and is subtracted from that child's
	 * average MHz usage. All values stay in MHz.
	 */
	public static StackedBarChartData getDatacenterCpuChartInfo(VMCommon vmCommon, VMResource vmResource) {
		Double total = vmResource.getMetricValue(VMConstants.VMMetrics.CPU_PROVISIONED.key);
		if (total != null && total > 0) {
			Double hypervisorValue = 0D;
			
			Double dynamicThreshholdStart = null;
			Double dynamicThreshholdEnd = null;
			// The threshold band comes from the data center's own average CPU usage and is passed
			// on unconverted.
			MetricDetail cpuUsageAverage = vmResource.getMetric(VMConstants.VMMetrics.CPU_USAGEMHZ_AVG.key);
	 		if(cpuUsageAverage != null) {
	 			dynamicThreshholdStart = cpuUsageAverage.getDtMin();
	 			dynamicThreshholdEnd = cpuUsageAverage.getDtMax();
	 		}
	 		
	 		List<StackedBarChartEntityWrapper> childValues = new ArrayList<StackedBarChartEntityWrapper>();
	 		
	 		for (VMResource child : vmResource.getChildren()) {
	 			StackedBarChartData chartInfo = null;
	 			// Cluster and host children each recurse one level further, and any other child
	 			// type is skipped.
	 			if(EntityType.CLUSTER.equals(child.getEntityType())){
					chartInfo = getClusterCpuChartInfo(vmCommon, child);
	 			} else if (EntityType.ESX.equals(child.getEntityType())){
	 				chartInfo = getHostCpuChartInfo(vmCommon, child);
	 			}
	 			if(chartInfo==null){
	 				continue;
	 			}
	 			// A child with a chart but no usage value is skipped before its share is added.
	 			MetricDetail childCpuUsageAverage = child.getMetric(VMConstants.VMMetrics.CPU_USAGEMHZ_AVG.key);
	 			if(childCpuUsageAverage == null || childCpuUsageAverage.getValue() == null) {
	 				continue;
	 			}
	 			if(chartInfo.getHypervisorValue() != null) {
	 				hypervisorValue += chartInfo.getHypervisorValue();
	 			}
	            // Example: a cluster using 9000 MHz with a 1200 MHz share becomes a 7800 MHz bar.
	            Double childActualUsageValue = childCpuUsageAverage.getValue();
	            if(childActualUsageValue != null && chartInfo.getHypervisorValue() != null) {
	                childActualUsageValue -= chartInfo.getHypervisorValue();
	            }
	 			Entity entity = new Entity(child.getId(), child.getName(), child.getEntityType(), child.getLeaf(), !vmCommon.checkPermissions(child));
				entity.setMetricInfo(VMDetailInfoUtil.constructMetricInfo(child, childCpuUsageAverage.getAttrKeyId(), childActualUsageValue));
	 			entity.setMetricType(MetricType.CPU);
				// set parent info
	 			entity.setParentEntity(new Entity(vmResource.getId(), vmResource.getName(), vmResource.getEntityType(), vmResource.getLeaf(), !vmCommon.checkPermissions(vmResource)));
				
				// set base metrics
	 			setBaseMetric(entity, vmCommon, child);
	 			
	 			StackedBarChartEntityWrapper ew = new StackedBarChartEntityWrapper(entity, childCpuUsageAverage.getName(), childCpuUsageAverage.getAttrKeyId());
	 			childValues.add(ew);
	 		}
	 		
	 		Double actualUsage = null;
	 		
	 		// Actual usage is the data center's own average usage minus the summed shares.
	 		// Example: 20000 minus 2500 gives 17500.
	 		if(cpuUsageAverage != null && cpuUsageAverage.getValue() != null) {
	 			actualUsage = cpuUsageAverage.getValue();
	 			
	 			if(hypervisorValue != null) {
	 				actualUsage -= hypervisorValue;
	 			}
	 		}
	 		
	 		// getVirtualCenterCpuChartInfo reads only this chart's hypervisor value.
	 		StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.MHz, total, childValues, hypervisorValue, dynamicThreshholdStart, dynamicThreshholdEnd, true, actualUsage, true);
	
	 		return chartInfo;
		}
		
		return null;
	}
	
	/**
	 * Cluster memory chart with one bar per host child. Each host's hypervisor share from
	 * getHostMemoryChartInfo is subtracted from its usage in MB and added to the cluster's sum.
	 * Children that are not hosts are skipped.
	 */
	public static StackedBarChartData getClusterMemoryChartInfo(VMCommon vmCommon, VMResource vmResource) {
		// Returns null for a missing or non-positive provisioned value, which also drops this
		// cluster from a data-center chart.
		Double total = vmResource.getMetricValue(VMConstants.VMMetrics.MEM_HOST_PROVISIONED.key);
		if (total != null && total > 0) {
 			// convert from KB to MB
 			total = total / VMConstants.MEM_CONVERSION;
 			Double hypervisorValue = 0D;
			
			Double dynamicThreshholdStart = null;
			Double dynamicThreshholdEnd = null;
	 		// The cluster's own host-usage metric supplies the threshold band, with each end
	 		// converted to MB when present.
	 		MetricDetail memMachineUsage = vmResource.getMetric(VMConstants.VMMetrics.MEM_HOST_USAGE.key);
	 		if(memMachineUsage != null) {
	 			dynamicThreshholdStart = memMachineUsage.getDtMin();
	 			dynamicThreshholdEnd = memMachineUsage.getDtMax();
	 			// convert from KB to MB
				if(dynamicThreshholdStart != null) {
					dynamicThreshholdStart = dynamicThreshholdStart / VMConstants.MEM_CONVERSION;
				}
	 			if(dynamicThreshholdEnd != null) {
	 				dynamicThreshholdEnd = dynamicThreshholdEnd / VMConstants.MEM_CONVERSION;
	 			}
	 		}
	 		List<StackedBarChartEntityWrapper> childValues = new ArrayList<StackedBarChartEntityWrapper>();
	        
	 		for (VMResource child : vmResource.getChildren()) {
	 			StackedBarChartData chartInfo = null;
	 			// Only hosts are charted at this level.
	 			if (EntityType.ESX.equals(child.getEntityType())){
	 				chartInfo = getHostMemoryChartInfo(vmCommon, child);
	 			}
	 			if(chartInfo==null){
	 				continue;
	 			}
	 			// A host chart without a matching usage value on the host contributes neither a
	 			// bar nor a share.
	 			MetricDetail childMemMachineUsage = child.getMetric(VMConstants.VMMetrics.MEM_HOST_USAGE.key);
	 			if(childMemMachineUsage == null || childMemMachineUsage.getValue() == null) {
	 				continue;
	 			}
	 			// Example: hosts with shares of 1500 MB and 900 MB give a cluster hypervisor value
	 			// of 2400 MB.
	 			if(chartInfo.getHypervisorValue() != null) {
	 				hypervisorValue += chartInfo.getHypervisorValue();
	 			}
				// convert from KB to MB
				Double childActualUsageValue = childMemMachineUsage.getValue() / VMConstants.MEM_CONVERSION;
	            if(childActualUsageValue != null && chartInfo.getHypervisorValue()!=null) {
	                childActualUsageValue -= chartInfo.getHypervisorValue();
	            }
	 			Entity entity = new Entity(child.getId(), child.getName(), child.getEntityType(), child.getLeaf(), !vmCommon.checkPermissions(child));
				entity.setMetricInfo(VMDetailInfoUtil.constructMetricInfo(child, childMemMachineUsage.getAttrKeyId(), childActualUsageValue));
	 			entity.setMetricType(MetricType.MEMORY);
				// set parent info
	 			entity.setParentEntity(new Entity(vmResource.getId(), vmResource.getName(), vmResource.getEntityType(), vmResource.getLeaf(), !vmCommon.checkPermissions(vmResource)));
				
				// set base metrics
	 			setBaseMetric(entity, vmCommon, child);
	 			
	 			StackedBarChartEntityWrapper ew = new StackedBarChartEntityWrapper(entity, childMemMachineUsage.getName(), childMemMachineUsage.getAttrKeyId());
	 			childValues.add(ew);
	 		}
	 		
	 		Double actualUsage = null;
	 		
	 		// Actual usage is the cluster's converted usage minus the summed host shares.
	 		if(memMachineUsage != null && memMachineUsage.getValue() != null) {
	 			// convert from KB to MB
	 			actualUsage = memMachineUsage.getValue() / VMConstants.MEM_CONVERSION;
	 			if(hypervisorValue != null) {
	 				actualUsage -= hypervisorValue;
	 			}
	 		}
	 		
	 		// The cluster's hypervisor sum is what getDatacenterMemoryChartInfo adds to its own
	 		// sum.
	 		StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.MB, total, childValues, hypervisorValue, dynamicThreshholdStart, dynamicThreshholdEnd, true, actualUsage, true);
	
	 		return chartInfo;
 		}
 		
 		return null;
	}
	
	
	
	/**
	 * Cluster CPU chart with one bar per host child. The host shares from getHostCpuChartInfo are
	 * summed and subtracted from each host bar and from the cluster's own average usage, all in
	 * MHz.
	 */
	public static StackedBarChartData getClusterCpuChartInfo(VMCommon vmCommon, VMResource vmResource) {
		Double total = vmResource.getMetricValue(VMConstants.VMMetrics.CPU_PROVISIONED.key);
		if (total != null && total > 0) {
			Double hypervisorValue = 0D;
			
			Double dynamicThreshholdStart = null;
			Double dynamicThreshholdEnd = null;
			// The threshold band comes from the cluster's average CPU usage and is passed on
			// unconverted.
			MetricDetail cpuUsageAverage = vmResource.getMetric(VMConstants.VMMetrics.CPU_USAGEMHZ_AVG.key);
	 		if(cpuUsageAverage != null) {
	 			dynamicThreshholdStart = cpuUsageAverage.getDtMin();
	 			dynamicThreshholdEnd = cpuUsageAverage.getDtMax();
	 		}
	 		
	 		List<StackedBarChartEntityWrapper> childValues = new ArrayList<StackedBarChartEntityWrapper>();
	 		
	 		for (VMResource child : vmResource.getChildren()) {
	 			StackedBarChartData chartInfo = null;
	 			// Children that are not hosts leave chartInfo null and are skipped.
	 			if (EntityType.ESX.equals(child.getEntityType())){
	 				chartInfo = getHostCpuChartInfo(vmCommon, child);
	 			}
	 			if(chartInfo==null){
	 				continue;
	 			}
	 			// A host without its own average-usage value is dropped together with its share.
	 			MetricDetail childCpuUsageAverage = child.getMetric(VMConstants.VMMetrics.CPU_USAGEMHZ_AVG.key);
	 			if(childCpuUsageAverage == null || childCpuUsageAverage.getValue() == null) {
	 				continue;
	 			}
	 			if(chartInfo.getHypervisorValue() != null) {
	 				hypervisorValue += chartInfo.getHypervisorValue();
	 			}
	            // Example: a host using 5000 MHz with a 1500 MHz share becomes a 3500 MHz bar.
	            Double childActualUsageValue = childCpuUsageAverage.getValue();
	            if(childActualUsageValue != null && chartInfo.getHypervisorValue()!=null) {
	                childActualUsageValue -= chartInfo.getHypervisorValue();
	            }
	 			Entity entity = new Entity(child.getId(), child.getName(), child.getEntityType(), child.getLeaf(), !vmCommon.checkPermissions(child));
				entity.setMetricInfo(VMDetailInfoUtil.constructMetricInfo(child, childCpuUsageAverage.getAttrKeyId(), childActualUsageValue));
	 			entity.setMetricType(MetricType.CPU);
				// set parent info
	 			entity.setParentEntity(new Entity(vmResource.getId(), vmResource.getName(), vmResource.getEntityType(), vmResource.getLeaf(), !vmCommon.checkPermissions(vmResource)));
				
				// set base metrics
	 			setBaseMetric(entity, vmCommon, child);
	 			
	 			StackedBarChartEntityWrapper ew = new StackedBarChartEntityWrapper(entity, childCpuUsageAverage.getName(), childCpuUsageAverage.getAttrKeyId());
	 			childValues.add(ew);
	 		}
	 		
	 		Double actualUsage = null;
	 		
	 		// Cluster actual usage is its average usage minus the summed host shares, and it stays
	 		// null when that usage is missing.
	 		if(cpuUsageAverage != null && cpuUsageAverage.getValue() != null) {
	 			actualUsage = cpuUsageAverage.getValue();
	 			
	 			if(hypervisorValue != null) {
	 				actualUsage -= hypervisorValue;
	 			}
	 		}
	 		
	 		// getDatacenterCpuChartInfo reads only this chart's hypervisor sum.
	 		StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.MHz, total, childValues, hypervisorValue, dynamicThreshholdStart, dynamicThreshholdEnd, true, actualUsage, true);
	
	 		return chartInfo;
		}
		
		return null;
	}
	
	/**
	 * Host memory chart with one bar per powered-on VM child, each showing that VM's host memory
	 * usage in MB. The hypervisor share is the host's usage minus the usage charged to its VMs.
	 * That share is what every aggregate memory builder above sums, so changing it changes all
	 * levels.
	 */
	public static StackedBarChartData getHostMemoryChartInfo(VMCommon vmCommon, VMResource vmResource) {
		Double total = vmResource.getMetricValue(VMConstants.VMMetrics.MEM_HOST_PROVISIONED.key);
        if (total != null && total > 0) {
            vmResource.getMetricValue(VMConstants.VMMetrics.MEM_HOST_USABLE.key);
            double extraMemKB = 0D;
            Double hypervisorValueMB = null;
            
            Double dynamicThreshholdStartMB = null;
            Double dynamicThreshholdEndMB = null;
            Double memMachineUsageVMMB = null;
            
            // The host usage is read first because the hypervisor share is computed from it.
            MetricDetail hostMemMachineUsage = vmResource.getMetric(VMConstants.VMMetrics.MEM_HOST_USAGE.key);
            Double memMachineUsageValueMB = null;
	 		if(hostMemMachineUsage != null) {
	 			Double memMachineUsageValueKB = hostMemMachineUsage.getValue();
	 			if(memMachineUsageValueKB != null) {
	 				// Adds extraMemKB, which is 0 here, before dividing, so the MB value equals
	 				// the raw usage divided by MEM_CONVERSION.
	 				memMachineUsageValueMB = (memMachineUsageValueKB + extraMemKB) / VMConstants.MEM_CONVERSION;
	 			}
	 		}
	 		// When this VM-usage metric is missing, the hypervisor share stays null, and aggregate
	 		// callers then add nothing and subtract nothing for this host.
	 		Double memMachineUsageVMKB = vmResource.getMetricValue(VMConstants.VMMetrics.MEM_HOST_USAGE_VM.key);
	 		if(memMachineUsageVMKB != null) {
	 			// Host Mem Usage VM is used to determine hypervisor part.
	 			memMachineUsageVMMB = memMachineUsageVMKB / VMConstants.MEM_CONVERSION;
	 			if(memMachineUsageValueMB != null) {
		 			// Example: a host using 8000 MB whose VMs use 6500 MB gives a 1500 MB
		 			// hypervisor share. The result is not clamped, so it can be negative.
		 			hypervisorValueMB = memMachineUsageValueMB - memMachineUsageVMKB / VMConstants.MEM_CONVERSION;
		        }
	 		}
	 		
	 		// Each threshold end is converted to MB on its own and only when present.
	 		if(hostMemMachineUsage != null) {
	 			dynamicThreshholdStartMB = hostMemMachineUsage.getDtMin();
    			if(dynamicThreshholdStartMB != null) {
    				dynamicThreshholdStartMB = dynamicThreshholdStartMB / VMConstants.MEM_CONVERSION;
    			}
	 			dynamicThreshholdEndMB = hostMemMachineUsage.getDtMax();
    			if(dynamicThreshholdEndMB != null) {
    				dynamicThreshholdEndMB = dynamicThreshholdEndMB / VMConstants.MEM_CONVERSION;
    			}
	 		}
	        
	 		
	
	        List<StackedBarChartEntityWrapper> childValues = new ArrayList<StackedBarChartEntityWrapper>();
	        // Skips powered-off children and any child that is not a VM, so the bars cover running
	        // VMs only.
	        for (VMResource child : vmResource.getChildren()) {
	        	if(child.isOff()){
	        		continue;
	        	}
	            if (!child.getEntityType().equals(EntityType.VM)) {
	                continue;
	            }
	            // A VM without a host-usage value gets no bar.
	            MetricDetail vmMemMachineUsage = child.getMetric(VMConstants.VMMetrics.MEM_HOST_USAGE.key);
	            if (vmMemMachineUsage == null || vmMemMachineUsage.getValue() == null) {
	                continue;
	            }
	            // VM bars show raw converted usage and have no hypervisor share subtracted from
	            // them.
	            Double vmMemMachineUsageValue = vmMemMachineUsage.getValue() /  VMConstants.MEM_CONVERSION;
	            // The entity flag is the negated permission check for the VM.
	            Entity entity = new Entity(child.getId(), child.getName(), child.getEntityType(), child.getLeaf(), !vmCommon.checkPermissions(child));
	            
				entity.setMetricInfo(VMDetailInfoUtil.constructMetricInfo(child, vmMemMachineUsage.getAttrKeyId(), vmMemMachineUsageValue));
	            
	            entity.setMetricType(MetricType.MEMORY);
	            // set parent info
	            entity.setParentEntity(new Entity(vmResource.getId(), vmResource.getName(), vmResource.getEntityType(), vmResource.getLeaf(), !vmCommon.checkPermissions(vmResource)));
				
				// set base metrics
	            setBaseMetric(entity, vmCommon, child);
	            // The wrapper carries the VM's host-usage metric name and attribute key.
	            StackedBarChartEntityWrapper ew = new StackedBarChartEntityWrapper(entity, vmMemMachineUsage.getName(), vmMemMachineUsage.getAttrKeyId());
	            childValues.add(ew);
	        }
	
	        // The total is divided here because it was not reassigned earlier. This call uses a
	        // shorter constructor and passes memMachineUsageVMMB where the other builders pass the
	        // flag and actual usage.
	        StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.MB, total/VMConstants.MEM_CONVERSION, childValues, hypervisorValueMB, dynamicThreshholdStartMB , dynamicThreshholdEndMB, memMachineUsageVMMB, true);
	
	        return chartInfo;
        }
        return null;
	}
	
	/**
	 * Host CPU chart with one bar per child that has an average-usage value, without filtering by
	 * type or power state. The hypervisor share is the host's average usage minus all charted
	 * children's usage, floored at 0. Example: a host at 5000 MHz with children at 1200 and 2300
	 * gives 1500. Actual usage is then 5000 - 1500 = 3500, the children's total.
	 */
	public static StackedBarChartData getHostCpuChartInfo(VMCommon vmCommon, VMResource vmResource) {
		Double total = vmResource.getMetricValue(VMConstants.VMMetrics.CPU_PROVISIONED.key);
        if (total != null && total > 0) {
            // save the host CPU metric data for return
            Double dynamicThreshholdStart = null;
            Double dynamicThreshholdEnd = null;
            // Host CPU usage 
            Double hypervisorValue = 0D;
            // This single metric gives both the starting point for the hypervisor share and the
            // threshold band.
            MetricDetail hostCPUUsageAvg = vmResource.getMetric(VMConstants.VMMetrics.CPU_USAGEMHZ_AVG.key);	//HOST
            if(hostCPUUsageAvg != null) {
            	// getValue may be null, which leaves the share null until it is reset after the
            	// loop.
            	hypervisorValue = hostCPUUsageAvg.getValue();
            	dynamicThreshholdStart = hostCPUUsageAvg.getDtMin();
        		dynamicThreshholdEnd = hostCPUUsageAvg.getDtMax();
            }  
            
            List<StackedBarChartEntityWrapper> childValues = new ArrayList<StackedBarChartEntityWrapper>();
            for (VMResource child : vmResource.getChildren()) {
                // Children without a usage value are skipped and are not subtracted from the host
                // usage.
                MetricDetail vmCPUUsageAvg = child.getMetric(VMConstants.VMMetrics.CPU_USAGEMHZ_AVG.key);
                if (vmCPUUsageAvg == null || vmCPUUsageAvg.getValue() == null) {
                    continue;
                }
                Entity entity = new Entity(child.getId(), child.getName(), child.getEntityType(), child.getLeaf(), !vmCommon.checkPermissions(child));
				entity.setMetricInfo(VMDetailInfoUtil.constructMetricInfo(child, vmCPUUsageAvg.getAttrKeyId(), vmCPUUsageAvg.getValue()));
				entity.setMetricType(MetricType.CPU);
				// set parent info
				entity.setParentEntity(new Entity(vmResource.getId(), vmResource.getName(), vmResource.getEntityType(), vmResource.getLeaf(), !vmCommon.checkPermissions(vmResource)));
				// Subtracts each charted child's usage from the running share. A null share is
				// left as it is.
				if(hypervisorValue != null){
					hypervisorValue -= vmCPUUsageAvg.getValue();
				} 	
				
				// set base metrics
				setBaseMetric(entity, vmCommon, child);
				
                StackedBarChartEntityWrapper ew = new StackedBarChartEntityWrapper(entity, vmCPUUsageAvg.getName(), vmCPUUsageAvg.getAttrKeyId());
                childValues.add(ew);
            }
            
            // A missing or negative share becomes 0. Example: children totalling 5200 MHz on a
            // 5000 MHz host would give -200, which is reset to 0.
            if (hypervisorValue == null || hypervisorValue < 0) {
                hypervisorValue = 0D;
            }

            Double cpuActualUsage = null;
            // Actual usage is host usage minus the floored share. It equals the host usage when
            // the share was floored to 0.
            if(hostCPUUsageAvg != null && hostCPUUsageAvg.getValue() != null) {
             	cpuActualUsage = hostCPUUsageAvg.getValue();
             	if (hypervisorValue != null) {
             		cpuActualUsage -= hypervisorValue;
             	}
            }
            
            // Callers such as getClusterCpuChartInfo read the floored share from this chart's
            // hypervisor value.
            StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.MHz, total, childValues, hypervisorValue, dynamicThreshholdStart, dynamicThreshholdEnd, true, cpuActualUsage, true);

            return chartInfo;
        }
        return null;
    }
	
	/**
	 * Attaches to the entity the values vmCommon returns for the resource for every base metric
	 * VMUtils lists. It is called once per bar, so each bar triggers its own lookup.
	 */
	private static void setBaseMetric(Entity entity, VMCommon vmCommon, VMResource child) {
		entity.setBaseMetricInfos(vmCommon.getMetricValues(child, VMUtils.getBasemetrics().values()));
	}
	
	
	
	/**
     * Memory chart info for a host: shows the host's memory usage, demand, usable and reserved values
     * as stacked nodes.
     */
	public static StackedBarChartData getHostMemoryChartInfo2(VMCommon vmCommon, VMResource vmResource) {
    	// Provisioned host memory is the chart's total, and a missing or non-positive value
    	// returns null.
    	Double total = vmResource.getMetricValue(VMConstants.VMMetrics.MEM_HOST_PROVISIONED.key);
        if (total != null && total > 0) {
        	total = total / VMConstants.MEM_CONVERSION;	// convert from KB to MB

        	List<StackedBarChartEntityWrapper> nodes = new ArrayList<StackedBarChartEntityWrapper>();

            // This chart has no hypervisor part, so 0 is passed. The thresholds come only from the
            // usage node.
            Double hypervisorValue = 0D;
            Double dynamicThreshholdStart = null;
            Double dynamicThreshholdEnd = null;	         
	         
            // The permission check runs once for this resource, and the result is shared by all
            // four nodes.
            boolean checkPermissions = vmCommon.checkPermissions(vmResource);
            // Only the usage node is asked for dynamic thresholds, and the band is copied from it
            // into the chart.
            StackedBarChartEntityWrapper wrapper = constructNode(vmResource, VMMetrics.MEM_HOST_USAGE.key, MetricType.MEM_USAGE, true, VMConstants.MEM_CONVERSION, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            dynamicThreshholdStart = wrapper.getDynamicThreshholdStart();
			    dynamicThreshholdEnd = wrapper.getDynamicThreshholdEnd();
	            nodes.add(wrapper);
	        }
            // Each node is added only when its metric and value exist, so the chart may have fewer
            // than four nodes.
            wrapper = constructNode(vmResource, VMMetrics.MEM_HOST_DEMAND.key, MetricType.MEM_DEMAND, false, VMConstants.MEM_CONVERSION, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }
            wrapper = constructNode(vmResource, VMMetrics.MEM_HOST_USABLE.key, MetricType.MEM_USABLE, false, VMConstants.MEM_CONVERSION, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }
            wrapper = constructNode(vmResource, VMMetrics.MEM_RESERVEDCAPACITY.key, MetricType.MEM_RESERVED, false, VMConstants.MEM_CONVERSION, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }

        	// Sorts the nodes and replaces each value with its step from the previous one.
        	// Example: values 3000, 5000 and 8000 in comparator order become 3000, 2000 and 3000.
        	convertToRelativeValues(nodes);
	        
	        
			// Actual usage is null and the last flag is false, unlike the per-child builders.
			StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.MB, total, nodes, hypervisorValue, dynamicThreshholdStart, dynamicThreshholdEnd, true, null, false);
			return chartInfo;
        }
        return null;
    }

    /**
     * Since the created chart is stacked, sorts the nodes and turns each value into the amount
     * to add on top of the previous one.
     *  
     * @param nodes Nodes that need to be converted. The list and its nodes are changed in place.
     */
    private static void convertToRelativeValues(List<StackedBarChartEntityWrapper> nodes) {
    	// The order set by the comparator decides how the values are differenced. A node smaller
    	// than the one before it gets a negative step.
    	Collections.sort(nodes, new StackedBarChartEntityWrapper.StackedBarChartEntityComparator());
    	// Starts from 0, so the first valid node keeps its full value.
    	double lastValue = 0;
    	for(StackedBarChartEntityWrapper node : nodes) {
    		Double currentValue = node.getMetricValue();
    		// Null or negative values are left unchanged and do not advance lastValue. Example:
    		// 300, null, 800 becomes 300, null, 500.
    		if(currentValue == null || currentValue < 0) {
    			continue;
    		}
			node.setMetricValue(currentValue - lastValue);
			// Saves the absolute value, not the step, so the next step is measured from the real
			// height reached.
			lastValue = currentValue;
    	}
    }
	
    /**
     * Creates a new StackedBarChartEntityWrapper for the chart. If the value is null, it is 
     * trimmed and does not return a node.
     * 
     * @param vmResource The resource to include
     * @param key The metric to get the information from
     * @param metricType The metric type set on the node's entity
     * @param getDynamicThresholds If the dynamic thresholds are to be set or just the value
     * @param unitConversion Unit conversion to use on the data. A null value converts nothing.
     * @return The node or null, if the data does not exist.
     */
    private static StackedBarChartEntityWrapper constructNode(VMResource vmResource, String key, MetricType metricType, boolean getDynamicThresholds, Integer unitConversion, VMCommon vmCommon, boolean checkPermissions) {
        // Returns null when the resource has no such metric, and callers then leave the node out.
        MetricDetail metric = vmResource.getMetric(key);
        if (metric == null) {
            return null;
        }
        
        Double value = metric.getValue();
        // A metric whose value is null also gives no node.
        if (value == null) {
        	return null;
        }

        // The same divisor is applied to the value and, further down, to both threshold ends.
        if(unitConversion != null) {
            value /= unitConversion;
        }
        
        Double dynamicThreshholdStart = null;
        Double dynamicThreshholdEnd = null;
        // Without the flag, both ends stay null and the wrapper's threshold setters are never
        // called.
        if(getDynamicThresholds) {
            dynamicThreshholdStart = metric.getDtMin();
            dynamicThreshholdEnd = metric.getDtMax();
            if (dynamicThreshholdStart != null && unitConversion != null) {
            	dynamicThreshholdStart /= unitConversion;
			}
            if (dynamicThreshholdEnd != null && unitConversion != null) {
                dynamicThreshholdEnd /= unitConversion;
            }
        }

        // The metric info holds the converted value with the metric's attribute key.
        MetricInfo metricInfo = VMDetailInfoUtil.constructMetricInfo(vmResource, metric.getAttrKeyId(), value);
        // The flag is the inverse of the caller's permission result. No parent entity is set,
        // unlike bars built for child resources.
        Entity entity = new Entity(vmResource.getId(), vmResource.getName(), vmResource.getEntityType(), vmResource.getLeaf(), !checkPermissions);
        entity.setMetricInfo(metricInfo);
        entity.setMetricType(metricType);
        setBaseMetric(entity, vmCommon, vmResource);
        StackedBarChartEntityWrapper ew = new StackedBarChartEntityWrapper(entity, metric.getName(), metric.getAttrKeyId());
        // Each end is set only when present, so a missing end keeps whatever the wrapper held
        // before.
        if(dynamicThreshholdStart != null) {
            ew.setDynamicThreshholdStart(dynamicThreshholdStart);
        }
        if(dynamicThreshholdEnd != null) {
            ew.setDynamicThreshholdEnd(dynamicThreshholdEnd);
        }
        return ew;
    }

	/**
	 * Memory chart info for a VM as seen from its host: shows host memory usage, demand, entitlement,
	 * effective limit, reservation and limit.
	 * 
	 * @param vmResource The VM
	 */
	public static StackedBarChartData getVMMemoryChartInfoHost(VMCommon vmCommon, VMResource vmResource) {
        // The chart's total is the VM's host memory entitlement, which is also added as a node
        // further down.
        Double total = vmResource.getMetricValue(VMConstants.VMMetrics.MEM_HOST_ENTITLEMENT.key);
        if (total != null && total > 0) {
            total = total / VMConstants.MEM_CONVERSION;	// convert from KB to MB

         	List<StackedBarChartEntityWrapper> nodes = new ArrayList<StackedBarChartEntityWrapper>();
            Double dynamicThreshholdStart = null;
            Double dynamicThreshholdEnd = null;	         
            Double hypervisorValue = 0D;
	         
            // One permission check covers all six nodes for this VM.
            boolean checkPermissions = vmCommon.checkPermissions(vmResource);
            // The host-usage node supplies the chart's threshold band.
            StackedBarChartEntityWrapper wrapper = constructNode(vmResource, VMMetrics.MEM_HOST_USAGE.key, MetricType.MEM_USAGE, true, VMConstants.MEM_CONVERSION, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            dynamicThreshholdStart = wrapper.getDynamicThreshholdStart();
			    dynamicThreshholdEnd = wrapper.getDynamicThreshholdEnd();
	            nodes.add(wrapper);
	        }
            wrapper = constructNode(vmResource, VMMetrics.MEM_HOST_DEMAND.key, MetricType.MEM_DEMAND, false, VMConstants.MEM_CONVERSION, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }
	        
	        // The entitlement is read before convertToRelativeValues runs, so it is the absolute
	        // MB value used in the next comparison.
	        Double entitlementValue = null;
            wrapper = constructNode(vmResource, VMMetrics.MEM_HOST_ENTITLEMENT.key, MetricType.MEM_ENTITLEMENT, false, VMConstants.MEM_CONVERSION, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	            entitlementValue = wrapper.getEntity().getMetricValue();
	        }
	        
            wrapper = constructNode(vmResource, VMMetrics.MEM_EFFECTIVE_LIMIT.key, MetricType.MEM_EFFECTIVE_LIMIT, false, VMConstants.MEM_CONVERSION, vmCommon, checkPermissions);
	        // The effective limit is kept when there is no entitlement, when it has no value, or
	        // when it is strictly below the entitlement. Example: an entitlement of 4096 drops a
	        // limit of 4096 and keeps a limit of 3000.
	        if(wrapper != null && (entitlementValue == null || wrapper.getEntity().getMetricValue() == null || wrapper.getEntity().getMetricValue() < entitlementValue)) {
	        	// the effective limit is only shown when it is below the entitlement
	            nodes.add(wrapper);
	        }
            // Reservation and limit are built with no unit conversion, so they keep their raw
            // values while the other nodes are divided by MEM_CONVERSION.
            wrapper = constructNode(vmResource, VMMetrics.VM_MEM_RESERVED.key, MetricType.VM_MEM_RESERVED, false, null, vmCommon, checkPermissions);
	        
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }

            wrapper = constructNode(vmResource, VMMetrics.VM_MEM_LIMIT.key, MetricType.VM_MEM_LIMIT, false, null, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }

	        // All kept nodes are sorted and turned into stacked steps together.
	        convertToRelativeValues(nodes);
	        	        
	        
			// The total is the converted entitlement, and no actual usage is given.
			StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.MB, total, nodes, hypervisorValue, dynamicThreshholdStart, dynamicThreshholdEnd, true, null, false);
			return chartInfo;
        }
        return null;
    }

	/**
	 * CPU chart info for a host: shows the host's CPU usage, demand and reserved values as stacked nodes.
	 */
	public static StackedBarChartData getHostCpuChartInfo2(VMCommon vmCommon, VMResource vmResource) {
        // Host CPU self chart in MHz, with the total from provisioned CPU and no conversion on any
        // node.
        Double total = vmResource.getMetricValue(VMConstants.VMMetrics.CPU_PROVISIONED.key);
        if (total != null && total > 0) {
	         
        	List<StackedBarChartEntityWrapper> nodes = new ArrayList<StackedBarChartEntityWrapper>();
            Double hypervisorValue = 0D;
            Double dynamicThreshholdStart = null;
            Double dynamicThreshholdEnd = null;	         
	         
            // One permission result is reused for the usage, demand and reserved nodes.
            boolean checkPermissions = vmCommon.checkPermissions(vmResource);
            // Only the usage node fetches dynamic thresholds, and they become the chart's band.
            StackedBarChartEntityWrapper wrapper = constructNode(vmResource, VMMetrics.CPU_USAGEMHZ_AVG.key, MetricType.CPU_USAGE, true, null, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            dynamicThreshholdStart = wrapper.getDynamicThreshholdStart();
			    dynamicThreshholdEnd = wrapper.getDynamicThreshholdEnd();
	            nodes.add(wrapper);
	        }
            wrapper = constructNode(vmResource, VMMetrics.CPU_DEMAND_MHZ.key, MetricType.CPU_DEMAND, false, null, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }
            wrapper = constructNode(vmResource, VMMetrics.CPU_RESERVEDCAPACITY.key, MetricType.CPU_RESERVED, false, null, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }         
	        
	        // Example: usage 3000, demand 3500 and reserved 6000 in comparator order stack as
	        // 3000, 500 and 2500.
	        convertToRelativeValues(nodes);
	        
			StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.MHz, total, nodes, hypervisorValue, dynamicThreshholdStart, dynamicThreshholdEnd, true, null, false);
			return chartInfo;
        }
        return null;
	}
	
	/**
	 * Memory chart info for a VM: shows guest memory usage, demand and entitlement.
	 * 
	 * @param vmResource The VM
	 */
	public static StackedBarChartData getVMMemoryChartInfo(VMCommon vmCommon, VMResource vmResource) {
        // The total is the VM's guest provisioned memory, converted to MB after the positivity
        // check.
        Double total = vmResource.getMetricValue(VMConstants.VMMetrics.MEM_GUEST_PROVISIONED.key);
        if (total != null && total > 0) {
            total = total / VMConstants.MEM_CONVERSION;	// convert from KB to MB

        	List<StackedBarChartEntityWrapper> nodes = new ArrayList<StackedBarChartEntityWrapper>();
         	
            Double hypervisorValue = 0D;
            Double dynamicThreshholdStart = null;
            Double dynamicThreshholdEnd = null;	         
            
            // The permission result for the VM is reused for all three guest nodes.
            boolean checkPermissions = vmCommon.checkPermissions(vmResource);
            // The guest-usage node gives the threshold band. Demand and entitlement are fetched
            // without thresholds.
            StackedBarChartEntityWrapper wrapper = constructNode(vmResource, VMMetrics.MEM_GUEST_USAGE.key, MetricType.MEM_USAGE, true, VMConstants.MEM_CONVERSION, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            dynamicThreshholdStart = wrapper.getDynamicThreshholdStart();
			    dynamicThreshholdEnd = wrapper.getDynamicThreshholdEnd();
	            nodes.add(wrapper);
	        }
            wrapper = constructNode(vmResource, VMMetrics.MEM_GUEST_DEMAND.key, MetricType.MEM_DEMAND, false, VMConstants.MEM_CONVERSION, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }
            wrapper = constructNode(vmResource, VMMetrics.MEM_GUEST_ENTITLEMENT.key, MetricType.MEM_ENTITLEMENT, false, VMConstants.MEM_CONVERSION, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }
	        
	 		// The guest usage, demand and entitlement values become stacked steps in comparator
	 		// order.
	 		convertToRelativeValues(nodes);

			StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.MB, total, nodes, hypervisorValue, dynamicThreshholdStart, dynamicThreshholdEnd, true, null, false);
			return chartInfo;
        }
        return null;
    }

	/**
	 * CPU chart info for a VM: shows CPU usage, demand, entitlement, effective limit, reservation and limit.
	 * 
	 * @param vmResource The VM
	 */
	public static StackedBarChartData getVMCpuChartInfo(VMCommon vmCommon, VMResource vmResource) {
 		// The total is the VM's provisioned CPU in MHz, and all six candidate nodes are left
 		// unconverted.
 		Double total = vmResource.getMetricValue(VMConstants.VMMetrics.CPU_PROVISIONED.key);
 		if (total != null && total > 0) {

          	List<StackedBarChartEntityWrapper> nodes = new ArrayList<StackedBarChartEntityWrapper>();
         	
            Double hypervisorValue = 0D;
            Double dynamicThreshholdStart = null;
            Double dynamicThreshholdEnd = null;	         
	         
	        boolean checkPermissions = vmCommon.checkPermissions(vmResource);
            // Only the usage node carries the thresholds that go into the chart.
            StackedBarChartEntityWrapper wrapper = constructNode(vmResource, VMMetrics.CPU_USAGEMHZ_AVG.key, MetricType.CPU_USAGE, true, null, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            dynamicThreshholdStart = wrapper.getDynamicThreshholdStart();
			    dynamicThreshholdEnd = wrapper.getDynamicThreshholdEnd();
	            nodes.add(wrapper);
	        }
            wrapper = constructNode(vmResource, VMMetrics.CPU_DEMAND_MHZ.key, MetricType.CPU_DEMAND, false, null, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }

	        // The entitlement is read before convertToRelativeValues, so the comparison uses the
	        // absolute MHz value.
	        Double entitlementValue = null;
            wrapper = constructNode(vmResource, VMMetrics.CPU_ENTITLEMENT.key, MetricType.CPU_ENTITLEMENT, false, null, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	            entitlementValue = wrapper.getEntity().getMetricValue();
	        }

            wrapper = constructNode(vmResource, VMMetrics.CPU_EFFECTIVE_LIMIT.key, MetricType.CPU_EFFECTIVE_LIMIT, false, null, vmCommon, checkPermissions);
	        // The same rule as for memory: the effective limit is shown only if no comparison is
	        // possible or it is strictly below the entitlement. Example: an entitlement of 2000
	        // keeps a limit of 1800 and drops a limit of 2400.
	        if(wrapper != null && (entitlementValue == null || wrapper.getEntity().getMetricValue() == null || wrapper.getEntity().getMetricValue() < entitlementValue)) {
	        	// the effective limit is only shown when it is below the entitlement
	            nodes.add(wrapper);
	        }

            // The VM's CPU reservation is added under the CPU_RESERVED type, the same type the
            // host chart uses for its reserved capacity.
            wrapper = constructNode(vmResource, VMMetrics.VM_CPU_RESERVED.key, MetricType.CPU_RESERVED, false, null, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }

            wrapper = constructNode(vmResource, VMMetrics.VM_CPU_LIMIT.key, MetricType.CPU_LIMIT, false, null, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }

	        // Sorting and differencing apply to every node that was kept, including reservation
	        // and limit.
	        convertToRelativeValues(nodes);
	        
			StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.MHz, total, nodes, hypervisorValue, dynamicThreshholdStart, dynamicThreshholdEnd, true, null, false);
			return chartInfo;
        }
        return null;
    }

	/**
	 * Disk chart for one resource. The total is the configured disk bandwidth, and there is a
	 * single average-usage node.
	 */
	public static StackedBarChartData getDiskInfoSelf(VMCommon vmCommon, VMResource vmResource) {
		Double total = vmResource.getMetricValue(VMConstants.VMMetrics.DISK_USAGE_RATE_KBPS_CAPACITY.key);	// Get the metric for the disk configured bandwidth. (Capacity)
 		if (total != null && total > 0) {
 			List<StackedBarChartEntityWrapper> nodes = new ArrayList<StackedBarChartEntityWrapper>();

 			boolean checkPermissions = vmCommon.checkPermissions(vmResource);
            // Thresholds are stored on the node, but the chart itself is built with null
            // thresholds.
            StackedBarChartEntityWrapper wrapper = constructNode(vmResource, VMMetrics.DISK_USAGE_AVG.key, MetricType.DISK_USAGE, true, null, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }

	 		// With at most one node there is nothing to stack, so convertToRelativeValues is not
	 		// called.
	 		StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.KBPs, total, nodes, 0D, null, null, true, null, false);
	 		return chartInfo;
        }
		return null;
	}
	
	/**
	 * Disk chart with one bar per powered-on child of the requested type, each showing that
	 * child's average disk usage against this resource's bandwidth capacity.
	 */
	public static StackedBarChartData getDiskInfo2(VMCommon vmCommon, VMResource vmResource, EntityType childEntityType) {
		Double total = vmResource.getMetricValue(VMConstants.VMMetrics.DISK_USAGE_RATE_KBPS_CAPACITY.key);	// Get the metric for the disk configured bandwidth. (Capacity)
 		if (total != null && total > 0) {
  			List<StackedBarChartEntityWrapper> nodes = new ArrayList<StackedBarChartEntityWrapper>();

 			for (VMResource child : vmResource.getChildren()) {
 				// The type check uses reference comparison, which works for enum constants.
 				// Children that are powered off or of another type are skipped.
 				if(child.isOff() || child.getEntityType() != childEntityType){
 					continue;
 				}
 				MetricDetail childDiskUsageAvg = child.getMetric(VMMetrics.DISK_USAGE_AVG.key);
 				// A child without an average disk usage value gets no bar.
 				if(childDiskUsageAvg == null || childDiskUsageAvg.getValue() == null) {
 					continue;
 				}
 				
 				Double childDiskUsageAvgValue = childDiskUsageAvg.getValue();
	 			// The bar's entity flag is the negated permission check for the child, and its
	 			// parent entity is this resource.
	 			Entity entity = new Entity(child.getId(), child.getName(), child.getEntityType(), child.getLeaf(), !vmCommon.checkPermissions(child));
	 			entity.setMetricInfo(VMDetailInfoUtil.constructMetricInfo(child, childDiskUsageAvg.getAttrKeyId(), childDiskUsageAvgValue));
	 			entity.setMetricType(MetricType.DISK_USAGE);
	 			// set parent info
	 			entity.setParentEntity(new Entity(vmResource.getId(), vmResource.getName(), vmResource.getEntityType(), vmResource.getLeaf(), !vmCommon.checkPermissions(vmResource)));
				
	 			// set base metrics
	 			setBaseMetric(entity, vmCommon, child);
	 			
	 			StackedBarChartEntityWrapper ew = new StackedBarChartEntityWrapper(entity, childDiskUsageAvg.getName(), childDiskUsageAvg.getAttrKeyId());
	 			nodes.add(ew);

 			}

	 		// Raw child values are used with no stacking conversion, and the last flag is true as
	 		// in the other per-child builders.
	 		StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.KBPs, total, nodes, 0D, null, null, true, null, true);
	 		return chartInfo;
        }
		return null;
	}

	/**
	 * Network chart for one resource. The total is the larger of NET_HOST_ENTITLEMENT and
	 * VM_MEM_LIMIT. When only one is present, that one is used.
	 */
	public static StackedBarChartData getVMNetworkInfoSelf(VMCommon vmCommon, VMResource vmResource) {
		Double net_host_entitlement = vmResource.getMetricValue(VMConstants.VMMetrics.NET_HOST_ENTITLEMENT.key);
		Double vm_mem_limit = vmResource.getMetricValue(VMConstants.VMMetrics.VM_MEM_LIMIT.key);
		
		Double total;
		
		// If both are null, total stays null and the method returns null. Example: values of 1000
		// and 1500 give a total of 1500.
		if (net_host_entitlement == null) {
			total = vm_mem_limit;
		} else if (vm_mem_limit == null) {
			total = net_host_entitlement;
		} else {
			total = Math.max(net_host_entitlement, vm_mem_limit);
		}
		
		if (total != null && total > 0) {
 			List<StackedBarChartEntityWrapper> nodes = new ArrayList<StackedBarChartEntityWrapper>();

 			boolean checkPermissions = vmCommon.checkPermissions(vmResource);
            // A single host network usage node is added with thresholds attached to the node.
            StackedBarChartEntityWrapper wrapper = constructNode(vmResource, VMMetrics.NET_HOST_USAGE.key, MetricType.NET_USAGE, true, null, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }

	 		// The chart is labelled in GB with null thresholds and no actual usage.
	 		StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.GB, total, nodes, 0D, null, null, true, null, false);
	 		return chartInfo;
        }
		
		return null;
	}
	
	/**
	 * Network chart for one resource, with total network capacity and one average-usage node.
	 */
	public static StackedBarChartData getNetworkInfoSelf(VMCommon vmCommon, VMResource vmResource) {
		Double total = vmResource.getMetricValue(VMConstants.VMMetrics.NET_USAGE_CAPACITY.key);
		if (total != null && total > 0) {
  			List<StackedBarChartEntityWrapper> nodes = new ArrayList<StackedBarChartEntityWrapper>();

 			boolean checkPermissions = vmCommon.checkPermissions(vmResource);
            // The node keeps its thresholds, but the chart passes null for its own band.
            StackedBarChartEntityWrapper wrapper = constructNode(vmResource, VMMetrics.NET_USAGE_AVG.key, MetricType.NET_USAGE, true, null, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }
	 		
	 		StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.KBPs, total, nodes, 0D, null, null, true, null, false);
	 		return chartInfo;
        }
		return null;
	}
	
	/**
	 * Network chart with one bar per powered-on child of the requested type, each showing the
	 * child's average network usage against this resource's network capacity.
	 */
	public static StackedBarChartData getNetworkInfo2(VMCommon vmCommon, VMResource vmResource, EntityType childEntityType) {
		Double total = vmResource.getMetricValue(VMConstants.VMMetrics.NET_USAGE_CAPACITY.key);
		if (total != null && total > 0) {
  			List<StackedBarChartEntityWrapper> nodes = new ArrayList<StackedBarChartEntityWrapper>();

 			for (VMResource child : vmResource.getChildren()) {
 				// Children that are powered off or of another enum type are skipped.
 				if(child.isOff() || child.getEntityType() != childEntityType){
 					continue;
 				}
 				MetricDetail childDiskUsageAvg = child.getMetric(VMMetrics.NET_USAGE_AVG.key);
 				// A child without average network usage gets no bar.
 				if(childDiskUsageAvg == null || childDiskUsageAvg.getValue() == null) {
 					continue;
 				}
 				
 				Double childDiskUsageAvgValue = childDiskUsageAvg.getValue();
	 			// The entity flag is the negated permission check for the child.
	 			Entity entity = new Entity(child.getId(), child.getName(), child.getEntityType(), child.getLeaf(), !vmCommon.checkPermissions(child));
	 			entity.setMetricInfo(VMDetailInfoUtil.constructMetricInfo(child, childDiskUsageAvg.getAttrKeyId(), childDiskUsageAvgValue));
	 			entity.setMetricType(MetricType.NET_USAGE);
	 			// set parent info
	 			entity.setParentEntity(new Entity(vmResource.getId(), vmResource.getName(), vmResource.getEntityType(), vmResource.getLeaf(), !vmCommon.checkPermissions(vmResource)));
				
	 			// set base metrics
	 			setBaseMetric(entity, vmCommon, child);
	 			
	 			StackedBarChartEntityWrapper ew = new StackedBarChartEntityWrapper(entity, childDiskUsageAvg.getName(), childDiskUsageAvg.getAttrKeyId());
	 			nodes.add(ew);

 			}

	 		// Raw child values stay unstacked, and the last flag is true.
	 		StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.KBPs, total, nodes, 0D, null, null, true, null, true);
	 		return chartInfo;
        }
		return null;
	}

	/**
	 * Return raw space capacity metrics
	 */
	public static StackedBarChartData getSpaceCapacityChartInfo(VMCommon vmCommon, VMResource vmResource) {
		// Get the metric for the Datastore Parent (Capacity)
		Double total = vmResource.getMetricValue(VMConstants.VMMetrics.DATASTORE_CAPACITY_TOTAL.key);
		// A missing or non-positive total datastore capacity returns null.
		if (total != null && total > 0) {
			List<StackedBarChartEntityWrapper> nodes = new ArrayList<StackedBarChartEntityWrapper>();

	 		boolean checkPermissions = vmCommon.checkPermissions(vmResource);
            // Shared space is the only node that carries thresholds. All three nodes are left
            // unconverted.
            StackedBarChartEntityWrapper wrapper = constructNode(vmResource, VMMetrics.DATASTORE_DISKSPACE_SHARED.key, MetricType.DISKSPACE_SHARED, true, null, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }
            wrapper = constructNode(vmResource, VMMetrics.DATASTORE_CAPACITY_USED.key, MetricType.CAPACITY_USED_SPACE, false, null, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }

            wrapper = constructNode(vmResource, VMMetrics.DATASTORE_DISKSPACE_PROVISIONED.key, MetricType.DISKSPACE_PROVISIONED, false, null, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }

			// Example: shared 100, used 400 and provisioned 700 in comparator order stack as 100,
			// 300 and 300.
			convertToRelativeValues(nodes);

			StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.GB, total, nodes, 0D, null, null, true, null, false);
	 		return chartInfo;
        }		
		return null;
	}
	
	/**
	 * Return datastore usage metrics: one node per parent VM with its used space on this datastore.
	 * The datastore's total capacity is used as the chart total.
	 */
	public static StackedBarChartData getSpaceCapacityUsageChartInfo(VMCommon vmCommon, VMResource vmResource) {
		// Get the metric for the Datastore Parent (Capacity)
		Double total = vmResource.getMetricValue(VMConstants.VMMetrics.DATASTORE_CAPACITY_TOTAL.key);
		// A missing or non-positive capacity returns null before any parent is looked at.
		if (total != null && total > 0) {
			List<StackedBarChartEntityWrapper> nodes = new ArrayList<StackedBarChartEntityWrapper>();

	 		// The datastore's permission result is applied to each VM node instead of a check on
	 		// each VM.
	 		boolean checkPermissions = vmCommon.checkPermissions(vmResource);
	 		// Walks parents, not children, and keeps only the VM parents.
	 		for (VMResource parent : vmResource.getParents()) {
                if(!parent.getEntityType().equals(EntityType.VM)) {
                	continue;
                }
                
                // The key joins the datastore's id with "used", so each VM is asked for its
                // used-space metric on this specific datastore.
                MetricKey metricKey = new MetricKey();
                metricKey.add("datastore", String.valueOf(vmResource.getId() ));
                metricKey.add("used");
                
	            // A VM without that metric or value gives no node.
	            StackedBarChartEntityWrapper wrapper = constructNode(parent, metricKey.getMetric(), MetricType.DATASTORE_USED, true, null, vmCommon, checkPermissions);
		        if(wrapper != null) {
		            nodes.add(wrapper);
		        }
	        }

			// The per-VM values stay absolute, with no stacking conversion, and the last flag is
			// true.
			StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.GB, total, nodes, 0D, null, null, true, null, true);
	 		return chartInfo;
        }		
		return null;
	}
	
	/**
	 * Return waste metrics
	 * The datastore's used capacity is used as the chart total.
	 */
	public static StackedBarChartData getWasteChartInfo(VMCommon vmCommon, VMResource vmResource) {
		// The total is the datastore's used capacity, so the waste nodes are measured against used
		// space rather than total space.
		Double total = vmResource.getMetricValue(VMConstants.VMMetrics.DATASTORE_CAPACITY_USED.key);	// Get the metric for the Datastore Parent (Capacity)
		if (total != null && total > 0) {
			List<StackedBarChartEntityWrapper> nodes = new ArrayList<StackedBarChartEntityWrapper>();

	 		boolean checkPermissions = vmCommon.checkPermissions(vmResource);
            // The snapshot-waste node is the only one built with thresholds.
            StackedBarChartEntityWrapper wrapper = constructNode(vmResource, VMMetrics.DATASTORE_UNUSED_SNAPSHOT_WASTE.key, MetricType.DATASTORE_UNUSED_SNAPSHOT_WASTE, true, null, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }

            wrapper = constructNode(vmResource, VMMetrics.DATASTORE_UNUSED_TEMPLATE_WASTE.key, MetricType.DATASTORE_UNUSED_TEMPLATE_WASTE, false, null, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }

            // Space used by powered-off VMs is the third candidate node.
            wrapper = constructNode(vmResource, VMMetrics.DATASTORE_POWEREDOFF_VM_USED.key, MetricType.DATASTORE_POWEREDOFF_VM_USED, false, null, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }

			// Example: 50, 120 and 300 in comparator order stack as 50, 70 and 180.
			convertToRelativeValues(nodes);

			// The chart is labelled in MB with no thresholds or actual usage.
			StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.MB, total, nodes, 0D, null, null, true, null, false);
	 		return chartInfo;
        }
		
		return null;
	}
	
	public static StackedBarChartData getReadRequestChartInfo(VMCommon vmCommon, VMResource vmResource) {
		// The highest observed read-request count is the total, and the chart returns null when it
		// is missing or not positive.
		Double total = vmResource.getMetricValue(VMConstants.VMMetrics.DATASTORE_MAXOBSERVEDNUMBERREAD.key);
		if (total != null && total > 0) {
  			List<StackedBarChartEntityWrapper> nodes = new ArrayList<StackedBarChartEntityWrapper>();

	 		boolean checkPermissions = vmCommon.checkPermissions(vmResource);
            // One node holds the averaged read-request count with its thresholds, and it is not
            // stacked.
            StackedBarChartEntityWrapper wrapper = constructNode(vmResource, VMMetrics.DATASTORE_NUMBERREADAVERAGED.key, MetricType.DATASTORE_NUMBERREADAVERAGED_AVERAGE, true, null, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }
	 		
	 		StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.IOPs, total, nodes, 0D, null, null, true, null, false);
	 		return chartInfo;
        }
		
		return null;
	}
	
	public static StackedBarChartData getReadRateChartInfo(VMCommon vmCommon, VMResource vmResource) {
		// The highest observed read rate is the total, measured against the average read rate.
		Double total = vmResource.getMetricValue(VMConstants.VMMetrics.DATASTORE_MAXOBSERVEDREAD.key);
		if (total != null && total > 0) {
  			List<StackedBarChartEntityWrapper> nodes = new ArrayList<StackedBarChartEntityWrapper>();
  			
	 		boolean checkPermissions = vmCommon.checkPermissions(vmResource);
            // There is only one node, so no relative conversion is needed.
            StackedBarChartEntityWrapper wrapper = constructNode(vmResource, VMMetrics.DATASTORE_READ_AVERAGE.key, MetricType.DATASTORE_READ_AVERAGE, true, null, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }
	 		
	 		StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.KBPs, total, nodes, 0D, null, null, true, null, false);
	 		return chartInfo;
        }
		
		return null;
	}
	
	public static StackedBarChartData getReadLatencyChartInfo(VMCommon vmCommon, VMResource vmResource) {
		// The highest observed read latency is the total for the average total read latency, in
		// milliseconds.
		Double total = vmResource.getMetricValue(VMConstants.VMMetrics.DATASTORE_MAXOBSERVEDREADLATENCY.key);
		if (total != null && total > 0) {
  			List<StackedBarChartEntityWrapper> nodes = new ArrayList<StackedBarChartEntityWrapper>();
  			
 	 		boolean checkPermissions = vmCommon.checkPermissions(vmResource);
            // The node keeps its thresholds, and the chart is built with null thresholds.
            StackedBarChartEntityWrapper wrapper = constructNode(vmResource, VMMetrics.DATASTORE_TOTALREADLATENCY_AVERAGE.key, MetricType.DATASTORE_TOTALREADLATENCY_AVERAGE, true, null, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }
	 		
	 		StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.Ms, total, nodes, 0D, null, null, true, null, false);
	 		return chartInfo;
        }
		
		return null;
	}
	
	public static StackedBarChartData getWriteRequestChartInfo(VMCommon vmCommon, VMResource vmResource) {
		// The highest observed write-request count is the total for the averaged write-request
		// node.
		Double total = vmResource.getMetricValue(VMConstants.VMMetrics.DATASTORE_MAXOBSERVEDNUMBERWRITE.key);
		if (total != null && total > 0) {
  			List<StackedBarChartEntityWrapper> nodes = new ArrayList<StackedBarChartEntityWrapper>();
  			
 	 		boolean checkPermissions = vmCommon.checkPermissions(vmResource);
            // The write-request node is built the same way as the read-request node.
            StackedBarChartEntityWrapper wrapper = constructNode(vmResource, VMMetrics.DATASTORE_NUMBERWRITEAVERAGED.key, MetricType.DATASTORE_NUMBERWRITEAVERAGED_AVERAGE, true, null, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }
	 		
	 		StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.IOPs, total, nodes, 0D, null, null, true, null, false);
	 		return chartInfo;
        }
		
		return null;
	}
	
	public static StackedBarChartData getWriteRateChartInfo(VMCommon vmCommon, VMResource vmResource) {
		// The highest observed write rate is the total, measured against the average write rate.
		Double total = vmResource.getMetricValue(VMConstants.VMMetrics.DATASTORE_MAXOBSERVEDWRITE.key);
		if (total != null && total > 0) {
  			List<StackedBarChartEntityWrapper> nodes = new ArrayList<StackedBarChartEntityWrapper>();
  			
  			boolean checkPermissions = vmCommon.checkPermissions(vmResource);
            // There is a single node with thresholds attached and no stacking.
            StackedBarChartEntityWrapper wrapper = constructNode(vmResource, VMMetrics.DATASTORE_WRITE_AVERAGE.key, MetricType.DATASTORE_WRITE_AVERAGE, true, null, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }
	 		
	 		StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.KBPs, total, nodes, 0D, null, null, true, null, false);
	 		return chartInfo;
        }
		
		return null;
	}
	
	public static StackedBarChartData getWriteLatencyChartInfo(VMCommon vmCommon, VMResource vmResource) {
		// The highest observed write latency is the total for the average total write latency, in
		// milliseconds.
		Double total = vmResource.getMetricValue(VMConstants.VMMetrics.DATASTORE_MAXOBSERVEDWRITELATENCY.key);
		if (total != null && total > 0) {
  			List<StackedBarChartEntityWrapper> nodes = new ArrayList<StackedBarChartEntityWrapper>();
  			
  			boolean checkPermissions = vmCommon.checkPermissions(vmResource);
            // The node keeps its thresholds, but the chart does not carry them.
            StackedBarChartEntityWrapper wrapper = constructNode(vmResource, VMMetrics.DATASTORE_TOTALWRITELATENCY_AVERAGE.key, MetricType.DATASTORE_TOTALWRITELATENCY_AVERAGE, true, null, vmCommon, checkPermissions);
	        if(wrapper != null) {
	            nodes.add(wrapper);
	        }
	 		
	 		StackedBarChartData chartInfo = new StackedBarChartData(MetricUnit.Ms, total, nodes, 0D, null, null, true, null, false);
	 		return chartInfo;
        }
		
		return null;
	}
	
	/**
	 * Pairs a MetricInfo with its MetricType in two public final fields set once by the
	 * constructor.
	 */
	public static class MetricInfoType {

		public final MetricInfo metricInfo;
		public final MetricType metricType;

		public MetricInfoType(MetricInfo metricInfo, MetricType metricType) {
			this.metricInfo = metricInfo;
			this.metricType = metricType;
		}
	}
}
