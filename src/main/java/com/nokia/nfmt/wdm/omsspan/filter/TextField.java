/*
 * Renders a text filter as one or more pattern conditions on a column, joined by AND/OR operators.
 * The value is split after each alternative operator character. Each piece becomes the column,
 * wrapped in UPPER when matching is case-insensitive, followed by the FilterUtility fragment and
 * the operator that ended the piece. All pieces share one pair of parentheses.
 */
package com.nokia.nfmt.wdm.omsspan.filter;

import com.nokia.nfmt.util.FilterUtility;
import com.nokia.nfmt.util.URLParser;

import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

public class TextField implements QueryField {

	private static final String TO_UPPERCASE = " UPPER ( %s ) ";
	private static final String OR = "|";
	private static final String AND = "&";
	private static final String OR_ALTERNATIVE = "\u00d8";
	private static final String AND_ALTERNATIVE = "\u00f7";
	private static final String NOT = "!";
	private static TextField INSTANCE = null;

	public static TextField getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new TextField();
		}
		return INSTANCE;
	}

	@Override
	public String formSqlCondition(final QueryFieldInfo fieldInfo) {

		if ((fieldInfo.getColumnName() == null) || (fieldInfo.getColumnValue() == null)
				|| (fieldInfo.getColumnType() == null)) {

			return "";
		}

		final String colName = fieldInfo.getColumnName();
		final String colValue = fieldInfo.getColumnValue();
		final String colType = fieldInfo.getColumnType();
		final StringBuilder sqlCondition = new StringBuilder();

		// split after each alternative operator character, keeping it at the end of the expression
		final String[] orExpr = colValue.split("(?<=[\u00f7\u00d8])");

		Arrays.stream(orExpr).forEach(expr -> {		

			// The alternative characters become & and |, so a piece ending in the AND alternative
			// ends in '&'. That character supplies the operator string and is then chopped off.
			expr = expr.replace(AND_ALTERNATIVE, AND).replace(OR_ALTERNATIVE, OR);
			final String operatorString = URLParser.endsWithAndOrOperator(expr)
					? URLParser.getOperatorString(expr.charAt(expr.length() - 1))
					: "";
			expr = URLParser.endsWithAndOrOperator(expr) ? StringUtils.chop(expr) : expr;
			// A leading '!' is stripped only for the case check; the full piece, negation
			// included, goes to getFilteredString.
			final String nonInverseGuiLabel = expr.startsWith(NOT) ? expr.substring(1) : expr;
			final boolean isCaseInsensitive = FilterUtility.isCaseInSensitive(nonInverseGuiLabel);
			String filterQueryString = FilterUtility.getFilteredString(expr, colType);
			// Turns the escaped backslash-bracket sequence back into a plain bracket.
			filterQueryString = filterQueryString.replace("\\[", "[");

			final String dbColumnName = isCaseInsensitive ? TO_UPPERCASE.formatted(colName) : colName;
			sqlCondition.append(dbColumnName).append(filterQueryString).append(operatorString).append(" ");
		}

		);
		return !sqlCondition.toString().isEmpty() ? " ( " + sqlCondition.toString() + " ) " : "";

	}

}
