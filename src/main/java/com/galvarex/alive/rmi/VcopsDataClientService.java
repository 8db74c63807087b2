/*
 * Implements VcopsDataInterface with no state of its own. Each method hands its arguments, in the
 * same order, to the static method of the same name on VcopsDataClient and returns that result
 * unchanged. Nothing is caught, validated or copied here, so RemoteException and
 * VcopsDataException from the client reach the caller as thrown, and null or empty arguments go
 * through as given. Because the class holds no fields, any number of instances behave identically.
 */
package com.galvarex.alive.rmi;

import com.galvarex.alive.common.adapter3.MetricKey;
import com.galvarex.alive.common.adapter3.ResourceKey;
import com.galvarex.alive.common.communication.MetricHistogram;
import com.galvarex.alive.common.communication.MetricShortInfo;
import com.galvarex.alive.common.communication.ResourceDetail;
import com.galvarex.alive.common.communication.SparkLineData;
import com.galvarex.alive.common.dataobject.DataPointList;
import com.galvarex.alive.common.dataobject.TimeRange;
import com.galvarex.alive.common.dt.DTType;
import com.galvarex.alive.common.rmi.VcopsDataInterface;
import com.galvarex.alive.common.util.DataDecomposerParameters;
import com.galvarex.alive.common.util.MetricDataDecompositionObject;
import com.galvarex.alive.common.util.Pair;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Client side implementation of VcopsData interface. Every call is delegated to VcopsDataClient.
 */
public class VcopsDataClientService implements VcopsDataInterface {

    /**
     * The expression, resource, range and interval are not checked here, so an endTime before
     * startTime is passed on as is.
     */
    public DataPointList generateComputedMetricPreview(String expr, int resourceId, long startTime, long endTime, int monitorInterval, boolean activeResourcesOnly) throws RemoteException, VcopsDataException{
        return VcopsDataClient.generateComputedMetricPreview(expr, resourceId, startTime, endTime, monitorInterval, activeResourcesOnly);
    }

    /**
     * Returns a boxed Integer, so a null from the client reaches the caller, who must check before
     * unboxing.
     */
    public Integer getAttributeKeyId(MetricKey metricKey) throws RemoteException, VcopsDataException
    {
        return VcopsDataClient.getAttributeKeyId(metricKey);
    }

    /**
     * Takes no arguments; the returned set comes straight from the client with no copy made here.
     */
    public Set<Integer> getRootCauseExcludeMetrics() throws RemoteException, VcopsDataException {
        return VcopsDataClient.getRootCauseExcludeMetrics();
    }

    /**
     * Keys of the returned map are Long metric ids, matching the Collection<Long> argument.
     */
    public Map<Long, TimeRange> getAvailableTimerange(Collection<Long> metricIds) throws RemoteException, VcopsDataException{
        return VcopsDataClient.getAvailableTimerange(metricIds);
    }
    
    /**
     * Resource ids are Integers here, unlike the Long metric ids of getAvailableTimerange; the map
     * holds one Double per id.
     */
    public Map<Integer, Double> getCurrentHealthsFromMemory(Collection<Integer> resourceIds) throws RemoteException, VcopsDataException {
        return VcopsDataClient.getCurrentHealthsFromMemory(resourceIds);
    }

    /**
     * Same argument and result shapes as getCurrentHealthsFromMemory, but routed to the client's
     * workload method.
     */
    public Map<Integer, Double> getCurrentWorkloadsFromMemory(Collection<Integer> resourceIds) throws RemoteException, VcopsDataException {
        return VcopsDataClient.getCurrentWorkloadsFromMemory(resourceIds);
    }

    /**
     * One resource with a set of attribute ids; the result map is keyed by Integer, one
     * DataPointList per entry.
     */
    public Map<Integer, DataPointList> getDataPoints(Integer resourceId, Set<Integer> attributesIds, long startTime, long endTime) throws RemoteException, VcopsDataException {
        return VcopsDataClient.getDataPoints(resourceId, attributesIds, startTime, endTime);
    }
    
