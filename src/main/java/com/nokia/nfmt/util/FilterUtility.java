package com.nokia.nfmt.util;

import java.util.regex.Pattern;

import org.slf4j.Logger;

/**
 * Turns the GUI's text filters into SQL conditions or checks them against values in memory.
 * A filter is matched as a LIKE pattern in which '*' stands for any text; a leading '!' inverts
 * it; a filter without upper-case letters matches regardless of case. Several filters of one
 * field are joined with '&' (AND) or '|' (OR).
 */
public final class FilterUtility {

	private static final String NOT = "!";
	private static final String STRING_TYPE = "string";

	private FilterUtility() {
	}

	public static boolean isInverseFilter(String filter) {
		return filter != null && filter.startsWith(NOT);
	}

	public static String removeInverseFromFilter(String filter) {
		return isInverseFilter(filter) ? filter.substring(1) : filter;
	}

	/** A filter with no upper-case letter matches regardless of case. */
	public static boolean isCaseInSensitive(String filter) {
		return filter != null && filter.equals(filter.toLowerCase());
	}

	/** The filter as the body of a SQL LIKE literal: '*' becomes '%', quotes are doubled. */
	public static String getSqlString(String filter) {
		return filter.replace("'", "''").replace("*", "%");
	}

	/** The condition to append after a column, eg. " LIKE 'abc%'", or " NOT IN ('5')" for a number filter, which may list several values separated by commas. */
	public static String getFilteredString(String filter, String columnType) {
		boolean inverse = isInverseFilter(filter);
		String value = removeInverseFromFilter(filter);
		return getFilteredString(value, inverse, isCaseInSensitive(value), columnType);
	}

	public static String getFilteredString(String value, boolean inverse, boolean caseInsensitive, String columnType) {
		if (!STRING_TYPE.equalsIgnoreCase(columnType)) {
			return (inverse ? " NOT IN ('" : " IN ('") + value.replace("'", "''").replace(",", "','") + "')";
		}
		String literal = "'" + getSqlString(caseInsensitive ? value.toUpperCase() : value) + "'";
		return (inverse ? " NOT LIKE " : " LIKE ") + literal;
	}

	/** The SQL condition of a field filter that may join several filters with '&' or '|'. */
	public static String implementAndOrConditionForATextField(String filter, Logger log, String column) {
		StringBuilder sql = new StringBuilder();
		for (String operand : URLParser.splitQueryString(filter)) {
			String operator = "";
			if (URLParser.endsWithAndOrOperator(operand)) {
				operator = URLParser.getOperatorString(operand.charAt(operand.length() - 1));
				operand = operand.substring(0, operand.length() - 1).trim();
			}
			String value = removeInverseFromFilter(operand);
			String col = isCaseInSensitive(value) ? "UPPER(" + column + ")" : column;
			sql.append(col).append(getFilteredString(operand, STRING_TYPE)).append(operator);
		}
		log.debug("Filter {} on {} gives {}", filter, column, sql);
		return sql.toString();
	}

	/** True when the value matches the filter. */
	public static boolean isFilterConditionSatisfied(String value, String filter) {
		boolean inverse = isInverseFilter(filter);
		String f = removeInverseFromFilter(filter);
		boolean caseInsensitive = isCaseInSensitive(f);
		String regex = ("\\Q" + f + "\\E").replace("*", "\\E.*\\Q");
		Pattern p = caseInsensitive ? Pattern.compile(regex, Pattern.CASE_INSENSITIVE) : Pattern.compile(regex);
		boolean match = value != null && p.matcher(value).matches();
		return inverse != match;
	}
}
