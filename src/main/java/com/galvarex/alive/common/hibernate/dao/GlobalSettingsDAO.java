package com.galvarex.alive.common.hibernate.dao;

import com.galvarex.alive.common.hibernate.GlobalSettings;

import org.apache.log4j.Logger;
import org.hibernate.Session;

/**
 * Reads and writes the global settings, each a value stored under a unique field name.
 */
public class GlobalSettingsDAO extends CommonBaseDAO {
    private static final Logger logger = Logger.getLogger(GlobalSettingsDAO.class);

    /**
     * Creates a DAO on the given session.
     */
    public GlobalSettingsDAO(Session hbSession) {
        super(hbSession);
    }

    /**
     * Returns the setting with the given field name, or null.
     */
    public GlobalSettings getGlobalSettingByName(String fieldName) {
        return executeSingle(GlobalSettings.class, "select gs from GlobalSettings gs where gs.fieldName = ?", new Object[] {fieldName});
    }

    /**
     * Stores the value under the given field name, creating the setting when it does not exist;
     * returns the setting.
     */
    public GlobalSettings setGlobalSettingByName(String fieldName, String fieldValue) {
        // An existing setting is changed in place, so each field name keeps a single row.
        GlobalSettings setting = getGlobalSettingByName(fieldName);
        if (setting == null) {
            setting = new GlobalSettings(fieldName, fieldValue);
            logger.debug("Creating global setting " + fieldName);
        } else {
            setting.setFieldValue(fieldValue);
        }
        // saveOrUpdate inserts the new object or updates the one just loaded, so both branches
        // share this call.
        saveOrUpdate(setting);
        return setting;
    }
}
