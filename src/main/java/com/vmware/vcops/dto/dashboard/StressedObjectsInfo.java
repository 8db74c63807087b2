/*
 * Immutable set of four stress counts for hosts and clusters, VMs, CPU and memory, fixed at
 * construction and written to JSON with any null count left out.
 */
package com.vmware.vcops.dto.dashboard;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class StressedObjectsInfo implements Serializable {

	private static final long serialVersionUID = -2337310357939330117L;
	/**
	 * All four fields are final and no no-argument constructor exists, so each instance is built
	 * once with every value, null allowed.
	 */
	private final Integer hostsAndClusters;
    private final Integer vms;
    private final Integer cpu;
    private final Integer mem;

    public StressedObjectsInfo(final Integer hostsAndClusters, final Integer vms, final Integer cpu, final Integer mem) {
        this.hostsAndClusters = hostsAndClusters;
        this.vms = vms;
        this.cpu = cpu;
        this.mem = mem;
    }
    
    
    /**
     * Each key is added only for a non-null count, so an instance with four nulls serializes as
     * "{}".
     */
    public JSONObject getJsonObject() throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        if (hostsAndClusters != null) {
            jsonObject.put("hostsAndClusters", hostsAndClusters);
        }
        if (vms != null) {
            jsonObject.put("vms", vms);
        }
        if (cpu != null) {
            jsonObject.put("cpu", cpu);
        }
        if (mem != null) {
            jsonObject.put("mem", mem);
        }

        return jsonObject;
    }

    public String toJsonString() throws JSONException {
        final JSONObject jsonObject = getJsonObject();
        return jsonObject.toString();
    }
    
    
    
    /**
     * Returns the hostsAndClusters field; the getter name puts the words in the reverse order of
     * the field and the JSON key.
     */
    public Integer getClustersAndHosts() {
        return hostsAndClusters;
    }
    
    public Integer getVms() {
        return vms;
    }
    
    public Integer getCpu() {
        return cpu;
    }
    
    public Integer getMem() {
        return mem;
    }
}
