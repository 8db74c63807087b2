package com.vmware.vcops.ui.vo;

/**
 * No value is range-checked here. There is no no-argument constructor, so all three values must be
 * given when the object is built.
 */
public class WeekWorkloadRequest {
   private int numberOfWeeks;
   private int firstDayOfWeek;
   private int granularityInHours;
   
   /**
    * @param granularityInHours
    * @param numberOfWeeks
    * @param firstDayOfWeek
    */
   public WeekWorkloadRequest(int granularityInHours, int numberOfWeeks,
         int firstDayOfWeek) {
      setGranularityInHours(granularityInHours);
      setNumberOfWeeks(numberOfWeeks);
      setFirstDayOfWeek(firstDayOfWeek);
   }

   /**
    * @param numberOfWeeks the numberOfWeeks to set
    */
   public void setNumberOfWeeks(int numberOfWeeks) {
      this.numberOfWeeks = numberOfWeeks;
   }

   /**
    * @return the numberOfWeeks
    */
   public int getNumberOfWeeks() {
      return numberOfWeeks;
   }

   /**
    * @param granularityInHours the granularityInHours to set
    */
   public void setGranularityInHours(int granularityInHours) {
      this.granularityInHours = granularityInHours;
   }

   /**
    * @return the granularityInHours
    */
   public int getGranularityInHours() {
      return granularityInHours;
   }

   /**
    * @param firstDayOfWeek the firstDayOfWeek to set
    */
   public void setFirstDayOfWeek(int firstDayOfWeek) {
      this.firstDayOfWeek = firstDayOfWeek;
   }

   /**
    * @return the firstDayOfWeek
    */
   public int getFirstDayOfWeek() {
      return firstDayOfWeek;
   }
}
