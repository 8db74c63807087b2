/*
 * Reads alarm data for anomaly views in two ways. getAnomalyList runs a database action that
 * queries alarms through AlertDAO with the caller's filters, paging and sorting, maps each
 * positional result row into an AnomalyInfo, and pairs the list with a total count.
 * getAnomaliesInfo checks the caller's permission on an entity and wraps a remote alarm series for
 * a time range. The list path makes no permission check of its own, while the info path checks
 * permission before it fetches anything.
 */
package com.galvarex.alive.vm.retriever;

import com.galvarex.alive.common.dataobject.DataPointList;
import com.galvarex.alive.common.hibernate.dao.AlertDAO;
import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.rmi.VcopsDataClient;
import com.galvarex.alive.util.Action;
import com.galvarex.alive.util.DBUtils;
import com.galvarex.alive.util.LogUtil;
import com.galvarex.alive.vm.DataRetrieverImpl2;
import com.galvarex.alive.vm.manager.exception.InsufficientPermissionException;
import com.galvarex.alive.vm.util.AnomalyInfo;
import com.galvarex.alive.vm.util.AnomalyList;
import com.vmware.vcops.dto.dashboard.AnomaliesInfo;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class AnomalyRetriever extends RetrieverBase {

	private static final Logger logger = Logger.getLogger(AnomalyRetriever.class);

    public AnomalyRetriever(DataRetrieverImpl2 dataRetriever) {
        super(dataRetriever);
    }
	
	/**
     * Get the list of current anomalies alarms.
     * See AlertDAO.getAlarms for a detailed description
     * 
     * @return AnomalyList object
     */
    public AnomalyList getAnomalyList(final Integer alertId,
            final String tagId,
    		final String customJoinedFilteringSubquery,
    		final int[] symptomIds,
            final Integer symptomTypeId,
            final int[] affectedResourceIds,
            final Long startTime,
            final Long endTime,
            final Long alarmsActivityTime,
            final Integer start,
            final Integer limit,
            final Boolean activeAlarms,
            final String search,
            final String sortColumnName,
            final String sortColumnDir,
            final Boolean groupBySortColumnAlarmsCount) throws Exception
    {
      
	
    	// The query runs inside DBUtils.executeAction, which supplies the CommonBaseDAO whose
    	// Hibernate session backs the AlertDAO; the action's return value, including null, is
    	// returned unchanged.
    	AnomalyList anomalyList = DBUtils.executeAction(new Action<AnomalyList>() {
            @Override
            public AnomalyList execute(CommonBaseDAO commonBaseDAO) {
                // Any exception inside the action is logged and turned into a null result, so
                // callers must handle a null AnomalyList as well as any Exception thrown by
                // executeAction itself.
                try {
                	
                	AlertDAO alertDAO = new AlertDAO(commonBaseDAO.getHbSession());
                	
                	List<AnomalyInfo> anomalyInfoList = new ArrayList<AnomalyInfo>();
                	
                	//get alarms
                	List<Object[]> results = alertDAO.getAlarms(alertId, tagId, customJoinedFilteringSubquery, symptomIds, symptomTypeId, affectedResourceIds, startTime, endTime, alarmsActivityTime, start, limit, activeAlarms, search, sortColumnName, sortColumnDir, groupBySortColumnAlarmsCount, commonBaseDAO.getDefaultLanguage().getLangId());
                	// Each row is an Object[] whose column order is fixed by AlertDAO.getAlarms;
                	// the casts below depend on that order and on the column types, and a mismatch
                	// throws ClassCastException, which the catch turns into null.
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
                        
                        // The constructor takes the 23 columns in the same order they are read
                        // above.
                        anomalyInfoList.add(new AnomalyInfo(alarmID, resourceId, attrkeyId, attrkey, symtomID, startTimeUTC, updateTimeUTC, cancelTimeUTC, messageInfo, alarmLevel, resourceName, symptomAttributeName, metricName, reason, rkattrId, superMetricId, alarmDuration, isKI, attributeName, isFPAlarm, resourceKindId, resourceKindKey, resourceKindName));
                    }
                	
                	Integer anomalyCount = null;
                	// With paging the row list holds only one page, so a separate count query with
                	// the same filters, but without paging or sorting, gives the total; unless
                	// both start and limit are given, the list size is the total.
                	if (start != null && limit != null) {
            			Object[] counts = alertDAO.getAlarmsCount(alertId, tagId, customJoinedFilteringSubquery, symptomIds, symptomTypeId, affectedResourceIds, startTime, endTime, alarmsActivityTime, activeAlarms, search);
            			// Only the first element of the count row is used, and it must be an
            			// Integer for the cast to succeed.
            			anomalyCount = (Integer) counts[0];
            		} else {
            			anomalyCount = anomalyInfoList.size();
            		}
                	
                	AnomalyList anomalyList = new AnomalyList(anomalyInfoList, anomalyCount);
                	
                    return anomalyList;
                } catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                    return null;
                }
            }
        });
    	        
    	return anomalyList;
        
    }
    
    /**
     * Get anomalies information.
     * 
     * @param entityId      Entity Id
     * @param startTime     start time
     * @param endTime       end time
     * @param timeRangeInfo time range info like "Last 2 days"
     * @return AnomaliesInfo object
     */
    public AnomaliesInfo getAnomaliesInfo(int entityId, long startTime, long endTime, String timeRangeInfo)
        throws RemoteException, InsufficientPermissionException {
    	
        // Permission is checked before the remote call; a failure throws
        // InsufficientPermissionException and nothing is fetched.
        dataRetriever.checkPermissions(entityId);
        
        // get all alarms data within specified gap
        DataPointList dpl = VcopsDataClient.getTotalOrNewAlarmsMetricDataForResource(entityId, startTime, endTime, true, false);
       
        // The series and the requested range are wrapped as given; a null series from the client
        // is passed on as is, and timeRangeInfo passes through unchanged.
        AnomaliesInfo anomaliesInfo = new AnomaliesInfo(dpl, startTime, endTime, timeRangeInfo);

        return anomaliesInfo;
    }
}
