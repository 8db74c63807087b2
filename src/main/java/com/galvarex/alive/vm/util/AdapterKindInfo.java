/*
 * Mutable holder for an adapter kind's id and name plus a resource kind id. All three are set by
 * its only constructor and can be changed through setters; it has no no-argument constructor and
 * does not implement Serializable.
 */
package com.galvarex.alive.vm.util;

public class AdapterKindInfo {
	private int adapterKindId;
	private String adapterKindName;
	private int resourceKindId;
	
	public AdapterKindInfo(int adapterKindId, String adapterKindName, int resourceKindId) {
		super();
		this.adapterKindId = adapterKindId;
		this.adapterKindName = adapterKindName;
		this.resourceKindId = resourceKindId;
	}

	public int getAdapterKindId() {
		return adapterKindId;
	}

	public void setAdapterKindId(int adapterKindId) {
		this.adapterKindId = adapterKindId;
	}

	public String getAdapterKindName() {
		return adapterKindName;
	}

	public void setAdapterKindName(String adapterKindName) {
		this.adapterKindName = adapterKindName;
	}

	public int getResourceKindId() {
		return resourceKindId;
	}

	public void setResourceKindId(int resourceKindId) {
		this.resourceKindId = resourceKindId;
	}
}
