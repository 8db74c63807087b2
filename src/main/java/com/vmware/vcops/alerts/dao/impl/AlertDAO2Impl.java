/*
 * Reads alert data with native SQL and maps each result row onto value objects. Each query method
 * builds its statement with SqlBuilder, runs it through the Hibernate session, registers typed
 * scalar columns and converts rows with a result transformer. The transformers that need no
 * per-call state are shared static instances. The alert list and count queries share one join
 * layout from setFromClause, and conditionFor turns each filter into a condition against the
 * column aliases kept in ALERT_FIELD_TO_COL_MAP. Query arguments are positional, so every
 * appendArgAndType or appendTypeAndArgs call must stay in the same order as the "?" markers it
 * fills.
 */
package com.vmware.vcops.alerts.dao.impl;

import static com.vmware.vcops.alerts.dao.bldr.Conditions.andExpr;
import static com.vmware.vcops.alerts.dao.bldr.Conditions.asc;
import static com.vmware.vcops.alerts.dao.bldr.Conditions.desc;
import static com.vmware.vcops.alerts.dao.bldr.Conditions.eq;
import static com.vmware.vcops.alerts.dao.bldr.Conditions.in;
import static com.vmware.vcops.alerts.dao.bldr.Conditions.isNotNull;
import static com.vmware.vcops.alerts.dao.bldr.Conditions.isNull;
import static com.vmware.vcops.alerts.dao.bldr.Conditions.orExpr;

import com.galvarex.alive.common.hibernate.Alert;
import com.galvarex.alive.common.hibernate.dao.AlertDAO;
import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.common.hibernate.dao.TagDAO;
import com.galvarex.alive.common.util.CommonConstants;
import com.vmware.vcops.alerts.AlertField;
import com.vmware.vcops.alerts.AlertFilter;
import com.vmware.vcops.alerts.AlertQuerySpec;
import com.vmware.vcops.alerts.AlertSearchFilter;
import com.vmware.vcops.alerts.AlertTypeFilter;
import com.vmware.vcops.alerts.AlertUtils;
import com.vmware.vcops.alerts.Orderable;
import com.vmware.vcops.alerts.Ordering;
import com.vmware.vcops.alerts.Paginable;
import com.vmware.vcops.alerts.dao.AlertDAO2;
import com.vmware.vcops.alerts.dao.DAOUtils;
import com.vmware.vcops.alerts.dao.bldr.Conditions;
import com.vmware.vcops.alerts.dao.bldr.SingleConditionBuilder;
import com.vmware.vcops.alerts.dao.bldr.SqlBuilder;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses;
import com.vmware.vcops.alerts.dao.pojos.AlertResourceViolatedMetric;
import com.vmware.vcops.alerts.dao.pojos.AlertTriggerInfo;
import com.vmware.vcops.alerts.dao.pojos.MetricsInfoInput;
import com.vmware.vcops.alerts.utils.TypedTransformer;
import com.vmware.vcops.alerts.vo.AlertVO;
import com.vmware.vcops.alerts.vo.ResourceInfo;
import com.vmware.vcops.alerts.vo.RootCauseEssentials;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.collections.Closure;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.time.StopWatch;
import org.apache.log4j.Logger;
import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.transform.BasicTransformerAdapter;
import org.hibernate.transform.ResultTransformer;
import org.hibernate.type.Type;

/**
 * Extends AlertDAO, so it inherits the Hibernate session and the root-cause lookups, which it
 * exposes through AlertDAO2. Checked exceptions from the inherited helpers are rethrown wrapped in
 * RuntimeException.
 */
public class AlertDAO2Impl extends AlertDAO implements AlertDAO2 {
	private static final Logger logger = Logger.getLogger(AlertDAO2Impl.class.getName());
	
	/**
	 * The session is passed to the superclass, and every query here reaches it through
	 * getHbSession().
	 */
	public AlertDAO2Impl(Session session) {
		super(session);
	}
	
	/**
	 * Returns, for each alert id, the parent or child resources (as chosen by child) found in the
	 * alert's health-history rows, each with its health and health colour. A null or empty id list
	 * returns an empty map at once, without running a query. The map is not built from
	 * query.list(). The result transformer fills it as a side effect, one row at a time.
	 */
	@Override
	public Map<Integer, List<ResourceInfo>> getRelatedResourcesHealths(List<Integer> alertIds,
			boolean orderByHealth, Integer limit, boolean child) {
		if (alertIds == null || alertIds.size() == 0) {
			return Collections.emptyMap();
		}
		String resourceMapResID =  child ? "c.RESOURCE_ID, c.NAME, c.TYPE, b.health, a.AlertID" : "c.RESOURCE_ID, c.NAME, c.TYPE, b.health, a.AlertID";
		// The trailing ")" closes the "(" that the AliveResource join string opens when this value
		// is appended to it. Keep the two together when editing either one.
		String join = child ? "c.RESOURCE_ID = b.CHILD_RESOURCE_ID)" : "c.RESOURCE_ID = b.PARENT_RESOURCE_ID)";
		SqlBuilder builder = new SqlBuilder()
			.select(resourceMapResID)
			.from("Alert a",
				 "inner join ResourceHealthHistoryRow b on (b.HealthHistoryID = a.HealthHistoryID)",
				 "inner join AliveResource c on (" + join,
				 "left join Tier d on (c.TIER_ID = d.TIER_ID)")
			.where(
					andExpr(
						in("a.AlertID").intValues(alertIds),
						isNotNull(child ? "b.CHILD_RESOURCE_ID" : "b.PARENT_RESOURCE_ID")	
					)
				)
			.orderBy(asc("a.AlertID"));
		// Rows are appended to each alert's list in the order they arrive, so this sort key sets
		// the order of resources inside one alert's list. It is either ascending health, or tier
		// rank and then resource name.
		if (orderByHealth) {
			builder.orderBy(asc("health"));
		} else {
			builder.orderBy(asc("d.rank"), asc("c.NAME"));
		}
		// Shared with the transformer below, which adds to it for every row returned, so it holds
		// the real result.
		final Map<Integer, List<ResourceInfo>> rsInfoLst = AlertUtils.newMultiMap();
		SQLQuery query = builder.build().toQuery(getHbSession());
		// Only the registered scalars appear in each tuple, and the transformer reads them back by
		// these aliases, so any alias added to the select must also be registered here.
		DAOUtils.addIntScalars(query, "resource_id", "health", "alertId", "type").addScalar("name", Hibernate.STRING);
		if (limit != null) {
			// setMaxResults caps the total number of rows for the whole query, not the number per
			// alert. With limit 10 and two alerts, the first alert in id order can take all ten
			// rows.
			query.setMaxResults(limit);
		}
		query.setResultTransformer(new BasicTransformerAdapter() {
			public Object transformTuple(Object[] tuple, String[] s) {
				TransformerHelper th = new TransformerHelper(tuple, s);
				int alertId = th.asInt("alertId");
				Integer health = th.asInt("health");
				// The colour string comes from the health value through HealthState.fromHealth, so
				// it always agrees with the numeric health stored beside it.
				String color = CommonConstants.HealthState.fromHealth(health).toString();
				ResourceInfo rsInfo = new ResourceInfo(th.asInt("resource_id"), th.str("name"),
						th.asInt("type"), health, color, !orderByHealth);
				AlertUtils.addValue(rsInfoLst, alertId, rsInfo);
				return rsInfo;
			};
		});
		// Running the query is what drives the transformer and fills rsInfoLst. The returned list
		// is not needed.
		query.list();
		return rsInfoLst;
	}
	
