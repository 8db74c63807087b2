/*
 * Holds one version record for Hibernate: an id plus major, minor and build numbers as Integer,
 * each null until set. It only stores and returns these values.
 */
package com.galvarex.alive.common.hibernate;

import java.io.Serializable;

/**
 * The version of the installed product (one row).
 */
public class Version implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * versionId is the row key. Major, minor and build are independent boxed values, so a partly
     * filled record keeps nulls rather than zeros.
     */
    private Integer versionId;
    private Integer major;
    private Integer minor;
    private Integer build;

    /** Creates an empty instance (used by Hibernate). */
    public Version() {
    }

    public Integer getVersionId() {
        return versionId;
    }

    public void setVersionId(Integer versionId) {
        this.versionId = versionId;
    }

    public Integer getMajor() {
        return major;
    }

    public void setMajor(Integer major) {
        this.major = major;
    }

    public Integer getMinor() {
        return minor;
    }

    public void setMinor(Integer minor) {
        this.minor = minor;
    }

    public Integer getBuild() {
        return build;
    }

    public void setBuild(Integer build) {
        this.build = build;
    }
}
