/*
 * Builds four capacity settings (CPU, memory, disk, workload) when an instance is created, and
 * uses a caller-chosen setting to ask VcopsDataClient for a decomposition of the requested metrics
 * of one resource. Each returned decomposition item is wrapped as a CapacityInfo and keyed by its
 * attribute key id. All four settings use identical decomposer parameters and differ only in the
 * two extra constructor arguments. Callers fetch a setting through a getter and pass it to
 * getMetricsForResourceRealtime.
 */
package com.galvarex.alive.vm;

import com.galvarex.alive.common.util.DataDecomposerParameters;
import com.galvarex.alive.common.util.MetricDataDecompositionObject;
import com.galvarex.alive.common.util.Pair;
import com.galvarex.alive.rmi.VcopsDataClient;
import com.galvarex.alive.vm.util.CapacityConfig;
import com.galvarex.alive.vm.util.CapacityInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This is front-end to VcopsDataClient
 * It calls vcopsDataClient to get decomposition object and then does the computation to
 * cacapcity remaining and time remaining
 */
public class CapacityUtil
                      implements Serializable
{
    private static final long serialVersionUID = -588766055991476276L;
    private static final Logger logger = Logger.getLogger(CapacityUtil.class.getName());

    public static class CapacityInfoComparator 
        implements Comparator<CapacityInfo>
    {
        /**
         * Orders by full metric name. If either side, its metric info or its name is null, the
         * comparison returns 0, so such entries compare as equal to everything.
         */
        public int compare(CapacityInfo o1, CapacityInfo o2) {
            if (o1 != null && o1.getMetricInfo() != null && o1.getMetricInfo().getMetricFullName() != null && o2 != null && o2.getMetricInfo() != null && o2.getMetricInfo().getMetricFullName() != null) {
                return o1.getMetricInfo().getMetricFullName().compareTo(o2.getMetricInfo().getMetricFullName());
            }
            return 0;
        }
    }
    
	/**
	 * Assigned once in the constructor and returned as the same instances by the getters, so a
	 * change made through a getter is seen by every later caller.
	 */
	private CapacityConfig cpuCapacityConfig;
	private CapacityConfig memoryCapacityConfig;
	private CapacityConfig diskCapacityConfig;
	private CapacityConfig workloadCapacityConfig;
	
	public CapacityUtil() {
		cpuCapacityConfig = constructCpuCapacityConfig();
		memoryCapacityConfig = constructMemoryCapacityConfig();
		diskCapacityConfig = constructDiskCapacityConfig();
		workloadCapacityConfig = constructWorkloadCapacityConfig();
	}
	
	private CapacityConfig constructCpuCapacityConfig() {
	    DataDecomposerParameters params = new DataDecomposerParameters();
        // The same five values are set in all four construct methods; changing one setting here
        // does not change the others.
        params.setDesiredProbability(0.8);
        params.setStopOnBreach(false);
        params.setMaxDaysForCapacity(300);
        params.setyMax(100.0);
        params.setyMin(0.0);
		// CPU and memory settings are built from identical values; only disk and workload differ.
		return new CapacityConfig(params, 95.0, true);
	}
	
	private CapacityConfig constructMemoryCapacityConfig() {
	    DataDecomposerParameters params = new DataDecomposerParameters();
        params.setDesiredProbability(0.8);
        params.setStopOnBreach(false);
        params.setMaxDaysForCapacity(300);
        params.setyMax(100.0);
        params.setyMin(0.0);
        return new CapacityConfig(params, 95.0, true);
	}
	
    private CapacityConfig constructDiskCapacityConfig() {
        DataDecomposerParameters params = new DataDecomposerParameters();
        params.setDesiredProbability(0.8);
        params.setStopOnBreach(false);
        params.setMaxDaysForCapacity(300);
        params.setyMax(100.0);
        params.setyMin(0.0);
        
        // Disk alone passes false as the last argument, with 1.0 in place of the 95.0 or 100.0 the
        // other settings use.
        return new CapacityConfig(params, 1.0, false);
    }
    
    private CapacityConfig constructWorkloadCapacityConfig() {
        DataDecomposerParameters params = new DataDecomposerParameters();
        params.setDesiredProbability(0.8);
        params.setStopOnBreach(false);
        params.setMaxDaysForCapacity(300);
        params.setyMax(100.0);
        params.setyMin(0.0);
        
        return new CapacityConfig(params, 100.0, true);
    }
	
	/**
	 * Get the capacity/timeremaining for the given resourceId
	 * @param resourceId
	 * @param attrKeyIds
	 * @param capacityConfig
	 * @param startTime
	 * @param endTime
	 * @return map from attributeKeyId to CapacityInfo
	 */
	public Map<Integer, CapacityInfo> getMetricsForResourceRealtime(Integer resourceId, Integer[] attrKeyIds, CapacityConfig capacityConfig, Long startTime, Long endTime) {
	    Map<Integer, CapacityInfo> map = new HashMap<Integer, CapacityInfo>();
        List<Pair<Integer, Integer>> metrics = new ArrayList<Pair<Integer, Integer>>();
        // A null or empty key array skips the remote call entirely and returns an empty map.
        if (attrKeyIds != null && attrKeyIds.length > 0) {
	        for (Integer attrKeyId : attrKeyIds) {
	            // Every pair repeats the same resourceId with one key, so three keys yield three
	            // pairs for one resource.
	            metrics.add(new Pair<Integer, Integer>(resourceId, attrKeyId));
	        }
	        
	        // Start time for the elapsed-time debug message. In the call below, a null startTime
	        // becomes 0 and a null endTime becomes the current time, so passing both as null asks
	        // for the span from 0 up to now.
	        long time = System.currentTimeMillis();
	        // make the call to vcops analytics to do capacity computation
	        MetricDataDecompositionObject decompositionObject = VcopsDataClient.getDecompositionObject(metrics, startTime != null ? startTime.longValue() : 0, endTime != null ? endTime.longValue(): System.currentTimeMillis(), capacityConfig.threshold, capacityConfig.isUpper, capacityConfig.params);
	        logger.debug("Capacity calculation for "  +metrics.size() + " metrics took "+ (System.currentTimeMillis() - time));
	        
	        // A null decomposition object or a null item list leaves the map empty rather than
	        // failing.
	        if (decompositionObject != null) {
	            List<MetricDataDecompositionObject.MetricDataDecompositionItem> decompositionItems = decompositionObject.getDecompositionItems();
	            if (decompositionItems != null) {
	                for (MetricDataDecompositionObject.MetricDataDecompositionItem decompositionItem : decompositionItems) {
	                    // Items are keyed by attribute key id, so if two items share an id, the
	                    // later one replaces the earlier.
	                    map.put(decompositionItem.getAttributeKeyId(), new CapacityInfo(null, decompositionItem, capacityConfig));
	                }
	            }
	        }
        }
        return map;
    }
	
	public CapacityConfig getCpuCapacityConfig() {
		return cpuCapacityConfig;
	}

	public CapacityConfig getMemoryCapacityConfig() {
		return memoryCapacityConfig;
	}
	
	public CapacityConfig getDiskCapacityConfig() {
        return diskCapacityConfig;
    }
	
	public CapacityConfig getWorkloadCapacityConfig() {
        return workloadCapacityConfig;
    }
	
}
