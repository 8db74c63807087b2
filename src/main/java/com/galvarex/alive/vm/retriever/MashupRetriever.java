/*
 * Builds the data for one entity's event mashup view: a list of alert and change-event markers
 * plus the entity's metric data points over a date range. getDetailInfoMashup gathers the resource
 * ids selected by the self, parent, children and peer flags inside a database action, then fetches
 * alerts and change events and drops those whose resource is not in that id set. It then turns
 * each surviving item into a MashupEventInfo with an HTML tooltip, an icon path and the adapter
 * instances mapped to its resource. Metric data is fetched last, whatever the event flags say.
 */
package com.galvarex.alive.vm.retriever;

import com.galvarex.alive.common.dataobject.DataPointList;
import com.galvarex.alive.common.dataobject.vm.VMConstants;
import com.galvarex.alive.common.hibernate.SymtomType;
import com.galvarex.alive.common.hibernate.dao.AlertDAO;
import com.galvarex.alive.common.hibernate.dao.BaseDAO;
import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.common.util.CommonUtils;
import com.galvarex.alive.common.util.LocalizedFormatter;
import com.galvarex.alive.common.util.LocalizedFormatterVariable;
import com.galvarex.alive.common.util.Pair;
import com.galvarex.alive.rmi.VcopsDataClient;
import com.galvarex.alive.ui.util.DynamicImapAttribute;
import com.galvarex.alive.ui.util.MessageInfoUtil;
import com.galvarex.alive.ui.util.WebConstants;
import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.util.Action;
import com.galvarex.alive.util.DBUtils;
import com.galvarex.alive.util.LogUtil;
import com.galvarex.alive.vm.DataRetrieverImpl2;
import com.galvarex.alive.vm.DetailInfoMashup;
import com.galvarex.alive.vm.Entity;
import com.galvarex.alive.vm.EntityList;
import com.galvarex.alive.vm.util.AnomalyInfo;
import com.galvarex.alive.vm.util.EntityType;
import com.galvarex.alive.vm.util.MashupEventInfo;
import com.galvarex.alive.vm.util.MetricType;
import com.galvarex.alive.vm.util.ResourceInfo;
import com.galvarex.alive.vm.util.ResourceKindInfo;
import com.vmware.vcops.alerts.AlertField;
import com.vmware.vcops.alerts.AlertQuerySpec;
import com.vmware.vcops.alerts.CompareOperator;
import com.vmware.vcops.alerts.helper.AlertQuerySpecImpl;
import com.vmware.vcops.alerts.vo.AlertVO;

import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;
import org.hibernate.Session;

public class MashupRetriever extends RetrieverBase {

	private static final Logger logger = Logger.getLogger(MashupRetriever.class);

	public MashupRetriever(DataRetrieverImpl2 dataRetriever) {
		super(dataRetriever);
	}

