package com.galvarex.alive.vm.retriever;

import com.galvarex.alive.common.dataobject.DataPointList;
import com.galvarex.alive.rmi.VcopsDataClient;
import com.galvarex.alive.vm.DataRetrieverImpl2;
import com.galvarex.alive.vm.Entity;
import com.galvarex.alive.vm.EntityList;
import com.galvarex.alive.vm.manager.exception.InsufficientPermissionException;
import com.galvarex.alive.vm.util.MetricInfo;
import com.galvarex.alive.vm.util.MetricType;
import com.vmware.vcops.dto.dashboard.WeatherMapInfo;
import com.vmware.vcops.dto.dashboard.WeatherMapInfo.WeatherMapCurrentView;
import com.vmware.vcops.dto.dashboard.WeatherMapInfo.WeatherMapEntity;
import com.vmware.vcops.dto.dashboard.WeatherMapInfo.WeatherMapHistoricView;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Builds weather-map views over an entity's parents and children.
 */
public class WeatherMapRetriever extends RetrieverBase {
	private static final Logger logger = Logger.getLogger(WeatherMapRetriever.class);

	public WeatherMapRetriever(DataRetrieverImpl2 dataRetriever) {
		super(dataRetriever);
	}

	/**
	 * Returns null when the entity has no parents or children. The window ends now and covers
	 * intervalCount slots of duration ms each, so 12 slots of 300,000 ms give one hour.
	 */
	public WeatherMapInfo getWeatherMapInfo(int entityId, MetricType metricType, int duration, int intervalCount, String timeRangeInfo) throws RemoteException, InsufficientPermissionException {
		logger.info("getWeatherMapInfo - start");
		dataRetriever.checkPermissions(entityId);
		WeatherMapInfo weatherMapInfo = null;

		long endTime = System.currentTimeMillis();
		// The cast to long keeps the product from overflowing int.
		long startTime = endTime - (long) intervalCount * duration;

		// get child entities, if there are any
		logger.info("getEntitiesValues for children");
		EntityList childEntities = dataRetriever.getEntitiesValues(new Entity(entityId), null, null, true, metricType, null, null, null, null, null, true);

		logger.info("getEntitiesValues for parents");

		// get parent entities, if there are any
		EntityList partentEntities = dataRetriever.getEntitiesValues(new Entity(entityId), null, null, true, metricType, null, null, null, null, null, false);

		if (childEntities.getTotalCount() != 0 || partentEntities.getTotalCount() != 0) {
			Map<Integer, Entity> connectedEntityMap = new HashMap<Integer, Entity>(childEntities.getTotalCount() + partentEntities.getTotalCount());
			// Children are added after parents, so a child entry replaces a parent entry with the
			// same id.
			for (Entity entity : partentEntities.getEntities()) {
				connectedEntityMap.put(entity.getId(), entity);
			}
			for (Entity entity : childEntities.getEntities()) {
				connectedEntityMap.put(entity.getId(), entity);
			}
			Collection<Integer> connectedEntityIds = new HashSet<Integer>(connectedEntityMap.keySet());
			logger.info("getWeatherMapData");

			// get data points per each connected entities
			Map<Integer, DataPointList> connectedEntitiesDpList = VcopsDataClient.getWeatherMapData(connectedEntityIds, startTime, endTime);

			logger.info("processing WeatherMapData");

			// create and populate the weather map historic view list.
			Collection<WeatherMapHistoricView> historicViewList = new HashSet<WeatherMapInfo.WeatherMapHistoricView>();

			historicViewList = getWeathermapHistoricViewList(connectedEntityMap, connectedEntitiesDpList, startTime, duration, intervalCount);

			// construct weathermap info
			weatherMapInfo = new WeatherMapInfo(historicViewList, timeRangeInfo);
		}

		logger.info("getWeatherMapInfo - end");
		return weatherMapInfo;
	}

