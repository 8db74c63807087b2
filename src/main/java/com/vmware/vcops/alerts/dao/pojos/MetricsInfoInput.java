/*
 * Mutable carrier that identifies one metric by resource name and id, attribute key id and a super
 * metric name, all nullable. It can be filled in one step through the four-argument constructor,
 * or created empty and set field by field.
 */
package com.vmware.vcops.alerts.dao.pojos;

public class MetricsInfoInput {
  private String resourceName;
  private Integer resourceId;
  private Integer attrKeyId;
  private String superMetricName;

  public String getResourceName() {
    return resourceName;
  }

  public void setResourceName(String name) {
    resourceName = name;
  }

  public Integer getResourceId() {
    return resourceId;
  }

  public void setResourceId(Integer resourceId) {
    this.resourceId = resourceId;
  }

  public Integer getAttrKeyId() {
    return attrKeyId;
  }

  public void setAttrKeyId(Integer attrKeyId) {
    this.attrKeyId = attrKeyId;
  }

  public String getSuperMetricName() {
    return superMetricName;
  }

  public void setSuperMetricName(String superMetricName) {
    this.superMetricName = superMetricName;
  }

  /**
   * Parameters are stored as given, with no null checks.
   */
  public MetricsInfoInput(String name, Integer resourceId, Integer attrKeyId,
      String superMetricName) {
    this.resourceName = name;
    this.resourceId = resourceId;
    this.attrKeyId = attrKeyId;
    this.superMetricName = superMetricName;
  }

  public MetricsInfoInput() {

  }
}