	public DetailInfoMashup getDetailInfoMashup(final Entity entity, final Entity parentEntity, MetricType metricType,
			final Integer[] alertTypesToFilter, final Integer[] alertSubtypesToFilter, final List<Integer> resourceKindIds, final boolean showChangeEvents, final Pair<Long, Long> dateRange,
			final boolean parentEvents, final boolean peersEvents, final boolean childrenEvents, final boolean selfEvents, final String search) throws Exception {
		DetailInfoMashup detailInfoMashup = new DetailInfoMashup();


		// metric
		Integer attrkeyId = dataRetriever.getMetricIdByType(metricType);
		// An unknown metric type falls back to attribute key 0, so the metric id built before
		// fetching data is never from a null key.
		if (attrkeyId == null) {
			attrkeyId = 0;
		}

		List<MashupEventInfo> layers = new ArrayList<MashupEventInfo>();

		// find the possible event
		if (parentEvents || peersEvents || childrenEvents || selfEvents) {
			final LocalizedFormatter formatter = LocalizedFormatterVariable.get();
			// The action runs with a database session and hands back a positional array of alerts,
			// change events and the resource-to-adapter map; on any exception inside, it logs and
			// returns null instead of the array.
			Object[] results = DBUtils.executeAction(new Action<Object[]>() {
				@SuppressWarnings("unchecked")
				@Override
				public Object[] execute(CommonBaseDAO commonBaseDAO) {
					try {
						Session hbSession = commonBaseDAO.getHbSession();
						AlertDAO alertDAO = new AlertDAO(hbSession);

						// add self resource ID
						Set<Integer> entityIdsSet = new HashSet<Integer>();
						if (selfEvents) {
							entityIdsSet.add(entity.getId());
						}

						// add parent
						if (parentEvents && parentEntity != null &&
								(parentEntity.getRestricted() == null || !parentEntity.getRestricted())) {
							entityIdsSet.add(parentEntity.getId());
						}

						// add children
						List<Entity> childEntityIds = null;
						if (childrenEvents) {
							// Besides returning the child entities, this call adds their ids to
							// entityIdsSet as a side effect.
							childEntityIds = getEntitiesValuesForAllChildren(entityIdsSet, entity);
						}

						// peers
						if (peersEvents && parentEntity != null) {
							EntityList entityList = null;

							// for datastore peers, take the datastores of the VMs under this datastore
							if (entity.getEntityType().equals(EntityType.DATASTORE)) {
								if (childEntityIds == null) {
									childEntityIds = getEntitiesValuesForAllChildren(entityIdsSet, entity);
								}
								Map<EntityType, EntityList> dataStoreList = dataRetriever.getEntitiesValuesMap(
										childEntityIds, MetricType.HEALTH, null, null);

								// getEntitiesValuesMap groups the VMs' related entities by type,
								// and only the DATASTORE group is kept as peers.
								entityList = dataStoreList.get(EntityType.DATASTORE);
							}
							else {
								// Other types take entities of the same type found from the
								// parent, with offset 0 and a limit of 100000.
								entityList = dataRetriever.getEntitiesValues(parentEntity, entity.getEntityType(),
										null, false, MetricType.HEALTH, null, null, 0, 100000, null, true);
							}

							if (entityList != null && entityList.getEntities() != null) {
								List<Entity> entities = entityList.getEntities();
								for (Entity peerEntity : entities) {
									// The entity itself is skipped here so peers do not add it; it
									// is only present when selfEvents is set.
									if (peerEntity.getId() != entity.getId()) {
										entityIdsSet.add(peerEntity.getId());
									}
								}
							}
						}

						final List<Integer> entityIdsList = new ArrayList<Integer>();
						entityIdsList.addAll(entityIdsSet);
						// Sorting is required because the filters below use
						// Collections.binarySearch, which gives undefined results on an unsorted
						// list.
						Collections.sort(entityIdsList);

						// The alert query holds no resource filter; narrowing to the chosen
						// resources happens afterwards, in memory.
						AlertQuerySpec aqo = buildAndGetAlertQuerySpec(alertTypesToFilter, alertSubtypesToFilter, resourceKindIds, dateRange, search);

						List<AlertVO> alertVOList = dataRetriever.getAlerts(aqo);

						// remove any alerts not specified resources to query
						Iterator<AlertVO> alertVOIterator = alertVOList.iterator();
						while (alertVOIterator.hasNext()) {
							AlertVO alertVO = alertVOIterator.next();
							// Alerts with a null entity id are kept; only alerts tied to a
							// resource outside the chosen set are removed.
							if (alertVO.getEntityId() != null && Collections.binarySearch(entityIdsList, alertVO.getEntityId()) < 0) {
								alertVOIterator.remove();
							}
						}

						List<AnomalyInfo> changeEvents = null;
						if (showChangeEvents) {
							// find the symptom type
							SymtomType symtomType = (SymtomType) alertDAO.executeSingle(
									"select a from SymtomType a where a.classification = ? and a.subClassification = ?",
									new Object[] {10, 14});
							changeEvents = dataRetriever.getAnomalyList(null, null, null, null, symtomType.getSymTypeId(), null, dateRange.getfirst(), dateRange.getsecond(),
									null, null, null, null, search, null, null, null).getAnomalyInfoList();

							// again, remove any events not specified resources to query
							Iterator<AnomalyInfo> changeEventsIterator = changeEvents.iterator();
							while (changeEventsIterator.hasNext()) {
								AnomalyInfo anomalyInfo = changeEventsIterator.next();
								// Unlike the alert filter, there is no null check here, so every
								// change event must carry a resource id.
								if (Collections.binarySearch(entityIdsList, anomalyInfo.getResourceId()) < 0) {
									changeEventsIterator.remove();
								}
							}
						}

						Map<Integer, List<ResourceInfo>> resourceAdapterInstanceInfos = null;
						// The adapter mapping query reads every mapping row, so it runs only when
						// there is at least one alert or change event to decorate.
						if ((alertVOList != null && alertVOList.size() > 0) || (changeEvents != null && changeEvents.size() > 0)) {
							resourceAdapterInstanceInfos = getResourceAdapterInstanceInfos(hbSession);
						}

						Object[] results = new Object[] {alertVOList, changeEvents, resourceAdapterInstanceInfos};
						return results;
					} catch (Exception e) {
						LogUtil.log(logger, e.getMessage(), e);
						return null;
					}
				}
			});

			// The indexes must match the order of the array built inside the action: alerts,
			// change events, adapter map.
			List<AlertVO> alertVOList = (List<AlertVO>)results[0];
			List<AnomalyInfo> changeEvents = (List<AnomalyInfo>)results[1];
			Map<Integer, List<ResourceInfo>> resourceAdapterInstanceInfos = (Map<Integer, List<ResourceInfo>>)results[2];
			if (alertVOList != null) {
				Map<Integer, String> stdMetricIdsByMetricKey = dataRetriever.getStdMetricIdsByMetricKey();
				for (AlertVO alertVO : alertVOList) {
					// A missing entity id becomes -1 so it can serve as an int key for the adapter
					// map lookup.
					int resourceId = (alertVO.getEntityId() != null) ? alertVO.getEntityId() : -1;
					Integer alertID = alertVO.getAlertId();
					Long startTimeUTC = alertVO.getCreated().getTime();
					Date tmpDate = alertVO.getCancelled();
					Long cancelTimeUTC = (tmpDate == null) ? null : tmpDate.getTime();
					Integer criticality = alertVO.getCriticalityLevel();
					Integer alertType = alertVO.getAlertType();
					Integer alertSubType = alertVO.getAlertSubType();
					String info = alertVO.getAlertInfo();
					info = WebUtils.escapeUIMessage(info);
					String alertTypeImg = WebUtils.getAlertTypeInfo(alertType, alertSubType, "img");
					String alertTypeName = WebUtils.getAlertTypeInfo(alertType, null, null);
					String alertSubTypeName = WebUtils.getAlertTypeInfo(alertType, alertSubType, null);
					// Shortens the type name, so "Administrative Alert" would show as "Admin
					// Alert".
					String alertTypeSubTypeName = alertTypeName.replaceAll("Administrative", "Admin");
					String resourceName = alertVO.getEntityName();

					StringBuilder sb = new StringBuilder(512);
					
					// The hidden div carries the ids that identify the clicked marker; alerts set
					// alertId and leave alarmId at 0, while change events do the reverse.
					sb.append("<div style='display:none; width: 0px; height: 0px;'>{alertId:" + alertID + ",alarmId:0}</div>");
					sb.append("<div id=\"largeTipContent\"><b>");
					// The subtype name is appended in parentheses only when non-empty, giving for
					// example "Admin Alert&nbsp;(Sub)".
					if (alertSubTypeName != null && !alertSubTypeName.equals("")) {
						alertTypeSubTypeName = alertTypeSubTypeName + "&nbsp;(" + alertSubTypeName + ")";
					}
					sb.append(alertTypeSubTypeName);
					sb.append("&nbsp;&nbsp;");
					sb.append("ID:</b>&nbsp;&nbsp;");
					sb.append(alertID);
					sb.append("<br>");
					sb.append("<b>START TIME:</b>&nbsp;&nbsp;");
					sb.append(formatter.formatMedium(startTimeUTC, true));
					if (cancelTimeUTC != null) {
						sb.append("<br>");
						sb.append("<b>CANCEL TIME:</b>&nbsp;&nbsp;");
						sb.append(formatter.formatMedium(cancelTimeUTC, true));
					}
					if (resourceName != null && !resourceName.isEmpty()) {
						sb.append("<br>");
						sb.append("<b>RESOURCE:</b>&nbsp;&nbsp;");
						// Resource names are HTML-escaped before going into the tooltip, whereas
						// the alert info above goes through WebUtils.escapeUIMessage instead.
						sb.append(escapeHtml(resourceName));
					}
					sb.append("</div>");

					List<ResourceInfo> adapterInstanceInfosFiltered = null;
					List<ResourceInfo> adapterInstanceInfos = (resourceAdapterInstanceInfos != null) ? resourceAdapterInstanceInfos.get(resourceId) : null;
					if (adapterInstanceInfos != null) {
						// Once the resource has any adapter mapping, the filtered list is
						// non-null, even if nothing passes the badge check and it stays empty.
						adapterInstanceInfosFiltered = new ArrayList<ResourceInfo>();
						Iterator<ResourceInfo> iterator = adapterInstanceInfos.iterator();
						while (iterator.hasNext()) {
							ResourceInfo adapterInstanceInfo = iterator.next();

							VMConstants.BadgeMetricEnum badgeMetricEnum = null;
							if (alertVO.getAttrKeyId() != null) {
								badgeMetricEnum = getBadgeMetricEnumByAttrKeyId(stdMetricIdsByMetricKey, alertVO.getAttrKeyId());
							}
							if (badgeMetricEnum != null) {
								// The null check is always true at this point, because
								// badgeMetricEnum is only set when the attribute key is non-null.
								boolean isCiqMetric = (alertVO.getAttrKeyId() != null) ? badgeMetricEnum.isCiqMetric : false;
								// The XOR keeps an adapter when exactly one side holds: for a CIQ
								// metric, only non-VMWARE adapters pass; for any other badge
								// metric, only VMWARE adapters pass. Alerts with no matching badge
								// metric keep none.
								if (isCiqMetric ^ (adapterInstanceInfo.getAdapterKindName() != null && adapterInstanceInfo.getAdapterKindName().equals("VMWARE"))) {
									adapterInstanceInfosFiltered.add(adapterInstanceInfo);
								}
							}
						}
					}

					// Alerts fill the second id slot and leave the first null; change events below
					// fill the first and leave the second null. The icon path is rooted at the
					// ALIVE_HOME system property, with an extra "vm" folder in enterprise mode.
					MashupEventInfo mashupEventInfo = new MashupEventInfo(null, alertID, startTimeUTC, cancelTimeUTC, criticality,
							info, DynamicImapAttribute.escapeQuotes(sb.toString()),
							System.getProperty("ALIVE_HOME") + File.separator + (WebConstants.isEnterprise()? "vm" + File.separator : "") + "images" + File.separator + alertTypeImg);

					// Only id and name are known for the resource here; the zeros and nulls fill
					// fields this view leaves unset.
					ResourceInfo resourceInfo = new ResourceInfo(alertVO.getEntityId(), alertVO.getEntityName(), 0, null, 0, null, null, null);
					ResourceKindInfo resourceKindInfo = new ResourceKindInfo(alertVO.getResourceKindId(), null, alertVO.getResourceKindName(), null);

					mashupEventInfo.setResourceInfo(resourceInfo);
					mashupEventInfo.setResourceKindInfo(resourceKindInfo);
					mashupEventInfo.setAdapterInstanceInfos(adapterInstanceInfosFiltered);

					layers.add(mashupEventInfo);
				}
			}

			if (changeEvents != null) {
				for (AnomalyInfo anomalyInfo : changeEvents) {
					Integer alarmId = anomalyInfo.getAlarmID();
					Integer resourceId = anomalyInfo.getResourceId();
					String resourceName = anomalyInfo.getResourceName();
					Long startTime = anomalyInfo.getStartTimeUTC();
					Long cancelTime = anomalyInfo.getCancelTimeUTC();
					String messageInfo = anomalyInfo.getMessageInfo();
					MessageInfoUtil.MessageInfoAnalysed messageInfoAnalysed = MessageInfoUtil.getMessageInfoAnalysed(messageInfo);
					Integer criticality = anomalyInfo.getAlarmLevel();
					// An icon named in the parsed message wins; otherwise the icon shows whether
					// the event is on the viewed entity itself or on another resource.
					String img = (messageInfoAnalysed.getImg() != null) ? messageInfoAnalysed.getImg() : ((resourceId.intValue() == entity.getId()) ? "changeEvent_self.png" : "changeEvent_other.png");


					// The tooltip image uses a relative URL with forward slashes, unlike the
					// file-system icon path built for MashupEventInfo.
					String tooltipInfo = "<div style='display:none; width: 0px; height: 0px;'>{alertId:0, alarmId:" + alarmId + "}</div>" +
							"<img src='" + (WebConstants.isEnterprise()? "vm/" : "") + "images/" + img + "' border='0' width='16' style='vertical-align:middle;' />" 
							+ "&nbsp;<b>Change Event</b>"
							+ "<br/><b>RESOURCE:</b>&nbsp;&nbsp;" + escapeHtml(resourceName)
							+ "<br><b>" + (messageInfoAnalysed.isVCMDetected() ? "DETECTED TIME" : (messageInfoAnalysed.isVCMStart() ? "COLLECTED TIME" : "START TIME")) + ":</b>&nbsp;&nbsp;" + formatter.formatMedium(startTime, true)
							+ "<br><b>DESCRIPTION:</b>&nbsp;&nbsp;" + messageInfoAnalysed.getMessageInfoDualEscaped().replace("\\", "\\\\");

					List<ResourceInfo> adapterInstanceInfosFiltered = new ArrayList<ResourceInfo>();
					// Ordinary change events show the resource's VMWARE adapter instances, while
					// VCM-detected or VCM-start events get a single placeholder entry named "VCM
					// Adapter".
					if (!messageInfoAnalysed.isVCMDetected() && !messageInfoAnalysed.isVCMStart()) {
						List<ResourceInfo> adapterInstanceInfos = (resourceAdapterInstanceInfos != null) ? resourceAdapterInstanceInfos.get(resourceId) : null;
						if (adapterInstanceInfos != null) {
							for (ResourceInfo adapterInstanceInfo : adapterInstanceInfos) {
								if (adapterInstanceInfo.getAdapterKindName() != null && adapterInstanceInfo.getAdapterKindName().equals("VMWARE")) {
									adapterInstanceInfosFiltered.add(adapterInstanceInfo);
								}
							}
						}
					}
					else {
						ResourceInfo vcmResourceInfo = new ResourceInfo();
						vcmResourceInfo.setName("VCM Adapter");
						adapterInstanceInfosFiltered.add(vcmResourceInfo);
					}

					MashupEventInfo mashupEventInfo = new MashupEventInfo(alarmId, null, startTime, cancelTime, criticality, messageInfoAnalysed.getMessageInfoSingleEscaped(),
							DynamicImapAttribute.escapeQuotes(tooltipInfo),
							System.getProperty("ALIVE_HOME") + File.separator + (WebConstants.isEnterprise()? "vm" + File.separator : "") + "images" + File.separator + img);

					ResourceInfo resourceInfo = new ResourceInfo(anomalyInfo.getResourceId(), anomalyInfo.getResourceName(), 0, null, 0, null, null, null);
					// Unlike alerts, change events also supply a resource kind key.
					ResourceKindInfo resourceKindInfo = new ResourceKindInfo(anomalyInfo.getResourceKindId(), anomalyInfo.getResourceKindKey(), anomalyInfo.getResourceKindName(), null);

					mashupEventInfo.setResourceInfo(resourceInfo);
					mashupEventInfo.setResourceKindInfo(resourceKindInfo);
					mashupEventInfo.setAdapterInstanceInfos(adapterInstanceInfosFiltered);

					layers.add(mashupEventInfo);
				}
			}
		}

		// get metric data
		Pair<DataPointList, DataPointList> dataPair =  VcopsDataClient.getMetricDataAndDT(CommonUtils.convertToMetricId(entity.getId(), attrkeyId), dateRange.getfirst(), dateRange.getsecond(), false, null, false, 0.0d, false);

		detailInfoMashup.setMashupEventInfoList(layers);
		// When no metric data comes back, the result still carries the event layers, with no data
		// point list set.
		if (dataPair != null) {
			detailInfoMashup.setDataPointList(dataPair.getfirst());
		}

		return detailInfoMashup;
	}
	
