package com.vmware.vcops.alerts;

import java.io.Serializable;
import java.util.List;

/**
 * A query specification that may ask for its results sorted by alert fields.
 */
public interface Orderable extends Serializable {

    /**
     * @return the orderings, most significant first; null or empty for no particular order.
     */
    List<Ordering> getFieldOrderings();
}
