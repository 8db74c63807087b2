/*
 * Holds one symptom type row: an id, classification and sub-classification codes, a description
 * name id and an icon string. It has plain getters and setters, no logic and identity equality.
 */
package com.galvarex.alive.common.hibernate;

import java.io.Serializable;

/**
 * A symptom type: a classification and sub-classification with its description and icon.
 */
public class SymtomType implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer symTypeId;
    /**
     * Both classification fields are bare Integer codes whose meaning and allowed ranges this
     * class does not define.
     */
    private Integer classification;
    private Integer subClassification;
    /**
     * An Integer name id rather than the description text; the text is not held here.
     */
    private Integer descriptionNameId;
    private String icon;

    /** Creates an empty instance (used by Hibernate). */
    public SymtomType() {
    }

    public Integer getSymTypeId() {
        return symTypeId;
    }

    public void setSymTypeId(Integer symTypeId) {
        this.symTypeId = symTypeId;
    }

    public Integer getClassification() {
        return classification;
    }

    public void setClassification(Integer classification) {
        this.classification = classification;
    }

    public Integer getSubClassification() {
        return subClassification;
    }

    public void setSubClassification(Integer subClassification) {
        this.subClassification = subClassification;
    }

    public Integer getDescriptionNameId() {
        return descriptionNameId;
    }

    public void setDescriptionNameId(Integer descriptionNameId) {
        this.descriptionNameId = descriptionNameId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}
