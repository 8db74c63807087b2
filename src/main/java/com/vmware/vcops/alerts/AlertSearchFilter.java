/*
 * Holds a search string, trimmed and never blank, along with the alert fields it should be matched
 * against. When no fields are given, it falls back to a shared default set: resource name,
 * resource id, alert info and metric name.
 */
package com.vmware.vcops.alerts;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

/**
 * Search filter for all searchable fields related to alerts
 *  
 */
public final class AlertSearchFilter implements Serializable {
    
    private static final long serialVersionUID = -3668384916630329729L;
    
    //trimmed query string
    private final String queryString;

    // fields to verify
    private final Set<AlertField<?>> fields;

    /**
     * Every filter built with null or empty fields shares this one set instance, and getFields
     * returns it as is.
     */
    private static final Set<AlertField<?>> DEFAULT_SET = new HashSet<AlertField<?>>();
    static {
        DEFAULT_SET.add(AlertField.RESOURCE_NAME);
        DEFAULT_SET.add(AlertField.RESOURCE_ID);
        DEFAULT_SET.add(AlertField.INFO);
        DEFAULT_SET.add(AlertField.METRIC_NAME);
    }

    public AlertSearchFilter(String queryString, Set<AlertField<?>> fields) {
        // The blank check runs before trimming, so whitespace-only input is rejected; "  cpu "
        // passes and is stored as "cpu".
        Validate.isTrue(StringUtils.isNotBlank(queryString),
                "Query String cannot be blank/null");

        if (fields == null || fields.isEmpty()) {
            this.fields = DEFAULT_SET;
        } else {
            // A search filter may not list the search field itself among the fields it searches.
            Validate.isTrue(!fields.contains(AlertField.SEARCH_STR),
                    "Alert search fields are not recursively composible");
            this.fields = fields;
        }

        this.queryString = queryString.trim();
    }

    /**
     * @return the queryString
     */
    public String getQueryString() {
        return queryString;
    }

    /**
     * @return the fields
     */
    public Set<AlertField<?>> getFields() {
        return fields;
    }

}
