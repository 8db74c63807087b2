/*
 * Answers DataRetriever calls in two ways: the entity, detail, disk, network, capacity and
 * heat-map methods build results from literal values and java.util.Random, while the alert,
 * anomaly, root-cause, mashup and tag methods run Hibernate DAO queries inside
 * DBUtils.executeAction and map rows by column position. The per-type detail builders call the
 * private helpers getDataPointList, getMetricInfo, getMetricStateInfo and getBarMetricChartList,
 * and several listing methods go through getEntitiesValues. Each anonymous Action builds DAOs on
 * the supplied session, logs any exception and returns null. The remaining methods return null,
 * zero, false, empty objects or their input. webProperties is the only state kept between calls.
 */
package com.galvarex.alive.vm;

import com.galvarex.alive.common.communication.MetricDetail;
import com.galvarex.alive.common.communication.SparkLineData;
import com.galvarex.alive.common.dataobject.DataPoint;
import com.galvarex.alive.common.dataobject.DataPointList;
import com.galvarex.alive.common.hibernate.AdminLog;
import com.galvarex.alive.common.hibernate.Alert;
import com.galvarex.alive.common.hibernate.AlertHandlerInstance;
import com.galvarex.alive.common.hibernate.GlobalSettings;
import com.galvarex.alive.common.hibernate.Language;
import com.galvarex.alive.common.hibernate.Resource;
import com.galvarex.alive.common.hibernate.ResourceKind;
import com.galvarex.alive.common.hibernate.SymtomType;
import com.galvarex.alive.common.hibernate.UserAccount;
import com.galvarex.alive.common.hibernate.dao.AlertControlDAO;
import com.galvarex.alive.common.hibernate.dao.AlertDAO;
import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.common.hibernate.dao.GlobalSettingsDAO;
import com.galvarex.alive.common.hibernate.dao.MetricIdDAO;
import com.galvarex.alive.common.hibernate.dao.ResourceAttributeKeyDAO;
import com.galvarex.alive.common.hibernate.dao.TagDAO;
import com.galvarex.alive.common.util.CommonConstants;
import com.galvarex.alive.common.util.CommonUtils;
import com.galvarex.alive.common.util.LocalizedFormatter;
import com.galvarex.alive.common.util.LocalizedFormatterVariable;
import com.galvarex.alive.common.util.MetricDataDecompositionObject;
import com.galvarex.alive.common.util.Pair;
import com.galvarex.alive.common.util.emc.ReasonInfo;
import com.galvarex.alive.common.util.emc.ReasonInfoRow;
import com.galvarex.alive.rmi.VcopsDataClient;
import com.galvarex.alive.ui.util.DynamicImapAttribute;
import com.galvarex.alive.ui.util.WebProperties;
import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.util.Action;
import com.galvarex.alive.util.DBUtils;
import com.galvarex.alive.util.LogUtil;
import com.galvarex.alive.vm.manager.LicenseType;
import com.galvarex.alive.vm.util.AlertConfig;
import com.galvarex.alive.vm.util.AlertInfo;
import com.galvarex.alive.vm.util.AlertList;
import com.galvarex.alive.vm.util.AnomalyInfo;
import com.galvarex.alive.vm.util.AnomalyList;
import com.galvarex.alive.vm.util.BarMetricChart;
import com.galvarex.alive.vm.util.BarMetricChartList;
import com.galvarex.alive.vm.util.CapacityConfig;
import com.galvarex.alive.vm.util.CapacityInfo;
import com.galvarex.alive.vm.util.CapacityStateInfo;
import com.galvarex.alive.vm.util.DiskInfo;
import com.galvarex.alive.vm.util.DiskInfoList;
import com.galvarex.alive.vm.util.DiskState;
import com.galvarex.alive.vm.util.EntityInfoCluster;
import com.galvarex.alive.vm.util.EntityInfoDC;
import com.galvarex.alive.vm.util.EntityInfoESX;
import com.galvarex.alive.vm.util.EntityInfoVC;
import com.galvarex.alive.vm.util.EntityInfoVM;
import com.galvarex.alive.vm.util.EntitySortOrder;
import com.galvarex.alive.vm.util.EntityType;
import com.galvarex.alive.vm.util.HealthStateInfo;
import com.galvarex.alive.vm.util.HeatMapConfig;
import com.galvarex.alive.vm.util.HeatMapInfo;
import com.galvarex.alive.vm.util.MashupEventInfo;
import com.galvarex.alive.vm.util.MetricChartInfo;
import com.galvarex.alive.vm.util.MetricInfo;
import com.galvarex.alive.vm.util.MetricState;
import com.galvarex.alive.vm.util.MetricType;
import com.galvarex.alive.vm.util.MetricUnit;
import com.galvarex.alive.vm.util.MetricViolationInfo;
import com.galvarex.alive.vm.util.NetworkInfo;
import com.galvarex.alive.vm.util.NetworkInfoList;
import com.galvarex.alive.vm.util.OrderInfo;
import com.galvarex.alive.vm.util.ResourceKindInfo;
import com.galvarex.alive.vm.util.RootCauseDataResource;
import com.galvarex.alive.vm.util.SortOrder;
import com.galvarex.alive.vm.util.StackedBarChartData;
import com.galvarex.alive.vm.util.StackedBarChartEntityWrapper;
import com.galvarex.alive.vm.util.VMConstants;
import com.galvarex.alive.vm.util.WorkloadChartInfo;
import com.galvarex.alive.vm.util.WorkloadStateInfo;
import com.galvarex.alive.vm.util.heatmap.HeatmapConfigManager;
import com.vmware.vcops.alerts.AlertQuerySpec;
import com.vmware.vcops.alerts.badges.AlertGenerationSettings;
import com.vmware.vcops.alerts.badges.BadgeThresholdSettings;
import com.vmware.vcops.alerts.notifications.NotificationRule;
import com.vmware.vcops.alerts.vo.AffectedResource;
import com.vmware.vcops.alerts.vo.AlertConfigVO;
import com.vmware.vcops.alerts.vo.AlertVO;
import com.vmware.vcops.alerts.vo.ResourceInfo;
import com.vmware.vcops.api.plugins.DefaultPluginService;
import com.vmware.vcops.api.plugins.EmailPluginConfig;
import com.vmware.vcops.api.plugins.SnmpPluginConfig;
import com.vmware.vcops.common.CiqGlobalSettings;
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

import java.awt.Color;
import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Values drawn from Random change on every call, and the lists, maps, trees and detail objects
 * returned here are created anew on each call, so one caller's changes to a result never reach the
 * next call. Only webProperties persists between calls, and no method depends on another having
 * run first.
 */
public class MockDataRetrieverImpl implements DataRetriever {
    /**
     * Shared by the anonymous Action bodies further down. They write start and finish markers at
     * debug level through it and pass it to LogUtil.log with any exception they catch, so failures
     * inside a database action surface only in this logger's output.
     */
    private static final Logger logger = Logger.getLogger(MockDataRetrieverImpl.class.getName());

    /**
     * Returns all VCs as EntityList
     */
    @Override
    public EntityList getVirtualCenters(MetricType metricType, Set<MetricState> metricStates) {
        // Returns three fixed virtual centers with ids 1, 2 and 3. Only the first gets a metric
        // value, a random whole number from 0 to 99 wrapped as a Double, and the requested metric
        // type. The other two carry no value and no type, so code reading those fields on them
        // must allow for nulls.
        Random r = new Random();

        List<Entity> vcList = new ArrayList<Entity>();
        vcList.add(new Entity(1, "Virtual Center 1", EntityType.VIRTUAL_CENTER, false));
        vcList.add(new Entity(2, "Virtual Center 2", EntityType.VIRTUAL_CENTER, false));
        vcList.add(new Entity(3, "Virtual Center 3", EntityType.VIRTUAL_CENTER, false));

        vcList.get(0).setMetricInfo(new MetricInfo(new Double(r.nextInt(100))));
        vcList.get(0).setMetricType(metricType);

        return new EntityList(vcList, vcList.size(), vcList.size());
    }

    /**
     * Returns child entity types and their values as map for given parent entity list
     *
     * @param entityList
     *            Entity list as collection
     * @param metricType
     *            Metric type (such as WorkloadMetric, HealthMetric)
     * @param metricStates
     *            Metric states as EnumSet<MetricState> to get child entity counts for each its relation.
     * @param entitySortOrder
     *            Sort order by name or alert count
     * @return Map includes child entity types and their entity lists as value
     */
    @Override
    public Map<EntityType, EntityList> getEntitiesValuesMap(Collection<Entity> entityList, MetricType metricType, Set<MetricState> metricStates, EntitySortOrder entitySortOrder) {
        // The result depends only on the type of the first entity in the collection. For a virtual
        // center, each of the four lower types maps to a list generated by getEntitiesValues. For
        // any other type, all five types map to fixed lists. The collection must hold at least one
        // entity, because iterator().next() throws NoSuchElementException on an empty one.
        Map<EntityType, EntityList> relationMap = new HashMap<EntityType, EntityList>();
        Entity entity;
        entityList.iterator().hasNext();
        entity = entityList.iterator().next();
        // With start 0 and limit 1000 each call returns the whole generated set for its type,
        // because the largest size, 160 for VMs, stays below 1000. For example, DATA_CENTER yields
        // ids 0 to 3 and CLUSTER ids 0 to 4, each with its own random value.
        if (entity.getEntityType().equals(EntityType.VIRTUAL_CENTER)) {
            relationMap.put(EntityType.DATA_CENTER, getEntitiesValues(null, EntityType.DATA_CENTER, null, false, metricType, metricStates, null, 0, 1000, null, true));
            relationMap.put(EntityType.CLUSTER, getEntitiesValues(null, EntityType.CLUSTER, null, false, metricType, metricStates, null, 0, 1000, null, true));
            relationMap.put(EntityType.ESX, getEntitiesValues(null, EntityType.ESX, null, false, metricType, metricStates, null, 0, 1000, null, true));
            relationMap.put(EntityType.VM, getEntitiesValues(null, EntityType.VM, null, false, metricType, metricStates, null, 0, 1000, null, true));
        } else {
            // Fixed lists for this branch: one virtual center, three data centers, four clusters,
            // three ESX hosts and two VMs with ids 4 and 10. None of them has a metric value or
            // metric type set, so the requested metric type and states do not appear in them.
            List<Entity> vcEntities = new ArrayList<Entity>();
            List<Entity> dcEntities = new ArrayList<Entity>();
            List<Entity> clusterEntities = new ArrayList<Entity>();
            List<Entity> esxEntities = new ArrayList<Entity>();
            List<Entity> vmEntities = new ArrayList<Entity>();

            vcEntities.add(new Entity(1, "VC1", EntityType.VIRTUAL_CENTER, false));

            dcEntities.add(new Entity(1, "DC1", EntityType.DATA_CENTER, false));
            dcEntities.add(new Entity(2, "DC2", EntityType.DATA_CENTER, false));
            dcEntities.add(new Entity(3, "DC3", EntityType.DATA_CENTER, false));

            esxEntities.add(new Entity(1, "ESX1", EntityType.ESX, false));
            esxEntities.add(new Entity(2, "ESX2", EntityType.ESX, false));
            esxEntities.add(new Entity(3, "ESX3", EntityType.ESX, false));

            clusterEntities.add(new Entity(1, "Cluster1", EntityType.CLUSTER, false));
            clusterEntities.add(new Entity(2, "Cluster2", EntityType.CLUSTER, false));
            clusterEntities.add(new Entity(3, "Cluster3", EntityType.CLUSTER, false));
            clusterEntities.add(new Entity(4, "Cluster4", EntityType.CLUSTER, false));

            vmEntities.add(new Entity(4, "VM4", EntityType.VM, false));
            vmEntities.add(new Entity(10, "VM10", EntityType.VM, false));

            // Every EntityList gets its own list size as both count arguments, so the five lists
            // report sizes 1, 3, 4, 3 and 2, whatever entity was passed in.
            relationMap.put(EntityType.VIRTUAL_CENTER, new EntityList(vcEntities, vcEntities.size(), vcEntities.size()));
            relationMap.put(EntityType.DATA_CENTER, new EntityList(dcEntities, dcEntities.size(), dcEntities.size()));
            relationMap.put(EntityType.CLUSTER, new EntityList(clusterEntities, clusterEntities.size(), clusterEntities.size()));
            relationMap.put(EntityType.ESX, new EntityList(esxEntities, esxEntities.size(), esxEntities.size()));
            relationMap.put(EntityType.VM, new EntityList(vmEntities, vmEntities.size(), vmEntities.size()));
        }

        return relationMap;
    }

    @Override
    public Map<EntityType, EntityList> getEntitiesValuesMapHistory(Collection<Entity> entityList, MetricType metricType, Set<MetricState> metricStates, EntitySortOrder entitySortOrder, long historyTime) {

        // Delegates to getEntitiesValuesMap with the same entities, metric type, states and sort
        // order, so the map for a past moment is built exactly like the current one.
        return this.getEntitiesValuesMap(entityList, metricType, metricStates, entitySortOrder);
    }

    /**
     * Returns the entities for given child entity type. For example, if you need to get clusters for ESX(s), entityList must be parent ESX entities, childEntity type must be Cluster.
     *
     * @param parentEntity
     *            Parent entity to search down the hierarchy
     * @param childEntityType
     *            Entity type to get values such as VM, ESX.
     * @param selectedEntity
     *            Selected entity in the overview page, used to include in the result list even though in other pages this entity is removed.
     * @param searchString
     *            string to search entity name
     * @param start
     *            start index for logical paging, only required when search a new parent entity or reached to the end of entity list.
     * @return list of entities found in this method
     */
    @Override
    public EntityList getEntities(Entity parentEntity, EntityType childEntityType, Entity selectedEntity, String searchString, Integer start, Integer limit) {
        // Forwards only the child type, the selected entity and the paging values. A null child
        // type falls back to ESX inside getEntitiesValues. start and limit are unboxed there, so
        // both must be non-null.
        return getEntitiesValues(null, childEntityType, selectedEntity, false, null, null, null, start, limit, null, true);
    }

    /**
     * This function returns the hierarchy path of the children.
     *
     * @param entity
     * @return
     */
    @Override
    public Entity[] getEntityHierarchyPath(Entity entity) {
        // The same three-element path, virtual center 1, data center 2, then VM 7, comes back for
        // every input entity. Only the last element is built with the boolean flag set to true,
        // and each call creates new Entity objects.
        return new Entity[] { new Entity(1, "Virtual Center 1", EntityType.VIRTUAL_CENTER, false), new Entity(2, "Data Center 2", EntityType.DATA_CENTER, false),
                new Entity(7, "VM 7", EntityType.VM, true) };
    }

    @Override
    public EntityList getEntitiesValues(Entity parentEntity, EntityType childEntityType, Entity selectedEntity, boolean recurse, MetricType metricType, Set<MetricState> metricStates, String searchString,
            Integer start, Integer limit, Comparator<Entity> comparator, boolean searchDown) {
        // Adds null for the excluded entity types and forwards every other argument unchanged to
        // the twelve-argument overload, which does all the work.
        return getEntitiesValues(parentEntity, childEntityType, selectedEntity, recurse, metricType, metricStates, searchString, start, limit, comparator, searchDown, null);
    }

