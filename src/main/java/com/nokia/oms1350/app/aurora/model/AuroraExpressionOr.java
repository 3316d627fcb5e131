/*
 * Or-node of an expression tree; it collects child expressions in the order they are added.
 */
package com.nokia.oms1350.app.aurora.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds when any of its expressions holds.
 */
public class AuroraExpressionOr extends AuroraExpression {

	/**
	 * getExpressionList returns this list itself, so callers can add to it directly; as an
	 * ArrayList it accepts duplicates and null.
	 */
	private final List<AuroraExpression> expressionList = new ArrayList<AuroraExpression>();

	public void addExpression(AuroraExpression expression) {
		expressionList.add(expression);
	}

	public List<AuroraExpression> getExpressionList() {
		return expressionList;
	}
}
