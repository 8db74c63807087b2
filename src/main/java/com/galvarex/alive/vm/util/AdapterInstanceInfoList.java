/*
 * Serializable holder that pairs a list of AdapterInstanceInfo records with an int total that is
 * stored separately, so nothing ties totalCount to the list's size.
 */
package com.galvarex.alive.vm.util;

import java.io.Serializable;
import java.util.List;

public class AdapterInstanceInfoList implements Serializable {

    private static final long serialVersionUID = 4000393388279473137L;
    /**
     * Stored and returned as the same reference the caller passed, and null after the no-argument
     * constructor.
     */
    private List<AdapterInstanceInfo> adapterInstanceInfo;
    /**
     * Primitive, so it reads 0 rather than null when never set.
     */
    private int totalCount;

    public AdapterInstanceInfoList() {
    }

    public AdapterInstanceInfoList(List<AdapterInstanceInfo> adapterInstanceInfo, int totalCount) {
    	this.adapterInstanceInfo = adapterInstanceInfo;
    	this.totalCount = totalCount;
    }

    public List<AdapterInstanceInfo> getAdapterInstanceInfo() {
        return adapterInstanceInfo;
    }

    public void setAdapterInstanceInfo(List<AdapterInstanceInfo> adapterInstanceInfo) {
        this.adapterInstanceInfo = adapterInstanceInfo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
