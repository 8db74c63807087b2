package com.vmware.vcops.alerts.vo;

import java.io.Serializable;

/**
 * One symptom inside a RootCauseGroup. Every boxed field may be null when the default constructor
 * is used.
 */
public class RootCauseSymptom implements Serializable {
    private static final long serialVersionUID = -3660925353716949805L;
    
    private Integer id;
    private String reason;
    private String symptomMetricName;
    private Long anomalyStartTime;
    /**
     * A primitive, so it defaults to false instead of null.
     */
    private boolean anomalyAlive;
    private Integer classification;
    private Integer subClassification;
    private DataSourceInformation dataSourceInfo;
    private Integer affectSize;
    
    /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }
    
    /**
     * Constructor with all parameters
     * @param id
     * @param reason
     * @param symptomMetricName
     * @param anomalyStartTime
     * @param anomalyAlive
     * @param classification
     * @param subClassification
     * @param dataSourceInfo
     */
    public RootCauseSymptom(Integer id, String reason, String symptomMetricName,
            Long anomalyStartTime, boolean anomalyAlive, Integer classification,
            Integer subClassification, DataSourceInformation dataSourceInfo) {
        this.id = id;
        this.reason = reason;
        this.symptomMetricName = symptomMetricName;
        this.anomalyStartTime = anomalyStartTime;
        this.anomalyAlive = anomalyAlive;
        this.classification = classification;
        this.subClassification = subClassification;
        this.dataSourceInfo = dataSourceInfo;
    }
    
    /**
     * default constructor
     */
    public RootCauseSymptom() {
    }
    
    /**
     * @return the reason
     */
    public String getReason() {
        return reason;
    }
    
    /**
     * @return the symptomMetricName
     */
    public String getSymptomMetricName() {
        return symptomMetricName;
    }
    
    /**
     * @return the anomalyStartTime
     */
    public Long getAnomalyStartTime() {
        return anomalyStartTime;
    }
    
    /**
     * @return the anomalyAlive
     */
    public boolean isAnomalyAlive() {
        return anomalyAlive;
    }
    
    /**
     * @return the classification
     */
    public Integer getClassification() {
        return classification;
    }
    
    /**
     * @return the subClassification
     */
    public Integer getSubClassification() {
        return subClassification;
    }
    
    /**
     * @return the dataSourceInfo
     */
    public DataSourceInformation getDataSourceInfo() {
        return dataSourceInfo;
    }

    /**
     * @param id the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @param reason the reason to set
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * @param symptomMetricName the symptomMetricName to set
     */
    public void setSymptomMetricName(String symptomMetricName) {
        this.symptomMetricName = symptomMetricName;
    }

    /**
     * @param anomalyStartTime the anomalyStartTime to set
     */
    public void setAnomalyStartTime(Long anomalyStartTime) {
        this.anomalyStartTime = anomalyStartTime;
    }

    /**
     * @param anomalyAlive the anomalyAlive to set
     */
    public void setAnomalyAlive(boolean anomalyAlive) {
        this.anomalyAlive = anomalyAlive;
    }

    /**
     * @param classification the classification to set
     */
    public void setClassification(Integer classification) {
        this.classification = classification;
    }

    /**
     * @param subClassification the subClassification to set
     */
    public void setSubClassification(Integer subClassification) {
        this.subClassification = subClassification;
    }

    /**
     * @param dataSourceInfo the dataSourceInfo to set
     */
    public void setDataSourceInfo(DataSourceInformation dataSourceInfo) {
        this.dataSourceInfo = dataSourceInfo;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("RootCauseSymptom [id=").append(id).append(", reason=").append(reason)
                .append(", symptomMetricName=").append(symptomMetricName)
                .append(", anomalyStartTime=").append(anomalyStartTime).append(", anomalyAlive=")
                .append(anomalyAlive).append(", classification=").append(classification)
                .append(", subClassification=").append(subClassification).append(", dataSourceInfo=")
                .append(dataSourceInfo).append("]");
        return builder.toString();
    }

    public Integer getAffectSize() {
        return affectSize;
    }

    public void setAffectSize(Integer affectSize) {
        this.affectSize = affectSize;
    }
}
