/*
 * Runs root cause queries against the database, each inside DBUtils.executeAction with a TagDAO or
 * GlobalSettingsDAO built on the session of the supplied CommonBaseDAO. Each action catches any
 * exception, logs it and returns null in place of a result, so callers must expect null both for
 * an empty lookup and for a failed query. The methods are independent; getUpperGroupedRootCause
 * only reshapes a ranking list that the caller already holds. Group counts come from a global
 * setting with a fallback of 50.
 */
package com.galvarex.alive.vm.retriever;

import com.galvarex.alive.common.hibernate.GlobalSettings;
import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.common.hibernate.dao.GlobalSettingsDAO;
import com.galvarex.alive.common.hibernate.dao.TagDAO;
import com.galvarex.alive.rmi.VcopsDataClient;
import com.galvarex.alive.util.Action;
import com.galvarex.alive.util.DBUtils;
import com.galvarex.alive.util.LogUtil;
import com.galvarex.alive.vm.DataRetrieverImpl2;
import com.galvarex.alive.vm.util.RootCauseDataResource;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class RootCauseRetriever extends RetrieverBase {
    private static final Logger logger = Logger.getLogger(RootCauseRetriever.class);

    public RootCauseRetriever(DataRetrieverImpl2 dataRetriever) {
        super(dataRetriever);
    }

    /**
     * Groups container alarms by groupCriteria within the time window, using the default language
     * id, and returns one RootCauseDataResource per row; null when the query action yields null,
     * an empty list when it yields no rows.
     */
    public List<RootCauseDataResource> getRootCauseDataResource(final String groupCriteria, final String tagId, final long startTime, final long endTime,
                                                                final Integer maxRowsCount, final Long alarmsActivityTime) throws Exception {

        List<Object[]> containerResourceAlarms = DBUtils.executeAction(new Action<List<Object[]>>() {
            @Override
            public List<Object[]> execute(CommonBaseDAO commonBaseDAO) {
                try {
                    String logContent = "ROOT CAUSE RANKING: %s ";

                    TagDAO tagDAO = new TagDAO(commonBaseDAO.getHbSession());
                    logger.debug(String.format(logContent, "Fetching container alarms started"));
                    List<Object[]> data = tagDAO.getContainerAlarmsGrouped(groupCriteria, tagId, startTime, endTime,
                            commonBaseDAO.getDefaultLanguage().getLangId(), maxRowsCount, alarmsActivityTime);
                    logger.debug(String.format(logContent, "Fetching container alarms finished"));
                    return data;

                } catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }
                return null;
            }
        });

        // Null here means the query action failed or returned null; there is no partial list.
        if (containerResourceAlarms != null) {
            List<RootCauseDataResource> rootCauseDataResourceList = new ArrayList<>();

            for (Object[] containerResourceAlarm : containerResourceAlarms) {
                // Each row must hold an Integer resource id, a String name and an Integer alarm
                // count at positions 0, 1 and 2, or the casts throw ClassCastException.
                Integer resourceId = (Integer) containerResourceAlarm[0];
                String resourceName = (String) containerResourceAlarm[1];
                Integer alarmsCount = (Integer) containerResourceAlarm[2];
                rootCauseDataResourceList.add(new RootCauseDataResource(resourceId, resourceName, alarmsCount));
            }

            return rootCauseDataResourceList;
        }

        return null;
    }

    /**
     * Ranks root causes for one resource, leaving out metrics in the exclusion set from
     * VcopsDataClient, then groups the rankings by groupType.
     */
    public List<TagDAO.RootCauseGroup> getRootCauseDataSymptom(final int resourceId, final long startTime, final long endTime,
                                                               final Long alarmsActivityTime, final TagDAO.RootCauseGroupType groupType) throws Exception {

        List<TagDAO.RootCauseGroup> rootCauseGroupList = DBUtils.executeAction(new Action<List<TagDAO.RootCauseGroup>>() {
            @Override
            public List<TagDAO.RootCauseGroup> execute(CommonBaseDAO commonBaseDAO) {
                try {
                    String logContent = "ROOT CAUSE RANKING: %s ";

                    TagDAO tagDAO = new TagDAO(commonBaseDAO.getHbSession());
                    logger.debug(String.format(logContent, "Fetching root cause rankings started"));

                    Set<Integer> rootCauseExcludeMetrics = VcopsDataClient.getRootCauseExcludeMetrics();
                    // Without an exclusion set the ranking is not computed at all; the action
                    // returns null instead of ranking with nothing excluded.
                    if (rootCauseExcludeMetrics == null) {
                        logger.warn("rootCauseExcludeMetrics is null.");
                        return null;
                    }

                    // Most filter arguments are left null; the same groupType is passed both here
                    // and to the grouping step below.
                    List<TagDAO.RootCauseRanking> rootCauseRankings = tagDAO.getRootCause(resourceId, null, startTime,
                            endTime, null, alarmsActivityTime, null, null, null,
                            true, null, groupType, null, null, null, rootCauseExcludeMetrics);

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

    /**
     * Reads the "rootCauseGroupsToShow" global setting and falls back to 50 when the setting or
     * its value is missing.
     */
    public int getRootCauseGroupsToShow() throws Exception {
        Integer rootCauseGroupsToShow = DBUtils.executeAction(new Action<Integer>() {
            @Override
            public Integer execute(CommonBaseDAO commonBaseDAO) {
                try {
                    GlobalSettingsDAO globalSettingsDAO = new GlobalSettingsDAO(commonBaseDAO.getHbSession());

                    GlobalSettings groupsCountToShowSettings = globalSettingsDAO.getGlobalSettingByName("rootCauseGroupsToShow");
                    int rootCauseGroupsToShow = 50;
                    if (groupsCountToShowSettings != null && groupsCountToShowSettings.getFieldValue() != null) {
                        // A value that is not an integer makes parseInt throw
                        // NumberFormatException, which is caught and logged, so the action yields
                        // null; unboxing that null into the int return value then throws
                        // NullPointerException.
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

    /**
     * Lists the resources related to resourceId for the given resource kind id, using the depth of
     * the RESOURCE_KIND group type; null when the lookup fails.
     */
    public List<TagDAO.ResourceInfo> getRootCauseResources(final int resourceId, final Integer reskndId) throws RemoteException, Exception {
        List<TagDAO.ResourceInfo> resourceInfoList = DBUtils.executeAction(new Action<List<TagDAO.ResourceInfo>>() {
            @Override
            public List<TagDAO.ResourceInfo> execute(CommonBaseDAO commonBaseDAO) {
                try {
                    TagDAO tagDAO = new TagDAO(commonBaseDAO.getHbSession());
                    return tagDAO.getRootCauseResourcesList(resourceId, reskndId, TagDAO.RootCauseGroupType.RESOURCE_KIND.getResourcesLevelDepth());
                } catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }

                return null;
            }
        });

        return resourceInfoList;
    }

    /**
     * Passes an already fetched ranking list to TagDAO to build upper-level groups; returns null
     * when that grouping throws.
     */
    public List<TagDAO.RootCauseUpperGroup> getUpperGroupedRootCause(final List<TagDAO.RootCauseRanking> rootCauseRankingList) throws Exception {

        List<TagDAO.RootCauseUpperGroup> rootCauseUpperGroupList = DBUtils.executeAction(new Action<List<TagDAO.RootCauseUpperGroup>>() {
            @Override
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
}
