package com.belvevan.oms1350.wdm.common.model;

public class Trail {
	private String name;
	private Long id;

	public String getName() {
		return name;
	}

	public Long getId() {
		return id;
	}
}
