/*
 * Holds the input for an anomaly lookup: a resource id and the interval to search. Both are plain
 * setter-filled fields; the id defaults to 0 and the interval to null until set.
 */
package com.vmware.vcops.anomalies;

import com.vmware.vcops.ui.vo.IntervalInfo;

import java.io.Serializable;

public class AnomaliesRequest implements Serializable
{
    private static final long serialVersionUID = -269778213660420127L;
    private long _resourceId;
    private IntervalInfo _anomaliesInterval;
    
    public long getResourceId() {
        return _resourceId;
    }
    public void setResourceId(long resourceId) {
        _resourceId = resourceId;
    }
    public IntervalInfo getAnomaliesInterval() {
        return _anomaliesInterval;
    }
    public void setAnomaliesInterval(IntervalInfo anomaliesInterval) {
        _anomaliesInterval = anomaliesInterval;
    }
    
    
}
