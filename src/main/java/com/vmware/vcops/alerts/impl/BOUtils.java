/*
 * Stateless static predicates over alert type codes and resource type ids, plus a null fallback
 * helper; the private constructor prevents instances.
 */
package com.vmware.vcops.alerts.impl;

import com.galvarex.alive.common.hibernate.Alert;
import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;

public final class BOUtils {
   
   private BOUtils() {
   
   }

   public static boolean isEarlyWarningAlert(Alert alert) {
      return isAlertType(alert, 7, 0);
   }

   /**
    * A null subtype yields false before it is unboxed; both type and subtype must match for true.
    */
   public static boolean isAlertType(Alert alert, int alertType, int alertSubType) {
      return alert.getType() == alertType && alert.getSubType() != null
            && alert.getSubType() == alertSubType;
   }

   public static boolean isApplication(Integer rType) {
      return rType != null && rType == CommonBaseDAO.APPLICATION_RESOURCE_TYPE;
   }

   public static boolean isTier(Integer rType) {
      return rType != null && rType == 3;
   }

   /**
    * Returns second, even when second is null, only when first is null.
    */
   public static <T> T getNotNull(T first, T second) {
      if (first == null) return second;
      return first;
   }

}
