/*
 * Builds and serves lookup tables for the metric display layer: string metric keys mapped to
 * MetricType values, and, for each badge metric and each Workload component metric, a six-state
 * collection (Good, Abnormal, Degraded, Bad, Unknown, Powered Off) with colours and numeric
 * bounds. Two parallel sets of collections are kept, one for VM entities and one for every other
 * entity type, and the entity type passed to a lookup chooses between them. The static initializer
 * creates every state with bounds of 0. initializeVMGlobalSettings later overwrites the bounds of
 * states 0 to 3 from badge threshold settings fetched through DataRetriever, so bound-based
 * lookups and getThresholdBorders give meaningful ranges only after it has run. The same method
 * also copies JSON global settings into WebConstants, whose edition and flags the alert-id helpers
 * then read.
 */
package com.galvarex.alive.vm.util;

import com.galvarex.alive.common.hibernate.GlobalSettings;
import com.galvarex.alive.ui.util.WebConstants;
import com.galvarex.alive.vm.ConfigurationManager;
import com.galvarex.alive.vm.ConfigurationManagerClient;
import com.galvarex.alive.vm.DataRetriever;
import com.galvarex.alive.vm.DataRetrieverClient;
import com.galvarex.alive.vm.Entity;
import com.vmware.vcops.alerts.AlertSubType;
import com.vmware.vcops.alerts.AlertType;
import com.vmware.vcops.alerts.badges.BadgeThresholdSettings;
import com.vmware.vcops.common.CiqGlobalSettings;

import java.awt.Color;
import java.awt.Paint;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * VM utility methods.
 * 
 */
public class VMUtils {
    /**
     * Metric key to MetricType, in insertion order because it is a LinkedHashMap; two different
     * keys both map to TIME_REMAINING, so the map is not one-to-one.
     */
    private static final Map<String, MetricType> baseMetricsOrig = new LinkedHashMap<String, MetricType>();
    /**
     * Separate map that receives a copy of the baseMetricsOrig entries in the static initializer;
     * getBasemetrics hands out this map, so callers never touch baseMetricsOrig through it.
     */
    private static final Map<String, MetricType> baseMetrics = new LinkedHashMap<String, MetricType>();
    /**
     * Reverse of baseMetricsOrig; where two keys share one MetricType, only the key inserted last
     * survives as its value.
     */
    private static final Map<MetricType, String> baseMetricsInverted = new LinkedHashMap<MetricType, String>();
    /**
     * Filled once by initDependentMetricKeys at the end of the static initializer and returned as
     * is by getDependentMetricKeys.
     */
    private static final Set<String> dependentMetricKeys = new HashSet<String>();
    /**
     * State collections used for any entity type other than VM, including a null entity type;
     * keyed by every badge metric and every Workload component metric.
     */
    private static final Map<MetricType, MetricStateCollection> metricStateMap = new LinkedHashMap<MetricType, MetricStateCollection>();
    /**
     * State collections used only when the entity type is VM; same keys as metricStateMap, but
     * each value is a distinct collection object so VM thresholds can differ.
     */
    private static final Map<MetricType, MetricStateCollection> metricStateMapVM = new LinkedHashMap<MetricType, MetricStateCollection>();
    /**
     * Workload component metrics; sorted in the static initializer so Arrays.binarySearch works on
     * it, and iterated again when Workload thresholds are loaded.
     */
    private static final MetricType[] workloadComponentMetrics = new MetricType[] {
            MetricType.CPU, MetricType.MEMORY, MetricType.IO, MetricType.NET, MetricType.SPACE};

