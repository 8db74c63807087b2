package com.galvarex.alive.vm.util;

import com.galvarex.alive.common.util.DataDecomposerParameters;

import java.io.Serializable;

/**
 * Immutable holder, though params is shared and can still be changed through its own methods.
 */
public class CapacityConfig implements Serializable
{

	private static final long serialVersionUID = -2601311008144995383L;

	public final DataDecomposerParameters params;
	public final Double threshold;
	public final boolean isUpper;

	/**
	 * Constructs an thread safe object.
	 * 
	 * @param params the data decomposer parameters.
	 * @param threshold is the threshold value to be reached.
	 * @param isUpper whether the threshold is an upper bound.
	 */
	public CapacityConfig(DataDecomposerParameters params, Double threshold, boolean isUpper)
	{
		this.params = params;
		this.threshold = threshold;
		this.isUpper = isUpper;
	}

}
