package com.galvarex.alive.common.hibernate;

import java.io.Serializable;

/**
 * A global setting of the application: a value stored under a unique field name.
 */
public class GlobalSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer globalSettingsId;
    /**
     * The class comment makes field names unique; nothing in this class enforces that.
     */
    private String fieldName;
    /**
     * Stored as text whatever the setting holds; callers parse it.
     */
    private String fieldValue;

    /** Creates an empty instance (used by Hibernate). */
    public GlobalSettings() {
    }

    /** Creates an instance with the given values. */
    public GlobalSettings(String fieldName) {
        // The value stays null.
        this.fieldName = fieldName;
    }

    /** Creates an instance with the given values. */
    public GlobalSettings(String fieldName, String fieldValue) {
        this.fieldName = fieldName;
        this.fieldValue = fieldValue;
    }

    public Integer getGlobalSettingsId() {
        return globalSettingsId;
    }

    public void setGlobalSettingsId(Integer globalSettingsId) {
        this.globalSettingsId = globalSettingsId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
}