    static {
        // Order of these puts sets the iteration order of all three base metric maps.
        baseMetricsOrig.put(VMConstants.VMMetrics.HEALTH.key, MetricType.HEALTH);
        baseMetricsOrig.put(VMConstants.VMMetrics.WORKLOAD.key, MetricType.WORKLOAD);
        baseMetricsOrig.put(VMConstants.VMMetrics.ANOMALIES.key, MetricType.ANOMALIES);
        baseMetricsOrig.put(VMConstants.VMMetrics.FAULTS.key, MetricType.FAULTS);
        baseMetricsOrig.put(VMConstants.VMMetrics.RISK.key, MetricType.RISK);

        baseMetricsOrig.put(VMConstants.VMMetrics.CAPACITY.key, MetricType.CAPACITY);
        // TIME_REMAINING_CAPIQ and TIME_REMAINING_STANDARD both resolve to TIME_REMAINING; the
        // STANDARD key is put after the CAPIQ key, so it is the one kept in baseMetricsInverted.
        baseMetricsOrig.put(VMConstants.VMMetrics.TIME_REMAINING_CAPIQ.key, MetricType.TIME_REMAINING);
        baseMetricsOrig.put(VMConstants.VMMetrics.TIME_REMAINING_STANDARD.key, MetricType.TIME_REMAINING);

        baseMetricsOrig.put(VMConstants.VMMetrics.STRESS.key, MetricType.STRESS);
        baseMetricsOrig.put(VMConstants.VMMetrics.EFFICIENCY.key, MetricType.EFFICIENCY);
        baseMetricsOrig.put(VMConstants.VMMetrics.WASTE.key, MetricType.WASTE);
        baseMetricsOrig.put(VMConstants.VMMetrics.DENSITY.key, MetricType.DENSITY);
        
        // Inversion walks entries in insertion order, so a later key overwrites an earlier one for
        // the same MetricType; for TIME_REMAINING the standard key wins.
        Set<Map.Entry<String, MetricType>> entries = baseMetricsOrig.entrySet();

        for (Map.Entry<String, MetricType> entry : entries) {
            baseMetricsInverted.put(entry.getValue(), entry.getKey());
        }

        // Must run after baseMetricsOrig is fully populated, otherwise baseMetrics would miss
        // entries.
        baseMetrics.putAll(baseMetricsOrig);
        // Sort used for binary search:
        Arrays.sort(workloadComponentMetrics);
        // Two collections are created per qualifying metric type, one per map, so later threshold
        // updates to one entity group never leak into the other.
        for (MetricType metricType : MetricType.values()) {
            // This ensures we have a MetricStateCollection for each individual component metric of Workload,
            // built from the Workload states.
            boolean isWorkloadComponentMetric =
                    Arrays.binarySearch(workloadComponentMetrics, metricType) >= 0;
            // Metric types that are neither badge metrics nor Workload components get no entry, so
            // getMetricStateCollection returns null for them.
            if (metricType.isBadgeMetric() || isWorkloadComponentMetric) {
                // A component such as CPU gets a collection built with MetricType.WORKLOAD as its
                // type, yet it is its own object, which is why Workload thresholds must later be
                // written into each component separately.
                MetricType metricTypeToUse =
                        !isWorkloadComponentMetric ? metricType : MetricType.WORKLOAD;
                MetricStateCollection metricStateCollection =
                        getMetricStateCollection(metricTypeToUse, false);
                MetricStateCollection metricStateCollectionVM =
                        getMetricStateCollection(metricTypeToUse, true);
                metricStateMap.put(metricType, metricStateCollection);
                metricStateMapVM.put(metricType, metricStateCollectionVM);
            }
        }
        
        // Runs last in the static block; the dependent key set is independent of the state maps,
        // so its position only matters in that it finishes before any getter is called.
        initDependentMetricKeys();
    }

    /**
     * Builds the default metric states (Good to Powered Off) for a metric type.
     * 
     * @param metricType the metric type of the collection
     * @param isVMCall whether the collection is meant for VMs
     * @return the new collection of metric states
     */
    private static MetricStateCollection getMetricStateCollection(MetricType metricType,
            boolean isVMCall) {
        // Array index equals the state ordinal, which is the order that getThresholdBorders and
        // the init*States helpers rely on (0 best, 3 worst, 4 and 5 outside any threshold).
        MetricState[] metricStates = new MetricState[6];
        // Loop covers ordinals 0 through 5 inclusive, matching the six slots of the array.
        for (int ordinal = 0; ordinal <= 5; ordinal++) {
            String state = null;
            Color color = null;
            String colorName = null;
            int minBound = 0;
            int maxBound = 0;
            boolean disabled = false;
            switch (ordinal) {
            case 0:
                state = "Good";
                color = new Color(46, 174, 56);
                colorName = "green";
                break;
            case 1:
                state = "Abnormal";
                color = new Color(255, 227, 89);
                colorName = "yellow";
                break;
            case 2:
                state = "Degraded";
                color = new Color(255, 164, 75);
                colorName = "orange";
                break;
            case 3:
                state = "Bad";
                color = new Color(222, 74, 75);
                colorName = "red";
                break;
            case 4:
                state = "Unknown";
                color = new Color(170, 170, 170);
                colorName = "blue";
                break;
            case 5:
                state = "Powered Off";
                color = new Color(170, 170, 170);
                colorName = "grey";
                break;
            }
            // Bounds start at 0 and disabled at false for every state; ordinals 0 to 3 get real
            // bounds only when initializeVMGlobalSettings runs, while ordinals 4 and 5 keep these
            // values.
            MetricState metricState =
                    new MetricState(ordinal, state, color, colorName, minBound, maxBound, disabled);
            metricStates[ordinal] = metricState;
        }
        // A fresh collection is returned on each call, so the two calls per metric type in the
        // static initializer never share state objects.
        return new MetricStateCollection(metricStates, metricType);
    }

    
    /**
     * Returns the live shared collection, not a copy, so changes made through it affect every
     * later lookup; a null metricType, or one with no entry, yields null.
     */
    public static MetricStateCollection getMetricStateCollection(EntityType entityType, MetricType metricType) {
        MetricStateCollection metricStateCollection = null;
        if (metricType != null) {
            // Only EntityType.VM selects the VM map; a null entityType or any other type falls
            // through to the general map.
            if (entityType != null && entityType == EntityType.VM) {
                metricStateCollection = metricStateMapVM.get(metricType);
            }
            else {
                metricStateCollection = metricStateMap.get(metricType);
            }
        }
        return metricStateCollection;
    }

