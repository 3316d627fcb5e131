package com.nokia.nfmt.dbpropertydata.model;

import com.nokia.nfmt.event.GpcObjectWrapper;

public class PropertyResponse {
	private GpcObjectWrapper data;

	public GpcObjectWrapper getData() {
		return data;
	}
}
