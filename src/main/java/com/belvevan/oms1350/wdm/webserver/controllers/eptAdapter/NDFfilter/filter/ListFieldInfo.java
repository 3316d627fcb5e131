/*
 * A plain bean of three strings, the column type, the column value and the expected value, each
 * read and written through its own getter and setter and null until set.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.NDFfilter.filter;

public class ListFieldInfo {

	private String columnType;
	private String columnValue;
	private String expected;

	public String getColumnType() {
		return columnType;
	}

	public String getColumnValue() {
		return columnValue;
	}

	public String getExpected() {
		return expected;
	}

	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}

	public void setColumnValue(String columnValue) {
		this.columnValue = columnValue;
	}

	public void setExpected(String expected) {
		this.expected = expected;
	}
}
