/*
 * Accumulates parameter groups in a list that the constructor creates empty.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.template.data;

import java.util.ArrayList;

public class OtnTemplateTransmissionParams{
	private  ArrayList<OtnTemplateParameterGroup> groups;

	public OtnTemplateTransmissionParams() {
		groups = new ArrayList<OtnTemplateParameterGroup>();
	}

	public ArrayList<OtnTemplateParameterGroup> getGroups() {
		return groups;
	}

	/**
	 * Appends rather than replaces, so passing the same group twice stores it twice.
	 */
	public void setGroups(OtnTemplateParameterGroup tmpGroup) {
		this.groups.add(tmpGroup);
	}

}
