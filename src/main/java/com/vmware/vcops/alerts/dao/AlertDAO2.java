package com.vmware.vcops.alerts.dao;

import com.galvarex.alive.common.hibernate.AdapterKind;
import com.galvarex.alive.common.hibernate.Alert;
import com.galvarex.alive.common.hibernate.LocalizedName;
import com.galvarex.alive.common.hibernate.dao.TagDAO;
import com.galvarex.alive.common.util.CommonConstants;
import com.vmware.vcops.alerts.AlertQuerySpec;
import com.vmware.vcops.alerts.dao.pojos.AlertResourceViolatedMetric;
import com.vmware.vcops.alerts.dao.pojos.AlertTriggerInfo;
import com.vmware.vcops.alerts.dao.pojos.MetricsInfoInput;
import com.vmware.vcops.alerts.vo.AlertVO;
import com.vmware.vcops.alerts.vo.ResourceInfo;
import com.vmware.vcops.alerts.vo.RootCauseEssentials;

import java.util.List;
import java.util.Map;

/**
 * Alert queries of the alert business object: listing and counting alerts by a query
 * specification, and the details of one alert (trigger, violated metrics, root causes, related
 * resources).
 */
public interface AlertDAO2 {

    /**
     * Lists the alerts matching the specification, ordered and paged as it asks.
     *
     * @param userId the asking user, for the owner filter and the ownership flag
     * @param langId language of the resource kind names
     */
    List<AlertVO> getAlerts(AlertQuerySpec aqo, int userId, int langId);

    /**
     * Counts the alerts matching the filters of the specification (paging and ordering ignored).
     */
    int getAlertsCount(AlertQuerySpec aqo, int userId, int langId);

    /**
     * Returns the alert of the given id; it may be a proxy loaded on first use.
     */
    Alert getAlert(int alertId);

    /**
     * Returns the trigger of the alert, or null when it has none.
     */
    AlertTriggerInfo getAlertTriggerInfo(int alertId, int langId);

    /**
     * Returns the metrics of the alert's violation history, KPI or not, for one child resource or
     * for the parent rows when resourceId is null.
     */
    List<AlertResourceViolatedMetric> getAlertResourceViolatedMetrics(int alertId, boolean kpi,
            Integer resourceId, Integer langId);

    /**
     * Returns the super metrics with thresholds of a resource and of its children.
     */
    List<MetricsInfoInput> getMetricsInfoInputs(int applicationResourceId);

    /**
     * Returns one root cause row per alert id.
     */
    Map<Integer, RootCauseEssentials> getRootCausesInFlattenedFormat(List<Integer> alertIds);

    /**
     * Returns the parent or child resources with their health, keyed by alert id.
     *
     * @param limit caps the total number of rows, or null
     */
    Map<Integer, List<ResourceInfo>> getRelatedResourcesHealths(List<Integer> alertIds,
            boolean orderByHealth, Integer limit, boolean child);

    /**
     * Formats a duration, given directly or from the alert's times.
     */
    String transformToDuration(Long duration, Long startTime, Long updateTime, Long endTime);

    /**
     * Returns the alarm information of the symptoms of the given root cause groups.
     */
    Map<TagDAO.RootCauseSymptomEntity, TagDAO.RootCauseSymptomEntityAlarmInfo> getRootCauseAlarmInfo(
            Alert alert, List<TagDAO.RootCauseGroup> rcGrps, boolean isA2ASmartKPIPredictionAlert);

    /**
     * Returns the ranked root causes of the alert.
     */
    List<TagDAO.RootCauseRanking> getRootCausesOfAlert(int alertId, Integer affectedResourceId,
            Integer maxRows);

    /**
     * Returns the localized name of a name id of the adapter kind (inherited from AlertDAO).
     */
    LocalizedName getLocalizedName(AdapterKind adapterKind, Integer nameId) throws Exception;

    /**
     * Stores the new control state of the alert and, for suspend or suppress, until when it holds
     * (inherited from AlertDAO).
     */
    void updateAlertControlState(Alert alert, CommonConstants.AlertStateEnum alertState,
            Long suspendOrSuppressUntil) throws Exception;
}
