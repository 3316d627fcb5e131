package com.nokia.nfmt.capability.utils;

import java.util.ArrayList;

public class OtuTypeMapper {
	private ArrayList<OtuTypeComponent> orderedOtuTypeComponentList;

	public ArrayList<OtuTypeComponent> getOrderedOtuTypeComponentList() {
		return orderedOtuTypeComponentList;
	}

	public ArrayList<OtuTypeComponent> getOrderedOtuTypeComponentList(String arg0) {
		throw new UnsupportedOperationException("getOrderedOtuTypeComponentList");
	}
}