	/**
	 * Converts the JDBC type codes collected with the SQL arguments into the Hibernate Type array
	 * that the query binding needs.
	 */
	protected Type[] translateToHbArgs(SqlClauses.SqlArgs sqlDataHolder) {
		return new HibernateTypeTransformer().convert(sqlDataHolder.getTypeOfArgs());
	}
	
	/**
	 * Loads the triggering alarm of one alert. It returns its resource, metric, symptom, reason
	 * and classification, together with the matching details of the alert-map symptom, names
	 * localized in langId. When no row has IsTrigger = 1, it returns null.
	 */
	@Override
	public AlertTriggerInfo getAlertTriggerInfo(int alertId, int langId) {
				
		// The two CASE expressions report adapter kind 0 when the metric is a super metric, or
		// when its attribute group has type 2 and key "System Attributes". Otherwise they report
		// the attribute's adapter kind. The four appendArgAndType calls that follow fill these
		// four markers, in order, before any join marker.
		SqlBuilder builder = new SqlBuilder().select("a.AlarmID, b.RESOURCE_ID, b.ATTRKEY_ID, c.NAME as resourceName, b.MessageInfo, b.SymtomID as alarmSymptomID, ",
        "f.Reason as alarmReason, e.Classification as alarmClassification, e.SubClassification as alarmSubClassification, ",
        "(case when (k.SuperMetricId is not null or (m.TYPE = ? and m.RKATTRIBGROUP_KEY = ?)) then 0 else l.ADAPTER_KIND_ID end) as dsAdapterKindId, ",
        "o.NAME as dsAdapterKindName, a.SymptomID as alertMapSymptomID, i.Reason as alertMapReason, h.Classification as alertMapClassification, ",
        "h.SubClassification as alertMapSubClassification, a.Probability, a.PredictionTime, (CASE WHEN (p.NAME = 'string') THEN 1 ELSE 0 END) as isStringMetric, ",
        "r.NAME as resourceKindName, a.AlertID, s.RESOURCE_ID as alertResourceId, t.NAME as alertResourceName, v.NAME as alertResourceKindName, ",
        "g.ATTRKEY_ID as alertMapAttrKeyId, (CASE WHEN (z.NAME = 'string') THEN 1 ELSE 0 END) as alertMapIsStringMetric, ",
        "(case when (x.SuperMetricId is not null or (aa.TYPE = ? and aa.RKATTRIBGROUP_KEY = ?)) then 0 else y.ADAPTER_KIND_ID end) as alertMapDSAdapterKindId, ",
        "ac.NAME as alertMapDSAdapterKindName ")
        .appendArgAndType(2, Types.INTEGER)
        .appendArgAndType("System Attributes", Types.VARCHAR)
        .appendArgAndType(2, Types.INTEGER)
        .appendArgAndType("System Attributes", Types.VARCHAR)
        .from("AlertMap a inner join Alarm b on (b.AlarmID = a.AlarmID) " +
        		"inner join AliveResource c on (c.RESOURCE_ID = b.RESOURCE_ID) " +
        		"inner join ResourceKind q on (q.RESKND_ID = c.RESKND_ID) " +
        		"inner join Localized_Name r on (r.ADAPTER_KIND_ID = q.ADAPTER_KIND_ID and r.NAME_ID = q.NAME_ID and r.LANG_ID = ? ) " +
        		"inner join Symtom d on (d.SymtomID = b.SymtomID) " +
        		"inner join SymtomType e on (e.SymTypeID = d.SymTypeID) " +
        		"inner join UILocalizedWord f on (f.DescriptionNameID = e.DescriptionNameID) " +
        		"inner join Alert s on (s.AlertID = a.AlertID) " +
        		"inner join AliveResource t on (t.RESOURCE_ID = s.RESOURCE_ID) " +
        		"inner join ResourceKind u on (u.RESKND_ID = t.RESKND_ID) " +
        		"inner join Localized_Name v on (v.ADAPTER_KIND_ID = u.ADAPTER_KIND_ID and v.NAME_ID = u.NAME_ID and v.LANG_ID = ?) " +
        		"left join ResourceAttributeKey j on (j.RESOURCE_ID = b.RESOURCE_ID and j.ATTRKEY_ID = b.ATTRKEY_ID) " +
        		"left join ResourceGlobalKey k on (k.ResourceId = b.RESOURCE_ID and k.AttrKeyId = b.ATTRKEY_ID) " +
        		"left join ResourceKindAttribute l on (l.RKATTRIB_ID = j.RKATTRIB_ID) " +
        		"left join DataType p on (p.DATATYPE_ID = l.DATATYPE_ID) " +
        		"left join ResourceKindAttributeGroup m on (m.RESKINDATTRGRP_ID = l.RESKINDATTRGRP_ID) " +
        		"left join AdapterKind n on (n.ADAPTER_KIND_ID = l.ADAPTER_KIND_ID) " +
        		"left join Localized_Name o on (o.ADAPTER_KIND_ID = n.ADAPTER_KIND_ID and o.NAME_ID = n.NAME_ID and o.LANG_ID = ?) " +
        		"left join Symtom g on (g.SymtomID = a.SymptomID) " +
        		"left join SymtomType h on (h.SymTypeID = g.SymTypeID) " +
        		"left join UILocalizedWord i on (i.DescriptionNameID = h.DescriptionNameID) " +
        		"left join ResourceAttributeKey w on (w.RESOURCE_ID = s.RESOURCE_ID and w.ATTRKEY_ID = g.ATTRKEY_ID) " +
        		"left join ResourceGlobalKey x on (x.ResourceId = s.RESOURCE_ID and x.AttrKeyId = g.ATTRKEY_ID) " +
        		"left join ResourceKindAttribute y on (y.RKATTRIB_ID = w.RKATTRIB_ID) " +
        		"left join DataType z on (z.DATATYPE_ID = y.DATATYPE_ID) " +
        		"left join ResourceKindAttributeGroup aa on (aa.RESKINDATTRGRP_ID = y.RESKINDATTRGRP_ID) " +
        		"left join AdapterKind ab on (ab.ADAPTER_KIND_ID = y.ADAPTER_KIND_ID) " +
        		"left join Localized_Name ac on (ac.ADAPTER_KIND_ID = ab.ADAPTER_KIND_ID and ac.NAME_ID = ab.NAME_ID and ac.LANG_ID = ?) ")
        .appendTypeAndArgs(Types.INTEGER, langId, langId, langId, langId)
        .where(andExpr(eq("a.AlertID").intValue(alertId), eq("a.IsTrigger").intValue(1)))
        .orderBy(asc("a.AlertID"));
		
		SQLQuery query = builder.build().toQuery(getHbSession());
		DAOUtils.addIntScalars(query, "alarmID", "resource_id", "attrkey_id", "alarmSymptomID", "alarmClassification",
				"alarmSubClassification", "dsAdapterKindId", "alertMapSymptomID", "alertMapClassification", 
				"alertMapSubClassification", "alertMapSubClassification", "PredictionTime", "isStringMetric", 
				"AlertID", "alertResourceId", "alertMapAttrKeyId", "alertMapIsStringMetric", "alertMapDSAdapterKindId"
		);
		DAOUtils.addStringScalars(query, "resourceName", "MessageInfo", "alarmReason", "dsAdapterKindName", "alertMapReason", 
				"resourceKindName", "alertResourceName", "alertResourceKindName", "alertMapDSAdapterKindName"
		);
		// Probability is the only double column. The transformer then turns the untyped tuple into
		// an AlertTriggerInfo.
		query.addScalar("Probability", Hibernate.DOUBLE).setResultTransformer(ALERT_TRIGGER_INFO_ADAPTER);
		List<AlertTriggerInfo> result = (List<AlertTriggerInfo>) query.list();
		// Every row belongs to the same alert, so when several trigger rows exist only the first
		// one returned is used.
		if(result.size() > 0)
			return result.get(0);
		else
			return null;
		
	}
	
