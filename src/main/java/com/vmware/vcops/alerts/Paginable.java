package com.vmware.vcops.alerts;

import java.io.Serializable;

/**
 * A query specification that may ask for one page of its results.
 */
public interface Paginable extends Serializable {

    /**
     * @return the page asked for, or null for all results.
     */
    Pagination getPagination();
}
