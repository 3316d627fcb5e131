package com.belvevan.oms1350.wdm.common.util;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns a GUI query string into a NamedFilter, and a NamedFilter into the SQL condition and sort
 * order of a browser tab.
 */
public final class NamedFilterHelper {

	/** Filter names that are no column conditions. */
	private static final String SORT = "sort";
	/**
	 * These names never map to a column, so they add no condition and cannot be sort columns.
	 */
	private static final List<String> NOT_COLUMNS = List.of(SORT, "range", "nprneid");

	private NamedFilterHelper() {
	}

	/**
	 * Parses "name=value&name2=value2" (URL-encoded) into a NamedFilter.
	 */
	public static NamedFilter parseQueryString(String queryString) {
		NamedFilter filter = new NamedFilter();
		if (queryString == null || queryString.isEmpty()) {
			return filter;
		}
		for (String pair : queryString.split("&")) {
			int eq = pair.indexOf('=');
			// A pair without '=' or with an empty name is dropped. A repeated name keeps its last
			// value, and URLDecoder turns '+' into a space.
			if (eq <= 0) {
				continue;
			}
			String name = URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			filter.addFilter(name, value);
		}
		return filter;
	}

	/**
	 * The condition of the tab's columns for the filter values, ANDed: a value with '*' matches as
	 * a pattern, any other exactly (case-insensitive). Empty when the filter has no column values.
	 */
	public static String mapNamedFilterToSql(NamedFilter filter, String tab) {
		if (filter == null || filter.getFilterMap() == null) {
			return "";
		}
		List<String> conditions = new ArrayList<String>();
		for (Map.Entry<String, String> e : filter.getFilterMap().entrySet()) {
			String column = column(e.getKey(), tab);
			if (column == null || e.getValue() == null) {
				continue;
			}
			// Quotes are doubled for the SQL literal and both sides are upper-cased, so "ab*"
			// gives UPPER(X) LIKE 'AB%'. In a pattern, a '%' or '_' in the value also acts as a
			// wildcard.
			String value = e.getValue().replace("'", "''").toUpperCase();
			if (value.contains("*")) {
				conditions.add("UPPER(" + column + ") LIKE '" + value.replace('*', '%') + "'");
			} else {
				conditions.add("UPPER(" + column + ") = '" + value + "'");
			}
		}
		// The conditions follow HashMap iteration order, which is unspecified.
		return String.join(" AND ", conditions);
	}

	/**
	 * The ORDER BY clause for the filter's "sort" value ("name" or "+name" ascending, "-name"
	 * descending); empty when none is given.
	 */
	public static String mapSortToSql(NamedFilter filter, String tab) {
		String sort = filter == null ? null : filter.getFilterValueString(SORT);
		if (sort == null || sort.isEmpty()) {
			return "";
		}
		// Only '-' means descending. '+' or a leading space, which is what a URL-decoded '+'
		// becomes, means ascending.
		boolean desc = sort.startsWith("-");
		String column = column(sort.replaceFirst("^[+ -]", ""), tab);
		return column == null ? "" : "ORDER BY " + column + (desc ? " DESC" : " ASC");
	}

	/** The column of the tab's main table for a filter name; null for names that are none. */
	private static String column(String name, String tab) {
		if (NOT_COLUMNS.contains(name) || !name.matches("[A-Za-z_][A-Za-z0-9_]*")) {
			return null;
		}
		// The name must be a plain identifier, so "a;b" gives null. On crossConnectsTab "neName"
		// gives "snc.NENAME", on other tabs "NENAME".
		return ("crossConnectsTab".equals(tab) ? "snc." : "") + name.toUpperCase();
	}
}
