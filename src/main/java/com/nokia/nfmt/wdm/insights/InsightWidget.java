package com.nokia.nfmt.wdm.insights;

import java.util.List;

/**
 * An entry of the insights configuration: either a leaf widget (id, the security label a user
 * needs and the bean that reads its data) or a group of widgets.
 */
public class InsightWidget {
	private String widgetId;
	private String secLabel;
	private String implmentingClassName;
	private List<InsightWidget> items;

	public String getWidgetId() {
		return widgetId;
	}

	public String getSecLabel() {
		return secLabel;
	}

	public String getImplmentingClassName() {
		return implmentingClassName;
	}

	/**
	 * Entries of a group. Each entry may itself be a group, so code walking the tree must recurse.
	 */
	public List<InsightWidget> getItems() {
		return items;
	}
}
