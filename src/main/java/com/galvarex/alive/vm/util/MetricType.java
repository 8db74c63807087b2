/*
 * Defines the known metrics as constants, each with a lookup key, a display name, a unit, badge
 * image sizes, a chart color and three flags. fromType maps a key string back to a constant, and
 * getRelatedMetricTypes returns the badge group a constant belongs to. The planning flag, the
 * badge flag and lessIsBad are mutable state on enum constants, which exist once per class loader.
 * resetPlanningMetrics and setPlanningMetricsForStandard therefore change the planning flag for
 * every caller. Whichever of them ran last decides what isPlanningMetric reports.
 */
package com.galvarex.alive.vm.util;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Each constant passes its arguments in this order: key, display name, unit, image size, minimum
 * image size, color, planning flag, badge flag and lessIsBad.
 */
public enum MetricType implements Serializable {
   //Badge data
   HEALTH("health", "HEALTH", MetricUnit.PERCENT, 75, 28, null, false, true, true),
   /**
    * HEALTH and the ten constants after it, through DENSITY, are the only ones with the badge flag
    * set. All eleven use PERCENT, image sizes 75 and 28, and no color. HEALTH through FAULTS start
    * with the planning flag false, and RISK through DENSITY start with it true.
    */
   WORKLOAD("workload", "WORKLOAD", MetricUnit.PERCENT, 75, 28, null, false, true, false),
   ANOMALIES("anomalies", "ANOMALIES", MetricUnit.PERCENT, 75, 28, null, false, true, false),
   FAULTS("faults", "FAULTS", MetricUnit.PERCENT, 75, 28, null, false, true, false),
   RISK("risk", "RISK", MetricUnit.PERCENT, 75, 28, null, true, true, false),
   TIME_REMAINING("timeRemaining", "TIME REMAINING", MetricUnit.PERCENT, 75, 28, null, true, true, true),
   CAPACITY("capacity", "CAPACITY", MetricUnit.PERCENT, 75, 28, null, true, true, true),
   STRESS("stress", "STRESS", MetricUnit.PERCENT, 75, 28, null, true, true, false),
   EFFICIENCY("efficiency", "EFFICIENCY", MetricUnit.PERCENT, 75, 28, null, true, true, true),
   WASTE("waste", "WASTE", MetricUnit.PERCENT, 75, 28, null, true, true, false),
   DENSITY("density", "DENSITY", MetricUnit.PERCENT, 75, 28, null, true, true, true),

   // Generic metric group type
   CPU("cpu", "CPU", MetricUnit.MHz, null, null, null, null, false, null),
   /**
    * CPU and the four group constants from here pass null for every nullable argument. Callers of
    * getColor, getImgSize, isPlanningMetric and getLessIsBad must expect null. IO, NET and SPACE
    * have no unit either.
    */
   MEMORY("memory", "MEMORY", MetricUnit.MB, null, null, null, null, false, null),
   IO("io", "I/O", null, null, null, null, null, false, null),
   NET("net", "NET", null, null, null, null, null, false, null),
   SPACE("space", "SPACE", null, null, null, null, null, false, null),

   // CPU metrics
   CPU_PROVISIONED("cpu_provisioned", "CPU_PROVISIONED", MetricUnit.MHz, null, null, new Color(0,66,255), null, false, null),
   /**
    * From here on each constant carries a chart color, and several share one. For example,
    * CPU_LIMIT and CPU_EFFECTIVE_LIMIT both use 102,124,189, so a color alone does not identify a
    * metric.
    */
   CPU_ENTITLEMENT("cpu_entitlement", "CPU_ENTITLEMENT", MetricUnit.MHz, null, null, new Color(116,148,239), null, false, null),
   CPU_USAGE("cpu_usage", "CPU_USAGE", MetricUnit.MHz, null, null, new Color(125,141,187), null, false, null),
   CPU_DEMAND("cpu_demand", "CPU_DEMAND", MetricUnit.MHz, null, null, new Color(59,70,83), null, false, null),
   CPU_RESERVED("cpu_reserved", "CPU_RESERVED", MetricUnit.MHz, null, null, new Color(95,159,57), null, false, null),
   CPU_LIMIT("cpu_limit", "CPU_LIMIT", MetricUnit.MHz, null, null, new Color(102,124,189), null, false, null),
   CPU_EFFECTIVE_LIMIT("cpu_effective_limit", "CPU_EFFECTIVE_LIMIT", MetricUnit.MHz, null, null, new Color(102,124,189), null, false, null),

