/*
 * Builds the heat map tiles for one configured heat map. For each parent entity (either the one
 * given or every virtual center), it fetches resource relationships, filtering the smallest-box
 * kind by patterns for the color-by and size-by metric keys. It then walks the hierarchy to the
 * smallest-box resources and, for each one, adds a HeatMapInfo per group-by resource, split
 * further by then-by resources when one is configured. All tiles collect in one result set passed
 * down through getHeatMapGroupByThenBy and getHeatMapGroupBy, and a per-request cache maps each
 * smallest entity to its group-by resources. When no then-by or group-by resource is found, an
 * "Other" entity with id -1 stands in.
 */
package com.galvarex.alive.vm.retriever;

import com.galvarex.alive.common.communication.MetricDetail;
import com.galvarex.alive.common.communication.ResourceDetail;
import com.galvarex.alive.rmi.VcopsDataClient;
import com.galvarex.alive.util.LogUtil;
import com.galvarex.alive.vm.DataRetrieverImpl2;
import com.galvarex.alive.vm.Entity;
import com.galvarex.alive.vm.EntityList;
import com.galvarex.alive.vm.VMResource;
import com.galvarex.alive.vm.util.EntityType;
import com.galvarex.alive.vm.util.HeatMapConfig;
import com.galvarex.alive.vm.util.HeatMapInfo;
import com.galvarex.alive.vm.util.MetricInfo;
import com.galvarex.alive.vm.util.MetricType;
import com.galvarex.alive.vm.util.VMDetailInfoUtil;
import com.galvarex.alive.vm.util.heatmap.HeatmapConfigManager;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class HeatMapInfoRetriever extends RetrieverBase {
	private final static Logger logger = Logger.getLogger(HeatMapInfoRetriever.class);
	/**
	 * Group 1 is the text up to a ':', group 2 a placeholder wrapped in #$< and >$#, and group 3 a
	 * '|' with the rest. For example, "cpu:#$<x>$#|usage" splits into "cpu:", "#$<x>$#" and
	 * "|usage".
	 */
	private final Pattern wildcardPattern = Pattern.compile("(.+:)(#\\$<.+>\\$#)(\\|.+)");
	private final EntityRetriever entityRetriever;
	private final VMDetailInfoUtil detailInfoUtil;
	
	public HeatMapInfoRetriever(DataRetrieverImpl2 dataRetriever) {
		super(dataRetriever);
		this.entityRetriever = new EntityRetriever(dataRetriever);
		this.detailInfoUtil = dataRetriever.getDetailInfoUtil();
	}

	/**
	 * Returns an empty set when the config is missing or lacks a smallest box or group-by. A
	 * non-null entityId limits the walk to that single parent; otherwise every virtual center is
	 * visited.
	 */
	public Collection<HeatMapInfo> getHeatMapInfos(int id, Integer entityId) throws RemoteException, Exception {
		Set<HeatMapInfo> result = new HashSet<HeatMapInfo>();
		HeatMapConfig heatMapConfig =  HeatmapConfigManager.getHeatMapConfig(id);
		if (heatMapConfig == null || heatMapConfig.getSmallestBox() == null || heatMapConfig.getGroupBy() == null) return result;

		String colorByAttrKey = heatMapConfig.getColorByAttrKey();
		String sizeByAttrKey = heatMapConfig.getSizeByAttrKey();
		
		// Only the smallest-box resource kind gets a filter entry. It is added even with an empty
		// pattern set when neither key is set or both patterns fail to compile.
		Map<String, Set<Pattern>> metrics = new HashMap<String, Set<Pattern>>();
		Set<Pattern> patterns = new HashSet<Pattern>();
		
		if (colorByAttrKey != null) {
			Pattern p = constructPattern(colorByAttrKey);
			if (p != null) patterns.add(p);
		}
		if (sizeByAttrKey != null) {
			Pattern p = constructPattern(sizeByAttrKey);
			if (p != null) patterns.add(p);
		}
		metrics.put(heatMapConfig.getSmallestBox().getResourceKind(), patterns);
		
		// Group-by lookups are cached per smallest entity for the whole request, so a smallest box
		// met under several parents or then-bys reuses one hierarchy search.
		Map<Entity, Collection<ResourceDetail>> entityCache = new HashMap<Entity, Collection<ResourceDetail>>();
		
		EntityList parentEntities = null;
		if (entityId != null) {
			parentEntities = new EntityList(Collections.singletonList(new Entity(entityId.intValue())), 1, 1);
		} else {
			parentEntities = dataRetriever.getVirtualCenters(MetricType.HEALTH, null);
		}
		for (Entity parentEntity : parentEntities.getEntities()) {
			// A parent with no relationship data is skipped and contributes no tiles.
			ResourceDetail vcResourceDetail = VcopsDataClient.getResourceRelationshipsByKeys(parentEntity.getId(), metrics, 10, 10, null);
			if (vcResourceDetail == null) continue;

			Collection<ResourceDetail> smallestBoxResourceDetails = new HashSet<ResourceDetail>();
			// Gathers every smallest-box resource below the parent, searching downward; the
			// HashSet drops duplicates.
			entityRetriever.getResourceDetailsInHierarchy(vcResourceDetail, heatMapConfig.getSmallestBox(), true, (Set) smallestBoxResourceDetails, true);
			
			for (ResourceDetail smallestResourceDetail : smallestBoxResourceDetails) {
				VMResource vmResource = entityRetriever.constructVMResource(smallestResourceDetail, true, 1, 1);
				
				MetricInfo colorBy = null, sizeBy = null;
				String instanceKeyColorBy = null, instanceKeySizeBy = null;
				
				// A key with an instance part is left unresolved here, because its value depends
				// on the group-by resource and is looked up per tile later. A plain key is read
				// once from the smallest box's metrics and reused for every tile.
				if (colorByAttrKey != null) {
					instanceKeyColorBy = detailInfoUtil.extractInstanceKey(colorByAttrKey);
					if (instanceKeyColorBy == null) {
						MetricDetail metricDetail = vmResource.getMetric(colorByAttrKey);
						if (metricDetail != null) {
							colorBy = VMDetailInfoUtil.constructMetricInfo(metricDetail);
						}
					}
				}
				if (sizeByAttrKey != null) {
					instanceKeySizeBy = detailInfoUtil.extractInstanceKey(sizeByAttrKey);
					if (instanceKeySizeBy == null) {
						MetricDetail metricDetail = vmResource.getMetric(sizeByAttrKey);
						if (metricDetail != null) {
							sizeBy = VMDetailInfoUtil.constructMetricInfo(metricDetail);
						}
					}
				}
				
				// Without a then-by, the group-by step runs directly with a null then-by entity.
				if (heatMapConfig.getThenBy() != null) {
					getHeatMapGroupByThenBy(result, smallestResourceDetail, vmResource, heatMapConfig.getGroupBy(), 
							heatMapConfig.getThenBy(), entityCache, heatMapConfig.getSizeByAttrKey(), 
							instanceKeySizeBy, sizeBy, 
							colorByAttrKey, instanceKeyColorBy, colorBy);
				} else {
					getHeatMapGroupBy(result, smallestResourceDetail, vmResource, heatMapConfig.getGroupBy(), 
							null, entityCache, heatMapConfig.getSizeByAttrKey(), 
							instanceKeySizeBy, sizeBy, 
							colorByAttrKey, instanceKeyColorBy, colorBy);
				}				
			}
		}
		
		return result;
	}

	private void getHeatMapGroupByThenBy(Set<HeatMapInfo> result, ResourceDetail smallestBox, VMResource smallBoxRes, EntityType groupBy,
			EntityType thenBy, Map<Entity, Collection<ResourceDetail>> entityCache, String sizeByAttrKey, String instanceKeySizeBy,
			MetricInfo sizeBy, 
			String colorByAttrKey, String instanceKeyColorBy, MetricInfo colorBy) throws RemoteException {
		EntityType entityType = EntityType.fromResourceKind(smallestBox.getResourceKind());
		// The search direction follows the ordering of EntityType indexes. For example, a smallest
		// box of index 2 and a then-by of index 5 give 2 < 5, so the search goes down.
		boolean searchDown = entityType.getIndex() < thenBy.getIndex();
		Collection<ResourceDetail> thenByResourceDetails = new HashSet<ResourceDetail>();
		entityRetriever.getResourceDetailsInHierarchy(smallestBox, thenBy, searchDown, (Set) thenByResourceDetails, true);
		// With no then-by resource, the box is placed under a single "Other" then-by so it still
		// appears in the result.
		if (thenByResourceDetails == null || thenByResourceDetails.isEmpty()) {
			Entity otherThenByEntity = new Entity(-1, "Other", thenBy, Boolean.valueOf(true), null);
			getHeatMapGroupBy(result, smallestBox, smallBoxRes, groupBy, otherThenByEntity, entityCache, sizeByAttrKey, 
					instanceKeySizeBy, sizeBy, 
					colorByAttrKey, instanceKeyColorBy, colorBy);
		} else {
			// The smallest box is emitted once per then-by resource it relates to, so one box can
			// appear under several then-bys.
			for (ResourceDetail thenByResourceDetail : thenByResourceDetails) {
				Entity thenByEntity = entityRetriever.getEntityByResourceDetail(thenByResourceDetail, MetricType.HEALTH, false, true);
				getHeatMapGroupBy(result, smallestBox, smallBoxRes, groupBy, thenByEntity, entityCache, sizeByAttrKey, 
						instanceKeySizeBy, sizeBy, 
						colorByAttrKey, instanceKeyColorBy, colorBy);
			}
		}		
	}

	private void getHeatMapGroupBy(Set<HeatMapInfo> result, ResourceDetail smallestBox, VMResource smallBoxRes, 
			EntityType groupBy, Entity thenByEntity, Map<Entity, Collection<ResourceDetail>> entityCache, String sizeByAttrKey, 
			String instanceKeySizeBy, MetricInfo sizeBy, 
			String colorByAttrKey, String instanceKeyColorBy, MetricInfo colorBy) {
		Entity smallestEntity = entityRetriever.getEntityByResourceDetail(smallestBox, MetricType.HEALTH, false, true);
		// A missing or "Other" (id -1) then-by falls back to the smallest entity as the search
		// origin type. The cache is keyed by the smallest entity, where the search starts.
		Entity parentEntity = (thenByEntity == null || thenByEntity.getId() == -1) ? smallestEntity : thenByEntity;
		Collection<ResourceDetail> groupByResourceDetails = entityCache.get(smallestEntity);
		if (groupByResourceDetails == null) {
			// The direction is taken from the then-by type when there is one, but the search
			// itself always starts at the smallest box. Because the cache key ignores the then-by,
			// whatever the first then-by finds is reused for later then-bys of the same smallest
			// entity.
			boolean searchDown = parentEntity.getEntityType().getIndex() < groupBy.getIndex();
			groupByResourceDetails = new HashSet<ResourceDetail>();
			entityRetriever.getResourceDetailsInHierarchy(smallestBox, groupBy, searchDown, (Set) groupByResourceDetails, true);
			// Empty results are cached too, so a smallest box with no group-by is not searched again.
			entityCache.put(smallestEntity, groupByResourceDetails);
		}
		// Without a group-by resource, one tile goes under an "Other" group-by. Instance metrics
		// are resolved with a null resource id.
		if (groupByResourceDetails == null || groupByResourceDetails.isEmpty()) {
			MetricInfo colorByCurrent = detailInfoUtil.getMetricInfoByKey(smallBoxRes, colorByAttrKey, instanceKeyColorBy, null, colorBy);
			MetricInfo sizeByCurrent = detailInfoUtil.getMetricInfoByKey(smallBoxRes, sizeByAttrKey, instanceKeySizeBy, null, sizeBy);
			Entity otherGroupByEntity = new Entity(-1, "Other", groupBy, Boolean.valueOf(true), null);
			HeatMapInfo heatMapInfo = new HeatMapInfo(smallestEntity, otherGroupByEntity, thenByEntity, colorByCurrent, sizeByCurrent, instanceKeyColorBy != null, instanceKeySizeBy != null);
			result.add(heatMapInfo);
		} else {
		
			for (ResourceDetail groupByResourceDetail : groupByResourceDetails) {
				// The group-by resource id is passed to the metric lookup so that an
				// instance-keyed metric resolves to that resource's instance.
				String morId = null;
				if (groupByResourceDetail != null) {
					morId = groupByResourceDetail.getResourceId().toString();
				}
				MetricInfo colorByCurrent = detailInfoUtil.getMetricInfoByKey(smallBoxRes, colorByAttrKey, instanceKeyColorBy, morId, colorBy);
				MetricInfo sizeByCurrent = detailInfoUtil.getMetricInfoByKey(smallBoxRes, sizeByAttrKey, instanceKeySizeBy, morId, sizeBy);
				
				Entity groupByEntity = entityRetriever.getEntityByResourceDetail(groupByResourceDetail, MetricType.HEALTH, false, true);
				// The two booleans record whether color and size came from instance-keyed metrics.
				HeatMapInfo heatMapInfo = new HeatMapInfo(smallestEntity, groupByEntity, thenByEntity, colorByCurrent, sizeByCurrent, instanceKeyColorBy != null, instanceKeySizeBy != null);
				result.add(heatMapInfo);
			}
		}
	}
	
	// Builds a literal pattern for the metric key; an instance placeholder between ':' and '|' matches any instance.
	private Pattern constructPattern(String metricKey) {
		// Quoting keeps characters such as '|' and '$' literal. With the example above, the result
		// is the quoted "cpu:", then ".+", then the quoted "|usage", which matches
		// "cpu:anything|usage".
		try {
			Matcher matcher = wildcardPattern.matcher(metricKey);
			if (matcher.find()) {
				metricKey = Pattern.quote(matcher.group(1)) + ".+" + Pattern.quote(matcher.group(3));
			} else {
				metricKey = Pattern.quote(metricKey);
			}
			return Pattern.compile(metricKey);
		} catch(Exception e) {
			LogUtil.log(logger, e.getMessage(), e);
			return null;
		}
	}
}
