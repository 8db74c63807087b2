/*
 * A static client for one remote control service, reached over Java RMI. Each public method
 * forwards its arguments unchanged to the matching method on a shared remote stub, connecting
 * first if needed. If that call throws RemoteException, the stub is looked up again and the call
 * is retried once. Nearly all methods then absorb any remaining failure: they log it and return a
 * fallback value, such as null, false, zero, an empty collection, a result object built from the
 * error message, or an error string. The two-argument startMonitor and stopMonitor overloads
 * rethrow failures instead.
 */
package com.galvarex.alive.rmi;

import com.galvarex.alive.common.adapter3.DiscoveryParam;
import com.galvarex.alive.common.adapter3.DiscoveryResult;
import com.galvarex.alive.common.adapter3.ResourceStatusMap;
import com.galvarex.alive.common.adapter3.config.AlertTransmissionConfig;
import com.galvarex.alive.common.controller.AdapterDescribeIcons;
import com.galvarex.alive.common.controller.AliveResourceInfo;
import com.galvarex.alive.common.controller.AliveSelfProgressInfo;
import com.galvarex.alive.common.controller.CollectorStateResult;
import com.galvarex.alive.common.controller.ControllerDiscovery;
import com.galvarex.alive.common.controller.ControllerStateResult;
import com.galvarex.alive.common.controller.LogFileContent;
import com.galvarex.alive.common.controller.LogFileResult;
import com.galvarex.alive.common.controller.StartStopParam;
import com.galvarex.alive.common.controller.SupportBundle;
import com.galvarex.alive.common.controller.TestParam;
import com.galvarex.alive.common.controller.TestResult;
import com.galvarex.alive.common.dataobject.DTHistoryInfo;
import com.galvarex.alive.common.dataobject.LogFileInfo;
import com.galvarex.alive.common.dataobject.ReplicationInfo;
import com.galvarex.alive.common.dataobject.events.EventBase;
import com.galvarex.alive.common.dt.DTCalcInfo;
import com.galvarex.alive.common.hibernate.dao.TagDAO;
import com.galvarex.alive.common.hibernate.util.ResourceInfo;
import com.galvarex.alive.common.logging.Log4jPropertiesConfig;
import com.galvarex.alive.common.rmi.RMIProperties;
import com.galvarex.alive.common.rmi.VcopsControlInterface;
import com.galvarex.alive.common.util.CommonConstants;
import com.galvarex.alive.common.util.CustomLogLevel;
import com.galvarex.alive.common.util.HealthTreeInfo;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Holds only static state, so every caller in the JVM shares one connection. Each wrapper follows
 * the same sequence: ensureRMI, call, reconnect and retry on RemoteException, then handle the
 * failure.
 */
public class VcopsControlClient {
	private static Logger logger = Logger.getLogger(VcopsControlClient.class);

	/**
	 * The remote stub every wrapper calls. It is null until the first successful lookup and again
	 * while a reconnect is under way or after one fails. Because it is volatile, a stub stored by
	 * one thread is seen by the others without further locking.
	 */
	private static volatile VcopsControlInterface controlInterface = null;

	/**
	 * Looks up the stub again, replacing any existing one. Because the method is synchronized,
	 * lookups run one at a time. It rethrows every failure, so each wrapper's outer catch sees a
	 * lookup failure just like a failed call.
	 */
	private static synchronized void initRMI() throws Exception {
		try {
			logger.info((controlInterface == null ? "Connect" : "Reconnect") + " to VcopsControlInterface.");
			// The old stub is cleared before the lookup. If the lookup fails, the field stays
			// null, and the next ensureRMI call tries to connect again instead of reusing a stub
			// that is known to be broken.
			controlInterface = null;
			RMIProperties props = RMIProperties.getInstance();
			String controllerRmiHost = props.getRmiHost(RMIProperties.VCopsComponentEnum.CONTROLLER);
			int controllerRmiPort = props.getRmiPort(RMIProperties.VCopsComponentEnum.CONTROLLER);

			controlInterface = (VcopsControlInterface)Naming.lookup("rmi://" + controllerRmiHost + ":" + controllerRmiPort + "/VcopsControlInterface");
            logger.log(CustomLogLevel.information, "Connected to VcopsControlInterface.");
		} catch (Exception e) {
			logger.warn("Failed to connect to VcopsControlInterface: " + e.getMessage());
            logger.debug(e.getMessage(), e);
			throw e;
		}
	}

	/**
	 * Connects only when no stub is held. It never checks whether an existing stub still works;
	 * that is found out when a call fails with RemoteException. Any lookup failure from initRMI
	 * propagates to the caller.
	 */
	public static void ensureRMI() throws Exception {
		if (controlInterface == null) {
			initRMI();
		}
	}

