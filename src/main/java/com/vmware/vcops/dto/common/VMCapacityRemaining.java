/*
 * Reports VM capacity as five plain ints: deployed count, remaining room, percentage deployed,
 * percentage free and powered-on count. getJsonObject copies each one unchanged into a JSON key of
 * the same name, and toJsonString renders that object. Because the fields are primitives, every
 * key is always present, and the no-arg constructor yields 0 for each. The class does not derive
 * or check any value; callers compute all five and must keep them consistent.
 */
package com.vmware.vcops.dto.common;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VMCapacityRemaining implements Serializable {
    private static final long serialVersionUID = 4936561666052161397L;

    private int deployedVMsCount;
    private int availableRoom;
    /**
     * Whole-number percentages: nothing here checks that they stay within 0 to 100 or that
     * deployed plus free equals 100. For example, 2 of 3 VMs deployed must already be rounded by
     * the caller to 66 or 67.
     */
    private int percentageDeployed;
    private int percentageFree;
    private int poweredVMsCount;

    /**
     * Leaves all five counts at 0, and they serialize as 0 rather than being left out.
     */
    public VMCapacityRemaining() {}

    public VMCapacityRemaining(
        int deployedVMsCount,
        int availableRoom,
        int percentageDeployed,
        int percentageFree,
        int poweredVMsCount) {
        this.deployedVMsCount = deployedVMsCount;
        this.availableRoom = availableRoom;
        this.percentageDeployed = percentageDeployed;
        this.percentageFree = percentageFree;
        this.poweredVMsCount = poweredVMsCount;
    }

    /**
     * Values are boxed to Integer by put, so the JSON holds plain numbers under names that match
     * the fields exactly.
     */
    public JSONObject getJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deployedVMsCount", this.deployedVMsCount);
        jsonObject.put("availableRoom", this.availableRoom);
        jsonObject.put("percentageDeployed", this.percentageDeployed);
        jsonObject.put("percentageFree", this.percentageFree);
        jsonObject.put("poweredVMsCount", this.poweredVMsCount);
        return jsonObject;
    }

    /**
     * Builds a new JSONObject on every call instead of caching it, so later setter changes show up
     * in the output.
     */
    public String toJsonString() throws JSONException {
        JSONObject jsonObject = getJsonObject();
        return jsonObject.toString();
    }

    public int getDeployedVMsCount() {
        return this.deployedVMsCount;
    }

    public void setDeployedVMsCount(int deployedVMsCount) {
        this.deployedVMsCount = deployedVMsCount;
    }

    public int getAvailableRoom() {
        return this.availableRoom;
    }

    public void setAvailableRoom(int availableRoom) {
        this.availableRoom = availableRoom;
    }

    public int getPercentageDeployed() {
        return this.percentageDeployed;
    }

    public void setPercentageDeployed(int percentageDeployed) {
        this.percentageDeployed = percentageDeployed;
    }

    public int getPercentageFree() {
        return this.percentageFree;
    }

    public void setPercentageFree(int percentageFree) {
        this.percentageFree = percentageFree;
    }

    public int getPoweredVMsCount() {
        return this.poweredVMsCount;
    }

    public void setPoweredVMsCount(int poweredVMsCount) {
        this.poweredVMsCount = poweredVMsCount;
    }
}
