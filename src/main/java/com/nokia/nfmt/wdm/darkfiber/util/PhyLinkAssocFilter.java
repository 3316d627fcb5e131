/*
 * Collects filter criteria as a map from filter name to string value, keyed by the FILTER_
 * constants. Values are normalized the same way as in DarkFiberFilter: trimmed, with one trailing
 * comma dropped. addFilter returns this for chaining, and getFilterValueString defaults absent
 * names to "".
 */
package com.nokia.nfmt.wdm.darkfiber.util;

import java.util.HashMap;

public class PhyLinkAssocFilter {

    public static final String FILTER_ID = "id";
    public static final String FILTER_OPERATIONAL_STATE = "operationalState";
    public static final String FILTER_CONNECTION_TYPE = "wdmConnectionType";
    public static final String FILTER_GUI_LABEL = "guiLabel";
    public static final String FILTER_LABEL_NAME = "labelName";
    public static final String FILTER_SHAPE = "shape";
    public static final String FILTER_IMPLEMENTATION_STATE = "implSt";
    public static final String FILTER_WORKING_STATE = "wrkSt";
    public static final String FILTER_A_PORT_LABEL = "aPortLabel";
    public static final String FILTER_Z_PORT_LABEL = "zPortLabel";
    public static final String FILTER_LINK_UTILIZATION = "linkUtilProfileName";
    public static final String FILTER_ALLOCATION_COST = "allPathCost";

    /**
     * This is the same map object that getFilterMap returns, so external changes to it affect
     * lookups here.
     */
    private HashMap<String, String> filterMap = new HashMap<String, String>();

    public HashMap<String, String> getFilterMap() {
        return filterMap;
    }

    public PhyLinkAssocFilter addFilter(String filterName, String filterValue) {

        String filterValue_new = null;

        // Null or zero-length values are ignored and keep any earlier entry. Whitespace-only input
        // is stored as "".
        if (filterValue != null && filterValue.length() > 0) {
            String filterValue_trimed = filterValue.trim();
            // For example, "up," is stored as "up".
            if (filterValue_trimed.endsWith(",")) {
                filterValue_new = filterValue_trimed.substring(0, filterValue_trimed.length() - 1);
            } else {
                filterValue_new = filterValue_trimed;
            }
        }

        if (filterValue_new != null) {
            getFilterMap().put(filterName, filterValue_new);
        }

        return this;
    }

    public String getFilterValueString(String filterName) {

        // An empty string is returned both for a missing name and for a stored empty value.
        return getFilterMap().containsKey(filterName) ? getFilterMap().get(filterName) : "";
    }

    @Override
    public String toString() {
        return "PhyLinkAssocFilter{" + "filterMap=" + filterMap + '}';
    }
}
