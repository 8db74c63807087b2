package com.vmware.vcops.alerts.vo;

import java.io.Serializable;

/**
 * The data source (adapter kind) a metric or symptom comes from, as shown next to it: its name
 * and its icon with the icon's width.
 */
public class DataSourceInformation implements Serializable {

    private static final long serialVersionUID = -3150912368221938650L;

    /**
     * There are no getters; the fields are exposed only through toString and Java serialization.
     */
    private String name;
    /**
     * Width of the icon in pixels.
     */
    private Integer width;
    private String src;

    /**
     * Sets the data source name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the icon width in pixels.
     */
    public void setWidth(Integer width) {
        this.width = width;
    }

    /**
     * Sets the icon location.
     */
    public void setSrc(String src) {
        this.src = src;
    }

    @Override
    public String toString() {
        return "DataSourceInformation [name=" + name + ", width=" + width + ", src=" + src + "]";
    }
}
