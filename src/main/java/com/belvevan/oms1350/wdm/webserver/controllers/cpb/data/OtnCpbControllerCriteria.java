/*
 * A node of a criteria tree: an operator with its nested criteria in expression, plus a name and
 * value that have getters but no setters.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.cpb.data;

import java.util.List;

public class OtnCpbControllerCriteria {
	public String operator;

	/** The criteria that operator combines. */
	public List<OtnCpbControllerCriteria> expression;


	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

}