	/**
	 * Stateless, so one static instance serves every call of getAlertTriggerInfo. It copies each
	 * aliased column onto the matching AlertTriggerInfo property.
	 */
	private static final ResultTransformer ALERT_TRIGGER_INFO_ADAPTER = new BasicTransformerAdapter() {
        
        public Object transformTuple(Object[] tuple,  String[] aliases) {

            TransformerHelper helper = new TransformerHelper(tuple, aliases);
            AlertTriggerInfo tInfo = new AlertTriggerInfo();
            tInfo.setAlarmId(helper.asInt("alarmId"));
            tInfo.setResourceId(helper.asInt("resource_id"));
            tInfo.setAttrKeyId(helper.asInt("attrkey_id"));
            tInfo.setResourceName(helper.str("resourceName"));
            tInfo.setMessageInfo(helper.str("messageInfo"));
            tInfo.setAlarmSymptomId(helper.asInt("alarmSymptomId"));
            tInfo.setAlarmReason(helper.str("alarmReason"));
            tInfo.setAlarmClassification(helper.asInt("alarmClassification"));
            tInfo.setAlarmSubClassification(helper.asInt("alarmSubClassification"));
            tInfo.setDsAdapterKindId(helper.asInt("dsAdapterKindId"));
            tInfo.setDsAdapterKindName(helper.str("dsAdapterKindName"));
            tInfo.setAlertMapSymptomId(helper.asInt("alertMapSymptomID"));
            tInfo.setAlertMapReason(helper.str("alertMapReason"));
            tInfo.setProbability(helper.dble("probability"));
            tInfo.setPredictionTime(helper.asInt("predictionTime"));
            // isStringMetric is produced as 1 or 0 by a CASE in the select, and is read here as a
            // boolean.
            tInfo.setStringMetric(helper.bool("isStringMetric"));
            tInfo.setTriggerResourceKindName(helper.str("resourceKindName"));
            tInfo.setAlertResourceId(helper.asInt("alertResourceId"));
            tInfo.setAlertResourceName(helper.str("alertResourceName"));
            tInfo.setAlertResourceKindName(helper.str("alertResourceKindName"));
            tInfo.setAlertMapAttrKeyId(helper.asInt("alertMapAttrKeyId"));
            tInfo.setAlertMapStringMetric(helper.bool("alertMapIsStringMetric"));
            tInfo.setAlertMapDSAdapterKindId(helper.asInt("alertMapDSAdapterKindId"));
            tInfo.setAlertMapDSAdapterStringName(helper.str("alertMapDSAdapterKindName"));
            
            return tInfo;
       }
};
	
	/**
	 * Stateless mapper shared by all calls of getAlertResourceViolatedMetrics. The three boolean
	 * flags come from 0/1 columns: IsTrigger and the two CASE results.
	 */
	private static final ResultTransformer RESOURCE_VIOLATED_METRICS_ADAPTER = new BasicTransformerAdapter() {
		@Override
		public Object transformTuple(Object[] tuple, String[] aliases) {
			final TransformerHelper th = new TransformerHelper(tuple, aliases);
			AlertResourceViolatedMetric arvm = new AlertResourceViolatedMetric();
			arvm.setResourceId(th.asInt("resource_id"));
			arvm.setAttrKeyId(th.asInt("attrkey_id"));
			arvm.setSymptomId(th.asInt("symptomId"));
			arvm.setClassification(th.asInt("classification"));
			arvm.setSubClassification(th.asInt("subClassification"));
			arvm.setViolationType(th.asInt("violationType"));
			arvm.setTrigger(th.bool("isTrigger"));
			arvm.setDsAdapterKindId(th.asInt("dsAdapterKindId"));
			arvm.setDsAdapterKindName(th.str("dsAdapterKindName"));
			arvm.setStringMetric(th.bool("isStringMetric"));
			arvm.setMultimodal(th.bool("isMultimodal"));
			return arvm;
		}		
	};
	
