package com.vmware.vcops.alerts;

/**
 * Comparison operators a client may use in an {@link AlertFilter}; each maps onto the SQL
 * builder's operator of the same name. Enum constants serialise by name, so filters carrying them
 * cross RMI unchanged.
 */
public enum CompareOperator {

    /** equal to the single value */
    EQ,

    /** not equal to the single value */
    NOT_EQ,

    /** less than the single value */
    LT,

    /** greater than the single value */
    GT,

    /** less than or equal to the single value */
    LT_EQ,

    /** greater than or equal to the single value */
    GT_EQ,

    /** equal to one of the values */
    IN,

    /** equal to none of the values */
    NOT_IN,

    /** text containing the value */
    LIKE
}
