/*
 * Maps metric attribute keys of the "VMWARE" adapter kind to their localized full names. loadCache
 * walks each resource kind's attributes and nested attribute groups and stores one MetricKey of
 * localized names per attribute id in metricKeysByKind. getLocalizedFullName looks up the resource
 * kind id, turns (kind id, attribute key) into an attribute id through attrKeyKindNameToKindId,
 * and localizes the parsed key with the cached MetricKey. Misses in attrKeyKindNameToKindId are
 * filled by SQL on a six-thread pool, so a lookup returns the unlocalized key until that work
 * lands. The flags that gate those loads, loadedOnce and runningAttrKeys, are static and shared by
 * every instance.
 */
package com.galvarex.alive.vm;

import com.galvarex.alive.common.adapter3.MetricKey;
import com.galvarex.alive.common.communication.MetricDetail;
import com.galvarex.alive.common.hibernate.AdapterKind;
import com.galvarex.alive.common.hibernate.LocalizedName;
import com.galvarex.alive.common.hibernate.ResourceKind;
import com.galvarex.alive.common.hibernate.ResourceKindAttribute;
import com.galvarex.alive.common.hibernate.ResourceKindAttributeGroup;
import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.common.hibernate.util.LocalizedNameUtil;
import com.galvarex.alive.common.util.ThreadPool;
import com.galvarex.alive.common.util.WorkItem;
import com.galvarex.alive.util.DBUtils;
import com.galvarex.alive.util.VoidAction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.log4j.Logger;

public class LocalizedFullNameCache2 {
	private static final Logger logger = Logger.getLogger(LocalizedFullNameCache2.class);
	
	/**
	 * Key for attrKeyKindNameToKindId. The parsed metric key is kept with its groups but without
	 * its instances, so the keys of all instances of one attribute compare equal.
	 */
	private static class LocalizedNameKey {
		/**
		 * Holds getAttribute of the parsed key, not the raw string passed to the constructor.
		 */
		public final String attrKey;
		public final Integer resourceKindId;
		
		/**
		 * Two raw keys with the same resource kind id whose parsed attributes match ignoring case
		 * are equal map keys.
		 */
		public LocalizedNameKey(Integer resourceKindId, String attrKey) {
			this.resourceKindId = resourceKindId;
			MetricKey metricKey = MetricKey.parseMetricKey(attrKey);
	        this.attrKey = metricKey.getAttribute();
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == this) {
	            return true;
	        }
			if (obj instanceof LocalizedNameKey) {
				LocalizedNameKey oth = (LocalizedNameKey)obj;
				
				// The attribute name is compared ignoring case, as hashCode hashes it in lower case.
				return (resourceKindId == null ? oth.resourceKindId == null : resourceKindId.equals(oth.resourceKindId))
							&& (attrKey  == null ? oth.attrKey == null : attrKey.equalsIgnoreCase(oth.attrKey))
							;
			} else {
	            return false;
	        }
		}
		
