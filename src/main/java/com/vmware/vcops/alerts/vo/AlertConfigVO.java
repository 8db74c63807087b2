/*
 * Serializable bean carrying everything about one alert for display: identity, timing and status,
 * type codes, the affected resource and its parent, a time window, the trigger metric, a reason,
 * and KPI metric lists. It holds state only; no method derives one field from another, so callers
 * must keep related fields consistent when filling it. Numeric fields are wrappers and start null,
 * while the four boolean flags start false. toString prints every field and caps list output.
 */
package com.vmware.vcops.alerts.vo;

import java.io.Serializable;
import java.util.List;

public class AlertConfigVO implements Serializable {

   private static final long serialVersionUID = -1358647544287556032L;

   /**
    * Identity and status values; startTime is a Long while duration is kept as a String, so no
    * arithmetic links the two here.
    */
   private Integer alertId;
   private Long startTime;
   private String duration;
   private Integer statusId;

   /**
    * Kept as a plain Integer, separate from the AlertControlState class in the utils package.
    */
   private Integer alertControlState;

   /**
    * Primitive, so it is false until set, unlike the wrapper fields around it.
    */
   private boolean ownerOfAssignedAlert;

   private Integer type;
   private Integer subType;
   /**
    * Stored, not computed from type and subType; BOUtils.isEarlyWarningAlert tests type 7 with
    * subtype 0 on an Alert, but nothing in this class applies that test.
    */
   private boolean earlyWarningAlert;

   /**
    * Resource description shown with the alert; the parent resource is described separately by
    * parentResourceId and parentResourceName, which stay null when unset.
    */
   private String resourceKindName;
   private String resourceKindIcon;
   private Integer resourceId;
   private String resourceName;

   private Integer parentResourceId;
   private String parentResourceName;

   /**
    * The application and tier flags below are likewise stored rather than derived; BOUtils offers
    * isApplication and isTier, which return false for a null type id.
    */
   private Integer resourceType;
   private boolean application;
   private boolean tier;

   /**
    * Four Long time values with no unit stated in this class; fromDate6Hrs is held separately and
    * is not computed from fromDate.
    */
   private Long fromDate;
   private Long toDate;
   private Long fromDate6Hrs;
   private Long currentPoint;

   /**
    * Name of a single metric, held as text apart from the metric lists.
    */
   private String triggerMetricName;

   /**
    * Nested value object; as a field of a Serializable class, it must itself be serializable for a
    * populated instance to serialize.
    */
   private ReasonInfoVO reasonInfo;

   /**
    * Counts are held apart from the lists below and are not recomputed from them.
    */
   private Integer allKPIsCount;
   private Integer breachedKPIsCount;
   /**
    * Both direct metric lists share the DirectKPIMetric element type; the field, not the type,
    * separates KPI from non-KPI entries.
    */
   private List<DirectKPIMetric> directKPIMetrics;
   private List<DirectKPIMetric> directNonKPIMetrics;

   /**
    * Element type differs from the direct metric lists above: KPIMetricVO rather than
    * DirectKPIMetric.
    */
   private List<KPIMetricVO> kpiMetrics;

   public Integer getAlertId() {
      return alertId;
   }

   public void setAlertId(Integer alertId) {
      this.alertId = alertId;
   }

   public Long getStartTime() {
      return startTime;
   }

   public void setStartTime(Long startTime) {
      this.startTime = startTime;
   }

   public String getDuration() {
      return duration;
   }

   public void setDuration(String duration) {
      this.duration = duration;
   }

   public Integer getStatusId() {
      return statusId;
   }

   public void setStatusId(Integer statusId) {
      this.statusId = statusId;
   }

   public Integer getAlertControlState() {
      return alertControlState;
   }

   public void setAlertControlState(Integer alertControlState) {
      this.alertControlState = alertControlState;
   }

   /**
    * @return the type
    */
   public Integer getType() {
      return type;
   }

   public void setType(final Integer type) {
      this.type = type;
   }

   /**
    * @return the subType
    */
   public Integer getSubType() {
      return subType;
   }

   public void setSubType(final Integer subType) {
      this.subType = subType;
   }

   public boolean isEarlyWarningAlert() {
      return earlyWarningAlert;
   }

   public void setEarlyWarningAlert(boolean earlyWarningAlert) {
      this.earlyWarningAlert = earlyWarningAlert;
   }

   public String getResourceKindName() {
      return resourceKindName;
   }

   public void setResourceKindName(String resourceKindName) {
      this.resourceKindName = resourceKindName;
   }

   public String getResourceKindIcon() {
      return resourceKindIcon;
   }

   public void setResourceKindIcon(String resourceKindIcon) {
      this.resourceKindIcon = resourceKindIcon;
   }

   public Integer getResourceId() {
      return resourceId;
   }

   public void setResourceId(Integer resourceId) {
      this.resourceId = resourceId;
   }

   public String getResourceName() {
      return resourceName;
   }

   public void setResourceName(String resourceName) {
      this.resourceName = resourceName;
   }

   public Integer getParentResourceId() {
      return parentResourceId;
   }

   public void setParentResourceId(Integer parentResourceId) {
      this.parentResourceId = parentResourceId;
   }

   public String getParentResourceName() {
      return parentResourceName;
   }

   public void setParentResourceName(String parentResourceName) {
      this.parentResourceName = parentResourceName;
   }