   // Memory metrics
   MEM_PROVISIONED("memory_provisioned", "MEMORY_PROVISIONED", MetricUnit.MB, null, null, new Color(0,66,255), null, false, null),
   MEM_ENTITLEMENT("memory_entitlement", "MEMORY_ENTITLEMENT", MetricUnit.MB, null, null, new Color(116,148,239), null, false, null),
   MEM_USAGE("memory_usage", "MEMORY_USAGE", MetricUnit.MB, null, null, new Color(125,141,187), null, false, null),
   MEM_USABLE("memory_usable", "MEMORY_USABLE", MetricUnit.MB, null, null, new Color(211,121,49), null, false, null),
   MEM_DEMAND("memory_demand", "MEMORY_DEMAND", MetricUnit.MB, null, null, new Color(59,70,83), null, false, null),
   /**
    * fromType matches the key string, not the constant name. MEM_RESERVED is found with
    * "mem_reserved", while MEM_USAGE needs "memory_usage".
    */
   MEM_RESERVED("mem_reserved", "MEM_RESERVED", MetricUnit.MB, null, null, new Color(95,159,57), null, false, null),
   MEM_EFFECTIVE_LIMIT("mem_effective_limit", "MEM_EFFECTIVE_LIMIT", MetricUnit.MB, null, null, new Color(102,124,189), null, false, null),

   // VM Space metrics
   VM_MEM_RESERVED("vm_mem_reserved", "VM_MEM_RESERVED", MetricUnit.KB, null, null, new Color(95,159,57), null, false, null),
   VM_MEM_LIMIT("vm_mem_limit", "VM_MEM_LIMIT", MetricUnit.KB, null, null, new Color(102,124,189), null, false, null),

   DISKSPACE_SHARED("diskspace_shared", "DISKSPACE_SHARED", MetricUnit.GB, null, null, new Color(244,101,236), null, false, null),
   CAPACITY_USED_SPACE("capacity_used_space", "CAPACITY_USED_SPACE", MetricUnit.GB, null, null, new Color(95,159,57), null, false, null),
   CAPACITY_FREE("capacity_free", "CAPACITY_FREE", MetricUnit.GB, null, null, new Color(125,141,187), null, false, null),
   DISKSPACE_PROVISIONED("diskspace_provisioned", "DISKSPACE_PROVISIONED", MetricUnit.GB, null, null, new Color(59,70,83), null, false, null),
   DATASTORE_USED("datastore_used", "DATASTORE_USED", MetricUnit.GB, null, null, new Color(218,60,60), null, false, null),
   DATASTORE_UNUSED_SNAPSHOT_WASTE("datastore_unused_snapshot_waste", "DATASTORE_UNUSED_SNAPSHOT_WASTE", MetricUnit.MB, null, null, new Color(125,141,187), null, false, null),
   DATASTORE_UNUSED_TEMPLATE_WASTE("datastore_unused_template_waste", "DATASTORE_UNUSED_TEMPLATE_WASTE", MetricUnit.MB, null, null, new Color(59,70,83), null, false, null),
   DATASTORE_POWEREDOFF_VM_USED("datastore_poweredoff_vm_used", "DATASTORE_POWEREDOFF_VM_USED", MetricUnit.MB, null, null, new Color(0,66,255), null, false, null),
   DATASTORE_NUMBERREADAVERAGED_AVERAGE("datastore_numberreadaveraged_average", "DATASTORE_NUMBERREADAVERAGED_AVERAGE", MetricUnit.IOPs, null, null, new Color(218,60,60), null, false, null),
   DATASTORE_READ_AVERAGE("datastore_read_average", "DATASTORE_READ_AVERAGE", MetricUnit.KBPs, null, null, new Color(59,70,83), null, false, null),
   /**
    * These keys mix case, but fromType compares ignoring case, so
    * "datastore_totalreadlatency_average" also finds this constant.
    */
   DATASTORE_TOTALREADLATENCY_AVERAGE("datastore_totalReadLatency_average", "DATASTORE_TOTALREADLATENCY_AVERAGE", MetricUnit.Ms, null, null, new Color(0,66,255), null, false, null),
   DATASTORE_NUMBERWRITEAVERAGED_AVERAGE("datastore_numberwriteaveraged_average", "DATASTORE_NUMBERWRITEAVERAGED_AVERAGE", MetricUnit.IOPs, null, null, new Color(218,60,60), null, false, null),
   DATASTORE_WRITE_AVERAGE("datastore_write_average", "DATASTORE_WRITE_AVERAGE", MetricUnit.KBPs, null, null, new Color(59,70,83), null, false, null),
   DATASTORE_TOTALWRITELATENCY_AVERAGE("datastore_totalWriteLatency_average", "DATASTORE_TOTALWRITELATENCY_AVERAGE", MetricUnit.Ms, null, null, new Color(0,66,255), null, false, null),

