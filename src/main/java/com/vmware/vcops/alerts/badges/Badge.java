package com.vmware.vcops.alerts.badges;

import com.galvarex.alive.common.dataobject.vm.VMConstants.BadgeMetricEnum;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * The badges shown for a resource. The three major badges (health, risk, efficiency) are each
 * made of child badges; thresholds are stored per child badge on its badge metric.
 */
public enum Badge {

    /**
     * A null parent marks a major badge. A child names its parent, which has to be declared above
     * it, because an enum constant cannot refer to a later one.
     */
    HEALTH(null, BadgeMetricEnum.HEALTH),
    WORKLOAD(HEALTH, BadgeMetricEnum.WORKLOAD),
    ANOMALY(HEALTH, BadgeMetricEnum.ANOMALY),
    FAULT(HEALTH, BadgeMetricEnum.FAULT),

    RISK(null, BadgeMetricEnum.RISK),
    TIME_REMAINING(RISK, BadgeMetricEnum.TIME_REMAINING_CAPIQ),
    CAPACITY_REMAINING(RISK, BadgeMetricEnum.CAPACITY_REMAINING),
    STRESS(RISK, BadgeMetricEnum.STRESS),

    EFFICIENCY(null, BadgeMetricEnum.EFFICIENCY),
    WASTE(EFFICIENCY, BadgeMetricEnum.WASTE),
    DENSITY(EFFICIENCY, BadgeMetricEnum.DENSITY);

    /**
     * The badges that belong to a major badge; their thresholds are stored as attribute
     * thresholds of their metric.
     */
    public static final Set<Badge> CHILD_BADGES;

    static {
        // The static block runs after every constant is built, so values() is complete here.
        final Set<Badge> children = EnumSet.noneOf(Badge.class);
        for (Badge badge : values()) {
            if (badge.parent != null) {
                children.add(badge);
            }
        }
        // Unmodifiable, so callers cannot change which badges count as children.
        CHILD_BADGES = Collections.unmodifiableSet(children);
    }

    private final Badge parent;
    private final BadgeMetricEnum metric;

    private Badge(Badge parent, BadgeMetricEnum metric) {
        this.parent = parent;
        this.metric = metric;
    }

    /**
     * @return the key of the metric that holds the badge's score, e.g. the health badge metric.
     */
    public String getMetricKey() {
        return metric.metricKey;
    }
}