    /**
     * Returns null when metricType or state is null; otherwise the metric type must have an entry
     * in the maps, because fromInt is called on the collection without a null check.
     */
    public static MetricState getMetricStateByInt(EntityType entityType, MetricType metricType, Integer state) {
        if (metricType != null && state != null) {
            MetricStateCollection metricStateCollection = getMetricStateCollection(entityType, metricType);
            return metricStateCollection.fromInt(state);
        }
        return null;
    }

    /**
     * Unlike getMetricStateByInt, a null value is not filtered here and is handed straight to
     * fromValue; metricType must still have a map entry.
     */
    public static MetricState getMetricStateByValue(EntityType entityType, MetricType metricType, Integer value) {
        if (metricType != null) {
            MetricStateCollection metricStateCollection = getMetricStateCollection(entityType, metricType);
            return metricStateCollection.fromValue(value);
        }
        return null;
    }

    /**
     * Returns 0 for a null metricType instead of consulting any collection; a non-null type must
     * have a map entry.
     */
    public static int getMetricTypeMinValue(EntityType entityType, MetricType metricType) {
        if (metricType != null) {
            MetricStateCollection metricStateCollection = getMetricStateCollection(entityType, metricType);
            return metricStateCollection.getMinVal();
        } 
        return 0;
    }

    /**
     * Same null handling as getMetricTypeMinValue, but reports the collection's getMinValUpper
     * figure.
     */
    public static int getMetricTypeMinValueUpper(EntityType entityType, MetricType metricType) {
        if (metricType != null) {
            MetricStateCollection metricStateCollection = getMetricStateCollection(entityType, metricType);
            return metricStateCollection.getMinValUpper();
        } 
        return 0;
    }

    /**
     * Same null handling as getMetricTypeMinValue; a null metricType returns 0 rather than a
     * maximum.
     */
    public static int getMetricTypeMaxValue(EntityType entityType, MetricType metricType) {
        if (metricType != null) {
            MetricStateCollection metricStateCollection = getMetricStateCollection(entityType, metricType);
            return metricStateCollection.getMaxVal();
        } 
        return 0;
    }

    /**
     * Converts the string with MetricType.fromType and delegates, so the string must resolve to a
     * type that has a state collection.
     */
    public static ThresholdBorders getThresholdBorders(EntityType entityType, String metricTypeString) {
        MetricType metricType = MetricType.fromType(metricTypeString);
        return getThresholdBorders(entityType, metricType);
    }

    /**
     * Turns the four threshold states into boundary values plus one colour per band, ordered so
     * values ascend. With states in ordinal order, Workload with warning 80, immediate 90,
     * critical 95 has bands 0..79, 80..89, 90..94, 95..MAX and yields thresholds [80, 90, 95] with
     * colours green, yellow, orange, red. Health with warning 75, immediate 50, critical 25 has
     * bands 76..100, 51..75, 26..50, 0..25, collects maximum bounds 75, 50, 25 and, once reversed,
     * gives [25, 50, 75] with colours red, orange, yellow, green.
     */
    public static ThresholdBorders getThresholdBorders(EntityType entityType, MetricType metricType) {
        List<Double> thresholds = new ArrayList<Double>();
        List<Paint> colors = new ArrayList<Paint>();

        // Decides which end of each band marks its border: the upper bound when low values are
        // bad, the lower bound when high values are bad.
        boolean lessIsBad = lessIsBad(metricType);
        MetricState[] metricStates = getMetricStateCollection(entityType, metricType).getMetricStatesChecked();
        for (int i = 0; i < metricStates.length; i++) {
            MetricState metricState = metricStates[i];
            final int ordinal = metricState.ordinal();
            // Only Good, Abnormal, Degraded and Bad have thresholds
            if (ordinal < 4) {
                // Good (ordinal 0) contributes a colour but no threshold, so with all four states
                // present there is one more colour than thresholds.
                if (ordinal > 0) {
                    thresholds.add((double) (lessIsBad ? metricState.getMaxBound() : metricState.getMinBound()));
                }
                colors.add(metricState.getColor());
            }
        }
        // Reversal keeps thresholds in ascending numeric order for less-is-bad metrics, whose
        // ordinal order runs from high values down to low ones.
        if (lessIsBad) {
            Collections.reverse(thresholds);
            Collections.reverse(colors);
        }
        return new ThresholdBorders(thresholds, colors, lessIsBad);
    }
    
    /**
     * True for the five metric types whose Good band sits at the top of the range; metricType must
     * not be null because equals is called on it.
     */
    public static boolean lessIsBad(MetricType metricType) {
        return metricType.equals(MetricType.HEALTH) || metricType.equals(MetricType.CAPACITY)
                || metricType.equals(MetricType.TIME_REMAINING) || metricType.equals(MetricType.EFFICIENCY) || metricType.equals(MetricType.DENSITY);
    }
    
    /**
     * A null collection gives an empty array and null entries are skipped; each entity supplies
     * its own JSON through getJsonObject, in the collection's iteration order.
     */
    public static JSONArray getEntityListJsonArray(Collection<Entity> entityList) throws JSONException {
        JSONArray entityArray = new JSONArray();
        if ( entityList != null ) {
            for ( Entity entity : entityList ) {
                if ( entity != null ) {
                    entityArray.put(entity.getJsonObject());
                }
            }
        }
        return entityArray;
    }

