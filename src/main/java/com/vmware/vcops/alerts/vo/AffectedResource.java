/*
 * Serializable bean describing one resource tied to an alert: its id and names, a leading time,
 * root cause groups, KPI counts and direct KPI metrics. Every field is a wrapper type or a list,
 * so an unset field is null; toString is the only method with logic.
 */
package com.vmware.vcops.alerts.vo;

import java.io.Serializable;
import java.util.List;

public class AffectedResource implements Serializable {

   private static final long serialVersionUID = 6492968144977177763L;

   private Integer resourceId;
   private String resourceName;
   private String parentResourceName;
   private Long leadingTimeCurrent;

   private List<RootCauseGroup> rootCauseGroups;

   public Integer getResourceId() {
      return resourceId;
   }

   public String getResourceName() {
      return resourceName;
   }

   public String getParentResourceName() {
      return parentResourceName;
   }

   public Long getLeadingTimeCurrent() {
      return leadingTimeCurrent;
   }

   public List<RootCauseGroup> getRootCauseGroups() {
      return rootCauseGroups;
   }

   public void setResourceId(Integer resourceId) {
      this.resourceId = resourceId;
   }

   public void setResourceName(String resourceName) {
      this.resourceName = resourceName;
   }

   public void setParentResourceName(String parentResourceName) {
      this.parentResourceName = parentResourceName;
   }

   public void setLeadingTimeCurrent(Long leadingTimeCurrent) {
      this.leadingTimeCurrent = leadingTimeCurrent;
   }

   public void setRootCauseGroups(List<RootCauseGroup> rootCauseGroups) {
      this.rootCauseGroups = rootCauseGroups;
   }
   
   /**
    * Declared after the accessors above them, but these are ordinary fields of the bean and are
    * included in toString.
    */
   private Integer allKpiCount;
   private Integer breachedCount;
   private List<DirectKPIMetric> directKPIMetrics;

	@Override
	public String toString() {
		// Caps each list in the output at its first maxLen elements; Math.min keeps subList in
		// range for shorter lists. Example: 25 root cause groups print as the first 10, 4 groups
		// print all 4, and a null list prints as null.
		int maxLen = 10;
		StringBuilder builder = new StringBuilder();
		// subList returns a view of the list rather than a copy, and each element is rendered
		// through its own toString.
		builder.append("AffectedResource [resourceId=").append(resourceId)
				.append(", resourceName=").append(resourceName)
				.append(", parentResourceName=").append(parentResourceName)
				.append(", leadingTimeCurrent=").append(leadingTimeCurrent)
				.append(", rootCauseGroups=")
				.append(rootCauseGroups != null ? rootCauseGroups.subList(0,
						Math.min(rootCauseGroups.size(), maxLen)) : null)
				.append(", allKpiCount=").append(allKpiCount)
				.append(", breachedCount=").append(breachedCount)
				.append(", directKPIMetrics=")
				.append(directKPIMetrics != null ? directKPIMetrics.subList(0,
						Math.min(directKPIMetrics.size(), maxLen)) : null)
				.append("]");
		return builder.toString();
	}

   public Integer getAllKpiCount() {
      return allKpiCount;
   }

   public void setAllKpiCount(Integer allKpiCount) {
      this.allKpiCount = allKpiCount;
   }

   public Integer getBreachedCount() {
      return breachedCount;
   }

   public void setBreachedCount(Integer breachedCount) {
      this.breachedCount = breachedCount;
   }

   public List<DirectKPIMetric> getDirectKPIMetrics() {
      return directKPIMetrics;
   }

   public void setDirectKPIMetrics(List<DirectKPIMetric> directKPIMetrics) {
      this.directKPIMetrics = directKPIMetrics;
   }

}
