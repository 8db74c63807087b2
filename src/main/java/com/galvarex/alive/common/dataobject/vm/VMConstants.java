package com.galvarex.alive.common.dataobject.vm;

/**
 * Metric keys of the badges shared by the web services and the analytics server. Badge metrics
 * live in the "badge" attribute group, so each key is "badge|" + the badge's name; the keys are
 * matched against the attribute keys stored in the database (AttributeKey.ATTR_KEY).
 */
public class VMConstants {

    /**
     * The private constructor means the class only holds the nested enums.
     */
    private VMConstants() {
    }

    /**
     * The badge metrics. isCiqMetric tells that the badge is computed by the capacity adapter
     * (adapter kind "CIQAdapter") rather than by the virtualisation manager's adapter ("VMWARE"):
     * the capacity and planning badges, and the time remaining computed by it. Time remaining
     * exists twice: computed by the capacity adapter (TIME_REMAINING_CAPIQ) and by the standard
     * method (TIME_REMAINING_STANDARD); one of the two is used, as set in the web settings.
     */
    public enum BadgeMetricEnum {
        HEALTH("badge|health", false),
        WORKLOAD("badge|workload", false),
        ANOMALY("badge|anomaly", false),
        FAULT("badge|fault", false),
        RISK("badge|risk", false),
        /**
         * This key has no suffix, while the standard variant adds "_standard". The lookup compares
         * whole keys, so the two never match each other.
         */
        TIME_REMAINING_CAPIQ("badge|timeRemaining", true),
        TIME_REMAINING_STANDARD("badge|timeRemaining_standard", false),
        CAPACITY_REMAINING("badge|capacityRemaining", true),
        STRESS("badge|stress", true),
        EFFICIENCY("badge|efficiency", true),
        WASTE("badge|waste", true),
        DENSITY("badge|density", true);

        /** The attribute key of the badge metric. */
        public final String metricKey;
        /** True for the badges computed by the capacity adapter. */
        public final boolean isCiqMetric;

        /**
         * Each metricKey must be unique, ignoring case, because the lookup returns the first match
         * in declaration order.
         */
        BadgeMetricEnum(String metricKey, boolean isCiqMetric) {
            this.metricKey = metricKey;
            this.isCiqMetric = isCiqMetric;
        }

        /**
         * Returns the badge whose metric key is the given key, ignoring case; null for null or a
         * key of no badge.
         */
        public static BadgeMetricEnum getAlertTypesEnumByMetricKey(String metricKey) {
            if (metricKey != null) {
                for (BadgeMetricEnum badge : values()) {
                    // Case is ignored, so "BADGE|HEALTH" finds HEALTH. A key such as "badge|health
                    // " with a trailing space finds nothing.
                    if (badge.metricKey.equalsIgnoreCase(metricKey)) {
                        return badge;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Other metrics of the badge group: the number of active alerts of each criticality on a
     * resource.
     */
    public enum VMMetrics {
        /**
         * These keys are not in BadgeMetricEnum, so getAlertTypesEnumByMetricKey returns null for
         * them.
         */
        BADGE_ALERT_COUNT_CRITICAL("badge|alert_count_critical"),
        BADGE_ALERT_COUNT_IMMEDIATE("badge|alert_count_immediate"),
        BADGE_ALERT_COUNT_WARNING("badge|alert_count_warning"),
        BADGE_ALERT_COUNT_INFO("badge|alert_count_info");

        /** The attribute key of the metric. */
        public final String key;

        VMMetrics(String key) {
            this.key = key;
        }
    }
}