    @Override
    public EntityList getEntitiesValues(Entity parentEntity, EntityType childEntityType, Entity selectedEntity, boolean recurse, MetricType metricType, Set<MetricState> metricStates, String searchString,
            Integer start, Integer limit, Comparator<Entity> comparator, boolean searchDown, Set<EntityType> exludeEntityTypes) {
        // Generates one page of entities for the child type. The total size depends only on the
        // type. Entities are created only for indexes inside the page window, and a selected
        // entity missing from the page is appended with a fixed value. Each call draws new random
        // values, so two calls for the same page differ.
        ArrayList<Entity> entities = new ArrayList<Entity>();
        // The default size of 10 applies when the child type is null and to any type not matched
        // below, such as DATASTORE or WORLD.
        int entitiesCount = 10;

        if (childEntityType != null) {
            if (childEntityType.equals(EntityType.VIRTUAL_CENTER)) {
                entitiesCount = 3;
            } else if (childEntityType.equals(EntityType.DATA_CENTER)) {
                entitiesCount = 4;
            } else if (childEntityType.equals(EntityType.CLUSTER)) {
                entitiesCount = 5;
            } else if (childEntityType.equals(EntityType.ESX)) {
                entitiesCount = 12;
            } else if (childEntityType.equals(EntityType.VM)) {
                entitiesCount = 160;
            }
        } else {
            // A null child type is replaced by ESX for naming and typing, but the size stays at
            // the default of 10 rather than the 12 that an explicit ESX request gets. From here on
            // childEntityType is never null, so the null checks further down always take the
            // non-null side.
            childEntityType = EntityType.ESX;
        }

        // The window is [start, start + limit) clipped to the size. For example, VMs with start
        // 150 and limit 25 give from 150 and to 160, so 10 entities come back. A start at or past
        // the size yields an empty page, while the counts still report the full size. Both values
        // are unboxed and must not be null.
        int from = start;
        int to = start + limit;
        if (to > entitiesCount) {
            to = entitiesCount;
        }

        Random r = new Random();
        // The loop walks every index from 0 and keeps only those inside the window, so the work
        // grows with the total size rather than with the page length.
        for (int i = 0; i < entitiesCount; i++) {
            if (i >= from && i < to) {
                // Only VMs receive a state, a random 0, 1 or 2. Every other type passes null in
                // that position.
                Integer state = null;
                if (childEntityType != null && childEntityType.equals(EntityType.VM)) {
                    state = r.nextInt(3);
                }
                // Math.random supplies a fractional value in [0, 100), unlike the whole-number
                // values produced by nextInt elsewhere in this class.
                double value = Math.random() * 100.0;
                MetricInfo metricInfo = new MetricInfo(value);
                // The id equals the index, and the name is the type name, a space and the index.
                // The boolean is true only for VMs. The argument after it is null for the first
                // two entries of the page and a random 0 to 999 for later ones. For example, with
                // from 0, indexes 0 and 1 get null and index 2 gets a number.
                entities.add(new Entity(i, childEntityType != null ? childEntityType.getName() + " " + i : null, childEntityType, null, metricType, metricInfo, childEntityType != null
                        && childEntityType.equals(EntityType.VM), i > from + 1 ? r.nextInt(1000) : null, state, null));
            }
        }

        // contains relies on Entity.equals, so whether a selected entity already on the page is
        // added a second time depends on how Entity compares. When appended, it keeps its id,
        // takes the child type and the name pattern, and gets the fixed value 88.0 with no state.
        if (selectedEntity != null && !entities.contains(selectedEntity)) {

            MetricInfo metricInfo = new MetricInfo(88.0d);
            selectedEntity = new Entity(selectedEntity.getId(), childEntityType != null ? childEntityType.getName() + " " + selectedEntity.getId() : null, childEntityType, null, metricType, metricInfo,
                    childEntityType != null && childEntityType.equals(EntityType.VM), null, null, null);
            entities.add(selectedEntity);
        }

        // Both counts are the full size for the type, not the page length. The list can hold one
        // entry more than the window when a selected entity was appended.
        return new EntityList(entities, entitiesCount, entitiesCount);
    }

    @Override
    public EntityList getEntitiesValuesHistory(Entity entity, EntityType childEntityType, Entity selectedEntity, boolean recurse, MetricType metricType, Set<MetricState> metricStates, String searchString,
            Integer start, Integer limit, Comparator<Entity> comparator, boolean searchDown, Set<EntityType> exludeEntityTypes, long historyTime) throws RemoteException {
        // Delegates to the current-state overload with every argument except the time, so a
        // historical page is generated the same way as a current one.
        return getEntitiesValues(entity, childEntityType, selectedEntity, recurse, metricType, metricStates, searchString, start, limit, comparator, searchDown, exludeEntityTypes);
    }

    /**
     * Returns the entity counts for given entity collection as Maps
     *
     * @param entities
     *            Entity list as Collection object
     * @return Entity map key is entity, and Map value is alarm count
     */
    @Override
    public Map<Entity, Integer> getEntitiesAlertCounts(Collection<Entity> entities) {
        // Maps every entity to a count of 5 and changes each passed-in entity in place, replacing
        // its parent with a new virtual-center entity with id 1. A null collection gives an empty
        // map. Entities that are equal under Entity.equals and hashCode collapse into a single
        // key.
        Map<Entity, Integer> entityAlertCountMap = new HashMap<Entity, Integer>();
        if (entities != null) {
            for (Entity entity : entities) {
                entity.setParentEntity(new Entity(1, EntityType.VIRTUAL_CENTER));
                entityAlertCountMap.put(entity, 5);
            }
        }
        return entityAlertCountMap;
    }

    /**
     * Generates dummy StackedBarChartData to be displayed in mognos chart visualization
     * 
     * @param parent parent object (entity that is being viewed) 
     * @param eType entityType of StackedBarChartEntityWrapper objects contained in parent object
     * @param sbcLabel label for the whole StackedBarChartData
     * @param total sum of values contained in StackedBarChartEntityWrapper objects 
     * @return generated StackedBarChartData objects
     */
    private StackedBarChartData getStackedBarChartData(final Entity parent, EntityType eType, MetricType mType, String sbcLabel, Double total, MetricUnit unit, boolean isCPU) {
        // Draws five values, each in [0, total / denominator) plus a fraction in [0, 1). Integer
        // division applies: total 128 for memory gives a bound of 32, so values stay below 32,
        // while total 12 for CPU gives a bound of 2. A bound of zero makes Random.nextInt throw,
        // so total must be at least 6 for CPU and at least 4 otherwise.
        Double[] entityVals = new Double[5];
        int idx = 0;
        // CPU totals are split by 6 and all other totals by 4, so each CPU segment is a smaller
        // share of its total than a memory segment.
        int denominator = isCPU ? 6 : 4;
        Random r = new Random();
        for (int i = 0; i < entityVals.length; i++) {
            entityVals[i] = r.nextInt(Math.abs(total.intValue() / denominator)) + r.nextDouble();
        }

        List<Entity> entityArrayList = new ArrayList<Entity>();

        for (Double val : entityVals) {
            // All five entities share id 12 and differ only in name, the type name followed by 0
            // to 4, and in value. Each gets the passed parent and metric type, so the parent is
            // shared by reference among them.
            Entity e = new Entity(12);
            e.setEntityType(eType);
            e.setMetricInfo(new MetricInfo(val));
            e.setMetricType(mType);
            e.setName(eType.getName() + " " + idx);
            e.setParentEntity(parent);
            entityArrayList.add(e);
            idx++;
        }

        List<StackedBarChartEntityWrapper> eWrappers = new ArrayList<StackedBarChartEntityWrapper>();
        for (Entity e : entityArrayList) {
            // Each wrapper holds the bar label and its own random integer from 0 to 9, drawn from
            // a new Random created for that wrapper.
            eWrappers.add(new StackedBarChartEntityWrapper(e, sbcLabel, new Random().nextInt(10)));
        }

        // Two more draws in [0, total / 3) plus a fraction, so total must be at least 3 or nextInt
        // receives a zero bound. For total 12 both lie below 4. The smaller is passed before the
        // larger, so the pair is always in ascending order whichever draw came out higher.
        Double dt1 = r.nextInt(total.intValue() / 3) + r.nextDouble();
        Double dt2 = r.nextInt(total.intValue() / 3) + r.nextDouble();

        return new StackedBarChartData(unit, total, eWrappers, 1.4d, Math.min(dt1, dt2), Math.max(dt1, dt2), null, true);
    }

    /**
     * Returns details information of given entity in a detail info base object list. Workload, health, capacity and risk metrics, object states, detailed metrics and etc.
     * already retrieved
     * 
     * @param entity
     *            Entity object to build detail info object
     * @return Detail info object
     */
    @Override
    public DetailInfoBase getDetailInfoBase(Entity entity, long startTime, long endTime, boolean isCurrent) {

        // Dispatches on the entity type with one branch for each of the five hierarchy levels.
        // Each branch fills a type-specific detail object with random chart data, fixed figures,
        // the same eight named metrics and, below the top level, a fixed parent entity. Any other
        // type, such as DATASTORE, returns null, and an entity whose type is null makes the first
        // equals call throw.
        if (entity.getEntityType().equals(EntityType.VIRTUAL_CENTER)) {
            DetailInfoVC detailInfoVC = new DetailInfoVC();

            // Three chart infos are built, each with its own ten-point series from
            // getDataPointList and a state info from getMetricStateInfo for workload, health or
            // capacity respectively.
            MetricChartInfo workloadChartInfo = new MetricChartInfo();
            workloadChartInfo.setDataPointList(this.getDataPointList());
            workloadChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.WORKLOAD));

