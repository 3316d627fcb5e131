/*
 * Root holding the list of InsightWidget entries; it exposes only a getter.
 */
package com.nokia.nfmt.wdm.insights;

import java.util.List;

public class InsightConfig {
	private List<InsightWidget> widgets;

	public List<InsightWidget> getWidgets() {
		return widgets;
	}
}
