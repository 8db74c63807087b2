/*
 * Looks up display details for requested (resource, attribute key) pairs and groups them by
 * resource name. The public getMetricsInfo records the requested pairs and passes an anonymous row
 * transformer to the private overload. That overload runs one native SQL query and lets the
 * transformer build a MetricVO for each matching row. Each metric then receives a localized
 * full-path name and is added to a KPIMetricVO for its resource name. getAttrKeyLocalizedFullPath
 * picks a superclass lookup according to which ID is present.
 */
package com.vmware.vcops.alerts.dao.impl;

import com.galvarex.alive.common.hibernate.dao.ResourceAttributeKeyDAO;
import com.galvarex.alive.common.util.CommonConstants;
import com.vmware.vcops.alerts.dao.DAOUtils;
import com.vmware.vcops.alerts.dao.ResourceAttributeKeyDAO2;
import com.vmware.vcops.alerts.dao.bldr.Conditions;
import com.vmware.vcops.alerts.dao.bldr.SqlBuilder;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses;
import com.vmware.vcops.alerts.dao.pojos.MetricsInfoInput;
import com.vmware.vcops.alerts.vo.KPIMetricVO;
import com.vmware.vcops.alerts.vo.MetricVO;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.transform.BasicTransformerAdapter;
import org.hibernate.transform.ResultTransformer;