    /**
     * startDate and endDate are boxed Longs and are forwarded even when null; hardThreshold,
     * isUpper and parameters go through untouched.
     */
    public MetricDataDecompositionObject getDecompositionObject(List<Pair<Integer, Integer>> metricIds, Long startDate, Long endDate, double hardThreshold, boolean isUpper, DataDecomposerParameters parameters) throws RemoteException, VcopsDataException {
        return VcopsDataClient.getDecompositionObject(metricIds, startDate, endDate, hardThreshold, isUpper, parameters);
    }

    /**
     * The return type names MetricShortInfo by its full package even though it is imported; both
     * refer to the same class.
     */
    public Map<Long, com.galvarex.alive.common.communication.MetricShortInfo> getMetricDetails(Collection<Integer> resourceIds, Integer resourceKindId) throws RemoteException, VcopsDataException {
        return VcopsDataClient.getMetricDetails(resourceIds, resourceKindId);
    }
    
    /**
     * sleepTime is forwarded together with the time range; nothing here reads or adjusts it.
     */
    public Map<Integer,Double> getLastHealthsFromFSDB(Collection<Integer> resourceIds, long startTime, long endTime, int sleepTime)
            throws RemoteException, VcopsDataException {
        return VcopsDataClient.getLastHealthsFromFSDB(resourceIds,startTime,endTime, sleepTime);
    }

    /**
     * Overload for many resources and one attribute id; Java selects it over the single-metric
     * version by its Collection first argument and five parameters.
     */
    public Map<Integer, DataPointList> getMetricData(Collection<Integer> resourceIds, int attrId, long startTime, long endTime, int sleepTime) throws RemoteException, VcopsDataException {
        return VcopsDataClient.getMetricData(resourceIds,attrId,startTime,endTime, sleepTime);
    }

    /**
     * Overload for one metric id; returns a single DataPointList rather than a map.
     */
    public DataPointList getMetricData(long metricId, long startTime, long endTime) throws RemoteException, VcopsDataException
    {
        return VcopsDataClient.getMetricData(metricId, startTime, endTime);
    }

    /**
     * The nullable dtInterval and the other eight arguments are forwarded unchanged, and the Pair
     * comes back from the client as is.
     */
    public Pair<DataPointList, DataPointList> getMetricDataAndDT(long metricId, long startTime, long endTime, boolean dtEnabled, Long dtInterval, boolean smooth, double smoothPrecision, boolean historicalMode, DTType dtType) throws RemoteException, VcopsDataException
    {
        return VcopsDataClient.getMetricDataAndDT(metricId, startTime, endTime, dtEnabled, dtInterval, smooth, smoothPrecision, historicalMode, dtType);
    }

    /**
     * Same as the metric-id overload, except that the metric is named by a ResourceKey and
     * MetricKey pair, which resolves to the client's key-based overload.
     */
    public Pair<DataPointList, DataPointList> getMetricDataAndDT(ResourceKey resKey, MetricKey metricKey, long startTime, long endTime, boolean dtEnabled, Long dtInterval, boolean smooth, double smoothPrecision, boolean historicalMode, DTType dtType) throws RemoteException, VcopsDataException
    {
        return VcopsDataClient.getMetricDataAndDT(resKey, metricKey, startTime, endTime, dtEnabled, dtInterval, smooth, smoothPrecision, historicalMode, dtType);
    }

    /**
     * The final modifier on resourceIds only stops reassignment inside this method; the collection
     * itself is passed to the client.
     */
    public Map<Integer, DataPointList> getWeatherMapData(final Collection<Integer> resourceIds, long startTime, long endTime) throws RemoteException, VcopsDataException {
        return VcopsDataClient.getWeatherMapData(resourceIds, startTime, endTime);
    }

    /**
     * The boolean distribution is forwarded with the metric id and range, and the histogram is
     * returned as the client builds it.
     */
    public MetricHistogram getMetricDistributionDensityHistogram(long metricId, long startTime, long endTime, boolean distribution) throws RemoteException, VcopsDataException {
        return VcopsDataClient.getMetricDistributionDensityHistogram(metricId, startTime, endTime, distribution);
    }

