/*
 * Pairs concrete entities for the smallest box and two grouping levels with the MetricInfo values
 * used for color and size. Flags mark each metric as custom. Identity is defined by the three
 * entities alone.
 */
package com.galvarex.alive.vm.util;

import com.galvarex.alive.vm.Entity;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class HeatMapInfo implements Serializable {		 
	private static final long serialVersionUID = -9218819871630924794L;

	private Entity smallestBox;
	private Entity groupBy;
	private Entity thenBy;
	private MetricInfo colorBy;
	private MetricInfo sizeBy;
	private boolean isCustomColorByMetric;
	private boolean isCustomSizeByMetric;
	
	public HeatMapInfo() {
	}
	
	public HeatMapInfo(Entity smallestBox, Entity groupBy, Entity thenBy, MetricInfo colorBy, MetricInfo sizeBy, boolean isCustomColorByMetric, boolean isCustomSizeByMetric) {
		this.smallestBox = smallestBox;
		this.groupBy = groupBy;
		this.thenBy = thenBy;
		this.colorBy = colorBy;
		this.sizeBy = sizeBy;
		this.isCustomColorByMetric = isCustomColorByMetric;
		this.isCustomSizeByMetric = isCustomSizeByMetric;
	}	

	public Entity getSmallestBox() {
		return smallestBox;
	}

	public void setSmallestBox(Entity smallestBox) {
		this.smallestBox = smallestBox;
	}

	public Entity getGroupBy() {
		return groupBy;
	}

	public void setGroupBy(Entity groupBy) {
		this.groupBy = groupBy;
	}

	public Entity getThenBy() {
		return thenBy;
	}

	public void setThenBy(Entity thenBy) {
		this.thenBy = thenBy;
	}

	public MetricInfo getColorBy() {
		return colorBy;
	}

	public void setColorBy(MetricInfo colorBy) {
		this.colorBy = colorBy;
	}

	public MetricInfo getSizeBy() {
		return sizeBy;
	}

	public void setSizeBy(MetricInfo sizeBy) {
		this.sizeBy = sizeBy;
	}
	
	/**
	 * Returns a boxed Boolean while the size counterpart returns a primitive. The setter unboxes
	 * its argument, so passing null throws NullPointerException.
	 */
	public Boolean getIsCustomColorByMetric() {
		return isCustomColorByMetric;
	}
	
	public void setIsCustomColorByMetric(Boolean isCustomColorByMetric) {
		this.isCustomColorByMetric = isCustomColorByMetric;
	}
	
	public boolean getIsCustomSizeByMetric() {
		return isCustomSizeByMetric;
	}
	
	public void setIsCustomSizeByMetric(boolean isCustomSizeByMetric) {
		this.isCustomSizeByMetric = isCustomSizeByMetric;
	}

	/**
	 * Compares only smallestBox, thenBy and groupBy; the metrics and custom flags are ignored, so
	 * two instances that differ only in those are equal. A null or non-HeatMapInfo argument fails
	 * the instanceof check and returns false.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof HeatMapInfo)) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		HeatMapInfo rhs = (HeatMapInfo) obj;
		return new EqualsBuilder().append(smallestBox, rhs.smallestBox)
				.append(thenBy, rhs.thenBy).append(groupBy, rhs.groupBy)
				.isEquals();
	}

	/**
	 * Uses the same three fields as equals, which keeps equal objects hashing alike; add or drop a
	 * field in both places together. HashCodeBuilder requires both seeds to be odd.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder(17, 43).append(smallestBox).append(thenBy)
				.append(groupBy).toHashCode();
	}

}
