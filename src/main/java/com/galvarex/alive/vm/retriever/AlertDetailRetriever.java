/*
 * Reads alerts from the database and turns raw query rows into view objects for the caller. Each
 * public method runs its work inside DBUtils.executeAction, which hands the callback a
 * CommonBaseDAO, and every DAO is built on that object's Hibernate session, so all queries for one
 * call share it. getAlertList maps a filtered, sorted, optionally paged row set into AlertInfo
 * objects plus a total count. The two detail methods load one alert by key, force its lazy links
 * to load while the session is open, and unless shortInfo is set add reason data, assignee
 * ownership and KPI and non-KPI violated metrics into an AlertConfig. Every callback logs any
 * exception and returns null, so callers see null rather than a thrown error for failures inside
 * the transaction.
 */
package com.galvarex.alive.vm.retriever;

import com.galvarex.alive.common.hibernate.Alert;
import com.galvarex.alive.common.hibernate.AttributeKey;
import com.galvarex.alive.common.hibernate.Resource;
import com.galvarex.alive.common.hibernate.ResourceKind;
import com.galvarex.alive.common.hibernate.UserAccount;
import com.galvarex.alive.common.hibernate.dao.AlertControlDAO;
import com.galvarex.alive.common.hibernate.dao.AlertDAO;
import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.common.hibernate.dao.ResourceAttributeKeyDAO;
import com.galvarex.alive.common.util.CommonConstants;
import com.galvarex.alive.common.util.Pair;
import com.galvarex.alive.common.util.emc.ReasonInfo;
import com.galvarex.alive.common.util.emc.ReasonInfoRow;
import com.galvarex.alive.util.Action;
import com.galvarex.alive.util.DBUtils;
import com.galvarex.alive.util.LogUtil;
import com.galvarex.alive.vm.DataRetrieverImpl2;
import com.galvarex.alive.vm.util.AlertConfig;
import com.galvarex.alive.vm.util.AlertInfo;
import com.galvarex.alive.vm.util.AlertList;
import com.galvarex.alive.vm.util.MetricViolationInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Stateless apart from what RetrieverBase keeps; each method opens its own transaction, so calls
 * may come in any order.
 */
public class AlertDetailRetriever extends RetrieverBase {

    /** The logger. */
    private static final Logger logger = Logger.getLogger(AlertDetailRetriever.class);
    
    /**
     * Only hands the retriever to RetrieverBase; nothing else is set up here.
     */
    public AlertDetailRetriever(DataRetrieverImpl2 dataRetriever) {
        super(dataRetriever);
    }
    
