/*
 * Declares the operations an implementation provides for a VMResource: a permission check, a
 * single metric value, a map of MetricInfo per requested MetricType, and building a MetricInfo
 * from a MetricDetail with a unit and unit conversion.
 */
package com.galvarex.alive.vm.util;

import com.galvarex.alive.common.communication.MetricDetail;
import com.galvarex.alive.vm.VMResource;

import java.util.Collection;
import java.util.Map;

public interface VMCommon {

    public boolean checkPermissions(VMResource resource);

	public Double getMetricValue(VMResource resource, MetricType metricType);

	public Map<MetricType, MetricInfo> getMetricValues(VMResource resource, Collection<MetricType> metricTypes);


	public MetricInfo constructMetricInfoMain(MetricDetail metricDetail, MetricUnit metricUnit, Integer unitConversion);

}
