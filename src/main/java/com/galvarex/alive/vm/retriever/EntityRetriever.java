/*
 * Builds UI-facing Entity and VMResource objects from ResourceDetail trees fetched through
 * VcopsDataClient, either live or at a given history time. The search methods fetch resource
 * details and walk their parents or children. They check permissions through the detail info util
 * and pass each candidate through appendEntitiy, which applies its filters in a fixed order and
 * records an EntityAppendStatus in an EntitySearchResult. An entity's state is read from a parent
 * resource of kind "VM Entity Status" by its name prefix. Metric values come from
 * getMetricInfoObj, which replaces the value of powered-off entities with a marker outside the
 * planning view. Recursive walks share a seen-id map or set down the call chain, so cycles in the
 * resource graph end instead of looping.
 */
package com.galvarex.alive.vm.retriever;

import com.galvarex.alive.common.adapter3.MetricKey;
import com.galvarex.alive.common.communication.MetricDetail;
import com.galvarex.alive.common.communication.ResourceDetail;
import com.galvarex.alive.rmi.VcopsDataClient;
import com.galvarex.alive.ui.util.PlanningViewVariable;
import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.util.LogUtil;
import com.galvarex.alive.vm.DataRetriever.TreeDirection;
import com.galvarex.alive.vm.DataRetrieverImpl2;
import com.galvarex.alive.vm.Entity;
import com.galvarex.alive.vm.EntityList;
import com.galvarex.alive.vm.VMDBUtil2;
import com.galvarex.alive.vm.VMResource;
import com.galvarex.alive.vm.util.EntitySortOrder;
import com.galvarex.alive.vm.util.EntityType;
import com.galvarex.alive.vm.util.MetricInfo;
import com.galvarex.alive.vm.util.MetricState;
import com.galvarex.alive.vm.util.MetricType;
import com.galvarex.alive.vm.util.MetricUnit;
import com.galvarex.alive.vm.util.VMConstants;
import com.galvarex.alive.vm.util.VMConstants.AttrKindGroup;
import com.galvarex.alive.vm.util.VMConstants.VMAttrKinds;
import com.galvarex.alive.vm.util.VMConstants.VMState;
import com.galvarex.alive.vm.util.VMDetailInfoUtil;
import com.galvarex.alive.vm.util.VMUtils;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * The dataRetriever handed to the base class supplies the metric ids, localized names and
 * permission checks that every method below relies on.
 */
public class EntityRetriever extends RetrieverBase {
    
    private static final Logger logger = Logger.getLogger(EntityRetriever.class);
   
    /**
     * Accumulates the entities appended by a search together with a count per append status, which
     * is later used for the total shown before the metric-state filter.
     */
    public static class EntitySearchResult {
    	
    	public final Collection<Entity> entities = new ArrayList<Entity>();
    	public final Map<VMConstants.EntityAppendStatus, Integer> resultMap = new HashMap<VMConstants.EntityAppendStatus, Integer>();
    	/**
    	 * Resource ids that have already been counted; once an id is recorded, later statuses for
    	 * the same id are ignored, so each resource contributes only its first outcome.
    	 */
    	private Set<Integer> entityIds = new HashSet<Integer>();

    	public void addStatus(VMConstants.EntityAppendStatus status, Integer entityId) {
    		// A null status is never counted, and a null id is always counted because it cannot be
    		// checked for duplicates. Example: addStatus(OK, 7) then addStatus(SEARCH_MISMATCH, 7)
    		// leaves only OK=1.
    		if (status == null ||  (entityId != null && entityIds.contains(entityId))) {
    			return;
    		}
    		Integer count = resultMap.get(status);
    		if (count != null) {
    			resultMap.put(status, count + 1);
    		} else {
    			resultMap.put(status, 1);
    		}
    		if (entityId != null) {
    			entityIds.add(entityId);    			
    		}
    	}
    	
    	public void addStatus(VMConstants.EntityAppendStatus status) {
    		addStatus(status, null);
    	}

    	/**
    	 * Merges only the keys of the other result: each status present there adds exactly 1 here,
    	 * whatever its count. Example: other has OK=3, so this gains OK+1. The null id means no
    	 * duplicate check applies.
    	 */
    	public void addStatuses(EntitySearchResult entitySearchResult) {
    		if (entitySearchResult != null) {
	    		for (VMConstants.EntityAppendStatus key : entitySearchResult.resultMap.keySet()) {
	    			addStatus(key);
	    		}
    		}
    	}

    	/**
    	 * Sums the entities that passed every filter except the metric-state one: OK plus
    	 * METRIC_STATE_MISMATCH, because the state check is the last filter in appendEntitiy.
    	 * Example: OK=4, METRIC_STATE_MISMATCH=2, SEARCH_MISMATCH=5 gives 6.
    	 */
    	public int getTotalNoFilter() {
    		int total = 0;
    		
    		Integer count = resultMap.get(VMConstants.EntityAppendStatus.OK);
    		if (count != null) {
    			total += count;
    		}
    		count = resultMap.get(VMConstants.EntityAppendStatus.METRIC_STATE_MISMATCH);
    		if (count != null) {
    			total += count;
    		}
    		
    		return total;
    	}
    }
    
	public EntityRetriever(DataRetrieverImpl2 dataRetriever) {
		super(dataRetriever);
	}

    /**
     * Fetches every VMWARE resource with no metrics, counts the VMs for the debug log, and passes
     * the ids of running VMs only to VMDBUtil2.loadVCMap, whose map is returned as is.
     */
    public Map<String, Integer> getVMCountByVC() throws RemoteException{
    	
    	Set<Integer> emptySet = Collections.emptySet();
    	Collection<ResourceDetail> resourceDetails = VcopsDataClient.getResourceDetails("VMWARE", null, null, emptySet);
        List<Integer> rIDs = new ArrayList<Integer>();
        int countOfVms = 0;
        
    	for (ResourceDetail resourceDetail : resourceDetails) {
    		// Only the VM resource kind is counted; "running" comes from getEntityState, so a VM
    		// without a recognised status parent is UNKNOWN and left out.
    		if (EntityType.VM.getResourceKind().equals(resourceDetail.getResourceKind())) {
    			countOfVms++;
        		VMState entityState = getEntityState(resourceDetail);
        		if (VMState.RUNNING.equals(entityState)) {
        			rIDs.add(resourceDetail.getResourceId());        			
        		}
    		}
        }
        
        logger.debug("No. of VM resource Ids : " + countOfVms);
        logger.debug("No. of powered on VM resource Ids : " + rIDs.size());
        return VMDBUtil2.loadVCMap(rIDs);
    }
    
    /**
     * A fresh seen-object map per call is shared across the whole recursion, so a resource reached
     * twice in one build becomes a single VMResource node.
     */
    public VMResource constructVMResource(ResourceDetail resourceDetail, boolean extractInstancedMetrics, int searchUpLevels, int searchDownLevels){
    	Map<Integer, VMResource> seenObjs = new HashMap<Integer, VMResource>(); 
    	VMResource vmResource = constructVMResourceInternal(resourceDetail, seenObjs, extractInstancedMetrics, searchUpLevels, searchDownLevels);

        return vmResource;
    }
    
