package com.nokia.oms1350.otn.ason.nml.entities;

public class Node {

	private String guiLabel;
	private Object id;
	private String nadString;
	private String productName;

	public String getGuiLabel() {
		return guiLabel;
	}

	public Object getId() {
		return id;
	}

	public String getNadString() {
		return nadString;
	}

	public String getProductName() {
		return productName;
	}
}