    /**
     * Loads thresholds for both entity groups, then UI flags and the VC version from
     * configuration. Calling it again overwrites the bounds of states 0 to 3 in place. Any failure
     * from the retriever, the configuration manager or JSON parsing propagates to the caller,
     * since the method declares Exception.
     */
    public static void initializeVMGlobalSettings() throws Exception {
        DataRetriever dataRetriever = DataRetrieverClient.getDataRetriever();
        
        // Index 0 loads the non-VM thresholds and index 1 the VM thresholds, selected through the
        // isVM flag.
        for (int i = 0; i <= 1; i++) {
            boolean isVM = (i == 1);
            BadgeThresholdSettings badgeThresholdSettings = dataRetriever.getBadgeThresholdSettings(isVM);
            
            // A null settings object or a null set of badge values skips that entity group and
            // leaves its existing bounds untouched.
            if ( badgeThresholdSettings != null ) {
                Set<BadgeThresholdSettings.Values> allBadgeValues = badgeThresholdSettings.getAllBadgeValues();
                if ( allBadgeValues != null ) {
                    for ( BadgeThresholdSettings.Values badgeValues : allBadgeValues ) {
                        // Each badge carries three thresholds (critical, immediate, warning) plus
                        // a disabled flag for each; the init helpers map them onto states 3, 2 and
                        // 1 respectively.
                        int valueForCritical  = badgeValues.getValueForCritical();
                        int valueForImmediate = badgeValues.getValueForImmediate();
                        int valueForWarning   = badgeValues.getValueForWarning();
                        
                        boolean disabledCritical  = badgeValues.isDisabledValueForCritical();
                        boolean disabledImmediate = badgeValues.isDisabledValueForImmediate();
                        boolean disabledWarning   = badgeValues.isDisabledValueForWarning();
                        
                        MetricStateCollection metricStateCollection = null;
                        // Each case picks the map for the current entity group and the metric type
                        // fed by that badge; a badge with no case here changes nothing.
                        switch ( badgeValues.getBadge() ) {
                        case HEALTH :
                            metricStateCollection = isVM ? metricStateMapVM.get(MetricType.HEALTH) : metricStateMap.get(MetricType.HEALTH);
                            initHealthStates(metricStateCollection, valueForCritical, disabledCritical, valueForImmediate, disabledImmediate, valueForWarning, disabledWarning);
                            break;

                        case FAULT :
                            metricStateCollection = isVM ? metricStateMapVM.get(MetricType.FAULTS) : metricStateMap.get(MetricType.FAULTS);
                            initFaultStates(metricStateCollection, valueForCritical, disabledCritical, valueForImmediate, disabledImmediate, valueForWarning, disabledWarning);
                            break;
                            
                        case RISK :
                            metricStateCollection = isVM ? metricStateMapVM.get(MetricType.RISK) : metricStateMap.get(MetricType.RISK);
                            initRiskStates(metricStateCollection, valueForCritical, disabledCritical, valueForImmediate, disabledImmediate, valueForWarning, disabledWarning);
                            break;
                            
                        case EFFICIENCY :
                            metricStateCollection = isVM ? metricStateMapVM.get(MetricType.EFFICIENCY) : metricStateMap.get(MetricType.EFFICIENCY);
                            initEfficiencyStates(metricStateCollection, valueForCritical, disabledCritical, valueForImmediate, disabledImmediate, valueForWarning, disabledWarning);
                            break;
                            
                        case WORKLOAD :
                            metricStateCollection = isVM ? metricStateMapVM.get(MetricType.WORKLOAD) : metricStateMap.get(MetricType.WORKLOAD);
                            // Sets the Workload collection first; the loop below applies identical
                            // values to each component collection, since those are separate
                            // objects.
                            initWorkloadStates(metricStateCollection, valueForCritical, disabledCritical, valueForImmediate, disabledImmediate, valueForWarning, disabledWarning);
                            // This is called twice to set Workload, then to set the states for all individual metrics:
                            for (MetricType workloadComponentMetric : workloadComponentMetrics) {
                                metricStateCollection = isVM ? metricStateMapVM.get(workloadComponentMetric) : metricStateMap.get(workloadComponentMetric);
                                initWorkloadStates(metricStateCollection, valueForCritical, disabledCritical, valueForImmediate, disabledImmediate, valueForWarning, disabledWarning);    
                            }
                            break;
                            
                        case ANOMALY :
                            metricStateCollection = isVM ? metricStateMapVM.get(MetricType.ANOMALIES) : metricStateMap.get(MetricType.ANOMALIES);
                            initAnomalyStates(metricStateCollection, valueForCritical, disabledCritical, valueForImmediate, disabledImmediate, valueForWarning, disabledWarning);
                            break;
                            
                        case TIME_REMAINING :
                            metricStateCollection = isVM ? metricStateMapVM.get(MetricType.TIME_REMAINING) : metricStateMap.get(MetricType.TIME_REMAINING);
                            initTimeRemainingStates(metricStateCollection, valueForCritical, disabledCritical, valueForImmediate, disabledImmediate, valueForWarning, disabledWarning);
                            break;
                        
                        case CAPACITY_REMAINING : // initd under Capacity (not CapRemaining) Badge
                            metricStateCollection = isVM ? metricStateMapVM.get(MetricType.CAPACITY) : metricStateMap.get(MetricType.CAPACITY);
                            initCapacityRemainingStates(metricStateCollection, valueForCritical, disabledCritical, valueForImmediate, disabledImmediate, valueForWarning, disabledWarning);
                            break;
                            
                        case STRESS :
                            metricStateCollection = isVM ? metricStateMapVM.get(MetricType.STRESS) : metricStateMap.get(MetricType.STRESS);
                            initStressStates(metricStateCollection, valueForCritical, disabledCritical, valueForImmediate, disabledImmediate, valueForWarning, disabledWarning);
                            break;
                            
                        case WASTE :
                            metricStateCollection = isVM ? metricStateMapVM.get(MetricType.WASTE) : metricStateMap.get(MetricType.WASTE);
                            initWasteStates(metricStateCollection, valueForCritical, disabledCritical, valueForImmediate, disabledImmediate, valueForWarning, disabledWarning);
                            break;

                        case DENSITY :
                            metricStateCollection = isVM ? metricStateMapVM.get(MetricType.DENSITY) : metricStateMap.get(MetricType.DENSITY);
                            initDensityStates(metricStateCollection, valueForCritical, disabledCritical, valueForImmediate, disabledImmediate, valueForWarning, disabledWarning);
                            break;
                        }
                    }
                }
            }
        }

        // Second phase reads stored configuration and depends on nothing from the threshold loop
        // above.
        ConfigurationManager configurationManager = ConfigurationManagerClient.getConfigurationManager();
        // Setting holds a JSON object string; a missing setting or an empty value leaves all four
        // WebConstants flags as they were.
        GlobalSettings globalSetting = configurationManager.getGlobalSetting("vmGlobalSettings");
        if (globalSetting != null) {
            String vmGlobalSettings = globalSetting.getFieldValue();
            if (vmGlobalSettings != null && !vmGlobalSettings.equals("")) {
                JSONObject jsonObject = new JSONObject(vmGlobalSettings);
                // isNull is true both for an absent key and for an explicit JSON null, so each
                // flag is applied only when a real value is present.
                if (!jsonObject.isNull("spinWorkload")) {
                    Boolean spinWorkload = jsonObject.getBoolean("spinWorkload");
                    WebConstants.setSpinWorkload(spinWorkload);
                }
                if (!jsonObject.isNull("hierarchySortOrder")) {
                    // getInt throws JSONException when the value cannot be read as an int.
                    Integer hierarchySortOrderOrdinal = jsonObject.getInt("hierarchySortOrder");
                    // Stored value is an enum ordinal; a number outside the range of
                    // EntitySortOrder.values() throws ArrayIndexOutOfBoundsException.
                    EntitySortOrder hierarchySortOrder = EntitySortOrder.values()[hierarchySortOrderOrdinal];
                    WebConstants.setHierarchySortOrder(hierarchySortOrder);
                }
                if (!jsonObject.isNull("showHistoryRange")) {
                    String showHistoryRange = jsonObject.getString("showHistoryRange");
                    // Stored as a string and converted through DateRange.fromValue before being
                    // handed to WebConstants.
                    WebConstants.setShowHistoryRange(DateRange.fromValue(showHistoryRange));
                }
                if (!jsonObject.isNull("showResourceDetailsAlways")) {
                    Boolean showResourceDetailsAlways = jsonObject.getBoolean("showResourceDetailsAlways");
                    WebConstants.setShowResourceDetailsAlways(showResourceDetailsAlways);
                }
            }
        }
        
        
        // VC version string is passed to WebConstants unchanged, including a null field value,
        // whenever the setting exists.
        GlobalSettings vcGlobalSettings = configurationManager.getGlobalSetting("VcVersion");
        if (vcGlobalSettings != null) {
            String vcVersion = vcGlobalSettings.getFieldValue();
            WebConstants.setVc_version(vcVersion);
        }
        
    }
    
