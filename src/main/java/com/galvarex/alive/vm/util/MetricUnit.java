/*
 * Lists the units a metric can be measured in, each pairing a lowercase code with a display label;
 * for example, PERCENT has code "percent" and label "%".
 */
package com.galvarex.alive.vm.util;

public enum MetricUnit {
   
   //Time
   Ms("ms", "ms"),
   
   //Memory
   KB("kb", "KB"),
   MB("mb", "MB"),
   GB("gb", "GB"),
   TB("tb", "TB"),
   PB("pb", "PB"),
   EB("eb", "EB"),
   ZB("zb", "ZB"),
   YB("yb", "YB"),
   
   //CPU
   GHz("ghz", "GHz"),
   MHz("mhz", "MHz"),
   
   PERCENT("percent", "%"),
   
   //Net
   KBPs("kbps", "KBps"),
   Mbps("mbps", "Mbps"),
   
   IOPs("iops", "IOps"),

   DAY("day", "Day");
   
   /**
    * The lowercase code; getName gives the display label instead.
    */
   private final String unit;
   private final String name;
   
   MetricUnit(String unit, String name) {
      this.unit = unit;
      this.name = name;
   }
   
   public String getUnit() {
      return unit;
   }
   
   public String getName() {
      return name;
   }
   
}
