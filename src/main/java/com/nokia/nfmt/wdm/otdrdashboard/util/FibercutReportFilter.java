/*
 * Holds fibercut report filter criteria as a map from field name, usually one of the FILTER_
 * constants, to a cleaned-up value. It offers a chainable add and a lookup that falls back to an
 * empty string.
 */
package com.nokia.nfmt.wdm.otdrdashboard.util;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 Fibercut Report Filter.
 */
public class FibercutReportFilter {
    private static final Logger LOG = LoggerFactory.getLogger(FibercutReportFilter.class);

    public static final String FILTER_CONN_NAME = "connName";
    public static final String FILTER_PROFILE = "profile";
    public static final String FILTER_PORT_NAME = "portName";
    public static final String FILTER_DIRECTION = "direction";
    public static final String FILTER_FIBERCUT_TIME = "fibercutTime";

    private HashMap<String,String> filterMap = new HashMap<>();

    /**
     * Returns the live map, so changes made through it affect this filter.
     */
    public HashMap<String, String> getFilterMap() {
        return filterMap;
    }

    /**
     * Trims the value and drops a single trailing comma, so "  abc, " is stored as "abc". Null or
     * empty values are ignored, a blank value is stored as an empty string, and a repeated name
     * replaces the earlier value. Returns this for chaining.
     */
    public FibercutReportFilter addFilter(String filterName, String filterValue) {
        try {
            String filterValue_new = null;
            if (filterValue != null && filterValue.length() > 0) {
                String filterValue_trimed = filterValue.trim();
                if (filterValue_trimed != null) {
                    if (filterValue_trimed.endsWith(",")) {
                        filterValue_new = filterValue_trimed.substring(0,filterValue_trimed.length()-1);
                    } else {
                        filterValue_new = filterValue_trimed;
                    }
                }
            }
            if (filterValue_new != null) {
                this.getFilterMap().put(filterName, filterValue_new);
            }
        } catch (Exception e) {
            LOG.error("FibercutReportFilter.class addFilter = {}", e);
        }
        return this;
    }

    public String getFilterValueString(String filterName) {
        return this.getFilterMap().containsKey(filterName) ? this.getFilterMap().get(filterName) : "";
    }

    @Override
    public String toString() {
        return "FibercutReportFilter{" +
                "filterMap=" + filterMap +
                '}';
    }
}