    /**
     * Maps each Long metric id to a Pair of a Long and a Double, as returned by the client.
     */
    public Map<Long, Pair<Long, Double>> getMetricValuesFromMemory(Collection<Long> metricIds) throws RemoteException, VcopsDataException {
        return VcopsDataClient.getMetricValuesFromMemory(metricIds);
    }    

    /**
     * This overload and the adapterKind/resourceKind search overload return a Collection; the
     * other two return one ResourceDetail for a single resource id.
     */
    public Collection<ResourceDetail> getResourceDetails(Collection<Long> metricIds) throws RemoteException, VcopsDataException
    {
        return VcopsDataClient.getResourceDetails(metricIds);
    }
    
    /**
     * Metric ids here are Integers in a Set, unlike the Long collection of the
     * collection-returning overload.
     */
    public ResourceDetail getResourceDetails(int resourceId, Set<Integer> metricIds) throws RemoteException, VcopsDataException
    {
        return VcopsDataClient.getResourceDetails(resourceId, metricIds);
    }
    
    /**
     * Names metrics by String keys and adds the parent and child flags; it differs from the
     * Integer-id overload by its Set element type and the two booleans.
     */
    public ResourceDetail getResourceDetails(int resourceId, Set<String> metricKeys, boolean addParents, boolean addChildren) throws RemoteException, VcopsDataException
    {
        return VcopsDataClient.getResourceDetails(resourceId, metricKeys, addParents, addChildren);
    }

    /**
     * Search-based overload: adapterKind, resourceKind and searchString are handed to the client
     * unchanged, including null or empty values.
     */
    public Collection<ResourceDetail> getResourceDetails(String adapterKind, String resourceKind, String searchString, Set<Integer> metricIds) throws RemoteException, VcopsDataException {
        return VcopsDataClient.getResourceDetails(adapterKind, resourceKind, searchString, metricIds);
    }

    /**
     * Same arguments as the key-based getResourceDetails plus a timestamp, sent to the client's
     * history method.
     */
    public ResourceDetail getResourceDetailsHistory(int resourceId, Set<String> metricKeys, boolean addParents, boolean addChildren, long timestamp) throws RemoteException, VcopsDataException
    {
        return VcopsDataClient.getResourceDetailsHistory(resourceId, metricKeys, addParents, addChildren, timestamp);
    }
 
    /**
     * History form of the search overload, adding a timestamp as the last argument.
     */
    public Collection<ResourceDetail> getResourceDetailsHistory(String adapterKind, String resourceKind, String searchString, Set<Integer> metricIds, long timestamp) throws RemoteException, VcopsDataException {
        return VcopsDataClient.getResourceDetailsHistory(adapterKind, resourceKind, searchString, metricIds, timestamp);
    }

   /**
    * Returns a boxed Integer; a null result is passed straight to the caller.
    */
   public Integer getResourceId(ResourceKey resKey) throws RemoteException, VcopsDataException
   {
       return VcopsDataClient.getResourceId(resKey);
   }

    /**
     * All eight arguments, including predictionDays and bestPluginKey, are forwarded in declared
     * order; each Integer key maps to a Pair of DataPointLists.
     */
    public Map<Integer, Pair<DataPointList, DataPointList>> getResourceMetricsAndProjectionBaseLine(Integer resourceId, Collection<Integer> attrIds, long startTime, long endTime, int predictionDays, boolean predictionBaseLine, DTType dtType, String bestPluginKey) throws RemoteException, VcopsDataException {
        return VcopsDataClient.getResourceMetricsAndProjectionBaseLine(resourceId, attrIds, startTime, endTime, predictionDays, predictionBaseLine, dtType, bestPluginKey);
    }

