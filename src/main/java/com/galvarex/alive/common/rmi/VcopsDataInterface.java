package com.galvarex.alive.common.rmi;

import com.galvarex.alive.common.adapter3.MetricKey;
import com.galvarex.alive.common.adapter3.ResourceKey;
import com.galvarex.alive.common.communication.MetricHistogram;
import com.galvarex.alive.common.communication.MetricShortInfo;
import com.galvarex.alive.common.communication.ResourceDetail;
import com.galvarex.alive.common.communication.SparkLineData;
import com.galvarex.alive.common.dataobject.DataPointList;
import com.galvarex.alive.common.dataobject.TimeRange;
import com.galvarex.alive.common.dt.DTType;
import com.galvarex.alive.common.util.DataDecomposerParameters;
import com.galvarex.alive.common.util.MetricDataDecompositionObject;
import com.galvarex.alive.common.util.Pair;
import com.galvarex.alive.rmi.VcopsDataException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * The data service of the analytics server, reached over RMI under the name "VcopsDataInterface":
 * resources with their metrics and relationships, metric data and dynamic thresholds, health and
 * workload values. Times are milliseconds. A metric id stands for one attribute key of one
 * resource.
 */
public interface VcopsDataInterface extends Remote {

    /** The name the server is bound under in the RMI registry. */
    String RMI_NAME = "VcopsDataInterface";

    /**
     * Evaluates a computed metric expression for one resource over a time range at the given
     * interval (minutes), giving the values it would have had.
     */
    DataPointList generateComputedMetricPreview(String expr, int resourceId, long startTime, long endTime, int monitorInterval, boolean activeResourcesOnly) throws RemoteException, VcopsDataException;

    /**
     * Returns the attribute key id of a metric key, null when unknown.
     */
    Integer getAttributeKeyId(MetricKey metricKey) throws RemoteException, VcopsDataException;

    /**
     * Returns the attribute key ids left out of root cause analysis.
     */
    Set<Integer> getRootCauseExcludeMetrics() throws RemoteException, VcopsDataException;

    /**
     * Returns, per metric id, the time range over which the metric has data.
     */
    Map<Long, TimeRange> getAvailableTimerange(Collection<Long> metricIds) throws RemoteException, VcopsDataException;

    /**
     * Returns the current health of each resource, keyed by resource id.
     */
    Map<Integer, Double> getCurrentHealthsFromMemory(Collection<Integer> resourceIds) throws RemoteException, VcopsDataException;

    /**
     * Returns the current workload of each resource, keyed by resource id.
     */
    Map<Integer, Double> getCurrentWorkloadsFromMemory(Collection<Integer> resourceIds) throws RemoteException, VcopsDataException;

    /**
     * Returns the data of the given attribute keys of one resource, keyed by attribute key id.
     */
    Map<Integer, DataPointList> getDataPoints(Integer resourceId, Set<Integer> attributesIds, long startTime, long endTime) throws RemoteException, VcopsDataException;

    /**
     * Decomposes the data of the given (resource id, attribute key id) pairs against a hard
     * threshold, upper or lower.
     */
    MetricDataDecompositionObject getDecompositionObject(List<Pair<Integer, Integer>> metricIds, Long startDate, Long endDate, double hardThreshold, boolean isUpper, DataDecomposerParameters parameters) throws RemoteException, VcopsDataException;

    /**
     * Returns the metrics of the given resources of one resource kind, keyed by metric id.
     */
    Map<Long, MetricShortInfo> getMetricDetails(Collection<Integer> resourceIds, Integer resourceKindId) throws RemoteException, VcopsDataException;

    /**
     * Returns the last health of each resource stored within the time range, keyed by resource
     * id; sleepTime is a pause in milliseconds between reads.
     */
    Map<Integer, Double> getLastHealthsFromFSDB(Collection<Integer> resourceIds, long startTime, long endTime, int sleepTime) throws RemoteException, VcopsDataException;

    /**
     * Returns the data of one attribute key for each resource, keyed by resource id; sleepTime is
     * a pause in milliseconds between reads.
     */
    Map<Integer, DataPointList> getMetricData(Collection<Integer> resourceIds, int attrId, long startTime, long endTime, int sleepTime) throws RemoteException, VcopsDataException;

    /**
     * Returns the data of one metric.
     */
    DataPointList getMetricData(long metricId, long startTime, long endTime) throws RemoteException, VcopsDataException;

    /**
     * Returns the data of one metric and, when dtEnabled, its dynamic threshold (the second list,
     * null otherwise), optionally smoothed.
     */
    Pair<DataPointList, DataPointList> getMetricDataAndDT(long metricId, long startTime, long endTime, boolean dtEnabled, Long dtInterval, boolean smooth, double smoothPrecision, boolean historicalMode, DTType dtType) throws RemoteException, VcopsDataException;

    /**
     * Same as the id-based form, with the metric named by resource key and metric key.
     */
    Pair<DataPointList, DataPointList> getMetricDataAndDT(ResourceKey resKey, MetricKey metricKey, long startTime, long endTime, boolean dtEnabled, Long dtInterval, boolean smooth, double smoothPrecision, boolean historicalMode, DTType dtType) throws RemoteException, VcopsDataException;

    /**
     * Returns the health data of each resource for the weather map, keyed by resource id.
     */
    Map<Integer, DataPointList> getWeatherMapData(Collection<Integer> resourceIds, long startTime, long endTime) throws RemoteException, VcopsDataException;

