/*
 * Groups the data behind an alert's reason: a list of ReasonInfoRowVO rows, the resource and
 * attribute key of the reason metric, a second attribute key and name for a total-alarms metric, a
 * data source, and a three-state prediction flag. It is filled either by the eight-argument
 * constructor or by setters after the no-argument constructor. toString prints all of it, with the
 * row list cut to ten entries.
 */
package com.vmware.vcops.alerts.vo;

import java.io.Serializable;
import java.util.List;

public class ReasonInfoVO implements Serializable {
	private static final long serialVersionUID = -19903467246155824L;
	private List<ReasonInfoRowVO> rows;
	private Integer resourceId;
	private Integer attrKeyId;
	private boolean stringMetric;
	private String reasonMetricName;
	private Integer totalAlarmsAttrKeyId;
	private String totalAlarmsMetricName;
    /**
     * Boolean wrapper with three states: null when never set, otherwise true or false. Unboxing it
     * while null throws NullPointerException.
     */
    private Boolean a2ASmartKPIPredictionAlert;
    private DataSourceInformation dataSourceInformation;
    
	/**
	 * Sets every field except a2ASmartKPIPredictionAlert, which stays null until
	 * setA2ASmartKPIPredictionAlert is called; the rows list is stored as the caller's reference.
	 */
	public ReasonInfoVO(List<ReasonInfoRowVO> rows,Integer resourceId,
			Integer attrKeyId, boolean stringMetric, String reasonMetricName, Integer totalAlarmsAttrKeyId, String totalAlarmsMetricName,
			DataSourceInformation ds) {
		super();
		this.rows = rows;
		this.resourceId = resourceId;
		this.attrKeyId = attrKeyId;
		this.stringMetric = stringMetric;
		this.reasonMetricName = reasonMetricName;
		this.totalAlarmsAttrKeyId=totalAlarmsAttrKeyId;
		this.totalAlarmsMetricName=totalAlarmsMetricName;
		this.dataSourceInformation=ds;
	}

	/**
	 * Leaves all reference fields null and stringMetric false.
	 */
	public ReasonInfoVO(){
		
	}
	public String getReasonMetricName() {
		return reasonMetricName;
	}
	public void setReasonMetricName(String reasonMetricName) {
		this.reasonMetricName = reasonMetricName;
	}
	public List<ReasonInfoRowVO> getRows() {
		return rows;
	}
	public void setRows(List<ReasonInfoRowVO> rows) {
		this.rows = rows;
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
	public boolean isStringMetric() {
		return stringMetric;
	}
	public void setStringMetric(boolean stringMetric) {
		this.stringMetric = stringMetric;
	}
	public Integer getTotalAlarmsAttrKeyId() {
		return totalAlarmsAttrKeyId;
	}
	public void setTotalAlarmsAttrKeyId(Integer totalAlarmsAttrKeyId) {
		this.totalAlarmsAttrKeyId = totalAlarmsAttrKeyId;
	}
	public String getTotalAlarmsMetricName() {
		return totalAlarmsMetricName;
	}
	public void setTotalAlarmsMetricName(String totalAlarmsMetricName) {
		this.totalAlarmsMetricName = totalAlarmsMetricName;
	}
	/**
	 * Named with get rather than is because the type is the Boolean wrapper, not a primitive.
	 */
	public Boolean getA2ASmartKPIPredictionAlert() {
        return a2ASmartKPIPredictionAlert;
    }

    public void setA2ASmartKPIPredictionAlert(Boolean a2aSmartKPIPredictionAlert) {
        // The parameter is spelled a2a with a lower-case a and the field a2A, so this unqualified
        // name refers to the field. Renaming the parameter to match would make the line assign the
        // parameter to itself.
        a2ASmartKPIPredictionAlert = a2aSmartKPIPredictionAlert;
    }
    public DataSourceInformation getDataSourceInformation() {
		return dataSourceInformation;
	}

	public void setDataSourceInformation(DataSourceInformation dataSourceInformation) {
		this.dataSourceInformation = dataSourceInformation;
	}

	@Override
    public String toString() {
        final int maxLen = 10;
        StringBuilder builder = new StringBuilder();
        // A list of 12 rows prints only its first 10; a null list prints as null.
        builder.append("ReasonInfoVO [rows=").append(rows != null ? rows.subList(0, Math.min(rows.size(), maxLen)) : null)
                .append(", resourceId=").append(resourceId).append(", attrKeyId=").append(attrKeyId)
                .append(", stringMetric=").append(stringMetric).append(", reasonMetricName=").append(reasonMetricName)
                .append(", totalAlarmsAttrKeyId=").append(totalAlarmsAttrKeyId).append(", totalAlarmsMetricName=")
                .append(totalAlarmsMetricName).append(", a2ASmartKPIPredictionAlert=")
                .append(a2ASmartKPIPredictionAlert).append(", dataSourceInformation=").append(dataSourceInformation)
                .append("]");
        return builder.toString();
    }
	
	
}
