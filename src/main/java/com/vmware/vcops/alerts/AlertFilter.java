package com.vmware.vcops.alerts;

import java.io.Serializable;
import java.util.List;

/**
 * T must match the field's value type, e.g. Integer for AlertField.ALERT_ID.
 */
public interface AlertFilter<T> extends Serializable {

	/**
	 * @return - the comparison operator of the alert field filter.
	 */
	CompareOperator getComparisonOperator();

	/**
	 * 
	 * @return - the list of values for the current alert field filter.
	 */
	List<T> getValues();

	/**
	 * Fetches the field for the AlertFilter
	 * 
	 * @return - the field for the given alert filter.
	 */
	AlertField<T> getField();

}
