package com.galvarex.alive.stubs;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.ExportException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

import com.galvarex.alive.common.adapter3.MetricKey;
import com.galvarex.alive.common.adapter3.ResourceKey;
import com.galvarex.alive.common.communication.MetricDetail;
import com.galvarex.alive.common.communication.MetricHistogram;
import com.galvarex.alive.common.communication.MetricShortInfo;
import com.galvarex.alive.common.communication.ResourceDetail;
import com.galvarex.alive.common.communication.SparkLineData;
import com.galvarex.alive.common.dataobject.DataPoint;
import com.galvarex.alive.common.dataobject.DataPointList;
import com.galvarex.alive.common.dataobject.TimeRange;
import com.galvarex.alive.common.dataobject.vm.VMConstants.BadgeMetricEnum;
import com.galvarex.alive.common.dataobject.vm.VMConstants.VMMetrics;
import com.galvarex.alive.common.dt.DTType;
import com.galvarex.alive.common.rmi.RMIProperties;
import com.galvarex.alive.common.rmi.VcopsDataInterface;
import com.galvarex.alive.common.util.CommonConstants;
import com.galvarex.alive.common.util.CommonUtils;
import com.galvarex.alive.common.util.DataDecomposerParameters;
import com.galvarex.alive.common.util.MetricDataDecompositionObject;
import com.galvarex.alive.common.util.MetricDataDecompositionObject.MetricDataDecompositionItem;
import com.galvarex.alive.common.util.Pair;
import com.galvarex.alive.rmi.VcopsDataException;

/**
 * Stand-in for the analytics server: an RMI server that binds VcopsDataInterface under
 * "VcopsDataInterface" in an RMI registry on the ANALYTICS host and port of RMIProperties
 * (starting the registry when none runs there). Every answer is computed from the sample
 * environment (SampleEnvironment) and the call's arguments: points inside a time range, latest
 * values, resources by kind and name, relations up and down, dynamic threshold bands, breach times
 * of trends against thresholds, histograms and projections.
 */
public class AnalyticsServer extends UnicastRemoteObject implements VcopsDataInterface {
    private static final Logger logger = Logger.getLogger(AnalyticsServer.class);

    private static final long serialVersionUID = 4418032115519364701L;

    /** The key of the system attribute that counts the alarms of a resource. */
    private static final String TOTAL_ALARMS_KEY = "System Attributes|" + CommonConstants.SystemAttributeEnum.TOTAL_ALARMS.getKey();

    /** The number of buckets of a histogram. */
    private static final int HISTOGRAM_BUCKETS = 10;

    /** Keeps the server reachable (and the registry of this process) while main's thread is gone. */
    private static Registry registry;
    private static AnalyticsServer server;

    private final transient SampleEnvironment env;

    /**
     * Creates the server over the given environment, exported on an anonymous port.
     */
    public AnalyticsServer(SampleEnvironment env) throws RemoteException {
        super();
        this.env = env;
    }

    /**
     * Starts the stand-in: reads the environment, starts (or finds) the RMI registry at the
     * ANALYTICS port, binds the server and serves until the process is stopped.
     */
    public static void main(String[] args) throws Exception {
        server = new AnalyticsServer(SampleEnvironment.load());
        registry = bind("Analytics", RMIProperties.VCopsComponentEnum.ANALYTICS, RMI_NAME, server);
        waitForever();
    }

    /**
     * Keeps the calling thread (main) waiting until the process is stopped, so that launchers that
     * end the JVM when main returns (such as mvn exec:java) keep the server running.
     */
    static void waitForever() throws InterruptedException {
        Object lock = new Object();
        synchronized (lock) {
            while (true) {
                lock.wait();
            }
        }
    }

    /**
     * Starts an RMI registry at the component's port of RMIProperties, or uses the one already
     * there, binds the object under the name and tells so (naming the stand-in by its label);
     * returns the registry.
     */
    static Registry bind(String label, RMIProperties.VCopsComponentEnum component, String name, java.rmi.Remote object)
            throws RemoteException {
        RMIProperties properties = RMIProperties.getInstance();
        String host = properties.getRmiHost(component);
        int port = properties.getRmiPort(component);
        if (System.getProperty("java.rmi.server.hostname") == null) {
            System.setProperty("java.rmi.server.hostname", host);
        }
        Registry result;
        try {
            result = LocateRegistry.createRegistry(port);
        } catch (ExportException e) {
            logger.info("Using the RMI registry already running at " + host + ":" + port);
            result = LocateRegistry.getRegistry(host, port);
        }
        result.rebind(name, object);
        String bound = label + " stand-in bound at rmi://" + host + ":" + port + "/" + name;
        logger.info(bound);
        System.out.println(bound);
        return result;
    }

    // ------------------------------------------------------------------ metric filters

    /** Chooses the metrics of a resource that go into a ResourceDetail. */
    private abstract static class MetricFilter {
        abstract boolean accept(SampleEnvironment.Res res, SampleEnvironment.Metric m);
    }

    /** Metrics with the given attribute key ids; all when the set is null. */
    private static MetricFilter byIds(final Set<Integer> ids) {
        return new MetricFilter() {
            boolean accept(SampleEnvironment.Res res, SampleEnvironment.Metric m) {
                return ids == null || ids.contains(Integer.valueOf(m.id));
            }
        };
    }