    /**
     * Returns null for resource kinds that EntityType does not map. Parents are built with a down
     * depth of 0 and children with an up depth of 0, so a walk never turns back the other way.
     * Each step lowers its own depth: with searchUpLevels=2 the parent is built with 1 and the
     * grandparent with 0, where the upward walk stops.
     */
    private VMResource constructVMResourceInternal(ResourceDetail resourceDetail, Map<Integer, VMResource> seenObjs, boolean extractInstancedMetrics, int searchUpLevels, int searchDownLevels) {
    	VMResource vmResource = null;
    	EntityType entityType = EntityType.fromResourceKind(resourceDetail.getResourceKind());
    	if(entityType != null){
    		long time = System.currentTimeMillis();
    		vmResource = new VMResource(resourceDetail.getResourceId(), resourceDetail.getName(), entityType, false);
    		vmResource.setBreachTime(resourceDetail.getBreachTime());
    		vmResource.setState(getEntityState(resourceDetail));
    		addMetrics(resourceDetail, extractInstancedMetrics, vmResource);
    	    
    	    // The node is registered before recursing, so a parent or child link that leads back
    	    // here reuses this node instead of recursing without end.
    	    seenObjs.put(resourceDetail.getResourceId(), vmResource);
    	    
    	    if (searchUpLevels > 0) {
    	    	Map<Integer, ResourceDetail> parents = resourceDetail.getParents();
		        if (parents != null) {
		        	for(ResourceDetail parentResource : parents.values()){
		        		VMState entityState = getEntityState(parentResource);
		        		// Parents in NOTEXISTS or TEMPLATE state are not linked, and neither are
		        		// their own ancestors.
		        		if(!VMState.NOTEXISTS.equals(entityState) && !VMState.TEMPLATE.equals(entityState)){	
		        		    EntityType parentEntityType = EntityType.fromResourceKind(parentResource.getResourceKind());
		        		    if(parentEntityType != null){	    
		        		    	VMResource parent = null;
		        		    	if (seenObjs.get(parentResource.getResourceId()) != null) {
		        		    		parent = seenObjs.get(parentResource.getResourceId());
		        		    	} else {
		    		        	    parent = constructVMResourceInternal(parentResource, seenObjs, extractInstancedMetrics, searchUpLevels - 1, 0);
		        		    	}
		        		    	if(parent != null){
		        		    		vmResource.addParent(parent);
		        		    	}
		        		    }
		        		}
		        	}
		        }
    	   }
    	    
		if (searchDownLevels > 0) {
    	    Map<Integer, ResourceDetail> children = resourceDetail.getChildren();
    	    if(children != null){
    	    	// Permissions are checked once for the whole set of children; children not in the
    	    	// authorized set are left out entirely, not added with a restricted flag.
    	    	Collection<ResourceDetail> authorizedChildren = dataRetriever.getDetailInfoUtil().checkPermissions(children.values()); 
    	    	for(ResourceDetail childResource : children.values()){
    	    		VMState entityState = getEntityState(childResource);
    	    		if(!VMState.NOTEXISTS.equals(entityState) && !VMState.TEMPLATE.equals(entityState)){
	    		    	EntityType childEntityType = EntityType.fromResourceKind(childResource.getResourceKind());
	        		    if(childEntityType != null){
	        		    	boolean isAuthorized = authorizedChildren.contains(childResource);
	        				if(isAuthorized){
	    		    	    	VMResource child = null;
			        		    if (seenObjs.get(childResource.getResourceId()) != null) {
			        		    	child = seenObjs.get(childResource.getResourceId());
			        		    } else {
			        		    	child = constructVMResourceInternal(childResource, seenObjs, extractInstancedMetrics, 0, searchDownLevels - 1);
			        			}
			    		    	logger.debug(String.format("Child %s is: %s", childResource.getName(), child));
			    		    	if(child != null){
			    		    		vmResource.addChildren(child);
			    		    	}
	        				}
	    		    	}
    	    		}
    	    	}
    	    }else{
    	    	logger.debug(String.format("Resource %s has no children", resourceDetail.getName()));
    	    }
		}
    		// Timing is logged only for mapped resource kinds, since unmapped ones return null
    		// before any work.
    		logger.debug("Construct VM resource took:" + (System.currentTimeMillis() - time));
    	}
    	
    	return vmResource;
    }

    /**
     * Gives each entity the alert count of its resource detail (0 when the resource is not
     * found), and refreshes its state and parent from a lookup 5 levels up.
     */
    public Map<Entity, Integer> getEntitiesAlertCounts(Collection<Entity> entities) throws RemoteException {
    	Map<Entity , Integer> entityAlertCountMap = new HashMap<Entity, Integer>();
        
    	if(entities != null){
    		for(Entity entity : entities){
    			Set<Integer> metricIds = Collections.emptySet();
    			ResourceDetail resourceDetail = VcopsDataClient.getResourceRelationships(entity.getId(), metricIds, 5, 0);
				if (resourceDetail != null) {
	    			// Permission checking is on here, so the looked-up entity carries a restricted
	    			// flag. Only its state and parent are copied onto the caller's entity, which
	    			// stays the map key.
	    			Entity e = getEntityByResourceDetail(resourceDetail, null, false, true);
	    			entity.setState(e.getState());
	    			entity.setParentEntity(e.getParentEntity());
	    			entityAlertCountMap.put(entity, resourceDetail.getAlertCount());
				}else{ 
					entityAlertCountMap.put(entity,0);
				}
    		}
    	}
    	
    	return entityAlertCountMap;
    }
    