    /**
     * Returns the remote answer, or false when connecting or both call attempts fail. A false
     * result therefore does not separate "unreachable" from "reported unavailable".
     */
    public static boolean isInterfaceAvailable() {
    	boolean result = false;

    	try {
    		// The inner try covers the first attempt only. Any exception other than
    		// RemoteException, including a lookup failure inside ensureRMI, skips the retry and
    		// goes straight to the outer catch.
    		try {
        		ensureRMI();
        		result = controlInterface.isInterfaceAvailable();
    		} catch (RemoteException re) {
    			initRMI();
    			result = controlInterface.isInterfaceAvailable();
    		}
    	} catch (Exception e) {
    		logger.info("isInterfaceAvailable failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}

        return result;
    }

    /**
     * On failure, returns a ControllerStateResult built from the exception message instead of
     * null, so the caller always gets an object that carries the reason. What comes back after a
     * successful call is returned as is.
     */
    public static ControllerStateResult getControllerState() {
    	ControllerStateResult result = null;

    	try {
    		try {
        		ensureRMI();
        		result = controlInterface.getControllerState();
    		} catch (RemoteException re) {
    			initRMI();
    			result = controlInterface.getControllerState();
    		}
    	} catch (Exception e) {
    		result = new ControllerStateResult(e.getMessage());
    		logger.info("getControllerState failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}

        return result;
    }

    /**
     * Failures are only logged, so a caller gets no signal that the request did not reach the
     * remote side.
     */
    public static void manualDescribe() {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.manualDescribe();
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.manualDescribe();
    		}
    	} catch (Exception e) {
    		logger.info("manualDescribe failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }

    /**
     * Passes instanceId through unchanged, including null. A failure is logged and swallowed.
     */
    public static void configureAlertPlugin(Integer instanceId) {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.configureAlertPlugin(instanceId);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.configureAlertPlugin(instanceId);
    		}
    	} catch (Exception e) {
    		logger.info("configureAlertPlugin failed : " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }

    /**
     * Same pattern as configureAlertPlugin. A failed delete is not reported to the caller.
     */
    public static void deleteAlertPlugin(Integer instanceId) {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.deleteAlertPlugin(instanceId);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.deleteAlertPlugin(instanceId);
    		}
    	} catch (Exception e) {
    		logger.info("deleteAlertPlugin failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }

    /**
     * The alertConfig is sent as is. On failure, a TestResult is built from the exception message,
     * so the caller gets a result object rather than an exception.
     */
    public static TestResult testAlertPlugin(AlertTransmissionConfig alertConfig) {
    	TestResult result = null;

    	try {
    		try {
        		ensureRMI();
        		result = controlInterface.testAlertPlugin(alertConfig);
    		} catch (RemoteException re) {
    			initRMI();
    			result = controlInterface.testAlertPlugin(alertConfig);
    		}
    	} catch (Exception e) {
    		result = new TestResult(e.getMessage());
    		logger.info("testAlertPlugin failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}

        return result;
    }

    /**
     * Both collections go to the remote call unchanged, with no check on their sizes or contents.
     * Failures are logged and swallowed.
     */
    public static void cancelAlert(Collection<Integer> resourceIds, Collection<Integer> alertIds) {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.cancelAlert(resourceIds, alertIds);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.cancelAlert(resourceIds, alertIds);
    		}
    	} catch (Exception e) {
    		logger.info("cancelAlert failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }

    /**
     * Forwards the collection of ids unchanged. Failures are logged only.
     */
    public static void synchronizeBusinessServiceConfigWithResource(Collection<Integer> businessServices) {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.synchronizeBusinessServiceConfigWithResource(businessServices);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.synchronizeBusinessServiceConfigWithResource(businessServices);
    		}
    	} catch (Exception e) {
    		logger.info("synchronizeBusinessServiceConfigWithResource failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }

    /**
     * Wraps the single id in Collections.singleton, an immutable one-element set, and delegates to
     * the collection overload. This keeps one code path for the remote call.
     */
    public static void reloadBusinessServiceCache(int businessId, long time) {
        reloadBusinessServiceCache(Collections.singleton(businessId), time);
    }

    /**
     * The time value is passed through untouched alongside the ids. Failures are logged and
     * dropped.
     */
    public static void reloadBusinessServiceCache(Collection<Integer> businessIds, long time) {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.reloadBusinessServiceCache(businessIds, time);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.reloadBusinessServiceCache(businessIds, time);
    		}
    	} catch (Exception e) {
    		logger.info("reloadBusinessServiceCache failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }

    /**
     * Mirrors reloadBusinessServiceCache with the same arguments and the same silent failure
     * handling.
     */
    public static void removeBusinessServiceCache(Collection<Integer> businessIds, long time) {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.removeBusinessServiceCache(businessIds, time);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.removeBusinessServiceCache(businessIds, time);
    		}
    	} catch (Exception e) {
    		logger.info("removeBusinessServiceCache failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }

    /**
     * The result is void and failures are swallowed, so a caller cannot tell whether this call
     * took effect. unlockBusinessServiceThreads behaves the same way.
     */
    public static void lockBusinessServiceThreads() {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.lockBusinessServiceThreads();
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.lockBusinessServiceThreads();
    		}
    	} catch (Exception e) {
    		logger.info("lockBusinessServiceThreads failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }

    /**
     * Failures are logged only, like its counterpart lockBusinessServiceThreads.
     */
    public static void unlockBusinessServiceThreads() {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.unlockBusinessServiceThreads();
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.unlockBusinessServiceThreads();
    		}
    	} catch (Exception e) {
    		logger.info("unlockBusinessServiceThreads failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }


	/**
	 * Delegates with waitForResponse set to false. Exceptions from the two-argument form propagate
	 * unchanged.
	 */
	public static void startMonitor(StartStopParam startStopParam) throws Exception {
    	startMonitor(startStopParam, false);
	}

    /**
     * Uses the same reconnect-and-retry sequence as the other wrappers, but is one of only two
     * wrappers that declare throws Exception and rethrow.
     */
    public static void startMonitor(StartStopParam startStopParam, boolean waitForResponse) throws Exception {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.startMonitor(startStopParam, waitForResponse);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.startMonitor(startStopParam, waitForResponse);
    		}
    	} catch (Exception e) {
    		logger.error("startMonitor failed: " + e.getMessage(), e);
    		throw e;
    	}
    }

	/**
	 * Delegates with waitForResponse set to false. Failures propagate as in the two-argument form.
	 */
	public static void stopMonitor(StartStopParam startStopParam) throws Exception {
    	stopMonitor(startStopParam, false);
	}

    /**
     * Rethrows any failure after logging it at error, the same as startMonitor.
     */
    public static void stopMonitor(StartStopParam startStopParam, boolean waitForResponse) throws Exception {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.stopMonitor(startStopParam, waitForResponse);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.stopMonitor(startStopParam, waitForResponse);
    		}
    	} catch (Exception e) {
    		logger.error("stopMonitor failed: " + e.getMessage(), e);
    		throw e;
    	}
    }

    /**
     * On failure, returns a TestResult built from the exception message, the same fallback used by
     * testAlertPlugin.
     */
    public static TestResult testMonitor(TestParam testParam) {
    	TestResult result = null;

    	try {
    		try {
        		ensureRMI();
        		result = controlInterface.testMonitor(testParam);
    		} catch (RemoteException re) {
    			initRMI();
    			result = controlInterface.testMonitor(testParam);
    		}
    	} catch (Exception e) {
    		result = new TestResult(e.getMessage());
    		logger.info("testMonitor failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}

        return result;
    }

    /**
     * Forwards the ids unchanged. A failure is logged at info and otherwise ignored.
     */
    public static void deleteResources(Collection<Integer> resources) {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.deleteResources(resources);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.deleteResources(resources);
    		}
    	} catch (Exception e) {
    		logger.info("deleteResources failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }

    /**
     * Autoboxes the int into a one-element immutable set and reuses updateResources.
     */
    public static void updateResource(int resourceId) {
    	updateResources(Collections.singleton(resourceId));
    }

    /**
     * Failures are logged and swallowed, so the caller cannot tell whether the update was
     * delivered.
     */
    public static void updateResources(Collection<Integer> resourceIds) {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.updateResources(resourceIds);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.updateResources(resourceIds);
    		}
    	} catch (Exception e) {
    		logger.info("updateResources failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }

    /**
     * Sends the ResourceInfo objects as is. Failures are logged only.
     */
    public static void updateExistingResourcesCache(Collection<ResourceInfo> resourceInfos) {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.updateExistingResourcesCache(resourceInfos);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.updateExistingResourcesCache(resourceInfos);
    		}
    	} catch (Exception e) {
    		logger.info("updateExistingResourcesCache failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }

    /**
     * Forwards the single package id. Failures are logged only.
     */
    public static void updateAttributePackage(int attrPkgId) {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.updateAttributePackage(attrPkgId);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.updateAttributePackage(attrPkgId);
    		}
    	} catch (Exception e) {
    		logger.info("updateAttributePackage failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }

    /**
     * Takes resource ids, not a package id, and forwards them unchanged. Failures are logged only.
     */
    public static void updateSMAttributePackage(Collection<Integer> resourceIds) {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.updateSMAttributePackage(resourceIds);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.updateSMAttributePackage(resourceIds);
    		}
    	} catch (Exception e) {
    		logger.info("updateSMAttributePackage failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }

    /**
     * Forwards the single credential id. Failures are logged only.
     */
    public static void updateCredential(int credentialId) {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.updateCredential(credentialId);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.updateCredential(credentialId);
    		}
    	} catch (Exception e) {
    		logger.info("updateCredential failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }

    /**
     * Returns the remote boolean. Any failure, including a failed reconnect or a failed retry,
     * forces the result to false. The add flag is passed through and is not interpreted here.
     */
    public static boolean addRemoveParentChildRelationship(Integer parentResourceId, Collection<Integer> childResourceIds, boolean add) {
    	boolean result = true;

    	try {
    		try {
        		ensureRMI();
	        	result = controlInterface.addRemoveParentChildRelationship(parentResourceId, childResourceIds, add);
    		} catch (RemoteException re) {
    			initRMI();
	        	result = controlInterface.addRemoveParentChildRelationship(parentResourceId, childResourceIds, add);
    		}
    	} catch (Exception e) {
    		logger.info("addRemoveParentChildRelationship failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    		// The true set at the start of the method is never returned after a failure; this line
    		// overrides it.
    		result = false;
    	}

        return result;
    }

    /**
     * Same result rules as addRemoveParentChildRelationship: the remote value on success and false
     * on any failure.
     */
    public static boolean setParentChildRelationship(Integer parentResourceId, Collection<Integer> childResourceIds) {
    	boolean result = true;

    	try {
    		try {
        		ensureRMI();
	        	result = controlInterface.setParentChildRelationship(parentResourceId, childResourceIds);
    		} catch (RemoteException re) {
    			initRMI();
	        	result = controlInterface.setParentChildRelationship(parentResourceId, childResourceIds);
    		}
    	} catch (Exception e) {
    		logger.info("setParentChildRelationship failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    		result = false;
    	}

        return result;
    }

    public static Collection<Integer> getChildResources(Integer parentResourceId) {
    	// The default is an immutable empty set. An assignment happens only when a call returns,
    	// so a failure leaves this default in place. Callers cannot add to the result they get
    	// back in that case.
    	Collection<Integer> result = Collections.emptySet();

    	try {
    		try {
        		ensureRMI();
	        	result = controlInterface.getChildResources(parentResourceId);
    		} catch (RemoteException re) {
    			initRMI();
	        	result = controlInterface.getChildResources(parentResourceId);
    		}
    	} catch (Exception e) {
    		logger.info("getChildResources failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
        
        return result;
    }


    /**
     * Wraps the single Integer in Collections.singleton and delegates to the collection overload.
     */
    public static void updateMaintenanceSchedule(Integer resourceId) {
    	updateMaintenanceSchedule(Collections.singleton(resourceId));
    }
    
    /**
     * Failures are logged and swallowed.
     */
    public static void updateMaintenanceSchedule(Collection<Integer> resourceIds) {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.updateMaintenanceSchedule(resourceIds);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.updateMaintenanceSchedule(resourceIds);
    		}
    	} catch (Exception e) {
    		logger.info("updateMaintenanceSchedule failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }

    /**
     * Forwards the ids unchanged. Failures are logged only.
     */
    public static void resumeMonitoringFromMaintenance(Collection<Integer> resourceIds) {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.resumeMonitoringFromMaintenance(resourceIds);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.resumeMonitoringFromMaintenance(resourceIds);
    		}
    	} catch (Exception e) {
    		logger.info("resumeMonitoringFromMaintenance failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }

    /**
     * Forwards the ids unchanged. Failures are logged only.
     */
    public static void removeInScheduleResources(Collection<Integer> resourceIds) {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.removeInScheduleResources(resourceIds);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.removeInScheduleResources(resourceIds);
    		}
    	} catch (Exception e) {
    		logger.info("removeInScheduleResources failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }

    /**
     * Forwards the ids unchanged. Failures are logged only.
     */
    public static void removeManuallyMaintainedResources(Collection<Integer> resourceIds) {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.removeManuallyMaintainedResources(resourceIds);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.removeManuallyMaintainedResources(resourceIds);
    		}
    	} catch (Exception e) {
    		logger.info("removeManuallyMaintainedResources failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }

    /**
     * Forwards the ids unchanged. Failures are logged only.
     */
    public static void addOrUpdateManuallyMaintainedResources(Collection<Integer> resourceIds) {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.addOrUpdateManuallyMaintainedResources(resourceIds);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.addOrUpdateManuallyMaintainedResources(resourceIds);
    		}
    	} catch (Exception e) {
    		logger.info("addOrUpdateManuallyMaintainedResources failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }

    /**
     * On failure, returns a newly constructed ResourceStatusMap instead of null, so callers can
     * use the result without a null check.
     */
    public static ResourceStatusMap getResourceStatuses(Collection<Integer> resourceIds) {
    	ResourceStatusMap result = null;

    	try {
    		try {
        		ensureRMI();
	        	result = controlInterface.getResourceStatuses(resourceIds);
    		} catch (RemoteException re) {
    			initRMI();
	        	result = controlInterface.getResourceStatuses(resourceIds);
    		}
    	} catch (Exception e) {
    		result = new ResourceStatusMap();
    		logger.info("getResourceStatuses failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}

        return result;
    }

    /**
     * On failure, returns Collections.emptyList(), which is immutable. On success, returns the
     * remote collection as received.
     */
    public static Collection<Integer> getResourceIdsByStatus(CommonConstants.ResourceStatusEnum resourceStatus) {
    	Collection<Integer> result = null;

    	try {
    		try {
        		ensureRMI();
	        	result = controlInterface.getResourceIdsByStatus(resourceStatus);
    		} catch (RemoteException re) {
    			initRMI();
	        	result = controlInterface.getResourceIdsByStatus(resourceStatus);
    		}
    	} catch (Exception e) {
    		result = Collections.emptyList();
    		logger.info("getResourceIdsByStatus failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}

        return result;
    }

    /**
     * On failure, returns a LogFileResult built from the exception message, so the error travels
     * inside the normal result type.
     */
    public static LogFileResult retrieveCollectorLogFileConfig(int collectorId) {
	    LogFileResult result = null;
	    
	    try {
    		try {
        		ensureRMI();
	            result = controlInterface.retrieveCollectorLogFileConfig(collectorId);
    		} catch (RemoteException re) {
    			initRMI();
	            result = controlInterface.retrieveCollectorLogFileConfig(collectorId);
    		}
    	} catch (Exception e) {
    		result = new LogFileResult(e.getMessage());
    		logger.info("retrieveLogFileConfig failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}

        return result;
    }

    /**
     * Same fallback as the collector variant, but there is no collector id in the call.
     */
    public static LogFileResult retrieveAnalyticsLogFileConfig() {
	    LogFileResult result = null;
	    
	    try {
    		try {
        		ensureRMI();
	            result = controlInterface.retrieveAnalyticsLogFileConfig();
    		} catch (RemoteException re) {
    			initRMI();
	            result = controlInterface.retrieveAnalyticsLogFileConfig();
    		}
    	} catch (Exception e) {
    		result = new LogFileResult(e.getMessage());
    		logger.info("retrieveLogFileConfig failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}

        return result;
    }

    /**
     * Returns null on success and the exception message on failure. A failure whose exception has
     * no message also yields null, so callers cannot tell it apart from success.
     */
    public static String sendCollectorLogFileConfig(int collectorId, Log4jPropertiesConfig log4jPropertiesConfig) {
    	String errMsg = null;

    	try {
    		try {
        		ensureRMI();
        		controlInterface.sendCollectorLogFileConfig(collectorId, log4jPropertiesConfig);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.sendCollectorLogFileConfig(collectorId, log4jPropertiesConfig);
    		}
    	} catch (Exception e) {
    		errMsg = e.getMessage();
    		logger.info("sendLogFileConfig failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}

    	return errMsg;
    }

    /**
     * Uses the same null-means-success return convention as sendCollectorLogFileConfig.
     */
    public static String sendAnalyticsLogFileConfig(Log4jPropertiesConfig log4jPropertiesConfig) {
    	String errMsg = null;

    	try {
    		try {
        		ensureRMI();
        		controlInterface.sendAnalyticsLogFileConfig(log4jPropertiesConfig);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.sendAnalyticsLogFileConfig(log4jPropertiesConfig);
    		}
    	} catch (Exception e) {
    		errMsg = e.getMessage();
    		logger.info("sendLogFileConfig failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}

    	return errMsg;
    }

    /**
     * On failure, returns an immutable empty list. An empty result can therefore mean either that
     * there are no files or that the call failed.
     */
    public static Collection<LogFileInfo> retrieveCollectorLogFileInfos(int collectorId) {
    	Collection<LogFileInfo> result = null;

    	try {
    		try {
        		ensureRMI();
	        	result = controlInterface.retrieveCollectorLogFileInfos(collectorId);
    		} catch (RemoteException re) {
    			initRMI();
	        	result = controlInterface.retrieveCollectorLogFileInfos(collectorId);
    		}
    	} catch (Exception e) {
    		result = Collections.emptyList();
    		logger.info("retrieveLogFileInfos failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}

        return result;
    }

    /**
     * Same fallback as retrieveCollectorLogFileInfos, with no collector id.
     */
    public static Collection<LogFileInfo> retrieveAnalyticsLogFileInfos() {
    	Collection<LogFileInfo> result = null;

    	try {
    		try {
        		ensureRMI();
	        	result = controlInterface.retrieveAnalyticsLogFileInfos();
    		} catch (RemoteException re) {
    			initRMI();
	        	result = controlInterface.retrieveAnalyticsLogFileInfos();
    		}
    	} catch (Exception e) {
    		result = Collections.emptyList();
    		logger.info("retrieveLogFileInfos failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}

        return result;
    }

    /**
     * Returns null when the delete call completes and the exception message when it fails.
     */
    public static String deleteCollectorLogFile(int collectorId, String fileName) {
    	String errMsg = null;

    	try {
    		try {
        		ensureRMI();
        		controlInterface.deleteCollectorLogFile(collectorId, fileName);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.deleteCollectorLogFile(collectorId, fileName);
    		}
    	} catch (Exception e) {
    		errMsg = e.getMessage();
    		logger.info("deleteCollectorLogFile failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}

    	return errMsg;
    }

    /**
     * Same error-string convention as deleteCollectorLogFile: null on success, the exception
     * message on failure.
     */
    public static String deleteAnalyticsLogFile(String fileName) {
    	String errMsg = null;

    	try {
    		try {
        		ensureRMI();
        		controlInterface.deleteAnalyticsLogFile(fileName);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.deleteAnalyticsLogFile(fileName);
    		}
    	} catch (Exception e) {
    		errMsg = e.getMessage();
    		logger.info("deleteCollectorLogFile failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}

    	return errMsg;
    }

    /**
     * The position, limit and seek flag are passed through unchanged. On failure, returns a
     * LogFileContent built from the exception message.
     */
    public static LogFileContent retrieveCollectorLogFileContent(int collectorId, String fileName, int linePosition, int lineReadLimit, boolean seekFromStart) {
    	LogFileContent result = null;

    	try {
    		try {
        		ensureRMI();
	        	result = controlInterface.retrieveCollectorLogFileContent(collectorId, fileName, linePosition, lineReadLimit, seekFromStart);
    		} catch (RemoteException re) {
    			initRMI();
	        	result = controlInterface.retrieveCollectorLogFileContent(collectorId, fileName, linePosition, lineReadLimit, seekFromStart);
    		}
    	} catch (Exception e) {
    		result = new LogFileContent(e.getMessage());
    		logger.info("retrieveLogFileContent failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}

        return result;
    }

    /**
     * Same as the collector variant without a collector id. On failure, returns a LogFileContent
     * carrying the message.
     */
    public static LogFileContent retrieveAnalyticsLogFileContent(String fileName, int linePosition, int lineReadLimit, boolean seekFromStart) {
    	LogFileContent result = null;

    	try {
    		try {
        		ensureRMI();
	        	result = controlInterface.retrieveAnalyticsLogFileContent(fileName, linePosition, lineReadLimit, seekFromStart);
    		} catch (RemoteException re) {
    			initRMI();
	        	result = controlInterface.retrieveAnalyticsLogFileContent(fileName, linePosition, lineReadLimit, seekFromStart);
    		}
    	} catch (Exception e) {
    		result = new LogFileContent(e.getMessage());
    		logger.info("retrieveLogFileContent failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}

        return result;
    }

    /**
     * On failure, returns an AliveSelfProgressInfo built from the exception message rather than
     * null.
     */
    public static AliveSelfProgressInfo getAliveSelfProgressInfo() {
    	AliveSelfProgressInfo result = null;

    	try {
    		try {
        		ensureRMI();
	        	result = controlInterface.getAliveSelfProgressInfo();
    		} catch (RemoteException re) {
    			initRMI();
	        	result = controlInterface.getAliveSelfProgressInfo();
    		}
    	} catch (Exception e) {
    		result = new AliveSelfProgressInfo(e.getMessage());
    		logger.info("getAliveSelfProgressInfo failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}

        return result;
    }

    /**
     * On failure, returns an immutable empty list, so the caller sees no collectors instead of an
     * error.
     */
    public static Collection<CollectorStateResult> getCollectorsInUpState() {
    	Collection<CollectorStateResult> result = null;

    	try {
    		try {
        		ensureRMI();
	        	result = controlInterface.getCollectorsInUpState();
    		} catch (RemoteException re) {
    			initRMI();
	        	result = controlInterface.getCollectorsInUpState();
    		}
    	} catch (Exception e) {
    		result = Collections.emptyList();
    		logger.info("getCollectorsInUpState failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}

        return result;
    }

    /**
     * On failure, returns Collections.emptyMap(), which is immutable. Lookups in it return null
     * for every key.
     */
    public static Map<Integer, CollectorStateResult> getCollectorsState() {
    	Map<Integer, CollectorStateResult> result = null;

    	try {
    		try {
        		ensureRMI();
	        	result = controlInterface.getCollectorsState();
    		} catch (RemoteException re) {
    			initRMI();
	        	result = controlInterface.getCollectorsState();
    		}
    	} catch (Exception e) {
    		result = Collections.emptyMap();
    		logger.info("getCollectorsState failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}

        return result;
    }

    /**
     * The timeout is forwarded unchanged and is not enforced here. On failure, returns a
     * SupportBundle built from the exception message.
     */
    public static SupportBundle getSupportBundle(int collectorId, long timeout) {
    	SupportBundle  result = null;

    	try {
    		try {
        		ensureRMI();
	        	result = controlInterface.getSupportBundle(collectorId, timeout);
    		} catch (RemoteException re) {
    			initRMI();
	        	result = controlInterface.getSupportBundle(collectorId, timeout);
    		}
    	} catch (Exception e) {
    		result = new SupportBundle(e.getMessage());
    		logger.info("getSupportBundle failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}

        return result;
    }

    /**
     * On failure, returns a ControllerDiscovery built from the exception message. The parameter
     * list and timeout are passed through untouched.
     */
    public static ControllerDiscovery performDiscovery(int collectorId, List<DiscoveryParam> discoveryParams, long timeout) {
    	ControllerDiscovery  result = null;

    	try {
    		try {
        		ensureRMI();
	        	result = controlInterface.performDiscovery(collectorId, discoveryParams, timeout);
    		} catch (RemoteException re) {
    			initRMI();
	        	result = controlInterface.performDiscovery(collectorId, discoveryParams, timeout);
    		}
    	} catch (Exception e) {
    		result = new ControllerDiscovery(e.getMessage());
    		logger.info("performDiscovery failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}

        return result;
    }

    /**
     * Returns nothing, and failures are only logged.
     */
    public static void processDiscoveryResult(DiscoveryResult discoveryResult, boolean autoDiscovery) {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.processDiscoveryResult(discoveryResult, autoDiscovery);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.processDiscoveryResult(discoveryResult, autoDiscovery);
    		}
    	} catch (Exception e) {
    		logger.info("processDiscoveryResult failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }

    /**
     * Always returns a non-null string. On success it is the remote value. On failure it is the
     * exception message with an "Error:" prefix, or a fixed "Error:" text when there is no message
     * or the remote value was null.
     */
    public static String generateManualFingerprint(Date eventDate, int tierId, int businessId, 
    		String reason, String desc, int intervalCount, int intervalDuration) {
    	String result = null;

    	try {
    		try {
        		ensureRMI();
	        	result = controlInterface.generateManualFingerprint(eventDate, tierId, businessId, reason, desc, intervalCount, intervalDuration);
    		} catch (RemoteException re) {
    			initRMI();
	        	result = controlInterface.generateManualFingerprint(eventDate, tierId, businessId, reason, desc, intervalCount, intervalDuration);
    		}
    	} catch (Exception e) {
    		// Adds the prefix only when it is missing. For example, a message of "timeout" becomes
    		// "Error:timeout", while "Error:busy" stays unchanged and does not become
    		// "Error:Error:busy".
    		result = e.getMessage();
    		if (result != null && !result.startsWith("Error:")) {
    			result = "Error:" + result;
    		}
    		logger.info("generateManualFingerprint failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}

    	// Covers two cases: a successful call that returned null, and an exception whose message
    	// was null. Both end up with the fixed default text.
    	if (result == null) {
    		result = "Error:Error by report generation.";
    	}
    	
        return result;
    }
    
    /**
     * Uses the same scheme as generateManualFingerprint but with a "FAIL:" prefix. For example, a
     * message of "denied" becomes "FAIL:denied", and a null result becomes "FAIL:Error by report
     * generation.".
     */
    public static String deleteFingerprint(Integer problemId, Integer businessId) {
    	String result = null;

    	try {
    		try {
        		ensureRMI();
	        	result = controlInterface.deleteFingerprint(problemId, businessId);
    		} catch (RemoteException re) {
    			initRMI();
	        	result = controlInterface.deleteFingerprint(problemId, businessId);
    		}
    	} catch (Exception e) {
    		result = e.getMessage();
    		if (result != null && !result.startsWith("FAIL:")) {
    			result = "FAIL:" + result;
    		}
    		logger.info("deleteFingerprint failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    	
    	// This default also applies when the remote call succeeded but returned null.
    	if (result == null) {
    		result = "FAIL:Error by report generation.";
    	}

        return result;
    }  
    
    /**
     * Uses the same "FAIL:" prefixing and null default as deleteFingerprint, with the branch id
     * added to the arguments.
     */
    public static String deleteFingerprintBranch(Integer problemId, Integer branchId, Integer businessId) {
    	String result = null;

    	try {
    		try {
        		ensureRMI();
	        	result = controlInterface.deleteFingerprintBranch(problemId, branchId, businessId);
    		} catch (RemoteException re) {
    			initRMI();
	        	result = controlInterface.deleteFingerprintBranch(problemId, branchId, businessId);
    		}
    	} catch (Exception e) {
    		result = e.getMessage();
    		if (result != null && !result.startsWith("FAIL:")) {
    			result = "FAIL:" + result;
    		}
    		logger.info("deleteFingerprintBranch failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    	
    	if (result == null) {
    		result = "FAIL:Error by report generation.";
    	}

        return result;
    }

    /**
     * Uses the same "FAIL:" string convention as deleteFingerprintBranch.
     */
    public static String deactivateFingerprintBranch(Integer problemId, Integer branchId, Integer businessId) {
    	String result = null;

    	try {
    		try {
        		ensureRMI();
	        	result = controlInterface.deactivateFingerprintBranch(problemId, branchId, businessId);
    		} catch (RemoteException re) {
    			initRMI();
	        	result = controlInterface.deactivateFingerprintBranch(problemId, branchId, businessId);
    		}
    	} catch (Exception e) {
    		result = e.getMessage();
    		if (result != null && !result.startsWith("FAIL:")) {
    			result = "FAIL:" + result;
    		}
    		logger.info("deactivateFingerprintBranch failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    	
    	if (result == null) {
    		result = "FAIL:Error by report generation.";
    	}

        return result;
    }

    /**
     * Uses the same "FAIL:" string convention, keyed by version id instead of branch id.
     */
    public static String deleteFingerprintVersion(Integer problemId, Integer versionId, Integer businessId) {
    	String result = null;

    	try {
    		try {
        		ensureRMI();
	        	result = controlInterface.deleteFingerprintVersion(problemId, versionId, businessId);
    		} catch (RemoteException re) {
    			initRMI();
	        	result = controlInterface.deleteFingerprintVersion(problemId, versionId, businessId);
    		}
    	} catch (Exception e) {
    		result = e.getMessage();
    		if (result != null && !result.startsWith("FAIL:")) {
    			result = "FAIL:" + result;
    		}
    		logger.info("deleteFingerprintVersion failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    	
    	if (result == null) {
    		result = "FAIL:Error by report generation.";
    	}

        return result;
    }  

    /**
     * Uses the same "FAIL:" prefix and default text as deleteFingerprintVersion.
     */
    public static String deactivateFingerprintVersion(Integer problemId, Integer versionId, Integer businessId) {
    	String result = null;

    	try {
    		try {
        		ensureRMI();
	        	result = controlInterface.deactivateFingerprintVersion(problemId, versionId, businessId);
    		} catch (RemoteException re) {
    			initRMI();
	        	result = controlInterface.deactivateFingerprintVersion(problemId, versionId, businessId);
    		}
    	} catch (Exception e) {
    		result = e.getMessage();
    		if (result != null && !result.startsWith("FAIL:")) {
    			result = "FAIL:" + result;
    		}
    		logger.info("deactivateFingerprintVersion failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    	
    	if (result == null) {
    		result = "FAIL:Error by report generation.";
    	}

        return result;
    }  

    /**
     * Uses the same "FAIL:" prefix and default text as the other version wrappers.
     */
    public static String activateFingerprintVersion(Integer problemId, Integer versionId, Integer businessId) {
    	String result = null;

    	try {
    		try {
        		ensureRMI();
	        	result = controlInterface.activateFingerprintVersion(problemId, versionId, businessId);
    		} catch (RemoteException re) {
    			initRMI();
	        	result = controlInterface.activateFingerprintVersion(problemId, versionId, businessId);
    		}
    	} catch (Exception e) {
    		result = e.getMessage();
    		if (result != null && !result.startsWith("FAIL:")) {
    			result = "FAIL:" + result;
    		}
    		logger.info("activateFingerprintVersion failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    	
    	if (result == null) {
    		result = "FAIL:Error by report generation.";
    	}

        return result;
    }  

    /**
     * All arguments, including a null alarmsActivityTime, are forwarded unchanged. On failure,
     * returns an immutable empty list.
     */
    public static Collection<TagDAO.RootCauseRanking> getRootCauseRankings(int resourceId, long startTime, long endTime, Long alarmsActivityTime, TagDAO.RootCauseGroupType groupType, boolean useCache) {
    	Collection<TagDAO.RootCauseRanking> result = null;

    	try {
    		try {
        		ensureRMI();
	        	result = controlInterface.getRootCauseRankings(resourceId, startTime, endTime, alarmsActivityTime, groupType, useCache);
    		} catch (RemoteException re) {
    			initRMI();
	        	result = controlInterface.getRootCauseRankings(resourceId, startTime, endTime, alarmsActivityTime, groupType, useCache);
    		}
    	} catch (Exception e) {
    		result = Collections.emptyList();
    		logger.info("getRootCauseRankings failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}

        return result;
    }	

    /**
     * Has no fallback object, so it returns null on failure. Callers must check for null before
     * using the result.
     */
    public static DTCalcInfo getDTCalculationInfo() {
    	DTCalcInfo result = null;

    	try {			
	    	try {
				ensureRMI();
				result = controlInterface.getDTCalculationInfo();
			} catch (RemoteException re) {
				initRMI();
				result = controlInterface.getDTCalculationInfo();
			}
	    } catch (Exception e) {
			logger.info("getDTCalculationInfo failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
		}
    	
    	return result;
    }
    
    /**
     * On failure, returns the ERROR constant instead of null. On success, returns whatever state
     * came back from the remote side.
     */
    public static CommonConstants.DTCalculationControlReturnState startDTCalculation(boolean force) {
    	CommonConstants.DTCalculationControlReturnState result = null;
    	
    	try {
    		try {
        		ensureRMI();
        		result = controlInterface.startDTCalculation(force);
    		} catch (RemoteException re) {
    			initRMI();
    			result = controlInterface.startDTCalculation(force);
    		}
    	} catch (Exception e) {
    		result = CommonConstants.DTCalculationControlReturnState.ERROR;
    		logger.info("startDTCalculation failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    	
    	return result;
    }

    /**
     * Uses the same ERROR fallback as startDTCalculation.
     */
    public static CommonConstants.DTCalculationControlReturnState getDTCalculationState() {
    	CommonConstants.DTCalculationControlReturnState result = null;
    	
    	try {
    		try {
        		ensureRMI();
        		result = controlInterface.getDTCalculationState();
    		} catch (RemoteException re) {
    			initRMI();
    			result = controlInterface.getDTCalculationState();
    		}
    	} catch (Exception e) {
    		result = CommonConstants.DTCalculationControlReturnState.ERROR;
    		logger.info("getDTCalculationState failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    	
    	return result;
    }

    /**
     * Returns null on failure, since no fallback is built.
     */
    public static ReplicationInfo getReplicationInfo() {
    	ReplicationInfo result = null;
    	
    	try {
    		try {
        		ensureRMI();
        		result = controlInterface.getReplicationInfo();
    		} catch (RemoteException re) {
    			initRMI();
    			result = controlInterface.getReplicationInfo();
    		}
    	} catch (Exception e) {
    		logger.info("getReplicationInfo failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    	
    	return result;
    }
    
    /**
     * Returns null on failure. The ids are forwarded unchanged.
     */
    public static DTHistoryInfo getDTHistoryInfo(Collection<Integer> resourceIds) {
    	DTHistoryInfo result = null;
    	
    	try {
    		try {
        		ensureRMI();
        		result = controlInterface.getDTHistoryInfo(resourceIds);
    		} catch (RemoteException re) {
    			initRMI();
    			result = controlInterface.getDTHistoryInfo(resourceIds);
    		}
    	} catch (Exception e) {
    		logger.info("getDTHistoryInfo failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    	
    	return result;
    }

    /**
     * On failure, returns an AdapterDescribeIcons built from the exception message.
     */
    public static AdapterDescribeIcons getAdapterDescribeIcons(Collection<String> defaultIcons) {
    	AdapterDescribeIcons result = null;

    	try {
    		try {
        		ensureRMI();
	        	result = controlInterface.getAdapterDescribeIcons(defaultIcons);
    		} catch (RemoteException re) {
    			initRMI();
	        	result = controlInterface.getAdapterDescribeIcons(defaultIcons);
    		}
    	} catch (Exception e) {
    		result = new AdapterDescribeIcons(e.getMessage());
    		logger.info("getAdapterDescribeIcons failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}

        return result;
    }

    /**
     * Failures are logged only.
     */
    public static void reloadProperties() {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.reloadProperties();
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.reloadProperties();
    		}
    	} catch (Exception e) {
    		logger.info("reloadProperties failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }

    /**
     * Returns null on failure, so callers must handle a missing tree.
     */
    public static HealthTreeInfo  getHealthTreeInfoById(Integer resourceId, boolean checkForBadgeHealth) {
    	HealthTreeInfo result = null;

    	try {
    		try {
        		ensureRMI();
	        	result = controlInterface.getHealthTreeInfoById(resourceId, checkForBadgeHealth);
    		} catch (RemoteException re) {
    			initRMI();
	        	result = controlInterface.getHealthTreeInfoById(resourceId, checkForBadgeHealth);
    		}
    	} catch (Exception e) {
    		logger.info("getHealthTreeInfoById failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}

        return result;
    }    

    /**
     * On failure, returns an AliveResourceInfo built from the exception message.
     */
    public static AliveResourceInfo getAliveResourceInfo() {
    	AliveResourceInfo result = null;

    	try {
    		try {
        		ensureRMI();
	        	result = controlInterface.getAliveResourceInfo();
    		} catch (RemoteException re) {
    			initRMI();
	        	result = controlInterface.getAliveResourceInfo();
    		}
    	} catch (Exception e) {
    		result = new AliveResourceInfo(e.getMessage());
    		logger.info("getAliveResourceInfo failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}

        return result;
    }
    
    /**
     * Sends the event object as is. A failed send is logged and the event is not kept here for a
     * later attempt.
     */
    public static void addEvent(EventBase event) {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.addEvent(event);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.addEvent(event);
    		}
    	} catch (Exception e) {
    		logger.info("addEvent failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }
    
    /**
     * Same handling as addEvent: the event is forwarded unchanged, and a failure is only logged.
     */
    public static void addChangeEvent(EventBase event) {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.addChangeEvent(event);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.addChangeEvent(event);
    		}
    	} catch (Exception e) {
    		logger.info("addChangeEvent failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }
        
    /**
     * The force flag is passed through unchanged. Failures are logged only.
     */
    public static void loadResourceCaches(Collection<Integer> resourceIds, boolean force) {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.loadResourceCaches(resourceIds, force);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.loadResourceCaches(resourceIds, force);
    		}
    	} catch (Exception e) {
    		logger.info("loadResourceCaches failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }
    
    /**
     * Sends the map unchanged. Failures are logged only.
     */
    public static void loadAttributeThresholds(Map<Integer, Set<Integer>> resourceMap) {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.loadAttributeThresholds(resourceMap);
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.loadAttributeThresholds(resourceMap);
    		}
    	} catch (Exception e) {
    		logger.info("loadAttributeThresholds failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }

    /**
     * Failures are logged only.
     */
    public static void reloadAlertGenerationSettings() {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.reloadAlertGenerationSettings();
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.reloadAlertGenerationSettings();
    		}
    	} catch (Exception e) {
    		logger.info("reloadAlertGenerationSettings failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }
    
    /**
     * Failures are logged only.
     */
    public static void reloadCiqGlobalSettings() {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.reloadCiqGlobalSettings();
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.reloadCiqGlobalSettings();
    		}
    	} catch (Exception e) {
    		logger.info("reloadCiqGlobalSettings failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }
    
    /**
     * Failures are logged only.
     */
    public static void reloadLicenseType() {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.reloadLicenseType();
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.reloadLicenseType();
    		}
    	} catch (Exception e) {
    		logger.info("reloadLicenseType failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }
    
    /**
     * Failures are logged only.
     */
    public static void reloadVASetup() {
    	try {
    		try {
        		ensureRMI();
        		controlInterface.reloadVASetup();
    		} catch (RemoteException re) {
    			initRMI();
    			controlInterface.reloadVASetup();
    		}
    	} catch (Exception e) {
    		logger.info("reloadVASetup failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    }
    
    /**
     * Returns the count reported by the remote side. On any failure the count stays at 0, which
     * looks the same as a call that canceled nothing.
     */
    public static int cancelFaultEvent(Map<Integer, Collection<Integer>> resIdToAlertIdsMap, String username) {
    	int canceledEventsCount = 0;
    	
    	try {
    		try {
        		ensureRMI();
        		canceledEventsCount = controlInterface.cancelFaultEvent(resIdToAlertIdsMap, username);
    		} catch (RemoteException re) {
    			initRMI();
    			canceledEventsCount = controlInterface.cancelFaultEvent(resIdToAlertIdsMap, username); 
    		}
    	} catch (Exception e) {
    		logger.info("cancelFaultEvent failed: " + e.getMessage());
            logger.debug(e.getMessage(), e);
    	}
    	
    	// Still 0 here if both attempts, or the connection, failed.
    	return canceledEventsCount;
    }
    
}
