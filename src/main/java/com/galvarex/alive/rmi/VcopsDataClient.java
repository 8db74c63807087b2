/*
 * Static client that forwards queries to one remote VcopsDataInterface object found through the
 * RMI registry, with the connection held in a single static field that every method shares. Each
 * public query method follows the same path: ensureRMI connects lazily when no stub is held, the
 * remote method is called with the arguments unchanged, and a RemoteException from that attempt
 * triggers one reconnect through initRMI and exactly one retry. Every Exception still left after
 * the retry is caught, logged and replaced by a per-method fallback: null, false, or an immutable
 * empty map or list. Apart from ensureRMI, no public method lets an Exception escape, so callers
 * learn of failures only through these fallbacks.
 */
package com.galvarex.alive.rmi;

import com.galvarex.alive.common.adapter3.MetricKey;
import com.galvarex.alive.common.adapter3.ResourceKey;
import com.galvarex.alive.common.communication.MetricHistogram;
import com.galvarex.alive.common.communication.MetricShortInfo;
import com.galvarex.alive.common.communication.ResourceDetail;
import com.galvarex.alive.common.communication.SparkLineData;
import com.galvarex.alive.common.dataobject.DataPointList;
import com.galvarex.alive.common.dataobject.TimeRange;
import com.galvarex.alive.common.dt.DTType;
import com.galvarex.alive.common.rmi.RMIProperties;
import com.galvarex.alive.common.rmi.VcopsDataInterface;
import com.galvarex.alive.common.util.CustomLogLevel;
import com.galvarex.alive.common.util.DataDecomposerParameters;
import com.galvarex.alive.common.util.MetricDataDecompositionObject;
import com.galvarex.alive.common.util.Pair;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class VcopsDataClient {
	private static Logger logger = Logger.getLogger(VcopsDataClient.class);
	
	/**
	 * Shared stub used by every method; null means not connected. volatile makes a stub assigned
	 * inside the synchronized initRMI visible to the unsynchronized reads in ensureRMI and the
	 * query methods. It stays null after a failed lookup, so the next call tries to connect again.
	 */
	private static volatile VcopsDataInterface dataInterface = null;
		
	/**
	 * Looks up the remote object and stores it in dataInterface, replacing any stub already held.
	 * synchronized lets only one lookup run at a time, but the field is not checked again inside,
	 * so each caller that reaches this method performs its own lookup and the last one to finish
	 * sets the field.
	 */
	private static synchronized void initRMI() throws Exception {
		try {
			// The field is read before it is cleared so that the log can tell a first connection
			// apart from a reconnect after a RemoteException.
			logger.info((dataInterface == null ? "Connect" : "Reconnect") + " to VcopsDataInterface.");
			// Cleared before the lookup so that, if the lookup throws, no old stub remains and
			// ensureRMI will attempt a fresh connection on the next call.
			dataInterface = null;
			
			// Host and port come from the ANALYTICS entry of the shared RMI properties.
			RMIProperties props = RMIProperties.getInstance();
			String analyticsRmiHost = props.getRmiHost(RMIProperties.VCopsComponentEnum.ANALYTICS);

			int analyticsRmiPort = props.getRmiPort(RMIProperties.VCopsComponentEnum.ANALYTICS);
			
			dataInterface = (VcopsDataInterface) Naming.lookup("rmi://" + analyticsRmiHost + ":" + analyticsRmiPort + "/VcopsDataInterface");
			logger.log(CustomLogLevel.information, "Connected to VcopsDataInterface.");
		} catch (Exception ex) {
			// Logs the message at warn and the full stack trace only at debug, then rethrows the
			// same exception so the calling method's catch blocks decide what result to return.
			logger.warn("Failed to connect to VcopsDataInterface: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
			throw ex;
		}
	}
	
	/**
	 * Connects only when no stub is held; a held stub is not tested, and a stub that no longer
	 * reaches the server is replaced only through the RemoteException handling in each query
	 * method. Exceptions from the lookup propagate to the caller.
	 */
	public static void ensureRMI() throws Exception {
		if (dataInterface == null) {
        	initRMI();
		}
	}
	
	/**
	 * Returns the remote side's own availability flag, and false instead of an exception when the
	 * remote side cannot be reached or the lookup fails.
	 */
	public static boolean isInterfaceAvailable() {
		// The initial value is the fallback: it is returned unchanged whenever neither attempt
		// completes.
		boolean result = false;
		try {
			// Inner try: a RemoteException from the first call, or from a lookup started by
			// ensureRMI, leads to one reconnect and one retry. Because Naming.lookup itself can
			// throw RemoteException, a first connection that fails this way is attempted twice
			// before the outer catch gives up. Exceptions of any other type skip the retry and go
			// straight to the outer catch.
			try {
				ensureRMI();
				result = dataInterface.isInterfaceAvailable();
			} catch (RemoteException ex) {
	            // Forces a fresh lookup even when a stub is held, so a stub that has stopped
	            // working is replaced; a failure of this lookup or of the retried call falls to
	            // the outer catch, so there is never a second retry.
	            initRMI();
				result = dataInterface.isInterfaceAvailable();
			}
		} catch (Exception ex) {
			// Logged at info with the stack trace only at debug; result keeps its initial false.
			logger.info("isInterfaceAvailable failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}	
		
	/**
	 * Forwards resourceIds unchanged; on failure returns null, whereas getWorkloadBreachTime
	 * returns an empty map, so callers of this one need a null check.
	 */
	public static Map<Integer, Long> getResourcesBreachTime(Collection<Integer> resourceIds) {
		Map<Integer, Long> result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getResourcesBreachTime(resourceIds);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getResourcesBreachTime(resourceIds);
			}
		} catch (Exception ex) {
			logger.info("getResourcesBreachTime failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}
		
	/**
	 * Same reconnect and retry path; any failure yields an empty map instead of null, so callers
	 * can iterate the result without a null check.
	 */
	public static Map<Integer, Long> getWorkloadBreachTime(Integer resourceId) {
		Map<Integer, Long> result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getWorkloadBreachTime(resourceId);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getWorkloadBreachTime(resourceId);
			}
		} catch (Exception ex) {
			// Collections.emptyMap is immutable, so callers must not add to the map returned on
			// failure.
			result = Collections.emptyMap();
			logger.info("getWorkloadBreachTimes failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}
		
	/**
	 * Delegates to the overload below, filling in DTType.dt as the dtType and forwarding the other
	 * eight arguments unchanged.
	 */
	public static Pair<DataPointList, DataPointList> getMetricDataAndDT(long metricId, long startTime, long endTime, boolean dtEnabled, Long dtInterval, boolean smooth ,double smoothPrecision, boolean historicalMode) {
		return getMetricDataAndDT(metricId, startTime, endTime, dtEnabled, dtInterval, smooth, smoothPrecision, historicalMode, DTType.dt);
	}
	
	/**
	 * Passes every argument as it is to the remote getMetricDataAndDT keyed by metricId. Returns
	 * null if both attempts fail, so the Pair itself must be checked before either of its lists is
	 * read.
	 */
	public static Pair<DataPointList, DataPointList> getMetricDataAndDT(long metricId, long startTime, long endTime, boolean dtEnabled, Long dtInterval, boolean smooth ,double smoothPrecision, boolean historicalMode, DTType dtType) {
		Pair<DataPointList, DataPointList> result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getMetricDataAndDT(metricId, startTime, endTime, dtEnabled, dtInterval, smooth, smoothPrecision, historicalMode, dtType);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getMetricDataAndDT(metricId, startTime, endTime, dtEnabled, dtInterval, smooth, smoothPrecision, historicalMode, dtType);
			}
		} catch (Exception ex) {
			logger.info("getMetricDataAndDT failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}
	
	/**
	 * Key-based form of the first overload, likewise filling in DTType.dt before delegating.
	 */
	public static Pair<DataPointList, DataPointList> getMetricDataAndDT(ResourceKey resKey, MetricKey metricKey, long startTime, long endTime, boolean dtEnabled, Long dtInterval, boolean smooth ,double smoothPrecision, boolean historicalMode) {
		return getMetricDataAndDT(resKey, metricKey, startTime, endTime, dtEnabled, dtInterval, smooth, smoothPrecision, historicalMode, DTType.dt);
	}
	
	/**
	 * Same flow as the metricId version but calls the remote overload that takes a ResourceKey and
	 * a MetricKey. The failure log text matches the id-based version, so the two cannot be told
	 * apart in the log.
	 */
	public static Pair<DataPointList, DataPointList> getMetricDataAndDT(ResourceKey resKey, MetricKey metricKey, long startTime, long endTime, boolean dtEnabled, Long dtInterval, boolean smooth ,double smoothPrecision, boolean historicalMode, DTType	dtType) {
		Pair<DataPointList, DataPointList> result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getMetricDataAndDT(resKey, metricKey, startTime, endTime, dtEnabled, dtInterval, smooth, smoothPrecision, historicalMode, dtType);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getMetricDataAndDT(resKey, metricKey, startTime, endTime, dtEnabled, dtInterval, smooth, smoothPrecision, historicalMode, dtType);
			}
		} catch (Exception ex) {
			logger.info("getMetricDataAndDT failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}
		
	/**
	 * Forwards the metric id pairs, the boxed startDate and endDate, the threshold, the isUpper
	 * flag and the parameters object as given. Returns null on failure.
	 */
	public static MetricDataDecompositionObject getDecompositionObject(List<Pair<Integer, Integer>> metricIds, Long startDate, Long endDate, double hardThreshold, boolean isUpper, DataDecomposerParameters parameters){
		MetricDataDecompositionObject result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getDecompositionObject(metricIds, startDate, endDate, hardThreshold, isUpper, parameters);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getDecompositionObject(metricIds, startDate, endDate, hardThreshold, isUpper, parameters);
			}
		} catch (Exception ex) {
			logger.info("getDecompositionObject failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}
	
	/**
	 * Returns null on failure rather than an empty map, so callers cannot tell a failed call from
	 * a null answer sent by the server.
	 */
	public static Map<Long, MetricShortInfo> getMetricDetails(Collection<Integer> resourceIds, Integer resourceKindId){
		Map<Long, MetricShortInfo> result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getMetricDetails(resourceIds, resourceKindId);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getMetricDetails(resourceIds, resourceKindId);
			}
		} catch (Exception ex) {
			logger.info("getMetricDetails failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}

	/**
	 * Forwards the resource id, the metric id set and both search depths; returns null on failure.
	 */
	public static ResourceDetail getResourceRelationships(int resourceId, Set<Integer> metricIds, int searchUpLevels, int searchDownLevels) {
		ResourceDetail result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getResourceRelationships(resourceId, metricIds, searchUpLevels, searchDownLevels);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getResourceRelationships(resourceId, metricIds, searchUpLevels, searchDownLevels);
			}
		} catch (Exception ex) {
			logger.info("getResourceRelationships failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}
	
	/**
	 * Same as getResourceRelationships with a timestamp appended and forwarded unchanged; returns
	 * null on failure.
	 */
	public static ResourceDetail getResourceRelationshipsHistory(int resourceId, Set<Integer> metricIds, int searchUpLevels, int searchDownLevels, long timestamp) {
		ResourceDetail result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getResourceRelationshipsHistory(resourceId, metricIds, searchUpLevels, searchDownLevels, timestamp);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getResourceRelationshipsHistory(resourceId, metricIds, searchUpLevels, searchDownLevels, timestamp);
			}
		} catch (Exception ex) {
			logger.info("getResourceRelationshipsHistory failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}

	/**
	 * The map of names to Pattern sets and the excluded kinds are sent as given; as RMI arguments
	 * they are serialized on every call. Returns null on failure.
	 */
	public static ResourceDetail getResourceRelationshipsByKeys(Integer resourceId, Map<String, Set<Pattern>> metrics, int searchUpLevels, int searchDownLevels, Set<String> excludeResourceKinds) {
		ResourceDetail result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getResourceRelationshipsByKeys(resourceId, metrics, searchUpLevels, searchDownLevels, excludeResourceKinds);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getResourceRelationshipsByKeys(resourceId, metrics, searchUpLevels, searchDownLevels, excludeResourceKinds);
			}
		} catch (Exception ex) {
			logger.info("getResourceRelationshipsByKeys failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}
	
	/**
	 * getResourceRelationshipsByKeys with a timestamp appended; returns null on failure.
	 */
	public static ResourceDetail getResourceRelationshipsHistoryByKeys(Integer resourceId, Map<String, Set<Pattern>> metrics, int searchUpLevels, int searchDownLevels, Set<String> excludeResourceKinds, long timestamp) {
		ResourceDetail result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getResourceRelationshipsHistoryByKeys(resourceId, metrics, searchUpLevels, searchDownLevels, excludeResourceKinds, timestamp);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getResourceRelationshipsHistoryByKeys(resourceId, metrics, searchUpLevels, searchDownLevels, excludeResourceKinds, timestamp);
			}
		} catch (Exception ex) {
			logger.info("getResourceRelationshipsHistoryByKeys failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}
	
	/**
	 * Lookup by a collection of metric ids; on failure returns an immutable empty list, not null.
	 */
	public static Collection<ResourceDetail> getResourceDetails(Collection<Long> metricIds) {
		Collection<ResourceDetail> result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getResourceDetails(metricIds);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getResourceDetails(metricIds);
			}
		} catch (Exception ex) {
			// Fallback for the collection form, letting callers loop over the result even when the
			// server is unreachable.
			result = Collections.emptyList();
			logger.info("getResourceDetails failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}

	/**
	 * Search form forwarding adapter kind, resource kind, search string and metric ids unchanged;
	 * returns an empty list on failure.
	 */
	public static Collection<ResourceDetail> getResourceDetails(String adapterKind, String resourceKind, String searchString, Set<Integer> metricIds) {
		Collection<ResourceDetail> result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getResourceDetails(adapterKind, resourceKind, searchString, metricIds);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getResourceDetails(adapterKind, resourceKind, searchString, metricIds);
			}
		} catch (Exception ex) {
			// Same immutable empty list fallback as the metric id form above.
			result = Collections.emptyList();
			logger.info("getResourceDetails failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}
	
	/**
	 * Search form above plus a timestamp; returns an empty list on failure.
	 */
	public static Collection<ResourceDetail> getResourceDetailsHistory(String adapterKind, String resourceKind, String searchString, Set<Integer> metricIds, long timestamp) {
		Collection<ResourceDetail> result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getResourceDetailsHistory(adapterKind, resourceKind, searchString, metricIds, timestamp);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getResourceDetailsHistory(adapterKind, resourceKind, searchString, metricIds, timestamp);
			}
		} catch (Exception ex) {
			result = Collections.emptyList();
			logger.info("getResourceDetailsHistory failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}
	
	/**
	 * Single-resource lookup by entity id and metric id set; unlike the collection-returning
	 * overloads it returns null on failure.
	 */
	public static ResourceDetail getResourceDetails(int entityId, Set<Integer> metricId) {
		ResourceDetail result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getResourceDetails(entityId, metricId);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getResourceDetails(entityId, metricId);
			}
		} catch (Exception ex) {
			logger.info("getResourceDetails failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}
	
	/**
	 * Takes metric keys as strings plus two flags, all forwarded unchanged; returns null on
	 * failure.
	 */
	public static ResourceDetail getResourceDetails(int resourceId, Set<String> metricKeys, boolean addParents, boolean addChildren) {
		ResourceDetail result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getResourceDetails(resourceId, metricKeys, addParents, addChildren);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getResourceDetails(resourceId, metricKeys, addParents, addChildren);
			}
		} catch (Exception ex) {
			logger.info("getResourceDetails failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}
	
	/**
	 * Timestamped form of the method above; returns null on failure, while the
	 * collection-returning getResourceDetailsHistory returns an empty list.
	 */
	public static ResourceDetail getResourceDetailsHistory(int resourceId, Set<String> metricKeys, boolean addParents, boolean addChildren, long timestamp) {
		ResourceDetail result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getResourceDetailsHistory(resourceId, metricKeys, addParents, addChildren, timestamp);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getResourceDetailsHistory(resourceId, metricKeys, addParents, addChildren, timestamp);
			}
		} catch (Exception ex) {
			logger.info("getResourceDetailsHistory failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}
	
	/**
	 * Forwards the resource id, attribute id set and time window; returns null on failure.
	 */
	public static Map<Integer, DataPointList> getDataPoints(Integer resourceId, Set<Integer> attributesIds, long startTime, long endTime) {
		Map<Integer, DataPointList> result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getDataPoints(resourceId, attributesIds, startTime, endTime);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getDataPoints(resourceId, attributesIds, startTime, endTime);
			}
		} catch (Exception ex) {
			logger.info("getDataPoints failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}
	
	/**
	 * Forwards the resource id, attribute key id, time window and both flags; returns null on
	 * failure.
	 */
	public static SparkLineData getSparkLineMetricDataDtAlarm(int resourceId, int attrkeyId, long startTime, long endTime, boolean dtEnabled, boolean alarmEnabled) {
		SparkLineData result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getSparkLineMetricDataDtAlarm(resourceId, attrkeyId, startTime, endTime, dtEnabled, alarmEnabled);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getSparkLineMetricDataDtAlarm(resourceId, attrkeyId, startTime, endTime, dtEnabled, alarmEnabled);
			}
		} catch (Exception ex) {
			logger.info("getSparkLineMetricDataDtAlarm failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}
	
	/**
	 * Forwards the resource ids; returns an immutable empty map on failure.
	 */
	public static Map<Integer, Double> getCurrentHealthsFromMemory(Collection<Integer> resourceIds) {
		Map<Integer, Double> result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getCurrentHealthsFromMemory(resourceIds);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getCurrentHealthsFromMemory(resourceIds);
			}
		} catch (Exception ex) {
			result = Collections.emptyMap();
			logger.info("getCurrentHealthsFromMemory failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}			
		return result;
	}
	
	/**
	 * Single metric over a time window; returns null on failure, while the per-resource overloads
	 * below return an empty map.
	 */
	public static DataPointList getMetricData(long metricId, long startTime, long endTime) {
		DataPointList result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getMetricData(metricId, startTime, endTime);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getMetricData(metricId, startTime, endTime);
			}
		} catch (Exception ex) {
			logger.info("getMetricData failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}			
		return result;
	}
	
	/**
	 * Delegates with a sleepTime of 0, so this form and the five-argument form share one path.
	 */
	public static Map<Integer, DataPointList> getMetricData(Collection<Integer> resourceIds, int attrId, long startTime, long endTime) {
		return getMetricData(resourceIds, attrId, startTime, endTime, 0);
	}

	/**
	 * sleepTime is forwarded to the remote side unchanged; no waiting happens in this class.
	 * Returns an empty map on failure.
	 */
	public static Map<Integer, DataPointList> getMetricData(Collection<Integer> resourceIds, int attrId, long startTime, long endTime, int sleepTime) {
		Map<Integer, DataPointList> result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getMetricData(resourceIds, attrId, startTime, endTime, sleepTime);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getMetricData(resourceIds, attrId, startTime, endTime, sleepTime);
			}
		} catch (Exception ex) {
			result = Collections.emptyMap();
			logger.info("getMetricData failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}			
		return result;
	}	
	
	/**
	 * Forwards the resource ids and the time window; returns an immutable empty map on failure.
	 */
	public static Map<Integer, DataPointList> getWeatherMapData(Collection<Integer> resourceIds, long startTime, long endTime) {
		Map<Integer, DataPointList> result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getWeatherMapData(resourceIds, startTime, endTime);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getWeatherMapData(resourceIds, startTime, endTime);
			}
		} catch (Exception ex) {
			result = Collections.emptyMap();
			logger.info("getWeatherMapData failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}			
		return result;
	}	
	
	/**
	 * Each metric id maps to a Pair of a Long and a Double as the signature declares; returns an
	 * empty map on failure.
	 */
	public static Map<Long, Pair<Long, Double>> getMetricValuesFromMemory(Collection<Long> metricIds) {
		Map<Long, Pair<Long, Double>> result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getMetricValuesFromMemory(metricIds);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getMetricValuesFromMemory(metricIds);
			}
		} catch (Exception ex) {
			result = Collections.emptyMap();
			logger.info("getMetricValuesFromMemory failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}	
			
	/**
	 * Forwards the resource ids, time window and sleepTime; returns an empty map on failure.
	 */
	public static Map<Integer, Double> getLastHealthsFromFSDB(Collection<Integer> resourceIds, long startTime, long endTime, int sleepTime) {
		Map<Integer, Double> result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getLastHealthsFromFSDB(resourceIds, startTime, endTime, sleepTime);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getLastHealthsFromFSDB(resourceIds, startTime, endTime, sleepTime);
			}
		} catch (Exception ex) {
			result = Collections.emptyMap();
			logger.info("getLastHealthsFromFSDB failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}
			
	/**
	 * Both boolean flags are passed through untouched; returns null on failure.
	 */
	public static DataPointList getTotalOrNewAlarmsMetricDataForResource(Integer resourceId, long startTime, long endTime, boolean totalAlarms, boolean normalize) {
		DataPointList result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getTotalOrNewAlarmsMetricDataForResource(resourceId, startTime, endTime, totalAlarms, normalize);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getTotalOrNewAlarmsMetricDataForResource(resourceId, startTime, endTime, totalAlarms, normalize);
			}
		} catch (Exception ex) {
			logger.info("getTotalOrNewAlarmsMetricDataForResource failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}
	
	/**
	 * Forwards all eight arguments, dtType and bestPluginKey included, as given; returns null on
	 * failure.
	 */
	public static Map<Integer, Pair<DataPointList, DataPointList>> getResourceMetricsAndProjectionBaseLine(Integer resourceId, Collection<Integer> attrIds, long startTime, long endTime, int predictionDays, boolean predictionBaseLine, DTType dtType, String bestPluginKey){
		Map<Integer, Pair<DataPointList, DataPointList>> result = null;
		try{
			try{
				ensureRMI();
				result = dataInterface.getResourceMetricsAndProjectionBaseLine(resourceId, attrIds, startTime, endTime, predictionDays, predictionBaseLine, dtType, bestPluginKey);
			} catch (RemoteException ex){
				
				initRMI();
				result = dataInterface.getResourceMetricsAndProjectionBaseLine(resourceId, attrIds, startTime, endTime, predictionDays, predictionBaseLine, dtType, bestPluginKey);
			}
		} catch (Exception ex){
			logger.info("getResourceMetricsAndProjectionBaseLine failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}
	
	/**
	 * The expression string is sent to the remote side as it is, with no parsing or checks here;
	 * returns null on failure.
	 */
	public static DataPointList generateComputedMetricPreview(String expr, int resourceId, long startTime, long endTime, int monitorInterval, boolean activeResourcesOnly) {
		DataPointList result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.generateComputedMetricPreview(expr, resourceId, startTime, endTime, monitorInterval, activeResourcesOnly);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.generateComputedMetricPreview(expr, resourceId, startTime, endTime, monitorInterval, activeResourcesOnly);
			}
		} catch (Exception ex) {
			logger.info("generateComputedMetricPreview failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}
				
	/**
	 * Forwards the metric id, window and distribution flag; returns null on failure.
	 */
	public static MetricHistogram getMetricDistributionDensityHistogram(long metricId, long startTime, long endTime, boolean distribution) {
		MetricHistogram result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getMetricDistributionDensityHistogram(metricId, startTime, endTime, distribution);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getMetricDistributionDensityHistogram(metricId, startTime, endTime, distribution);
			}
		} catch (Exception ex) {
			logger.info("getMetricDistributionDensityHistogram failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}
		
	/**
	 * Returns false when the call fails, so an unreachable server yields the same value as a
	 * remote answer of false.
	 */
	public static boolean isOverLimit() {
		boolean result = false;
		try {
			try {
				ensureRMI();
				result = dataInterface.isOverLimit();
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.isOverLimit();
			}
		} catch (Exception ex) {
			logger.info("isOverLimit failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}
	
	/**
	 * Returns null on failure, which callers cannot tell apart from a null answer sent by the
	 * server.
	 */
	public static Integer getResourceId(ResourceKey resKey) {
		Integer result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getResourceId(resKey);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getResourceId(resKey);
			}
		} catch (Exception ex) {
			logger.info("getResourceId failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}
	
	/**
	 * Same null fallback as getResourceId, for a MetricKey.
	 */
	public static Integer getAttributeKeyId(MetricKey metricKey) {
		Integer result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getAttributeKeyId(metricKey);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getAttributeKeyId(metricKey);
			}
		} catch (Exception ex) {
			logger.info("getAttributeKeyId failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}
	
	/**
	 * Takes no arguments; returns null on failure, not an empty set.
	 */
	public static Set<Integer> getRootCauseExcludeMetrics() {
		Set<Integer> result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getRootCauseExcludeMetrics();
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getRootCauseExcludeMetrics();
			}
		} catch (Exception ex) {
			logger.info("getRootCauseExcludeMetrics failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}
		return result;
	}

	/**
	 * Forwards the metric ids; returns an immutable empty map on failure.
	 */
	public static Map<Long, TimeRange> getAvailableTimerange(Collection<Long> metricIds) {
		Map<Long, TimeRange> result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getAvailableTimerange(metricIds);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getAvailableTimerange(metricIds);
			}
		} catch (Exception ex) {
			result = Collections.emptyMap();
			logger.info("getAvailableTimerange failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}			
		return result;
	}
	
	/**
	 * Same shape and empty-map fallback as getCurrentHealthsFromMemory, calling the remote
	 * getCurrentWorkloadsFromMemory.
	 */
	public static Map<Integer, Double> getCurrentWorkloadsFromMemory(Collection<Integer> resourceIds) {
		Map<Integer, Double> result = null;
		try {
			try {
				ensureRMI();
				result = dataInterface.getCurrentWorkloadsFromMemory(resourceIds);
			} catch (RemoteException ex) {
	            initRMI();
				result = dataInterface.getCurrentWorkloadsFromMemory(resourceIds);
			}
		} catch (Exception ex) {
			result = Collections.emptyMap();
			logger.info("getCurrentWorkloadsFromMemory failed: " + ex.getMessage());
			logger.debug(ex.getMessage(), ex);
		}			
		return result;
	}
}