   DISK_COMMANDSAVERAGED_AVERAGE("disk_commandsAveraged_average", "DISK_COMMANDSAVERAGED_AVERAGE", MetricUnit.GB, null, null, new Color(218,60,60), null, false, null),
   DISK_COMMANDS_DEMAND("disk_commands_demand", "DISK_COMMANDS_DEMAND", MetricUnit.GB, null, null, new Color(59,70,83), null, false, null),
   DISK_USAGE("disk_usage", "DISK_USAGE", MetricUnit.KBPs, null, null, new Color(125,141,187), null, false, null),
   DISK_USED("disk_used", "DISK_USED", MetricUnit.GB,null, null, new Color(125,141,187), null, false, null),

   NET_USAGE("net_usage", "NET_USAGE", MetricUnit.KBPs, null, null, new Color(125,141,187), null, false, null)
   ;
   /**
    * Matched case-insensitively by fromType.
    */
   private final String key;
   private final String name;
   private final MetricUnit measurement;
   private final Integer imgSize;
   private final Integer imgMinSize;
   private final Color color;
   /**
    * Declared as Boolean so it can hold null. The setter and the two static helpers change it at
    * run time on the shared constant.
    */
   private Boolean planningMetric;
   private boolean isBadgeMetric;
   /**
    * Null for every non-badge constant. It is true for HEALTH, TIME_REMAINING, CAPACITY,
    * EFFICIENCY and DENSITY, and false for the other badges.
    */
   private Boolean lessIsBad;
   
   private MetricType(String key, String name, MetricUnit measurement, Integer imgSize, Integer imgMinSize, Color color, Boolean planningMetric, boolean isBadgeMetric, Boolean lessIsBad) {
      this.key = key;
      this.name = name;
      this.measurement = measurement;
      this.imgSize = imgSize;
      this.imgMinSize = imgMinSize;
      this.color = color;
      this.planningMetric = planningMetric;
      this.isBadgeMetric = isBadgeMetric;
      this.lessIsBad = lessIsBad;
   }
   
   /**
    * Scans values() in declaration order and returns the first constant whose key equals type
    * ignoring case; for example, "TimeRemaining" yields TIME_REMAINING. A null input, or a string
    * that matches no key, yields null; for example, "MEM_USAGE" finds nothing.
    */
   public static MetricType fromType(String type) {
      if (type != null) {
         for (MetricType metricType : values()) {
            if (metricType.getKey().equalsIgnoreCase(type)) {
               return metricType;
            }
         }
      }
      return null;
   }
   
