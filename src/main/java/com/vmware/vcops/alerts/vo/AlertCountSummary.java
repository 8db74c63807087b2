/*
 * Serializable snapshot of alert counts keyed by an Integer, each with a trend direction, plus two
 * refresh timestamps held as longs.
 */
package com.vmware.vcops.alerts.vo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AlertCountSummary implements Serializable {

   private static final long serialVersionUID = -3233647444287886032L;
   private long _refreshTime;
   private long _trendRefreshTime;

   public static enum AlertTrendBehavior {
      INCREASE,
      DECREASE,
      NO_CHANGE
   }

   /**
    * Public mutable fields with no accessors; alertsCount defaults to 0 and alertTrendBehavior to
    * null.
    */
   public static class CriticalCategoryAlertCountInfo implements Serializable {
      public long alertsCount;
      public AlertTrendBehavior alertTrendBehavior;
   }

   /**
    * Starts as an empty map, so getAlerts returns a live non-null map until setAlerts replaces it;
    * callers mutate this map directly.
    */
   private Map<Integer, CriticalCategoryAlertCountInfo> _watchAlerts = new HashMap<Integer, CriticalCategoryAlertCountInfo>(
         0);

   public long getRefreshTime() {
      return this._refreshTime;
   }

   public void setRefreshTime(long time) {
      this._refreshTime = time;
   }

   public void setTrendRefreshTime(long time) {
      this._trendRefreshTime = time;
   }

   public long getTrendRefreshTime() {
      return this._trendRefreshTime;
   }
   
   public Map<Integer, CriticalCategoryAlertCountInfo> getAlerts() {
      return this._watchAlerts;
   }
   
   public void setAlerts(Map<Integer, CriticalCategoryAlertCountInfo> alerts) {
      this._watchAlerts = alerts;
   }
}
