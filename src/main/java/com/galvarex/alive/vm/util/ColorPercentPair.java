package com.galvarex.alive.vm.util;

import java.awt.Color;
import java.io.Serializable;

public class ColorPercentPair implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private final Color color;
	private final Double percent;
	private final Double value;
	
	/**
	 * Constructs thread safe percent pair object.
	 * 
	 * @param color is color assigned to the value
	 * @param val the value to store
	 * @param percent whether the value is a percent value or an actual value
	 */
	public ColorPercentPair(Color color, Double val, boolean percent)
	{
		// Exactly one of percent and value is set; the other stays null.
		this(color, percent ? val : null, percent ? null : val);
	}

	/**
	 * Copy constructor for the colorPercentPair.
	 * 
	 * @param colorPercentPair the pair to copy.
	 */
	public ColorPercentPair(ColorPercentPair colorPercentPair)
	{
		// Copies field values but shares the same Color instance, which is immutable.
		this(colorPercentPair.getColor(), colorPercentPair.getPercent(), colorPercentPair.getValue());
	}

	/**
	 * Private constructor.
	 * 
	 * @param percent is percent value. Assumable range is [0-100].
	 * @param color is color assigned to the percent value
	 * @param value is not percent value. It actual value.
	 */
	private ColorPercentPair(Color color, Double percent, Double value)
	{
		this.color = color;
		this.percent = percent;
		this.value = value;
	}

	public Color getColor()
	{
		return color;
	}

	public Double getPercent()
	{
		return percent;
	}

	public Double getValue()
	{
		return value;
	}
}