		@Override
		public int hashCode() {
			// A null id or attribute is appended as the empty string, with a fixed separator
			// between the two parts.
			HashCodeBuilder hashBuilder = new HashCodeBuilder(19, 41)
					.append(resourceKindId != null ? resourceKindId : "")
					.append("::\\::")
					.append(attrKey != null ? attrKey.toLowerCase() : "")
					;
			
			return hashBuilder.toHashCode();
		}
	};

	/**
	 * Attribute id to the MetricKey of localized names from the root group down to the attribute;
	 * entries are put by loadCache and read by getLocalizedFullName(Integer).
	 */
	private Map<Integer, MetricKey> metricKeysByKind= new ConcurrentHashMap<>();
	/**
	 * Filled from SQL rows in reloadAttrKeyKindNameToKindIdCache; this class only adds or
	 * overwrites entries and never removes them.
	 */
	private final Map<LocalizedNameKey, Integer> attrKeyKindNameToKindId = new ConcurrentHashMap<>();
	/**
	 * Resource kind key to id, filled in step with vmAdapterResourceKindsById by
	 * loadVmAdapterResourceKinds.
	 */
	private final Map<String, Integer> vmAdapterResourceKindsByKey = new ConcurrentHashMap<>();
	private final Map<Integer, String> vmAdapterResourceKindsById = new ConcurrentHashMap<>();

	/**
	 * Looked up on the first reload; while the lookup returns null it stays null and each reload
	 * tries again.
	 */
	private AdapterKind vmAdapterKind = null;
	
	/**
	 * Entries are put into the existing map rather than replacing it. For an attribute "usage"
	 * inside a root group "cpu", the stored key is the localized "cpu" followed by the localized
	 * "usage". A failure is logged and swallowed, and the map keeps whatever was put before it;
	 * the logged time is in milliseconds.
	 */
	public void loadCache() {
		logger.debug("Loading localized names ");
		
		long time = System.currentTimeMillis();

		try {
			// First load all of the localized names of VC artifacts and metrics
			DBUtils.executeVoid(new VoidAction() {
				@Override
				public void executeVoid(CommonBaseDAO dao) throws Exception {
					AdapterKind adapterKind;
					adapterKind = dao.getAdapterKindByKey("VMWARE");
					// With no adapter kind of this key, nothing is loaded and the map is left as
					// it was.
					if (adapterKind != null) {
						// Built for the default language, and its loadCache runs before any
						// getLocalizedName call below.
						LocalizedNameUtil localizedNameUtil = new LocalizedNameUtil(dao.getHbSession(), "VMWARE", dao.getDefaultLanguage().getLangCode());
						localizedNameUtil.loadCache();

						for (ResourceKind resourceKind : adapterKind.getResourceKinds()) {
							for (ResourceKindAttribute resourceKindAttribute : resourceKind.getResourceKindAttributes()) {
								// Grouped attributes are skipped here and reached through the
								// group walk that follows.
								if (resourceKindAttribute.getResourceKindAttributeGroup() == null) {
									addResourceKindAttribute(resourceKindAttribute, localizedNameUtil, new MetricKey(), metricKeysByKind);
								}
							}
 
							for (ResourceKindAttributeGroup resourceKindAttributeGroup : resourceKind.getResourceKindAttributeGroups()) {
								// Only root groups start the recursion; child groups are reached
								// from their parents.
								if (resourceKindAttributeGroup.getResourceKindAttributeGroup() == null) {
									addResourceKindAttributeGroup(resourceKindAttributeGroup, localizedNameUtil, new MetricKey(), metricKeysByKind);
								}
							}
						}
					}
				}

				// Builds the group's key from its parent's key plus its own localized name and
				// passes it down as the base for its attributes and child groups.
				private void addResourceKindAttributeGroup(ResourceKindAttributeGroup resourceKindAttributeGroup, LocalizedNameUtil localizedNameUtil, MetricKey baseMetricKey, Map<Integer, MetricKey> metricKeysByKind) {
					LocalizedName localizedName = localizedNameUtil.getLocalizedName(resourceKindAttributeGroup.getNameId(), resourceKindAttributeGroup.getRkattribgroupKey());
					MetricKey metricKey = new MetricKey(baseMetricKey);
					metricKey.add(localizedName.getName());
					
					for (ResourceKindAttribute resourceKindAttribute : resourceKindAttributeGroup.getResourceKindAttributes()) {
						addResourceKindAttribute(resourceKindAttribute, localizedNameUtil, metricKey, metricKeysByKind);
					}
					
					for (ResourceKindAttributeGroup childAttributeGroup : resourceKindAttributeGroup.getResourceKindAttributeGroups()) {
						addResourceKindAttributeGroup(childAttributeGroup, localizedNameUtil, metricKey, metricKeysByKind);
					}
				}

				// The stored key is the base plus the attribute's localized name; a later put
				// under the same attribute id overwrites it.
				private void addResourceKindAttribute(ResourceKindAttribute resourceKindAttribute, LocalizedNameUtil localizedNameUtil, MetricKey baseMetricKey, Map<Integer, MetricKey> metricKeysByKind) {
					LocalizedName localizedName = localizedNameUtil.getLocalizedName(resourceKindAttribute.getNameId(), resourceKindAttribute.getRkattribKey());
					MetricKey metricKey = new MetricKey(baseMetricKey);
					metricKey.add(localizedName.getName());

					metricKeysByKind.put(resourceKindAttribute.getRkattribId(), metricKey);
				}
			});
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.info(e.getMessage(), e);
		}

		logger.info("Loading localized names took "+(System.currentTimeMillis() - time));
	}
	
	/**
	 * When metricDetail has a positive attribute kind id it only lets the lookup go on; the id
	 * actually used is derived from resourceKind and attrKey. Every path that can't resolve a
	 * localized key returns attrKey as given.
	 */
	public String getLocalizedFullName(String resourceKind, String attrKey, MetricDetail metricDetail) {
		// Metrics without a known attribute kind and super metrics are returned unlocalized
		if ((metricDetail != null && (metricDetail.getAttrKindId() == null || metricDetail.getAttrKindId() <= 0))
		|| (metricDetail == null && (attrKey == null || attrKey.startsWith("Super Metric")))) {
			return attrKey;
		}
		
		if (attrKey != null) {
			// An unknown resourceKind gives null here, and getAttrKindId is still called with it.
			Integer resourceKindId = vmAdapterResourceKindsByKey.get(resourceKind);
			// A miss returns null at once and may queue a background reload, so the same call can
			// succeed later.
			Integer attrKindId = getAttrKindId(resourceKindId, attrKey);
			 
			if (attrKindId != null) {
				// May run a full, synchronous loadCache when the id isn't cached yet.
				MetricKey metricKey = getLocalizedFullName(attrKindId);
				
				if (metricKey != null) {
					MetricKey attrKeyMetric = MetricKey.parseMetricKey(attrKey);
					// Combines the parsed raw key with the cached localized key; the combined
					// key's string form is returned.
					MetricKey result = MetricKey.Localize(attrKeyMetric, metricKey);
					
					return result.toString();
				}
			}
		}
		
		return attrKey;
	}
	
	/**
	 * Passing no metricDetail means only a null key or a "Super Metric" prefix skips the lookup.
	 */
	public String getLocalizedFullName(String resourceKind, String attrKey) {
		return getLocalizedFullName(resourceKind, attrKey, null);
	}
	
	/**
	 * Six worker threads run every ReloadCache queued by this instance.
	 */
	private ThreadPool tp = new ThreadPool(6, "reloadAttrKeyKindNameToKindIdCache");

	/**
	 * Static count of ReloadCache runs, used only in the debug log.
	 */
	private static long counter = 1;
	
	/**
	 * Carries a resource kind id and an attribute key, or LOAD_ALL, to
	 * reloadAttrKeyKindNameToKindIdCache on a pool thread.
	 */
	private class ReloadCache extends WorkItem {
		String attrKey;
		Integer resourceKindId;
		
		ReloadCache(Integer resourceKindId, String attrKey) {
			this.attrKey = attrKey;
			this.resourceKindId = resourceKindId;
		}
		
		public void run() {
			if (logger.isDebugEnabled()) {
				logger.debug("Called ReloadCache.run #"+counter++);
			}
			LocalizedFullNameCache2.this.reloadAttrKeyKindNameToKindIdCache(resourceKindId, attrKey);
		}
	}

	/**
	 * Set true only after a LOAD_ALL query has run to the end without an exception; static, so all
	 * instances share it.
	 */
	private static boolean loadedOnce = false;
	/**
	 * Sentinel passed in place of an attribute key to ask for every row, and also the marker kept
	 * in runningAttrKeys while that load is queued or running.
	 */
	private static String LOAD_ALL = "LOAD_ALL";
	/**
	 * Keys whose reload is queued or running; the reload's finally removes each one, so a failed
	 * load can be queued again.
	 */
	private static Set<String> runningAttrKeys = new ConcurrentSkipListSet<>();

	/**
	 * Never waits: a miss always returns null. Before loadedOnce, a miss queues only when the pool
	 * is idle and LOAD_ALL isn't already pending. After it, a miss queues a single-key reload
	 * while fewer than 100 workers are active. Example: loadedOnce true, 3 active, "cpu|usage" not
	 * pending, so a reload for "cpu|usage" is queued.
	 */
	private Integer getAttrKindId(Integer resourceKindId, String attrKey) {
		Integer attrKindId = attrKeyKindNameToKindId.get(new LocalizedNameKey(resourceKindId, attrKey));

		if (attrKindId == null && ((!loadedOnce && tp.getActiveCount() == 0) || (loadedOnce && tp.getActiveCount() < 100))) {
			// Holding the set's lock makes the contains and add pair atomic, so each key has at
			// most one pending reload.
			synchronized (runningAttrKeys) {
				if (loadedOnce) {
					if (!runningAttrKeys.contains(attrKey)) {
						runningAttrKeys.add(attrKey);
						// The raw attribute key is queued, and the SQL filters on it as given.
						tp.addWork(new ReloadCache(resourceKindId, attrKey));
					}
				} else {
					if (!runningAttrKeys.contains(LOAD_ALL)) {
						runningAttrKeys.add(LOAD_ALL);
						tp.addWork(new ReloadCache(resourceKindId, LOAD_ALL));
					}
				}
			}
		}

		return attrKindId;
	}
	
	/**
	 * Runs on a pool thread. It makes sure the adapter kind and resource kinds are known, queries
	 * attribute id rows for this adapter kind (all of them or one attr_key), and puts each row
	 * into attrKeyKindNameToKindId.
	 */
	private void reloadAttrKeyKindNameToKindIdCache(Integer resourceKindId, String attrKey) {
		if (logger.isDebugEnabled()) {
				logger.debug("Loading attr key to kind id cache for resourceKind: "+(resourceKindId != null ? resourceKindId : "All")+" and attrKey: "+(attrKey != null ? attrKey : "All"));
		}
		long time = System.currentTimeMillis();

		try {
			DBUtils.executeVoid(new VoidAction() {
				@Override
				public void executeVoid(CommonBaseDAO dao) throws Exception {
					// If the adapter kind can't be found, this returns early: loadedOnce stays
					// false and the finally still frees the key.
					if (vmAdapterKind == null) {
						vmAdapterKind = dao.getAdapterKindByKey("VMWARE");
						
						if (vmAdapterKind == null) {
							return;
						}
					}
					
					// loadVmAdapterResourceKinds checks its condition again before querying.
					if ((vmAdapterResourceKindsByKey.size() == 0)
					|| (resourceKindId == null)) {
							loadVmAdapterResourceKinds(resourceKindId, dao);
					}

					Connection conn;
					PreparedStatement statement;
					ResultSet resultset;
					String s = "";

					// attrKey is never null here: it is LOAD_ALL or a key that
					// getLocalizedFullName has already checked is non-null.
					boolean loadAll = attrKey.equals(LOAD_ALL);
					
					if (!loadAll) {
						// This predicate adds parameter 2, bound below; the SQL text and the
						// bindings must change together.
						s = " and a.attr_key = ?";
					}
					
					long time = System.currentTimeMillis();
				    String sql = "select distinct rka.RESKND_ID, a.attr_key, rka.rkattrib_id "
				    		+ " from attributekey a, resourceattributekey rak, resourcekindattribute rka"
					    	+ " where a.attrkey_id=rak.attrkey_id"
					    	+ " and rak.rkattrib_id=rka.rkattrib_id"
					    	+ " and rka.ADAPTER_KIND_ID = ?"
					    	+ s;
				    
				    conn = dao.getHbSessionConnection();
				    conn.setAutoCommit(false);
				    statement = conn.prepareStatement(sql);
					statement.setInt(1, vmAdapterKind.getAdapterKindId());
					if (!loadAll) {
						statement.setString(2, attrKey);
					}
				    // Rows are fetched from the driver 1000 at a time.
				    statement.setFetchSize(1000);
				    resultset = statement.executeQuery();
				    logger.info("Load localized name cache query: "+(System.currentTimeMillis() - time));
				    
				    time = System.currentTimeMillis();
			        int i = 0;
			        int nRow = 0;
			        while (resultset.next()) {
			        	nRow ++;
			        	// These locals shadow the method's parameters, and getInt gives 0 for SQL
			        	// NULL. Keys are built through LocalizedNameKey so they match lookups by
			        	// parsed attribute ignoring case.
			        	Integer resourceKindId = resultset.getInt(1);
			        	String attrKey = resultset.getString(2);
			        	Integer attrKindId = resultset.getInt(3);
			        	
			        	attrKeyKindNameToKindId.put(new LocalizedNameKey(resourceKindId, attrKey), attrKindId);
			        	i++;
			        	if (i%1000 == 0 && logger.isDebugEnabled()) {
				        	logger.debug("Loaded "+i);
						}
					}
			        resultset.close();

					logger.info("Load localized name cache processed "+nRow+" rows in "+(System.currentTimeMillis() - time));
					
			        // Only a full load that reaches this point marks the cache as loaded once.
			        if (attrKey.equals(LOAD_ALL)) {
			        	loadedOnce = true;
			        }
				}

				// Queries when the map is empty, no kind id was given, or the id is unknown. Each
				// resource kind of the adapter kind is put into both maps.
				private synchronized void loadVmAdapterResourceKinds(Integer resourceKindId, CommonBaseDAO dao) {
					// First prefill the resource kinds
					// Unlocalized names
					
					if (vmAdapterResourceKindsByKey.size() == 0 
					|| resourceKindId == null
					|| vmAdapterResourceKindsById.get(resourceKindId) == null) {
						String hql = "Select r from ResourceKind r where r.adapterKind = ?";
					
						List<ResourceKind> resourceKinds = dao.execute(hql, new Object[] { vmAdapterKind });
					
						for (ResourceKind kind : resourceKinds) {
							vmAdapterResourceKindsByKey.put(kind.getReskndKey(), kind.getReskndId());
							vmAdapterResourceKindsById.put(kind.getReskndId(), kind.getReskndKey());
						}
					}
				}
			});
		} catch (Exception e) {
			logger.error(e.getMessage());
			logger.info(e.getMessage(), e);
		}
		finally {
			// Frees the key, or LOAD_ALL, whether or not the load succeeded, so later misses can
			// queue it again.
			runningAttrKeys.remove(attrKey);
		}
		logger.info("Loading attr key to kind id cache took "+(System.currentTimeMillis() - time));
	}
	
	/**
	 * A null or non-positive id returns null. A cached id is returned without locking. Otherwise
	 * the lookup is repeated under this object's lock and, if still missing, the full loadCache
	 * runs first. Example: id 42 missing after loadCache returns null, and the next call with 42
	 * runs loadCache again.
	 */
	public MetricKey getLocalizedFullName(Integer attrKindId) {
		MetricKey metricKey = null;
		
		if (attrKindId != null && attrKindId > 0) {
			metricKey = metricKeysByKind.get(attrKindId);
			
			if (metricKey == null) {
				synchronized (this) {
					metricKey = metricKeysByKind.get(attrKindId);
					
					if (metricKey == null) {
						loadCache();
						metricKey = metricKeysByKind.get(attrKindId);
					}
				}
			}
		}
		
		return metricKey;
	}
}
