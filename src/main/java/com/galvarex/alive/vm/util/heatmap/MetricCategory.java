package com.galvarex.alive.vm.util.heatmap;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MetricCategory.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="MetricCategory">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="IO"/>
 *     &lt;enumeration value="CPU"/>
 *     &lt;enumeration value="MEMORY"/>
 *     &lt;enumeration value="WORKLOAD"/>
 *     &lt;enumeration value="CAPACITY"/>
 *     &lt;enumeration value="HEALTH"/>
 *     &lt;enumeration value="NET"/>
 *     &lt;enumeration value="POWER"/>
 *     &lt;enumeration value="COUNT"/>
 *     &lt;enumeration value="STORAGE"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "MetricCategory")
@XmlEnum
public enum MetricCategory {

    /**
     * The XML text is the constant name itself, so renaming a constant changes the accepted and
     * written XML values.
     */
    IO,
    CPU,
    MEMORY,
    WORKLOAD,
    CAPACITY,
    HEALTH,
    NET,
    POWER,
    COUNT,
    STORAGE;

    public String value() {
        return name();
    }

    /**
     * Delegates to valueOf, which throws IllegalArgumentException for an unknown name and
     * NullPointerException for null.
     */
    public static MetricCategory fromValue(String v) {
        return valueOf(v);
    }

}