    /**
     * Less-is-bad layout with a ceiling of 100: Good sits above warning, Bad at or below critical.
     * With warning 75, immediate 50, critical 25 the bands are Good 76..100, Abnormal 51..75,
     * Degraded 26..50, Bad 0..25. Good is never disabled; each other band takes the disabled flag
     * of the threshold that opens it.
     */
    private static void initHealthStates(MetricStateCollection metricStateCollection, int valueForCritical, boolean disabledCritical, int valueForImmediate, boolean disabledImmediate, int valueForWarning, boolean disabledWarning) {
        metricStateCollection.initMetricState(0, valueForWarning + 1, 100, false);
        metricStateCollection.initMetricState(1, valueForImmediate + 1, valueForWarning, disabledWarning);
        metricStateCollection.initMetricState(2, valueForCritical + 1, valueForImmediate, disabledImmediate);
        metricStateCollection.initMetricState(3, 0, valueForCritical, disabledCritical);
    }

    /**
     * More-is-bad layout: each threshold is the first value of its band. With warning 60,
     * immediate 80, critical 90 the bands are Good 0..59, Abnormal 60..79, Degraded 80..89, Bad
     * 90..Integer.MAX_VALUE. If two thresholds are equal, say immediate and critical both 90,
     * Degraded becomes 90..89 and covers no value.
     */
    private static void initFaultStates(MetricStateCollection metricStateCollection, int valueForCritical, boolean disabledCritical, int valueForImmediate, boolean disabledImmediate, int valueForWarning, boolean disabledWarning) {
        metricStateCollection.initMetricState(0, 0, valueForWarning - 1, false);
        metricStateCollection.initMetricState(1, valueForWarning, valueForImmediate - 1, disabledWarning);
        metricStateCollection.initMetricState(2, valueForImmediate, valueForCritical - 1, disabledImmediate);
        metricStateCollection.initMetricState(3, valueForCritical, Integer.MAX_VALUE, disabledCritical);
    }