   public Integer getResourceType() {
      return resourceType;
   }

   public void setResourceType(Integer resourceType) {
      this.resourceType = resourceType;
   }

   public boolean isApplication() {
      return application;
   }

   public void setApplication(boolean applicable) {
      this.application = applicable;
   }

   public boolean isTier() {
      return tier;
   }

   public void setTier(boolean tier) {
      this.tier = tier;
   }

   public Long getFromDate() {
      return fromDate;
   }

   public void setFromDate(Long fromDate) {
      this.fromDate = fromDate;
   }

   public Long getToDate() {
      return toDate;
   }

   public void setToDate(Long toDate) {
      this.toDate = toDate;
   }

   public Long getFromDate6Hrs() {
      return fromDate6Hrs;
   }

   public void setFromDate6Hrs(Long fromDate_6Hours) {
      this.fromDate6Hrs = fromDate_6Hours;
   }

   public Long getCurrentPoint() {
      return currentPoint;
   }

   public void setCurrentPoint(Long currentPoint) {
      this.currentPoint = currentPoint;
   }

   public String getTriggerMetricName() {
      return triggerMetricName;
   }

   public void setTriggerMetricName(String triggerMetricName) {
      this.triggerMetricName = triggerMetricName;
   }

   public ReasonInfoVO getReasonInfo() {
      return reasonInfo;
   }

   public void setReasonInfo(ReasonInfoVO reasonInfo) {
      this.reasonInfo = reasonInfo;
   }

   public Integer getAllKPIsCount() {
      return allKPIsCount;
   }

   public void setAllKPIsCount(Integer allKPIsCount) {
      this.allKPIsCount = allKPIsCount;
   }

   public Integer getBreachedKPIsCount() {
      return breachedKPIsCount;
   }

   public void setBreachedKPIsCount(Integer breachedKPIsCount) {
      this.breachedKPIsCount = breachedKPIsCount;
   }

   public List<DirectKPIMetric> getDirectKPIMetrics() {
      return directKPIMetrics;
   }

   public void setDirectKPIMetrics(List<DirectKPIMetric> directKPIMetrics) {
      this.directKPIMetrics = directKPIMetrics;
   }

   public List<DirectKPIMetric> getDirectNonKPIMetrics() {
      return directNonKPIMetrics;
   }

   public void setDirectNonKPIMetrics(List<DirectKPIMetric> directNonKPIMetrics) {
      this.directNonKPIMetrics = directNonKPIMetrics;
   }

   public List<KPIMetricVO> getKpiMetrics() {
      return kpiMetrics;
   }

   public void setKpiMetrics(List<KPIMetricVO> kpiMetrics) {
      this.kpiMetrics = kpiMetrics;
   }

   public boolean isOwnerOfAssignedAlert() {
      return ownerOfAssignedAlert;
   }

   public void setOwnerOfAssignedAlert(boolean ownerOfAssignedAlert) {
      this.ownerOfAssignedAlert = ownerOfAssignedAlert;
   }

	@Override
	public String toString() {
		// Each of the three lists prints as at most its first maxLen elements; a shorter list
		// prints whole and a null list prints as null. Example: 12 KPI metrics print the first 10.
		int maxLen = 10;
		StringBuilder builder = new StringBuilder();
		// Fields appear in declaration order, so a new field belongs at the matching place here to
		// keep the output aligned with the class; reasonInfo is rendered through its own toString.
		builder.append("AlertConfigVO [alertId=").append(alertId)
				.append(", startTime=").append(startTime).append(", duration=")
				.append(duration).append(", statusId=").append(statusId)
				.append(", alertControlState=").append(alertControlState)
				.append(", ownerOfAssignedAlert=").append(ownerOfAssignedAlert)
				.append(", type=").append(type).append(", subType=")
				.append(subType).append(", earlyWarningAlert=")
				.append(earlyWarningAlert).append(", resourceKindName=")
				.append(resourceKindName).append(", resourceKindIcon=")
				.append(resourceKindIcon).append(", resourceId=")
				.append(resourceId).append(", resourceName=").append(resourceName)
				.append(", parentResourceId=").append(parentResourceId)
				.append(", parentResourceName=").append(parentResourceName)
				.append(", resourceType=").append(resourceType)
				.append(", application=").append(application).append(", tier=")
				.append(tier).append(", fromDate=").append(fromDate)
				.append(", toDate=").append(toDate).append(", fromDate6Hrs=")
				.append(fromDate6Hrs).append(", currentPoint=")
				.append(currentPoint).append(", triggerMetricName=")
				.append(triggerMetricName).append(", reasonInfo=")
				.append(reasonInfo).append(", allKPIsCount=")
				.append(allKPIsCount).append(", breachedKPIsCount=")
				.append(breachedKPIsCount).append(", directKPIMetrics=")
				.append(directKPIMetrics != null ? directKPIMetrics.subList(0,
						Math.min(directKPIMetrics.size(), maxLen)) : null)
				.append(", directNonKPIMetrics=")
				.append(directNonKPIMetrics != null ? directNonKPIMetrics
						.subList(0, Math.min(directNonKPIMetrics.size(), maxLen))
						: null)
				.append(", kpiMetrics=")
				.append(kpiMetrics != null ? kpiMetrics.subList(0,
						Math.min(kpiMetrics.size(), maxLen)) : null)
				.append("]");
		return builder.toString();
	}

}
