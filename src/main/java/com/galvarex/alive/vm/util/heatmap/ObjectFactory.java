package com.galvarex.alive.vm.util.heatmap;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the com.galvarex.alive.vm.util.heatmap package.
 * <p>An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.galvarex.alive.vm.util.heatmap
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link HeatmapConfigs.HeatmapConfig }
     *
     */
    public HeatmapConfigs.HeatmapConfig createHeatmapConfigsHeatmapConfig() {
        // Registered through @XmlRegistry so a JAXBContext built on this package knows both
        // classes; a new bound class needs a factory method here too.
        return new HeatmapConfigs.HeatmapConfig();
    }

    /**
     * Create an instance of {@link HeatmapConfigs }
     *
     */
    public HeatmapConfigs createHeatmapConfigs() {
        return new HeatmapConfigs();
    }

}
