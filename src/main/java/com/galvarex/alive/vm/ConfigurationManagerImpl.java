/*
 * Implements the configuration service, reading and writing adapter instances, resources,
 * credentials, identifiers, user accounts and per-user UI state through Hibernate. Nearly every
 * public method wraps its work in an anonymous Action or VoidAction and passes it to DBUtils,
 * which supplies a CommonBaseDAO and returns the action's result. Most actions catch their own
 * exceptions, log them and return null, so callers see null rather than an exception. Reads mostly
 * use native SQL with named scalars, then turn the Object[] rows into info objects or into JSON
 * strings built by hand for the web layer. Saving an adapter instance chains getResource,
 * getWorldResource and the identifier and credential savers inside one action, and adds a
 * parent-child relationship only after that action has returned.
 */
package com.galvarex.alive.vm;

import com.galvarex.alive.common.hibernate.AdapterKind;
import com.galvarex.alive.common.hibernate.AdapterResourceMap;
import com.galvarex.alive.common.hibernate.AttributePackage;
import com.galvarex.alive.common.hibernate.Collector;
import com.galvarex.alive.common.hibernate.Credential;
import com.galvarex.alive.common.hibernate.CredentialField;
import com.galvarex.alive.common.hibernate.CredentialKind;
import com.galvarex.alive.common.hibernate.CredentialKindField;
import com.galvarex.alive.common.hibernate.GlobalSettings;
import com.galvarex.alive.common.hibernate.Resource;
import com.galvarex.alive.common.hibernate.ResourceIdentifier;
import com.galvarex.alive.common.hibernate.ResourceKind;
import com.galvarex.alive.common.hibernate.ResourceKindIdent;
import com.galvarex.alive.common.hibernate.Smpackage;
import com.galvarex.alive.common.hibernate.Uistate;
import com.galvarex.alive.common.hibernate.UistateDefault;
import com.galvarex.alive.common.hibernate.UserAccount;
import com.galvarex.alive.common.hibernate.UserAccountSetting;
import com.galvarex.alive.common.hibernate.Version;
import com.galvarex.alive.common.hibernate.dao.AlertDAO;
import com.galvarex.alive.common.hibernate.dao.AttributePackageDAO;
import com.galvarex.alive.common.hibernate.dao.BaseDAO;
import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.common.hibernate.dao.GlobalSettingsDAO;
import com.galvarex.alive.common.hibernate.dao.ResourceDAO;
import com.galvarex.alive.common.hibernate.dao.UserAccountDAO;
import com.galvarex.alive.common.hibernate.util.DeleteResourcesNotification;
import com.galvarex.alive.common.hibernate.util.ResourceInfo;
import com.galvarex.alive.common.security.Encrypt;
import com.galvarex.alive.common.util.CommonConstants;
import com.galvarex.alive.common.util.CommonUtils;
import com.galvarex.alive.common.util.Config;
import com.galvarex.alive.common.util.EmailFilterPluginUtils;
import com.galvarex.alive.common.util.Pair;
import com.galvarex.alive.rmi.VcopsControlClient;
import com.galvarex.alive.ui.util.WebConstants;
import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.util.Action;
import com.galvarex.alive.util.DBUtils;
import com.galvarex.alive.util.LogUtil;
import com.galvarex.alive.util.MiscUtils;
import com.galvarex.alive.util.VoidAction;
import com.galvarex.alive.vm.manager.LicenseConstants;
import com.galvarex.alive.vm.manager.LicenseManager;
import com.galvarex.alive.vm.manager.ServiceManagerClient;
import com.galvarex.alive.vm.manager.VcConnectionIntf;
import com.galvarex.alive.vm.util.AdapterInstanceInfo;
import com.galvarex.alive.vm.util.AdapterInstanceInfoList;
import com.galvarex.alive.vm.util.AdapterKindInfo;
import com.galvarex.alive.vm.util.CredentialInfo;
import com.galvarex.alive.vm.util.IdentifierInfo;
import com.galvarex.alive.vm.util.ResourceInfoList;
import com.galvarex.alive.vm.util.SymptomInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.json.JSONObject;
import org.springframework.stereotype.Service;

/**
 * Spring-managed service whose only field is the logger, so one instance can serve concurrent
 * callers; all database state comes from the DAO that each DBUtils call supplies.
 */
@Service
public class ConfigurationManagerImpl implements ConfigurationManager {
    private static final Logger logger = Logger.getLogger(ConfigurationManagerImpl.class.getName());

