/*
 * Produces a week breakdown of one metric for an entity. After a permission check it maps the
 * metric type, defaulting to workload when null, to an attribute key id, asks
 * BusinessWeekWorkloadRetriever for that single id over numberOfWeeks ending now, and wraps the
 * first returned week data with the time range text. Returns null when the type has no id or no
 * data comes back.
 */
package com.galvarex.alive.vm.retriever;

import com.galvarex.alive.vm.DataRetrieverImpl2;
import com.galvarex.alive.vm.manager.exception.InsufficientPermissionException;
import com.galvarex.alive.vm.util.BusinessWeekWorkloadData;
import com.galvarex.alive.vm.util.MetricType;
import com.vmware.vcops.dto.dashboard.MetricWeekBreakdown;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.TimeZone;

public class WeekBreakdownRetriever extends RetrieverBase {
	public WeekBreakdownRetriever(DataRetrieverImpl2 dataRetriever) {
		super(dataRetriever);
	}

	public MetricWeekBreakdown getMetricWeekBreakdown(int entityId, MetricType metricType, int numberOfWeeks, String timeRangeInfo, TimeZone timeZone) throws RemoteException, InsufficientPermissionException {
		dataRetriever.checkPermissions(entityId);
		MetricWeekBreakdown result = null;

		if (metricType == null) {
			metricType = MetricType.WORKLOAD;
		}

		Integer attrKeyId = dataRetriever.getMetricIdByType(metricType);

		if (attrKeyId != null) {
			BusinessWeekWorkloadRetriever br = new BusinessWeekWorkloadRetriever(dataRetriever);
			Collection<BusinessWeekWorkloadData> businessWeekData = br.getBusinessWeekWorkloadInfo(entityId, Collections.singleton(attrKeyId), System.currentTimeMillis(), numberOfWeeks,
					null, timeZone);
			BusinessWeekWorkloadData data = null;
			if (businessWeekData != null && businessWeekData.size() > 0) {
				// Only one attribute key id was requested, so the first element is the one wanted.
				data = businessWeekData.iterator().next();
				result = new MetricWeekBreakdown(data.getWeekData(), timeRangeInfo);
			}
		}

		return result;
	}
}
