/*
 * Serializable mutable pair of an alert id and a status id, both primitive ints set in the
 * constructor and changeable afterwards through setters.
 */
package com.vmware.vcops.alerts.utils;

import java.io.Serializable;

public class AlertControlState implements Serializable {
   private static final long serialVersionUID = 8246460341342705996L;
   private int alertId;
   private int statusId;

   public AlertControlState(int alertId, int statusId) {
      this.alertId = alertId;
      this.statusId = statusId;
   }

   public int getAlertId() {
      return alertId;
   }

   public void setAlertId(int alertId) {
      this.alertId = alertId;
   }

   public int getStatusId() {
      return statusId;
   }

   public void setStatusId(int statusId) {
      this.statusId = statusId;
   }

}
