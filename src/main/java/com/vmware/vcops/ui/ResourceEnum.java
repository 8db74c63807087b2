/*
 * Lists four metric kinds, each carrying a key string, a display unit, a default unit and a
 * numeric factor, all read through plain getters.
 */
package com.vmware.vcops.ui;

public enum ResourceEnum {
    vCPUs("resourceEnum_metricType_vCPUs", "", "", 1.0),
    CPU("resourceEnum_metricType_CPU", "MHz", "hz", 1000.0 * 1000.0),
    /**
     * Each factor is the number of default units in one display unit; for DISK, 1024 × 1024 =
     * 1,048,576 mb make one TB.
     */
    DISK("resourceEnum_metricType_DISK", "TB", "mb", 1024.0 * 1024.0),
    MEM("resourceEnum_metricType_MEM", "GB", "mb", 1024.0);

    private String _key;
    private String _unit;
    private String _defaultUnit;
    private Double  _factor;

    ResourceEnum(String key, String unit, String defaultUnit, Double factor) {
        _key = key;
        _unit = unit;
        _defaultUnit = defaultUnit;
        _factor = factor;
    }

    public String getKey() {
        return _key;
    }

    public String getUnit() {
        return _unit;
    }

    public String getDefaultUnit() {
        return _defaultUnit;
    }

    public Double getFactor() {
        return _factor;
    }
}
