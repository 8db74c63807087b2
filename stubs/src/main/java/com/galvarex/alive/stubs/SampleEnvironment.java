package com.galvarex.alive.stubs;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

import com.galvarex.alive.common.adapter3.MetricKey;
import com.galvarex.alive.common.dataobject.DataPointList;
import com.galvarex.alive.common.dataobject.vm.VMConstants.BadgeMetricEnum;
import com.galvarex.alive.common.security.Encrypt;
import com.galvarex.alive.common.util.CommonConstants;
import com.vmware.vcops.alerts.AlertSubType;

/**
 * Stand-in data shared by the analytics server and controller stand-ins (AnalyticsServer,
 * ControllerServer): the sample environment (adapter kinds, resource kinds, resources with their
 * parents, collectors, metric keys with their attribute key ids, thresholds, sample alerts, the
 * names of the parts of metric keys) read from a JSON file, the attribute kinds of each resource
 * kind (a metric key without its instances, in its groups) derived from it, and the time series of
 * every metric, generated from a few parameters per metric (base, amplitude, period, trend, noise,
 * seed) on a grid of the monitoring interval over the past weeks.
 * It also computes what the servers derive from the data: dynamic threshold bands, linear trends
 * and breach times. Its main writes the database rows of the same environment as SQL
 * (stubs/data/sample-environment.sql). The file is given by the system property
 * {@value #DATA_FILE_PROPERTY}, by default {@value #DEFAULT_DATA_FILE} under the working directory.
 */
public class SampleEnvironment {
    private static final Logger logger = Logger.getLogger(SampleEnvironment.class);

    /** The system property naming the data file. */
    public static final String DATA_FILE_PROPERTY = "alive.stubs.environment";

    /** The data file used when the property is not set, relative to the project root. */
    public static final String DEFAULT_DATA_FILE = "stubs/data/sample-environment.json";

    static final long HOUR = 3600000L;
    static final long DAY = 24 * HOUR;

    /** The kind of the status resources (parents of virtual machines) that tell the power state. */
    static final String KIND_ENTITY_STATUS = "VM Entity Status";

    /** How many standard deviations the dynamic threshold band reaches on each side of the mean. */
    private static final double DT_WIDTH = 2.0;

    /** How many days back the dynamic threshold band looks. */
    private static final int BAND_DAYS = 7;

    /** An adapter kind, with the version of its description. */
    static class AdapterKindDef {
        final int id;
        final String key;
        final String name;
        final int version;

        AdapterKindDef(int id, String key, String name, int version) {
            this.id = id;
            this.key = key;
            this.name = name;
            this.version = version;
        }
    }

    /** A resource kind with the keys of its identifiers; type 7 marks an adapter-instance kind. */
    static class Kind {
        final int id;
        final String key;
        final AdapterKindDef adapterKind;
        final String name;
        final String icon;
        /** The TYPE of the kind, null when the data gives none. */
        Integer type;
        final List<String> identifierKeys = new ArrayList<String>();

        Kind(int id, String key, AdapterKindDef adapterKind, String name, String icon) {
            this.id = id;
            this.key = key;
            this.adapterKind = adapterKind;
            this.name = name;
            this.icon = icon;
        }
    }

    /** A resource with its relations, load factor, power state, identifiers and properties. */
    static class Res {
        final int id;
        final String name;
        final Kind kind;
        final double load;
        final boolean poweredOn;
        final Integer collectorId;
        Integer credentialId;
        final Map<String, String> identifiers = new LinkedHashMap<String, String>();
        final Map<String, String> properties = new LinkedHashMap<String, String>();
        final List<Integer> parentIds = new ArrayList<Integer>();
        final List<Integer> childIds = new ArrayList<Integer>();

        Res(int id, String name, Kind kind, double load, boolean poweredOn, Integer collectorId) {
            this.id = id;
            this.name = name;
            this.kind = kind;
            this.load = load;
            this.poweredOn = poweredOn;
            this.collectorId = collectorId;
        }
    }

    /** A metric key with the parameters its time series is generated from. */
    static class Metric {
        final int id;
        final String key;
        final Set<String> kinds = new HashSet<String>();
        double base;
        double amplitude;
        double periodHours = 24;
        double noise;
        double trend;
        long seed;
        Double min;
        Double max;
        Double offValue;
        boolean round;
        boolean scaled;
        boolean property;
        boolean kpi;
        boolean rootCauseExcluded;
        String countKind;
        Integer alertLevel;
        boolean poweredOnly;
        boolean poweredOffOnly;
        String[] minus;
        /** Hard thresholds of the metric's attribute in the 'All Attributes' packages, by criticality message. */
        final Map<String, String> hardThresholds = new LinkedHashMap<String, String>();

        Metric(int id, String key) {
            this.id = id;
            this.key = key;
        }
    }

    /**
     * An attribute kind of a resource kind (a metric key without its instances) or a group of
     * them (a segment before the last), with the group it belongs to; the attribute kind of
     * several metrics is that of the first in attribute key id order.
     */
    static class AttributeKind {
        final int id;
        final Kind kind;
        final String key;
        final AttributeKind group;
        final Metric metric;

        AttributeKind(int id, Kind kind, String key, AttributeKind group, Metric metric) {
            this.id = id;
            this.kind = kind;
            this.key = key;
            this.group = group;
            this.metric = metric;
        }
    }

    /** A threshold of a metric: a fixed value or the value of another metric of the resource. */
    static class Threshold {
        final String key;
        final Double value;
        final String valueKey;
        final boolean upper;
        final String type;

        Threshold(String key, Double value, String valueKey, boolean upper, String type) {
            this.key = key;
            this.value = value;
            this.valueKey = valueKey;
            this.upper = upper;
            this.type = type;
        }
    }

    /** A collector. */
    static class CollectorDef {
        final int id;
        final String name;
        final int type;
        final boolean up;

