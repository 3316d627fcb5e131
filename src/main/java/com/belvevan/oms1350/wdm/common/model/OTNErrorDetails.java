package com.belvevan.oms1350.wdm.common.model;

public class OTNErrorDetails {
	private String errorGraph;
	private String errors;

	public String getErrorGraph() {
		return errorGraph;
	}

	public String getErrors() {
		return errors;
	}
}
