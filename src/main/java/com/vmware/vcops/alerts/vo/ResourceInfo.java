/*
 * Describes one resource for display: id, name, type code, health value, color string and a
 * sortByName flag. The six-argument constructor sets everything at once, while the no-argument one
 * leaves all fields null or false for setter-based filling. Getters are grouped before setters.
 */
package com.vmware.vcops.alerts.vo;

import java.io.Serializable;

public class ResourceInfo implements Serializable {
	private static final long serialVersionUID = -8908634931327778261L;

	private Integer resourceId;
    private String resourceName;
    private Integer type;
    /**
     * Integer wrapper, so health reads null until set.
     */
    private Integer health;
    private String color;
    /**
     * Only stored and returned here; the class neither implements Comparable nor sorts anything,
     * so any ordering must be applied by code that reads the flag.
     */
    private boolean sortByName;
    
    public ResourceInfo(Integer resourceId, String resourceName, Integer type,
			Integer health, String color,boolean sortByName) {
		super();
		this.resourceId = resourceId;
		this.resourceName = resourceName;
		this.type = type;
		this.health = health;
		this.color = color;
		this.sortByName=sortByName;
	}

    public ResourceInfo() {
    	
    }

	public Integer getResourceId() {
		return resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public Integer getType() {
		return type;
	}

	public Integer getHealth() {
		return health;
	}

	public String getColor() {
		return color;
	}

	public boolean isSortByName() {
		return sortByName;
	}
	
	public void setResourceId(Integer resourceId) {
		this.resourceId = resourceId;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setHealth(Integer health) {
		this.health = health;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setSortByName(boolean sortByName) {
		this.sortByName = sortByName;
	}

	@Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Prints every field, including the flag, on one line.
        builder.append("ResourceInfo [resourceId=").append(resourceId).append(", resourceName=").append(resourceName)
                .append(", type=").append(type).append(", health=").append(health).append(", color=").append(color)
                .append(", sortByName=").append(sortByName).append("]");
        return builder.toString();
    }

    
}
