package com.galvarex.alive.stubs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

import com.galvarex.alive.common.adapter3.DiscoveryParam;
import com.galvarex.alive.common.adapter3.DiscoveryResult;
import com.galvarex.alive.common.adapter3.ResourceKey;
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
import com.galvarex.alive.common.dataobject.vm.VMConstants.BadgeMetricEnum;
import com.galvarex.alive.common.dt.DTCalcInfo;
import com.galvarex.alive.common.hibernate.HibernateUtil;
import com.galvarex.alive.common.hibernate.dao.TagDAO;
import com.galvarex.alive.common.hibernate.util.ResourceInfo;
import com.galvarex.alive.common.logging.Log4jPropertiesConfig;
import com.galvarex.alive.common.rmi.RMIProperties;
import com.galvarex.alive.common.rmi.VcopsControlInterface;
import com.galvarex.alive.common.util.CommonConstants;
import com.galvarex.alive.common.util.CommonConstants.DTCalculationControlReturnState;
import com.galvarex.alive.common.util.CommonConstants.ResourceStatusEnum;
import com.galvarex.alive.common.util.HealthTreeInfo;

/**
 * Stand-in for the controller: an RMI server that binds VcopsControlInterface under
 * "VcopsControlInterface" in an RMI registry on the CONTROLLER host and port of RMIProperties
 * (starting the registry when none runs there). It starts from the resources, relations and
 * collectors of the sample environment (SampleEnvironment) and keeps in memory the state its calls
 * change and its answers read: monitoring started or stopped per resource, maintenance, deleted
 * and rediscovered resources, names, parent-child relations, loaded resource caches, cancelled
 * alerts and faults, fingerprints, the dynamic threshold calculation, log settings, and a journal
 * of its calls served as the log files of the analytics server and the collectors (and packed into
 * support bundles). Calls whose effect no answer reads (plugin configuration, reloads, events,
 * business service caches and threads, loaded thresholds) only go to the journal. Every answer
 * comes from that state. Resources it is asked to delete are also deleted from the main database
 * (HibernateUtil's connection settings), as the controller does.
 */
public class ControllerServer extends UnicastRemoteObject implements VcopsControlInterface {
    private static final Logger logger = Logger.getLogger(ControllerServer.class);

    private static final long serialVersionUID = -6061384577713045212L;

    /** The system property naming the folder of resource kind icons, by default stubs/data/icons. */
    public static final String ICON_FOLDER_PROPERTY = "alive.stubs.icons";

    /** The log file (journal) of the analytics server and of each collector. */
    static final String ANALYTICS_LOG = "analytics.log";
    static final String COLLECTOR_LOG = "collector.log";

    /** How long the calculation of the dynamic thresholds of one resource takes. */
    private static final long DT_MILLIS_PER_RESOURCE = 200L;

    /** A calculation that ended less than this long ago is not started again unless forced. */
    private static final long DT_MIN_PAUSE = SampleEnvironment.HOUR;

    /** The rows of a resource, its own row last, as table and resource id column. */
    private static final String[][] RESOURCE_ROWS = {{"ResourceIdentifier", "RESOURCE_ID"}, {"AdapterResourceMap", "PARENT_ID"},
        {"AdapterResourceMap", "CHILD_ID"}, {"ResourceMap", "PARENT_RESOURCE_ID"}, {"ResourceMap", "CHILD_RESOURCE_ID"},
        {"ResourceTag", "RESOURCE_ID"}, {"ResourceAttributeKey", "RESOURCE_ID"}, {"AliveResource", "RESOURCE_ID"}};

    private static Registry registry;
    private static ControllerServer server;

    /** A fingerprint made by hand: its business service and its branches and versions with their active flags. */
    private static class Fingerprint {
        final int businessId;
        final Map<Integer, Boolean> branches = new TreeMap<Integer, Boolean>();
        final Map<Integer, Boolean> versions = new TreeMap<Integer, Boolean>();

        Fingerprint(int businessId) {
            this.businessId = businessId;
        }
    }

    private final transient SampleEnvironment env;
    private final Set<Integer> resources = new LinkedHashSet<Integer>();
    private final Map<Integer, String> names = new HashMap<Integer, String>();
    private final Map<Integer, Set<Integer>> children = new HashMap<Integer, Set<Integer>>();
    private final Set<Integer> monitored = new HashSet<Integer>();
    private final Set<Integer> manualMaintenance = new HashSet<Integer>();
    private final Set<Integer> scheduledMaintenance = new HashSet<Integer>();
    private final Set<Integer> cachedResources = new HashSet<Integer>();
    private final Map<Integer, Set<Integer>> cancelledAlerts = new HashMap<Integer, Set<Integer>>();
    private final Map<Integer, Fingerprint> fingerprints = new TreeMap<Integer, Fingerprint>();
    private int lastProblemId;
    private final Map<Integer, Log4jPropertiesConfig> logConfigs = new HashMap<Integer, Log4jPropertiesConfig>();
    /** The log files of the analytics server (key null) and of each collector: file name to lines. */
    private final Map<Integer, Map<String, List<String>>> logFiles = new HashMap<Integer, Map<String, List<String>>>();
    private final Map<Integer, Long> logModified = new HashMap<Integer, Long>();
    private Long dtStart;
    private long dtDuration;
    private Set<Integer> dtResources = new HashSet<Integer>();
    private Long lastDtEnd;
    private final Map<Integer, Long> dtHistory = new HashMap<Integer, Long>();

