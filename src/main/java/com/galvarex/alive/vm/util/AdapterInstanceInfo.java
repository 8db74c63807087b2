/*
 * Serializable resource record that adds a slave count to the fields kept by ResourceInfo. The
 * full constructor hands its first eight arguments to the superclass constructor and keeps only
 * the count here.
 */
package com.galvarex.alive.vm.util;

public class AdapterInstanceInfo extends ResourceInfo {

    private static final long serialVersionUID = 6416305052129291820L;
    /**
     * Boxed, so it stays null after the no-argument constructor until setSlavesCount runs.
     */
    private Integer slavesCount;

    public AdapterInstanceInfo() {
    }

    public AdapterInstanceInfo(Integer id, String name, int collectorId, String collectorName, int adapterKindId, String adapterKindName,
    		Integer credentialId, Integer credentialKindId, Integer slavesCount) {
    	super(id, name, collectorId, collectorName, adapterKindId, adapterKindName,credentialId, credentialKindId);
    	this.slavesCount = slavesCount;
    }

    public Integer getSlavesCount() {
        return slavesCount;
    }

    public void setSlavesCount(Integer slavesCount) {
        this.slavesCount = slavesCount;
    }
}
