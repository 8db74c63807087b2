package com.galvarex.alive.common.dataobject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * When dynamic thresholds were last calculated for each of a set of resources, keyed by resource
 * id; a resource never calculated has no entry.
 */
public class DTHistoryInfo implements Serializable {

    private static final long serialVersionUID = -5009171393530587102L;

    private final Map<Integer, Long> lastCalculationTimes = new HashMap<Integer, Long>();

    /**
     * Records the time of the last calculation for a resource.
     */
    public void setLastCalculationTime(Integer resourceId, long time) {
        // A later call for the same resource replaces the earlier time. A null resource id is a
        // valid HashMap key.
        lastCalculationTimes.put(resourceId, Long.valueOf(time));
    }
}