    /**
     * Same band layout and worked numbers as initFaultStates, including the open-ended Bad band up
     * to Integer.MAX_VALUE.
     */
    private static void initRiskStates(MetricStateCollection metricStateCollection, int valueForCritical, boolean disabledCritical, int valueForImmediate, boolean disabledImmediate, int valueForWarning, boolean disabledWarning) {
        metricStateCollection.initMetricState(0, 0, valueForWarning - 1, false);
        metricStateCollection.initMetricState(1, valueForWarning, valueForImmediate - 1, disabledWarning);
        metricStateCollection.initMetricState(2, valueForImmediate, valueForCritical - 1, disabledImmediate);
        metricStateCollection.initMetricState(3, valueForCritical, Integer.MAX_VALUE, disabledCritical);
    }

    /**
     * Less-is-bad like initHealthStates, but Good reaches Integer.MAX_VALUE instead of 100; with
     * warning 40, immediate 20, critical 10 Good is 41 and up and Bad is 0..10.
     */
    private static void initEfficiencyStates(MetricStateCollection metricStateCollection, int valueForCritical, boolean disabledCritical, int valueForImmediate, boolean disabledImmediate, int valueForWarning, boolean disabledWarning) {
        metricStateCollection.initMetricState(0, valueForWarning + 1, Integer.MAX_VALUE, false);
        metricStateCollection.initMetricState(1, valueForImmediate + 1, valueForWarning, disabledWarning);
        metricStateCollection.initMetricState(2, valueForCritical + 1, valueForImmediate, disabledImmediate);
        metricStateCollection.initMetricState(3, 0, valueForCritical, disabledCritical);
    }

    /**
     * More-is-bad layout shared by the Workload collection and, through the loop in
     * initializeVMGlobalSettings, every Workload component; with warning 80, immediate 90,
     * critical 95 Bad starts at 95.
     */
    private static void initWorkloadStates(MetricStateCollection metricStateCollection, int valueForCritical, boolean disabledCritical, int valueForImmediate, boolean disabledImmediate, int valueForWarning, boolean disabledWarning) {
        metricStateCollection.initMetricState(0, 0, valueForWarning - 1, false);
        metricStateCollection.initMetricState(1, valueForWarning, valueForImmediate - 1, disabledWarning);
        metricStateCollection.initMetricState(2, valueForImmediate, valueForCritical - 1, disabledImmediate);
        metricStateCollection.initMetricState(3, valueForCritical, Integer.MAX_VALUE, disabledCritical);
    }

    /**
     * More-is-bad like initFaultStates, except Bad is capped at 100; with critical 90, Bad covers
     * 90..100.
     */
    private static void initAnomalyStates(MetricStateCollection metricStateCollection, int valueForCritical, boolean disabledCritical, int valueForImmediate, boolean disabledImmediate, int valueForWarning, boolean disabledWarning) {
        metricStateCollection.initMetricState(0, 0, valueForWarning - 1, false);
        metricStateCollection.initMetricState(1, valueForWarning, valueForImmediate - 1, disabledWarning);
        metricStateCollection.initMetricState(2, valueForImmediate, valueForCritical - 1, disabledImmediate);
        metricStateCollection.initMetricState(3, valueForCritical, 100, disabledCritical);
    }

    /**
     * Same less-is-bad layout with ceiling 100 as initHealthStates.
     */
    private static void initTimeRemainingStates(MetricStateCollection metricStateCollection, int valueForCritical, boolean disabledCritical, int valueForImmediate, boolean disabledImmediate, int valueForWarning, boolean disabledWarning) {
        metricStateCollection.initMetricState(0, valueForWarning + 1, 100, false);
        metricStateCollection.initMetricState(1, valueForImmediate + 1, valueForWarning, disabledWarning);
        metricStateCollection.initMetricState(2, valueForCritical + 1, valueForImmediate, disabledImmediate);
        metricStateCollection.initMetricState(3, 0, valueForCritical, disabledCritical);
    }

