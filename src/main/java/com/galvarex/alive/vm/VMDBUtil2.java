/*
 * Runs select queries through DBUtils.executeVoid. Each method fills a HashMap from inside an
 * anonymous VoidAction and then returns it. The maps hold attribute key ids by key, VM counts per
 * VC id for a list of resource ids, VMWARE resource kinds keyed by EntityType, and every
 * StringValue row by id. Any exception that executeVoid throws is caught and logged, and the
 * method returns whatever the map held at that point, so a caller cannot tell a partial or empty
 * map from a complete one.
 */
package com.galvarex.alive.vm;

import com.galvarex.alive.common.hibernate.dao.BaseDAO;
import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.common.util.CommonUtils;
import com.galvarex.alive.util.DBUtils;
import com.galvarex.alive.util.VoidAction;
import com.galvarex.alive.vm.util.EntityType;
import com.galvarex.alive.vm.util.ResourceKindInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;

/**
 * <p><strong>VMDBUtil2</strong> is a util class which contains DB utilities.</p>
 *
 */
public class VMDBUtil2 {
	
	private static final Logger logger = Logger.getLogger(VMDBUtil2.class);
	
	/**
	 * Loads the attribute key ids for the given attribute keys.
	 */
	public static Map<String, Integer> loadMetrics(final Set<String> attrKeys) {
		logger.info("Loading base metrics");
		
		// Declared final so the anonymous VoidAction can write into it. The caller receives this
		// same instance.
		final Map<String, Integer> map = new HashMap<String, Integer>();
		
		long time = System.currentTimeMillis();
		
		try {
		
			DBUtils. executeVoid(new VoidAction() {
				public void executeVoid(CommonBaseDAO dao) throws Exception  {
					// The keys are written into the SQL text by generateInStatement. A key with no
					// attributekey row gets no entry in the map, and if two rows share a key, the
					// id read later wins.
					String inStmt = CommonUtils.generateInStatement("attr_key", attrKeys);
					String sql = "select attrkey_id, attr_key from attributekey where " + inStmt;
					SQLQuery query = dao.getHbSession().createSQLQuery(sql);
					// Declaring the scalar types makes each row an Object[] of an Integer followed
					// by a String, which matches the casts below.
					query.addScalar("attrkey_id", Hibernate.INTEGER);
					query.addScalar("attr_key", Hibernate.STRING);
					
					List<Object[]> results = BaseDAO.getQueryArrayResults(query);
					for (Object[] row : results) {
						Integer attrKeyId = (Integer)row[0];
						String attrKey = (String)row[1];
						
						map.put(attrKey, attrKeyId);
					}
				}
			});
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			logger.info(e.getMessage(), e);
		}	

		// Logs the elapsed time in milliseconds, with no unit, and logs it even when the query
		// failed.
		logger.info("Completed loading metrics in " + (System.currentTimeMillis()-time));
	    
		return map;
	}
	
	public static Map<String, Integer> loadVCMap(final List<Integer> rIds) {
		final Map<String, Integer> map = new HashMap<String, Integer>();
		
		// Returns early, so no query is built from an empty id list.
		if (rIds == null || rIds.isEmpty()) {
			return map;
		}
		
		try {
			DBUtils. executeVoid(new VoidAction() {
				public void executeVoid(CommonBaseDAO dao) throws Exception  {
					// counts the VMs per VC among the given resource ids
					String sql = "select count(ri.RESOURCE_ID) as VMCount, ri.StringVal as VCID" +
							" from ResourceIdentifier ri "+
							" inner join ResourceKindIdent rki on (ri.RKIDENT_ID = rki.RKIDENT_ID and rki.RKIDent_Key='VMEntityVCID' and " +
																CommonUtils.generateInStatement("ri.RESOURCE_ID", rIds) + ")" +
							" group by ri.StringVal";
					
					SQLQuery query = dao.getHbSession().createSQLQuery(sql);
					query.addScalar("VMCount", Hibernate.INTEGER);
					query.addScalar("VCID", Hibernate.STRING);
					
					List<Object[]> results = BaseDAO.getQueryArrayResults(query);
					for (Object[] result : results) {
						logger.debug("VC : " + (String)result[1] + " VM Count : " + (Integer)result[0]);
						// The group by makes each VC id appear once, paired with its VM count. For
						// ids 1, 2 and 3, where 1 and 3 carry VC "a" and 2 carries "b", the map is
						// a→2 and b→1. Ids without a VMEntityVCID identifier are not counted.
						map.put((String)result[1], (Integer)result[0]);
					}
				}
			});
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			logger.info(e.getMessage(), e);
		}
		
		return map;
	}
	
	public static Map<EntityType, ResourceKindInfo> loadEntityTypeToResKindInfoMap() {
		logger.info("Loading EntityType to ResourceKindInfo");
		
		final Map<EntityType, ResourceKindInfo> map = new HashMap<EntityType, ResourceKindInfo>();
		
		long time = System.currentTimeMillis();
		
		try {
		
			DBUtils. executeVoid(new VoidAction() {
				public void executeVoid(CommonBaseDAO dao) throws Exception  {
					List<Object[]> results = dao.getResourceKindsByAdapterKey("VMWARE");
					
					for (Object[] result : results) {
						String resourceKindKey = (String)result[0];
						Integer resourceKindId = (Integer)result[1];
						String resourceKindLocalizedName = (String)result[2];
						// Resource kinds that fromResourceKind maps to null are skipped. If two
						// kinds map to the same EntityType, the later row replaces the earlier
						// one.
						EntityType entityType = EntityType.fromResourceKind(resourceKindKey);
						if (entityType != null) {
							map.put(entityType, new ResourceKindInfo(resourceKindId, resourceKindKey, resourceKindLocalizedName, null));
						}
					}
				}
			});
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			logger.info(e.getMessage(), e);
		}	
		
		logger.info("Completed loading MoIds in " + (System.currentTimeMillis()-time));
	    
		return map;
	}
	
	public static Map<Integer, String> loadStringMetrics() {
		logger.info("Loading String Metric Values");
		
		final Map<Integer, String> map = new HashMap<Integer, String>();
		
		long time = System.currentTimeMillis();
		
		try {
		
			DBUtils. executeVoid(new VoidAction() {
				public void executeVoid(CommonBaseDAO dao) throws Exception  {
					String sql = "select a.ID, a.STRVAL from StringValue a";
					// Loads the whole StringValue table with no filter, so the map grows with that
					// table.
					SQLQuery query = dao.getHbSession().createSQLQuery("select a.ID, a.STRVAL from StringValue a");
					query.addScalar("ID", Hibernate.INTEGER);
					query.addScalar("STRVAL", Hibernate.STRING);
					
					List<Object[]> results = BaseDAO.getQueryArrayResults(query);
					for (Object[] result : results) {
						Integer id = (Integer)result[0];
						String val = (String)result[1];
						
						map.put(id, val);
					}
				}
			});
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			logger.info(e.getMessage(), e);
		}	

		logger.info("Completed loading String Metric Values in " + (System.currentTimeMillis()-time));
	    
		return map;
	}
}