    /* (non-Javadoc)
     * @see com.galvarex.alive.vm.ConfigurationManager#getCollectors()
     */
    @Override
    public List<Collector> getCollectors() throws Exception {
        // Returns every Collector entity through an HQL query with no parameters, or null if the
        // query throws, because the exception is logged and swallowed inside the action.
        List<Collector> collectors = DBUtils.executeAction(new Action<List<Collector>>() {
             public List<Collector> execute(CommonBaseDAO commonBaseDAO) {
                try {
                    String hql = "select a from Collector a";
                    return (List<Collector>) commonBaseDAO.execute(hql, null);
                }
                catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }
                return null;
            }
        });
        return collectors;
    }

    /* (non-Javadoc)
     * @see com.galvarex.alive.vm.ConfigurationManager#getAdapterKindInfos()
     */
    @Override
    public List<AdapterKindInfo> getAdapterKindInfos() throws Exception {
        // Builds one AdapterKindInfo per row of getAdapterKinds. No rows gives an empty list, not
        // null; null means the query or a cast failed.
        List<AdapterKindInfo> adapterKindInfos = DBUtils.executeAction(new Action<List<AdapterKindInfo>>() {
             public List<AdapterKindInfo> execute(CommonBaseDAO commonBaseDAO) {
                try {
                    ArrayList<AdapterKindInfo> akInfos = new ArrayList<AdapterKindInfo>();
                    List<Object[]> adapterKinds = getAdapterKinds(commonBaseDAO);
                    for (Object[] adapterKind : adapterKinds) {
                        // The ids are unboxed into int, so a null id column would throw here; the
                        // catch below would then log it and the method would return null.
                        int adapterKindId = (Integer) adapterKind[0];
                        String adapterKindName = (String) adapterKind[1];
                        int resourceKindId = (Integer) adapterKind[2];
                        akInfos.add(new AdapterKindInfo(adapterKindId, adapterKindName, resourceKindId));
                    }
                    return akInfos;
                }
                catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }
                return null;
            }
        });
        return adapterKindInfos;
    }

    /**
     * Runs a native join of adapter kinds, their localized names and their resource kinds,
     * filtered to the language of Config.lngCode and to resource kinds of TYPE 7. An adapter kind
     * gets one row for each TYPE 7 resource kind it has, and no row at all if it has no name in
     * that language.
     */
    private List<Object[]> getAdapterKinds(CommonBaseDAO commonBaseDAO) {
        Integer langId = commonBaseDAO.getLanguageByCode(Config.lngCode).getLangId();
        String sql = "select a.ADAPTER_KIND_ID as adapterKindId, b.NAME as adapterKindName, c.RESKND_ID as resourceKindId from AdapterKind a " +
                     "inner join Localized_Name b on a.NAME_ID = b.NAME_ID and a.ADAPTER_KIND_ID = b.ADAPTER_KIND_ID " +
                     "inner join ResourceKind c on b.ADAPTER_KIND_ID = c.ADAPTER_KIND_ID " +
                     "where b.LANG_ID = ? and c.TYPE = ?";
        // The two "?" placeholders are bound by position, 0 for the language id and 1 for the
        // resource kind type, in the order they appear in the SQL.
        SQLQuery query = commonBaseDAO.getHbSession().createSQLQuery(sql);
        query.setParameter(0, langId);
        query.setParameter(1, Integer.valueOf(7));
        // The scalar declarations fix both the Java types and the column order of each Object[]
        // row, which the caller reads as index 0, 1 and 2.
        query.addScalar("adapterKindId", Hibernate.INTEGER);
        query.addScalar("adapterKindName", Hibernate.STRING);
        query.addScalar("resourceKindId", Hibernate.INTEGER);
        return commonBaseDAO.getQueryArrayResults(query);
    }

    /* (non-Javadoc)
     * @see com.galvarex.alive.vm.ConfigurationManager#getAdapterInstanceInfoList(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.String, java.lang.String)
     */
    @Override
    public AdapterInstanceInfoList getAdapterInstanceInfoList(final Integer collectorId, final Integer adapterKindId, final Integer start, final Integer limit, final String sortColumnName, final String sortColumnDir) throws Exception {
        // Returns one page of adapter instances together with the total count of all matching
        // instances, so a paged grid can show how many pages there are. Both queries run in the
        // same read-only action with the same collector and adapter kind filters.
        AdapterInstanceInfoList adapterInstanceInfoList = DBUtils.executeReadOnlyAction(new Action<AdapterInstanceInfoList>() {
             public AdapterInstanceInfoList execute(CommonBaseDAO commonBaseDAO) {
                try {
                    List<Object[]> adapterInstances = getAdapterInstances(collectorId, adapterKindId, start, limit, sortColumnName, sortColumnDir, commonBaseDAO);
                    // The count applies the same deleted-flag, TYPE 7, collector and adapter kind
                    // filters as the list, but none of the list's joins to Collector,
                    // Localized_Name or Credential.
                    int adapterInstancesCount = getAdapterInstancesCount(collectorId, adapterKindId, start, limit, commonBaseDAO);
                    final AdapterInstanceInfoList adapterInstanceInfoList = new AdapterInstanceInfoList();
                    List<AdapterInstanceInfo> adapterInstanceInfos = new ArrayList<AdapterInstanceInfo>();
                    // Each row is converted by getAdapterInstanceInfo, which depends on the scalar
                    // order declared in getAdapterInstances.
                    for(Object[] adapterInstance : adapterInstances) {
                        AdapterInstanceInfo adapterInstanceInfo = getAdapterInstanceInfo(adapterInstance);
                        adapterInstanceInfos.add(adapterInstanceInfo);
                    }
                    adapterInstanceInfoList.setAdapterInstanceInfo(adapterInstanceInfos);
                    adapterInstanceInfoList.setTotalCount(adapterInstancesCount);
                    return adapterInstanceInfoList;
                }
                catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }
                return null;
            }
        });
        return adapterInstanceInfoList;
    }

    /* (non-Javadoc)
     * @see com.galvarex.alive.vm.ConfigurationManager#getAdapterInstancesCount(java.lang.Integer, java.lang.Integer, java.lang.Integer, java.lang.Integer)
     */
    @Override
    public Integer getAdapterInstancesCount(final Integer collectorId, final Integer adapterKindId, final Integer start, final Integer limit) throws Exception {
        // Public form of the count, run in its own action; start and limit are passed through but
        // do not change the count.
        Integer adapterInstancesCount = DBUtils.executeAction(new Action<Integer>() {
             public Integer execute(CommonBaseDAO commonBaseDAO) {
                try {
                    return getAdapterInstancesCount(collectorId, adapterKindId, start, limit, commonBaseDAO);
                }
                catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }
                return null;
            }
        });
        return adapterInstancesCount;
    }

    /**
     * Maps one row from getAdapterInstances by position. The constructor takes credentialId and
     * credentialKindId before slavesCount, although slavesCount is read earlier at index 6, so the
     * argument order differs from the row order.
     */
    private AdapterInstanceInfo getAdapterInstanceInfo(Object[] adapterInstance) {
        Integer id = (Integer) adapterInstance[0];
        String name = (String) adapterInstance[1];
        int collectorId = (Integer) adapterInstance[2];
        String collectorName = (String) adapterInstance[3];
        int adapterKindId = (Integer) adapterInstance[4];
        String adapterKindName = (String) adapterInstance[5];
        // Kept as Integer rather than int, unlike the ids above, so it is not unboxed here.
        Integer slavesCount = (Integer) adapterInstance[6];
        Integer credentialId = (Integer)adapterInstance[7];
        Integer credentialKindId = (Integer)adapterInstance[8];
        return new AdapterInstanceInfo(id, name, collectorId, collectorName, adapterKindId, adapterKindName, credentialId, credentialKindId, slavesCount);
    }

    /**
     * Finds the single Resource whose name is "World" and whose resource kind key is also "World".
     * With a DAO it queries inside the caller's session; with null it runs its own DBUtils action,
     * which is how saveAdapterInstance looks it up after its own action has finished.
     */
    private Resource getWorldResource(BaseDAO dao) throws Exception
    {
        final String hql = "select a from Resource a where a.resourceKind.reskndKey = ? and a.name = ?";
        final Object[] parameterValues = new Object[] {"World", "World"};
        if (dao != null) {
            return (Resource)dao.executeSingle(hql, parameterValues);
        }
        else {
            // This branch has no catch, so a failure here reaches the caller of getWorldResource.
            return DBUtils.executeAction(new Action<Resource>() {
                 public Resource execute(CommonBaseDAO commonBaseDAO) {
                    return (Resource) commonBaseDAO.executeSingle(hql, parameterValues);
                }
            });
        }
    }

    /**
     * Builds the paged native query behind getAdapterInstanceInfoList. Each row is one adapter
     * instance with its collector, adapter kind name, credential and a slavesCount taken from the
     * AdapterResourceMap rows that list it as parent.
     */
    @SuppressWarnings("unchecked")
    private List<Object[]> getAdapterInstances(Integer collectorId, Integer adapterKindId, Integer start, Integer limit, String sortColumnName, String sortColumnDir, CommonBaseDAO commonBaseDAO) {
        Integer langId = commonBaseDAO.getLanguageByCode(Config.lngCode).getLangId();
        // slavesCount is the number of map rows with this instance as parent, minus one. A new
        // instance saved by saveAdapterInstance has two such rows, one to itself and one to World,
        // so it shows 1; with no map rows at all the left join counts 0 and the result is -1.
        String sql = "select a.RESOURCE_ID as adapterInstanceId, a.NAME as adapterInstanceName, a.COLLECTOR_ID as collectorId, " +
                     " b.NAME as collectorName, d.ADAPTER_KIND_ID as adapterKindId, e.NAME as adapterKindName, " +
                     " count(f.ID) - 1 as slavesCount, a.CRED_ID as credentialId, cr.CREDKIND_ID as credentialKindId " +
                     " from AliveResource a " +
                     "inner join Collector b on a.COLLECTOR_ID = b.COLL_ID " +
                     "inner join ResourceKind c on a.RESKND_ID = c.RESKND_ID " +
                     "inner join AdapterKind d on c.ADAPTER_KIND_ID = d.ADAPTER_KIND_ID " +
                     "inner join Localized_Name e on d.NAME_ID = e.NAME_ID and d.ADAPTER_KIND_ID = e.ADAPTER_KIND_ID " +
                     "inner join Credential cr on cr.cred_id=a.cred_id "+
                     "left join AdapterResourceMap f on a.RESOURCE_ID = f.PARENT_ID";
        // Rows whose FLAG is null are kept; only the deleted state is filtered out. The language
        // id and the type 7 are put into the SQL as numbers, not as bound parameters.
        String whereClause = " where (a.FLAG is null or a.FLAG <> " + CommonConstants.ResourceFlagEnum.RESOURCE_STATE_DELETE.getState() + ")"+
                             " and e.LANG_ID = " + langId + " and c.TYPE = " + 7;
        // Each filter is added only when its argument is non-null; with both null every
        // non-deleted TYPE 7 instance in the current language is returned.
        if (collectorId != null) {
            whereClause += " and a.COLLECTOR_ID = " + collectorId;
        }
        if (adapterKindId != null) {
            whereClause += " and c.ADAPTER_KIND_ID = " + adapterKindId;
        }
        // Every non-aggregated column in the select list is in the group by, which count(f.ID)
        // requires.
        String groupByClause = " group by a.RESOURCE_ID, a.NAME, a.COLLECTOR_ID, b.NAME, d.ADAPTER_KIND_ID, e.NAME, a.CRED_ID, cr.CREDKIND_ID ";
        // The order clause comes last, after group by; orderClause returns an empty string unless
        // both sort arguments pass its checks, in which case the database decides the row order.
        sql += whereClause + groupByClause + orderClause(sortColumnName, sortColumnDir);
        SQLQuery query = commonBaseDAO.getHbSession().createSQLQuery(sql);
        query.addScalar("adapterInstanceId", Hibernate.INTEGER);
        query.addScalar("adapterInstanceName", Hibernate.STRING);
        query.addScalar("collectorId", Hibernate.INTEGER);
        query.addScalar("collectorName", Hibernate.STRING);
        query.addScalar("adapterKindId", Hibernate.INTEGER);
        query.addScalar("adapterKindName", Hibernate.STRING);
        query.addScalar("slavesCount", Hibernate.INTEGER);
        query.addScalar("credentialId", Hibernate.INTEGER);
        query.addScalar("credentialKindId", Hibernate.INTEGER);
        // Paging is applied only when both start and limit are given; if either is null the whole
        // list comes back.
        if (start != null && limit != null) {
            query.setFirstResult(start);
            query.setMaxResults(limit);
        }
        return commonBaseDAO.getQueryArrayResults(query);
    }

    /**
     * Counts adapter instances with the same deleted-flag and type filters as the list, using a
     * plain count(*) so there is no grouping.
     */
    private Integer getAdapterInstancesCount(Integer collectorId, Integer adapterKindId, Integer start, Integer limit, CommonBaseDAO commonBaseDAO) throws Exception {
        String sql = "select count(*) as adapterInstancesCount from AliveResource a inner join ResourceKind b on a.RESKND_ID = b.RESKND_ID";
        String whereStatement = " where (a.FLAG is null or a.FLAG <> " + CommonConstants.ResourceFlagEnum.RESOURCE_STATE_DELETE.getState() + ")" +
                                " and b.TYPE = " + 7;
        if (collectorId != null) {
            whereStatement += " and a.COLLECTOR_ID = " + collectorId;
        }
        // The join to AdapterKind is added only together with the adapter kind filter, which
        // itself tests the resource kind's ADAPTER_KIND_ID; the join keeps only rows whose adapter
        // kind exists.
        if (adapterKindId != null) {
            sql += " inner join AdapterKind c on b.ADAPTER_KIND_ID = c.ADAPTER_KIND_ID";
            whereStatement += " and b.ADAPTER_KIND_ID = " + adapterKindId;
        }
        // The where clause is appended after all joins so that the optional join stays in front of
        // it.
        sql += whereStatement;
        SQLQuery query = commonBaseDAO.getHbSession().createSQLQuery(sql);
        query.addScalar("adapterInstancesCount", Hibernate.INTEGER);
        // A single count row of all pages: start and limit page the list, not the count.
        return (Integer) query.uniqueResult();
    }

    /* (non-Javadoc)
     * @see com.galvarex.alive.vm.ConfigurationManager#getResourceInfoList(int, int, java.lang.Integer, java.lang.Integer, java.lang.String, java.lang.String)
     */
    @Override
    public ResourceInfoList getResourceInfoList(final int startIndex, final int endIndex, final Integer adapterInstanceId,
    		final Integer resourceKindId, final String sortColumnName, final String sortColumnDir) {
        // Returns one page of resources plus the total number of matching rows, for a grid of
        // resources under adapter instances. The list and the count share the same from-and-where
        // text and the same parameter list, so the total always matches the filters of the page.
        return DBUtils.evaluate(new Action<ResourceInfoList>() {
             public ResourceInfoList execute(CommonBaseDAO commonBaseDAO) {
                try {
                    // One row per resource and adapter instance that collects it (the map of an
                    // instance to itself left out); the ResourceInfo's collector is that instance.
                    List<Object> params = new ArrayList<Object>();
                    // Parameter 0 is the language id for the Localized_Name join and parameter 1
                    // is the deleted state for the FLAG test, in the order their "?" appear in
                    // fromWhere.
                    params.add(commonBaseDAO.getLanguageByCode(Config.lngCode).getLangId());
                    params.add(CommonConstants.ResourceFlagEnum.RESOURCE_STATE_DELETE.getState());
                    // The Credential join is a left join, so resources without a credential still
                    // appear, with null credential and credential kind ids; every other join is
                    // inner.
                    String fromWhere = " from AliveResource a" +
                            " inner join AdapterResourceMap f on (f.CHILD_ID = a.RESOURCE_ID and f.PARENT_ID <> f.CHILD_ID)" +
                            " inner join AliveResource b on (b.RESOURCE_ID = f.PARENT_ID)" +
                            " inner join ResourceKind c on (c.RESKND_ID = a.RESKND_ID)" +
                            " inner join AdapterKind d on (d.ADAPTER_KIND_ID = c.ADAPTER_KIND_ID)" +
                            " inner join Localized_Name e on (e.NAME_ID = d.NAME_ID and e.ADAPTER_KIND_ID = d.ADAPTER_KIND_ID and e.LANG_ID = ?)" +
                            " left join Credential cr on (cr.CRED_ID = a.CRED_ID)" +
                            " where (a.FLAG is null or a.FLAG <> ?)";
                    // Each optional "?" is appended to fromWhere in the same step that adds its
                    // value to params, which keeps position i in params matching the i-th
                    // placeholder.
                    if (adapterInstanceId != null) {
                        fromWhere += " and f.PARENT_ID = ?";
                        params.add(adapterInstanceId);
                    }
                    if (resourceKindId != null) {
                        fromWhere += " and a.RESKND_ID = ?";
                        params.add(resourceKindId);
                    }
                    // The list query adds the order clause; the count query below does not, since
                    // the order has no effect on a count.
                    SQLQuery query = commonBaseDAO.getHbSession().createSQLQuery("select a.RESOURCE_ID as resourceId, a.NAME as resourceName," +
                            " b.RESOURCE_ID as adapterInstanceId, b.NAME as adapterInstanceName, c.ADAPTER_KIND_ID as adapterKindId," +
                            " e.NAME as adapterKindName, a.CRED_ID as credentialId, cr.CREDKIND_ID as credentialKindId" + fromWhere +
                            orderClause(sortColumnName, sortColumnDir));
                    SQLQuery countQuery = commonBaseDAO.getHbSession().createSQLQuery("select count(*) as total" + fromWhere);
                    // The same values are bound to both queries at the same positions, because
                    // both use fromWhere with the same placeholders.
                    for (int i = 0; i < params.size(); i++) {
                        query.setParameter(i, params.get(i));
                        countQuery.setParameter(i, params.get(i));
                    }
                    query.addScalar("resourceId", Hibernate.INTEGER);
                    query.addScalar("resourceName", Hibernate.STRING);
                    query.addScalar("adapterInstanceId", Hibernate.INTEGER);
                    query.addScalar("adapterInstanceName", Hibernate.STRING);
                    query.addScalar("adapterKindId", Hibernate.INTEGER);
                    query.addScalar("adapterKindName", Hibernate.STRING);
                    query.addScalar("credentialId", Hibernate.INTEGER);
                    query.addScalar("credentialKindId", Hibernate.INTEGER);
                    countQuery.addScalar("total", Hibernate.INTEGER);
                    // The page runs from startIndex up to, not including, endIndex.
                    query.setFirstResult(startIndex);
                    // For startIndex 20 and endIndex 30 this skips 20 rows and returns at most 10,
                    // the 21st to the 30th.
                    query.setMaxResults(endIndex - startIndex);
                    List<com.galvarex.alive.vm.util.ResourceInfo> resourceInfos = new ArrayList<com.galvarex.alive.vm.util.ResourceInfo>();
                    for (Object[] row : commonBaseDAO.getQueryArrayResults(query)) {
                        // Row positions follow the scalar order declared above: resource id and
                        // name, adapter instance id and name, adapter kind id and name, credential
                        // id and credential kind id.
                        resourceInfos.add(new com.galvarex.alive.vm.util.ResourceInfo((Integer) row[0], (String) row[1], (Integer) row[2], (String) row[3],
                                (Integer) row[4], (String) row[5], (Integer) row[6], (Integer) row[7]));
                    }
                    // The total comes from the unpaged count query, so it counts every matching
                    // row, not only those on this page.
                    return new ResourceInfoList(resourceInfos, (Integer) countQuery.uniqueResult());
                }
                catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }
                return null;
            }
        });
    }

    /** The order by clause of a sort column and direction, empty unless both are plain. */
    private static String orderClause(String sortColumnName, String sortColumnDir) {
        // sort column and direction are concatenated into the SQL, so only plain identifiers and asc/desc are accepted
        if (sortColumnName != null && sortColumnDir != null
                && sortColumnName.matches("[A-Za-z0-9_.]+")
                && (sortColumnDir.equalsIgnoreCase("asc") || sortColumnDir.equalsIgnoreCase("desc"))) {
            // For ("a.NAME", "DESC") this gives " order by a.NAME DESC"; for ("a.NAME desc",
            // "asc") the space fails the pattern and the empty string below is returned.
            return " order by " + sortColumnName + " " + sortColumnDir;
        }
        // An empty clause leaves the query unsorted rather than failing.
        return "";
    }

    /* (non-Javadoc)
     * @see com.galvarex.alive.vm.ConfigurationManager#getResourceKindRelations(int)
     */
    @Override
    public String getResourceKindRelations(final int resourceKindId) throws Exception {
        // Collects the lists an edit form needs for a resource kind, namely attribute packages,
        // system packages, identifiers and credentials, plus the kind's defaults, into one JSON
        // object string.
        String resourceKindRelations = DBUtils.executeAction(new Action<String>() {
             public String execute(CommonBaseDAO commonBaseDAO) {
                try {
                    ResourceKind resourceKind = commonBaseDAO.findByPK(ResourceKind.class, resourceKindId);
                    AttributePackage defaultAttributePackage = resourceKind.getAttributePackage();
                    Smpackage defaultSMPackage = resourceKind.getSmpackage();
                    String attributePackagesJson = getAttributePackages(resourceKindId, commonBaseDAO);
                    String smPackagesJson = getSMPackages(commonBaseDAO);
                    String resourceKindIdentifiersJson = getResourceKindIdentifiers(resourceKindId, commonBaseDAO);
                    String resourceKindCredentialsJson = getCredentials(resourceKindId, commonBaseDAO);
                    // True only when the kind has a non-empty set of credential kinds; a null set
                    // counts as none.
                    boolean hasCredentialKind = resourceKind.getCredentialKinds() != null && resourceKind.getCredentialKinds().size() > 0;
                    // When the stored flags are null, early warning defaults to false and dynamic
                    // thresholds default to true.
                    Boolean earlyWarningAlertEnabled = (resourceKind.getEarlyWarningAlertEnabled() == null) ? false : resourceKind.getEarlyWarningAlertEnabled().booleanValue();
                    Boolean dynamicThresholdEnabled = (resourceKind.getDtEnabled() == null) ? true :resourceKind.getDtEnabled().booleanValue();
                    // The helper strings are already JSON arrays and are inserted as they are. A
                    // missing default package is concatenated as Java null, which becomes the text
                    // null and so a JSON null.
                    return "{\"attributePackages\":" + attributePackagesJson + ",\"defaultAttributePackageId\":"+ (defaultAttributePackage != null ? defaultAttributePackage.getAttrpkgId() : null)
                        + ",\"smPackages\":" + smPackagesJson + ",\"defaultSMPackageId\":"+ (defaultSMPackage != null ? defaultSMPackage.getId() : null)
                        + ",\"resourceKindIdentifiers\":" + resourceKindIdentifiersJson
                        + ",\"resourceKindCredentials\":" + resourceKindCredentialsJson
                        + ",\"hasCredentialKind\":" + hasCredentialKind
                        + ",\"earlyWarningAlertEnabled\":" + earlyWarningAlertEnabled
                        + ",\"dtEnabled\":" + dynamicThresholdEnabled
                        + "}";
                }
                catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }
                return null;
            }
        });
        return resourceKindRelations;
    }

    /* (non-Javadoc)
     * @see com.galvarex.alive.vm.ConfigurationManager#getResourceEditInfo(int)
     */
    @Override
    public String getResourceEditInfo(final int resourceId) throws Exception {
        // Builds the JSON for editing an existing resource: the same kind-level lists as
        // getResourceKindRelations, the resource kinds of its adapter kind, the names of the
        // adapter instances that collect it, and a "defaults" object with the resource's current
        // values.
        String resourceEditInfo = DBUtils.executeAction(new Action<String>() {
             public String execute(CommonBaseDAO commonBaseDAO) {
                try {
                    Resource resource = commonBaseDAO.findByPK(Resource.class, resourceId);
                    ResourceDAO resourceDAO = new ResourceDAO(commonBaseDAO.getHbSession());
                    // Both ids are read from the resource's own kind, so the lists below are those
                    // of the resource's current kind and adapter kind.
                    int resourceKindId = resource.getResourceKind().getReskndId();
                    int adapterKindId = resource.getResourceKind().getAdapterKind().getAdapterKindId();
                    boolean hasCredentialKind = resource.getResourceKind().getCredentialKinds() != null && resource.getResourceKind().getCredentialKinds().size() > 0;
                    // True only for resources whose own type is 7; a null type counts as false.
                    boolean adapterInstanceResource = (resource.getType() != null && resource.getType().intValue() == 7);
                    Resource enterpriseApplicationsResource = resourceDAO.getEnterpriseApplicationsResource();
                    // The resource id is compared by value with the id of the resource that
                    // ResourceDAO returns; when that lookup returns null the flag is false.
                    boolean isEnterpriseApplicationsResource = enterpriseApplicationsResource != null && resourceId == enterpriseApplicationsResource.getResourceId();

                    // Passing false keeps the TYPE 7 resource kinds in the list.
                    String resourceKindsJson = getResourceKinds(adapterKindId, false, commonBaseDAO);
                    String attributePackagesJson = getAttributePackages(resourceKindId, commonBaseDAO);
                    String smPackagesJson = getSMPackages(commonBaseDAO);
                    String resourceKindIdentifiersJson = getResourceKindIdentifiers(resourceKindId, commonBaseDAO);
                    String resourceKindCredentialsJson = getCredentials(resourceKindId, commonBaseDAO);

                    String adapterInstancesListString = "";
                    // Only for resources that are not of type 7, the names of the adapter
                    // instances that collect this resource are joined with no separator, so
                    // instances "A" and "B" give "AB".
                    if (!adapterInstanceResource) {
                      List<Object[]> adapterInstancesList = resourceDAO.getResourcesAdapterInstances(Collections.singleton(resourceId));
                      for (Object[] result : adapterInstancesList) {
                          String adapterInstanceResourceName = (String) result[1];
                          adapterInstancesListString += adapterInstanceResourceName;
                      }
                    }
                    // The defaults object is built in its own buffer and is nested under the
                    // "defaults" key of the returned JSON.
                    StringBuilder sb = new StringBuilder();
                    sb.append("{");
                    // Ids missing because the relation is null are written as JSON null.
                    sb.append("\"collectorId\":" + (resource.getCollector() != null ? resource.getCollector().getCollId() : null));
                    sb.append(",\"adapterKindId\":" + resource.getResourceKind().getAdapterKind().getAdapterKindId());
                    sb.append(",\"resourceKindId\":" + resource.getResourceKind().getReskndId());
                    sb.append(",\"resourceKindCredentialId\":" + (resource.getCredential() != null ? resource.getCredential().getCredId() : null));
                    sb.append(",\"attributePackageId\":" + resource.getAttributePackage().getAttrpkgId());
                    sb.append(",\"smPackageId\":" + (resource.getSmpackage() != null ? resource.getSmpackage().getId() : null));
                    // The monitoring interval is written as a JSON string and is empty when null,
                    // unlike the numeric ids around it.
                    sb.append(",\"monitoringInterval\":\"" + (resource.getMonitoringInterval() != null ? resource.getMonitoringInterval() : "") + "\"");
                    // A null dtEnabled is written as false here, although getResourceKindRelations
                    // treats a null kind flag as true.
                    sb.append(",\"dtEnabled\":" + (resource.getDtEnabled() != null && resource.getDtEnabled()));
                    // Written without a null check, so a null value becomes JSON null.
                    sb.append(",\"earlyWarningEnabled\":" + resource.getEarlyWarningAlertEnabled());
                    sb.append(",\"resourceName\":\"" + WebUtils.encodeJSON(resource.getName()) + "\"");
                    sb.append(",\"maintenanceScheduleId\":" + (resource.getMaintenanceSchedule() != null ? resource.getMaintenanceSchedule().getMaintenanceScheduleId() : null));
                    // Line breaks in the description become <br> tags. "\r\n" is replaced first so
                    // that a Windows line end becomes one tag: "a\r\nb" gives "a<br>b", whereas
                    // replacing "\n" first would give "a<br><br>b".
                    String resourceDescription = resource.getInformation();
                    if (resourceDescription != null) {
                        resourceDescription = resourceDescription.replaceAll("\r\n", "<br>");
                        resourceDescription = resourceDescription.replaceAll("\n", "<br>");
                        resourceDescription = resourceDescription.replaceAll("\r", "<br>");
                    }
                    else {
                        resourceDescription = "";
                    }
                    sb.append(",\"resourceDescription\":\"" + WebUtils.encodeJSON(resourceDescription) + "\"");
                    // Each stored identifier becomes a property named "rkidentId_" plus the id of
                    // its identifier kind, holding an object with its string value; the order is
                    // the set's iteration order.
                    Set<ResourceIdentifier> resourceIdentifiers = resource.getResourceIdentifiers();
                    Iterator<ResourceIdentifier> resourceIdentifiersIterator = resourceIdentifiers.iterator();
                    sb.append(",\"resourceKindIdentifiers\":{");
                    for (int i=0; resourceIdentifiersIterator.hasNext(); i++) {
                        ResourceIdentifier resourceIdentifier = resourceIdentifiersIterator.next();
                        if (i > 0) {
                            sb.append(",");
                        }
                        sb.append("\"rkidentId_" + resourceIdentifier.getResourceKindIdent().getRkidentId() + "\":{\"stringval\":\"" + WebUtils.encodeJSON(resourceIdentifier.getStringval()) + "\"}");
                    }
                    // The first brace closes the identifiers object and the second closes the
                    // defaults object.
                    sb.append("}}");

                    // Only the names and the adapter instance string are JSON-encoded here; the
                    // other parts are already JSON or plain literals.
                    return "{\"resourceKinds\":" + resourceKindsJson +
                            ",\"attributePackages\":" + attributePackagesJson +
                            ",\"smPackages\":" + smPackagesJson +
                            ",\"resourceKindIdentifiers\":" + resourceKindIdentifiersJson +
                            ",\"resourceKindCredentials\":" + resourceKindCredentialsJson +
                            ",\"adapterInstancesListString\":\"" + WebUtils.encodeJSON(adapterInstancesListString) + "\"" +
                            ",\"hasCredentialKind\":" + hasCredentialKind +
                            ",\"defaults\":" + sb.toString() +
                            ",\"isEnterpriseApplicationsResource\":" + isEnterpriseApplicationsResource +
                            "}";
                }
                catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }
                return null;
            }
        });
        return resourceEditInfo;
    }

    /**
     * Produces a JSON array describing each identifier of a resource kind, for building form
     * fields. It uses the default language, not Config.lngCode, and sorts by display order and
     * then by localized name.
     */
    private String getResourceKindIdentifiers(int resourceKindId, CommonBaseDAO commonBaseDAO) {
        String sql = "select a.RKIDENT_ID, a.RKIDENT_KEY, a.DEFAULT_VALUE, c.NAME as identifierName,"
                       + " b.NAME as datatypeName, a.LENGTH as fieldLength, a.REQUIRED, a.ENUM_ID"
                       + " from ResourceKindIdent a inner join DataType b on (b.DATATYPE_ID = a.DATATYPE_ID)"
                       + " inner join Localized_Name c on (c.ADAPTER_KIND_ID = a.ADAPTER_KIND_ID and c.NAME_ID = a.NAME_ID and c.LANG_ID = ?)"
                       + " where a.RESKND_ID = ? order by a.DISPLAY_ORDER, identifierName asc";
        Session hbSession = commonBaseDAO.getHbSession();
        SQLQuery query = hbSession.createSQLQuery(sql);
        // Positions 0 and 1 are the language id and the resource kind id, in the order of their
        // "?" in the SQL.
        query.setInteger(0, commonBaseDAO.getDefaultLanguage().getLangId());
        query.setInteger(1, resourceKindId);
        query.addScalar("RKIDENT_ID", Hibernate.INTEGER);
        query.addScalar("RKIDENT_KEY", Hibernate.STRING);
        query.addScalar("DEFAULT_VALUE", Hibernate.STRING);
        query.addScalar("identifierName", Hibernate.STRING);
        query.addScalar("datatypeName", Hibernate.STRING);
        query.addScalar("fieldLength", Hibernate.INTEGER);
        query.addScalar("REQUIRED", Hibernate.BOOLEAN);
        query.addScalar("ENUM_ID", Hibernate.INTEGER);
        // Rows arrive as Object[] in the order of the scalars declared above.
        List<Object[]> results = ResourceDAO.getQueryArrayResults(query);
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i=0; i < results.size(); i++) {
            Object[] result = results.get(i);
            Integer rkidentId = (Integer) result[0];
            String rkidentKey = (String) result[1];
            String defaultValue = (String) result[2];
            // A missing default is written as an empty string, so the JSON always holds a string
            // there.
            if (defaultValue==null) {
               defaultValue=""; 
            }
            String identifierName = (String) result[3];
            String dataType = (String) result[4];
            Integer fieldLength = (Integer) result[5];
            Boolean required = (Boolean) result[6];
            Integer enumId = (Integer) result[7];
            // Identifiers keyed AUTODISCOVERY or PROCESSCHANGEEVENTS are flagged hidden; every
            // other identifier is visible.
            boolean hidden = false;
            if(rkidentKey.equals("AUTODISCOVERY")||rkidentKey.equals("PROCESSCHANGEEVENTS")){
                 hidden = true;
            }
            // A comma goes before every object except the first, so an empty result gives "[]".
            if (i > 0) {
                sb.append(",");
            }
            sb.append("{");
            sb.append("\"rkidentId\":" + rkidentId);
            sb.append(",\"rkidentKey\":\"" + WebUtils.encodeJSON(rkidentKey) + "\"");
            sb.append(",\"hidden\":" + hidden + "");
            sb.append(",\"defaultValue\":\"" + WebUtils.encodeJSON(defaultValue) + "\"");
            sb.append(",\"identifierName\":\"" + WebUtils.encodeJSON(identifierName) + "\"");
            sb.append(",\"dataType\":\"" + WebUtils.encodeJSON(dataType) + "\"");
            // The length, required flag and enum id are written without quotes, so nulls become
            // JSON null.
            sb.append(",\"fieldLength\":" + fieldLength);
            sb.append(",\"required\":" + required);
            sb.append(",\"enumId\":" + enumId);
            // The enumFields array is present only for identifiers with an enum id, and each such
            // identifier costs one extra query.
            if (enumId != null) {
                String sqlEnum = "select a.ENUMVAL_ID, a.VALUE, a.DEFVAL from EnumValue a where a.ENUM_ID = ?";
                SQLQuery enumQuery = hbSession.createSQLQuery(sqlEnum);
                enumQuery.setInteger(0, enumId);
                enumQuery.addScalar("ENUMVAL_ID", Hibernate.INTEGER);
                enumQuery.addScalar("VALUE", Hibernate.STRING);
                enumQuery.addScalar("DEFVAL", Hibernate.BOOLEAN);
                List<Object[]> enumResults = ResourceDAO.getQueryArrayResults(enumQuery);
                sb.append(",\"enumFields\":[");
                for (int j=0; j < enumResults.size(); j++) {
                    Object[] enumResult = enumResults.get(j);
                    String enumValue = (String) enumResult[1];
                    Boolean isDefault= (Boolean) enumResult[2];
                    // For the two hidden keys the default is taken from whether the value is the
                    // string "true", not from the stored DEFVAL column.
                    if(rkidentKey.equals("AUTODISCOVERY")){
                          isDefault = enumValue.equals("true");
                    }else if (rkidentKey.equals("PROCESSCHANGEEVENTS")){
                          isDefault = enumValue.equals("true");
                    }
                    if (j > 0) {
                        sb.append(",");
                    }
                    // Each enum value becomes a three-element array with the value twice and then
                    // the default flag, for example ["true","true",true].
                    sb.append("[");
                    sb.append("\"" + WebUtils.encodeJSON(enumValue) + "\"");
                    sb.append(",\"" + WebUtils.encodeJSON(enumValue) + "\"");
                    sb.append("," + isDefault);
                    sb.append("]");
                }
                sb.append("]");
            }
            sb.append("}");
        }
        // Closes the outer array that was opened before the loop.
        sb.append("]");
        return sb.toString();
    }

    /**
     * Writes the value of every identifier that the resource kind defines, looking each one up in
     * the map under "resourceIdentifier_" plus the identifier kind id. It then replaces the
     * resource's identifier set with those records and sends the updated resource to
     * VcopsControlClient.updateExistingResourcesCache.
     */
    private void saveAdapterInstanceIdentifiers(Resource resource,
            ResourceKind resourceKind, Map<String, String> resourceIdentifiers,
            CommonBaseDAO commonBaseDAO) {

        Set<ResourceKindIdent> resourceKindIdents = resourceKind.getResourceKindIdents();

        Set<ResourceIdentifier> resIdents = new HashSet<ResourceIdentifier>();
        // Runs once for each identifier the kind defines; keys in the map that match no identifier
        // kind are ignored.
        for (ResourceKindIdent resourceKindIdent : resourceKindIdents) {
            // Reuses the stored identifier for this resource and identifier kind when there is
            // one, so saving twice updates the record instead of adding a second one.
            ResourceIdentifier resourceIdentifier = (ResourceIdentifier) commonBaseDAO.executeSingle("select a from ResourceIdentifier a where a.resource = ? and a.resourceKindIdent = ?", new Object[] {resource, resourceKindIdent});
            if (resourceIdentifier == null) {
                resourceIdentifier = new ResourceIdentifier();
                resourceIdentifier.setResource(resource);
                resourceIdentifier.setResourceKindIdent(resourceKindIdent);
            }
            // An identifier absent from the map is saved with a null value.
            String identValue = resourceIdentifiers.get("resourceIdentifier_" + resourceKindIdent.getRkidentId());
            resourceIdentifier.setStringval(identValue);
            commonBaseDAO.save(resourceIdentifier);
            resIdents.add(resourceIdentifier);
        }
        // The set holds only the identifiers the kind defines, so the ResourceInfo built next
        // describes exactly those.
        resource.setResourceIdentifiers(resIdents);
        ResourceInfo resInfo = ResourceInfo.constructResourceInfo(resource);
        VcopsControlClient.updateExistingResourcesCache(Collections.singletonList(resInfo));
    }

    /**
     * Writes one CredentialField for each field of the credential kind, reading its value from the
     * map under "credentialField_" plus the field kind id. Stored records are reused and missing
     * ones are created, as the identifier saver does.
     */
    private void saveAdapterInstanceCredentials(Credential credential,
            CredentialKind credentialKind, Map<String, String> credentialFields,
            CommonBaseDAO commonBaseDAO) {
        Set<CredentialKindField> credentialKindFields = credentialKind.getCredentialKindFields();
        for (CredentialKindField credentialKindField : credentialKindFields) {
            String hql = "select a from CredentialField a where a.credential = ? and a.credentialKindField = ?";
            CredentialField credentialField = (CredentialField)commonBaseDAO.executeSingle(hql, new Object[] {credential, credentialKindField});
            if (credentialField == null) {
                credentialField = new CredentialField();
                credentialField.setCredential(credential);
                credentialField.setCredentialKindField(credentialKindField);
            }
            String stringval = credentialFields.get("credentialField_" + credentialKindField.getCredkindfieldId());
            // Password fields are stored encrypted; getCredentialInfos(Integer) decrypts them when
            // they are read back.
            if (credentialKindField.isPassword()) {
                stringval = Encrypt.encrypt(stringval);
            }
            credentialField.setStringval(stringval);
            commonBaseDAO.save(credentialField);
        }
    }

    /**
     * Returns the resource kinds of an adapter kind as a JSON list of [id, name] pairs sorted by
     * localized name. When excludeAdapterInstanceKind is true, kinds of TYPE 7 are dropped and
     * kinds with a null TYPE are kept.
     */
    private String getResourceKinds(int adapterKindId, boolean excludeAdapterInstanceKind, CommonBaseDAO commonBaseDAO) {
        String sql =  "select a.RESKND_ID as id, b.NAME as name from ResourceKind a inner join Localized_Name b on " +
                      "(b.ADAPTER_KIND_ID = a.ADAPTER_KIND_ID and b.NAME_ID = a.NAME_ID and b.LANG_ID = " + commonBaseDAO.getDefaultLanguage().getLangId() + ") " +
                      "where a.ADAPTER_KIND_ID = " + adapterKindId +
                      (excludeAdapterInstanceKind ? " and (a.TYPE is null or a.TYPE <> 7)" : "") +
                      " order by b.NAME asc";
        // getComboJson needs the columns to be aliased exactly id and name.
        return getComboJson(sql, commonBaseDAO);
    }

    /**
     * Lists credentials whose credential kind is mapped to the given resource kind through
     * ResourceKindCredMap, sorted by credential name.
     */
    private String getCredentials(int resourceKindId, CommonBaseDAO commonBaseDAO) {
        String sql =  "select a.CRED_ID as id, a.NAME as name from Credential a" +
                      " inner join ResourceKindCredMap b on (b.CREDKIND_ID = a.CREDKIND_ID)" +
                      " where b.RESKND_ID = " + resourceKindId +
                      " order by a.NAME";
        return getComboJson(sql, commonBaseDAO);
    }

    /**
     * Lists the attribute packages of one resource kind by name, in the same [id, name] form.
     */
    private String getAttributePackages(int resourceKindId, CommonBaseDAO commonBaseDAO) {
        String sql =  "select a.ATTRPKG_ID as id, a.NAME as name from AttributePackage a where a.RESKND_ID = " + resourceKindId +
                      " order by a.NAME asc";
        return getComboJson(sql, commonBaseDAO);
    }

    /**
     * Lists every system package, not limited to a resource kind.
     */
    private String getSMPackages(CommonBaseDAO commonBaseDAO) {
        String sql =  "select a.Id as id, a.Name as name from SMPackage a" +
                      " order by a.NAME asc";
        return getComboJson(sql, commonBaseDAO);
    }

    /**
     * Runs an SQL query that returns id and name columns and writes its rows as a JSON array of
     * pairs, for example [[3,"Default"],[5,"Custom"]]; no rows give "[]".
     */
    private String getComboJson(String sql, CommonBaseDAO commonBaseDAO) {
        SQLQuery query = commonBaseDAO.getHbSession().createSQLQuery(sql);
        query.addScalar("id", Hibernate.INTEGER);
        query.addScalar("name", Hibernate.STRING);
        @SuppressWarnings("unchecked")
		List<Object[]> results = ResourceDAO.getQueryArrayResults(query);
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        // Commas go between pairs only, so the output stays valid JSON for any number of rows.
        for (int i=0; i < results.size(); i++) {
            Object[] result = results.get(i);
            Integer id = (Integer) result[0];
            String name = (String) result[1];
            if (i > 0) {
                sb.append(",");
            }
            sb.append("[");
            // The id is written unquoted and only the name is JSON-encoded.
            sb.append(id);
            sb.append(",\"" + WebUtils.encodeJSON(name) + "\"");
            sb.append("]");
        }
        sb.append("]");
        return sb.toString();
    }

    /* (non-Javadoc)
     * @see com.galvarex.alive.vm.ConfigurationManager#saveAdapterInstance(com.galvarex.alive.vm.util.ResourceInfo, java.util.Map, java.util.Map)
     */
    @Override
    public Integer saveAdapterInstance(final com.galvarex.alive.vm.util.ResourceInfo resourceInfo,
            final Map<String, String> resourceIdentifiers,
            final Map<String, String> credentialFields) throws Exception {
        // Creates an adapter instance when resourceInfo has no id and updates it otherwise, all in
        // one action: the resource, its credential, the parent-child maps of a new instance, its
        // identifiers and credential fields, and any status resources renamed after it. It returns
        // the resource id, or null when the action failed.
        Resource resource = DBUtils.executeAction(new Action<Resource>() {
             public Resource execute(CommonBaseDAO commonBaseDAO) {
                try {
                    // These two values record whether an existing instance is being renamed, so
                    // that its dependent status resources can be renamed after the save.
                    boolean updateAdapterInstanceName = false;
                    String oldAdapterInstanceName = null;

                    Session session = commonBaseDAO.getHbSession();
                    AttributePackageDAO attributePackageDAO = new AttributePackageDAO(session);
                    Integer resourceId = resourceInfo.getId();
                    String adapterInstanceName = resourceInfo.getName();
                    int collectorId = resourceInfo.getCollectorId();
                    int adapterKindId = resourceInfo.getAdapterKindId();
                    Collector collector = commonBaseDAO.findByPK(Collector.class, collectorId);
                    AdapterKind adapterKind = commonBaseDAO.findByPK(AdapterKind.class, adapterKindId);
                    CredentialKind credentialKind = adapterKind.getCredentialKind();
                    ResourceKind resourceKind = getAdapterInstanceResourceKind(adapterKind, commonBaseDAO);
                    // The package named "All Attributes" of the instance's resource kind;
                    // getResource uses it only when it creates a new resource.
                    AttributePackage attributePackage = attributePackageDAO.getAttributePackageByName(resourceKind, "All Attributes");

                    // For an existing id the resource is loaded; for a null id a new, unsaved
                    // resource with defaults is returned.
                    Resource resource = getResource(resourceId, attributePackage, commonBaseDAO);
                    // Only a resource that already has an id and whose name differs from the
                    // requested one counts as a rename; new resources never do.
                    if (resource.getResourceId() != null && !resource.getName().equals(resourceInfo.getName()) ) {
                        updateAdapterInstanceName = true;
                        oldAdapterInstanceName = resource.getName();
                    }
                    // An existing credential is kept; one is created only when the resource has
                    // none.
                    Credential credential = resource.getCredential();
                    if (credential == null) {
                        credential = new Credential();
                        credential.setCredentialKind(credentialKind);
                        // The credential is saved before it is named because its name is built
                        // from a fixed prefix and the id that the save assigns.
                        commonBaseDAO.save(credential);
                        credential.setName("VMWARE_credential" + credential.getCredId());
                    }
                    // Name, collector, kind and credential are set on every save, so an update can
                    // move an instance to another collector or adapter kind.
                    resource.setName(adapterInstanceName);
                    resource.setCollector(collector);
                    resource.setResourceKind(resourceKind);
                    resource.setCredential(credential);
                    commonBaseDAO.save(resource);
                    // The caller's resourceInfo is changed here: after the call it holds the
                    // credential kind id of the adapter kind.
                    resourceInfo.setCredentialKindId(credentialKind.getCredkindId());

                    // Only a new instance gets its two map rows: one that maps the instance to
                    // itself in the stopped state, and one that maps it as parent of the World
                    // resource in the started state.
                    if (resourceId == null) {
                        AdapterResourceMap adapterResourceMap = new AdapterResourceMap();
                        adapterResourceMap.setResourceByParentId(resource);
                        adapterResourceMap.setResourceByChildId(resource);
                        adapterResourceMap.setState(CommonConstants.ResourceStateEnum.RESOURCE_STATE_STOPPED.getState());
                        commonBaseDAO.save(adapterResourceMap);

                        Resource worldResource = getWorldResource(commonBaseDAO);
                        AdapterResourceMap worldAdapterResourceMap = new AdapterResourceMap();
                        worldAdapterResourceMap.setResourceByParentId(resource);
                        worldAdapterResourceMap.setResourceByChildId(worldResource);
                        worldAdapterResourceMap.setState(CommonConstants.ResourceStateEnum.RESOURCE_STATE_STARTED.getState());
                        commonBaseDAO.save(worldAdapterResourceMap);
                    }
                    // Identifiers and credential fields are written after the resource and
                    // credential have been saved, because the queries and new records in those
                    // helpers refer to them.
                    saveAdapterInstanceIdentifiers(resource, resourceKind, resourceIdentifiers, commonBaseDAO);
                    saveAdapterInstanceCredentials(credential, credentialKind, credentialFields, commonBaseDAO);

                   // The inner catch logs the rename failure and rethrows it; the outer catch then
                   // logs it again, and the action returns null, so the method returns null.
                   try {
                        // The rename applies to resources of the kind keyed "VM Entity Status"
                        // that are children of this instance. A name made of one of four prefixes
                        // and the old instance name gets the new name: renaming "Alpha" to "Beta"
                        // turns "PoweredOn:Alpha" into "PoweredOn:Beta", while a resource named
                        // "Other" keeps its name.
                        if (updateAdapterInstanceName) {
                          // resourceId is concatenated into the HQL; it is non-null here because a
                          // rename is only detected for resources that already had an id.
                          String query = "from Resource r where "
                                  + "exists "
                                  +   "(from ResourceKind rk where rk.reskndId=r.resourceKind and rk.reskndKey='VM Entity Status') "
                                  + "and "
                                  + "exists "
                                  +  "(from AdapterResourceMap arm where arm.resourceByParentId.resourceId=" + resourceId.toString() + " and arm.resourceByChildId.resourceId=r.resourceId)";
                          Query q = session.createQuery(query);
                          List<Resource> list = (List<Resource>) q.list();
                          for(Resource res : list){
                            String resourceName = res.getName();
                            String name = null;
                            if (resourceName.equals("PoweredOff:" + oldAdapterInstanceName)) {
                                name = "PoweredOff:"+adapterInstanceName;
                            }
                            else if(resourceName.equals("PoweredOn:" + oldAdapterInstanceName)) {
                                name = "PoweredOn:"+adapterInstanceName;
                            }
                            else if(resourceName.equals("Template:" + oldAdapterInstanceName)) {
                                name = "Template:"+adapterInstanceName;
                            }
                            else if(resourceName.equals("NotExisting:" + oldAdapterInstanceName)) {
                                name = "NotExisting:"+adapterInstanceName;
                            }
                            // Resources whose names match none of the four patterns are left
                            // unchanged and are not saved.
                            if (name != null) {
                              res.setName(name);
                              commonBaseDAO.saveOrUpdate(res);
                              logger.info("Resource name updated to " + res.getName());
                            }
                          }
                        }
                    }
                    catch(Exception e) {
                        logger.error("Exception running hibernate query", e);
                        throw e;
                    }

                    // The returned entity is read after the action has ended, for its id only.
                    return resource;
                }
                catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }
                return null;
            }
        });
        // After the action, and only for a new instance that was saved, the World resource is
        // looked up in a fresh action and made its parent through
        // VcopsControlClient.addRemoveParentChildRelationship. If World cannot be found the step
        // is skipped.
        if (resourceInfo.getId() == null && resource != null) {
            Resource worldResource = getWorldResource(null);
            if (worldResource != null) {
                VcopsControlClient.addRemoveParentChildRelationship(
                        worldResource.getResourceId(),
                        Collections.singletonList(resource.getResourceId()), true);
            }
        }
        // A null result from the action, from any failure in it, gives a null id.
        return resource != null ? resource.getResourceId() : null;
    }

    /**
     * Get resource object by resource id
     * @param resourceId resource id , if null means creating new object
     * @param attributePackage
     * @param commonBaseDAO
     * @return resource object
     */
    private Resource getResource(Integer resourceId,
            AttributePackage attributePackage, CommonBaseDAO commonBaseDAO) {
        // An existing resource is loaded by key; the attribute package argument is not applied to
        // it.
        if (resourceId != null) {
            return commonBaseDAO.findByPK(Resource.class, resourceId);
        }
        else {
            // A new resource starts with the current time in milliseconds, the default monitoring
            // interval, type 7, the given attribute package and dynamic thresholds on; it is not
            // saved here.
            Resource resource = new Resource();
            resource.setCreationTime(System.currentTimeMillis());
            resource.setMonitoringInterval(CommonConstants.DEFAULT_MONITORING_INTERVAL);
            resource.setType(7);
            resource.setAttributePackage(attributePackage);
            resource.setDtEnabled(true);
            return resource;
        }
    }

    /**
     * Returns the resource kind of TYPE 7 that belongs to the adapter kind, the kind under which
     * saveAdapterInstance files its instances.
     */
    private ResourceKind getAdapterInstanceResourceKind(AdapterKind adapterKind, CommonBaseDAO commonBaseDAO) {
        String hql = "select a from ResourceKind a where a.adapterKind = ? and a.type = ?";
        Object[] queryParams = {adapterKind, 7 };
        return (ResourceKind) commonBaseDAO.executeSingle(hql, queryParams);
    }

    /* (non-Javadoc)
     * @see com.galvarex.alive.vm.ConfigurationManager#getResourceInfo(java.lang.Integer)
     */
    @Override
	public com.galvarex.alive.vm.util.ResourceInfo getResourceInfo(final Integer resourceId) throws Exception {
        // Returns the few values a form needs to start editing an adapter instance: id, collector
        // id and adapter kind id.
        com.galvarex.alive.vm.util.ResourceInfo resourceInfo = DBUtils.executeAction(new Action<com.galvarex.alive.vm.util.ResourceInfo>() {
            @Override
            public com.galvarex.alive.vm.util.ResourceInfo execute(CommonBaseDAO commonBaseDAO) {
                try {
                    // A null id gives an empty ResourceInfo, which saveAdapterInstance treats as a
                    // request to create a new instance.
                    if (resourceId == null) {
                        return new com.galvarex.alive.vm.util.ResourceInfo();
                    }
                    Resource resource = commonBaseDAO.findByPK(Resource.class, resourceId);
                    com.galvarex.alive.vm.util.ResourceInfo rInfo = new com.galvarex.alive.vm.util.ResourceInfo();
                    rInfo.setId(resourceId);
                    rInfo.setCollectorId(resource.getCollector().getCollId());
                    rInfo.setAdapterKindId(resource.getResourceKind().getAdapterKind().getAdapterKindId());
                    return rInfo;
                }
                catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }
                return null;
            }
        });
        return resourceInfo;
     }

	@Override
	public DeleteResourcesNotification deleteResources(final String[] resources) throws Exception {
    	// Turns an array of id strings into a DeleteResourcesNotification listing the ids that may
    	// be deleted. The result is null when the array is null or empty, when no row matches, or
    	// when an id is not a number, since parseInt then throws into the catch below.
    	DeleteResourcesNotification deleteResourcesNotification = DBUtils.executeAction(new Action<DeleteResourcesNotification>() {
            @Override
            public DeleteResourcesNotification execute(CommonBaseDAO commonBaseDAO) {
            	try {
	            	DeleteResourcesNotification deleteResourcesNotification = null;
	            	List<Integer> resourceIds = new ArrayList<Integer>();
	            	if (resources != null) {	            		
		            	for (String resourceId : resources) {
		            		// Duplicate strings give duplicate ids in this list; it only feeds the
		            		// IN clause and the count that is logged.
		            		resourceIds.add(Integer.parseInt(resourceId));			            			
			        	}
		            	if (resourceIds.size() > 0) {
		            		// Reads each resource's own type and its kind's type and subtype,
		            		// which the loop below uses to decide which resources are left out.
		            		String sql = "select a.RESOURCE_ID, a.NAME, a.TYPE as RTYPE, b.RESKND_KEY, b.TYPE as RESKND_TYPE," + 
		            					 " b.SUBTYPE as RESKND_SUBTYPE, c.ADAPTER_KEY"
				                         + " from AliveResource a inner join ResourceKind b on (b.RESKND_ID = a.RESKND_ID)" +
				                         		" inner join AdapterKind c on (c.ADAPTER_KIND_ID = b.ADAPTER_KIND_ID)"
				                         + " where " + CommonUtils.generateInStatement("a.RESOURCE_ID", resourceIds);
				            SQLQuery query = commonBaseDAO.getHbSession().createSQLQuery(sql);
				            query.addScalar("RESOURCE_ID", Hibernate.INTEGER);
				            query.addScalar("NAME", Hibernate.STRING);
				            query.addScalar("RTYPE", Hibernate.INTEGER);
				            query.addScalar("RESKND_KEY", Hibernate.STRING);
				            query.addScalar("RESKND_TYPE", Hibernate.INTEGER);
				            query.addScalar("RESKND_SUBTYPE", Hibernate.INTEGER);
				            query.addScalar("ADAPTER_KEY", Hibernate.STRING);
				            List<Object[]> queryResult = BaseDAO.getQueryArrayResults(query);
				            // With no matching rows the notification stays null, so a request for
				            // unknown ids returns null, not an empty notification.
				            if (queryResult != null && queryResult.size() > 0) {
				            	deleteResourcesNotification = new DeleteResourcesNotification();
				            	for (Object[] row : queryResult) {
				            		Integer resourceId = (Integer)row[0];
				            		Integer resourceType = (Integer)row[2];
				            		Integer resKindType = (Integer)row[4];
				            		Integer resKindSubType = (Integer)row[5];
				            		// A resource is left out when its own type matches
				            		// APPLICATION_RESOURCE_TYPE or 3, or, when both kind values
				            		// are non-null, when its kind's type is 4 or its kind's
				            		// subtype is 3. For ids 4 and 9, where 9 has a kind of type 4,
				            		// only 4 is added.
				            		if ((resourceType != null && (resourceType == null || resourceType == CommonBaseDAO.APPLICATION_RESOURCE_TYPE || resourceType == 3)) 
				            				|| (resKindType != null && resKindSubType != null && (resKindType == 4 || resKindSubType == 3)))
				            			continue;
				            		deleteResourcesNotification.addResource(resourceId);
				        		}
				            	// The first count is the ids kept, the second the ids requested;
				            	// in the example above this logs count=1 and a requested count of
				            	// 2.
				            	logger.info("Notify to delete resources. count=" + deleteResourcesNotification.getAllResources().size() + 
	            					" [inital request was for count=" + resourceIds.size() + "]");
				            }
		            	}			            	
	            	}
	            	return deleteResourcesNotification;
            	} catch (Exception e) {
            		LogUtil.log(logger, e.getMessage(), e);
            	}
            	return null;
            }
    	});
    	return deleteResourcesNotification;
	}

	@Override
	public Integer getLocalCollectorId() throws Exception {
		// Returns the id of the collector that CommonBaseDAO.getLocalCollector reports, or null
		// when there is none or the lookup fails.
		Integer collectorId = DBUtils.executeAction(new Action<Integer>() {
			@Override
            public Integer execute(CommonBaseDAO commonBaseDAO) {
				try {
	    			Collector collector = commonBaseDAO.getLocalCollector();
	    			return collector != null ? collector.getCollId() : null;
            	} catch (Exception e) {
            		LogUtil.log(logger, e.getMessage(), e);
            	}
            	return null;
            }
    	});
		return collectorId;
	}

	@Override
	public AdapterKindInfo getAdapterKindInfo(final String key) throws Exception {
		// Looks up an adapter kind by its key together with its TYPE 7 resource kind, and returns
		// them with a null name. No match gives null; more than one match makes uniqueResult
		// throw, which the catch turns into null.
		AdapterKindInfo adapterKindInfo = DBUtils.executeAction(new Action<AdapterKindInfo>() {
			@Override
            public AdapterKindInfo execute(CommonBaseDAO commonBaseDAO) {
				try {
					// Key and type are bound as parameters at positions 0 and 1.
					String sql = "select a.ADAPTER_KIND_ID as adapterKindId, b.RESKND_ID as resourceKindId" +
				                 " from AdapterKind a" +
				                 " inner join ResourceKind b on a.ADAPTER_KIND_ID = b.ADAPTER_KIND_ID" +
				                 " where a.ADAPTER_KEY = ? and b.TYPE = ?";
				    SQLQuery query = commonBaseDAO.getHbSession().createSQLQuery(sql);
				    query.setString(0, key);
				    query.setInteger(1, 7);
				    query.addScalar("adapterKindId", Hibernate.INTEGER);
				    query.addScalar("resourceKindId", Hibernate.INTEGER);
	            	Object[] result = (Object[]) query.uniqueResult();
	            	if (result == null) {
	            		return null;
	            	}
				    // The name argument is null here, unlike the AdapterKindInfo objects built
				    // from getAdapterKinds.
				    return new AdapterKindInfo((Integer)result[0], null, (Integer)result[1]);
            	} catch (Exception e) {
            		LogUtil.log(logger, e.getMessage(), e);
            	}
            	return null;
            }
    	});
		return adapterKindInfo;
	}

	@Override
	public List<CredentialInfo> getCredentialInfos(final String adapterKindKey) throws Exception {
   		// Lists the credential fields defined for an adapter kind key, sorted by display order,
   		// with no stored values. The Localized_Name join has no language filter, so a field with
   		// names in several languages gives one CredentialInfo per language.
   		List<CredentialInfo> credentialInfo = DBUtils.executeAction(new Action<List<CredentialInfo>>() {
   			@SuppressWarnings("unchecked")
			@Override
	        public List<CredentialInfo> execute(CommonBaseDAO commonBaseDAO) {
	   			try {
		       		String sql = "select a.CREDKINDFIELD_ID as credKindFieldId, a.PASSWORD as isPassword, d.NAME as credKindFieldName, a.CREDKINDFIELD_KEY as credKind" +
		       		             " from CredentialKindField a" +
		       		             " inner join CredentialKind b on a.CREDKIND_ID = b.CREDKIND_ID" +
		       		             " inner join AdapterKind c on b.ADAPTER_KIND_ID = c.ADAPTER_KIND_ID" +
		       		             " inner join Localized_Name d on d.ADAPTER_KIND_ID = a.ADAPTER_KIND_ID and d.NAME_ID = a.NAME_ID" +
		       		             " where c.ADAPTER_KEY = ? order by a.DISPLAY_ORDER";
	  				SQLQuery query = commonBaseDAO.getHbSession().createSQLQuery(sql);
	  				query.setString(0, adapterKindKey);
	  				query.addScalar("credKindFieldId", Hibernate.INTEGER);
	  				query.addScalar("isPassword", Hibernate.BOOLEAN);
	  				query.addScalar("credKindFieldName", Hibernate.STRING);
	  				query.addScalar("credKind", Hibernate.STRING);
	  	  			List<Object[]> results = commonBaseDAO.getQueryArrayResults(query);
	  	   			List<CredentialInfo> credentialInfoList = new ArrayList<CredentialInfo>();
	  	  			for (Object[] result : results) {
	  					Integer credKindFieldId = (Integer) result[0];
	  					Boolean isPassword = (Boolean) result[1];
	  					String credKindFieldName = (String) result[2];
	  					String credKind = (String) result[3];
	  					// The field id and value arguments are null because only the definition of
	  					// each field is read.
	  					credentialInfoList.add(new CredentialInfo(credKindFieldId, credKind, isPassword, credKindFieldName, null, null));
	  				}
		 	  		return credentialInfoList;
	    		} catch (Exception e) {
	    			LogUtil.log(logger, e.getMessage(), e);
	    		}
	    		return null;
   			}
   		});
   		return credentialInfo;
	}

	@Override
	public List<CredentialInfo> getCredentialInfos(final Integer resourceId) throws Exception {
   		// Lists the credential fields of a resource's credential with their stored values. The
   		// left join to CredentialField keeps fields that have no stored value, which come back
   		// with a null field id and a null value.
   		List<CredentialInfo> credentialInfo = DBUtils.executeAction(new Action<List<CredentialInfo>>() {
   			@SuppressWarnings("unchecked")
			@Override
	        public List<CredentialInfo> execute(CommonBaseDAO commonBaseDAO) {
				try {
		       		String sql="select d.CREDKINDFIELD_ID as credKindFieldId, d.PASSWORD as isPassword, e.NAME as credKindFieldName, f.CREDFLD_ID as credFieldId, f.STRINGVAL as credFieldValue, d.CREDKINDFIELD_KEY as credKind " +
		       				   " from AliveResource a" +
		       				   " inner join Credential b on a.CRED_ID = b.CRED_ID" +
		       				   " inner join CredentialKind c on c.CREDKIND_ID = b.CREDKIND_ID" +
		       				   " inner join CredentialKindField d on d.CREDKIND_ID = c.CREDKIND_ID" +
		       				   " inner join Localized_Name e on d.ADAPTER_KIND_ID = e.ADAPTER_KIND_ID and d.NAME_ID = e.NAME_ID" +
		       				   " left join CredentialField f on d.CREDKINDFIELD_ID = f.CREDKINDFIELD_ID and a.CRED_ID = f.CRED_ID" +
		       				   " where a.RESOURCE_ID = ?";
	    			SQLQuery query = commonBaseDAO.getHbSession().createSQLQuery(sql);
	    			// The single parameter is the resource id; a resource with no credential
	    			// matches nothing and gives an empty list.
	    			query.setParameter(0, resourceId);
	    			query.addScalar("credKindFieldId", Hibernate.INTEGER);
	    			query.addScalar("isPassword", Hibernate.BOOLEAN);
	    			query.addScalar("credKindFieldName", Hibernate.STRING);
	    			query.addScalar("credFieldId", Hibernate.INTEGER);
	    			query.addScalar("credFieldValue", Hibernate.STRING);
	    			query.addScalar("credKind", Hibernate.STRING);

	    	  		List<Object[]> results = commonBaseDAO.getQueryArrayResults(query);
	    	   		List<CredentialInfo> credentialInfoList = new ArrayList<CredentialInfo>();
	    	  		for (Object[] result : results) {
	    	  			Integer credKindFieldId = (Integer) result[0];
	    	  			Boolean isPassword = (Boolean) result[1];
	    	  			String credKindFieldName = (String) result[2];
	    	  			Integer credFieldId = (Integer) result[3];
	    	  			// Password fields are decrypted here, so the list carries plain text
	    	  			// values that the caller must not log or show as they are.
	    	  			String credFieldValue = isPassword ? Encrypt.decrypt((String)result[4]) : (String)result[4];
	    	  			String credKind = (String) result[5];

	    	  			credentialInfoList.add(new CredentialInfo(credKindFieldId, credKind, isPassword, credKindFieldName, credFieldId, credFieldValue));
	    	  		}
	    	   		return credentialInfoList;
	    		} catch (Exception e) {
	    			LogUtil.log(logger, e.getMessage(), e);
	    		}
	    		return null;
    		}
    	});
    	return credentialInfo;
	}

	@Override
	public List<IdentifierInfo> getIdentifierInfos(final Integer resourceKindId) throws Exception {
   		// Lists the identifier kinds of a resource kind as id and key pairs, in no specified
   		// order.
   		List<IdentifierInfo> credentialInfo = DBUtils.executeAction(new Action<List<IdentifierInfo>>() {
   			@SuppressWarnings("unchecked")
			@Override
	        public List<IdentifierInfo> execute(CommonBaseDAO commonBaseDAO) {
	   			try {
	   				String sql = "select RKIDENT_ID, RKIDENT_KEY from ResourceKindIdent where RESKND_ID = ?";
	   				SQLQuery query = commonBaseDAO.getHbSession().createSQLQuery(sql);
	   				query.setParameter(0, resourceKindId);
	   				query.addScalar("RKIDENT_ID", Hibernate.INTEGER);
	   				query.addScalar("RKIDENT_KEY", Hibernate.STRING);
		  			List<Object[]> results = commonBaseDAO.getQueryArrayResults(query);
		   			List<IdentifierInfo> identInfoList = new ArrayList<IdentifierInfo>();
		  			for (Object[] result : results) {
		  				Integer identKindFieldId = (Integer) result[0];
		  				String identKindFieldName = (String) result[1];
		  				identInfoList.add(new IdentifierInfo(identKindFieldId, identKindFieldName));
		  			}
		  			return identInfoList;
				} catch(Exception e) {
					LogUtil.log(logger, e.getMessage(), e);
				}
				return null;
   			}
    	});
		return credentialInfo;
	}

	@Override
	public List<IdentifierInfo> getIdentifierInfoValues(final Integer resourceId) throws Exception {
		// Lists the stored identifier values of one resource, each with its identifier kind id and
		// key and its own record id; identifier kinds that have no stored value for this resource
		// are not included.
		List<IdentifierInfo> credentialInfo = DBUtils.executeAction(new Action<List<IdentifierInfo>>() {
			@SuppressWarnings("unchecked")
			@Override
	        public List<IdentifierInfo> execute(CommonBaseDAO commonBaseDAO) {
	   			try {
	   				String sql="select rki.RKIDENT_ID AS RKIDENT_ID, rki.RKIDENT_KEY AS RKIDENT_KEY, ri.RESIDENT_ID as RESIDENT_ID, ri.STRINGVAL AS VALUE " +
	   						   " from ResourceIdentifier ri " +
	   						   " inner join ResourceKindIdent rki on rki.RKIDENT_ID=ri.RKIDENT_ID" +
	   						   " where ri.RESOURCE_ID = ?";
		    		SQLQuery query = commonBaseDAO.getHbSession().createSQLQuery(sql);
		    		query.setParameter(0, resourceId);
		    		query.addScalar("RKIDENT_ID", Hibernate.INTEGER);
		    		query.addScalar("RKIDENT_KEY", Hibernate.STRING);
		    		query.addScalar("RESIDENT_ID", Hibernate.INTEGER);
		    		query.addScalar("VALUE", Hibernate.STRING);
	
		    	  	List<Object[]> results = commonBaseDAO.getQueryArrayResults(query);
		    	   	List<IdentifierInfo> identInfoList = new ArrayList<IdentifierInfo>();
		    	  	for (Object[] result : results) {
		    	  		Integer identKindFieldId = (Integer) result[0];
		    	  		String identKindFieldName = (String) result[1];
		    	  		Integer identId = (Integer) result[2];
		    	  		String identValue = (String) result[3];
		    	  		identInfoList.add(new IdentifierInfo(identKindFieldId, identKindFieldName, identId, identValue));
		    	  	}
		    	  	return identInfoList;
	    		} catch (Exception e) {
	    			LogUtil.log(logger, e.getMessage(), e);
	    		}
	    		return null;
    		}
    	});
    	return credentialInfo;
	}

	@Override
	public List<Integer> getAIChildrenIds(final Integer adapterInstanceId, final boolean excludeWorldResource) throws Exception {
		// Returns the ids of the children of an adapter instance in AdapterResourceMap. Because
		// saveAdapterInstance maps each instance to itself, the instance's own id is among them.
		List<Integer> credentialInfo = DBUtils.executeAction(new Action<List<Integer>>() {
			@SuppressWarnings("unchecked")
			@Override
	        public List<Integer> execute(CommonBaseDAO commonBaseDAO) {
	   			try {
	   				String sql = "select CHILD_ID from AdapterResourceMap where PARENT_ID = ?";
	   				if (excludeWorldResource) {
	   					String whereStatement = " and CHILD_ID != (select res.RESOURCE_ID from AliveResource as res " +
	   							" inner join ResourceKind as rk on rk.RESKND_ID=res.RESKND_ID" +
	   							" where rk.RESKND_KEY=?)";
	   					// The subselect picks the resource whose kind key is bound at position 1
	   					// as "World", so that child is left out when excludeWorldResource is true.
	   					sql += " and CHILD_ID != (select res.RESOURCE_ID from AliveResource as res" +
	   							" inner join ResourceKind as rk on rk.RESKND_ID=res.RESKND_ID" +
	   							" where rk.RESKND_KEY=?)";
	   				}
	   				SQLQuery query = commonBaseDAO.getHbSession().createSQLQuery(sql);
	   				// Position 0 is the instance id; position 1 is bound only when the subselect
	   				// was appended, which keeps the placeholder count and the bound values equal.
	   				query.setInteger(0, adapterInstanceId);
		       		if (excludeWorldResource) {
		       			query.setString(1, "World");
		       		}
	   				query.addScalar("CHILD_ID", Hibernate.INTEGER);
	   				List<Integer> result = commonBaseDAO.getQueryListResults(Integer.class, query);
	   				return result;
	    		} catch (Exception e) {
	    			LogUtil.log(logger, e.getMessage(), e);
	    		}
	    		return null;
    		}
    	});
	    return credentialInfo;
	}

	@Override
	public GlobalSettings getGlobalSetting(final String fieldName) throws Exception {
        // Returns the global setting with the given name through GlobalSettingsDAO, or null when
        // the lookup fails.
        return DBUtils.executeAction(new Action<GlobalSettings>() {
            @Override
            public GlobalSettings execute(CommonBaseDAO commonBaseDAO) {
                try {
                    GlobalSettingsDAO globalSettingsDAO = new GlobalSettingsDAO(commonBaseDAO.getHbSession());
                    GlobalSettings globalSetting = globalSettingsDAO.getGlobalSettingByName(fieldName);
                    return globalSetting;
                }
                catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }
                return null;
            }
        });
	}

	@Override
	public UserAccountSetting getUserAccountSetting(final UserAccount userAccount) throws Exception {
        // Returns the settings row of a user account, or null for a null account or on failure.
        return DBUtils.executeAction(new Action<UserAccountSetting>() {
            @Override
            public UserAccountSetting execute(CommonBaseDAO commonBaseDAO) {
                try {
                    if (userAccount == null) {
                    	return null;
                    }
                    // The account must be attached to this action's session before the query below
                    // can use it as a parameter.
                    commonBaseDAO.getHbSession().update(userAccount); // reattach the account to the current session
            		return (UserAccountSetting) commonBaseDAO.executeSingle("select a from UserAccountSetting a where a.userAccount = ?", new Object[] {userAccount});
            	}
                catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
            	}
                return null;
            }
        });
	}

	@Override
	public Uistate getUIState(final UserAccount userAccount, final String stateKey) throws Exception {
		// Returns the UI state row of an account for one state key. Unlike most methods here it
		// has no catch of its own, so failures reach the caller through DBUtils; a null account
		// gives null.
		Uistate uistate = DBUtils.executeAction(new Action<Uistate>() {
			@Override
            public Uistate execute(CommonBaseDAO commonBaseDAO) {
				if (userAccount != null) {
					commonBaseDAO.getHbSession().update(userAccount); // reattach the account to the current session
					return (Uistate) commonBaseDAO.executeSingle("select a from Uistate a where a.userAccount = ? and a.stateKey = ?", new Object[] {userAccount, stateKey});
				}
				return null;
    		}
		});
		return uistate;
	}

	@Override
	public void saveUiState(final UserAccount userAccount, final String stateKey, final String elementKey, final String cookieValue) throws Exception {
		try {
			// Stores one value in a user's UI state. The state is a JSON object held per account
			// and state key, and each value sits under the key stateKey plus "_" plus elementKey:
			// "grid" and "cols" give "grid_cols". The outer catch logs failures instead of passing
			// them on.
			DBUtils.executeVoid(new VoidAction() {
				@Override
				public void executeVoid(CommonBaseDAO commonBaseDAO) throws Exception {
					commonBaseDAO.getHbSession().update(userAccount); // reattach the account to the current session
					Uistate uistate = (Uistate)commonBaseDAO.executeSingle("select a from Uistate a where a.userAccount = ? and a.stateKey = ?", new Object[] {userAccount, stateKey});
					String state = "";
					// A missing row is created with an empty JSON object, as is a row whose state
					// is null or empty.
					if (uistate == null) {
						uistate = new Uistate();
						uistate.setUserAccount(userAccount);
						uistate.setStateKey(stateKey);
						state = "{}";
					}
					else {
						state = uistate.getState();
						if (state == null || state.equals("")) {
							state = "{}";
						}
					}
					String objKey = stateKey + "_" + elementKey;
					JSONObject jsonObject = new JSONObject(state);
					jsonObject.remove(objKey);
					// put replaces any earlier value under the same key, so saving the same
					// element twice keeps only the latest value.
					jsonObject.put(objKey, cookieValue);
					uistate.setState(jsonObject.toString());
					commonBaseDAO.save(uistate);
				}});

		}
		catch (Exception e)
		{
			LogUtil.log(logger, e.getMessage(), e);
		}
	}
    
    @Override
	public void removeUiState(final UserAccount userAccount, final String stateKey, final String elementKey) throws Exception {
		try {
			// Removes one element key from a user's UI state, using the same "stateKey_elementKey"
			// naming as saveUiState. A missing row or an empty state leaves everything as it is.
			DBUtils.executeVoid(new VoidAction() {
				@Override
				public void executeVoid(CommonBaseDAO commonBaseDAO) throws Exception {
					commonBaseDAO.getHbSession().update(userAccount); // reattach the account to the current session
					Uistate uistate = (Uistate)commonBaseDAO.executeSingle("select a from Uistate a where a.userAccount = ? and a.stateKey = ?", new Object[] {userAccount, stateKey});
					if (uistate == null) {
						return;
					}
					else {
						String objKey = stateKey + "_" + elementKey;
            			String state = uistate.getState();
            			if (state == null || state.equals("")) {
            				return;
            			}
            			else {
            				JSONObject jsonObject = new JSONObject(state);
            				jsonObject.remove(objKey);
            				uistate.setState(jsonObject.toString());
            				commonBaseDAO.save(uistate);
            			}
            		}
            	}
            });
        }
        catch (Exception e) 
        {
            LogUtil.log(logger, e.getMessage(), e);
        }
    }
	
    @Override
	public void updateHbObject(final Object obj) throws Exception
	{
        // Reattaches the object to this action's session with update and then calls save on it;
        // unlike most methods here no exception is caught.
        DBUtils.executeVoid(new VoidAction() {
			@Override
			public void executeVoid(CommonBaseDAO commonBaseDAO) throws Exception {
				commonBaseDAO.getHbSession().update(obj);
				commonBaseDAO.getHbSession().save(obj);
        	}
        });
	}

    @Override
	public void saveHbObject(final Object obj) throws Exception {
        // Saves the object through the action's session; exceptions are not caught here.
        DBUtils.executeVoid(new VoidAction() {
			@Override
			public void executeVoid(CommonBaseDAO commonBaseDAO) throws Exception {
				commonBaseDAO.getHbSession().save(obj);
			}
		});
	}
	
    @Override
	@SuppressWarnings("unchecked")
    public <T> T getHbObject(final Class<T> persistable, final Serializable id) throws Exception {
    	// Loads an entity of the given class by key through the DAO's findByPK, with no catch of
    	// its own.
    	T hbObject = DBUtils.executeAction(new Action<T>() {
    		@Override
    		public T execute(CommonBaseDAO commonBaseDAO) {
				return commonBaseDAO.findByPK(persistable, id);
			}
		});
    	return hbObject;
    }

	@Override
	public UserAccount getUserAccount(final String userName, final String password) throws Exception {
		// Looks up an account by user name and password. The password is encrypted before it is
		// compared with the stored value, the same encryption that addUpdateUserAccount applies
		// when it stores one.
		UserAccount userAccount = DBUtils.executeAction(new Action<UserAccount>() {
			@Override
            public UserAccount execute(CommonBaseDAO commonBaseDAO) {
				try {
					UserAccount userAccount = commonBaseDAO.executeSingle(UserAccount.class, "select a from UserAccount a where a.userName = ? and a.password = ?", new Object[] {userName, Encrypt.encrypt(password)});
					// On a failed match the thread sleeps a random number of whole seconds between
					// the minimum and the maximum before returning null, so failed attempts are
					// slowed down.
					if (userAccount == null) {
                        logger.error("Invalid user credentials");
						int DELAY_MIN_SEC = 1;
						int DELAY_MAX_SEC = 5;
						// The maximum comes from the property loginFailureDelay, defaulting to 5,
						// and is raised to at least 5: a setting of 3 gives 5 and a setting of 10
						// gives 10. A value that is not a number makes parseInt throw, and the
						// catch below returns null.
						String maxDelayInSeconds = PropertyManagerImpl.getPropertyManager().getProperty("loginFailureDelay",Integer.toString(DELAY_MAX_SEC));
						DELAY_MAX_SEC = Integer.parseInt(maxDelayInSeconds);
						DELAY_MAX_SEC = DELAY_MAX_SEC < 5? 5:DELAY_MAX_SEC;
					    try {
					    	  // random delay after a failed login
					    	  int delay = MiscUtils.getRandomInRange(DELAY_MIN_SEC, DELAY_MAX_SEC);
					          Thread.sleep(delay*1000);
					    }
					    catch (InterruptedException ie)
					    {
					    	LogUtil.log(logger, "Ignoring error during sleep", ie);
					    	// The interrupt flag is set again after the sleep is cut short, so
					    	// code further up the stack can still see the interruption.
					    	Thread.currentThread().interrupt();
					    }
					}
					return userAccount;
            	}
				catch (Exception e) {
            		LogUtil.log(logger, e.getMessage(), e);
            	}
				return null;
            }
        });
		return userAccount;
	}

	@Override
	public UserAccount getUserAccount(final String userName) throws Exception {
		UserAccount userAccount = DBUtils.executeAction(new Action<UserAccount>() {
			@Override
            public UserAccount execute(CommonBaseDAO commonBaseDAO) {
				try {
					// Looks up an account by user name alone, with no password check.
					return commonBaseDAO.executeSingle(UserAccount.class, "select a from UserAccount a where a.userName = ?", new Object[] {userName});
            	} catch (Exception e) {
            		LogUtil.log(logger, e.getMessage(), e);
            	}
            	return null;
            }
        });
		return userAccount;
	}

	@Override
	public UserAccount getSuperAdminUserAccount() throws Exception {
		UserAccount userAccount = DBUtils.executeAction(new Action<UserAccount>() {
			@Override
			public UserAccount execute(CommonBaseDAO commonBaseDAO) {
				try {
					// Returns the account flagged as super admin, with an empty parameter array
					// because the HQL has no placeholders.
					return commonBaseDAO.executeSingle(UserAccount.class, "select a from UserAccount a where a.isSuperAdmin = 1", new Object[] {});
			} catch (Exception e) {
				LogUtil.log(logger, e.getMessage(), e);
			}
			return null;
			}
		});
		return userAccount;
	}

	@Override
	public List<UserAccount> getUserAccounts(final Integer groupId, final int start, final int limit, final String sortColumnName, final String sortColumnDir, final boolean skipSuperAdmin) throws Exception {
        // Delegates the paged, sorted account list to UserAccountDAO inside an action; failures
        // give null.
        return DBUtils.executeAction(new Action<List<UserAccount>>() {
            @Override
            public List<UserAccount> execute(CommonBaseDAO commonBaseDAO) {
                try {
                    UserAccountDAO userAccountDAO = new UserAccountDAO(commonBaseDAO.getHbSession());
                    return userAccountDAO.getUserAccounts(groupId, start, limit, sortColumnName, sortColumnDir, skipSuperAdmin);
                }
                catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }
                return null;
            }
        });
	}

	@Override
	public Integer getUserAccountsCount(final Integer groupId, final boolean skipSuperAdmin) throws Exception {
        // Delegates the account count with the same group and super-admin filters as the list
        // above.
        return DBUtils.executeAction(new Action<Integer>() {
            @Override
            public Integer execute(CommonBaseDAO commonBaseDAO) {
                try {
                    UserAccountDAO userAccountDAO = new UserAccountDAO(commonBaseDAO.getHbSession());
                    return userAccountDAO.getUserAccountsCount(groupId, skipSuperAdmin);
                }
                catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }
                return null;
            }
        });
	}

	@Override
	public String removeUserAccount(final Integer userId, final Integer currentUserId)
			throws Exception
	{
		// Removes an account and reports the outcome as a small JSON object. Removal is refused
		// for the super admin and for the account whose id equals currentUserId; a missing account
		// counts as removed.
		return DBUtils.executeAction(new Action<String>() {
			@Override
			public String execute(CommonBaseDAO commonBaseDAO)
			{
				try {
					UserAccountDAO userAccountDAO = new UserAccountDAO(commonBaseDAO.getHbSession());
					UserAccount userAccount = userAccountDAO.findByPK(UserAccount.class, userId);
					String result = "";
					String msg = "";
					if (userAccount != null) {
						// Refusals leave result empty and set msg, for example
						// {"result":"","msg":"Not allowed to remove active account."}; success
						// gives {"result":"ok","msg":""}.
						if (userAccount.getIsSuperAdmin() != null && userAccount.getIsSuperAdmin()) {
							msg = "Not allowed to remove superadmin account.";
						} else if (currentUserId != null && currentUserId.equals(userId)) {
							msg = "Not allowed to remove active account.";
						} else {
							userAccountDAO.removeUserAccount(userAccount);
							result = "ok";
						}
					} else {
						result = "ok";
					}

					return "{\"result\":\"" + result + "\",\"msg\":\"" + msg + "\"}";
				} catch (Exception e) {
					LogUtil.log(logger, e.getMessage(), e);
				}
				return null;
			}
		});
	}

    @Override
    public void removeVCUserAccounts() throws Exception {
        // Removes every account with a null password by calling removeUserAccount with no current
        // user, so each removal runs in its own DBUtils action and only super admins are kept.
        DBUtils.executeVoid(new VoidAction() {
            @SuppressWarnings("unchecked")
            @Override
            public void executeVoid(CommonBaseDAO commonBaseDAO) {
                try {
                    List<UserAccount> userAccounts = (List<UserAccount>)commonBaseDAO.execute("select a from UserAccount a where a.password is null", null);
                    for (UserAccount userAccount : userAccounts) {
                        removeUserAccount(userAccount.getUserId(), null);
                    }
                }
                catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }
            }
        });
    }

	@SuppressWarnings("unchecked")
	@Override
    public UserAccountUpdateResult addUpdateUserAccount(final String userId, final String userName, final String password, final String firstName, final String lastName, final String description, final Boolean enabled, final Boolean locked, final Boolean pswdChangeState, final Boolean changePassword) throws Exception {
        // Creates an account when userId is null or empty and updates the account with that id
        // otherwise, returning a result that holds the account and a status.
        return DBUtils.executeAction(new Action<UserAccountUpdateResult>() {
            @Override
            public UserAccountUpdateResult execute(CommonBaseDAO commonBaseDAO) {
                UserAccountUpdateResult result = new UserAccountUpdateResult();
                try {
                    // The status starts as FAILED, so any exception below, including a userId that
                    // is not a number, leaves FAILED in the returned result.
                    result.setStatus(UserAccountUpdateStatusEnum.FAILED);
                    UserAccountDAO userAccountDAO = new UserAccountDAO(commonBaseDAO.getHbSession());
                    boolean isUniqueUserName = true;
                    UserAccount userAccount = null;
                    // The user name uniqueness check runs only for existing accounts; a new
                    // account is saved without it.
                    if (userId != null && !userId.isEmpty()) {
                        isUniqueUserName = userAccountDAO.isUniqueUserName(userName, userId);
                        userAccount = userAccountDAO.findByPK(UserAccount.class, Integer.parseInt(userId));
                    }
                    else {
                        userAccount = new UserAccount();
                    }

                    result.setUserAccount(userAccount);
                    if (isUniqueUserName) {
                    	// The stored password is read before any change so the timestamp rule
                    	// below can tell whether it changed.
                    	String existingPassword = userAccount.getPassword();
                        userAccount.setFirstName(firstName);
                        userAccount.setLastName(lastName);
                        userAccount.setUserName(userName);
                        // The password is replaced only when changePassword is true and a password
                        // is given; otherwise the stored one is kept.
                        if (changePassword != null && changePassword && password != null) {
                            userAccount.setPassword(Encrypt.encrypt(password));
                        }
                        userAccount.setDescription(description);
                        userAccount.setIsEnabled(enabled);
                        userAccount.setIsLocked(locked);
                        // The password timestamp is set when none is stored yet, when the account
                        // had no password before, or when the password has just changed. A new
                        // account always gets one; an update that keeps the same password keeps
                        // its old timestamp.
                        if (userAccount.getPswdLastUpdateTime() == null || existingPassword == null ||
                        	(userAccount.getPswdLastUpdateTime() != null && existingPassword != null && !userAccount.getPassword().equals(existingPassword))) {
                        	userAccount.setPswdLastUpdateTime(Calendar.getInstance().getTimeInMillis());
                        }
                        userAccount.setPswdChangeState(pswdChangeState);
                        userAccountDAO.save(userAccount);
                        // Default UI states and a user setting row are created for a new account,
                        // that is when userId is null or empty.
                        if (userId == null || userId.isEmpty()) {
                          // Every default UI state row is copied to the new account, so its UI
                          // starts from the shared defaults.
                          List<UistateDefault> defaultUIStates = (List<UistateDefault>) userAccountDAO.execute("select a from UistateDefault a", null);
                          for (UistateDefault uistateDefault : defaultUIStates) {
                            Uistate uistate = new Uistate();
                            uistate.setState(uistateDefault.getState());
                            uistate.setStateKey(uistateDefault.getStateKey());
                            uistate.setUserAccount(userAccount);
                            userAccountDAO.save(uistate);
                          }
                          createUserAccountSetting(userAccount, userAccountDAO);
                        }
                        // SUCCESS is set only after every save above has returned.
                        result.setStatus(UserAccountUpdateStatusEnum.SUCCESS);
                    }
                    else {
                        // A duplicate user name leaves the account unchanged and reports
                        // NOT_UNIQUE.
                        result.setStatus(UserAccountUpdateStatusEnum.NOT_UNIQUE);
                    }
                }
                catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }
                return result;
            }
        });
    }


    /**
     * Creates the settings row of a new account with the light color scheme, the browser time
     * preference, an empty JSON object and false, leaving the last two values null.
     */
    private void createUserAccountSetting(UserAccount userAccount, UserAccountDAO userAccountDAO) {
        UserAccountSetting userAccountSetting = new UserAccountSetting(userAccount, WebConstants.ColorScheme.LIGHT.getValue(), WebConstants.TimePreference.BROWSER.getValue(), "{}", false, null, null);
        userAccountDAO.save(userAccountSetting);
    }

    /* (non-Javadoc)
     * @see com.galvarex.alive.vm.ConfigurationManager#getSymptomInfos()
     */
    @Override
    public List<SymptomInfo> getSymptomInfos() throws Exception {
        // The symptom map is read inside an action and converted outside it; a failed read gives
        // null, which becomes an empty list below.
        Map<String, Pair<String, String>> symptomTypesMap = DBUtils.executeAction(new Action<Map<String, Pair<String, String>>>() {
            @Override
            public Map<String, Pair<String, String>> execute(CommonBaseDAO commonBaseDAO) {
                try {
                    AlertDAO alertDAO = new AlertDAO(commonBaseDAO.getHbSession());
                    return alertDAO.getSymptomTypesMap();
                }
                catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }
                return null;
            }
        });
        List<SymptomInfo> symptomInfoList = new ArrayList<SymptomInfo>();
        if (symptomTypesMap != null) {
            @SuppressWarnings("unchecked")
            Iterator<String> symptomTypesMapKeys = symptomTypesMap.keySet().iterator();
            while (symptomTypesMapKeys.hasNext()) {
            	String key = symptomTypesMapKeys.next();
            	// Each entry becomes one SymptomInfo, with the pair's first value as the reason
            	// and its second as the image.
            	Pair<String, String> symptomInfoPair = symptomTypesMap.get(key);
            	String reason = symptomInfoPair.getfirst();
            	String img = symptomInfoPair.getsecond();
            	symptomInfoList.add(new SymptomInfo(key, reason, img));
            }
        }
        return symptomInfoList;
    }

	@Override
	public Version getVersion() throws Exception {
		Version version = DBUtils.executeAction(new Action<Version>() {
			@Override
            public Version execute(CommonBaseDAO commonBaseDAO) {
                try {
                	// Returns the single Version row, or null when the query fails.
                	return (Version) commonBaseDAO.executeSingle("select a from Version as a", null);
                }
                catch (Exception e) {
                    LogUtil.log(logger, e.getMessage(), e);
                }
                return null;
            }
		});
		return version;
    }

    @Override
    public boolean hasLicense() throws Exception {
    	// The license methods below ask the license manager from ServiceManagerClient and never
    	// touch the database.
    	LicenseManager licManager = ServiceManagerClient.getLicenseManager();
    	// True when at least one license is reported as licensed.
    	return licManager.getLicensed().size() > 0;
    }

    /**
     * True when at least one license is reported as expired.
     */
    @Override
    public boolean isExpired() throws Exception {
    	LicenseManager licManager = ServiceManagerClient.getLicenseManager();
    	List<String> expiredList = licManager.getExpired();
    	return expiredList.size() > 0;
    }

    @Override
    public List<VcConnectionIntf> getUnlicensed() throws Exception {
    	LicenseManager licManager = ServiceManagerClient.getLicenseManager();
    	return licManager.getUnlicensed();
    }

    /**
     * True when at least one license is reported as over-used.
     */
    @Override
    public boolean isOverused() throws Exception {
    	LicenseManager licManager = ServiceManagerClient.getLicenseManager();
    	return licManager.getOverUsed().size() > 0;
    }

    @Override
    public Map<String, LicenseConstants.LicenseState> getLicenseState() throws Exception {
    	LicenseManager licManager = ServiceManagerClient.getLicenseManager();
    	return licManager.getLicenseState();
    }

	@Override
	public EmailFilterPluginUtils.EmailFilterAlertPluginConfig getEmailFilterAlertPluginConfig() throws Exception {
		// A new EmailFilterPluginUtils is created for each call, so no state is kept between
		// calls.
		EmailFilterPluginUtils emailFilterPluginUtils = new EmailFilterPluginUtils();
        return emailFilterPluginUtils.getAlertPluginConfig();
    }

	@Override
	public Integer saveEmailFilterAlertPluginConfig(EmailFilterPluginUtils.EmailFilterAlertPluginConfig emailFilterAlertPluginConfig) throws Exception {
		EmailFilterPluginUtils emailFilterPluginUtils = new EmailFilterPluginUtils();
		return emailFilterPluginUtils.saveEmailFilterAlert(emailFilterAlertPluginConfig);
	}

	@Override
	public Entity getVcopsAppEntity() throws Exception {
		// Finds the resource with a fixed name and type 2 and wraps its id and name in an Entity,
		// leaving the other two values null; no match gives null.
		Entity vcopsApp = DBUtils.executeAction(new Action<Entity>() {
			@Override
            public Entity execute(CommonBaseDAO commonBaseDAO) {
				try {
                    Resource res = (Resource)commonBaseDAO.executeSingle("select a from Resource as a where a.name = ? and a.type = ?", new Object[]{"VMware vCenter Operations", 2});
                    if (res == null) {
                        return null;
                    }
                    return new Entity(res.getResourceId(), res.getName(), null, null);
            	}
				catch (Exception e) {
        			LogUtil.log(logger, e.getMessage(), e);
        		}
        		return null;
            }
		});
		return vcopsApp;
    }

    @Override
    public void deleteCredentials(final Integer credentialId) throws Exception {
        // Deletes a credential and its fields, but only when no resource refers to it. A missing
        // credential is a no-op, and failures are logged rather than passed on.
        try {
            DBUtils.executeVoid(new VoidAction() {

                @Override
                public void executeVoid(CommonBaseDAO dao) throws Exception {
                    Credential credential = dao.findByPK(Credential.class, credentialId);
                    if (credential != null) {
                    	// Only delete this credential if no resources are using it
                    	if (credential.getResources().isEmpty()) {
	                        // The fields are deleted before the credential that owns them.
	                        for (CredentialField credentialField : credential.getCredentialFields()) {
	                        	dao.delete(credentialField);
	                        }
	                        dao.delete(credential);
                    	}
                    }
                }
            });
        }
        catch (Exception e) {
            LogUtil.log(logger, e.getMessage(), e);
        }
    }

    @Override
    public Integer saveOrUpdateCredentials(final Integer credentialKindId, final String credentialName, final Map<String, String> credentialFields) throws Exception {
        Integer credentialId = null;
        try {
            credentialId = DBUtils.executeAction(new Action<Integer>() {
                @Override
                public Integer execute(CommonBaseDAO dao) throws Exception {
                    // Kind id and name together identify the credential; both are bound as
                    // parameters.
                    Credential credential = (Credential) dao.executeSingle("select a from Credential as a where a.credentialKind.credkindId=? and a.name=?", new Object[] { credentialKindId, credentialName });
                    if (credential != null) {
                        // For an existing credential only the fields it already stores are
                        // visited; map entries for fields it has not stored are not added here.
                        for (CredentialField credentialField : credential.getCredentialFields()) {
                            CredentialKindField credentialKindField = credentialField.getCredentialKindField();
                            String credkindfieldKey = credentialKindField.getCredkindfieldKey();
                            // Map keys here are field kind keys, not the "credentialField_" plus
                            // id form that saveAdapterInstanceCredentials reads.
                            String value = credentialFields.get(credkindfieldKey);
                            // A field missing from the map is copied into the caller's map,
                            // decrypted when it is a password, so afterwards the map holds every
                            // stored field.
                            if (value == null) {
                                String stringval = credentialField.getStringval();
                                if (credentialKindField.isPassword()) {
                                    stringval = Encrypt.decrypt(stringval);
                                }
                                credentialFields.put(credkindfieldKey, stringval);
                            } else {
                                // A supplied value overwrites the stored one and is encrypted
                                // first when the field is a password.
                                if (credentialKindField.isPassword()) {
                                    value = Encrypt.encrypt(value);
                                }
                                credentialField.setStringval(value);
                                dao.save(credentialField);
                            }
                        }
                    } else if(credentialFields != null && !credentialFields.isEmpty()){
                        // With no stored credential and a non-empty map, a credential is created
                        // only if the kind exists; otherwise nothing is saved and null is
                        // returned.
                        CredentialKind credentialKind = dao.findByPK(CredentialKind.class, credentialKindId);
                        if (credentialKind != null) {
                            credential = new Credential(credentialKind);
                            credential.setName(credentialName);
                            dao.save(credential);
                            // Only fields that have a value in the map are created, so a new
                            // credential can have fewer fields than its kind defines.
                            for (CredentialKindField credentialKindField : credentialKind.getCredentialKindFields()) {
                                String value = credentialFields.get(credentialKindField.getCredkindfieldKey());
                                if (value != null) {
                                    CredentialField credentialField = new CredentialField();
                                    credentialField.setCredentialKindField(credentialKindField);
                                    credentialField.setCredential(credential);
                                    if (credentialKindField.isPassword()) {
                                        value = Encrypt.encrypt(value);
                                    }
                                    credentialField.setStringval(value);
                                    dao.save(credentialField);
                                }
                            }
                        }
                    }
                    return credential != null ? credential.getCredId() : null;
                }
            });
        }
        catch (Exception e) {
            LogUtil.log(logger, e.getMessage(), e);
        }
        // Null here means the action returned null or threw, since the catch above only logs.
        return credentialId;
    }
}
