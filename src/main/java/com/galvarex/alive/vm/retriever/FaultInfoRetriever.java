/*
 * Turns fault alerts stored in the database into FaultInfo objects, either for all uncancelled
 * fault-subtype alerts of one resource or for a single alert by its id. Both public methods go
 * through getFaultInfoDetails. It resolves the resource id and checks permissions on it, then runs
 * one HQL query through DBUtils.executeAction. It builds one FaultInfo per returned alert from
 * that alert's first alarm and that alarm's first fault record.
 */
package com.galvarex.alive.vm.retriever;

import com.galvarex.alive.common.hibernate.Alarm;
import com.galvarex.alive.common.hibernate.Alert;
import com.galvarex.alive.common.hibernate.FaultAlarmInfo;
import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.util.Action;
import com.galvarex.alive.util.DBUtils;
import com.galvarex.alive.vm.DataRetrieverImpl2;
import com.galvarex.alive.vm.Entity;
import com.vmware.vcops.alerts.AlertSubType;
import com.vmware.vcops.dto.alerts.FaultInfo;
import com.vmware.vcops.util.CriticalityLevel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Gets information about faults.
 */
public class FaultInfoRetriever extends RetrieverBase
{

   public FaultInfoRetriever(DataRetrieverImpl2 dataRetriever)
   {
      super(dataRetriever);
   }

   /**
    * Get a collection of {@link FaultInfo} objects  of active faults for the given entity.
    *
    * @param entityResourceId Id of the entity in question
    * @return A collection of active {@link FaultInfo} objects
    * @throws Exception
    */
   public Collection<FaultInfo> getEntityFaultInfo(int entityResourceId) throws Exception
   {
      // A null alertId selects the per-resource query, which keeps only uncancelled alerts of the
      // faults subtype.
      return getFaultInfoDetails(entityResourceId, null);
   }

   /**
   * Get the FaultInfo object for the given alertId.
   *
   * @param alertId Id of the alert in question
   * @return The requested {@link FaultInfo} object
   * @throws Exception
   */
   public FaultInfo getAlertFaultInfo(int alertId) throws Exception
   {
      Collection<FaultInfo> faultInfoList = getFaultInfoDetails(null, alertId);
      // Returns the first element, or null when the query matched nothing.
      return faultInfoList != null && faultInfoList.size() > 0 ? faultInfoList.iterator().next() : null;
   }

   private Collection<FaultInfo> getFaultInfoDetails(final Integer entityResourceId, final Integer alertId) throws Exception
   {
      final String whereStatement;
      int resourceId;
      // The resource id takes precedence; the alert id is used only when the resource id is null.
      if (entityResourceId != null)
      {
         whereStatement = "a.resource.resourceId=? and a.cancelTimeUtc is null and a.subType = ?";
         resourceId = entityResourceId;
      }
      else
      {
         whereStatement = "a.alertId=?";
         // The alert is loaded first so that permissions can be checked against the resource it
         // belongs to before any fault data is read.
         Alert alert = dataRetriever.getAlert(alertId);
         resourceId = alert.getResource().getResourceId();
      }

      // Check permission
      dataRetriever.checkPermissions(resourceId);

      // The query runs only after the permission check has passed, inside the DAO callback
      // supplied by DBUtils.
      List<Alert> alertList = DBUtils.executeAction(new Action<List<Alert>>()
      {
         @Override
         public List<Alert> execute(CommonBaseDAO commonBaseDAO)
         {
            // The inner fetch joins drop alerts that lack an alert map, an alarm or fault alarm
            // info, and load those collections with the alerts; distinct collapses the duplicate
            // rows the joins produce.
            String hql = "select distinct a from Alert a inner join fetch a.alertMaps b inner join fetch b.alarm c inner join fetch c.faultAlarmInfos d where " + whereStatement;

            // Parameter order matches the placeholders: resource id and then faults subtype id, or
            // the alert id alone.
            return commonBaseDAO.execute(hql,
                                         entityResourceId != null ?
                                                            new Object[] { entityResourceId, Integer.valueOf(AlertSubType.FAULTS.getSubTypeId()) } :
                                                            new Object[] { alertId });
         }
      });

      // Returned unchanged, as an empty list, when the query yields null.
      Collection<FaultInfo> result = Collections.emptyList();

      Entity entity = null;
      if (alertList != null)
      {
         result = new ArrayList<FaultInfo>(alertList.size());
         for (Alert alert : alertList)
         {
            // The entity is looked up once, from the first alert, and then reused as the entity
            // and parent for every FaultInfo in the list.
            if (entity == null)
            {
               entity = dataRetriever.getEntityById(alert.getResource().getResourceId(), null);
            }
            // Get the associated alarm
            Alarm alarm = alert.getAlertMaps().iterator().next().getAlarm();

            String title = alert.getInfo();
            CriticalityLevel criticalityLevel = CriticalityLevel.fromId(alarm.getAlarmLevel());
            Entity parentEntity = entity.getParentEntity();
            long eventTime = alarm.getStartTimeUtc();

            // Only the first fault alarm info of the alarm is used; any others are ignored.
            FaultAlarmInfo faultAlarmInfo = alarm.getFaultAlarmInfos().iterator().next();
            String eventSource = faultAlarmInfo.getEventSource();
            String sourceEventEntity = faultAlarmInfo.getEventObjName();
            String sourceEventName = faultAlarmInfo.getEventName();
            String sourceEventStatus = faultAlarmInfo.getEventStatus();

            FaultInfo faultInfo = new FaultInfo(title, criticalityLevel, entity, parentEntity, eventTime, eventSource, sourceEventEntity, sourceEventName, sourceEventStatus, alert.getAlertId());

            result.add(faultInfo);
         }
      }

      return result;
   }

}
