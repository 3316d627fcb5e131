package com.nokia.nfmt.wdm.insights;

import com.belvevan.oms1350.wdm.webserver.controllers.common.OlcStateRequestObject;
import java.util.List;

public class InsightWidget {
	private String implmentingClassName;
	private List<OlcStateRequestObject> items;
	private boolean secLabel;
	private String widgetId;

	public String getImplmentingClassName() {
		return implmentingClassName;
	}

	public List<OlcStateRequestObject> getItems() {
		return items;
	}

	public boolean getSecLabel() {
		return secLabel;
	}

	public String getWidgetId() {
		return widgetId;
	}
}