	/**
	 * Builds the alert query from the optional filters, and each filter is added only when its
	 * input is present and non-empty. For example, a range of 1000 to 2000 keeps alerts whose
	 * start time is between 1000 and 2000, both ends included.
	 */
	private AlertQuerySpec buildAndGetAlertQuerySpec(Integer[] alertTypesToFilter, Integer[] alertSubtypesToFilter, List<Integer> resourceKindIds, Pair<Long, Long> dateRange, String search) {
		AlertQuerySpecImpl.Builder aqoBuilder = AlertQuerySpecImpl.newQuery();
		// A range with either end null adds no time filter at all, rather than an open-ended one.
		if (dateRange != null && dateRange.getfirst() != null && dateRange.getsecond() != null) {
			aqoBuilder.addFilter(AlertField.START_TIME, CompareOperator.GT_EQ, new Long[] {dateRange.getfirst()});
			aqoBuilder.addFilter(AlertField.START_TIME, CompareOperator.LT_EQ, new Long[] {dateRange.getsecond()});
		}
		if (alertTypesToFilter != null && alertTypesToFilter.length != 0) {
			aqoBuilder.addFilter(AlertField.ALERT_TYPE, CompareOperator.IN, alertTypesToFilter);
		}
		if (alertSubtypesToFilter != null && alertSubtypesToFilter.length != 0) {
			aqoBuilder.addFilter(AlertField.SUB_TYPE, CompareOperator.IN, alertSubtypesToFilter);
		}
		// resourceKindIds is read without a null check, so callers pass an empty list to mean no
		// kind filter.
		if (!resourceKindIds.isEmpty()) {
			aqoBuilder.filterFor(AlertField.RESOURCE_KIND_ID).values(resourceKindIds).compareUsing(CompareOperator.IN).completeFilter();
		}
		
		if (search != null && !search.isEmpty()) {
			// One search string is matched against resource name, alert info and metric name.
			aqoBuilder.searchUsing(search, AlertField.RESOURCE_NAME, AlertField.INFO, AlertField.METRIC_NAME);
		}
		
		// Both pagination arguments are passed as null.
		aqoBuilder.paginate(null,  null);
		
		return aqoBuilder.build();
	}

