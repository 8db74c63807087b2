/*
 * Describes one metric of one resource: resource id and name, attribute key id, metric name, and
 * two flags for string-valued and multimodal metrics. It can be filled through the six-argument
 * constructor or through the no-argument constructor plus setters. DirectKPIMetric extends it and
 * relies on the no-argument constructor.
 */
package com.vmware.vcops.alerts.vo;

import java.io.Serializable;

public class MetricVO implements Serializable {

    private static final long serialVersionUID = 713603755386805329L;

    private Integer resourceId;

    private String resourceName;

    private Integer attrKeyId;

    private boolean stringMetric;

    private boolean multimodal;

    private String metricName;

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

    public Integer getAttrKeyId() {
        return attrKeyId;
    }

    public void setAttrKeyId(Integer attrkeyId) {
        this.attrKeyId = attrkeyId;
    }

    public boolean isStringMetric() {
        return stringMetric;
    }

    public void setStringMetric(boolean stringMetric) {
        this.stringMetric = stringMetric;
    }

    public boolean isMultimodal() {
        return multimodal;
    }

    public void setMultimodal(boolean multimodal) {
        this.multimodal = multimodal;
    }

    public String getMetricName() {
        return metricName;
    }

    public void setMetricName(String metricName) {
        this.metricName = metricName;
    }

    /**
     * Arguments map one-to-one onto the fields in declaration order; no value is checked, so nulls
     * are stored as given.
     */
    public MetricVO(Integer resourceId, String resourceName, Integer attrkeyId, boolean stringMetric,
            boolean multimodal, String metricName) {
        this.resourceId = resourceId;
        this.resourceName = resourceName;
        this.attrKeyId = attrkeyId;
        this.stringMetric = stringMetric;
        this.multimodal = multimodal;
        this.metricName = metricName;
    }

    /**
     * Leaves the Integer and String fields null and both flags false; DirectKPIMetric, which
     * declares no constructor of its own, depends on it.
     */
    public MetricVO() {

    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The label for attrKeyId is written attrkeyId with a lower-case k, so text searches of
        // logs must use that spelling.
        builder.append("MetricVO [resourceId=").append(resourceId).append(", resourceName=").append(resourceName)
                .append(", attrkeyId=").append(attrKeyId).append(", stringMetric=").append(stringMetric)
                .append(", multimodal=").append(multimodal).append(", metricName=").append(metricName).append("]");
        return builder.toString();
    }

}
