/*
 * Holds a refresh time and a list of anomaly entries with counts and noise. This class is not
 * Serializable and its list stays null until setAnomaly is called.
 */
package com.vmware.vcops.anomalies;

import java.util.ArrayList;

public class AnomalyCountSummaryVO
{

    public static class AnomalyInfo
    {
        public long anomaliesCount;
        public long noise;
    }
    
    private long _refreshTime;
    
    private ArrayList<AnomalyInfo> _watchAnomaly;

    public long getRefreshTime() {
        return _refreshTime;
    }

    public void setRefreshTime(long time) {
        _refreshTime = time;
    }

    
    public ArrayList<AnomalyInfo> getAnomaly() {
        return _watchAnomaly;
    }

    public void setAnomaly(ArrayList<AnomalyInfo> anomaly) {
        _watchAnomaly = anomaly;
    }

}
