/*
 * Holds one group of root-cause symptoms, keyed by an attribute kind id and a resource id, plus
 * optional group details: id, names, affected and total resource counts, a percent and an info
 * string. Callers either pass the three key values to the constructor or fill an empty instance
 * through setters. Nothing is validated or derived here, so every field may be null. toString
 * prints every field but caps the symptom list so long lists stay readable in logs.
 */
package com.vmware.vcops.alerts.vo;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class RootCauseGroup implements Serializable {

    private static final long serialVersionUID = -1809169425103663444L;
    private Integer attributeKindId;
    private Integer resourceId;
    private Integer groupId;
    private String resourceKindName;
    private String groupName;
    private Integer resourceCountAffected;
    private Integer resourceCountTotal;
    /**
     * Stored as given; nothing in this class computes it from resourceCountAffected and
     * resourceCountTotal, so callers must keep the three consistent themselves.
     */
    private Integer groupAffectPercent;
    private String groupAffectInfo;
    
    /**
     * The list is kept by reference, not copied, so changes the caller makes to it later show up
     * here and in toString.
     */
    private List<RootCauseSymptom> causeSymptoms;

    /**
     * 
     * @param attributeKindId
     * @param resourceId
     * @param causeSymptoms
     */
    public RootCauseGroup( Integer attributeKindId, Integer resourceId, List<RootCauseSymptom> causeSymptoms) {
        // Only these three fields are set; groupId, the names, the counts, the percent and the
        // info string stay null until their setters are called.
        this.attributeKindId = attributeKindId;
        this.resourceId = resourceId;
        this.causeSymptoms = causeSymptoms;
    }

    /**
     * Leaves every field null, including causeSymptoms, so getSymptoms and getCauseSymptoms return
     * null until setCauseSymptoms or the three-argument constructor supplies a list.
     */
    public RootCauseGroup() {
    }

    /**
     * @return the attributeKindId
     */
    public Integer getAttributeKindId() {
        return attributeKindId;
    }

    /**
     * @return the resourceId
     */
    public Integer getResourceId() {
        return resourceId;
    }

    /**
     * @return the causeSymptoms
     */
    public Collection<RootCauseSymptom> getSymptoms() {
        // Returns the same list object as getCauseSymptoms, only typed as a Collection.
        return causeSymptoms;
    }
    
    /**
     * @return the causeSymptoms
     */
    public List<RootCauseSymptom> getCauseSymptoms() {
        return causeSymptoms;
    }

    /**
     * @param causeSymptoms the causeSymptoms to set
     */
    public void setCauseSymptoms(List<RootCauseSymptom> causeSymptoms) {
        this.causeSymptoms = causeSymptoms;
    }

    /**
     * @param attributeKindId the attributeKindId to set
     */
    public void setAttributeKindId(Integer attributeKindId) {
        this.attributeKindId = attributeKindId;
    }

    /**
     * @param resourceId the resourceId to set
     */
    public void setResourceId(Integer resourceId) {
        this.resourceId = resourceId;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Caps how many symptoms are printed: with 25 symptoms only indexes 0 to 9 appear; with 3,
        // all 3 appear, because Math.min picks the list size.
        Integer maxLen = 10;
        StringBuilder builder = new StringBuilder();
        builder.append("RootCauseGroup [attributeKindId=");
        builder.append(attributeKindId);
        builder.append(", resourceId=");
        builder.append(resourceId);
        builder.append(", groupId=");
        builder.append(groupId);
        builder.append(", resourceKindName=");
        builder.append(resourceKindName);
        builder.append(", groupName=");
        builder.append(groupName);
        builder.append(", resourceCountAffected=");
        builder.append(resourceCountAffected);
        builder.append(", resourceCountTotal=");
        builder.append(resourceCountTotal);
        builder.append(", groupAffectPercent=");
        builder.append(groupAffectPercent);
        builder.append(", groupAffectInfo=");
        builder.append(groupAffectInfo);
        builder.append(", causeSymptoms=");
        // subList gives a view of the first entries without copying them; a null list prints as
        // "null" instead of throwing.
        builder.append(causeSymptoms != null ? causeSymptoms.subList(0,
                Math.min(causeSymptoms.size(), maxLen)) : null);
        builder.append("]");
        return builder.toString();
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getResourceKindName() {
        return resourceKindName;
    }

    public void setResourceKindName(String resourceKindName) {
        this.resourceKindName = resourceKindName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getResourceCountAffected() {
        return resourceCountAffected;
    }

    public void setResourceCountAffected(Integer resourceCountAffected) {
        this.resourceCountAffected = resourceCountAffected;
    }

    public Integer getResourceCountTotal() {
        return resourceCountTotal;
    }

    public void setResourceCountTotal(Integer resourceCountTotal) {
        this.resourceCountTotal = resourceCountTotal;
    }

    public Integer getGroupAffectPercent() {
        return groupAffectPercent;
    }

    public void setGroupAffectPercent(Integer groupAffectPercent) {
        this.groupAffectPercent = groupAffectPercent;
    }

    public String getGroupAffectInfo() {
        return groupAffectInfo;
    }

    public void setGroupAffectInfo(String groupAffectInfo) {
        this.groupAffectInfo = groupAffectInfo;
    }
}