	/**
	 * Lists the metric violations recorded in one alert's violation history, restricted to KPI or
	 * non-KPI rows and ordered by rank. With a null resourceId, only rows without a child resource
	 * match; otherwise only rows for that child resource match.
	 */
	@Override
	public List<AlertResourceViolatedMetric> getAlertResourceViolatedMetrics(int alertId, boolean kpi, 
			Integer resourceId, Integer langId) {
		SqlBuilder.SqlConditionChainBuilder andCondition = andExpr(eq("a.AlertID").intValue(alertId), eq("b.KPI").intValue(kpi ? 1 : 0));
		if(resourceId != null)
			andCondition.addChild(eq("b.CHILD_RESOURCE_ID").intValue(resourceId));
		else 
			andCondition.addChild(isNull("b.CHILD_RESOURCE_ID"));

		// isMultimodal is 1 when the attribute, the resource kind attribute or the super metric
		// package entry has a DT_TYPE equal to the MULTINOMIAL or SPARSE key. The eight
		// appendArgAndType calls fill the markers in textual order: the two adapter-kind markers
		// first, then three MULTINOMIAL/SPARSE pairs.
		SqlBuilder builder = new SqlBuilder().select("b.RESOURCE_ID, b.ATTRKEY_ID, b.SymptomID, f.Classification, f.SubClassification,",
        "b.CriticalLevelId, b.ViolationType, b.IsTrigger, (case when (d.SuperMetricId is not null or     (i.TYPE = ? and i.RKATTRIBGROUP_KEY = ?)) then 0 else h.ADAPTER_KIND_ID end) as dsAdapterKindId, k.NAME as dsAdapterKindName, (CASE WHEN (l.NAME = 'string') THEN 1 ELSE 0 END) as isStringMetric, (CASE WHEN ((n.DT_TYPE is not null and (n.DT_TYPE = ? or n.DT_TYPE = ?))  or (h.DT_TYPE is not null and (h.DT_TYPE = ? or h.DT_TYPE = ?))   or (o.DT_TYPE is not null and (o.DT_TYPE = ? or o.DT_TYPE = ?))) THEN 1 ELSE 0 END) as isMultimodal, m.NAME as resourceName")
        .appendArgAndType(2, Types.INTEGER)
        .appendArgAndType("System Attributes", Types.VARCHAR)		
        .appendArgAndType(CommonConstants.DTPluginSubtypes.MULTINOMIAL.getKey(), Types.VARCHAR)
        .appendArgAndType(CommonConstants.DTPluginSubtypes.SPARSE.getKey(), Types.VARCHAR)
        .appendArgAndType(CommonConstants.DTPluginSubtypes.MULTINOMIAL.getKey(), Types.VARCHAR)
        .appendArgAndType(CommonConstants.DTPluginSubtypes.SPARSE.getKey(), Types.VARCHAR)
        .appendArgAndType(CommonConstants.DTPluginSubtypes.MULTINOMIAL.getKey(), Types.VARCHAR)
        .appendArgAndType(CommonConstants.DTPluginSubtypes.SPARSE.getKey(), Types.VARCHAR)
        .from("Alert a " +
        		"inner join MetricViolationHistoryRow b on (b.ViolationHistoryID = a.ViolationHistoryID) " +
        		"inner join AliveResource m on (m.RESOURCE_ID = b.RESOURCE_ID) " +
        		"left join ResourceAttributeKey c on (c.RESOURCE_ID = b.RESOURCE_ID and c.ATTRKEY_ID = b.ATTRKEY_ID) " +
        		"left join ResourceGlobalKey d on (d.ResourceId = b.RESOURCE_ID and d.AttrKeyId = b.ATTRKEY_ID) " +
        		"left join Symtom e on (e.SymtomID = b.SymptomID) " +
        		"left join SymtomType f on (f.SymTypeID = e.SymTypeID) " +
        		"left join UILocalizedWord g on (g.DescriptionNameID = f.DescriptionNameID) " +
        		"left join ResourceKindAttribute h on (h.RKATTRIB_ID = c.RKATTRIB_ID) " +
        		"left join Attribute n on (n.ATTRPKG_ID = m.ATTRPKG_ID and n.RKATTRIB_ID = c.RKATTRIB_ID) " +
        		"left join SMPkgEntry o on (o.SMPackageId = m.SMPackageId and o.SMId = d.SuperMetricId) " +
        		"left join DataType l on (l.DATATYPE_ID = h.DATATYPE_ID) " +
        		"left join ResourceKindAttributeGroup i on (i.RESKINDATTRGRP_ID = h.RESKINDATTRGRP_ID) " +
        		"left join AdapterKind j on (j.ADAPTER_KIND_ID = h.ADAPTER_KIND_ID) " +
        		"left join Localized_Name k on (k.ADAPTER_KIND_ID = j.ADAPTER_KIND_ID and k.NAME_ID = j.NAME_ID and k.LANG_ID = ?)")
        	.appendArgAndType(langId, Types.INTEGER)
            .where(andCondition)
            .orderBy(asc("b.Rank"));
		
		SQLQuery query = builder.build().toQuery(getHbSession());
		DAOUtils.addIntScalars(query, "RESOURCE_ID", "ATTRKEY_ID", "SymptomID", "Classification", 
						"SubClassification", "ViolationType", "IsTrigger", "dsAdapterKindId", "isMultimodal", "isStringMetric");
		query.addScalar("resourceName", Hibernate.STRING);
		query.addScalar("dsAdapterKindName", Hibernate.STRING);
		query.setResultTransformer(RESOURCE_VIOLATED_METRICS_ADAPTER);
		// Only the registered scalars are returned, so each AlertResourceViolatedMetric property
		// is set only if its column is registered above.
		List<AlertResourceViolatedMetric> resourceViolatedMetrics = (List<AlertResourceViolatedMetric>) query.list();

		return resourceViolatedMetrics;						
	}
	
