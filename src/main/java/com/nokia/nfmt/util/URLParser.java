package com.nokia.nfmt.util;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the filter query strings of the REST inventory calls, eg. "(aNode=n1|zNode=n2)&label!=x":
 * operands joined by '&' (AND) or '|' (OR), grouped with parentheses, negated by a key ending in '!'.
 */
public final class URLParser {

	private static final char AND = '&';
	private static final char OR = '|';

	private URLParser() {
	}

	public static boolean endsWithAndOrOperator(String s) {
		return s != null && (s.endsWith(String.valueOf(AND)) || s.endsWith(String.valueOf(OR)));
	}

	public static boolean endsWithOROperator(String s) {
		return s != null && s.endsWith(String.valueOf(OR));
	}

	/** The SQL operator for a trailing query operator. */
	public static String getOperatorString(char operator) {
		// Any character other than '|' maps to AND.
		return operator == OR ? " OR " : " AND ";
	}

	public static String getDecodedQueryString(String s) {
		// Form decoding: '+' also becomes a space.
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	/** True when a key ends in the not marker, eg. "guiLabel!" from "guiLabel!=DF". */
	public static boolean isNotOperatorSet(String key) {
		return key != null && key.endsWith("!");
	}

	public static boolean isOperandEnclosedWithinParenthesis(String operand) {
		return operand != null && operand.startsWith("(") && operand.endsWith(")");
	}

	/** True when one pair of parentheses wraps the whole string. */
	public static boolean isQueryStringWithinExtraParenthesis(String s) {
		// The end check tells "(a|b)" from "(a)|(b)". Both start and end with a parenthesis, but
		// only in the first does the opening one close at the last character.
		return isOperandEnclosedWithinParenthesis(s) && closingParenthesis(s, 0) == s.length() - 1;
	}

	public static String trimLeadingAndTrailingParenthesis(String s) {
		// Throws StringIndexOutOfBoundsException for a string shorter than two characters; check
		// the parentheses first.
		return s.substring(1, s.length() - 1);
	}

	/**
	 * Splits a query string at its top-level '&' and '|'; each operand keeps the operator that
	 * follows it.
	 */
	public static List<String> splitQueryString(String s) {
		List<String> operands = new ArrayList<>();
		if (s == null) {
			return operands;
		}
		int depth = 0;
		int start = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '(') {
				depth++;
			} else if (c == ')') {
				depth--;
			} else if ((c == AND || c == OR) && depth == 0) {
				// The operator stays on its operand; eg. "a=1&(b=2|c=3)" gives "a=1&" and
				// "(b=2|c=3)".
				operands.add(s.substring(start, i + 1).trim());
				start = i + 1;
			}
		}
		// A trailing operator leaves nothing after it, so no empty operand is added.
		if (start < s.length() && !s.substring(start).isBlank()) {
			operands.add(s.substring(start).trim());
		}
		return operands;
	}

	/** The operands of a parenthesised group, eg. "(aNode=n1|zNode=n2)". */
	public static List<String> groupQueryStringsByName(String group) {
		return splitQueryString(trimLeadingAndTrailingParenthesis(group));
	}

	/**
	 * Returns -1 when the parentheses from open onward do not balance.
	 */
	private static int closingParenthesis(String s, int open) {
		int depth = 0;
		for (int i = open; i < s.length(); i++) {
			if (s.charAt(i) == '(') {
				depth++;
			} else if (s.charAt(i) == ')' && --depth == 0) {
				return i;
			}
		}
		return -1;
	}
}
