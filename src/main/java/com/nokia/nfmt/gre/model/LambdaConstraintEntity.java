package com.nokia.nfmt.gre.model;

public class LambdaConstraintEntity {
	private String objectDesc;

	public String getObjectDesc() {
		return objectDesc;
	}
}