	/*
	 * Process the connected entities and populate the weathermap data points what we got from data base per connected entity, when populating the average values, we need to take care the empty data points, since we still need to have the entity to be visible in lobby view. so that is the reason the weather map entities in historic view are pre-populated with total duration and count before filling with values.
	 */
	private Collection<WeatherMapHistoricView> getWeathermapHistoricViewList(Map<Integer, Entity> connectedEntityMap, Map<Integer, DataPointList> connectedEntitiesDpList, long startTime, int duration, int intervalCount) {

		List<WeatherMapHistoricView> historicViewList = new ArrayList<WeatherMapInfo.WeatherMapHistoricView>(intervalCount);

		// first populate the weathermap entities with zero data points, (vops expects atleast the entity should be there even if there are no data available.
		for (int i = 0; i < intervalCount; i++) {
			WeatherMapHistoricView historicView = new WeatherMapHistoricView(startTime + (long) i * duration, startTime + (long) (i + 1) * duration, i);

			for (Entity connectedEntity : connectedEntityMap.values()) {
				WeatherMapEntity weatherMapEntity = new WeatherMapEntity(connectedEntity, null);
				historicView.addWeatherMapEntity(weatherMapEntity);
			}
			historicViewList.add(historicView);
		}

		for (Entity connectedEntity : connectedEntityMap.values()) {
			if (connectedEntitiesDpList != null) {
				DataPointList dpList = connectedEntitiesDpList.get(connectedEntity.getId());

				if (dpList != null && dpList.length() > 0) {
					double avgValue = 0;
					int count = 0;
					long time = dpList.getTimeStamps()[0];
					// A point exactly at the window end would compute index == intervalCount, so
					// it is clamped into the last slot.
					int index = (int) ((time - startTime) / duration);
					if (index == intervalCount) {
						index = intervalCount - 1;
					}

					for (int i = 0; i < dpList.getTimeStamps().length; i++) {
						time = dpList.getTimeStamps()[i];
						// A point past the current slot's end closes that slot with its average,
						// then moves to the slot that holds this point. Slots with no points in
						// between get no averaged entry.
						if (time > startTime + (long) (index + 1) * duration) {
							if (count != 0) {
								avgValue = avgValue / count;
							}
							WeatherMapEntity weatherMapEntity = new WeatherMapEntity(connectedEntity, avgValue);
							(historicViewList.get(index)).addWeatherMapEntity(weatherMapEntity);
							// This assumes timestamps are ascending and lie inside the window.
							// Otherwise the get call below can go out of range.
							index = (int) ((time - startTime) / duration);
							avgValue = 0;
							count = 0;
						}
						double value = dpList.getValues()[i];
						avgValue = avgValue + value;
						count++;
					}
					if (count != 0) {
						avgValue = avgValue / count;
					}
					// Flushes the last open slot. Count is always at least 1 here, because the
					// list is not empty.
					WeatherMapEntity weatherMapEntity = new WeatherMapEntity(connectedEntity, avgValue);
					(historicViewList.get(index)).addWeatherMapEntity(weatherMapEntity);
				}
			}
		}
		return historicViewList;
	}

	/**
	 * Returns an empty view, never null, when there are no connected entities. The value stays
	 * null when an entity has no MetricInfo.
	 */
	public WeatherMapCurrentView getWeathermapCurrentView(int entityId, MetricType metricType) throws RemoteException, InsufficientPermissionException {
		logger.info("getWeathermapCurrentView - start");
		dataRetriever.checkPermissions(entityId);
		WeatherMapCurrentView weatherMapCurrentView = new WeatherMapCurrentView();

		// get child entities, if there are any
		logger.info("getEntitiesValues for children");
		EntityList childEntities = dataRetriever.getEntitiesValues(new Entity(entityId), null, null, true, metricType, null, null, null, null, null, true);

		logger.info("getEntitiesValues for parents");

		// get parent entities, if there are any
		EntityList partentEntities = dataRetriever.getEntitiesValues(new Entity(entityId), null, null, true, metricType, null, null, null, null, null, false);

		logger.info("processing getWeathermapCurrentView");
		if (childEntities.getTotalCount() != 0 || partentEntities.getTotalCount() != 0) {
			// Duplicates are removed by Entity equality, not by id as in getWeatherMapInfo.
			Set<Entity> connectedEntitySet = new HashSet<Entity>(partentEntities.getEntities());
			connectedEntitySet.addAll(childEntities.getEntities());

			for (Entity connectedEntity : connectedEntitySet) {
				Double currentValue = null;
				MetricInfo metricInfo = connectedEntity.getMetricInfo();
				if (metricInfo != null) {
					currentValue = metricInfo.getCurrentValue();
				}
				WeatherMapEntity weatherMapEntity = new WeatherMapEntity(connectedEntity, currentValue);
				weatherMapCurrentView.addWeatherMapEntity(weatherMapEntity);
			}
		}
		logger.info("getWeathermapCurrentView - end");
		return weatherMapCurrentView;
	}

}
