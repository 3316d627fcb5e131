/*
 * Wraps the list of template groups, which getGroups returns by reference.
 */
package com.belvevan.oms1350.wdm.common.model.templates;

import java.util.ArrayList;

public class TemplateGroups {
	private ArrayList<TemplateGroup> groups;

	public ArrayList<TemplateGroup> getGroups() {
		return groups;
	}
}
