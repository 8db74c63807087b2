package com.vmware.vcops.alerts.dao;

import com.vmware.vcops.alerts.dao.pojos.MetricsInfoInput;
import com.vmware.vcops.alerts.vo.KPIMetricVO;

import java.util.List;

/**
 * Metric (resource attribute key) look-ups used by the alert business object.
 */
public interface ResourceAttributeKeyDAO2 {

    /**
     * Returns the requested resource/metric pairs with their metric properties and localized
     * names, grouped by resource.
     *
     * @param mInput the resource and attribute key pairs wanted
     * @param langId language of the names
     */
    List<KPIMetricVO> getMetricsInfo(List<MetricsInfoInput> mInput, Integer langId);

    /**
     * Returns the localized full path of a metric, looked up by the first non-null of resource,
     * resource kind and symptom; null when all three are null.
     */
    String getAttrKeyLocalizedFullPath(Integer attrKeyId, Integer resourceId, Integer resourceKindId,
            Integer symptomId, Integer langId);
}
