package com.galvarex.alive.common.util;

/**
 * Codes and keys shared by the web services, the data layer and the analytics and controller
 * servers: alert control states, resource states and flags, system attribute keys, dynamic
 * threshold plugin keys and health colours. The numeric codes are the values stored in the
 * database columns, so they must not change.
 */
public class CommonConstants {

    /**
     * Collection interval, in minutes, given to a new adapter instance resource.
     */
    public static final int DEFAULT_MONITORING_INTERVAL = 5;

    private CommonConstants() {
    }

    /**
     * Control state of an alert (column Alert.ControlState). A null column counts as OPEN.
     */
    public enum AlertStateEnum {
        /**
         * The codes are the stored column values and getAlertStateEnumByState maps them back, so
         * changing one breaks rows already stored.
         */
        ALERT_STATE_OPEN(0, "Open"),
        ALERT_STATE_ASSIGNED(1, "Assigned"),
        ALERT_STATE_SUSPENDED(2, "Suspended"),
        ALERT_STATE_SUPPRESSED(3, "Suppressed");

        private final int state;
        private final String message;

        AlertStateEnum(int state, String message) {
            this.state = state;
            this.message = message;
        }

        /**
         * Returns the stored code of this state.
         */
        public int getState() {
            return state;
        }

        /**
         * Returns the text shown for this state.
         */
        public String getMessage() {
            return message;
        }

        /**
         * Returns the state with the given stored code, or null for null or an unknown code.
         */
        public static AlertStateEnum getAlertStateEnumByState(Integer state) {
            // Null gives null here, not OPEN. Reading a null column as OPEN is left to the caller.
            if (state != null) {
                for (AlertStateEnum value : values()) {
                    if (value.state == state.intValue()) {
                        return value;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Keys of the dynamic threshold plugins stored in the DT_TYPE columns of the attribute kinds.
     * Metrics analysed by the multinomial or sparse plugin are multimodal.
     */
    public enum DTPluginSubtypes {
        /**
         * These keys are stored in DT_TYPE and compared as they stand.
         */
        MULTINOMIAL("MultinomialDT"),
        SPARSE("SparseDT");

        private final String key;

        DTPluginSubtypes(String key) {
            this.key = key;
        }

        /**
         * Returns the plugin key as stored in DT_TYPE.
         */
        public String getKey() {
            return key;
        }
    }

    /**
     * Attributes that the analytics server computes for every resource, under the attribute
     * group "System Attributes" (full key "System Attributes|" + key).
     */
    public enum SystemAttributeEnum {
        /**
         * Stored under "System Attributes|" + key, so renaming one orphans the stored values.
         */
        HEALTH("health"),
        TOTAL_ALARMS("total_alarms");

        private final String key;

        SystemAttributeEnum(String key) {
            this.key = key;
        }

        /**
         * Returns the attribute key inside the "System Attributes" group.
         */
        public String getKey() {
            return key;
        }
    }

    /**
     * Collection state of an adapter-to-resource mapping (column AdapterResourceMap.STATE).
     */
    public enum ResourceStateEnum {
        /**
         * Stored in AdapterResourceMap.STATE as 0 or 1.
         */
        RESOURCE_STATE_STOPPED(0),
        RESOURCE_STATE_STARTED(1);

        private final int state;

        ResourceStateEnum(int state) {
            this.state = state;
        }

        /**
         * Returns the stored code of this state.
         */
        public int getState() {
            return state;
        }
    }

    /**
     * Flags of a resource (column AliveResource.FLAG); a null flag is a resource in use.
     */
    public enum ResourceFlagEnum {
        /**
         * The only stored flag. A resource with a null flag is in use.
         */
        RESOURCE_STATE_DELETE(1);

        private final int state;

        ResourceFlagEnum(int state) {
            this.state = state;
        }

        /**
         * Returns the stored code of this flag.
         */
        public int getState() {
            return state;
        }
    }

    /**
     * Data collection status of a resource as the controller reports it.
     */
    public enum ResourceStatusEnum {
        /** Data arrives for the resource. */
        DATA_RECEIVING,
        /** The resource is monitored but no data arrives. */
        NO_DATA_RECEIVING,
        /** The collector of the resource is down. */
        COLLECTOR_DOWN,
        /** Monitoring of the resource is stopped. */
        NOT_MONITORING
    }

    /**
     * Answer of the controller to a request to start, or to a query of, the dynamic threshold
     * calculation. ERROR also stands for a failed call.
     */
    public enum DTCalculationControlReturnState {
        /** The calculation was started by this request. */
        STARTED,
        /** A calculation is running. */
        RUNNING,
        /** No calculation is running. */
        NOT_RUNNING,
        /** The request failed. */
        ERROR
    }

    /**
     * Health colour bands of a 0-100 health score where less is bad: Good 76-100, Abnormal
     * 51-75, Degraded 26-50, Bad 0-25 (the default badge thresholds). toString gives the colour
     * name the pages use.
     */
    public enum HealthState {
        /**
         * Keep the order of descending minimum. fromHealth returns the first band the score
         * reaches, so 60 skips GREEN (76) and gives YELLOW (51).
         */
        GREEN("green", 76),
        YELLOW("yellow", 51),
        ORANGE("orange", 26),
        RED("red", 0),
        /**
         * Integer.MIN_VALUE would match every score, so fromHealth skips UNKNOWN explicitly.
         */
        UNKNOWN("blue", Integer.MIN_VALUE);

        private final String color;
        private final int minHealth;

        HealthState(String color, int minHealth) {
            this.color = color;
            this.minHealth = minHealth;
        }

        /**
         * Returns the band of a health score; null or a negative score (no data) gives UNKNOWN.
         */
        public static HealthState fromHealth(Integer health) {
            if (health == null || health.intValue() < 0) {
                return UNKNOWN;
            }
            for (HealthState state : values()) {
                // There is no upper bound, so a score over 100 gives GREEN, and 0 to 25 gives RED.
                if (state != UNKNOWN && health.intValue() >= state.minHealth) {
                    return state;
                }
            }
            // RED starts at 0, so every non-negative score has matched before this line.
            return UNKNOWN;
        }

        @Override
        public String toString() {
            return color;
        }
    }
}
