/*
 * Non-serializable counterpart of AlertCountSummary with the same shape; its nested enum and info
 * class are separate types, so values must be copied field by field between the two.
 */
package com.vmware.vcops.alerts.vo;

import java.util.Map;

public class AlertCountSummaryVO {
   private long _refreshTime;
   private long _trendRefreshTime;

   public static enum AlertTrendBehavior {
      INCREASE,
      DECREASE,
      NO_CHANGE
   }

   public static class CriticalCategoryAlertCountInfo {
      public long alertsCount;
      public AlertTrendBehavior alertTrendBehavior;
   }

   /**
    * Unlike AlertCountSummary, starts null, so getAlerts returns null until setAlerts is called.
    */
   private Map<Integer, CriticalCategoryAlertCountInfo> _watchAlerts;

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
