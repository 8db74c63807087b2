/*
 * Wraps an Entity together with a sparkline MetricInfo (metric name and attribute key id) and an
 * optional dynamic threshold range, so that one entity can be shown as an item of a stacked bar
 * chart. Most accessors pass straight through to the wrapped entity. The value-related ones (id,
 * metric value, string value, formatted value, property flag) fall back to -1, null, "" or false
 * when the entity is null. The others dereference the entity directly, so they require it to be
 * set. The nested comparator orders wrappers by metric value, and getJsonObject/toJsonString turn
 * the wrapper into JSON for the client.
 */
package com.galvarex.alive.vm.util;

import com.galvarex.alive.vm.Entity;

import java.io.Serializable;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class StackedBarChartEntityWrapper implements Serializable {

    private static final long serialVersionUID = -2875666151138583705L;
    private Entity entity;
    private MetricInfo sparklineMetric;
    /**
     * The dynamic threshold bounds start as null and are only read and written through their
     * accessors; nothing else in this class uses them.
     */
    private Double dynamicThreshholdStart = null;
    private Double dynamicThreshholdEnd   = null;

    /**
     * Orders wrappers by metric value, with null wrappers and null values last.
     * A property metric whose value is -1 but which has a string value is sorted as the largest value.
     */
    public static class StackedBarChartEntityComparator implements Comparator<StackedBarChartEntityWrapper> {

        public StackedBarChartEntityComparator() {
        }

        @Override
        public int compare(StackedBarChartEntityWrapper o1, StackedBarChartEntityWrapper o2) {
            if (o1 != null) {
                if (o2 == null) {
                    return -1;
                }
            } else {
                if (o2 == null) {
                    return 0;
                }
                return 1;
            }
            Double value1 = o1.getMetricValue();
            Double value2 = o2.getMetricValue();
            if (value1 != null) {
                if (value2 == null) {
                    return -1;
                }
            } else {
                if (value2 == null) {
                    return 0;
                }
                return 1;
            }
            // Worked case: a property metric with value -1 and a non-null string value becomes
            // Double.MAX_VALUE, so it sorts after an ordinary metric of 500. Two such metrics
            // compare as equal to each other.
            if (value1 == -1 && o1.isPropertyMetric() && o1.getMetricStringValue() != null) {
                value1 = Double.MAX_VALUE;
            }
            if (value2 == -1 && o2.isPropertyMetric() && o2.getMetricStringValue() != null) {
                value2 = Double.MAX_VALUE;
            }

            // Double.compareTo sorts ascending, so smaller metric values come first, ahead of the
            // null wrappers and null values handled above.
            return value1.compareTo(value2);
        }
    }

    /**
     * A fresh MetricInfo is built for each wrapper, so later setMetricName or setAttributeKeyId
     * calls change only this wrapper's sparkline metric.
     */
    public StackedBarChartEntityWrapper(Entity entity, String metricName, Integer attributeKeyId) {
        this.entity = entity;
        this.sparklineMetric = new MetricInfo();
        sparklineMetric.setMetricName(metricName);
        sparklineMetric.setAttrkeyId(attributeKeyId);
    }

    public String getMetricValueFormatted() {
        if (entity != null) {
            return entity.getMetricValueFormatted();
        }
        return "";
    }

    public int getId() {
        if (entity != null) {
            return entity.getId();
        }
        return -1;
    }

    public Double getMetricValue() {
        if (entity != null) {
            return entity.getMetricValue();
        }
        return null;
    }

    public String getMetricStringValue() {
        if (entity != null) {
            return entity.getMetricStringValue();
        }
        return null;
    }

    public boolean isPropertyMetric() {
        if (entity != null) {
            return entity.isPropertyMetric();
        }
        return false;
    }

    /**
     * Writes through to the wrapped entity's MetricInfo rather than storing the value here. It
     * does nothing when the entity or its MetricInfo is null.
     */
    public void setMetricValue(Double metricValue) {
        if (entity != null) {
            if (entity.getMetricInfo() != null) {
                entity.getMetricInfo().setCurrentValue(metricValue);
            }
        }
    }

    /**
     * This and the pass-through getters below have no null guard, so they throw
     * NullPointerException if the entity is null.
     */
    public Integer getAlertsCount() {
        return entity.getAlertsCount();
    }

    public EntityType getEntityType() {
        return entity.getEntityType();
    }

    public String getInfo() {
        return entity.getInfo();
    }

    public String getInfo(boolean showCommonMetrics, Double valueToShow) {
        return entity.getInfo(showCommonMetrics, valueToShow);
    }

    public Boolean getLeaf() {
        return entity.getLeaf();
    }

    public MetricType getMetricType() {
        return entity.getMetricType();
    }

    public String getName() {
        return entity.getName();
    }

    public Entity getParentEntity() {
        return entity.getParentEntity();
    }

    public Integer getState() {
        return entity.getState();
    }

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity1) {
        this.entity = entity1;
    }

    public String getMetricName() {
        return this.sparklineMetric.getMetricName();
    }

    public void setMetricName(String metricName) {
        this.sparklineMetric.setMetricName(metricName);
    }

    public Integer getAttributeKeyId() {
        return this.sparklineMetric.getAttrkeyId();
    }

    public void setAttributeKeyId(Integer attributeKeyId) {
        this.sparklineMetric.setAttrkeyId(attributeKeyId);
    }

    public MetricInfo getSparklineMetric() {
        return sparklineMetric;
    }

    /**
     * Replaces the whole sparkline metric. Later metric name and attribute key calls read and
     * write the new object, and passing null makes them throw.
     */
    public void setSparklineMetric(MetricInfo sparklineMetric) {
        this.sparklineMetric = sparklineMetric;
    }

    public JSONObject getJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // org.json's put removes the key when given null, so a wrapper without an entity yields
        // JSON without "id" and "entity" keys. Likewise, a null metric name or key id is omitted.
        jsonObject.put("id", entity != null ? entity.getId() : null);
        // The entity is embedded as a JSON string value, not as a nested object.
        jsonObject.put("entity", entity != null ? entity.toJsonString() : null);
        jsonObject.put("metricName", getMetricName() != null ? getMetricName() : null);
        jsonObject.put("attributeKeyId", getAttributeKeyId() != null ? getAttributeKeyId() : null);

        return jsonObject;
    }

    public String toJsonString() {
        String jsonString = null;
        try {
            jsonString = getJsonObject().toString();
        }
        catch (JSONException ex) {
            // Callers never see the JSONException; they get an empty JSON object string instead.
            jsonString = "{}";
        }
        return jsonString;
    }

    public Double getDynamicThreshholdStart() {
        return dynamicThreshholdStart;
    }

    public void setDynamicThreshholdStart(Double dynamicThreshholdStart) {
        this.dynamicThreshholdStart = dynamicThreshholdStart;
    }

    public Double getDynamicThreshholdEnd() {
        return dynamicThreshholdEnd;
    }

    public void setDynamicThreshholdEnd(Double dynamicThreshholdEnd) {
        this.dynamicThreshholdEnd = dynamicThreshholdEnd;
    }
}
