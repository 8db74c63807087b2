/*
 * Records a count per entity type in a map and writes one JSON entry for every EntityType
 * constant, taking the map's count or '?' when none is recorded. setEntityCount writes straight
 * into the same map that the getter returns.
 */
package com.vmware.vcops.dto.dashboard;

import com.galvarex.alive.vm.util.EntityType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EnvironmentInfo implements Serializable {
    private static final long serialVersionUID = -5986614474485459945L;

    private final Map<EntityType, Integer> environmentInfoMap;

    public EnvironmentInfo() {
        this.environmentInfoMap = new HashMap<EntityType, Integer>();
    }

    /**
     * Uses the given map itself; with a null map getJsonObject still works and reports '?' for
     * every type, but setEntityCount throws NullPointerException.
     */
    public EnvironmentInfo(final Map<EntityType, Integer> environmentInfoMap) {
        this.environmentInfoMap = environmentInfoMap;
    }

    public JSONObject getJsonObject() throws JSONException {
        final JSONObject jsonObject = new JSONObject();

        // Entity types without a known count are reported as '?'
        for (final EntityType entityType : EntityType.values()) {
            String countInfo = "?";
            if (environmentInfoMap != null) {
                final Integer entitiesCount = environmentInfoMap.get(entityType);
                if (entitiesCount != null) {
                    countInfo = entitiesCount.toString();
                }
            }
            // Keys come from entityType.getType() and every value is a string, so a count of 3 is
            // written as "3", not the number 3.
            jsonObject.put(entityType.getType(), countInfo);
        }

        return jsonObject;
    }

    public String toJsonString() throws JSONException {
        final JSONObject jsonObject = getJsonObject();
        return jsonObject.toString();
    }

    public void setEntityCount(final EntityType entityType, final int count) {
        environmentInfoMap.put(entityType, count);
    }

    public Map<EntityType, Integer> getEnvironmentInfoMap() {
        return environmentInfoMap;
    }

}
