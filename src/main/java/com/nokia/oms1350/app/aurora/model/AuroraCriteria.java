/*
 * Wraps one optional AuroraExpression together with a flag telling whether it is set.
 */
package com.nokia.oms1350.app.aurora.model;

public class AuroraCriteria {

	private AuroraExpression expression;
	private boolean setExpression;

	public AuroraExpression getExpression() {
		return expression;
	}

	public boolean isSetExpression() {
		return setExpression;
	}

	public void setExpression(AuroraExpression expression) {
		this.expression = expression;
		// The flag follows the last value given, so passing null clears it.
		this.setExpression = expression != null;
	}
}
