package com.belvevan.oms1350.wdm.webserver.controllers.cpb.data;

import com.nokia.oms1350.app.aurora.model.AuroraExpression;
public class OtnCpbControllerCriteria {
	public AuroraExpression expression;


	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

}
