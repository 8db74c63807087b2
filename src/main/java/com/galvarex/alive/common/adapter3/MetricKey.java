package com.galvarex.alive.common.adapter3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A metric key as a path of segments, written "group:instance|group|attribute". Each segment has a
 * name and an optional instance; for example "datastore:12|used" has the segments
 * ("datastore", "12") and ("used", none).
 */
public class MetricKey implements Serializable {

    private static final long serialVersionUID = 6482903372940151270L;

    /** Separates the segments of a key. */
    public static final String SEGMENT_SEPARATOR = "|";

    /** Separates the name of a segment from its instance. */
    public static final String INSTANCE_SEPARATOR = ":";

    /**
     * One segment of the path: a name and an optional instance.
     */
    private static class Segment implements Serializable {
        private static final long serialVersionUID = -2719384466032011782L;

        private final String name;
        private final String instance;

        Segment(String name, String instance) {
            this.name = name;
            this.instance = instance;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Segment)) {
                return false;
            }
            Segment other = (Segment) obj;
            return (name == null ? other.name == null : name.equals(other.name))
                    && (instance == null ? other.instance == null : instance.equals(other.instance));
        }

        @Override
        public int hashCode() {
            return 31 * (name == null ? 0 : name.hashCode()) + (instance == null ? 0 : instance.hashCode());
        }

        @Override
        public String toString() {
            return instance == null ? name : name + INSTANCE_SEPARATOR + instance;
        }
    }

    private final List<Segment> segments = new ArrayList<Segment>();

    /**
     * Creates an empty key.
     */
    public MetricKey() {
    }

    /**
     * Creates a copy of the given key; later additions to either key do not affect the other.
     */
    public MetricKey(MetricKey other) {
        if (other != null) {
            segments.addAll(other.segments);
        }
    }

    /**
     * Parses a key written as segments separated by "|", each segment optionally followed by ":"
     * and an instance name. A null key gives an empty key.
     */
    public static MetricKey parseMetricKey(String key) {
        MetricKey result = new MetricKey();
        if (key == null) {
            return result;
        }
        int start = 0;
        while (start <= key.length()) {
            int end = key.indexOf(SEGMENT_SEPARATOR, start);
            if (end < 0) {
                end = key.length();
            }
            String part = key.substring(start, end);
            int colon = part.indexOf(INSTANCE_SEPARATOR);
            if (colon >= 0) {
                result.add(part.substring(0, colon), part.substring(colon + 1));
            } else {
                result.add(part);
            }
            start = end + 1;
        }
        return result;
    }

    /**
     * Combines the instances of a parsed key with the localized names of a localized path. Each
     * segment takes its name from the localized key at the same position, when there is one, and
     * keeps its own instance; for example "disk:vmhba1|read_average" with the localized path
     * "Disk|Read Rate" gives "Disk:vmhba1|Read Rate".
     */
    public static MetricKey Localize(MetricKey metricKey, MetricKey localizedKey) {
        MetricKey result = new MetricKey();
        int localizedCount = localizedKey != null ? localizedKey.segments.size() : 0;
        for (int i = 0; i < metricKey.segments.size(); i++) {
            Segment segment = metricKey.segments.get(i);
            String name = segment.name;
            if (i < localizedCount && localizedKey.segments.get(i).name != null) {
                name = localizedKey.segments.get(i).name;
            }
            result.add(name, segment.instance);
        }
        return result;
    }

    /**
     * Appends a segment without an instance.
     */
    public void add(String name) {
        segments.add(new Segment(name, null));
    }

    /**
     * Appends a segment with an instance, written "name:instance".
     */
    public void add(String name, String instance) {
        segments.add(new Segment(name, instance));
    }

    /**
     * Returns the whole key with its instances, for example "datastore:12|used".
     */
    public String getMetric() {
        return join(true);
    }

    /**
     * Returns the key without its instances, for example "datastore|used" for
     * "datastore:12|used", so that the keys of all instances of one attribute are equal.
     */
    public String getAttribute() {
        return join(false);
    }

    /**
     * Joins the segments with "|", each written with its instance or as its name alone.
     */
    private String join(boolean withInstances) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < segments.size(); i++) {
            if (i > 0) {
                sb.append(SEGMENT_SEPARATOR);
            }
            Segment segment = segments.get(i);
            sb.append(withInstances ? segment.toString() : segment.name);
        }
        return sb.toString();
    }

    /**
     * Returns the name of the last segment, the metric's own name without its groups; null for an
     * empty key.
     */
    public String getMetricName() {
        return segments.isEmpty() ? null : segments.get(segments.size() - 1).name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof MetricKey && segments.equals(((MetricKey) obj).segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    /**
     * Same as {@link #getMetric()}.
     */
    @Override
    public String toString() {
        return getMetric();
    }
}
