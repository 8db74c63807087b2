/*
 * Serves dashboard, alert, capacity and settings data to remote callers as a Java RMI object:
 * construction exports the instance and binds it by name, and most interface methods create a
 * short-lived retriever around this instance and delegate to it. Static caches map metric keys to
 * attribute-key IDs and metric types to metric details; loadBaseMetrics fills them at class load
 * and again on each isDataReady call, and the retrievers read them through the getters here.
 * Database work runs inside DBUtils.executeAction callbacks that receive a CommonBaseDAO, data
 * reads go through VcopsDataClient, and changes that other services must pick up are followed by a
 * VcopsControlClient reload call. setWebProperties has to be called before init, which may start a
 * background thread that reports VM counts to the license manager.
 */
package com.galvarex.alive.vm;

import com.galvarex.alive.common.adapter3.MetricKey;
import com.galvarex.alive.common.communication.MetricDetail;
import com.galvarex.alive.common.communication.ResourceDetail;
import com.galvarex.alive.common.communication.SparkLineData;
import com.galvarex.alive.common.dataobject.DataPointList;
import com.galvarex.alive.common.hibernate.AdminLog;
import com.galvarex.alive.common.hibernate.Alert;
import com.galvarex.alive.common.hibernate.AlertHandlerInstance;
import com.galvarex.alive.common.hibernate.GlobalSettings;
import com.galvarex.alive.common.hibernate.Resource;
import com.galvarex.alive.common.hibernate.UserAccount;
import com.galvarex.alive.common.hibernate.dao.AlertControlDAO;
import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.common.hibernate.dao.MetricIdDAO;
import com.galvarex.alive.common.hibernate.dao.ResourceDAO;
import com.galvarex.alive.common.hibernate.dao.ResourceKindDAO;
import com.galvarex.alive.common.hibernate.dao.TagDAO;
import com.galvarex.alive.common.util.CommonConstants;
import com.galvarex.alive.common.util.Pair;
import com.galvarex.alive.common.util.ResourceDatasourceCache;
import com.galvarex.alive.rmi.VcopsControlClient;
import com.galvarex.alive.rmi.VcopsDataClient;
import com.galvarex.alive.ui.util.WebConstants;
import com.galvarex.alive.ui.util.WebProperties;
import com.galvarex.alive.util.Action;
import com.galvarex.alive.util.DBUtils;
import com.galvarex.alive.util.LogUtil;
import com.galvarex.alive.util.VoidAction;
import com.galvarex.alive.vm.manager.AuthManager;
import com.galvarex.alive.vm.manager.LicenseManager;
import com.galvarex.alive.vm.manager.LicenseType;
import com.galvarex.alive.vm.manager.ServiceManagerClient;
import com.galvarex.alive.vm.manager.UserStruct;
import com.galvarex.alive.vm.manager.exception.InsufficientPermissionException;
import com.galvarex.alive.vm.manager.exception.InvalidUserException;
import com.galvarex.alive.vm.retriever.AlertDetailRetriever;
import com.galvarex.alive.vm.retriever.AlertVolumeRetriever;
import com.galvarex.alive.vm.retriever.AnomalyRetriever;
import com.galvarex.alive.vm.retriever.CapacityRemainingRetriever;
import com.galvarex.alive.vm.retriever.DaysRemainingRetriever;
import com.galvarex.alive.vm.retriever.DensityChartRetriever;
import com.galvarex.alive.vm.retriever.DiskInfoRetriever;
import com.galvarex.alive.vm.retriever.EntityRetriever;
import com.galvarex.alive.vm.retriever.EnvironmentInfoRetriever;
import com.galvarex.alive.vm.retriever.FaultInfoRetriever;
import com.galvarex.alive.vm.retriever.HeatMapInfoRetriever;
import com.galvarex.alive.vm.retriever.MashupRetriever;
import com.galvarex.alive.vm.retriever.NetworkInfoRetriever;
import com.galvarex.alive.vm.retriever.ProvisioningDistributionRetriever;
import com.galvarex.alive.vm.retriever.ReclaimableWasteRetriever;
import com.galvarex.alive.vm.retriever.RiskInfoRetriever;
import com.galvarex.alive.vm.retriever.RootCauseRetriever;
import com.galvarex.alive.vm.retriever.StressInfoRetriever;
import com.galvarex.alive.vm.retriever.TimeRemainingRetriever;
import com.galvarex.alive.vm.retriever.WeatherMapRetriever;
import com.galvarex.alive.vm.retriever.WeekBreakdownRetriever;
import com.galvarex.alive.vm.retriever.WorkloadChartInfoRetriever;
import com.galvarex.alive.vm.util.AlertConfig;
import com.galvarex.alive.vm.util.AlertList;
import com.galvarex.alive.vm.util.AnomalyList;
import com.galvarex.alive.vm.util.CapacityInfo;
import com.galvarex.alive.vm.util.DiskInfoList;
import com.galvarex.alive.vm.util.EntitySortOrder;
import com.galvarex.alive.vm.util.EntityType;
import com.galvarex.alive.vm.util.HeatMapConfig;
import com.galvarex.alive.vm.util.HeatMapInfo;
import com.galvarex.alive.vm.util.MetricInfo;
import com.galvarex.alive.vm.util.MetricState;
import com.galvarex.alive.vm.util.MetricType;
import com.galvarex.alive.vm.util.NetworkInfoList;
import com.galvarex.alive.vm.util.OrderInfo;
import com.galvarex.alive.vm.util.ResourceKindInfo;
import com.galvarex.alive.vm.util.RootCauseDataResource;
import com.galvarex.alive.vm.util.SortOrder;
import com.galvarex.alive.vm.util.VMConstants;
import com.galvarex.alive.vm.util.VMConstants.VMMetrics;
import com.galvarex.alive.vm.util.VMDetailInfoUtil;
import com.galvarex.alive.vm.util.VMUtils;
import com.galvarex.alive.vm.util.WorkloadChartInfo;
import com.galvarex.alive.vm.util.heatmap.HeatmapConfigManager;
import com.vmware.vcops.alerts.AlertManager;
import com.vmware.vcops.alerts.AlertQuerySpec;
import com.vmware.vcops.alerts.badges.AlertGenerationSettings;
import com.vmware.vcops.alerts.badges.BadgeThresholdSettings;
import com.vmware.vcops.alerts.dao.impl.AlertDAO2Impl;
import com.vmware.vcops.alerts.dao.impl.ResourceAttribueKeyDAO2Impl;
import com.vmware.vcops.alerts.impl.AlertBOImpl;
import com.vmware.vcops.alerts.notifications.EmailRulesService;
import com.vmware.vcops.alerts.notifications.NotificationRule;
import com.vmware.vcops.alerts.vo.AffectedResource;
import com.vmware.vcops.alerts.vo.AlertConfigVO;
import com.vmware.vcops.alerts.vo.AlertVO;
import com.vmware.vcops.alerts.vo.ResourceInfo;
import com.vmware.vcops.alerts.vo.RootCauseEssentials;
import com.vmware.vcops.api.alerts.badges.impl.DefaultBadgeThresholdService;
import com.vmware.vcops.api.plugins.DefaultPluginService;
import com.vmware.vcops.api.plugins.EmailPluginConfig;
import com.vmware.vcops.api.plugins.SnmpPluginConfig;
import com.vmware.vcops.api.plugins.impl.DefaultPluginServiceImpl;
import com.vmware.vcops.common.CiqGlobalSettings;
import com.vmware.vcops.common.hibernate.dao.AlertBadgeDAO;
import com.vmware.vcops.dto.alerts.AlertVolumeInfo;
import com.vmware.vcops.dto.alerts.CapacityRemainingInfo;
import com.vmware.vcops.dto.alerts.CapacityTimeRemainingAdvanced;
import com.vmware.vcops.dto.alerts.CapacityTimeRemainingStandard;
import com.vmware.vcops.dto.alerts.DensityInfo;
import com.vmware.vcops.dto.alerts.FaultInfo;
import com.vmware.vcops.dto.alerts.StressInfo;
import com.vmware.vcops.dto.alerts.WasteInfo;
import com.vmware.vcops.dto.common.DensityChartInfo;
import com.vmware.vcops.dto.common.RiskInfo;
import com.vmware.vcops.dto.common.TimeRemainingChartData;
import com.vmware.vcops.dto.common.VMCapacityRemaining;
import com.vmware.vcops.dto.dashboard.AnomaliesInfo;
import com.vmware.vcops.dto.dashboard.DaysRemainingInfo;
import com.vmware.vcops.dto.dashboard.EnvironmentInfo;
import com.vmware.vcops.dto.dashboard.MetricWeekBreakdown;
import com.vmware.vcops.dto.dashboard.ReclaimableWaste;
import com.vmware.vcops.dto.dashboard.ReclaimableWasteChart;
import com.vmware.vcops.dto.dashboard.StressedObjectsInfo;
import com.vmware.vcops.dto.dashboard.VMProvisioningDistribution;
import com.vmware.vcops.dto.dashboard.WeatherMapInfo;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.mutable.MutableBoolean;
import org.apache.commons.lang.time.StopWatch;
import org.apache.log4j.Logger;
import org.hibernate.Session;

/**
 * Because it extends UnicastRemoteObject, the instance is exported for RMI as it is constructed,
 * which is why the constructor declares RemoteException. Each per-request retriever gets this
 * instance, so it can reach the shared caches, the detail and capacity helpers, and the permission
 * check.
 */
public class DataRetrieverImpl2 extends UnicastRemoteObject implements	DataRetriever {

	private static final long serialVersionUID = 3867785859692740780L;

	private static final Logger logger = Logger.getLogger(DataRetrieverImpl2.class);

	/**
	 * Time-remaining algorithm flag seen on the last base metric load. Null means nothing has been
	 * loaded yet, or the last load ran outside advanced and standard modes; either way the next
	 * load is forced.
	 */
	private static Boolean lastIsTimeRemainingStandard = null;

	// Map to keep track of the base metric IDs 
	private static final Map<Integer, String> stdMetricIdsByMetricKey = new HashMap<Integer, String>();

