package com.galvarex.alive.common.adapter3.config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The settings of one alert plugin instance (how alerts are sent out, for example by mail or
 * SNMP), as given to the controller to test the plugin.
 */
public class AlertTransmissionConfig implements Serializable {

    private static final long serialVersionUID = -8814506224712004467L;

    private final Integer instanceId;
    private final String pluginType;
    private final Map<String, String> properties = new HashMap<String, String>();

    /**
     * Creates the settings of a plugin instance; instanceId is null for an instance not saved yet.
     */
    public AlertTransmissionConfig(Integer instanceId, String pluginType, Map<String, String> properties) {
        this.instanceId = instanceId;
        this.pluginType = pluginType;
        if (properties != null) {
            this.properties.putAll(properties);
        }
    }

    /** Returns the plugin type. */
    public String getPluginType() {
        return pluginType;
    }

    /** Returns the properties. */
    public Map<String, String> getProperties() {
        return properties;
    }
}
