package com.galvarex.alive.vm;

import com.galvarex.alive.common.communication.MetricDetail;
import com.galvarex.alive.common.dataobject.DataPointList;
import com.galvarex.alive.common.hibernate.AdminLog;
import com.galvarex.alive.common.hibernate.dao.TagDAO;
import com.galvarex.alive.common.util.Pair;
import com.galvarex.alive.ui.util.WebProperties;
import com.galvarex.alive.vm.manager.LicenseType;
import com.galvarex.alive.vm.manager.exception.InsufficientPermissionException;
import com.galvarex.alive.vm.util.AlertConfig;
import com.galvarex.alive.vm.util.AlertList;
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
import com.galvarex.alive.vm.util.WorkloadChartInfo;
import com.vmware.vcops.alerts.AlertManager;
import com.vmware.vcops.alerts.badges.AlertGenerationSettings;
import com.vmware.vcops.alerts.notifications.NotificationRule;
import com.vmware.vcops.api.alerts.badges.BadgeThresholdService;
import com.vmware.vcops.api.plugins.DefaultPluginService;
import com.vmware.vcops.common.CiqGlobalSettings;
import com.vmware.vcops.dto.common.RiskInfo;
import com.vmware.vcops.dto.dashboard.EnvironmentInfo;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * The remote facade the UI uses. It also carries the alert, dashboard, plugin and badge threshold
 * contracts, so one bean serves all of them.
 */
public interface DataRetriever extends Remote, AlertManager, DashboardDataRetriever, AlertDataRetriever, DefaultPluginService, BadgeThresholdService
{

    public EntityList getVirtualCenters(MetricType metricType, Set<MetricState> metricStates)
    throws RemoteException;

    public EntityList getWorldObjects(MetricType metricType, Set<MetricState> metricStates)
    throws RemoteException;

    /**
     * The result is grouped by EntityType and ordered by entitySortOrder, and metricStates filters
     * which values are included.
     */
    public Map<EntityType, EntityList> getEntitiesValuesMap(Collection<Entity> entities, MetricType metricType, Set<MetricState> metricStates, EntitySortOrder entitySortOrder)
    throws RemoteException;

    /**
     * This is the same as getEntitiesValuesMap, but evaluated at the given time instead of now.
     */
    public Map<EntityType, EntityList> getEntitiesValuesMapHistory(Collection<Entity> entities, MetricType metricType, Set<MetricState> metricStates, EntitySortOrder entitySortOrder, long time)
    throws RemoteException;

    /**
     * start and limit are boxed Integers, so callers may pass null.
     */
    public EntityList getEntities(Entity parentEntity, EntityType childEntityType, Entity selectedEntity, String searchString,
                                  Integer start, Integer limit)
    throws RemoteException;

    /**
     * This overload has no excludeEntityTypes argument; the next overload adds it.
     */
    public EntityList getEntitiesValues(final Entity entity, EntityType childEntityType, final Entity selectedEntity, final boolean recurse,
                                        final MetricType metricType, Set<MetricState> metricStates, final String searchString, final Integer start, final Integer limit,
                                        final Comparator<Entity> comparator, final boolean searchDown)
    throws RemoteException;

    public EntityList getEntitiesValues(final Entity entity, EntityType childEntityType, final Entity selectedEntity, final boolean recurse,
        final MetricType metricType, Set<MetricState> metricStates, final String searchString, final Integer start, final Integer limit,
        final Comparator<Entity> comparator, final boolean searchDown, Set<EntityType> excludeEntityTypes)
    throws RemoteException;

    /**
     * This is the historical form of the overload above, with the extra time argument.
     */
    public EntityList getEntitiesValuesHistory(final Entity entity, EntityType childEntityType, final Entity selectedEntity, final boolean recurse,
                                        final MetricType metricType, Set<MetricState> metricStates, final String searchString, final Integer start, final Integer limit,
                                        final Comparator<Entity> comparator, final boolean searchDown, Set<EntityType> excludeEntityTypes, long historyTime)
    throws RemoteException;

    public Entity[] getEntityHierarchyPath(Entity entity)
    throws RemoteException;

    public Map<Entity, Integer> getEntitiesAlertCounts(Collection<Entity> entities)
    throws RemoteException;

    public DetailInfoBase getDetailInfoBase(Entity entity, final long startTime, long endTime,  boolean isCurrent)
    throws RemoteException;

    public DetailInfoBase getEntityInfoBase(Entity entity, final long startTime, long endTime,  boolean isCurrent)
    throws RemoteException;

    public List<CapacityInfo> getCapacityInfos(Entity entity, Long startTime, Long endTime, boolean isCurrent)
    throws RemoteException;

    public RiskInfo getRiskInfo(int resourceId)
    throws RemoteException, InsufficientPermissionException;

    /**
     * This declares Exception as well as the specific exceptions, so callers must catch broadly.
     */
    public WorkloadChartInfo getEntityWorkloadChartInfo(int resourceId)
    throws RemoteException, InsufficientPermissionException, Exception;

