package com.galvarex.alive.common.rmi;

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
import com.galvarex.alive.common.util.CommonConstants;
import com.galvarex.alive.common.util.HealthTreeInfo;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The control service of the controller, reached over RMI under the name
 * "VcopsControlInterface": starting and stopping monitoring, reloading caches and settings,
 * alert plugins, maintenance, collectors and their logs, discovery, fingerprints and dynamic
 * threshold calculation. Times are milliseconds.
 */
public interface VcopsControlInterface extends Remote {

    /** The name the server is bound under in the RMI registry. */
    String RMI_NAME = "VcopsControlInterface";

    /** Returns whether the controller is ready to answer. */
    boolean isInterfaceAvailable() throws RemoteException;

    /** Returns the state of the controller. */
    ControllerStateResult getControllerState() throws RemoteException;

    /** Asks the adapters to describe their resource kinds again. */
    void manualDescribe() throws RemoteException;

    /** Loads (or reloads) the settings of an alert plugin instance. */
    void configureAlertPlugin(Integer instanceId) throws RemoteException;

    /** Removes an alert plugin instance. */
    void deleteAlertPlugin(Integer instanceId) throws RemoteException;

    /** Tests the given alert plugin settings. */
    TestResult testAlertPlugin(AlertTransmissionConfig alertConfig) throws RemoteException;

    /** Cancels the given alerts of the given resources. */
    void cancelAlert(Collection<Integer> resourceIds, Collection<Integer> alertIds) throws RemoteException;

    /** Brings the configuration of the given business services in line with their resources. */
    void synchronizeBusinessServiceConfigWithResource(Collection<Integer> businessServices) throws RemoteException;

    /** Reloads the caches of the given business services as of the given time. */
    void reloadBusinessServiceCache(Collection<Integer> businessIds, long time) throws RemoteException;

    /** Drops the caches of the given business services as of the given time. */
    void removeBusinessServiceCache(Collection<Integer> businessIds, long time) throws RemoteException;

    /** Holds the business service threads. */
    void lockBusinessServiceThreads() throws RemoteException;

    /** Releases the business service threads. */
    void unlockBusinessServiceThreads() throws RemoteException;

    /** Starts monitoring the given resources, waiting for the collectors when asked to. */
    void startMonitor(StartStopParam startStopParam, boolean waitForResponse) throws RemoteException;

    /** Stops monitoring the given resources, waiting for the collectors when asked to. */
    void stopMonitor(StartStopParam startStopParam, boolean waitForResponse) throws RemoteException;

    /** Tests the connection of an adapter instance. */
    TestResult testMonitor(TestParam testParam) throws RemoteException;

    /** Deletes the given resources. */
    void deleteResources(Collection<Integer> resources) throws RemoteException;

    /** Reloads the given resources after their settings changed. */
    void updateResources(Collection<Integer> resourceIds) throws RemoteException;

    /** Updates the cached descriptions of existing resources. */
    void updateExistingResourcesCache(Collection<ResourceInfo> resourceInfos) throws RemoteException;

    /** Reloads an attribute package. */
    void updateAttributePackage(int attrPkgId) throws RemoteException;

    /** Reloads the attribute packages of the given resources. */
    void updateSMAttributePackage(Collection<Integer> resourceIds) throws RemoteException;

    /** Reloads a credential. */
    void updateCredential(int credentialId) throws RemoteException;

    /** Adds (or, when add is false, removes) children of a parent; returns whether it worked. */
    boolean addRemoveParentChildRelationship(Integer parentResourceId, Collection<Integer> childResourceIds, boolean add) throws RemoteException;

    /** Makes the given resources the only children of a parent; returns whether it worked. */
    boolean setParentChildRelationship(Integer parentResourceId, Collection<Integer> childResourceIds) throws RemoteException;

    /** Returns the ids of the children of a resource. */
    Collection<Integer> getChildResources(Integer parentResourceId) throws RemoteException;