            MetricChartInfo healthChartInfo = new MetricChartInfo();
            healthChartInfo.setDataPointList(this.getDataPointList());
            healthChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.HEALTH));

            MetricChartInfo capacityChartInfo = new MetricChartInfo();
            capacityChartInfo.setDataPointList(this.getDataPointList());
            capacityChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.CAPACITY));

            // A new bar chart list with four fresh random values is attached; each call to
            // getBarMetricChartList draws new numbers.
            detailInfoVC.setBarMetricChartList(this.getBarMetricChartList());

            // Figures for this level: 120 VMs, 4 GHz CPU allocated with 2 GHz average use, 10 GB
            // memory allocated with 3 GB average use, 50 percent density, and counts of 5 data
            // centers, 4 clusters and 6 hosts. Counts pass null as their unit.
            detailInfoVC.setMetricNumberOfVMs(new MetricInfo(120.0d, null));
            detailInfoVC.setMetricTotalCPUAllocated(new MetricInfo(4.0d, MetricUnit.GHz));
            detailInfoVC.setMetricTotalCPUUseAvg(new MetricInfo(2.0d, MetricUnit.GHz));
            detailInfoVC.setMetricTotalMemoryAllocated(new MetricInfo(10.0d, MetricUnit.GB));
            detailInfoVC.setMetricTotalMemoryUseAvg(new MetricInfo(3.0d, MetricUnit.GB));
            detailInfoVC.setMetricAvgVMDensity(new MetricInfo(50.0d, MetricUnit.PERCENT));
            detailInfoVC.setMetricNumberOfDataCenters(new MetricInfo(5.0d, null));
            detailInfoVC.setMetricNumberOfClusters(new MetricInfo(4.0d, null));
            detailInfoVC.setMetricNumberOfESXs(new MetricInfo(6.0d, null));

            ArrayList<MetricInfo> defaultMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> memoryMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> cpuMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> networkMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> diskMetrics = new ArrayList<MetricInfo>();

            // The eight metrics share attribute id 243 and differ only by name. The two trailing
            // arguments are 1 and 1 on every metric except Mem Granted, which passes null for
            // both.
            memoryMetrics.add(new MetricInfo(243, "Mem Use", null, null, null, null, 1, 1));
            memoryMetrics.add(new MetricInfo(243, "Mem Granted", null, null, null, null, null, null));
            cpuMetrics.add(new MetricInfo(243, "CPU", null, null, null, null, 1, 1));
            cpuMetrics.add(new MetricInfo(243, "CPU Ready", null, null, null, null, 1, 1));
            networkMetrics.add(new MetricInfo(243, "Network Reads", null, null, null, null, 1, 1));
            networkMetrics.add(new MetricInfo(243, "Write Rate", null, null, null, null, 1, 1));
            diskMetrics.add(new MetricInfo(243, "Disk Reads", null, null, null, null, 1, 1));
            diskMetrics.add(new MetricInfo(243, "Disk Writes", null, null, null, null, 1, 1));

            // The default list holds the same instances as the category lists, not copies: Mem
            // Use, Mem Granted, Network Reads, Write Rate and Disk Writes, taken from index 1 of
            // the disk list. A change to one of these objects therefore shows in both lists.
            defaultMetrics.add(memoryMetrics.get(0));
            defaultMetrics.add(memoryMetrics.get(1));
            defaultMetrics.add(networkMetrics.get(0));
            defaultMetrics.add(networkMetrics.get(1));
            defaultMetrics.add(diskMetrics.get(1));

            detailInfoVC.setDefaultMetrics(defaultMetrics);
            detailInfoVC.setMemoryMetrics(memoryMetrics);
            detailInfoVC.setCpuMetrics(cpuMetrics);
            detailInfoVC.setNetworkMetrics(networkMetrics);
            detailInfoVC.setDiskMetrics(diskMetrics);

            Entity dcEntity = new Entity(12);
            dcEntity.setEntityType(EntityType.DATA_CENTER);
            dcEntity.setMetricInfo(new MetricInfo(45.8d));
            dcEntity.setMetricType(MetricType.WORKLOAD);
            dcEntity.setName("DATA CENTER 5");

            // Stacked bar data for data-center children: the memory total of 128 gives segment
            // values below 32 and two range draws below 42, and the CPU total of 12 gives segments
            // below 2 and range draws below 4.
            getStackedBarChartData(entity, EntityType.DATA_CENTER, MetricType.MEMORY, "Mem Use", 128d, MetricUnit.GB, false);
            getStackedBarChartData(entity, EntityType.DATA_CENTER, MetricType.CPU, "CPU", 12D, MetricUnit.GHz, true);

            return detailInfoVC;
        }
        // Data-center branch: the same chart and metric set as the virtual-center branch, without
        // a data-center count, plus a fixed virtual-center parent and a second, separately
        // generated bar chart list for that parent.
        if (entity.getEntityType().equals(EntityType.DATA_CENTER)) {
            DetailInfoDC detailInfoDC = new DetailInfoDC();

            MetricChartInfo workloadChartInfo = new MetricChartInfo();
            workloadChartInfo.setDataPointList(this.getDataPointList());
            workloadChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.WORKLOAD));

            MetricChartInfo healthChartInfo = new MetricChartInfo();
            healthChartInfo.setDataPointList(this.getDataPointList());
            healthChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.HEALTH));

            MetricChartInfo capacityChartInfo = new MetricChartInfo();
            capacityChartInfo.setDataPointList(this.getDataPointList());
            capacityChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.CAPACITY));

            detailInfoDC.setBarMetricChartList(this.getBarMetricChartList());

            detailInfoDC.setMetricNumberOfVMs(new MetricInfo(120.0d, null));
            detailInfoDC.setMetricTotalCPUAllocated(new MetricInfo(4.0d, MetricUnit.GHz));
            detailInfoDC.setMetricTotalCPUUseAvg(new MetricInfo(2.0d, MetricUnit.GHz));
            detailInfoDC.setMetricTotalMemoryAllocated(new MetricInfo(10.0d, MetricUnit.GB));
            detailInfoDC.setMetricTotalMemoryUseAvg(new MetricInfo(3.0d, MetricUnit.GB));
            detailInfoDC.setMetricAvgVMDensity(new MetricInfo(50.0d, MetricUnit.PERCENT));
            detailInfoDC.setMetricNumberOfClusters(new MetricInfo(4.0d, null));
            detailInfoDC.setMetricNumberOfESXs(new MetricInfo(6.0d, null));

            ArrayList<MetricInfo> defaultMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> memoryMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> cpuMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> networkMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> diskMetrics = new ArrayList<MetricInfo>();

            memoryMetrics.add(new MetricInfo(243, "Mem Use", null, null, null, null, 1, 1));
            memoryMetrics.add(new MetricInfo(243, "Mem Granted", null, null, null, null, null, null));
            cpuMetrics.add(new MetricInfo(243, "CPU", null, null, null, null, 1, 1));
            cpuMetrics.add(new MetricInfo(243, "CPU Ready", null, null, null, null, 1, 1));
            networkMetrics.add(new MetricInfo(243, "Network Reads", null, null, null, null, 1, 1));
            networkMetrics.add(new MetricInfo(243, "Write Rate", null, null, null, null, 1, 1));
            diskMetrics.add(new MetricInfo(243, "Disk Reads", null, null, null, null, 1, 1));
            diskMetrics.add(new MetricInfo(243, "Disk Writes", null, null, null, null, 1, 1));

            defaultMetrics.add(memoryMetrics.get(0));
            defaultMetrics.add(memoryMetrics.get(1));
            defaultMetrics.add(networkMetrics.get(0));
            defaultMetrics.add(networkMetrics.get(1));
            defaultMetrics.add(diskMetrics.get(1));

            detailInfoDC.setDefaultMetrics(defaultMetrics);
            detailInfoDC.setMemoryMetrics(memoryMetrics);
            detailInfoDC.setCpuMetrics(cpuMetrics);
            detailInfoDC.setNetworkMetrics(networkMetrics);
            detailInfoDC.setDiskMetrics(diskMetrics);

            Entity vcEntity = new Entity(12);
            vcEntity.setEntityType(EntityType.VIRTUAL_CENTER);
            vcEntity.setMetricInfo(new MetricInfo(45.8d));
            vcEntity.setMetricType(MetricType.WORKLOAD);
            vcEntity.setName("Virtual Center 2");
            // The parent is a new virtual-center entity with id 12 and value 45.8, built the same
            // way on every call whatever data center was asked for.
            detailInfoDC.setParentEntity(vcEntity);
            detailInfoDC.setParentBarMetricChartList(this.getBarMetricChartList());

            // Cluster segments: the memory total of 256 gives a bound of 64. The CPU total of 6
            // divided by 6 gives a bound of 1, and nextInt(1) always returns 0, so every CPU
            // segment is just its fraction below 1. The two range draws use a bound of 2.
            getStackedBarChartData(entity, EntityType.CLUSTER, MetricType.MEMORY, "Mem Use", 256d, MetricUnit.GB, false);
            getStackedBarChartData(entity, EntityType.CLUSTER, MetricType.CPU, "CPU", 6D, MetricUnit.GHz, true);
            return detailInfoDC;
        }
        // Cluster branch: reports 10 hosts and 24 VMs, 20 GHz CPU and 100 GB memory available, 4
        // percent density, and per-VM averages of 1.6 GHz and 8 GB, under a fixed data-center
        // parent with its own generated bar chart list.
        if (entity.getEntityType().equals(EntityType.CLUSTER)) {
            DetailInfoCluster detailInfoCluster = new DetailInfoCluster();

            MetricChartInfo workloadChartInfo = new MetricChartInfo();
            workloadChartInfo.setDataPointList(this.getDataPointList());
            workloadChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.WORKLOAD));

            MetricChartInfo healthChartInfo = new MetricChartInfo();
            healthChartInfo.setDataPointList(this.getDataPointList());
            healthChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.HEALTH));

            MetricChartInfo capacityChartInfo = new MetricChartInfo();
            capacityChartInfo.setDataPointList(this.getDataPointList());
            capacityChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.CAPACITY));

            detailInfoCluster.setBarMetricChartList(this.getBarMetricChartList());

            detailInfoCluster.setMetricNumberOfESXs(new MetricInfo(10.0d, null));
            detailInfoCluster.setMetricNumberOfVMs(new MetricInfo(24.0d, null));

            detailInfoCluster.setMetricTotalCPUAvailable(new MetricInfo(20.0d, MetricUnit.GHz));
            detailInfoCluster.setMetricTotalMemoryAvailable(new MetricInfo(100.0d, MetricUnit.GB));

            detailInfoCluster.setMetricAvgVMDensity(new MetricInfo(4.0d, MetricUnit.PERCENT));
            detailInfoCluster.setMetricAvgVMCPU(new MetricInfo(1.6d, MetricUnit.GHz));
            detailInfoCluster.setMetricAvgVMMem(new MetricInfo(8.0d, MetricUnit.GB));

            ArrayList<MetricInfo> defaultMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> memoryMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> cpuMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> networkMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> diskMetrics = new ArrayList<MetricInfo>();

            memoryMetrics.add(new MetricInfo(243, "Mem Use", null, null, null, null, 1, 1));
            memoryMetrics.add(new MetricInfo(243, "Mem Granted", null, null, null, null, null, null));
            cpuMetrics.add(new MetricInfo(243, "CPU", null, null, null, null, 1, 1));
            cpuMetrics.add(new MetricInfo(243, "CPU Ready", null, null, null, null, 1, 1));
            networkMetrics.add(new MetricInfo(243, "Network Reads", null, null, null, null, 1, 1));
            networkMetrics.add(new MetricInfo(243, "Write Rate", null, null, null, null, 1, 1));
            diskMetrics.add(new MetricInfo(243, "Disk Reads", null, null, null, null, 1, 1));
            diskMetrics.add(new MetricInfo(243, "Disk Writes", null, null, null, null, 1, 1));

            defaultMetrics.add(memoryMetrics.get(0));
            defaultMetrics.add(memoryMetrics.get(1));
            defaultMetrics.add(networkMetrics.get(0));
            defaultMetrics.add(networkMetrics.get(1));
            defaultMetrics.add(diskMetrics.get(1));

            detailInfoCluster.setDefaultMetrics(defaultMetrics);
            detailInfoCluster.setMemoryMetrics(memoryMetrics);
            detailInfoCluster.setCpuMetrics(cpuMetrics);
            detailInfoCluster.setNetworkMetrics(networkMetrics);
            detailInfoCluster.setDiskMetrics(diskMetrics);

            Entity dcEntity = new Entity(12);
            dcEntity.setEntityType(EntityType.DATA_CENTER);
            dcEntity.setMetricInfo(new MetricInfo(45.8d));
            dcEntity.setMetricType(MetricType.WORKLOAD);
            dcEntity.setName("DATA CENTER 5");
            detailInfoCluster.setParentEntity(dcEntity);
            detailInfoCluster.setParentBarMetricChartList(this.getBarMetricChartList());

            // Host segments: the memory total of 1024 gives a bound of 256 and range draws below
            // 341, and the CPU total of 32 gives a bound of 5 and range draws below 10.
            getStackedBarChartData(entity, EntityType.ESX, MetricType.MEMORY, "Mem Use", 1024d, MetricUnit.GB, false);
            getStackedBarChartData(entity, EntityType.ESX, MetricType.CPU, "CPU", 32D, MetricUnit.GHz, true);

            return detailInfoCluster;
        }
        // ESX branch: reports 20 VMs, 10 GHz CPU and 4 GB memory available, average use of 2 GHz
        // and 2.5 GB, and 20 percent density, under a fixed parent entity of cluster type with its
        // own bar chart list.
        if (entity.getEntityType().equals(EntityType.ESX)) {
            DetailInfoESX detailInfoESX = new DetailInfoESX();

            MetricChartInfo workloadChartInfo = new MetricChartInfo();
            workloadChartInfo.setDataPointList(this.getDataPointList());
            workloadChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.WORKLOAD));

            MetricChartInfo healthChartInfo = new MetricChartInfo();
            healthChartInfo.setDataPointList(this.getDataPointList());
            healthChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.HEALTH));

            MetricChartInfo capacityChartInfo = new MetricChartInfo();
            capacityChartInfo.setDataPointList(this.getDataPointList());
            capacityChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.CAPACITY));

            detailInfoESX.setBarMetricChartList(this.getBarMetricChartList());

            detailInfoESX.setMetricNumberOfVMs(new MetricInfo(20.0d, null));
            detailInfoESX.setMetricTotalCPUAvailable(new MetricInfo(10.0d, MetricUnit.GHz));
            detailInfoESX.setMetricTotalMemoryAvailable(new MetricInfo(4.0d, MetricUnit.GB));

            detailInfoESX.setMetricAvgCPUUse(new MetricInfo(2.0d, MetricUnit.GHz));
            detailInfoESX.setMetricAvgMemoryUse(new MetricInfo(2.5d, MetricUnit.GB));
            detailInfoESX.setMetricAvgESXDensity(new MetricInfo(20.0d, MetricUnit.PERCENT));

            ArrayList<MetricInfo> defaultMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> memoryMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> cpuMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> networkMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> diskMetrics = new ArrayList<MetricInfo>();

            memoryMetrics.add(new MetricInfo(243, "Mem Use", null, null, null, null, 1, 1));
            memoryMetrics.add(new MetricInfo(243, "Mem Granted", null, null, null, null, null, null));
            cpuMetrics.add(new MetricInfo(243, "CPU", null, null, null, null, 1, 1));
            cpuMetrics.add(new MetricInfo(243, "CPU Ready", null, null, null, null, 1, 1));
            networkMetrics.add(new MetricInfo(243, "Network Reads", null, null, null, null, 1, 1));
            networkMetrics.add(new MetricInfo(243, "Write Rate", null, null, null, null, 1, 1));
            diskMetrics.add(new MetricInfo(243, "Disk Reads", null, null, null, null, 1, 1));
            diskMetrics.add(new MetricInfo(243, "Disk Writes", null, null, null, null, 1, 1));

            defaultMetrics.add(memoryMetrics.get(0));
            defaultMetrics.add(memoryMetrics.get(1));
            defaultMetrics.add(networkMetrics.get(0));
            defaultMetrics.add(networkMetrics.get(1));
            defaultMetrics.add(diskMetrics.get(1));

            detailInfoESX.setDefaultMetrics(defaultMetrics);
            detailInfoESX.setMemoryMetrics(memoryMetrics);
            detailInfoESX.setCpuMetrics(cpuMetrics);
            detailInfoESX.setNetworkMetrics(networkMetrics);
            detailInfoESX.setDiskMetrics(diskMetrics);

            Entity clusterEntity = new Entity(12);
            clusterEntity.setEntityType(EntityType.CLUSTER);
            clusterEntity.setMetricInfo(new MetricInfo(45.8d));
            clusterEntity.setMetricType(MetricType.WORKLOAD);
            clusterEntity.setName("DATA CENTER 5");
            detailInfoESX.setParentEntity(clusterEntity);
            detailInfoESX.setParentBarMetricChartList(this.getBarMetricChartList());

            // VM segments for a host: the memory total of 48 gives a bound of 12 and range draws
            // below 16, and the CPU total of 122 gives a bound of 20 and range draws below 40.
            getStackedBarChartData(entity, EntityType.VM, MetricType.MEMORY, "Mem Use", 48d, MetricUnit.GB, false);
            getStackedBarChartData(entity, EntityType.VM, MetricType.CPU, "CPU", 122D, MetricUnit.GHz, true);

            return detailInfoESX;
        }
        // VM branch: fixed CPU count, total CPU, memory and two share values, and a fixed ESX
        // parent. It is the only branch whose Network Reads and Write Rate metrics carry values,
        // 45 and 678.9086, in the fourth constructor argument.
        if (entity.getEntityType().equals(EntityType.VM)) {
            DetailInfoVM detailInfoVM = new DetailInfoVM();

            MetricChartInfo workloadChartInfo = new MetricChartInfo();
            workloadChartInfo.setDataPointList(this.getDataPointList());
            workloadChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.WORKLOAD));

            MetricChartInfo healthChartInfo = new MetricChartInfo();
            healthChartInfo.setDataPointList(this.getDataPointList());
            healthChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.HEALTH));

            MetricChartInfo capacityChartInfo = new MetricChartInfo();
            capacityChartInfo.setDataPointList(this.getDataPointList());
            capacityChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.CAPACITY));

            detailInfoVM.setBarMetricChartList(this.getBarMetricChartList());

            detailInfoVM.setMetricNumberOfCPUs(new MetricInfo(10.0d, null));
            detailInfoVM.setMetricTotalCPU(new MetricInfo(50.0d, MetricUnit.GB));
            detailInfoVM.setMetricMemory(new MetricInfo(40.0d, MetricUnit.MB));
            detailInfoVM.setMetricCpuShares(new MetricInfo(1000.0d, null));
            detailInfoVM.setMetricMemoryShares(new MetricInfo(2000.0d, null));

            ArrayList<MetricInfo> defaultMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> memoryMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> cpuMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> networkMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> diskMetrics = new ArrayList<MetricInfo>();

            memoryMetrics.add(new MetricInfo(243, "Mem Use", null, null, null, null, 1, 1));
            memoryMetrics.add(new MetricInfo(243, "Mem Granted", null, null, null, null, null, null));
            cpuMetrics.add(new MetricInfo(243, "CPU", null, null, null, null, 1, 1));
            cpuMetrics.add(new MetricInfo(243, "CPU Ready", null, null, null, null, 1, 1));
            networkMetrics.add(new MetricInfo(243, "Network Reads", null, 45d, null, null, 1, 1));
            networkMetrics.add(new MetricInfo(243, "Write Rate", null, 678.9086d, null, null, 1, 1));
            diskMetrics.add(new MetricInfo(243, "Disk Reads", null, null, null, null, 1, 1));
            diskMetrics.add(new MetricInfo(243, "Disk Writes", null, null, null, null, 1, 1));

            defaultMetrics.add(memoryMetrics.get(0));
            defaultMetrics.add(memoryMetrics.get(1));
            defaultMetrics.add(networkMetrics.get(0));
            defaultMetrics.add(networkMetrics.get(1));
            defaultMetrics.add(diskMetrics.get(1));

            detailInfoVM.setDefaultMetrics(defaultMetrics);
            detailInfoVM.setMemoryMetrics(memoryMetrics);
            detailInfoVM.setCpuMetrics(cpuMetrics);
            detailInfoVM.setNetworkMetrics(networkMetrics);
            detailInfoVM.setDiskMetrics(diskMetrics);

            Entity esxEntity = new Entity(12);
            esxEntity.setEntityType(EntityType.ESX);
            esxEntity.setMetricInfo(new MetricInfo(45.8d));
            esxEntity.setMetricType(MetricType.WORKLOAD);
            esxEntity.setName("ESX 5");
            detailInfoVM.setParentEntity(esxEntity);
            detailInfoVM.setParentBarMetricChartList(this.getBarMetricChartList());

            // The memory total of 128 and the CPU total of 16 give segment bounds of 32 and 2, and
            // range-draw bounds of 42 and 5.
            getStackedBarChartData(entity, EntityType.VM, MetricType.MEMORY, "Mem Use", 128d, MetricUnit.GB, false);
            getStackedBarChartData(entity, EntityType.VM, MetricType.CPU, "CPU", 16D, MetricUnit.GHz, true);

            return detailInfoVM;
        }
        // Reached for any type outside the five hierarchy levels, so callers must handle a null
        // detail object.
        return null;
    }

    @Override
    public DetailInfoBase getEntityInfoBase(Entity entity, long startTime, long endTime, boolean isCurrent) {
        // Follows the same per-type branches as getDetailInfoBase but returns the EntityInfo
        // variants. On the returned object only the bar chart list and the summary figures are
        // set, so it carries no metric lists and no parent entity.
        if (entity.getEntityType().equals(EntityType.VIRTUAL_CENTER)) {
            EntityInfoVC detailInfoVC = new EntityInfoVC();

            MetricChartInfo workloadChartInfo = new MetricChartInfo();
            workloadChartInfo.setDataPointList(this.getDataPointList());
            workloadChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.WORKLOAD));

            MetricChartInfo healthChartInfo = new MetricChartInfo();
            healthChartInfo.setDataPointList(this.getDataPointList());
            healthChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.HEALTH));

            MetricChartInfo capacityChartInfo = new MetricChartInfo();
            capacityChartInfo.setDataPointList(this.getDataPointList());
            capacityChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.CAPACITY));

            detailInfoVC.setBarMetricChartList(this.getBarMetricChartList());

            // Virtual-center figures: 120 VMs, 2.0 for each CPU and memory figure, 50 percent
            // density, and 5 data centers, 4 clusters and 6 hosts. The CPU and memory figures
            // differ from those that getDetailInfoBase reports for the same level.
            detailInfoVC.setMetricNumberOfVMs(new MetricInfo(120.0d, null));
            detailInfoVC.setMetricTotalCPUAllocated(new MetricInfo(2.0d, MetricUnit.GHz));
            detailInfoVC.setMetricTotalCPUUseAvg(new MetricInfo(2.0d, MetricUnit.GHz));
            detailInfoVC.setMetricTotalMemoryAllocated(new MetricInfo(2.0d, MetricUnit.GB));
            detailInfoVC.setMetricTotalMemoryUseAvg(new MetricInfo(2.0d, MetricUnit.GB));
            detailInfoVC.setMetricAvgVMDensity(new MetricInfo(50.0d, MetricUnit.PERCENT));
            detailInfoVC.setMetricNumberOfDataCenters(new MetricInfo(5.0d, null));
            detailInfoVC.setMetricNumberOfClusters(new MetricInfo(4.0d, null));
            detailInfoVC.setMetricNumberOfESXs(new MetricInfo(6.0d, null));

            ArrayList<MetricInfo> defaultMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> memoryMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> cpuMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> networkMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> diskMetrics = new ArrayList<MetricInfo>();

            memoryMetrics.add(new MetricInfo(243, "Mem Use", null, null, null, null, 1, 1));
            memoryMetrics.add(new MetricInfo(243, "Mem Granted", null, null, null, null, null, null));
            cpuMetrics.add(new MetricInfo(243, "CPU", null, null, null, null, 1, 1));
            cpuMetrics.add(new MetricInfo(243, "CPU Ready", null, null, null, null, 1, 1));
            networkMetrics.add(new MetricInfo(243, "Network Reads", null, null, null, null, 1, 1));
            networkMetrics.add(new MetricInfo(243, "Write Rate", null, null, null, null, 1, 1));
            diskMetrics.add(new MetricInfo(243, "Disk Reads", null, null, null, null, 1, 1));
            diskMetrics.add(new MetricInfo(243, "Disk Writes", null, null, null, null, 1, 1));

            defaultMetrics.add(memoryMetrics.get(0));
            defaultMetrics.add(memoryMetrics.get(1));
            defaultMetrics.add(networkMetrics.get(0));
            defaultMetrics.add(networkMetrics.get(1));
            defaultMetrics.add(diskMetrics.get(1));


            Entity dcEntity = new Entity(12);
            dcEntity.setEntityType(EntityType.DATA_CENTER);
            dcEntity.setMetricInfo(new MetricInfo(45.8d));
            dcEntity.setMetricType(MetricType.WORKLOAD);
            dcEntity.setName("DATA CENTER 5");

            return detailInfoVC;
        }
        // Data-center branch: every summary figure, counts included, is 120.0 with the GHz unit.
        if (entity.getEntityType().equals(EntityType.DATA_CENTER)) {
            EntityInfoDC detailInfoDC = new EntityInfoDC();

            MetricChartInfo workloadChartInfo = new MetricChartInfo();
            workloadChartInfo.setDataPointList(this.getDataPointList());
            workloadChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.WORKLOAD));

            MetricChartInfo healthChartInfo = new MetricChartInfo();
            healthChartInfo.setDataPointList(this.getDataPointList());
            healthChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.HEALTH));

            MetricChartInfo capacityChartInfo = new MetricChartInfo();
            capacityChartInfo.setDataPointList(this.getDataPointList());
            capacityChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.CAPACITY));

            detailInfoDC.setBarMetricChartList(this.getBarMetricChartList());

            detailInfoDC.setMetricNumberOfVMs(new MetricInfo(120.0d, MetricUnit.GHz));
            detailInfoDC.setMetricTotalCPUAllocated(new MetricInfo(120.0d, MetricUnit.GHz));
            detailInfoDC.setMetricTotalCPUUseAvg(new MetricInfo(120.0d, MetricUnit.GHz));
            detailInfoDC.setMetricTotalMemoryAllocated(new MetricInfo(120.0d, MetricUnit.GHz));
            detailInfoDC.setMetricTotalMemoryUseAvg(new MetricInfo(120.0d, MetricUnit.GHz));
            detailInfoDC.setMetricAvgVMDensity(new MetricInfo(120.0d, MetricUnit.GHz));
            detailInfoDC.setMetricNumberOfClusters(new MetricInfo(120.0d, MetricUnit.GHz));
            detailInfoDC.setMetricNumberOfESXs(new MetricInfo(120.0d, MetricUnit.GHz));

            ArrayList<MetricInfo> defaultMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> memoryMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> cpuMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> networkMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> diskMetrics = new ArrayList<MetricInfo>();

            memoryMetrics.add(new MetricInfo(243, "Mem Use", null, null, null, null, 1, 1));
            memoryMetrics.add(new MetricInfo(243, "Mem Granted", null, null, null, null, null, null));
            cpuMetrics.add(new MetricInfo(243, "CPU", null, null, null, null, 1, 1));
            cpuMetrics.add(new MetricInfo(243, "CPU Ready", null, null, null, null, 1, 1));
            networkMetrics.add(new MetricInfo(243, "Network Reads", null, null, null, null, 1, 1));
            networkMetrics.add(new MetricInfo(243, "Write Rate", null, null, null, null, 1, 1));
            diskMetrics.add(new MetricInfo(243, "Disk Reads", null, null, null, null, 1, 1));
            diskMetrics.add(new MetricInfo(243, "Disk Writes", null, null, null, null, 1, 1));

            defaultMetrics.add(memoryMetrics.get(0));
            defaultMetrics.add(memoryMetrics.get(1));
            defaultMetrics.add(networkMetrics.get(0));
            defaultMetrics.add(networkMetrics.get(1));
            defaultMetrics.add(diskMetrics.get(1));


            Entity vcEntity = new Entity(12);
            vcEntity.setEntityType(EntityType.VIRTUAL_CENTER);
            vcEntity.setMetricInfo(new MetricInfo(45.8d));
            vcEntity.setMetricType(MetricType.WORKLOAD);
            vcEntity.setName("Virtual Center 2");


            return detailInfoDC;
        }
        // Cluster branch: all seven summary figures are 120.0 with the GHz unit, alongside a fresh
        // bar chart list.
        if (entity.getEntityType().equals(EntityType.CLUSTER)) {
            EntityInfoCluster detailInfoCluster = new EntityInfoCluster();

            MetricChartInfo workloadChartInfo = new MetricChartInfo();
            workloadChartInfo.setDataPointList(this.getDataPointList());
            workloadChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.WORKLOAD));

            MetricChartInfo healthChartInfo = new MetricChartInfo();
            healthChartInfo.setDataPointList(this.getDataPointList());
            healthChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.HEALTH));

            MetricChartInfo capacityChartInfo = new MetricChartInfo();
            capacityChartInfo.setDataPointList(this.getDataPointList());
            capacityChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.CAPACITY));

            detailInfoCluster.setBarMetricChartList(this.getBarMetricChartList());

            detailInfoCluster.setMetricNumberOfESXs(new MetricInfo(120.0d, MetricUnit.GHz));
            detailInfoCluster.setMetricNumberOfVMs(new MetricInfo(120.0d, MetricUnit.GHz));
            detailInfoCluster.setMetricTotalCPUAvailable(new MetricInfo(120.0d, MetricUnit.GHz));
            detailInfoCluster.setMetricTotalMemoryAvailable(new MetricInfo(120.0d, MetricUnit.GHz));
            detailInfoCluster.setMetricAvgVMDensity(new MetricInfo(120.0d, MetricUnit.GHz));
            detailInfoCluster.setMetricAvgVMCPU(new MetricInfo(120.0d, MetricUnit.GHz));
            detailInfoCluster.setMetricAvgVMMem(new MetricInfo(120.0d, MetricUnit.GHz));

            ArrayList<MetricInfo> defaultMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> memoryMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> cpuMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> networkMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> diskMetrics = new ArrayList<MetricInfo>();

            memoryMetrics.add(new MetricInfo(243, "Mem Use", null, null, null, null, 1, 1));
            memoryMetrics.add(new MetricInfo(243, "Mem Granted", null, null, null, null, null, null));
            cpuMetrics.add(new MetricInfo(243, "CPU", null, null, null, null, 1, 1));
            cpuMetrics.add(new MetricInfo(243, "CPU Ready", null, null, null, null, 1, 1));
            networkMetrics.add(new MetricInfo(243, "Network Reads", null, null, null, null, 1, 1));
            networkMetrics.add(new MetricInfo(243, "Write Rate", null, null, null, null, 1, 1));
            diskMetrics.add(new MetricInfo(243, "Disk Reads", null, null, null, null, 1, 1));
            diskMetrics.add(new MetricInfo(243, "Disk Writes", null, null, null, null, 1, 1));

            defaultMetrics.add(memoryMetrics.get(0));
            defaultMetrics.add(memoryMetrics.get(1));
            defaultMetrics.add(networkMetrics.get(0));
            defaultMetrics.add(networkMetrics.get(1));
            defaultMetrics.add(diskMetrics.get(1));

            Entity dcEntity = new Entity(12);
            dcEntity.setEntityType(EntityType.DATA_CENTER);
            dcEntity.setMetricInfo(new MetricInfo(45.8d));
            dcEntity.setMetricType(MetricType.WORKLOAD);
            dcEntity.setName("DATA CENTER 5");

            return detailInfoCluster;
        }
        // ESX branch: all six summary figures are 120.0 with the GHz unit, alongside a fresh bar
        // chart list.
        if (entity.getEntityType().equals(EntityType.ESX)) {
            EntityInfoESX detailInfoESX = new EntityInfoESX();

            MetricChartInfo workloadChartInfo = new MetricChartInfo();
            workloadChartInfo.setDataPointList(this.getDataPointList());
            workloadChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.WORKLOAD));

            MetricChartInfo healthChartInfo = new MetricChartInfo();
            healthChartInfo.setDataPointList(this.getDataPointList());
            healthChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.HEALTH));

            MetricChartInfo capacityChartInfo = new MetricChartInfo();
            capacityChartInfo.setDataPointList(this.getDataPointList());
            capacityChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.CAPACITY));

            detailInfoESX.setBarMetricChartList(this.getBarMetricChartList());

            detailInfoESX.setMetricNumberOfVMs(new MetricInfo(120.0d, MetricUnit.GHz));
            detailInfoESX.setMetricTotalCPUAvailable(new MetricInfo(120.0d, MetricUnit.GHz));
            detailInfoESX.setMetricTotalMemoryAvailable(new MetricInfo(120.0d, MetricUnit.GHz));
            detailInfoESX.setMetricAvgCPUUse(new MetricInfo(120.0d, MetricUnit.GHz));
            detailInfoESX.setMetricAvgMemoryUse(new MetricInfo(120.0d, MetricUnit.GHz));
            detailInfoESX.setMetricAvgESXDensity(new MetricInfo(120.0d, MetricUnit.GHz));

            ArrayList<MetricInfo> defaultMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> memoryMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> cpuMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> networkMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> diskMetrics = new ArrayList<MetricInfo>();

            memoryMetrics.add(new MetricInfo(243, "Mem Use", null, null, null, null, 1, 1));
            memoryMetrics.add(new MetricInfo(243, "Mem Granted", null, null, null, null, null, null));
            cpuMetrics.add(new MetricInfo(243, "CPU", null, null, null, null, 1, 1));
            cpuMetrics.add(new MetricInfo(243, "CPU Ready", null, null, null, null, 1, 1));
            networkMetrics.add(new MetricInfo(243, "Network Reads", null, null, null, null, 1, 1));
            networkMetrics.add(new MetricInfo(243, "Write Rate", null, null, null, null, 1, 1));
            diskMetrics.add(new MetricInfo(243, "Disk Reads", null, null, null, null, 1, 1));
            diskMetrics.add(new MetricInfo(243, "Disk Writes", null, null, null, null, 1, 1));

            defaultMetrics.add(memoryMetrics.get(0));
            defaultMetrics.add(memoryMetrics.get(1));
            defaultMetrics.add(networkMetrics.get(0));
            defaultMetrics.add(networkMetrics.get(1));
            defaultMetrics.add(diskMetrics.get(1));


            Entity clusterEntity = new Entity(12);
            clusterEntity.setEntityType(EntityType.CLUSTER);
            clusterEntity.setMetricInfo(new MetricInfo(45.8d));
            clusterEntity.setMetricType(MetricType.WORKLOAD);
            clusterEntity.setName("DATA CENTER 5");

            return detailInfoESX;
        }
        // VM branch: all five summary figures are 120.0 with the GHz unit, alongside a fresh bar
        // chart list.
        if (entity.getEntityType().equals(EntityType.VM)) {
            EntityInfoVM detailInfoVM = new EntityInfoVM();

            MetricChartInfo workloadChartInfo = new MetricChartInfo();
            workloadChartInfo.setDataPointList(this.getDataPointList());
            workloadChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.WORKLOAD));

            MetricChartInfo healthChartInfo = new MetricChartInfo();
            healthChartInfo.setDataPointList(this.getDataPointList());
            healthChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.HEALTH));

            MetricChartInfo capacityChartInfo = new MetricChartInfo();
            capacityChartInfo.setDataPointList(this.getDataPointList());
            capacityChartInfo.setMetricInfo(this.getMetricStateInfo(MetricType.CAPACITY));

            detailInfoVM.setBarMetricChartList(this.getBarMetricChartList());
            detailInfoVM.setMetricNumberOfCPUs(new MetricInfo(120.0d, MetricUnit.GHz));
            detailInfoVM.setMetricTotalCPU(new MetricInfo(120.0d, MetricUnit.GHz));
            detailInfoVM.setMetricMemory(new MetricInfo(120.0d, MetricUnit.GHz));
            detailInfoVM.setMetricCpuShares(new MetricInfo(120.0d, MetricUnit.GHz));
            detailInfoVM.setMetricMemoryShares(new MetricInfo(120.0d, MetricUnit.GHz));

            ArrayList<MetricInfo> defaultMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> memoryMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> cpuMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> networkMetrics = new ArrayList<MetricInfo>();
            ArrayList<MetricInfo> diskMetrics = new ArrayList<MetricInfo>();

            memoryMetrics.add(new MetricInfo(243, "Mem Use", null, null, null, null, 1, 1));
            memoryMetrics.add(new MetricInfo(243, "Mem Granted", null, null, null, null, null, null));
            cpuMetrics.add(new MetricInfo(243, "CPU", null, null, null, null, 1, 1));
            cpuMetrics.add(new MetricInfo(243, "CPU Ready", null, null, null, null, 1, 1));
            networkMetrics.add(new MetricInfo(243, "Network Reads", null, 45d, null, null, 1, 1));
            networkMetrics.add(new MetricInfo(243, "Write Rate", null, 678.9086d, null, null, 1, 1));
            diskMetrics.add(new MetricInfo(243, "Disk Reads", null, null, null, null, 1, 1));
            diskMetrics.add(new MetricInfo(243, "Disk Writes", null, null, null, null, 1, 1));

            defaultMetrics.add(memoryMetrics.get(0));
            defaultMetrics.add(memoryMetrics.get(1));
            defaultMetrics.add(networkMetrics.get(0));
            defaultMetrics.add(networkMetrics.get(1));
            defaultMetrics.add(diskMetrics.get(1));

         
            Entity esxEntity = new Entity(12);
            esxEntity.setEntityType(EntityType.ESX);
            esxEntity.setMetricInfo(new MetricInfo(45.8d));
            esxEntity.setMetricType(MetricType.WORKLOAD);
            esxEntity.setName("ESX 5");

            return detailInfoVM;
        }
        // Null for types outside the five hierarchy levels, as in getDetailInfoBase.
        return null;
    }

    /**
     * Returns details information for VM disk tab in a disk object list
     *
     * @param entity
     *            Entity object to get VM disks.
     * @return An DiskInfos list object
     */
    @Override
    public DiskInfoList getDetailInfoDisks(Entity entity, Integer start, Integer limit, OrderInfo orderInfo, SortOrder sortOrder, VMConstants.DiskTab tab) {
        // Generates one page of disks: 34 in total, or a single averaged row named Disks Avg Data
        // for the DATASTORES tab, keeping indexes in [start, start + limit). The returned count is
        // the total, not the page length. For example, start 30 and limit 10 give disks 30 to 33
        // with a count of 34.
        List<DiskInfo> diskInfoList = new ArrayList<DiskInfo>();
        int disksCount = 34;
        if (VMConstants.DiskTab.DATASTORES.equals(tab)) {
            disksCount = 1;
        }
        Random random = new Random();
        for (int i = 0; i < disksCount; i++) {
            // start and limit are unboxed and must be non-null. start + limit is recomputed on
            // every pass, and a sum beyond the int range turns negative, which leaves the page
            // empty.
            if (i >= start && i < start + limit) {
                DiskInfo diskInfo = new DiskInfo();
                diskInfo.setId(i);
                diskInfo.setName(VMConstants.DiskTab.DATASTORES.equals(tab) ? "Disks Avg Data" : "Disk_" + i);
                diskInfo.setBreachDate(300000L);
                // DiskState.fromInt receives a random code from 0 to 3, so that enum's mapping for
                // these four codes decides each disk's state.
                diskInfo.setDiskState(DiskState.fromInt(random.nextInt(4)));
                // The total size is 0 to 1999. The free size divides by 100 first and then
                // multiplies by a draw from 0 to 99. For example, 1534 gives 15 times the draw, at
                // most 1485. Any total under 100 gives a free size of 0. Both sizes are stored as
                // text ending in GB.
                int totalSize = random.nextInt(2000);
                int freeSize = totalSize/100*random.nextInt(100);
                diskInfo.setFreeSize(freeSize + "GB");
                diskInfo.setTotalSize(totalSize + "GB");
                diskInfo.setGrowthWK("GrowthWK" + i);
                // Each of the six latency, rate and request metrics comes from a separate call to
                // getMetricInfo, so each gets its own random value from 0 to 999999.
                diskInfo.setMetricReadLatency(getMetricInfo("Read Latency"));
                diskInfo.setMetricWriteLatency(getMetricInfo("Write Latency"));
                diskInfo.setMetricReadRate(getMetricInfo("Read Rate"));
                diskInfo.setMetricWriteRate(getMetricInfo("Write Rate"));
                diskInfo.setMetricReadRequest(getMetricInfo("Read Request"));
                diskInfo.setMetricWriteRequest(getMetricInfo("Write Request"));

                diskInfoList.add(diskInfo);
            }
        }

        return new DiskInfoList(diskInfoList, disksCount);
    }

    /**
     * Returns details information for VM network tab in a network object list
     *
     * @param entity
     *            Entity object to get VM networks.
     * @return NetworkInfos list object
     */
    @Override
    public NetworkInfoList getDetailInfoNetworks(Entity entity, Integer start, Integer limit, boolean avg) {
        // 13 networks, or one row named Networks Avg Data when avg is true. Paging and the
        // returned total follow the same rules as getDetailInfoDisks. For example, avg with start
        // 1 returns an empty list and a count of 1.
        int networksCount = 13;
        if (avg) {
            networksCount = 1;
        }
        List<NetworkInfo> networkInfoList = new ArrayList<NetworkInfo>();
        for (int i = 0; i < networksCount; i++) {
            if (i >= start && i < start + limit) {
                NetworkInfo networkInfo = new NetworkInfo();
                networkInfo.setId(i);
                networkInfo.setName(avg ? "Networks Avg Data" : "Network_" + i);

                // The four traffic metrics each get their own random value from getMetricInfo.
                networkInfo.setMetricReceivedRate(getMetricInfo("Received Rate"));
                networkInfo.setMetricReceivedRequest(getMetricInfo("Received Request"));
                networkInfo.setMetricSendRate(getMetricInfo("Send Rate"));
                networkInfo.setMetricSendRequest(getMetricInfo("Send Request"));
                networkInfoList.add(networkInfo);
            }
        }

        return new NetworkInfoList(networkInfoList, networksCount);
    }

    /**
     * Returns detailed information of given entity including selected metric type data. Workload, health, capacity and risk metrics, object states, detailed metrics and etc.
     * already retrieved. Symptom and alert data for given resource identifier and metric type will be returned.
     *
     * @param entity
     * @param parentEntity
     * @param metricType
     * @param alertTypesToFilter
     * @param alertSubtypesToFilter
     * @param showChangeEvents
     * @param dateRange
     * @return
     * @throws Exception
     */
    @Override
    public DetailInfoMashup getDetailInfoMashup(final Entity entity, final Entity parentEntity, final MetricType metricType, Integer[] alertTypesToFilter, Integer[] alertSubtypesToFilter,
            List<Integer> resourceKindIds, final boolean showChangeEvents, final Pair<Long, Long> dateRange, boolean parentEvents, boolean peersEvents, boolean childrenEvents, boolean selfEvents, String search)
            throws Exception {
        // Reads stored alerts and, when requested, change events for the entity in one database
        // action. Each row becomes a timeline event with an escaped HTML tooltip and an icon path.
        // The health metric's data points are then fetched through VcopsDataClient for the same
        // date range.
        final DetailInfoMashup detailInfoMashup = new DetailInfoMashup();
        // The map is always empty at this check, so it always ends up with the single key -1
        // mapped to null before being passed as the alert-type filter.
        final Map<String, List<String>> typesMap = new HashMap<String, List<String>>();
        if (typesMap.isEmpty()) {
            typesMap.put("-1", null);
        }
        // The formatter is taken before the action runs, on the calling thread, and is later used
        // to format start and cancel times in the tooltips.
        final LocalizedFormatter formatter = LocalizedFormatterVariable.get();
        @SuppressWarnings("unchecked")
        Object[] results = DBUtils.executeAction(new Action<Object[]>() {
            // Runs with a CommonBaseDAO supplied by DBUtils.executeAction, and every DAO here is
            // built on that DAO's Hibernate session. Any exception is logged and null is returned
            // in place of the three-element array.
            public Object[] execute(CommonBaseDAO commonBaseDAO) {
                try {
                    AlertDAO alertDAO = new AlertDAO(commonBaseDAO.getHbSession());
                    Language language = alertDAO.getDefaultLanguage();
                    ResourceAttributeKeyDAO resourceAttributeKeyDAO = new ResourceAttributeKeyDAO(alertDAO.getHbSession());
                    // Looks up the system attribute key id for HEALTH. It is passed back to the
                    // outer method, which builds from it the metric id of the health series.
                    Integer attrkeyId = MetricIdDAO.getSystemAttributeKeyIdByName(CommonConstants.SystemAttributeEnum.HEALTH.getKey());
                    // Builds an SQL filter fragment that limits rows to this entity's id on the
                    // RESOURCE_ID column under alias a. The other literal arguments are passed as
                    // they stand, and the same fragment filters both the alert query and the
                    // change-event query.
                    String joinedFilteringSubquery = resourceAttributeKeyDAO.getResourcesJoinedFilterCriteria(new int[] { entity.getId() }, "RESOURCE_ID", "a", 1, true, null, "5");
                    // Only the filter fragment, the types map and the date range are set; every
                    // other filter argument is null.
                    List<Object[]> alerts = alertDAO.getAlerts(null, null, null, null, null, null, joinedFilteringSubquery, null, typesMap, null, null, null, dateRange, null, null, null, null, null);
                    List<Alert> alertObjectsList = new ArrayList<Alert>();
                    for (Object[] result : alerts) {
                        Integer alertId = (Integer)result[0];
                        Long startTimeUTC = (Long)result[1];
                        Integer alertType = (Integer)result[11];
                        Integer alertSubtype = (Integer)result[21];
                        Alert alert = new Alert();
                        alert.setAlertId(alertId);
                        alert.setStartTimeUtc(startTimeUTC);
                        alert.setType(alertType);
                        alert.setSubType(alertSubtype);
                        alertObjectsList.add(alert);
                    }
                    List<Object[]> changeEvents = null;
                    // Change events are fetched only when requested. The symptom type with
                    // classification 10 and subclassification 14 is looked up first, and its id
                    // limits getAlarms to that type within the date range, in the default
                    // language. dateRange must be non-null in this case.
                    if (showChangeEvents) {
                        SymtomType symtomType = (SymtomType)alertDAO.executeSingle("select a from SymtomType a where a.classification = ? and a.subClassification = ?", new Object[] {10, 14});
                        changeEvents = alertDAO.getAlarms(null, null, joinedFilteringSubquery, null, symtomType.getSymTypeId(), null, dateRange.getfirst(), dateRange.getsecond(), null, null, null, null, null, null, null,
                                null, language.getLangId());
                    }
                    // The order, health key id, then alert rows, then change-event rows (null when
                    // not requested), must match the index reads just after the action.
                    Object[] results = { attrkeyId, alerts, changeEvents };
                    return results;
                } catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }
                return null;
            }
        });
        // These casts read the array in the order the action built it.
        Integer healthAttrKeyId = (Integer)results[0];
        List<Object[]> alerts = (List<Object[]>)results[1];
        List<Object[]> changeEvents = (List<Object[]>)results[2];
        List<MashupEventInfo> layers = new ArrayList<MashupEventInfo>();
        // Alert rows are read by position: 0 id, 1 start, 3 cancel, 5 criticality, 11 type, 12
        // info, 16 resource name, 21 subtype. These positions must follow the column order that
        // AlertDAO.getAlerts produces.
        for (Object[] alert : alerts) {
            Integer alertID = (Integer)alert[0];
            Long startTimeUTC = (Long)alert[1];
            Long cancelTimeUTC = (Long)alert[3];
            Integer criticality = (Integer)alert[5];
            Integer alertType = (Integer)alert[11];
            Integer alertSubType = (Integer)alert[21];
            String info = (String)alert[12];

            // getAlertTypeInfo is called three times: with "img" for the icon file name, with the
            // type alone for the type name, and with type and subtype for the subtype name. The
            // type name must be non-null because replaceAll is called on it next.
            String alertTypeImg = WebUtils.getAlertTypeInfo(alertType, alertSubType, "img");
            String alertTypeName = WebUtils.getAlertTypeInfo(alertType, null, null);
            String alertSubTypeName = WebUtils.getAlertTypeInfo(alertType, alertSubType, null);
            // Shortens Administrative to Admin in the type name, then appends the subtype name in
            // parentheses only when it is non-null and non-empty. For example, type name
            // Administrative X with subtype Y becomes Admin X&nbsp;(Y).
            String alertTypeSubTypeName = alertTypeName.replaceAll("Administrative", "Admin");
            String resourceName = (String)alert[16];
            // The tooltip is an HTML fragment: bold type and ID, then the start time, then the
            // cancel time and the resource name only when they are present.
            StringBuilder sb = new StringBuilder(512);
            sb.append("<div id=\"largeTipContent\"><b>");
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
                sb.append(resourceName);
            }
            sb.append("</div>");
            // Alert events put null first and the alert id second, while change events below fill
            // the first slot and leave the second null. The tooltip goes through
            // DynamicImapAttribute.escape. The icon path joins the ALIVE_HOME system property,
            // images and the file name with the platform separator. If the property is unset,
            // string concatenation makes the path begin with the text null.
            MashupEventInfo mashupEventInfo = new MashupEventInfo(null, alertID, startTimeUTC, cancelTimeUTC, criticality, info,
                    DynamicImapAttribute.escape((sb.toString())), System.getProperty("ALIVE_HOME") + File.separator + "images" + File.separator + alertTypeImg);
            layers.add(mashupEventInfo);
        }
        if (changeEvents != null) {
            // Change-event rows are read by position: 0 alarm id, 5 start, 7 cancel, 8 message, 9
            // criticality, 10 resource name. The message is used both as the event info and inside
            // the tooltip text.
            for (Object[] result : changeEvents) {
                Integer alarmId = (Integer)result[0];
                String resourceName = (String)result[10];
                Long startTime = (Long)result[5];
                Long cancelTime = (Long)result[7];
                String messageInfo = (String)result[8];
                Integer criticality = (Integer)result[9];
                String tooltipInfo = "<b>Change Event</b><br/><b>RESOURCE:</b>&nbsp;&nbsp;" + resourceName + "<br><b>START TIME:</b>&nbsp;&nbsp;"
                        + formatter.formatMedium(startTime, true) + "<br><b>INFO:</b>&nbsp;&nbsp;" + messageInfo;
                // Every change event uses the same icon file, named after symptom classification
                // 10 and subclassification 14.
                MashupEventInfo mashupEventInfo = new MashupEventInfo(alarmId, null, startTime, cancelTime, criticality, messageInfo,
                        DynamicImapAttribute.escape(tooltipInfo), System.getProperty("ALIVE_HOME") + File.separator + "images" + File.separator + "symptomType_10_14.png");
                layers.add(mashupEventInfo);
            }
        }
        // Fetches the health series for the metric id that combines the entity id with the HEALTH
        // key id over the date range. Only the first list of the returned pair is kept. A null
        // pair leaves the data points unset, but the event list is still returned.
        Pair<DataPointList, DataPointList> dataPair = VcopsDataClient.getMetricDataAndDT(CommonUtils.convertToMetricId(entity.getId(), healthAttrKeyId), dateRange.getfirst(), dateRange.getsecond(),
                false, null, false, 0.0d, false);
        detailInfoMashup.setMashupEventInfoList(layers);
        if (dataPair != null) {
            detailInfoMashup.setDataPointList(dataPair.getfirst());
        }
        return detailInfoMashup;
    }

    @Override
    public DataPointList getSparklineData(int resourceId, int attrkeyId, long startTime, long endTime, boolean showDT, boolean showAbnormality) {
        // The local always starts as null, so the early return is skipped and every call returns a
        // fresh ten-point series from getDataPointList, whichever resource, key or time range is
        // requested.
        SparkLineData sparkLineData = null;
        if (sparkLineData != null) {
            return sparkLineData.getDataList();
        }
        return getDataPointList();
    }

    @Override
    public List<RootCauseDataResource> getRootCauseDataResource(final String groupCriteria, final String tagId, final long startTime, final long endTime, final Integer maxRowsCount, final Long alarmsActivityTime)
            throws Exception {

        // Fetches container alarms grouped by the given criteria for the tag and time window, in
        // the default language, capped at maxRowsCount. Each row's columns 0, 1 and 2 become
        // resource id, name and alarm count. When the action catches an exception it returns null,
        // and this method then returns null as well.
        @SuppressWarnings("unchecked")
        final List<Object[]> results = DBUtils.executeAction(new Action<List<Object[]>>() {
            public List<Object[]> execute(CommonBaseDAO commonBaseDAO) {
                try {
                    String logContent = "ROOT CAUSE RANKING: %s ";
                    TagDAO tagDAO = new TagDAO(commonBaseDAO.getHbSession());
                    // The start and finish markers share the prefix ROOT CAUSE RANKING and are
                    // written only at debug level, bracketing the query in the log.
                    logger.debug(String.format(logContent, "Fetching container alarms started"));
                    List<Object[]> data = tagDAO.getContainerAlarmsGrouped(groupCriteria, tagId, startTime, endTime, commonBaseDAO.getDefaultLanguage().getLangId(), maxRowsCount, alarmsActivityTime);
                    logger.debug(String.format(logContent, "Fetching container alarms finished"));
                    return data;
                } catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }
                return null;
            }
        });
        if (results != null) {
            List<RootCauseDataResource> rootCauseDataResourceList = new ArrayList<RootCauseDataResource>();
            for (Object[] result : results) {
                Integer resourceId = (Integer)result[0];
                String resourceName = (String)result[1];
                Integer alarmsCount = (Integer)result[2];
                rootCauseDataResourceList.add(new RootCauseDataResource(resourceId, resourceName, alarmsCount));
            }
            return rootCauseDataResourceList;
        }
        return null;
    }

    @Override
    public List<TagDAO.RootCauseGroup> getRootCauseDataSymptom(final int resourceId, final long startTime, final long endTime, final Long alarmsActivityTime, final TagDAO.RootCauseGroupType groupType) throws Exception {

        // Two steps inside one action: getRootCause ranks causes for the resource over the time
        // window, then getGroupedRootCause groups those rankings by groupType. The grouped list is
        // returned, or null after a logged exception.
        List<TagDAO.RootCauseGroup> rootCauseGroupList = DBUtils.executeAction(new Action<List<TagDAO.RootCauseGroup>>() {
            public List<TagDAO.RootCauseGroup> execute(CommonBaseDAO commonBaseDAO) {
                try {
                    String logContent = "ROOT CAUSE RANKING: %s ";
                    TagDAO tagDAO = new TagDAO(commonBaseDAO.getHbSession());
                    logger.debug(String.format(logContent, "Fetching root cause rankings started"));
                    List<TagDAO.RootCauseRanking> rootCauseRankings = tagDAO.getRootCause(resourceId, null, startTime, endTime, null, alarmsActivityTime, null, null, null, true, null, null, null, null);
                    logger.debug(String.format(logContent, "Fetching root cause rankings finished"));
                    logger.debug(String.format(logContent, "Generating root cause groups started"));
                    List<TagDAO.RootCauseGroup> rootCauseGroups = tagDAO.getGroupedRootCause(rootCauseRankings, null, groupType);
                    logger.debug(String.format(logContent, "Generating root cause groups finished"));
                    return rootCauseGroups;
                } catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }
                return null;
            }
        });
        return rootCauseGroupList;
    }

    @Override
    public List<TagDAO.ResourceInfo> getRootCauseResources(final int resourceId, final Integer reskndId) throws RemoteException, Exception {
        // Returns the resources that TagDAO lists for the given resource id and resource kind id,
        // or null after a logged exception.
        List<TagDAO.ResourceInfo> resourceInfoList = DBUtils.executeAction(new Action<List<TagDAO.ResourceInfo>>() {
            public List<TagDAO.ResourceInfo> execute(CommonBaseDAO commonBaseDAO) {
                try {
                    TagDAO tagDAO = new TagDAO(commonBaseDAO.getHbSession());
                    return tagDAO.getRootCauseResourcesList(resourceId, reskndId);
                } catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }
                return null;
            }
        });
        return resourceInfoList;
    }

    @Override
    public List<TagDAO.RootCauseUpperGroup> getUpperGroupedRootCause(final List<TagDAO.RootCauseRanking> rootCauseRankingList) throws Exception {
        // Groups an already computed ranking list one level further through TagDAO. No ranking
        // query runs here, so the caller must supply the rankings.
        List<TagDAO.RootCauseUpperGroup> rootCauseUpperGroupList = DBUtils.executeAction(new Action<List<TagDAO.RootCauseUpperGroup>>() {
            public List<TagDAO.RootCauseUpperGroup> execute(CommonBaseDAO commonBaseDAO) {
                try {
                    TagDAO tagDAO = new TagDAO(commonBaseDAO.getHbSession());
                    return tagDAO.getUpperGroupedRootCause(rootCauseRankingList);
                } catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }
                return null;
            }
        });
        return rootCauseUpperGroupList;
    }

    @Override
    public int getRootCauseGroupsToShow() throws Exception {
        // Reads the global setting rootCauseGroupsToShow and parses it as an int. When the setting
        // or its value is absent the default of 50 is used; for example, a stored 20 yields 20. A
        // value that does not parse is logged and the action returns null.
        Integer rootCauseGroupsToShow = DBUtils.executeAction(new Action<Integer>() {
            public Integer execute(CommonBaseDAO commonBaseDAO) {
                try {
                    GlobalSettingsDAO globalSettingsDAO = new GlobalSettingsDAO(commonBaseDAO.getHbSession());

                    GlobalSettings groupsCountToShowSettings = globalSettingsDAO.getGlobalSettingByName("rootCauseGroupsToShow");
                    int rootCauseGroupsToShow = 50;
                    if (groupsCountToShowSettings != null && groupsCountToShowSettings.getFieldValue() != null) {
                        rootCauseGroupsToShow = Integer.parseInt(groupsCountToShowSettings.getFieldValue());
                    }
                    return rootCauseGroupsToShow;
                } catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }
                return null;
            }
        });

        return rootCauseGroupsToShow;
    }

    @Override
    public AnomalyList getAnomalyList(final Integer alertId, final String tagId, final String customJoinedFilteringSubquery, final int[] symptomIds, final Integer symptomTypeId,
            final int[] affectedResourceIds, final Long startTime, final Long endTime, final Long alarmsActivityTime, final Integer start, final Integer limit, final Boolean activeAlarms,
            final String search, final String sortColumnName, final String sortColumnDir, final Boolean groupBySortColumnAlarmsCount) throws Exception {

        // Runs getAlarms with every filter, paging and sort argument, turns each row into an
        // AnomalyInfo, and pairs the list with a total count. Any exception is logged and yields
        // null.
        AnomalyList anomalyList = DBUtils.executeAction(new Action<AnomalyList>() {
            public AnomalyList execute(CommonBaseDAO commonBaseDAO) {
                try {
                    AlertDAO alertDAO = new AlertDAO(commonBaseDAO.getHbSession());
                    List<AnomalyInfo> anomalyInfoList = new ArrayList<AnomalyInfo>();
                    List<Object[]> results = alertDAO.getAlarms(alertId, tagId, customJoinedFilteringSubquery, symptomIds, symptomTypeId, affectedResourceIds, startTime, endTime, alarmsActivityTime, start,
                            limit, activeAlarms, search, sortColumnName, sortColumnDir, groupBySortColumnAlarmsCount, commonBaseDAO.getDefaultLanguage().getLangId());
                    // Columns 0 to 22 are read in order into AnomalyInfo. The casts fix the
                    // expected Java types, so a change in the query's column order or types shows
                    // up here as a ClassCastException.
                    for (Object[] result : results) {
                        Integer alarmID = (Integer)result[0];
                        Integer resourceId = (Integer)result[1];
                        Integer attrkeyId = (Integer)result[2];
                        String attrkey = (String)result[3];
                        Integer symtomID = (Integer)result[4];
                        Long startTimeUTC = (Long)result[5];
                        Long updateTimeUTC = (Long)result[6];
                        Long cancelTimeUTC = (Long)result[7];
                        String messageInfo = (String)result[8];
                        Integer alarmLevel = (Integer)result[9];
                        String resourceName = (String)result[10];
                        String symptomAttributeName = (String)result[11];
                        String metricName = (String)result[12];
                        String reason = (String)result[13];
                        Integer rkattrId = (Integer)result[14];
                        Integer superMetricId = (Integer)result[15];
                        Long alarmDuration = (Long)result[16];
                        Integer isKI = (Integer)result[17];
                        String attributeName = (String)result[18];
                        Integer isFPAlarm = (Integer)result[19];
                        Integer resourceKindId = (Integer)result[20];
                        String resourceKindKey = (String)result[21];
                        String resourceKindName = (String)result[22];
                        anomalyInfoList.add(new AnomalyInfo(alarmID, resourceId, attrkeyId, attrkey, symtomID, startTimeUTC, updateTimeUTC, cancelTimeUTC, messageInfo, alarmLevel, resourceName,
                                symptomAttributeName, metricName, reason, rkattrId, superMetricId, alarmDuration, isKI, attributeName, isFPAlarm, resourceKindId, resourceKindKey, resourceKindName));
                    }
                    Integer anomalyCount = null;
                    // With both start and limit set, the rows are one page, so the total comes
                    // from a separate count query with the same filters and no paging or sorting,
                    // read from element 0. Otherwise the list holds every row, and its size is the
                    // total.
                    if (start != null && limit != null) {
                        Object[] counts = alertDAO.getAlarmsCount(alertId, tagId, customJoinedFilteringSubquery, symptomIds, symptomTypeId, affectedResourceIds, startTime, endTime, alarmsActivityTime,
                                activeAlarms, search);
                        anomalyCount = (Integer)counts[0];
                    } else {
                        anomalyCount = anomalyInfoList.size();
                    }
                    AnomalyList anomalyList = new AnomalyList(anomalyInfoList, anomalyCount);
                    return anomalyList;
                } catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }
                return null;
            }
        });
        return anomalyList;
    }

    @Override
    public AlertList getAlertList(final String[] tagIdsFiltered, final String[] tagIdsInteracted, final String[] resourceIdsInteracted, final Integer andOrCondition, final Integer notConditionFiltered,
            final Integer notConditionInteracted, final String customJoinedFilteringSubquery, final String[] statusIds, final Map<String, List<String>> typesMap, final String[] controlStateIds,
            final Boolean ownAlerts, final String[] criticalLevelIds, final Collection<Integer> resourceKindIds, final Pair<Long, Long> timeRange, final String search, final String[] sortColumnNames,
            final String[] sortColumnDirs, final Integer start, final Integer limit) throws Exception {

        // Follows the same pattern as getAnomalyList: one getAlerts query with all filters, sort
        // columns and paging, each row turned into an AlertInfo, and a total count.
        AlertList alertList = DBUtils.executeAction(new Action<AlertList>() {
            public AlertList execute(CommonBaseDAO commonBaseDAO) {
                try {
                    AlertDAO alertDAO = new AlertDAO(commonBaseDAO.getHbSession());
                    List<AlertInfo> alertInfoList = new ArrayList<AlertInfo>();
                    List<Object[]> results = alertDAO.getAlerts(tagIdsFiltered, tagIdsInteracted, resourceIdsInteracted, andOrCondition, notConditionFiltered, notConditionInteracted, customJoinedFilteringSubquery,
                            statusIds, typesMap, controlStateIds, ownAlerts, criticalLevelIds, resourceKindIds, timeRange, search, sortColumnNames, sortColumnDirs, start, limit);
                    // Columns 0 to 23 map to AlertInfo, and an empty string is passed between the
                    // attribute key id and the subtype.
                    for (Object[] result : results) {
                        Integer alertId = (Integer)result[0];
                        Long startTimeUTC = (Long)result[1];
                        Long updateTimeUTC = (Long)result[2];
                        Long cancelTimeUTC = (Long)result[3];
                        Long duration = (Long)result[4];
                        Integer alertLevel = (Integer)result[5];
                        Integer resourceId = (Integer)result[6];
                        Integer currentHandlerUserId = (Integer)result[7];
                        Integer statusId = (Integer)result[8];
                        String alertStatusName = (String)result[9];
                        Integer controlState = (Integer)result[10];
                        Integer type = (Integer)result[11];
                        String info = (String)result[12];
                        Long suspendUntilUTC = (Long)result[13];
                        String criticalLevelMsg = (String)result[14];
                        Integer entityResourceId = (Integer)result[15];
                        String entityResourceName = (String)result[16];
                        Integer entityResourceKindId = (Integer)result[17];
                        String entityResourceKindName = (String)result[18];
                        String userName = (String)result[19];
                        Integer attrkeyId = (Integer)result[20];
                        Integer subType = (Integer)result[21];
                        String attrKey = (String)result[22];
                        Integer userId = (Integer)result[23];
                        AlertInfo alertInfo = new AlertInfo(alertId, startTimeUTC, updateTimeUTC, cancelTimeUTC, duration, alertLevel, resourceId, currentHandlerUserId, statusId, alertStatusName,
                                controlState, type, info, suspendUntilUTC, criticalLevelMsg, entityResourceId, entityResourceName, entityResourceKindId, entityResourceKindName, userName, attrkeyId, "",
                                subType, attrKey, userId);
                        alertInfoList.add(alertInfo);
                    }
                    Integer alertsCount = null;
                    // When both paging values are set, getAlertsCount supplies the total;
                    // otherwise the list size serves as the total.
                    if (start != null && limit != null) {
                        alertsCount = alertDAO.getAlertsCount(tagIdsFiltered, tagIdsInteracted, resourceIdsInteracted, andOrCondition, notConditionFiltered, notConditionInteracted, customJoinedFilteringSubquery,
                                statusIds, typesMap, controlStateIds, ownAlerts, criticalLevelIds, timeRange, search);
                    } else {
                        alertsCount = alertInfoList.size();
                    }
                    AlertList alertList = new AlertList(alertInfoList, alertsCount);
                    return alertList;
                } catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }
                return null;
            }
        });
        return alertList;
    }

    /**
     * Returns details alert information of given alert and its metric types
     *
     * @param alertId
     * @return
     * @throws Exception 
     */
    @Override
    public AlertConfig getAlertDetailsInfoBase(final int alertId, final UserAccount currentUser, final boolean shortInfo) throws Exception {
        // Loads the alert and assembles its details in one action: reason info for the triggering
        // symptom, the assigned user and whether that user is the current one, the localized
        // resource kind name, and the KPI and non-KPI violated metric lists.
        AlertConfig alertConfig = DBUtils.executeAction(new Action<AlertConfig>() {
            public AlertConfig execute(CommonBaseDAO commonBaseDAO) {
                try {
                    Alert alert = commonBaseDAO.findByPK(Alert.class, alertId);
                    AlertDAO alertDAO = new AlertDAO(commonBaseDAO.getHbSession());
                    ResourceAttributeKeyDAO resourceAttributeKeyDAO = new ResourceAttributeKeyDAO(commonBaseDAO.getHbSession());
                    AlertControlDAO alertControlDAO = new AlertControlDAO(commonBaseDAO.getHbSession());
                    // Reason rows are requested for a one-element list holding this alert, so the
                    // map can hold only this alert's key. When the key is missing, reasonInfo
                    // stays null.
                    Map<Integer, Pair<Object[], List<ReasonInfoRow>>> reasonInfoMap = alertDAO.getReasonInfoRows(Collections.singletonList(alert), commonBaseDAO.getDefaultLanguage().getLangId());
                    ReasonInfo reasonInfo = null;
                    if (reasonInfoMap.containsKey(alertId)) {
                        Pair<Object[], List<ReasonInfoRow>> p = reasonInfoMap.get(alertId);
                        reasonInfo = new ReasonInfo();
                        reasonInfo.setReasonInfoRows(p.getsecond());
                        Object[] reasonInfoResult = p.getfirst();

                        // Positions in the reason result: 1 resource, 2 attribute key, 5 symptom,
                        // 9 and 10 adapter kind id and name, and 17 a flag where 1 marks a string
                        // metric. The symptom id also drives the localized metric path below.
                        Integer resourceId = (Integer)reasonInfoResult[1];
                        Integer attrkeyId = (Integer)reasonInfoResult[2];
                        Integer alarmSymptomID = (Integer)reasonInfoResult[5];
                        Integer dsAdapterKindId = (Integer)reasonInfoResult[9];
                        String dsAdapterKindName = (String)reasonInfoResult[10];
                        boolean isStringMetric = ((Integer)reasonInfoResult[17]) == 1;

                        String reasonMetricName = resourceAttributeKeyDAO.getAttributeKeyLocalizedFullPathForSymptom(alarmSymptomID, commonBaseDAO.getDefaultLanguage().getLangId());

                        reasonInfo.setResourceId(resourceId);
                        reasonInfo.setAttrkeyId(attrkeyId);
                        reasonInfo.setAlarmSymptomID(alarmSymptomID);
                        reasonInfo.setDsAdapterKindId(dsAdapterKindId);
                        reasonInfo.setDsAdapterKindName(dsAdapterKindName);
                        reasonInfo.setStringMetric(isStringMetric);
                        reasonInfo.setReasonMetricName(reasonMetricName);
                    }

                    String assignedUserName = null;
                    boolean ownerOfAssignedAlert = false;
                    // Only an alert in the ASSIGNED control state looks up its assignee. The owner
                    // flag is true when the assignee's user id equals currentUser's, with both
                    // boxed ids compared through intValue. currentUser must therefore be non-null
                    // for assigned alerts.
                    if (alert.getControlState() != null && alert.getControlState().intValue() == CommonConstants.AlertStateEnum.ALERT_STATE_ASSIGNED.getState()) {
                        UserAccount userOfAssignedAlert = alertControlDAO.getUserAccountOfAssignedAlert(alertId);
                        if (userOfAssignedAlert.getUserId().intValue() == currentUser.getUserId().intValue()) {
                            ownerOfAssignedAlert = true;
                        }
                        assignedUserName = userOfAssignedAlert.getUserName();
                    }

                    Resource resource = alert.getResource();
                    ResourceKind resourceKind = resource.getResourceKind();
                    // The kind name is localized through the resource kind's adapter kind and name
                    // id.
                    String resourceKindName = alertDAO.getLocalizedName(resourceKind.getAdapterKind(), resourceKind.getNameId()).getName();

                    // KPI metrics come from the query with true and non-KPI metrics from the query
                    // with false. The loop runs twice, pairing index 0 with the KPI lists and
                    // index 1 with the non-KPI lists, so both sets go through one mapping body.
                    List<Object[]> kpiMetrics = alertDAO.getAlertResourceViolatedMetrics(alertId, true, null);
                    List<Object[]> nonKPIMetrics = alertDAO.getAlertResourceViolatedMetrics(alertId, false, null);
                    List<MetricViolationInfo> kpiMetricList = new ArrayList<MetricViolationInfo>();
                    List<MetricViolationInfo> nonKPIMetricList = new ArrayList<MetricViolationInfo>();
                    for (int i = 0; i <= 1; i++) {
                        List<Object[]> source = (i == 0) ? kpiMetrics : nonKPIMetrics;
                        List<MetricViolationInfo> destination = (i == 0) ? kpiMetricList : nonKPIMetricList;

                        for (Object[] result : source) {
                            // Row positions: 0 resource, 1 attribute key, 2 symptom, 3 and 4
                            // classification and subclassification, 6 violation type, 7 trigger, 8
                            // and 9 adapter kind, 10 and 11 flags compared with 1, and 12 resource
                            // name.
                            Integer RESOURCE_ID = (Integer)result[0];
                            String resourceName = (String)result[12];
                            Integer ATTRKEY_ID = (Integer)result[1];
                            Integer SymptomID = (Integer)result[2];
                            Integer Classification = (Integer)result[3];
                            Integer SubClassification = (Integer)result[4];
                            Integer ViolationType = (Integer)result[6];
                            Integer IsTrigger = (Integer)result[7];
                            Integer dsAdapterKindId = (Integer)result[8];
                            String dsAdapterKindName = (String)result[9];
                            boolean isStringMetric = ((Integer)result[10]) == 1;
                            boolean isMultimodal = ((Integer)result[11]) == 1;

                            String metricName = resourceAttributeKeyDAO.getAttributeKeyLocalizedFullPathForResource(ATTRKEY_ID, RESOURCE_ID, commonBaseDAO.getDefaultLanguage().getLangId());

                            MetricViolationInfo metricViolationInfo = new MetricViolationInfo(RESOURCE_ID, resourceName, ATTRKEY_ID, SymptomID, isStringMetric, isMultimodal, 7, ViolationType, IsTrigger,
                                    Classification, SubClassification, metricName, dsAdapterKindId, dsAdapterKindName);
                            destination.add(metricViolationInfo);
                        }
                    }
                    AlertConfig alertConfig = new AlertConfig(alert, reasonInfo, assignedUserName, ownerOfAssignedAlert, resourceKindName, kpiMetricList, nonKPIMetricList);
                    return alertConfig;
                } catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }
                return null;
            }
        });
        return alertConfig;
    }

    @Override
    public String getTagIdByResourceId(final int resourceId) throws Exception {
        // Returns TagDAO's tag id for the resource, or null after a logged exception.
        String tagId = DBUtils.executeAction(new Action<String>() {
            public String execute(CommonBaseDAO commonBaseDAO) {
                try {
                    TagDAO tagDAO = new TagDAO(commonBaseDAO.getHbSession());
                    return tagDAO.getTagIdByResource(resourceId);
                } catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }
                return null;
            }
        });
        return tagId;
    }

    /**
     * Returns or generates DataPointList
     *
     * @return
     */
    public static DataPointList getDataPointList() {
        // Builds ten points that end just before now. oneDay holds 100 milliseconds, and with a
        // step of 10 the timestamps run from now - 100 to now - 10. Each value is a random whole
        // number from 0 to 99, drawn from a new Random for each point.
        List<Long> timestamps = new ArrayList<Long>();
        List<Double> values = new ArrayList<Double>();

        long now = System.currentTimeMillis();
        long oneDay = 100;
        long start = now - oneDay;
        for (long i = start; i < now; i += 10) {
            timestamps.add(i);
            Random random = new Random();
            values.add(Double.valueOf(random.nextInt(100)));
        }

        DataPointList dataPointList = new DataPointList(timestamps, values);
        DataPoint dataPoint = dataPointList.begin();
        // For each point the cursor visits, the thresholds are the value minus 20 and plus 20,
        // clamped to 0 and 100. For example, 15 gives 0 and 35, 90 gives 70 and 100, and 50 gives
        // 30 and 70.
        while (dataPoint.next()) {
            dataPoint.setThreshold((dataPoint.getValue() - 20.0d < 0.0d ? 0.0d : dataPoint.getValue() - 20.0d), (dataPoint.getValue() + 20.0d > 100.0d ? 100.0d : dataPoint.getValue() + 20.0d));
        }

        return dataPointList;
    }

    /**
     * Each call creates a metric with attribute id 5, the given name and a random whole value from
     * 0 to 999999 in the fourth argument. The disk and network rows use it.
     */
    private MetricInfo getMetricInfo(String metricName) {
        Random r = new Random();
        return new MetricInfo(5, metricName, null, new Double(r.nextInt(1000000)), null, null, 1, 1);
    }

    /**
     * Returns dummy MetricStateInfo with given metric type
     *
     * @param metricType
     * @return
     */
    private MetricInfo getMetricStateInfo(MetricType metricType) {
        // Returns a MetricInfo subtype for the three requested kinds, each wrapping a random whole
        // value from 0 to 99. Workload also records the CPU key and the current time, and capacity
        // adds the fixed 30, 40, 90% and 1GB. Any other type gives null.
        Random random = new Random();
        if (metricType.equals(MetricType.WORKLOAD)) {
            WorkloadStateInfo workloadStateInfo = new WorkloadStateInfo(new MetricInfo(Double.valueOf(random.nextInt(100))), MetricType.CPU.getKey(), System.currentTimeMillis());
            return workloadStateInfo;
        }
        if (metricType.equals(MetricType.HEALTH)) {
            HealthStateInfo healthStateInfo = new HealthStateInfo(new MetricInfo(Double.valueOf(random.nextInt(100))));
            return healthStateInfo;
        }
        if (metricType.equals(MetricType.CAPACITY)) {
            CapacityStateInfo capacityStateInfo = new CapacityStateInfo(new MetricInfo(Double.valueOf(random.nextInt(100))), 30.0d, 40.0d, "90%", "1GB", null);
            return capacityStateInfo;
        }
        return null;
    }

    /**
     * Returns generated dummy BarMetricChartList
     *
     * @return
     */
    private BarMetricChartList getBarMetricChartList() {
        // Four bar charts labelled CON, CPU, I/O and MEM, each with its own random value from 0 to
        // 99 and fixed range numbers, all in GHz. Only I/O passes null where the others pass 1 and
        // 1.
        BarMetricChartList barMetricChartList = new BarMetricChartList();
        Random random = new Random();
        barMetricChartList.setConMetricChart(new BarMetricChart(1, "CON", null, Double.valueOf(random.nextInt(100)), null, null, 1, 1, 20.0d, 30.0d, 25.0d, 30.0d, MetricUnit.GHz));
        barMetricChartList.setCpuMetricChart(new BarMetricChart(1, "CPU", null, Double.valueOf(random.nextInt(100)), null, null, 1, 1, 10.0d, 60.0d, 25.0d, 30.0d, MetricUnit.GHz));
        barMetricChartList.setIoMetricChart(new BarMetricChart(1, "I/O", null, Double.valueOf(random.nextInt(100)), null, null, null, null, 70.0d, 80.0d, 25.0d, 30.0d, MetricUnit.GHz));
        barMetricChartList.setMemoryMetricChart(new BarMetricChart(1, "MEM", null, Double.valueOf(random.nextInt(100)), null, null, 1, 1, 0.0d, 200.0d, 25.0d, 30.0d, MetricUnit.GHz));
        return barMetricChartList;
    }

    /**
     * Returns generated dummy CapacityInfo list
     *
     * @param entity
     *            Entity to generate capacity infos for
     * @return CapacityInfo list
     */
    @Override
    public List<CapacityInfo> getCapacityInfos(Entity entity, Long startTime, Long endTime, boolean isCurrent) {
        // Four entries named Metric 1 to Metric 4, with random values from 0 to 999. Each
        // decomposition item gets resource 1, a random attribute key from 0 to 9, a breach time 10
        // seconds after now, and separately generated series for original and predicted points.
        // Attribute keys can repeat across entries.
        List<CapacityInfo> capacityInfoList = new ArrayList<CapacityInfo>();
        Random r = new Random();
        for (int i = 0; i < 4; i++) {
            MetricInfo metricInfo = new MetricInfo(5, "Metric " + (i + 1), null, new Double(r.nextInt(1000)), null, null, 1, 1);
            MetricDataDecompositionObject.MetricDataDecompositionItem metricDataDecompositionItem = new MetricDataDecompositionObject.MetricDataDecompositionItem();
            metricDataDecompositionItem.setResourceId(1);
            metricDataDecompositionItem.setAttributeKeyId(r.nextInt(10));
            metricDataDecompositionItem.setBreachTime(System.currentTimeMillis() + 10000);
            metricDataDecompositionItem.setOriginalPoints(getDataPointList());
            metricDataDecompositionItem.setPredictedItems(getDataPointList());
            CapacityConfig config = new CapacityConfig(null, 10.0d, true);
            CapacityInfo capacityInfo = new CapacityInfo(metricInfo, metricDataDecompositionItem, config);
            capacityInfoList.add(capacityInfo);
        }

        return capacityInfoList;
    }

    /**
     * Returns the risk info for given entity
     *
     * @param entityId
     * @return
     *            Risk info object
     */
    @Override
    public RiskInfo getRiskInfo(int entityId) throws RemoteException {
        //TODO: implement this
        return new RiskInfo();
    }

    @Override
    public Map<MetricType, MetricInfo> getMetricValues(int entityId, Collection<MetricType> metricTypes) throws RemoteException {
        //TODO: implement this
        return new HashMap<MetricType, MetricInfo>();
    }

    /**
     * Returns whether the application is ready with data or not
     *
     * @return
     *            True of false
     */
    @Override
    public boolean isDataReady() {
        //TODO: implement this
        return true;
    }

    /**
     * Returns metric id by metric type
     *
     * @param metricType
     * @return
     */
    @Override
    public Integer getMetricIdByType(MetricType metricType) {
        //TODO: implement this
        return null;
    }

    /**
     * Returns HeatMap configurations for given type
     *
     * @param isAdvanced
     *            true for advanced version, false for simple version
     * @return HeatMap configuration list
     */
    @Override
    public List<HeatMapConfig> getHeatMapConfigs(Boolean isAdvanced) throws Exception {
        // Twenty configurations with ids 1 to 20, all grouped by cluster and coloured from orange
        // through green to red over the range 0 to 2000, with empty size and colour attribute keys
        // and a numbered description.
        List<HeatMapConfig> heatMapConfigs = new ArrayList<HeatMapConfig>();
        for (int i = 0; i < 20; i++) {
            HeatMapConfig heatMapConfig = new HeatMapConfig();
            heatMapConfig.setGroupBy(EntityType.CLUSTER);
            heatMapConfig.setId(i + 1);
            heatMapConfig.setColorFrom(Color.ORANGE);
            heatMapConfig.setColorTo(Color.RED);
            heatMapConfig.setColorMiddle(Color.GREEN);
            heatMapConfig.setColorMinValue(0D);
            heatMapConfig.setColorMaxValue(2000D);
            heatMapConfig.setSizeByAttrKey("");
            heatMapConfig.setColorByAttrKey("");
            heatMapConfig.setDescription("Configuration " + (i + 1) + " description.");
            heatMapConfigs.add(heatMapConfig);
        }
        return heatMapConfigs;
    }

    @Override
    public List<HeatMapConfig> searchHeatMapConfigs(Collection<HeatMapConfig> heatMapConfigs, String searchString) throws Exception {
        // Filtering is left entirely to HeatmapConfigManager.searchHeatMapConfigs.
        return HeatmapConfigManager.searchHeatMapConfigs(heatMapConfigs, searchString);
    }

    /**
     * Returns HeatMap list for given configuration and parent identifier
     *
     * @param id
     *            id of HeatMap configuration
     * @param entityId
     *            id of parent entity
     * @return
     *            list of HeatMap objects
     */
    @Override
    public List<HeatMapInfo> getHeatMapInfos(int id, Integer entityId) throws Exception {
        // One hundred boxes, VM 0 to VM 99, each placed under a random cluster and host with ids 0
        // to 9, so groups repeat and some ids may get no box. The colour and size metrics each get
        // an attribute key from the full int range, negatives included, and a value from 0 to
        // 1999.
        List<HeatMapInfo> heatMapInfoList = new ArrayList<HeatMapInfo>();
        Random r = new Random();
        for (int i = 0; i < 100; i++) {
            HeatMapInfo heatMapInfo = new HeatMapInfo();
            String vmName = "VM " + i;
            heatMapInfo.setSmallestBox(new Entity(i, vmName, EntityType.VM, false));

            int clusterId = r.nextInt(10);
            String clusterName = "Cluster " + clusterId;
            heatMapInfo.setGroupBy(new Entity(clusterId, clusterName, EntityType.CLUSTER, false));

            int esxId = r.nextInt(10);
            String esxName = "ESX " + esxId;
            heatMapInfo.setThenBy(new Entity(esxId, esxName, EntityType.ESX, false));

            int attrkeyId = r.nextInt();
            String metricName = "Color By Metric " + attrkeyId;
            int metricValue = r.nextInt(2000);
            // Double.valueOf(Integer.toString(v)) gives the same number as a plain widening of v;
            // for example, 1234 becomes 1234.0.
            heatMapInfo.setColorBy(new MetricInfo(attrkeyId, metricName, null, Double.valueOf(Integer.toString(metricValue)), null, null, null, null));
            attrkeyId = r.nextInt();
            metricName = "Size By Metric " + attrkeyId;
            metricValue = r.nextInt(2000);
            heatMapInfo.setSizeBy(new MetricInfo(attrkeyId, metricName, null, Double.valueOf(Integer.toString(metricValue)), null, null, null, null));
            heatMapInfoList.add(heatMapInfo);
        }
        return heatMapInfoList;
    }

    @Override
    public List<AdminLog> getAdminLog(int startPosition, int count, boolean ascending) throws Exception {
        //TODO: implement this
        return null;
    }

    /**
     * Returns metricKey unchanged, so the caller's key doubles as the full name.
     */
    @Override
    public String getLocalizedFullName(EntityType entityType, String metricKey) throws Exception {
        //TODO: implement this
        return metricKey;
    }

    @Override
    public String getLocalizedFullName(EntityType entityType, String metricKey, MetricDetail metricDetail) throws Exception {
        //TODO: implement this
        return metricKey;
    }

    @Override
    public Map<EntityType, ResourceKindInfo> getEntityTypeToResKindInfoMap() throws RemoteException {
        // Maps six entity types to resource kind ids 1 to 6 with the short keys vc, dc, cluster,
        // esx, vm and ds. Types not listed, WORLD among them, get null from this map.
        Map<EntityType, ResourceKindInfo> map = new HashMap<EntityType, ResourceKindInfo>();
        map.put(EntityType.VIRTUAL_CENTER, new ResourceKindInfo(1, "vc", null, null));
        map.put(EntityType.DATA_CENTER, new ResourceKindInfo(2, "dc", null, null));
        map.put(EntityType.CLUSTER, new ResourceKindInfo(3, "cluster", null, null));
        map.put(EntityType.ESX, new ResourceKindInfo(4, "esx", null, null));
        map.put(EntityType.VM, new ResourceKindInfo(5, "vm", null, null));
        map.put(EntityType.DATASTORE, new ResourceKindInfo(6, "ds", null, null));
        return map;
    }

    @Override
    public EnvironmentInfo getEnvironmentInfo() throws RemoteException {
        // Counts follow enum declaration order: the first constant gets 1, the second 2, and so on
        // up to the number of constants.
        EnvironmentInfo envInfo = new EnvironmentInfo();
        int count = 0;
        for (EntityType entityType : EntityType.values()) {
            count++;
            envInfo.setEntityCount(entityType, count);
        }
        return envInfo;
    }

    @Override
    public Map<MetricType, Double> getEntitySummary(Entity entity) {
        // Three independent random values in [0, 100), one each for workload, capacity and health.
        Random random = new Random();
        Map<MetricType, Double> hashMap = new HashMap<MetricType, Double>();
        hashMap.put(MetricType.WORKLOAD, random.nextDouble()*100);
        hashMap.put(MetricType.CAPACITY, random.nextDouble()*100);
        hashMap.put(MetricType.HEALTH, random.nextDouble()*100);
        return hashMap;
    }


    @Override
    public VMResource getResourceById(int id) throws RemoteException {
        // Uses the downward tree, so the resource comes back with its children linked and no
        // parents.
        return getResourceById(id, TreeDirection.DOWN, 0);
    }

    @Override
    public List<AlertVO> getAlerts(AlertQuerySpec aqo) {
        return null;
    }

    @Override
    public AlertConfigVO getAlertConfig(int alertId) {
        return null;
    }

    @Override
    public List<AffectedResource> getAffectedResourcesWithRootCauses(int alertId, boolean isA2ASmartKPIPredictionAlert) {
        return null;
    }


    @Override
    public List<ResourceInfo> getRelatedResourcesHealths(int alertId, boolean includeChildren) {
        return null;
    }

    /**
     * Reports zero alerts for any query spec.
     */
    @Override
    public int getAlertsCount(AlertQuerySpec alertQuerySpec) {
        return 0;
    }

    /**
     * Changes nothing and reports zero updated alerts.
     */
    @Override
    public int updateAlertControlStates(Collection<Integer> alertIds, CommonConstants.AlertStateEnum alertState, UserAccount userAccount, int time)
            throws Exception {
        return 0;
    }

    @Override
    public EntityList getWorldObjects(MetricType metricType, Set<MetricState> metricStates) throws RemoteException {
        // A single WORLD entity with id -1, reported with counts of 1.
        List<Entity> vcList = new ArrayList<Entity>();
        vcList.add(new Entity(-1, "World", EntityType.WORLD, false));
        return new EntityList(vcList, vcList.size(), vcList.size());
    }

    @Override
    public VMResource getResourceById(int id, TreeDirection dir, long fromTime) throws RemoteException {
        // Rebuilds the whole tree on each call and returns the node for id, or null when id is not
        // one of the 17 ids below: WORLD, three virtual centers, two data centers, three
        // datastores, one cluster, two hosts and five VMs. dir must be non-null, because equals is
        // called on it.
        VMResource WORLD = new VMResource(-1, "World", EntityType.WORLD, false);
        VMResource vmr1a = new VMResource(1, "MockVC1", EntityType.VIRTUAL_CENTER, false);
        VMResource vmr1b = new VMResource(2, "MockVC2", EntityType.VIRTUAL_CENTER, false);
        VMResource vmr1c = new VMResource(3, "MockVC3", EntityType.VIRTUAL_CENTER, false);
        
        VMResource vmr1dc = new VMResource(4, "MockDataCenter1", EntityType.DATA_CENTER, false);
        VMResource vmr2dc = new VMResource(40, "MockDataCenter2", EntityType.DATA_CENTER, false);

        VMResource vmr1ads = new VMResource(5, "MockDataStore1", EntityType.DATASTORE, false);
        VMResource vmr1bds = new VMResource(6, "MockDataStore2", EntityType.DATASTORE, false);
        VMResource vmr1cds = new VMResource(7, "MockDataStore3", EntityType.DATASTORE, false);
        VMResource vmr2 =  new VMResource(8, "MockCluster", EntityType.CLUSTER, false);
        VMResource vmr2a = new VMResource(11, "MockHost1", EntityType.ESX, false);
        VMResource vmr2b = new VMResource(12, "MockHost2", EntityType.ESX, false);
        VMResource vmr3a = new VMResource(21, "MockVM1", EntityType.VM, false);
        VMResource vmr3b = new VMResource(22, "MockVM2", EntityType.VM, false);
        VMResource vmr3c = new VMResource(23, "MockVM3", EntityType.VM, false);
        VMResource vmr3d = new VMResource(24, "MockVM4", EntityType.VM, false);
        VMResource vmr3e = new VMResource(25, "MockVM5", EntityType.VM, false);
        
        // DOWN and BOTH link children: hosts to their VMs, the cluster to both hosts, data center
        // 4 to the cluster and datastore 5, data center 40 to all three datastores, and the first
        // two virtual centers to one data center each. Datastore 5 is therefore a child of both
        // data centers, and virtual center 3 has no data center.
        if ((dir.equals(TreeDirection.DOWN)) || (dir.equals(TreeDirection.BOTH))) {
            vmr2a.addChildren(vmr3a); // vm 1
            vmr2a.addChildren(vmr3b); // vm 2
            vmr2b.addChildren(vmr3c); // vm 3
            vmr2b.addChildren(vmr3d); // vm 4
            vmr2b.addChildren(vmr3e); // vm 5
            
            vmr2.addChildren(vmr2a);
            vmr2.addChildren(vmr2b);
            
            vmr1dc.addChildren(vmr2);
            vmr1dc.addChildren(vmr1ads);
            vmr1a.addChildren(vmr1dc);
            
            vmr2dc.addChildren(vmr1ads);
            vmr2dc.addChildren(vmr1bds);
            vmr2dc.addChildren(vmr1cds);
            vmr1b.addChildren(vmr2dc);
                    
        } 
        
        // UP and BOTH link parents: each VM gets the cluster and its own host, so VM 21 has
        // MockCluster and MockHost1. Data center 4 gets virtual center 1 and data center 40 gets
        // virtual center 2. Datastores 5 to 7 get only data center 40 as parent, not data center
        // 4.
        if ((dir.equals(TreeDirection.UP)) || (dir.equals(TreeDirection.BOTH))) {
            vmr1dc.addParent(vmr1a);
            
            vmr2.addParent(vmr1dc);
            vmr2a.addParent(vmr2);
            vmr2b.addParent(vmr2);
            vmr3c.addParent(vmr2);
            vmr3c.addParent(vmr2b);
            vmr3d.addParent(vmr2);
            vmr3d.addParent(vmr2b);
            vmr3e.addParent(vmr2);
            vmr3e.addParent(vmr2b);
            vmr3a.addParent(vmr2);
            vmr3a.addParent(vmr2a);
            vmr3b.addParent(vmr2);
            vmr3b.addParent(vmr2a);
            
            vmr2dc.addParent(vmr1b);
            vmr1ads.addParent(vmr2dc);
            vmr1bds.addParent(vmr2dc);
            vmr1cds.addParent(vmr2dc);
        }
        
        // WORLD gets the three virtual centers as children in every direction, UP included, while
        // the centers never get WORLD as a parent.
        WORLD.addChildren(vmr1a);
        WORLD.addChildren(vmr1b);
        WORLD.addChildren(vmr1c);
        
        
        // The initial capacity of 8 is below the 17 distinct ids, so the map grows. The second put
        // for data center 4 replaces its entry with the same object.
        Map<Integer, VMResource> resourceDB = new HashMap<Integer, VMResource>(8);
        resourceDB.put(WORLD.getId(), WORLD);
        resourceDB.put(vmr1dc.getId(), vmr1dc);
        resourceDB.put(vmr2dc.getId(), vmr2dc);
        resourceDB.put(vmr1a.getId(), vmr1a);
        resourceDB.put(vmr1b.getId(), vmr1b);
        resourceDB.put(vmr1c.getId(), vmr1c);
        resourceDB.put(vmr1dc.getId(), vmr1dc);
        resourceDB.put(vmr1ads.getId(), vmr1ads);
        resourceDB.put(vmr1bds.getId(), vmr1bds);
        resourceDB.put(vmr1cds.getId(), vmr1cds);
        resourceDB.put(vmr2.getId(), vmr2);
        resourceDB.put(vmr2a.getId(), vmr2a);
        resourceDB.put(vmr2b.getId(), vmr2b);
        resourceDB.put(vmr3a.getId(), vmr3a);
        resourceDB.put(vmr3b.getId(), vmr3b);
        resourceDB.put(vmr3c.getId(), vmr3c);
        resourceDB.put(vmr3d.getId(), vmr3d);
        resourceDB.put(vmr3e.getId(), vmr3e);
  
       
        // With UP alone, child lists stay empty except WORLD's, so only parent links can be
        // followed from the returned node.
        return resourceDB.get(id);
    }

    @Override
    public Entity getEntityById(int id, MetricType metricType) throws RemoteException {
        // Returns null for any id and metric type.
        return null;
    }

    @Override
    public Collection<FaultInfo> getFaultInfos(int entityId) throws Exception {
        return null;
    }

    @Override
    public FaultInfo getFaultInfo(int alertId) throws Exception {
        return null;
    }

    @Override
    public MetricWeekBreakdown getMetricWeekBreakdown(int entityId, MetricType metricType, int numberOfWeeks, String timeRangeInfo, TimeZone timeZone) throws RemoteException {
        return null;
    }

    @Override
    public StressInfo getStressInfo(int alertId, int numberOfWeeks, String timeRangeInfo, TimeZone timeZone) throws RemoteException {
        return null;
    }

    @Override
    public Collection<TimeRemainingChartData> getCapacityTimeRemainingChartDatas(int entityId, long startTime, long endTime,
            String timeRangeInfo) throws RemoteException {
        return null;
    }

    @Override
    public CapacityTimeRemainingStandard getCapacityTimeRemainingStandard(int alertId, long startTime, long endTime, String timeRangeInfo) throws RemoteException {
        return null;
    }

    @Override
    public CapacityTimeRemainingAdvanced getCapacityTimeRemainingAdvanced(int alertId, long startTime, long endTime, String timeRangeInfo) throws RemoteException {
        return null;
    }

    @Override
    public AlertVolumeInfo getAlertVolumeInfo(int entityId, long startTime, long endTime, int predictionDays, String timeRangeInfo) throws RemoteException {
        return null;
    }

    @Override
    public Collection<DensityChartInfo> getDensityChartInfos(int entityId, long startTime, long endTime, String timeRangeInfo) throws RemoteException {
        return null;
    }

    @Override
    public DensityInfo getDensityInfo(int alertId, long startTime, long endTime, String timeRangeInfo) throws RemoteException {
        return null;
    }

    @Override
    public VMCapacityRemaining getVMCapacityRemaining(int entityId) throws RemoteException {
        return null;
    }

    @Override
    public CapacityRemainingInfo getCapacityRemainingInfo(int alertId) throws RemoteException {
        return null;
    }

    @Override
    public ReclaimableWaste getReclaimableWaste(int entityId) throws RemoteException {
        return null;
    }

    @Override
    public ReclaimableWasteChart getReclaimableWasteChart(int entityId) throws RemoteException {
        return null;
    }

    @Override
    public WasteInfo getWasteInfo(int alertId) throws RemoteException {
        return null;
    }

    @Override
    public WorkloadChartInfo getEntityWorkloadChartInfo(int entityId) throws RemoteException {
        return null;
    }

    @Override
    public WorkloadChartInfo getAlertWorkloadChartInfo(int alertId) throws RemoteException {
        return null;
    }

    @Override
    public AnomaliesInfo getAnomaliesInfo(int entityId, long startTime, long endTime, String timeRangeInfo) throws RemoteException {
        return null;
    }

    @Override
    public EnvironmentInfo getEnvironmentInfo(int entityId) throws RemoteException {
        // Delegates to the parameterless version, so every entity gets the same enum-order counts.
        return getEnvironmentInfo();
    }

    @Override
    public WeatherMapInfo getWeatherMapInfo(int entityId, MetricType metricType, int duration, int intervalCount, String timeRangeInfo) throws RemoteException {
        return null;
    }

    @Override
    public WeatherMapInfo.WeatherMapCurrentView getWeatherMapCurrentView(int entityId, MetricType metricType) throws RemoteException {
        return null;
    }

    @Override
    public DaysRemainingInfo getDaysRemainingInfo(int entityId) throws RemoteException {
        return null;
    }

    @Override
    public VMProvisioningDistribution getVMProvisioningDistribution(int entityId) throws RemoteException {
        return null;
    }

    @Override
    public StressedObjectsInfo getStressedObject(int entityId) throws RemoteException {
        return null;
    }
    /**
     * The only field that persists between calls. It is null until setWebProperties stores a
     * value, and getWebProperties returns that same reference.
     */
    private WebProperties webProperties = null;
    
	@Override
	public WebProperties getWebProperties() throws RemoteException {
		return webProperties;
	}

	@Override
	public void setWebProperties(WebProperties properties)
			throws RemoteException {
		// Stores the reference as given; a later call replaces it.
		this.webProperties = properties;
	}

    @Override
    public void saveRules(List<NotificationRule> rules, int pluginId) throws RemoteException {
    }

    @Override
    public int deleteRules(List<NotificationRule> rules, int pluginId) throws RemoteException {
        // Deletes nothing and reports 0 removed rules.
        return 0;
    }

    @Override
    public List<NotificationRule> rulesOfInstance(int pluginId) throws RemoteException {
        return null;
    }

    @Override
    public EmailPluginConfig getDefaultEmailConfig() throws RemoteException {
        return null;
    }

    @Override
    public void saveDefaultEmailConfig(EmailPluginConfig config) throws RemoteException {
    }

    @Override
    public SnmpPluginConfig getDefaultSnmpConfig() throws RemoteException {
        return null;
    }

    @Override
    public void saveDefaultSnmpConfig(SnmpPluginConfig config) throws RemoteException {
    }

    @Override
    public List<NotificationRule> getRulesOfDefaultEmailPlugin() throws RemoteException {
        return null;

    }

    @Override
    public void saveRulesOfDefaultPlugin(List<NotificationRule> rules) throws RemoteException {
    }

    @Override
    public AlertHandlerInstance getDefaultEmailInstance() throws RemoteException {
        return null;
    }

    @Override
    public AlertHandlerInstance getDefaultSnmpInstance() throws RemoteException {
        return null;
    }

    @Override
    public NotificationRule rule(int ruleId) throws RemoteException {
        return null;
    }

    @Override
    public List<ResourceKindInfo> getResourceKindInfoList(Set<Integer> resourceKindIds) throws RemoteException {
        return null;
    }

    @Override
    public int deleteRule(int ruleId) throws RemoteException {
        // Deletes nothing and reports 0.
        return 0;
    }

    @Override
    public void saveBadgeThresholdSettings(BadgeThresholdSettings settings) throws RemoteException {
    }

    @Override
    public BadgeThresholdSettings getBadgeThresholdSettings(boolean isVm) throws RemoteException {
        return null;
    }

    @Override
    public void saveAlertGenerationSettings(AlertGenerationSettings ags) throws RemoteException {
    }

    @Override
    public AlertGenerationSettings getAlertGenerationSettings() throws RemoteException {
        return null;
    }

    @Override
    public CiqGlobalSettings getCiqGlobalSettings() throws RemoteException {
        return null;
    }

    @Override
    public void saveCiqGlobalSettings(CiqGlobalSettings ciqGlobalSettings) throws RemoteException {
    }

    @Override
    public void saveLicenseType(LicenseType licenseType) throws RemoteException {
    }

    @Override
    public void saveVASetup(boolean isVASetup) throws RemoteException {
    }

    @Override
    public void cancelFaultEvent(int resourceId, int alertId) throws RemoteException {
    }

    @Override
    public void cancelFaultEvent(Map<Integer, Collection<Integer>> resIdToAlertIdsMap) throws RemoteException {
    }

    @Override
    public void enableDefaultPlugin(DefaultPluginService.PluginType pluginType) throws RemoteException {
    }

    @Override
    public void disableDefaultPlugin(DefaultPluginService.PluginType pluginType) throws RemoteException {
    }

    @Override
    public boolean isDefaultPluginEnabled(DefaultPluginService.PluginType pType) throws RemoteException {
        // Reports every default plugin type as disabled.
        return false;
    }

	@Override
	public List<VMResource> getResourceChildren(VMResource resource) throws RemoteException {
		// Looks the resource up by id in a downward tree built for this call and returns its child
		// list cast to a raw List. The id must be one of the tree's 17 ids, since the lookup
		// result is dereferenced directly.
		VMResource vmr = getResourceById(resource.getId());
		return (List) vmr.getChildren();
	}

    @Override
    public List<ResourceKindInfo> getAliveResKindInfos() throws Exception {
        return null;
    }

    @Override
    public List<ResourceKindInfo> getCiqResKindInfos() throws Exception {
        return null;
    }

    @Override
    public VMResource getVMResourceByKeys(Integer entityId, Set<String> metricKeys, boolean extractInstancedMetrics, boolean addParents, boolean addChildren) {
        return null;
    }

    @Override
    public VMResource getVMResourceHistory(Integer entityId, Set<String> metricKey, boolean extractInstancedMetrics, boolean addParents, boolean addChildren, long time) {
        return null;
    }

    @Override
    public VMResource getVMResourceByPattern(Integer entityId, Map<String, Set<Pattern>> metricPatterns, int searchUpLevels, int searchDownLevels) {
        return null;
    }

    @Override
    public VMResource getVMResourceHistoryByPattern(Integer entityId, Map<String, Set<Pattern>> metricPatterns, int searchUpLevels, int searchDownLevels,
            long time) {
        return null;
    }

    @Override
    public AlertConfig getAlertDetailsInfoBase(int alertId, boolean shortInfo) throws RemoteException, Exception {
        // This overload without a user returns null, unlike the three-argument version above that
        // queries the database.
        return null;
    }
    
    @Override
    public int updateAlertControlStates(Collection<Integer> alertIds, CommonConstants.AlertStateEnum alertState, int time)
            throws Exception {
        // Updates nothing and reports 0 changed alerts.
        return 0;
    }

}
