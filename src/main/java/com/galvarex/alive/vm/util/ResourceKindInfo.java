package com.galvarex.alive.vm.util;

import java.io.Serializable;

/**
 * Ordered by EntityType from the kind key; kinds with no EntityType sort after those with one.
 */
public class ResourceKindInfo implements Serializable, Comparable<ResourceKindInfo> {

	/** The serialVersionID. */
	private static final long serialVersionUID = 4979873981144714514L;

	/** The resource kind ID. */
	private final Integer resourceKindId;

	/** The resource kind key. */
	private final String resourceKindKey;

	/** The resource kind's localized name. */
	private final String resourceKindLocalizedName;

	/** The resource kind's icon. */
	private final String icon;

	public ResourceKindInfo(Integer resourceKindId, String resourceKindKey, String resourceKindLocalizedName, String icon) {
		this.resourceKindId = resourceKindId;
		this.resourceKindKey = resourceKindKey;
		this.resourceKindLocalizedName = resourceKindLocalizedName;
		this.icon = icon;
	}

	/**
	 * @return the resourceKindId
	 */
	public Integer getResourceKindId() {
		return resourceKindId;
	}

	/**
	 * @return the resourceKindKey
	 */
	public String getResourceKindKey() {
		return resourceKindKey;
	}

	/**
	 * @return the icon
	 */
	public String getIcon() {
		return icon;
	}

	/**
	 * @return the resourceKindLocalizedName
	 */
	public String getResourceKindLocalizedName() {
		return resourceKindLocalizedName;
	}

	@Override
	public int compareTo(ResourceKindInfo o) {
		if (o == null){
			return 1;
		}

		EntityType entityTypeThis = EntityType.fromResourceKind(getResourceKindKey());
		// Two kinds without an EntityType compare equal; a kind without one sorts after a kind with one.
		if (entityTypeThis == null) {
			return EntityType.fromResourceKind(o.getResourceKindKey()) == null ? 0 : 1;
		}

		EntityType entityTypeO = EntityType.fromResourceKind(o.getResourceKindKey());
		if (entityTypeO == null) {
			return -1;
		}

		return entityTypeThis.compareTo(entityTypeO);
	}
}