    /** Metrics with the given keys; all when the set is null. */
    private static MetricFilter byKeys(final Set<String> keys) {
        return new MetricFilter() {
            boolean accept(SampleEnvironment.Res res, SampleEnvironment.Metric m) {
                return keys == null || keys.contains(m.key);
            }
        };
    }

    /** Metrics whose key matches a pattern given for the resource's kind; none for other kinds. */
    private static MetricFilter byPatterns(final Map<String, Set<Pattern>> patterns) {
        return new MetricFilter() {
            boolean accept(SampleEnvironment.Res res, SampleEnvironment.Metric m) {
                Set<Pattern> kindPatterns = patterns != null ? patterns.get(res.kind.key) : null;
                if (kindPatterns != null) {
                    for (Pattern p : kindPatterns) {
                        if (p != null && p.matcher(m.key).matches()) {
                            return true;
                        }
                    }
                }
                return false;
            }
        };
    }

    // ------------------------------------------------------------------ helpers

    private SampleEnvironment.Res requireResource(Integer resourceId) throws VcopsDataException {
        SampleEnvironment.Res res = env.resource(resourceId);
        if (res == null) {
            throw new VcopsDataException("Unknown resource " + resourceId);
        }
        return res;
    }

    /** Returns the metric of a metric id when the resource has it, null otherwise. */
    private SampleEnvironment.Metric metricOf(SampleEnvironment.Res res, int attrKeyId) {
        SampleEnvironment.Metric m = env.metricsById.get(Integer.valueOf(attrKeyId));
        return res != null && m != null && env.hasMetric(res, m) ? m : null;
    }

    private SampleEnvironment.Metric requireMetric(long metricId) throws VcopsDataException {
        SampleEnvironment.Res res = requireResource(Integer.valueOf(CommonUtils.getResourceIdFromMetricId(metricId)));
        SampleEnvironment.Metric m = metricOf(res, CommonUtils.getAttrKeyIdFromMetricId(metricId));
        if (m == null) {
            throw new VcopsDataException("Unknown metric " + metricId);
        }
        return m;
    }

    private SampleEnvironment.Res resourceOfMetric(long metricId) throws VcopsDataException {
        return requireResource(Integer.valueOf(CommonUtils.getResourceIdFromMetricId(metricId)));
    }

    private MetricDetail metricDetail(SampleEnvironment.Res res, SampleEnvironment.Metric m, Long time) {
        MetricKey key = MetricKey.parseMetricKey(m.key);
        SampleEnvironment.AttributeKind attributeKind = env.attributeKind(res.kind, m);
        MetricDetail detail = new MetricDetail(Integer.valueOf(m.id), attributeKind != null ? Integer.valueOf(attributeKind.id) : null, m.key,
                key.getMetricName(), m.key);
        detail.setKpi(Boolean.valueOf(m.kpi));
        if (m.property) {
            detail.setProperty(true);
            detail.setStringValue(res.properties.get(m.key));
        } else if (time != null) {
            long t = time.longValue();
            double value = env.value(res, m, t);
            SampleEnvironment.Band band = env.band(res, m);
            detail.setValue(Double.valueOf(value));
            detail.setDtMin(Double.valueOf(band.lower(t)));
            detail.setDtMax(Double.valueOf(band.upper(t)));
            detail.setAlarming(Boolean.valueOf(value < band.lower(t) || value > band.upper(t)));
        }
        return detail;
    }

    /**
     * Builds the detail of a resource with the chosen metrics at the given time (0 for now), its
     * alert count and capacity breach time, and its power state parents.
     */
    private ResourceDetail detail(SampleEnvironment.Res res, MetricFilter filter, long time, Map<Integer, ResourceDetail> seen) {
        ResourceDetail detail = seen != null ? seen.get(Integer.valueOf(res.id)) : null;
        if (detail != null) {
            return detail;
        }
        detail = new ResourceDetail(Integer.valueOf(res.id), res.name, res.kind.key);
        Long pointTime = env.pointTime(time);
        for (SampleEnvironment.Metric m : env.metricsOf(res)) {
            if (filter.accept(res, m)) {
                detail.addMetricDetail(metricDetail(res, m, pointTime));
            }
        }
        if (pointTime != null) {
            int alerts = 0;
            boolean counted = false;
            for (VMMetrics countMetric : VMMetrics.values()) {
                SampleEnvironment.Metric m = env.metricsByKey.get(countMetric.key);
                if (m != null && env.hasMetric(res, m)) {
                    alerts += (int) env.value(res, m, pointTime.longValue());
                    counted = true;
                }
            }
            if (counted) {
                detail.setAlertCount(Integer.valueOf(alerts));
            }
        }
        detail.setBreachTime(env.earliestBreachTime(res, "capacity"));
        for (Integer parentId : res.parentIds) {
            SampleEnvironment.Res parent = env.resource(parentId);
            if (SampleEnvironment.KIND_ENTITY_STATUS.equals(parent.kind.key)) {
                detail.addParent(new ResourceDetail(Integer.valueOf(parent.id), parent.name, parent.kind.key));
            }
        }
        if (seen != null) {
            seen.put(Integer.valueOf(res.id), detail);
        }
        return detail;
    }

    private static boolean excluded(SampleEnvironment.Res res, Set<String> excludeKinds) {
        if (excludeKinds == null) {
            return false;
        }
        for (String kind : excludeKinds) {
            if (kind != null && kind.equalsIgnoreCase(res.kind.key)) {
                return true;
            }
        }
        return false;
    }

