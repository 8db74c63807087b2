/*
 * A counterpart of RatioSummary with its own RatioInfo and RatioTypes types, used as the row type
 * of RatioDTO.
 */
package com.vmware.vcops.ui.vo;

import java.util.Map;

public class RatioSummaryVO {

    public static class RatioInfo {
       public long ratioValue;
       public long optimalValue;
    }

    public enum RatioTypes {
       CPU,
       HOST,
       MEMORY,
    }
    
    private  long                        _timeStamp;
    /**
     * Unlike in RatioSummary, this starts null, so getRatio returns null until setRatio is called.
     */
    private  Map<RatioTypes, RatioInfo>  _watchRatio;

    public long getTimeStamp() {
       return _timeStamp;
    }

    public void setTimeStamp(long time) {
       _timeStamp = time;
    }
    
    public Map<RatioTypes, RatioInfo> getRatio() {
       return _watchRatio;
    }

    public void setRatio(Map<RatioTypes, RatioInfo> ratio) {
       _watchRatio = ratio;
    }
}