	/**
	 * Lists entities either across all VMWARE resources (entity null) or within the hierarchy of
	 * the given entity. The list is filtered through appendEntitiy, sorted, and then cut to one
	 * page that always keeps the selected entity.
	 */
	public EntityList getEntitiesValues(Entity entity, EntityType childEntityType, Entity selectedEntity, boolean recurse, MetricType metricType, 
			Set<MetricState> metricStates, String searchString, 
			Integer start, Integer limit, Comparator<Entity> comparator, boolean searchDown, Set<EntityType> exludeEntityTypes, Long historyTime) throws RemoteException {
    	
		long time = System.currentTimeMillis();
		String resourceKind = null;
    	
    	if(childEntityType != null){
    		resourceKind = childEntityType.getResourceKind();
    	}
    	
    	// Recursion means 5 levels, otherwise 1, and only one direction is fetched. Example:
    	// recurse=true, searchDown=false gives up=5, down=0.
    	int levels = recurse ? 5 : 1;
    	int searchUpLevels = searchDown ?  0 : levels;
    	int searchDownLevels = searchDown ?  levels : 0;
    	Collection<ResourceDetail> resourceDetails = null;
    	Set<Integer> stdMetricIds = dataRetriever.getStdMetricIds();
    	
		if(entity == null){
			if (historyTime == null) {
				// The search string and resource kind are also handed to the service here;
				// appendEntitiy still applies its own case-insensitive name filter afterwards.
				resourceDetails = VcopsDataClient.getResourceDetails("VMWARE", resourceKind, searchString, stdMetricIds);
			} else {
				resourceDetails = VcopsDataClient.getResourceDetailsHistory("VMWARE", resourceKind, searchString, stdMetricIds, historyTime);
			}
    	}else{
    		ResourceDetail resourceDetail;
			if (historyTime == null) {
				resourceDetail = VcopsDataClient.getResourceRelationships(entity.getId(), stdMetricIds, searchUpLevels, searchDownLevels);
			} else {
				resourceDetail = VcopsDataClient.getResourceRelationshipsHistory(entity.getId(), stdMetricIds, searchUpLevels, searchDownLevels,  historyTime);
			}
			if (resourceDetail != null) {
				resourceDetails = new HashSet<>();
				// Flattens the fetched tree in the searchDown direction into a set. It keeps only
				// resources of childEntityType (all kinds when null), drops not-existing resources
				// and templates, and keeps powered-off ones.
				getResourceDetailsInHierarchy(resourceDetail, childEntityType, searchDown, (Set<ResourceDetail>) resourceDetails, false);
			}
    	}
		
		List<Entity> entities = new ArrayList<Entity>();
		EntitySearchResult searchResult = new EntitySearchResult();
		boolean foundSelectedEntity = false;
    	if(resourceDetails != null){
    		Collection<ResourceDetail> authorizedResourceDetails = dataRetriever.getDetailInfoUtil().checkPermissions(resourceDetails);
    		for (ResourceDetail resourceDetail : resourceDetails) {
    			// Unmapped resource kinds yield null and are not counted in the search result at
    			// all.
    			Entity e = getEntityByResourceDetail(resourceDetail,  metricType, false, false);
    			if (e != null) {
       				// The root entity is skipped unless it is itself the selected entity.
       				if (entity != null && entity.getId() == resourceDetail.getResourceId() && (selectedEntity == null || selectedEntity.getId() != entity.getId())) {
       					// explicitly skip the parent entity except selected entity
       					continue;
       				}
    				boolean isAuthorized = authorizedResourceDetails.contains(resourceDetail);
    				// Permissions are not used to skip here: unauthorized resources are still
    				// appended, with their restricted flag set.
    				VMConstants.EntityAppendStatus appendStatus = appendEntitiy(resourceDetail, childEntityType, metricType, metricStates, searchString, entities, exludeEntityTypes, isAuthorized);
       				// The selected entity counts as found only when it passed every filter;
       				// otherwise the lookup below adds it again.
       				if (selectedEntity != null && selectedEntity.getId() == e.getId() && appendStatus == VMConstants.EntityAppendStatus.OK) {
       					foundSelectedEntity = true;
    				}
    				// Statuses are keyed by resource id, so a resource seen twice in the
    				// collection is counted once.
    				searchResult.addStatus(appendStatus,
    						resourceDetail != null ? resourceDetail.getResourceId() : null);
    			}
    		}
    	}

    	// try to find the selected entity if it has not yet been found
    	if (selectedEntity != null) {
    		// The second lookup applies no metric-state or name filter, but it keeps the
    		// entity-type and exclude filters. If the same id was already counted in the loop,
    		// addStatus ignores the repeat, so totals do not double.
    		if (!foundSelectedEntity) {
    			ResourceDetail resourceDetail = null;
    			if (historyTime == null) {
    				resourceDetail = VcopsDataClient.getResourceDetails(selectedEntity.getId(), stdMetricIds);
    			} else {
    				resourceDetail = VcopsDataClient.getResourceDetailsHistory(selectedEntity.getId(), null, true, true, historyTime);
    			}
				if (resourceDetail != null) {
					boolean isAuthroized = dataRetriever.getDetailInfoUtil().checkPermissions(resourceDetail.getResourceId());
    				searchResult.addStatus(appendEntitiy(resourceDetail, childEntityType, metricType, null, null, entities, exludeEntityTypes, isAuthroized),
    						resourceDetail.getResourceId());
				}
    		}
    	}
    	
    	// Sorting happens before paging, so the page reflects comparator order; a null comparator
    	// keeps the order in which entities were appended.
    	if (comparator != null) {
    		Collections.sort(entities, comparator);
    	}

    	logger.debug("Get entities values map for entity " + (entity != null ? entity.getId() : " null ") + " took " + (System.currentTimeMillis() - time));
    	
    	// No state filter is applied to the page; the unfiltered total comes from the OK and
    	// METRIC_STATE_MISMATCH counts.
    	return constructEntityList(entities, selectedEntity, start, limit, null, searchResult.getTotalNoFilter());
    	    	
	}
	
