/*
 * Converts each alerts-level compare operator into the SQL builder's comparison operator of the
 * same name, one constant at a time.
 */
package com.vmware.vcops.alerts.dao.impl;

import com.vmware.vcops.alerts.CompareOperator;
import com.vmware.vcops.alerts.dao.bldr.SqlClauses.ComparisonOperator;
import com.vmware.vcops.alerts.utils.TypedTransformer;

public class ComparisonOpEnumTransformer extends TypedTransformer<CompareOperator, ComparisonOperator> {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.vmware.vcops.alerts.utils.TypedTransformer#convert(java.lang.Object)
	 */
	@Override
	public ComparisonOperator convert(CompareOperator obj) {
		// Switching on a null operator throws NullPointerException before any case is tried, and
		// any constant without a case here reaches the default and fails with a RuntimeException
		// naming it.
		switch (obj) {
		case EQ:
			return ComparisonOperator.EQ;
		case GT:
			return ComparisonOperator.GT;
		case GT_EQ:
			return ComparisonOperator.GT_EQ;
		case IN:
			return ComparisonOperator.IN;
		case NOT_IN:
			return ComparisonOperator.NOT_IN;
		case LIKE:
			return ComparisonOperator.LIKE;
		case LT:
			return ComparisonOperator.LT;
		case LT_EQ:
			return ComparisonOperator.LT_EQ;
		case NOT_EQ:
			return ComparisonOperator.NOT_EQ;
		default:
			throw new RuntimeException("Don't know how to convert " + obj);

		}
	}

}
