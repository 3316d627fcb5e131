package com.nokia.nfmt.linkutil;

public class TableDataReport {

	public TableDataReport(int arg0, Object arg1) {
	}
}
