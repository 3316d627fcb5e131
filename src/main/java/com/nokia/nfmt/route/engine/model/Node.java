package com.nokia.nfmt.route.engine.model;

public class Node {
	private String guiLabel;
	private Long id;
	private String nadString;
	private String productName;

	public String getGuiLabel() {
		return guiLabel;
	}

	public Long getId() {
		return id;
	}

	public String getNadString() {
		return nadString;
	}

	public String getProductName() {
		return productName;
	}

	public Node(int arg0, long arg1) {
	}
}