	/**
	 * Groups entities by EntityType. With an entity list, it walks up to 10 levels both up and
	 * down from each entity; otherwise it takes every VMWARE resource. Each group is then sorted,
	 * and a dependent metric is attached to each collected entity.
	 */
	public Map<EntityType, EntityList> getEntitiesValuesMap(Collection<Entity> entityList, MetricType metricType, 
			Set<MetricState> metricStates, EntitySortOrder entitySortOrder, Long historyTime) throws RemoteException {
		long time = System.currentTimeMillis();
		
        Map<EntityType, EntitySearchResult> result = new HashMap<EntityType, EntitySearchResult>();
    	Set<Integer> seenObjects = new HashSet<Integer>();

    	// With no sort order, sorting is by name.
    	Comparator<Entity> comparator = entitySortOrder != null ? entitySortOrder.getComparator() : EntitySortOrder.NAME.getComparator();
    	
    	// A parent-and-name order is detected by comparator equality. In that case each hierarchy
    	// level is sorted by name during the walk, and the final sort is skipped so the walk order
    	// survives.
    	Boolean hierachicalSortAsc = null;
    	if (EntitySortOrder.PARENT_AND_NAME.getComparator().equals(comparator)) {
    		hierachicalSortAsc = true;
    	} else {
	    	if (EntitySortOrder.PARENT_AND_NAME_DESC.getComparator().equals(comparator)) {
	    		hierachicalSortAsc = false;
	    	}
    	}
    	
    	Set<Integer> stdMetricIds = dataRetriever.getStdMetricIds();
    	Set<Integer> dependentMetricIds = dataRetriever.getDependentAttrKeyIds(metricType);
    	// The dependent metric ids are added to the requested ids, so the service returns their
    	// values for getDependentMetricInfo.
    	stdMetricIds.addAll(dependentMetricIds);
    	Map<Integer, ResourceDetail> resourceDetailById =  new HashMap<>();
    	
    	if(entityList != null && !entityList.isEmpty()){
        	for(Entity entity : entityList) {
    			ResourceDetail resourceDetail;
    			if (historyTime == null) {
    				resourceDetail = VcopsDataClient.getResourceRelationships(entity.getId(), stdMetricIds, 10, 10);
    			} else {
    				resourceDetail = VcopsDataClient.getResourceRelationshipsHistory(entity.getId(), stdMetricIds, 10, 10, historyTime);
    			}
    			if (resourceDetail != null) {
    				// seenObjects is shared across all listed entities and both directions, so a
    				// resource reached from an earlier entity is not appended again under a later
    				// one.
    				addParentsOrChildren(true, resourceDetail, metricType, metricStates, hierachicalSortAsc, seenObjects, result);
    				addParentsOrChildren(false, resourceDetail, metricType, metricStates, hierachicalSortAsc, seenObjects, result);
    				
    				// The dependent metric is set on the caller's own entity object, not on one in
    				// the result groups.
    				MetricInfo dependentMetricInfo = getDependentMetricInfo(resourceDetail, entity.getEntityType(), metricType, dependentMetricIds);
    				if (dependentMetricInfo != null) {
    					entity.setDependentMetricInfo(dependentMetricInfo);
    				}
    				
    				// Records every resource of the fetched tree by id, so the dependent metric
    				// pass below can find the details of any collected entity.
    				getFlatResourceDetailMap(resourceDetail, resourceDetailById, true, true, null);
    			}
    		}
    	} else {
    		// permission then filtering
			Collection<ResourceDetail> resourceDetails;
			if (historyTime == null) {
				resourceDetails = VcopsDataClient.getResourceDetails("VMWARE", null, null, stdMetricIds);
			} else {
				resourceDetails = VcopsDataClient.getResourceDetailsHistory("VMWARE", null, null, stdMetricIds, historyTime);
			}
    		
			if (resourceDetails != null) {
	    		Collection<ResourceDetail> authorizedResourceDetails = dataRetriever.getDetailInfoUtil().checkPermissions(resourceDetails);
	
	    		for (ResourceDetail resourceDetail : resourceDetails) {
	    			// Every resource is recorded, including unmapped kinds, although only mapped
	    			// kinds become entities.
	    			resourceDetailById.put(resourceDetail.getResourceId(), resourceDetail);
	    			EntityType entityType = EntityType.fromResourceKind(resourceDetail.getResourceKind());
	    			if (entityType != null) {
	        			Entity e = getEntityByResourceDetail(resourceDetail, metricType, false, false);
	        			if (e != null) {
		        			EntitySearchResult entitySearchResult = result.get(entityType);
		        			if (entitySearchResult == null) {
		        				entitySearchResult = new EntitySearchResult();
		        				result.put(entityType, entitySearchResult);
		        			}
		        			boolean isAuthroized = authorizedResourceDetails.contains(resourceDetail);
		        			entitySearchResult.addStatus(appendEntitiy(resourceDetail, null, metricType, metricStates, null, entitySearchResult.entities, null, isAuthroized), 
		        					resourceDetail != null ? resourceDetail.getResourceId() : null);
	    				}
	    			}
	    		}
			}
    	}
    		
		Map<EntityType, EntityList> map = new HashMap<EntityType, EntityList>();
    	for(EntityType entityType : result.keySet()) {
    		EntitySearchResult entitySearchResult = result.get(entityType);
    		if (entitySearchResult != null) {
	    		List<Entity> list = new ArrayList<Entity>(entitySearchResult.entities);
	
	        	// The final sort runs only when no hierarchical order was detected; hierarchical
	        	// lists keep the order built by addParentsOrChildren.
	        	if (comparator != null && hierachicalSortAsc == null) {
	        		Collections.sort(list, comparator);	
	        	}
	        	
	        	map.put(entityType, new EntityList(list, list.size(), entitySearchResult.getTotalNoFilter()));
    		}
    	}
    	
		// add dependent metric for the collected entities
		for (EntityList list : map.values()) {
			// Entities with no recorded detail keep their dependent metric unchanged.
			for (Entity entity : list.getEntities()) {
				ResourceDetail resourceDetail = resourceDetailById.get(entity.getId());
				if (resourceDetail != null) {
					MetricInfo dependentMetricInfo = getDependentMetricInfo(resourceDetail, entity.getEntityType(), metricType, dependentMetricIds);
					if (dependentMetricInfo != null) {
						entity.setDependentMetricInfo(dependentMetricInfo);
					}
				}
			}
		}

    	logger.debug("Get entities values map for entity " + (entityList != null ? entityList.toString() : " null ") + " took " + (System.currentTimeMillis() - time));

        return map;
    }

	/**
	 * Parents are followed only upward and children only downward, so the walk never comes back
	 * through the start. passedResources holds only the ids on the current path and is cleared on
	 * return. A resource reached by two different paths is visited twice, while a true cycle is
	 * cut and logged.
	 */
	private void getFlatResourceDetailMap(ResourceDetail resourceDetail, Map<Integer, ResourceDetail> result, boolean searchUp, boolean searchDown, Set<Integer> passedResources) {
		if (resourceDetail != null) {
			if(passedResources == null){
				passedResources = new TreeSet<>();
			}
			if(passedResources.contains(resourceDetail.getResourceId())) {
				logger.error("Found recursion call, the result already contains resource " + resourceDetail.getName()
						+ ", resId=" + resourceDetail.getResourceId()
						+ ", searchUp=" + searchUp
						+ ", searchDown=" + searchDown);
				return;
			}
			
			passedResources.add(resourceDetail.getResourceId());
			
			result.put(resourceDetail.getResourceId(), resourceDetail);
			if (searchUp && resourceDetail.getParents()!= null) {
				for (ResourceDetail parent : resourceDetail.getParents().values()) {
					getFlatResourceDetailMap(parent, result, true, false, passedResources);
				}
			}
			if (searchDown && resourceDetail.getChildren() != null) {
				for (ResourceDetail child : resourceDetail.getChildren().values()) {
					getFlatResourceDetailMap(child, result, false, true, passedResources);
				}
			}
			
			passedResources.remove(resourceDetail.getResourceId());
		}
	}

	/**
	 * Picks the extreme value among the dependent metrics that are present: the lowest for
	 * CAPACITY, the highest otherwise. Example: values 30, 70 and 50 give 70 for WORKLOAD and 30
	 * for CAPACITY. Localized names are set on every present metric, chosen or not, and a naming
	 * failure is logged without stopping the loop.
	 */
	private MetricInfo getDependentMetricInfo(ResourceDetail resourceDetail, EntityType entityType, MetricType metricType, Set<Integer> dependentMetricIds) {
		Map<Integer, MetricDetail> metricDetails = resourceDetail.getMetricDetails();
		MetricDetail resultMetricDetail = null;
		Double dependentValue = null;
		for (Integer metricId : dependentMetricIds) {
			MetricDetail metricDetail =  metricDetails.get(metricId);
			if (metricDetail != null) {
				// set localized attr kind name
				try {
					String locFullName = dataRetriever.getLocalizedFullName(entityType, metricDetail.getName(), metricDetail);
					metricDetail.setLocFullName(locFullName);
				} catch (Exception e) {
					logger.error("Could not get localized name for metric " + metricDetail.getName());
					logger.debug(e.getMessage(), e);
				}
				Double value = metricDetail.getValue();
				if (value != null && (dependentValue == null || isDependentValue(metricType, dependentValue, value))) {
					dependentValue = value;
					resultMetricDetail = metricDetail;
				}
			}

		}
		if (resultMetricDetail != null) {
			MetricUnit metricUnit;
			// The result unit is DAY for CAPACITY and PERCENT for every other metric type.
			if (metricType != MetricType.CAPACITY) {
				metricUnit = MetricUnit.PERCENT;
			} else {
				metricUnit = MetricUnit.DAY;
			}
			return VMDetailInfoUtil.constructMetricInfoMain(resultMetricDetail, metricUnit);
		}
		return null;
	}

