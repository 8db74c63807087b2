/*
 * Mutable holder for everything known about what triggered an alert: the alarm with its
 * classification, reason and adapter kind, the alert mapping with its probability and prediction
 * time, and the resource the alert belongs to. Every field is boxed or a String except the two
 * booleans, so anything not set stays null and those two stay false. ReasonInfoExtractor reads
 * these fields to build the reason rows shown for an alert, and the two classification checks here
 * decide which labels it uses.
 */
package com.vmware.vcops.alerts.dao.pojos;

/**
 * Holds the data which is relevant to the trigger of an alert
 *
 */
public class AlertTriggerInfo {
  private Integer alarmId;
  private Integer resourceId;
  private Integer attrKeyId;
  private String resourceName; //Name of the trigger resource
  /**
   * ReasonInfoExtractor removes every occurrence of alarmReason from this text and trims the
   * result before showing it as VALUES or DETAILS.
   */
  private String messageInfo;

  // Alarm related info
  private Integer alarmSymptomId;
  private String alarmReason;
  /**
   * Compared with literal ints in the two prediction checks below, so both this and
   * alarmSubClassification must be set before either check is called.
   */
  private Integer alarmClassification;
  private Integer alarmSubClassification;
  private Integer dsAdapterKindId;
  private String dsAdapterKindName;

  //Alert mapping information
  private Integer alertMapSymptomId;
  private String alertMapReason;
  /**
   * ReasonInfoExtractor treats this as a percentage already for fingerprint predictions and as a
   * fraction multiplied by 100 otherwise, e.g. 0.42 shows as 42%.
   */
  private Double probability;
  /**
   * ReasonInfoExtractor multiplies this by 60000 and adds the alert start time to get the DUE
   * BEFORE value; null leaves that value empty.
   */
  private Integer predictionTime;
  private boolean stringMetric;
  /**
   * Joined with resourceName by ReasonInfoExtractor.toResourceStr into the form "name (kind)".
   */
  private String triggerResourceKindName;

  //Alert resource info
  private Integer alertResourceId;
  /**
   * For subtype 2 predictions this name and alertResourceKindName, rather than the trigger
   * resource, fill the RESOURCE row as "name (kind)".
   */
  private String alertResourceName;
  private String alertResourceKindName;

  // Alert mapping attribute key info
  private Integer alertMapAttrKeyId;
  private boolean alertMapStringMetric;
  private Integer alertMapDSAdapterKindId;
  private String alertMapDSAdapterStringName;
  
  /**
   * Both getters return Integer, which is unboxed for the comparison, so a null classification or
   * sub classification throws NullPointerException instead of returning false.
   */
  public boolean isFingerprintPrediction()
  {
    // true when classification is 8 and sub classification is 12
    return (getAlarmClassification() == 8 && getAlarmSubClassification() == 12);
  }
  
  /**
   * Exact negation of isFingerprintPrediction, with the same NullPointerException when either
   * classification is null; no other classification pair is tested separately.
   */
  public boolean isA2ASmartKPIPredictionAlert()
  {
	// true for everything that is not a fingerprint prediction
	return !(getAlarmClassification() == 8 && getAlarmSubClassification() == 12);
  }

