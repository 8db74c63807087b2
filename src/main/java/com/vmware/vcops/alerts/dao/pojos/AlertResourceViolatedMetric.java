/*
 * Extends the DirectKPIMetric value object with three nullable fields, a data source adapter kind
 * id and name and a symptom id, each exposed through a plain getter and setter pair with no
 * validation or derived state.
 */
package com.vmware.vcops.alerts.dao.pojos;

import com.vmware.vcops.alerts.vo.DirectKPIMetric;

/**
 * Holds a violated metric of an alert resource together with its adapter kind and symptom.
 */
public class AlertResourceViolatedMetric extends DirectKPIMetric {

  private static final long serialVersionUID = 4063240763657393704L;
  private Integer dsAdapterKindId;
  private String dsAdapterKindName;
  /**
   * Boxed Integer, so an unset symptom reads back as null rather than zero.
   */
  private Integer symptomId;

  public Integer getDsAdapterKindId() {
    return dsAdapterKindId;
  }

  public void setDsAdapterKindId(Integer dsAdapterKindId) {
    this.dsAdapterKindId = dsAdapterKindId;
  }

  public String getDsAdapterKindName() {
    return dsAdapterKindName;
  }

  public void setDsAdapterKindName(String dsAdapterKindName) {
    this.dsAdapterKindName = dsAdapterKindName;
  }

  public Integer getSymptomId() {
    return symptomId;
  }

  public void setSymptomId(Integer symptomId) {
    this.symptomId = symptomId;
  }

}
