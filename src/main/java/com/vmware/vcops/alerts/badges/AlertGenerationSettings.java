package com.vmware.vcops.alerts.badges;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.Set;

/**
 * Which badges raise alerts: for each badge, whether crossing its thresholds generates an alert.
 * New settings generate alerts for every badge.
 */
public class AlertGenerationSettings implements Serializable {

    private static final long serialVersionUID = 2296411940125245517L;

    /**
     * Starts with all badges, so every badge generates alerts until switched off; EnumSet keeps
     * them in declaration order.
     */
    private final EnumSet<Badge> enabledBadges = EnumSet.allOf(Badge.class);

    /**
     * Turns the alert generation of the badge on or off.
     */
    public void setAlertGenerationEnabled(Badge badge, boolean enabled) {
        if (badge == null) {
            throw new IllegalArgumentException("badge cannot be null");
        }
        if (enabled) {
            // Adding a badge already enabled or removing one already disabled changes nothing.
            enabledBadges.add(badge);
        } else {
            enabledBadges.remove(badge);
        }
    }

    /**
     * @return the badges that generate alerts (a copy).
     */
    public Set<Badge> getEnabledBadges() {
        // A copy, so changing the returned set leaves these settings unchanged;
        // setAlertGenerationEnabled is the only way to change them.
        return EnumSet.copyOf(enabledBadges);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlertGenerationSettings)) {
            return false;
        }
        return enabledBadges.equals(((AlertGenerationSettings) obj).enabledBadges);
    }

    @Override
    public int hashCode() {
        return enabledBadges.hashCode();
    }

    @Override
    public String toString() {
        return "AlertGenerationSettings [enabled=" + enabledBadges + "]";
    }
}