    public DiskInfoList getDetailInfoDisks(Entity vmResource, Integer offset, Integer limit, OrderInfo order, SortOrder orderedBy, VMConstants.DiskTab currentTab)
    throws RemoteException;

    public NetworkInfoList getDetailInfoNetworks(Entity entity, Integer start, Integer limit, boolean avg)
    throws RemoteException;

    /**
     * alertTypesToFilter and alertSubtypesToFilter are arrays, and dateRange is a pair of longs.
     */
    public DetailInfoMashup getDetailInfoMashup(final Entity entity, final Entity parentEntity, final MetricType metricType, Integer[] alertTypesToFilter, Integer[] alertSubtypesToFilter, final List<Integer> resourceKindIds,
                                                final boolean showChangeEvents, final Pair<Long, Long> dateRange, final boolean parentEvents, final boolean peersEvents,final boolean childrenEvents,
                                                final boolean selfEvents, final String search)
    throws RemoteException, Exception;

    public DataPointList getSparklineData(int resourceId, int attrkeyId, long startTime, long endTime, boolean showDT, boolean showAbnormality) throws RemoteException;

    public List<RootCauseDataResource> getRootCauseDataResource(String groupCriteria, String tagId,
                                                                final long startTime, long endTime,
                                                                Integer maxRowsCount,
                                                                Long alarmsActivityTime)
    throws RemoteException, Exception;

    public List<TagDAO.RootCauseGroup> getRootCauseDataSymptom(final int resourceId,
                                                                final long startTime, long endTime,
                                                                Long alarmsActivityTime,
                                                                TagDAO.RootCauseGroupType groupType)
    throws RemoteException, Exception;

    public List<TagDAO.ResourceInfo> getRootCauseResources(int resourceId, Integer reskndId)
    throws RemoteException, Exception;

    public List<TagDAO.RootCauseUpperGroup> getUpperGroupedRootCause(List<TagDAO.RootCauseRanking> rootCauses)
    throws RemoteException, Exception;

    /**
     * This returns the number of root cause groups to show, read from the rootCauseGroupsToShow
     * setting.
     */
    public int getRootCauseGroupsToShow()
    throws RemoteException, Exception;

    /**
     * All filter arguments are arrays, boxed values or maps, so callers can leave each filter out;
     * start and limit page the result.
     */
    public AlertList getAlertList(String[] tagIdsFiltered, String[] tagIdsInteracted,
                                  String[] resourceIdsInteracted, Integer andOrCondition, Integer notConditionFiltered,
                                  Integer notConditionInteracted, String customJoinedFilteringSubquery,
                                  String[] statusIds, Map<String, List<String>> typesMap,
                                  String[] controlStateIds, Boolean ownAlerts, String[] criticalLevelIds,
                                  Collection<Integer> resourceKindIds, Pair<Long, Long> timeRange,
                                  String search, String[] sortColumnNames, String[] sortColumnDirs, Integer start, Integer limit)
    throws RemoteException, Exception;

    public String getTagIdByResourceId(int resourceId)
    throws RemoteException, Exception;

    public List<HeatMapConfig> getHeatMapConfigs(Boolean isAdvanced)
    throws RemoteException, Exception;

    public List<HeatMapConfig> searchHeatMapConfigs(Collection<HeatMapConfig> heatMapConfigs, String filter)
    throws RemoteException, Exception;

    public Collection<HeatMapInfo> getHeatMapInfos(int heatmapId, Integer entityId)
    throws RemoteException, Exception;

    /**
     * At most count rows are returned from startPosition on (all rows when count is not positive),
     * ordered by time oldest-first when ascending is true and newest-first otherwise.
     */
    public List<AdminLog> getAdminLog(int startPosition, int count, boolean ascending)
    throws RemoteException, Exception;

    public boolean isDataReady() throws RemoteException;

    public String getLocalizedFullName(EntityType entityType, String metricKey) throws RemoteException, Exception;

    public String getLocalizedFullName(EntityType entityType, String metricKey, MetricDetail metricDetail) throws RemoteException, Exception;

    public Map<EntityType, ResourceKindInfo> getEntityTypeToResKindInfoMap() throws RemoteException;

    public List<ResourceKindInfo> getAliveResKindInfos() throws RemoteException, Exception;

    public List<ResourceKindInfo> getCiqResKindInfos() throws RemoteException, Exception;

    public EnvironmentInfo getEnvironmentInfo() throws RemoteException;

    public Map<MetricType, Double> getEntitySummary(Entity entity) throws RemoteException;

    /**
     * The direction used to walk the resource tree in getResourceById.
     */
    public enum TreeDirection
    {
        UP, DOWN, BOTH, NONE;
    }

    /**
     * addParents and addChildren control whether the parents and the children are loaded too.
     */
    public VMResource getVMResourceByKeys(Integer entityId,
            Set<String> metricKeys, boolean extractInstancedMetrics, boolean addParents,
            boolean addChildren) throws RemoteException;
    
    public VMResource getVMResourceHistory(Integer entityId, Set<String> metricKeys, boolean extractInstancedMetrics, boolean addParents,
            boolean addChildren, long time)
    throws RemoteException;