    /**
     * Returns the density (or, when distribution, the cumulative distribution) of the values of
     * one metric.
     */
    MetricHistogram getMetricDistributionDensityHistogram(long metricId, long startTime, long endTime, boolean distribution) throws RemoteException, VcopsDataException;

    /**
     * Returns the latest (time, value) of each metric, keyed by metric id.
     */
    Map<Long, Pair<Long, Double>> getMetricValuesFromMemory(Collection<Long> metricIds) throws RemoteException, VcopsDataException;

    /**
     * Returns the resources of the given metrics, each with those metrics.
     */
    Collection<ResourceDetail> getResourceDetails(Collection<Long> metricIds) throws RemoteException, VcopsDataException;

    /**
     * Returns one resource with the metrics of the given attribute key ids (all when null).
     */
    ResourceDetail getResourceDetails(int resourceId, Set<Integer> metricIds) throws RemoteException, VcopsDataException;

    /**
     * Returns one resource with the metrics of the given keys (all when null), and its direct
     * parents and children when asked for.
     */
    ResourceDetail getResourceDetails(int resourceId, Set<String> metricKeys, boolean addParents, boolean addChildren) throws RemoteException, VcopsDataException;

    /**
     * Returns the resources of an adapter kind, of a resource kind (any when null) and whose name
     * contains searchString (any when null), with the metrics of the given attribute key ids.
     */
    Collection<ResourceDetail> getResourceDetails(String adapterKind, String resourceKind, String searchString, Set<Integer> metricIds) throws RemoteException, VcopsDataException;

    /**
     * Same as the key-based getResourceDetails, with the values at the given time.
     */
    ResourceDetail getResourceDetailsHistory(int resourceId, Set<String> metricKeys, boolean addParents, boolean addChildren, long timestamp) throws RemoteException, VcopsDataException;

    /**
     * Same as the search form of getResourceDetails, with the values at the given time.
     */
    Collection<ResourceDetail> getResourceDetailsHistory(String adapterKind, String resourceKind, String searchString, Set<Integer> metricIds, long timestamp) throws RemoteException, VcopsDataException;

    /**
     * Returns the id of the resource with the given key, null when unknown.
     */
    Integer getResourceId(ResourceKey resKey) throws RemoteException, VcopsDataException;

    /**
     * Returns, per attribute key id, the data of one resource and its projection (or baseline)
     * over predictionDays days.
     */
    Map<Integer, Pair<DataPointList, DataPointList>> getResourceMetricsAndProjectionBaseLine(Integer resourceId, Collection<Integer> attrIds, long startTime, long endTime, int predictionDays, boolean predictionBaseLine, DTType dtType, String bestPluginKey) throws RemoteException, VcopsDataException;

    /**
     * Returns one resource with its parents up to searchUpLevels levels and its children down to
     * searchDownLevels levels, each with the metrics of the given attribute key ids.
     */
    ResourceDetail getResourceRelationships(int resourceId, Set<Integer> metricIds, int searchUpLevels, int searchDownLevels) throws RemoteException, VcopsDataException;

    /**
     * Same as getResourceRelationships, with the metrics chosen per resource kind by key patterns
     * and the given resource kinds left out.
     */
    ResourceDetail getResourceRelationshipsByKeys(Integer resourceId, Map<String, Set<Pattern>> metrics, int searchUpLevels, int searchDownLevels, Set<String> excludeResourceKinds) throws RemoteException, VcopsDataException;

    /**
     * Same as getResourceRelationships, with the values at the given time.
     */
    ResourceDetail getResourceRelationshipsHistory(int resourceId, Set<Integer> metricIds, int searchUpLevels, int searchDownLevels, long timestamp) throws RemoteException, VcopsDataException;

    /**
     * Same as getResourceRelationshipsByKeys, with the values at the given time.
     */
    ResourceDetail getResourceRelationshipsHistoryByKeys(Integer resourceId, Map<String, Set<Pattern>> metrics, int searchUpLevels, int searchDownLevels, Set<String> excludeResourceKinds, long timestamp) throws RemoteException, VcopsDataException;

    /**
     * Returns the capacity breach time of each resource, keyed by resource id.
     */
    Map<Integer, Long> getResourcesBreachTime(Collection<Integer> resourceIds) throws RemoteException, VcopsDataException;

    /**
     * Returns the trend line data of one attribute key of one resource, with the dynamic
     * threshold and the alarms when asked for.
     */
    SparkLineData getSparkLineMetricDataDtAlarm(int resourceId, int attrkeyId, long startTime, long endTime, boolean dtEnabled, boolean alarmEnabled) throws RemoteException, VcopsDataException;

    /**
     * Returns the count of total (or only new) alarms of a resource over time, normalized when
     * asked for.
     */
    DataPointList getTotalOrNewAlarmsMetricDataForResource(Integer resourceId, long startTime, long endTime, boolean totalAlarms, boolean normalize) throws RemoteException, VcopsDataException;

    /**
     * Returns the workload breach time of a resource per attribute key id.
     */
    Map<Integer, Long> getWorkloadBreachTime(Integer resourceId) throws RemoteException, VcopsDataException;

    /**
     * Returns whether the data service is ready to answer.
     */
    boolean isInterfaceAvailable() throws RemoteException, VcopsDataException;

    /**
     * Returns whether the system collects more than its licence allows.
     */
    boolean isOverLimit() throws RemoteException, VcopsDataException;
}