    /**
     * Creates the controller over the given environment, with every resource known and monitored,
     * exported on an anonymous port.
     */
    public ControllerServer(SampleEnvironment env) throws RemoteException {
        super();
        this.env = env;
        for (SampleEnvironment.Res res : env.resources.values()) {
            resources.add(res.id);
            monitored.add(res.id);
            names.put(res.id, res.name);
            children.put(res.id, new LinkedHashSet<Integer>(res.childIds));
        }
        Properties defaults = new Properties();
        defaults.setProperty(Log4jPropertiesConfig.ROOT_LOGGER, "INFO, file");
        logConfigs.put(null, new Log4jPropertiesConfig(defaults));
        for (SampleEnvironment.CollectorDef collector : env.collectors.values()) {
            logConfigs.put(collector.id, new Log4jPropertiesConfig(defaults));
        }
        journal(null, "Controller stand-in started with " + resources.size() + " resources");
    }

    /**
     * Starts the stand-in: reads the environment, starts (or finds) the RMI registry at the
     * CONTROLLER port, binds the server and serves until the process is stopped.
     */
    public static void main(String[] args) throws Exception {
        server = new ControllerServer(SampleEnvironment.load());
        registry = AnalyticsServer.bind("Controller", RMIProperties.VCopsComponentEnum.CONTROLLER, RMI_NAME, server);
        AnalyticsServer.waitForever();
    }

    // ------------------------------------------------------------------ helpers

    /** Appends a line to a log file of the analytics server (collectorId null) or of a collector. */
    private void journal(Integer collectorId, String message) {
        Map<String, List<String>> files = logFiles.get(collectorId);
        if (files == null) {
            files = new TreeMap<String, List<String>>();
            logFiles.put(collectorId, files);
        }
        String fileName = collectorId == null ? ANALYTICS_LOG : COLLECTOR_LOG;
        List<String> lines = files.get(fileName);
        if (lines == null) {
            lines = new ArrayList<String>();
            files.put(fileName, lines);
        }
        long now = System.currentTimeMillis();
        lines.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS").format(new Date(now)) + " INFO " + message);
        logModified.put(collectorId, Long.valueOf(now));
        logger.info(message);
    }

    /** Returns the collector of a resource: its own, or that of the adapter instance collecting it; null when none. */
    private Integer collectorOf(Integer resourceId) {
        SampleEnvironment.Res res = env.resource(resourceId);
        if (res == null) {
            return null;
        }
        if (res.collectorId != null) {
            return res.collectorId;
        }
        for (SampleEnvironment.Res instance : env.resources.values()) {
            if (SampleEnvironment.isAdapterInstance(instance) && instance.collectorId != null && env.collectedResources(instance).contains(res)) {
                return instance.collectorId;
            }
        }
        return null;
    }

    private void journalByCollector(Collection<Integer> resourceIds, String message) {
        Set<Integer> collectors = new LinkedHashSet<Integer>();
        for (Integer id : resourceIds) {
            Integer collector = collectorOf(id);
            if (collector != null) {
                collectors.add(collector);
            }
        }
        for (Integer collector : collectors) {
            journal(collector, message + " " + resourceIds);
        }
        journal(null, message + " " + resourceIds);
    }

    /** Returns the known ones among the ids. */
    private List<Integer> known(Collection<Integer> ids) {
        List<Integer> result = new ArrayList<Integer>();
        if (ids != null) {
            for (Integer id : ids) {
                if (id != null && resources.contains(id) && !result.contains(id)) {
                    result.add(id);
                }
            }
        }
        return result;
    }

    /** Returns whether every one of the ids (none of them null) is a known resource. */
    private boolean allKnown(Collection<Integer> ids) {
        return known(ids).size() == new HashSet<Integer>(ids).size();
    }

    /** Returns the given resources and, for each adapter instance among the instance ids, the known resources it collects. */
    private List<Integer> startStopTargets(StartStopParam param) {
        List<Integer> result = known(param.getResourceIds());
        for (Integer instanceId : known(param.getAdapterInstanceIds())) {
            if (!result.contains(instanceId)) {
                result.add(instanceId);
            }
            SampleEnvironment.Res instance = env.resource(instanceId);
            if (instance != null) {
                for (SampleEnvironment.Res res : env.collectedResources(instance)) {
                    if (resources.contains(res.id) && !result.contains(res.id)) {
                        result.add(res.id);
                    }
                }
            }
        }
        return result;
    }

    /** Returns the cancelled alerts of a resource, an empty set kept for it when it has none yet. */
    private Set<Integer> cancelledAlertsOf(Integer resourceId) {
        Set<Integer> cancelled = cancelledAlerts.get(resourceId);
        if (cancelled == null) {
            cancelled = new HashSet<Integer>();
            cancelledAlerts.put(resourceId, cancelled);
        }
        return cancelled;
    }

    private ResourceStatusEnum status(Integer resourceId) {
        if (!monitored.contains(resourceId)) {
            return ResourceStatusEnum.NOT_MONITORING;
        }
        Integer collectorId = collectorOf(resourceId);
        SampleEnvironment.CollectorDef collector = collectorId != null ? env.collectors.get(collectorId) : null;
        if (collector != null && !collector.up) {
            return ResourceStatusEnum.COLLECTOR_DOWN;
        }
        SampleEnvironment.Res res = env.resource(resourceId);
        if (manualMaintenance.contains(resourceId) || scheduledMaintenance.contains(resourceId) || (res != null && !res.poweredOn)) {
            return ResourceStatusEnum.NO_DATA_RECEIVING;
        }
        return ResourceStatusEnum.DATA_RECEIVING;
    }

    private void reloaded(String what) {
        journal(null, "Reloaded " + what);
    }

    private boolean dtRunning(long now) {
        return dtStart != null && now < dtStart.longValue() + dtDuration;
    }

    /** Records the end of a calculation that has run its time. */
    private void updateDtHistory(long now) {
        if (dtStart != null && !dtRunning(now) && (lastDtEnd == null || lastDtEnd.longValue() < dtStart.longValue())) {
            lastDtEnd = Long.valueOf(dtStart.longValue() + dtDuration);
            for (Integer id : dtResources) {
                dtHistory.put(id, lastDtEnd);
            }
            journal(null, "Dynamic threshold calculation of " + dtResources.size() + " resources ended");
        }
    }