    /**
     * Less-is-bad with ceiling 100; fed by the CAPACITY_REMAINING badge but written into the
     * CAPACITY collection.
     */
    private static void initCapacityRemainingStates(MetricStateCollection metricStateCollection, int valueForCritical, boolean disabledCritical, int valueForImmediate, boolean disabledImmediate, int valueForWarning, boolean disabledWarning) {
        metricStateCollection.initMetricState(0, valueForWarning + 1, 100, false);
        metricStateCollection.initMetricState(1, valueForImmediate + 1, valueForWarning, disabledWarning);
        metricStateCollection.initMetricState(2, valueForCritical + 1, valueForImmediate, disabledImmediate);
        metricStateCollection.initMetricState(3, 0, valueForCritical, disabledCritical);
    }

    /**
     * More-is-bad with an open-ended Bad band, identical in shape to initFaultStates.
     */
    private static void initStressStates(MetricStateCollection metricStateCollection, int valueForCritical, boolean disabledCritical, int valueForImmediate, boolean disabledImmediate, int valueForWarning, boolean disabledWarning) {
        metricStateCollection.initMetricState(0, 0, valueForWarning - 1, false);
        metricStateCollection.initMetricState(1, valueForWarning, valueForImmediate - 1, disabledWarning);
        metricStateCollection.initMetricState(2, valueForImmediate, valueForCritical - 1, disabledImmediate);
        metricStateCollection.initMetricState(3, valueForCritical, Integer.MAX_VALUE, disabledCritical);
    }

    /**
     * More-is-bad with an open-ended Bad band, identical in shape to initFaultStates.
     */
    private static void initWasteStates(MetricStateCollection metricStateCollection, int valueForCritical, boolean disabledCritical, int valueForImmediate, boolean disabledImmediate, int valueForWarning, boolean disabledWarning) {
        metricStateCollection.initMetricState(0, 0, valueForWarning - 1, false);
        metricStateCollection.initMetricState(1, valueForWarning, valueForImmediate - 1, disabledWarning);
        metricStateCollection.initMetricState(2, valueForImmediate, valueForCritical - 1, disabledImmediate);
        metricStateCollection.initMetricState(3, valueForCritical, Integer.MAX_VALUE, disabledCritical);
    }

    /**
     * Less-is-bad with Good running up to Integer.MAX_VALUE, identical in shape to
     * initEfficiencyStates.
     */
    private static void initDensityStates(MetricStateCollection metricStateCollection, int valueForCritical, boolean disabledCritical, int valueForImmediate, boolean disabledImmediate, int valueForWarning, boolean disabledWarning) {
        metricStateCollection.initMetricState(0, valueForWarning + 1, Integer.MAX_VALUE, false);
        metricStateCollection.initMetricState(1, valueForImmediate + 1, valueForWarning, disabledWarning);
        metricStateCollection.initMetricState(2, valueForCritical + 1, valueForImmediate, disabledImmediate);
        metricStateCollection.initMetricState(3, 0, valueForCritical, disabledCritical);
    }

    /**
     * @return baseMetrics
     */
    public static Map<String, MetricType> getBasemetrics() {
        // Returns the shared map itself, so any change a caller makes is seen by every other
        // caller.
        return baseMetrics;
    }

    /**
     * @return baseMetricsOrig
     */
    public static Map<String, MetricType> getBasemetricsOrig() {
        // Returns the shared map itself; changes here would not show up in baseMetrics or
        // baseMetricsInverted, which were filled once from it.
        return baseMetricsOrig;
    }

    /**
     * @return baseMetricsInverted
     */
    public static Map<MetricType, String> getBasemetricsInverted() {
        // Returns the shared map itself; for TIME_REMAINING it yields only the standard
        // time-remaining key.
        return baseMetricsInverted;
    }
    
    /**
     * Adds 21 keys; being a set, any keys that happen to be equal strings collapse into one entry.
     */
    private static void initDependentMetricKeys() {
        dependentMetricKeys.add(VMConstants.VMMetrics.CPU_WORKLOAD.key);
        dependentMetricKeys.add(VMConstants.VMMetrics.MEM_WORKLOAD.key);
        dependentMetricKeys.add(VMConstants.VMMetrics.DISK_WORKLOAD.key);
        dependentMetricKeys.add(VMConstants.VMMetrics.NET_WORKLOAD.key);
        dependentMetricKeys.add(VMConstants.VMMetrics.CAPACITY_WORKLOAD.key);
        dependentMetricKeys.add(VMConstants.VMMetrics.CAPREMAINING_COUNT_VM_CPU.key);
        dependentMetricKeys.add(VMConstants.VMMetrics.CAPREMAINING_COUNT_VM_MEM.key);
        dependentMetricKeys.add(VMConstants.VMMetrics.CAPREMAINING_COUNT_VM_DISKSPACE.key);
        dependentMetricKeys.add(VMConstants.VMMetrics.CAPREMAINING_COUNT_VM_DISK.key);
        dependentMetricKeys.add(VMConstants.VMMetrics.CAPREMAINING_COUNT_VM_NET.key);
        dependentMetricKeys.add(VMConstants.VMMetrics.STRESS_PCT_CPU.key);
        dependentMetricKeys.add(VMConstants.VMMetrics.STRESS_PCT_MEM.key);
        dependentMetricKeys.add(VMConstants.VMMetrics.DENSITY_RATIO_VM2HOST.key);
        dependentMetricKeys.add(VMConstants.VMMetrics.WASTE_PERCENT_VCPU.key);
        dependentMetricKeys.add(VMConstants.VMMetrics.WASTE_PERCENT_MEM.key);
        dependentMetricKeys.add(VMConstants.VMMetrics.WASTE_PERCENT_DISKSPACE.key);
        dependentMetricKeys.add(VMConstants.VMMetrics.PLANNING_USAGEPCT_CPU.key);
        dependentMetricKeys.add(VMConstants.VMMetrics.PLANNING_USAGEPCT_MEM.key);
        dependentMetricKeys.add(VMConstants.VMMetrics.PLANNING_USAGEPCT_DISKSPACE.key);
        dependentMetricKeys.add(VMConstants.VMMetrics.PLANNING_USAGEPCT_DISK.key);
        dependentMetricKeys.add(VMConstants.VMMetrics.PLANNING_USAGEPCT_NET.key);
    }

