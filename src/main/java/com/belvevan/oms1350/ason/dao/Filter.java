/*
 * Builds a tree of conditions. A leaf holds an operator, a property name and a value; an AND or OR
 * node holds only child filters. Filters are created through the public equality constructor and
 * the static factories, and they cannot be changed afterwards. The getters expose their parts to
 * whatever walks the tree to build a query.
 */
package com.belvevan.oms1350.ason.dao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A condition on the properties of an ASON entity, built with the static factories and combined with
 * {@link #and(Filter...)} and {@link #or(Filter...)}. The generic service turns it into a query.
 */
public class Filter {

	/**
	 * AND and OR are the only operators whose nodes have a null property and value and carry child
	 * filters.
	 */
	public enum Operator {
		EQ, NE, GT, GE, LT, LE, IN, OUT, LIKE, AND, OR
	}

	private final Operator operator;
	private final String property;
	private final Object value;
	/**
	 * Never null, because every leaf gets an empty list.
	 */
	private final List<Filter> filters;

	/** An equality condition: property == value. */
	public Filter(String property, Object value) {
		this(Operator.EQ, property, value, Collections.emptyList());
	}

	private Filter(Operator operator, String property, Object value, List<Filter> filters) {
		this.operator = operator;
		this.property = property;
		this.value = value;
		this.filters = filters;
	}

	public static Filter eq(String property, Object value) {
		return new Filter(Operator.EQ, property, value, Collections.emptyList());
	}

	public static Filter ne(String property, Object value) {
		return new Filter(Operator.NE, property, value, Collections.emptyList());
	}

	public static Filter gt(String property, Object value) {
		return new Filter(Operator.GT, property, value, Collections.emptyList());
	}

	public static Filter ge(String property, Object value) {
		return new Filter(Operator.GE, property, value, Collections.emptyList());
	}

	public static Filter lt(String property, Object value) {
		return new Filter(Operator.LT, property, value, Collections.emptyList());
	}

	public static Filter le(String property, Object value) {
		return new Filter(Operator.LE, property, value, Collections.emptyList());
	}

	/** A pattern match where '%' stands for any characters and '_' for one. */
	public static Filter like(String property, String pattern) {
		return new Filter(Operator.LIKE, property, pattern, Collections.emptyList());
	}

	public static Filter in(String property, Collection<?> values) {
		// The values are copied into a new list, so later changes to the caller's collection do
		// not affect the filter. A null collection throws NullPointerException.
		return new Filter(Operator.IN, property, new ArrayList<>(values), Collections.emptyList());
	}

	public static Filter in(String property, Object... values) {
		// Arrays.asList wraps the varargs array and the Collection overload then copies it.
		// Calling in(p, someList) picks the Collection overload, not this one.
		return in(property, Arrays.asList(values));
	}

	public static Filter out(String property, Collection<?> values) {
		return new Filter(Operator.OUT, property, new ArrayList<>(values), Collections.emptyList());
	}

	public static Filter and(Filter... filters) {
		// List.of makes the child list unmodifiable and throws NullPointerException on a null
		// child. and() with no arguments gives an AND node with no children.
		return new Filter(Operator.AND, null, null, List.of(filters));
	}

	public static Filter or(Filter... filters) {
		return new Filter(Operator.OR, null, null, List.of(filters));
	}

	public Operator getOperator() {
		return operator;
	}

	public String getProperty() {
		return property;
	}

	public Object getValue() {
		return value;
	}

	public List<Filter> getFilters() {
		return filters;
	}

	@Override
	public String toString() {
		// For example, and(eq("a", 1), in("b", 2, 3)) prints AND[a EQ 1, b IN [2, 3]].
		if (operator == Operator.AND || operator == Operator.OR) {
			return operator + filters.toString();
		}
		return property + " " + operator + " " + value;
	}
}