    private LogFileContent readLog(Integer collectorId, String fileName, int linePosition, int lineReadLimit, boolean seekFromStart) {
        Map<String, List<String>> files = logFiles.get(collectorId);
        List<String> lines = files != null ? files.get(fileName) : null;
        if (lines == null) {
            return new LogFileContent("No log file " + fileName);
        }
        int position = Math.max(0, linePosition);
        int start = seekFromStart ? position : Math.max(0, lines.size() - position - Math.max(0, lineReadLimit));
        int end = seekFromStart ? Math.min(lines.size(), start + Math.max(0, lineReadLimit)) : Math.max(0, lines.size() - position);
        List<String> read = new ArrayList<String>(lines.subList(Math.min(start, end), end));
        int next = seekFromStart ? end : position + read.size();
        boolean endOfFile = seekFromStart ? end >= lines.size() : start == 0;
        return new LogFileContent(read, next, endOfFile);
    }

    private void deleteLog(Integer collectorId, String fileName) {
        Map<String, List<String>> files = logFiles.get(collectorId);
        if (files != null) {
            files.remove(fileName);
        }
    }

    private Collection<LogFileInfo> logInfos(Integer collectorId) {
        List<LogFileInfo> result = new ArrayList<LogFileInfo>();
        Map<String, List<String>> files = logFiles.get(collectorId);
        if (files != null) {
            Long modified = logModified.get(collectorId);
            for (Map.Entry<String, List<String>> file : files.entrySet()) {
                long size = 0;
                for (String line : file.getValue()) {
                    size += line.getBytes(StandardCharsets.UTF_8).length + 1;
                }
                result.add(new LogFileInfo(file.getKey(), size, modified != null ? modified.longValue() : 0L));
            }
        }
        return result;
    }

    /**
     * Deletes a fingerprint (part null), or deletes (active null), activates or deactivates one of
     * its branches or versions (part "branch" or "version"); "FAIL: ..." when there is none.
     */
    private String fingerprintChange(Integer problemId, Integer businessId, String part, Integer partId, Boolean active) {
        Fingerprint fingerprint = problemId != null ? fingerprints.get(problemId) : null;
        if (fingerprint == null || businessId == null || fingerprint.businessId != businessId.intValue()) {
            return "FAIL: no fingerprint " + problemId + " of business service " + businessId;
        }
        if (part == null) {
            fingerprints.remove(problemId);
            journal(null, "Fingerprint " + problemId + " deleted");
            return "OK";
        }
        Map<Integer, Boolean> parts = "branch".equals(part) ? fingerprint.branches : fingerprint.versions;
        if (partId == null || !parts.containsKey(partId)) {
            return "FAIL: fingerprint " + problemId + " has no " + part + " " + partId;
        }
        if (active == null) {
            parts.remove(partId);
        } else {
            parts.put(partId, active);
        }
        journal(null, "Fingerprint " + problemId + " " + part + " " + partId
                + (active == null ? " deleted" : active.booleanValue() ? " activated" : " deactivated"));
        return "OK";
    }

    // ------------------------------------------------------------------ VcopsControlInterface

    /** Returns true: the stand-in answers as soon as it is bound. */
    public boolean isInterfaceAvailable() throws RemoteException {
        return true;
    }

    /** Returns whether any resource is monitored and how many are. */
    public synchronized ControllerStateResult getControllerState() throws RemoteException {
        return new ControllerStateResult(!monitored.isEmpty(), monitored.size());
    }

    /** Records that the adapters were asked to describe their kinds. */
    public synchronized void manualDescribe() throws RemoteException {
        reloaded("adapter descriptions");
    }

    /** Records that the alert plugin instance was configured. */
    public synchronized void configureAlertPlugin(Integer instanceId) throws RemoteException {
        journal(null, "Alert plugin instance " + instanceId + " configured");
    }

    /** Records that the alert plugin instance was deleted. */
    public synchronized void deleteAlertPlugin(Integer instanceId) throws RemoteException {
        journal(null, "Alert plugin instance " + instanceId + " deleted");
    }

    /** Fails when the plugin type or the settings are missing or a setting is empty. */
    public TestResult testAlertPlugin(AlertTransmissionConfig alertConfig) throws RemoteException {
        if (alertConfig == null || alertConfig.getPluginType() == null || alertConfig.getPluginType().trim().length() == 0) {
            return new TestResult("No plugin type given");
        }
        if (alertConfig.getProperties() == null || alertConfig.getProperties().isEmpty()) {
            return new TestResult("No settings given for the " + alertConfig.getPluginType() + " plugin");
        }
        for (Map.Entry<String, String> setting : alertConfig.getProperties().entrySet()) {
            if (setting.getValue() == null || setting.getValue().trim().length() == 0) {
                return new TestResult("The setting " + setting.getKey() + " is empty");
            }
        }
        return new TestResult();
    }

    /** Marks the given alerts of the given known resources as cancelled. */
    public synchronized void cancelAlert(Collection<Integer> resourceIds, Collection<Integer> alertIds) throws RemoteException {
        for (Integer resourceId : known(resourceIds)) {
            Set<Integer> cancelled = cancelledAlertsOf(resourceId);
            if (alertIds != null) {
                cancelled.addAll(alertIds);
            }
        }
        journal(null, "Cancelled alerts " + alertIds + " of resources " + resourceIds);
    }

    /** Records the synchronization of the business services. */
    public synchronized void synchronizeBusinessServiceConfigWithResource(Collection<Integer> businessServices) throws RemoteException {
        reloaded("business service configuration " + businessServices);
    }

    /** Records that the caches of the business services were loaded. */
    public synchronized void reloadBusinessServiceCache(Collection<Integer> businessIds, long time) throws RemoteException {
        journal(null, "Business service caches " + businessIds + " loaded as of " + time);
    }

