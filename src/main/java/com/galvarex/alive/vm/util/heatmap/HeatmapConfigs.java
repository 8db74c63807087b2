package com.galvarex.alive.vm.util.heatmap;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}HeatmapConfig" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "heatmapConfig"
})
@XmlRootElement(name = "HeatmapConfigs")
public class HeatmapConfigs {

    // The list is left null until first read, so an empty HeatmapConfigs marshals with no
    // HeatmapConfig children.
    @XmlElement(name = "HeatmapConfig")
    protected List<HeatmapConfig> heatmapConfig;

    /**
     * Gets the value of the heatmapConfig property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the heatmapConfig property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getHeatmapConfig().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link HeatmapConfig }
     *
     *
     */
    public List<HeatmapConfig> getHeatmapConfig() {
        // Lazy creation means callers always get a non-null live list; adding to it changes what
        // is marshalled.
        if (heatmapConfig == null) {
            heatmapConfig = new ArrayList<HeatmapConfig>();
        }
        return this.heatmapConfig;
    }


    /**
     * <p>Java class for anonymous complex type.
     *
     * <p>The following schema fragment specifies the expected content contained within this class.
     *
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{}DefaultConfiguration"/>
     *         &lt;element ref="{}SmallestBox"/>
     *         &lt;element ref="{}GroupBy" minOccurs="0"/>
     *         &lt;element ref="{}ThenBy" minOccurs="0"/>
     *         &lt;element ref="{}ColorByAttrKey"/>
     *         &lt;element ref="{}ColorByCategory"/>
     *         &lt;element ref="{}SizeByAttrKey"/>
     *         &lt;element ref="{}SizeByCategory"/>
     *         &lt;element ref="{}ColorFrom"/>
     *         &lt;element ref="{}ColorTo"/>
     *         &lt;element ref="{}ColorMiddle"/>
     *         &lt;element ref="{}ColorMinValue"/>
     *         &lt;element ref="{}ColorMaxValue"/>
     *         &lt;element ref="{}ExtendMaxValue"/>
     *         &lt;element ref="{}Description"/>
     *         &lt;element ref="{}IsAdvanced"/>
     *       &lt;/sequence>
     *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     *
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "defaultConfiguration",
        "smallestBox",
        "groupBy",
        "thenBy",
        "colorByAttrKey",
        "colorByCategory",
        "sizeByAttrKey",
        "sizeByCategory",
        "colorFrom",
        "colorTo",
        "colorMiddle",
        "colorMinValue",
        "colorMaxValue",
        "extendMaxValue",
        "description",
        "isAdvanced"
    })
    public static class HeatmapConfig {

        // A primitive boolean is always written, and reads as false when the element is absent
        // from the input.
        @XmlElement(name = "DefaultConfiguration")
        protected boolean defaultConfiguration;
        // Only this element is marked required; JAXB does not enforce it on unmarshal unless
        // schema validation is turned on.
        @XmlElement(name = "SmallestBox", required = true)
        protected String smallestBox;
        // GroupBy and ThenBy may be absent in the schema, in which case these stay null.
        @XmlElement(name = "GroupBy")
        protected String groupBy;
        @XmlElement(name = "ThenBy")
        protected String thenBy;
        @XmlElement(name = "ColorByAttrKey")
        protected String colorByAttrKey;
        // Values must match a MetricCategory constant name exactly; an unknown text value is not
        // mapped to a constant.
        @XmlElement(name = "ColorByCategory")
        protected MetricCategory colorByCategory;
        @XmlElement(name = "SizeByAttrKey")
        protected String sizeByAttrKey;
        @XmlElement(name = "SizeByCategory")
        protected MetricCategory sizeByCategory;
        @XmlElement(name = "ColorFrom")
        protected String colorFrom;
        @XmlElement(name = "ColorTo")
        protected String colorTo;
        @XmlElement(name = "ColorMiddle")
        protected String colorMiddle;
        // Boxed Double lets an absent bound stay null, which differs from a bound of zero.
        @XmlElement(name = "ColorMinValue")
        protected Double colorMinValue;
        @XmlElement(name = "ColorMaxValue")
        protected Double colorMaxValue;
        // Primitive like defaultConfiguration, so a missing element reads as false.
        @XmlElement(name = "ExtendMaxValue")
        protected boolean extendMaxValue;
        @XmlElement(name = "Description")
        protected String description;
        // Boxed, so callers of isIsAdvanced must handle null when the element is absent.
        @XmlElement(name = "IsAdvanced")
        protected Boolean isAdvanced;
        // Written as an XML attribute, not an element; an absent id unmarshals as 0.
        @XmlAttribute(required = true)
        protected int id;

        /**
         * Gets the value of the defaultConfiguration property.
         *
         */
        public boolean isDefaultConfiguration() {
            return defaultConfiguration;
        }

        /**
         * Sets the value of the defaultConfiguration property.
         *
         */
        public void setDefaultConfiguration(boolean value) {
            this.defaultConfiguration = value;
        }

