/*
 * Combines a badge summary with three VM percentages (optimal, waste and stress) and writes them
 * as one JSON object. The badge is nested through BadgeInfo.getJsonObject, while the three
 * percentages are put directly as numbers.
 */
package com.vmware.vcops.dto.dashboard;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VMProvisioningDistribution implements Serializable {
    private static final long serialVersionUID = -7198020145218417157L;

    public VMProvisioningDistribution() {
    }

    /**
     * Stores the badge by reference; any argument may be null.
     */
    public VMProvisioningDistribution(final BadgeInfo badgeInfo, final Integer optimalVMsPercentage, final Integer wasteVMsPercentage, final Integer stressVMsPercentage) {
        this.badgeInfo = badgeInfo;
        this.optimalVMsPercentage = optimalVMsPercentage;
        this.wasteVMsPercentage = wasteVMsPercentage;
        this.stressVMsPercentage = stressVMsPercentage;
    }

    private BadgeInfo badgeInfo;
    private Integer optimalVMsPercentage;
    private Integer wasteVMsPercentage;
    private Integer stressVMsPercentage;

    /**
     * A null badge or percentage is passed to put as null, which with org.json removes the key, so
     * absent values are missing from the output rather than written as JSON null.
     */
    public JSONObject getJsonObject() throws JSONException {
        final JSONObject jsonObject = new JSONObject();

        jsonObject.put("badgeInfo", badgeInfo != null ? badgeInfo.getJsonObject() : null);
        // The optimal percentage is written under the key deployedVMsPercentage, so JSON readers
        // and the Java accessors use different names for the same value.
        jsonObject.put("deployedVMsPercentage", optimalVMsPercentage);
        jsonObject.put("wasteVMsPercentage", wasteVMsPercentage);
        jsonObject.put("stressVMsPercentage", stressVMsPercentage);

        return jsonObject;
    }

    /**
     * Returns the compact text of getJsonObject, with the same key names, including
     * deployedVMsPercentage.
     */
    public String toJsonString() throws JSONException {
        final JSONObject jsonObject = getJsonObject();
        return jsonObject.toString();
    }

    /**
     * @return the badgeInfo
     */
    public BadgeInfo getBadgeInfo() {
        return badgeInfo;
    }

    /**
     * @param badgeInfo the badgeInfo to set
     */
    public void setBadgeInfo(final BadgeInfo badgeInfo) {
        this.badgeInfo = badgeInfo;
    }

    /**
     * @return the optimalVMsPercentage
     */
    public Integer getOptimalVMsPercentage() {
        return optimalVMsPercentage;
    }

    /**
     * @param optimalVMsPercentage the optimalVMsPercentage to set
     */
    public void setOptimalVMsPercentage(final Integer optimalVMsPercentage) {
        // Sets the value that the JSON output carries under deployedVMsPercentage.
        this.optimalVMsPercentage = optimalVMsPercentage;
    }

    /**
     * @return the wasteVMsPercentage
     */
    public Integer getWasteVMsPercentage() {
        return wasteVMsPercentage;
    }

    /**
     * @param wasteVMsPercentage the wasteVMsPercentage to set
     */
    public void setWasteVMsPercentage(final Integer wasteVMsPercentage) {
        this.wasteVMsPercentage = wasteVMsPercentage;
    }

    /**
     * @return the stressVMsPercentage
     */
    public Integer getStressVMsPercentage() {
        return stressVMsPercentage;
    }

    /**
     * @param stressVMsPercentage the stressVMsPercentage to set
     */
    public void setStressVMsPercentage(final Integer stressVMsPercentage) {
        this.stressVMsPercentage = stressVMsPercentage;
    }
}
