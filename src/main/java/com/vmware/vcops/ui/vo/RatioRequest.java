/*
 * A request bean that names a resource id, an IntervalDTO range and one ratio type to query.
 */
package com.vmware.vcops.ui.vo;

import java.io.Serializable;

public class RatioRequest implements Serializable {

   /**
    * Key to identify the class
    */
   private static final long serialVersionUID = 3366427761180504288L;
   
   private long                        _resourceId;
   private IntervalDTO                 _ratioInterval;
   /**
    * Typed with RatioSummaryVO.RatioTypes, an enum separate from RatioSummary.RatioTypes despite
    * the same constants, so values of one cannot be assigned to the other.
    */
   private RatioSummaryVO.RatioTypes   _ratioType;
   
   public long getResourceId() {
      return _resourceId;
   }
   public void setResourceId(long resourceId) {
      _resourceId = resourceId;
   }
   public IntervalDTO getRatioInterval() {
      return _ratioInterval;
   }
   public void setRatioInterval(IntervalDTO ratioInterval) {
      _ratioInterval = ratioInterval;
   }
   public RatioSummaryVO.RatioTypes getRatioType() {
      return _ratioType;
   }
   public void setRatioType(RatioSummaryVO.RatioTypes ratioType) {
      _ratioType = ratioType;
   }
}