    /**
     * @return dependentMetricKeys
     */
    public static Set<String> getDependentMetricKeys() {
        // Returns the live set, so additions by a caller are visible to all later callers.
        return dependentMetricKeys;
    }
    
    /**
     * Picks the alert types for the active edition, standard checked before advanced, and returns
     * their ids in the same order. When neither edition flag is set the result is empty, apart
     * from the extra id added for WORLD.
     */
    public static Integer[] getAlertTypeIds(EntityType entityType) {
        AlertType[] alertTypes = new AlertType[0];
        if (WebConstants.isStandard()) {
            alertTypes = AlertType.standardTypes;
        }
        else if (WebConstants.isAdvanced()) {
            alertTypes = AlertType.advancedTypes;
        }
        
        // Array size matches the chosen type list exactly, so the index i fills every slot in
        // order.
        Integer[] alertTypeIds = new Integer[alertTypes.length];
        int i = 0;
        for (AlertType alertType : alertTypes) {
            alertTypeIds[i] = alertType.getTypeId();
            i++;
        }
        
        // Only WORLD gets the administrative alert type; with five standard types the result has
        // six ids, the last being ADMINISTRATIVE.
        if (entityType != null && entityType == EntityType.WORLD) {
            Integer[] alertTypeIds_ = new Integer[alertTypeIds.length + 1];
            System.arraycopy(alertTypeIds, 0, alertTypeIds_, 0, alertTypeIds.length);
            alertTypeIds_[alertTypeIds_.length - 1] = AlertType.ADMINISTRATIVE.getTypeId();
            alertTypeIds = alertTypeIds_;
        }
        
        return alertTypeIds;
    }

    /**
     * Mirrors getAlertTypeIds for sub-types: edition-based list, ids in list order, empty when
     * neither edition flag is set.
     */
    public static Integer[] getAlertSubTypeIds(EntityType entityType) {
        AlertSubType[] alertSubTypes = new AlertSubType[0];
        if (WebConstants.isStandard()) {
            alertSubTypes = AlertSubType.standardSubTypes;
        }
        else if (WebConstants.isAdvanced()) {
            alertSubTypes = AlertSubType.advancedSubTypes;
        }

        Integer[] alertSubTypeIds = new Integer[alertSubTypes.length];
        int i = 0;
        for (AlertSubType alertSubType : alertSubTypes) {
            alertSubTypeIds[i] = alertSubType.getSubTypeId();
            i++;
        }
        
        if (entityType != null && entityType == EntityType.WORLD) {
            // WORLD grows the array by two, putting ADMINISTRATIVE_ENVIRONMENT second to last and
            // ADMINISTRATIVE_SYSTEM last.
            Integer[] alertSubTypeIds_ = new Integer[alertSubTypeIds.length + 2];
            System.arraycopy(alertSubTypeIds, 0, alertSubTypeIds_, 0, alertSubTypeIds.length);
            alertSubTypeIds_[alertSubTypeIds_.length - 2] = AlertSubType.ADMINISTRATIVE_ENVIRONMENT.getSubTypeId();
            alertSubTypeIds_[alertSubTypeIds_.length - 1] = AlertSubType.ADMINISTRATIVE_SYSTEM.getSubTypeId();
            alertSubTypeIds = alertSubTypeIds_;
        }
        
        return alertSubTypeIds;
    }

    /**
     * Passing null means the WORLD-only administrative ids are never appended by these overloads.
     */
    public static Integer[] getAlertTypeIds() { return getAlertTypeIds(null); }
    public static Integer[] getAlertSubTypeIds() { return getAlertSubTypeIds(null); }

    /**
     * Flag becomes true only for non-null settings whose calculation type is REAL_TIME; null
     * settings or any other type set it to false.
     */
    public static void setStandardTimeRemainingCalcType(CiqGlobalSettings ciqGlobalSettings) {
        boolean isTimeRemainingStandardCalcType = (ciqGlobalSettings != null && ciqGlobalSettings.getTimeRemainingCalcType() == CiqGlobalSettings.TimeRemainingCalculationType.REAL_TIME);
        WebConstants.setTimeRemainingStandardCalcType(isTimeRemainingStandardCalcType);
    }

}