    /**
     * searchUpLevels and searchDownLevels are passed as given, with no bounds enforced here.
     */
    public ResourceDetail getResourceRelationships(int resourceId, Set<Integer> metricIds, int searchUpLevels, int searchDownLevels) throws RemoteException, VcopsDataException {
        return VcopsDataClient.getResourceRelationships(resourceId, metricIds, searchUpLevels, searchDownLevels);
    }

    /**
     * resourceId is a boxed Integer here, unlike the int in getResourceRelationships, so a null id
     * is forwarded rather than failing on unboxing.
     */
    public ResourceDetail getResourceRelationshipsByKeys(Integer resourceId, Map<String, Set<Pattern>> metrics, int searchUpLevels, int searchDownLevels, Set<String> excludeResourceKinds) throws RemoteException, VcopsDataException
    {
        return VcopsDataClient.getResourceRelationshipsByKeys(resourceId, metrics, searchUpLevels, searchDownLevels, excludeResourceKinds);
    }
    
    /**
     * History variant of getResourceRelationships with a trailing timestamp.
     */
    public ResourceDetail getResourceRelationshipsHistory(int resourceId, Set<Integer> metricIds, int searchUpLevels, int searchDownLevels, long timestamp) throws RemoteException, VcopsDataException {
        return VcopsDataClient.getResourceRelationshipsHistory(resourceId, metricIds, searchUpLevels, searchDownLevels, timestamp);
    }
    
    /**
     * History variant of getResourceRelationshipsByKeys; the timestamp is the last argument.
     */
    public ResourceDetail getResourceRelationshipsHistoryByKeys(Integer resourceId, Map<String, Set<Pattern>> metrics, int searchUpLevels, int searchDownLevels, Set<String> excludeResourceKinds, long timestamp) throws RemoteException, VcopsDataException {
        return VcopsDataClient.getResourceRelationshipsHistoryByKeys(resourceId, metrics, searchUpLevels, searchDownLevels, excludeResourceKinds, timestamp);
    }
    
    /**
     * Returns a map from each Integer resource id to a Long, built by the client.
     */
    public Map<Integer, Long> getResourcesBreachTime(Collection<Integer> resourceIds) throws RemoteException, VcopsDataException {
        return VcopsDataClient.getResourcesBreachTime(resourceIds);
    }

    /**
     * The attribute id is named attrkeyId here; dtEnabled and alarmEnabled are forwarded
     * unchanged.
     */
    public SparkLineData getSparkLineMetricDataDtAlarm(int resourceId, int attrkeyId, long startTime, long endTime, boolean dtEnabled, boolean alarmEnabled) throws RemoteException, VcopsDataException   {
        return VcopsDataClient.getSparkLineMetricDataDtAlarm(resourceId, attrkeyId, startTime, endTime, dtEnabled, alarmEnabled);
    }
    
    /**
     * totalAlarms and normalize are forwarded as given, alongside the boxed resourceId and the
     * range.
     */
    public DataPointList getTotalOrNewAlarmsMetricDataForResource(Integer resourceId, long startTime, long endTime, boolean totalAlarms, boolean normalize) throws RemoteException, VcopsDataException {
        return VcopsDataClient.getTotalOrNewAlarmsMetricDataForResource(resourceId, startTime, endTime, totalAlarms, normalize);
    }

    /**
     * Takes one boxed resource id, unlike getResourcesBreachTime, which takes a collection; the
     * returned map is keyed by Integer.
     */
    public Map<Integer, Long> getWorkloadBreachTime(Integer resourceId) throws RemoteException, VcopsDataException {
			return VcopsDataClient.getWorkloadBreachTime(resourceId);
    }

	/**
	 * Takes no arguments; the boolean answer is the client's.
	 */
	public boolean isInterfaceAvailable() throws RemoteException, VcopsDataException {
		return VcopsDataClient.isInterfaceAvailable();
	}

	/**
	 * Also takes no arguments; the flag comes straight from VcopsDataClient.
	 */
	public boolean isOverLimit() throws RemoteException, VcopsDataException {
		return VcopsDataClient.isOverLimit();
	}

}