public class ResourceAttribueKeyDAO2Impl extends ResourceAttributeKeyDAO
		implements ResourceAttributeKeyDAO2 {

	public ResourceAttribueKeyDAO2Impl() {
	}

	public ResourceAttribueKeyDAO2Impl(Session hbSession) {
		super(hbSession);
	}

	@SuppressWarnings("boxing")
	@Override
	public List<KPIMetricVO> getMetricsInfo(List<MetricsInfoInput> mInput, Integer langId) {
		// The map is used as a membership test for rows, keyed by formKey; a pair requested twice
		// keeps only the later entry.
		Map<String, MetricsInfoInput> resourceAttrMap = new HashMap<String, MetricsInfoInput>();
		for (MetricsInfoInput m : mInput) {
			// formKey(7, 42) gives "7_42".
			String key = formKey(m.getResourceId(), m.getAttrKeyId());
			resourceAttrMap.put(key, m);
		}
		List<MetricVO> metricVOs = getMetricsInfo(mInput,
				langId.intValue(), new BasicTransformerAdapter() {
					/*
					 * (non-Javadoc)
					 * 
					 * @see org.hibernate.transform.BasicTransformerAdapter#transformTuple
					 * (java.lang.Object[], java.lang.String[])
					 */
					@Override
					public Object transformTuple(Object[] tuple,
							String[] aliases) {
						TransformerHelper helper = new TransformerHelper(tuple,
								aliases);
						// Both columns are declared as int scalars and unboxed into formKey, so
						// every row must carry a resource ID and an attribute key ID.
						MetricsInfoInput vo = resourceAttrMap
								.get(formKey(helper.asInt("resource_id"), helper.asInt("attrkey_id")));
						// Rows for pairs that were not requested yield null. The loop below skips
						// these null entries.
						if (vo != null) {
							MetricVO mvo = new MetricVO();
							mvo.setAttrKeyId(helper.asInt("attrkey_id"));
							mvo.setResourceId(helper.asInt("resource_id"));
							// bool reads 1 as true, and reads 0 or a missing column as false.
							mvo.setStringMetric(helper.bool("isStringMetric"));
							mvo.setMultimodal(helper.bool("isMultimodal"));
							mvo.setResourceName(helper.str("name"));
							return mvo;
						}
						return null;
					}

				});
		// Grouping is by resource name, not ID, so two resources that share a name end up in one
		// KPIMetricVO.
		Map<String, KPIMetricVO> kpiMap = new HashMap<String, KPIMetricVO>();

		for (MetricVO mvo : metricVOs) {
			if (mvo != null) {
				KPIMetricVO kmvo = kpiMap.get(mvo.getResourceName());
				if (kmvo == null) {
					kmvo = new KPIMetricVO();
					kmvo.setResourceName(mvo.getResourceName());
					kpiMap.put(mvo.getResourceName(), kmvo);
				}
				// The resource ID is always set here, so the resource branch of
				// getAttrKeyLocalizedFullPath is taken, costing one extra lookup per metric.
				mvo.setMetricName(getAttrKeyLocalizedFullPath(
						mvo.getAttrKeyId(), mvo.getResourceId(), null, null,
						langId));
				kmvo.getMetricsList().add(mvo);
			}
		}
		// Result order follows HashMap iteration and is therefore unspecified.
		return new ArrayList<KPIMetricVO>(kpiMap.values());
	}

	private String formKey(int resourceId, int attrId) {
		return resourceId + "_" + attrId;
	}

	/**
	 * These keys are embedded as quoted literals in the SQL text rather than bound as parameters,
	 * and they are computed once when the class loads.
	 */
	private static final String quotedSparseKey = DAOUtils.StringQueryBuilderUtils
			.quote(CommonConstants.DTPluginSubtypes.SPARSE.getKey());
	private static final String quotedMultinomialKey = DAOUtils.StringQueryBuilderUtils
			.quote(CommonConstants.DTPluginSubtypes.MULTINOMIAL.getKey());

	private List<MetricVO> getMetricsInfo(List<MetricsInfoInput> infoInputs,
			int langId, ResultTransformer transformer) {

		// The set removes duplicate attribute key IDs before they feed both IN lists.
		Set<Integer> attrKeys = new HashSet<Integer>();

		for (MetricsInfoInput mi : infoInputs) {
			attrKeys.add(mi.getAttrKeyId());
		}

		// The resource-specific key branch selects a NULL SuperMetricId, so its columns line up by
		// position with the global-key branch in the UNION.
		SqlClauses.SqlArgs innerJoin1 = new SqlBuilder()
				.select("rak.RESOURCE_ID as RESOURCE_ID, rak.ATTRKEY_ID as ATTRKEY_ID,\n"
						+ "rak.RKATTRIB_ID as RKATTRIB_ID, CAST(NULL AS INTEGER) as SuperMetricId")
				.from("ResourceAttributeKey rak ")
				.where(Conditions.in("rak.ATTRKEY_ID").intValues(attrKeys)).build();

		// The global-key branch selects a NULL RKATTRIB_ID instead; UNION also drops rows that are
		// identical across the two branches.
		SqlClauses.SqlArgs innerJoin2 = new SqlBuilder()
				.select("rgk.ResourceId as RESOURCE_ID, rgk.AttrKeyId as ATTRKEY_ID, \n"
						+ "CAST(NULL AS INTEGER) as RKATTRIB_ID, rgk.SuperMetricId as SuperMetricId ")
				.from("ResourceGlobalKey rgk")
				.where(Conditions.in("rgk.AttrKeyId").intValues(attrKeys)).build();

		// isKI is 1 when the attribute (c) or the super metric entry (d) has any DT low, DT high
		// or hard threshold flag set to 1. isMultimodal is 1 when any of the DT_TYPE columns of c,
		// b or d is the multinomial or sparse key. dsAdapterKindId is 0 for super metrics and for
		// type-2 "System Attributes" groups. h is joined for the requested language.
		SqlBuilder qBuilder = new SqlBuilder()
				.select(new StringBuilder()
						.append("distinct a.RESOURCE_ID, a.NAME, subquery3.ATTRKEY_ID, ")
						.append("(CASE WHEN ((c.ATTRIB_ID is not null and ((c.UseDTLow is not null and c.UseDTLow = 1) or (c.UseDTHigh is not null and c.UseDTHigh = 1) or (c.UseHardThreshold is not null and c.UseHardThreshold = 1)))")
						.append(" or (d.Id is not null and ((d.UseDTLow is not null and d.UseDTLow = 1) or (d.UseDTHigh is not null and d.UseDTHigh = 1) or (d.UseHardThreshold is not null and d.UseHardThreshold = 1)))) THEN 1 ELSE 0 END) as isKI, ")
						.append("(CASE WHEN ((c.DT_TYPE is not null and (c.DT_TYPE = ").append(quotedMultinomialKey).append(" or c.DT_TYPE = ").append(quotedSparseKey).append("))")
						.append(" or (b.DT_TYPE is not null and (b.DT_TYPE = ").append(quotedMultinomialKey).append(" or b.DT_TYPE = ").append(quotedSparseKey).append(")) ")
						.append(" or (d.DT_TYPE is not null and (d.DT_TYPE = ").append(quotedMultinomialKey).append(" or d.DT_TYPE = ").append(quotedSparseKey).append("))) THEN 1 ELSE 0 END) as isMultimodal, ")
						.append("(CASE WHEN (e.NAME = 'string') THEN 1 ELSE 0 END) as isStringMetric, ")
						.append("(CASE WHEN (subquery3.SuperMetricId is not null ")
						.append("or (f.TYPE = ").append(2)
						.append(" and f.RKATTRIBGROUP_KEY = ")
						.append(DAOUtils.StringQueryBuilderUtils
								.quote("System Attributes"))
						.append(")")
						.append(") then 0 else g.ADAPTER_KIND_ID end) as dsAdapterKindId, ")
						.append("h.NAME as dsAdapterKindName ").toString())
				.from(new StringBuilder()
						.append("AliveResource a inner join (")
						.append(DAOUtils.StringQueryBuilderUtils.lrParen(innerJoin1.getSql()))
						.append("\nunion ")
						.append(DAOUtils.StringQueryBuilderUtils.lrParen(innerJoin2.getSql()))
						.append(") subquery3 on (subquery3.RESOURCE_ID = a.RESOURCE_ID) ")
						.append("left join ResourceKindAttribute b on (b.RKATTRIB_ID = subquery3.RKATTRIB_ID) ")
						.append("left join Attribute c on (c.ATTRPKG_ID = a.ATTRPKG_ID and c.RKATTRIB_ID = subquery3.RKATTRIB_ID) ")
						.append("left join SMPkgEntry d on (d.SMPackageId = a.SMPackageId and d.SMId = subquery3.SuperMetricId) ")
						.append("left join DataType e on (e.DATATYPE_ID = b.DATATYPE_ID) ")
						.append("left join ResourceKindAttributeGroup f on (f.RESKINDATTRGRP_ID = b.RESKINDATTRGRP_ID) ")
						.append("left join AdapterKind g on (g.ADAPTER_KIND_ID = b.ADAPTER_KIND_ID) ")
						.append("left join Localized_Name h on (h.ADAPTER_KIND_ID = g.ADAPTER_KIND_ID and h.NAME_ID = g.NAME_ID and h.LANG_ID = ?)")
						.toString());
		// Bound values are added in the order their placeholders appear in the FROM text: the
		// first branch's key IDs, then the second branch's, then the language ID for the
		// Localized_Name join.
		qBuilder.appendArgsAndTypes(innerJoin1);
		qBuilder.appendArgsAndTypes(innerJoin2);
		qBuilder.appendArgAndType(langId, Types.INTEGER);
		// Filtering on exact pairs is needed because the IN lists match on attribute key alone.
		// Inputs (7,42) and (8,42) become (a.RESOURCE_ID=7 and ATTRKEY_ID=42) or (a.RESOURCE_ID=8
		// and ATTRKEY_ID=42).
		SqlBuilder.SqlConditionChainBuilder orConds = Conditions.newOrExpr();
		for (MetricsInfoInput mi : infoInputs) {
			orConds.addChild(Conditions.andExpr(Conditions.eq("a.RESOURCE_ID").intValue(mi.getResourceId()),
					Conditions.eq("subquery3.ATTRKEY_ID").intValue(mi.getAttrKeyId())));
		}

		SQLQuery query = qBuilder.where(orConds).build().toQuery(getHbSession());
		// Only the declared scalars are returned to the transformer, under these aliases, so
		// dsAdapterKindId is not among the tuple values.
		DAOUtils.addIntScalars(query, "resource_id", "attrkey_id", "isKI",
				"isMultimodal", "isStringMetric");
		DAOUtils.addStringScalars(query, "name", "dsAdapterKindName");
		query.setResultTransformer(transformer);
		// Elements are whatever the transformer returned, including nulls for unmatched rows.
		return query.list();
	}

	@Override
	public String getAttrKeyLocalizedFullPath(Integer attrKeyId,
			Integer resourceId, Integer resourceKindId, Integer symptomId,
			Integer langId) {
		// Priority is resourceId, then resourceKindId, then symptomId, and the symptom lookup does
		// not use attrKeyId. When all three are null, the result is null.
		try {
			if (resourceId != null) {
				return super.getAttributeKeyLocalizedFullPathForResource(
						attrKeyId, resourceId, langId);
			} else if (resourceKindId != null) {
				return super.getAttributeKeyLocalizedFullPathForResourceKind(
						attrKeyId, resourceKindId, langId);
			} else if (symptomId != null) {
				return super.getAttributeKeyLocalizedFullPathForSymptom(
						symptomId, langId);
			} else {
				return null;
			}
		} catch (Exception e) {
			// Any exception from the superclass lookups, checked or not, is rethrown wrapped in an
			// unchecked RuntimeException.
			throw new RuntimeException(e);
		}
	}

}
