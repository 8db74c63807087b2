/*
 * Enumerates seven entity kinds. Each kind carries a numeric index, a short type code, a display
 * label, a resource kind string and a detail-view flag. fromType and fromResourceKind map strings
 * back to constants, and getHierarchyValues returns the kinds below WORLD.
 */
package com.galvarex.alive.vm.util;

import java.io.Serializable;
import java.util.Collection;
import java.util.EnumSet;

public enum EntityType implements Serializable {
	
	/**
	 * Declaration order matters: hierarchyEntityTypes is built from ordinals, and the explicit
	 * index values 0 to 6 follow the same order.
	 */
	WORLD 			(0, "world", "WORLD", "World", true),
	VIRTUAL_CENTER 	(1, "vc", "VIRTUAL CENTER", "VMwareAdapter Instance", true),
	DATA_CENTER 	(2, "dc", "DATA CENTER", "Datacenter", true),
	CLUSTER 		(3, "cluster", "CLUSTER", "ClusterComputeResource", true),
	ESX 			(4, "esx", "HOST", "HostSystem", true),
	VM 				(5, "vm", "VM", "VirtualMachine", true),
	DATASTORE       (6, "ds", "DATA STORE", "Datastore", true);
	
	private final int index;
	private final String type;
	private final String name;
    private final String resourceKind;
	private final boolean detailViewSupported;
	
    /**
     * EnumSet.range is inclusive, so this holds the six constants from VIRTUAL_CENTER to DATASTORE
     * and excludes WORLD.
     */
    private static final Collection<EntityType> hierarchyEntityTypes =  EnumSet.range(VIRTUAL_CENTER, DATASTORE);
	
	private EntityType(int index, String type, String name, String resourceKind, boolean detailViewSupported) {
		this.type = type;
		this.name = name;
        this.resourceKind = resourceKind;
        this.detailViewSupported = detailViewSupported;
		this.index = index;
	}
	
	/**
	 * Case-sensitive linear scan over the short codes; null or an unknown code such as "ESX"
	 * returns null.
	 */
	public static EntityType fromType(String type) {
		if (type != null) {
			for (EntityType entityType : EntityType.values()) {
				if (entityType.getType().equals(type)) {
					return entityType;
				}
			}
		}
		return null;
	}
    
    /**
     * Same scan over resourceKind, so "HostSystem" gives ESX.
     */
    public static EntityType fromResourceKind(String resourceKind) {
        if (resourceKind != null) {
            for (EntityType entityType : EntityType.values()) {
                if (entityType.getResourceKind().equals(resourceKind)) {
                    return entityType;
                }
            }
        }
        return null;
    }

	public String getType() {
		return type;
	}
	
	public boolean isDetailViewSupported() {
		return detailViewSupported;
	}
	
	public String getName() {
		return name;
	}
    
    public String getResourceKind()
    {
        return resourceKind;
    }
	
	public int getIndex() {
		return index;
	}

	public static Collection<EntityType> getHierarchyValues() {	
		return hierarchyEntityTypes;
	}
	
}
