/*
 * Extends MetricVO with a violation type and subtype, a trigger flag, two classification codes and
 * a DataSourceInformation reference, all set through setters. It declares no constructor, so
 * instances are built through MetricVO's no-argument constructor, and the inherited fields are
 * filled with MetricVO's setters. Because it is a MetricVO, it can sit in a KPIMetricVO metrics
 * list.
 */
package com.vmware.vcops.alerts.vo;

public class DirectKPIMetric extends MetricVO{

	/**
	 * Own serialization version, separate from MetricVO's; both classes' versions are checked when
	 * an instance is deserialized.
	 */
	private static final long serialVersionUID = -6712361732776619722L;
	
	private Integer violationType;
	private Integer violationSubType;
	/**
	 * Primitive flag, false unless setTrigger is called; its getter isTrigger sits after toString.
	 */
	private boolean trigger;
	private Integer classification;
    private Integer subClassification;
	private DataSourceInformation dataSourceInformation;
	
	public Integer getViolationType() {
		return violationType;
	}
	public void setViolationType(Integer violationType) {
		this.violationType = violationType;
	}
	public Integer getViolationSubType() {
		return violationSubType;
	}
	public void setViolationSubType(Integer violationSubType) {
		this.violationSubType = violationSubType;
	}
	public void setTrigger(boolean trigger) {
		this.trigger = trigger;
	}
	public Integer getClassification() {
        return classification;
    }
    public void setClassification(Integer classification) {
        this.classification = classification;
    }
    public Integer getSubClassification() {
        return subClassification;
    }
    public void setSubClassification(Integer subClassification) {
        this.subClassification = subClassification;
    }
    public DataSourceInformation getDataSourceInformation() {
		return dataSourceInformation;
	}
	public void setDataSourceInformation(DataSourceInformation ds) {
		this.dataSourceInformation=ds;
	}
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // MetricVO's fields are private, so the inherited values are read through its getters, and
        // each label names the getter, as in getResourceId()=.
        builder.append("DirectKPIMetric [violationType=").append(violationType).append(", violationSubType=")
                .append(violationSubType).append(", trigger=").append(trigger).append(", classification=")
                .append(classification).append(", subClassification=").append(subClassification)
                .append(", dataSourceInformation=").append(dataSourceInformation).append(", getResourceId()=")
                .append(getResourceId()).append(", getResourceName()=").append(getResourceName())
                .append(", getAttrKeyId()=").append(getAttrKeyId()).append(", isStringMetric()=").append(isStringMetric())
                .append(", isMultimodal()=").append(isMultimodal()).append(", getMetricName()=").append(getMetricName())
                .append("]");
        return builder.toString();
    }
    public boolean isTrigger() {
        return trigger;
    }
}