	// Map to keep track of the metric IDs of the dependent metrics 
	private static Map<String, Integer> dependentMetricIdsByMetricKey = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);

	// Map to keep track of the base metrics defined by MetricType
	private static final Map<MetricType, MetricDetail> metricIdByTypeMap = new HashMap<MetricType, MetricDetail>();

	/**
	 * Shared by all instances and filled once in the static block. It answers lookups by resource
	 * kind plus metric key, and by attribute kind ID for updateMDLocalizedFullName.
	 */
	private static final LocalizedFullNameCache2 localizedFullNameCache = new LocalizedFullNameCache2();

	private final CapacityUtil capacityUtil = new CapacityUtil();
	/**
	 * Receives the same static type-to-metric map that loadBaseMetrics fills, so detail lookups go
	 * by the metric IDs loaded for each MetricType.
	 */
	private final VMDetailInfoUtil detailInfoUtil = new VMDetailInfoUtil(metricIdByTypeMap);

	/**
	 * Filled on first use by getEntityTypeToResKindInfoMap and used as its own lock; after that it
	 * is returned to callers as is.
	 */
	private final Map<EntityType,ResourceKindInfo> entityTypeToResKindInfoMap = new HashMap<EntityType,ResourceKindInfo>();

	/**
	 * One list per adapter key, filled on first use by getResKindInfosByAdapterKey. Each list also
	 * serves as the lock for its own load, so loading one does not block the other.
	 */
	private final List<ResourceKindInfo> ciqResKindInfos = new ArrayList<ResourceKindInfo>();
	private final List<ResourceKindInfo> aliveResKindInfos = new ArrayList<ResourceKindInfo>();

	/**
	 * The plugin service below wraps this same rules service, so rules saved through saveRules and
	 * through the default plugin methods go through one object.
	 */
	private final EmailRulesService  rulesService = new DefaultEmailRulesService();
	private final DefaultPluginService defaultPluginService = new DefaultPluginServiceImpl(rulesService);
	/**
	 * Assigned in the constructor after initRMI has run; the settings methods reach it through
	 * DataRetrieverImpl2.this inside their database callbacks.
	 */
	private final DefaultBadgeThresholdService defaultBadgeThresholdService;

	/**
	 * Stays null until setWebProperties is called; init asserts that it is set and reads the
	 * reload interval from it.
	 */
	private WebProperties webProperties = null;
	/**
	 * Placeholder text that removePrivilegedAlertInformation writes into alerts on resources the
	 * current user is not permitted to see.
	 */
	private static final String NO_PRIVILEGES = "No privileges";

	static {
		// Runs once at class load, before any instance exists, so the metric caches and the
		// localized-name cache are filled before the constructor exports the object. The result of
		// loadBaseMetrics is ignored here; metrics it fails to find are retried on later
		// isDataReady calls.
		loadBaseMetrics();
		localizedFullNameCache.loadCache();
	}

	/**
	 * Building the UnicastRemoteObject part exports the object; initRMI then binds it in a
	 * registry, and the badge threshold service is created last.
	 */
	public DataRetrieverImpl2() throws RemoteException {

		initRMI();
		defaultBadgeThresholdService = new DefaultBadgeThresholdService();
	}

	/**
	 * Starts the usage-reporting thread only when the configured interval is positive, so zero or
	 * a negative value turns reporting off. Each call starts a new thread, so it is meant to be
	 * called once.
	 */
	public void init() {
		assert this.webProperties != null;
		if (this.webProperties.getVMReloadEnvInfoInterval() > 0){
			new Thread(new EnvironmentInfoReloadThread(this.webProperties.getVMReloadEnvInfoInterval()), EnvironmentInfoReloadThread.class.getSimpleName()).start();
		}
	}
	/**
	 * Loops forever: it sleeps for the interval, then sends the per-VC VM counts to the license
	 * manager. Thread.sleep takes milliseconds, so an interval of 60000 reports about once a
	 * minute plus the time the report itself takes.
	 */
	private class EnvironmentInfoReloadThread implements Runnable {

		private final long reloadTimeout;

		public EnvironmentInfoReloadThread(long reloadTimeout) {
			this.reloadTimeout = reloadTimeout;
		}

		@Override
		public void run() {
			for ( ; ; ) {
				try {
					// An interrupt is only logged; it does not stop the loop, and the report below
					// still runs right away.
					Thread.sleep(this.reloadTimeout);
				} catch (InterruptedException e) {
                    logger.debug(e.getMessage(), e);
				}

				// Catching Throwable keeps the thread alive when a count or report fails; only the
				// message is logged and the next attempt comes one interval later.
				try {
	                logger.debug("Report VM usage to VC.");

	                LicenseManager licManager = ServiceManagerClient.getLicenseManager();
	                licManager.reportVMUsage(getVMCountByVC());

				} catch (Throwable e) {
					logger.error(e.getMessage());
				}
			}
		}
	}
	/**
	 * Counts come from a fresh EntityRetriever and are keyed by a string identifier, which is the
	 * form that reportVMUsage takes.
	 */
	private Map<String, Integer> getVMCountByVC() throws RemoteException {
		EntityRetriever r = new EntityRetriever(this);
		return r.getVMCountByVC();
	}
	/**
	 * Binds only when TestProperties enables it. It first rebinds under a fixed name in a registry
	 * at the configured host and port; if that fails for any reason, it creates a registry on that
	 * port in this JVM and rebinds again.
	 */
	private void initRMI() {
		try {

			if(TestProperties.isAlivevm_rmi_enabled()) { 
				int port = TestProperties.getAlivevm_rmi_port();
				String host = TestProperties.getAlivevmRmiHost();
				try {

					Naming.rebind("rmi://" + host + ":" + port + "/alivevmrmi", this);
				} catch (Exception e) {
					LocateRegistry.createRegistry(port);
					Naming.rebind("rmi://" + host + ":" + port + "/alivevmrmi", this);
				}
			}

		} catch (Exception e) {
			// A failure of the second bind lands here too. The full stack trace is logged only
			// when info logging is on, otherwise just the message at error level; construction
			// goes on either way.
			if (logger.isInfoEnabled()) {
				logger.info("Could not initialize the RMI module. ", e);
			}
			else {
				logger.error("Could not initialize the RMI module. The exception is " + e.getMessage());
			}
		}
	}

	public VMDetailInfoUtil getDetailInfoUtil() {
		return this.detailInfoUtil;
	}

	public CapacityUtil getCapacityUtil(){
		return this.capacityUtil;
	}

	/**
	 * Returns a copy made while holding the map's lock, so callers can iterate without locking and
	 * their changes do not reach the cache. Keys are attribute-key IDs and values are metric keys.
	 */
	public Map<Integer, String> getStdMetricIdsByMetricKey() {
		synchronized (stdMetricIdsByMetricKey) {
			return new HashMap<Integer, String>(stdMetricIdsByMetricKey);
		}
	}

	/**
	 * Copies the key set under the same lock, giving the IDs of every base metric loaded so far;
	 * getEntityById uses it to limit the fetched metrics.
	 */
	public Set<Integer> getStdMetricIds() {
		synchronized (stdMetricIdsByMetricKey) {
			return new HashSet<Integer>(stdMetricIdsByMetricKey.keySet());
		}
	}

	/**
	 * Collects the metric keys a MetricType depends on, then turns each into an attribute-key ID
	 * through the dependent metric cache. Keys with no loaded ID are left out, and types not
	 * listed below give an empty set. For example, STRESS asks for two keys; if only the CPU one
	 * has an ID, the set holds one ID.
	 */
	public Set<Integer> getDependentAttrKeyIds(MetricType metricType){
		Set<Integer> result = new HashSet<Integer>();
		Set<String> requiredMetricKeys = new HashSet<String>();
		if (metricType == MetricType.WORKLOAD) {
			requiredMetricKeys.add(VMMetrics.CPU_WORKLOAD.key);
			requiredMetricKeys.add(VMMetrics.MEM_WORKLOAD.key);
			requiredMetricKeys.add(VMMetrics.NET_WORKLOAD.key);
			requiredMetricKeys.add(VMMetrics.DISK_WORKLOAD.key);
			requiredMetricKeys.add(VMMetrics.CAPACITY_WORKLOAD.key);
		} else if (metricType == MetricType.TIME_REMAINING) {
			// The required metrics depend on the configured time remaining algorithm
			if(WebConstants.isTimeRemainingStandard()) {
				requiredMetricKeys.add(VMMetrics.CPU_WORKLOAD.key);
				requiredMetricKeys.add(VMMetrics.MEM_WORKLOAD.key);
				requiredMetricKeys.add(VMMetrics.NET_WORKLOAD.key);
				requiredMetricKeys.add(VMMetrics.DISK_WORKLOAD.key);
				requiredMetricKeys.add(VMMetrics.CAPACITY_WORKLOAD.key);
			} else {
				// In the other time-remaining mode the five planning usage-percent keys are used
				// instead of the workload keys.
				requiredMetricKeys.add(VMMetrics.PLANNING_USAGEPCT_CPU.key);
				requiredMetricKeys.add(VMMetrics.PLANNING_USAGEPCT_MEM.key);
				requiredMetricKeys.add(VMMetrics.PLANNING_USAGEPCT_DISKSPACE.key);
				requiredMetricKeys.add(VMMetrics.PLANNING_USAGEPCT_DISK.key);
				requiredMetricKeys.add(VMMetrics.PLANNING_USAGEPCT_NET.key);
			}
		} else if (metricType == MetricType.CAPACITY) {
			requiredMetricKeys.add(VMMetrics.CAPREMAINING_COUNT_VM_CPU.key);
			requiredMetricKeys.add(VMMetrics.CAPREMAINING_COUNT_VM_MEM.key);
			requiredMetricKeys.add(VMMetrics.CAPREMAINING_COUNT_VM_DISKSPACE.key);
			requiredMetricKeys.add(VMMetrics.CAPREMAINING_COUNT_VM_DISK.key);
			requiredMetricKeys.add(VMMetrics.CAPREMAINING_COUNT_VM_NET.key);
		} else if (metricType == MetricType.STRESS) {
			requiredMetricKeys.add(VMMetrics.STRESS_PCT_CPU.key);
			requiredMetricKeys.add(VMMetrics.STRESS_PCT_MEM.key);
		} else if (metricType == MetricType.DENSITY) {
			requiredMetricKeys.add(VMMetrics.DENSITY_RATIO_VM2HOST.key);
		} else if (metricType == MetricType.WASTE){
			requiredMetricKeys.add(VMMetrics.WASTE_PERCENT_VCPU.key);
			requiredMetricKeys.add(VMMetrics.WASTE_PERCENT_MEM.key);
			requiredMetricKeys.add(VMMetrics.WASTE_PERCENT_DISKSPACE.key);
		}

		// The cache is a case-insensitive TreeMap, so a key differing only in letter case still
		// finds its ID.
		for (String metricKey : requiredMetricKeys) {

			Integer attrKeyId = dependentMetricIdsByMetricKey.get(metricKey);
			if ( attrKeyId != null ) {
				result.add(attrKeyId);
			}
		}
		return result;
	}


	/**
	 * Pages the admin log by timestamp in the requested direction. With count above zero,
	 * startPosition and count are passed to the DAO as paging arguments; with zero or a negative
	 * count, every row comes back and startPosition is ignored.
	 */
	@Override
	public List<AdminLog> getAdminLog(final int startPosition, final int count, final boolean ascending)
			throws RemoteException, Exception {

		return DBUtils.executeAction (new Action<List<AdminLog>>() {

			@Override
			public List<AdminLog> execute(CommonBaseDAO commonBaseDAO) {

				// Only one of the two fixed words asc or desc is appended, chosen from the
				// boolean, so no caller text is added to the HQL.
				String hql = "select a from AdminLog a order by a.timestamp " + (ascending ? "asc" : "desc");
				if ( count > 0 ) {

					return commonBaseDAO.execute (hql, null, startPosition, count);
				}
				else {

					return commonBaseDAO.execute (hql, null);
				}
			}
		});
	}

	/**
	 * Holds the base-metric cache lock for the whole method, including the dependent metric load
	 * at the end. It reloads IDs when fewer are cached than expected or when the time-remaining
	 * algorithm may have changed, drops whichever time-remaining key is not in use, and reports
	 * readiness by how many base keys are defined.
	 */
	private static boolean loadBaseMetrics(){

		synchronized(stdMetricIdsByMetricKey) {
			Map<String, MetricType> baseKeys = VMUtils.getBasemetricsOrig();

			// Advanced mode expects an ID for every base key; any other mode expects four. For
			// example, in standard mode with three IDs cached, 3 < 4 and the IDs are reloaded.
			int metricsToLoad = WebConstants.isAdvanced() ? baseKeys.size() : 4;
			Boolean isTimeRemainingStandard = null;
			if(WebConstants.isAdvanced() || WebConstants.isStandard()) {
				isTimeRemainingStandard = WebConstants.isTimeRemainingStandard();
			}

			// Forced when nothing was recorded before, when the current mode has no flag, or when
			// the flag changed. Last true and now false forces a reload; last true and now true
			// does not. Outside advanced and standard modes the current flag is null, so every
			// call reloads.
			boolean forceToLoad = (lastIsTimeRemainingStandard == null
					 				|| isTimeRemainingStandard == null
									|| lastIsTimeRemainingStandard.booleanValue() != isTimeRemainingStandard.booleanValue());
			boolean baseMetricsFilled = false;

			if (stdMetricIdsByMetricKey.size() < metricsToLoad || forceToLoad) {
				// Advanced mode: load all metrics on first call and set a flag indicating that they have been loaded
				// Standard mode and missing metrics: load missing metrics
				// Standard mode: load metric ID of new metric and set a flag indicating that it was loaded

				Map<String, Integer> baseMetrics = VMDBUtil2.loadMetrics(baseKeys.keySet());

				// A null result from VMDBUtil2.loadMetrics leaves all caches as they were, and the
				// dependent metric check below still runs.
				if (baseMetrics != null) {
					// Removed before the loop so that after a toggle the TIME_REMAINING entry is
					// rebuilt only from the keys processed below, and no ID from the previous
					// algorithm is left behind.
					metricIdByTypeMap.remove(MetricType.TIME_REMAINING);
					for(String attrKey : baseKeys.keySet()) {
						Integer attrKeyId = baseMetrics.get(attrKey);
						MetricType metricType = baseKeys.get(attrKey);
						// We need to distinguish toggle methods 
						if(isTimeRemainingStandard != null &&
								((!isTimeRemainingStandard && attrKey.equals(VMMetrics.TIME_REMAINING_STANDARD.key))
								|| (isTimeRemainingStandard && attrKey.equals(VMMetrics.TIME_REMAINING_CAPIQ.key))) ){
							// The key that belongs to the algorithm not in use is skipped. The
							// working base metric map is first restored from the original, once
							// per load, which puts back a key removed by an earlier load; then the
							// unused key is taken out. With the standard flag true, the
							// capacity-planning time-remaining key is dropped and never cached.
							if(!baseMetricsFilled) {
								VMUtils.getBasemetrics().putAll(VMUtils.getBasemetricsOrig());
								baseMetricsFilled = true;
							}
							VMUtils.getBasemetrics().remove(attrKey);
							continue;
						} else if (attrKeyId != null) {
							// Both caches get the loaded ID. Entries are added and never removed
							// here, so an ID cached by an earlier load stays in
							// stdMetricIdsByMetricKey.
							metricIdByTypeMap.put(metricType, new MetricDetail(attrKeyId, null, attrKey, null, null));
							stdMetricIdsByMetricKey.put(attrKeyId, attrKey);
						}
						// Records the flag so the next call can tell whether the algorithm changed
						// since this load.
						lastIsTimeRemainingStandard = isTimeRemainingStandard;
					}
				}
			}

			// Dependent metrics are checked on every call, even when no base reload was needed,
			// and the force flag is passed through so a toggle reloads both caches.
			loadDependentMetrics(forceToLoad);

			// Readiness rests on at least three base keys being defined, not on how many IDs were
			// found in the database.
			return baseKeys.size() >= 3;
		}
	}

	/**
	 * Runs under the dependent cache's own lock. Advanced mode expects an ID for every dependent
	 * key, other modes expect five; when fewer are cached or a reload is forced, IDs for all
	 * dependent keys are fetched and each one found is stored. Keys missing from the result keep
	 * any ID cached earlier, and a null result changes nothing.
	 */
	private static void loadDependentMetrics(boolean forceToLoad) {

		synchronized(dependentMetricIdsByMetricKey) {
			Set<String> dependentMetricKeys = VMUtils.getDependentMetricKeys();
			int metricsToLoad = WebConstants.isAdvanced() ? dependentMetricKeys.size() : 5;
			if (dependentMetricIdsByMetricKey.size() < metricsToLoad || forceToLoad) {
				// Advanced mode: load all metrics on first call and set a flag indicating that they have been loaded
				// Standard mode and missing metrics: load missing metrics
				// Standard mode: load metric ID of new metric and set a flag indicating that it was loaded

				Map<String, Integer> dependentMetircs = VMDBUtil2.loadMetrics(dependentMetricKeys);

				if (dependentMetircs != null) {
					for (String metricKey : dependentMetricKeys) {
						Integer attKeyId = dependentMetircs.get(metricKey);
						if ( attKeyId != null ) {
							dependentMetricIdsByMetricKey.put(metricKey, attKeyId);
						}
					}
				}
			}
		}
	}

	@Override
	public AlertList getAlertList(String[] tagIdsFiltered, String[] tagIdsInteracted,
			String[] resourceIdsInteracted, Integer andOrCondition,
			Integer notConditionFiltered, Integer notConditionInteracted,
			String customJoinedFilteringSubquery, String[] statusIds,
			Map<String, List<String>> typesMap, String[] controlStateIds,
			Boolean ownAlerts, String[] criticalLevelIds,
			Collection<Integer> resourceKindIds, Pair<Long, Long> timeRange,
			String search, String[] sortColumnNames, String[] sortColumnDirs,
			Integer start, Integer limit) throws Exception {

		// A new retriever is made for each call, so no retriever state carries over between
		// requests; the shared state lives in this instance and its static caches.
		AlertDetailRetriever r = new AlertDetailRetriever(this);
		return r.getAlertList(tagIdsFiltered, tagIdsInteracted,
				resourceIdsInteracted, andOrCondition, notConditionFiltered,
				notConditionInteracted, customJoinedFilteringSubquery,
				statusIds, typesMap, controlStateIds, ownAlerts,
				criticalLevelIds, resourceKindIds, timeRange, search,
				sortColumnNames, sortColumnDirs, start, limit);
	}

	@Override
	public AlertConfig getAlertDetailsInfoBase(int alertId, UserAccount currentUser, boolean shortInfo) throws Exception {

		AlertDetailRetriever r = new AlertDetailRetriever(this);
		return r.getAlertDetailsInfoBase(alertId, currentUser, shortInfo);
	}

	@Override
	public AnomalyList getAnomalyList(Integer alertId, String tagId,
			String customJoinedFilteringSubquery, int[] symptomIds,
			Integer symptomTypeId, int[] affectedResourceIds, Long startTime, 
			Long endTime, Long alarmsActivityTime, Integer start, Integer limit, Boolean activeAlarms, String search,
			String sortColumnName, String sortColumnDir, Boolean groupBySortColumnAlarmsCount) throws Exception {
		AnomalyRetriever r = new AnomalyRetriever(this);
		return r.getAnomalyList(
				alertId, 
				tagId, 
				customJoinedFilteringSubquery, 
				symptomIds, 
				symptomTypeId, 
				affectedResourceIds, 
				startTime,
				endTime,
				alarmsActivityTime,
				start, 
				limit, 
				activeAlarms,
				search, 
				sortColumnName, 
				sortColumnDir, 
				groupBySortColumnAlarmsCount);
	}

	/**
	 * Fetches the five workload metrics, either the current values with no parents or children, or
	 * the values at endTime with parents and children through the four-argument history overload.
	 * When no resource detail comes back the result is null; otherwise capacity infos are built
	 * for startTime to endTime.
	 */
	@Override
	public List<CapacityInfo> getCapacityInfos(Entity entity, Long startTime,
			Long endTime, boolean isCurrent) throws RemoteException {

		Set<String> workloadMetricKeys = new HashSet<String>(5);
		workloadMetricKeys.add(VMConstants.VMMetrics.CPU_WORKLOAD.key);
		workloadMetricKeys.add(VMConstants.VMMetrics.MEM_WORKLOAD.key);
		workloadMetricKeys.add(VMConstants.VMMetrics.DISK_WORKLOAD.key);
		workloadMetricKeys.add(VMConstants.VMMetrics.NET_WORKLOAD.key);
		workloadMetricKeys.add(VMConstants.VMMetrics.CAPACITY_WORKLOAD.key);
		// With isCurrent true, endTime only bounds the capacity calculation, not the fetch.
		VMResource vmResource = isCurrent 
				? getVMResourceByKeys(Integer.valueOf(entity.getId()), workloadMetricKeys, false, false, false) 
						: getVMResourceHistory(Integer.valueOf(entity.getId()), workloadMetricKeys, false, endTime);

		if (vmResource != null) {
			return detailInfoUtil.getCapacityInfos(vmResource, capacityUtil, startTime, endTime);
		}
		return null;
	}

	@Override
	public RiskInfo getRiskInfo(int entityId) throws RemoteException,
	InsufficientPermissionException {

		RiskInfoRetriever r = new RiskInfoRetriever(this);
		return r.getRiskInfo(entityId);
	}

	@Override
	public Map<MetricType, MetricInfo> getMetricValues(int entityId,
			Collection<MetricType> metricTypes) throws RemoteException {

		EntityRetriever r = new EntityRetriever(this);
		return r.getMetricValues(entityId, metricTypes);
	}

	/**
	 * The current branch passes no metric filter and leaves the choice to VcopsDataClient; the
	 * history branch asks for every cached base metric key at endTime, without parents or
	 * children. Null when the resource is not found.
	 */
	@Override
	public DetailInfoBase getDetailInfoBase(Entity entity, long startTime,
			long endTime, boolean isCurrent) throws RemoteException {

		VMResource vmResource = isCurrent 
				? getVMResource(Integer.valueOf(entity.getId()), null, false) 
						: getVMResourceHistory(Integer.valueOf(entity.getId()), new HashSet<String>(getStdMetricIdsByMetricKey().values()), false, false, false, endTime);

		if (vmResource != null) {
			return detailInfoUtil.getDetailInfo(vmResource, startTime, endTime, capacityUtil);
		}
		return null;
	}

	/**
	 * Fetches by attribute-key IDs, where null means no filter, and builds the VMResource with a
	 * level count of 1 for both parents and children.
	 */
	private VMResource getVMResource(Integer entityId, Set<Integer> metricId, boolean extractInstancedMetrics) {
		ResourceDetail resourceDetail = VcopsDataClient.getResourceDetails(entityId, metricId);
		if (resourceDetail != null) {
			EntityRetriever r = new EntityRetriever(this);
			return r.constructVMResource(resourceDetail, extractInstancedMetrics, 1, 1);
		}
		return null;
	}

	/**
	 * Shorthand for the history lookup that also asks for parents and children.
	 */
	private VMResource getVMResourceHistory(Integer entityId, Set<String> metricKey, boolean extractInstancedMetrics, long time) {
		return getVMResourceHistory(entityId, metricKey, extractInstancedMetrics, true, true, time);
	}

	/**
	 * Each boolean becomes a level count of 1 or 0 for constructVMResource, matching what was
	 * requested from the client.
	 */
	@Override
	public VMResource getVMResourceByKeys(Integer entityId, Set<String> metricKeys, boolean extractInstancedMetrics, boolean addParents, boolean addChildren) {
		ResourceDetail resourceDetail = VcopsDataClient.getResourceDetails(entityId, metricKeys, addParents, addChildren);
		if (resourceDetail != null) {
			EntityRetriever r = new EntityRetriever(this);
			return r.constructVMResource(resourceDetail, extractInstancedMetrics, addParents ? 1 : 0, addChildren ? 1 : 0);
		}
		return null;
	}

	@Override
	public VMResource getVMResourceHistory(Integer entityId, Set<String> metricKey, boolean extractInstancedMetrics, boolean addParents, boolean addChildren, long time) {
		ResourceDetail resourceDetail = VcopsDataClient.getResourceDetailsHistory(entityId, metricKey, addParents, addChildren, time);
		if (resourceDetail != null) {
			EntityRetriever r = new EntityRetriever(this);
			return  r.constructVMResource(resourceDetail, extractInstancedMetrics,addParents ? 1 : 0, addChildren ? 1 : 0);
		}
		return null;
	}

	/**
	 * The same search depths go to the client and to constructVMResource, so the built resource
	 * covers exactly the levels that were fetched; instanced metrics are not extracted here.
	 */
	@Override
	public VMResource getVMResourceByPattern(Integer entityId, Map<String, Set<Pattern>> metricPatterns, int searchUpLevels,  int searchDownLevels) {
		ResourceDetail resourceDetail = VcopsDataClient.getResourceRelationshipsByKeys(entityId, metricPatterns, searchUpLevels, searchDownLevels, null);
		if (resourceDetail != null) {
			EntityRetriever r = new EntityRetriever(this);
			return r.constructVMResource(resourceDetail, false, searchUpLevels, searchDownLevels);
		}
		return null;
	}

	/**
	 * Same as getVMResourceByPattern, but the client reads the metrics as they were at the given
	 * time.
	 */
	@Override
	public VMResource getVMResourceHistoryByPattern(Integer entityId, Map<String, Set<Pattern>> metricPatterns, int searchUpLevels,  int searchDownLevels, long time) {
		ResourceDetail resourceDetail = VcopsDataClient.getResourceRelationshipsHistoryByKeys(entityId, metricPatterns, searchUpLevels, searchDownLevels, null, time);
		if (resourceDetail != null) {
			EntityRetriever r = new EntityRetriever(this);
			return r.constructVMResource(resourceDetail, false, searchUpLevels, searchDownLevels);
		}
		return null;
	}


	@Override
	public DiskInfoList getDetailInfoDisks(Entity entity, Integer start,
			Integer limit, OrderInfo orderInfo, SortOrder sortOrder, VMConstants.DiskTab tab)
					throws RemoteException {

		DiskInfoRetriever r = new DiskInfoRetriever(this);
		return r.getDetailInfoDisks(entity, start, limit, orderInfo, sortOrder, tab);
	}

	@Override
	public DetailInfoMashup getDetailInfoMashup(Entity entity,
			Entity parentEntity, MetricType metricType,
			Integer[] alertTypesToFilter, Integer[] alertSubtypesToFilter,
			List<Integer> resourceKindIds, boolean showChangeEvents,
			Pair<Long, Long> dateRange, boolean parentEvents,
			boolean peersEvents, boolean childrenEvents, boolean selfEvents,
			String search)
					throws Exception {

		MashupRetriever r = new MashupRetriever(this);
		return r.getDetailInfoMashup(entity, parentEntity, metricType,
				alertTypesToFilter, alertSubtypesToFilter, resourceKindIds,
				showChangeEvents, dateRange, parentEvents, peersEvents,
				childrenEvents, selfEvents, search);
	}

	@Override
	public NetworkInfoList getDetailInfoNetworks(Entity entity,
			Integer start, Integer limit, boolean avg) throws RemoteException {

		NetworkInfoRetriever r = new NetworkInfoRetriever(this);
		return r.getDetailInfoNetworks(entity, start, limit, avg);
	}

	/**
	 * Lists direct children only, with no metric values, sorted by name, searching down and
	 * excluding no types.
	 */
	@Override
	public EntityList getEntities(Entity parentEntity,
			EntityType childEntityType, Entity selectedEntity, String searchString,
			Integer start, Integer limit) throws RemoteException {

		return getEntitiesValues(parentEntity, childEntityType, selectedEntity, false, null, null,
				searchString, start, limit, EntitySortOrder.NAME.getComparator(), true, null);
	}

	@Override
	public Map<Entity, Integer> getEntitiesAlertCounts(final Collection<Entity> entities) throws RemoteException {

		EntityRetriever r = new EntityRetriever(this);
		return r.getEntitiesAlertCounts(entities);
	}

	/**
	 * A null comparator falls back to name order, which is how getVirtualCenters and
	 * getWorldObjects end up sorted by name.
	 */
	@Override
	public EntityList getEntitiesValues(Entity entity,
			EntityType childEntityType, Entity selectedEntity,
			final boolean recurse, MetricType metricType,
			final Set<MetricState> metricStates, String searchString,
			final Integer start, final Integer limit, Comparator<Entity> comparator,
			final boolean searchDown) throws RemoteException {

		return getEntitiesValues(entity, childEntityType, selectedEntity, recurse, metricType, metricStates,
				searchString, start, limit, comparator != null ? comparator :EntitySortOrder.NAME.getComparator(), searchDown, null);
	}
	@Override
	public EntityList getEntitiesValues(Entity entity,
			EntityType childEntityType, Entity selectedEntity,
			final boolean recurse,  MetricType metricType,
			final Set<MetricState> metricStates, String searchString,
			final Integer start, final Integer limit, Comparator<Entity> comparator,
			final boolean searchDown, Set<EntityType> exludeEntityTypes) throws RemoteException {

		// A null history time makes EntityRetriever read current values; getEntitiesValuesHistory
		// passes a real time instead.
		EntityRetriever r = new EntityRetriever(this);
		return  r.getEntitiesValues(entity, childEntityType, selectedEntity, recurse, metricType, metricStates,
				searchString, start, limit, comparator, searchDown, exludeEntityTypes, null);
	}
	@Override
	public EntityList getEntitiesValuesHistory(Entity entity, EntityType childEntityType, Entity selectedEntity,
			final boolean recurse, MetricType metricType, final Set<MetricState> metricStates, String searchString,
			final Integer start,final Integer limit, Comparator<Entity> comparator, final boolean searchDown, Set<EntityType> exludeEntityTypes,
			long historyTime) throws RemoteException {
		EntityRetriever r = new EntityRetriever(this);
		return r.getEntitiesValues(entity, childEntityType, selectedEntity, recurse, metricType, metricStates,
				searchString, start, limit, comparator, searchDown, exludeEntityTypes, historyTime);
	}

	@Override
	public Map<EntityType, EntityList> getEntitiesValuesMap(
			Collection<Entity> entityList, MetricType metricType,
			Set<MetricState> metricStates, EntitySortOrder entitySortOrder)
					throws RemoteException {

		EntityRetriever r = new EntityRetriever(this);
		return r.getEntitiesValuesMap(entityList, metricType, metricStates, entitySortOrder, null);
	}
	@Override
	public Map<EntityType, EntityList> getEntitiesValuesMapHistory(Collection<Entity> entityList, MetricType metricType, Set<MetricState> metricStates, EntitySortOrder entitySortOrder, long historyTime) throws RemoteException {
		EntityRetriever r = new EntityRetriever(this);
		return r.getEntitiesValuesMap(entityList, metricType, metricStates, entitySortOrder, historyTime);
	}

	@Override
	public Entity[] getEntityHierarchyPath(Entity entity) throws RemoteException {
		EntityRetriever r = new EntityRetriever(this);
		return r.getEntityHierarchyPath(entity);
	}

	/**
	 * Fetches relationships zero levels up and one level down, gathers the resource details of
	 * that hierarchy, and turns each one whose resource kind maps to an EntityType into a
	 * VMResource with its state. Kinds with no EntityType are skipped. Returns null for a null
	 * resource or a missing detail.
	 */
	@Override
	public List<VMResource> getResourceChildren(VMResource resource) throws RemoteException {
		if(resource == null) return null;
		final List<VMResource> children = new ArrayList<VMResource>();

		EntityRetriever r = new EntityRetriever(this);
		ResourceDetail resourceDetail = VcopsDataClient.getResourceRelationships(resource.getId(), null,  0, 1);
		if (resourceDetail == null) return null;

		Collection<ResourceDetail> resourceDetails = new HashSet<ResourceDetail>();
		// The Set cast is needed because the local is declared as a Collection while the helper
		// takes a Set; the backing HashSet drops duplicate details.
		r.getResourceDetailsInHierarchy(resourceDetail, null, true, (Set<ResourceDetail>) resourceDetails, false, true);

		for (ResourceDetail rd : resourceDetails){
			EntityType entityType = EntityType.fromResourceKind(rd.getResourceKind());
			if(entityType == null)continue;
			VMResource vmResource = new VMResource(rd.getResourceId(), rd.getName(), entityType, false);
			vmResource.setState(r.getEntityState(rd));
			children.add(vmResource);
		}
		return children;
	}


	/**
	 * Extracts instanced metrics with no metric filter, current or at endTime. A null VMResource
	 * is passed on to getEntityInfoBase rather than being returned as null here.
	 */
	@Override
	public DetailInfoBase getEntityInfoBase(Entity entity, long startTime,
			long endTime, boolean isCurrent) throws RemoteException {

		VMResource vmResource = isCurrent 
								? getVMResource(Integer.valueOf(entity.getId()), null, true)
								: getVMResourceHistory(Integer.valueOf(entity.getId()), null, true, endTime);
		return detailInfoUtil.getEntityInfoBase(vmResource, startTime, endTime);
	}

	@Override
	public Map<MetricType, Double> getEntitySummary(Entity entity)
			throws RemoteException {
		EntityRetriever r = new EntityRetriever(this);
		return r.getEntitySummary(entity);
	}

	@Override
	public Map<EntityType, ResourceKindInfo> getEntityTypeToResKindInfoMap() throws RemoteException {

		// Double-checked lazy load: the first caller fills the map from the database under its
		// lock and later callers skip the lock. An empty result leaves the map empty, so the next
		// call tries again. Callers receive the shared map itself.
		if (entityTypeToResKindInfoMap.isEmpty()) {
			synchronized (entityTypeToResKindInfoMap) {
				if (entityTypeToResKindInfoMap.isEmpty()) {
					final Map<EntityType, ResourceKindInfo> map = VMDBUtil2.loadEntityTypeToResKindInfoMap();
					entityTypeToResKindInfoMap.putAll(map);
				}
			}
		}
		return entityTypeToResKindInfoMap;
	}


	@Override
	public List<ResourceKindInfo> getCiqResKindInfos() throws Exception {

		// Resource kinds for a fixed adapter key, cached in ciqResKindInfos.
		return getResKindInfosByAdapterKey(ciqResKindInfos, "CIQAdapter");
	}

	@Override
	public List<ResourceKindInfo> getAliveResKindInfos() throws Exception {

		// Resource kinds for another fixed adapter key, cached separately in aliveResKindInfos.
		return getResKindInfosByAdapterKey(aliveResKindInfos, "vCenter Operations Adapter");
	}

	/**
	 * Loads the given list once with double-checked locking on the list itself. Each row holds the
	 * resource kind key, ID and localized name in columns 0, 1 and 2; the icon is left null. A
	 * failed query is logged and gives null, and zero rows also leave the list empty, so the next
	 * call retries.
	 */
	private List<ResourceKindInfo> getResKindInfosByAdapterKey(final List<ResourceKindInfo> resourceKindInfos, final String adapterKey) throws Exception {

		if (resourceKindInfos.isEmpty()) {
			synchronized (resourceKindInfos) {
				if (resourceKindInfos.isEmpty()) {
					final List<Object[]> resKinds = DBUtils.executeAction (new Action<List<Object[]>>() {

						@Override
						public List<Object[]> execute(CommonBaseDAO commonBaseDAO) {

							try {
								return commonBaseDAO.getResourceKindsByAdapterKey(adapterKey);
							}
							catch (Exception e) {
								LogUtil.log(logger, e.getMessage(), e);
								return null;
							}
						}
					});

					if (resKinds != null) {
						for (Object[] resKind : resKinds) {
							String resourceKindKey = (String) resKind[0];
							Integer resourceKindId = (Integer) resKind[1];
							String resourceKindLocalizedName = (String) resKind[2];
							resourceKindInfos.add(new ResourceKindInfo(resourceKindId, resourceKindKey, resourceKindLocalizedName, null));
						}
					}
				}
			}
		}

		return resourceKindInfos;
	}

	@Override
	public EnvironmentInfo getEnvironmentInfo() throws RemoteException {
		EnvironmentInfoRetriever r = new EnvironmentInfoRetriever(this);
		return r.getEnvironmentInfo();
	}

	@Override
	public Collection<HeatMapInfo> getHeatMapInfos(int id, Integer entityId)
			throws RemoteException, Exception {
        HeatMapInfoRetriever r = new HeatMapInfoRetriever(this);
		return r.getHeatMapInfos(id, entityId);
	}

	@Override
	public String getLocalizedFullName(EntityType entityType, String metricKey) throws RemoteException, Exception {

		// Looks up by the resource kind of the entity type together with the metric key.
		return localizedFullNameCache.getLocalizedFullName(entityType.getResourceKind(), metricKey);
	}

	@Override
	public String getLocalizedFullName(EntityType entityType, String metricKey, MetricDetail metricDetail) throws RemoteException, Exception {

		return localizedFullNameCache.getLocalizedFullName(entityType.getResourceKind(), metricKey, metricDetail);
	}

	/**
	 * Looks up by attribute kind ID alone, with no resource kind, and returns the cached
	 * MetricKey.
	 */
	public MetricKey getLocalizedFullName(Integer attrKindId) {
		return localizedFullNameCache.getLocalizedFullName(attrKindId);
	}

	/**
	 * Sets the localized full name on a metric detail only when it is missing or empty. With no
	 * resource detail it looks up the cached key by attribute kind ID and localizes the parsed
	 * metric name against it; otherwise it looks up by the resource kind and metric name. When
	 * nothing is found, null is written and the name stays unset.
	 */
	public void updateMDLocalizedFullName(ResourceDetail resDetail, MetricDetail metricDetail ) {

		// if the localized full name has been filled, don't bother
		if ( metricDetail == null || (metricDetail.getLocFullName() != null && !metricDetail.getLocFullName().isEmpty()) ) {
			return;
		}
		String localName = null;
		if ( resDetail == null ) {
			// look up using the metric attr id
			MetricKey metricKey = localizedFullNameCache.getLocalizedFullName(metricDetail.getAttrKindId());
			if (metricKey != null) {
				// be careful here, the returned metricKey has the real metric key
				MetricKey attrKeyMetric = MetricKey.parseMetricKey(metricDetail.getName());
				// Combines the key parsed from this detail's name with the cached localized key,
				// so the result keeps this metric's own key and takes its localized text from the
				// cache.
				MetricKey result = MetricKey.Localize(attrKeyMetric, metricKey);
				localName =  result.toString();
			}
		} else {
			localName = localizedFullNameCache.getLocalizedFullName(resDetail.getResourceKind(), metricDetail.getName());
		}
		metricDetail.setLocFullName(localName);
	}

	@Override
	public VMResource getResourceById(int id) throws RemoteException {
		// Fetches the resource with no metric filter and without extracting instanced metrics.
		return getVMResource(id, null, false);
	}

	@Override
	public Entity getEntityById(int id, MetricType metricType) throws RemoteException {
		// Asks only for the cached base metric IDs, then turns the resource into an Entity valued
		// for the given metric type.
		return detailInfoUtil.getEntityByVMResource(getVMResource(id, getStdMetricIds(), false), metricType);
	}

	@Override
	public VMResource getResourceById(int resourceId, TreeDirection direction, long fromTime) throws RemoteException {
		EntityRetriever r = new EntityRetriever(this);
		return r.getResourceById(resourceId, direction, fromTime);
	}

	@Override
	public List<RootCauseDataResource> getRootCauseDataResource(
			String groupCriteria, String tagId, long startTime, long endTime,
			Integer maxRowsCount, Long alarmsActivityTime) throws Exception {
		RootCauseRetriever r = new RootCauseRetriever(this);
		return r.getRootCauseDataResource(groupCriteria, tagId, startTime, endTime,
				maxRowsCount, alarmsActivityTime);
	}

	@Override
	public List<TagDAO.RootCauseGroup> getRootCauseDataSymptom(int resourceId,
			long startTime, long endTime, Long alarmsActivityTime,
			TagDAO.RootCauseGroupType groupType) throws Exception {
		RootCauseRetriever r = new RootCauseRetriever(this);
		return r.getRootCauseDataSymptom(resourceId, startTime, endTime, alarmsActivityTime, groupType);
	}

	@Override
	public int getRootCauseGroupsToShow() throws Exception {
		RootCauseRetriever r = new RootCauseRetriever(this);
		return r.getRootCauseGroupsToShow();
	}

	@Override
	public List<TagDAO.ResourceInfo> getRootCauseResources(int resourceId, Integer reskndId)
			throws RemoteException, Exception {
		RootCauseRetriever r = new RootCauseRetriever(this);
		return r.getRootCauseResources(resourceId, reskndId);
	}

	@Override
	public List<TagDAO.RootCauseUpperGroup> getUpperGroupedRootCause(
			List<TagDAO.RootCauseRanking> rootCauseRankingList) throws Exception {
		RootCauseRetriever r = new RootCauseRetriever(this);
		return r.getUpperGroupedRootCause(rootCauseRankingList);
	}

	/**
	 * Fetches one metric's sparkline between the two times, with the DT and abnormality flags
	 * passed through; null when the client returns no data.
	 */
	@Override
	public DataPointList getSparklineData(int resourceId, int attrkeyId,
			long startTime, long endTime, boolean showDT, boolean showAbnormality)
					throws RemoteException {
		SparkLineData sparkLineData = VcopsDataClient.getSparkLineMetricDataDtAlarm(resourceId, attrkeyId, startTime, endTime, showDT, showAbnormality);
		return sparkLineData != null ? sparkLineData.getDataList() : null;
	}

	@Override
	public String getTagIdByResourceId(final int resourceId) throws Exception {
		// Errors inside the callback are logged and give null, so callers cannot tell a failure
		// apart from a resource that has no tag.
		String tagId = DBUtils.executeAction (new Action<String>() {
			@Override
			public String execute (CommonBaseDAO commonBaseDAO) {
				try {
					TagDAO tagDAO = new TagDAO(commonBaseDAO.getHbSession());
					return tagDAO.getTagIdByResource(resourceId);
				}
				catch (Exception e) {
					LogUtil.log (logger, e.getMessage(), e);
					return null;
				}
			}
		});
		return tagId;
	}

	@Override
	public EntityList getVirtualCenters(MetricType metricType,
			final Set<MetricState> metricStates) throws RemoteException {

		// Recursive search down from the top for the given type with no paging, text filter or
		// comparator, so results are sorted by name.
		return getEntitiesValues(null, EntityType.VIRTUAL_CENTER, null, true, metricType, metricStates, null, null, null, null, true);
	}

	@Override
	public EntityList getWorldObjects(MetricType metricType,
			final Set<MetricState> metricStates) throws RemoteException {

		// Same as getVirtualCenters but for world objects.
		return getEntitiesValues(null, EntityType.WORLD, null, true, metricType, metricStates, null, null, null, null, true);
	}

	/**
	 * Each call runs loadBaseMetrics, so calling this also reloads metric IDs when some are
	 * missing or the time-remaining algorithm changed. Returns false when fewer than three base
	 * keys are defined; otherwise readiness depends on the data client's interface.
	 */
	@Override
	public boolean isDataReady() throws RemoteException {

		if (!loadBaseMetrics()) {

			return false;
		}

		return VcopsDataClient.isInterfaceAvailable();
	}
	/**
	 * Null when no ID was loaded for the type, for example for TIME_REMAINING right after a toggle
	 * when its key had no ID in the database.
	 */
	@Override
	public Integer getMetricIdByType(MetricType metricType) {
		MetricDetail metricDetail = metricIdByTypeMap.get(metricType);

		return metricDetail != null ? metricDetail.getAttrKeyId() : null;
	}
	/**
	 * Returns the metric key stored for the type, or null when the type has not been loaded.
	 */
	public String getAttributeKeyByMetricType(MetricType metricType) {
        MetricDetail metricDetail = metricIdByTypeMap.get(metricType);

        return metricDetail != null ? metricDetail.getName() : null;
	}

	@Override
	public List<HeatMapConfig> getHeatMapConfigs(Boolean isAdvanced)
			throws Exception {

		// Delegates to the static heatmap config manager; nothing here holds heatmap state.
		return HeatmapConfigManager.getHeatmapConfigs(isAdvanced);
	}

	@Override
	public List<HeatMapConfig> searchHeatMapConfigs(
			Collection<HeatMapConfig> heatMapConfigs, String searchString)
			throws Exception {

		return HeatmapConfigManager.searchHeatMapConfigs(heatMapConfigs, searchString);
	}


	@Override
	public Collection<FaultInfo> getFaultInfos(int entityId) throws Exception {
		FaultInfoRetriever r = new FaultInfoRetriever(this);
		return r.getEntityFaultInfo(entityId);
	}
	@Override
	public FaultInfo getFaultInfo(int alertId) throws Exception {
		FaultInfoRetriever r = new FaultInfoRetriever(this);
		return r.getAlertFaultInfo(alertId);
	}
	@Override
	public WorkloadChartInfo getEntityWorkloadChartInfo(int entityId)
			throws Exception {
		// This retriever also gets the detail helper, which holds the type-to-metric map used to
		// read workload values.
		WorkloadChartInfoRetriever r = new WorkloadChartInfoRetriever(this, detailInfoUtil);
		return r.getEntityWorkloadChartInfo(entityId);
	}
	@Override
	public WorkloadChartInfo getAlertWorkloadChartInfo(int alertId)
			throws Exception {
		WorkloadChartInfoRetriever r = new WorkloadChartInfoRetriever(this, detailInfoUtil);
		return r.getAlertWorkloadChartInfo(alertId);
	}
	@Override
	public MetricWeekBreakdown getMetricWeekBreakdown(int entityId,
			MetricType metricType, int numberOfWeeks, String timeRangeInfo, TimeZone timeZone)
					throws RemoteException, InsufficientPermissionException {
		WeekBreakdownRetriever r = new WeekBreakdownRetriever(this);
		return r.getMetricWeekBreakdown(entityId, metricType, numberOfWeeks, timeRangeInfo, timeZone);
	}

	@Override
	public StressInfo getStressInfo(int alertId, int numberOfWeeks,
			String timeRangeInfo, TimeZone timeZone) throws RemoteException,
			InsufficientPermissionException {
		StressInfoRetriever r = new StressInfoRetriever(this);
		return r.getStressInfo(alertId, numberOfWeeks, timeRangeInfo, timeZone);
	}
	@Override
	public Collection<TimeRemainingChartData> getCapacityTimeRemainingChartDatas(int entityId,
			long startTime, long endTime, String timeRangeInfo) throws RemoteException,
			InsufficientPermissionException {
		TimeRemainingRetriever r = new TimeRemainingRetriever(this);
		return r.getCapacityTimeRemainingChartDatas(entityId, startTime, endTime, timeRangeInfo);
	}
	@Override
	public CapacityTimeRemainingStandard getCapacityTimeRemainingStandard(
			int alertId, long startTime, long endTime, String timeRangeInfo) throws RemoteException,
			InsufficientPermissionException {
		TimeRemainingRetriever r = new TimeRemainingRetriever(this);
		return r.getCapacityTimeRemainingStandard(alertId, startTime, endTime, timeRangeInfo);
	}
	@Override
	public CapacityTimeRemainingAdvanced getCapacityTimeRemainingAdvanced(
			int alertId, long startTime, long endTime, String timeRangeInfo) throws RemoteException,
			InsufficientPermissionException {
		TimeRemainingRetriever r = new TimeRemainingRetriever(this);
		return r.getCapacityTimeRemainingAdvanced(alertId, startTime, endTime, timeRangeInfo);
	}
	@Override
	public AlertVolumeInfo getAlertVolumeInfo(int resourceId, long startTime, long endTime, 
			int predictionDays, String timeRangeInfo) throws RemoteException,
			InsufficientPermissionException {
		AlertVolumeRetriever r = new AlertVolumeRetriever(this);
		return r.getAlertVolumeInfo(resourceId, startTime, endTime, predictionDays, timeRangeInfo);
	}

	@Override
	public Collection<DensityChartInfo> getDensityChartInfos(int entityId, long startTime, long endTime, String timeRangeInfo)
	throws RemoteException, InsufficientPermissionException {
		DensityChartRetriever r = new DensityChartRetriever(this);
		return r.getDensityChartInfos(entityId, startTime, endTime, timeRangeInfo);
	}

	@Override
	public DensityInfo getDensityInfo(int alertId, long startTime, long endTime, String timeRangeInfo)
	throws RemoteException, InsufficientPermissionException {
		DensityChartRetriever r = new DensityChartRetriever(this);
		return r.getDensityInfo(alertId, startTime, endTime, timeRangeInfo);
	}

	@Override
	public VMCapacityRemaining getVMCapacityRemaining(int entityId)
			throws RemoteException, InsufficientPermissionException {
		CapacityRemainingRetriever r = new CapacityRemainingRetriever(this);
		return r.getVMCapacityRemaining(entityId);
	}

	@Override
	public CapacityRemainingInfo getCapacityRemainingInfo(int alertId)
			throws RemoteException, InsufficientPermissionException {
		CapacityRemainingRetriever r = new CapacityRemainingRetriever(this);
		return r.getCapacityRemainingInfo(alertId);
	}

	@Override
	public ReclaimableWaste getReclaimableWaste(int entityId) throws RemoteException, InsufficientPermissionException {
		ReclaimableWasteRetriever r = new ReclaimableWasteRetriever(this);
		return r.getReclaimableWaste(entityId);
	}
	@Override
	public ReclaimableWasteChart getReclaimableWasteChart(int entityId) throws RemoteException, InsufficientPermissionException {
		ReclaimableWasteRetriever r = new ReclaimableWasteRetriever(this);
		return r.getReclaimableWasteChart(entityId);
	}

	@Override
	public WasteInfo getWasteInfo(int alertId) throws RemoteException,
	InsufficientPermissionException {
		ReclaimableWasteRetriever r = new ReclaimableWasteRetriever(this);
		return r.getWasteInfo(alertId);
	}

	@Override
	public AnomaliesInfo getAnomaliesInfo(int entityId, long startTime,
			long endTime, String timeRangeInfo) throws RemoteException,
			InsufficientPermissionException {
		AnomalyRetriever r = new AnomalyRetriever(this);
		return r.getAnomaliesInfo(entityId, startTime, endTime, timeRangeInfo);
	}

	@Override
	public EnvironmentInfo getEnvironmentInfo(int entityId) throws RemoteException, InsufficientPermissionException {

		EnvironmentInfoRetriever r = new EnvironmentInfoRetriever(this);
		return r.getEnvironmentInfo(entityId);
	}

	@Override
	public StressedObjectsInfo getStressedObject(int entityId)
			throws InsufficientPermissionException {
		StressInfoRetriever r = new StressInfoRetriever(this);
		return r.getStressedObject(entityId);
	}

	@Override
	public WeatherMapInfo getWeatherMapInfo(int entityId,
			MetricType metricType, int duration, int intervalCount, String timeRangeInfo)
					throws RemoteException, InsufficientPermissionException {
		WeatherMapRetriever r = new WeatherMapRetriever(this);
		return r.getWeatherMapInfo(entityId, metricType, duration, intervalCount, timeRangeInfo);
	}

	@Override
	public WeatherMapInfo.WeatherMapCurrentView getWeatherMapCurrentView(int entityId,
			MetricType metricType) throws RemoteException,
			InsufficientPermissionException {
		WeatherMapRetriever r = new WeatherMapRetriever(this);
		return r.getWeathermapCurrentView(entityId, metricType);
	}

	@Override
	public DaysRemainingInfo getDaysRemainingInfo(int entityId)
			throws RemoteException, InsufficientPermissionException {
		DaysRemainingRetriever r = new DaysRemainingRetriever(this);
		return r.getDaysRemainingInfo(entityId);
	}

	@Override
	public VMProvisioningDistribution getVMProvisioningDistribution(int entityId)
			throws RemoteException, InsufficientPermissionException {
		ProvisioningDistributionRetriever r = new ProvisioningDistributionRetriever(this);
		return r.getVMProvisioningDistribution(entityId);
	}

	@Override
	public List<AlertVO> getAlerts(final AlertQuerySpec aqo) throws Exception {

		return DBUtils.executeAction(new Action<List<AlertVO>>() {

			@Override
			public List<AlertVO> execute(CommonBaseDAO baseDAO) throws Exception {
				// The stopwatch covers both the query and the permission masking, and its time is
				// logged only when debug is on.
				StopWatch sw = new StopWatch();
				sw.start();

				// Masking runs in the same database action, so the returned alerts already have
				// restricted details replaced.
				List<AlertVO> alertVOs = createAlertManager(baseDAO).getAlerts(aqo);
				List<AlertVO> alerts = removePrivilegedAlertInformation(alertVOs);
				sw.stop();
				if (logger.isDebugEnabled())
					logger.debug("Total time taken to execute getAlerts() = " + sw.toString());
				return alerts;

			}
		});

	}

	@Override
	public AlertConfigVO getAlertConfig(final int alertId)
			throws Exception {

		return DBUtils.executeAction(new Action<AlertConfigVO>() {

			@Override
			public AlertConfigVO execute(CommonBaseDAO baseDAO) throws Exception {

				// Each alert call builds its own manager bound to the session of that database
				// action.
				return createAlertManager(baseDAO).getAlertConfig(alertId);
			}
		});
	}

	@Override
	public List<AffectedResource> getAffectedResourcesWithRootCauses(
			final int alertId, final boolean isA2ASmartKPIPredictionAlert) throws Exception {

		return DBUtils.executeAction(new Action<List<AffectedResource>>() {
			@Override
			public List<AffectedResource> execute(CommonBaseDAO baseDAO) throws Exception {

				return createAlertManager(baseDAO).getAffectedResourcesWithRootCauses(alertId, isA2ASmartKPIPredictionAlert);
			}
		});
	}

	@Override
	public List<ResourceInfo> getRelatedResourcesHealths(final int alertId,
			final boolean includeChildren) throws Exception {
		return DBUtils.executeAction(new Action<List<ResourceInfo>>() {
			@Override
			public List<ResourceInfo> execute(CommonBaseDAO baseDAO) throws Exception {

				return createAlertManager(baseDAO).getRelatedResourcesHealths(alertId, includeChildren);
			}
		});
	}

	@Override
	public int getAlertsCount(final AlertQuerySpec alertQuerySpec)
			throws Exception {
		return DBUtils.executeAction(new Action<Integer>() {
			@Override
			public Integer execute(CommonBaseDAO baseDAO) throws Exception {

				// The action returns an Integer, which intValue unboxes for the int result.
				return createAlertManager(baseDAO).getAlertsCount(alertQuerySpec);
			}
		}).intValue();
	}

	@Override
	public int updateAlertControlStates(final Collection<Integer> alertIds,
			final CommonConstants.AlertStateEnum alertState, final UserAccount userAccount,final int time) throws Exception {

		return DBUtils.executeAction(new Action<Integer>() {
			@Override
			public Integer execute(CommonBaseDAO baseDAO) throws Exception {

				// The user account passed here is the one stored with the new control state.
				return createAlertManager(baseDAO).updateAlertControlStates(alertIds, alertState, userAccount,time);
			}
		}).intValue();
	}

	@Override
	public int updateAlertControlStates(final Collection<Integer> alertIds,
			final CommonConstants.AlertStateEnum alertState,final int time) throws Exception {

		return DBUtils.executeAction(new Action<Integer>() {
			@Override
			public Integer execute(CommonBaseDAO baseDAO) throws Exception {

				// Same update without an explicit user account; the manager still holds the
				// account resolved in createAlertManager.
				return createAlertManager(baseDAO).updateAlertControlStates(alertIds, alertState,time);
			}
		}).intValue();
	}

	/**
	 * Builds an alert manager whose DAOs all use the session of the enclosing database action, so
	 * its queries share that session. The current user account comes from the auth manager; on an
	 * invalid user or missing permission the error is logged and the manager is built with a null
	 * account, while other exceptions propagate.
	 */
	private AlertManager createAlertManager(CommonBaseDAO baseDAO) {
		Session session = baseDAO.getHbSession();
		UserAccount account = null;
		try {
			account = ServiceManagerClient.getAuthManager().getUser().getUserAccount();
		} catch (InvalidUserException e) {
			logger.error("Unable to retrieve user account information", e);
		} catch (InsufficientPermissionException e) {
			logger.error("Unable to retrieve user account information", e);
		}
		AlertBOImpl alertManager = new AlertBOImpl();
		alertManager.setAlertControlDAO(new AlertControlDAO(session));
		alertManager.setAlertDAO(new AlertDAO2Impl(session));
		alertManager.setMetricIdDAO(new MetricIdDAO(session));
		alertManager.setResAttrKeyDAO(new ResourceAttribueKeyDAO2Impl(session));
		alertManager.setResourceDAO(new ResourceDAO(session));
		alertManager.setTagDAO(new TagDAO(session));
		alertManager.setUserAccount(account);
		// Language comes from the DAO default and adapter kinds from the datasource cache, both
		// read on every call; the data source name is a fixed string.
		alertManager.setLanguage(baseDAO.getDefaultLanguage());
		alertManager.setAdapterKindMap(ResourceDatasourceCache.getAllAdapterKinds());
		alertManager.setAliveDataSourceName("vCenter Operations");

		return alertManager;
	}

	@Override
	public WebProperties getWebProperties() throws RemoteException {
		return this.webProperties;
	}

	@Override
	public void setWebProperties(WebProperties properties)	throws RemoteException {
		// Must be set before init, which asserts it and reads the reload interval.
		this.webProperties = properties;
	}

	@Override
	public void saveRules(List<NotificationRule> rules, int pluginId) throws RemoteException {
		// Rules are stored per plugin instance ID; the rules service does the work.
		this.rulesService.saveRules(rules, pluginId);
	}

	@Override
	public List<NotificationRule> rulesOfInstance(int pluginId) throws RemoteException {
		return this.rulesService.rulesOfInstance(pluginId);
	}

	@Override
	public NotificationRule rule(int ruleId) throws RemoteException {
		return this.rulesService.rule(ruleId);
	}

	@Override
	public int deleteRules(List<NotificationRule> rules, int pluginId)
	throws RemoteException {
		return this.rulesService.deleteRules(rules, pluginId);
	}
	@Override
	public int deleteRule(int ruleId) throws RemoteException {
		return this.rulesService.deleteRule(ruleId);
	}

	@Override
	public EmailPluginConfig getDefaultEmailConfig() throws RemoteException {
		// Default email and SNMP settings go through the plugin service, which shares the rules
		// service above.
		return this.defaultPluginService.getDefaultEmailConfig();
	}

	@Override
	public void saveDefaultEmailConfig(EmailPluginConfig config)
	throws RemoteException {
		this.defaultPluginService.saveDefaultEmailConfig(config);
	}

	@Override
	public SnmpPluginConfig getDefaultSnmpConfig() throws RemoteException {
		return this.defaultPluginService.getDefaultSnmpConfig();
	}

	@Override
	public void saveDefaultSnmpConfig(SnmpPluginConfig config) throws RemoteException {
		this.defaultPluginService.saveDefaultSnmpConfig(config);
	}

	@Override
	public List<NotificationRule> getRulesOfDefaultEmailPlugin() throws RemoteException {
		return this.defaultPluginService.getRulesOfDefaultEmailPlugin();
	}

	@Override
	public void saveRulesOfDefaultPlugin(List<NotificationRule> rule) throws RemoteException {
		this.defaultPluginService.saveRulesOfDefaultPlugin(rule);
	}

	@Override
	public AlertHandlerInstance getDefaultEmailInstance()
	throws RemoteException {
		return this.defaultPluginService.getDefaultEmailInstance();
	}

	@Override
	public AlertHandlerInstance getDefaultSnmpInstance() throws RemoteException {
		return this.defaultPluginService.getDefaultSnmpInstance();
	}

	/**
	 * Loads the resource by primary key and maps its resource kind key to an EntityType. A missing
	 * resource or resource kind passes null to EntityType.fromResourceKind. Database errors are
	 * logged, with the stack trace at debug level, and give null.
	 */
	public EntityType getEntityTypeById(final int entityId){
		try {
			String resKindKey = DBUtils.executeAction (new Action<String>() {

				@Override
				public String execute(CommonBaseDAO commonBaseDAO) {

					Resource resource = commonBaseDAO.findByPK(Resource.class, entityId);
					if (resource != null && resource.getResourceKind() != null) {

						return resource.getResourceKind().getReskndKey();
					}
					return null;
				}
			});
			return EntityType.fromResourceKind(resKindKey);
		} catch (Exception e) {
			logger.error("Cannot get entity information from database by " + entityId + ": " + e.getMessage());
			logger.debug(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Loads the alert by primary key; a failure is logged and gives null, the same as a missing
	 * alert.
	 */
	public Alert getAlert(final int alertId){
		try {
			return DBUtils.executeAction (new Action<Alert>() {

				@Override
				public Alert execute(CommonBaseDAO commonBaseDAO) {

					Alert alert = commonBaseDAO.findByPK(Alert.class, alertId);
					return alert;
				}
			});
		} catch (Exception e) {
			logger.error("Cannot get alert information from database by " + alertId + ": " + e.getMessage());
			logger.debug(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Queries the given resource kind IDs in the default language. Each row holds ID, key, icon
	 * and localized name in columns 0 to 3, which differs from the column order used by
	 * getResKindInfosByAdapterKey. A null result or any exception gives null; errors are logged at
	 * error and info level.
	 */
	@Override
	public List<ResourceKindInfo> getResourceKindInfoList(final Set<Integer> resourceKindIds) {
		try {
			return DBUtils.executeAction (new Action<List<ResourceKindInfo>>() {

				@Override
				public List<ResourceKindInfo> execute(CommonBaseDAO commonBaseDAO) throws Exception {
					ResourceKindDAO resourceKindDAO = new ResourceKindDAO(commonBaseDAO.getHbSession());
					List<Object[]> results = resourceKindDAO.getResourceKindList(
							resourceKindIds,
							commonBaseDAO.getDefaultLanguage().getLangId()
					);
					if (results != null) {
						List<ResourceKindInfo> list = new ArrayList<ResourceKindInfo>(results.size());
						for(Object[] result: results) {
							Integer resourceKindId = (Integer)result[0];
							String resourceKindKey = (String)result[1];
							String icon =  (String)result[2];

							list.add(new ResourceKindInfo(resourceKindId, resourceKindKey, (String)result[3], icon));
						}

						return list;
					}

					return null;
				}
			});
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.info(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Only admins may save: a failed privilege check counts as no permission and ends in a
	 * RuntimeException. The save returns a map of integers to sets; when it is not empty it is
	 * sent to the control client to reload attribute thresholds, and then the VM global settings
	 * are rebuilt.
	 */
	@Override
	public void saveBadgeThresholdSettings(final BadgeThresholdSettings settings) throws RemoteException {
		boolean hasAdminPermission = false;
		try {
			hasAdminPermission = ServiceManagerClient.getAuthManager().getUser().hasAdminPrivileges();
		} catch (Throwable throwable) {
			logger.error("Exception occurred while checking admin privileges", throwable);
		}
		if (!hasAdminPermission) {
			String msg = "User has no privilege to save badge threshold settings";
			logger.info(msg);
			throw new RuntimeException(msg);
		}

		try {
			final Map<Integer, Set<Integer>> resourceMap = DBUtils.executeAction(new Action<Map<Integer, Set<Integer>>>() {
				@Override
				public Map<Integer, Set<Integer>> execute(CommonBaseDAO baseDAO) throws Exception {
					return DataRetrieverImpl2.this.defaultBadgeThresholdService.saveThresholdSettings(settings,
							new AlertBadgeDAO(baseDAO.getHbSession()));
				}
			});

			// An empty or null map means there is nothing to send, so the control client is not
			// called.
			if((resourceMap != null) && !resourceMap.isEmpty()) {
				VcopsControlClient.loadAttributeThresholds(resourceMap);
			}
			// reload the VM Global Settings to reflect the saved settings

			VMUtils.initializeVMGlobalSettings();
		} catch (Exception e) {
			// Checked exceptions from the save, the reload or the settings rebuild are wrapped,
			// since the method only declares RemoteException.
			throw new RuntimeException(e);
		}
	}
	@Override
	public BadgeThresholdSettings getBadgeThresholdSettings(final boolean isVm) throws RemoteException {
		try {
			return DBUtils.executeAction(new Action<BadgeThresholdSettings>() {
				@Override
				public BadgeThresholdSettings execute(CommonBaseDAO baseDAO) throws Exception {
					// Reads the threshold settings for either the VM or the non-VM case, as chosen
					// by isVm.
					BadgeThresholdSettings badgeThresholdSettings = DataRetrieverImpl2.this.defaultBadgeThresholdService.getThresholdSettingsFromDb(
							new AlertBadgeDAO(baseDAO.getHbSession()), true, isVm);
					return badgeThresholdSettings;
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public AlertGenerationSettings getAlertGenerationSettings() throws RemoteException {
		try {
			return DBUtils.executeAction(new Action<AlertGenerationSettings>() {
				@Override
				public AlertGenerationSettings execute(CommonBaseDAO baseDAO) throws Exception {
					// Reads the alert generation settings with a new AlertBadgeDAO on the action's
					// session; any failure is wrapped in a RuntimeException.
					return new AlertBadgeDAO(baseDAO.getHbSession()).loadAlertGenerationSettings();
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Admin check first, as in saveBadgeThresholdSettings. A null argument then makes Validate
	 * throw IllegalArgumentException before any database work.
	 */
	@Override
	public void saveAlertGenerationSettings(final AlertGenerationSettings ags) throws RemoteException {
		boolean hasAdminPermission = false;
		try {
			hasAdminPermission = ServiceManagerClient.getAuthManager().getUser().hasAdminPrivileges();
		} catch (Throwable throwable) {
			logger.error("Exception occurred while checking admin privileges", throwable);
		}
		if (!hasAdminPermission) {
			String msg = "User has no privilege to save alert generation settings";
			logger.info(msg);
			throw new RuntimeException(msg);
		}

		Validate.notNull(ags, "AlertGenerationSettings cannot be null.");

		try {
			DBUtils.executeAction(new VoidAction() {
				@Override
				public void executeVoid(CommonBaseDAO baseDAO) throws Exception {
					AlertBadgeDAO alertBadgeDAO = new AlertBadgeDAO(baseDAO.getHbSession());
					// Settings equal to the stored ones are not written again; the return only
					// leaves the callback, so the control client reload below still runs.
					if(alertBadgeDAO.loadAlertGenerationSettings().equals(ags)){
						logger.info("Alert generation settings has not changed.. Not persisting to database");
						return;
					}

					alertBadgeDAO.saveAlertGenerationSettings(ags);
				}
			});
			VcopsControlClient.reloadAlertGenerationSettings();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Reads the stored settings row and deserializes it; with no row, the deserializer gets null
	 * and the defaults it returns are serialized and stored. In that first-time case the control
	 * client is told to reload and VMUtils gets the time-remaining calculation type from those
	 * defaults.
	 */
	@Override
	public CiqGlobalSettings getCiqGlobalSettings() throws RemoteException {
		try {
			// The anonymous class can only capture final locals, so this mutable holder carries
			// the was-the-row-missing result out of the callback.
			final MutableBoolean isExistingCiqGlobalSettings = new MutableBoolean(true);
			CiqGlobalSettings ciqGlobalSettings = DBUtils.executeAction(new Action<CiqGlobalSettings>() {
				@Override
				public CiqGlobalSettings execute(CommonBaseDAO baseDAO) throws Exception {
					String hql = "select gs from GlobalSettings gs where gs.fieldName = ?";
					GlobalSettings existingCiqGlobalSettings = (GlobalSettings) baseDAO.executeSingle(hql,
							new Object[] {"ciq_global_settings"});

					CiqGlobalSettings result = CiqGlobalSettings
							.deserializeCiqGlobalSettings((existingCiqGlobalSettings == null) ? null : existingCiqGlobalSettings.getFieldValue());
					if(existingCiqGlobalSettings == null) {
						String gsValueToStore = CiqGlobalSettings.serializeCiqGlobalSettings(result);
						GlobalSettings gsToStore = new GlobalSettings("ciq_global_settings", gsValueToStore);
						baseDAO.saveOrUpdate(gsToStore);
						isExistingCiqGlobalSettings.setValue(false);
					}
					return result;
				}
			});

			// If db has no entry for ciq global settings then the defaults will be returned from above code and those values have to be persisted for later use
			// Besides those values have to be propagated to capiq as well..
			if(!isExistingCiqGlobalSettings.booleanValue()) {
				VcopsControlClient.reloadCiqGlobalSettings();
				// During the first start we also need to set standard time remaining
				// calculation algorithm for vm_tool_panel (VMUtils) class.
				VMUtils.setStandardTimeRemainingCalcType(ciqGlobalSettings);
			}
			return ciqGlobalSettings;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	/**
	 * Admin check first; then the single settings row is updated, or created when missing, with
	 * the serialized value. The control client reload and the VMUtils update follow every save,
	 * whether or not the value changed.
	 */
	@Override
	public void saveCiqGlobalSettings(final CiqGlobalSettings ciqGlobalSettings) throws RemoteException {
		boolean hasAdminPermission = false;
		try{
			hasAdminPermission = ServiceManagerClient.getAuthManager().getUser().hasAdminPrivileges();
		} catch (Throwable throwable) {
			logger.error("Exception occurred while checking admin privileges", throwable);
		}
		if(!hasAdminPermission){
			String msg = "User has no privilege to save CIQ global settings";
			logger.info(msg);
			throw new RuntimeException(msg);
		}
		try{
			DBUtils.executeAction(new VoidAction() {
				@Override
				public void executeVoid(CommonBaseDAO baseDAO) throws Exception {
					String hql = "select gs from GlobalSettings gs where gs.fieldName = ?";
					GlobalSettings existingCiqGlobalSettings = (GlobalSettings) baseDAO.executeSingle(hql,
							new Object[] {"ciq_global_settings"});
					if(existingCiqGlobalSettings == null) {
						existingCiqGlobalSettings = new GlobalSettings("ciq_global_settings");
					}
					String gsValueToStore = CiqGlobalSettings.serializeCiqGlobalSettings(ciqGlobalSettings);
					existingCiqGlobalSettings.setFieldValue(gsValueToStore);
					baseDAO.saveOrUpdate(existingCiqGlobalSettings);
				}
			});
			VcopsControlClient.reloadCiqGlobalSettings();
			// Also update the standard time remaining
			// calculation algorithm for vm_tool_panel (VMUtils) class.
			VMUtils.setStandardTimeRemainingCalcType(ciqGlobalSettings);
		} catch (Exception e){
			throw new RuntimeException(e);
		}
	}

	@Override
	public void saveLicenseType(final LicenseType licenseType) throws RemoteException {
		// Set inside the callback when the stored type is written, so the control client is asked
		// to reload only after a real change.
		final MutableBoolean isChangedLicenseTypeGS = new MutableBoolean(false);
		try{
			DBUtils.executeAction(new VoidAction() {
				@Override
				public void executeVoid(CommonBaseDAO baseDAO) throws Exception {
					String hql = "select gs from GlobalSettings gs where gs.fieldName = ?";
					GlobalSettings licenseTypeGS = (GlobalSettings) baseDAO.executeSingle(hql,
							new Object[] {"licenseType"});
					if(licenseTypeGS == null) {
						licenseTypeGS = new GlobalSettings("licenseType");
					}
					// A new row has no stored value, so any type differs and is written. For
					// example, a stored value equal to getType() causes no write and no reload.
					if(!licenseType.getType().equals(licenseTypeGS.getFieldValue())) {
						licenseTypeGS.setFieldValue(licenseType.getType());
						isChangedLicenseTypeGS.setValue(true);
						baseDAO.saveOrUpdate(licenseTypeGS);
					}
				}
			});
			if(isChangedLicenseTypeGS.booleanValue()) {
				VcopsControlClient.reloadLicenseType();
			}
		} catch (Exception e){
			// Failures are logged and not rethrown, so callers do not learn that the save failed.
			logger.error("Failed to save license type in db"+e.getMessage());
			logger.debug(e.getMessage(),e);
		}
	}

	@Override
	public void saveVASetup(final boolean isVASetup) throws RemoteException {
		final MutableBoolean isChangedVASetupType = new MutableBoolean(false);
		try{
			DBUtils.executeAction(new VoidAction() {
				@Override
				public void executeVoid(CommonBaseDAO baseDAO) throws Exception {
					String hql = "select gs from GlobalSettings gs where gs.fieldName = ?";
					GlobalSettings vaSetupGS = (GlobalSettings) baseDAO.executeSingle(hql,
							new Object[] {"is_va_setup"});
					if(vaSetupGS == null) {
						vaSetupGS = new GlobalSettings("is_va_setup");
					}
					// Writes when no value is stored or the parsed value differs. Boolean.valueOf
					// ignores case and reads any other text as false, so a stored TRUE matches
					// true and triggers no write.
					if(vaSetupGS.getFieldValue()==null || isVASetup!=Boolean.valueOf(vaSetupGS.getFieldValue())) {
						vaSetupGS.setFieldValue(Boolean.toString(isVASetup));
						isChangedVASetupType.setValue(true);
						baseDAO.saveOrUpdate(vaSetupGS);
					}
				}
			});
			if(isChangedVASetupType.booleanValue()) {
				VcopsControlClient.reloadVASetup();
			}
		} catch (Exception e){
			// Failures are logged and not rethrown, as in saveLicenseType.
			logger.error("Failed to save va setup in db"+e.getMessage());
			logger.debug(e.getMessage(),e);
		}
	}

	/**
	 * Wraps one resource and alert pair into a one-entry map for the general method; the map is a
	 * new HashMap because that method removes entries from it.
	 */
	@Override
	public void cancelFaultEvent(int resourceId, int alertId)
			throws RemoteException {
		Map<Integer,Collection<Integer>> resIdToAlertIdsMap = new HashMap<Integer,Collection<Integer>>();
		List<Integer> alertList = new ArrayList<Integer>();
		alertList.add(alertId);
		resIdToAlertIdsMap.put(resourceId, alertList);
		cancelFaultEvent(resIdToAlertIdsMap);
	}

	/**
	 * Needs an auth manager, a current user and account, and admin rights, and throws a
	 * RuntimeException when any is missing. Resources the user may not act on are removed from the
	 * caller's map, and the alerts of the rest are counted. After the control client cancels them,
	 * a count that differs from the expected total throws.
	 */
	@Override
	public void cancelFaultEvent(
			Map<Integer, Collection<Integer>> resIdToAlertIdsMap)
					throws RemoteException {
		logger.info("Cancel fault events for "+resIdToAlertIdsMap.size() +" resources");
		AuthManager authManager = null;
		UserStruct userStruct = null;
		UserAccount userAccount = null;
		String username = null;
		String usrErrorMsg = "Unable to authorize user for cancel fault action";
		authManager = ServiceManagerClient.getAuthManager();
		if(authManager == null){
			logger.error("Found null auth manager. Cannot authorize user to cancel fault");
			throw new RuntimeException(usrErrorMsg);
		}
		try{
			userStruct = authManager.getUser();
		} catch (InvalidUserException e) {
			userStruct = null;
			logger.error("Cannot find current user. Unable to cancel fault",e);
		} catch (InsufficientPermissionException e) {
			userStruct = null;
			logger.error("Cannot find current user. Unable to cancel fault",e);
		}
		if(userStruct == null){
			throw new RuntimeException(usrErrorMsg);
		}
		userAccount = userStruct.getUserAccount();
		if(userAccount == null){
			logger.error("Cannot find current user account. Unable to cancel faults for "+resIdToAlertIdsMap.size() +" resources");
			throw new RuntimeException(usrErrorMsg);
		}
		username= userAccount.getUserName();
		if(!userStruct.hasAdminPrivileges()) {
			String msg = "User has no admin privilege and cannot cancel faults";
			logger.info(msg);
			throw new RuntimeException(msg);
		}
		int eventsCount = 0;
		// The explicit iterator lets entries be removed during traversal without a
		// ConcurrentModificationException.
		for(Iterator<Integer> iterator = resIdToAlertIdsMap.keySet().iterator(); iterator.hasNext();) {
			Integer resourceId = iterator.next();
			try{
				if (! authManager.getPermissions(resourceId)){
					iterator.remove();
					if (logger.isInfoEnabled()){
						String msg = "User has no permission to cancel faults on resource id "+resourceId;
						logger.info(msg);
					}
				}else{
					eventsCount = eventsCount + resIdToAlertIdsMap.get(resourceId).size();
				}
			} catch(Exception e) {
				// Any failure while checking one resource stops the whole operation with the
				// generic authorization message, before anything is cancelled.
				logger.info("Could not check permission for user due to exception "+ e.getMessage());
				throw new RuntimeException(usrErrorMsg);
			}
		}
		// When every resource was removed, nothing is sent to the control client.
		if (resIdToAlertIdsMap.isEmpty()){
			throw new RuntimeException("User has no permission to cancel faults on selected resources");
		}
		int canceledEventsCount = VcopsControlClient.cancelFaultEvent(resIdToAlertIdsMap, username);
		// For example, two permitted resources with three and two alerts give a total of 5; if the
		// client cancels 4, the message reads Canceled 4 from 5. With a total of one, the shorter
		// message is used.
		if (eventsCount != canceledEventsCount){
			String msg;
			if (eventsCount > 1){
				msg = "Could not cancel all faults: Canceled "+ canceledEventsCount +" from " +eventsCount ;
			}else{
				msg = "Could not cancel fault";
			}
			logger.info(msg );
			throw new RuntimeException(msg);
		}
	}

	@Override
	public void enableDefaultPlugin(DefaultPluginService.PluginType pluginType) throws RemoteException {
		this.defaultPluginService.enableDefaultPlugin(pluginType);
	}

	@Override
	public void disableDefaultPlugin(DefaultPluginService.PluginType pluginType)	throws RemoteException {
		this.defaultPluginService.disableDefaultPlugin(pluginType);
	}
	@Override
	public boolean isDefaultPluginEnabled(DefaultPluginService.PluginType pType)	throws RemoteException {
		return this.defaultPluginService.isDefaultPluginEnabled(pType);
	}

	/**
	 * Collects the entity IDs of all alerts, asks the auth manager about them in one batch, and
	 * then changes in place each alert whose entity is not permitted. Alerts with no entity ID are
	 * never changed, and when none have one, no permission call is made. The same list is
	 * returned.
	 */
	private List<AlertVO> removePrivilegedAlertInformation(List<AlertVO> alertVOs) throws Exception{
		StopWatch sw = new StopWatch();
		sw.start();
		AuthManager authManager = ServiceManagerClient.getAuthManager();
		Set<Integer> resourceIds = new HashSet<Integer>();
		for(AlertVO alertVO : alertVOs) {
			if(alertVO.getEntityId()!=null) {
				resourceIds.add(alertVO.getEntityId());
			}
		}
		if(!resourceIds.isEmpty()) {
			Set<Integer> authorizedSet=authManager.getPermissions(resourceIds);
			for(AlertVO alertVO : alertVOs) {
				if(alertVO.getEntityId() != null && ! authorizedSet.contains(alertVO.getEntityId()))  {
					// Masked alerts get alert ID 0, no entity and placeholder text; their root
					// cause, if any, gets resource ID -1 and placeholder text, so nothing points
					// back to the hidden resource.
					alertVO.setAlertId(0);
					alertVO.setEntityId(null);
					alertVO.setEntityName(NO_PRIVILEGES);
					alertVO.setUserName(NO_PRIVILEGES);
					alertVO.setAlertInfo(NO_PRIVILEGES);
					alertVO.setResourceIdentifiers(NO_PRIVILEGES);
					RootCauseEssentials causeEssentials = alertVO.getRootCause();
					if (causeEssentials!=null) {							
						causeEssentials.setAffectedResourceName(NO_PRIVILEGES);
						causeEssentials.setResourceIdAffected(-1);
						causeEssentials.setReason(NO_PRIVILEGES);
					}
				}
			}
		}
		sw.stop();
		if (logger.isDebugEnabled())
			logger.debug("Total time taken to execute removePrivilegedAlertInformation = " + sw.toString());
		return alertVOs;
	}

	/**
	 * Throws when the detail helper denies access to the entity; retrievers can call this before
	 * reading data for an entity.
	 */
	public void checkPermissions(int entityId) throws InsufficientPermissionException {
		if (!getDetailInfoUtil().checkPermissions(entityId) )
			throw new InsufficientPermissionException();
	}

	@Override
	public AlertConfig getAlertDetailsInfoBase(int alertId, boolean shortInfo) throws RemoteException, Exception {
		AlertDetailRetriever r = new AlertDetailRetriever(this);
		// Takes the current user from the auth manager; exceptions from getUser propagate to the
		// caller unchanged.
		return r.getAlertDetailsInfoBaseForExternalAPI(alertId, ServiceManagerClient.getAuthManager().getUser().getUserAccount(), shortInfo);
	}
}
