/*
 * Holds one heat map setup: which entity kind forms the smallest box, two grouping levels, the
 * metric keys and categories used for color and size, gradient colors and value limits, and a
 * description. getJsonObject turns it into a JSONObject, resolving each metric key to a localized
 * full name through the DataRetriever from DataRetrieverClient. contains runs a case-insensitive
 * text search over the same values, and compareTo sorts configurations by description.
 */
package com.galvarex.alive.vm.util;

import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.vm.DataRetriever;
import com.galvarex.alive.vm.DataRetrieverClient;

import java.awt.Color;
import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.json.JSONObject;

public class HeatMapConfig implements Serializable, Comparable<HeatMapConfig> {
		
	private static final long serialVersionUID = -1051333155840830181L;
	
	private int id;
	private boolean defaultConfiguration;
	/**
	 * smallestBox also supplies the entity context for every localized metric name lookup below.
	 */
	private EntityType smallestBox;
	private EntityType groupBy;
	private EntityType thenBy;
	private String colorByAttrKey;
    private VMConstants.VMMetricCategory colorByCategory;
	private String sizeByAttrKey;
    private VMConstants.VMMetricCategory sizeByCategory;
	private Color colorFrom;
    private Color colorTo;
	private Color colorMiddle;
	private Double colorMinValue;
	private Double colorMaxValue;
	private boolean extendMaxValue;
	private String description;

	/**
	 * Leaves every field at its default: null references, id 0, and both flags false.
	 */
	public HeatMapConfig() {
	}

	public HeatMapConfig(int id, boolean defaultConfiguration, EntityType smallestBox, 
				EntityType groupBy, EntityType thenBy, String colorByAttrKey, VMConstants.VMMetricCategory colorByCategory,
				String sizeByAttrKey, VMConstants.VMMetricCategory sizeByCategory, Color colorFrom, Color colorTo, Color colorMiddle,
                Double colorMinValue, Double colorMaxValue, boolean extendMaxValue, String description) {
		super();
		this.id = id;
		this.defaultConfiguration = defaultConfiguration;
		this.smallestBox = smallestBox;
		this.groupBy = groupBy;
		this.thenBy = thenBy;
		this.colorByAttrKey = colorByAttrKey;
		this.colorByCategory = colorByCategory;
		this.sizeByAttrKey = sizeByAttrKey;
		this.sizeByCategory = sizeByCategory;
		this.colorFrom = colorFrom;
        this.colorTo = colorTo;
        this.colorMiddle = colorMiddle;
		this.colorMinValue = colorMinValue;
		this.colorMaxValue = colorMaxValue;
		this.extendMaxValue = extendMaxValue;
		this.description = description;
	}
	
	/**
	 * Obtains the DataRetriever on each call; any exception from it or from the name lookups
	 * propagates to the caller.
	 */
	public JSONObject getJsonObject() throws Exception {
		DataRetriever dataRetriever = DataRetrieverClient.getDataRetriever();
		
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("id", this.id);
		jsonObject.put("defaultConfiguration", this.defaultConfiguration);
		// Entity kinds are written as their short type codes, so ESX becomes "esx". org.json
		// removes a key whose value is null, so an unset kind is absent from the output rather
		// than written as null; the same holds for every nullable field below.
		jsonObject.put("smallestBox", this.smallestBox != null ? this.smallestBox.getType() : null);
		jsonObject.put("groupBy", this.groupBy != null ? this.groupBy.getType() : null);
		jsonObject.put("thenBy", this.thenBy != null ? this.thenBy.getType() : null);
		
		JSONObject colorBy = new JSONObject();
		JSONObject sizeBy = new JSONObject();
		
		// Color and size metrics become nested objects that pair the raw attribute key with its
		// localized full name, looked up in the context of smallestBox.
		colorBy.put("attrKey", this.colorByAttrKey);
		colorBy.put("fullPath", dataRetriever.getLocalizedFullName(this.smallestBox,this.colorByAttrKey));
		sizeBy.put("attrKey", this.sizeByAttrKey);
		sizeBy.put("fullPath", dataRetriever.getLocalizedFullName(this.smallestBox,this.sizeByAttrKey));
		
		jsonObject.put("colorByAttrKey", colorBy);
		jsonObject.put("sizeByAttrKey", sizeBy);

		// Categories are written by enum constant name, unlike entity kinds, which use type codes.
		jsonObject.put("colorByCategory",this.colorByCategory != null ? this.colorByCategory.name() : null);
		jsonObject.put("sizeByCategory",this.sizeByCategory != null ? this.sizeByCategory.name() : null);

		// Colors go out as six lowercase hex digits with no leading '#'.
		jsonObject.put("colorFrom", this.colorFrom != null ? getColorHexString(this.colorFrom) : null);
		jsonObject.put("colorMiddle", this.colorMiddle != null ? getColorHexString(this.colorMiddle) : null);
		jsonObject.put("colorTo", this.colorTo != null ? getColorHexString(this.colorTo) : null);
		jsonObject.put("colorMinValue", this.colorMinValue);
		jsonObject.put("colorMaxValue", this.colorMaxValue);
		jsonObject.put("extendMaxValue", this.extendMaxValue);
		jsonObject.put("description", this.description);
		return jsonObject;
	}

    /**
     * Builds RRGGBB from the three channels and drops alpha. Integer.toHexString gives a single
     * digit for values under 16, so each short part is left-padded; Color(10, 200, 5) gives "a",
     * "c8" and "5", which become "0ac805".
     */
    private String getColorHexString(Color c){
        String hexRed = Integer.toHexString(c.getRed());
        String hexGreen = Integer.toHexString(c.getGreen());
        String hexBlue = Integer.toHexString(c.getBlue());
        if(hexRed.length() < 2)
            hexRed = "0"+hexRed;
        if(hexGreen.length() < 2)
            hexGreen = "0"+hexGreen;
        if(hexBlue.length() < 2)
            hexBlue = "0"+hexBlue;
        return hexRed+hexGreen+hexBlue;
    }


