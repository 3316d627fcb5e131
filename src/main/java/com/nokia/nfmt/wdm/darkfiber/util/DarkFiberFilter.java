/*
 * Collects filter criteria as a map from filter name to string value, with the FILTER_ constants
 * supplying the name strings. addFilter normalizes each value before storing it and returns the
 * same instance, so calls can be chained. getFilterValueString reads a value back and gives an
 * empty string for absent names. getFilterMap hands out the field itself, so changes made through
 * it show in later lookups and in toString.
 */
package com.nokia.nfmt.wdm.darkfiber.util;

import java.util.HashMap;

public class DarkFiberFilter {

    public static final String FILTER_ID = "id";
    public static final String FILTER_GUI_LABEL = "guiLabel";
    public static final String FILTER_OTDR_STATUS = "otdrScanStatus";
    public static final String FILTER_OTDR_SUPPORTED = "otdrSupported";
    public static final String FILTER_OTDR_SUMMARY = "otdrSummary";
    public static final String FILTER_OTDR_PHY_ASSOCIATED = "physLinkAss";
    public static final String FILTER_OTDR_KML_FILE = "kmlLinked";
    public static final String FILTER_OTDR_CREATED_BY = "operator";
    public static final String FILTER_OTDR_CREATED_DATE = "createdDate";
    public static final String FILTER_OTDR_MODIFY_DATE = "modifyDate";
    public static final String FILTER_OTDR_SOURCE_NE = "aNode";
    public static final String FILTER_OTDR_DEST_NE = "zNode";
    public static final String FILTER_OTDR_SOURCE_PORT = "aPortLabel";
    public static final String FILTER_OTDR_DEST_PORT = "zPortLabel";
    public static final String FILTER_OTDR_A_OTDR_PORT = "aOtdrPort";
    public static final String FILTER_OTDR_Z_OTDR_PORT = "zOtdrPort";
    public static final String FILTER_OTDR_MODIFIED_BY_USER = "modifiedOpertor";
    public static final String FILTER_OTDR_DCMPRESENT = "dcmpresent";
    public static final String FILTER_OTDR_RAMANREADY = "ramanReady";

    /**
     * Holds at most one value per name. A later addFilter for the same name overwrites the earlier
     * value.
     */
    private HashMap<String, String> filterMap = new HashMap<String, String>();

    public HashMap<String, String> getFilterMap() {
        return filterMap;
    }

    public DarkFiberFilter addFilter(String filterName, String filterValue) {

        String filterValue_new = null;

        // A null or zero-length value stores nothing and leaves any earlier entry for that name in
        // place. A whitespace-only value passes this check and trims to "", so "" is stored.
        if (filterValue != null && filterValue.length() > 0) {
            String filterValue_trimed = filterValue.trim();
            // Only one trailing comma is dropped after trimming: " a,b, " becomes "a,b", while
            // "a,," becomes "a,".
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

        // Callers cannot tell an absent name from a stored empty value, because both return "".
        return getFilterMap().containsKey(filterName) ? getFilterMap().get(filterName) : "";
    }

    @Override
    public String toString() {
        return "DarkFiberFilter{" + "filterMap=" + filterMap + '}';
    }
}