    /** Records that the caches of the business services were dropped. */
    public synchronized void removeBusinessServiceCache(Collection<Integer> businessIds, long time) throws RemoteException {
        journal(null, "Business service caches " + businessIds + " dropped as of " + time);
    }

    /** Records that the business service threads were held. */
    public synchronized void lockBusinessServiceThreads() throws RemoteException {
        journal(null, "Business service threads locked");
    }

    /** Records that the business service threads were released. */
    public synchronized void unlockBusinessServiceThreads() throws RemoteException {
        journal(null, "Business service threads unlocked");
    }

    /** Starts monitoring the given known resources and everything the given adapter instances collect. */
    public synchronized void startMonitor(StartStopParam startStopParam, boolean waitForResponse) throws RemoteException {
        List<Integer> targets = startStopTargets(startStopParam);
        monitored.addAll(targets);
        journalByCollector(targets, "Started monitoring");
    }

    /** Stops monitoring the given known resources and everything the given adapter instances collect. */
    public synchronized void stopMonitor(StartStopParam startStopParam, boolean waitForResponse) throws RemoteException {
        List<Integer> targets = startStopTargets(startStopParam);
        monitored.removeAll(targets);
        journalByCollector(targets, "Stopped monitoring");
    }

    /**
     * Fails unless the adapter kind and resource kind are known and belong together and every
     * identifier of the kind is given; a VCURL must be an http or https URL.
     */
    public TestResult testMonitor(TestParam testParam) throws RemoteException {
        SampleEnvironment.Kind kind = testParam != null ? env.kinds.get(testParam.getResourceKindKey()) : null;
        if (kind == null || !kind.adapterKind.key.equals(testParam.getAdapterKindKey())) {
            return new TestResult("Unknown resource kind " + (testParam != null ? testParam.getResourceKindKey() : null) + " of adapter kind "
                    + (testParam != null ? testParam.getAdapterKindKey() : null));
        }
        Map<String, String> identifiers = testParam.getIdentifiers() != null ? testParam.getIdentifiers() : new HashMap<String, String>();
        for (String key : kind.identifierKeys) {
            String value = identifiers.get(key);
            if (value == null || value.trim().length() == 0) {
                return new TestResult("The identifier " + key + " is missing");
            }
        }
        String url = identifiers.get("VCURL");
        if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
            return new TestResult("The URL " + url + " is not an http or https URL");
        }
        return new TestResult();
    }

    /**
     * Deletes the given resources from the main database (their rows and the rows that go with
     * them) and forgets them: their monitoring, maintenance and relations.
     */
    public synchronized void deleteResources(Collection<Integer> resourceIds) throws RemoteException {
        Properties db = HibernateUtil.getConnectionSettings();
        try {
            Connection c = DriverManager.getConnection(db.getProperty(HibernateUtil.DB_URL), db.getProperty(HibernateUtil.DB_USER),
                    db.getProperty(HibernateUtil.DB_PASSWORD));
            try {
                c.setAutoCommit(false);
                for (String[] rows : RESOURCE_ROWS) {
                    PreparedStatement st = c.prepareStatement("DELETE FROM " + rows[0] + " WHERE " + rows[1] + " = ?");
                    for (Integer id : resourceIds) {
                        if (id != null) {
                            st.setInt(1, id.intValue());
                            st.executeUpdate();
                        }
                    }
                    st.close();
                }
                c.commit();
            } finally {
                c.close();
            }
        } catch (SQLException e) {
            throw new RemoteException("Cannot delete the resources " + resourceIds, e);
        }
        List<Integer> deleted = known(resourceIds);
        resources.removeAll(deleted);
        monitored.removeAll(deleted);
        manualMaintenance.removeAll(deleted);
        scheduledMaintenance.removeAll(deleted);
        cachedResources.removeAll(deleted);
        for (Integer id : deleted) {
            children.remove(id);
        }
        for (Set<Integer> childIds : children.values()) {
            childIds.removeAll(deleted);
        }
        journalByCollector(resourceIds, "Deleted resources");
    }

    /** Records the reload of the given resources. */
    public synchronized void updateResources(Collection<Integer> resourceIds) throws RemoteException {
        List<Integer> ids = known(resourceIds);
        cachedResources.addAll(ids);
        journalByCollector(ids, "Reloaded resources");
    }

    /** Takes over the names of the known resources among the given descriptions. */
    public synchronized void updateExistingResourcesCache(Collection<ResourceInfo> resourceInfos) throws RemoteException {
        if (resourceInfos != null) {
            for (ResourceInfo info : resourceInfos) {
                if (info != null && resources.contains(info.getResourceId()) && info.getName() != null) {
                    names.put(info.getResourceId(), info.getName());
                }
            }
        }
        journal(null, "Updated the descriptions of " + (resourceInfos != null ? resourceInfos.size() : 0) + " resources");
    }

    /** Records the reload of an attribute package. */
    public synchronized void updateAttributePackage(int attrPkgId) throws RemoteException {
        reloaded("attribute package " + attrPkgId);
    }

    /** Records the reload of the attribute packages of the given resources. */
    public synchronized void updateSMAttributePackage(Collection<Integer> resourceIds) throws RemoteException {
        reloaded("super metric attribute packages of " + known(resourceIds));
    }

    /** Records the reload of a credential. */
    public synchronized void updateCredential(int credentialId) throws RemoteException {
        reloaded("credential " + credentialId);
    }

    /** Adds or removes children of a known parent; false when the parent or a child is unknown. */
    public synchronized boolean addRemoveParentChildRelationship(Integer parentResourceId, Collection<Integer> childResourceIds, boolean add)
            throws RemoteException {
        if (parentResourceId == null || !resources.contains(parentResourceId) || childResourceIds == null || !allKnown(childResourceIds)) {
            return false;
        }
        if (add) {
            children.get(parentResourceId).addAll(childResourceIds);
        } else {
            children.get(parentResourceId).removeAll(childResourceIds);
        }
        journal(null, (add ? "Added children " : "Removed children ") + childResourceIds + " of " + parentResourceId);
        return true;
    }

    /** Makes the given resources the only children of a known parent; false when the parent or a child is unknown. */
    public synchronized boolean setParentChildRelationship(Integer parentResourceId, Collection<Integer> childResourceIds) throws RemoteException {
        Collection<Integer> childIds = childResourceIds != null ? childResourceIds : new ArrayList<Integer>();
        if (parentResourceId == null || !resources.contains(parentResourceId) || !allKnown(childIds)) {
            return false;
        }
        children.put(parentResourceId, new LinkedHashSet<Integer>(childIds));
        journal(null, "Set children " + childIds + " of " + parentResourceId);
        return true;
    }

    /** Returns the children of a known resource; empty for an unknown one. */
    public synchronized Collection<Integer> getChildResources(Integer parentResourceId) throws RemoteException {
        Set<Integer> childIds = parentResourceId != null ? children.get(parentResourceId) : null;
        return childIds != null ? new ArrayList<Integer>(childIds) : new ArrayList<Integer>();
    }

    /** Records the reload of the maintenance schedules of the given resources. */
    public synchronized void updateMaintenanceSchedule(Collection<Integer> resourceIds) throws RemoteException {
        List<Integer> ids = known(resourceIds);
        scheduledMaintenance.addAll(ids);
        journal(null, "Maintenance schedules loaded for " + ids);
    }

    /** Ends every maintenance of the given resources and monitors them again. */
    public synchronized void resumeMonitoringFromMaintenance(Collection<Integer> resourceIds) throws RemoteException {
        List<Integer> ids = known(resourceIds);
        manualMaintenance.removeAll(ids);
        scheduledMaintenance.removeAll(ids);
        monitored.addAll(ids);
        journalByCollector(ids, "Resumed monitoring after maintenance of");
    }

    /** Takes the given resources out of scheduled maintenance. */
    public synchronized void removeInScheduleResources(Collection<Integer> resourceIds) throws RemoteException {
        scheduledMaintenance.removeAll(known(resourceIds));
        journal(null, "Scheduled maintenance ended for " + resourceIds);
    }

    /** Takes the given resources out of manual maintenance. */
    public synchronized void removeManuallyMaintainedResources(Collection<Integer> resourceIds) throws RemoteException {
        manualMaintenance.removeAll(known(resourceIds));
        journal(null, "Manual maintenance ended for " + resourceIds);
    }

    /** Puts the given known resources into manual maintenance. */
    public synchronized void addOrUpdateManuallyMaintainedResources(Collection<Integer> resourceIds) throws RemoteException {
        manualMaintenance.addAll(known(resourceIds));
        journal(null, "Manual maintenance started for " + resourceIds);
    }

    /**
     * Returns the status of each known resource: not monitoring when stopped, collector down when
     * its collector is, no data when in maintenance or powered off, data receiving otherwise.
     */
    public synchronized ResourceStatusMap getResourceStatuses(Collection<Integer> resourceIds) throws RemoteException {
        ResourceStatusMap result = new ResourceStatusMap();
        for (Integer id : known(resourceIds)) {
            result.put(id, status(id));
        }
        return result;
    }

    /** Returns the known resources in the given status. */
    public synchronized Collection<Integer> getResourceIdsByStatus(CommonConstants.ResourceStatusEnum resourceStatus) throws RemoteException {
        List<Integer> result = new ArrayList<Integer>();
        for (Integer id : resources) {
            if (status(id) == resourceStatus) {
                result.add(id);
            }
        }
        return result;
    }

    /** Returns the log settings of a collector; failed for an unknown collector. */
    public synchronized LogFileResult retrieveCollectorLogFileConfig(int collectorId) throws RemoteException {
        if (!env.collectors.containsKey(collectorId)) {
            return new LogFileResult("Unknown collector " + collectorId);
        }
        return new LogFileResult(logConfigs.get(collectorId));
    }

    /** Returns the log settings of the analytics server. */
    public synchronized LogFileResult retrieveAnalyticsLogFileConfig() throws RemoteException {
        return new LogFileResult(logConfigs.get(null));
    }

    /** Keeps the log settings of a known collector. */
    public synchronized void sendCollectorLogFileConfig(int collectorId, Log4jPropertiesConfig log4jPropertiesConfig) throws RemoteException {
        if (env.collectors.containsKey(collectorId) && log4jPropertiesConfig != null) {
            logConfigs.put(collectorId, log4jPropertiesConfig);
            journal(collectorId, "Log settings changed: root logger " + log4jPropertiesConfig.getRootLogger());
        }
    }

    /** Keeps the log settings of the analytics server. */
    public synchronized void sendAnalyticsLogFileConfig(Log4jPropertiesConfig log4jPropertiesConfig) throws RemoteException {
        if (log4jPropertiesConfig != null) {
            logConfigs.put(null, log4jPropertiesConfig);
            journal(null, "Log settings changed: root logger " + log4jPropertiesConfig.getRootLogger());
        }
    }

    /** Lists the log files of a collector. */
    public synchronized Collection<LogFileInfo> retrieveCollectorLogFileInfos(int collectorId) throws RemoteException {
        return logInfos(collectorId);
    }

    /** Lists the log files of the analytics server. */
    public synchronized Collection<LogFileInfo> retrieveAnalyticsLogFileInfos() throws RemoteException {
        return logInfos(null);
    }

    /** Deletes a log file of a collector. */
    public synchronized void deleteCollectorLogFile(int collectorId, String fileName) throws RemoteException {
        deleteLog(collectorId, fileName);
    }

    /** Deletes a log file of the analytics server. */
    public synchronized void deleteAnalyticsLogFile(String fileName) throws RemoteException {
        deleteLog(null, fileName);
    }

    /** Reads lines of a collector log file from the start or from the end. */
    public synchronized LogFileContent retrieveCollectorLogFileContent(int collectorId, String fileName, int linePosition, int lineReadLimit,
            boolean seekFromStart) throws RemoteException {
        return readLog(collectorId, fileName, linePosition, lineReadLimit, seekFromStart);
    }

    /** Reads lines of an analytics log file from the start or from the end. */
    public synchronized LogFileContent retrieveAnalyticsLogFileContent(String fileName, int linePosition, int lineReadLimit, boolean seekFromStart)
            throws RemoteException {
        return readLog(null, fileName, linePosition, lineReadLimit, seekFromStart);
    }

    /** Returns the progress of the dynamic threshold calculation, 100 when none runs. */
    public synchronized AliveSelfProgressInfo getAliveSelfProgressInfo() throws RemoteException {
        DTCalcInfo info = getDTCalculationInfo();
        if (!info.isRunning()) {
            return new AliveSelfProgressInfo(100, "Idle");
        }
        int percent = info.getTotalResources() == 0 ? 100 : 100 * info.getProcessedResources() / info.getTotalResources();
        return new AliveSelfProgressInfo(percent, "Calculating dynamic thresholds");
    }

    /** Returns the collectors of the environment that are up. */
    public Collection<CollectorStateResult> getCollectorsInUpState() throws RemoteException {
        List<CollectorStateResult> result = new ArrayList<CollectorStateResult>();
        for (SampleEnvironment.CollectorDef collector : env.collectors.values()) {
            if (collector.up) {
                result.add(new CollectorStateResult(collector.id, collector.type, true));
            }
        }
        return result;
    }

    /** Returns the state of every collector of the environment. */
    public Map<Integer, CollectorStateResult> getCollectorsState() throws RemoteException {
        Map<Integer, CollectorStateResult> result = new LinkedHashMap<Integer, CollectorStateResult>();
        for (SampleEnvironment.CollectorDef collector : env.collectors.values()) {
            result.put(collector.id, new CollectorStateResult(collector.id, collector.type, collector.up));
        }
        return result;
    }

    /**
     * Returns a zip of the collector's log files and a summary of its resources; failed for an
     * unknown collector, timed out for one that is down.
     */
    public synchronized SupportBundle getSupportBundle(int collectorId, long timeout) throws RemoteException {
        SampleEnvironment.CollectorDef collector = env.collectors.get(collectorId);
        if (collector == null) {
            return new SupportBundle("Unknown collector " + collectorId);
        }
        if (!collector.up) {
            return new SupportBundle("Collector " + collectorId + " did not answer within " + timeout + " ms", true);
        }
        journal(collectorId, "Support bundle requested");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ZipOutputStream zip = new ZipOutputStream(bytes);
            Map<String, List<String>> files = logFiles.get(collectorId);
            if (files != null) {
                for (Map.Entry<String, List<String>> file : files.entrySet()) {
                    zip.putNextEntry(new ZipEntry("collector-" + collectorId + "/" + file.getKey()));
                    for (String line : file.getValue()) {
                        zip.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                    }
                    zip.closeEntry();
                }
            }
            StringBuilder state = new StringBuilder();
            for (Integer id : resources) {
                Integer resCollector = collectorOf(id);
                if (resCollector != null && resCollector.intValue() == collectorId) {
                    state.append(id).append(' ').append(names.get(id)).append(' ').append(status(id)).append('\n');
                }
            }
            zip.putNextEntry(new ZipEntry("collector-" + collectorId + "/resources.txt"));
            zip.write(state.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
        } catch (IOException e) {
            return new SupportBundle("Could not pack the support bundle: " + e.getMessage());
        }
        return new SupportBundle(bytes.toByteArray());
    }

    /**
     * Finds the resources of the environment collected by the collector that are not known (were
     * deleted), filtered by the parameters "adapterKind", "resourceKind" and "name" (a part of the
     * name); failed for an unknown collector, timed out for one that is down.
     */
    public synchronized ControllerDiscovery performDiscovery(int collectorId, List<DiscoveryParam> discoveryParams, long timeout)
            throws RemoteException {
        SampleEnvironment.CollectorDef collector = env.collectors.get(collectorId);
        if (collector == null) {
            return new ControllerDiscovery("Unknown collector " + collectorId);
        }
        if (!collector.up) {
            return new ControllerDiscovery("Collector " + collectorId + " did not answer within " + timeout + " ms", true);
        }
        Map<String, String> filters = new HashMap<String, String>();
        if (discoveryParams != null) {
            for (DiscoveryParam param : discoveryParams) {
                filters.put(param.getName(), param.getValue());
            }
        }
        DiscoveryResult result = new DiscoveryResult(collectorId);
        for (SampleEnvironment.Res res : env.resources.values()) {
            Integer resCollector = collectorOf(res.id);
            if (resources.contains(res.id) || resCollector == null || resCollector.intValue() != collectorId
                    || (filters.get("adapterKind") != null && !filters.get("adapterKind").equals(res.kind.adapterKind.key))
                    || (filters.get("resourceKind") != null && !filters.get("resourceKind").equals(res.kind.key))
                    || (filters.get("name") != null && !res.name.toLowerCase().contains(filters.get("name").toLowerCase()))) {
                continue;
            }
            result.addResource(new ResourceKey(res.name, res.kind.key, res.kind.adapterKind.key));
        }
        journal(collectorId, "Discovery found " + result.getResources().size() + " resources");
        return new ControllerDiscovery(result);
    }

    /** Makes the resources of the environment named in the result known again, monitoring them after an automatic discovery. */
    public synchronized void processDiscoveryResult(DiscoveryResult discoveryResult, boolean autoDiscovery) throws RemoteException {
        if (discoveryResult == null) {
            return;
        }
        List<Integer> added = new ArrayList<Integer>();
        for (ResourceKey key : discoveryResult.getResources()) {
            for (SampleEnvironment.Res res : env.resources.values()) {
                if (res.name.equals(key.getName()) && res.kind.key.equals(key.getResourceKindKey())
                        && res.kind.adapterKind.key.equals(key.getAdapterKindKey()) && resources.add(res.id)) {
                    added.add(res.id);
                    names.put(res.id, res.name);
                    children.put(res.id, new LinkedHashSet<Integer>(res.childIds));
                    for (Integer parentId : res.parentIds) {
                        if (children.containsKey(parentId)) {
                            children.get(parentId).add(res.id);
                        }
                    }
                    if (autoDiscovery) {
                        monitored.add(res.id);
                    }
                }
            }
        }
        journal(discoveryResult.getCollectorId(), "Added discovered resources " + added);
    }

    /** Makes a fingerprint with one active branch and version; an error when the interval is not positive. */
    public synchronized String generateManualFingerprint(Date eventDate, int tierId, int businessId, String reason, String desc, int intervalCount,
            int intervalDuration) throws RemoteException {
        if (eventDate == null || intervalCount <= 0 || intervalDuration <= 0) {
            return "Error: an event date and a positive interval count and duration are needed";
        }
        Fingerprint fingerprint = new Fingerprint(businessId);
        fingerprint.branches.put(1, Boolean.TRUE);
        fingerprint.versions.put(1, Boolean.TRUE);
        fingerprints.put(++lastProblemId, fingerprint);
        journal(null, "Fingerprint " + lastProblemId + " made for tier " + tierId + " of business service " + businessId + ": " + reason);
        return String.valueOf(lastProblemId);
    }

    /** Deletes a fingerprint of the business service. */
    public synchronized String deleteFingerprint(Integer problemId, Integer businessId) throws RemoteException {
        return fingerprintChange(problemId, businessId, null, null, null);
    }

    /** Deletes a branch of a fingerprint. */
    public synchronized String deleteFingerprintBranch(Integer problemId, Integer branchId, Integer businessId) throws RemoteException {
        return fingerprintChange(problemId, businessId, "branch", branchId, null);
    }

    /** Deactivates a branch of a fingerprint. */
    public synchronized String deactivateFingerprintBranch(Integer problemId, Integer branchId, Integer businessId) throws RemoteException {
        return fingerprintChange(problemId, businessId, "branch", branchId, Boolean.FALSE);
    }

    /** Deletes a version of a fingerprint. */
    public synchronized String deleteFingerprintVersion(Integer problemId, Integer versionId, Integer businessId) throws RemoteException {
        return fingerprintChange(problemId, businessId, "version", versionId, null);
    }

    /** Deactivates a version of a fingerprint. */
    public synchronized String deactivateFingerprintVersion(Integer problemId, Integer versionId, Integer businessId) throws RemoteException {
        return fingerprintChange(problemId, businessId, "version", versionId, Boolean.FALSE);
    }

    /** Activates a version of a fingerprint. */
    public synchronized String activateFingerprintVersion(Integer problemId, Integer versionId, Integer businessId) throws RemoteException {
        return fingerprintChange(problemId, businessId, "version", versionId, Boolean.TRUE);
    }

    /**
     * Not supported by the stand-in: the rankings come from the alarms of the database, and the web
     * code does not ask the controller for them.
     */
    public Collection<TagDAO.RootCauseRanking> getRootCauseRankings(int resourceId, long startTime, long endTime, Long alarmsActivityTime,
            TagDAO.RootCauseGroupType groupType, boolean useCache) throws RemoteException {
        throw new UnsupportedOperationException("The controller stand-in does not rank root causes");
    }

    /** Returns the state of the dynamic threshold calculation: running or not, its last times and its progress. */
    public synchronized DTCalcInfo getDTCalculationInfo() throws RemoteException {
        long now = System.currentTimeMillis();
        updateDtHistory(now);
        boolean running = dtRunning(now);
        int processed = dtStart == null ? 0 : running ? (int) ((now - dtStart.longValue()) / DT_MILLIS_PER_RESOURCE) : dtResources.size();
        return new DTCalcInfo(running, dtStart, lastDtEnd, dtResources.size(), Math.min(processed, dtResources.size()));
    }

    /**
     * Starts the calculation over the known resources, taking 200 ms per resource: RUNNING when one
     * runs, NOT_RUNNING when one ended within the hour and force is not set, STARTED otherwise.
     */
    public synchronized DTCalculationControlReturnState startDTCalculation(boolean force) throws RemoteException {
        long now = System.currentTimeMillis();
        updateDtHistory(now);
        if (dtRunning(now)) {
            return DTCalculationControlReturnState.RUNNING;
        }
        if (!force && lastDtEnd != null && now - lastDtEnd.longValue() < DT_MIN_PAUSE) {
            return DTCalculationControlReturnState.NOT_RUNNING;
        }
        dtStart = Long.valueOf(now);
        dtResources = new HashSet<Integer>(resources);
        dtDuration = dtResources.size() * DT_MILLIS_PER_RESOURCE;
        journal(null, "Dynamic threshold calculation of " + dtResources.size() + " resources started");
        return DTCalculationControlReturnState.STARTED;
    }

    /** Returns whether the calculation runs. */
    public synchronized DTCalculationControlReturnState getDTCalculationState() throws RemoteException {
        long now = System.currentTimeMillis();
        updateDtHistory(now);
        return dtRunning(now) ? DTCalculationControlReturnState.RUNNING : DTCalculationControlReturnState.NOT_RUNNING;
    }

    /** Returns that replication is not configured: the stand-in has no replica. */
    public ReplicationInfo getReplicationInfo() throws RemoteException {
        return new ReplicationInfo(false, "Not configured", null);
    }

    /** Returns when the finished calculations last covered each of the given resources. */
    public synchronized DTHistoryInfo getDTHistoryInfo(Collection<Integer> resourceIds) throws RemoteException {
        updateDtHistory(System.currentTimeMillis());
        DTHistoryInfo result = new DTHistoryInfo();
        if (resourceIds != null) {
            for (Integer id : resourceIds) {
                Long time = dtHistory.get(id);
                if (time != null) {
                    result.setLastCalculationTime(id, time.longValue());
                }
            }
        }
        return result;
    }

    /**
     * Returns the icons of the resource kinds that are not among the default icons, read from the
     * icon folder; kinds whose icon file is missing are left out.
     */
    public AdapterDescribeIcons getAdapterDescribeIcons(Collection<String> defaultIcons) throws RemoteException {
        Map<String, byte[]> icons = new HashMap<String, byte[]>();
        File folder = new File(System.getProperty(ICON_FOLDER_PROPERTY, "stubs/data/icons"));
        for (SampleEnvironment.Kind kind : env.kinds.values()) {
            if (kind.icon == null || (defaultIcons != null && defaultIcons.contains(kind.icon))) {
                continue;
            }
            File file = new File(folder, kind.icon);
            if (file.isFile()) {
                try {
                    icons.put(kind.icon, Files.readAllBytes(file.toPath()));
                } catch (IOException e) {
                    return new AdapterDescribeIcons("Could not read " + file + ": " + e.getMessage());
                }
            }
        }
        return new AdapterDescribeIcons(icons);
    }

    /** Records the reload of the controller's settings. */
    public synchronized void reloadProperties() throws RemoteException {
        reloaded("properties");
    }

    /**
     * Returns the health tree below a known resource (null for an unknown one): each resource with
     * its latest health badge (or system health when not checkForBadgeHealth) and its children.
     */
    public synchronized HealthTreeInfo getHealthTreeInfoById(Integer resourceId, boolean checkForBadgeHealth) throws RemoteException {
        if (resourceId == null || !resources.contains(resourceId)) {
            return null;
        }
        String key = checkForBadgeHealth ? BadgeMetricEnum.HEALTH.metricKey : "System Attributes|" + CommonConstants.SystemAttributeEnum.HEALTH.getKey();
        return healthTree(resourceId, env.metricsByKey.get(key), new HashSet<Integer>());
    }

    private HealthTreeInfo healthTree(Integer resourceId, SampleEnvironment.Metric health, Set<Integer> path) {
        SampleEnvironment.Res res = env.resource(resourceId);
        Integer value = null;
        if (res != null && health != null && env.hasMetric(res, health)) {
            value = Integer.valueOf((int) Math.round(env.value(res, health, env.now())));
        }
        HealthTreeInfo info = new HealthTreeInfo(resourceId, names.get(resourceId), value);
        path.add(resourceId);
        Set<Integer> childIds = children.get(resourceId);
        if (childIds != null) {
            for (Integer childId : childIds) {
                if (!path.contains(childId) && resources.contains(childId)) {
                    info.addChild(healthTree(childId, health, path));
                }
            }
        }
        path.remove(resourceId);
        return info;
    }

    /** Returns how many resources are known and how many metrics they have. */
    public synchronized AliveResourceInfo getAliveResourceInfo() throws RemoteException {
        long metrics = 0;
        for (Integer id : resources) {
            SampleEnvironment.Res res = env.resource(id);
            if (res != null) {
                metrics += env.metricsOf(res).size();
            }
        }
        return new AliveResourceInfo(resources.size(), metrics);
    }

    /** Records the event. */
    public synchronized void addEvent(EventBase event) throws RemoteException {
        journal(null, "Event " + (event != null ? event.getEventType() + " of " + event.getResourceId() + ": " + event.getMessage() : null));
    }

    /** Records the change event. */
    public synchronized void addChangeEvent(EventBase event) throws RemoteException {
        journal(null, "Change event " + (event != null ? event.getEventType() + " of " + event.getResourceId() + ": " + event.getMessage() : null));
    }

    /** Marks the caches of the known resources as loaded (again when force is set). */
    public synchronized void loadResourceCaches(Collection<Integer> resourceIds, boolean force) throws RemoteException {
        List<Integer> ids = known(resourceIds);
        if (!force) {
            ids.removeAll(cachedResources);
        }
        cachedResources.addAll(ids);
        journal(null, "Loaded the caches of " + ids);
    }

    /** Records the attribute keys whose thresholds were loaded, per resource. */
    public synchronized void loadAttributeThresholds(Map<Integer, Set<Integer>> resourceMap) throws RemoteException {
        journal(null, "Loaded thresholds " + resourceMap);
    }

    /** Records the reload of the alert generation settings. */
    public synchronized void reloadAlertGenerationSettings() throws RemoteException {
        reloaded("alert generation settings");
    }

    /** Records the reload of the capacity module's global settings. */
    public synchronized void reloadCiqGlobalSettings() throws RemoteException {
        reloaded("capacity global settings");
    }

    /** Records the reload of the licence type. */
    public synchronized void reloadLicenseType() throws RemoteException {
        reloaded("licence type");
    }

    /** Records the reload of the appliance setup. */
    public synchronized void reloadVASetup() throws RemoteException {
        reloaded("appliance setup");
    }

    /**
     * Cancels the fault events of the given alerts of known resources in the user's name; returns
     * how many were not cancelled before.
     */
    public synchronized int cancelFaultEvent(Map<Integer, Collection<Integer>> resIdToAlertIdsMap, String username) throws RemoteException {
        int count = 0;
        if (resIdToAlertIdsMap != null) {
            for (Map.Entry<Integer, Collection<Integer>> entry : resIdToAlertIdsMap.entrySet()) {
                if (!resources.contains(entry.getKey()) || entry.getValue() == null) {
                    continue;
                }
                Set<Integer> cancelled = cancelledAlertsOf(entry.getKey());
                for (Integer alertId : entry.getValue()) {
                    if (alertId != null && cancelled.add(alertId)) {
                        count++;
                    }
                }
            }
        }
        journal(null, username + " cancelled " + count + " fault events");
        return count;
    }
}
