package com.vmware.vcops.alerts;

import java.util.List;

/**
 * Holds the criteric interfacing for Alert Query Specification design pattern.
 * 
 * Use this a one holder for WHERE conditions which can be plugged to the alert
 * operations.
 * 
 * 
 */
public interface AlertQuerySpec extends Paginable, Orderable {

    /**
     * Holds various filters as chosen by the client. This provides for the AND
     * operations only. Multiple getCollection should have * same field name.
     * 
     * @return - a list of all the filters given for a single query.
     */
    List<AlertFilter<?>> getFilters();

}