	@SuppressWarnings("unchecked")
	private List<Entity> getEntitiesValuesForAllChildren(Set<Integer> entityIdsSet, Entity parentEntity) {
		try {
			EntityType childEntityType = null;
			boolean searchDown = true;
			// child here actually is up
			if (parentEntity.getEntityType().equals(EntityType.DATASTORE)) {
				searchDown = false;
				childEntityType = EntityType.VM;
			}

			// Offset 0 and a limit of 100000 ask for what is meant to be the whole related set in
			// one page.
			EntityList entityList = dataRetriever.getEntitiesValues(parentEntity, childEntityType, null, true, MetricType.HEALTH, null, null, 0, 100000, null, searchDown);
			if (entityList != null && entityList.getEntities() != null) {
				for (Entity childEntity : entityList.getEntities()) {
					entityIdsSet.add(childEntity.getId());
				}
			}
			return entityList.getEntities();
		}
		catch (RemoteException re) {
			LogUtil.log(logger, re.getMessage(), re);
			return null;
		}
	}

	/**
	 * Escapes the five HTML-significant characters; null passes through as null. For example "a<b"
	 * becomes "a&lt;b".
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		// The extra capacity of 16 leaves room for a few entity expansions before the builder has
		// to grow.
		StringBuilder escaped = new StringBuilder(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': escaped.append("&amp;"); break;
				case '<': escaped.append("&lt;"); break;
				case '>': escaped.append("&gt;"); break;
				case '"': escaped.append("&#34;"); break;
				case '\'': escaped.append("&#39;"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}

	/**
	 * Maps an attribute key id to its standard metric key, then maps that key to a badge metric;
	 * the caller treats a null result as no matching badge.
	 */
	private VMConstants.BadgeMetricEnum getBadgeMetricEnumByAttrKeyId(Map<Integer, String> stdMetricIdsByMetricKey, int attrKeyId) {
		String metricKey = stdMetricIdsByMetricKey.get(attrKeyId);
		return VMConstants.BadgeMetricEnum.getAlertTypesEnumByMetricKey(metricKey);
	}

