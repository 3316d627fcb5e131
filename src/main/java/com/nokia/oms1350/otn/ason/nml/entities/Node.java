package com.nokia.oms1350.otn.ason.nml.entities;

import com.belvevan.oms1350.ason.common.NpaAssignedLinks;

public class Node {

	private String guiLabel;
	private Integer id;
	private String nadString;
	private NpaAssignedLinks nodeNpa;
	private String productName;

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getId() {
		return id;
	}

	public String getNadString() {
		return nadString;
	}

	public NpaAssignedLinks getNodeNpa() {
		return nodeNpa;
	}

	public String getProductName() {
		return productName;
	}
}
