package com.galvarex.alive.common.dataobject;

import java.io.Serializable;

/**
 * Holds the type that names a metric (a resource and an attribute key) whose graph goes into a
 * support bundle.
 */
public final class SupportBundleMetricManager {

    /**
     * The private constructor means the class only holds the nested type and is never
     * instantiated.
     */
    private SupportBundleMetricManager() {
    }

    /**
     * One metric for the support bundle: the resource id and the attribute key id.
     */
    public static class SupportBundleMetric implements Serializable {

        private static final long serialVersionUID = -2348170116651201947L;

        /**
         * These are public final fields rather than getters, and either may be null. No equals or
         * hashCode is defined, so two metrics with the same ids are not equal.
         */
        public final Integer resourceId;
        public final Integer attrKeyId;

        /**
         * Creates the metric of the given resource and attribute key.
         */
        public SupportBundleMetric(Integer resourceId, Integer attrKeyId) {
            this.resourceId = resourceId;
            this.attrKeyId = attrKeyId;
        }
    }
}