        /**
         * Gets the value of the smallestBox property.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getSmallestBox() {
            return smallestBox;
        }

        /**
         * Sets the value of the smallestBox property.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setSmallestBox(String value) {
            this.smallestBox = value;
        }

        /**
         * Gets the value of the groupBy property.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getGroupBy() {
            return groupBy;
        }

        /**
         * Sets the value of the groupBy property.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setGroupBy(String value) {
            this.groupBy = value;
        }

        /**
         * Gets the value of the thenBy property.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getThenBy() {
            return thenBy;
        }

        /**
         * Sets the value of the thenBy property.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setThenBy(String value) {
            this.thenBy = value;
        }

        /**
         * Gets the value of the colorByAttrKey property.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getColorByAttrKey() {
            return colorByAttrKey;
        }

        /**
         * Sets the value of the colorByAttrKey property.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setColorByAttrKey(String value) {
            this.colorByAttrKey = value;
        }

        /**
         * Gets the value of the colorByCategory property.
         *
         * @return
         *     possible object is
         *     {@link MetricCategory }
         *
         */
        public MetricCategory getColorByCategory() {
            return colorByCategory;
        }

        /**
         * Sets the value of the colorByCategory property.
         *
         * @param value
         *     allowed object is
         *     {@link MetricCategory }
         *
         */
        public void setColorByCategory(MetricCategory value) {
            this.colorByCategory = value;
        }

        /**
         * Gets the value of the sizeByAttrKey property.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getSizeByAttrKey() {
            return sizeByAttrKey;
        }

        /**
         * Sets the value of the sizeByAttrKey property.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setSizeByAttrKey(String value) {
            this.sizeByAttrKey = value;
        }

        /**
         * Gets the value of the sizeByCategory property.
         *
         * @return
         *     possible object is
         *     {@link MetricCategory }
         *
         */
        public MetricCategory getSizeByCategory() {
            return sizeByCategory;
        }

        /**
         * Sets the value of the sizeByCategory property.
         *
         * @param value
         *     allowed object is
         *     {@link MetricCategory }
         *
         */
        public void setSizeByCategory(MetricCategory value) {
            this.sizeByCategory = value;
        }

        /**
         * Gets the value of the colorFrom property.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getColorFrom() {
            return colorFrom;
        }

        /**
         * Sets the value of the colorFrom property.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setColorFrom(String value) {
            this.colorFrom = value;
        }

        /**
         * Gets the value of the colorTo property.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getColorTo() {
            return colorTo;
        }

        /**
         * Sets the value of the colorTo property.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setColorTo(String value) {
            this.colorTo = value;
        }

        /**
         * Gets the value of the colorMiddle property.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getColorMiddle() {
            return colorMiddle;
        }

        /**
         * Sets the value of the colorMiddle property.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setColorMiddle(String value) {
            this.colorMiddle = value;
        }

        /**
         * Gets the value of the colorMinValue property.
         *
         * @return
         *     possible object is
         *     {@link Double }
         *
         */
        public Double getColorMinValue() {
            return colorMinValue;
        }

        /**
         * Sets the value of the colorMinValue property.
         *
         * @param value
         *     allowed object is
         *     {@link Double }
         *
         */
        public void setColorMinValue(Double value) {
            this.colorMinValue = value;
        }

        /**
         * Gets the value of the colorMaxValue property.
         *
         * @return
         *     possible object is
         *     {@link Double }
         *
         */
        public Double getColorMaxValue() {
            return colorMaxValue;
        }

        /**
         * Sets the value of the colorMaxValue property.
         *
         * @param value
         *     allowed object is
         *     {@link Double }
         *
         */
        public void setColorMaxValue(Double value) {
            this.colorMaxValue = value;
        }

        /**
         * Gets the value of the extendMaxValue property.
         *
         */
        public boolean isExtendMaxValue() {
            return extendMaxValue;
        }

        /**
         * Sets the value of the extendMaxValue property.
         *
         */
        public void setExtendMaxValue(boolean value) {
            this.extendMaxValue = value;
        }

        /**
         * Gets the value of the description property.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getDescription() {
            return description;
        }

        /**
         * Sets the value of the description property.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setDescription(String value) {
            this.description = value;
        }

        /**
         * Gets the value of the isAdvanced property.
         *
         * @return
         *     possible object is
         *     {@link Boolean }
         *
         */
        public Boolean isIsAdvanced() {
            // Returns a Boolean that may be null; unboxing it directly into a boolean throws
            // NullPointerException.
            return isAdvanced;
        }

        /**
         * Sets the value of the isAdvanced property.
         *
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *
         */
        public void setIsAdvanced(Boolean value) {
            this.isAdvanced = value;
        }

        /**
         * Gets the value of the id property.
         *
         */
        public int getId() {
            return id;
        }

        /**
         * Sets the value of the id property.
         *
         */
        public void setId(int value) {
            this.id = value;
        }

    }

}