    /** Reloads the maintenance schedules of the given resources. */
    void updateMaintenanceSchedule(Collection<Integer> resourceIds) throws RemoteException;

    /** Ends maintenance of the given resources and resumes monitoring them. */
    void resumeMonitoringFromMaintenance(Collection<Integer> resourceIds) throws RemoteException;

    /** Takes the given resources out of scheduled maintenance. */
    void removeInScheduleResources(Collection<Integer> resourceIds) throws RemoteException;

    /** Takes the given resources out of manual maintenance. */
    void removeManuallyMaintainedResources(Collection<Integer> resourceIds) throws RemoteException;

    /** Puts the given resources into manual maintenance. */
    void addOrUpdateManuallyMaintainedResources(Collection<Integer> resourceIds) throws RemoteException;

    /** Returns the collection status of the given resources. */
    ResourceStatusMap getResourceStatuses(Collection<Integer> resourceIds) throws RemoteException;

    /** Returns the ids of the resources in the given status. */
    Collection<Integer> getResourceIdsByStatus(CommonConstants.ResourceStatusEnum resourceStatus) throws RemoteException;

    /** Reads the log settings of a collector. */
    LogFileResult retrieveCollectorLogFileConfig(int collectorId) throws RemoteException;

    /** Reads the log settings of the analytics server. */
    LogFileResult retrieveAnalyticsLogFileConfig() throws RemoteException;

    /** Changes the log settings of a collector. */
    void sendCollectorLogFileConfig(int collectorId, Log4jPropertiesConfig log4jPropertiesConfig) throws RemoteException;

    /** Changes the log settings of the analytics server. */
    void sendAnalyticsLogFileConfig(Log4jPropertiesConfig log4jPropertiesConfig) throws RemoteException;

    /** Lists the log files of a collector. */
    Collection<LogFileInfo> retrieveCollectorLogFileInfos(int collectorId) throws RemoteException;

    /** Lists the log files of the analytics server. */
    Collection<LogFileInfo> retrieveAnalyticsLogFileInfos() throws RemoteException;

    /** Deletes a log file of a collector. */
    void deleteCollectorLogFile(int collectorId, String fileName) throws RemoteException;

    /** Deletes a log file of the analytics server. */
    void deleteAnalyticsLogFile(String fileName) throws RemoteException;

    /** Reads up to lineReadLimit lines of a collector log file from linePosition (from the start or the end). */
    LogFileContent retrieveCollectorLogFileContent(int collectorId, String fileName, int linePosition, int lineReadLimit, boolean seekFromStart) throws RemoteException;

    /** Reads up to lineReadLimit lines of an analytics log file from linePosition (from the start or the end). */
    LogFileContent retrieveAnalyticsLogFileContent(String fileName, int linePosition, int lineReadLimit, boolean seekFromStart) throws RemoteException;

    /** Returns the progress of the system's own work. */
    AliveSelfProgressInfo getAliveSelfProgressInfo() throws RemoteException;

    /** Returns the collectors that are up. */
    Collection<CollectorStateResult> getCollectorsInUpState() throws RemoteException;

    /** Returns the state of every collector, keyed by collector id. */
    Map<Integer, CollectorStateResult> getCollectorsState() throws RemoteException;

    /** Asks a collector for its support bundle, waiting at most timeout milliseconds. */
    SupportBundle getSupportBundle(int collectorId, long timeout) throws RemoteException;

    /** Runs a discovery on a collector, waiting at most timeout milliseconds. */
    ControllerDiscovery performDiscovery(int collectorId, List<DiscoveryParam> discoveryParams, long timeout) throws RemoteException;

    /** Processes (adds) the resources of a discovery result. */
    void processDiscoveryResult(DiscoveryResult discoveryResult, boolean autoDiscovery) throws RemoteException;

    /** Makes a fingerprint of an event by hand; a result starting with "Error:" is a failure. */
    String generateManualFingerprint(Date eventDate, int tierId, int businessId, String reason, String desc, int intervalCount, int intervalDuration) throws RemoteException;