    /**
     * Strict comparisons mean that on a tie, the earlier metric in the iteration order of
     * dependentMetricIds is kept.
     */
    private boolean isDependentValue(MetricType metricType, double dependentValue, double value) {
    	if (metricType == MetricType.CAPACITY) {
    		return value < dependentValue;
    	}
		return value > dependentValue; 
	}

	/**
	 * Returns the path from the top ancestor down to the entity, using up to 10 parent levels.
	 * getHierarchyRecursive fills in the ancestors top first, and the entity itself is appended
	 * last. A resource that is not found gives an empty array.
	 */
	public Entity[] getEntityHierarchyPath(Entity entity) throws RemoteException{
        
        Set<Integer> metricIds = Collections.emptySet();
        ResourceDetail resourceDetail = VcopsDataClient.getResourceRelationships(entity.getId(), metricIds, 10, 0);
        List<Entity> entities = new ArrayList<Entity>();
		if (resourceDetail != null) {
	        getHierarchyRecursive(resourceDetail, entities, false);
        	Entity e = getEntityByResourceDetail(resourceDetail, null, false, true);
        	entities.add(e);
		}
        Entity[] entityArray = new Entity[entities.size()];
        for(int i = 0; i < entities.size(); i++){
        	entityArray[i] = entities.get(i);
        }
    	
        return entityArray;
    }
    
    /**
     * Returns an empty map when the resource is not found; otherwise each of the three values may
     * be null when the metric is absent.
     */
    public Map<MetricType, Double> getEntitySummary(Entity entity)  throws RemoteException {

    	Set<Integer> stdMetricIds = dataRetriever.getStdMetricIds();
        
    	Map<MetricType, Double> hashMap = new HashMap<MetricType, Double>();
        
        ResourceDetail resourceDetail = VcopsDataClient.getResourceDetails(entity.getId(), stdMetricIds);
        if (resourceDetail != null) {
			hashMap.put(MetricType.HEALTH, getMetricValue(resourceDetail, MetricType.HEALTH));
			hashMap.put(MetricType.WORKLOAD, getMetricValue(resourceDetail, MetricType.WORKLOAD));
			hashMap.put(MetricType.CAPACITY, getMetricValue(resourceDetail, MetricType.CAPACITY));
        }
    	    	        
    	return hashMap;
    }
    
    /**
     * Of several parents (or children), keeps only the longest branch. Each branch is built as its
     * own ancestors first, then the relative itself. Relatives that are not-existing, templates or
     * unmapped kinds are left out of the path, but the ancestors they lead to are kept.
     */
    private void getHierarchyRecursive(ResourceDetail resourceDetail, List<Entity> entities, boolean down){
    	Map<Integer, ResourceDetail> map = down ? resourceDetail.getChildren() : resourceDetail.getParents();
    	    	
    	if (map != null) {
    		List<Entity> result = new ArrayList<Entity>();
        	Collection<ResourceDetail> authorizedResourceDetails = dataRetriever.getDetailInfoUtil().checkPermissions(map.values());
        	for (ResourceDetail resource : map.values()) {
        		List<Entity> path = new ArrayList<Entity>();
        		getHierarchyRecursive(resource, path, down);
        		
        	    EntityType entityType = EntityType.fromResourceKind(resource.getResourceKind());
        		if (entityType!= null) {
            		// Unauthorized relatives are still appended, only flagged restricted, because
            		// permission skipping is off.
            		appendEntitiy(resource, path, false, authorizedResourceDetails.contains(resource));
        		}
        		
                // The strict greater-than makes the first branch in map order win when lengths
                // tie.
                if (path.size() > result.size()) {
                	result = path;
                }
        	}
    		if (!result.isEmpty()) {
    			entities.addAll(result);
    		}
    	}
    }

