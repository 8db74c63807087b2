/*
 * Maps numeric severity ids to named levels, from CRITICAL at 4 down to NONE at 0, and fromId
 * turns a stored integer back into its constant.
 */
package com.vmware.vcops.util;

public enum CriticalityLevel {
	
	CRITICAL(4, "critical"),
	IMMEDIATE(3, "immediate"),
	WARNING(2, "warning"),
	INFO(1, "info"),
	NONE(0, "none");
		 
	private CriticalityLevel(int id, String name) {
		this.id = id;
		this.name = name;
	}

	private int id;
	private String name;
	
	/**
	 * Scans values() in declaration order. It returns null for a null id or for any id that no
	 * constant holds, such as 5, so callers must check the result.
	 */
	public static CriticalityLevel fromId(Integer id) {
		if (id != null) {
			for (CriticalityLevel criticalityLevel : CriticalityLevel.values()) {
				if (id.equals(criticalityLevel.getId())) {
					return criticalityLevel;
				}
			}
		}
		
		return null;
	}
	

	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
}
