package com.galvarex.alive.vm.util;

import java.io.Serializable;
import java.util.List;

/**
 * Pairs one page of resources with the full count, so totalCount may exceed the list size.
 */
public class ResourceInfoList implements Serializable {

	/** The serialVersionID. */
	private static final long serialVersionUID = 6495848609787080870L;

	/** The resource info list. */
	private List<ResourceInfo> resourceInfoList;
	
	/** The total count */
	private int totalCount;
	
	/**
	 * Keeps the given list reference; later changes to that list show here.
	 */
	public ResourceInfoList(List<ResourceInfo> resourceInfoList, int totalCount) {
		this.resourceInfoList = resourceInfoList;
		this.totalCount = totalCount;
	}

	/**
	 * @return the resourceInfoList
	 */
	public List<ResourceInfo> getResourceInfoList() {
		return resourceInfoList;
	}

	/**
	 * @param resourceInfoList the resourceInfoList to set
	 */
	public void setResourceInfoList(List<ResourceInfo> resourceInfoList) {
		this.resourceInfoList = resourceInfoList;
	}

	/**
	 * @return the totalCount
	 */
	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * @param totalCount the totalCount to set
	 */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