    /**
     * Metric keys are matched by regex Pattern per resource kind, and searchUpLevels and
     * searchDownLevels set how many levels of parents and children are searched.
     */
    public VMResource getVMResourceByPattern(Integer entityId, Map<String, Set<Pattern>> metricPatterns, int searchUpLevels, int searchDownLevels)
    throws RemoteException;

    public VMResource getVMResourceHistoryByPattern(Integer entityId, Map<String, Set<Pattern>> metricPatterns, int searchUpLevels, int searchDownLevels, long time)
    throws RemoteException;

    public VMResource getResourceById(int resourceId) throws RemoteException;

    public VMResource getResourceById(int resourceId, TreeDirection treeDirection, long time)
    throws RemoteException;

    public Entity getEntityById(final int entityId, MetricType metricType) throws RemoteException;

    public Integer getMetricIdByType(MetricType type) throws RemoteException;

    public Map<MetricType, MetricInfo> getMetricValues(int resourceId, Collection<MetricType> metrics)
    throws RemoteException;

    public WebProperties getWebProperties() throws RemoteException;
    
    public void setWebProperties(WebProperties props) throws RemoteException;

    /**
     * Saves a list of rules. They are supposed to share the same instance id
     * @param rules the rules to save
     */
    public void saveRules(List<NotificationRule> rules, final int pluginId) throws RemoteException;

    /**
     * Retrieves an ordered by id list of all the rules for a given instance
     * @param pluginInstance plugin instance of the rules
     * @return list of rules
     */
    public List<NotificationRule> rulesOfInstance(int pluginInstance) throws RemoteException;

    /**
     * Retrieves a rule by its id
     * @param ruleId
     * @return the rules matching the given id
     */
    public NotificationRule rule(int ruleId) throws RemoteException;

    /**
     * Deletes all rules supposed to belong to the given plugin id. It also checks
     * that the rules ids belongs to the given plugin instance id
     *
     * @param rules the rules to be deleted, all should belong to the same instance id
     * @param pluginId
     * @return number of rules deleted
     */
    public int deleteRules(List<NotificationRule> rules, final int pluginId) throws RemoteException;

    /**
     * Deletes a rule from the system. This method will also figure out the actual
     * plugin instance of the deleted rule and will reconfigure it.
     *
     * @param ruleId the rule id we want to delete
     * @return 1 if the rule was deleted, 0 otherwise
     */
    public int deleteRule(int ruleId) throws RemoteException;

    /**
     * Retrieves a list of resource kind info using the specific resource kind id set.
     * @param resKindIds
     * @return list of resource kind info
     */
    public List<ResourceKindInfo> getResourceKindInfoList(Set<Integer> resKindIds) throws RemoteException;

    /**
     * Retrieves the alert generation settings
     * @return alert generation settings
     */
    public AlertGenerationSettings getAlertGenerationSettings() throws RemoteException;

    /**
     * Saves the alert generation settings to database and applies them to the
     * system
     * @param settings the settings to be saved
     */
    public void saveAlertGenerationSettings(AlertGenerationSettings settings) throws RemoteException;

    /**
     * Retrieves the Capacity IQ global settings (Average Days Between Faults and Average Time To Resolve Fault in hours)
     * @return Capacity IQ global settings (Average Days Between Faults and Average Time To Resolve Fault in hours)
     */
    public CiqGlobalSettings getCiqGlobalSettings() throws RemoteException;

    /**
     * Saves the Average Days Between Faults and Average Time To Resolve Fault in hours to database and applies them to the system
     * @param globalSettings Capacity IQ global settings to be saved
     */
    public void saveCiqGlobalSettings(CiqGlobalSettings globalSettings) throws RemoteException;

    /**
     * Updates the counts on the licenses left in the system
     * @param licenseType the license type that has been used for the current number of used licenses
     */
    public void saveLicenseType(LicenseType licenseType) throws RemoteException;

    /**
     * saves the setup type of vA : wait, oversized, undersized or correct sized
     * @param isVASetup : the value stored as the is_va_setup setting; the vA setup is reloaded when it changes.
     */
    public void saveVASetup(boolean isVASetup) throws RemoteException;

    /**
     * <p>
     * Cancels an alert
     *
     * @param resourceId
     *            resource id of alert
     * @param alertId
     *            alert id
     */
    public void cancelFaultEvent(int resourceId, int alertId) throws RemoteException;
    /**
     * <p>
     * Batch cancels a list of alerts
     *
     * @param faultIdsByResourceIds
     *            a map of resource ids to list of fault alert ids
     */
    public void cancelFaultEvent(Map<Integer, Collection<Integer>> faultIdsByResourceIds) throws RemoteException;

    /**
     * <p>
     * Returns the list of resources depending on a given resource.
     *
     * @param resource
     *            resource
     * @return list of resource
     */
    public List<VMResource> getResourceChildren(VMResource resource) throws RemoteException;

    /**
     * <p>
     * Returns the alert details data used by the user interface
     *
     * @param alertId
     *            alert id
     * @return the data
     */
    public AlertConfig getAlertDetailsInfoBase(int alertId, boolean showExpandedSymptomDefs) throws RemoteException, Exception;
}
