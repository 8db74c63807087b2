package com.galvarex.alive.vm.util.heatmap;

import com.galvarex.alive.common.dataobject.vm.VMConstants.BadgeMetricEnum;
import com.galvarex.alive.ui.util.WebConstants;
import com.galvarex.alive.vm.util.EntityType;
import com.galvarex.alive.vm.util.HeatMapConfig;
import com.galvarex.alive.vm.util.VMConstants.VMMetricCategory;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;

/**
 * Keeps heat map configurations in one XML file, reading and rewriting it whole on every call;
 * mutating methods are synchronized on the class so two writers do not overwrite each other.
 */
public class HeatmapConfigManager {

	private static final Logger logger = Logger.getLogger(HeatmapConfigManager.class);
	private static JAXBContext jaxbContext;
	
    static {
    	// A failure is only logged, leaving jaxbContext null so every later call fails when it
    	// creates a marshaller or unmarshaller.
    	try {
			jaxbContext = getJAXBContext();
		} catch (JAXBException e) {
			logger.error("Failed to initialize JAXBContext:" + e, e);
		}
    }
    
	/**
	 * Return the heatMapConfigs; default configurations are filtered by isAdvanced.
	 *
	 * @param isAdvanced - returns only Advanced or Standard configurations
	 * @return heat map configurations
	 * @throws IOException
	 * @throws JAXBException
	 */
	public static List<HeatMapConfig> getHeatmapConfigs(Boolean isAdvanced) throws IOException, JAXBException {
		List<HeatMapConfig> heatMapConfigs = new ArrayList<HeatMapConfig>();

		Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
		HeatmapConfigs hc = (HeatmapConfigs) unmarshaller.unmarshal(HeatmapConfigManager.getHeatmapConfigsFile());
		List<HeatmapConfigs.HeatmapConfig> heatmapConfigList = hc.getHeatmapConfig();
		for (HeatmapConfigs.HeatmapConfig heatmapConfig : heatmapConfigList) {
			String colorByAttrKey_ = heatmapConfig.getColorByAttrKey();
			String sizeByAttrKey_ = heatmapConfig.getSizeByAttrKey();

			// True when either the color or size key matches either time remaining metric key,
			// compared case-insensitively.
			boolean isTimeRemainingMetric = (colorByAttrKey_ != null && (colorByAttrKey_.toLowerCase().equals(BadgeMetricEnum.TIME_REMAINING_CAPIQ.metricKey.toLowerCase()) || colorByAttrKey_.toLowerCase().equals(BadgeMetricEnum.TIME_REMAINING_STANDARD.metricKey.toLowerCase()))) ||
											((sizeByAttrKey_ != null) && (sizeByAttrKey_.toLowerCase().equals(BadgeMetricEnum.TIME_REMAINING_CAPIQ.metricKey.toLowerCase()) || sizeByAttrKey_.toLowerCase().equals(BadgeMetricEnum.TIME_REMAINING_STANDARD.metricKey.toLowerCase())));

			// Non-default configurations always pass. Defaults pass when either flag is null, or
			// when the advanced flag matches the request; for time remaining metrics with an
			// advanced request, the config's advanced flag must agree with whether the standard
			// variant is active, choosing one of the two versions.
			if (heatmapConfig.isDefaultConfiguration() && (
					isAdvanced == null ||
					heatmapConfig.isIsAdvanced() == null ||
					(isAdvanced &&
							(
							 (!isTimeRemainingMetric && (heatmapConfig.isIsAdvanced())) ||
							 (isTimeRemainingMetric && (heatmapConfig.isIsAdvanced()) && !WebConstants.isTimeRemainingStandard()) ||
							 (isTimeRemainingMetric && !(heatmapConfig.isIsAdvanced()) && WebConstants.isTimeRemainingStandard())
							)
					 ) ||
					(!isAdvanced && (!(heatmapConfig.isIsAdvanced())))) || !heatmapConfig.isDefaultConfiguration()) {
				// Shown configs are built through the constructor, while getHeatMapConfig uses
				// copyHeatMapConfig, so both mappings must be kept in step.
				heatMapConfigs.add(new HeatMapConfig(
					heatmapConfig.getId(),
					heatmapConfig.isDefaultConfiguration(),
					EntityType.fromType(heatmapConfig.getSmallestBox()), // smallestBox
					EntityType.fromType(heatmapConfig.getGroupBy()), // groupBy
					EntityType.fromType(heatmapConfig.getThenBy()), // thenBy
					colorByAttrKey_, // colorByMetricKey
					getMetricCategory(heatmapConfig.getColorByCategory()), // colorByMetricCategory
					sizeByAttrKey_, // sizeByMetricKey
					getMetricCategory(heatmapConfig.getSizeByCategory()), // sizeByMetricCategory
					getColor(heatmapConfig.getColorFrom()),
					getColor(heatmapConfig.getColorTo()),
					getColor(heatmapConfig.getColorMiddle()),
					heatmapConfig.getColorMinValue(),
					heatmapConfig.getColorMaxValue(),
					heatmapConfig.isExtendMaxValue(),
					heatmapConfig.getDescription()));
			}
		}
		return heatMapConfigs;
	}