  public Integer getAlarmId() {
    return alarmId;
  }
  public void setAlarmId(Integer alarmIdParam) {
    alarmId = alarmIdParam;
  }
  public Integer getResourceId() {
    return resourceId;
  }
  public void setResourceId(Integer resourceIdParam) {
    resourceId = resourceIdParam;
  }
  public Integer getAttrKeyId() {
    return attrKeyId;
  }
  public void setAttrKeyId(Integer attrKeyIdParam) {
    attrKeyId = attrKeyIdParam;
  }
  public String getResourceName() {
    return resourceName;
  }
  public void setResourceName(String resourceNameParam) {
    resourceName = resourceNameParam;
  }
  public String getMessageInfo() {
    return messageInfo;
  }
  public void setMessageInfo(String messageInfoParam) {
    messageInfo = messageInfoParam;
  }
  public Integer getAlarmSymptomId() {
    return alarmSymptomId;
  }
  public void setAlarmSymptomId(Integer alarmSymptomIdParam) {
    alarmSymptomId = alarmSymptomIdParam;
  }
  public String getAlarmReason() {
    return alarmReason;
  }
  public void setAlarmReason(String alarmReasonParam) {
    alarmReason = alarmReasonParam;
  }
  public Integer getAlarmClassification() {
    return alarmClassification;
  }
  public void setAlarmClassification(Integer alarmClassificationParam) {
    alarmClassification = alarmClassificationParam;
  }
  public Integer getDsAdapterKindId() {
    return dsAdapterKindId;
  }
  public void setDsAdapterKindId(Integer dsAdapterKindIdParam) {
    dsAdapterKindId = dsAdapterKindIdParam;
  }
  public String getDsAdapterKindName() {
    return dsAdapterKindName;
  }
  public void setDsAdapterKindName(String dsAdapterKindNameParam) {
    dsAdapterKindName = dsAdapterKindNameParam;
  }

  public Integer getAlertMapSymptomId() {
    return alertMapSymptomId;
  }
  public void setAlertMapSymptomId(Integer alarmMapSymptomIdParam) {
    alertMapSymptomId = alarmMapSymptomIdParam;
  }

  public String getAlertMapReason() {
    return alertMapReason;
  }

  public void setAlertMapReason(String alarmMapReasonParam) {
    alertMapReason = alarmMapReasonParam;
  }

  public Double getProbability() {
    return probability;
  }

  public void setProbability(Double probabilityParam) {
    probability = probabilityParam;
  }
  public Integer getPredictionTime() {
    return predictionTime;
  }
  public void setPredictionTime(Integer predictionTimeParam) {
    predictionTime = predictionTimeParam;
  }

  public boolean isStringMetric() {
    return stringMetric;
  }

  public void setStringMetric(boolean stringMetric) {
    this.stringMetric = stringMetric;
  }

  public Integer getAlertResourceId() {
    return alertResourceId;
  }

  public void setAlertResourceId(Integer alertResourceIdParam) {
    alertResourceId = alertResourceIdParam;
  }

  public String getAlertResourceName() {
    return alertResourceName;
  }

  public void setAlertResourceName(String alertResourceNameParam) {
    alertResourceName = alertResourceNameParam;
  }

  public String getAlertResourceKindName() {
    return alertResourceKindName;
  }

  public void setAlertResourceKindName(String alertResourceKindNameParam) {
    alertResourceKindName = alertResourceKindNameParam;
  }

  public Integer getAlertMapAttrKeyId() {
    return alertMapAttrKeyId;
  }

  public void setAlertMapAttrKeyId(Integer alertMapAttrKeyIdParam) {
    alertMapAttrKeyId = alertMapAttrKeyIdParam;
  }

  public boolean isAlertMapStringMetric() {
    return alertMapStringMetric;
  }

  public void setAlertMapStringMetric(boolean alertMapStringMetricParam) {
    alertMapStringMetric = alertMapStringMetricParam;
  }

  public Integer getAlertMapDSAdapterKindId() {
    return alertMapDSAdapterKindId;
  }

  public void setAlertMapDSAdapterKindId(Integer alertMapDSAdapterKindIdParam) {
    alertMapDSAdapterKindId = alertMapDSAdapterKindIdParam;
  }

  public String getAlertMapDSAdapterStringName() {
    return alertMapDSAdapterStringName;
  }

  public void setAlertMapDSAdapterStringName(String alertMapDSAdapterStringNameParam) {
    alertMapDSAdapterStringName = alertMapDSAdapterStringNameParam;
  }
  
  public void setTriggerResourceKindName(String triggerResourceKindNameParam)
  {
    this.triggerResourceKindName = triggerResourceKindNameParam;
  }

  public Integer getAlarmSubClassification() {
    return alarmSubClassification;
  }

  public void setAlarmSubClassification(Integer alarmSubClassification) {
    this.alarmSubClassification = alarmSubClassification;
  }

  public String getTriggerResourceKindName() {
    return triggerResourceKindName;
  }
  
  
}
