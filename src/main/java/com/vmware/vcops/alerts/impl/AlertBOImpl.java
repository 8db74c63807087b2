/*
 * Implements AlertManager by assembling alert views from several injected DAOs. Query and count
 * calls first validate each filter of the spec, then pass the spec to AlertDAO2 along with the
 * current user's id and the language id. getAlertConfig loads one alert and its trigger info and
 * builds an AlertConfigVO. That view holds resource details, a time window around the alert start,
 * reason info, direct KPI and non-KPI metrics, and, for application or tier alerts, the
 * application KPI metrics. getAffectedResourcesWithRootCauses groups the alert's root causes
 * through TagDAO into affected resources, root-cause groups and symptoms. updateAlertControlStates
 * checks permission and the current control state before recording each state change. Every
 * collaborator, the language, the user account, the adapter kind map and the data source name
 * arrive through setters and must be set before any method reads them.
 */
package com.vmware.vcops.alerts.impl;

import com.galvarex.alive.common.hibernate.Alert;
import com.galvarex.alive.common.hibernate.Language;
import com.galvarex.alive.common.hibernate.Resource;
import com.galvarex.alive.common.hibernate.ResourceKind;
import com.galvarex.alive.common.hibernate.UserAccount;
import com.galvarex.alive.common.hibernate.dao.AlertControlDAO;
import com.galvarex.alive.common.hibernate.dao.MetricIdDAO;
import com.galvarex.alive.common.hibernate.dao.ResourceDAO;
import com.galvarex.alive.common.hibernate.dao.TagDAO;
import com.galvarex.alive.common.util.CommonConstants;
import com.galvarex.alive.common.util.ResourceDatasourceCache;
import com.galvarex.alive.vm.manager.AuthManager;
import com.galvarex.alive.vm.manager.ServiceManagerClient;
import com.vmware.vcops.alerts.AlertFilter;
import com.vmware.vcops.alerts.AlertManager;
import com.vmware.vcops.alerts.AlertQuerySpec;
import com.vmware.vcops.alerts.AlertUtils;
import com.vmware.vcops.alerts.dao.AlertDAO2;
import com.vmware.vcops.alerts.dao.ResourceAttributeKeyDAO2;
import com.vmware.vcops.alerts.dao.pojos.AlertResourceViolatedMetric;
import com.vmware.vcops.alerts.dao.pojos.AlertTriggerInfo;
import com.vmware.vcops.alerts.dao.pojos.MetricsInfoInput;
import com.vmware.vcops.alerts.helper.ReasonInfoExtractor;
import com.vmware.vcops.alerts.vo.AffectedResource;
import com.vmware.vcops.alerts.vo.AlertConfigVO;
import com.vmware.vcops.alerts.vo.AlertVO;
import com.vmware.vcops.alerts.vo.DataSourceInformation;
import com.vmware.vcops.alerts.vo.DirectKPIMetric;
import com.vmware.vcops.alerts.vo.KPIMetricVO;
import com.vmware.vcops.alerts.vo.ReasonInfoRowVO;
import com.vmware.vcops.alerts.vo.ReasonInfoVO;
import com.vmware.vcops.alerts.vo.ResourceInfo;
import com.vmware.vcops.alerts.vo.RootCauseGroup;
import com.vmware.vcops.alerts.vo.RootCauseSymptom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.hibernate.ObjectNotFoundException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlertBOImpl implements AlertManager {
  
  private static final Logger logger = LoggerFactory.getLogger(AlertBOImpl.class);
  /**
   * One day in milliseconds (86,400,000), which fits in an int; getAlertConfig subtracts it from
   * the alert start time.
   */
  private static final int ONE_DAY = 24 * 60 * 60 * 1000;
  /**
   * Six hours in milliseconds (21,600,000), subtracted from the alert start time for the shorter
   * window.
   */
  private static final long SIX_HOURS = 6 * 60 * 60 * 1000;
  private AlertDAO2 alertDAO;
  /**
   * Supplies the language id passed to every localized name lookup.
   */
  private Language language;
  private ResourceAttributeKeyDAO2 resAttrKeyDAO;
  private MetricIdDAO metricIdDAO;
  /**
   * Current user: its id scopes alert queries and ownership checks, and it is the acting account
   * for the two-argument updateAlertControlStates.
   */
  private UserAccount userAccount;
  private AlertControlDAO alertControlDAO;
  private ResourceDAO resourceDAO;
  private TagDAO tagDAO;
  
  /**
   * @return the aliveDataSourceName
   */
  public String getAliveDataSourceName() {
    return aliveDataSourceName;
  }
  /**
   * Used as the data source name whenever the adapter kind id is 0.
   */
  private String aliveDataSourceName;
  
  /**
   * Keyed by adapter kind id; provides the image width and source copied into each
   * DataSourceInformation.
   */
  private Map<Integer, ResourceDatasourceCache.DatasourceInfo> adapterKindMap;
  
  @Override
  public List<AlertVO> getAlerts(AlertQuerySpec aqo) {
    // Validation runs before the DAO is queried, so an invalid spec throws before any database
    // work.
    validate(aqo);
    return getAlertDAO().getAlerts(aqo, getUserAccount().getUserId(), getLanguageId());
  }
  
  /**
   * A null spec fails Validate.notNull with IllegalArgumentException; a spec with no filters
   * passes without further checks.
   */
  protected void validate(AlertQuerySpec aqo) throws IllegalArgumentException {
    Validate.notNull(aqo, "Query spec cannot be null!");
    for (AlertFilter<?> filter : aqo.getFilters()) {
      getValidator(filter).validate();
    }
  }
  
  /**
   * Protected hook so a subclass can supply its own validator for a filter.
   */
  protected Validator getValidator(AlertFilter<?> filter) {
    return ValidatorFactory.validatorFor(filter);
  }

  @Override
  public AlertConfigVO getAlertConfig(int alertId) {
    // Any exception in the body, including the IllegalArgumentException from loadAlert, is
    // rethrown wrapped in a RuntimeException.
    try {
      Alert alert = loadAlert(alertId);
      Resource resource = alert.getResource();
      AlertTriggerInfo ati = alertDAO.getAlertTriggerInfo(alertId, getLanguage().getLangId());
      ResourceKind resourceKind = resource.getResourceKind();
      // Without trigger info the method falls through to an empty AlertConfigVO.
      if (ati != null) {
        AlertConfigVO acv = new AlertConfigVO();
        acv.setResourceName(resource.getName());
        acv.setResourceId(resource.getResourceId());
        acv.setResourceType(resource.getType());
        acv.setApplication(BOUtils.isApplication(resource.getType()));
        acv.setTier(BOUtils.isTier(resource.getType()));
        acv.setAlertId(alertId);
        acv.setCurrentPoint(System.currentTimeMillis());
        acv.setResourceKindIcon(resourceKind.getIcon());
        // Window ends at the alert start. For example, a start of 100,000,000 gives fromDate
        // 13,600,000 and fromDate6Hrs 78,400,000.
        acv.setFromDate(alert.getStartTimeUtc() - ONE_DAY);
        acv.setFromDate6Hrs(alert.getStartTimeUtc() - SIX_HOURS);
        acv.setToDate(alert.getStartTimeUtc());
        acv.setEarlyWarningAlert(BOUtils.isEarlyWarningAlert(alert));
        acv.setStatusId(alert.getStatusId());
        // A null control state is reported as 0.
        acv.setAlertControlState(alert.getControlState() != null ?  alert.getControlState().intValue() : 0);
        acv.setType(alert.getType());
        acv.setSubType(alert.getSubType());
        acv.setDuration(getDuration(alert));
        acv.setOwnerOfAssignedAlert(isCurrentUserOwnerOfAlert(alert));
        acv.setTriggerMetricName("");
        ReasonInfoVO reasonInfo = new ReasonInfoVO();
        reasonInfo.setRows(extractReasonInfoRows(alert, ati));
        reasonInfo.setResourceId(ati.getResourceId());
        
        // These defaults come from the trigger's own fields; the branches below may override them.
        Integer reasonSymptomId = ati.getAlarmSymptomId();
        Integer resourceId = ati.getResourceId();
        Integer attrKeyId = ati.getAttrKeyId();
        boolean stringMetric = ati.isStringMetric();
        Integer dsAdapterKindId = ati.getDsAdapterKindId();
        String dsAdapterKindName = ati.getDsAdapterKindName();

        // For early warning alerts the adapter kind id is forced to 0, so getDataSrcInfoOf names
        // the source with aliveDataSourceName. The total-alarms attribute key is also filled in.
        if (BOUtils.isEarlyWarningAlert(alert)) {
          dsAdapterKindId = 0;
          dsAdapterKindName = null;
          setTotalAlarmsAttrKeyIdAndName(reasonInfo, ati);
        }
        else if (BOUtils.isAlertType(alert, 7, 2)) {
          resourceId = ati.getAlertResourceId();
          attrKeyId = ati.getAlertMapAttrKeyId();
          stringMetric = ati.isAlertMapStringMetric();
          reasonInfo.setA2ASmartKPIPredictionAlert(ati.isA2ASmartKPIPredictionAlert());
          
          reasonSymptomId = ati.getAlertMapSymptomId();
          dsAdapterKindId = ati.getAlertMapDSAdapterKindId();
          dsAdapterKindName = ati.getAlertMapDSAdapterStringName();
        }
        // The reason metric name is resolved by symptom id alone; the other key arguments are
        // null.
        String reasonMetricName = getResAttrKeyDAO2().getAttrKeyLocalizedFullPath(null, null, null, reasonSymptomId, getLanguageId());
        reasonInfo.setResourceId(resourceId);
        reasonInfo.setAttrKeyId(attrKeyId);
        reasonInfo.setStringMetric(stringMetric);
        reasonInfo.setReasonMetricName(reasonMetricName);
        reasonInfo.setReasonMetricName(getReasonMetricName(reasonSymptomId));
        System.out.println(dsAdapterKindId);
        // Data source info is attached only when an adapter kind id is known; on the early warning
        // path it is always 0 here.
        if (dsAdapterKindId != null) {
          reasonInfo.setDataSourceInformation(getDataSrcInfoOf(dsAdapterKindId, dsAdapterKindName));
        }
        acv.setReasonInfo(reasonInfo);
        
        if (acv.isTier()) {
          // A null result leaves the tier's own resource id and name in place. Per the casts,
          // positions 0, 1, 3 and 5 hold parent id, parent name, kind name and kind icon.
          Object[] results = getResourceDAO().getBSResourceByTier(acv.getResourceId());

          if (results != null) {
            acv.setParentResourceId((Integer)results[0]);
            acv.setParentResourceName((String)results[1]);
            acv.setResourceKindIcon((String)results[5]);
            acv.setResourceKindName((String)results[3]);
          }
        }
        
        // Falls back to the localized name of the resource's own kind when the tier lookup
        // supplied none.
        if (acv.getResourceKindName() == null) {
          acv.setResourceKindName(getAlertDAO().getLocalizedName(resourceKind.getAdapterKind(), resourceKind.getNameId()).getName());
        }
        // Two passes over the alert's violated metrics: the KPI pass supplies counts and top KPI
        // metrics, the non-KPI pass only its list. A null resource id does not narrow the DAO
        // query by resource.
        MetricsSection ms = applyDirectMetricsSection(acv.getAlertId(), true, null);
        acv.setAllKPIsCount(ms.kpiCount);
        acv.setBreachedKPIsCount(ms.breachedCount);
        acv.setDirectKPIMetrics(ms.directKPIMetrics);
        acv.setDirectNonKPIMetrics(applyDirectMetricsSection(acv.getAlertId(), false, null).directNonKPIMetrics);
        // Returns early unless the resource is an application, or a tier on a non-early-warning
        // alert; only those cases get application KPI metrics.
        if (!acv.isApplication() && (acv.isEarlyWarningAlert() || !acv.isTier())) {
          return acv;
        }
        
        acv.setKpiMetrics(getKPIMetricsOfApplicationCase(acv));

        return acv;
      }

      return new AlertConfigVO(); // Empty case
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
  
  private List<KPIMetricVO> getKPIMetricsOfApplicationCase(AlertConfigVO acv) {
    // For a tier this uses the parent resource id set from the business-service lookup; otherwise
    // it uses the alert's resource id.
    List<MetricsInfoInput> infoInputs = alertDAO.getMetricsInfoInputs(acv.isTier() ?
        acv.getParentResourceId() : acv.getResourceId());
    return getResAttrKeyDAO2().getMetricsInfo(infoInputs, getLanguageId());
  }

  private Integer getLanguageId() {
    return getLanguage().getLangId();
  }

  private String getDuration(Alert alert) {
    // The DAO derives the duration from the start, update and cancel times; the first argument is
    // null.
    return getAlertDAO().transformToDuration(null, alert.getStartTimeUtc(), alert.getUpdateTimeUtc(),
        alert.getCancelTimeUtc());
  }
  
  /**
   * Result holder: the KPI pass fills the counts and directKPIMetrics; the non-KPI pass fills only
   * directNonKPIMetrics, leaving counts at 0 and the KPI list null.
   */
  static class MetricsSection {
    int kpiCount;
    int breachedCount;
    List<DirectKPIMetric> directKPIMetrics;
    List<DirectKPIMetric> directNonKPIMetrics;
  }

  /**
   * Keeps only the first five metrics, each enriched with a localized name and data source info.
   * It counts every metric with a non-null symptom id as breached. For example, 8 metrics with 3
   * symptoms give kpiCount 8, breachedCount 3 and a list of 5.
   */
  MetricsSection applyDirectMetricsSection(int alertId, boolean kpi, Integer resourceId) {
    int iterCount = 0;
    int breachedKPIsCount = 0; 
    List<AlertResourceViolatedMetric> resourceViolatedMetrics =  alertDAO.getAlertResourceViolatedMetrics(alertId, kpi, resourceId, getLanguageId());
    List<DirectKPIMetric> directKPIMetrics = new ArrayList<DirectKPIMetric>();
    try {

      for (AlertResourceViolatedMetric metric : resourceViolatedMetrics) {
        iterCount++;
        // The cap applies only to the kept list; the breached count below still sees every metric.
        if (iterCount <= 5) {
          metric.setMetricName(resAttrKeyDAO.getAttrKeyLocalizedFullPath(metric.getAttrKeyId(), metric.getResourceId(), null,
              null, getLanguageId()));
          directKPIMetrics.add(metric);
          metric.setDataSourceInformation(getDataSrcInfoOf(metric.getDsAdapterKindId(), metric.getDsAdapterKindName()));
        }
        if (metric.getSymptomId() != null) {
          breachedKPIsCount++;
        }
      }

      MetricsSection ms = new MetricsSection();
      if (kpi) {
        ms.kpiCount = resourceViolatedMetrics.size();
        ms.breachedCount = breachedKPIsCount;
        ms.directKPIMetrics = directKPIMetrics;
      }
      else {
        ms.directNonKPIMetrics = directKPIMetrics;
      }
      return ms;
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  protected boolean isCurrentUserOwnerOfAlert(Alert alert) {
    // Only an ASSIGNED alert can have an owner; any other state returns false without querying the
    // control DAO.
    if (alert.getControlState() != null && CommonConstants.AlertStateEnum.ALERT_STATE_ASSIGNED.getState() == alert.getControlState().intValue()) {
      UserAccount account = getAlertControlDAO().getUserAccountOfAssignedAlert(alert.getAlertId());
      return account.getUserId().intValue() == getUserAccount().getUserId().intValue();
    }
    return false;
  }

  protected DataSourceInformation getDataSrcInfoOf(Integer dsAdapterKindId, String dsAdapterKindName) {
    // Id 0 replaces the passed name with aliveDataSourceName. The map entry for the id is
    // dereferenced, so the map needs an entry for every id passed in, 0 included.
    if (dsAdapterKindId != null && dsAdapterKindId.intValue() == 0) {
      dsAdapterKindName = getAliveDataSourceName();
    }
    ResourceDatasourceCache.DatasourceInfo info = getAdapterKindMap().get(dsAdapterKindId);
    DataSourceInformation dsi = new DataSourceInformation();
    dsi.setName(dsAdapterKindName);
    dsi.setWidth(info.getImgWidth());
    dsi.setSrc(info.getImgSrc());
    return dsi;
  }

  private String getReasonMetricName(Integer reasonSymptomId) {
    try {
      return resAttrKeyDAO.getAttrKeyLocalizedFullPath(null,null, null, reasonSymptomId, getLanguageId());
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  private void setTotalAlarmsAttrKeyIdAndName(ReasonInfoVO reasonInfoVO, AlertTriggerInfo ati) {
    try {
      // Builds the key "System Attributes|" plus the TOTAL_ALARMS key, which metricIdDAO turns
      // into an attribute key id.
      String key = "System Attributes" + "|" + CommonConstants.SystemAttributeEnum.TOTAL_ALARMS.getKey();
      reasonInfoVO.setTotalAlarmsAttrKeyId(metricIdDAO.getAttributeKey(key));
      // Reads the id back from the VO, so it must be stored on the line above before this name
      // lookup.
      String metricName = resAttrKeyDAO.getAttrKeyLocalizedFullPath(reasonInfoVO.getTotalAlarmsAttrKeyId(), ati.getResourceId(), null, null, getLanguageId());
      reasonInfoVO.setTotalAlarmsMetricName(metricName);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  List<ReasonInfoRowVO> extractReasonInfoRows(Alert alert, AlertTriggerInfo info) {
    try {
      // The alarm metric name is resolved by symptom id only and handed to ReasonInfoExtractor
      // with the alert and trigger info.
      String alarmMetricName = resAttrKeyDAO.getAttrKeyLocalizedFullPath(null, null, null, info.getAlarmSymptomId(), getLanguageId());
      return new ReasonInfoExtractor().extract(alert, info, alarmMetricName);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
  @Override
  public List<AffectedResource> getAffectedResourcesWithRootCauses(int alertId, 
      boolean isA2ASmartKPIPredictionAlert) {
    Alert alert = getAlertDAO().getAlert(alertId);
    Resource res = alert.getResource();
    String parentResourceName = null;
    // Caps the symptoms listed under each root-cause group.
    int maxSymptomsPerGroup = 5;
    // For a tier, the parent business-service name (index 1 of the lookup row) is set on every
    // affected resource returned.
    if (BOUtils.isTier(res.getType())) {
      Object[] parent = getResourceDAO().getBSResourceByTier(res.getResourceId());
      if (parent != null && parent.length >= 1) {
        parentResourceName = (String)parent[1];
      }
    }
    try {
      // Root causes are fetched with -1 and null arguments and grouped by TagDAO. The alarm info
      // map is keyed by symptom and resource and later resolves symptom names and liveness.
      List<TagDAO.RootCauseGroup> rcGrps = getTagDAO().getGroupedRootCause(getAlertDAO().getRootCausesOfAlert(alertId, -1, null),  null);
      Map<TagDAO.RootCauseSymptomEntity, TagDAO.RootCauseSymptomEntityAlarmInfo> rcRankAlarmInfoMp = getAlertDAO().getRootCauseAlarmInfo(alert, rcGrps, isA2ASmartKPIPredictionAlert);
      boolean selfRootCause = false;
      List<AffectedResource> affectedResources = new ArrayList<AffectedResource>(rcGrps.size()); 
      for (TagDAO.RootCauseGroup rcGroup : rcGrps) {
        AffectedResource affectedRes = new AffectedResource();
        // Each group is cast to the resource variant; a failing cast is wrapped in the
        // RuntimeException below.
        TagDAO.RootCauseGroupResource rcGroupRes = (TagDAO.RootCauseGroupResource)rcGroup;
        affectedRes.setParentResourceName(parentResourceName);
        affectedRes.setResourceName(rcGroupRes.getResourceName());
        affectedRes.setLeadingTimeCurrent(rcGroupRes.getLeadingTime());
        affectedRes.setResourceId(rcGroupRes.getResourceId());
        
        // A group with no resource id stands for the alert's own resource, so its id and name are
        // taken from that resource.
        if (rcGroupRes.getResourceId() == null) {
          affectedRes.setResourceId(res.getResourceId());
          affectedRes.setResourceName(res.getName());
          selfRootCause  = true;
        }
        List<com.vmware.vcops.alerts.vo.RootCauseGroup> rootCauseGroups = new ArrayList<com.vmware.vcops.alerts.vo.RootCauseGroup>();
          for (TagDAO.RootCauseUpperGroup uGroup : getTagDAO().getUpperGroupedRootCause(rcGroup.getRootCauseRankingList())) {
            rootCauseGroups.add(translateToRootCauseGroup(maxSymptomsPerGroup, rcRankAlarmInfoMp, affectedRes, uGroup));
        }

        // The flag is never cleared inside the loop. After the alert's own resource appears, no
        // later group gets direct KPI metrics; the others are filtered by their own resource id.
        if (!selfRootCause) {
          MetricsSection ms = applyDirectMetricsSection(alertId, true, affectedRes.getResourceId());
          affectedRes.setAllKpiCount(ms.kpiCount);
          affectedRes.setBreachedCount(ms.breachedCount);
          affectedRes.setDirectKPIMetrics(ms.directKPIMetrics);
        }
        affectedRes.setRootCauseGroups(rootCauseGroups);
        affectedResources.add(affectedRes);
      }
      return affectedResources;
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Copies the attribute kind group's fields. Affect info such as "3/10" gives 3 affected and 10
   * total resources. Info without "/" leaves both counts unset, and a non-numeric part throws
   * NumberFormatException. Only the first maxSymptomsPerGroup rankings become symptoms.
   */
  protected com.vmware.vcops.alerts.vo.RootCauseGroup translateToRootCauseGroup(int maxSymptomsPerGroup,
      Map<TagDAO.RootCauseSymptomEntity, TagDAO.RootCauseSymptomEntityAlarmInfo> rcRankAlarmInfoMp, AffectedResource affectedRes,
      TagDAO.RootCauseUpperGroup uGroup)
          throws NumberFormatException {
    com.vmware.vcops.alerts.vo.RootCauseGroup group = new com.vmware.vcops.alerts.vo.RootCauseGroup();
    TagDAO.RootCauseAttributeKindGroup attributeKindGroup = uGroup.getRootCauseAttributeKindGroup();
    group.setResourceId(affectedRes.getResourceId());
    group.setGroupId(attributeKindGroup.getRkattribGroupId());
    group.setResourceKindName(attributeKindGroup.getResourceKindName());
    group.setGroupName(attributeKindGroup.getGroupName());
    group.setGroupAffectPercent(attributeKindGroup.getGroupAffectPercent());
    group.setGroupAffectInfo(attributeKindGroup.getGroupAffectInfo());
    if (attributeKindGroup.getGroupAffectInfo() != null) {
      String result[] = attributeKindGroup.getGroupAffectInfo().split("/");
      if (result.length > 1) {
        group.setResourceCountAffected(Integer.parseInt(result[0]));
        group.setResourceCountTotal(Integer.parseInt(result[1]));
      }
    }
    List<RootCauseSymptom> symptomLst = new ArrayList<RootCauseSymptom>();
    for (Iterator iterator = AlertUtils.subList(uGroup.getRootCauseRankings(), maxSymptomsPerGroup).iterator(); iterator.hasNext();) {
      TagDAO.RootCauseRanking rcRanking = (TagDAO.RootCauseRanking) iterator.next();
      symptomLst.add(translateToRootCauseSymptom(rcRankAlarmInfoMp, group, rcRanking));
    } 
    group.setCauseSymptoms(symptomLst);
    return group;
  }

  /**
   * The symptom name is the ranking's metric name if non-empty, else the alarm info's symptom
   * text, else the reason. The anomaly counts as alive only when alarm info exists and reports
   * active alarms.
   */
  protected RootCauseSymptom translateToRootCauseSymptom(
      Map<TagDAO.RootCauseSymptomEntity, TagDAO.RootCauseSymptomEntityAlarmInfo> rcRankAlarmInfoMp,
      com.vmware.vcops.alerts.vo.RootCauseGroup group, TagDAO.RootCauseRanking rcRanking) {
    RootCauseSymptom symptom = new RootCauseSymptom();
    symptom.setId(rcRanking.getSymtomID());
    symptom.setReason(rcRanking.getReason());
    // Looked up by symptom id paired with the group's resource id, which translateToRootCauseGroup
    // copied from the affected resource.
    TagDAO.RootCauseSymptomEntityAlarmInfo alarmInfo = rcRankAlarmInfoMp.get(new TagDAO.RootCauseSymptomEntity(symptom.getId(), group.getResourceId()));
    if (!StringUtils.isEmpty(rcRanking.getMetricName())) {
      symptom.setSymptomMetricName(rcRanking.getMetricName());
    } else if (alarmInfo != null) {
      symptom.setSymptomMetricName(alarmInfo.getSymptomInfo());
    } else {
      symptom.setSymptomMetricName(symptom.getReason());
    }
    symptom.setAffectSize(rcRanking.getPercent());
    symptom.setAnomalyStartTime(rcRanking.getAlarmMinStartTime());
    symptom.setAnomalyAlive(alarmInfo != null && alarmInfo.isActiveAlarmsExists());
    symptom.setClassification(rcRanking.getClassification());
    symptom.setSubClassification(rcRanking.getSubClassification());
    symptom.setDataSourceInfo(getDataSrcInfoOf(rcRanking.getDsAdapterKindId(), rcRanking.getDsAdapterKindName()));
    return symptom;
  }
  
  @Override
  public List<ResourceInfo> getRelatedResourcesHealths(int alertId, boolean includeChildren) {
    // Queries a single-id list and takes that id's entry from the returned map; a missing entry
    // yields a new empty list.
    List<ResourceInfo> infos = alertDAO.getRelatedResourcesHealths(AlertUtils.listOf(alertId), false, null,
        includeChildren).get(alertId);
    if (infos == null) {
      return new ArrayList<ResourceInfo>();
    }
    return infos;
  }
  
  public AlertDAO2 getAlertDAO() {
    return alertDAO;
  }
  
  public void setAlertDAO(AlertDAO2 alertDAO) {
    this.alertDAO = alertDAO;
  }
  
  public Language getLanguage() {
    return language;
  }
  
  public void setLanguage(Language defaultLanguage) {
    language = defaultLanguage;
  }
  
  public ResourceAttributeKeyDAO2 getResAttrKeyDAO2() {
    return resAttrKeyDAO;
  }
  
  /**
   * Writes the same field as setResAttrKeyDAO, so whichever setter runs last decides the DAO.
   */
  public void setResourceAttributeKeyDAO2(ResourceAttributeKeyDAO2 resourceAttributeKeyDAO) {
    this.resAttrKeyDAO = resourceAttributeKeyDAO;
  }
  
  public MetricIdDAO getMetricIdDAO() {
    return metricIdDAO;
  }

  public void setMetricIdDAO(MetricIdDAO metricIdDAO) {
    this.metricIdDAO = metricIdDAO;
  }

  public UserAccount getUserAccount() {
    return userAccount;
  }
  
  public void setUserAccount(UserAccount userAccount) {
    this.userAccount = userAccount;
  }
  
  public AlertControlDAO getAlertControlDAO() {
    return alertControlDAO;
  }

  public void setAlertControlDAO(AlertControlDAO alertControlDAO) {
    this.alertControlDAO = alertControlDAO;
  }

  public ResourceDAO getResourceDAO() {
    return resourceDAO;
  }

  public void setResourceDAO(ResourceDAO resourceDAO) {
    this.resourceDAO = resourceDAO;
  }

  protected Alert loadAlert(int alertId) {
    // A missing alert surfaces as ObjectNotFoundException and is turned into
    // IllegalArgumentException naming the id.
    try {
      Alert alert = alertDAO.getAlert(alertId);
      alert.getAlertLevel(); // trigger lazy loading to capture exception if any
      return alert;
    }
    catch (ObjectNotFoundException e) {
      throw new IllegalArgumentException("No such alert: " + alertId);
    }
  }

  @Override
  public int getAlertsCount(AlertQuerySpec alertQuerySpec) {
    // Same filter validation as getAlerts before counting.
    validate(alertQuerySpec);
    return getAlertDAO().getAlertsCount(alertQuerySpec, getUserAccount().getUserId(),
        getLanguageId());
  }

  public ResourceAttributeKeyDAO2 getResAttrKeyDAO() {
    return resAttrKeyDAO;
  }

  public void setResAttrKeyDAO(ResourceAttributeKeyDAO2 resAttrKeyDAO) {
    this.resAttrKeyDAO = resAttrKeyDAO;
  }

  public TagDAO getTagDAO() {
    return tagDAO;
  }

  public void setTagDAO(TagDAO tagDAO) {
    this.tagDAO = tagDAO;
  }

  public Map<Integer, ResourceDatasourceCache.DatasourceInfo> getAdapterKindMap() {
    return adapterKindMap;
  }

  public void setAdapterKindMap(Map<Integer, ResourceDatasourceCache.DatasourceInfo> adapterKindMap) {
    this.adapterKindMap = adapterKindMap;
  }

  public void setAliveDataSourceName(String aliveDataSourceName) {
    this.aliveDataSourceName = aliveDataSourceName;
  }

  /**
   * Update alert states for the passed alert IDs with the given alert state and
   * time.
   */
  @Override
  public int updateAlertControlStates(Collection<Integer> alertIds, CommonConstants.AlertStateEnum alertState,
      UserAccount userAccount, int time) throws Exception {
    int stateChangedAlertsCount = 0;
    // Permissions for every alert in the batch are checked through this one auth manager.
    AuthManager authManager = ServiceManagerClient.getAuthManager();

    if (alertState != null && alertIds != null) {
      for (Integer alertId : alertIds) {
        // Each alert is loaded by primary key through resourceDAO.
        Alert alert = resourceDAO.findByPK(Alert.class, alertId);
        Resource resource = alert.getResource();
        Boolean hasPermission = authManager.getPermissions(resource.getResourceId());
        Integer alertControlState = alert.getControlState();
        // An alert with no control state is treated as OPEN.
        if (alertControlState == null) {
          alertControlState = CommonConstants.AlertStateEnum.ALERT_STATE_OPEN.getState();
        }

        boolean proceedToUpdate = false;
        // A null or false permission leaves proceedToUpdate false and the alert is skipped.
        if (hasPermission != null && hasPermission) {
          boolean ownerOfCurrentAlert = alertControlDAO.isOwnerOfAlert(alert,
              userAccount);

          // Suspend or suppress is allowed from OPEN, or from ASSIGNED only when the given user
          // owns the alert.
          if (alertState == CommonConstants.AlertStateEnum.ALERT_STATE_SUSPENDED
              || alertState == CommonConstants.AlertStateEnum.ALERT_STATE_SUPPRESSED) {
            if (alertControlState.intValue() == CommonConstants.AlertStateEnum.ALERT_STATE_OPEN.getState()
              ||(alertControlState.intValue() == CommonConstants.AlertStateEnum.ALERT_STATE_ASSIGNED.getState() && ownerOfCurrentAlert)) {
              proceedToUpdate = true;
            }
          }
          else if (alertState == CommonConstants.AlertStateEnum.ALERT_STATE_ASSIGNED
              || alertState == CommonConstants.AlertStateEnum.ALERT_STATE_OPEN) {

            // ASSIGNED is allowed only from OPEN. OPEN is allowed only for the owner, whatever the
            // current state.
            if ((alertState == CommonConstants.AlertStateEnum.ALERT_STATE_ASSIGNED
              && alertControlState.intValue() == CommonConstants.AlertStateEnum.ALERT_STATE_OPEN.getState())
              || (alertState == CommonConstants.AlertStateEnum.ALERT_STATE_OPEN
                    && ownerOfCurrentAlert)) {
              proceedToUpdate = true;
            }
          }
        }
        if (proceedToUpdate) {
          // Suspend adds time minutes and suppress adds time days to now. For example, suspend
          // with 30 gives now + 1,800,000 ms, and suppress with 2 gives now + 172,800,000 ms.
          // Other states keep null.
          Long suspendOrSuppressTime = null;
          if (alertState == CommonConstants.AlertStateEnum.ALERT_STATE_SUSPENDED) {
            suspendOrSuppressTime = new Date().getTime() + time* 60 * 1000L;
          } else if (alertState == CommonConstants.AlertStateEnum.ALERT_STATE_SUPPRESSED) {
            suspendOrSuppressTime = new Date().getTime() + time * 24 * 3600 * 1000L;
          }
          // The control record is saved before the alert's state, and the count rises only for
          // alerts actually changed.
          alertControlDAO.saveOrUpdateAlertControl(alert,
                                        userAccount, alertState, "",
                                        System.currentTimeMillis());
          alertDAO.updateAlertControlState(alert, alertState, suspendOrSuppressTime);
          stateChangedAlertsCount++;
        }
      }
    }
    // A null state or null id collection skips the loop and returns 0.
    return stateChangedAlertsCount;
  }
  
  /**
   * Update alert states for the passed alert IDs with the given alert state and time,
   * acting as the current user account.
   */
  @Override
  public int updateAlertControlStates(Collection<Integer> alertIds, CommonConstants.AlertStateEnum alertState,
      int time) throws Exception {
    // Acts as the injected current user account.
    return updateAlertControlStates(alertIds, alertState, userAccount,time);
  }
}