	/**
	 * Return heat map configuration defined by the specified id.
	 *
	 * @param id - heat map config id
	 * @return heat map configuration, or null if none has the id
	 * @throws JAXBException
	 * @throws IOException
	 */
	public synchronized static HeatMapConfig getHeatMapConfig(int id) throws JAXBException, IOException {
		Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
		HeatmapConfigs hc = (HeatmapConfigs) unmarshaller.unmarshal(HeatmapConfigManager.getHeatmapConfigsFile());
		List<HeatmapConfigs.HeatmapConfig> heatmapConfigList = hc.getHeatmapConfig();
		for (HeatmapConfigs.HeatmapConfig heatmapConfig : heatmapConfigList) {
			if (heatmapConfig.getId() == id) {
				HeatMapConfig heatMapConfig = new HeatMapConfig();
				copyHeatMapConfig(heatmapConfig, heatMapConfig);
				return heatMapConfig;
			}
		}
		return null;
	}

	/**
	 * Persists the given heatMapConfig instance in the configuration file.
	 *
	 * @param heatMapConfig - heatmap configuration
	 * @throws IOException
	 * @throws JAXBException
	 */
	public synchronized static void addHeatMapConfig(HeatMapConfig heatMapConfig) throws IOException, JAXBException {
		addHeatMapConfigs(Collections.singletonList(heatMapConfig));
	}

	/**
	 * Persists the given heatMapConfigs in the configuration file; ids that already exist are skipped.
	 *
	 * @param heatMapConfigs - collection of heatMapConfig items
	 * @throws IOException
	 * @throws JAXBException
	 */
	public synchronized static void addHeatMapConfigs(Collection<HeatMapConfig> heatMapConfigs) throws IOException, JAXBException {
		Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
		HeatmapConfigs hc = (HeatmapConfigs) unmarshaller.unmarshal(HeatmapConfigManager.getHeatmapConfigsFile());

		// Null or empty input still rewrites the file unchanged.
		if (heatMapConfigs != null && heatMapConfigs.size() > 0) {
			List<Integer> existingConfigIds = new ArrayList<Integer>();
			for (Iterator<HeatmapConfigs.HeatmapConfig> it = hc.getHeatmapConfig().iterator(); it.hasNext(); ) {
				existingConfigIds.add(it.next().getId());
			}
			// Sorted so binarySearch can test membership; an id repeated within the input is added
			// every time, as the list of existing ids is not updated.
			Collections.sort(existingConfigIds);
			for (Iterator<HeatMapConfig> it = heatMapConfigs.iterator(); it.hasNext(); ) {
				HeatMapConfig heatMapConfig = it.next();
				if (Collections.binarySearch(existingConfigIds, heatMapConfig.getId()) < 0) {
					HeatmapConfigs.HeatmapConfig heatmapConfig = new HeatmapConfigs.HeatmapConfig();
					copyHeatmapConfig(heatmapConfig, heatMapConfig);
					hc.getHeatmapConfig().add(heatmapConfig);
				}
			}
		}
		writeXMLOutput(hc, HeatmapConfigManager.getHeatmapConfigsFile());
	}

	/**
	 * Updates the given heatMapConfig instance in the configuration file.
	 *
	 * @param heatMapConfig - heatmap configuration
	 * @throws JAXBException
	 * @throws IOException
	 */
	public synchronized static void updateHeatMapConfig(HeatMapConfig heatMapConfig) throws JAXBException, IOException {
		Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
		HeatmapConfigs hc = (HeatmapConfigs) unmarshaller.unmarshal(HeatmapConfigManager.getHeatmapConfigsFile());
		List<HeatmapConfigs.HeatmapConfig> heatmapConfigList = hc.getHeatmapConfig();
		for (HeatmapConfigs.HeatmapConfig heatmapConfig : heatmapConfigList) {
			// Only the first match is replaced and written; an unknown id leaves the file
			// untouched and raises nothing.
			if (heatmapConfig.getId() == heatMapConfig.getId()) {
				copyHeatmapConfig(heatmapConfig, heatMapConfig);
				writeXMLOutput(hc, HeatmapConfigManager.getHeatmapConfigsFile());
				break;
			}
		}
	}

