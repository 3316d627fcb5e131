/*
 * Names a group of template parameters and holds its list. It has no setters, and getParamList
 * returns the list itself.
 */
package com.belvevan.oms1350.wdm.common.model.templates;

import java.util.ArrayList;

public class TemplateGroup {
	private String groupname;
	private ArrayList<TemplateParameter> paramList;

	public String getGroupname() {
		return groupname;
	}

	public ArrayList<TemplateParameter> getParamList() {
		return paramList;
	}
}
