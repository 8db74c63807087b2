package com.vmware.vcops.alerts.badges;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The score thresholds of the badges, either for virtual machines or for the other resources:
 * for each badge the value at which it turns warning, immediate and critical, each of which can
 * be disabled.
 */
public class BadgeThresholdSettings implements Serializable {

    private static final long serialVersionUID = -6029398511870123361L;

    /**
     * The three alerting levels a badge threshold is set for.
     */
    public static enum Criticality {
        WARNING, IMMEDIATE, CRITICAL
    }

    private final boolean vm;
    /**
     * EnumMap iterates in the declaration order of Badge, which gives getAllBadgeValues its badge
     * order.
     */
    private final Map<Badge, Values> badgeValues = new EnumMap<Badge, Values>(Badge.class);

    /**
     * Creates settings holding no badge yet.
     *
     * @param vm true for the settings of virtual machines, false for the other resources
     */
    public BadgeThresholdSettings(boolean vm) {
        this.vm = vm;
    }

    /**
     * @return true when these are the settings of virtual machines.
     */
    public boolean isVm() {
        return vm;
    }

    /**
     * @return the values of every badge set, in badge order (a copy).
     */
    public Set<Values> getAllBadgeValues() {
        // Each Values holds its badge and equality includes it, so no two entries collapse in the
        // set; the LinkedHashSet keeps the map order.
        return new LinkedHashSet<Values>(badgeValues.values());
    }

    /**
     * @return the values of the badge, or null when none are set.
     */
    public Values getValuesOfBadge(Badge badge) {
        // A badge never set gives null, not default values; a null badge gives null too.
        return badgeValues.get(badge);
    }

    /**
     * Sets (or replaces) the values of a badge.
     */
    public void setValuesOfBadge(Badge badge, int valueForWarning, boolean disabledValueForWarning,
            int valueForImmediate, boolean disabledValueForImmediate, int valueForCritical,
            boolean disabledValueForCritical) {
        // Checked first so a null badge fails here with this message.
        if (badge == null) {
            throw new IllegalArgumentException("badge cannot be null");
        }
        // Values is immutable, so replacing the whole entry is the only way to change one level of
        // a badge.
        badgeValues.put(badge, new Values(badge, valueForWarning, disabledValueForWarning, valueForImmediate,
                disabledValueForImmediate, valueForCritical, disabledValueForCritical));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BadgeThresholdSettings)) {
            return false;
        }
        final BadgeThresholdSettings other = (BadgeThresholdSettings) obj;
        // vm is part of equality: the same badge values for virtual machines and for other
        // resources are not equal.
        return vm == other.vm && badgeValues.equals(other.badgeValues);
    }

    @Override
    public int hashCode() {
        // Combines the same two parts as equals, so equal settings hash alike.
        return 31 * badgeValues.hashCode() + (vm ? 1 : 0);
    }

    @Override
    public String toString() {
        return "BadgeThresholdSettings [vm=" + vm + ", values=" + badgeValues.values() + "]";
    }

    /**
     * The thresholds of one badge; immutable.
     */
    public static final class Values implements Serializable {

        private static final long serialVersionUID = 4484929318207306797L;

        private final Badge badge;
        private final int valueForWarning;
        private final boolean disabledValueForWarning;
        private final int valueForImmediate;
        private final boolean disabledValueForImmediate;
        private final int valueForCritical;
        private final boolean disabledValueForCritical;

        /**
         * Creates the thresholds of a badge.
         */
        public Values(Badge badge, int valueForWarning, boolean disabledValueForWarning,
                int valueForImmediate, boolean disabledValueForImmediate, int valueForCritical,
                boolean disabledValueForCritical) {
            // Values are taken as given, null badge included; a disabled level still holds its
            // value.
            this.badge = badge;
            this.valueForWarning = valueForWarning;
            this.disabledValueForWarning = disabledValueForWarning;
            this.valueForImmediate = valueForImmediate;
            this.disabledValueForImmediate = disabledValueForImmediate;
            this.valueForCritical = valueForCritical;
            this.disabledValueForCritical = disabledValueForCritical;
        }

        /**
         * @return the badge these thresholds are for.
         */
        public Badge getBadge() {
            return badge;
        }

        /**
         * @return the warning threshold.
         */
        public int getValueForWarning() {
            return valueForWarning;
        }

        /**
         * @return true when the warning level is off.
         */
        public boolean isDisabledValueForWarning() {
            return disabledValueForWarning;
        }

        /**
         * @return the immediate threshold.
         */
        public int getValueForImmediate() {
            return valueForImmediate;
        }

        /**
         * @return true when the immediate level is off.
         */
        public boolean isDisabledValueForImmediate() {
            return disabledValueForImmediate;
        }

        /**
         * @return the critical threshold.
         */
        public int getValueForCritical() {
            return valueForCritical;
        }

        /**
         * @return true when the critical level is off.
         */
        public boolean isDisabledValueForCritical() {
            return disabledValueForCritical;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Values)) {
                return false;
            }
            final Values other = (Values) obj;
            // Enum constants are singletons, so == compares badges; the disabled flags count, so a
            // threshold of 80 on and 80 off are not equal.
            return badge == other.badge && valueForWarning == other.valueForWarning
                    && disabledValueForWarning == other.disabledValueForWarning
                    && valueForImmediate == other.valueForImmediate
                    && disabledValueForImmediate == other.disabledValueForImmediate
                    && valueForCritical == other.valueForCritical
                    && disabledValueForCritical == other.disabledValueForCritical;
        }

        @Override
        public int hashCode() {
            // A null badge hashes as 0, matching equals, where two null badges are equal.
            int result = badge == null ? 0 : badge.hashCode();
            // The usual 31 multiplier over every field compared in equals, so equal thresholds
            // give equal hashes.
            result = 31 * result + valueForWarning;
            result = 31 * result + (disabledValueForWarning ? 1 : 0);
            result = 31 * result + valueForImmediate;
            result = 31 * result + (disabledValueForImmediate ? 1 : 0);
            result = 31 * result + valueForCritical;
            result = 31 * result + (disabledValueForCritical ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            // A disabled level still prints its value, marked "(off)", e.g. "HEALTH [warning=75
            // (off), immediate=50, critical=25]".
            return badge + " [warning=" + valueForWarning + (disabledValueForWarning ? " (off)" : "")
                    + ", immediate=" + valueForImmediate + (disabledValueForImmediate ? " (off)" : "")
                    + ", critical=" + valueForCritical + (disabledValueForCritical ? " (off)" : "") + "]";
        }
    }
}