	/**
	 * Remove heat map configuration from the configuration file.
	 *
	 * @param id - heat map config id
	 * @throws JAXBException
	 * @throws IOException
	 */
	public synchronized static void removeHeatMapConfig(int id) throws JAXBException, IOException {
		Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
		HeatmapConfigs hc = (HeatmapConfigs) unmarshaller.unmarshal(HeatmapConfigManager.getHeatmapConfigsFile());
		List<HeatmapConfigs.HeatmapConfig> heatmapConfigList = hc.getHeatmapConfig();
		for (Iterator<HeatmapConfigs.HeatmapConfig> it = heatmapConfigList.iterator(); it.hasNext(); ) {
			HeatmapConfigs.HeatmapConfig heatmapConfig = it.next();
			// Only the first entry with this id is removed.
			if (heatmapConfig.getId() == id) {
				it.remove();
				writeXMLOutput(hc, HeatmapConfigManager.getHeatmapConfigsFile());
				break;
			}
		}
	}

	/**
	 * Copy properties of HeatmapConfigs object into HeatMapConfig object
	 *
	 * @param heatmapConfig
	 * @param heatMapConfig
	 */
	private static void copyHeatMapConfig(HeatmapConfigs.HeatmapConfig heatmapConfig, HeatMapConfig heatMapConfig) {
		heatMapConfig.setColorByAttrKey(heatmapConfig.getColorByAttrKey());
		heatMapConfig.setColorByCategory(getMetricCategory(heatmapConfig.getColorByCategory()));
		heatMapConfig.setColorFrom(getColor(heatmapConfig.getColorFrom()));
		heatMapConfig.setExtendMaxValue(heatmapConfig.isExtendMaxValue());
		heatMapConfig.setColorMaxValue(heatmapConfig.getColorMaxValue());
		heatMapConfig.setColorMiddle(getColor(heatmapConfig.getColorMiddle()));
		heatMapConfig.setColorMinValue(heatmapConfig.getColorMinValue());
		heatMapConfig.setColorTo(getColor(heatmapConfig.getColorTo()));
		heatMapConfig.setDescription(heatmapConfig.getDescription());
		// The null check returns null either way, so fromType receives the raw value.
		heatMapConfig.setGroupBy(EntityType.fromType(heatmapConfig.getGroupBy() != null ? heatmapConfig.getGroupBy() : null));
		heatMapConfig.setId(heatmapConfig.getId());
		heatMapConfig.setSizeByAttrKey(heatmapConfig.getSizeByAttrKey());
		heatMapConfig.setSizeByCategory(getMetricCategory(heatmapConfig.getSizeByCategory()));
		heatMapConfig.setSmallestBox(EntityType.fromType(heatmapConfig.getSmallestBox()));
		heatMapConfig.setThenBy(EntityType.fromType(heatmapConfig.getThenBy() != null ? heatmapConfig.getThenBy() : null));
	}

	/**
	 * Copy properties of HeatMapConfig object into HeatmapConfigs object
	 *
	 * @param heatmapConfig
	 * @param heatMapConfig
	 */
	private static void copyHeatmapConfig(HeatmapConfigs.HeatmapConfig heatmapConfig, HeatMapConfig heatMapConfig) {
		heatmapConfig.setColorByAttrKey(heatMapConfig.getColorByAttrKey());
		heatmapConfig.setColorByCategory(getMetricCategory(heatMapConfig.getColorByCategory()));
		heatmapConfig.setColorFrom(getColor(heatMapConfig.getColorFrom()));
		heatmapConfig.setExtendMaxValue(heatMapConfig.isExtendMaxValue());
		heatmapConfig.setColorMaxValue(heatMapConfig.getColorMaxValue());
		heatmapConfig.setColorMiddle(getColor(heatMapConfig.getColorMiddle()));
		heatmapConfig.setColorMinValue(heatMapConfig.getColorMinValue());
		heatmapConfig.setColorTo(getColor(heatMapConfig.getColorTo()));
		heatmapConfig.setDescription(heatMapConfig.getDescription());
		heatmapConfig.setGroupBy(heatMapConfig.getGroupBy() != null ? heatMapConfig.getGroupBy().getType() : null);
		heatmapConfig.setId(heatMapConfig.getId());
		heatmapConfig.setSizeByAttrKey(heatMapConfig.getSizeByAttrKey());
		heatmapConfig.setSizeByCategory(getMetricCategory(heatMapConfig.getSizeByCategory()));
		// smallestBox must be set; a null value throws here, unlike groupBy and thenBy.
		heatmapConfig.setSmallestBox(heatMapConfig.getSmallestBox().getType());
		heatmapConfig.setThenBy(heatMapConfig.getThenBy() != null ? heatMapConfig.getThenBy().getType() : null);
	}