	@SuppressWarnings("unchecked")
	private Map<Integer, List<ResourceInfo>> getResourceAdapterInstanceInfos(Session hbSession) {
		Map<Integer, List<ResourceInfo>> resourceAdapterInstanceInfos = new HashMap<Integer, List<ResourceInfo>>();

		// The join goes from the mapping's parent resource, which is the adapter instance, through
		// its resource kind to its adapter kind, giving the instance's name, collector and adapter
		// kind.
		String sql  = "select a.CHILD_ID as resourceId, a.PARENT_ID as aiResourceId, b.NAME as aiName, b.collector_id as collectorId, d.ADAPTER_KIND_ID as adapterKindId, d.ADAPTER_KEY as adapterKindKey " +
				"from AdapterResourceMap a inner join AliveResource b on a.PARENT_ID = b.RESOURCE_ID inner join ResourceKind c on c.RESKND_ID = b.RESKND_ID inner join AdapterKind d on d.ADAPTER_KIND_ID = c.ADAPTER_KIND_ID";
		SQLQuery query = hbSession.createSQLQuery(sql);
		// The scalar declarations fix each column's Java type, which the positional Integer and
		// String casts below depend on.
		query.addScalar("resourceId", Hibernate.INTEGER);
		query.addScalar("aiResourceId", Hibernate.INTEGER);
		query.addScalar("aiName", Hibernate.STRING);
		query.addScalar("collectorId", Hibernate.INTEGER);
		query.addScalar("adapterKindId", Hibernate.INTEGER);
		query.addScalar("adapterKindKey", Hibernate.STRING);
		List<Object[]> results = BaseDAO.getQueryArrayResults(query);
		for (Object[] result : results) {
			// The unboxing assumes every numeric column is non-null in each row.
			int resourceId = ((Integer)result[0]).intValue();
			int aiResourceId = ((Integer)result[1]).intValue();
			String aiName = ((String)result[2]);
			int collectorId = ((Integer)result[3]).intValue();
			int adapterKindId = ((Integer)result[4]).intValue();
			String adapterKindKey = (String)result[5];
			ResourceInfo resourceInfo = new ResourceInfo(aiResourceId, aiName, collectorId, null, adapterKindId, adapterKindKey, null, null);

			// Rows are grouped per resource, so a resource mapped to two adapter instances gets a
			// list of two entries in query order.
			List<ResourceInfo> aiResourceInfos = resourceAdapterInstanceInfos.get(resourceId);
			if (aiResourceInfos == null) {
				aiResourceInfos = new ArrayList<ResourceInfo>();
				resourceAdapterInstanceInfos.put(resourceId, aiResourceInfos);
			}
			aiResourceInfos.add(resourceInfo);
		}
		return resourceAdapterInstanceInfos;
	}
	
}