        CollectorDef(int id, String name, int type, boolean up) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.up = up;
        }
    }

    /**
     * A sample alert on a resource: criticality level, subtype, metric, start (and cancel) hours
     * before the load of the data, text and, for a fault, the event its trigger alarm reports.
     */
    static class AlertDef {
        final int id;
        final int resourceId;
        final int level;
        final int subType;
        final String metricKey;
        final double hoursAgo;
        final Double cancelledHoursAgo;
        final String info;
        final JSONObject fault;

        AlertDef(JSONObject o) {
            id = o.getInt("id");
            resourceId = o.getInt("resource");
            level = o.getInt("level");
            subType = o.getInt("subType");
            metricKey = o.optString("metric", null);
            hoursAgo = o.getDouble("hoursAgo");
            cancelledHoursAgo = optDouble(o, "cancelledHoursAgo");
            info = o.getString("info");
            fault = o.optJSONObject("fault");
        }

        /** Returns whether the alert is active at the time, given the load time of the data. */
        boolean activeAt(long time, long origin) {
            return time >= origin - (long) (hoursAgo * HOUR) && (cancelledHoursAgo == null || time < origin - (long) (cancelledHoursAgo * HOUR));
        }
    }

    /** The dynamic threshold of a metric: mean and standard deviation per hour of the day. */
    static class Band {
        /** The hour (time / HOUR) in which the band was computed. */
        final long computedHour;
        final double[] mean = new double[24];
        final double[] sd = new double[24];

        Band(long computedHour) {
            this.computedHour = computedHour;
        }

        double lower(long time) {
            int h = hourOfDay(time);
            return mean[h] - DT_WIDTH * sd[h];
        }

        double upper(long time) {
            int h = hourOfDay(time);
            return mean[h] + DT_WIDTH * sd[h];
        }

        double mean(long time) {
            return mean[hourOfDay(time)];
        }
    }

    /** A straight line fitted to a series: value = intercept + slope * (time - t0), and the spread around it. */
    static class Line {
        final double slope;
        final double intercept;
        final long t0;
        final double residualSd;

        Line(double slope, double intercept, long t0, double residualSd) {
            this.slope = slope;
            this.intercept = intercept;
            this.t0 = t0;
            this.residualSd = residualSd;
        }

        double at(long time) {
            return intercept + slope * (time - t0);
        }
    }

    final long intervalMillis;
    final int historyDays;
    final int licensedVms;
    final int maxBreachDays;
    /** Trends count from this time (the load of the data, on the grid). */
    final long trendOrigin;
    final Map<String, AdapterKindDef> adapterKinds = new LinkedHashMap<String, AdapterKindDef>();
    final Map<String, Kind> kinds = new LinkedHashMap<String, Kind>();
    final Map<Integer, Res> resources = new LinkedHashMap<Integer, Res>();
    final Map<Integer, Metric> metricsById = new TreeMap<Integer, Metric>();
    final Map<String, Metric> metricsByKey = new HashMap<String, Metric>();
    final List<Threshold> thresholds = new ArrayList<Threshold>();
    final Map<Integer, CollectorDef> collectors = new LinkedHashMap<Integer, CollectorDef>();
    /** Credential kinds (with their fields and resource kinds) and credentials, as the file gives them. */
    final JSONArray credentialKinds;
    final JSONArray credentials;
    /** Localized names of the segments of metric keys (groups and attributes), by segment. */
    final Map<String, String> names = new HashMap<String, String>();
    /** The TYPE of attribute groups, by group key. */
    final Map<String, String> attributeGroupTypes = new HashMap<String, String>();
    /** Attribute groups by resource kind key and group path ("HostSystem/cpu"). */
    final Map<String, AttributeKind> attributeGroups = new LinkedHashMap<String, AttributeKind>();
    /** Attribute kinds by resource kind key and attribute path ("HostSystem/cpu|usage_average"). */
    final Map<String, AttributeKind> attributeKinds = new LinkedHashMap<String, AttributeKind>();
    final List<AlertDef> alerts = new ArrayList<AlertDef>();
    /** Symptoms of the fault alarms (each of its own type) and the administrative log rows, as the file gives them. */
    final JSONArray symptoms;
    final JSONArray adminLog;

    private final Map<Long, Band> bandCache = new ConcurrentHashMap<Long, Band>();

    /**
     * Reads the environment from the file named by the system property, or the default file.
     */
    public static SampleEnvironment load() throws IOException {
        return load(new File(System.getProperty(DATA_FILE_PROPERTY, DEFAULT_DATA_FILE)));
    }

    /**
     * Reads the environment from the given JSON file.
     */
    public static SampleEnvironment load(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        SampleEnvironment environment = new SampleEnvironment(new JSONObject(text));
        logger.info("Read the sample environment from " + file + ": " + environment.resources.size() + " resources, "
                + environment.metricsById.size() + " metric keys");
        return environment;
    }

    SampleEnvironment(JSONObject data) {
        intervalMillis = data.optLong("intervalMinutes", 5) * 60000L;
        historyDays = data.optInt("historyDays", 28);
        licensedVms = data.optInt("licensedVms", Integer.MAX_VALUE);
        maxBreachDays = data.optInt("maxBreachDays", 365);
        trendOrigin = now();

        JSONArray array = data.optJSONArray("collectors");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            collectors.put(o.getInt("id"), new CollectorDef(o.getInt("id"), o.getString("name"), o.optInt("type"), o.optBoolean("up", true)));
        }
        array = data.getJSONArray("adapterKinds");
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            adapterKinds.put(o.getString("key"), new AdapterKindDef(o.getInt("id"), o.getString("key"), o.optString("name", o.getString("key")),
                    o.getInt("version")));
        }
        array = data.getJSONArray("resourceKinds");
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            AdapterKindDef adapterKind = adapterKinds.get(o.getString("adapterKind"));
            if (adapterKind == null) {
                throw new IllegalArgumentException("Unknown adapter kind of resource kind " + o.getString("key"));
            }
            Kind kind = new Kind(o.getInt("id"), o.getString("key"), adapterKind, o.optString("name", o.getString("key")), o.optString("icon", null));
            kind.type = o.has("type") ? Integer.valueOf(o.getInt("type")) : null;
            JSONArray identifiers = o.optJSONArray("identifiers");
            for (int j = 0; identifiers != null && j < identifiers.length(); j++) {
                kind.identifierKeys.add(identifiers.getString(j));
            }
            kinds.put(kind.key, kind);
        }
        array = data.getJSONArray("resources");
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            Kind kind = kinds.get(o.getString("kind"));
            if (kind == null) {
                throw new IllegalArgumentException("Unknown kind of resource " + o.getInt("id"));
            }
            Res res = new Res(o.getInt("id"), o.getString("name"), kind, o.optDouble("load", 1.0), o.optBoolean("poweredOn", true),
                    o.has("collector") ? Integer.valueOf(o.getInt("collector")) : null);
            res.credentialId = o.has("credential") ? Integer.valueOf(o.getInt("credential")) : null;
            readStrings(o.optJSONObject("identifiers"), res.identifiers);
            readStrings(o.optJSONObject("properties"), res.properties);
            JSONArray parents = o.optJSONArray("parents");
            for (int j = 0; parents != null && j < parents.length(); j++) {
                res.parentIds.add(parents.getInt(j));
            }
            resources.put(res.id, res);
        }
        for (Res res : resources.values()) {
            for (Integer parentId : res.parentIds) {
                Res parent = resources.get(parentId);
                if (parent == null) {
                    throw new IllegalArgumentException("Unknown parent " + parentId + " of resource " + res.id);
                }
                parent.childIds.add(res.id);
            }
        }
        credentialKinds = data.optJSONArray("credentialKinds");
        credentials = data.optJSONArray("credentials");
        symptoms = data.optJSONArray("symptoms");
        adminLog = data.optJSONArray("adminLog");
        array = data.getJSONArray("metrics");
        for (int i = 0; i < array.length(); i++) {
            readMetricGroup(array.getJSONObject(i));
        }
        readStrings(data.optJSONObject("names"), names);
        readStrings(data.optJSONObject("attributeGroupTypes"), attributeGroupTypes);
        for (Kind kind : kinds.values()) {
            for (Metric m : metricsById.values()) {
                if (m.kinds.contains(kind.key)) {
                    addAttributeKind(kind, m);
                }
            }
        }
        array = data.optJSONArray("thresholds");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            thresholds.add(new Threshold(o.getString("key"), o.has("threshold") ? Double.valueOf(o.getDouble("threshold")) : null,
                    o.optString("thresholdKey", null), o.optBoolean("upper", true), o.optString("type", "capacity")));
        }
        array = data.optJSONArray("alerts");
        for (int i = 0; array != null && i < array.length(); i++) {
            AlertDef alert = new AlertDef(array.getJSONObject(i));
            if (resource(alert.resourceId) == null || (alert.metricKey != null && !metricsByKey.containsKey(alert.metricKey))) {
                throw new IllegalArgumentException("Unknown resource or metric of alert " + alert.id);
            }
            alerts.add(alert);
        }
    }

    private static void readStrings(JSONObject o, Map<String, String> target) {
        if (o != null) {
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                target.put(key, o.get(key).toString());
            }
        }
    }

    private void readMetricGroup(JSONObject group) {
        JSONObject keys = group.getJSONObject("keys");
        Iterator<String> it = keys.keys();
        while (it.hasNext()) {
            String key = it.next();
            Object entry = keys.get(key);
            JSONObject params = new JSONObject();
            for (String name : JSONObject.getNames(group)) {
                if (!"keys".equals(name)) {
                    params.put(name, group.get(name));
                }
            }
            if (entry instanceof JSONObject) {
                JSONObject own = (JSONObject) entry;
                for (String name : JSONObject.getNames(own)) {
                    params.put(name, own.get(name));
                }
            } else {
                params.put("id", entry);
            }
            Metric m = new Metric(params.getInt("id"), key);
            JSONArray kindArray = params.optJSONArray("kinds");
            for (int j = 0; kindArray != null && j < kindArray.length(); j++) {
                m.kinds.add(kindArray.getString(j));
            }
            m.base = params.optDouble("base", 0);
            m.amplitude = params.optDouble("amplitude", 0);
            m.periodHours = params.optDouble("period", 24);
            m.noise = params.optDouble("noise", 0);
            m.trend = params.optDouble("trend", 0);
            m.seed = params.optLong("seed", m.id);
            m.min = optDouble(params, "min");
            m.max = optDouble(params, "max");
            m.offValue = optDouble(params, "offValue");
            m.round = params.optBoolean("round", false);
            m.scaled = params.optBoolean("scaled", false);
            m.property = params.optBoolean("property", false);
            m.kpi = params.optBoolean("kpi", false);
            m.rootCauseExcluded = params.optBoolean("rootCauseExcluded", false);
            m.countKind = params.optString("count", null);
            m.alertLevel = params.has("alertLevel") ? Integer.valueOf(params.getInt("alertLevel")) : null;
            m.poweredOnly = params.optBoolean("poweredOnly", false);
            m.poweredOffOnly = params.optBoolean("poweredOffOnly", false);
            readStrings(params.optJSONObject("hardThresholds"), m.hardThresholds);
            JSONArray minus = params.optJSONArray("minus");
            if (minus != null) {
                m.minus = new String[] {minus.getString(0), minus.getString(1)};
            }
            if (metricsById.containsKey(m.id) || metricsByKey.containsKey(m.key)) {
                throw new IllegalArgumentException("Metric " + m.key + " or its id " + m.id + " is given twice");
            }
            metricsById.put(m.id, m);
            metricsByKey.put(m.key, m);
        }
    }

    /** Adds the attribute kind of the metric to the resource kind, with its groups, unless it has it. */
    private void addAttributeKind(Kind kind, Metric m) {
        String path = MetricKey.parseMetricKey(m.key).getAttribute();
        if (attributeKinds.containsKey(kind.key + "/" + path)) {
            return;
        }
        String[] segments = path.split("\\|");
        AttributeKind group = null;
        for (int i = 0; i < segments.length - 1; i++) {
            String groupPath = kind.key + "/" + StringUtils.join(segments, '|', 0, i + 1);
            AttributeKind g = attributeGroups.get(groupPath);
            if (g == null) {
                g = new AttributeKind(attributeGroups.size() + 1, kind, segments[i], group, null);
                attributeGroups.put(groupPath, g);
            }
            group = g;
        }
        attributeKinds.put(kind.key + "/" + path, new AttributeKind(attributeKinds.size() + 1, kind, segments[segments.length - 1], group, m));
    }

    /** Returns the attribute kind of a metric of a resource kind, null when the kind lacks the metric. */
    AttributeKind attributeKind(Kind kind, Metric m) {
        return attributeKinds.get(kind.key + "/" + MetricKey.parseMetricKey(m.key).getAttribute());
    }

    private static Double optDouble(JSONObject o, String name) {
        if (!o.has(name) || o.isNull(name)) {
            return null;
        }
        return Double.valueOf(o.getDouble(name));
    }

    // ------------------------------------------------------------------ inventory

    /** Returns the resource with the given id, null when unknown. */
    Res resource(Integer id) {
        return id == null ? null : resources.get(id);
    }

    /** Returns whether a resource is an adapter instance (its kind key ends with "Adapter Instance"). */
    static boolean isAdapterInstance(Res res) {
        return res.kind.key.endsWith("Adapter Instance");
    }

    /** Returns the distinct resources below a resource (above it when up), nearest first. */
    Set<Res> descendants(Res res, boolean up) {
        Set<Res> result = new LinkedHashSet<Res>();
        List<Res> level = Collections.singletonList(res);
        while (!level.isEmpty()) {
            List<Res> next = new ArrayList<Res>();
            for (Res r : level) {
                for (Integer childId : up ? r.parentIds : r.childIds) {
                    Res child = resources.get(childId);
                    if (result.add(child)) {
                        next.add(child);
                    }
                }
            }
            level = next;
        }
        return result;
    }

    /**
     * Returns the resources an adapter instance collects: the resources below it, the resources of
     * kind "VM Entity Status" above those, and the World resources.
     */
    Set<Res> collectedResources(Res instance) {
        Set<Res> result = new LinkedHashSet<Res>(descendants(instance, false));
        for (Res res : new ArrayList<Res>(result)) {
            for (Integer parentId : res.parentIds) {
                Res parent = resources.get(parentId);
                if (KIND_ENTITY_STATUS.equals(parent.kind.key)) {
                    result.add(parent);
                }
            }
        }
        for (Res res : resources.values()) {
            if (res.parentIds.isEmpty() && res.childIds.contains(instance.id)) {
                result.add(res);
            }
        }
        return result;
    }

    // ------------------------------------------------------------------ metrics

    /** Returns whether the resource has the metric. */
    boolean hasMetric(Res res, Metric m) {
        if (!m.kinds.contains(res.kind.key)) {
            return false;
        }
        return !m.property || res.properties.containsKey(m.key);
    }

    /** Returns the metrics of a resource in attribute key id order. */
    List<Metric> metricsOf(Res res) {
        List<Metric> result = new ArrayList<Metric>();
        for (Metric m : metricsById.values()) {
            if (hasMetric(res, m)) {
                result.add(m);
            }
        }
        return result;
    }

    /** Returns the time of the latest point: now, down to the monitoring interval. */
    long now() {
        long t = System.currentTimeMillis();
        return t - t % intervalMillis;
    }

    /** Returns the time of the first point of the history that ends at the given latest point. */
    long historyStart(long now) {
        return now - historyDays * DAY;
    }

    /**
     * Returns the value of a metric of a resource at a point of the grid; NaN for a property.
     */
    double value(Res res, Metric m, long time) {
        if (m.property) {
            return Double.NaN;
        }
        if (!res.poweredOn && m.offValue != null) {
            return m.offValue.doubleValue();
        }
        double v;
        if (m.countKind != null) {
            v = 0;
            // below the resource, and above it (the VMs and hosts of a datastore)
            Set<Res> related = descendants(res, false);
            related.addAll(descendants(res, true));
            for (Res d : related) {
                if (d.kind.key.equals(m.countKind) && (!m.poweredOnly || d.poweredOn) && (!m.poweredOffOnly || !d.poweredOn)) {
                    v++;
                }
            }
            return v;
        }
        if (m.alertLevel != null) {
            v = 0;
            for (AlertDef alert : alerts) {
                if (alert.resourceId == res.id && alert.level == m.alertLevel.intValue() && alert.activeAt(time, trendOrigin)) {
                    v++;
                }
            }
            return v;
        }
        if (m.minus != null) {
            Metric a = metricsByKey.get(m.minus[0]);
            Metric b = metricsByKey.get(m.minus[1]);
            return value(res, a, time) - value(res, b, time);
        }
        long periodMillis = (long) (m.periodHours * HOUR);
        v = m.base;
        if (m.amplitude != 0 && periodMillis > 0) {
            double phase = 2 * Math.PI * unit(mix(m.seed, res.id, -1L));
            v += m.amplitude * Math.sin(2 * Math.PI * (time % periodMillis) / periodMillis + phase);
        }
        v += m.trend * (time - trendOrigin) / (double) DAY;
        if (m.noise != 0) {
            v += m.noise * (2 * unit(mix(m.seed, res.id, time / intervalMillis)) - 1);
        }
        if (m.scaled) {
            v *= res.load;
        }
        if (m.min != null && v < m.min.doubleValue()) {
            v = m.min.doubleValue();
        }
        if (m.max != null && v > m.max.doubleValue()) {
            v = m.max.doubleValue();
        }
        return m.round ? Math.rint(v) : v;
    }

    private static long mix(long seed, long resourceId, long index) {
        long z = seed * 0x9E3779B97F4A7C15L + resourceId * 0xBF58476D1CE4E5B9L + index * 0x94D049BB133111EBL;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }

    private static double unit(long hash) {
        return (hash >>> 11) * 0x1.0p-53;
    }

    static int hourOfDay(long time) {
        return (int) ((time % DAY) / HOUR);
    }

    /**
     * Returns the points of a metric from start to end (both included), cut to the history; a start
     * of 0 or less means the start of the history, an end of 0 or less means now. A property has no
     * points.
     */
    DataPointList series(Res res, Metric m, long start, long end) {
        long now = now();
        long from = start <= 0 ? historyStart(now) : Math.max(start, historyStart(now));
        long to = end <= 0 ? now : Math.min(end, now);
        long first = from % intervalMillis == 0 ? from : from - from % intervalMillis + intervalMillis;
        if (m.property || first > to) {
            return new DataPointList(new long[0], new double[0]);
        }
        int count = (int) ((to - first) / intervalMillis) + 1;
        long[] times = new long[count];
        double[] values = new double[count];
        for (int i = 0; i < count; i++) {
            times[i] = first + i * intervalMillis;
            values[i] = value(res, m, times[i]);
        }
        return new DataPointList(times, values);
    }

    /**
     * Returns the time of the point at or before the given time (now when the time is 0 or less or
     * later than now), or null when that lies before the history.
     */
    Long pointTime(long time) {
        long now = now();
        long t = time <= 0 || time > now ? now : time - time % intervalMillis;
        return t < historyStart(now) ? null : Long.valueOf(t);
    }

    /**
     * Returns the dynamic threshold of a metric: the mean and spread of its values per hour of the
     * day over the past week, computed again every hour.
     */
    Band band(Res res, Metric m) {
        long now = now();
        long key = ((long) res.id << 32) | (m.id & 0xFFFFFFFFL);
        Band cached = bandCache.get(key);
        if (cached != null && cached.computedHour == now / HOUR) {
            return cached;
        }
        Band band = new Band(now / HOUR);
        double[] sum = new double[24];
        double[] sumSq = new double[24];
        int[] count = new int[24];
        DataPointList points = series(res, m, now - BAND_DAYS * DAY, now);
        for (int i = 0; i < points.length(); i++) {
            int h = hourOfDay(points.getTimeStamps()[i]);
            double v = points.getValues()[i];
            sum[h] += v;
            sumSq[h] += v * v;
            count[h]++;
        }
        for (int h = 0; h < 24; h++) {
            if (count[h] > 0) {
                band.mean[h] = sum[h] / count[h];
                band.sd[h] = Math.sqrt(Math.max(0, sumSq[h] / count[h] - band.mean[h] * band.mean[h]));
            }
        }
        bandCache.put(key, band);
        return band;
    }

    /**
     * Fits a straight line to the points by least squares; null for fewer than two points.
     */
    static Line fit(long[] times, double[] values) {
        int n = times.length;
        if (n < 2) {
            return null;
        }
        long t0 = times[0];
        double sx = 0, sy = 0, sxx = 0, sxy = 0;
        for (int i = 0; i < n; i++) {
            double x = times[i] - t0;
            sx += x;
            sy += values[i];
            sxx += x * x;
            sxy += x * values[i];
        }
        double denominator = n * sxx - sx * sx;
        double slope = denominator == 0 ? 0 : (n * sxy - sx * sy) / denominator;
        double intercept = (sy - slope * sx) / n;
        double ss = 0;
        for (int i = 0; i < n; i++) {
            double r = values[i] - (intercept + slope * (times[i] - t0));
            ss += r * r;
        }
        return new Line(slope, intercept, t0, Math.sqrt(ss / n));
    }

    /**
     * Returns when the trend of a metric over its history reaches the threshold (from below for an
     * upper threshold, from above otherwise): now when it already has, null when it does not within
     * maxBreachDays.
     */
    Long breachTime(Res res, Metric m, double threshold, boolean upper) {
        DataPointList points = series(res, m, 0, 0);
        Line line = fit(points.getTimeStamps(), points.getValues());
        if (line == null) {
            return null;
        }
        long now = now();
        double current = line.at(now);
        if (upper ? current >= threshold : current <= threshold) {
            return Long.valueOf(now);
        }
        if (upper ? line.slope <= 0 : line.slope >= 0) {
            return null;
        }
        double t = line.t0 + (threshold - line.intercept) / line.slope;
        if (t > now + (double) maxBreachDays * DAY) {
            return null;
        }
        return Long.valueOf((long) t);
    }

    /**
     * Returns the breach times of the thresholds of the given type that apply to the resource,
     * keyed by attribute key id; thresholds that are not reached are left out.
     */
    Map<Integer, Long> breachTimes(Res res, String type) {
        Map<Integer, Long> result = new LinkedHashMap<Integer, Long>();
        for (Threshold threshold : thresholds) {
            Metric m = metricsByKey.get(threshold.key);
            if (!type.equals(threshold.type) || m == null || !hasMetric(res, m)) {
                continue;
            }
            double limit;
            if (threshold.value != null) {
                limit = threshold.value.doubleValue();
            } else {
                Metric limitMetric = metricsByKey.get(threshold.valueKey);
                if (limitMetric == null || !hasMetric(res, limitMetric)) {
                    continue;
                }
                limit = value(res, limitMetric, now());
            }
            Long time = breachTime(res, m, limit, threshold.upper);
            if (time != null) {
                result.put(m.id, time);
            }
        }
        return result;
    }

    /**
     * Returns the earliest of the breach times of the thresholds of the given type that apply to
     * the resource, null when none is reached.
     */
    Long earliestBreachTime(Res res, String type) {
        Long earliest = null;
        for (Long time : breachTimes(res, type).values()) {
            if (earliest == null || time.longValue() < earliest.longValue()) {
                earliest = time;
            }
        }
        return earliest;
    }

    // ------------------------------------------------------------------ SQL

    /**
     * Writes the database rows of the environment as SQL: collectors, adapter and resource kinds
     * with their localized names and identifier kinds, resources with identifiers, relations,
     * adapter instance maps and tags, the sample alerts with their alarms, symptoms and health
     * history, the administrative log, attribute keys, the attribute kinds of each
     * resource kind in their groups with their localized names, an 'All Attributes' package per
     * resource kind (its default, set on each resource of the kind) holding every attribute kind
     * with its hard thresholds, and the attribute keys of each resource with their attribute kinds.
     */
    void writeSql(PrintWriter out) {
        out.println("-- Database rows of the sample environment of the analytics and controller stand-ins.");
        out.println("-- Generated from stubs/data/sample-environment.json by com.galvarex.alive.stubs.SampleEnvironment; do not edit by hand.");
        out.println("-- Load after the schema (src/main/resources/db/alive-*.sql) into the main database.");
        out.println();
        for (CollectorDef c : collectors.values()) {
            out.println("INSERT INTO Collector (COLL_ID, NAME, TYPE) VALUES (" + c.id + ", " + quote(c.name) + ", " + c.type
                    + ") ON CONFLICT (COLL_ID) DO NOTHING;");
        }
        out.println();
        int nameId = 0;
        Map<Kind, Integer> packageIds = new LinkedHashMap<Kind, Integer>();
        for (Kind kind : kinds.values()) {
            packageIds.put(kind, packageIds.size() + 1);
        }
        for (AdapterKindDef ak : adapterKinds.values()) {
            nameId++;
            out.println("INSERT INTO AdapterKind (ADAPTER_KIND_ID, ADAPTER_KEY, NAME_ID, VERSION_NUM) VALUES (" + ak.id + ", " + quote(ak.key)
                    + ", " + nameId + ", " + ak.version + ");");
            writeName(out, nameId, ak.id, ak.name);
        }
        out.println();
        for (Kind kind : kinds.values()) {
            nameId++;
            out.println("INSERT INTO ResourceKind (RESKND_ID, RESKND_KEY, ADAPTER_KIND_ID, NAME_ID, TYPE, ICON, SHOW_TAG, DT_ENABLED, DYNAMIC, ATTRPKG_ID) VALUES ("
                    + kind.id + ", " + quote(kind.key) + ", " + kind.adapterKind.id + ", " + nameId + ", " + orNull(kind.type) + ", " + quote(kind.icon)
                    + ", true, true, false, " + packageIds.get(kind) + ");");
            writeName(out, nameId, kind.adapterKind.id, kind.name);
        }
        out.println();
        // Every identifier of the sample is a string
        out.println("INSERT INTO DataType (DATATYPE_ID, NAME) VALUES (1, 'string');");
        int identId = 0;
        Map<String, Integer> identIds = new HashMap<String, Integer>();
        for (Kind kind : kinds.values()) {
            int order = 0;
            for (String identKey : kind.identifierKeys) {
                identId++;
                nameId++;
                identIds.put(kind.key + "/" + identKey, identId);
                out.println("INSERT INTO ResourceKindIdent (RKIDENT_ID, RKIDENT_KEY, RESKND_ID, ADAPTER_KIND_ID, NAME_ID, DATATYPE_ID, REQUIRED, DISPLAY_ORDER) VALUES ("
                        + identId + ", " + quote(identKey) + ", " + kind.id + ", " + kind.adapterKind.id + ", " + nameId + ", 1, true, " + (order++) + ");");
                writeName(out, nameId, kind.adapterKind.id, identKey);
            }
        }
        out.println();
        nameId = writeCredentials(out, nameId);
        int monitoringMinutes = (int) (intervalMillis / 60000L);
        for (Res res : resources.values()) {
            // An adapter instance has the type of its kind, as the code gives the instances it saves
            out.println("INSERT INTO AliveResource (RESOURCE_ID, NAME, RESKND_ID, COLLECTOR_ID, CRED_ID, TYPE, DT_ENABLED, MONITORING_INTERVAL, EARLY_WARNING_ALERT_ENABLED, ATTRPKG_ID) VALUES ("
                    + res.id + ", " + quote(res.name) + ", " + res.kind.id + ", " + orNull(res.collectorId) + ", " + orNull(res.credentialId) + ", "
                    + (isAdapterInstance(res) ? orNull(res.kind.type) : "NULL") + ", true, " + monitoringMinutes + ", false, " + packageIds.get(res.kind) + ");");
        }
        out.println();
        for (Res res : resources.values()) {
            for (Map.Entry<String, String> ident : res.identifiers.entrySet()) {
                Integer id = identIds.get(res.kind.key + "/" + ident.getKey());
                if (id == null) {
                    throw new IllegalArgumentException("Resource " + res.id + " has identifier " + ident.getKey() + " that its kind lacks");
                }
                out.println("INSERT INTO ResourceIdentifier (RESOURCE_ID, RKIDENT_ID, STRINGVAL) VALUES (" + res.id + ", " + id + ", "
                        + quote(ident.getValue()) + ");");
            }
        }
        out.println();
        for (Res res : resources.values()) {
            for (Integer childId : res.childIds) {
                out.println("INSERT INTO ResourceMap (PARENT_RESOURCE_ID, CHILD_RESOURCE_ID) VALUES (" + res.id + ", " + childId + ");");
            }
        }
        out.println();
        for (Res res : resources.values()) {
            if (isAdapterInstance(res)) {
                for (Res collected : collectedResources(res)) {
                    out.println("INSERT INTO AdapterResourceMap (PARENT_ID, CHILD_ID, STATE) VALUES (" + res.id + ", " + collected.id + ", 1);");
                }
            }
        }
        out.println();
        // each adapter instance tags itself and the resources it collects
        for (Res res : resources.values()) {
            if (isAdapterInstance(res)) {
                Set<Res> tagged = new LinkedHashSet<Res>(Collections.singleton(res));
                tagged.addAll(collectedResources(res));
                for (Res member : tagged) {
                    out.println("INSERT INTO ResourceTag (TAG_ID, RESOURCE_ID) VALUES (" + quote(res.kind.key + ":" + res.name) + ", " + member.id + ");");
                }
            }
        }
        out.println();
        writeAlerts(out);
        for (int i = 0; adminLog != null && i < adminLog.length(); i++) {
            JSONObject o = adminLog.getJSONObject(i);
            out.println("INSERT INTO AdminLog (ADMINLOG_ID, TIMESTAMP, DESCRIPTION) VALUES (" + (i + 1) + ", " + timeAgo(o.getDouble("hoursAgo")) + ", "
                    + quote(o.getString("description")) + ");");
        }
        out.println();
        for (Metric m : metricsById.values()) {
            out.println("INSERT INTO AttributeKey (ATTRKEY_ID, ATTR_KEY) VALUES (" + m.id + ", " + quote(m.key) + ");");
        }
        out.println();
        Map<String, Integer> segmentNameIds = new HashMap<String, Integer>();
        List<String> rows = new ArrayList<String>();
        for (AttributeKind g : attributeGroups.values()) {
            rows.add(g.id + ", " + quote(g.key) + ", " + g.kind.id + ", " + g.kind.adapterKind.id + ", " + (g.group != null ? g.group.id : null) + ", "
                    + segmentNameId(out, segmentNameIds, nameId, g) + ", " + attributeGroupTypes.get(g.key));
        }
        writeRows(out, "ResourceKindAttributeGroup (RESKINDATTRGRP_ID, RKATTRIBGROUP_KEY, RESKND_ID, ADAPTER_KIND_ID, PARENT_RESKINDATTRGRP_ID, NAME_ID, TYPE)",
                rows, 4);
        rows.clear();
        for (AttributeKind a : attributeKinds.values()) {
            rows.add(a.id + ", " + quote(a.key) + ", " + a.kind.id + ", " + a.kind.adapterKind.id + ", " + (a.group != null ? a.group.id : null) + ", "
                    + segmentNameId(out, segmentNameIds, nameId, a));
        }
        writeRows(out, "ResourceKindAttribute (RKATTRIB_ID, RKATTRIB_KEY, RESKND_ID, ADAPTER_KIND_ID, RESKINDATTRGRP_ID, NAME_ID)", rows, 4);
        out.println();
        for (Map.Entry<Kind, Integer> p : packageIds.entrySet()) {
            out.println("INSERT INTO AttributePackage (ATTRPKG_ID, NAME, RESKND_ID) VALUES (" + p.getValue() + ", 'All Attributes', " + p.getKey().id + ");");
        }
        rows.clear();
        for (AttributeKind a : attributeKinds.values()) {
            int kpi = a.metric.kpi ? 1 : 0;
            rows.add(a.id + ", " + packageIds.get(a.kind) + ", " + a.id + ", " + kpi + ", " + kpi + ", " + (a.metric.hardThresholds.isEmpty() ? 0 : 1));
            for (Map.Entry<String, String> t : a.metric.hardThresholds.entrySet()) {
                out.println("INSERT INTO AttributeHardThreshold (ATTRIB_ID, CriticalLevelId, CompareValue) SELECT " + a.id + ", CriticalLevelId, "
                        + Integer.parseInt(t.getValue()) + " FROM CriticalLevel WHERE Message = " + quote(t.getKey()) + ";");
            }
        }
        writeRows(out, "Attribute (ATTRIB_ID, ATTRPKG_ID, RKATTRIB_ID, UseDTLow, UseDTHigh, UseHardThreshold)", rows, 8);
        out.println();
        for (Res res : resources.values()) {
            rows.clear();
            for (Metric m : metricsOf(res)) {
                rows.add(res.id + ", " + m.id + ", " + attributeKind(res.kind, m).id);
            }
            writeRows(out, "ResourceAttributeKey (RESOURCE_ID, ATTRKEY_ID, RKATTRIB_ID)", rows, 8);
        }
        out.println();
        String[][] sequences = {
            {"AdapterKind", "ADAPTER_KIND_ID"},
            {"ResourceKind", "RESKND_ID"},
            {"ResourceKindIdent", "RKIDENT_ID"},
            {"DataType", "DATATYPE_ID"},
            {"CredentialKind", "CREDKIND_ID"},
            {"CredentialKindField", "CREDKINDFIELD_ID"},
            {"Credential", "CRED_ID"},
            {"AliveResource", "RESOURCE_ID"},
            {"AttributeKey", "ATTRKEY_ID"},
            {"ResourceKindAttributeGroup", "RESKINDATTRGRP_ID"},
            {"ResourceKindAttribute", "RKATTRIB_ID"},
            {"AttributePackage", "ATTRPKG_ID"},
            {"Attribute", "ATTRIB_ID"},
            {"Collector", "COLL_ID"},
            {"Alarm", "AlarmID"},
            {"FaultAlarmInfo", "FaultAlarmInfoID"},
            {"Alert", "AlertID"},
            {"AlertMap", "AlertMapID"},
            {"SymtomType", "SymTypeID"},
            {"Symtom", "SymtomID"},
            {"AdminLog", "ADMINLOG_ID"}
        };
        for (String[] sequence : sequences) {
            out.println("SELECT setval(pg_get_serial_sequence('" + sequence[0].toLowerCase() + "', '" + sequence[1].toLowerCase() + "'), (SELECT max("
                    + sequence[1] + ") FROM " + sequence[0] + "));");
        }
        out.flush();
    }

    /**
     * Writes the credential kinds with their named fields and resource kinds, and the credentials
     * with their field values, password fields encrypted as Encrypt stores them. Returns the last
     * name id used.
     */
    private int writeCredentials(PrintWriter out, int nameId) {
        int fieldId = 0;
        Map<String, Integer> fieldIds = new HashMap<String, Integer>();
        Set<String> passwordFields = new HashSet<String>();
        for (int i = 0; credentialKinds != null && i < credentialKinds.length(); i++) {
            JSONObject o = credentialKinds.getJSONObject(i);
            int adapterKindId = adapterKinds.get(o.getString("adapterKind")).id;
            out.println("INSERT INTO CredentialKind (CREDKIND_ID, ADAPTER_KIND_ID) VALUES (" + o.getInt("id") + ", " + adapterKindId + ");");
            JSONArray fields = o.getJSONArray("fields");
            for (int j = 0; j < fields.length(); j++) {
                JSONObject f = fields.getJSONObject(j);
                fieldIds.put(o.getInt("id") + "/" + f.getString("key"), ++fieldId);
                if (f.optBoolean("password")) {
                    passwordFields.add(o.getInt("id") + "/" + f.getString("key"));
                }
                out.println("INSERT INTO CredentialKindField (CREDKINDFIELD_ID, CREDKIND_ID, CREDKINDFIELD_KEY, PASSWORD, ADAPTER_KIND_ID, NAME_ID, DISPLAY_ORDER) VALUES ("
                        + fieldId + ", " + o.getInt("id") + ", " + quote(f.getString("key")) + ", " + f.optBoolean("password") + ", " + adapterKindId
                        + ", " + (++nameId) + ", " + j + ");");
                writeName(out, nameId, adapterKindId, f.getString("name"));
            }
            JSONArray resourceKinds = o.getJSONArray("resourceKinds");
            for (int j = 0; j < resourceKinds.length(); j++) {
                out.println("INSERT INTO ResourceKindCredMap (RESKND_ID, CREDKIND_ID) VALUES (" + kinds.get(resourceKinds.getString(j)).id + ", "
                        + o.getInt("id") + ");");
            }
        }
        for (int i = 0; credentials != null && i < credentials.length(); i++) {
            JSONObject o = credentials.getJSONObject(i);
            out.println("INSERT INTO Credential (CRED_ID, NAME, CREDKIND_ID) VALUES (" + o.getInt("id") + ", " + quote(o.getString("name")) + ", "
                    + o.getInt("kind") + ");");
            Map<String, String> values = new LinkedHashMap<String, String>();
            readStrings(o.getJSONObject("fields"), values);
            for (Map.Entry<String, String> value : values.entrySet()) {
                String field = o.getInt("kind") + "/" + value.getKey();
                out.println("INSERT INTO CredentialField (CRED_ID, CREDKINDFIELD_ID, STRINGVAL) VALUES (" + o.getInt("id") + ", " + fieldIds.get(field)
                        + ", " + quote(passwordFields.contains(field) ? Encrypt.encrypt(value.getValue()) : value.getValue()) + ");");
            }
        }
        out.println();
        return nameId;
    }

    /**
     * Returns the name id of the key of an attribute kind or group in its adapter kind: the one
     * given before to the same key, or else the next id after the last given (or after lastId),
     * whose name (from the data's names, else the key) it writes.
     */
    private int segmentNameId(PrintWriter out, Map<String, Integer> segmentNameIds, int lastId, AttributeKind a) {
        String segment = a.kind.adapterKind.id + "/" + a.key;
        Integer id = segmentNameIds.get(segment);
        if (id == null) {
            id = Integer.valueOf(lastId + segmentNameIds.size() + 1);
            segmentNameIds.put(segment, id);
            writeName(out, id.intValue(), a.kind.adapterKind.id, names.containsKey(a.key) ? names.get(a.key) : a.key);
        }
        return id.intValue();
    }

    /**
     * Writes the rows (each the values inside its parentheses) as one INSERT into the table (given
     * with its columns), perLine rows to a line; nothing for no rows.
     */
    private static void writeRows(PrintWriter out, String table, List<String> rows, int perLine) {
        for (int i = 0; i < rows.size(); i++) {
            out.print((i == 0 ? "INSERT INTO " + table + " VALUES" : "") + (i % perLine == 0 ? "\n    " : " ") + "(" + rows.get(i) + ")"
                    + (i < rows.size() - 1 ? "," : ";\n"));
        }
    }

    /**
     * Writes the sample alerts, their times counted back from the load of the rows: a fault alert
     * gets its trigger alarm with the fault's event and symptom (the symptoms are written first,
     * each with its type and the type's localized reason), the others stand alone. Each alert's
     * health history holds the health badge of its resource's parents and children that have one,
     * at the alert's start as the model gives it when the rows are written.
     */
    private void writeAlerts(PrintWriter out) {
        for (int i = 0; symptoms != null && i < symptoms.length(); i++) {
            JSONObject o = symptoms.getJSONObject(i);
            int id = o.getInt("id");
            out.println("INSERT INTO UILocalizedWord (DescriptionNameID, Reason) VALUES (" + id + ", " + quote(o.getString("reason")) + ");");
            out.println("INSERT INTO SymtomType (SymTypeID, Classification, SubClassification, DescriptionNameID, Icon) VALUES (" + id + ", "
                    + o.getInt("classification") + ", " + o.getInt("subClassification") + ", " + id + ", " + quote(o.optString("icon", null)) + ");");
            out.println("INSERT INTO Symtom (SymtomID, SymTypeID, ATTRKEY_ID) VALUES (" + id + ", " + id + ", " + metricsByKey.get(o.getString("metric")).id
                    + ");");
        }
        Metric health = metricsByKey.get(BadgeMetricEnum.HEALTH.metricKey);
        for (AlertDef a : alerts) {
            String start = timeAgo(a.hoursAgo);
            String cancel = a.cancelledHoursAgo != null ? timeAgo(a.cancelledHoursAgo.doubleValue()) : "NULL";
            String attrKeyId = a.metricKey != null ? String.valueOf(metricsByKey.get(a.metricKey).id) : "NULL";
            out.println("INSERT INTO Alert (AlertID, RESOURCE_ID, ATTRKEY_ID, StartTimeUTC, UpdateTimeUTC, CancelTimeUTC, AlertLevel, ControlState, Type, "
                    + "SubType, Info, HealthHistoryID) VALUES (" + a.id + ", " + a.resourceId + ", " + attrKeyId + ", " + start + ", " + start + ", "
                    + cancel + ", " + a.level + ", " + CommonConstants.AlertStateEnum.ALERT_STATE_OPEN.getState() + ", "
                    + AlertSubType.fromId(Integer.valueOf(a.subType)).getAlertType().getTypeId() + ", " + a.subType + ", " + quote(a.info) + ", "
                    + a.id + ");");
            long startPoint = trendOrigin - (long) (a.hoursAgo * HOUR);
            startPoint -= startPoint % intervalMillis;
            Res res = resource(a.resourceId);
            List<Integer> related = new ArrayList<Integer>(res.parentIds);
            related.addAll(res.childIds);
            for (int i = 0; i < related.size(); i++) {
                Res r = resource(related.get(i));
                if (hasMetric(r, health)) {
                    out.println("INSERT INTO ResourceHealthHistoryRow (HealthHistoryID, PARENT_RESOURCE_ID, CHILD_RESOURCE_ID, health) VALUES (" + a.id
                            + ", " + (i < res.parentIds.size() ? r.id + ", NULL" : "NULL, " + r.id) + ", " + (int) value(r, health, startPoint) + ");");
                }
            }
            if (a.fault != null) {
                int symptomId = a.fault.getInt("symptom");
                out.println("INSERT INTO Alarm (AlarmID, RESOURCE_ID, ATTRKEY_ID, SymtomID, StartTimeUTC, UpdateTimeUTC, CancelTimeUTC, AlarmLevel, "
                        + "MessageInfo) VALUES (" + a.id + ", " + a.resourceId + ", " + attrKeyId + ", " + symptomId + ", " + start + ", " + start + ", "
                        + cancel + ", " + a.level + ", " + quote(a.fault.getString("event")) + ");");
                out.println("INSERT INTO FaultAlarmInfo (FaultAlarmInfoID, AlarmID, EventSource, EventObjName, EventName, EventStatus) VALUES ("
                        + a.id + ", " + a.id + ", " + quote(a.fault.getString("source")) + ", " + quote(res.name) + ", "
                        + quote(a.fault.getString("event")) + ", " + quote(a.fault.getString("status")) + ");");
                out.println("INSERT INTO AlertMap (AlertMapID, AlertID, AlarmID, SymptomID, IsTrigger) VALUES (" + a.id + ", " + a.id + ", " + a.id + ", "
                        + symptomId + ", 1);");
            }
        }
        out.println();
    }

    /** The SQL of the time, in milliseconds, the given hours before the load of the rows. */
    private static String timeAgo(double hours) {
        return "(extract(epoch from now()) * 1000)::bigint - " + (long) (hours * HOUR);
    }

    private static void writeName(PrintWriter out, int nameId, int adapterKindId, String name) {
        out.println("INSERT INTO Localized_Name (NAME_ID, ADAPTER_KIND_ID, LANG_ID, NAME) SELECT " + nameId + ", " + adapterKindId
                + ", LANG_ID, " + quote(name) + " FROM Language WHERE LANG_CODE = 'en';");
    }

    private static String orNull(Integer value) {
        return value == null ? "NULL" : value.toString();
    }

    private static String quote(String value) {
        return value == null ? "NULL" : "'" + value.replace("'", "''") + "'";
    }

    /**
     * Writes the SQL of the environment (read as load() reads it) to standard output, or to the file
     * given as the first argument.
     */
    public static void main(String[] args) throws IOException {
        SampleEnvironment environment = load();
        if (System.getProperty(Encrypt.KEY_FILE_PROPERTY) == null && System.getProperty("ALIVE_BASE") == null) {
            Encrypt.init(new File("home/base/user/conf/encrypt.key"));
        }
        PrintWriter out = args.length > 0 ? new PrintWriter(args[0], "UTF-8") : new PrintWriter(System.out);
        environment.writeSql(out);
        if (args.length > 0) {
            out.close();
        }
    }

    /** Returns the given ids as a set, empty for null. */
    static Set<Integer> toSet(Collection<Integer> ids) {
        return ids == null ? new HashSet<Integer>() : new LinkedHashSet<Integer>(ids);
    }
}