    private void addRelations(ResourceDetail detail, SampleEnvironment.Res res, boolean up, int levels, MetricFilter filter, Set<String> excludeKinds,
            long time, Map<Integer, ResourceDetail> seen) {
        if (levels <= 0) {
            return;
        }
        for (Integer id : up ? res.parentIds : res.childIds) {
            SampleEnvironment.Res related = env.resource(id);
            if (excluded(related, excludeKinds)) {
                continue;
            }
            ResourceDetail relatedDetail = detail(related, filter, time, seen);
            if (up) {
                detail.addParent(relatedDetail);
            } else {
                // A child reached walking down knows the parent it was reached from.
                detail.addChild(relatedDetail);
                relatedDetail.addParent(detail);
            }
            addRelations(relatedDetail, related, up, levels - 1, filter, excludeKinds, time, seen);
        }
    }

    private ResourceDetail relationships(Integer resourceId, MetricFilter filter, int up, int down, Set<String> excludeKinds, long time)
            throws VcopsDataException {
        SampleEnvironment.Res res = requireResource(resourceId);
        Map<Integer, ResourceDetail> seenUp = new HashMap<Integer, ResourceDetail>();
        Map<Integer, ResourceDetail> seenDown = new HashMap<Integer, ResourceDetail>();
        ResourceDetail detail = detail(res, filter, time, null);
        addRelations(detail, res, true, up, filter, excludeKinds, time, seenUp);
        addRelations(detail, res, false, down, filter, excludeKinds, time, seenDown);
        return detail;
    }

    private ResourceDetail detailWithNeighbours(int resourceId, MetricFilter filter, boolean addParents, boolean addChildren, long time)
            throws VcopsDataException {
        return relationships(Integer.valueOf(resourceId), filter, addParents ? 1 : 0, addChildren ? 1 : 0, null, time);
    }

    private Collection<ResourceDetail> search(String adapterKind, String resourceKind, String searchString, Set<Integer> metricIds, long time) {
        List<ResourceDetail> result = new ArrayList<ResourceDetail>();
        String search = searchString != null ? searchString.toLowerCase() : null;
        for (SampleEnvironment.Res res : env.resources.values()) {
            if ((adapterKind == null || adapterKind.equals(res.kind.adapterKind.key))
                    && (resourceKind == null || resourceKind.equals(res.kind.key))
                    && (search == null || res.name.toLowerCase().contains(search))) {
                result.add(detail(res, byIds(metricIds), time, null));
            }
        }
        return result;
    }

    private DataPointList latestHealthOrWorkload(SampleEnvironment.Res res, String key, long start, long end) {
        SampleEnvironment.Metric m = env.metricsByKey.get(key);
        return m != null && env.hasMetric(res, m) ? env.series(res, m, start, end) : null;
    }

    private Map<Integer, Double> latestValues(Collection<Integer> resourceIds, String key) {
        Map<Integer, Double> result = new HashMap<Integer, Double>();
        SampleEnvironment.Metric m = env.metricsByKey.get(key);
        long now = env.now();
        for (Integer id : SampleEnvironment.toSet(resourceIds)) {
            SampleEnvironment.Res res = env.resource(id);
            if (res != null && m != null && env.hasMetric(res, m)) {
                result.put(id, Double.valueOf(env.value(res, m, now)));
            }
        }
        return result;
    }

    /** Returns the dynamic threshold at the given times: the mean as value and the band as threshold. */
    private DataPointList dtList(SampleEnvironment.Band band, long[] times) {
        double[] means = new double[times.length];
        for (int i = 0; i < times.length; i++) {
            means[i] = band.mean(times[i]);
        }
        DataPointList list = new DataPointList(times, means);
        setBand(list, band);
        return list;
    }

    private static void setBand(DataPointList list, SampleEnvironment.Band band) {
        DataPoint point = list.begin();
        while (point.next()) {
            point.setThreshold(band.lower(point.getTimeStamp()), band.upper(point.getTimeStamp()));
        }
    }

