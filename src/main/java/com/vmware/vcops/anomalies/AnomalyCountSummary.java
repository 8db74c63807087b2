/*
 * Pairs a refresh time with a list of anomaly entries, each holding an anomaly count and a noise
 * value. The list starts empty and the getter returns it directly, so callers can add entries to
 * it in place.
 */
package com.vmware.vcops.anomalies;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, and the nested AnomalyInfo class implements Serializable as well, so a
 * non-empty list can be serialized.
 */
public class AnomalyCountSummary implements Serializable
{

    private static final long serialVersionUID = -8860714566423320466L;
    
    public static class AnomalyInfo implements Serializable
    {
        public long anomaliesCount;
        public long noise;
    }
    
    private long _refreshTime;
    
    /**
     * Starts as an empty list rather than null, so getAnomaly is non-null unless setAnomaly is
     * passed null.
     */
    private List<AnomalyInfo> _watchAnomaly = new ArrayList<AnomalyInfo>(0);

    public long getRefreshTime() {
        return _refreshTime;
    }

    public void setRefreshTime(long time) {
        _refreshTime = time;
    }
    
    /**
     * Returns the stored list itself, so adding to it changes this object.
     */
    public List<AnomalyInfo> getAnomaly() {
        return _watchAnomaly;
    }

    public void setAnomaly(List<AnomalyInfo> anomaly) {
        _watchAnomaly = anomaly;
    }

}
