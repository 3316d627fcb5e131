/*
 * Leaf of an expression tree. It is built only through the static factories, each of which fixes
 * the operator. match evaluates it against a managed object by reading the named attribute from
 * its properties and comparing it through compare.
 */
package com.nokia.oms1350.app.aurora.model;

import com.nokia.oms1350.app.aurora.interfaces.AuroraAppMangedObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Compares one attribute of a managed object with a value: numerically when both sides are
 * numbers, as text otherwise.
 */
public class AuroraExpressionLeaf extends AuroraExpression {

	private final String name;
	private final String operator;
	private final List<String> values;

	private AuroraExpressionLeaf(String name, String operator, List<String> values) {
		this.name = name;
		this.operator = operator;
		this.values = values;
	}

	/**
	 * Single-value operators keep their value as the only list element, which match reads at index
	 * 0.
	 */
	private static AuroraExpressionLeaf of(String name, String operator, String value) {
		List<String> values = new ArrayList<String>();
		values.add(value);
		return new AuroraExpressionLeaf(name, operator, values);
	}

	public static AuroraExpressionLeaf eq(String name, String value) {
		return of(name, "==", value);
	}

	public static AuroraExpressionLeaf ne(String name, String value) {
		return of(name, "!=", value);
	}

	public static AuroraExpressionLeaf lt(String name, String value) {
		return of(name, "<", value);
	}

	public static AuroraExpressionLeaf le(String name, String value) {
		return of(name, "<=", value);
	}

	public static AuroraExpressionLeaf gt(String name, String value) {
		return of(name, ">", value);
	}

	public static AuroraExpressionLeaf ge(String name, String value) {
		return of(name, ">=", value);
	}

	/**
	 * The in test keeps the whole list and checks membership as exact text, never numerically, so
	 * an attribute "1.0" does not match a value "1".
	 */
	public static AuroraExpressionLeaf in(String name, ArrayList<String> values) {
		return new AuroraExpressionLeaf(name, "in", values);
	}

	public boolean match(AuroraAppMangedObject item) {
		Object attr = item.getProperties().getControls().get(name);
		// Attributes are compared by their toString text; a missing attribute and a null value
		// both become null.
		String actual = attr == null ? null : attr.toString();
		if ("in".equals(operator)) {
			return values.contains(actual);
		}
		// A missing attribute satisfies only !=; == and every ordered comparison fail.
		if (actual == null) {
			return "!=".equals(operator);
		}
		int cmp = compare(actual, values.get(0));
		switch (operator) {
		case "==":
			return cmp == 0;
		case "!=":
			return cmp != 0;
		case "<":
			return cmp < 0;
		case "<=":
			return cmp <= 0;
		case ">":
			return cmp > 0;
		// Any operator not matched above lands here; through the factories, only >= does.
		default:
			return cmp >= 0;
		}
	}

	private static int compare(String a, String b) {
		try {
			// Numeric only when both sides parse as doubles: "10" against "9" gives 10 > 9. If
			// either side fails, for example "10" against "9a", text order applies, and "10" <
			// "9a" because '1' comes before '9'.
			return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
		} catch (NumberFormatException e) {
			return a.compareTo(b);
		}
	}
}
