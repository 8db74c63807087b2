package com.vmware.vcops.api;

import com.galvarex.alive.vm.VMResource;
import com.galvarex.alive.vm.util.EntityType;

import java.util.Collection;
import java.util.List;

/**
 * Read access to the resource tree. The implementation returns null, or an incomplete result, when
 * a remote call fails, instead of throwing.
 */
public interface InventoryService {

	/**
	 * returns a hierarchy of the provided VMResource with its parent
	 * 
	 * @param resource
	 * @return
	 */
	public List<VMResource> getResourceHierarchy(VMResource resource);

	/**
	 * Retrieves the entire hierarchy (with VMResource as the hierarchy base)
	 * without excluding any EntityTypes.
	 * 
	 * @param resource
	 * @return
	 */
	public VMResource getResourceTree(VMResource resource);

	/**
	 * Retrieves the direct children of the given resource.
	 * 
	 * @param resource
	 * @return
	 */
	public List<VMResource> getResourceChildren(VMResource resource);

	/**
	 * Retrieves the direct children of the given resource using the provided
	 * specification to include/exclude certain EntityTypes.
	 * 
	 * @param resource
	 * @param excludeTypes
	 * @return
	 */
	public List<VMResource> getResourceChildren(VMResource resource,
			Collection<EntityType> excludeTypes);

	/**
	 * Retrieves the children of the given parent resource. Expects two indexes
	 * indicating range of children to return.
	 * 
	 * @param resource
	 * @param indexStart
	 * @param indexEnd
	 * @return
	 */
	public List<VMResource> getResourceChildren(VMResource resource,
			int indexStart, int indexEnd);

	/**
	 * Retrieves the children of the given parent resource. Expects two indexes
	 * indicating range of children to return. Allows exclusion of specific
	 * ResourceTypes from the result.
	 * 
	 * @param resource
	 * @param indexStart
	 * @param indexEnd
	 * @param excludeTypes
	 * @return
	 */
	public List<VMResource> getResourceChildren(VMResource resource,
			int indexStart, int indexEnd, Collection<EntityType> excludeTypes);

	/**
	 * Retrieves the children of the given resource, filters them using the
	 * specification provided, and then sets it as children to the provided
	 * resource.
	 * 
	 * @param resource
	 * @param excludeTypes
	 * @return
	 */
	public VMResource getResourceTree(VMResource resource,
			Collection<EntityType> excludeTypes);

	/**
	 * Retrieves the WORLD object on the server directly
	 * 
	 * @return
	 */
	public VMResource getWorldObject();
}
