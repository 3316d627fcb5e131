package com.belvevan.oms1350.wdm.common.util;

import java.util.List;
import java.util.ArrayList;
import com.nokia.common.dao.AdditionalSQLDataContainer;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Named filter values of a browser request (column or attribute name to filter value), with the
 * additional SQL data to join in.
 */
public class NamedFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private AdditionalSQLDataContainer additionalData;
	/**
	 * Starts empty, but setFilterMap may set it to null, which is why addFilter and
	 * getFilterValueString check for null.
	 */
	private HashMap<String,String> filterMap = new HashMap<String,String>();

	public AdditionalSQLDataContainer getAdditionalData() {
		return additionalData;
	}

	public HashMap<String,String> getFilterMap() {
		return filterMap;
	}

	public void setFilterMap(HashMap<String,String> filterMap) {
		this.filterMap = filterMap;
	}

	public void setAdditionalData(AdditionalSQLDataContainer additionalData) {
		this.additionalData = additionalData;
	}

	/**
	 * Sets one named filter value; a null value removes the filter.
	 */
	public void addFilter(String name, String value) {
		// Recreated here because setFilterMap accepts null.
		if (filterMap == null) {
			filterMap = new HashMap<String, String>();
		}
		if (value == null) {
			filterMap.remove(name);
		} else {
			filterMap.put(name, value);
		}
	}

	/**
	 * The value of the named filter, or an empty string when it is not set.
	 */
	public String getFilterValueString(String name) {
		String value = filterMap == null ? null : filterMap.get(name);
		return value == null ? "" : value;
	}

	/**
	 * SQL condition on a numeric column from a filter given as operator and values, e.g.
	 * ["eq","5"], ["gt","99.5"], ["between","1","9"] or ["in","1","2"]. Values that are not numbers
	 * are left out; an empty string means no condition.
	 */
	public static String numericColumnFilterSqlClause(String column, String[] values) {
		// values[0] is the operator, so with fewer than two entries there is no value to compare.
		if (values == null || values.length < 2) {
			return "";
		}
		List<String> nums = new ArrayList<String>();
		for (int i = 1; i < values.length; i++) {
			// A value is kept only if Double.parseDouble accepts it. It is then trimmed but
			// otherwise goes into the SQL as written, e.g. " 1e3" becomes "1e3".
			String v = values[i].trim();
			try {
				Double.parseDouble(v);
				nums.add(v);
			} catch (NumberFormatException e) {
				// not a number: no condition on it
			}
		}
		if (nums.isEmpty()) {
			return "";
		}
		// The operator is case-insensitive. Every operator except eq, in and between uses only the
		// first number, and ["between","5"] gives no condition.
		switch (values[0].trim().toLowerCase()) {
		case "eq":
		case "in":
			// One number gives "= 5" and more give IN, e.g. ["in","1","x","2"] gives "col IN
			// (1,2)".
			return nums.size() == 1 ? column + " = " + nums.get(0) : column + " IN (" + String.join(",", nums) + ")";
		case "ne":
			return column + " <> " + nums.get(0);
		case "lt":
			return column + " < " + nums.get(0);
		case "le":
			return column + " <= " + nums.get(0);
		case "gt":
			return column + " > " + nums.get(0);
		case "ge":
			return column + " >= " + nums.get(0);
		case "between":
			return nums.size() < 2 ? "" : column + " BETWEEN " + nums.get(0) + " AND " + nums.get(1);
		default:
			return "";
		}
	}

	@Override
	public String toString() {
		// Shows only the filter values, not the additional data.
		return "NamedFilter" + filterMap;
	}
}