	/**
	 * Depth-first walk in one direction that appends each relative not yet seen into the search
	 * result for its type. When asc is set, each level is sorted by name before recursing, so the
	 * lists follow the walk order. The root id is marked seen on entry, which stops cycles and
	 * repeats across calls.
	 */
	private void addParentsOrChildren(boolean parents, ResourceDetail resourceDetail, MetricType metricType, Set<MetricState> metricStates, Boolean asc, 
			Set<Integer> seenObjects, Map<EntityType, EntitySearchResult> result) {
		
		seenObjects.add(resourceDetail.getResourceId());
		
		Map<Integer, ResourceDetail> relations = parents ? resourceDetail.getParents() : resourceDetail.getChildren();
    	if (relations != null) {
    		Map<Integer, ResourceDetail> map = new HashMap<Integer, ResourceDetail>();
        	Collection<ResourceDetail> authorizedResourceDetails = dataRetriever.getDetailInfoUtil().checkPermissions(relations.values());
    		List<Entity> entities = new ArrayList<Entity>();
        	for (ResourceDetail relResourceDetail : relations.values()) {
        		if (seenObjects.contains(relResourceDetail.getResourceId())) {
        			continue;
        		}
        		EntityType entityType = EntityType.fromResourceKind(relResourceDetail.getResourceKind());
        		if (entityType != null) {
        			Entity e = getEntityByResourceDetail(relResourceDetail, metricType, false, false);
        		    e.setRestricted(!authorizedResourceDetails.contains(relResourceDetail));
        			if (e != null) {
        				entities.add(e);
        				map.put(relResourceDetail.getResourceId(), relResourceDetail);        				
        			}
        		}
        	}
        	if (!entities.isEmpty()) {
	        	if (asc != null) {
	        		if (asc) {
	        			Collections.sort(entities, EntitySortOrder.NAME.getComparator());
	        		} else {
	            		Collections.sort(entities, EntitySortOrder.NAME_DESC.getComparator());
	        		}
	        	}
	        	
				for (Entity entity : entities) {
	
					EntityType entityType = entity.getEntityType();
	    			EntitySearchResult entitySearchResult = result.get(entityType);
	    			if (entitySearchResult == null) {
	    				entitySearchResult = new EntitySearchResult();
	    			    result.put(entityType, entitySearchResult);
	    			} else {
	        			// A relative already present in its type's list is skipped, and neither
	        			// appended nor recursed into.
	        			if (entitySearchResult.entities.contains(entity)) {
	        				// duplication
	        				continue;
	        			}
	    			}
	    			ResourceDetail relResourceDetail = map.get(entity.getId());
	    			if ( relResourceDetail != null) {
	    				// The authorization flag passed on is rebuilt from the restricted flag set
	    				// during collection.
	    				entitySearchResult.addStatus(appendEntitiy(relResourceDetail, null, metricType, metricStates, null, entitySearchResult.entities, null, Boolean.FALSE.equals(entity.getRestricted())),
	        					relResourceDetail != null ? relResourceDetail.getResourceId() : null);
	    			}
	        		
	        		if (relResourceDetail != null) {
	        			// The recursion runs even when appendEntitiy filtered the relative out, so
	        			// descendants of a filtered resource are still reached.
	        			addParentsOrChildren(parents, relResourceDetail, metricType, metricStates, asc, seenObjects, result);
	        		}
	    		}
        	}
    	}
	}
	/**
	 * Sets localized names on each metric and adds it to the resource. It prefers the metric name
	 * from the attr-kind key and falls back to the localized full name.
	 */
	private void addMetrics(ResourceDetail resourceDetail, boolean extractInstancedMetrics, VMResource vmResource) {
		for(MetricDetail metric: resourceDetail.getMetricDetails().values()){
		    try{
		        String localizedFullName = dataRetriever.getLocalizedFullName(vmResource.getEntityType(), metric.getName(), metric);
		        MetricKey metricLocalizedKey = dataRetriever.getLocalizedFullName(metric.getAttrKindId());
		        metric.setLocName(metricLocalizedKey != null ? metricLocalizedKey.getMetricName() : localizedFullName);
			    metric.setLocFullName(localizedFullName);
			    vmResource.addMetric(metric);
			    // For group key K and a name K + "inst|kind", the instance name is "inst". "kind"
			    // is then matched, ignoring case, against the VMAttrKinds of that group. An
			    // exception on one metric is logged and the loop moves on, though that metric may
			    // already have been added.
			    if(extractInstancedMetrics){
				    for(AttrKindGroup attrGroup: AttrKindGroup.values()){
				    	String attrKey = metric.getName();
				    	if(attrKey.startsWith(attrGroup.key)){
				    		int pipeIndx = attrKey.indexOf("|");
				    		if(pipeIndx != -1){
				    			String kindKey = attrKey.substring(pipeIndx + 1);
				    			for(VMAttrKinds vmAttrKind : VMAttrKinds.values()){
				    				if(attrGroup.equals(vmAttrKind.group) && vmAttrKind.key.equalsIgnoreCase(kindKey)){
				    					String instanceName = attrKey.substring(attrGroup.key.length(), pipeIndx);
				    					vmResource.addInstancedMetric(instanceName, vmAttrKind, metric);
				    				}
				    			}
				    		}
				    	}
				    }
			    }
		    }catch (Exception e) {
		        LogUtil.log(logger, "Failed to add metric " + metric.getName()
		                + ". Message: " + e.getMessage(), e);
		    }
		}
	}

	/**
	 * The depth in each requested direction is the number of EntityType constants; a direction
	 * that is not requested gets 0. Returns null when the resource is not found.
	 */
	public VMResource getResourceById(int resourceId, TreeDirection direction, long fromTime) throws RemoteException{
		int up = (TreeDirection.UP.equals(direction) || TreeDirection.BOTH.equals(direction)) ? EntityType.values().length : 0;
		int down = (TreeDirection.DOWN.equals(direction) || TreeDirection.BOTH.equals(direction)) ? EntityType.values().length : 0;
		ResourceDetail resourceDetail = VcopsDataClient.getResourceRelationships(resourceId, Collections.emptySet(), up, down);
		return resourceDetail == null ? null : constructVMResource(resourceDetail, false, up, down);
	}
	
	/**
	 * The first parent of kind "VM Entity Status" whose name has a known prefix decides the state.
	 * Example: a name starting "PoweredOff:" gives OFF. A status parent with another prefix does
	 * not end the search, and no match gives UNKNOWN.
	 */
	public VMState getEntityState(ResourceDetail resourceDetail){
		Map<Integer, ResourceDetail> parents = resourceDetail.getParents();
	
        if(parents != null){
        	for(ResourceDetail parentResource : parents.values()){
    		    if(parentResource != null && "VM Entity Status".equals(parentResource.getResourceKind())){
    			    String resName = parentResource.getName();
    			    if(resName != null){
    				    if(resName.startsWith("PoweredOn:")){
    				    	return VMState.RUNNING;
    				    }else if(resName.startsWith("PoweredOff:")){
    				    	return VMState.OFF;
    				    }else if(resName.startsWith("NotExisting:")){
    				    	return VMState.NOTEXISTS;
    				    }else if(resName.startsWith("Template:")){
    				    	return VMState.TEMPLATE;
    				    }
    			    }
    		    }
    	    }
        }
        
        return VMState.UNKNOWN;
	}
	
	/**
	 * Builds an Entity with at most one parent level: the parent is built with skipRecursion set.
	 * If several mapped parents exist, the last one in map order wins. Metric values cover the
	 * base metrics plus the requested type, and the restricted flag stays null unless
	 * checkPermissions is set.
	 */
	public Entity getEntityByResourceDetail(ResourceDetail resourceDetail, MetricType metricType, boolean skipRecursion, boolean checkPermissions){
		if (resourceDetail == null) {
			return null;
		}

		EntityType entityType = EntityType.fromResourceKind(resourceDetail.getResourceKind());
		if (entityType == null) {
			logger.debug("Skipping entity of kind " + resourceDetail.getResourceKind());
			return null;
		}

		Map<Integer, ResourceDetail> parents = resourceDetail.getParents();
		Entity parent = null;
		if(!skipRecursion && parents!= null){
			for(ResourceDetail parentResource : parents.values()){
				EntityType parentEntityType = EntityType.fromResourceKind(parentResource.getResourceKind());
				if(parentEntityType != null){
					parent = getEntityByResourceDetail(parentResource, metricType, true, checkPermissions);
				}
			}
		}
		
		VMState entityState = getEntityState(resourceDetail);
		
		Map<String, MetricType> baseMetrics = VMUtils.getBasemetrics();
		Set<MetricType> metricTypes = new HashSet<MetricType>();
		
		metricTypes.addAll(baseMetrics.values());
		
		if (metricType != null && !baseMetrics.containsValue(metricType)) {
			metricTypes.add(metricType);
		}
		Map<MetricType, MetricInfo> metricValuesMap = getMetricValues(resourceDetail, metricTypes);
		MetricInfo metricInfo = getMetricInfoObj(resourceDetail, metricType);
		
	    VMDetailInfoUtil detailInfoUtil = dataRetriever.getDetailInfoUtil();
	    
	    // A null isRestricted means permissions were not checked, as opposed to false, which means
	    // allowed.
	    Boolean isRestricted = checkPermissions ? !detailInfoUtil.checkPermissions(resourceDetail.getResourceId()) : null;
	    Entity entity = new Entity(resourceDetail.getResourceId(), resourceDetail.getName(), entityType, parent, metricType, metricInfo, false, resourceDetail.getAlertCount(), entityState.intValue, isRestricted, metricValuesMap );
		return entity;
	}

