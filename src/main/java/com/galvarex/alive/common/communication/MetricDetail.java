package com.galvarex.alive.common.communication;

import java.io.Serializable;

/**
 * One metric of a resource as the analytics server reports it: its attribute key id and kind id,
 * its key (the name), its localized names, its current value and the state around that value
 * (dynamic threshold band, alarm, KPI and property flags, event class).
 */
public class MetricDetail implements Serializable {

    private static final long serialVersionUID = -3057182650318764129L;

    private Integer attrKeyId;
    private Integer attrKindId;
    private String name;
    private String locName;
    private String locFullName;
    private Double value;
    private String stringValue;
    private Double dtMin;
    private Double dtMax;
    private Integer eventClass;
    private Integer eventSubClass;
    private Boolean alarming;
    private Boolean kpi;
    private boolean property;

    /**
     * Creates a metric without a value.
     *
     * @param attrKeyId attribute key id of the metric
     * @param attrKindId attribute kind id, null or 0 when unknown
     * @param name the metric key, for example "cpu|usage_average"
     * @param locName localized name of the metric alone
     * @param locFullName localized full name (the whole path)
     */
    public MetricDetail(Integer attrKeyId, Integer attrKindId, String name, String locName, String locFullName) {
        this.attrKeyId = attrKeyId;
        this.attrKindId = attrKindId;
        this.name = name;
        this.locName = locName;
        this.locFullName = locFullName;
    }

    /** Returns the attr key id. */
    public Integer getAttrKeyId() {
        return attrKeyId;
    }

    /** Returns the attr kind id. */
    public Integer getAttrKindId() {
        return attrKindId;
    }

    /**
     * Returns the metric key.
     */
    public String getName() {
        return name;
    }

    /** Returns the loc name. */
    public String getLocName() {
        return locName;
    }

    /** Sets the loc name. */
    public void setLocName(String locName) {
        this.locName = locName;
    }

    /** Returns the loc full name. */
    public String getLocFullName() {
        return locFullName;
    }

    /** Sets the loc full name. */
    public void setLocFullName(String locFullName) {
        this.locFullName = locFullName;
    }

    /**
     * Returns the numeric value, null when the metric has none (for example a string property).
     */
    public Double getValue() {
        return value;
    }

    /** Sets the value. */
    public void setValue(Double value) {
        this.value = value;
    }

    /**
     * Returns the numeric value cut to a whole number (counts are sent as doubles), null when
     * there is no value.
     */
    public Integer getIntValue() {
        return value != null ? Integer.valueOf(value.intValue()) : null;
    }

    /** Returns the string value. */
    public String getStringValue() {
        return stringValue;
    }

    /** Sets the string value. */
    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    /**
     * Returns the lower bound of the dynamic threshold band, null when there is none.
     */
    public Double getDtMin() {
        return dtMin;
    }

    /** Sets the dt min. */
    public void setDtMin(Double dtMin) {
        this.dtMin = dtMin;
    }

    /**
     * Returns the upper bound of the dynamic threshold band, null when there is none.
     */
    public Double getDtMax() {
        return dtMax;
    }

    /** Sets the dt max. */
    public void setDtMax(Double dtMax) {
        this.dtMax = dtMax;
    }

    /** Returns the event class. */
    public Integer getEventClass() {
        return eventClass;
    }

    /** Sets the event class. */
    public void setEventClass(Integer eventClass) {
        this.eventClass = eventClass;
    }

    /** Returns the event sub class. */
    public Integer getEventSubClass() {
        return eventSubClass;
    }

    /** Sets the event sub class. */
    public void setEventSubClass(Integer eventSubClass) {
        this.eventSubClass = eventSubClass;
    }

    /**
     * Returns whether the metric is alarming now; null when not known.
     */
    public Boolean isAlarming() {
        return alarming;
    }

    /** Sets the alarming. */
    public void setAlarming(Boolean alarming) {
        this.alarming = alarming;
    }

    /**
     * Returns whether the metric is a key performance indicator; null when not known.
     */
    public Boolean isKpi() {
        return kpi;
    }

    /** Sets the kpi. */
    public void setKpi(Boolean kpi) {
        this.kpi = kpi;
    }

    /**
     * Returns whether the metric is a property (a configuration value) rather than a measured
     * metric.
     */
    public boolean isProperty() {
        return property;
    }

    /** Sets the property. */
    public void setProperty(boolean property) {
        this.property = property;
    }

    @Override
    public String toString() {
        return name + "[" + attrKeyId + "]=" + (value != null ? value : stringValue);
    }
}