    /**
     * Every filter, sort and paging argument is passed unchanged to AlertDAO.getAlerts, and all
     * but the sort and paging ones to getAlertsCount. The result is null if anything inside the
     * transaction threw, not an empty list.
     */
    public AlertList getAlertList(final String[] tagIdsFiltered, final String[] tagIdsInteracted, final String[] resourceIdsInteracted, 
            final Integer andOrCondition, final Integer notConditionFiltered, final Integer notConditionInteracted,
            final String customJoinedFilteringSubquery,
            final String[] statusIds, final Map<String, List<String>> typesMap, final String[] controlStateIds, final Boolean ownAlerts,
            final String[] criticalLevelIds, final Collection<Integer> resourceKindIds, final Pair<Long, Long> timeRange,
            final String search, final String[] sortColumnNames, final String[] sortColumnDirs, final Integer start, final Integer limit)  throws Exception {
        AlertList alertList = DBUtils.executeAction(new Action<AlertList>() {

            @Override
            public AlertList execute(CommonBaseDAO commonBaseDAO) {
                try {
                    // Both DAOs wrap the same Hibernate session as commonBaseDAO, so the metric
                    // name lookups below run in the same transaction as the alert query.
                    AlertDAO alertDAO = new AlertDAO(commonBaseDAO.getHbSession());
                    ResourceAttributeKeyDAO resourceAttributeKeyDAO = new ResourceAttributeKeyDAO(commonBaseDAO.getHbSession());
                    List<AlertInfo> alertInfoList = new ArrayList<AlertInfo>();
                    // Each row is an Object[] whose column positions the casts below depend on; if
                    // the query's select list changes order or length, these indexes must be
                    // changed with it.
                    List<Object[]> results = alertDAO.getAlerts(tagIdsFiltered, tagIdsInteracted, resourceIdsInteracted,
                            andOrCondition, notConditionFiltered, notConditionInteracted,
                            customJoinedFilteringSubquery,
                            statusIds, typesMap, controlStateIds, ownAlerts, criticalLevelIds, resourceKindIds, timeRange,
                            search, sortColumnNames, sortColumnDirs, start, limit);
                    for (Object[] result : results) {
                        // A cast to the wrong type throws ClassCastException, which the catch
                        // below turns into a null result for the whole list.
                        Integer alertId = (Integer) result[0];
                        Long startTimeUTC = (Long) result[1];
                        Long updateTimeUTC = (Long) result[2];
                        Long cancelTimeUTC = (Long) result[3];
                        Long duration = (Long) result[4];
                        Integer alertLevel = (Integer) result[5];
                        Integer resourceId = (Integer) result[6];
                        Integer currentHandlerUserId = (Integer) result[7];
                        Integer statusId = (Integer) result[8];
                        String alertStatusName = (String) result[9];
                        Integer controlState = (Integer) result[10];
                        Integer type = (Integer) result[11];
                        String info = (String) result[12];
                        Long suspendUntilUTC = (Long) result[13];
                        String criticalLevelMsg = (String) result[14];
                        Integer entityResourceId = (Integer) result[15];
                        String entityResourceName = (String) result[16];
                        Integer entityResourceKindId = (Integer) result[17];
                        String entityResourceKindName = (String) result[18];
                        String userName = (String) result[19];
                        Integer attrkeyId = (Integer) result[20];
                        Integer subType = (Integer) result[21];
                        String attrKey = (String) result[22];
                        // Only rows that carry an attribute key cost an extra lookup, resolving
                        // the key's localized full path for that resource in the default language;
                        // rows without one get an empty string, never null.
                        String metricName = attrkeyId != null ? resourceAttributeKeyDAO.getAttributeKeyLocalizedFullPathForResource(attrkeyId, resourceId, commonBaseDAO.getDefaultLanguage().getLangId()) : ""; 
                        // The user id sits in the last column, index 23, after the three attribute
                        // key columns.
                        Integer userId = (Integer) result[23];
                        // Argument order differs from column order: metricName, computed rather
                        // than read, goes between attrkeyId and subType, so keep this call in step
                        // with the AlertInfo constructor.
                        AlertInfo alertInfo =  new AlertInfo(alertId, startTimeUTC, updateTimeUTC, cancelTimeUTC, duration, alertLevel, resourceId, currentHandlerUserId, statusId, alertStatusName,
                                controlState, type, info, suspendUntilUTC, criticalLevelMsg, entityResourceId, entityResourceName, entityResourceKindId, entityResourceKindName, userName, attrkeyId, metricName, subType, attrKey, userId);
                        alertInfoList.add(alertInfo);
                    }
                    
                    Integer alertsCount = null;
                    // When paging is on, the page length is not the total, so a count query with
                    // the same filters runs separately. Example: start 0, limit 25 and 140
                    // matching alerts give 25 AlertInfo objects and a count of 140. If either
                    // start or limit is null, no paging is assumed and the count is simply the
                    // list length.
                    if(start != null && limit != null) {
                        alertsCount = alertDAO.getAlertsCount(tagIdsFiltered, tagIdsInteracted, resourceIdsInteracted,
                                andOrCondition, notConditionFiltered, notConditionInteracted,
                                customJoinedFilteringSubquery,
                                statusIds, typesMap, controlStateIds, ownAlerts, criticalLevelIds, resourceKindIds, timeRange, search);
                    } else {
                        alertsCount = alertInfoList.size();
                    }
                    
                    // The list and the count travel together so the caller can page without
                    // another round trip.
                    AlertList alertList = new AlertList(alertInfoList, alertsCount);
                    
                    return alertList;
                } catch (Exception e) {
                    // Logs with the stack trace and falls through to return null; the exception is
                    // not rethrown.
                    LogUtil.log(logger, e.getMessage(), e);
                }
                return null;
            }
        });
      
        return alertList;
    }

    
    /**
     * shortInfo true skips every query after the resource kind name, leaving reason info and the
     * assignee name null, both metric lists null (not empty) and ownership false.
     */
    public AlertConfig getAlertDetailsInfoBase(final int alertId, final UserAccount currentUser, final boolean shortInfo) throws Exception {
        AlertConfig alertConfig = DBUtils.executeAction(new Action<AlertConfig>() {

            @Override
            public AlertConfig execute(CommonBaseDAO commonBaseDAO) {
                try {
                    // Any exception from here to the end of the try block, including one caused by
                    // a dereference of a missing row, is logged and yields null.
                    Alert alert = commonBaseDAO.findByPK(Alert.class, alertId);
                    // NOTE: Do not remove these statements required for hibernate lazy loading. They force 
                    //       the loading to be done within the transaction, hence avoid the lazy init exception.
                    AttributeKey attributeKey = alert.getAttributeKey();
                    if (attributeKey != null) {
                        attributeKey.getAttrKey();
                    }
                    Resource res = alert.getResource();
                    res.getName();
                    ResourceKind resKnd = res.getResourceKind();
                    resKnd.getReskndKey();

                    AlertDAO alertDAO = new AlertDAO(commonBaseDAO.getHbSession());
                    // resource is the same object as res above; it is read again only for clarity
                    // of the steps that follow.
                    Resource resource = alert.getResource();
                    ResourceKind resourceKind = resource.getResourceKind();
                    // The resource kind name is localized through its adapter kind and name id
                    // rather than taken from the kind's key.
                    String resourceKindName = alertDAO.getLocalizedName(resourceKind.getAdapterKind(), resourceKind.getNameId()).getName();

                    ReasonInfo reasonInfo = null;
                    String assignedUserName = null;
                    boolean ownerOfAssignedAlert = false;
                    List<MetricViolationInfo> kpiMetricList = null;
                    List<MetricViolationInfo> nonKPIMetricList = null;

                    if (!shortInfo) {
                        ResourceAttributeKeyDAO resourceAttributeKeyDAO = new ResourceAttributeKeyDAO(commonBaseDAO.getHbSession());
                        AlertControlDAO alertControlDAO = new AlertControlDAO(commonBaseDAO.getHbSession());

                        // getReasonInfoRows accepts a list, so the single alert is wrapped; the
                        // map is keyed by alert id and an alert with no reason data is simply
                        // absent, leaving reasonInfo null.
                        Map<Integer, Pair<Object[], List<ReasonInfoRow>>> reasonInfoMap = 
                            alertDAO.getReasonInfoRows(Collections.singletonList(alert), commonBaseDAO.getDefaultLanguage().getLangId());
                        if (reasonInfoMap.containsKey(alertId)) {
                            Pair<Object[], List<ReasonInfoRow>> p = reasonInfoMap.get(alertId);
                            
                            reasonInfo = new ReasonInfo();
                            // The pair's second part holds the reason rows and its first part the
                            // summary row read by index below.
                            reasonInfo.setReasonInfoRows(p.getsecond());
                            Object[] reasonInfoResult = p.getfirst();
                            
                            // Add resourceId, alarmSymptomID, dsAdapterKindId, dsAdapterKindName to reasonInfo object
                            Integer resourceId = (Integer) reasonInfoResult[1];
                            Integer attrkeyId = (Integer) reasonInfoResult[2];
                            Integer alarmSymptomID = (Integer) reasonInfoResult[5];
                            Integer dsAdapterKindId = (Integer) reasonInfoResult[9];
                            String dsAdapterKindName = (String) reasonInfoResult [10];
                            // The flag column is unboxed before comparing with 1, so it must not
                            // be null; any other value than 1 means a non-string metric.
                            boolean isStringMetric = (Integer) reasonInfoResult [17] == 1;
                            // Unlike the per-resource lookups elsewhere, the reason metric name is
                            // resolved from the symptom id.
                            String reasonMetricName = resourceAttributeKeyDAO.getAttributeKeyLocalizedFullPathForSymptom(alarmSymptomID, commonBaseDAO.getDefaultLanguage().getLangId());

                            reasonInfo.setResourceId(resourceId);
                            reasonInfo.setAttrkeyId(attrkeyId);
                            reasonInfo.setAlarmSymptomID(alarmSymptomID);
                            reasonInfo.setDsAdapterKindId(dsAdapterKindId);
                            reasonInfo.setDsAdapterKindName(dsAdapterKindName);
                            reasonInfo.setStringMetric(isStringMetric);
                            reasonInfo.setReasonMetricName(reasonMetricName);
                        }
                        // The null check comes first so the control state is never unboxed when
                        // absent; only assigned alerts look up an assignee.
                        if (alert.getControlState() != null && alert.getControlState() == CommonConstants.AlertStateEnum.ALERT_STATE_ASSIGNED.getState()) {
                            UserAccount userOfAssignedAlert = alertControlDAO.getUserAccountOfAssignedAlert(alertId);
                            // Comparing intValue() of both ids avoids Integer identity comparison,
                            // so two distinct Integer objects with equal ids count as the same
                            // user.
                            if (userOfAssignedAlert.getUserId().intValue() == currentUser.getUserId().intValue()) {
                                ownerOfAssignedAlert = true;
                            }
                            assignedUserName = userOfAssignedAlert.getUserName();
                        }
                        // Two queries split the violated metrics: true asks for KPI metrics, false
                        // for the rest; the third argument is left null.
                        List<Object[]> kpiMetrics = alertDAO.getAlertResourceViolatedMetrics(alertId, true, null);
                        List<Object[]> nonKPIMetrics = alertDAO.getAlertResourceViolatedMetrics(alertId, false, null);
                        kpiMetricList = new ArrayList<MetricViolationInfo>();
                        nonKPIMetricList = new ArrayList<MetricViolationInfo>();
                        // i 0 pairs the KPI rows with kpiMetricList and i 1 pairs the others with
                        // nonKPIMetricList, so one loop body fills both lists.
                        for (int i = 0; i <= 1; i++) {
                            List<Object[]> source = i == 0 ? kpiMetrics: nonKPIMetrics;
                            List<MetricViolationInfo> destination = i == 0 ? kpiMetricList: nonKPIMetricList;
                            for (Object[] result : source) {
                                // Column 5 of these rows is never read; the resource name comes
                                // from the last column, index 12.
                                Integer RESOURCE_ID = (Integer) result[0];
                                String resourceName = (String) result [12];
                                Integer ATTRKEY_ID = (Integer) result[1];
                                Integer SymptomID = (Integer) result[2];
                                Integer Classification = (Integer) result[3];
                                Integer SubClassification = (Integer) result[4];
                                Integer  ViolationType = (Integer) result[6];
                                Integer IsTrigger = (Integer) result[7];
                                // Add resourceId, dsAdapterKindId, dsAdapterKindName to MetricViolationInfo object
                                Integer dsAdapterKindId = (Integer) result[8];
                                String dsAdapterKindName = (String) result [9];
                                // Both flags are unboxed and compared with 1, so null in either
                                // column throws and the whole call returns null.
                                boolean isStringMetric = (Integer) result [10] == 1;
                                boolean isMultimodal = (Integer) result [11] == 1;
                                // One name lookup runs per violation row, so a large violation
                                // list costs as many extra queries.
                                String metricName = resourceAttributeKeyDAO.getAttributeKeyLocalizedFullPathForResource(ATTRKEY_ID, RESOURCE_ID, commonBaseDAO.getDefaultLanguage().getLangId());
                                MetricViolationInfo metricViolationInfo = new MetricViolationInfo(RESOURCE_ID, resourceName , ATTRKEY_ID, SymptomID, isStringMetric, isMultimodal, 7 , ViolationType, IsTrigger, Classification, SubClassification, metricName, dsAdapterKindId, dsAdapterKindName);
                                destination.add(metricViolationInfo);
                            }
                        }
                    }
                    
                    // Whatever was gathered is packaged as is; with shortInfo the reason, assignee
                    // and metric parts stay at their initial values.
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
    
    /**
     * Runs the same transaction body as getAlertDetailsInfoBase, then, once the session work is
     * done, strips the alert down so it carries no loaded associations and a detached copy of its
     * resource.
     */
    public AlertConfig getAlertDetailsInfoBaseForExternalAPI(final int alertId, final UserAccount currentUser, final boolean shortInfo) throws Exception {
        AlertConfig alertConfig = DBUtils.executeAction(new Action<AlertConfig>() {

            @Override
            public AlertConfig execute(CommonBaseDAO commonBaseDAO) {
                try {
                    // From here to the end of the callback the steps match
                    // getAlertDetailsInfoBase; a change to one body should be checked against the
                    // other.
                    Alert alert = commonBaseDAO.findByPK(Alert.class, alertId);
                    // NOTE: Do not remove these statements required for hibernate lazy loading. They force 
                    //       the loading to be done within the transaction, hence avoid the lazy init exception.
                    AttributeKey attributeKey = alert.getAttributeKey();
                    if (attributeKey != null) {
                        attributeKey.getAttrKey();
                    }
                    Resource res = alert.getResource();
                    res.getName();
                    ResourceKind resKnd = res.getResourceKind();
                    resKnd.getReskndKey();

                    AlertDAO alertDAO = new AlertDAO(commonBaseDAO.getHbSession());
                    Resource resource = alert.getResource();
                    ResourceKind resourceKind = resource.getResourceKind();
                    String resourceKindName = alertDAO.getLocalizedName(resourceKind.getAdapterKind(), resourceKind.getNameId()).getName();

                    ReasonInfo reasonInfo = null;
                    String assignedUserName = null;
                    boolean ownerOfAssignedAlert = false;
                    List<MetricViolationInfo> kpiMetricList = null;
                    List<MetricViolationInfo> nonKPIMetricList = null;

                    if (!shortInfo) {
                        ResourceAttributeKeyDAO resourceAttributeKeyDAO = new ResourceAttributeKeyDAO(commonBaseDAO.getHbSession());
                        AlertControlDAO alertControlDAO = new AlertControlDAO(commonBaseDAO.getHbSession());

                        Map<Integer, Pair<Object[], List<ReasonInfoRow>>> reasonInfoMap = 
                            alertDAO.getReasonInfoRows(Collections.singletonList(alert), commonBaseDAO.getDefaultLanguage().getLangId());
                        // As above, an alert with no reason data leaves reasonInfo null.
                        if (reasonInfoMap.containsKey(alertId)) {
                            Pair<Object[], List<ReasonInfoRow>> p = reasonInfoMap.get(alertId);
                            
                            reasonInfo = new ReasonInfo();
                            reasonInfo.setReasonInfoRows(p.getsecond());
                            Object[] reasonInfoResult = p.getfirst();
                            
                            // Add resourceId, alarmSymptomID, dsAdapterKindId, dsAdapterKindName to reasonInfo object
                            Integer resourceId = (Integer) reasonInfoResult[1];
                            Integer attrkeyId = (Integer) reasonInfoResult[2];
                            Integer alarmSymptomID = (Integer) reasonInfoResult[5];
                            Integer dsAdapterKindId = (Integer) reasonInfoResult [9];
                            String dsAdapterKindName = (String) reasonInfoResult [10];
                            boolean isStringMetric = (Integer) reasonInfoResult [17] == 1;
                            String reasonMetricName = resourceAttributeKeyDAO.getAttributeKeyLocalizedFullPathForSymptom(alarmSymptomID, commonBaseDAO.getDefaultLanguage().getLangId());

                            reasonInfo.setResourceId(resourceId);
                            reasonInfo.setAttrkeyId(attrkeyId);
                            reasonInfo.setAlarmSymptomID(alarmSymptomID);
                            reasonInfo.setDsAdapterKindId(dsAdapterKindId);
                            reasonInfo.setDsAdapterKindName(dsAdapterKindName);
                            reasonInfo.setStringMetric(isStringMetric);
                            reasonInfo.setReasonMetricName(reasonMetricName);
                        }
                        // Same assignee check as above: null control state or any state other than
                        // assigned skips the lookup.
                        if (alert.getControlState() != null && alert.getControlState() == CommonConstants.AlertStateEnum.ALERT_STATE_ASSIGNED.getState()) {
                            UserAccount userOfAssignedAlert = alertControlDAO.getUserAccountOfAssignedAlert(alertId);
                            if (userOfAssignedAlert.getUserId().intValue() == currentUser.getUserId().intValue()) {
                                ownerOfAssignedAlert = true;
                            }
                            assignedUserName = userOfAssignedAlert.getUserName();
                        }
                        List<Object[]> kpiMetrics = alertDAO.getAlertResourceViolatedMetrics(alertId, true, null);
                        List<Object[]> nonKPIMetrics = alertDAO.getAlertResourceViolatedMetrics(alertId, false, null);
                        kpiMetricList = new ArrayList<MetricViolationInfo>();
                        nonKPIMetricList = new ArrayList<MetricViolationInfo>();
                        // Same two-pass fill: the first pass writes KPI rows, the second the
                        // others.
                        for (int i = 0; i <= 1; i++) {
                            List<Object[]> source = i == 0 ? kpiMetrics: nonKPIMetrics;
                            List<MetricViolationInfo> destination = i == 0 ? kpiMetricList: nonKPIMetricList;
                            for (Object[] result : source) {
                                Integer RESOURCE_ID = (Integer) result[0];
                                String resourceName = (String) result [12];
                                Integer ATTRKEY_ID = (Integer) result[1];
                                Integer SymptomID = (Integer) result[2];
                                Integer Classification = (Integer) result[3];
                                Integer SubClassification = (Integer) result[4];
                                Integer  ViolationType = (Integer) result[6];
                                Integer IsTrigger = (Integer) result[7];
                                // Add resourceId, dsAdapterKindId, dsAdapterKindName to MetricViolationInfo object
                                Integer dsAdapterKindId = (Integer) result[8];
                                String dsAdapterKindName = (String) result [9];
                                boolean isStringMetric = (Integer) result [10] == 1;
                                boolean isMultimodal = (Integer) result [11] == 1;
                                String metricName = resourceAttributeKeyDAO.getAttributeKeyLocalizedFullPathForResource(ATTRKEY_ID, RESOURCE_ID, commonBaseDAO.getDefaultLanguage().getLangId());
                                MetricViolationInfo metricViolationInfo = new MetricViolationInfo(RESOURCE_ID, resourceName , ATTRKEY_ID, SymptomID, isStringMetric, isMultimodal, 7 , ViolationType, IsTrigger, Classification, SubClassification, metricName, dsAdapterKindId, dsAdapterKindName);
                                destination.add(metricViolationInfo);
                            }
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
        // A failed transaction already returned null from the callback; there is no alert to
        // strip.
        if (alertConfig == null) {
            return null;
        }
        // These changes run after the transaction and alter the very alert object that the
        // returned AlertConfig holds.
        Alert alert = alertConfig.getAlert();
        // Each association and collection is set to null so the returned alert no longer
        // references anything loaded through the session.
        alert.setMetricViolationHistory(null);
        alert.setUserAccount(null);
        alert.setAttributeKey(null);
        alert.setResourceHealthHistory(null);
        alert.setRootCause(null);
        alert.setAlertRunBooks(null);
        alert.setAlertControls(null);
        alert.setAlertMaps(null);
        alert.setAlertKeyFieldses(null);
        alert.setAlertRollupMapsForParentAlertId(null);
        alert.setAlertRollupMapsForChildAlertId(null);
        // Replace the resource with a light copy holding only its plain fields and a light resource kind
        Resource temp = new Resource(null, null, null);
        // Only the ten scalar fields set below are copied into the new kind; its adapter kind is
        // not copied, so the copy holds whatever a new ResourceKind starts with.
        ResourceKind rsKind = new ResourceKind();
        Resource hbObj = alert.getResource();
        ResourceKind rk1 = hbObj.getResourceKind();
        // These reads happen after the transaction; they rely on the resource and its kind having
        // been loaded by the getter calls under the NOTE inside the callback.
        rsKind.setReskndKey(rk1.getReskndKey());
        rsKind.setReskndId(rk1.getReskndId());
        rsKind.setNameId(rk1.getNameId());
        rsKind.setType(rk1.getType());
        rsKind.setSubtype(rk1.getSubtype());
        rsKind.setIcon(rk1.getIcon());
        rsKind.setShowTag(rk1.getShowTag());
        rsKind.setDtEnabled(rk1.getDtEnabled());
        rsKind.setEarlyWarningAlertEnabled(rk1.getEarlyWarningAlertEnabled());
        rsKind.setDynamic(rk1.getDynamic());
        // Only plain values are copied from the loaded resource; its collections and other links
        // are left off the copy.
        temp.setResourceId(hbObj.getResourceId());
        temp.setName(hbObj.getName());
        temp.setInformation(hbObj.getInformation());
        temp.setFlag(hbObj.getFlag());
        temp.setDtEnabled(hbObj.getDtEnabled());
        temp.setMonitoringInterval(hbObj.getMonitoringInterval());
        temp.setLastMaintainTime(hbObj.getLastMaintainTime());
        temp.setMaintainUntil(hbObj.getMaintainUntil());
        temp.setType(hbObj.getType());
        temp.setLatitude(hbObj.getLatitude());
        temp.setLongitude(hbObj.getLongitude());
        temp.setCurrentHealth(hbObj.getCurrentHealth());
        temp.setBussvcId(hbObj.getBussvcId());
        temp.setTierId(hbObj.getTierId());
        temp.setCreationTime(hbObj.getCreationTime());
        temp.setSubtype(hbObj.getSubtype());
        temp.setEarlyWarningAlertEnabled(hbObj.getEarlyWarningAlertEnabled());
        // The copy points at the light kind, not at the loaded one, so nothing reachable from it
        // leads back to the session.
        temp.setResourceKind(rsKind);

        // From here the alert in the returned config refers only to the copy; the loaded resource
        // is no longer reachable through it.
        alert.setResource(temp);
        return alertConfig;
    }
}