	/**
	 * Produces the same content as getJsonObject, so it also calls the DataRetriever and throws
	 * whatever that throws.
	 */
	public String toJsonString() throws Exception {
		JSONObject jsonObject = this.getJsonObject();
		return jsonObject.toString();
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public EntityType getSmallestBox() {
		return smallestBox;
	}

	public void setSmallestBox(EntityType smallestBox) {
		this.smallestBox = smallestBox;
	}

	public EntityType getGroupBy() {
		return groupBy;
	}

	public void setGroupBy(EntityType groupBy) {
		this.groupBy = groupBy;
	}

	public EntityType getThenBy() {
		return thenBy;
	}

	public void setThenBy(EntityType thenBy) {
		this.thenBy = thenBy;
	}

	public String getColorByAttrKey() {
		return colorByAttrKey;
	}

	public void setColorByAttrKey(String colorByAttrKey) {
		this.colorByAttrKey = colorByAttrKey;
	}

	public VMConstants.VMMetricCategory getColorByCategory() {
		return colorByCategory;
	}

	public void setColorByCategory(VMConstants.VMMetricCategory colorByCategory) {
		this.colorByCategory = colorByCategory;
	}

	public String getSizeByAttrKey() {
		return sizeByAttrKey;
	}

	public void setSizeByAttrKey(String sizeByAttrKey) {
		this.sizeByAttrKey = sizeByAttrKey;
	}

	public VMConstants.VMMetricCategory getSizeByCategory() {
		return sizeByCategory;
	}

	public void setSizeByCategory(VMConstants.VMMetricCategory sizeByCategory) {
		this.sizeByCategory = sizeByCategory;
	}

	public Color getColorFrom() {
		return colorFrom;
	}

	public void setColorFrom(Color colorFrom) {
		this.colorFrom = colorFrom;
	}

    public Color getColorTo() {
        return colorTo;
    }

    public void setColorTo(Color colorTo) {
        this.colorTo = colorTo;
    }

	public Color getColorMiddle() {
		return colorMiddle;
	}

	public void setColorMiddle(Color colorMiddle) {
		this.colorMiddle = colorMiddle;
	}

	public Double getColorMinValue() {
		return colorMinValue;
	}

	public void setColorMinValue(Double colorMinValue) {
		this.colorMinValue = colorMinValue;
	}

	public Double getColorMaxValue() {
		return colorMaxValue;
	}

	public void setColorMaxValue(Double colorMaxValue) {
		this.colorMaxValue = colorMaxValue;
	}

	public boolean isExtendMaxValue() {
		return extendMaxValue;
	}

	public void setExtendMaxValue(boolean extendMaxValue) {
		this.extendMaxValue = extendMaxValue;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isDefaultConfiguration() {
		return defaultConfiguration;
	}

	public void setDefaultConfiguration(boolean defaultConfiguration) {
		this.defaultConfiguration = defaultConfiguration;
	}

	/**
	 * Case-insensitive substring search across the configuration. A null or empty search string
	 * matches every configuration. Entity kinds and categories are matched on lowercased enum
	 * constant names such as "data_center", not on display labels.
	 */
	public boolean contains(String searchString) {
		if(searchString == null || searchString.isEmpty()) {
			return true;
		}
		String lSearchString = searchString.toLowerCase();

		if(this.smallestBox != null && this.smallestBox.name().toLowerCase().indexOf(lSearchString) != -1) {
			return true;
		}
		if(this.groupBy != null && this.groupBy.name().toLowerCase().indexOf(lSearchString) != -1) {
			return true;
		}
		if(this.thenBy != null && this.thenBy.name().toLowerCase().indexOf(lSearchString) != -1) {
			return true;
		}

		// Metric keys are passed through WebUtils.replaceInstanceKey and matched on their
		// localized full names. Any exception from this lookup, including one caused by a null
		// name, is swallowed, so the search moves on to the next field.
		DataRetriever dataRetriever = DataRetrieverClient.getDataRetriever();		
		try {
			if(dataRetriever.getLocalizedFullName(this.smallestBox, WebUtils.replaceInstanceKey(this.colorByAttrKey)).toLowerCase().indexOf(lSearchString) != -1) {
				return true;
			}
		} catch (Exception e) {}
		try {
			if(dataRetriever.getLocalizedFullName(this.smallestBox, WebUtils.replaceInstanceKey(this.sizeByAttrKey)).toLowerCase().indexOf(lSearchString) != -1) {
				return true;
			}
		} catch (Exception e) {}
		
		if(this.colorByCategory != null && this.colorByCategory.name().toLowerCase().indexOf(lSearchString) != -1) {
			return true;
		}
		if(this.sizeByCategory != null && this.sizeByCategory.name().toLowerCase().indexOf(lSearchString) != -1) {
			return true;
		}
		if(this.description != null && this.description.toLowerCase().indexOf(lSearchString) != -1) {
			return true;
		}
		
		return false;
	}

	/**
	 * Orders by description only, ascending. CompareToBuilder puts a null description before any
	 * non-null one, and two configurations with equal descriptions compare as 0.
	 */
	@Override
	public int compareTo(HeatMapConfig hmc) {
		CompareToBuilder ctb = new CompareToBuilder()
	      .append(this.description, hmc.description); 
		return ctb.toComparison();
	}	
}
