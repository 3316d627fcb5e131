package com.nokia.nfmt.wdm.connection.services;

import java.util.List;

import java.util.ArrayList;

public class MultiGeometrySegment {

	public void addSegment(ArrayList<String> arg0) {
		// TODO
	}

	public MultiGeometrySegment(ArrayList<Object> arg0) {
	}

	public MultiGeometrySegment(ArrayList<List<String>> arg0) {
	}
}