	/**
	 * Session.load may return an uninitialized proxy without hitting the database. A missing id
	 * then surfaces as a Hibernate exception when the proxy is first used, not here.
	 */
	@Override
	public Alert getAlert(int alertId) {
		return (Alert)getHbSession().load(Alert.class , alertId);
	}

/**
 * Returns the super metrics of the given resource and of its child resources
 * that have a low/high dynamic threshold or a hard threshold enabled, ordered
 * by resource id and super metric name.
 */
	@Override
	public List<MetricsInfoInput> getMetricsInfoInputs(int applicationResourceId) {
		// The UNION subquery gathers the given resource and every child of it in ResourceMap, so
		// one super metric list covers the whole set. Both markers take the same id.
		String query = "select a.RESOURCEID, b.NAME, a.ATTRKEYID, d.NAME as superMetricName from RESOURCEGLOBALKEY a \n" + 
				"inner join ((" + 
				"(select aliveRes.RESOURCE_ID from AliveResource aliveRes where aliveRes.RESOURCE_ID = ?)\n" + 
				"UNION" + 
				"(select rm1.CHILD_RESOURCE_ID as RESOURCE_ID from ResourceMap rm1 where rm1.PARENT_RESOURCE_ID = ?)" + 
				"\n" + 
				")) subquery1 on (a.RESOURCEID = subquery1.RESOURCE_ID) inner join ALIVERESOURCE b on (b.RESOURCE_ID = a.RESOURCEID) inner join SMPkgEntry c on (c.SMPackageId = b.SMPackageId and c.SMId = a.SUPERMETRICID) inner join SUPERMETRIC d on (d.ID = c.SMId) where ((c.UseDTLow is not null and c.UseDTLow = 1) or (c.UseDTHigh is not null and c.UseDTHigh = 1) or (c.UseHardThreshold is not null and c.UseHardThreshold = 1)) order by a.RESOURCEID asc, d.NAME asc";
		try{
			SQLQuery q = getHbSession().createSQLQuery(query);			
			// Hibernate numbers positional markers from 0 here: index 0 is the AliveResource
			// subquery and index 1 the ResourceMap subquery.
			q.setInteger(0, applicationResourceId).setInteger(1, applicationResourceId);
			
			DAOUtils.addScalars(q, Hibernate.INTEGER, "RESOURCEID", "ATTRKEYID");
			DAOUtils.addScalars(q, Hibernate.STRING, "superMetricName", "NAME");
			
			q.setResultTransformer(METRICS_INFO_ADAPTER);
			return (List<MetricsInfoInput>)q.list();
		}catch (Exception e) {
			// Any failure, including query errors, reaches the caller as an unchecked
			// RuntimeException wrapping the cause.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Reads the tuple by position, not by alias. Positions follow the order in which
	 * getMetricsInfoInputs registers its scalars, so reordering those addScalars calls changes
	 * which value each constructor argument receives.
	 */
	private static final BasicTransformerAdapter METRICS_INFO_ADAPTER = new BasicTransformerAdapter() {
		@Override
        public Object transformTuple(Object[] tuple, String[] s) {
            return new MetricsInfoInput((String)tuple[3], (Integer)tuple[0], (Integer)tuple[1], (String)tuple[2]);
       }
    };
	
	/**
	 * Copies the aliased root-cause columns onto a RootCauseEssentials. Columns used only for
	 * sorting, such as isGrouped and rank, are not registered as scalars and so never reach this
	 * tuple.
	 */
	private static final BasicTransformerAdapter ROOT_CAUSE_ESSENTIALS_ADAPTER = new BasicTransformerAdapter() {
		@Override
		public Object transformTuple(Object[] tuple, String[] tulpleAliases) {
			final TransformerHelper th = new TransformerHelper(tuple, tulpleAliases);
			RootCauseEssentials essential = new RootCauseEssentials();
			essential.setRootCauseId(th.asInt("rootCauseRowId"));
			essential.setSymptomId(th.asInt("symptomId"));
			essential.setReason(th.str("reason"));
			essential.setAffectSize(th.dble("affectSize"));
			essential.setResourceIdAffected(th.asInt("resource_id_affected"));
			essential.setAffectedResourceName(th.str("affectedResourceName"));
			essential.setLeadingTime(th.lng("leadingTime"));
			essential.setAlertId(th.asInt("alertId"));
			return essential;
		}
	};
	
	
	/**
	 * Keeps one root-cause row per alert: the first in sort order among its alert's rows. A null
	 * or empty id list returns an empty map without a query.
	 */
	@Override
	public Map<Integer, RootCauseEssentials> getRootCausesInFlattenedFormat(List<Integer> alertIds) {
		if (alertIds==null || alertIds.size() == 0) {
			return Collections.emptyMap(); 
		}
		SqlBuilder bldr = new SqlBuilder()
		       .select("a.RootCauseRowId, a.RootCauseID, a.SymptomId, " +
		    		       "d.Reason, a.affectSize, a.RootCauseItemID, (case when a.RootCauseItemID is not null then 1 else 0 end) as isGrouped, " +
		    		       "e.RESOURCE_ID_AFFECTED, f.NAME as affectedResourceName, e.rank, e.leadingTime, a1.AlertID")
		       .from("RootCauseRow a " +
		    				 "inner join Symtom b on (b.SymtomID = a.SymptomId) " +
		    				 "inner join Alert a1 on (a.RootCauseID = a1.RootCauseID) " + 
		    		         "inner join SymtomType c on (c.SymTypeID = b.SymTypeID) " +
		    		             "inner join UILocalizedWord d on (d.DescriptionNameID = c.DescriptionNameID) " +
		   		         "left join RootCauseItem e on (e.RootCauseItemID = a.RootCauseItemID) " +
	     		     "left join AliveResource f on (f.RESOURCE_ID = e.RESOURCE_ID_AFFECTED) "
		      )
		     .orderBy(
		    		asc("a.RootCauseID"), 
		    		desc("isGrouped"),
		    		asc("a.RootCauseItemID"), 
		    		desc("a.affectSize"), 
		    		asc("a.RootCauseRowId")
		   );
		// Restricts the rows to root causes that belong to the requested alerts, through the a1
		// join on RootCauseID.
		bldr.where(in("a1.AlertID").intValues(alertIds));
		SQLQuery query = bldr.build().toQuery(getHbSession());
		query.setResultTransformer(ROOT_CAUSE_ESSENTIALS_ADAPTER);
		DAOUtils.addScalars(query, Hibernate.INTEGER, "rootCauseRowId", "symptomId", "resource_id_affected", "alertID");
		DAOUtils.addScalars(query, Hibernate.STRING, "reason", "affectedResourceName");
		query.addScalar("affectSize", Hibernate.DOUBLE).addScalar("leadingTime", Hibernate.LONG);
		@SuppressWarnings("unchecked")
		List<RootCauseEssentials> essentials = (List<RootCauseEssentials>)query.list();
		
		Map<Integer, RootCauseEssentials> mp = new HashMap<Integer, RootCauseEssentials>();
		// Several root cause rows can share an alert id; only the first row in the query order,
		// the top-ranked one, is kept.
		for (RootCauseEssentials rce : essentials) {
			if (!mp.containsKey(rce.getAlertId())) {
				mp.put(rce.getAlertId(), rce);
			}
		}
		return mp;
	}

	/**
	 * Counts the alerts matching the spec's filters. Pagination and ordering are ignored. A spec
	 * with no filters counts the Alert table alone. Otherwise it uses the same join layout and the
	 * same conditionFor conditions as the list query, so filters on joined columns such as c.NAME
	 * or i.userId resolve.
	 */
	@Override
	public int getAlertsCount(AlertQuerySpec aqo, int userId, int langId) {
		SqlBuilder qBldr = new SqlBuilder().select("COUNT(a.alertId) as alert_count");
		
		if(aqo.getFilters() == null || aqo.getFilters().size() == 0)
			qBldr.from("Alert a");
		else {
			SqlBuilder.SqlConditionChainBuilder condBuilder = setFromClause(qBldr, langId);
			for (AlertFilter<?> filter : aqo.getFilters()) {
				condBuilder.addChild(conditionFor(filter, userId));
			}
			qBldr.where(condBuilder);
		}
		SQLQuery query = qBldr.build().toQuery(getHbSession());
		List<Integer> alerts = query.addScalar("alert_count", Hibernate.INTEGER).list();
		// A COUNT with no GROUP BY yields one row, so index 0 holds the total.
		return alerts.get(0);
	}

	/**
	 * Pairs a column alias from the setFromClause joins with the java.sql.Types code used to bind
	 * values compared against it.
	 */
	static final private class ColumnAndType {
		final String column;
		final int sqlType;

		public ColumnAndType(String field, int sqlType) {
			this.column = field;
			this.sqlType = sqlType;
		}
	}

	/**
	 * Maps each filterable or sortable AlertField to its column alias. The aliases (a, a1, c, e,
	 * i, attrK) exist only in the setFromClause layout. Fields missing here, such as
	 * ALERT_TYPE_SUBTYPE and SEARCH_STR, must be handled by their own branches in conditionFor.
	 * Orderings must name a mapped field, because listAlerts reads .column from the lookup result
	 * directly.
	 */
	private static final Map<AlertField<?>, ColumnAndType> ALERT_FIELD_TO_COL_MAP;
	static {
		// The AlertField -> COLUMN name map.
		ALERT_FIELD_TO_COL_MAP = new HashMap<AlertField<?>, ColumnAndType>();
		put(AlertField.ALERT_ID, "a.AlertID", Types.INTEGER);
		put(AlertField.STATUS_ID, "a.StatusID", Types.INTEGER);
		put(AlertField.ALERT_TYPE, "a.Type", Types.INTEGER);
		put(AlertField.SUB_TYPE, "a.SubType", Types.INTEGER);
		put(AlertField.CRITICAL_LEVEL, "a.AlertLevel", Types.INTEGER);
		put(AlertField.CONTROL_STATE, "a.ControlState", Types.INTEGER);
		put(AlertField.RESOURCE_ID, "a.RESOURCE_ID", Types.INTEGER);
		put(AlertField.RESOURCE_NAME, "c.NAME", Types.VARCHAR);
		put(AlertField.RESOURCE_KIND_ID, "c.RESKND_ID", Types.INTEGER);
		put(AlertField.RESOURCE_KIND_NAME, "e.NAME", Types.VARCHAR);
		put(AlertField.INFO, "a.Info", Types.VARCHAR);
		put(AlertField.START_TIME, "a.StartTimeUTC", Types.BIGINT);
		put(AlertField.DURATION, "a1.duration", Types.BIGINT);
		put(AlertField.UPDATE_TIME, "a.UpdateTimeUTC", Types.BIGINT);
		put(AlertField.CANCEL_TIME, "a.CancelTimeUTC", Types.BIGINT);
		put(AlertField.OWNER, "i.userId", Types.INTEGER);
		put(AlertField.USERNAME, "i.userName", Types.VARCHAR);
		put(AlertField.METRIC_NAME, "attrK.ATTR_KEY", Types.VARCHAR);
	}
	
	/**
	 * Helper for the static block. A second call for the same field would replace the earlier
	 * entry.
	 */
	private static void put(AlertField<?> field, String column, int type) {
		ALERT_FIELD_TO_COL_MAP.put(field, new ColumnAndType(column, type));
	}
	
	/**
	 * Shared converter from a filter's comparison operator to the SqlClauses operator used when
	 * building conditions.
	 */
	private static final ComparisonOpEnumTransformer ENUM_TRANSFORMER = new ComparisonOpEnumTransformer();
	private static final Pattern NUMBER_EXTRACT = Pattern.compile("\\D+");
	
	/**
	 * The spec supplies both the filter conditions, through the closure, and the pagination and
	 * orderings, through listAlerts.
	 */
	@Override
	public List<AlertVO> getAlerts(final AlertQuerySpec aqo, int userId, int langId) {
		return listAlerts(newAlertQuerySpecClosure(aqo, userId), aqo, userId, langId);
	}

	/**
	 * Defers the filter conditions until listAlerts has the AND chain from setFromClause. The
	 * closure then appends one condition per filter. With null filters it adds nothing, and the
	 * chain keeps only the join condition.
	 */
	private Closure newAlertQuerySpecClosure(final AlertQuerySpec aqo, final int userId) {
		Closure conditionChainClosure = new Closure() {
			@Override
			public void execute(Object chain) {
				SqlBuilder.SqlConditionChainBuilder condChainBldr = (SqlBuilder.SqlConditionChainBuilder)chain;
				if (aqo.getFilters() == null) {
					return;
				}
				for (AlertFilter<?> filter : aqo.getFilters()) {
					condChainBldr.addChild(conditionFor(filter, userId));
				}
			}			
		};
		return conditionChainClosure;
	}
	

	/**
	 * Adds the FROM clause shared by the alert list and count queries and returns an AND chain
	 * already holding the join condition. The caller must add its filters and pass the chain to
	 * where(). The derived table a1 computes duration as cancel time minus start time, or, for an
	 * alert not yet cancelled, as the current time minus start time. For example, start 1000, no
	 * cancel time and now 5000 gives 4000.
	 */
	private SqlBuilder.SqlConditionChainBuilder setFromClause(SqlBuilder bldr, int langId) {
		bldr
			.from("(SELECT (CASE WHEN aa.CancelTimeUTC IS NOT NULL THEN (aa.CancelTimeUTC - aa.StartTimeUTC) ELSE (? - aa.StartTimeUTC) END) as duration, aa.alertId FROM Alert aa) a1, Alert a \n" +
					"inner join CriticalLevel b on (b.CriticalLevelId = a.AlertLevel) " +
					"inner join AliveResource c on (c.RESOURCE_ID = a.RESOURCE_ID) " +
					"inner join ResourceKind d on (d.RESKND_ID = c.RESKND_ID) " +
					"inner join Localized_Name e on (e.ADAPTER_KIND_ID = d.ADAPTER_KIND_ID and e.NAME_ID = d.NAME_ID and e.LANG_ID = ?) " +
					"left join AlertControl h on (h.AlertID = a.AlertID and h.endTime IS NULL) " +
					"left join UserAccount i on (i.userId = h.userId) " +
					"left join AlertStatus j on (j.AlertStatusId = a.StatusID) " +
					"left join AttributeKey attrK on (attrK.ATTRKEY_ID = a.ATTRKEY_ID)")
				.appendArgAndType(System.currentTimeMillis(), Types.BIGINT)
				.appendArgAndType(langId, Types.INTEGER);
		SqlBuilder.SqlConditionChainBuilder condChainBldr = Conditions.newAndExpr();
		// joins the derived duration table with the alert row
		condChainBldr.addChild("a.alertId = a1.alertId");
		return condChainBldr;
	}
	
	/**
	 * Builds and runs the alert list query. It adds the filter conditions through the closure, the
	 * orderings from the spec's field orderings, and the paging. Each row becomes an AlertVO, and
	 * a row is flagged as owned by the caller when its current assignment belongs to userId.
	 */
	private <T extends Paginable & Orderable> List<AlertVO> listAlerts(Closure conditionChainClosure,
			T pagAndOrder, final int userId, int langId) {
		StopWatch sw = new StopWatch();
		sw.start();
		SqlBuilder qBldr = new SqlBuilder()
			.select("a.AlertID, a.StartTimeUTC, a.UpdateTimeUTC, a.CancelTimeUTC, a1.duration, a.AlertLevel, a.RESOURCE_ID, a.CurrentHandler_UserId, a.StatusID, j.Status as alertStatusName, a.controlState, a.Type, a.Info, a.SuspendUntilUTC, b.Message as criticalLevelMsg, c.RESOURCE_ID as entityResourceId, c.NAME as entityResourceName, c.RESKND_ID as entityResourceKindId, e.NAME as entityResourceKindName, i.userName, a.ATTRKEY_ID, a.SubType, attrK.ATTR_KEY, h.userId ");
		SqlBuilder.SqlConditionChainBuilder condChainBldr = setFromClause(qBldr, langId);
		conditionChainClosure.execute(condChainBldr);
		if (condChainBldr.getConditions().size() > 0) {
			qBldr.where(condChainBldr);
		}
		List<SqlClauses.OrderBy> orders = new ArrayList<SqlClauses.OrderBy>();
		if (pagAndOrder.getFieldOrderings() != null) {
			// Each ordering becomes an ORDER BY on the mapped column, in the order the spec lists
			// them.
			for (Ordering ordering : pagAndOrder.getFieldOrderings()) {
				orders.add(Conditions.order(ALERT_FIELD_TO_COL_MAP.get(ordering.getField()).column,
						ordering.isInAscendingOrder()));
			}
			if (orders.size() > 0) {
				qBldr.orderBy(orders.iterator());
			}
		}
		SQLQuery query = qBldr.build().toQuery(getHbSession());
		
		// The first row is pageNumber multiplied by perPageLimit, with pages counted from 0. For
		// example, limit 25 on page 2 starts at row 50 and returns at most 25 rows. If no limit is
		// given, the offset stays 0 for any page number.
		if (pagAndOrder.getPagination() != null) {
			int requestedPageLimit = 0;
			if (pagAndOrder.getPagination().getPerPageLimit() != null) {
				requestedPageLimit = pagAndOrder.getPagination().getPerPageLimit();
				query.setMaxResults(requestedPageLimit);
			}
			if (pagAndOrder.getPagination().getPageNumber() != null) {
				query.setFirstResult(pagAndOrder.getPagination().getPageNumber().intValue() * requestedPageLimit);
			}
		}

		DAOUtils.addScalars(query, Hibernate.INTEGER, "AlertID", "AlertLevel", "RESOURCE_ID", "CurrentHandler_UserId", 
				"StatusID", "controlState", "Type", "entityResourceId", "entityResourceKindId", "ATTRKEY_ID", "SubType", "userId");
		DAOUtils.addScalars(query, Hibernate.LONG, "StartTimeUTC", "UpdateTimeUTC", "CancelTimeUTC", "duration",
				"SuspendUntilUTC");
		DAOUtils.addScalars(query, Hibernate.STRING, "alertStatusName", "Info", "criticalLevelMsg", "entityResourceName", "entityResourceKindName", "userName", "ATTR_KEY");
		// Runs once per row during query.list() and reads columns by the aliases registered above.
		// A row that fails in it aborts the whole list (see AlertTransformer).
		query.setResultTransformer(new AlertTransformer() {
			@Override
			protected Object transform(TransformerHelper th) {
				AlertVO avo = new AlertVO();
				avo.setAlertId(th.asInt("AlertID"));
				avo.setCreated(th.dte("StartTimeUTC"));
				avo.setUpdated(th.dte("UpdateTimeUTC"));
				avo.setCancelled(th.dte("CancelTimeUTC"));
				try {
					// A failing duration format is only logged, and the row keeps a null duration.
					Long duration = th.lng("duration");
					if (duration != null) {
						avo.setDuration(transformToDuration(duration, null, null, null));
					}
				} catch (Exception e) {
					logger.warn("Exception while trying to transform to duration", e);
				}
				avo.setCriticalityLevel(th.asInt("AlertLevel"));
				avo.setAlertStatusId(th.asInt("StatusID"));
				avo.setAlertStatus(th.str("alertStatusName"));
				avo.setControlStateId(th.asInt("controlState", 0));
				// A null control state is shown as the open state, which matches the CONTROL_STATE
				// filter treating a null column as open. A state code the enum does not know
				// leaves the control-state text unset.
				if (avo.getControlStateId() != null) {
					CommonConstants.AlertStateEnum alertStateEnum = CommonConstants.AlertStateEnum.getAlertStateEnumByState(avo.getControlStateId());
					if (alertStateEnum != null) {
						avo.setControlState(alertStateEnum.getMessage());
					}
				} else {
					avo.setControlState(CommonConstants.AlertStateEnum.ALERT_STATE_OPEN.getMessage());
				}
				avo.setAlertType(th.asInt("Type"));
				avo.setAlertInfo(th.defaultStr("Info"));
				Integer resourceId = th.asInt("entityResourceId");
				avo.setEntityId(resourceId);
				avo.setEntityName(th.str("entityResourceName"));
				avo.setResourceKindId(th.asInt("entityResourceKindId"));
				avo.setResourceKindName(th.str("entityResourceKindName"));
				avo.setUserName(th.str("userName"));
				Integer attrKeyId = th.asInt("attrKey_id");
				avo.setAttrKeyId(attrKeyId);
				avo.setAlertSubType(th.asInt("subType"));

				// With no metric key, the name is empty. The lookup uses the default language, not
				// langId. Any failure, including a null resource id, is logged and leaves the name
				// null, which becomes "" below.
				String metricName = null;
				try {
					metricName = attrKeyId != null ? 
							getAttributeKeyLocalizedFullPathForResource(attrKeyId.intValue(), resourceId.intValue(),
									getDefaultLanguage().getLangId().intValue()) : "";
				} catch (Exception e) {
					logger.warn("Cannot get localized name for pair attrKeyId #" + attrKeyId
							+ " and resourceId #" + resourceId);
					logger.info("Unable to retrieve localized name", e);
				}
				avo.setMetricName(metricName == null ? "" : metricName);
				Integer user = th.asInt("userId");
				// True only when a current assignment exists and its user equals the caller's
				// userId.
				avo.setOwnerOfAssignmentAlert(user != null && user.intValue() == userId);
				return avo;
			}
		});
		// The first stopwatch covers query building and transformer setup only. The second covers
		// list(), which includes every per-row transform and metric-name lookup.
		sw.stop();
		if (logger.isDebugEnabled()) {
			logger.debug("Total time taken to build query = " + sw.toString());
		}
		StopWatch sw1 = new StopWatch();
		sw1.start();
		List<AlertVO> result = query.list();
		sw1.stop();
		if (logger.isDebugEnabled()) {
			logger.debug("Total time taken to execute list() = " + sw1.toString());
		}
		return result;
	}

	/**
	 * Base for row mappers. It logs tuples at trace level and hands subclasses a
	 * TransformerHelper. Any exception is logged with the tuple and rethrown as RuntimeException,
	 * which stops the query's list() call.
	 */
	private abstract static class AlertTransformer extends BasicTransformerAdapter {
		private static final long serialVersionUID = -4739021541944290747L;
		@Override
		public final Object transformTuple(Object[] tuple, String[] aliases) {
			try {
				if (logger.isTraceEnabled()) {
					logger.trace("Transforming tuple: " + Arrays.toString(tuple) + ", aliases = " + Arrays.toString(aliases));
				}
				return transform(new TransformerHelper(tuple, aliases));
			} catch (Exception e) {
				logger.info("Unable to transform: Tuple = " + Arrays.toString(tuple) + ", aliases = " + Arrays.toString(aliases));
				logger.warn("Encountered Exception while trying to transform..", e);
				throw new RuntimeException(e);
			}
		}
		
		protected abstract Object transform(TransformerHelper th);
	}
	
	/**
	 * Supplies the converter from JDBC type codes to Hibernate types.
	 */
	protected TypedTransformer<int[], Type[]> getHibernateTypeTransformer(){
		return new HibernateTypeTransformer();
	}
	
	/**
	 * Turns one AlertFilter into a SQL condition over the setFromClause aliases. Most fields
	 * become "column op values" bound with the column's SQL type. OWNER, ALERT_TYPE_SUBTYPE,
	 * CONTROL_STATE and SEARCH_STR get their own logic. For ALERT_TYPE_SUBTYPE and SEARCH_STR, ct
	 * is null and is not used.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected SqlBuilder.ConditionBuilder<? extends SqlClauses.SqlCondition> conditionFor(
			AlertFilter<?> filter, int userId) {

		ColumnAndType ct = ALERT_FIELD_TO_COL_MAP.get(filter.getField());
		if (AlertField.OWNER == filter.getField()) {
			// The first value is a Boolean. True matches alerts assigned to userId, and false uses
			// NOT_EQ against it.
			boolean selfAccount = (Boolean)filter.getValues().get(0);
			return new SingleConditionBuilder(ct.column)
				.compareWith(selfAccount ? 
						SqlClauses.ComparisonOperator.EQ : SqlClauses.ComparisonOperator.NOT_EQ)
				.intValue(userId);
		}
		else if (AlertField.ALERT_TYPE_SUBTYPE == filter.getField()) {
			final ColumnAndType type1 = ALERT_FIELD_TO_COL_MAP.get(AlertField.ALERT_TYPE);
			final ColumnAndType subType = ALERT_FIELD_TO_COL_MAP.get(AlertField.SUB_TYPE);
			final SqlBuilder.SqlConditionChainBuilder alertOrExpr = Conditions.newOrExpr();
			// Builds one OR branch per type filter. For example, [type 5 with no subtypes, type 7
			// with subtypes 1 and 2] yields Type = 5 OR (Type = 7 AND SubType IN (1, 2)).
			for (AlertTypeFilter condition : (List<AlertTypeFilter>)filter.getValues()) {
				if (condition.getAlertSubTypes() == null || condition.getAlertSubTypes().length == 0) {
					alertOrExpr.addChild(Conditions.eq(type1.column).intValue(condition.getAlertType()));
				}
				else {
					alertOrExpr.addChild(andExpr(
							eq(type1.column).intValue(condition.getAlertType()),
							in(subType.column).intValues(ArrayUtils.toObject(condition.getAlertSubTypes()))
					));
				}
			}
			return alertOrExpr;
		}
		else if (AlertField.CONTROL_STATE == filter.getField()) {

			SingleConditionBuilder valueCondition = new SingleConditionBuilder(ct.column)
				.compareWith(ENUM_TRANSFORMER.convert(filter.getComparisonOperator()))
				.valuesWithType(ct.sqlType, filter.getValues().iterator());
			// Alerts whose ControlState column is null are treated as open, so a filter that asks
			// for the open state also accepts null.
			if (filter.getValues().contains(CommonConstants.AlertStateEnum.ALERT_STATE_OPEN.getState())) {
				return Conditions.orExpr(valueCondition,
						isNull(ct.column));
				}
			return valueCondition;
		}
		else if (AlertField.SEARCH_STR == filter.getField()) {
			SqlBuilder.SqlConditionChainBuilder orCond = Conditions.newOrExpr();
			AlertSearchFilter searchVal = (AlertSearchFilter) filter.getValues().get(0);
			String value = searchVal.getQueryString();
			// Only VARCHAR-mapped fields get a LIKE condition, and these are OR'ed together.
			// Unmapped or non-string fields are skipped. For example, searching RESOURCE_NAME and
			// ALERT_ID for "db" yields only c.NAME LIKE the query string.
			for (AlertField<?> field : searchVal.getFields()) {
				ColumnAndType columnAndType = ALERT_FIELD_TO_COL_MAP.get(field);
				if (columnAndType != null) {
					switch (columnAndType.sqlType) {
					case Types.VARCHAR:
						orCond.addChild(Conditions.like(columnAndType.column)
							.valueWithType(columnAndType.sqlType, value));
						break;
					default: break;
					}
				}
			}
			return orCond;
		}

		return new SingleConditionBuilder(ct.column)
			.compareWith(ENUM_TRANSFORMER.convert(filter.getComparisonOperator()))
			.valuesWithType(ct.sqlType, filter.getValues().iterator());
	}

    /**
     * Delegates to CommonBaseDAO.getDuration and rethrows any exception it raises as
     * RuntimeException. listAlerts passes only the duration and leaves the three times null.
     */
    @Override
    public String transformToDuration(Long duration, Long startTime, Long updateTime, Long endTime) {
    	try {
			return CommonBaseDAO.getDuration(duration, startTime, updateTime, endTime);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
	
	/**
	 * Unchecked wrapper around the inherited root-cause alarm lookup.
	 */
	@Override
	public Map<TagDAO.RootCauseSymptomEntity, TagDAO.RootCauseSymptomEntityAlarmInfo> getRootCauseAlarmInfo(Alert alert,
			List<TagDAO.RootCauseGroup> rcGrps, boolean isA2ASmartKPIPredictionAlert) {
		try {
			return super.getAlertRootCauseAlarmInfo(alert, rcGrps, isA2ASmartKPIPredictionAlert);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Unchecked wrapper around the inherited root-cause ranking query, passing the affected
	 * resource and row limit through unchanged.
	 */
	@Override
	public List<TagDAO.RootCauseRanking> getRootCausesOfAlert(int alertId, Integer affectedResourceId,
			Integer maxRows) {
		try {
			return super.getAlertRootCause(alertId, affectedResourceId, maxRows);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
