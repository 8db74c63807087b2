package com.galvarex.alive.common.util;

import com.galvarex.alive.common.dataobject.DataPointList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Result of the capacity computation of the analytics server: one item per metric asked for,
 * with the metric's data, its projection and the time the projection breaches the threshold.
 * Sent over RMI.
 */
public class MetricDataDecompositionObject implements Serializable {

    /**
     * Must match on both ends of RMI, or reading the object fails with InvalidClassException.
     */
    private static final long serialVersionUID = -2313390520185315390L;

    /**
     * Final and returned as is: callers may add to it, and items keep the order they were added
     * in.
     */
    private final List<MetricDataDecompositionItem> decompositionItems = new ArrayList<MetricDataDecompositionItem>();

    /**
     * Creates a result with no items.
     */
    public MetricDataDecompositionObject() {
    }

    /**
     * Returns the items, one per metric.
     */
    public List<MetricDataDecompositionItem> getDecompositionItems() {
        return decompositionItems;
    }

    /**
     * Adds the item of one metric.
     */
    public void addDecompositionItem(MetricDataDecompositionItem item) {
        decompositionItems.add(item);
    }

    /**
     * The computation for one metric (resource and attribute key): the data it was made from, the
     * projected points, and the breach time (milliseconds since 1970), null when the projection
     * does not breach the threshold within the days looked at.
     */
    public static class MetricDataDecompositionItem implements Serializable {

        private static final long serialVersionUID = 3460532651786785035L;

        private Integer resourceId;
        private Integer attributeKeyId;
        /**
         * Null means no breach within the days looked at; it is not a breach at time 0.
         */
        private Long breachTime;
        private DataPointList originalPoints;
        private DataPointList predictedItems;

        /**
         * Creates an empty item.
         */
        public MetricDataDecompositionItem() {
        }

        public void setResourceId(Integer resourceId) {
            this.resourceId = resourceId;
        }

        public Integer getAttributeKeyId() {
            return attributeKeyId;
        }

        public void setAttributeKeyId(Integer attributeKeyId) {
            this.attributeKeyId = attributeKeyId;
        }

        public Long getBreachTime() {
            return breachTime;
        }

        public void setBreachTime(Long breachTime) {
            this.breachTime = breachTime;
        }

        /**
         * The point lists are kept as given, not copied.
         */
        public void setOriginalPoints(DataPointList originalPoints) {
            this.originalPoints = originalPoints;
        }

        public void setPredictedItems(DataPointList predictedItems) {
            this.predictedItems = predictedItems;
        }
    }
}