    /**
     * Translates the metric types into attribute keys and drops types without a key. The
     * case-insensitive set merges keys that differ only in case before the single fetch.
     */
    public Map<MetricType, MetricInfo> getMetricValues(int entityId, Collection<MetricType> metricTypes) {
       	Set<String> metricKeys = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
    	
    	for (MetricType metricType: metricTypes) {
    		String metricKey = dataRetriever.getAttributeKeyByMetricType(metricType);
    		if (metricKey != null) {
        		metricKeys.add(metricKey);
    		}
    	}

        ResourceDetail resourceDetail = VcopsDataClient.getResourceDetails(entityId, metricKeys, true, false);
    	
    	return getMetricValues(resourceDetail, metricTypes);
    }

	private Map<MetricType, MetricInfo> getMetricValues(ResourceDetail resourceDetail, Collection<MetricType> metricTypes) {
		// The EnumMap keeps entries in MetricType declaration order, with null values for metrics
		// the resource lacks.
		Map<MetricType, MetricInfo> metricInfos = new EnumMap<MetricType, MetricInfo>(MetricType.class);
		if (metricTypes != null) {
			for (MetricType metricType : metricTypes) {
				metricInfos.put( metricType, getMetricInfoObj(resourceDetail, metricType));
			}
		}
		return metricInfos;
	}

	/**
	 * Outside the planning view, a powered-off entity gets the marker value -2.0 instead of its
	 * real value. Its metric detail and attr key id are still filled in. attrkeyId stays 0 when
	 * the metric is absent. Example: OFF, not planning, metric present gives value -2.0 with the
	 * real attr key id.
	 */
	private MetricInfo getMetricInfoObj(ResourceDetail resourceDetail, MetricType metricType) {
    	VMState entityState = getEntityState(resourceDetail);
        
        Double metricValue = null;
        Integer attrkeyId = 0;
        MetricDetail metricDetail = null;
        
        // powered off entities get a marker value outside of the planning view
        if(!PlanningViewVariable.isPlanningVew() && VMState.OFF.equals(entityState)){
        	metricValue = -2.0;
        }
        if (metricType != null) {
        	Map<Integer, MetricDetail> metricDetails = resourceDetail.getMetricDetails();
            if (metricDetails != null) {
        		Integer attrkeyId_ = dataRetriever.getMetricIdByType(metricType);
        		if (attrkeyId_ != null) {
		            metricDetail = metricDetails.get(attrkeyId_);
		            if (metricDetail != null) {
		            	attrkeyId = metricDetail.getAttrKeyId();
		                if(!VMState.OFF.equals(entityState) ||  PlanningViewVariable.isPlanningVew()){
		                	metricValue = metricDetail.getValue();
		                }
		            }
        		}
            }
        }

        MetricInfo metricInfo = VMDetailInfoUtil.constructMetricInfo(metricDetail, attrkeyId, metricValue);

        metricInfo.setEntityState(entityState);

        return metricInfo;
	}


	/**
	 * Keeps every permission level; only existence, template, powered-off and kind filters apply.
	 */
	public void getResourceDetailsInHierarchy(ResourceDetail resourceDetail, EntityType entityType, boolean searchDown, Set<ResourceDetail> result, boolean filterPoweredOff) {
		getResourceDetailsInHierarchy(resourceDetail, entityType, searchDown, result, filterPoweredOff, false, null);
	}
	
	public void getResourceDetailsInHierarchy(ResourceDetail resourceDetail, EntityType entityType, boolean searchDown, Set<ResourceDetail> result, boolean filterPoweredOff, boolean filterNotPermitted) {
		getResourceDetailsInHierarchy(resourceDetail, entityType, searchDown, result, filterPoweredOff, filterNotPermitted, null);
	}
	
	/**
	 * Walks in one direction, adding each relative that passes the filters. It recurses into every
	 * relative whether or not it was added, so filtered resources do not cut off their own
	 * relatives.
	 */
	private void getResourceDetailsInHierarchy(ResourceDetail resourceDetail, EntityType entityType, boolean searchDown, Set<ResourceDetail> result, boolean filterPoweredOff, boolean filterNotPermitted, Set<Integer> passedResources) {
    	Map<Integer, ResourceDetail> resourceDetails = searchDown ? resourceDetail.getChildren() : resourceDetail.getParents();

    	if (resourceDetails != null) {
    		if(passedResources == null){
    			passedResources = new TreeSet<>();
    		}
    		for(ResourceDetail rd : resourceDetails.values()) {
    			if(passedResources.contains(resourceDetail.getResourceId())) {
    				logger.error("Found recursion call, the result already contains resource " + rd.getName()
    						+ ", resId=" + rd.getResourceId()
    						+ ", searchDown=" + searchDown
    						+ ", filterPoweredOff=" + filterPoweredOff
    						+ ", filterNotPermitted=" + filterNotPermitted);
    				continue;
    			}
    			
    			passedResources.add(resourceDetail.getResourceId());
    			
    			// The permission check runs only when filterNotPermitted is set; a resource that
    			// is not permitted is still recursed into below.
    			boolean proceed = !filterNotPermitted || dataRetriever.getDetailInfoUtil().checkPermissions(rd.getResourceId());
    			if (proceed) {
	    			VMState rState = getEntityState(rd);
	    			// Not-existing resources and templates are always dropped; powered-off ones
	    			// only when filterPoweredOff is set.
	    			if(!VMState.NOTEXISTS.equals(rState) && !VMState.TEMPLATE.equals(rState) && (!filterPoweredOff || !VMState.OFF.equals(rState))) {
	        			if ((entityType == null || entityType.getResourceKind().equals(rd.getResourceKind()))) { 
			    			result.add(rd);
			    		}
	    			}
    			}
    			
    			getResourceDetailsInHierarchy(rd, entityType, searchDown, result, filterPoweredOff, filterNotPermitted, passedResources);
    			
    			passedResources.remove(resourceDetail.getResourceId());
    		}
    	}
	}

	/**
	 * Unauthorized entities are appended with a restricted flag rather than skipped.
	 */
	private VMConstants.EntityAppendStatus appendEntitiy(ResourceDetail resourceDetail, EntityType childEntityType, MetricType metricType, 
			Set<MetricState> metricStates, String searchString, Collection<Entity> entities, Set<EntityType> exludeEntityTypes, boolean isAuthorized) {
		return appendEntitiy(resourceDetail, childEntityType, metricType, metricStates, searchString, entities, exludeEntityTypes, false, isAuthorized);
	}

