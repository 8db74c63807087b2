package com.vmware.vcops.alerts;

import java.io.Serializable;

/**
 * One page of a result: a zero-based page number and the number of rows per page. Either may be
 * null: without a limit all rows from the page start are returned.
 */
public class Pagination implements Serializable {

    private static final long serialVersionUID = 3902163772459918327L;

    /**
     * Zero-based, so page 2 with 20 rows per page covers rows 40 to 59.
     */
    private final Integer pageNumber;
    private final Integer perPageLimit;

    /**
     * @param pageNumber zero-based page number
     * @param perPageLimit rows per page
     */
    public Pagination(Integer pageNumber, Integer perPageLimit) {
        // Kept as given: null, zero or negative numbers are not checked here.
        this.pageNumber = pageNumber;
        this.perPageLimit = perPageLimit;
    }

    /**
     * @return the zero-based page number, or null.
     */
    public Integer getPageNumber() {
        return pageNumber;
    }

    /**
     * @return the number of rows per page, or null.
     */
    public Integer getPerPageLimit() {
        return perPageLimit;
    }

    @Override
    public String toString() {
        // Absent values print as null.
        return "Pagination [pageNumber=" + pageNumber + ", perPageLimit=" + perPageLimit + "]";
    }
}