    /** Deletes a fingerprint; a result starting with "FAIL:" is a failure. */
    String deleteFingerprint(Integer problemId, Integer businessId) throws RemoteException;

    /** Deletes a fingerprint branch; a result starting with "FAIL:" is a failure. */
    String deleteFingerprintBranch(Integer problemId, Integer branchId, Integer businessId) throws RemoteException;

    /** Deactivates a fingerprint branch; a result starting with "FAIL:" is a failure. */
    String deactivateFingerprintBranch(Integer problemId, Integer branchId, Integer businessId) throws RemoteException;

    /** Deletes a fingerprint version; a result starting with "FAIL:" is a failure. */
    String deleteFingerprintVersion(Integer problemId, Integer versionId, Integer businessId) throws RemoteException;

    /** Deactivates a fingerprint version; a result starting with "FAIL:" is a failure. */
    String deactivateFingerprintVersion(Integer problemId, Integer versionId, Integer businessId) throws RemoteException;

    /** Activates a fingerprint version; a result starting with "FAIL:" is a failure. */
    String activateFingerprintVersion(Integer problemId, Integer versionId, Integer businessId) throws RemoteException;

    /** Ranks the root causes of a resource's problems over a time range. */
    Collection<TagDAO.RootCauseRanking> getRootCauseRankings(int resourceId, long startTime, long endTime, Long alarmsActivityTime, TagDAO.RootCauseGroupType groupType, boolean useCache) throws RemoteException;

    /** Returns the state of the dynamic threshold calculation. */
    DTCalcInfo getDTCalculationInfo() throws RemoteException;

    /** Starts the dynamic threshold calculation, even when one ran lately when force is set. */
    CommonConstants.DTCalculationControlReturnState startDTCalculation(boolean force) throws RemoteException;

    /** Returns whether the dynamic threshold calculation runs. */
    CommonConstants.DTCalculationControlReturnState getDTCalculationState() throws RemoteException;

    /** Returns the state of data replication. */
    ReplicationInfo getReplicationInfo() throws RemoteException;

    /** Returns when dynamic thresholds were last calculated for the given resources. */
    DTHistoryInfo getDTHistoryInfo(Collection<Integer> resourceIds) throws RemoteException;

    /** Returns the icons adapters describe, with the given default icon names. */
    AdapterDescribeIcons getAdapterDescribeIcons(Collection<String> defaultIcons) throws RemoteException;

    /** Reloads the controller's settings. */
    void reloadProperties() throws RemoteException;

    /** Returns the health tree of a resource. */
    HealthTreeInfo getHealthTreeInfoById(Integer resourceId, boolean checkForBadgeHealth) throws RemoteException;

    /** Returns how many resources and metrics the system handles. */
    AliveResourceInfo getAliveResourceInfo() throws RemoteException;

    /** Adds an event. */
    void addEvent(EventBase event) throws RemoteException;

    /** Adds a change event. */
    void addChangeEvent(EventBase event) throws RemoteException;

    /** Loads the caches of the given resources, again when force is set. */
    void loadResourceCaches(Collection<Integer> resourceIds, boolean force) throws RemoteException;

    /** Loads the thresholds of the given attribute keys, keyed by resource id. */
    void loadAttributeThresholds(Map<Integer, Set<Integer>> resourceMap) throws RemoteException;

    /** Reloads the alert generation settings. */
    void reloadAlertGenerationSettings() throws RemoteException;

    /** Reloads the global settings of the capacity module. */
    void reloadCiqGlobalSettings() throws RemoteException;

    /** Reloads the licence type. */
    void reloadLicenseType() throws RemoteException;

    /** Reloads the appliance setup. */
    void reloadVASetup() throws RemoteException;

    /** Cancels the fault events of the given alerts per resource in the user's name; returns how many were cancelled. */
    int cancelFaultEvent(Map<Integer, Collection<Integer>> resIdToAlertIdsMap, String username) throws RemoteException;
}
