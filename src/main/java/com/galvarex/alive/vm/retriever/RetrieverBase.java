/*
 * Gives retrievers the shared data retriever and a reusable badge description made of one parent
 * metric key plus up to three child keys. A caller adds a badge's keys to the set it requests with
 * addBadgeMetricKeys, then passes the returned ResourceDetail to createBadgeInfo, which looks the
 * same keys up again, so both steps must use the same instance.
 */
package com.galvarex.alive.vm.retriever;

import com.galvarex.alive.common.communication.MetricDetail;
import com.galvarex.alive.common.communication.ResourceDetail;
import com.galvarex.alive.vm.DataRetrieverImpl2;
import com.galvarex.alive.vm.util.MetricType;
import com.galvarex.alive.vm.util.VMDetailInfoUtil;
import com.galvarex.alive.vm.util.VMUtils;
import com.vmware.vcops.dto.dashboard.BadgeInfo;

import java.util.Collection;
import java.util.Map;

/**
 * Base class for all Retriever classes.
 * 
 */
public class RetrieverBase {

	/**
	 * Fields are final; the parent and first child keys are always used, while the second and
	 * third children are optional and may be null.
	 */
	protected static class BadgeDetailInfo {
		private final String parentMetricKey;
		private final String childMetricKey1;
		private final String childMetricKey2;
		private final String childMetricKey3;

		protected BadgeDetailInfo(String parentMetricKey, String childMetricKey1, String childMetricKey2, String childMetricKey3) {
			this.parentMetricKey = parentMetricKey;
			this.childMetricKey1 = childMetricKey1;
			this.childMetricKey2 = childMetricKey2;
			this.childMetricKey3 = childMetricKey3;
		}
		
		/**
		 * Adds into the caller's collection, so keys shared by several badges repeat in a list but
		 * not in a set.
		 */
		protected void addBadgeMetricKeys(Collection<String> metricKeys){
			metricKeys.add(parentMetricKey);
			metricKeys.add(childMetricKey1);
			if(childMetricKey2 != null){
				metricKeys.add(childMetricKey2);
			}
			if(childMetricKey3 != null){
				metricKeys.add(childMetricKey3);
			}
		}

		/**
		 * Creates and returns BadgeInfo from the given resourceDetail.
		 * @param resourceDetail from which badgeInfo needed to be constructed
		 * @return BadgeInfo.
		 */
		protected BadgeInfo createBadgeInfo(ResourceDetail resourceDetail){
			// Each badge is null when its metric is absent from the response; its metric type is
			// looked up by the same key in the base-metrics map.
			Map<String, MetricType> baseMetrics =  VMUtils.getBasemetrics();
			MetricDetail metricDetail = resourceDetail.metricDetailByKey(parentMetricKey);
			BadgeInfo.BadgeMetricInfo parentBadge = metricDetail != null ? new BadgeInfo.BadgeMetricInfo(baseMetrics.get(parentMetricKey), VMDetailInfoUtil.constructMetricInfo(metricDetail)) : null;
			metricDetail = resourceDetail.metricDetailByKey(childMetricKey1);
			BadgeInfo.BadgeMetricInfo childBadge1 = metricDetail != null ? new BadgeInfo.BadgeMetricInfo(baseMetrics.get(childMetricKey1), VMDetailInfoUtil.constructMetricInfo(metricDetail)) : null;
			BadgeInfo.BadgeMetricInfo childBadge2 = null;
			// Optional children are looked up only when configured, so an unset child and a
			// missing metric both yield null.
			if(childMetricKey2 != null){
				metricDetail = resourceDetail.metricDetailByKey(childMetricKey2);
				childBadge2 = metricDetail != null ? new BadgeInfo.BadgeMetricInfo(baseMetrics.get(childMetricKey2), VMDetailInfoUtil.constructMetricInfo(metricDetail)) : null;
			}
			BadgeInfo.BadgeMetricInfo childBadge3 = null;
			if(childMetricKey3 != null){
				metricDetail = resourceDetail.metricDetailByKey(childMetricKey3);
				childBadge3 = metricDetail != null ? new BadgeInfo.BadgeMetricInfo(baseMetrics.get(childMetricKey3), VMDetailInfoUtil.constructMetricInfo(metricDetail)) : null;
			}
			return new BadgeInfo(parentBadge,childBadge1,childBadge2,childBadge3);
		}
	}
	
	/**
	 * Set once at construction and used by subclasses for permission, entity type and alert
	 * lookups.
	 */
	protected final DataRetrieverImpl2 dataRetriever;
	
	/**
	 * Constructor
	 * @param dataRetriever
	 */
	public RetrieverBase(DataRetrieverImpl2 dataRetriever) {
		this.dataRetriever = dataRetriever;
	}

}