	/**
	 * Get xml file where all heatmap configurations are stored
	 *
	 * @return File
	 * @throws JAXBException
	 * @throws IOException
	 */
	private synchronized static File getHeatmapConfigsFile() throws IOException, JAXBException {
		// The file lives under the web application's classes directory beneath WEB_HOME.
		String path = WebConstants.WEB_HOME + File.separator + "WEB-INF" + File.separator + "classes" + File.separator + "heatmapConfigs.xml";
		File f = new File(path);
		// A missing file is created and seeded with an empty configuration list before reading.
		if (!f.exists()) {
			boolean fileCreated = f.createNewFile();
			if (fileCreated) {
			    // File has been created successfully
				HeatmapConfigManager.writeXMLOutput(new HeatmapConfigs(), f);
			} else {
			    // File already exists or operation failed
				throw new IOException("Unable to create a file '" + path + "'.");
			}

		}
		return f;
	}

	/**
	 * Serialize object hc in f.
	 *
	 * @param hc - HeatmapConfigs instance
	 * @param f - File instance
	 * @throws JAXBException
	 */
	private synchronized static void writeXMLOutput(HeatmapConfigs hc, File f) throws JAXBException {
		Marshaller marshaller = jaxbContext.createMarshaller();
		// Formatted output keeps the stored XML readable.
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		marshaller.marshal(hc, f);
	}

	/**
	 * Return new JAXBContext instance.
	 *
	 * @return jaxb context
	 * @throws JAXBException
	 */
	private static JAXBContext getJAXBContext() throws JAXBException {
		// Binds every JAXB class in this package, so the generated types must stay here.
		return JAXBContext.newInstance("com.galvarex.alive.vm.util.heatmap");
	}
	   
    /**
     * Parse the 24 bit (without transparency) hex representation of a Color.
     * The hex value may either be an up to 6 character hex string prefixed by a "#", or
     * an up to 6 character hex string without the "#".
     *
     * @param hex - hex representation of a color
     * @return color
     */
    private static Color getColor(String hex) {
    	if (hex != null && !hex.isEmpty()) {
    		hex = hex.trim();

    		if (hex.startsWith("#")) {
    			hex = hex.substring(1);
    		}

    		hex = hex.toLowerCase();

    		// Checked after stripping "#", so "#ff8800" is valid while seven hex digits fail;
    		// fewer than six digits are read as a number, so "ff" gives blue 255.
    		if (hex.length() > 6) {
    			throw new NumberFormatException("hex '" + hex + "' is not a 24 bit representation of the color.");
    		}

    		// Integer.parseInt throws NumberFormatException on non-hex characters, which callers
    		// see uncaught.
    		Color c = new Color(
    				Integer.parseInt(hex,16));  //convert hex stuff to rgb triplet

    		return c;
    	} else {
    		return null;
    	}
    }

    /**
     * Convert the color to 24 bit Hex No Alpha representation
     *
     * @param c - color instance
     * @return Returns the Hexadecimal representation (no transparency) of the
     * color passed into the method
     */
    private static String getColor(Color c) {
    	if (c != null) {
    		// Each channel is padded to two digits, so red 10, green 0, blue 255 gives "#0a00ff";
    		// alpha is dropped.
    		String r = Integer.toHexString(c.getRed());
    		String g = Integer.toHexString(c.getGreen());
    		String b = Integer.toHexString(c.getBlue());
    		if (r.length() == 1) {
    			r = "0" + r;
    		}
    		if (g.length() == 1) {
    			g = "0" + g;
    		}
    		if (b.length() == 1) {
    			b = "0" + b;
    		}
    		return "#" + r + g + b;
    	} else {
    		return null;
    	}
    }

	/**
	 * Maps by constant name, so both enums must keep identical names or valueOf throws
	 * IllegalArgumentException.
	 */
	private static MetricCategory getMetricCategory(VMMetricCategory vmMetricCategory) {
		if (vmMetricCategory != null) {
			return MetricCategory.valueOf(vmMetricCategory.name());
		}
		return null;
	}

	private static VMMetricCategory getMetricCategory(MetricCategory metricCategory) {
		if (metricCategory != null) {
			return VMMetricCategory.valueOf(metricCategory.name());
		}
		return null;
	}

	/**
	 * Returns matches in input order; a null collection throws, and how a null search string
	 * behaves depends on contains.
	 */
	public static List<HeatMapConfig> searchHeatMapConfigs(Collection<HeatMapConfig> heatMapConfigs, String searchString) {
		List<HeatMapConfig> result = new ArrayList<HeatMapConfig>();
		for (HeatMapConfig heatMapConfig: heatMapConfigs) {
			if (heatMapConfig.contains(searchString)) {
				result.add(heatMapConfig);
			}
		}
		return result;
	}
}
