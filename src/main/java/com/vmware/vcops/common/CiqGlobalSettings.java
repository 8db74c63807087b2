package com.vmware.vcops.common;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * The global capacity (CIQ) settings: how capacity and time remaining are forecast and scored.
 * They are kept as one text value of the GlobalSettings row "ciq_global_settings", written by
 * {@link #serializeCiqGlobalSettings(CiqGlobalSettings)} as "key=value" pairs separated by ';'
 * (enums by constant name) and read back by {@link #deserializeCiqGlobalSettings(String)}.
 */
public class CiqGlobalSettings implements Serializable {

    private static final long serialVersionUID = -4708716617946407566L;

    private static final Logger logger = Logger.getLogger(CiqGlobalSettings.class);

    /**
     * Stored text depends on these two separators, so changing either one makes every stored value
     * unreadable. No written value can contain them, because values are numbers, booleans or enum
     * constant names.
     */
    private static final String PAIR_SEPARATOR = ";";
    private static final String KEY_VALUE_SEPARATOR = "=";

    /**
     * How the future usage is forecast.
     */
    public static enum ForecastMethod {
        /**
         * Text storage uses the constant name, such as AUTOMATIC, not the display name. Renaming a
         * constant makes a stored value fall back to its default, with a warning.
         */
        AUTOMATIC("Best"), LINEAR("Linear"), EXPONENTIAL("Exponential");

        /** display name */
        public final String name;

        private ForecastMethod(String name) {
            this.name = name;
        }
    }

    /**
     * The interval of the forecast points.
     */
    public static enum ForecastInterval {
        DAILY("Daily"), WEEKLY("Weekly"), MONTHLY("Monthly");

        /** display name */
        public final String name;

        private ForecastInterval(String name) {
            this.name = name;
        }
    }

    /**
     * Which usage value capacity is measured against.
     */
    public static enum CapacityRule {
        LAST_KNOWN("Last Known"), AVERAGE("Average"), PEAK("Peak");

        /** display name */
        public final String name;

        private CapacityRule(String name) {
            this.name = name;
        }
    }

    /**
     * Whether all of the capacity counts or only what is left after high availability and the
     * buffer.
     */
    public static enum CapacityDetermination {
        ACTUAL("Actual"), USABLE("Usable");

        /** display name */
        public final String name;

        private CapacityDetermination(String name) {
            this.name = name;
        }
    }

    /**
     * What counts as usage: demand, reservations, or both.
     */
    public static enum Reservation {
        DEMAND("Demand"), RESERVATION("Reservation"), DEMAND_AND_RESERVATION("Demand and Reservation");

        /** display name */
        public final String name;

        private Reservation(String name) {
            this.name = name;
        }
    }

    /**
     * How time remaining is computed: from the live trend (the standard way) or from the
     * capacity forecast.
     */
    public static enum TimeRemainingCalculationType {
        REAL_TIME, FORECAST
    }

    /**
     * These defaults also apply to any entry that is missing from the stored text or cannot be
     * read.
     */
    private ForecastMethod forecastMethod = ForecastMethod.AUTOMATIC;
    private int forecastDays = 30;
    private ForecastInterval forecastInterval = ForecastInterval.DAILY;
    private CapacityRule capRule = CapacityRule.LAST_KNOWN;
    private CapacityDetermination capDetermination = CapacityDetermination.USABLE;
    private boolean useHighAvailability = true;
    private int usableMaxBuf = 30;
    private Reservation reservation = Reservation.DEMAND;
    private int timeRemainingScoreDays = 30;
    private int scoringWindow = 7;
    private TimeRemainingCalculationType timeRemainingCalcType = TimeRemainingCalculationType.REAL_TIME;

    /**
     * Creates the default settings.
     */
    public CiqGlobalSettings() {
    }

    /**
     * Writes the settings as the text stored in GlobalSettings.
     */
    public static String serializeCiqGlobalSettings(CiqGlobalSettings settings) {
        if (settings == null) {
            throw new IllegalArgumentException("settings cannot be null");
        }
        // A null choice could not be written as a constant name or read back, so it is rejected
        // with the whole settings in the message.
        if (settings.forecastMethod == null || settings.forecastInterval == null || settings.capRule == null
                || settings.capDetermination == null || settings.reservation == null
                || settings.timeRemainingCalcType == null) {
            throw new IllegalArgumentException("Every choice of the CIQ global settings must be set: " + settings);
        }
        // Insertion order fixes the order of the pairs, so equal settings always give equal text.
        // With the defaults the text begins
        // "forecastMethod=AUTOMATIC;forecastDays=30;forecastInterval=DAILY".
        final Map<String, Object> values = new LinkedHashMap<String, Object>();
        values.put("forecastMethod", settings.forecastMethod.name());
        values.put("forecastDays", Integer.valueOf(settings.forecastDays));
        values.put("forecastInterval", settings.forecastInterval.name());
        values.put("capRule", settings.capRule.name());
        values.put("capDetermination", settings.capDetermination.name());
        values.put("useHighAvailability", Boolean.valueOf(settings.useHighAvailability));
        values.put("usableMaxBuf", Integer.valueOf(settings.usableMaxBuf));
        values.put("reservation", settings.reservation.name());
        values.put("timeRemainingScoreDays", Integer.valueOf(settings.timeRemainingScoreDays));
        values.put("scoringWindow", Integer.valueOf(settings.scoringWindow));
        values.put("timeRemainingCalcType", settings.timeRemainingCalcType.name());

        final StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            // The separator goes only between pairs, never before the first or after the last.
            if (text.length() > 0) {
                text.append(PAIR_SEPARATOR);
            }
            text.append(entry.getKey()).append(KEY_VALUE_SEPARATOR).append(entry.getValue());
        }
        return text.toString();
    }

    /**
     * Reads settings from the text stored in GlobalSettings. Null or blank text gives the
     * defaults; a missing, unknown or unreadable entry keeps its default (and is logged).
     */
    public static CiqGlobalSettings deserializeCiqGlobalSettings(String text) {
        final CiqGlobalSettings settings = new CiqGlobalSettings();
        if (StringUtils.isBlank(text)) {
            return settings;
        }
        // StringUtils.split drops empty tokens, so ";;" or a trailing ';' adds no pairs.
        for (String pair : StringUtils.split(text, PAIR_SEPARATOR)) {
            // A pair without '=' gives the whole pair as key and an empty value, so set rejects
            // it. Spaces around keys and values are trimmed.
            final String key = StringUtils.trim(StringUtils.substringBefore(pair, KEY_VALUE_SEPARATOR));
            final String value = StringUtils.trim(StringUtils.substringAfter(pair, KEY_VALUE_SEPARATOR));
            // A bad pair is skipped without losing the others. If a key appears twice, the later
            // pair wins.
            try {
                settings.set(key, value);
            } catch (IllegalArgumentException e) {
                logger.warn("Ignoring CIQ global setting '" + pair + "': " + e.getMessage());
            }
        }
        return settings;
    }

    /**
     * Keys must match the names written by serializeCiqGlobalSettings, so a new field needs both
     * places. NumberFormatException is an IllegalArgumentException, so a bad number is skipped
     * like an unknown key. Numbers are not range checked, so "-5" is accepted.
     */
    private void set(String key, String value) {
        if ("forecastMethod".equals(key)) {
            forecastMethod = ForecastMethod.valueOf(value);
        } else if ("forecastDays".equals(key)) {
            forecastDays = Integer.parseInt(value);
        } else if ("forecastInterval".equals(key)) {
            forecastInterval = ForecastInterval.valueOf(value);
        } else if ("capRule".equals(key)) {
            capRule = CapacityRule.valueOf(value);
        } else if ("capDetermination".equals(key)) {
            capDetermination = CapacityDetermination.valueOf(value);
        } else if ("useHighAvailability".equals(key)) {
            // Boolean.valueOf never throws. Any text other than "true", in any case, gives false,
            // not the default.
            useHighAvailability = Boolean.valueOf(value).booleanValue();
        } else if ("usableMaxBuf".equals(key)) {
            usableMaxBuf = Integer.parseInt(value);
        } else if ("reservation".equals(key)) {
            reservation = Reservation.valueOf(value);
        } else if ("timeRemainingScoreDays".equals(key)) {
            timeRemainingScoreDays = Integer.parseInt(value);
        } else if ("scoringWindow".equals(key)) {
            scoringWindow = Integer.parseInt(value);
        } else if ("timeRemainingCalcType".equals(key)) {
            timeRemainingCalcType = TimeRemainingCalculationType.valueOf(value);
        } else {
            throw new IllegalArgumentException("unknown key");
        }
    }

    /**
     * @return the forecast method.
     */
    public ForecastMethod getForecastMethod() {
        return forecastMethod;
    }

    /**
     * Sets the forecast method.
     */
    public void setForecastMethod(ForecastMethod forecastMethod) {
        this.forecastMethod = forecastMethod;
    }

    /**
     * @return how many past days the forecast is based on.
     */
    public int getForecastDays() {
        return forecastDays;
    }

    /**
     * Sets how many past days the forecast is based on.
     */
    public void setForecastDays(int forecastDays) {
        this.forecastDays = forecastDays;
    }

    /**
     * @return the forecast interval.
     */
    public ForecastInterval getForecastInterval() {
        return forecastInterval;
    }

    /**
     * @return the capacity rule.
     */
    public CapacityRule getCapRule() {
        return capRule;
    }

    /**
     * @return the capacity determination.
     */
    public CapacityDetermination getCapDetermination() {
        return capDetermination;
    }

    /**
     * @return true when high availability is kept out of the usable capacity.
     */
    public boolean isUseHighAvailability() {
        return useHighAvailability;
    }

    /**
     * Sets whether high availability is kept out of the usable capacity.
     */
    public void setUseHighAvailability(boolean useHighAvailability) {
        this.useHighAvailability = useHighAvailability;
    }

    /**
     * @return the buffer, in percent, kept out of the usable capacity.
     */
    public int getUsableMaxBuf() {
        return usableMaxBuf;
    }

    /**
     * @return what counts as usage.
     */
    public Reservation getReservation() {
        return reservation;
    }

    /**
     * Sets what counts as usage.
     */
    public void setReservation(Reservation reservation) {
        this.reservation = reservation;
    }

    /**
     * @return the provisioning buffer in days used to score time remaining.
     */
    public int getTimeRemainingScoreDays() {
        return timeRemainingScoreDays;
    }

    /**
     * @return the provisioning window in days.
     */
    public int getScoringWindow() {
        return scoringWindow;
    }

    /**
     * @return how time remaining is computed.
     */
    public TimeRemainingCalculationType getTimeRemainingCalcType() {
        return timeRemainingCalcType;
    }

    /**
     * Sets how time remaining is computed.
     */
    public void setTimeRemainingCalcType(TimeRemainingCalculationType timeRemainingCalcType) {
        this.timeRemainingCalcType = timeRemainingCalcType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CiqGlobalSettings)) {
            return false;
        }
        // Two settings are equal when their toString texts match, so toString must list every
        // field. A field left out of it would be ignored by equals and hashCode.
        return toString().equals(obj.toString());
    }

    @Override
    public int hashCode() {
        // Built from the same text as equals, so the two stay consistent.
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "CiqGlobalSettings [forecastMethod=" + forecastMethod + ", forecastDays=" + forecastDays
                + ", forecastInterval=" + forecastInterval + ", capRule=" + capRule + ", capDetermination="
                + capDetermination + ", useHighAvailability=" + useHighAvailability + ", usableMaxBuf=" + usableMaxBuf
                + ", reservation=" + reservation + ", timeRemainingScoreDays=" + timeRemainingScoreDays
                + ", scoringWindow=" + scoringWindow + ", timeRemainingCalcType=" + timeRemainingCalcType + "]";
    }
}
