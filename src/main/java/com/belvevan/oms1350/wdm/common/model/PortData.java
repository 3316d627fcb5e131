package com.belvevan.oms1350.wdm.common.model;

public class PortData {
	private long totalRecords;

	public long getTotalRecords() {
		return totalRecords;
	}
}