    /** Smooths the values exponentially with the given weight of each new value (0.3 when out of (0, 1]). */
    private static DataPointList smooth(DataPointList data, double precision) {
        double alpha = precision > 0 && precision <= 1 ? precision : 0.3;
        double[] values = data.getValues();
        double[] smoothed = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            smoothed[i] = i == 0 ? values[0] : alpha * values[i] + (1 - alpha) * smoothed[i - 1];
        }
        return new DataPointList(data.getTimeStamps(), smoothed);
    }

    private Pair<DataPointList, DataPointList> dataAndDt(SampleEnvironment.Res res, SampleEnvironment.Metric m, long startTime, long endTime,
            boolean dtEnabled, Long dtInterval, boolean smooth, double smoothPrecision) {
        DataPointList data = env.series(res, m, startTime, endTime);
        if (smooth) {
            data = smooth(data, smoothPrecision);
        }
        DataPointList dt = null;
        if (dtEnabled) {
            long[] times = data.getTimeStamps();
            if (dtInterval != null && dtInterval.longValue() > env.intervalMillis && times.length > 0) {
                int count = (int) ((times[times.length - 1] - times[0]) / dtInterval.longValue()) + 1;
                long[] dtTimes = new long[count];
                for (int i = 0; i < count; i++) {
                    dtTimes[i] = times[0] + i * dtInterval.longValue();
                }
                times = dtTimes;
            }
            dt = dtList(env.band(res, m), times);
        }
        return new Pair<DataPointList, DataPointList>(data, dt);
    }

    /** Returns the standard normal quantile of p, by bisection on the distribution function. */
    private static double normalQuantile(double p) {
        double low = -8;
        double high = 8;
        for (int i = 0; i < 60; i++) {
            double mid = (low + high) / 2;
            if (normalCdf(mid) < p) {
                low = mid;
            } else {
                high = mid;
            }
        }
        return (low + high) / 2;
    }

    private static double normalCdf(double x) {
        double t = 1 / (1 + 0.3275911 * Math.abs(x) / Math.sqrt(2));
        double erf = 1 - t * (0.254829592 + t * (-0.284496736 + t * (1.421413741 + t * (-1.453152027 + t * 1.061405429))))
                * Math.exp(-x * x / 2);
        return x >= 0 ? (1 + erf) / 2 : (1 - erf) / 2;
    }

    // ------------------------------------------------------------------ VcopsDataInterface

    /**
     * Not supported by the stand-in: the web code never previews computed metrics.
     */
    public DataPointList generateComputedMetricPreview(String expr, int resourceId, long startTime, long endTime, int monitorInterval,
            boolean activeResourcesOnly) throws RemoteException, VcopsDataException {
        throw new UnsupportedOperationException("The analytics stand-in does not evaluate computed metric expressions");
    }

    /** Returns the attribute key id of the metric key (with its instances), null when unknown. */
    public Integer getAttributeKeyId(MetricKey metricKey) throws RemoteException, VcopsDataException {
        SampleEnvironment.Metric m = metricKey != null ? env.metricsByKey.get(metricKey.getMetric()) : null;
        return m != null ? Integer.valueOf(m.id) : null;
    }

    /** Returns the attribute key ids of the metrics marked rootCauseExcluded in the data. */
    public Set<Integer> getRootCauseExcludeMetrics() throws RemoteException, VcopsDataException {
        Set<Integer> result = new HashSet<Integer>();
        for (SampleEnvironment.Metric m : env.metricsById.values()) {
            if (m.rootCauseExcluded) {
                result.add(Integer.valueOf(m.id));
            }
        }
        return result;
    }

    /** Returns the history range of each known metric with data. */
    public Map<Long, TimeRange> getAvailableTimerange(Collection<Long> metricIds) throws RemoteException, VcopsDataException {
        Map<Long, TimeRange> result = new HashMap<Long, TimeRange>();
        long now = env.now();
        if (metricIds != null) {
            for (Long metricId : metricIds) {
                SampleEnvironment.Res res = env.resource(Integer.valueOf(CommonUtils.getResourceIdFromMetricId(metricId.longValue())));
                SampleEnvironment.Metric m = metricOf(res, CommonUtils.getAttrKeyIdFromMetricId(metricId.longValue()));
                if (m != null && !m.property) {
                    result.put(metricId, new TimeRange(env.historyStart(now), now));
                }
            }
        }
        return result;
    }

    /** Returns the latest health badge value of each known resource. */
    public Map<Integer, Double> getCurrentHealthsFromMemory(Collection<Integer> resourceIds) throws RemoteException, VcopsDataException {
        return latestValues(resourceIds, BadgeMetricEnum.HEALTH.metricKey);
    }

    /** Returns the latest workload badge value of each known resource. */
    public Map<Integer, Double> getCurrentWorkloadsFromMemory(Collection<Integer> resourceIds) throws RemoteException, VcopsDataException {
        return latestValues(resourceIds, BadgeMetricEnum.WORKLOAD.metricKey);
    }

    /** Returns the points of the given metrics of a resource in the range. */
    public Map<Integer, DataPointList> getDataPoints(Integer resourceId, Set<Integer> attributesIds, long startTime, long endTime)
            throws RemoteException, VcopsDataException {
        SampleEnvironment.Res res = requireResource(resourceId);
        Map<Integer, DataPointList> result = new HashMap<Integer, DataPointList>();
        if (attributesIds != null) {
            for (Integer attrId : attributesIds) {
                SampleEnvironment.Metric m = attrId != null ? metricOf(res, attrId.intValue()) : null;
                if (m != null) {
                    result.put(attrId, env.series(res, m, startTime, endTime));
                }
            }
        }
        return result;
    }

    /**
     * Projects each metric along the straight line fitted to its points in the range, one point a
     * day up to maxDaysForCapacity days after the last point (bounded by yMin and yMax), and gives
     * the first time at which the line, moved against the threshold by the spread of the points
     * times the normal quantile of desiredProbability, reaches the hard threshold.
     */
    public MetricDataDecompositionObject getDecompositionObject(List<Pair<Integer, Integer>> metricIds, Long startDate, Long endDate,
            double hardThreshold, boolean isUpper, DataDecomposerParameters parameters) throws RemoteException, VcopsDataException {
        DataDecomposerParameters params = parameters != null ? parameters : new DataDecomposerParameters();
        MetricDataDecompositionObject result = new MetricDataDecompositionObject();
        double margin = normalQuantile(params.getDesiredProbability());
        if (metricIds == null) {
            return result;
        }
        for (Pair<Integer, Integer> metricId : metricIds) {
            SampleEnvironment.Res res = env.resource(metricId.getfirst());
            SampleEnvironment.Metric m = metricId.getsecond() != null ? metricOf(res, metricId.getsecond().intValue()) : null;
            if (m == null) {
                continue;
            }
            DataPointList points = env.series(res, m, startDate != null ? startDate.longValue() : 0, endDate != null ? endDate.longValue() : 0);
            MetricDataDecompositionItem item = new MetricDataDecompositionItem();
            item.setResourceId(metricId.getfirst());
            item.setAttributeKeyId(metricId.getsecond());
            item.setOriginalPoints(points);
            SampleEnvironment.Line line = SampleEnvironment.fit(points.getTimeStamps(), points.getValues());
            List<Long> times = new ArrayList<Long>();
            List<Double> values = new ArrayList<Double>();
            if (line != null) {
                long last = points.getTimeStamps()[points.length() - 1];
                double shift = (isUpper ? -1 : 1) * margin * line.residualSd;
                for (int day = 1; day <= params.getMaxDaysForCapacity(); day++) {
                    long t = last + day * SampleEnvironment.DAY;
                    double v = line.at(t);
                    if (params.getyMax() != null) {
                        v = Math.min(v, params.getyMax().doubleValue());
                    }
                    if (params.getyMin() != null) {
                        v = Math.max(v, params.getyMin().doubleValue());
                    }
                    times.add(Long.valueOf(t));
                    values.add(Double.valueOf(v));
                    double sure = line.at(t) + shift;
                    if (item.getBreachTime() == null && (isUpper ? sure >= hardThreshold : sure <= hardThreshold)) {
                        item.setBreachTime(Long.valueOf(t));
                        if (params.isStopOnBreach()) {
                            break;
                        }
                    }
                }
            }
            item.setPredictedItems(new DataPointList(times, values));
            result.addDecompositionItem(item);
        }
        return result;
    }

    /** Returns the metrics of the given resources (of the given kind id, any when null) keyed by metric id. */
    public Map<Long, MetricShortInfo> getMetricDetails(Collection<Integer> resourceIds, Integer resourceKindId)
            throws RemoteException, VcopsDataException {
        Map<Long, MetricShortInfo> result = new LinkedHashMap<Long, MetricShortInfo>();
        for (Integer id : SampleEnvironment.toSet(resourceIds)) {
            SampleEnvironment.Res res = env.resource(id);
            if (res == null || (resourceKindId != null && res.kind.id != resourceKindId.intValue())) {
                continue;
            }
            for (SampleEnvironment.Metric m : env.metricsOf(res)) {
                long metricId = CommonUtils.convertToMetricId(res.id, m.id);
                result.put(Long.valueOf(metricId), new MetricShortInfo(metricId, res.id, m.id, m.key));
            }
        }
        return result;
    }

    /** Returns the last health value in the range of each resource, pausing sleepTime (at most 100 ms) between resources. */
    public Map<Integer, Double> getLastHealthsFromFSDB(Collection<Integer> resourceIds, long startTime, long endTime, int sleepTime)
            throws RemoteException, VcopsDataException {
        Map<Integer, Double> result = new HashMap<Integer, Double>();
        for (Integer id : SampleEnvironment.toSet(resourceIds)) {
            SampleEnvironment.Res res = env.resource(id);
            DataPointList health = res != null ? latestHealthOrWorkload(res, BadgeMetricEnum.HEALTH.metricKey, startTime, endTime) : null;
            if (health != null && health.length() > 0) {
                result.put(id, Double.valueOf(health.getValues()[health.length() - 1]));
            }
            pause(sleepTime);
        }
        return result;
    }

    private static void pause(int sleepTime) {
        if (sleepTime > 0) {
            try {
                Thread.sleep(Math.min(sleepTime, 100));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Returns the points of one attribute key of each resource that has it. */
    public Map<Integer, DataPointList> getMetricData(Collection<Integer> resourceIds, int attrId, long startTime, long endTime, int sleepTime)
            throws RemoteException, VcopsDataException {
        Map<Integer, DataPointList> result = new HashMap<Integer, DataPointList>();
        for (Integer id : SampleEnvironment.toSet(resourceIds)) {
            SampleEnvironment.Res res = env.resource(id);
            SampleEnvironment.Metric m = metricOf(res, attrId);
            if (m != null) {
                result.put(id, env.series(res, m, startTime, endTime));
            }
            pause(sleepTime);
        }
        return result;
    }

    /** Returns the points of one metric in the range (0 as start or end: from the start of the data, up to now). */
    public DataPointList getMetricData(long metricId, long startTime, long endTime) throws RemoteException, VcopsDataException {
        return env.series(resourceOfMetric(metricId), requireMetric(metricId), startTime, endTime);
    }

    /**
     * Returns the points of a metric (exponentially smoothed with weight smoothPrecision when smooth)
     * and, when dtEnabled, its dynamic threshold (the hourly mean of the past week as value, mean
     * plus and minus two standard deviations as band) at the points or every dtInterval
     * milliseconds. historicalMode and dtType do not change the answer: there is one kind of
     * threshold.
     */
    public Pair<DataPointList, DataPointList> getMetricDataAndDT(long metricId, long startTime, long endTime, boolean dtEnabled, Long dtInterval,
            boolean smooth, double smoothPrecision, boolean historicalMode, DTType dtType) throws RemoteException, VcopsDataException {
        return dataAndDt(resourceOfMetric(metricId), requireMetric(metricId), startTime, endTime, dtEnabled, dtInterval, smooth, smoothPrecision);
    }

    /** Same as the id-based form, with the metric named by resource key and metric key. */
    public Pair<DataPointList, DataPointList> getMetricDataAndDT(ResourceKey resKey, MetricKey metricKey, long startTime, long endTime,
            boolean dtEnabled, Long dtInterval, boolean smooth, double smoothPrecision, boolean historicalMode, DTType dtType)
            throws RemoteException, VcopsDataException {
        Integer resourceId = getResourceId(resKey);
        Integer attrKeyId = getAttributeKeyId(metricKey);
        if (resourceId == null || attrKeyId == null) {
            throw new VcopsDataException("Unknown resource " + resKey + " or metric " + metricKey);
        }
        return getMetricDataAndDT(CommonUtils.convertToMetricId(resourceId.intValue(), attrKeyId.intValue()), startTime, endTime, dtEnabled,
                dtInterval, smooth, smoothPrecision, historicalMode, dtType);
    }

    /** Returns the health points in the range of each resource that has them. */
    public Map<Integer, DataPointList> getWeatherMapData(Collection<Integer> resourceIds, long startTime, long endTime)
            throws RemoteException, VcopsDataException {
        Map<Integer, DataPointList> result = new HashMap<Integer, DataPointList>();
        for (Integer id : SampleEnvironment.toSet(resourceIds)) {
            SampleEnvironment.Res res = env.resource(id);
            DataPointList health = res != null ? latestHealthOrWorkload(res, BadgeMetricEnum.HEALTH.metricKey, startTime, endTime) : null;
            if (health != null) {
                result.put(id, health);
            }
        }
        return result;
    }

    /**
     * Returns how the values of a metric in the range spread over ten equal buckets between their
     * minimum and maximum: the share per bucket, or the share up to each bucket's upper bound.
     */
    public MetricHistogram getMetricDistributionDensityHistogram(long metricId, long startTime, long endTime, boolean distribution)
            throws RemoteException, VcopsDataException {
        double[] values = getMetricData(metricId, startTime, endTime).getValues();
        if (values.length == 0) {
            return new MetricHistogram(new double[0], new double[0], distribution);
        }
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (double v : values) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        double width = max > min ? (max - min) / HISTOGRAM_BUCKETS : 1.0 / HISTOGRAM_BUCKETS;
        double[] bounds = new double[HISTOGRAM_BUCKETS + 1];
        for (int i = 0; i <= HISTOGRAM_BUCKETS; i++) {
            bounds[i] = min + i * width;
        }
        double[] frequencies = new double[HISTOGRAM_BUCKETS];
        for (double v : values) {
            int bucket = Math.min(HISTOGRAM_BUCKETS - 1, (int) ((v - min) / width));
            frequencies[bucket] += 1.0 / values.length;
        }
        if (distribution) {
            for (int i = 1; i < HISTOGRAM_BUCKETS; i++) {
                frequencies[i] += frequencies[i - 1];
            }
        }
        return new MetricHistogram(bounds, frequencies, distribution);
    }

    /** Returns the latest point of each known metric. */
    public Map<Long, Pair<Long, Double>> getMetricValuesFromMemory(Collection<Long> metricIds) throws RemoteException, VcopsDataException {
        Map<Long, Pair<Long, Double>> result = new HashMap<Long, Pair<Long, Double>>();
        long now = env.now();
        if (metricIds != null) {
            for (Long metricId : metricIds) {
                SampleEnvironment.Res res = env.resource(Integer.valueOf(CommonUtils.getResourceIdFromMetricId(metricId.longValue())));
                SampleEnvironment.Metric m = metricOf(res, CommonUtils.getAttrKeyIdFromMetricId(metricId.longValue()));
                if (m != null && !m.property) {
                    result.put(metricId, new Pair<Long, Double>(Long.valueOf(now), Double.valueOf(env.value(res, m, now))));
                }
            }
        }
        return result;
    }

    /** Returns the resources of the given metrics, each with those of its metrics. */
    public Collection<ResourceDetail> getResourceDetails(Collection<Long> metricIds) throws RemoteException, VcopsDataException {
        Map<Integer, Set<Integer>> attrIdsByResource = new LinkedHashMap<Integer, Set<Integer>>();
        if (metricIds != null) {
            for (Long metricId : metricIds) {
                Integer resourceId = Integer.valueOf(CommonUtils.getResourceIdFromMetricId(metricId.longValue()));
                if (env.resource(resourceId) != null) {
                    Set<Integer> ids = attrIdsByResource.get(resourceId);
                    if (ids == null) {
                        ids = new HashSet<Integer>();
                        attrIdsByResource.put(resourceId, ids);
                    }
                    ids.add(Integer.valueOf(CommonUtils.getAttrKeyIdFromMetricId(metricId.longValue())));
                }
            }
        }
        List<ResourceDetail> result = new ArrayList<ResourceDetail>();
        for (Map.Entry<Integer, Set<Integer>> entry : attrIdsByResource.entrySet()) {
            result.add(detail(env.resource(entry.getKey()), byIds(entry.getValue()), 0, null));
        }
        return result;
    }

    /** Returns one resource with the metrics of the given attribute key ids (all when null). */
    public ResourceDetail getResourceDetails(int resourceId, Set<Integer> metricIds) throws RemoteException, VcopsDataException {
        return detail(requireResource(Integer.valueOf(resourceId)), byIds(metricIds), 0, null);
    }

    /** Returns one resource with the metrics of the given keys (all when null) and its direct parents and children when asked for. */
    public ResourceDetail getResourceDetails(int resourceId, Set<String> metricKeys, boolean addParents, boolean addChildren)
            throws RemoteException, VcopsDataException {
        return detailWithNeighbours(resourceId, byKeys(metricKeys), addParents, addChildren, 0);
    }

    /** Returns the resources of the adapter kind and resource kind (any when null) whose name contains searchString, ignoring case. */
    public Collection<ResourceDetail> getResourceDetails(String adapterKind, String resourceKind, String searchString, Set<Integer> metricIds)
            throws RemoteException, VcopsDataException {
        return search(adapterKind, resourceKind, searchString, metricIds, 0);
    }

    /** Same as the key-based getResourceDetails, with the values at the given time. */
    public ResourceDetail getResourceDetailsHistory(int resourceId, Set<String> metricKeys, boolean addParents, boolean addChildren, long timestamp)
            throws RemoteException, VcopsDataException {
        return detailWithNeighbours(resourceId, byKeys(metricKeys), addParents, addChildren, timestamp);
    }

    /** Same as the search form of getResourceDetails, with the values at the given time. */
    public Collection<ResourceDetail> getResourceDetailsHistory(String adapterKind, String resourceKind, String searchString, Set<Integer> metricIds,
            long timestamp) throws RemoteException, VcopsDataException {
        return search(adapterKind, resourceKind, searchString, metricIds, timestamp);
    }

    /** Returns the id of the resource with the name, resource kind and adapter kind of the key, null when unknown. */
    public Integer getResourceId(ResourceKey resKey) throws RemoteException, VcopsDataException {
        if (resKey != null) {
            for (SampleEnvironment.Res res : env.resources.values()) {
                if (res.name.equals(resKey.getName()) && res.kind.key.equals(resKey.getResourceKindKey())
                        && res.kind.adapterKind.key.equals(resKey.getAdapterKindKey())) {
                    return Integer.valueOf(res.id);
                }
            }
        }
        return null;
    }

    /**
     * Returns, per attribute key id, the points in the range and, for predictionDays days after the
     * last point at hourly steps, the baseline (the hourly mean of the past week) when
     * predictionBaseLine, otherwise the straight line fitted to the points.
     */
    public Map<Integer, Pair<DataPointList, DataPointList>> getResourceMetricsAndProjectionBaseLine(Integer resourceId, Collection<Integer> attrIds,
            long startTime, long endTime, int predictionDays, boolean predictionBaseLine, DTType dtType, String bestPluginKey)
            throws RemoteException, VcopsDataException {
        SampleEnvironment.Res res = requireResource(resourceId);
        Map<Integer, Pair<DataPointList, DataPointList>> result = new HashMap<Integer, Pair<DataPointList, DataPointList>>();
        if (attrIds == null) {
            return result;
        }
        for (Integer attrId : attrIds) {
            SampleEnvironment.Metric m = attrId != null ? metricOf(res, attrId.intValue()) : null;
            if (m == null) {
                continue;
            }
            DataPointList data = env.series(res, m, startTime, endTime);
            List<Long> times = new ArrayList<Long>();
            List<Double> values = new ArrayList<Double>();
            if (data.length() > 0 && predictionDays > 0) {
                long last = data.getTimeStamps()[data.length() - 1];
                SampleEnvironment.Band band = predictionBaseLine ? env.band(res, m) : null;
                SampleEnvironment.Line line = predictionBaseLine ? null : SampleEnvironment.fit(data.getTimeStamps(), data.getValues());
                for (long t = last + SampleEnvironment.HOUR; t <= last + predictionDays * SampleEnvironment.DAY; t += SampleEnvironment.HOUR) {
                    times.add(Long.valueOf(t));
                    values.add(Double.valueOf(band != null ? band.mean(t) : line != null ? line.at(t) : data.getValues()[0]));
                }
            }
            result.put(attrId, new Pair<DataPointList, DataPointList>(data, new DataPointList(times, values)));
        }
        return result;
    }

    /** Returns a resource with its parents and children down to the given levels, with the metrics of the given ids (all when null). */
    public ResourceDetail getResourceRelationships(int resourceId, Set<Integer> metricIds, int searchUpLevels, int searchDownLevels)
            throws RemoteException, VcopsDataException {
        return relationships(Integer.valueOf(resourceId), byIds(metricIds), searchUpLevels, searchDownLevels, null, 0);
    }

    /**
     * Same as getResourceRelationships, with the metrics whose keys match the patterns of each
     * resource's kind (none for kinds without patterns) and the resources of the excluded kinds
     * (ignoring case) left out.
     */
    public ResourceDetail getResourceRelationshipsByKeys(Integer resourceId, Map<String, Set<Pattern>> metrics, int searchUpLevels,
            int searchDownLevels, Set<String> excludeResourceKinds) throws RemoteException, VcopsDataException {
        return relationships(resourceId, byPatterns(metrics), searchUpLevels, searchDownLevels, excludeResourceKinds, 0);
    }

    /** Same as getResourceRelationships, with the values at the given time. */
    public ResourceDetail getResourceRelationshipsHistory(int resourceId, Set<Integer> metricIds, int searchUpLevels, int searchDownLevels,
            long timestamp) throws RemoteException, VcopsDataException {
        return relationships(Integer.valueOf(resourceId), byIds(metricIds), searchUpLevels, searchDownLevels, null, timestamp);
    }

    /** Same as getResourceRelationshipsByKeys, with the values at the given time. */
    public ResourceDetail getResourceRelationshipsHistoryByKeys(Integer resourceId, Map<String, Set<Pattern>> metrics, int searchUpLevels,
            int searchDownLevels, Set<String> excludeResourceKinds, long timestamp) throws RemoteException, VcopsDataException {
        return relationships(resourceId, byPatterns(metrics), searchUpLevels, searchDownLevels, excludeResourceKinds, timestamp);
    }

    /**
     * Returns for each resource the earliest time at which the trend of one of its capacity metrics
     * (thresholds of type "capacity" in the data) reaches its threshold; resources without a
     * breach within the look-ahead are left out.
     */
    public Map<Integer, Long> getResourcesBreachTime(Collection<Integer> resourceIds) throws RemoteException, VcopsDataException {
        Map<Integer, Long> result = new HashMap<Integer, Long>();
        for (Integer id : SampleEnvironment.toSet(resourceIds)) {
            SampleEnvironment.Res res = env.resource(id);
            if (res == null) {
                continue;
            }
            Long time = env.earliestBreachTime(res, "capacity");
            if (time != null) {
                result.put(id, time);
            }
        }
        return result;
    }

    /**
     * Returns the points of a metric with, when dtEnabled, the dynamic threshold band in the points,
     * and, when alarmEnabled, the times of the points outside the band.
     */
    public SparkLineData getSparkLineMetricDataDtAlarm(int resourceId, int attrkeyId, long startTime, long endTime, boolean dtEnabled,
            boolean alarmEnabled) throws RemoteException, VcopsDataException {
        SampleEnvironment.Res res = requireResource(Integer.valueOf(resourceId));
        SampleEnvironment.Metric m = metricOf(res, attrkeyId);
        if (m == null) {
            throw new VcopsDataException("Resource " + resourceId + " has no metric " + attrkeyId);
        }
        DataPointList data = env.series(res, m, startTime, endTime);
        SampleEnvironment.Band band = env.band(res, m);
        if (dtEnabled) {
            setBand(data, band);
        }
        List<Long> alarms = new ArrayList<Long>();
        if (alarmEnabled) {
            for (int i = 0; i < data.length(); i++) {
                long t = data.getTimeStamps()[i];
                double v = data.getValues()[i];
                if (v < band.lower(t) || v > band.upper(t)) {
                    alarms.add(Long.valueOf(t));
                }
            }
        }
        long[] alarmTimes = new long[alarms.size()];
        for (int i = 0; i < alarmTimes.length; i++) {
            alarmTimes[i] = alarms.get(i).longValue();
        }
        return new SparkLineData(data, alarmTimes);
    }

    /**
     * Returns the alarm count of a resource over the range (its total alarms metric), or, when not
     * totalAlarms, the rise of the count since the point before (new alarms); normalized divides by
     * the largest value, giving values from 0 to 1.
     */
    public DataPointList getTotalOrNewAlarmsMetricDataForResource(Integer resourceId, long startTime, long endTime, boolean totalAlarms,
            boolean normalize) throws RemoteException, VcopsDataException {
        SampleEnvironment.Res res = requireResource(resourceId);
        SampleEnvironment.Metric m = env.metricsByKey.get(TOTAL_ALARMS_KEY);
        if (m == null || !env.hasMetric(res, m)) {
            return new DataPointList(new long[0], new double[0]);
        }
        DataPointList total = env.series(res, m, startTime, endTime);
        long[] times = total.getTimeStamps();
        double[] values = total.getValues().clone();
        if (!totalAlarms) {
            for (int i = 0; i < values.length; i++) {
                double before = env.value(res, m, times[i] - env.intervalMillis);
                values[i] = Math.max(0, total.getValues()[i] - before);
            }
        }
        if (normalize) {
            double max = 0;
            for (double v : values) {
                max = Math.max(max, v);
            }
            for (int i = 0; max > 0 && i < values.length; i++) {
                values[i] /= max;
            }
        }
        return new DataPointList(times, values);
    }

    /**
     * Returns, per attribute key id, when the trend of each workload metric of the resource
     * (thresholds of type "workload" in the data) reaches its threshold; empty for an unknown
     * resource.
     */
    public Map<Integer, Long> getWorkloadBreachTime(Integer resourceId) throws RemoteException, VcopsDataException {
        SampleEnvironment.Res res = env.resource(resourceId);
        return res == null ? new HashMap<Integer, Long>() : new HashMap<Integer, Long>(env.breachTimes(res, "workload"));
    }

    /** Returns true: the stand-in answers as soon as it is bound. */
    public boolean isInterfaceAvailable() throws RemoteException, VcopsDataException {
        return true;
    }

    /** Returns whether more virtual machines are powered on than the data's licensedVms allows. */
    public boolean isOverLimit() throws RemoteException, VcopsDataException {
        int poweredOn = 0;
        for (SampleEnvironment.Res res : env.resources.values()) {
            if ("VirtualMachine".equals(res.kind.key) && res.poweredOn) {
                poweredOn++;
            }
        }
        return poweredOn > env.licensedVms;
    }
}