	/**
	 * Applies no type, exclude, name or metric filters; only permissions, existence and template
	 * state can reject the resource.
	 */
	private VMConstants.EntityAppendStatus appendEntitiy(ResourceDetail resourceDetail, Collection<Entity> entities, boolean skipNoPermissionEntities, boolean isAuthorized) {
		return appendEntitiy(resourceDetail, null, null, null, null, entities, null, skipNoPermissionEntities, isAuthorized);
	}

	/**
	 * Append the entity to the list
	 * @param resourceDetail
	 * @param childEntityType
	 * @param metricType
	 * @param metricStates
	 * @param searchString
	 * @param entities
	 * @param exludeEntityTypes
	 * @param skipNoPermissionEntities
	 * @param isAuthorized 
	 * @return the append status of the entity
	 */
	private VMConstants.EntityAppendStatus appendEntitiy(ResourceDetail resourceDetail, EntityType childEntityType, MetricType metricType, Set<MetricState> metricStates,
	        String searchString, Collection<Entity> entities, Set<EntityType> exludeEntityTypes, boolean skipNoPermissionEntities, boolean isAuthorized) {
	    // The checks run in a fixed order: permissions, entity type, excluded types, existence,
	    // name, then metric state. The first failing check decides the returned status. Because
	    // metric state comes last, a METRIC_STATE_MISMATCH entity passed everything else, which
	    // getTotalNoFilter relies on.
	    EntityType entityType = EntityType.fromResourceKind(resourceDetail.getResourceKind());
	    
	    // entityType can be null for unmapped kinds, which then shows as "null:" in the log text.
	    String resourceKindName = entityType +":" + resourceDetail.getName();

	    if (skipNoPermissionEntities && !isAuthorized) {
	    	if (logger.isDebugEnabled()) {
	    		logger.debug("Skipping entity " + resourceKindName + " based on permissions.");
	    	}
	        return VMConstants.EntityAppendStatus.NO_PERMISSION;
	    }
	    
		if(childEntityType != null && !childEntityType.equals(entityType)){
        	if (logger.isDebugEnabled()) {
        		logger.debug("Skipping entity " + resourceKindName + " based on entity type filter");
        	}
	        return VMConstants.EntityAppendStatus.ENTITY_TYPE_MISMATCH;
        }

		if (exludeEntityTypes != null && exludeEntityTypes.contains(entityType)){
        	if (logger.isDebugEnabled()) {
        		logger.debug("Skipping entity " + resourceKindName + " based on exclude entity type filter");
        	}
	        return VMConstants.EntityAppendStatus.ENTITY_TYPE_EXLUDED;
        }

	    VMState entityState = getEntityState(resourceDetail);
	   
	    if(VMState.NOTEXISTS.equals(entityState) || VMState.TEMPLATE.equals(entityState)){
        	if (logger.isDebugEnabled()) {
        		logger.debug("Skipping entity " + resourceKindName + " in NOT EXISTS state");
        	}
	        return VMConstants.EntityAppendStatus.ENTITY_NOT_EXISTS;
	    }
	    
		if(searchString != null && !searchString.isEmpty()){
	        try {
	        	// Quoting makes the search string a literal substring, matched ignoring case.
	        	// Example: "web-0" matches "Prod-WEB-01". Any exception while matching is logged
	        	// and the entity goes on to the checks below instead of being skipped.
	        	String s = Pattern.quote(searchString);
	        	Matcher m =Pattern.compile(s, Pattern.CASE_INSENSITIVE).matcher(resourceDetail.getName());
	        	if(!m.find()){
	        	    // did not find match, skip.
	            	if (logger.isDebugEnabled()) {
	            		logger.debug("Skipping entity " + resourceKindName + " based on name filter");
	            	}
	            	return VMConstants.EntityAppendStatus.SEARCH_MISMATCH;	    	    			
	    	    }
			} catch (Exception e) {
		    	logger.info("Invaid search pattern " + searchString + ", Message: "+ e.getMessage());
			}
        }
	    Double curValue = null;	    
	    if (metricType != null) {
	    	// For powered-off entities outside the planning view this is the -2.0 marker. The
	    	// value is rounded before it is mapped to a state, and a null metricStates disables
	    	// the state filter.
	    	curValue = getMetricValue(resourceDetail, metricType);

	    	MetricState currentState = VMUtils.getMetricStateByValue(entityType, metricType, WebUtils.getRoundedValue(curValue));	    	
	        if(metricStates != null && !metricStates.contains(currentState)){
	        	if (logger.isDebugEnabled()) {
	            	logger.debug("Skipping entity " + resourceKindName + " based on metric state");
	        	}
	            return VMConstants.EntityAppendStatus.METRIC_STATE_MISMATCH;	    	    			
	    	}	        
	    }

	    // The entity is built without a permission lookup; the restricted flag comes from the
	    // caller's isAuthorized instead.
	    Entity entity = getEntityByResourceDetail(resourceDetail, metricType, false, false);
		entity.setRestricted(!isAuthorized);
	    entities.add(entity);
	    return VMConstants.EntityAppendStatus.OK;
	}

	private Double getMetricValue(ResourceDetail resourceDetail, MetricType metricType) {
		MetricInfo metricInfo = getMetricInfoObj(resourceDetail, metricType);
		if (metricInfo != null) {
			return metricInfo.getCurrentValue();
		}
		return null;
	}

	/**
	 * Cuts one page out of the collection. i counts every entity visited, and j counts page slots,
	 * starting at 1 when a selected entity exists to reserve its slot. The selected entity is
	 * added wherever it appears, and the loop goes on past the limit until it is found. Example:
	 * 10 entities, start 2, limit 3, selected at index 8 gives indices 2, 3 and 8.
	 */
	private EntityList constructEntityList(Collection<Entity> entities, Entity selectedEntity, Integer start, Integer limit, Integer state, int totalCountNoFilter){
        List<Entity> list = new ArrayList<Entity>();
    	int i = 0;
		int j = selectedEntity == null ? 0 : 1;
    	int k = 0;
    	boolean selectedEntityAdded = false;

    	for (Iterator<Entity> it = entities.iterator(); it.hasNext();) {
    		Entity e = it.next();
    		// When a state is given, entities in another state are counted in k and excluded from
    		// both the page and the total.
    		if (state != null && e.getState() != null && e.getState().intValue() != state.intValue()) {
    			// skip entity according to the state if it is specified 
    			k++;
    		} else {
				if (selectedEntity != null && e.getId() == selectedEntity.getId()) {
					// add the selected entity regardless of the start/limit
					selectedEntityAdded = true;
					list.add(e);
				} else if(start == null || i >= start) {
		    		j++;
		    		// Past the limit, the loop keeps scanning without adding anything until the
		    		// selected entity has been added, then stops.
		    		if(limit != null && j > limit) {
		    			if (selectedEntity == null || selectedEntityAdded) {
		    				break;
		    			}
		    		}else{
		    			list.add(e);
		    		}
		    		
		    	}
			}
			i++;
    	}
    	
        // The total counts every entity except the ones dropped by the state filter, regardless of
        // start and limit.
        return new EntityList(list, entities.size() - k, totalCountNoFilter);
	}
}