   /**
    * Returns a new list holding the badge group that contains metricType, in a fixed order
    * whatever member was passed. HEALTH, WORKLOAD, ANOMALIES or FAULTS return all four. In the
    * RISK group, isStandard keeps only RISK and TIME_REMAINING, so STRESS with isStandard true
    * yields [RISK, TIME_REMAINING] without STRESS itself. In the EFFICIENCY group, isStandard
    * yields an empty list. A non-badge type gives an empty list, while null gives null.
    */
   public static Collection<MetricType> getRelatedMetricTypes(MetricType metricType, boolean isStandard) {
      Collection<MetricType> metricTypes = new ArrayList<MetricType>();
      if (metricType != null) {
         if (metricType == HEALTH || metricType == WORKLOAD || metricType == ANOMALIES || metricType == FAULTS) {
            metricTypes.add(HEALTH);
            metricTypes.add(WORKLOAD);
            metricTypes.add(ANOMALIES);
            metricTypes.add(FAULTS);
         }
         else if (metricType == RISK || metricType == TIME_REMAINING || metricType == CAPACITY || metricType == STRESS) {
            metricTypes.add(RISK);
            metricTypes.add(TIME_REMAINING);
            if (!isStandard) {
               metricTypes.add(CAPACITY);
            }
            if (!isStandard) {
               metricTypes.add(STRESS);
            }
         }
         else if (!isStandard && (metricType == EFFICIENCY || metricType == WASTE || metricType == DENSITY)) {
            metricTypes.add(EFFICIENCY);
            metricTypes.add(WASTE);
            metricTypes.add(DENSITY);
         }
         return metricTypes;
      }
      return null;
   }

   /**
    * Same as calling with isStandard false, so the RISK and EFFICIENCY groups come back complete.
    */
   public static Collection<MetricType> getRelatedMetricTypes(MetricType metricType) {
      return getRelatedMetricTypes(metricType, false);
   }

   /**
    * Sets the flag back to true on the seven constants from RISK to DENSITY. This restores their
    * declared values and undoes setPlanningMetricsForStandard.
    */
   public static void resetPlanningMetrics() {
      MetricType.RISK.setPlanningMetric(true);
      MetricType.TIME_REMAINING.setPlanningMetric(true);
      MetricType.CAPACITY.setPlanningMetric(true);
      MetricType.STRESS.setPlanningMetric(true);
      MetricType.EFFICIENCY.setPlanningMetric(true);
      MetricType.WASTE.setPlanningMetric(true);
      MetricType.DENSITY.setPlanningMetric(true);
   }
   
   /**
    * Sets the flag to null, not false, on five of the seven constants, and leaves RISK and
    * TIME_REMAINING as they were. This mirrors the isStandard branch of getRelatedMetricTypes.
    * Callers must check for null before unboxing isPlanningMetric().
    */
   public static void setPlanningMetricsForStandard() {
      MetricType.CAPACITY.setPlanningMetric(null);
      MetricType.STRESS.setPlanningMetric(null);
      MetricType.EFFICIENCY.setPlanningMetric(null);
      MetricType.WASTE.setPlanningMetric(null);
      MetricType.DENSITY.setPlanningMetric(null);
   }

   public String getKey() {
      return key;
   }
   
   public String getName() {
      return name;
   }
   
   public MetricUnit getMeasurement() {
      return measurement;
   }
   
   public Integer getImgSize() {
      return imgSize;
   }
   
   public Integer getImgMinSize() {
      return imgMinSize;
   }
   
   public Color getColor() {
      return color;
   }
   
   /**
    * Returns the stored Boolean, which is true, false or null depending on the constant and on
    * which static helper ran last.
    */
   public Boolean isPlanningMetric() {
      return planningMetric;
   }

   public void setPlanningMetric(Boolean planningMetric) {
      this.planningMetric = planningMetric;
   }

   public boolean isBadgeMetric() {
      return isBadgeMetric;
   }
   
   /**
    * Changes the flag on the shared constant. getRelatedMetricTypes ignores this flag and groups
    * by identity only.
    */
   public void setBadgeMetric(boolean isBadgeMetric) {
      this.isBadgeMetric = isBadgeMetric;
   }
   
   public Boolean getLessIsBad() {
      return lessIsBad;
   }
   
   public void setLessIsBad(Boolean lessIsBad) {
      this.lessIsBad = lessIsBad;
   }

}
