/*
 * Implements InventoryService by fetching resources from the shared DataRetriever and trimming
 * them by entity type. A null resource argument means the tree or child lookup starts from the
 * WORLD object, which getWorldObject finds. The two filterByType overloads remove excluded types
 * in place: one prunes a resource tree recursively, the other removes matching entries from a flat
 * list. On RemoteException most methods log the error and return null, so callers must handle null
 * results.
 */
package com.vmware.vcops.api;

import com.galvarex.alive.vm.DataRetriever;
import com.galvarex.alive.vm.DataRetrieverClient;
import com.galvarex.alive.vm.Entity;
import com.galvarex.alive.vm.EntityList;
import com.galvarex.alive.vm.VMResource;
import com.galvarex.alive.vm.util.EntityType;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class InventoryServiceImpl implements InventoryService, Serializable {

	/**
	 * Holds only EntityType.DATASTORE, added by the static block below; the list itself can still
	 * be changed.
	 */
	public static final List<EntityType> DATASTORES = new ArrayList<EntityType>();

	public static final List<EntityType> NON_DATASTORES;

	static {
		DATASTORES.add(EntityType.DATASTORE);
	}
	static {
		NON_DATASTORES = new ArrayList<EntityType>();
		NON_DATASTORES.add(EntityType.CLUSTER);
		NON_DATASTORES.add(EntityType.ESX);
		NON_DATASTORES.add(EntityType.VM);
	}

	private static final long serialVersionUID = 2986673624603301587L;

	final static Logger logger = Logger.getLogger(InventoryServiceImpl.class
			.getName());

	@Override
	public List<VMResource> getResourceHierarchy(VMResource resource) {
		try {
			// This exception is not caught below, because only RemoteException is, so a null
			// resource reaches the caller.
			if (resource == null) {
				throw new IllegalArgumentException(
						"Cannot load parents for null Resource.");
			}
			VMResource vmr = null;

			// Loads the resource with its upward links, so getOneParent can be followed to the
			// top.
			vmr = DataRetrieverClient.getDataRetriever().getResourceById(
					resource.getId(), DataRetriever.TreeDirection.UP, -1);
			if (vmr == null) {
				return null;
			}
			List<VMResource> parentList = new ArrayList<VMResource>();
			// Walks from the resource to the root, collecting only the ancestors and not the
			// resource itself. For a chain C to B to A, the list becomes [B, A] and then [A, B]
			// after the reverse, so the root comes first.
			while (vmr.getOneParent() != null) {
				vmr = vmr.getOneParent();
				logger.debug("adding to heirarchy: " + vmr.getName());
				parentList.add(vmr);
			}
			Collections.reverse(parentList); // can have no parents even at this
												// point.
			return parentList;
		} catch (RemoteException e) {
			logger.error("Error loading parents.", e);
		}

		return null;
	}

	@Override
	public VMResource getResourceTree(VMResource resource) {
		return getResourceTree(resource, null);
	}

	@Override
	public VMResource getWorldObject() {
		try {
			// Finds world object and ads from there.
			EntityList worldObjectList = DataRetrieverClient
					.getDataRetriever().getWorldObjects(null, null);
			if (worldObjectList == null) {
				return null;
			}
			List<Entity> worldEntities = worldObjectList.getEntities();
			if (worldEntities == null || worldEntities.size() <= 0) {
				return null; // no child entities exist.
			}

			// Reloads the first returned entity by id with TreeDirection.NONE, which gives the
			// resource without following its links.
			Entity e = worldEntities.get(0); // assuming world obj, or first
												// parent obj
			return DataRetrieverClient.getDataRetriever().getResourceById(
					e.getId(), DataRetriever.TreeDirection.NONE, -1);
		} catch (RemoteException e) {
			logger.error("Could Not load the WORLD object: ", e);
		}
		return null;
	}

	@Override
	public VMResource getResourceTree(VMResource resource,
			Collection<EntityType> excludeTypes) {
		VMResource vmr = null;
		try {
			if (resource == null) {
				// A null resource means starting from the WORLD object. If that lookup also gives
				// null, there is no tree and null is returned.
				resource = getWorldObject();
				if (resource == null) {
					return null;
				}
			}
			vmr = DataRetrieverClient.getDataRetriever()
					.getResourceById(resource.getId(),
							DataRetriever.TreeDirection.DOWN, -1);
			// filterByType returns null if the root's own type is in excludeTypes, so a valid
			// resource can still produce a null tree.
			return vmr == null ? null : filterByType(vmr, excludeTypes);
		} catch (RemoteException e) {
			logger.error("Error loading children of " + (resource != null ? resource
					.getName() : "resource- is it null?"), e);
		}
		// Reached only after a RemoteException, and vmr is still null then, because the assignment
		// never happened.
		return vmr;
	}

	@Override
	public List<VMResource> getResourceChildren(VMResource resource) {
		List<VMResource> children = null;
		try {

			// Returns a one-element list holding the WORLD object; that element can be null if the
			// world lookup failed.
			if (resource == null) {
				children = new ArrayList<VMResource>(1);
				children.add(getWorldObject());
			} else {
				children = DataRetrieverClient.getDataRetriever()
						.getResourceChildren(resource);
			}
		} catch (RemoteException e) {
			logger.error("Error loading children of " + (resource != null ? resource
					.getName() : "resource- is it null?"), e);
		}
		return children;
	}

	@Override
	public List<VMResource> getResourceChildren(VMResource resource,
			Collection<EntityType> excludeTypes) {
		// If getResourceChildren failed and returned null while excludeTypes is non-null,
		// filterByType returns null as well.
		return excludeTypes == null ? getResourceChildren(resource)
				: filterByType(getResourceChildren(resource), excludeTypes);
	}

	/**
	 * Returns null when the resource itself is excluded; otherwise it removes excluded direct
	 * children from the resource's own children collection and returns the same resource. With
	 * excludeTypes [VM], a cluster keeps its hosts but loses any VM children.
	 */
	protected VMResource filterByType(VMResource resource,
			Collection<EntityType> excludeTypes) {
		if (excludeTypes == null) {
			return resource;
		}

		if (excludeTypes.contains(resource.getEntityType())) {
			return null;
		}

		Collection<VMResource> rKids = resource.getChildren();
		if (rKids != null && rKids.size() > 0) {
			Iterator<VMResource> vmri = rKids.iterator();
			// remove child nodes if they are in excluded entities list.

			try {

				while (vmri.hasNext()) {
					VMResource vmr = vmri.next();

					Iterator<EntityType> excludedIterator = excludeTypes
							.iterator();
					while (excludedIterator.hasNext()) {

						EntityType excludeType = excludedIterator.next();
						if (excludeType.equals(vmr.getEntityType())) {
							// Removal goes through the iterator so the children collection can
							// change while it is being walked.
							vmri.remove();
						} else {
							// not equal, filter by the child entities
							if (vmr.getChildren() != null && vmr.getChildren().size() > 0) {
								Iterator<VMResource> kids = vmr.getChildren()
										.iterator();
								while (kids.hasNext()) {
									// Recursion returns null for a grandchild whose own type is
									// excluded, and that grandchild is then dropped from its
									// parent.
									VMResource result = filterByType(
											kids.next(), excludeTypes);
									if (result == null) {
										kids.remove();
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				// Any failure while pruning is logged and the partly filtered resource is still
				// returned, not null.
				logger.error(
						"There was a problem filtering the VMResource results.",
						e);
			}
		}

		return resource;
	}

	/**
	 * Changes the given list in place and returns that same list. Null entries are kept because
	 * they have no type to match.
	 */
	protected List<VMResource> filterByType(List<VMResource> vmrList,
			Collection<EntityType> excludeTypes) {

		// if excludeTypes is null, don't filter at all.
		if (excludeTypes == null || vmrList == null) {
			return vmrList;
		}

		// remove child nodes if they are in excluded entities list.
		Iterator<VMResource> vmri = vmrList.iterator();
		while (vmri.hasNext()) {
			VMResource vmr = vmri.next();
			Iterator<EntityType> eti = excludeTypes.iterator();
			while (eti.hasNext()) {
				EntityType t = eti.next();
				if (vmr != null && t.equals(vmr.getEntityType())) {
					vmri.remove();
					// Stops after the first matching type so each element is removed only once.
					break;
				}
			}
		}
		return vmrList;
	}

	@Override
	public List<VMResource> getResourceChildren(VMResource resource,
			int indexStart, int indexEnd) {
		return getResourceChildren(resource, indexStart, indexEnd, null);
	}

	@Override
	public List<VMResource> getResourceChildren(VMResource resource,
			int indexStart, int indexEnd, Collection<EntityType> excludeTypes) {

		// Filtering happens before slicing, so the indexes refer to positions in the already
		// filtered list.
		List<VMResource> allChildren = excludeTypes == null ? getResourceChildren(resource)
				: filterByType(getResourceChildren(resource), excludeTypes);
		if (allChildren == null) {
			return null;
		}
		// run through the list, remove excluded types, then return the sublist
		if (indexStart < 0 || indexStart > allChildren.size()) {
			throw new IndexOutOfBoundsException(
					String.format(
							"'fromIndex' outside the bounds of the child list. List size: %d, fromIndex: %d",
							allChildren.size(), indexStart));
		} else if (indexEnd < 0 || indexEnd > allChildren.size()
				|| indexEnd < indexStart) {
			throw new IndexOutOfBoundsException(
					String.format(
							"'toIndex' outside the bounds of the child list or less than 'fromIndex[%d]'. List size: %d, toIndex: %d",
							indexStart, allChildren.size(), indexEnd));
		} else {
			// Copies the range into a new list, so later changes to it do not affect the children
			// list it came from.
			List<VMResource> sublist = new ArrayList<VMResource>(
					allChildren.subList(indexStart, indexEnd));
			return sublist;
		}

	}

}
